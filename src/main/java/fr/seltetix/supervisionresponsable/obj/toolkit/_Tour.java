/*
 * Holds one tour as twelve fields and carries it three ways: as a Parcelable between Android
 * components, as a ksoap2 SoapObject built by getTkObject, and as storage keys in TOUR_COLUMNS,
 * which holds one key per field. writeToParcel and the Parcel constructor share one field sequence
 * that must stay aligned. getKeyMD5ForCheckUPdate derives a checksum string from the name, the
 * description and the two times. The keyMd5 field is only stored, parcelled and printed; nothing
 * here writes the computed checksum into it.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionresponsable.util.ChecksumGenerator;
import fr.seltetix.supervisionresponsable.util.SupervisionData;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

public class _Tour implements Parcelable {

    private String code;
    private int id;
    private int externRef;
    private String name;
    private String description;
    private int user;
    private boolean valid;
    private String versionKey;
    /**
     * dtStart and dtEnd are longs passed to java.util.Date.setTime in getTkObject, so they are
     * treated as milliseconds since the epoch when formatted.
     */
    private long dtStart;
    private long dtEnd;
    private long resourcesDuration;
    private String keyMd5;

    /**
     * Standalone key string "tour"; it has the same text as TOUR_TABLE_NAME but is a separate
     * constant.
     */
    final public static String Key = "tour";

    /**
     * Sets the Strings to "", the numbers to 0 and valid to false, so getters on a new instance
     * return no null Strings.
     */
    public _Tour() {
        code = "";
        id = 0;
        externRef = 0;
        name = "";
        description = "";
        user = 0;
        valid = false;
        versionKey = "";

        versionKey = "";

        dtStart = 0;
        dtEnd = 0;
        resourcesDuration = 0;
        keyMd5 = "";

    }

    /**
     * The field sequence here must match the Parcel constructor read for read; the boolean goes as
     * one byte and the three times as longs.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeInt(id);
        parcel.writeInt(externRef);
        parcel.writeString(name);
        parcel.writeString(description);

        parcel.writeInt(user);
        parcel.writeByte((byte) (valid ? 1 : 0));
        parcel.writeString(versionKey);

        parcel.writeLong(dtStart);
        parcel.writeLong(dtEnd);
        parcel.writeLong(resourcesDuration);
        parcel.writeString(keyMd5);
    }

    /**
     * Given a null Parcel, every read is skipped, so the instance keeps Java defaults (null
     * Strings, zero numbers, false) rather than the "" values the no-arg constructor sets.
     */
    public _Tour(Parcel in) {
        // We just need to read back each
        // field in the order that it was
        // written to the parcel

        if(in!=null) {
            code = in.readString();
            id = in.readInt();
            externRef = in.readInt();
            name = in.readString();
            description = in.readString();

            user = in.readInt();
            // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
            valid = in.readByte() != 0;
            versionKey = in.readString();

            dtStart = in.readLong();
            dtEnd = in.readLong();
            resourcesDuration = in.readLong();
            keyMd5 = in.readString();
        }

    }

    @Override
    public int describeContents() {
        // Nothing to do here!
        return 0;
    }




    /**
     * Builds a new SoapObject on each call, adding properties in a fixed order. The "id" property
     * is filled from externRef, and resourcesDuration and keyMd5 are not sent.
     */
    public SoapObject getTkObject(){

        SoapObject result = null;

        result = new SoapObject("http://tracking-service.example", "Tour");
        result.addProperty("code", this.code);
        result.addProperty("id",externRef );
        result.addProperty("name", this.name);

        result.addProperty("description", this.description);
        result.addProperty("user", this.user);

        result.addProperty("valid", this.valid);
        result.addProperty("versionKey", this.versionKey );

        // The times are sent twice: as raw longs under start and end, then as crdt and fvdt text
        // formatted by the shared SupervisionData.dtDate formatter.
        result.addProperty("start", this.dtStart);
        result.addProperty("end", this.dtEnd);

        // With dtStart at its default of 0, this formats the epoch instant rather than an empty
        // value.
        Date dtResidencyStart = new Date();
        dtResidencyStart.setTime(this.dtStart);
        result.addProperty("crdt",SupervisionData.dtDate.format( dtResidencyStart));
        Date dtResidencyEnd = new Date();
        dtResidencyEnd.setTime(this.dtEnd);
        result.addProperty("fvdt",SupervisionData.dtDate.format(dtResidencyEnd));



        return result;
    }


   /*
   Getter & Setter
    */

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public long getDtStart() {
        return dtStart;
    }

    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }

    public long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(long dtEnd) {
        this.dtEnd = dtEnd;
    }

    public long getResourcesDuration() {
        return resourcesDuration;
    }

    public void setResourcesDuration(long resourcesDuration) {
        this.resourcesDuration = resourcesDuration;
    }

    public String getKeyMd5() {
        return keyMd5;
    }

    public void setKeyMd5(String keyMd5) {
        this.keyMd5 = keyMd5;
    }

    public static final Parcelable.Creator<_Tour> CREATOR
            = new Parcelable.Creator<_Tour>() {
        public _Tour createFromParcel(Parcel in) {
            return new _Tour(in);
        }

        public _Tour[] newArray(int size) {
            return new _Tour[size];
        }
    };

    @Override
    public String toString() {
        // description is printed after the dates rather than in field order, and keyMd5 is printed
        // without quotes.
        return "_Tour{" +
                "code='" + code + '\'' +
                ", id=" + id +
                ", externRef=" + externRef +
                ", name='" + name + '\'' +
                ", user=" + user +
                ", valid=" + valid +
                ", versionKey='" + versionKey + '\'' +
                ", dtStart=" + dtStart +
                ", dtEnd=" + dtEnd +
                ", description='" + description + '\'' +
                ", resourcesDuration=" + resourcesDuration +
                ", keyMd5=" + keyMd5 +
                '}';
    }

    public final static String TOUR_TABLE_NAME = "tour";
    public final static String TOUR_KEY_ID ="tour_id";
    public final static String TOUR_KEY_CODE ="tour_code";
    public final static String TOUR_KEY_NAME = "tour_name"  ;
    public final static String TOUR_KEY_EXTERNREF = "tour_externref";
    public final static String TOUR_KEY_VERSIONKEY = "tour_versionkey" ;
    public final static String TOUR_KEY_DESCRIPTION= "tour_description" ;
    public final static String TOUR_KEY_USER ="tour_user";
    public final static String TOUR_KEY_VALID ="tour_valid";
    public final static String TOUR_KEY_DATE_START ="tour_dtstart";
    public final static String TOUR_KEY_DATE_END ="tour_dtend";
    public final static String TOUR_KEY_RESOURCES_DURATION ="tour_resources_duration";
    public final static String TOUR_KEY_MD5 ="tour_key_md5";

    /**
     * Key order here starts with code and then id, not the order in which the constants are
     * declared; anything relying on column position must follow this array.
     */
    public final static String[] TOUR_COLUMNS = {
            TOUR_KEY_CODE,
            TOUR_KEY_ID,
            TOUR_KEY_EXTERNREF,
            TOUR_KEY_NAME,
            TOUR_KEY_DESCRIPTION,
            TOUR_KEY_USER,
            TOUR_KEY_VALID,
            TOUR_KEY_VERSIONKEY,
            TOUR_KEY_DATE_START,
            TOUR_KEY_DATE_END,
            TOUR_KEY_RESOURCES_DURATION,
            TOUR_KEY_MD5
    };

    /**
     * Create Checksum based MD5 key, used to check data
     * @return calculated MD5 Key
     */
    public String getKeyMD5ForCheckUPdate() {
        // Concatenates name, description, dtStart and dtEnd with no separator and passes the text
        // to ChecksumGenerator.MD5gen. For example, name "A", description "B", dtStart 10 and
        // dtEnd 20 give "AB1020". A null name or description enters as the text null.
        return ChecksumGenerator.MD5gen(


                this.getName()
                + this.getDescription()
                + this.getDtStart()
                + this.getDtEnd()

        );
    }

}
