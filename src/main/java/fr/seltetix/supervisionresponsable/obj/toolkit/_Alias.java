/*
 * Groups a login identity with the accounts and the agent attached to it, and carries them between
 * screens as a parcel. The no-arg constructor gives an empty, non-null user list and no
 * technician. add appends accounts, and getUsers hands out that same list. Reading a parcel
 * mirrors writeToParcel field by field.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Alias de connexion du toolkit (SoapParser.parseAlias) : ses comptes (users) et l'agent
 * (technician) qui s'y rattache. Passé entre écrans en Parcelable (extra "alias").
 */
public class _Alias implements Parcelable {

    private int id;
    private String login;
    private String password;
    /**
     * Parcelled as a long; this class sets it but offers no getter.
     */
    private long droits;
    private _Technician technician;
    private ArrayList<_User> users;

    public _Alias() {
        this.id = 0;
        this.login = "";
        this.password = "";
        this.droits = 0;
        // No technician by default; writeParcelable and readParcelable carry a null as null.
        this.technician = null;
        this.users = new ArrayList<_User>();
    }

    /**
     * Même ordre que writeToParcel ; le chargeur de cette classe permet de relire le technicien et
     * les _User de la liste.
     */
    public _Alias(Parcel in) {
        // A null parcel leaves login, password, technician and users null; add rebuilds the list
        // in that case.
        if (in != null) {
            this.id = in.readInt();
            this.login = in.readString();
            this.password = in.readString();
            this.droits = in.readLong();
            this.technician = in.readParcelable(getClass().getClassLoader());
            this.users = in.readArrayList(getClass().getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(login);
        dest.writeString(password);
        dest.writeLong(droits);
        dest.writeParcelable(technician, flags);
        // writeList records each _User together with its class, which is why readArrayList needs a
        // loader that can resolve _User.
        dest.writeList(users);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<_Alias> CREATOR = new Parcelable.Creator<_Alias>() {
        public _Alias createFromParcel(Parcel in) {
            return new _Alias(in);
        }

        public _Alias[] newArray(int size) {
            return new _Alias[size];
        }
    };

    /**
     * Ajoute un compte à la fin de la liste.
     */
    public void add(_User user) {
        // Recreates the list when users is null, as after reading a null parcel, so add works on
        // any instance.
        if (this.users == null) this.users = new ArrayList<_User>();
        this.users.add(user);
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

    public void setDroits(long droits) {
        this.droits = droits;
    }

    public _Technician getTechnician() {
        return technician;
    }

    public void setTechnician(_Technician technician) {
        this.technician = technician;
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change this alias.
     */
    public ArrayList<_User> getUsers() {
        return users;
    }
}
