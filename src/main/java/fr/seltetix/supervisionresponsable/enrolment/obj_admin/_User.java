/*
 * Carries one account of the administration service. It is filled field by field through setters,
 * moved between activities as a Parcelable, and sent back to the service by getTkObject with only
 * its id, login and password. The Parcel constructor and writeToParcel must read and write the
 * fields in exactly the same order and with the same types, because a Parcel stores no field
 * names; a new field has to be added at the same place in both. toString gives a summary that
 * leaves out the password.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

/**
 * Compte utilisateur du service d'administration (SoapParserAdmin.parseUserAdmin / parseUser),
 * passé en Parcelable (extra "user", comptes d'un _Alias) et envoyé dans les comptes d'un alias.
 */
public class _User implements Parcelable {

    private String address;
    private String city;
    /**
     * comptedf and dfListener stay null until set; they travel as nested Parcelables, which also
     * carry a null value.
     */
    private _CompteDf comptedf;
    private String correspCLogin;
    private String correspULogin;
    private int cryptage;
    private int daemon;
    private int defaultCarto;
    private _CompteDf dfListener;
    private int family;
    private int father;
    private String firstname;
    private int geocoder;
    private int id;
    private long lastconnection;
    private String lastname;
    private String login;
    private String logo;
    private String mail;
    private int maps;
    private int menus;
    private int nbMobile;
    private String password;
    private String path;
    private int pdf;
    private int rootFather;
    private int shareWith;
    private String societe;
    private String statCode;
    private String statLib;
    private int stateConnexion;
    private String timezone;
    private boolean valid;
    private String zip;

    /**
     * Chaînes vides, nombres à 0, pas de compte DF.
     */
    public _User() {
        // The numeric fields keep Java's default of 0, and valid stays false.
        this.address = "";
        this.city = "";
        this.correspCLogin = "";
        this.correspULogin = "";
        this.firstname = "";
        this.lastname = "";
        this.login = "";
        this.logo = "";
        this.mail = "";
        this.password = "";
        this.path = "";
        this.societe = "";
        this.statCode = "";
        this.statLib = "";
        this.timezone = "";
        this.zip = "";
    }

    /**
     * Même ordre que writeToParcel ; les deux _CompteDf sont relus avec leur propre chargeur.
     */
    protected _User(Parcel in) {
        // As an example of the ordering rule, address is read first, then city, then comptedf;
        // swapping two readString calls would silently put the city into address.
        this.address = in.readString();
        this.city = in.readString();
        // The class loader of _CompteDf is passed so that the Parcel can rebuild that type.
        this.comptedf = in.readParcelable(_CompteDf.class.getClassLoader());
        this.correspCLogin = in.readString();
        this.correspULogin = in.readString();
        this.cryptage = in.readInt();
        this.daemon = in.readInt();
        this.defaultCarto = in.readInt();
        this.dfListener = in.readParcelable(_CompteDf.class.getClassLoader());
        this.family = in.readInt();
        this.father = in.readInt();
        this.firstname = in.readString();
        this.geocoder = in.readInt();
        this.id = in.readInt();
        // lastconnection must be read with readLong to match writeLong; reading an int here would
        // shift every field that follows.
        this.lastconnection = in.readLong();
        this.lastname = in.readString();
        this.login = in.readString();
        this.logo = in.readString();
        this.mail = in.readString();
        this.maps = in.readInt();
        this.menus = in.readInt();
        this.nbMobile = in.readInt();
        this.password = in.readString();
        this.path = in.readString();
        this.pdf = in.readInt();
        this.rootFather = in.readInt();
        this.shareWith = in.readInt();
        this.societe = in.readString();
        this.statCode = in.readString();
        this.statLib = in.readString();
        this.stateConnexion = in.readInt();
        this.timezone = in.readString();
        // valid travels as one byte: 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        this.valid = in.readByte() != 0;
        this.zip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(city);
        // The flags are passed through to the nested object.
        dest.writeParcelable(comptedf, flags);
        dest.writeString(correspCLogin);
        dest.writeString(correspULogin);
        dest.writeInt(cryptage);
        dest.writeInt(daemon);
        dest.writeInt(defaultCarto);
        dest.writeParcelable(dfListener, flags);
        dest.writeInt(family);
        dest.writeInt(father);
        dest.writeString(firstname);
        dest.writeInt(geocoder);
        dest.writeInt(id);
        dest.writeLong(lastconnection);
        dest.writeString(lastname);
        dest.writeString(login);
        dest.writeString(logo);
        dest.writeString(mail);
        dest.writeInt(maps);
        dest.writeInt(menus);
        dest.writeInt(nbMobile);
        dest.writeString(password);
        dest.writeString(path);
        dest.writeInt(pdf);
        dest.writeInt(rootFather);
        dest.writeInt(shareWith);
        dest.writeString(societe);
        dest.writeString(statCode);
        dest.writeString(statLib);
        dest.writeInt(stateConnexion);
        dest.writeString(timezone);
        // This is the byte counterpart of the readByte in the Parcel constructor and must keep its
        // place between stateConnexion/timezone and zip.
        dest.writeByte((byte) (valid ? 1 : 0));
        dest.writeString(zip);
    }

    @Override
    public int describeContents() {
        // 0 means the flattened contents include no file descriptors.
        return 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild a _User from a Parcel, for example through
     * getParcelableExtra("user").
     */
    public static final Creator<_User> CREATOR = new Creator<_User>() {
        @Override
        public _User createFromParcel(Parcel in) {
            return new _User(in);
        }

        @Override
        public _User[] newArray(int size) {
            return new _User[size];
        }
    };

    /**
     * Compte "User" d'un alias, avec les noms que lit SoapParserAdmin.parseUser.
     */
    public SoapObject getTkObject() {
        // Only three properties are sent; the other fields of the object are not part of the
        // request.
        SoapObject user = new SoapObject("http://admin.toolkit.example", "User");
        // The id is sent as the int field, which is 0 when never set.
        user.addProperty("id", this.id);
        user.addProperty("login", this.login);
        user.addProperty("password", this.password);
        return user;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComptedf(_CompteDf comptedf) {
        this.comptedf = comptedf;
    }

    public void setCorrespCLogin(String correspCLogin) {
        this.correspCLogin = correspCLogin;
    }

    public void setCorrespULogin(String correspULogin) {
        this.correspULogin = correspULogin;
    }

    public void setCryptage(int cryptage) {
        this.cryptage = cryptage;
    }

    public void setDaemon(int daemon) {
        this.daemon = daemon;
    }

    public void setDefaultCarto(int defaultCarto) {
        this.defaultCarto = defaultCarto;
    }

    public void setDfListener(_CompteDf dfListener) {
        this.dfListener = dfListener;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public void setFather(int father) {
        this.father = father;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGeocoder(int geocoder) {
        this.geocoder = geocoder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastconnection(long lastconnection) {
        this.lastconnection = lastconnection;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMaps(int maps) {
        this.maps = maps;
    }

    public void setMenus(int menus) {
        this.menus = menus;
    }

    public void setNbMobile(int nbMobile) {
        this.nbMobile = nbMobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPdf(int pdf) {
        this.pdf = pdf;
    }

    public void setRootFather(int rootFather) {
        this.rootFather = rootFather;
    }

    public void setShareWith(int shareWith) {
        this.shareWith = shareWith;
    }

    public void setSociete(String societe) {
        this.societe = societe;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public void setStatLib(String statLib) {
        this.statLib = statLib;
    }

    public void setStateConnexion(int stateConnexion) {
        this.stateConnexion = stateConnexion;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    @Override
    public String toString() {
        // The password, path, address, city, zip and timezone are not included in this string.
        return "_User{id=" + id + ", login='" + login + "', firstname='" + firstname + "', lastname='" + lastname
                + "', mail='" + mail + "', societe='" + societe + "', family=" + family + ", father=" + father
                + ", rootFather=" + rootFather + ", menus=" + menus + ", nbMobile=" + nbMobile + ", valid=" + valid
                + ", lastconnection=" + lastconnection + ", comptedf=" + comptedf + ", dfListener=" + dfListener + "}";
    }
}
