/*
 * Holds a paged list of events with its time bounds, and moves it between Android components
 * through a Parcel and out to the toolkit web service as a ksoap2 SoapObject. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order: id, externRef,
 * count, dateDebut, dateFin, first, last, then the event list. The static strings name a table and
 * its columns, which are gathered in EVENTLIST_COLUMNS.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _EventList implements Parcelable {

    private int id;

    /**
     * Sent to the service under the property name "id" by getTkObject, apart from the local id,
     * which getTkObject leaves out.
     */
    private int externRef;

    private int count;

    /**
     * The default constructor starts it empty, but it is left null when the Parcel constructor
     * gets a null Parcel or when setEvents(null) is called.
     */
    private ArrayList<_Event> events;

    private long dateDebut;

    private long dateFin;

    private int first;

    private int last;

    /**
     * Android finds this static field by name to rebuild instances from a Parcel, and newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<_EventList> CREATOR
            = new Parcelable.Creator<_EventList>() {
        @Override
        public _EventList createFromParcel(Parcel source) {
            return new _EventList(source);
        }

        @Override
        public _EventList[] newArray(int size) {
            return new _EventList[size];
        }
    };

    public static final String EVENTLIST_TABLE_NAME = "eventlist";
    public static final String EVENTLIST_KEY_ID = "eventlist_id";
    public static final String EVENTLIST_KEY_EXTERNREF = "eventlist_externref";
    public static final String EVENTLIST_KEY_COMPUTED = "eventlist_computed";
    public static final String EVENTLIST_KEY_COUNT = "eventlist_count";
    public static final String EVENTLIST_KEY_DATE_DEBUT = "eventlist_date_debut";
    public static final String EVENTLIST_KEY_DATE_FIN = "eventlist_date_fin";
    public static final String EVENTLIST_KEY_FIRST = "eventlist_first";
    public static final String EVENTLIST_KEY_LAST = "eventlist_last";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_CLIENT = "eventlist_nb_addresse_client";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_INCONNU = "eventlist_nb_addresse_inconnu";
    public static final String EVENTLIST_KEY_NB_ADDRESSE_WARNING = "eventlist_nb_addresse_warning";
    public static final String EVENTLIST_KEY_NB_WEEK = "eventlist_nb_week";
    public static final String EVENTLIST_KEY_SELECTION = "eventlist_selection";
    public static final String EVENTLIST_KEY_SIZE = "eventlist_size";
    public static final String EVENTLIST_KEY_SPEED = "eventlist_speed";
    public static final String EVENTLIST_KEY_TOTAL_ARRET = "eventlist_total_arret";
    public static final String EVENTLIST_KEY_TOTAL_DISTANCE = "eventlist_total_distance";
    public static final String EVENTLIST_KEY_TOTAL_PARCOURS = "eventlist_total_parcours";
    public static final String EVENTLIST_KEY_TOTAL_TEMPS = "eventlist_total_temps";
    public static final String EVENTLIST_KEY_TOTAL_TIMETOVISIT = "eventlist_total_timetovisit";
    public static final String EVENTLIST_KEY_TRANCHE1 = "eventlist_tranche1";
    public static final String EVENTLIST_KEY_TRANCHE2 = "eventlist_tranche2";
    public static final String EVENTLIST_KEY_TRANCHE3 = "eventlist_tranche3";
    public static final String EVENTLIST_KEY_TRANCHE4 = "eventlist_tranche4";
    public static final String EVENTLIST_KEY_TRANCHE5 = "eventlist_tranche5";
    public static final String EVENTLIST_KEY_URL_GRAPH = "eventlist_url_graph";
    public static final String EVENTLIST_KEY_URL_GRAPH_DIST = "eventlist_url_graph_dist";
    public static final String EVENTLIST_KEY_URL_GRAPH_DUR = "eventlist_url_graph_dur";
    public static final String EVENTLIST_KEY_URL_GRAPH_VAL = "eventlist_url_graph_val";

    public static final String Key = "EVENTLIST";

    /**
     * Repeats all 29 key constants in their declaration order.
     */
    public static final String[] EVENTLIST_COLUMNS = {
            EVENTLIST_KEY_ID,
            EVENTLIST_KEY_EXTERNREF,
            EVENTLIST_KEY_COMPUTED,
            EVENTLIST_KEY_COUNT,
            EVENTLIST_KEY_DATE_DEBUT,
            EVENTLIST_KEY_DATE_FIN,
            EVENTLIST_KEY_FIRST,
            EVENTLIST_KEY_LAST,
            EVENTLIST_KEY_NB_ADDRESSE_CLIENT,
            EVENTLIST_KEY_NB_ADDRESSE_INCONNU,
            EVENTLIST_KEY_NB_ADDRESSE_WARNING,
            EVENTLIST_KEY_NB_WEEK,
            EVENTLIST_KEY_SELECTION,
            EVENTLIST_KEY_SIZE,
            EVENTLIST_KEY_SPEED,
            EVENTLIST_KEY_TOTAL_ARRET,
            EVENTLIST_KEY_TOTAL_DISTANCE,
            EVENTLIST_KEY_TOTAL_PARCOURS,
            EVENTLIST_KEY_TOTAL_TEMPS,
            EVENTLIST_KEY_TOTAL_TIMETOVISIT,
            EVENTLIST_KEY_TRANCHE1,
            EVENTLIST_KEY_TRANCHE2,
            EVENTLIST_KEY_TRANCHE3,
            EVENTLIST_KEY_TRANCHE4,
            EVENTLIST_KEY_TRANCHE5,
            EVENTLIST_KEY_URL_GRAPH,
            EVENTLIST_KEY_URL_GRAPH_DIST,
            EVENTLIST_KEY_URL_GRAPH_DUR,
            EVENTLIST_KEY_URL_GRAPH_VAL
    };

    /**
     * Zeroes every number and starts with an empty event list, so getEvents returns a list that
     * can be added to straight away.
     */
    public _EventList() {
        this.id = 0;
        this.externRef = 0;
        this.count = 0;
        this.dateDebut = 0L;
        this.dateFin = 0L;
        this.first = 0;
        this.last = 0;
        this.events = new ArrayList<>();
    }

    /**
     * Read from parcel.
     */
    public _EventList(Parcel in) {
        // On a null Parcel nothing is read, so every number keeps its Java default of 0 and events
        // stays null.
        if (in == null)
            return;

        this.id = in.readInt();
        this.externRef = in.readInt();
        this.count = in.readInt();
        this.dateDebut = in.readLong();
        this.dateFin = in.readLong();
        this.first = in.readInt();
        this.last = in.readInt();
        // Reads back the list written by writeList and uses this class's loader to resolve element
        // classes, so each event must be a type Parcel can write, such as a Parcelable.
        this.events = in.readArrayList(this.getClass().getClassLoader());
    }

    /**
     * Convert the _EventList object to a SoapObject.
     *
     * @return the SoapObject equivalent
     */
    public SoapObject getTkObject() {
        // Each call builds a new SoapObject with a fixed namespace and type name, and the dates go
        // out as the raw long values held here.
        SoapObject eventList = new SoapObject("http://toolkit.example", "EventList");
        eventList.addProperty("id", this.externRef);
        eventList.addProperty("count", this.count);
        eventList.addProperty("dateDebut", this.dateDebut);
        eventList.addProperty("dateFin", this.dateFin);
        eventList.addProperty("first", this.first);
        eventList.addProperty("last", this.last);
        // The list is added as it stands rather than wrapped in a serializer, as _EventRequest
        // does for its lists, so how the events are encoded is left to the ksoap2 envelope.
        eventList.addProperty("events", this.events);

        return eventList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, so a new field has to be added at
        // the same position in both methods.
        dest.writeInt(this.id);
        dest.writeInt(this.externRef);
        dest.writeInt(this.count);
        dest.writeLong(this.dateDebut);
        dest.writeLong(this.dateFin);
        dest.writeInt(this.first);
        dest.writeInt(this.last);
        dest.writeList(this.events);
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateDebut() {
        return dateDebut;
    }

    public void setDateDebut(long dateDebut) {
        this.dateDebut = dateDebut;
    }

    public long getDateFin() {
        return dateFin;
    }

    public void setDateFin(long dateFin) {
        this.dateFin = dateFin;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getLast() {
        return last;
    }

    public void setLast(int last) {
        this.last = last;
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this object
     * and what it later parcels or sends.
     */
    public ArrayList<_Event> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<_Event> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        // Each event is printed through its own toString, because ArrayList.toString delegates to
        // its elements.
        return "_EventList{" +
                "id=" + id +
                ", externRef=" + externRef +
                ", count=" + count +
                ", dateDebut=" + dateDebut +
                ", dateFin=" + dateFin +
                ", events=" + events +
                ", first=" + first +
                ", last=" + last +
                ", events=" + events +
                '}';
    }
}
