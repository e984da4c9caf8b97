/*
 * Plain holder for a unit of measure, filled field by field through setters; the constructor gives
 * every field a default, so an unset name, abbreviation or datatype reads as an empty string
 * rather than null.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Unité de mesure d'un test (SoapParser.parseUnit, Affect.parseUnit).
 */
public class _Unit {

    /**
     * id is a long while externRef is an int, matching the setter types.
     */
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

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
