/*
 * Describes one question of a test plan: its limits, nomenclature, inspector opinion, version key
 * and sync dates, plus its linked unit, frequency, validation criterion, suggestions, responses
 * and pictures. The scalar fields travel as a Parcelable in one fixed order; the linked objects
 * and lists do not. Natural ordering compares names, and add appends suggestions even on an
 * instance rebuilt from a parcel. The other fields are plain state reached through getters and
 * setters.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Test (question) d'un plan de tests : bornes, unité, fréquence, critère de validation,
 * suggestions, réponses et photos. Lu par SoapParser.parseTest, stocké dans la table test. Les
 * tests d'un _ITP se trient par nom.
 */
public class _Test implements Parcelable, Comparable<_Test> {

    /**
     * Table name exposed as a constant for code that stores tests.
     */
    public static final String TEST_TABLE_NAME = "test";

    private int id;
    private int externRef;
    private String name;
    /**
     * Parcelled as one byte, 1 for true and 0 for false, because the write/read pair below uses
     * writeByte/readByte.
     */
    private boolean priv;
    private int maxpictures;
    /**
     * Numeric bounds kept as given. Nothing here checks that rangemin is not above rangemax.
     */
    private double rangemin;
    private double rangemax;
    private int state;
    private String description;
    private String query;
    private String keyword;
    /**
     * Int id linking the test to its _ITP, parcelled between keyword and nomenclatureTest.
     */
    private int itpId;
    private String nomenclatureTest;
    private String nomenclatureE314;
    private String acceptanceCriteria;
    private String standard;
    private boolean batchNecessary;
    private int inspectorOpinion;
    private long inspectorOpinionDate;
    private String versionKey;
    private String comment;
    private long syncDate;
    private long updateDate;
    private _Unit unit;
    private _Frequency frequency;
    private _ValidationCriteria validationCriteria;
    private List<_Suggestion> suggestions;
    /**
     * Declared as ArrayList, and getResponses hands out this live list, so callers that add to it
     * change this test directly.
     */
    private ArrayList<_Response> responses;
    private List<_Picture> pictures;

    /**
     * Gives every string an empty value and every linked object and list a fresh instance, so a
     * new test holds no nulls. The Parcel constructor behaves differently.
     */
    public _Test() {
        this.id = 0;
        this.externRef = 0;
        this.name = "";
        this.priv = false;
        this.maxpictures = 0;
        this.rangemin = 0;
        this.rangemax = 0;
        this.state = 0;
        this.description = "";
        this.query = "";
        this.keyword = "";
        this.itpId = 0;
        this.nomenclatureTest = "";
        this.nomenclatureE314 = "";
        this.acceptanceCriteria = "";
        this.standard = "";
        this.batchNecessary = false;
        this.inspectorOpinion = 0;
        this.inspectorOpinionDate = 0;
        this.versionKey = "";
        this.comment = "";
        this.syncDate = 0;
        this.updateDate = 0;
        this.unit = new _Unit();
        this.frequency = new _Frequency();
        this.validationCriteria = new _ValidationCriteria();
        this.suggestions = new ArrayList<_Suggestion>();
        this.responses = new ArrayList<_Response>();
        this.pictures = new ArrayList<_Picture>();
    }

    /**
     * Même ordre que writeToParcel. Unité, fréquence, critère, suggestions, réponses et photos ne
     * sont pas dans le parcel : ils restent null sur l'objet relu.
     */
    public _Test(Parcel in) {
        // With a null parcel every field keeps Java's default of 0, false or null, strings
        // included.
        if (in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            this.name = in.readString();
            // Any non-zero byte reads as true, which matches the 1/0 that writeToParcel writes.
            this.priv = in.readByte() != 0;
            this.maxpictures = in.readInt();
            this.rangemin = in.readDouble();
            this.rangemax = in.readDouble();
            this.state = in.readInt();
            this.description = in.readString();
            this.query = in.readString();
            this.keyword = in.readString();
            this.itpId = in.readInt();
            this.nomenclatureTest = in.readString();
            this.nomenclatureE314 = in.readString();
            this.acceptanceCriteria = in.readString();
            this.standard = in.readString();
            this.batchNecessary = in.readByte() != 0;
            this.inspectorOpinion = in.readInt();
            this.inspectorOpinionDate = in.readLong();
            this.versionKey = in.readString();
            this.comment = in.readString();
            this.syncDate = in.readLong();
            // syncDate and updateDate come last in the parcel, so a new field must go after them
            // on both sides.
            this.updateDate = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the parcel layout and must match the Parcel constructor
        // line for line. Inserting a field on one side only misaligns every later read.
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeString(name);
        dest.writeByte((byte) (priv ? 1 : 0));
        dest.writeInt(maxpictures);
        dest.writeDouble(rangemin);
        dest.writeDouble(rangemax);
        dest.writeInt(state);
        dest.writeString(description);
        dest.writeString(query);
        dest.writeString(keyword);
        dest.writeInt(itpId);
        dest.writeString(nomenclatureTest);
        dest.writeString(nomenclatureE314);
        dest.writeString(acceptanceCriteria);
        dest.writeString(standard);
        dest.writeByte((byte) (batchNecessary ? 1 : 0));
        dest.writeInt(inspectorOpinion);
        dest.writeLong(inspectorOpinionDate);
        dest.writeString(versionKey);
        dest.writeString(comment);
        dest.writeLong(syncDate);
        dest.writeLong(updateDate);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Android finds this field by its exact name when a _Test is read back with readParcelable or
     * a typed list read.
     */
    public static final Parcelable.Creator<_Test> CREATOR = new Parcelable.Creator<_Test>() {
        public _Test createFromParcel(Parcel in) {
            return new _Test(in);
        }

        public _Test[] newArray(int size) {
            return new _Test[size];
        }
    };

    /**
     * Ordre naturel : par nom (un nom null passe en premier).
     */
    @Override
    public int compareTo(_Test other) {
        // Null names become "" before comparing. String.compareTo is case-sensitive and compares
        // UTF-16 units, so "Zeta" sorts before "alpha" because 'Z' (90) is below 'a' (97).
        String n1 = this.name == null ? "" : this.name;
        String n2 = other.name == null ? "" : other.name;
        // Equal names return 0 while equals stays identity-based, so a TreeSet of tests keeps only
        // one test per name.
        return n1.compareTo(n2);
    }

    /**
     * Ajoute une suggestion de réponse à la fin de la liste.
     */
    public void add(_Suggestion suggestion) {
        // Needed because the Parcel constructor leaves suggestions null. The first add after
        // unparcelling creates the list.
        if (this.suggestions == null) this.suggestions = new ArrayList<_Suggestion>();
        this.suggestions.add(suggestion);
    }

    /**
     * compareTo does not use the id; only the name orders tests.
     */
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

    public void setPriv(boolean priv) {
        this.priv = priv;
    }

    public void setMaxpictures(int maxpictures) {
        this.maxpictures = maxpictures;
    }

    public void setRangemin(double rangemin) {
        this.rangemin = rangemin;
    }

    public void setRangemax(double rangemax) {
        this.rangemax = rangemax;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Statut envoyé au serveur (InspState) : c'est l'état du test (tes_state).
     */
    public int getStatus() {
        return state;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItpId(int itpId) {
        this.itpId = itpId;
    }

    public void setNomenclatureTest(String nomenclatureTest) {
        this.nomenclatureTest = nomenclatureTest;
    }

    public void setNomenclatureE314(String nomenclatureE314) {
        this.nomenclatureE314 = nomenclatureE314;
    }

    public void setAcceptanceCriteria(String acceptanceCriteria) {
        this.acceptanceCriteria = acceptanceCriteria;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setBatchNecessary(boolean batchNecessary) {
        this.batchNecessary = batchNecessary;
    }

    public int getInspectorOpinion() {
        return inspectorOpinion;
    }

    public void setInspectorOpinion(int inspectorOpinion) {
        this.inspectorOpinion = inspectorOpinion;
    }

    public void setInspectorOpinionDate(long inspectorOpinionDate) {
        this.inspectorOpinionDate = inspectorOpinionDate;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(long syncDate) {
        this.syncDate = syncDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * The three linked-object setters accept null and do not copy their argument.
     */
    public void setUnit(_Unit unit) {
        this.unit = unit;
    }

    public void setFrequency(_Frequency frequency) {
        this.frequency = frequency;
    }

    public void setValidationCriteria(_ValidationCriteria validationCriteria) {
        this.validationCriteria = validationCriteria;
    }

    /**
     * Returns the live list, so callers must handle null when the test came from a parcel.
     */
    public ArrayList<_Response> getResponses() {
        return responses;
    }

    /**
     * Also returns the live list, with the same null case after unparcelling.
     */
    public List<_Picture> getPictures() {
        return pictures;
    }

    @Override
    public String toString() {
        // Prints identity and status fields only; lists and linked objects are left out.
        return "_Test{id=" + id + ", externRef=" + externRef + ", name='" + name + "', state=" + state
                + ", inspectorOpinion=" + inspectorOpinion + ", versionKey='" + versionKey + "'}";
    }
}
