/*
 * Holds a reference, a designation and an external reference, set one by one through setters. The
 * strings start empty and externRef keeps Java's default of 0.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Site (référence et désignation) d'un article (SoapParser.parseSite).
 */
public class _Site {

    private String des;
    private String ref;
    private int externRef;

    public _Site() {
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
