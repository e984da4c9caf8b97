/*
 * Holds one event record as a plain bean and makes it a Parcelable, so it can be flattened into an
 * Android Parcel and rebuilt from one. Static string constants give the keys for the event and its
 * three link groups (address, piece, test plan), and EVENT_COLUMNS gathers them into one array.
 * writeToParcel and the Parcel constructor must walk the fields in the same fixed order, because a
 * Parcel carries values by position, not by name. The address, piece and test-plan id lists are
 * created lazily by their add/count/removeAll helpers, so callers can use them without checking
 * for null first.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The no-arg constructor starts every String at "" and every object field as a new instance. The
 * Parcel constructor leaves any field it does not read at Java's default of 0, false or null.
 */
public class _Event implements Parcelable{
    public final static String Key = "event";

    public final static String EVENT_TABLE_NAME = "event";
    public final static String EVENT_KEY_ID = "event_id";
    public final static String EVENT_KEY_EXTERNREF = "event_externRef";
    public final static String EVENT_KEY_REFGLPI = "event_ref_glpi";
    public final static String EVENT_KEY_MISSION_ID = "event_mission_id";
    public final static String EVENT_KEY_MISSION_EXTERNREF = "event_mission_externref";
    public final static String EVENT_KEY_DESCRIPTION = "event_description";
    public final static String EVENT_KEY_TITLE = "event_title";
    public final static String EVENT_KEY_ARTICLE = "event_article";
    public final static String EVENT_KEY_START = "event_start";
    public final static String EVENT_KEY_END = "event_end";
    public final static String EVENT_KEY_TYPE = "event_type";
    public final static String EVENT_KEY_VERSIONKEY = "event_versionkey";
    public final static String EVENT_KEY_ETAT = "event_etat";
    public final static String EVENT_KEY_STATE = "event_state";
    public final static String EVENT_KEY_ETAT_NAME = "event_etat_name";
    public final static String EVENT_KEY_PHONEID = "event_phoneid";
    public final static String EVENT_KEY_USER = "event_user";
    public final static String EVENT_KEY_PERSON = "event_person";
    public final static String EVENT_KEY_ISTOSEND = "event_istosend";
    public final static String EVENT_KEY_PIECE = "event_piece";
    public final static String EVENT_KEY_DURATION = "event_duration";
    public final static String EVENT_KEY_TIERS = "event_tiers";
    public final static String EVENT_KEY_ADDRESS = "event_address";
    public final static String EVENT_KEY_DUREE_TACHE = "event_duree_tache";
    public final static String EVENT_KEY_DUREE_FACT = "event_duree_fact";
    public final static String EVENT_KEY_VALIDATION = "event_validation";
    public final static String EVENT_KEY_IS_BROADCASTED = "event_isbroadcasted";

    public final static String EVENT_KEY_ISVALID = "event_isvalid";
    public final static String EVENT_KEY_MT_NDF = "event_mt_ndf";
    public final static String EVENT_KEY_LATITUDE = "event_latitude";
    public final static String EVENT_KEY_LONGITUDE = "event_longitude";

    public final static String EVENT_KEY_RESPONSETOPOST = "event_responsetopost";

    public final static String EVENT_KEY_IDTECH = "event_idtech";
    public final static String EVENT_KEY_ISREAD = "event_isread";

    public final static String EVENT_KEY_PRESTATION_ID = "event_prestationId";
    public final static String EVENT_KEY_TOUR_ID = "event_prestationId";


    //Table evnmt_addr
    public final static String EVNMT_ADDR_TABLE_NAME = "evnmt_addr";
    public final static String EVNMT_ADDR_KEY_IDADDRESS = "evnmt_addr_idaddr";
    public final static String EVNMT_ADDR_KEY_IDEVENT = "evnmt_addr_idevnmt";

    //Table evnmt_piece
    public final static String EVNMT_PIECE_TABLE_NAME = "evnmt_piece";
    public final static String EVNMT_PIECE_KEY_IDPIECE = "evnmt_piece_idpiece";
    public final static String EVNMT_PIECE_KEY_IDEVENT = "evnmt_piece_idevnmt";

    //Table evnmt_itp
    public final static String EVNMT_ITP_TABLE_NAME = "evnmt_itp";
    public final static String EVNMT_ITP_ID = "evnmt_itp_id";
    public final static String EVNMT_ITP_IDEVENT = "evnmt_itp_id_event";
    public final static String EVNMT_ITP_IDITP = "evenmt_itp_id_itp";
    public final static String EVNMT_ITP_PROGRESS = "evnmt_itp_progress";


    /**
     * Mixes the event's own keys with the keys of the evnmt_addr, evnmt_piece and evnmt_itp
     * groups, so a query using this array covers the joined link data in one pass.
     */
    public static final String[] EVENT_COLUMNS = new String[]{
            EVENT_KEY_ID,EVENT_KEY_EXTERNREF,EVENT_KEY_REFGLPI,EVENT_KEY_MISSION_ID,EVENT_KEY_MISSION_EXTERNREF,EVENT_KEY_DESCRIPTION,EVENT_KEY_TITLE,
            EVENT_KEY_ARTICLE,EVENT_KEY_START,EVENT_KEY_END,EVENT_KEY_TYPE,EVENT_KEY_VERSIONKEY, EVENT_KEY_ETAT, EVENT_KEY_STATE, EVENT_KEY_ETAT_NAME,
            EVENT_KEY_PHONEID,EVENT_KEY_USER,EVENT_KEY_PERSON,EVENT_KEY_ISTOSEND,EVENT_KEY_PIECE,EVENT_KEY_DURATION,EVENT_KEY_TIERS,EVENT_KEY_ADDRESS,EVENT_KEY_DUREE_TACHE,EVENT_KEY_DUREE_FACT,
            EVENT_KEY_VALIDATION,EVENT_KEY_IDTECH,EVENT_KEY_ISREAD,EVENT_KEY_PRESTATION_ID, EVENT_KEY_PRESTATION_ID,EVNMT_ADDR_KEY_IDADDRESS,EVNMT_ADDR_KEY_IDEVENT,EVNMT_PIECE_KEY_IDPIECE,EVNMT_PIECE_KEY_IDEVENT
            ,EVENT_KEY_ISVALID,EVENT_KEY_MT_NDF,EVENT_KEY_LATITUDE,EVENT_KEY_LONGITUDE,EVENT_KEY_RESPONSETOPOST,EVENT_KEY_IS_BROADCASTED,EVNMT_ITP_ID, EVNMT_ITP_IDEVENT, EVNMT_ITP_IDITP, EVNMT_ITP_PROGRESS};




    private int id;
    private int externRef;
    private int refGLPI;
    private int missionId;
    private int missionExternRef;
    private String description;
    private String title;
    private String article;
    /**
     * Epoch milliseconds, as getStartOfDay feeds it straight to Calendar.setTimeInMillis.
     */
    private long start;
    private long end;
    private int type;
    private String versionKey;

    private int etat;
    private int state;
    private String etatName;

    private String phoneId;
    private int user;
    private _Technician person;
    private int isToSend;
    private String duration;
    private String tiers;
    /**
     * The single main address object, kept apart from the list of address ids held in addresses.
     */
    private _Address address;
    /**
     * Address ids only, not address objects; it may hold duplicates because addAddress never
     * checks for them.
     */
    private ArrayList<Integer> addresses;
    private List<_Piece> pieces;
    private long dureeTache;
    private long dureeFact;
    private _ValidationEvent validation;
    private int isValid;
    private double mtNDF;

    /**
     * Stays null until getPicture or setPicture first runs, and setId pushes the event id into
     * each picture held here.
     */
    private ArrayList<_Picture> pictures;

    /**
     * Test-plan ids matched by hasItp by value, since the int argument is boxed to an Integer for
     * contains.
     */
    private ArrayList<Integer> testsPlanId;
    private int progressEventItp;

    private double latitude;
    private double longitude;

    private boolean responseToPost;
    private boolean isBroadcasted;

    private int techId;

    private boolean isRead;

    private int prestationId;
    private int tourId;

    /**
     * Appends without a duplicate check, so adding the same plan id twice makes countItp report 2.
     * Each call also prints the new count to standard output.
     */
    public void addTestsPlanId(int planId){
        if(testsPlanId == null)
            testsPlanId = new ArrayList<Integer>();
        testsPlanId.add(planId);
        System.out.println("public void addTestdplanId " + planId + " result=" + this.countItp());
    }

    /**
     * Creates an empty list when the field is null, so the result is never taken from a null list
     * and is 0 for a fresh or parcel-built event.
     */
    public int countItp(){

        if(testsPlanId == null)
            testsPlanId = new ArrayList<Integer>();

        for(int i = 0; i < testsPlanId.size(); i++){

        }
        return this.testsPlanId.size();
    }

    /**
     * Always leaves testsPlanId as a non-null, empty list, whether it started as null, empty or
     * filled.
     */
    public void removeAllItp(){
        if(testsPlanId == null)
            testsPlanId = new ArrayList<Integer>();
        else if(!testsPlanId.isEmpty())
            testsPlanId.clear();
    }

    /**
     * Same lazy pattern as addTestsPlanId: creates the list on first use, appends the id as given
     * and logs the running count.
     */
    public void addAddress(int address){
        if(addresses == null)
            addresses = new ArrayList<Integer>();
        addresses.add(address);
        System.out.println("public void addAddress " + address + " result=" + this.countAddresses());
    }

    /**
     * Replaces a null list with an empty one before counting, so callers get 0 rather than an
     * exception.
     */
    public int countAddresses(){

        if(addresses == null)
            addresses = new ArrayList<Integer>();

        for(int i = 0; i < addresses.size(); i++){

        }
        return this.addresses.size();
    }

    /**
     * Afterwards addresses is a non-null empty list, which is the state the no-arg constructor
     * also produces.
     */
    public void removeAllAddresses(){
        if(addresses == null)
            addresses = new ArrayList<Integer>();
        else if(!addresses.isEmpty())
            addresses.clear();
    }

    /**
     * Unlike countAddresses, this does not create the list; a null list simply answers false. The
     * int is boxed, so matching is by value.
     */
    public boolean hasAddress(int address){
        if(addresses == null)
            return false;
        else return addresses.contains(address);
    }

    /**
     * Duplicates are kept. The log line prints the piece through its toString.
     */
    public void addPieces(_Piece piece){
        if(pieces == null)
            pieces = new ArrayList<_Piece>();
        pieces.add(piece);
        System.out.println("public void addPiece " + piece + " result=" + this.countPieces());
    }


    /**
     * Lazily replaces null with an empty ArrayList, then returns the size.
     */
    public int countPieces(){

        if(pieces == null)
            pieces = new ArrayList<_Piece>();

        for(int i = 0; i < pieces.size(); i++){

        }
        return this.pieces.size();
    }

    /**
     * Leaves pieces non-null and empty in every case.
     */
    public void removeAllPieces(){
        if(pieces == null)
            pieces = new ArrayList<_Piece>();
        else if(!pieces.isEmpty())
            pieces.clear();
    }

    /**
     * Matching depends on _Piece's equals; a null list answers false without being created.
     */
    public boolean hasPiece(_Piece piece){
        if(pieces == null)
            return false;
        else return pieces.contains(piece);
    }

    /**
     * Returns false when no plan list exists yet, and otherwise checks the boxed id by value.
     */
    public boolean hasItp(int itp){
        if(testsPlanId == null)
            return false;
        else return testsPlanId.contains(itp);
    }

    /**
     * The Parcel constructor reads in exactly this order, so any field added, removed or moved
     * must change both methods the same way. versionKey, pictures and progressEventItp are not
     * part of this stream, so an event rebuilt from it holds null or 0 for them.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeInt(this.externRef);
        out.writeInt(this.refGLPI);
        out.writeInt(this.missionId);
        out.writeInt(this.missionExternRef);
        out.writeString(this.description);
        out.writeString(this.title);
        out.writeString(this.article);
        out.writeLong(this.start);
        out.writeLong(this.end);
        out.writeInt(this.type);
        out.writeInt(this.etat);
        out.writeInt(this.state);
        out.writeString(this.etatName);
        out.writeString(this.phoneId);
        out.writeInt(this.user);
        out.writeParcelable(this.person, flags);
        out.writeInt(this.isToSend);
        out.writeString(this.duration);
        out.writeString(this.tiers);
        out.writeParcelable(this.address, flags);
        // writeList stores each element with its type, so addresses and pieces travel as typed
        // lists. A null list is written as a null marker.
        out.writeList(this.addresses);
        out.writeList(this.pieces);
        out.writeLong(this.dureeTache);
        out.writeLong(this.dureeFact);
        out.writeParcelable(this.validation, flags);
        out.writeInt(this.isValid);
        out.writeDouble(this.mtNDF);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
        // Booleans are written as a long 1 or 0 and read back as "!= 0", so both sides must use
        // writeLong/readLong for these three flags.
        out.writeLong(this.responseToPost?1:0);
        out.writeLong(this.isBroadcasted?1:0);
        out.writeList(this.testsPlanId);
        out.writeInt(this.techId);
        out.writeLong(this.isRead?1:0);
        out.writeInt(this.prestationId);
        out.writeInt(this.tourId);


    }

    /**
     * Lets the Android framework rebuild _Event objects and arrays from a Parcel, for example when
     * one is passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<_Event> CREATOR
            = new Parcelable.Creator<_Event>() {
        public _Event createFromParcel(Parcel in) {
            return new _Event(in);
        }

        public _Event[] newArray(int size) {
            return new _Event[size];
        }
    };

    /**
     * Each read must match the type and position of the matching write in writeToParcel. One
     * misplaced read shifts every value after it.
     */
    public _Event(Parcel in) {
        // With a null Parcel nothing is read, so strings and objects stay null and numbers stay 0.
        // This differs from the no-arg constructor, which fills in empty strings and new objects.
        if (in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            this.refGLPI = in.readInt();
            this.missionId = in.readInt();
            this.missionExternRef = in.readInt();
            this.description = in.readString();
            this.title = in.readString();
            this.article = in.readString();
            this.start = in.readLong();
            this.end = in.readLong();
            this.type = in.readInt();
            this.etat = in.readInt();
            this.state = in.readInt();
            this.etatName = in.readString();
            this.phoneId = in.readString();
            this.user = in.readInt();
            // The class's own class loader is passed so that nested Parcelable types such as
            // _Technician can be resolved. If a null was written, null comes back.
            this.person= in.readParcelable(getClass().getClassLoader());
            this.isToSend = in.readInt();
            this.duration = in.readString();
            this.tiers = in.readString();
            this.address = in.readParcelable(getClass().getClassLoader());
            // readArrayList gives back null when writeToParcel wrote a null list. The lazy helpers
            // recover from that on their next call.
            this.addresses = in.readArrayList(getClass().getClassLoader());
            this.pieces = in.readArrayList(getClass().getClassLoader());
            this.dureeTache = in.readLong();
            this.dureeFact = in.readLong();
            this.validation = in.readParcelable(getClass().getClassLoader());
            this.isValid = in.readInt();
            this.mtNDF = in.readDouble();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            // Any non-zero long counts as true, matching the 1/0 that writeToParcel writes.
            this.responseToPost = in.readLong() != 0;
            this.isBroadcasted = in.readLong() != 0;
            this.testsPlanId = in.readArrayList(getClass().getClassLoader());
            this.techId = in.readInt();
            this.isRead = in.readLong() != 0;
            this.prestationId = in.readInt();
            this.tourId = in.readInt();
        }
    }

    /**
     * Gives a ready-to-use event with non-null strings, person, address and lists, so callers can
     * fill it in through setters. validation and versionKey are the object fields left null.
     */
    public _Event() {
        super();
        this.description ="";
        this.title ="";
        this.article ="";
        this.start = 0;
        this.end = 0;
        this.type = 0;

        this.etat = 0;
        this.state = 0;
        this.etatName ="";

        this.phoneId ="";
        this.user = 0;
        this.person = new _Technician();
        this.duration = "";
        this.tiers = "";
        this.address = new _Address();
        this.addresses = new ArrayList<>();
        this.pieces = new ArrayList<>();


        this.dureeTache = 0;
        this.dureeFact = 0;

        this.validation = null;
        this.isValid = 0;

        this.mtNDF = 0;

        this.refGLPI = 0;

        this.testsPlanId = new ArrayList<Integer>();

        this.progressEventItp = 0;

        this.missionId = 0;
        this.missionExternRef = 0;
        this.latitude = 0;
        this.longitude = 0;
        this.responseToPost = false;
        this.isBroadcasted = false;
        this.techId = 0;
        this.isRead = false;
        this.prestationId = 0;
        this.tourId  = 0;
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }
    public String getArticle() {
        return this.article;
    }
    public void setArticle(String article) {
        this.article = article;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public long getEnd() {
        return this.end;
    }
    public void setEnd(long end) {
        this.end = end;
    }
    public int getId() {
        return this.id;
    }
    public void setId(int id) {
        // Besides storing the id, copies it onto every non-null picture already attached. An event
        // that gets its id after its pictures were added therefore still updates them.
        this.id = id;
        if(pictures !=null){
            for(int i = 0; i < pictures.size(); i++){
                if(pictures.get(i)!=null)
                    pictures.get(i).setEventPix(this.id);
            }
        }

    }
    public long getStart() {
        return this.start;
    }
    public void setStart(long start) {
        this.start = start;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getVersionKey() {
        return this.versionKey;
    }
    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }
    public int getEtat() {
        return this.etat;
    }
    public void setEtat(int etat) {
        this.etat = etat;
    }
    public String getPhoneId() {
        return this.phoneId;
    }
    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Takes start as epoch milliseconds and clears hour, minute, second and millisecond in the
     * device's default time zone. For example, a start at 14:30:15.250 local time gives
     * 00:00:00.000 of that same local day.
     */
    public long getStartOfDay(){
        Calendar todayStartCalendar = Calendar.getInstance();
        todayStartCalendar.setTimeInMillis(this.start);
        // HOUR_OF_DAY is the 24-hour field, so a start in the afternoon is also reset to midnight
        // rather than to noon.
        todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayStartCalendar.set(Calendar.MINUTE, 0);
        todayStartCalendar.set(Calendar.SECOND, 0);
        todayStartCalendar.set(Calendar.MILLISECOND, 0);
        return todayStartCalendar.getTimeInMillis();
    }

    public int getUser() {
        return this.user;
    }
    public void setUser(int user) {
        this.user = user;
    }
    public _Technician getPerson() { return person; }
    public void setPerson(_Technician person) {
        this.person = person;
    }
    public int getExternRef() {
        return externRef;
    }
    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
    public int getMissionId() {
        return missionId;
    }
    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }
    public int getMissionExternRef() {
        return missionExternRef;
    }
    public void setMissionExternRef(int missionExternRef) {
        this.missionExternRef = missionExternRef;
    }
    public int getIsToSend() {
        return isToSend;
    }
    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }
    public String getEtatName() {
        return etatName;
    }
    public void setEtatName(String etatName) {
        this.etatName = etatName;
    }
    public String getDuration() {
        return duration;
    }
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public String getTiers() {
        return tiers;
    }
    public void setTiers(String tiers) {
        this.tiers = tiers;
    }
    public _Address getAddress() {
        return address;
    }
    public void setAddress(_Address address) {
        this.address = address;
    }
    public ArrayList<Integer> getAddresses() {
        return addresses;
    }
    public void setAddresses(ArrayList<Integer> addresses) {
        this.addresses = addresses;
    }
    public List<_Piece> getPieces() {
        return pieces;
    }
    public void setPieces(List<_Piece> pieces) {
        this.pieces = pieces;
    }
    public int getState() {
        return state;
    }
    public void setState(int state) {
        this.state = state;
    }
    public long getDureeTache() {
        return dureeTache;
    }
    public void setDureeTache(long dureeTache) {
        this.dureeTache = dureeTache;
    }
    public long getDureeFact() {
        return dureeFact;
    }
    public void setDureeFact(long dureeFact) {
        this.dureeFact = dureeFact;
    }
    public _ValidationEvent getValidation() {
        return validation;
    }
    public void setValidation(_ValidationEvent validation) {
        this.validation = validation;
    }
    public int getIsValid() {
        return isValid;
    }
    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public ArrayList<_Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<_Picture> pictures) {
        this.pictures = pictures;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTechId() {
        return techId;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    /**
     * Creates the picture list if it is missing, then returns the first picture, or null when
     * there are none.
     */
    public _Picture getPicture() {
        if(this.pictures == null)
            this.pictures = new ArrayList<_Picture>();
        return this.pictures.isEmpty()?null:this.pictures.get(0);
    }

    /**
     * Appends rather than replaces, so calling it several times builds up the list, and getPicture
     * keeps returning the first picture added.
     */
    public void setPicture(_Picture picture) {
        if(this.pictures == null)
            this.pictures = new ArrayList<_Picture>();
       this.pictures.add(picture);
    }

    public int getProgressEventItp() {
        return progressEventItp;
    }

    public void setProgressEventItp(int progressEventItp) {
        this.progressEventItp = progressEventItp;
    }

    public ArrayList<Integer> getTestsPlanId() {
        return testsPlanId;
    }

    public void setTestsPlanId(ArrayList<Integer> testsPlanId) {
        this.testsPlanId = testsPlanId;
    }

    public boolean isResponseToPost() {
        return responseToPost;
    }

    public void setResponseToPost(boolean responseToPost) {
        this.responseToPost = responseToPost;
    }

    public boolean isBroadcasted() {
        return isBroadcasted;
    }

    public void setBroadcasted(boolean broadcasted) {
        isBroadcasted = broadcasted;
    }

    public double getMtNDF() {
        return mtNDF;
    }

    public void setMtNDF(double mtNDF) {
        this.mtNDF = mtNDF;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getPrestationId() {
        return prestationId;
    }

    public void setPrestationId(int prestationId) {
        this.prestationId = prestationId;
    }

    public int getTourId() {
        return tourId;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

    public int getRefGLPI() {
        return refGLPI;
    }

    public void setRefGLPI(int refGLPI) {
        this.refGLPI = refGLPI;
    }

    /**
     * Lists almost every field, including pictures and progressEventItp, which writeToParcel
     * leaves out. Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "_Event{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", article='" + article + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", type=" + type +
                ", versionKey='" + versionKey + '\'' +
                ", etat=" + etat +
                ", state=" + state +
                ", etatName='" + etatName + '\'' +
                ", phoneId='" + phoneId + '\'' +
                ", user=" + user +
                ", person=" + person +
                ", missionId=" + missionId +
                ", missionExternRef=" + missionExternRef +
                ", isToSend=" + isToSend +
                ", duration='" + duration + '\'' +
                ", tiers='" + tiers + '\'' +
                ", address=" + address +
                ", addresses=" + addresses +
                ", pieces=" + pieces +
                ", dureeTache=" + dureeTache +
                ", dureeFact=" + dureeFact +
                ", validation=" + validation +
                ", isValid=" + isValid +
                ", mtNDF=" + mtNDF +
                ", pictures=" + pictures +
                ", refGLPI=" + refGLPI +
                ", progressEventItp=" + progressEventItp +
                ", testsPlanId=" + testsPlanId +
                ", responseToPost=" + responseToPost +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", isBroadcasted=" + isBroadcasted +
                ", techId=" + techId +
                ", isRead=" + isRead +
                ", prestationId=" + prestationId +
                ", tourId=" + tourId +
                '}';
    }
}
