/*
 * Holds one event family, made up of an id, a name, a type and a selection flag, as a Parcelable
 * bean with the keys used to store it. writeToParcel and the Parcel constructor share one fixed
 * field order, and the selection flag travels as a long.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _EventFamily implements Parcelable{

    public final static String Key = "event_family";

    public final static String EVENT_FAMILY_TABLE_NAME = "event_family";
    public final static String EVENT_FAMILY_KEY_ID = "event_family_id";
    public final static String EVENT_FAMILY_KEY_NAME = "event_family_name";
    public final static String EVENT_FAMILY_KEY_TYPE = "event_family_type";
    public final static String EVENT_FAMILY_KEY_IS_SELECTED = "event_family_is_selected";


    public final static String[] EVENT_FAMILY_COLUMNS = new String[]{
                                                                    EVENT_FAMILY_KEY_ID,
                                                                    EVENT_FAMILY_KEY_NAME,
                                                                    EVENT_FAMILY_KEY_TYPE,
                                                                    EVENT_FAMILY_KEY_IS_SELECTED
                                                                    };

    private int id;
    private String name;
    private int type;
    private boolean isSelected;

    /**
     * The order id, name, type, isSelected must stay the same as in the Parcel constructor.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeInt(this.type);
        // The boolean is carried as a long 1 or 0 and is read back as "!= 0".
        out.writeLong(this.isSelected?1:0);
    }

    public static final Parcelable.Creator<_EventFamily> CREATOR
            = new Parcelable.Creator<_EventFamily>() {
        public _EventFamily createFromParcel(Parcel in) {
            return new _EventFamily(in);
        }

        public _EventFamily[] newArray(int size) {
            return new _EventFamily[size];
        }
    };

    /**
     * A null Parcel leaves the fields at Java defaults, so name stays null, unlike the "" that the
     * no-arg constructor sets.
     */
    public _EventFamily(Parcel in) {
        if (in != null) {
            this.id = in.readInt();
            this.name = in.readString();
            this.type = in.readInt();
            this.isSelected = in.readLong() != 0;
        }
    }

    /**
     * Produces an unselected family with id 0, type 0 and an empty name.
     */
    public _EventFamily() {
        super();
        this.id = 0;
        this.name ="";
        this.type = 0;
        this.isSelected = false;
    }

    public int describeContents() {
        return 0;
    }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "_EventFamily{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", isSelected=" + isSelected +
                '}';
    }
}
