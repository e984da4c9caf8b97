/*
 * Collects the filter and paging parameters of an event query and turns them into an
 * "EventRequest" SoapObject for the toolkit service. Callers fill the fields through setters and
 * then call getTkObject. The object keeps no link to the SoapObject it produced, so setter calls
 * made afterwards need a fresh getTkObject call. The single values tech, type and user are sent
 * next to their list forms techs, types and users, and every field is added to the output whatever
 * its value.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import fr.seltetix.supervisionresponsable.util.serializers.IntegerArraySerializer;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _EventRequest {

    private int begin;

    private boolean count;

    private long endMax;

    private long endMin;

    private int family;

    private int limit;

    private int parent;

    private String phoneId;

    private boolean recursive;

    private long startMax;

    private long startMin;

    private int stateMax;

    private int stateMin;

    private int tech;

    /**
     * Starts empty in the constructor, and getTkObject loops over it, so it must not be set to
     * null.
     */
    private ArrayList<Integer> techs;

    private int type;

    private ArrayList<Integer> types;

    private int user;

    private ArrayList<Integer> users;

    /**
     * Every number starts at 0, both flags at false, phoneId empty and all three lists empty, so a
     * fresh request can be sent without any setter call; it then carries zero values and three
     * empty arrays.
     */
    public _EventRequest() {
        this.begin = 0;
        this.count = false;
        this.endMax = 0L;
        this.endMin = 0L;
        this.family = 0;
        this.limit = 0;
        this.parent = 0;
        this.phoneId = "";
        this.recursive = false;
        this.startMax = 0L;
        this.startMin = 0L;
        this.stateMax = 0;
        this.stateMin = 0;
        this.tech = 0;
        this.type = 0;
        this.user = 0;
        this.types = new ArrayList<>();
        this.users = new ArrayList<>();
        this.techs = new ArrayList<>();
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public long getEndMax() {
        return endMax;
    }

    public void setEndMax(long endMax) {
        this.endMax = endMax;
    }

    public long getEndMin() {
        return endMin;
    }

    public void setEndMin(long endMin) {
        this.endMin = endMin;
    }

    public int getFamily() {
        return family;
    }

    public void setFamily(int family) {
        this.family = family;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public long getStartMax() {
        return startMax;
    }

    public void setStartMax(long startMax) {
        this.startMax = startMax;
    }

    public long getStartMin() {
        return startMin;
    }

    public void setStartMin(long startMin) {
        this.startMin = startMin;
    }

    public int getStateMax() {
        return stateMax;
    }

    public void setStateMax(int stateMax) {
        this.stateMax = stateMax;
    }

    public int getStateMin() {
        return stateMin;
    }

    public void setStateMin(int stateMin) {
        this.stateMin = stateMin;
    }

    public int getTech() {
        return tech;
    }

    public void setTech(int tech) {
        this.tech = tech;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Returns the live list, so adding to it changes what the next getTkObject call sends.
     */
    public ArrayList<Integer> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<Integer> types) {
        this.types = types;
    }

    public ArrayList<Integer> getTechs() {
        return techs;
    }

    public void setTechs(ArrayList<Integer> techs) {
        this.techs = techs;
    }

    public ArrayList<Integer> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<Integer> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "_EventRequest{" +
                "begin=" + begin +
                ", count=" + count +
                ", endMax=" + endMax +
                ", endMin=" + endMin +
                ", family=" + family +
                ", limit=" + limit +
                ", parent=" + parent +
                ", phoneId='" + phoneId + '\'' +
                ", recursive=" + recursive +
                ", startMax=" + startMax +
                ", startMin=" + startMin +
                ", stateMax=" + stateMax +
                ", stateMin=" + stateMin +
                ", tech=" + tech +
                ", type=" + type +
                ", user=" + user +
                ", types=" + types +
                ", techs=" + techs +
                ", users=" + users +
                '}';
    }

    /**
     * Builds a new SoapObject from the current field values on each call, so the result reflects
     * every change made since an earlier call.
     */
    public SoapObject getTkObject() {
        SoapObject request = new SoapObject("http://toolkit.example", "EventRequest");

        // Scalars go in first, in a fixed order, and booleans and longs are added as boxed Boolean
        // and Long values for ksoap2 to encode.
        request.addProperty("begin", this.begin);
        request.addProperty("count", this.count);
        request.addProperty("endMax", this.endMax);
        request.addProperty("endMin", this.endMin);
        request.addProperty("family", this.family);
        request.addProperty("limit", this.limit);
        request.addProperty("parent", this.parent);
        request.addProperty("phoneId", this.phoneId);
        request.addProperty("recursive", this.recursive);
        request.addProperty("startMax", this.startMax);
        request.addProperty("startMin", this.startMin);
        request.addProperty("stateMax", this.stateMax);
        request.addProperty("stateMin", this.stateMin);
        request.addProperty("tech", this.tech);
        request.addProperty("type", this.type);
        request.addProperty("user", this.user);

        // Each list is copied into its own IntegerArraySerializer rather than added as a raw
        // ArrayList, and element order is kept; for example, techs [3, 7] becomes a serializer
        // holding 3 then 7, and an empty list gives an empty serializer.
        IntegerArraySerializer serializedTechList = new IntegerArraySerializer();
        // Reading through the getter means a list set to null by setTechs throws
        // NullPointerException here, and the same holds for users and types below.
        for (Integer tech : this.getTechs())
            serializedTechList.add(tech);

        IntegerArraySerializer serializedUserList = new IntegerArraySerializer();
        for (Integer user : this.getUsers())
            serializedUserList.add(user);

        IntegerArraySerializer serializedTypeList = new IntegerArraySerializer();
        for (Integer type : this.getTypes())
            serializedTypeList.add(type);

        // The three arrays come after all the scalars, in the order techs, users, types.
        request.addProperty("techs", serializedTechList);
        request.addProperty("users", serializedUserList);
        request.addProperty("types", serializedTypeList);

        return request;
    }
}
