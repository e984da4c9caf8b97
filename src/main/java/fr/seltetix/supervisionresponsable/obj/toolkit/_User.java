/*
 * Carries one account through setters and across screens. writeToParcel and the Parcel constructor
 * handle the same seven fields in the same order, so an instance can travel as an Intent extra.
 * CREATOR is the entry point Android uses to rebuild it, and toString prints every field.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Compte (utilisateur) du toolkit : lu par SoapParser.parseUser, stocké dans la table user et passé
 * entre écrans en Parcelable (extra "user"). id est l'id local, externRef l'id du serveur.
 */
public class _User implements Parcelable {

    public static final String USER_TABLE_NAME = "user";

    private int id;
    private int externRef;
    private String login;
    private String timeZone;
    private String firstName;
    private String lastName;
    private boolean child;

    /**
     * Defaults are empty strings, zeros and false, so a freshly built user has no null text
     * fields.
     */
    public _User() {
        this.id = 0;
        this.externRef = 0;
        this.login = "";
        this.timeZone = "";
        this.firstName = "";
        this.lastName = "";
        this.child = false;
    }

    /**
     * Lit les champs dans l'ordre de writeToParcel. Avec un parcel null les champs gardent leur
     * valeur Java par défaut.
     */
    public _User(Parcel in) {
        if (in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            // readString returns null when a null string was written, so text fields can be null
            // after unparcelling even though the no-argument constructor never makes them null.
            this.login = in.readString();
            this.timeZone = in.readString();
            this.firstName = in.readString();
            this.lastName = in.readString();
            // child travels as one byte: 1 for true, 0 for false, and any non-zero byte reads back
            // as true.
            this.child = in.readByte() != 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor exactly; adding or
        // moving a field on only one side would shift every later value.
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeString(login);
        dest.writeString(timeZone);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (child ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a user from the parcel, and newArray to size
     * arrays when reading typed arrays.
     */
    public static final Parcelable.Creator<_User> CREATOR = new Parcelable.Creator<_User>() {
        public _User createFromParcel(Parcel in) {
            return new _User(in);
        }

        public _User[] newArray(int size) {
            return new _User[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setChild(boolean child) {
        this.child = child;
    }

    @Override
    public String toString() {
        return "_User{id=" + id + ", externRef=" + externRef + ", login='" + login + "', timeZone='" + timeZone
                + "', firstName='" + firstName + "', lastName='" + lastName + "', child=" + child + "}";
    }
}
