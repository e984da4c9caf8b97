/*
 * Holds an id, a name and an external reference number, with constants naming its table and three
 * columns. It moves through an Android Parcel in long, string, int order, and writeToParcel and
 * the Parcel constructor must keep that order in step.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _Frequency implements Parcelable {

    public static final String FREQUENCY_TABLE_NAME = "Frequency";

    public static final String FREQUENCY_KEY_ID = "fre_id";
    public static final String FREQUENCY_KEY_NAME = "fre_name";
    public static final String FREQUENCY_KEY_EXTERNREF = "fre_externRef";


    public static final String[] FREQUENCY_COLUMNS = {FREQUENCY_KEY_ID, FREQUENCY_KEY_NAME, FREQUENCY_KEY_EXTERNREF};

    private long id;
    private String name;
    private int externRef;

    /**
     * Leaves every field at its Java default, so name starts as null rather than empty, and id and
     * externRef start at 0.
     */
    public _Frequency() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // externRef is not part of this text.
        return "id = " + this.id + " - name = " + this.name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(externRef);
    }

    /**
     * Expects a parcel produced by writeToParcel: a long followed by a string and an int.
     */
    public _Frequency(Parcel source){
        // There is no null check, so a null source throws NullPointerException on this first read.
        this.id = source.readLong();
        this.name = source.readString();
        this.externRef = source.readInt();
    }

    /**
     * Android reads this static CREATOR field to rebuild _Frequency objects, and arrays of them,
     * from a parcel.
     */
    public static final Parcelable.Creator<_Frequency> CREATOR = new Parcelable.Creator<_Frequency>()
    {
        @Override
        public _Frequency createFromParcel(Parcel source) {
            return new _Frequency(source);
        }

        @Override
        public _Frequency[] newArray(int size) {
            return new _Frequency[size];
        }
    };

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
