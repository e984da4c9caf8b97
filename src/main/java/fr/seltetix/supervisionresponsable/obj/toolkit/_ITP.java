/*
 * Holds a record made of id, name, project number, start and end comments, sync and update
 * timestamps, external reference, version key, a nested _ITPType, progress and a test count, plus
 * a list of _Test objects. Tests are appended with add or replaced through setTests, counted by
 * inspector opinion in getNbOpinion, and reordered in place by sort. The whole object, including
 * the list and the nested type, travels through an Android Parcel.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

public class _ITP implements Parcelable {

    public static final String ITP_TABLE_NAME = "ITP";

    /**
     * Key differs from ITP_TABLE_NAME in case, so the two strings are not interchangeable.
     */
    public static final String Key = "itp";

    public static final String ITP_KEY_ID = "itp_id";
    public static final String ITP_KEY_NAME = "itp_name";
    public static final String ITP_KEY_PROJECT = "itp_project";
    public static final String ITP_KEY_COMMENT_START = "itp_commentStart";
    public static final String ITP_KEY_COMMENT_END = "itp_commentEnd";
    public static final String ITP_KEY_DATE_SYNC = "itp_dateSync";
    public static final String ITP_KEY_DATE_UPDATE = "itp_dateUpdate";
    public static final String ITP_KEY_EXTERNREF = "itp_externRef";
    public static final String ITP_KEY_VERSIONKEY = "itp_versionKey";
    public static final String ITP_KEY_TYPE = "itp_type";
    public static final String ITP_KEY_PROGRESS = "itp_progress";


    /**
     * Covers eleven columns; nbTest and the tests list have no column here.
     */
    public static final String[] ITP_COLUMNS = {ITP_KEY_ID, ITP_KEY_NAME, ITP_KEY_PROJECT, ITP_KEY_COMMENT_START, ITP_KEY_COMMENT_END, ITP_KEY_DATE_SYNC, ITP_KEY_DATE_UPDATE, ITP_KEY_EXTERNREF, ITP_KEY_VERSIONKEY, ITP_KEY_TYPE, ITP_KEY_PROGRESS};

    private int id;
    private String name;
    private long project;
    private String commentStart;
    private String commentEnd;
    private long dateSync;
    private long dateUpdate;
    private int externRef;
    private String versionKey;
    private _ITPType type;

    private int progress;
    private int nbTest;

    private ArrayList<_Test> tests;

    /**
     * id and nbTest stay 0 and versionKey stays null, because they are not assigned here. tests
     * starts empty and type gets a new _ITPType, so neither is null on a fresh instance.
     */
    public _ITP() {
        this.tests = new ArrayList<_Test>();
        this.name = "";
        this.project = 0;
        this.commentStart = "";
        this.commentEnd = "";
        this.dateSync = 0;
        this.dateUpdate = 0;
        this.externRef = 0;
        this.progress = 0;
        this.type = new _ITPType();


    }


    /**
     * Appends to whichever list tests currently references, including one passed to setTests. It
     * does not check for null or duplicates.
     */
    public void add(_Test test) {
        this.tests.add(test);
    }


    /**
     * Counts, in one linear scan, the tests whose getInspectorOpinion equals the given value. For
     * example, with opinions 1, 2, 1 and opinion 1 the result is 2; an empty list gives 0.
     */
    public int getNbOpinion(int opinion) {
        int nb = 0;
        for (_Test test : this.tests) {
            if (test.getInspectorOpinion() == opinion) {
                nb++;
            }
        }

        return nb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeLong(project);
        dest.writeString(commentStart);
        dest.writeString(commentEnd);
        dest.writeLong(dateSync);
        dest.writeLong(dateUpdate);
        // writeList writes each test through Parcel.writeValue, so every _Test element must be of
        // a type writeValue can write.
        dest.writeList(tests);
        dest.writeParcelable(type, flags);
        dest.writeInt(progress);
        dest.writeInt(externRef);
        dest.writeString(versionKey);
        dest.writeInt(nbTest);
    }

    /**
     * There is no null check on source here. This class's loader, passed to readArrayList and
     * readParcelable, resolves the nested _Test and _ITPType classes.
     */
    public _ITP(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.project = source.readLong();
        this.commentStart = source.readString();
        this.commentEnd = source.readString();
        this.dateSync = source.readLong();
        this.dateUpdate = source.readLong();
        this.tests = source.readArrayList(this.getClass().getClassLoader());
        this.type = source.readParcelable(this.getClass().getClassLoader());
        this.progress = source.readInt();
        this.externRef = source.readInt();
        this.versionKey = source.readString();
        this.nbTest = source.readInt();
    }

    public static final Parcelable.Creator<_ITP> CREATOR = new Parcelable.Creator<_ITP>() {
        public _ITP createFromParcel(Parcel source) {
            return new _ITP(source);
        }

        public _ITP[] newArray(int size) {
            return new _ITP[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getProject() {
        return project;
    }

    public void setProject(long project) {
        this.project = project;
    }

    public String getCommentStart() {
        return commentStart;
    }

    public void setCommentStart(String commentStart) {
        this.commentStart = commentStart;
    }

    public String getCommentEnd() {
        return commentEnd;
    }

    public void setCommentEnd(String commentEnd) {
        this.commentEnd = commentEnd;
    }

    public long getDateSync() {
        return dateSync;
    }

    public void setDateSync(long dateSync) {
        this.dateSync = dateSync;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public long getDateUpdate() {
        return dateUpdate;
    }

    public void setDateUpdate(long dateUpdate) {
        this.dateUpdate = dateUpdate;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public _ITPType getType() {
        return type;
    }

    public void setType(_ITPType type) {
        this.type = type;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * nbTest is kept apart from tests; nothing in this class sets it from the list size.
     */
    public int getNbTest() {
        return nbTest;
    }

    public void setNbTest(int nbTest) {
        this.nbTest = nbTest;
    }

    /**
     * Returns the list itself rather than a copy, so changes made through it change this object's
     * tests.
     */
    public ArrayList<_Test> getTests() {
        return tests;
    }

    public void setTests(ArrayList<_Test> tests) {
        this.tests = tests;
    }

    @Override
    public String toString() {
        return "_ITP{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", project=" + project +
                ", commentStart='" + commentStart + '\'' +
                ", commentEnd='" + commentEnd + '\'' +
                ", dateSync=" + dateSync +
                ", dateUpdate=" + dateUpdate +
                ", externRef=" + externRef +
                ", versionKey='" + versionKey + '\'' +
                ", type=" + type +
                ", progress=" + progress +
                ", nbTest=" + nbTest +
                ", tests=" + tests +
                '}';
    }

    /**
     * Sorts tests in place by _Test's natural ordering. Collections.sort is stable, so equal tests
     * keep their relative order, and a null element makes it throw.
     */
    public void sort() {
        Collections.sort(this.tests);

    }
}
