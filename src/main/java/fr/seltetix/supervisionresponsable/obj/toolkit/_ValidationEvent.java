/*
 * Holds one event validation record (id, name, date, technician id, comments and a picture),
 * passes it between Android components as a Parcelable, and turns it into a ksoap2 SoapObject for
 * sending. The string constants give the local table and column names. writeToParcel and the
 * Parcel constructor write and read the same six fields in the same order. setId keeps the
 * picture's setSignPix value in step with the record id.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ValidationEvent implements Parcelable {

    public static final String Key = "eventValidation";

    // Table Event's Name
    public static final String EVENTVALIDATION_TABLE_NAME = "eventValidation";

    // Table Event's columns names
    public static final String EVENTVALIDATION_KEY_ID = "evnt_valid_id";
    public static final String EVENTVALIDATION_KEY_NAME = "evnt_valid_name";
    public static final String EVENTVALIDATION_KEY_DATE = "evnt_valid_date";
    public static final String EVENTVALIDATION_KEY_IDTECH = "evnt_valid_idtech";
    public static final String EVENTVALIDATION_KEY_COMMENT = "evnt_valid_comment";

    public static final String[] EVENTVALIDATION_COLUMNS = new String[] {
            EVENTVALIDATION_KEY_ID,
            EVENTVALIDATION_KEY_NAME,
            EVENTVALIDATION_KEY_DATE,
            EVENTVALIDATION_KEY_IDTECH,
            EVENTVALIDATION_KEY_COMMENT
    };

    private long id;
    private String name;
    private long date;
    private int techId;
    private String comments;
    /**
     * Can be null, because the Parcel constructor stores whatever readParcelable returns and
     * setPicture accepts null; this is why setId checks it.
     */
    private _Picture picture;

    // Constructor
    public _ValidationEvent() {
        // Strings start empty rather than null and a fresh _Picture is created, so a new object
        // can be parcelled or converted without null fields.
        this.id = 0;
        this.name = "";
        this.date = 0;
        this.techId = 0;
        this.picture = new _Picture();
        this.comments = "";
    }

    // Parcel serialization
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, string, long, int, string, parcelable must match the reads in the Parcel
        // constructor exactly; swapping two writes shifts every later read.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.date);
        dest.writeInt(this.techId);
        dest.writeString(this.comments);
        dest.writeParcelable(this.picture, flags);
    }

    public static final Creator<_ValidationEvent> CREATOR = new Creator<_ValidationEvent>()
    {
        @Override
        public _ValidationEvent createFromParcel(Parcel source) { return new _ValidationEvent(source); }

        @Override
        public _ValidationEvent[] newArray(int size) { return new _ValidationEvent[size]; }

    };

    public _ValidationEvent(Parcel in) {
        // With a null Parcel nothing is read, so the fields keep Java defaults: name, comments and
        // picture are null, unlike with the no-argument constructor.
        if(in != null) {
            this.id = in.readLong();
            this.name = in.readString();
            this.date = in.readLong();
            this.techId = in.readInt();
            this.comments = in.readString();
            // This class's loader is used to instantiate the nested _Picture from the parcel.
            this.picture = in.readParcelable(getClass().getClassLoader());
        }
    }

    @Override
    public int describeContents() { return 0; }


    public SoapObject getTkObject(){
        // Only name, date, techId and comments become properties; id and picture are left out of
        // the SOAP object.
        SoapObject tkObject = new SoapObject("http://soap.example", "EventValidation");

        tkObject.addProperty("name",this.name);
        tkObject.addProperty("date",this.date);
        tkObject.addProperty("techId",this.techId);
        tkObject.addProperty("comments",this.comments);

        return  tkObject;
    }

    public void setId(long id) {
        this.id = id;
        // Keeps the picture tagged with the same id; when the picture is null, only the id
        // changes.
        if(this.picture != null)
            this.picture.setSignPix(this.id);
    }

    // Accessors
    public long getId() { return this.id; }
    public String getName() { return this.name; }
    public long getDate() { return this.date; }
    public int getTechId() { return this.techId; }
    public String getComments() { return this.comments;}

    public void setName(String name) { this.name = name; }
    public void setDate(long date) { this.date = date; }
    public void setTechId(int techId) { this.techId = techId; }
    public void setComments(String comments) { this.comments = comments; }

    @Override
    public String toString() {
        return "_EventValidation [id=" + id + ", name=" + name + ", date="
                + date + ", techId=" + techId + ", comments="
                + comments + ", picture="+ picture + "]";
    }

    public _Picture getPicture() { return picture; }
    public void setPicture(_Picture picture) { this.picture = picture; }

}
