/*
 * A plain bean with a getter and a setter for each of its twelve fields: two ids, names, login and
 * password, telephone, account, phoneId and three dates. It computes nothing.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Agent connecté sur la tablette (alias et son technicien), enregistré à la connexion dans la
 * table Inspector.
 */
public class _Inspector {

    public static final String INSPECTOR_TABLE_NAME = "Inspector";

    /**
     * id and techId are separate ints: the record's own id and the id of the technician behind the
     * alias.
     */
    private int id;
    private int techId;
    private String lastname;
    private String firstname;
    private String login;
    private String password;
    private String telephone;
    /**
     * dateentry, dateexit and lastConnectionDate are longs that default to 0, which the
     * constructor also sets explicitly. No code here compares or formats them.
     */
    private long dateentry;
    private long dateexit;
    private String account;
    /**
     * phoneId is kept as a String, the same type _Location and _Mission use for their phoneId.
     */
    private String phoneId;
    private long lastConnectionDate;

    /**
     * Every String field starts as "" and every number as 0. A new inspector therefore returns no
     * null from its getters unless a setter is passed null.
     */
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
}
