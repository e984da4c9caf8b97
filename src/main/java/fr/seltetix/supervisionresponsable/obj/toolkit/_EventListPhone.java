/*
 * Plain value holder for the address counts under one mid, with getters, setters and a readable
 * toString but no Parcel or SOAP conversion.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

public class _EventListPhone {

    private String mid;

    private int nbAdresseAutre;

    private int nbAdresseClient;

    private int nbAdresseDepot;

    private int nbAdresseInconnu;

    /**
     * Set independently of the other counts, and nothing here checks that it equals their sum.
     */
    private int nbAdresseTotal;

    private int nbAdresseWarning;

    /**
     * Starts mid as an empty string and every count at 0, so callers of getMid get no null unless
     * setMid(null) is called.
     */
    public _EventListPhone() {
        this.mid = "";
        this.nbAdresseAutre = 0;
        this.nbAdresseClient = 0;
        this.nbAdresseDepot = 0;
        this.nbAdresseInconnu = 0;
        this.nbAdresseTotal = 0;
        this.nbAdresseWarning = 0;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getNbAdresseAutre() {
        return nbAdresseAutre;
    }

    public void setNbAdresseAutre(int nbAdresseAutre) {
        this.nbAdresseAutre = nbAdresseAutre;
    }

    public int getNbAdresseClient() {
        return nbAdresseClient;
    }

    public void setNbAdresseClient(int nbAdresseClient) {
        this.nbAdresseClient = nbAdresseClient;
    }

    public int getNbAdresseDepot() {
        return nbAdresseDepot;
    }

    public void setNbAdresseDepot(int nbAdresseDepot) {
        this.nbAdresseDepot = nbAdresseDepot;
    }

    public int getNbAdresseInconnu() {
        return nbAdresseInconnu;
    }

    public void setNbAdresseInconnu(int nbAdresseInconnu) {
        this.nbAdresseInconnu = nbAdresseInconnu;
    }

    public int getNbAdresseTotal() {
        return nbAdresseTotal;
    }

    public void setNbAdresseTotal(int nbAdresseTotal) {
        this.nbAdresseTotal = nbAdresseTotal;
    }

    public int getNbAdresseWarning() {
        return nbAdresseWarning;
    }

    public void setNbAdresseWarning(int nbAdresseWarning) {
        this.nbAdresseWarning = nbAdresseWarning;
    }

    @Override
    public String toString() {
        // mid is printed in single quotes, so an empty mid shows as mid='' and stays distinct from
        // a null one, which prints as mid='null'.
        return "_EventListPhone{" +
                "mid='" + mid + '\'' +
                ", nbAdresseAutre=" + nbAdresseAutre +
                ", nbAdresseClient=" + nbAdresseClient +
                ", nbAdresseDepot=" + nbAdresseDepot +
                ", nbAdresseInconnu=" + nbAdresseInconnu +
                ", nbAdresseTotal=" + nbAdresseTotal +
                ", nbAdresseWarning=" + nbAdresseWarning +
                '}';
    }
}
