/*
 * Holds the application's shared constants as public static fields of one class, grouped by use:
 * storage keys, status and error codes, type identifiers, remote operation and parameter names,
 * service addresses and timing values. There are no methods; other code reads the fields directly.
 * Call order matters only for the four mutable AlarmManager and PendingIntent fields, which stay
 * null until some caller assigns them and are then seen by every reader in the process. The
 * integer codes repeat across groups, for example -1 as a connection error, a response error, an
 * alias send error and a mission date error, so a code is meaningful only together with the group
 * it came from.
 */
package fr.seltetix.supervisionresponsable.util;

import android.app.AlarmManager;
import android.app.PendingIntent;

import java.util.Arrays;
import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but every member is static
 * and callers use AppConstant.NAME directly. Static initialization runs once, when the class is
 * first loaded; that is when FILE_EXTN is built and the multiplied int values are fixed.
 */
public class AppConstant {
    /**********************************************************************************
     * ATTENTION A LA VALEUR DE DEV_MODE  MODIFIE DANS AppConstant.java
     **********************************************************************************/
    public static final boolean DEV_MODE = false;
    /**
     * The three request codes are distinct. If they are passed as PendingIntent request codes,
     * Android treats two PendingIntents with equal Intents and the same code as one, so two alarms
     * given the same value here would end up sharing one.
     */
    public static final int ALARM_SEND_FRAME_GPS_REQUEST = 10;
    public static final int ALARM_SEND_DATAS_REQUEST = 20;
    public static final int ALARM_GET_CONSIGNES_REQUEST = 30;
    /**
     * These four fields are neither final nor initialized, so they read as null until some code
     * assigns them, and the assignment is visible to every class in the process; read them only
     * after that assignment has happened.
     */
    public static AlarmManager ALARM_MANAGER_SEND_FRAME_GPS;
    public static AlarmManager ALARM_MANAGER_SEND_DATAS;
    public static AlarmManager ALARM_MANAGER_GET_CONSIGNES;
    public static PendingIntent BROADCAST_SEND_FRAME_GPS;
    /**
     * Keys under the dotted "sip." prefix. SPR_SIP_ACTIVATE further down holds the different
     * string "sipActivate", so a value written under one of the two activation keys is not seen by
     * a lookup under the other.
     */
    public static final String SIP_ACTIVATE_KEY = "sip.activate";
    public static final String SIP_DOMAIN_KEY = "sip.domain";
    public static final String SIP_USERNAME_KEY = "sip.username";
    public static final String SIP_PASSWORD_KEY = "sip.password";
    public static final String SIP_PROTOCOLE_KEY = "sip.protocole";
    public static final String SIP_PORT_KEY = "sip.port";
    public static final String SIP_CODEC_KEY = "sip.codec";
    /**
     * Dotted key strings in the same style as the SIP keys above; they stay distinct from those
     * keys because the prefix differs.
     */
    public static final String IPBX_USERNAME = "ipbx.username";
    public static final String IPBX_PASSWORD_MD5 = "ipbx.password.md5";
    public static final String IPBX_FREQUENCY_STATUS = "ipbx.frequency.status";
    /**
     * Key strings for stored mission identifiers, one for each of three mission kinds; each value
     * is unique within this class.
     */
    public static final String SPR_MISSION_SERVICE_ID = "missionServiceId";
    public static final String SPR_MISSION_REPORTS_ID = "missionReportsId";
    public static final String SPR_MISSION_FREEROUNDS_ID = "missionFreeRoundsId";
    public static final String SPR_APP_IS_RUNNING = "appIsRunning";
    /**
     * STATUS_RUNNING is 1, which is also the value of IS_VALID, IS_TO_SEND, ADD_RESPONSE_OK and
     * several other constants, so a bare 1 cannot show which of them was meant.
     */
    public static final String CHRONO_SERVICE = "chrono_service";
    public static final int STATUS_RUNNING = 1;
    /**
     * "user", "password" and "login" are also the values of several METHOD_*_PARAM_* constants
     * below. Equal strings are harmless while they key different maps, but would clash if both
     * kinds of key went into the same one.
     */
    public static final String SPR_FAVORITE_USER = "user";
    public static final String SPR_FAVORITE_PASSWORD = "password";
    public static final String SPR_FAVORITE_LOGIN = "login";
    public static final String SPR_FAVORITE_MEMORIZE = "memorize";
    public static final String FAVORITE_USER_ID = "userId";
    /**
     * TIME_UNIT is "Time" and ARTICLE_IS_TIME is "time"; String.equals is case-sensitive, so these
     * are two different keys.
     */
    public static final String TIME_UNIT = "Time";
    public static final String USER_DEMO_LOGIN = "demo";
    public static final String USER_DEMO_PASSWORD = "demo";
    public static final String USER_DEMO_ADMIN_LOGIN = "demo_admin";
    public static final String USER_DEMO_ADMIN_PASSWORD = "PASSWORD_PLACEHOLDER_2";
    public static final String ALIAS_ADMIN_LOGIN = "admin_user";
    public static final String ALIAS_ADMIN_PASSWORD = "PASSWORD_PLACEHOLDER_1";
    public static final String USER_PREMIUM_LOGIN = "supervision_agent_demo";
    public static final String USER_PREMIUM_PASSWORD = "PASSWORD_PLACEHOLDER_1";
    public static final String USER_PREMIUM_ADMIN_LOGIN = "supervision_agent_demo_admin";
    public static final String USER_PREMIUM_ADMIN_PASSWORD = "PASSWORD_PLACEHOLDER_2";
    public static final String URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=fr.seltetix.supervisionresponsable";
    public static final String URL_UPDATE_APP = "http://scontent.example/sp/responsable.apk";
    /**
     * APK_NAME equals the last path segment of URL_UPDATE_APP; the two are separate literals, so
     * editing one leaves the other unchanged.
     */
    public static final String APK_NAME = "responsable.apk";
    /**
     * Key strings for two phone kinds, each with a stored value, a "has" flag and a "can add"
     * flag; the TECH and DEVICE kinds match the ENROLMENT_* and PHONE_TYPE_* constants further
     * down.
     */
    public static final String SPR_PHONE_TECH = "phoneTech";
    public static final String SPR_PHONE_DEVICE = "phoneDevice";
    public static final String SPR_HAS_PHONE_TECH = "hasPhoneTech";
    public static final String SPR_HAS_PHONE_DEVICE = "hasPhoneDevice";
    public static final String SPR_CAN_ADD_PHONE_TECH = "canAddPhoneTech";
    public static final String SPR_CAN_ADD_PHONE_DEVICE = "canAddPhoneDevice";
    public static final String SPR_FB_DATA_USER_KEY = "fbDataUser";
    /**
     * Arrays.asList returns a fixed-size list backed by an array: add and remove throw
     * UnsupportedOperationException, while set succeeds and changes the list for every reader,
     * because final protects only the reference. The entries are lower case, so a contains check
     * on "JPG" returns false unless the caller lowercases first.
     */
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    public static final String TYPE_PLACE = "typePlace";
    /**
     * Location type codes run 1 to 5 with no gaps and no zero, so a 0 left in an int field
     * defaults to none of them.
     */
    public static final int ADDRESS_LOCTYPE_GPS = 1;
    public static final int ADDRESS_LOCTYPE_NFC = 2;
    public static final int ADDRESS_LOCTYPE_WIFI = 3;
    public static final int ADDRESS_LOCTYPE_BLUETOOTH = 4;
    public static final int ADDRESS_LOCTYPE_SCAN = 5;
    /**
     * Success is 0 and all six supervision errors below are negative, so a sign test (result < 0)
     * catches every error; the exact value, for example -4, tells which one.
     */
    public static final int CONNECTION_OK = 0;
    /*ERREUR SUPERVISION*/
    public static final int ERREUR_CONNECTION_WIFI_3G_4G = -1;
    public static final int ERREUR_CONNECTION_INTERNET = -2;
    public static final int ERREUR_CONNECTION_TOOLKIT = -3;
    public static final int ERREUR_CONNECTION_SLOW = -4;
    public static final int ERREUR_CONNECTION_NO_AUTOMATESCHEDULE = -5;
    public static final int ERREUR_CONNECTION_TO_MANY_AUTOMATESCHEDULE = -6;
    /**
     * Success is 1 and every error is negative. The toolkit, internal-update, picture and
     * test-update failures step by ten from -20 to -70, so -1 remains the only generic error code.
     */
    public static final int ADD_RESPONSE_OK = 1;
    public static final int ADD_RESPONSE_ERROR = -1;
    public static final int ADD_RESPONSE_ERROR_INTERNE_UPDATE = -50;
    public static final int ADD_TEST_ERROR_INTERNE_UPDATE = -70;
    public static final int ADD_RESPONSE_FAILED_TK_BAD_CODE_ERROR = -20;
    public static final int ADD_RESPONSE_FAILED_TK_WRONG_RESULT = -30;
    public static final int ADD_RESPONSE_FAILED_TK_EXCEPTION = -40;
    public static final int ADD_RESPONSE_ERROR_SENDING_PIX = -60;
    /**
     * Synchronised is -10 and pending is 0; RESPONSE_* below uses the same pair, while
     * PICTURE_SYNCRHONISED is -20, so sync states from different groups must not be compared with
     * each other.
     */
    public static final int ARTICLE_SYNCRHONISED = -10;
    public static final int ARTICLE_TO_SYNCRHONISED = 0;
    /**
     * Integer forms of yes and no, 1 and 0, for fields stored as int rather than boolean.
     */
    public static final int IS_VALID = 1;
    public static final int NOT_VALID = 0;
    public static final int IS_TO_SEND = 1;
    public static final int NOT_TO_SEND = 0;
    /**
     * Each data type is a different single bit from 1 to 128, so several fit in one int:
     * TIERS|VEHICULE|MISSION is 1|4|64 = 69, and (69 & SYNCREQUEST_DATATYPE_ARTICLE) == 0 shows
     * ARTICLE is absent. All eight OR-ed together make 255; a new type needs the next unused bit,
     * 256.
     */
    public static final int SYNCREQUEST_DATATYPE_TIERS = 1;
    public static final int SYNCREQUEST_DATATYPE_ARTICLE = 2;
    public static final int SYNCREQUEST_DATATYPE_VEHICULE = 4;
    public static final int SYNCREQUEST_DATATYPE_TOURNEE = 8;
    public static final int SYNCREQUEST_DATATYPE_PERSON = 16;
    public static final int SYNCREQUEST_DATATYPE_ADDRESSES = 32;
    public static final int SYNCREQUEST_DATATYPE_MISSION = 64;
    public static final int SYNCREQUEST_DATATYPE_PROJECT = 128;
    public static final int JOINED_FILED_PDF_SIZE_MAX = 200;
    /**
     * The report subtypes (201 to 214) and the checkpoint subtypes (310, 320) sit inside the
     * hundred of their family value: 207 / 100 * 100 = 200. EVENT_TYPE_SERVICE is 10, below 100,
     * so the same integer division gives 0 for it and does not match its family value of 10.
     */
    public static final int EVENT_TYPE_SERVICE = 10;
    public static final int EVENT_TYPE_RAPPORT = 200;
    public static final int EVENT_TYPE_CHECKPOINT = 300;
    public static final int EVENT_TYPE_CHECKPOINT_RAS = 310;
    public static final int EVENT_TYPE_CHECKPOINT_SIGNALED = 320;
    /**
     * Family values are whole hundreds from 100 to 500, apart from SERVICE at 10; RAPPORT and
     * CHECKPOINT repeat the values of EVENT_TYPE_RAPPORT and EVENT_TYPE_CHECKPOINT.
     */
    public static final int EVENT_FAMILY_TYPE_SERVICE = 10;
    public static final int EVENT_FAMILY_TYPE_POST = 100;
    public static final int EVENT_FAMILY_TYPE_RAPPORT = 200;
    public static final int EVENT_FAMILY_TYPE_CHECKPOINT = 300;
    public static final int EVENT_FAMILY_TYPE_PAUSE = 400;
    public static final int EVENT_FAMILY_TYPE_PTI = 500;
    /**
     * Type and priority both use 1 and 2: broadcast is 1 and draft is 2, normal is 1 and priority
     * is 2. The same number therefore means different things depending on which field it sits in.
     */
    public static final int CONSIGNE_TYPE_BROUILLON = 2;
    public static final int CONSIGNE_TYPE_BROADCASTED = 1;
    public static final int CONSIGNE_PRIORITY_PRIORITAIRE = 2;
    public static final int CONSIGNE_PRIORITY_NORMAL = 1;
    /**
     * The scope values fit a two-bit pattern: ALL is 3, which equals DESCENDANT (1) | ASCENDANT
     * (2), and ONLY_SELECTED_USER is 0, with neither bit set.
     */
    public static final int CONSIGNE_RECURSIVE_ONLY_SELECTED_USER = 0;
    public static final int CONSIGNE_RECURSIVE_DESCENDANT = 1;
    public static final int CONSIGNE_RECURSIVE_ASCENDANT = 2;
    public static final int CONSIGNE_RECURSIVE_ALL = 3;
    /**
     * Check codes 10, 20 and 30 reuse the values of EVENT_STATE_STARTED and EVENT_STATE_CLOSED on
     * the next lines, so a check status and a state cannot be told apart by value alone.
     */
    public static final int EVENT_NOT_CHECK = 10;
    public static final int EVENT_CHECK = 20;
    public static final int EVENT_PROBLEM = 30;
    public static final int EVENT_STATE_STARTED = 10;
    public static final int EVENT_STATE_CLOSED = 20;
    /**
     * Report subtypes in the 200 family; EVENT_TYPE_RAPPORT_INTRUSION (213) is declared further
     * down and belongs to the same range.
     */
    public static final int EVENT_TYPE_RAPPORT_MAIN_COURANTE = 201;
    public static final int EVENT_TYPE_RAPPORT_ACCUEIL_VEHICULE = 202;
    public static final int EVENT_TYPE_RAPPORT_SURETE_SALARIE = 203;
    public static final int EVENT_TYPE_RAPPORT_EXTINCTEURS = 205;
    public static final int EVENT_TYPE_RAPPORT_AUDIT_MATERIEL = 206;
    public static final int EVENT_TYPE_RAPPORT_RELEVE_TEMPERATURE = 207;
    public static final int EVENT_TYPE_RAPPORT_SIGNALEMENT = 208;
    public static final int EVENT_TYPE_RAPPORT_CLOTURE = 211;
    public static final int EVENT_TYPE_RAPPORT_B11 = 212;
    public static final int EVENT_TYPE_RAPPORT_P22 = 214;
    /**
     * Two scales exist side by side: ALL 0 / STARTED 10 / CLOSED 20, and INPROGRESS 1 / CLOSE 2.
     * CLOSE (2) is not equal to CLOSED (20), so a value from one scale never matches a constant
     * from the other.
     */
    public static final int MISSION_STATE_ALL = 0;
    public static final int MISSION_STATE_STARTED = 10;
    public static final int MISSION_STATE_CLOSED = 20;
    public static final int MISSION_STATE_CLOSE = 2;
    public static final int MISSION_STATE_INPROGRESS = 1;
    public static final String PHOTO_ALBUM = "androidhive";
    /**
     * The standard and to-send sizes are both 600 by 600 and the thumbnail is 50 by 50; all are
     * square, and each pair is a separate literal that must be edited on its own.
     */
    public static final int COMPRESSION_STANDARD_WIDTH = 600;
    public static final int COMPRESSION_STANDARD_HEIGHT = 600;
    public static final int COMPRESSION_VIGNETTE_WIDTH = 50;
    public static final int COMPRESSION_VIGNETTE_HEIGHT = 50;
    public static final int COMPRESSION_PICTURE_TO_SEND_WIDTH = 600;
    public static final int COMPRESSION_PICTURE_TO_SEND_HEIGHT = 600;
    public static final int COMPRESSION_PICTURE_TO_SEND_QUALITY = 30;
    /**
     * Pending is 0 and the other picture states are negative; PICTURE_SYNCRHONISED (-20) equals
     * RESPONSE_NOT_TO_SYNCRHONISED, which is why picture and response states are kept apart.
     */
    public static final int PICTURE_TO_SYNCRHONISED = 0;
    public static final int PICTURE_SYNCRHONISED = -20;
    public static final int PICTURE_NOT_SAVE = -30;
    public static final int RESPONSE_TO_SYNCRHONISED = 0;
    public static final int RESPONSE_SYNCRHONISED = -10;
    public static final int RESPONSE_NOT_TO_SYNCRHONISED = -20;
    /**
     * Response progress starts at 1, unlike the ITP and article progress scales below, which start
     * at 0.
     */
    public static final int RESPONSE_PROGRESS_FILLED = 1;
    public static final int RESPONSE_PROGRESS_VALIDATE = 2;
    public static final int UNIT_BOOLEAN_YES_EXPECTED = 19;
    public static final int UNIT_BOOLEAN_NO_EXPECTED = 23;
    /**
     * Upper-case type names; String.equals is case-sensitive, so "integer" would match none of the
     * three.
     */
    public static final String UNIT_DATATYPE_INTEGER = "INTEGER";
    public static final String UNIT_DATATYPE_BOOLEAN = "BOOLEAN";
    public static final String UNIT_DATATYPE_DOUBLE = "DOUBLE";
    /**
     * ITP_TYPE is a key string, and the ITP_TYPE_ID_* values are the ids stored under it: 1 to 5
     * here, 6 to 9 further down, each paired with an ITP_TYPE_NAME_* string.
     */
    public static final String ITP_TYPE = "itptype";
    public static final int ITP_TYPE_ID_INSPECTION = 1;
    public static final int ITP_TYPE_ID_HSE = 2;
    public static final int ITP_TYPE_ID_TOURPREV = 3;
    public static final int ITP_TYPE_ID_RECETTE = 4;
    public static final int ITP_TYPE_ID_MAIN_COURANTE = 5;
    /**
     * The progress values rise in step order, 0, 1, 2, so an ordered comparison such as progress
     * >= ITP_PROGRESS_FILLED covers both filled and sent.
     */
    public static final String ITP_PROGRESS_MODE_KEY = "itp_progress_mode";
    public static final int ITP_PROGRESS_INITIAL = 0;
    public static final int ITP_PROGRESS_FILLED = 1;
    public static final int ITP_PROGRESS_SENT = 2;
    /**
     * Undefined is -1 and pending is 0, so a freshly zeroed int field reads as pending rather than
     * undefined.
     */
    public static final int TEST_STATUS_UNEDFINED = -1;
    public static final int TEST_STATUS_PENDING = 0;
    public static final int TEST_STATUS_OK = 1;
    public static final int TEST_STATUS_FAILED = 2;
    /**
     * Same 0, 1, 2 steps as ITP_PROGRESS_*, under its own key string "art_progress_itp".
     */
    public static final String ARTICLE_PROGRESS_ITP_KEY = "art_progress_itp";
    public static final int ARTICLE_PROGRESS_ITP_INITIAL = 0;
    public static final int ARTICLE_PROGRESS_ITP_FILLED = 1;
    public static final int ARTICLE_PROGRESS_ITP_SENT = 2;
    /**
     * The mode values 1, 2 and 4 are distinct bits, so modes can be combined: STANDARD | BY_TIERS
     * = 3. TECHNICIAN_ACTIVITY_MODE_* uses the same three values.
     */
    public static final String ARTICLE_ACTIVITY_MODE_KEY = "article_activity_mode";
    public static final String ARTICLE_IS_TIME = "time";
    public static final int ARTICLE_ACTIVITY_MODE_STANDARD = 1;
    public static final int ARTICLE_ACTIVITY_MODE_BY_TIERS = 2;
    public static final int ARTICLE_ACTIVITY_MODE_BY_TOURNEE = 4;
    /**
     * Technician origin is a 1/0 pair; 1 marks the in-house value and 0 the client value.
     */
    public static final int TECHNICIAN_TYPTEC_SELTETIX = 1;
    public static final int TECHNICIAN_TYPTEC_CLIENT = 0;
    /**
     * Key string for the technician mode; its values mirror ARTICLE_ACTIVITY_MODE_*, so 4 means by
     * tournee in both.
     */
    public static final String TECHNICIAN_ACTIVITY_MODE_KEY = "technician_activity_mode";
    public static final int TECHNICIAN_ACTIVITY_MODE_STANDARD = 1;
    public static final int TECHNICIAN_ACTIVITY_MODE_BY_TIERS = 2;
    public static final int TECHNICIAN_ACTIVITY_MODE_BY_TOURNEE = 4;
    public static final int GRID_PADDING = 8;
    public static final int ACCESS_PERMISSION_ALLOWED = 1;
    public static final int ACCESS_PERMISSION_DENIED = 0;

    public static final int NUM_OF_COLUMNS = 3;
    /**
     * Single-letter tiers type codes "C" and "F", compared as strings.
     */
    public static final String TYPE_TIERS_CLIENT = "C";
    public static final String TYPE_TIERS_FOURNISSEUR = "F";
    /**
     * The enrolment values combine two bits: DEVICE is 1, TECH is 2, and DEVICE_AND_TECH is 3 = 1
     * | 2, so (value & ENROLMENT_HAS_PHONE_TECH) != 0 holds for both 2 and 3.
     */
    public static final int ENROLMENT_HAS_NO_PHONE = 0;
    public static final int ENROLMENT_HAS_PHONE_DEVICE = 1;
    public static final int ENROLMENT_HAS_PHONE_TECH = 2;
    public static final int ENROLMENT_HAS_PHONES_DEVICE_AND_TECH = 3;
    /**
     * Name strings that go with the ITP_TYPE_ID_* numbers; the source must be read as UTF-8 for
     * the accented letters in "Inspection_Sécurité" to give the intended string, and equals
     * comparisons must match those characters exactly.
     */
    public static final String ITP_TYPE_NAME_INSPECTION="Inspection_Sécurité";
    public static final String ITP_TYPE_NAME_HSE="Audit_HSE";
    /**
     * ITP_TYPE_NAME_CSV holds the string "VSC", which pairs with ITP_TYPE_ID_VSC (7), not with any
     * CSV id.
     */
    public static final String ITP_TYPE_NAME_CSV="VSC";
    public static final String ITP_TYPE_NAME_GMAO="GMAO";

    public static final String ITP_TYPE_NAME_TOURPREV="Inspection_Preventive";
    public static final String ITP_TYPE_NAME_RECETTE="Recette_Technique";
    public static final String ITP_TYPE_NAME_DIAGNOSTIC="diagnostique";
    /**
     * Ids 6 to 9 continue the 1 to 5 sequence above: GMAO 6, VSC 7, diagnostic 8, risk observation
     * 9.
     */
    public static final int ITP_TYPE_ID_VSC=7;
    public static final int ITP_TYPE_ID_GMAO=6;

    public static final int ITP_TYPE_ID_DIAGNOSTIC=8;
    public static final int ITP_TYPE_ID_OBSERVATION_RISQUE=9;
    public static final String ITP_TYPE_NAME_OBSERVATION_RISQUE="Observation-risque";
    public static final String ITP_TYPE_NAME_MAIN_COURANTE="Main_Courante";
    public static final int ARTICLE_STATE_REBUS = 5;
    /**
     * Long.MAX_VALUE as a latest-possible date; adding any positive amount to it wraps to a
     * negative long, so treat it as a sentinel and never do arithmetic on it.
     */
    public static final long LAST_POSSIBLE_DATE = Long.MAX_VALUE;
    public static final int EVENT_TYPE_RAPPORT_INTRUSION = 213;
    /**
     * Mission add results: 1 on success and -1 to -3 for the three checked errors, so success can
     * be told apart by sign.
     */
    public static final int MISSION_ERROR_DATE = -1;
    public static final int MISSION_ERROR_NONAME = -2;
    public static final int MISSION_ERROR_NOEVENT = -3;
    public static final int MISSION_ADDED = 1;
    /**
     * Mission categories are the tens 10 to 40, and SPR_MISSION_*_ID keys exist for the first
     * three of them.
     */
    public static final int MISSION_CATEG_SERVICE = 10;
    public static final int MISSION_CATEG_REPORTS = 20;
    public static final int MISSION_CATEG_FREE_ROUND = 30;
    public static final int MISSION_CATEG_IMPOSED_ROUND = 40;
    /**
     * Start and end ids of one activity share a tens group, 10/11, 20 to 22, 30/31 and 40/41, with
     * post alone having a change step.
     */
    public static final int REPORTID_SERVICE_START = 10;
    public static final int REPORTID_SERVICE_END = 11;
    public static final int REPORTID_POST_START = 20;
    public static final int REPORTID_POST_CHANGE = 21;
    public static final int REPORTID_POST_END = 22;
    public static final int REPORTID_FREEROUND_START = 30;
    public static final int REPORTID_FREEROUND_END = 31;
    public static final int REPORTID_REPORT_START = 40;
    public static final int REPORTID_REPORT_END = 41;
    public static final int MISSION_TYPE = 7;


    /**
     * String forms of the two phone kinds, matching the DEVICE and TECH sides of ENROLMENT_*.
     */
    public static final String PHONE_TYPE_ANDROID = "tk_android";
    public static final String PHONE_TYPE_TECH = "tk_tech";

    /**
     * Success is 1, alias and user connection errors are -1 and -2; SEND_PICTURE_OK below is 2,
     * not 1, so success checks must use the constant of the matching operation.
     */
    public static final int SEND_DATA_ALIAS_CONNECT_ERROR = -1;
    public static final int SEND_DATA_USER_CONNECT_ERROR = -2;
    public static final int SEND_DATA_OK = 1;

    /*PICTURE*/
    public static final String UPDATE_MODE = "updateMode";
    /**
     * Picture success is 2, and the failures run from -2 to -5, one value for each failure kind
     * listed.
     */
    public static final int SEND_PICTURE_OK = 2;
    public static final int SEND_PICTURE_FAILED = -2;
    public static final int SEND_PICTURE_INVALID_ENVELOPE = -3;
    public static final int SEND_PICTURE_FILENOTFOUND_EXCEPTION = -4;
    public static final int SEND_PICTURE_IO_EXCEPTION = -5;
    public static final String SPR_SIP_ACTIVATE = "sipActivate";
    /**
     * Operation name strings (METHOD_*_NAME) and the parameter name strings passed with them. The
     * values are used character for character, including spellings such as "getAlReadyTechs" and
     * "synchonize", so changing one changes the string every caller passes on.
     */
    public static final String METHOD_GETSITE_NAME = "getSites";
    public static final String METHOD_GETLIEU_NAME = "getLieux";
    public static final String METHOD_GETPROJECTS_NAME = "getProjectList";
    /**
     * "request" is the parameter name for many operations; the constants are separate, so renaming
     * it for one operation leaves the others alone.
     */
    public static final String METHOD_GETPROJECTS_PARAM_REQUEST = "request";
    public static final String METHOD_GETJOURNAL_SIGNALEMENT_NAME = "getJournal";
    public static final String METHOD_GETJOURNAL_SIGNALEMENT_PARAM_EVENTREQUEST = "request";
    public static final String METHOD_GET_ALREADY_AFFECTED_TECH_PARAM_DET_ID = "detId";
    public static final String METHOD_GET_ALREADY_AFFECTED_TECHS_NAME = "getAlReadyTechs";
    public static final String METHOD_AFFECT_TECHS_TO_PRESTA_NAME = "affectDetTechs";
    public static final String METHOD_AFFECT_TECHS_TO_PRESTA_PARAM_DET_ID = "detId";
    public static final String METHOD_AFFECT_TECHS_TO_PRESTA_PARAM_PRESTA_VK = "versionKey";
    public static final String METHOD_AFFECT_TECHS_TO_PRESTA_PARAM_TECHS_IDS = "techIds";
    public static final String METHOD_DESAFFECT_TECHS_TO_PRESTA_NAME = "desAffectDetTechs";
    public static final String METHOD_DESAFFECT_TECHS_TO_PRESTA_PARAM_DET_ID = "detId";
    public static final String METHOD_DESAFFECT_TECHS_TO_PRESTA_PARAM_PRESTA_VK = "versionKey";
    public static final String METHOD_DESAFFECT_TECHS_TO_PRESTA_PARAM_TECH_ID = "techId";
    public static final String METHOD_REPLACE_TECH_PARAM_DETAILPRESTA_ID = "detId";
    public static final String METHOD_REPLACE_TECH_NAME = "replaceDetTechs";
    public static final String METHOD_REPLACE_TECH_PARAM_OLD_TECH_ID = "oldTechId";
    public static final String METHOD_REPLACE_TECH_PARAM_NEW_TECH_ID = "newTechId";
    public static final String METHOD_GET_DETAILPRESTATION_PARAM_REQUEST = "request";
    public static final String METHOD_GET_AFFECTED_DET_TECHS_NAME = "getAffectDetTechs";
    public static final String METHOD_GET_AFFECTED_DET_TECHS_PARAM_DET_ID = "detId";
    public static final String METHOD_GET_DETAILPRESTATION_LIST_NAME = "getDetailsPrestations";
    public static final String METHOD_GET_TYPE_EVENT_NAME = "getTypesEvents";
    public static final String METHOD_PARAM_SESSIONKEY = "sessionKey";
    public static final String METHOD_SYNCHRONIZE_PARAM_SESSIONKEY = "sessionKey";
    public static final String METHOD_SYNCHRONIZE_PARAM_SYNCREQUEST = "request";
    /**
     * The value is "synchonize", kept exactly as written here; METHOD_SYNCHRONIZE_PARAM_SESSIONKEY
     * duplicates METHOD_PARAM_SESSIONKEY.
     */
    public static final String METHOD_SYNCHRONIZE_NAME = "synchonize";
    public static final String METHOD_EXPORT_JOURNAL_NAME = "exportJournal";
    public static final String METHOD_EXPORT_JOURNAL_PARAM_PROGRAM_ID = "programId";
    public static final String METHOD_EXPORT_JOURNAL_PARAM_EVENTREQUEST = "request";
    public static final String METHOD_EXPORT_JOURNAL_PARAM_EXPORT_NOTIFICATION = "notif";
    public static final String METHOD_GENERATE_MAINCOURANTE_PARAM_ID_AUTOMATE_SCHEDULE = "idAutomateSch";
    public static final String METHOD_GENERATE_MAINCOURANTE_NAME = "forceTask";
    public static final String METHOD_GET_REALTIMEPOSITION_PARAM_PHONEIDS = "phonesIds";
    public static final String METHOD_GET_REALTIMEPOSITION_PARAM_WITH_CACHE = "withCache";
    /**
     * METHOD_GET_REALTIMEPOSITION_NAME and METHOD_LOCALIZE_NAME both hold "localize", and their
     * parameter constants further down repeat "phonesIds" and "withCache", so each pair must be
     * edited together to stay in agreement.
     */
    public static final String METHOD_GET_REALTIMEPOSITION_NAME = "localize";
    public static final String METHOD_LOCALIZE_NAME = "localize";
    public static final String METHOD_UPDATETECH_PARAM_REQUEST = "tech";
    public static final String METHOD_UPDATETECH_NAME = "updateTech";


    public static final String METHOD_ADDUPDATEARTICLES_PARAM_ARTICLES = "art";
    public static final String METHOD_ADDARTICLES_NAME = "addArticle";
    public static final String METHOD_UPDATEARTICLES_NAME = "updateArticle";
    public static final String METHOD_ADDADDRESS_PARAM_ADDRESS = "poi";
    public static final String METHOD_ADDADDRESS_NAME = "addPOI";
    public static final String METHOD_UPDATEPOI_PARAM_ADDRESS = "address";
    public static final String METHOD_UPDATEPOI_NAME = "updatePOI";
    public static final String METHOD_DELETEPOI_PARAM_ADDRESS = "poi";
    public static final String METHOD_DELETEPOI_NAME = "deletePOI";
    public static final String METHOD_SENDEMAIL_PARAM_DESTINATAIRE = "dest";
    public static final String METHOD_SENDEMAIL_PARAM_MESSAGE = "message";
    public static final String METHOD_SENDEMAIL_PARAM_OBJECT = "object";
    public static final String METHOD_SENDEMAIL_NAME = "sendEmail";
    public static final String METHOD_GETPHONE_TKADMIN_NAME = "getPhone";
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_PHONEID = "phoneId";
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_IDUSER = "iduser";
    public static final String METHOD_GETPHONE_TKADMIN_PARAM_WITHOPTIONS = "withOptions";
    public static final String METHOD_GETJOINEDFILE_NAME = "getJoinedFile";
    public static final String METHOD_GETJOINEDFILE_PARAM_FILE = "name";
    public static final String METHOD_GETOPTIONPHONE_PARAM_OPTIONKEY = "optionKey";
    public static final String METHOD_GETOPTIONPHONE_PARAM_PHONEID = "phoneId";
    public static final String METHOD_GETOPTIONPHONE_NAME = "getOptionPhone";
    public static final String METHOD_GETOPTIONSPHONE_NAME = "getOptionsPhone";
    public static final String METHOD_GETOPTIONSPHONE_PARAM_PHONEID = "phoneId";
    /**
     * The constant called UPDATETEST holds "addTest"; go by the value, not the name.
     */
    public static final String METHOD_UPDATETEST_NAME = "addTest";
    public static final String METHOD_UPDATETEST_TEST = "test";
    public static final String METHOD_UPDATETEST_IDTEST = "idTestPlan";
    public static final String METHOD_ADDJOINEDFILE_PARAM_MIME = "mime";
    public static final String METHOD_ADDJOINEDFILE_PARAM_NAME = "name";
    public static final String METHOD_ADDJOINEDFILE_PARAM_FILE_CONTENT = "filecontent";
    public static final String METHOD_ADDJOINEDFILE_NAME = "addJoinedFile";
    public static final String METHOD_GETTEST_PARAM_TESTID = "testId";
    public static final String METHOD_GETTEST_NAME = "getTest";
    public static final String METHOD_GETRESPONSEJOINEDFILE_PARAM_RESPONSEID = "idResp";
    public static final String METHOD_GETRESPONSEJOINEDFILE_PARAM_FILENAME = "name";
    public static final String METHOD_GETRESPONSEJOINEDFILE_NAME = "getRespJoinedFile";
    public static final String METHOD_ADDRESPONSES_PARAM_RESPONSES = "responses";
    public static final String METHOD_ADDRESPONSES_NAME = "addResponses";
    public static final String METHOD_GETRESPONSESOFPARENT_PARAM_PARENT = "parent";
    public static final String METHOD_GETRESPONSESOFPARENT_NAME = "getResponsesOfParent";
    public static final String METHOD_GETCONSIGNEJOINEDFILE_PARAM_FILENAME = "name";
    public static final String METHOD_GETCONSIGNEJOINEDFILE_PARAM_CONSIGNEID = "idCons";
    public static final String METHOD_GETCONSIGNEJOINEDFILE_NAME = "getConsigneJoinedFile";
    public static final String METHOD_GETUSERADMIN_PARAM_LOGIN = "login";
    public static final String METHOD_GETUSERADMIN_PARAM_PASSWORD = "password";
    /**
     * "getUser" is held by METHOD_GETUSERADMIN_NAME, METHOD_CONNECTADMINUSER_NAME and
     * METHOD_GETUSER_NAME; editing one of them does not change the other two.
     */
    public static final String METHOD_GETUSERADMIN_NAME = "getUser";
    public static final String METHOD_ACTIVATEUSER_PARAM_USER = "idUser";
    public static final String METHOD_ACTIVATEUSER_NAME = "activateUser";
    public static final String METHOD_ADDCONSIGNE_PARAM_CONSIGNE = "cons";
    public static final String METHOD_ADDCONSIGNE_NAME = "addConsigne";
    public static final String METHOD_UPDATEALIAS_PARAM_ALIAS = "alias";
    public static final String METHOD_UPDATEALIAS_NAME = "updateAlias";
    public static final String METHOD_UPDATEALIASINFO_PARAM_ALIAS = "alias_info";
    public static final String METHOD_UPDATEALIASINFO_NAME = "updateAliasInfo";
    public static final String METHOD_CONNECTFAVUSER_NAME = "connectFavUser";
    public static final String METHOD_CONNECTADMINUSER_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECTADMINUSER_PARAM_PASSWORD = "password";
    public static final String METHOD_CONNECTADMINUSER_NAME = "getUser";
    public static final String METHOD_CONNECTADMIN_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECTADMIN_PARAM_PASSWORD = "password";
    public static final String METHOD_CONNECTADMIN_NAME = "connect";
    public static final String METHOD_CONNECTUSER_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECTUSER_PARAM_PASSWORD = "password";
    public static final String METHOD_CONNECTUSER_NAME = "connectUser";
    public static final String METHOD_CONNECT_PARAM_LOGIN = "login";
    public static final String METHOD_CONNECT_PARAM_PASSWORD = "password";
    public static final String METHOD_CONNECT_PARAM_IP = "ip";
    public static final String METHOD_CONNECT_PARAM_LANGUAGE = "language";
    /**
     * The value is "autentificate", and it is the only connect operation here that also takes ip
     * and language parameters.
     */
    public static final String METHOD_CONNECT_NAME = "autentificate";
    public static final String METHOD_ADDEVENT_TO_MISSION_NAME = "syncEventToMission";
    public static final String METHOD_GETALLALIAS_PARAM_SEARCH = "search";
    public static final String METHOD_GETALLALIAS_NAME = "getAllAlias";
    public static final String METHOD_GETARTICLEREQUEST_PARAM_REQUEST = "request";
    public static final String METHOD_GETARTICLEREQUEST_NAME = "getArticlesRequest";
    public static final String METHOD_ADDMISSION_PARAM_MISSION = "mission";
    public static final String METHOD_ADDORUPDATE_MISSION_NAME = "addOrUpdateMission";
    public static final String METHOD_SELECTMISSION_LAST = "last";
    public static final String METHOD_SELECTMISSION_BEGIN = "begin";
    public static final String METHOD_SELECTMISSION_PHONEID = "phoneId";
    public static final String METHOD_SELECTMISSION_NAME = "selectMissions";
    public static final String METHOD_ADDEVENTS_PARAM_MISSIONID = "missionId";
    public static final String METHOD_ADDEVENTS_PARAM_EVENT = "event";
    public static final String METHOD_GETMISSION_BYID_PARAM_MISSION_ID = "id";
    /**
     * METHOD_GETMISSION_BYID_NAME and METHOD_GETMISSIONBYID_NAME hold the same "getMissionById",
     * and both id parameters are "id".
     */
    public static final String METHOD_GETMISSION_BYID_NAME = "getMissionById";
    public static final String METHOD_UPDATEMISSION_NAME = "updateMission";
    public static final String METHOD_UPDATEMISSION_PARAM_MISSION = "mission";
    public static final String METHOD_GETEVENTSFROMMISSION_MISSION = "missionId";
    public static final String METHOD_GETEVENTSFROMMISSION_NAME = "getEventsFromMission";
    public static final String METHOD_GETMISSIONBYID_PARAM_ID = "id";
    public static final String METHOD_GETMISSIONBYID_NAME = "getMissionById";
    public static final String METHOD_GETEVENTJOINEDFILE_PARAM_FILENAME = "name";
    public static final String METHOD_GETEVENTJOINEDFILE_PARAM_EVENTID = "idEvent";
    public static final String METHOD_GETEVENTJOINEDFILE_NAME = "getEventJoinedFile";
    public static final String METHOD_ADDCONTACT_PARAM_CONTACT = "contact";
    public static final String METHOD_ADDCONTACT_NAME = "addContact";
    public static final String METHOD_EVENTSFROMMISSION_PARAM_MISSIONID = "missionId";
    public static final String METHOD_EVENTSFROMMISSION_NAME = "getEventsFromMission";
    public static final String METHOD_GETTOURLIST_NAME = "getTourRequest";
    public static final String METHOD_GETTOURLIST_PARAM_REQUEST = "request";
    public static final String METHOD_GETOPTIONTECHS_PARAM_OPTIONKEY = "optionKey";
    public static final String METHOD_GETOPTIONTECHS_PARAM_VALUE = "value";
    public static final String METHOD_GETOPTIONTECHS_NAME = "getOptionTechnicians";
    public static final String METHOD_ADDPHONE_PARAM_PHONE = "phone";
    public static final String METHOD_ADDPHONE_NAME = "addPhone";
    public static final String METHOD_CAN_ADD_PHONE_ADVANCED = "canAddPhoneAdvanced";
    public static final String METHOD_CAN_ADD_PHONE_PARAM_VERSION = "version";
    public static final String METHOD_CAN_ADD_PHONE_PARAM_OS = "os";
    public static final String METHOD_CAN_ADD_PHONE_PARAM_MODEL = "model";
    public static final String METHOD_CAN_ADD_PHONE_PARAM_TYPEPHONE = "typePhone";
    public static final String METHOD_ADDOPTIONPHONE_PARAM_PHONEID = "phoneId";
    public static final String METHOD_ADDOPTIONPHONE_PARAM_PHONEOPTION = "optionPhone";
    public static final String METHOD_ADDOPTIONPHONE_NAME = "addPhoneOption";
    public static final String METHOD_GETOPTIONTECH_PARAM_OPTIONKEY = "optionKey";
    public static final String METHOD_GETOPTIONTECH_PARAM_TECHID = "technicianId";
    public static final String METHOD_GETOPTIONTECH_NAME = "getOptionTechnician";
    public static final String METHOD_GETOPTIONTECHLIST_TECH = "technicianId";
    public static final String METHOD_GETOPTIONTECHLIST_NAME = "getOptionsTechnician";
    /**
     * The parameter name is the single letter "a", shared with METHOD_GETLOCATIONS_PARAM_ADDRESS.
     */
    public static final String METHOD_ADDOPTIONADDRESS_PARAM_OPTIONADDRESS = "a";
    public static final String METHOD_ADDOPTIONADDRESS_NAME = "addOptionAddress";
    public static final String METHOD_GETOPTIONADDRESSLIST_ADDRESS = "address";
    public static final String METHOD_GETOPTIONADDRESSLIST_NAME = "getOptionsAddress";
    public static final String METHOD_GEOCODING_PARAM_STRING = "adresse";
    public static final String METHOD_GEOCODING_PARAM_SIZE = "size";
    public static final String METHOD_GEOCODING_NAME = "geocoding";
    public static final String METHOD_GETADDRESSES_PARAM_LONG = "longitude";
    public static final String METHOD_GETADDRESSES_PARAM_LAT = "latitude";
    public static final String METHOD_GETADDRESSES_PARAM_SIZE = "size";
    public static final String METHOD_GETADDRESSES_NAME = "getAddresses";
    public static final String METHOD_GETADVANCEDADDRESSES_PARAM_LONG = "longitude";
    public static final String METHOD_GETADVANCEDADDRESSES_PARAM_LAT = "latitude";
    public static final String METHOD_GETADVANCEDADDRESSES_PARAM_SIZE = "size";
    public static final String METHOD_GETADVANCEDADDRESSES_PARAM_LOCAL = "local";
    public static final String METHOD_GETADVANCEDADDRESSES_NAME = "getAdvancedAddresses";
    public static final String METHOD_GETLOCATIONS_PARAM_ADDRESS = "a";
    public static final String METHOD_GETLOCATIONS_PARAM_SIZE = "size";
    public static final String METHOD_GETLOCATIONS_NAME = "getLocations";
    public static final String METHOD_GETCATEGORIEARTICLE_NAME = "getCategoriesArticles";
    public static final String METHOD_GETARTICLES_NAME = "getArticle";
    public static final String METHOD_GETARTICLES_BEGIN = "begin";
    public static final String METHOD_GETARTICLES_SIZE = "size";
    /**
     * METHOD_GETADRRESSLIST_NAME and METHOD_GETPOIS_NAME both hold "getPOIs", with matching
     * selection, size and first parameter names under each prefix.
     */
    public static final String METHOD_GETADRRESSLIST_NAME = "getPOIs";
    public static final String METHOD_GETADDRESSLIST_SELECTION = "selection";
    public static final String METHOD_GETADDRESSLIST_SIZE = "size";
    public static final String METHOD_GETADDRESSLIST_FIRST = "first";
    public static final String METHOD_GETALIASINFO_NAME = "getAliasInfo";
    public static final String METHOD_GETALIASINFO_PARAM_ALIAS = "alias";
    public static final String METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIAS = "alias";
    public static final String METHOD_ADDALIAS_AND_ALIASINFO_PARAM_ALIASINFO = "aliasinfo";
    public static final String METHOD_ADDALIAS_AND_ALIASINFO_NAME = "addAliasAndAliasInfo";
    public static final String METHOD_ADDALIAS_PARAM_ALIAS = "alias";
    public static final String METHOD_ADDALIAS_NAME = "addAlias";
    public static final String METHOD_DELETE_CONSIGNE_PARAM_VERSIONKEY = "versionKey";
    public static final String METHOD_DELETE_CONSIGNE_PARAM_CONSIGNE_ID = "idCons";
    public static final String METHOD_DELETE_CONSIGNE_NAME = "deleteConsigne";
    public static final String METHOD_GETUSER_NAME = "getUser";
    public static final String METHOD_GETALIAS_NAME = "getAlias";
    public static final String METHOD_GETITPTYPE_NAME = "getTestsPlanType";
    public static final String METHOD_GETPOIS_NAME = "getPOIs";
    public static final String METHOD_GETPOIS_PARAM_SELECTION = "selection";
    public static final String METHOD_GETPOIS_PARAM_FIRST = "first";
    public static final String METHOD_GETPOIS_PARAM_SIZE = "size";
    public static final String METHOD_ADDTIERS_NAME = "addTiers";
    public static final String METHOD_ADDTIERS_PARAM_TIERS = "tiers";
    public static final String METHOD_GETTECHNICIAN_BEGIN = "begin";
    public static final String METHOD_GETTECHNICIAN_SIZE = "size";
    public static final String METHOD_GETTECHNICIAN_PARAM_TECH_ID = "id_tech";
    public static final String METHOD_GETTECHNICIAN_NAME = "getTechWithOptions";
    public static final String METHOD_GETTECH_PARAM_IDTECH = "id_tech";
    /**
     * METHOD_GETTECH_NAME and METHOD_GETTECHNICIAN_BY_ID_NAME both hold "getTechnician", while
     * METHOD_GETTECHNICIAN_NAME holds the different "getTechWithOptions".
     */
    public static final String METHOD_GETTECH_NAME = "getTechnician";
    public static final String METHOD_GETTECHNICIAN_BY_ID_NAME = "getTechnician";
    public static final String METHOD_GETTECHNICIAN_WITH_OPTION = "withOptions";
    public static final String METHOD_ADDSCHEDULEEVENTVERSION_PARAM_EVENT = "event";
    public static final String METHOD_ADDSCHEDULEEVENTVERSION_NAME = "addScheduleEventVersion";
    public static final String METHOD_GETTIERS_SIZE = "size";
    public static final String METHOD_GETTIERS_NAME = "getTiers";
    public static final String METHOD_GETSOUSREF_NAME = "getSousRef";
    public static final String METHOD_GETSOUSREF_PARAM_REQUEST = "request";
    public static final String METHOD_GETTIERS_BEGIN = "begin";
    public static final String METHOD_GETPHONES_PARAM_ONLYLOCALIZABLE = "onlyLocalizable";
    public static final String METHOD_GETPHONES_NAME = "getPhones";
    public static final String METHOD_GETPHONES_WITH_OPTIONS_PARAM_ONLYLOCALISABLE = "onlyLocalizable";
    public static final String METHOD_GETPHONES_WITH_OPTIONS = "getPhonesWithOptions";
    public static final String METHOD_SENDMESSAGE_PARAM_DESTINATAIRE = "destinataire";
    public static final String METHOD_SENDMESSAGE_PARAM_MESSAGE = "message";
    public static final String METHOD_SENDMESSAGE_NAME = "sendMessage";
    public static final String METHOD_TIME_NAME = "getTime";
    public static final String METHOD_LOCALIZE_PARAM_WITHCACHE = "withCache";
    public static final String METHOD_LOCALIZE_PARAM_PHONEIDS = "phonesIds";


    public static final String METHOD_CLOSE_NAME = "close";
    public static final String METHOD_ADDCHILDUSER_PARAM_USER = "user";
    public static final String METHOD_ADDCHILDUSER_NAME = "addChildUser";
    public static final String METHOD_GETCHILDUSERS_NAME = "getUsers";
    public static final String METHOD_GETBRANCHUSERS_NAME = "getBranchUsers";
    public static final String METHOD_GETEVENTS_ADDRESS = "address";
    public static final String METHOD_GETEVENTS_NAME = "getEvents";
    public static final String METHOD_GETEVENTS_END = "end";
    public static final String METHOD_GETEVENTS_START = "start";
    public static final String METHOD_GETEVENTS_SIZE = "size";
    public static final String METHOD_GETEVENTS_FIRST = "first";
    public static final String METHOD_GETCONSIGNELIST_PARAM_CONSIGNEREQUEST = "request";
    public static final String METHOD_GETCONSIGNELIST_NAME = "getConsigneRequest";
    public static final String METHOD_GETTASKSCHEDULES_NAME = "getTaskSchedules";
    public static final String METHOD_REPORTMISSION_MISSIONID= "idmission";
    public static final String METHOD_REPORTMISSION_NAME= "getReportMission";
    public static final String OPTION_ADDRESS_FAV = "fav";
    public static final String OPTION_ADDRESS_EAN = "ean";
    public static final String OPTION_ADDRESS_TAG = "tag";
    public static final String METHOD_CHECKPRESTATION_PARAM_REQUEST = "request";
    public static final String METHOD_CHECKPRESTATION_NAME ="checkPrestations" ;
    public static final String METHOD_ADD_DETAIL_PRESTATION_PARAM_DETAIL_PRESTATION = "detPrest";
    public static final String METHOD_ADD_DETAIL_PRESTATION_NAME = "addDetailPrestation";
    public static final String METHOD_ADD_TOUR_PARAM_TOUR = "tour";
    public static final String METHOD_ADD_TOUR_NAME = "addTour";


    /**
     * The admin check address and the admin WSDL address differ only by the "?wsdl" query; two
     * separate literals, so a host change has to be made in both.
     */
    public static final String URL_BALISEGPS_ADMIN_CHECK = "http://admintk.example/services/ATK";
    public static final String URL_BALISEGPS_ADMIN = "http://admintk.example/services/ATK?wsdl";
    /**
     * XML namespace strings identify the service schema and are compared as plain strings, so they
     * must match the service's namespace exactly, not just point to the same host.
     */
    public static final String NAMESPACE_BALISEGPS_ADMIN = "http://bgpstkadmin.example";
    public static final String URL_BALISEGPS = "http://balisegps.example/services/BGPSTK?wsdl";
    public static final String NAMESPACE_BALISEGPS = "http://balisegpstk.example";
    public static final String REPORT_ID_KEY = "REPORT_ID";
    /**
     * The product 1000*60*60*10 is worked out in int and gives 36,000,000. The int limit of
     * 2,147,483,647 allows at most 596 in place of the 10; 597 would overflow to a negative value.
     */
    public static final int DURATION_JOURNAL_SIGNALEMENT_AGENT = 1000 * 60 * 60 * 10;
    public static final int DURATION_JOURNAL_SIGNALEMENT_RESPONSABLE = 1000 * 60 * 60 * 10;
    /**
     * The frequencies work out to 30,000 and 300,000, also computed in int.
     */
    public static final int FREQUENCY_SIGNALEMENTS_DEFAULT =1000*30;
    public static final int FREQUENCY_CONSIGNES_DEFAULT = 1000*60*5;
    public static final int FREQUENCY_CHECKPRESTATION_DEFAULT = 111111;

    /**
     * Calendar selection modes: section is 1 and event is 2.
     */
    public static final int GMAO_CALENDAR_MODE_SELECTION_DATE_BY_EVENT = 2;
    public static final int GMAO_CALENDAR_MODE_SELECTION_DATE_BY_SECTION =1;
    /**
     * Day counts, 14 before the current date and 30 for planning.
     */
    public static final int GMAO_NBDAYS_BEFORE_CURRENTDATE = 14;
    public final static int GMAO_NBDAYS_PLANNING=30;//30 jours
    /**
     * GMAO check flags use +1 and -1, unlike EVENT_CHECK (20) and EVENT_NOT_CHECK (10) above; the
     * two scales cannot be swapped.
     */
    public static final int GMAO_EVENT_CHECK =1;
public final static int GMAO_EVENT_NOT_CHECK=-1;
    /**
     * Ticket lookup modes 1 to 3: by due date, by entity or by ticket number.
     */
    public static final int GMAO_GETTICKET_BY_ECHEANCE=1;
    public static final int GMAO_GETTICKET_BY_ENTITE=2;
    public static final int GMAO_GETTICKET_BY_TICKETNUMBER=3;
    /**
     * Fixed string values for selecting all tiers or all articles; they are compared as exact,
     * case-sensitive strings.
     */
    public static final String GMAO_SELECTALLTIERS="SelectAllTiers";
    public static final String GMAO_SELECTALLARTICLES="SelectAllArticles";
}
