package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Critère de validation d'un test (SoapParser.parseValidationCriteria) : une réponse, la moyenne
 * ou toutes les réponses doivent être bonnes. Stocké dans la table validation_criteria.
 */
public class _ValidationCriteria {

    public static final String VALIDATION_CRITERIA_TABLE_NAME = "validation_criteria";
    public static final String VALIDATION_CRITERIA_KEY_ID = "vc_id";
    public static final String VALIDATION_CRITERIA_KEY_NAME = "vc_name";
    public static final String VALIDATION_CRITERIA_KEY_DESCRIPTION = "vc_description";
    public static final String VALIDATION_CRITERIA_KEY_EXTERNREF = "vc_externRef";
    public static final String VALIDATION_CRITERIA_KEY_ALLOK = "vc_allOK";
    public static final String VALIDATION_CRITERIA_KEY_AVGOK = "vc_avgOK";
    public static final String VALIDATION_CRITERIA_KEY_ONEOK = "vc_oneOK";

    public static final String[] VALIDATION_CRITERIA_COLUMNS = {
            VALIDATION_CRITERIA_KEY_ID,
            VALIDATION_CRITERIA_KEY_NAME,
            VALIDATION_CRITERIA_KEY_DESCRIPTION,
            VALIDATION_CRITERIA_KEY_EXTERNREF,
            VALIDATION_CRITERIA_KEY_ALLOK,
            VALIDATION_CRITERIA_KEY_AVGOK,
            VALIDATION_CRITERIA_KEY_ONEOK
    };

    private long id;
    private String name;
    private String description;
    private int externRef;
    private boolean allOK;
    private boolean avgOK;
    private boolean oneOK;

    public _ValidationCriteria() {
        this.id = 0;
        this.name = "";
        this.description = "";
        this.externRef = 0;
        this.allOK = false;
        this.avgOK = false;
        this.oneOK = false;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public boolean isAllOK() {
        return allOK;
    }

    public void setAllOK(boolean allOK) {
        this.allOK = allOK;
    }

    public boolean isAvgOK() {
        return avgOK;
    }

    public void setAvgOK(boolean avgOK) {
        this.avgOK = avgOK;
    }

    public boolean isOneOK() {
        return oneOK;
    }

    public void setOneOK(boolean oneOK) {
        this.oneOK = oneOK;
    }
}
