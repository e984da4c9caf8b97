/*
 * Plain holder for one validation criterion, filled through setters. The three flags allOK, avgOK
 * and oneOK are separate booleans, and nothing here makes them mutually exclusive, so whichever
 * the caller sets is what the object holds.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Critère de validation d'un test (SoapParser.parseValidationCriteria) : une réponse, la moyenne
 * ou toutes les réponses doivent être bonnes.
 */
public class _ValidationCriteria {

    private long id;
    private String name;
    private String description;
    private int externRef;
    private boolean allOK;
    private boolean avgOK;
    private boolean oneOK;

    /**
     * All flags start false and the texts start empty, so an unfilled criterion selects no rule.
     */
    public _ValidationCriteria() {
        this.id = 0;
        this.name = "";
        this.description = "";
        this.externRef = 0;
        this.allOK = false;
        this.avgOK = false;
        this.oneOK = false;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public void setAllOK(boolean allOK) {
        this.allOK = allOK;
    }

    public void setAvgOK(boolean avgOK) {
        this.avgOK = avgOK;
    }

    public void setOneOK(boolean oneOK) {
        this.oneOK = oneOK;
    }
}
