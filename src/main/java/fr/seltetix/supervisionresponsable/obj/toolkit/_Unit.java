package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Unité de mesure d'un test (SoapParser.parseUnit), stockée dans la table unit.
 */
public class _Unit {

    public static final String UNIT_TABLE_NAME = "unit";
    public static final String UNIT_KEY_ID = "uni_id";
    public static final String UNIT_KEY_NAME = "uni_name";
    public static final String UNIT_KEY_ABBREVIATION = "uni_abbreviation";
    public static final String UNIT_KEY_DATATYPE = "uni_datatype";
    public static final String UNIT_KEY_PRECISION = "uni_precision";
    public static final String UNIT_KEY_EXTERNREF = "uni_externRef";

    public static final String[] UNIT_COLUMNS = {
            UNIT_KEY_ID,
            UNIT_KEY_NAME,
            UNIT_KEY_ABBREVIATION,
            UNIT_KEY_DATATYPE,
            UNIT_KEY_PRECISION,
            UNIT_KEY_EXTERNREF
    };

    private long id;
    private String name;
    private String abbreviation;
    private String datatype;
    private int precision;
    private int externRef;

    public _Unit() {
        this.id = 0;
        this.name = "";
        this.abbreviation = "";
        this.datatype = "";
        this.precision = 0;
        this.externRef = 0;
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

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
