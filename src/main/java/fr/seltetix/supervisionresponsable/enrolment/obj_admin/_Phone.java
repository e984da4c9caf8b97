/*
 * Holds one phone record, an int id plus phoneId, name, type and phid strings, and converts it to
 * an Android Parcel and to a Phone SOAP object in the gps namespace. Parcel writing and reading
 * follow one fixed field order, and the string constants are key names collected in PHONE_COLUMNS.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Phone implements Parcelable {

    public static final String Key = "PHONE";
    public static final String PHONE_KEY_ID = "phone_id";
    public static final String PHONE_KEY_NAME = "phone_name";
    public static final String PHONE_KEY_PHID = "phone_phid";
    public static final String PHONE_KEY_PHONEID = "phone_phoneid";
    public static final String PHONE_KEY_TYPE = "phone_type";
    public static final String PHONE_TABLE_NAME = "phone";
    /**
     * Lists the keys in id, phoneId, name, type, phid order, not in the order they are declared
     * above.
     */
    public static final String[] PHONE_COLUMNS = {PHONE_KEY_ID, PHONE_KEY_PHONEID, PHONE_KEY_NAME, PHONE_KEY_TYPE, PHONE_KEY_PHID};

    private int id;
    private String phoneId;
    private String name;
    private String type;
    private String phid;

    /**
     * Starts with id 0 and empty strings, so getTkObject never adds a null property for a
     * default-built phone.
     */
    public _Phone() {
        this.id = 0;
        this.phoneId = "";
        this.name = "";
        this.type = "";
        this.phid = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor: id, phoneId, name, type, phid.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.phoneId);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
        parcel.writeString(this.phid);
    }

    // Unparcels into the enrolment phone type.
    public static final Creator<_Phone> CREATOR = new Creator<_Phone>() {
        @Override
        public _Phone createFromParcel(Parcel in) {
            return new _Phone(in);
        }

        @Override
        public _Phone[] newArray(int size) {
            return new _Phone[size];
        }
    };

    /**
     * A null parcel leaves id 0 and every string null, unlike the no-argument constructor's empty
     * strings.
     */
    public _Phone(Parcel in) {
        if(in!=null) {
            this.id = in.readInt();
            this.phoneId = in.readString();
            this.name = in.readString();
            this.type = in.readString();
            this.phid = in.readString();
        }
    }

    /**
     * Sends the four strings under the gps namespace; the int id is not included, so the SOAP form
     * carries only phoneId, name, type and phid.
     */
    public SoapObject getTkObject() {
        SoapObject phone = new SoapObject("http://gps.toolkit.example", "Phone");
        phone.addProperty("phoneId", this.phoneId);
        phone.addProperty("name", this.name);
        phone.addProperty("type", this.type);
        phone.addProperty("phid", this.phid);

        return phone;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhid() {
        return phid;
    }

    public void setPhid(String phid) {
        this.phid = phid;
    }

    @Override
    public String toString() {
        return "_Phone{" +
                "id=" + id +
                ", phoneId='" + phoneId + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", phid='" + phid + '\'' +
                '}';
    }
}
