package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Critères d'une recherche de consignes (bornes de dates, priorité, type), table consigne_request.
 */
public class _ConsigneRequest {

    public static final String CONSIGNE_REQUEST_TABLE_NAME = "consigne_request";
    public static final String CONSIGNE_REQUEST_KEY_ID = "consigne_request_id";
    public static final String CONSIGNE_REQUEST_KEY_BEGIN = "consigne_request_begin";
    public static final String CONSIGNE_REQUEST_KEY_TITLE = "consigne_request_title";
    public static final String CONSIGNE_REQUEST_KEY_DESCRIPTION = "consigne_request_description";
    public static final String CONSIGNE_REQUEST_KEY_ENTRYDATE_MIN = "consigne_request_entrydate_min";
    public static final String CONSIGNE_REQUEST_KEY_ENTRYDATE_MAX = "consigne_request_entrydate_max";
    public static final String CONSIGNE_REQUEST_KEY_PRIORITY_MIN = "consigne_request_priority_min";
    public static final String CONSIGNE_REQUEST_KEY_PRIORITY_MAX = "consigne_request_priority_max";
    public static final String CONSIGNE_REQUEST_KEY_TYPE_MIN = "consigne_request_type_min";
    public static final String CONSIGNE_REQUEST_KEY_TYPE_MAX = "consigne_request_type_max";
    public static final String CONSIGNE_REQUEST_KEY_RECURSIVE = "consigne_request_recursive";
    public static final String CONSIGNE_REQUEST_KEY_SIZE = "consigne_request_size";
    public static final String CONSIGNE_REQUEST_KEY_VALIDITY_DTSTART_MIN = "consigne_request_validity_dtstart_min";
    public static final String CONSIGNE_REQUEST_KEY_VALIDITY_DTSTART_MAX = "consigne_request_validity_dtstart_maw";
    public static final String CONSIGNE_REQUEST_KEY_VALIDITY_DTEND_MIN = "consigne_request_validity_dtend_min";
    public static final String CONSIGNE_REQUEST_KEY_VALIDITY_DTEND_MAX = "consigne_request_validity_dtend_max";

    public static final String[] CONSIGNE_REQUEST_COLUMNS = {
            CONSIGNE_REQUEST_KEY_ID,
            CONSIGNE_REQUEST_KEY_BEGIN,
            CONSIGNE_REQUEST_KEY_TITLE,
            CONSIGNE_REQUEST_KEY_DESCRIPTION,
            CONSIGNE_REQUEST_KEY_ENTRYDATE_MIN,
            CONSIGNE_REQUEST_KEY_ENTRYDATE_MAX,
            CONSIGNE_REQUEST_KEY_PRIORITY_MIN,
            CONSIGNE_REQUEST_KEY_PRIORITY_MAX,
            CONSIGNE_REQUEST_KEY_TYPE_MIN,
            CONSIGNE_REQUEST_KEY_TYPE_MAX,
            CONSIGNE_REQUEST_KEY_RECURSIVE,
            CONSIGNE_REQUEST_KEY_SIZE,
            CONSIGNE_REQUEST_KEY_VALIDITY_DTSTART_MIN,
            CONSIGNE_REQUEST_KEY_VALIDITY_DTSTART_MAX,
            CONSIGNE_REQUEST_KEY_VALIDITY_DTEND_MIN,
            CONSIGNE_REQUEST_KEY_VALIDITY_DTEND_MAX
    };

    private int id;
    private int begin;
    private String title;
    private String description;
    private long entryDateMin;
    private long entryDateMax;
    private int priorityMin;
    private int priorityMax;
    private int typeMin;
    private int typeMax;
    private int recursive;
    private int size;
    private long validityDateStartMin;
    private long validityDateStartMax;
    private long validityDateEndMin;
    private long validityDateEndMax;

    public _ConsigneRequest() {
        this.title = "";
        this.description = "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDateMin(long entryDateMin) {
        this.entryDateMin = entryDateMin;
    }

    public void setEntryDateMax(long entryDateMax) {
        this.entryDateMax = entryDateMax;
    }

    public void setPriorityMin(int priorityMin) {
        this.priorityMin = priorityMin;
    }

    public void setPriorityMax(int priorityMax) {
        this.priorityMax = priorityMax;
    }

    public void setTypeMin(int typeMin) {
        this.typeMin = typeMin;
    }

    public void setTypeMax(int typeMax) {
        this.typeMax = typeMax;
    }

    public void setRecursive(int recursive) {
        this.recursive = recursive;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setValidityDateStartMin(long validityDateStartMin) {
        this.validityDateStartMin = validityDateStartMin;
    }

    public void setValidityDateStartMax(long validityDateStartMax) {
        this.validityDateStartMax = validityDateStartMax;
    }

    public void setValidityDateEndMin(long validityDateEndMin) {
        this.validityDateEndMin = validityDateEndMin;
    }

    public void setValidityDateEndMax(long validityDateEndMax) {
        this.validityDateEndMax = validityDateEndMax;
    }

    @Override
    public String toString() {
        return "_ConsigneRequest{id=" + id + ", begin=" + begin + ", size=" + size + ", title='" + title
                + "', priority=" + priorityMin + "-" + priorityMax + ", type=" + typeMin + "-" + typeMax
                + ", entryDate=" + entryDateMin + "-" + entryDateMax + ", validityStart=" + validityDateStartMin + "-"
                + validityDateStartMax + ", validityEnd=" + validityDateEndMin + "-" + validityDateEndMax
                + ", recursive=" + recursive + "}";
    }
}
