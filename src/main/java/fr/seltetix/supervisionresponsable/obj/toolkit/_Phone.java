/*
 * Holds one phone record: a numeric id, four text fields, and the number of the person it belongs
 * to. Column names describe a local "phone" table. writeToParcel and the Parcel constructor move
 * the six fields in the same fixed order. getTkObject builds the web-service form, which sends
 * every field except id.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _Phone implements Parcelable{
    public static final String Key = "PHONE";
    private int id;
    private String phoneId;
    private String name;
    private String type;
    private String phid;
    private int person;
    public static final String PHONE_TABLE_NAME = "phone";
    public static final String PHONE_KEY_ID = "phone_id";
    public static final String PHONE_KEY_PHONEID = "phone_phoneid";
    public static final String PHONE_KEY_NAME = "phone_name";
    public static final String PHONE_KEY_TYPE = "phone_type";
    public static final String PHONE_KEY_PHID = "phone_phid";
    /**
     * The person field is stored under a column named for a technician id.
     */
    public static final String PHONE_KEY_PERSON = "phone_tech_id";
    /**
     * Columns are listed in the same order the Parcel code uses: id, phoneId, name, type, phid,
     * person.
     */
    public static final String[] PHONE_COLUMNS = {
            PHONE_KEY_ID,
            PHONE_KEY_PHONEID,
            PHONE_KEY_NAME,
            PHONE_KEY_TYPE,
            PHONE_KEY_PHID,
            PHONE_KEY_PERSON};

    /**
     * A new phone has id 0, person 0, and empty strings rather than nulls, so the string getters
     * are non-null until a setter stores null.
     */
    public _Phone()
    {
        super();
        this.id = 0;
        this.phoneId = "";
        this.name = "";
        this.type = "";
        this.phid = "";
        this.person = 0;
    }

    public static final Creator<_Phone> CREATOR = new Creator<_Phone>() {
        public _Phone createFromParcel(Parcel in) {
            return new _Phone(in);
        }
        public _Phone[] newArray(int size) {
            return new _Phone[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes an int, four strings and another int, in that order. The Parcel constructor must read
     * exactly this sequence, or every later field shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(phoneId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(phid);
        dest.writeInt(person);
    }

    /**
     * A null parcel leaves every field at its Java default. The strings are then null here,
     * instead of the empty strings the no-argument constructor sets.
     */
    public _Phone(Parcel parcel)
    {
        if(parcel != null)
        {
            this.id = parcel.readInt();
            this.phoneId = parcel.readString();
            this.name = parcel.readString();
            this.type = parcel.readString();
            this.phid = parcel.readString();
            this.person = parcel.readInt();
        }
    }

    /**
     * The server receives only phoneId, name, type, phid and person; id is never added to the
     * request.
     */
    public SoapObject getTkObject()
    {
        SoapObject res = new SoapObject("http://service.example", "Phone");
        res.addProperty("phoneId", this.phoneId);
        res.addProperty("name", this.name);
        res.addProperty("type", this.type);
        res.addProperty("phid", this.phid);
        res.addProperty("person", this.person);
        return res;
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

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    /**
     * person is an int, but it is printed inside quotes like the string fields.
     */
    @Override
    public String toString() {
        return "_Phone{" +
                "id=" + id +
                ", phoneId='" + phoneId + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", phid='" + phid + '\'' +
                ", person='" + person + '\'' +
                '}';
    }
}
