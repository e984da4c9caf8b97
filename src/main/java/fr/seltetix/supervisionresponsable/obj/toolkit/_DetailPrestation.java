/*
 * Models one post of a tour with its cron-style schedule, resource count and duration, and moves
 * it three ways: between Android components as a Parcelable, to the server as a SoapObject built
 * by getTkObject, and through plain getters and setters for the local table. The Parcel
 * constructor and writeToParcel share one fixed field order, so the two must change together.
 * getTotalDuration derives the workload of one day from nbResource and duration. Only part of the
 * fields go to the server; the local id, the tour ids and name, the schedule bounds, state,
 * techIds and isToSend do not.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

/**
 * Détail de prestation (poste d'une tournée) : planification au format cron (heure, minute, jours
 * de la semaine et du mois, semaines, mois, années), durée et nombre de ressources. Lu par
 * SoapParser.parseDetailPrestation, stocké dans la table detail_prestation et envoyé par
 * getTkObject. id est l'id local, externRef l'id du serveur.
 */
public class _DetailPrestation implements Parcelable {

    public static final String DETAIL_PRESTATION_TABLE_NAME = "detail_prestation";

    private int id;
    private int externRef;
    private String description;
    private int typeEvent;
    private int nbResource;
    private String codeTour;
    private String tourName;
    /**
     * tourId, tourExternRef and tourName travel in the Parcel but not in getTkObject, which
     * identifies the tour only by codeTour.
     */
    private int tourId;
    private int tourExternRef;
    private long duration;
    private int user;
    /**
     * The seven schedule fields hold cron rule text as strings. They are passed on without parsing
     * or validation, and an empty string is the unset value the constructor gives them.
     */
    private String dayOfMonth;
    private String month;
    private String dayOfWeek;
    private String minute;
    private String hour;
    private String weekOfYear;
    private String year;
    /**
     * versionKey is sent back to the server unchanged by getTkObject.
     */
    private String versionKey;
    /**
     * scheduleStart and scheduleEnd are long values set from outside. They go into the Parcel but
     * not into the SOAP object.
     */
    private long scheduleStart;
    private long scheduleEnd;
    private int state;
    private String techIds;
    /**
     * isToSend is stored as an int, not a boolean, and travels only in the Parcel.
     */
    private int isToSend;

    /**
     * Chaînes vides et nombres à 0. Une règle cron vide vaut "*" pour _PrestationFactory.
     */
    public _DetailPrestation() {
        this.id = 0;
        this.externRef = 0;
        // Strings start empty rather than null, so toString and getTkObject emit "" rather than
        // null for a field that was never set.
        this.description = "";
        this.typeEvent = 0;
        this.nbResource = 0;
        this.codeTour = "";
        this.tourName = "";
        this.tourId = 0;
        this.tourExternRef = 0;
        this.duration = 0;
        this.user = 0;
        this.dayOfMonth = "";
        this.month = "";
        this.dayOfWeek = "";
        this.minute = "";
        this.hour = "";
        this.weekOfYear = "";
        this.year = "";
        this.versionKey = "";
        this.scheduleStart = 0;
        this.scheduleEnd = 0;
        this.state = 0;
        this.techIds = "";
        this.isToSend = 0;
    }

    /**
     * Même ordre de lecture que writeToParcel. Un parcel null laisse les valeurs Java par défaut.
     */
    public _DetailPrestation(Parcel in) {
        if (in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            // readString can return null when a null was written, so string fields may be null
            // after unparcelling even though the no-argument constructor never leaves them null.
            this.description = in.readString();
            this.typeEvent = in.readInt();
            this.nbResource = in.readInt();
            this.codeTour = in.readString();
            this.tourName = in.readString();
            this.tourId = in.readInt();
            this.tourExternRef = in.readInt();
            // duration, scheduleStart and scheduleEnd use readLong to match writeLong. Reading one
            // of them as an int would shift every later field.
            this.duration = in.readLong();
            this.user = in.readInt();
            this.dayOfMonth = in.readString();
            this.month = in.readString();
            this.dayOfWeek = in.readString();
            this.minute = in.readString();
            this.hour = in.readString();
            this.weekOfYear = in.readString();
            this.year = in.readString();
            this.versionKey = in.readString();
            this.scheduleStart = in.readLong();
            this.scheduleEnd = in.readLong();
            this.state = in.readInt();
            this.techIds = in.readString();
            this.isToSend = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 24 fields in the exact order the Parcel constructor reads them. A field
        // added, removed or moved here must be changed at the same position there.
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeString(description);
        dest.writeInt(typeEvent);
        dest.writeInt(nbResource);
        dest.writeString(codeTour);
        dest.writeString(tourName);
        dest.writeInt(tourId);
        dest.writeInt(tourExternRef);
        dest.writeLong(duration);
        dest.writeInt(user);
        dest.writeString(dayOfMonth);
        dest.writeString(month);
        dest.writeString(dayOfWeek);
        dest.writeString(minute);
        dest.writeString(hour);
        dest.writeString(weekOfYear);
        dest.writeString(year);
        dest.writeString(versionKey);
        dest.writeLong(scheduleStart);
        dest.writeLong(scheduleEnd);
        dest.writeInt(state);
        dest.writeString(techIds);
        dest.writeInt(isToSend);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild single objects and arrays of them from a Parcel.
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<_DetailPrestation> CREATOR = new Parcelable.Creator<_DetailPrestation>() {
        public _DetailPrestation createFromParcel(Parcel in) {
            return new _DetailPrestation(in);
        }

        public _DetailPrestation[] newArray(int size) {
            return new _DetailPrestation[size];
        }
    };

    /**
     * Objet "DetailPrestation" envoyé par addDetailPrestation, avec les noms que lit
     * SoapParser.parseDetailPrestation. "id" porte externRef (0 pour une création), "tour" le code
     * de la tournée.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://tracking-service.example", "DetailPrestation");
        // The local id is never sent. externRef goes out under "id", so a post whose externRef was
        // never set goes out with 0.
        result.addProperty("id", this.externRef);
        result.addProperty("description", this.description);
        result.addProperty("tour", this.codeTour);
        result.addProperty("user", this.user);
        result.addProperty("nbRes", this.nbResource);
        result.addProperty("typeEvent", this.typeEvent);
        // duration is added as a long, the other numbers as ints.
        result.addProperty("duration", this.duration);
        // Schedule fields go out under short names: dow for dayOfWeek, dom for dayOfMonth and woy
        // for weekOfYear. These names must stay in step with SoapParser.parseDetailPrestation.
        result.addProperty("hour", this.hour);
        result.addProperty("minute", this.minute);
        result.addProperty("dow", this.dayOfWeek);
        result.addProperty("dom", this.dayOfMonth);
        result.addProperty("woy", this.weekOfYear);
        result.addProperty("month", this.month);
        result.addProperty("year", this.year);
        result.addProperty("versionKey", this.versionKey);
        return result;
    }

    /**
     * Durée d'une journée de prestation : durée du poste multipliée par le nombre de ressources,
     * comme _PrestationFactory.getTotalDurationOfModifPresta.
     */
    public long getTotalDuration() {
        // nbResource is an int and duration a long, so the product is computed in long arithmetic
        // and does not overflow int. For example, 3 resources at a duration of 3 600 000 give 10
        // 800 000, and a post with 0 resources gives 0.
        return this.nbResource * this.duration;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTypeEvent() {
        return typeEvent;
    }

    public void setTypeEvent(int typeEvent) {
        this.typeEvent = typeEvent;
    }

    public int getNbResource() {
        return nbResource;
    }

    public void setNbResource(int nbResource) {
        this.nbResource = nbResource;
    }

    public String getCodeTour() {
        return codeTour;
    }

    public void setCodeTour(String codeTour) {
        this.codeTour = codeTour;
    }

    public String getTourName() {
        return tourName;
    }

    public void setTourName(String tourName) {
        this.tourName = tourName;
    }

    public int getTourId() {
        return tourId;
    }

    public void setTourId(int tourId) {
        this.tourId = tourId;
    }

    public void setTourExternRef(int tourExternRef) {
        this.tourExternRef = tourExternRef;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(String weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public long getScheduleStart() {
        return scheduleStart;
    }

    public void setScheduleStart(long scheduleStart) {
        this.scheduleStart = scheduleStart;
    }

    public long getScheduleEnd() {
        return scheduleEnd;
    }

    public void setScheduleEnd(long scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTechIds() {
        return techIds;
    }

    public void setTechIds(String techIds) {
        this.techIds = techIds;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    @Override
    public String toString() {
        // Builds a one-line debug text that leaves out description, tourName, tourId,
        // tourExternRef, user, scheduleStart, scheduleEnd and state. String fields appear in
        // single quotes, so an unset hour shows as hour=''.
        return "_DetailPrestation{id=" + id + ", externRef=" + externRef + ", codeTour='" + codeTour
                + "', typeEvent=" + typeEvent + ", nbResource=" + nbResource + ", duration=" + duration
                + ", hour='" + hour + "', minute='" + minute + "', dayOfWeek='" + dayOfWeek + "', dayOfMonth='"
                + dayOfMonth + "', weekOfYear='" + weekOfYear + "', month='" + month + "', year='" + year
                + "', versionKey='" + versionKey + "', techIds='" + techIds + "', isToSend=" + isToSend + "}";
    }
}
