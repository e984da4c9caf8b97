/*
 * Holds an _Alias record with login, password, several numeric fields, a locale and a list of
 * _User objects, and converts it two ways: to an Android Parcel and to a ksoap2 SoapObject in the
 * admin namespace. writeToParcel and the Parcel constructor read and write by position, so their
 * field orders must stay identical. getTkObject nests each user's own SOAP form and builds the
 * accountIds element from those same users.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import org.ksoap2.serialization.SoapObject;

public class _Alias implements Parcelable {

    public static final String Key = "alias";

    private int id;
    private String login;
    private String password;
    private long droits;
    /**
     * Filled through add or setAccounts; both the parcel and the SOAP form carry it in list order.
     */
    private ArrayList<_User> accounts;
    /**
     * getTkObject derives its accountIds element from the users in accounts, not from this array.
     */
    private int[] accountIds;
    private long createdate;
    private int aliasCreator;
    private int menus;
    private long endvalidity;
    private String locale;

    public ArrayList<_User> getAccounts() {
        return accounts;
    }

    public void setAccounts(ArrayList<_User> accounts) {
        this.accounts = accounts;
    }

    /**
     * Gives every field a non-null starting value, so add and getTkObject can be used at once.
     */
    public _Alias() {
        this.id = 0;
        this.login = "";
        this.password = "";
        this.droits = 0;
        this.accounts = new ArrayList<>();
        this.accountIds = new int[0];
        this.createdate = 0;
        this.aliasCreator = 0;
        this.menus = 0;
        this.endvalidity = 0;
        this.locale = "";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match the Parcel constructor exactly, since a Parcel is read back
        // by position; accounts goes last as a list written with writeList.
        parcel.writeInt(this.id);
        parcel.writeString(this.login);
        parcel.writeString(this.password);
        parcel.writeLong(this.droits);
        parcel.writeLong(this.createdate);
        parcel.writeInt(this.aliasCreator);
        parcel.writeInt(this.menus);
        parcel.writeLong(this.endvalidity);
        parcel.writeString(this.locale);
        parcel.writeList(this.accounts);
    }

    public static final Parcelable.Creator<_Alias> CREATOR = new Creator<_Alias>() {
        @Override
        public _Alias createFromParcel(Parcel in) {
            return new _Alias(in);
        }

        @Override
        public _Alias[] newArray(int size) {
            return new _Alias[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel wrote them, and list items are read with this
     * class's class loader. A null parcel leaves every field at its Java default, null strings and
     * list included.
     */
    public _Alias(Parcel in) {
        if(in!=null) {
            this.id = in.readInt();
            this.login = in.readString();
            this.password = in.readString();
            this.droits = in.readLong();
            this.createdate = in.readLong();
            this.aliasCreator = in.readInt();
            this.menus = in.readInt();
            this.endvalidity = in.readLong();
            this.locale = in.readString();
            this.accounts = in.readArrayList(getClass().getClassLoader());
        }
    }

    /**
     * Appends without checking for duplicates; the same user added twice appears twice in the SOAP
     * accounts and accountIds.
     */
    public void add(_User _user) {
        this.accounts.add(_user);
    }

    /**
     * Builds the Alias SOAP object: scalar fields first, then an accounts element holding each
     * user's own SOAP object and an accountIds element with the matching ids, both as repeated
     * item children in list order. For two users with ids 4 and 9, accountIds gets items 4 then 9.
     */
    public SoapObject getTkObject() {
        SoapObject alias = new SoapObject("http://admin.toolkit.example", "Alias");
        alias.addProperty("id", this.id);
        alias.addProperty("login", this.login);
        alias.addProperty("password", this.password);
        alias.addProperty("droits", this.droits);
        alias.addProperty("createdate", this.createdate);
        alias.addProperty("aliasCreator", this.aliasCreator);
        alias.addProperty("menus", this.menus);
        alias.addProperty("endvalidity", this.endvalidity);
        alias.addProperty("locale", this.locale);
        SoapObject accountsSOAP = new SoapObject("http://admin.toolkit.example", "accounts");
        SoapObject accountIdsSOAP = new SoapObject("http://admin.toolkit.example", "accountIds");
        SoapObject userSOAP;

        for (_User _user : this.accounts) {
            // Prints the total user count on every pass of the loop, so two users print it twice.
            System.out.println("NB users : " + this.accounts.size());
            userSOAP = _user.getTkObject();
            System.out.println("userSOAP : " + userSOAP.toString());
            accountsSOAP.addProperty("item", userSOAP);
            accountIdsSOAP.addProperty("item", _user.getId());
        }

        alias.addProperty("accounts", accountsSOAP);
        alias.addProperty("accountIds", accountIdsSOAP);

        return alias;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public long getDroits() {
        return droits;
    }

    public void setDroits(long droits) {
        this.droits = droits;
    }

    public int[] getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(int[] accountIds) {
        this.accountIds = accountIds;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getAliasCreator() {
        return aliasCreator;
    }

    public void setAliasCreator(int aliasCreator) {
        this.aliasCreator = aliasCreator;
    }

    public int getMenus() {
        return menus;
    }

    public void setMenus(int menus) {
        this.menus = menus;
    }

    public long getEndvalidity() {
        return endvalidity;
    }

    public void setEndvalidity(long endvalidity) {
        this.endvalidity = endvalidity;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        return "_Alias{" +
                "id=" + id +
                ", login='" + login + '\'' +
                ", password='" + password + '\'' +
                ", droits=" + droits +
                ", accounts=" + accounts +
                ", accountIds=" + Arrays.toString(accountIds) +
                ", createdate=" + createdate +
                ", aliasCreator=" + aliasCreator +
                ", menus=" + menus +
                ", endvalidity=" + endvalidity +
                ", locale='" + locale + '\'' +
                '}';
    }
}
