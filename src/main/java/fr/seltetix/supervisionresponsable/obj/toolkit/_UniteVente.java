/*
 * Plain holder for a sales unit, filled field by field through setters.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Unité de vente ou de référence d'un mouvement (SoapParser.parseUniteVente).
 */
public class _UniteVente {

    private int id;
    private float coefficient;
    private String designation;
    private String ref;

    /**
     * Only the two strings get defaults, empty rather than null; id and coefficient keep Java's
     * zero defaults until set.
     */
    public _UniteVente() {
        this.designation = "";
        this.ref = "";
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoefficient(float coefficient) {
        this.coefficient = coefficient;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
