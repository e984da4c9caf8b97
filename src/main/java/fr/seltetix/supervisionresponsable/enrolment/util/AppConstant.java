/*
 * Holds only compile-time constants and no behaviour: integer codes for technician types and
 * picture states, the namespaces and endpoint URLs of two web services, the method and parameter
 * name strings used with them, and SharedPreferences keys. SendMailForNewEnrolment reads the admin
 * alias credentials, both URLs and the two licence preference keys from here. Every field is a
 * static final primitive or String literal, so its value is inlined into each class that uses it,
 * and changing one means recompiling those classes too.
 */
package fr.seltetix.supervisionresponsable.enrolment.util;

/**
 * Every member is a static final field, so an instance of this class carries no state.
 */
public class AppConstant {
    
    /*	Variables de l'application	*/
    public static final int TECHNICIAN_TYPTEC_CLIENT = 0;
    public static final int TECHNICIAN_TYPTEC_SELTETIX = 1;

    /**
     * Picture states: synchronised is -20, waiting for synchronisation is 0 and not saved is -30.
     */
    public static final int PICTURE_SYNCRHONISED = -20;
    public static final int PICTURE_TO_SYNCRHONISED = 0;
    public static final int PICTURE_NOT_SAVE = -30;
    /**
     * Shares the value -30 with PICTURE_NOT_SAVE, so an int comparison cannot tell an unsaved
     * article picture from any other unsaved picture.
     */
    public static final int PICTURE_FROM_ARTICLE_NOT_SAVE = -30;

    /*	Variables Toolkit	*/
    public static final String NAMESPACE_BALISEGPS = "http://balisegpstk.example";
    public static final String NAMESPACE_BALISEGPS_ADMIN = "http://bgpstkadmin.example";

    /**
     * Both endpoint URLs end in ?wsdl, the query that asks a web service for its description;
     * SendMailForNewEnrolment copies both into its crash report.
     */
    public static final String URL_BALISEGPS = "http://balisegps.example/services/BGPSTK?wsdl";
    public static final String URL_BALISEGPS_ADMIN = "http://admintk.example/services/ATK?wsdl";

    public static final String PHONE_TYPE_ANDROID = "tk_android";
    public static final String PHONE_TYPE_TECH = "tk_tech";

    public static final String USER_DEMO_LOGIN = "demo";
    public static final String USER_DEMO_PASSWORD = "demo";

    /*	Pour la constante "METHOD_PARAM_SESSIONKEY", tout est sous forme de String */
    public static final String METHOD_PARAM_SESSIONKEY = "sessionKey";

    /*	Les différentes méthodes	*/
    public static final String METHOD_TIME_NAME = "getTime";

    /**
     * Each method is a NAME constant followed by PARAM constants for its arguments; the values are
     * literal strings, not derived from the field names, e.g. METHOD_TRANSFERT_PHONE_NAME is
     * 'transfer'.
     */
    public static final String METHOD_CONNECTADMIN_NAME = "connect";
    public static final String METHOD_CONNECTADMIN_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECTADMIN_PARAM_PASSWORD = "password";

    /**
     * Holds the same method name, getUser, as METHOD_GETUSERADMIN_NAME below, with the same two
     * parameter names.
     */
    public static final String METHOD_CONNECTADMINUSER_NAME = "getUser";
    public static final String METHOD_CONNECTADMINUSER_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECTADMINUSER_PARAM_PASSWORD = "password";

    public static final String METHOD_CLOSE_NAME = "close";

    public static final String METHOD_GETUSERADMIN_NAME = "getUser";
    public static final String METHOD_GETUSERADMIN_PARAM_LOGIN = "login";
    public static final String METHOD_GETUSERADMIN_PARAM_PASSWORD = "password";

    public static final String METHOD_ACTIVATEUSER_NAME = "activateUser";
    public static final String METHOD_ACTIVATEUSER_PARAM_USER = "idUser";

    public static final String METHOD_ADDCHILDUSER_NAME = "addChildUser";
    public static final String METHOD_ADDCHILDUSER_PARAM_USER = "user";

    public static final String METHOD_GETALLALIAS_NAME = "getAllAlias";
    public static final String METHOD_GETALLALIAS_PARAM_SEARCH = "search";

    public static final String METHOD_ADDPHONE_NAME = "addPhone";
    public static final String METHOD_ADDPHONE_PARAM_PHONE = "phone";

    public static final String METHOD_GETUSERSPHONE_NAME = "getUsersPhone";
    public static final String METHOD_GETUSERSPHONE_PARAM_PHONEID = "phoneId";

    public static final String METHOD_ADDALIAS_NAME = "addAlias";
    public static final String METHOD_ADDALIAS_PARAM_ALIAS = "alias";

    public static final String METHOD_GETPHONEOPTIONS_NAME = "getPhoneOptions";
    public static final String METHOD_GETPHONEOPTIONS_PARAM_PHONEID = "phoneId";

    public static final String METHOD_GETALIAS_NAME = "getAlias";
    public static final String METHOD_GETPHONE_TKADMIN_NAME = "getPhone";
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_WITHOPTIONS = "withOptions";
    /**
     * Lower-case 'iduser' here differs from the 'idUser' of METHOD_ACTIVATEUSER_PARAM_USER, so the
     * two cannot be swapped.
     */
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_IDUSER = "iduser";
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_PHONEID = "phoneId";

    public static final String METHOD_UPDATEPHONEOPTIONS_NAME = "updatePhoneOption";
    public static final String METHOD_UPDATEPHONEOPTIONS_PARAM_PHONEID = "phoneId";
    public static final String METHOD_UPDATEPHONEOPTIONS_PARAM_PHONEOPTIONS = "phoneOption";

    public static final String METHOD_UPDATEALIAS_NAME = "updateAlias";
    public static final String METHOD_UPDATEALIAS_PARAM_ALIAS = "alias";

    public static final String METHOD_GETALIASINFO_NAME = "getAliasInfo";
    public static final String METHOD_GETALIASINFO_PARAM_ALIAS = "alias";

    public static final String METHOD_UPDATEALIASINFO_NAME = "updateAliasInfo";
    /**
     * The alias-info parameter is 'alias_info' for updateAliasInfo but 'aliasinfo' for
     * addAliasAndAliasInfo.
     */
    public static final String METHOD_UPDATEALIASINFO_PARAM_ALIAS = "alias_info";

    public static final String METHOD_ADDALIAS_AND_ALIASINFO_NAME = "addAliasAndAliasInfo";
    public static final String METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIAS = "alias";
    public static final String METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIASINFO = "aliasinfo";

    public static final String METHOD_DELETEPHONE_NAME = "deletePhone";
    /**
     * The phone identifier parameter of deletePhone is named 'mid', not the 'phoneId' used by the
     * other phone methods.
     */
    public static final String METHOD_DELETEPHONE_PARAM_PHONEID = "mid";

    public static final String METHOD_TRANSFERT_PHONE_NAME = "transfer";
    public static final String METHOD_TRANSFERT_PHONE_PARAM_USER_DESTINATION = "user";
    public static final String METHOD_TRANSFERT_PHONE_PARAM_PHONEID = "phoneId";

    /*	Préférences de l'application	 */
    public static final String ENROLMENT_VALIDATION_CURENTUSERLOGIN_KEY = "enrolValidationCurrentUserLoginKey";
    /**
     * Each ENROLMENT_* key string is distinct, so a value stored under one never overwrites
     * another.
     */
    public static final String ENROLMENT_BASCULEMENT_USERLOGIN_KEY = "enrolBasculementUserLoginKey";
    public static final String ENROLMENT_BASCULEMENT_CURENTUSERLOGIN_KEY = "enrolBasculementCurrentUserLoginKey";
    public static final String ENROLMENT_BASCULEMENT_PHONEDEVICEMD5_KEY = "enrolBasculementPhoneDeviceMd5Key";
    public static final String ENROLMENT_BASCULEMENT_PHONETECHMD5_KEY = "enrolBasculementPhoneTechMd5Key";
    public static final String ENROLMENT_BASCULEMENT_LOGINAGENT_KEY = "enrolBasculementLoginAgentKey";
    public static final String ENROLMENT_BASCULEMENT_IDPHONEDEVICE_KEY = "enrolBasculementIdPhoneDeviceKey";
    public static final String ENROLMENT_BASCULEMENT_IDPHONETECH_KEY = "enrolBasculementIdPhoneTechKey";
    public static final String SPR_FB_DATA_USER_KEY = "fbDataUser";
    public static final String SPR_CAN_ADD_PHONE_TECH = "canAddPhoneTech";
    public static final String SPR_CAN_ADD_PHONE_DEVICE = "canAddPhoneDevice";
    public static final String SPR_HAS_PHONE_TECH = "hasPhoneTech";
    public static final String SPR_HAS_PHONE_DEVICE = "hasPhoneDevice";
    /**
     * SendMailForNewEnrolment reads these two keys from the default SharedPreferences as Strings,
     * with null when absent, and reports them as the device and tech licences.
     */
    public static final String SPR_PHONE_DEVICE = "phoneDevice";
    public static final String SPR_PHONE_TECH = "phoneTech";

    public static final String FAVORITE_USER_ID ="userId";

    /**
     * These keys reuse the strings 'login' and 'password' that also serve as parameter names
     * above; the two uses are independent.
     */
    public static final String SPR_FAVORITE_LOGIN ="login";
    public static final String SPR_FAVORITE_PASSWORD ="password";
    public static final String SPR_FAVORITE_MEMORIZE ="memorize";

    /**
     * Admin alias credentials: SendMailForNewEnrolment opens its mailing session with both, and
     * writes the login, but not the password, into the report body.
     */
    public static final String ALIAS_ADMIN_LOGIN = "admin.alias";
    public static final String ALIAS_ADMIN_PASSWORD = "ADMIN_PASSWORD_PLACEHOLDER";

}
