package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Mission du toolkit (service d'un agent) : dates, type, téléphone, responsable, demandeurs,
 * observateurs et pièces. Lue par SoapParser.parseMission, stockée dans la table mission. id est
 * l'id local, externRef l'id du serveur ; le responsable n'est connu que par son externRef.
 */
public class _Mission {

    public static final String MISSION_TABLE_NAME = "mission";
    public static final String MISSION_KEY_ID = "mission_id";
    public static final String MISSION_KEY_EXTERNREF = "mission_externref";
    public static final String MISSION_KEY_REF_GLPI = "mission_ref_glpi";
    public static final String MISSION_KEY_NAME = "mission_name";
    public static final String MISSION_KEY_START = "mission_start";
    public static final String MISSION_KEY_END = "mission_end";
    public static final String MISSION_KEY_DUEDATE = "mission_duedate";
    public static final String MISSION_KEY_EARLYDELAY = "mission_earlydelay";
    public static final String MISSION_KEY_TYPE = "mission_type";
    public static final String MISSION_KEY_PHONE_ID = "mission_phone_id";
    public static final String MISSION_KEY_ISTOSEND = "mission_istosend";
    public static final String MISSION_KEY_ISVALID = "mission_isvalid";
    public static final String MISSION_KEY_TIERS = "mission_tiers";
    public static final String MISSION_KEY_SOUSTYPE = "mission_soustype";
    public static final String MISSION_KEY_ELEMENT = "mission_element";
    public static final String MISSION_KEY_VERSIONKEY = "mission_versionkey";
    public static final String MISSION_KEY_DESCRIPTION = "mission_description";
    public static final String MISSION_KEY_CATEG = "mission_categ";
    public static final String MISSION_KEY_ARTICLE = "mission_article";
    public static final String MISSION_KEY_ADDRESS = "mission_address";
    public static final String MISSION_KEY_CONTRACTID = "mission_contractid";
    public static final String MISSION_KEY_STATE = "mission_state";
    /** Id (externRef) du technicien responsable. */
    public static final String MISSION_KEY_RESPONSABLE = "mission_responsable";

    public static final String[] MISSION_COLUMNS = {
            MISSION_KEY_ID,
            MISSION_KEY_EXTERNREF,
            MISSION_KEY_REF_GLPI,
            MISSION_KEY_NAME,
            MISSION_KEY_START,
            MISSION_KEY_END,
            MISSION_KEY_DUEDATE,
            MISSION_KEY_EARLYDELAY,
            MISSION_KEY_TYPE,
            MISSION_KEY_PHONE_ID,
            MISSION_KEY_ISTOSEND,
            MISSION_KEY_ISVALID,
            MISSION_KEY_TIERS,
            MISSION_KEY_SOUSTYPE,
            MISSION_KEY_ELEMENT,
            MISSION_KEY_VERSIONKEY,
            MISSION_KEY_DESCRIPTION,
            MISSION_KEY_CATEG,
            MISSION_KEY_ARTICLE,
            MISSION_KEY_ADDRESS,
            MISSION_KEY_CONTRACTID,
            MISSION_KEY_STATE,
            MISSION_KEY_RESPONSABLE
    };

    private int id;
    private int externRef;
    private int refGLPI;
    private String name;
    private long start;
    private long end;
    private long dueDate;
    private long earlyDelay;
    private int type;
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
    private _Technician responsable;
    private List<_Technician> observateurs;
    private List<_Technician> demandeurs;
    private List<_Piece> pieces;

    public _Mission() {
        this.name = "";
        this.phoneId = "";
        this.element = "";
        this.versionKey = "";
        this.description = "";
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

    public int getRefGLPI() {
        return refGLPI;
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

    public long getEarlyDelay() {
        return earlyDelay;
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

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    public int getIsValid() {
        return isValid;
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

    public String getElement() {
        return element;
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

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getContractId() {
        return contractId;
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

    @Override
    public String toString() {
        return "_Mission{id=" + id + ", externRef=" + externRef + ", name='" + name + "', start=" + start + ", end="
                + end + ", type=" + type + ", state=" + state + ", phoneId='" + phoneId + "', versionKey='"
                + versionKey + "', observateurs=" + observateurs + ", demandeurs=" + demandeurs
                + ", pieces=" + pieces + "}";
    }
}
