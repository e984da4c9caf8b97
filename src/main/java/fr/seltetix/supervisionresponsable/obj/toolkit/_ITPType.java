/*
 * Holds a type record of id, external reference, description and two boolean flags, with constants
 * naming its table and columns, and moves it through an Android Parcel. The parcel order is long
 * id, int externRef, string des, then each flag as a single byte.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

public class _ITPType implements Parcelable {


    public static final String ITP_TYPE_TABLE_NAME = "itpType";

    public static final String Key = "itpType";

    public static final String ITP_TYPE_KEY_ID = "itp_type_id";
    public static final String ITP_TYPE_KEY_EXTERNREF = "itp_type_extern_ref";
    public static final String ITP_TYPE_KEY_DESIGNATION = "itp_type_des";
    public static final String ITP_TYPE_KEY_MATERIEL = "itp_type_materiel";
    public static final String ITP_TYPE_KEY_PERSONNEL = "itp_type_personnel";


    /**
     * Five column names, one per field, in the same order as the parcel fields.
     */
    public static final String[] ITP_TYPE_COLUMNS = {ITP_TYPE_KEY_ID, ITP_TYPE_KEY_EXTERNREF, ITP_TYPE_KEY_DESIGNATION, ITP_TYPE_KEY_MATERIEL, ITP_TYPE_KEY_PERSONNEL};

    private long id;
    private int externRef;
    private String des;
    private boolean materiel;
    private boolean personnel;

    /**
     * id is not assigned and stays 0; des starts empty rather than null.
     */
    public _ITPType() {
        this.externRef = 0;
        this.des = "";
        this.materiel = false;
        this.personnel = false;
    }

    @Override
    public String toString() {
        return "id = " + this.id + " /externRef : " + this.externRef + " / des :" + this.des + " / materiel :" + this.materiel + " / personnel :" + this.personnel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(externRef);
        dest.writeString(des);
        // Each flag is stored as one byte, 1 for true and 0 for false. The constructor turns any
        // non-zero byte back into true, so a written 1 reads back as true.
        dest.writeByte((byte) (materiel ? 1 : 0));
        dest.writeByte((byte) (personnel ? 1 : 0));
    }

    public _ITPType(Parcel source) {
        // With a null source nothing is read, so id and externRef stay 0, des stays null and both
        // flags stay false.
        if (source != null) {
            // Read in the same order as writeToParcel
            this.id = source.readLong();
            this.externRef = source.readInt();
            this.des = source.readString();
            this.materiel = source.readByte() != 0;
            this.personnel = source.readByte() != 0;

        }
    }

    /**
     * This CREATOR is what readParcelable uses to rebuild the nested type when an _ITP is read
     * from a parcel.
     */
    public static final Parcelable.Creator<_ITPType> CREATOR = new Parcelable.Creator<_ITPType>() {
        @Override
        public _ITPType createFromParcel(Parcel source) {
            return new _ITPType(source);
        }

        @Override
        public _ITPType[] newArray(int size) {
            return new _ITPType[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isMateriel() {
        return materiel;
    }

    public void setMateriel(boolean materiel) {
        this.materiel = materiel;
    }

    public boolean isPersonnel() {
        return personnel;
    }

    public void setPersonnel(boolean personnel) {
        this.personnel = personnel;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
