/*
 * A bean for one mission, with its scalar fields, a responsable and three lists of people and
 * pieces. The constructor leaves no reference field null: strings are empty, responsable is a
 * blank _Technician and the three lists are new empty ArrayLists. Setters store what they receive
 * as is, including the caller's own list objects, so later changes to those lists show through the
 * mission. Several fields, such as refGLPI, earlyDelay, isToSend, isValid, element, address and
 * contractId, have a setter but no getter here.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Mission du toolkit (service d'un agent) : dates, type, téléphone, responsable, demandeurs,
 * observateurs et pièces. Lue par SoapParser.parseMission, stockée dans la table mission. id est
 * l'id du serveur, que la mission garde en base ; le responsable n'est connu que par son externRef.
 */
public class _Mission {

    public static final String MISSION_TABLE_NAME = "mission";

    private int id;
    private int externRef;
    private int refGLPI;
    private String name;
    /**
     * start, end, dueDate and earlyDelay are longs that default to 0. No method here checks that
     * start comes before end.
     */
    private long start;
    private long end;
    private long dueDate;
    private long earlyDelay;
    private int type;
    /**
     * phoneId is a String, the same type _Location uses to keep one row per phone.
     */
    private String phoneId;
    private int isToSend;
    private int isValid;
    private int tiersId;
    private int sousType;
    private String element;
    private String versionKey;
    private String description;
    private int categ;
    private int articleId;
    private int address;
    private int contractId;
    private int state;
    /**
     * responsable is held as a full _Technician, although the class comment says only its
     * externRef is known. A mission never given one keeps the blank _Technician from the
     * constructor.
     */
    private _Technician responsable;
    /**
     * The three lists start empty and are replaced whole by their setters, which keep the passed
     * list itself rather than a copy. Passing null makes the field null.
     */
    private List<_Technician> observateurs;
    private List<_Technician> demandeurs;
    private List<_Piece> pieces;

    /**
     * Numeric fields are left at the Java default 0; only the String and object fields get
     * explicit values.
     */
    public _Mission() {
        this.name = "";
        this.phoneId = "";
        this.element = "";
        this.versionKey = "";
        this.description = "";
        // A blank _Technician rather than null lets getResponsable be called on a new mission
        // without a null check.
        this.responsable = new _Technician();
        this.observateurs = new ArrayList<_Technician>();
        this.demandeurs = new ArrayList<_Technician>();
        this.pieces = new ArrayList<_Piece>();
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

    public void setRefGLPI(int refGLPI) {
        this.refGLPI = refGLPI;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public void setEarlyDelay(long earlyDelay) {
        this.earlyDelay = earlyDelay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getTiersId() {
        return tiersId;
    }

    public void setTiersId(int tiersId) {
        this.tiersId = tiersId;
    }

    public int getSousType() {
        return sousType;
    }

    public void setSousType(int sousType) {
        this.sousType = sousType;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCateg() {
        return categ;
    }

    public void setCateg(int categ) {
        this.categ = categ;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setContractId(int contractId) {
        this.contractId = contractId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public _Technician getResponsable() {
        return responsable;
    }

    /**
     * Replaces the default _Technician. Passing null here is the only way getResponsable can
     * return null.
     */
    public void setResponsable(_Technician responsable) {
        this.responsable = responsable;
    }

    public void setObservateurs(List<_Technician> observateurs) {
        this.observateurs = observateurs;
    }

    public void setDemandeurs(List<_Technician> demandeurs) {
        this.demandeurs = demandeurs;
    }

    public void setPieces(List<_Piece> pieces) {
        this.pieces = pieces;
    }
}
