/*
 * Collects article attributes through setters, along with an optional category, a growing list of
 * test plan ids and a list of pictures. Both constructors leave every string "" and both lists
 * empty, while the numeric fields keep Java's 0. Only the test plan ids can be read back, and
 * toString is the only other view of the data.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import java.util.ArrayList;
import java.util.List;

/**
 * Article (matériel) du toolkit avec sa catégorie, les plans de tests qui s'y appliquent et ses
 * photos (SoapParser.parseArticle).
 */
public class _Article {

    private int id;
    private String des;
    private String ref;
    private String clt;
    private String ean;
    private String serie;
    private int externRef;
    private String versionKey;
    private String codeElectronicAudit;
    private String prodNat;
    private String comments;
    private String location;
    private int address;
    private String state;
    private double prixHT;
    private String stUn;
    private int stCod;
    private _CategorieArticle categorie;
    private ArrayList<Integer> testsPlanId;
    private List<_Picture> pictures;

    public _Article() {
        // Delegates with a null category, so toString prints categorie=null for such an article.
        this(null);
    }

    /**
     * categorie peut être null.
     */
    public _Article(_CategorieArticle categorie) {
        this.des = "";
        this.ref = "";
        this.clt = "";
        this.ean = "";
        this.serie = "";
        this.versionKey = "";
        this.codeElectronicAudit = "";
        this.prodNat = "";
        this.comments = "";
        this.location = "";
        this.state = "";
        this.stUn = "";
        // Stored as given; id, externRef, address, prixHT and stCod are not set here and stay 0
        // until their setters run.
        this.categorie = categorie;
        this.testsPlanId = new ArrayList<Integer>();
        this.pictures = new ArrayList<_Picture>();
    }

    public void addTestsPlanId(int testsPlanId) {
        // The int is boxed to Integer; duplicates are kept and order follows the calls, e.g.
        // adding 3, 7, 3 yields [3, 7, 3].
        this.testsPlanId.add(testsPlanId);
    }

    public ArrayList<Integer> getTestsPlanId() {
        // Returns the live list, not a copy, so changes made by the caller show up in this
        // article.
        return testsPlanId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setClt(String clt) {
        this.clt = clt;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public void setCodeElectronicAudit(String codeElectronicAudit) {
        this.codeElectronicAudit = codeElectronicAudit;
    }

    public void setProdNat(String prodNat) {
        this.prodNat = prodNat;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setPrixHT(double prixHT) {
        this.prixHT = prixHT;
    }

    public void setStUn(String stUn) {
        this.stUn = stUn;
    }

    public void setStCod(int stCod) {
        this.stCod = stCod;
    }

    public void setPictures(List<_Picture> pictures) {
        // Replaces the list reference without copying; passing null makes toString show
        // pictures=null.
        this.pictures = pictures;
    }

    @Override
    public String toString() {
        // Relies on the toString of categorie, of each _Picture and of the Integer list, e.g.
        // testsPlanId=[3, 7].
        return "_Article{id=" + id + ", ref='" + ref + "', des='" + des + "', serie='" + serie + "', ean='" + ean
                + "', state='" + state + "', categorie=" + categorie + ", testsPlanId=" + testsPlanId
                + ", pictures=" + pictures + "}";
    }
}
