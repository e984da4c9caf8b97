/*
 * Holds the metadata of one picture: a name and path, a set of numeric fields, a favorite flag, a
 * send flag, an orientation, and the width and length. PICTURE_COLUMNS names the 18 columns of a
 * local "Pictures" table. writeToParcel and the Parcel constructor move 18 values in one shared
 * order. getKeyMD5 joins most field values into a single string and hands it to ChecksumGenerator.
 * article, responseDate, testname and itpname have no column, are not sent through the Parcel, and
 * exist only in memory.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import fr.seltetix.supervisionresponsable.util.ChecksumGenerator;

public class _Picture implements Parcelable{

    public static final String PICTURE_TABLE_NAME = "Pictures";
    public static final String PICTURE_KEY_ID = "pic_id";
    public static final String PICTURE_KEY_NAME = "pic_name";
    public static final String PICTURE_KEY_PATH = "pic_path";
    public static final String PICTURE_KEY_TEST = "pic_test";
    public static final String PICTURE_KEY_CREATE_DATE = "pic_createdate";
    public static final String PICTURE_KEY_EXTERNREF = "pic_externRef";
    public static final String PICTURE_KEY_FAVORITE = "pic_favorite";
    public static final String PICTURE_KEY_ARTICLEPIX = "pic_articlepix";
    public static final String PICTURE_KEY_TECHPIX = "pic_techpix";
    public static final String PICTURE_KEY_EVENTPIX = "pic_eventpix";
    public static final String PICTURE_KEY_MVTPIX = "pic_mvtpix";
    public static final String PICTURE_KEY_RESPONSEPIX = "pic_response";
    public static final String PICTURE_KEY_SIGNPIX = "pic_signpix";
    public static final String PICTURE_KEY_CONSIGN_PIX = "pic_consignpix";
    public static final String PICTURE_KEY_ISTOSEND = "pic_istosend";
    public static final String PICTURE_KEY_ORIENTATION = "pic_orientation";
    public static final String PICTURE_KEY_WIDTH = "pic_width";
    public static final String PICTURE_KEY_LENGTH = "pic_length";
    private int id;
    private String name;
    private String path;
    /**
     * test, createdate and signPix are long while the other numeric fields are int. The Parcel
     * code uses writeLong and readLong for exactly these three plus favorite. Changing a field's
     * type means changing both Parcel methods.
     */
    private long test;
    private long createdate;
    private int externRef;
    private boolean favorite;
    /**
     * article, responseDate, testname and itpname are never written to the parcel. A copy rebuilt
     * from a Parcel therefore has article, testname and itpname null and responseDate 0.
     */
    private _Article article;
    private long responseDate;
    private String testname;
    private String itpname;
    private int articlePix;
    private int technicianPix;
    private int responsePix;
    private int eventPix;
    private int mvtPix;
    private long signPix;
    private int consignPix;
    private int isToSend;
    private int orientation;
    /**
     * The name is spelled witdh here and in its getter and setter. It maps to PICTURE_KEY_WIDTH,
     * and toString prints it as "width".
     */
    private int witdh;
    private int length;

    /**
     * This is the table column order, which differs from the parcel order. Here responsePix
     * follows mvtPix, while the parcel carries it right after createdate.
     */
    public static final String[] PICTURE_COLUMNS = {
            PICTURE_KEY_ID,
            PICTURE_KEY_NAME,
            PICTURE_KEY_PATH,
            PICTURE_KEY_TEST,
            PICTURE_KEY_CREATE_DATE,
            PICTURE_KEY_EXTERNREF,
            PICTURE_KEY_FAVORITE,
            PICTURE_KEY_ARTICLEPIX,
            PICTURE_KEY_TECHPIX,
            PICTURE_KEY_EVENTPIX,
            PICTURE_KEY_MVTPIX,
            PICTURE_KEY_RESPONSEPIX,
            PICTURE_KEY_SIGNPIX,
            PICTURE_KEY_CONSIGN_PIX,
            PICTURE_KEY_ISTOSEND,
            PICTURE_KEY_ORIENTATION,
            PICTURE_KEY_WIDTH,
            PICTURE_KEY_LENGTH
    };

    /**
     * id starts at -1, while every other numeric field starts at 0. article is never assigned
     * here, so getArticle returns null until setArticle is called.
     */
    public _Picture()
    {
        super();
        this.id   = -1;
        this.name = "";
        this.path = "";
        this.test = 0;
        this.createdate = 0;
        this.externRef = 0;
        this.favorite = false;
        new _Article();
        this.responseDate = 0;
        this.testname = "";
        this.itpname = "";
        this.articlePix = 0;
        this.technicianPix = 0;
        this.responsePix = 0;
        this.eventPix = 0;
        this.mvtPix = 0;
        this.signPix = 0;
        this.consignPix = 0;
        this.isToSend = 0;
        this.orientation = 0;
        this.witdh = 0;
        this.length = 0;
    }

    public static final Creator<_Picture> CREATOR = new Creator<_Picture>() {
        public _Picture createFromParcel(Parcel in) {
            return new _Picture(in);
        }
        public _Picture[] newArray(int size) {
            return new _Picture[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor value for value: id, name, path, test,
     * createdate, responsePix, externRef, favorite, then the remaining ints, with signPix as a
     * long. A new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(test);
        dest.writeLong(createdate);
        dest.writeInt(responsePix);
        dest.writeInt(externRef);
        // The boolean is sent as a long: true becomes 1, false becomes 0.
        dest.writeLong((favorite?1:0));
        dest.writeInt(articlePix);
        dest.writeInt(technicianPix);
        dest.writeInt(eventPix);
        dest.writeInt(mvtPix);
        dest.writeLong(signPix);
        dest.writeInt(consignPix);
        dest.writeInt(isToSend);
        dest.writeInt(orientation);
        dest.writeInt(witdh);
        dest.writeInt(length);
    }

    /**
     * The parcel is dereferenced with no null check, so it must be non-null. Its data must come
     * from writeToParcel, read from the same position.
     */
    public _Picture(Parcel parcel)
    {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.path = parcel.readString();
        this.test = parcel.readLong();
        this.createdate = parcel.readLong();
        this.responsePix = parcel.readInt();
        this.externRef = parcel.readInt();
        // Any non-zero long reads as true, so the 1 written for a favorite picture comes back as
        // true.
        this.favorite = (parcel.readLong() == 0?false:true);
        this.articlePix = parcel.readInt();
        this.technicianPix = parcel.readInt();
        this.eventPix = parcel.readInt();
        this.mvtPix = parcel.readInt();
        this.signPix = parcel.readLong();
        this.consignPix = parcel.readInt();
        this.isToSend = parcel.readInt();
        this.orientation = parcel.readInt();
        this.witdh = parcel.readInt();
        this.length = parcel.readInt();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTest() {
        return test;
    }

    public void setTest(long test) {
        this.test = test;
    }

    public long getCreatedate() {
        return createdate;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public _Article getArticle() {
        return article;
    }

    public void setArticle(_Article article) {
        this.article = article;
    }

    public long getResponseDate() {
        return responseDate;
    }

    public void setResponseDate(long responseDate) {
        this.responseDate = responseDate;
    }

    public String getTestname() {
        return testname;
    }

    public void setTestname(String testname) {
        this.testname = testname;
    }

    public String getItpname() {
        return itpname;
    }

    public void setItpname(String itpname) {
        this.itpname = itpname;
    }

    public int getArticlePix() {
        return articlePix;
    }

    public void setArticlePix(int articlePix) {
        this.articlePix = articlePix;
    }

    public int getTechnicianPix() {
        return technicianPix;
    }

    public void setTechnicianPix(int technicianPix) {
        this.technicianPix = technicianPix;
    }

    public int getResponsePix() {
        return responsePix;
    }

    public void setResponsePix(int responsePix) {
        this.responsePix = responsePix;
    }

    public int getEventPix() {
        return eventPix;
    }

    public void setEventPix(int eventPix) {
        this.eventPix = eventPix;
    }

    public int getMvtPix() {
        return mvtPix;
    }

    public void setMvtPix(int mvtPix) {
        this.mvtPix = mvtPix;
    }

    public long getSignPix() {
        return signPix;
    }

    public void setSignPix(long signPix) {
        this.signPix = signPix;
    }

    public int getConsignPix() {
        return consignPix;
    }

    public void setConsignPix(int consignPix) {
        this.consignPix = consignPix;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getWitdh() {
        return witdh;
    }

    public void setWitdh(int witdh) {
        this.witdh = witdh;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * article is printed through its own toString, or as "null" when unset. The witdh field
     * appears under the label width.
     */
    @Override
    public String toString() {
        return "_Picture{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", test=" + test +
                ", createdate=" + createdate +
                ", externRef=" + externRef +
                ", favorite=" + favorite +
                ", article=" + article +
                ", responseDate=" + responseDate +
                ", testname='" + testname + '\'' +
                ", itpname='" + itpname + '\'' +
                ", articlePix=" + articlePix +
                ", technicianPix=" + technicianPix +
                ", responsePix=" + responsePix +
                ", eventPix=" + eventPix +
                ", mvtPix=" + mvtPix +
                ", signPix=" + signPix +
                ", consignPix=" + consignPix +
                ", isToSend=" + isToSend +
                ", orientation=" + orientation +
                ", width=" + witdh +
                ", length=" + length +
                '}';
    }

    /**
     * The leading "" turns every value into text, and the values are joined with no separators.
     * The string goes to ChecksumGenerator.MD5gen, and its result is returned. id is appended
     * twice, and favorite contributes "true" or "false". orientation, witdh, length and article
     * are left out, so pictures differing only in those fields get the same key. Example: id 7,
     * name "a.jpg", path "p" gives a string starting "77a.jpgp".
     */
    public String getKeyMD5() {
        return ChecksumGenerator.MD5gen("" + this.getId() + this.getId() + this.getName() + this.getPath() + this.getTest() + this.getCreatedate() + this.getResponsePix() + this
                .getExternRef() + this.isFavorite() + this.getResponseDate() + this.getTestname() + this.getItpname() + this.getArticlePix() + this.getTechnicianPix() + this
                .getEventPix() + this.getMvtPix() + this.getSignPix() + this.getConsignPix() + this.getIsToSend());
    }
}
