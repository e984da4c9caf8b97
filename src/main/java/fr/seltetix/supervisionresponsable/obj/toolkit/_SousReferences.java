/*
 * Holds one sub-reference row: two sub-reference strings, a price, the owning article and user
 * ids, and create, update and delete markers, each paired with a long date. Only setters are
 * defined, so nothing in this class reads the values back.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Sous-référence d'un article (SoapParser.parseSousReferences).
 */
public class _SousReferences {

    private int article;
    /**
     * create, del and update are strings kept apart from the long createDate, delDate and
     * updateDate. Each value of a pair is set on its own, and nothing ties the two together.
     */
    private String create;
    private long createDate;
    private String del;
    private long delDate;
    private int id;
    private double prixHT;
    private String sousref1;
    private String sousref2;
    private String update;
    private long updateDate;
    private int user;
    private String versionKey;

    /**
     * Only the string fields are set, to empty. Ids, price and dates keep Java's zero defaults.
     */
    public _SousReferences() {
        this.create = "";
        this.del = "";
        this.sousref1 = "";
        this.sousref2 = "";
        this.update = "";
        this.versionKey = "";
    }

    public void setArticle(int article) {
        this.article = article;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setDelDate(long delDate) {
        this.delDate = delDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrixHT(double prixHT) {
        this.prixHT = prixHT;
    }

    public void setSousref1(String sousref1) {
        this.sousref1 = sousref1;
    }

    public void setSousref2(String sousref2) {
        this.sousref2 = sousref2;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }
}
