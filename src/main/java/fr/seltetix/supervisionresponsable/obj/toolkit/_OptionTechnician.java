/*
 * Carries one key/value option of a technician and can pass between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: technician,
 * key, value.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Option (clé, valeur) d'un technicien : "tag.nfc", "ean", "permissions" ou "picture" (nom de la
 * photo). Lue par SoapParser.parseOptionTechnician ; technician est l'id serveur du technicien.
 */
public class _OptionTechnician implements Parcelable {

    private int technician;
    private String key;
    private String value;

    public _OptionTechnician() {
        this.technician = 0;
        this.key = "";
        this.value = "";
    }

    /**
     * With a null parcel the int stays 0 but key and value stay null, unlike the no-arg
     * constructor, which sets them to empty strings.
     */
    public _OptionTechnician(Parcel in) {
        if (in != null) {
            this.technician = in.readInt();
            this.key = in.readString();
            this.value = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel layout. A new field must be written and read at the same
        // position on both sides, or every later read shifts.
        dest.writeInt(technician);
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<_OptionTechnician> CREATOR = new Parcelable.Creator<_OptionTechnician>() {
        public _OptionTechnician createFromParcel(Parcel in) {
            return new _OptionTechnician(in);
        }

        public _OptionTechnician[] newArray(int size) {
            return new _OptionTechnician[size];
        }
    };

    public int getTechnician() {
        return technician;
    }

    public void setTechnician(int technician) {
        this.technician = technician;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "_OptionTechnician{technician=" + technician + ", key='" + key + "', value='" + value + "'}";
    }
}
