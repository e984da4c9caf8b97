package fr.seltetix.supervisionresponsable.obj.toolkit;

import org.ksoap2.serialization.SoapObject;

/**
 * Paramètres de getTourRequest : pagination (begin, size, 0 = tout), agence (ag) et bornes de la
 * date de fin des tournées (endMin, endMax).
 */
public class _ToursRequest {

    private int size;
    private int ag;
    private int begin;
    private long endMin;
    private long endMax;

    public void setSize(int size) {
        this.size = size;
    }

    public void setAg(int ag) {
        this.ag = ag;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public void setEndMin(long endMin) {
        this.endMin = endMin;
    }

    public void setEndMax(long endMax) {
        this.endMax = endMax;
    }

    /**
     * Objet "ToursRequest" ; les noms des propriétés sont ceux des champs.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://tracking-service.example", "ToursRequest");
        result.addProperty("size", this.size);
        result.addProperty("ag", this.ag);
        result.addProperty("begin", this.begin);
        result.addProperty("endMin", this.endMin);
        result.addProperty("endMax", this.endMax);
        return result;
    }
}
