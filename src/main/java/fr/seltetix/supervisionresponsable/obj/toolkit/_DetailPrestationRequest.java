/*
 * Collects filter values (article, tiers and tour strings, a paging start, ids, event type codes
 * and two pairs of time bounds) and turns them into a SOAP object of type EventRequest through
 * getTkObject. The class is not Parcelable. Callers fill it with setters and then call
 * getTkObject, which reads the fields as they are at that moment. limit is stored and printed by
 * toString but is not among the properties sent.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import fr.seltetix.supervisionresponsable.util.serializers.IntegerArraySerializer;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _DetailPrestationRequest {
    /**
     * Strings start empty, numbers at 0 and typesEvents as an empty list, so getTkObject can run
     * on a fresh instance without meeting a null list.
     */
    public _DetailPrestationRequest() {
        article = "";
        begin = 0;
        id = 0;
        limit = 0;
        tiers = "";
        tour = "";
        typesEvents = new ArrayList<>();
        user = 0;
        // The four bounds are longs defaulting to 0L and are boxed to Long when added as
        // properties, unlike the int fields.
        this.startMin = 0L;
        this.startMax = 0L;
        this.endMin = 0L;
        this.endMax = 0L;
    }

    private String article;
    private int begin;
    private int id;
    private int limit;
    private String tiers;
    private String tour;
    /**
     * getTkObject copies this list element by element into an IntegerArraySerializer. Setting it
     * to null makes that for-each loop throw a NullPointerException.
     */
    private ArrayList<Integer> typesEvents;
    private int user;
    private long startMin;
    private long startMax;
    private long endMin;
    private long endMax;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getTiers() {
        return tiers;
    }

    public void setTiers(String tiers) {
        this.tiers = tiers;
    }

    public String getTour() {
        return tour;
    }

    public void setTour(String tour) {
        this.tour = tour;
    }

    public ArrayList<Integer> getTypesEvents() {
        return typesEvents;
    }

    /**
     * Stores the caller's list itself, so any later changes to that list are seen by the next
     * getTkObject call.
     */
    public void setTypesEvents(ArrayList<Integer> typesEvents) {
        this.typesEvents = typesEvents;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public long getStartMax() {
        return startMax;
    }

    public void setStartMax(long startMax) {
        this.startMax = startMax;
    }

    public long getEndMin() {
        return endMin;
    }

    public void setEndMin(long endMin) {
        this.endMin = endMin;
    }

    public long getEndMax() {
        return endMax;
    }

    public void setEndMax(long endMax) {
        this.endMax = endMax;
    }

    public SoapObject getTkObject(){
        // Each scalar property is named after its field, and limit has no property here.
        SoapObject eventsRequest = new SoapObject("http://soapservice.example", "EventRequest");
        eventsRequest.addProperty("article", this.article);
        eventsRequest.addProperty("begin", this.begin);
        eventsRequest.addProperty("id", this.id);
        eventsRequest.addProperty("tiers", this.tiers);
        eventsRequest.addProperty("tour", this.tour);
        eventsRequest.addProperty("user", this.user);
        eventsRequest.addProperty("startMin", this.startMin);
        eventsRequest.addProperty("startMax", this.startMax);
        eventsRequest.addProperty("endMin", this.endMin);
        eventsRequest.addProperty("endMax", this.endMax);

        // An empty typesEvents adds nothing to the serializer, but the property is still attached.
        // With [2, 5] the serializer receives 2 and then 5, in list order.
        IntegerArraySerializer evts = new IntegerArraySerializer();
        for(Integer eve : this.getTypesEvents()){
            evts.add(eve);
        }

        eventsRequest.addProperty("typesEvents", evts);
        return eventsRequest;
    }

    @Override
    public String toString() {
        return "_DetailPrestationRequest{" +
                "article='" + article + '\'' +
                ", begin=" + begin +
                ", id=" + id +
                ", limit=" + limit +
                ", tiers='" + tiers + '\'' +
                ", tour='" + tour + '\'' +
                ", typesEvents=" + typesEvents +
                ", user=" + user +
                ", startMin=" + startMin +
                ", startMax=" + startMax +
                ", endMin=" + endMin +
                ", endMax=" + endMax +
                '}';
    }
}
