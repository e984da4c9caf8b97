/*
 * Carries an export notification, with the recipient strings dest, copy and bcopy, a subject and a
 * numeric type. It moves between Android components through a Parcel and goes to the toolkit
 * service as an "ExportNotification" SoapObject. The Parcel constructor and writeToParcel must
 * keep the same order: id, bcopy, copy, dest, subject, type. The static strings name a table and
 * its columns, which are collected in EXPORT_NOTIFICATION_COLUMNS.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _ExportNotification implements Parcelable {

    private int id;

    private String bcopy;

    private String copy;

    private String dest;

    private String subject;

    /**
     * A boxed Integer, while the Parcel stores a plain int, so a null type makes writeToParcel
     * throw NullPointerException on unboxing, and a value read back is never null.
     */
    private Integer type;

    public static final Creator<_ExportNotification> CREATOR = new Creator<_ExportNotification>() {
        @Override
        public _ExportNotification createFromParcel(Parcel in) {
            return new _ExportNotification(in);
        }

        @Override
        public _ExportNotification[] newArray(int size) {
            return new _ExportNotification[size];
        }
    };

    public static final String EXPORT_NOTIFICATION_TABLE_NAME = "export_notification";
    public static final String EXPORT_NOTIFICATION_KEY_ID = "export_notification_id";
    public static final String EXPORT_NOTIFICATION_KEY_BCOPY = "export_notification_bcopy";
    public static final String EXPORT_NOTIFICATION_KEY_COPY = "export_notification_copy";
    public static final String EXPORT_NOTIFICATION_KEY_DEST = "export_notification_dest";
    public static final String EXPORT_NOTIFICATION_KEY_SUBJECT = "export_notification_subject";
    public static final String EXPORT_NOTIFICATION_KEY_TYPE = "export_notification_type";

    public static final String Key = "exportNotification";

    public static final String[] EXPORT_NOTIFICATION_COLUMNS = {
            EXPORT_NOTIFICATION_KEY_ID,
            EXPORT_NOTIFICATION_KEY_BCOPY,
            EXPORT_NOTIFICATION_KEY_COPY,
            EXPORT_NOTIFICATION_KEY_DEST,
            EXPORT_NOTIFICATION_KEY_SUBJECT,
            EXPORT_NOTIFICATION_KEY_TYPE,
    };

    /**
     * Called by CREATOR; a string comes back null if null was written, because writeString accepts
     * null.
     */
    protected _ExportNotification(Parcel in) {
        this.id = in.readInt();
        this.bcopy = in.readString();
        this.copy = in.readString();
        this.dest = in.readString();
        this.subject = in.readString();
        this.type = in.readInt();
    }

    /**
     * Strings start empty and type at 0, so a fresh object can be parcelled or sent without any
     * setter call.
     */
    public _ExportNotification() {
        this.id = 0;
        this.bcopy = "";
        this.copy = "";
        this.dest = "";
        this.subject = "";
        this.type = 0;
    }

    /**
     * The local id is not sent; only bcopy, copy, dest, subject and type go into the SoapObject,
     * with type added as an Integer.
     */
    public SoapObject getTkObject() {
        SoapObject notification = new SoapObject("http://toolkit.example", "ExportNotification");

        notification.addProperty("bcopy", this.bcopy);
        notification.addProperty("copy", this.copy);
        notification.addProperty("dest", this.dest);
        notification.addProperty("subject", this.subject);
        notification.addProperty("type", this.type);

        return notification;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order of the Parcel constructor, and writeString keeps a null field
        // null on the reading side.
        dest.writeInt(this.id);
        dest.writeString(this.bcopy);
        dest.writeString(this.copy);
        dest.writeString(this.dest);
        dest.writeString(this.subject);
        dest.writeInt(this.type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBcopy() {
        return bcopy;
    }

    public void setBcopy(String bcopy) {
        this.bcopy = bcopy;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "_ExportNotification{" +
                "id=" + id +
                ", bcopy='" + bcopy + '\'' +
                ", copy='" + copy + '\'' +
                ", dest='" + dest + '\'' +
                ", subject='" + subject + '\'' +
                ", type=" + type +
                '}';
    }
}
