/*
 * A three-field holder filled through setters only. des and ref start as empty strings and
 * externRef at 0.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Lieu (référence et désignation) d'un article (SoapParser.parseLieu).
 */
public class _Lieu {

    private String des;
    private String ref;
    private int externRef;

    public _Lieu() {
        this.des = "";
        this.ref = "";
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }
}
