package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Agent connecté sur la tablette (alias et son technicien), enregistré à la connexion dans la
 * table Inspector.
 */
public class _Inspector {

    public static final String INSPECTOR_TABLE_NAME = "Inspector";
    public static final String INSPECTOR_KEY_ID = "ins_id";
    public static final String INSPECTOR_KEY_TECH_ID = "ins_tech_id";
    public static final String INSPECTOR_KEY_LASTNAME = "ins_lastname";
    public static final String INSPECTOR_KEY_FIRSTNAME = "ins_firstname";
    public static final String INSPECTOR_KEY_LOGIN = "ins_login";
    public static final String INSPECTOR_KEY_PASSWORD = "ins_password";
    public static final String INSPECTOR_KEY_TELEPHONE = "ins_telephone";
    public static final String INSPECTOR_KEY_DATEENTRY = "ins_dateentry";
    public static final String INSPECTOR_KEY_DATEEXIT = "ins_dateexit";
    public static final String INSPECTOR_KEY_ACCOUNT = "ins_account";
    public static final String INSPECTOR_KEY_PHONE_ID = "ins_phone_id";
    public static final String INSPECTOR_KEY_LAST_DTCONNECT = "ins_last_dtconnect";

    public static final String[] INSPECTOR_COLUMNS = {
            INSPECTOR_KEY_ID,
            INSPECTOR_KEY_TECH_ID,
            INSPECTOR_KEY_LASTNAME,
            INSPECTOR_KEY_FIRSTNAME,
            INSPECTOR_KEY_LOGIN,
            INSPECTOR_KEY_PASSWORD,
            INSPECTOR_KEY_TELEPHONE,
            INSPECTOR_KEY_DATEENTRY,
            INSPECTOR_KEY_DATEEXIT,
            INSPECTOR_KEY_ACCOUNT,
            INSPECTOR_KEY_PHONE_ID,
            INSPECTOR_KEY_LAST_DTCONNECT
    };

    private int id;
    private int techId;
    private String lastname;
    private String firstname;
    private String login;
    private String password;
    private String telephone;
    private long dateentry;
    private long dateexit;
    private String account;
    private String phoneId;
    private long lastConnectionDate;

    public _Inspector() {
        this.id = 0;
        this.techId = 0;
        this.lastname = "";
        this.firstname = "";
        this.login = "";
        this.password = "";
        this.telephone = "";
        this.dateentry = 0;
        this.dateexit = 0;
        this.account = "";
        this.phoneId = "";
        this.lastConnectionDate = 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public long getDateentry() {
        return dateentry;
    }

    public void setDateentry(long dateentry) {
        this.dateentry = dateentry;
    }

    public long getDateexit() {
        return dateexit;
    }

    public void setDateexit(long dateexit) {
        this.dateexit = dateexit;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public long getLastConnectionDate() {
        return lastConnectionDate;
    }

    public void setLastConnectionDate(long lastConnectionDate) {
        this.lastConnectionDate = lastConnectionDate;
    }

    @Override
    public String toString() {
        return "_Inspector{id=" + id + ", techId=" + techId + ", name='" + firstname + " " + lastname + "', login='"
                + login + "', account='" + account + "', phoneId='" + phoneId + "'}";
    }
}
