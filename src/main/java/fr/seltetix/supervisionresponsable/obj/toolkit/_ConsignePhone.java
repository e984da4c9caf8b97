/*
 * Represents one phone that receives a consigne, with its three milestone dates kept as longs.
 * Setters fill it, and getTkObject turns it into a SOAP object carrying phoneId and the three
 * dates. id and externRef are not put into that object and are also absent from toString.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import org.ksoap2.serialization.SoapObject;

/**
 * Destinataire (téléphone) d'une consigne avec ses dates de réception, de lecture et
 * d'acceptation (0 = pas encore). Lu par SoapParser.parseConsignePhone, envoyé par getTkObject.
 */
public class _ConsignePhone {

    private int id;
    private int externRef;
    private String phoneId;
    private long receiptDate;
    private long readDate;
    private long acceptDate;

    /**
     * phoneId starts as "" so a fresh object never sends a null identifier; the dates start at 0,
     * the value for a step not yet reached.
     */
    public _ConsignePhone() {
        this.id = 0;
        this.externRef = 0;
        this.phoneId = "";
        this.receiptDate = 0;
        this.readDate = 0;
        this.acceptDate = 0;
    }

    /**
     * Élément "item" de consignePhones, avec les noms que lit SoapParser.parseConsignePhone.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://soap.example", "ConsignePhone");
        result.addProperty("phoneId", this.phoneId);
        // Dates go out as unchanged long values, so a step not yet reached is sent as 0.
        result.addProperty("receiptDate", this.receiptDate);
        result.addProperty("readDate", this.readDate);
        result.addProperty("acceptDate", this.acceptDate);
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public long getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(long receiptDate) {
        this.receiptDate = receiptDate;
    }

    public long getReadDate() {
        return readDate;
    }

    public void setReadDate(long readDate) {
        this.readDate = readDate;
    }

    public long getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(long acceptDate) {
        this.acceptDate = acceptDate;
    }

    @Override
    public String toString() {
        return "_ConsignePhone{phoneId='" + phoneId + "', receiptDate=" + receiptDate + ", readDate=" + readDate
                + ", acceptDate=" + acceptDate + "}";
    }
}
