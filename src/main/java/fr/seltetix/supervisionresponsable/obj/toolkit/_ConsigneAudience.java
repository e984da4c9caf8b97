/*
 * Keeps the audience counters of one consigne and its three rates, and moves them between
 * components as a parcel. Counters and rates are independent fields: nothing in the class derives
 * a rate from the counts, so callers must set both consistently.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Audience d'une consigne : nombre de destinataires et combien l'ont reçue, lue et acceptée, avec
 * les taux en pourcentage. Stockée dans les colonnes consigne_audience_* de la table consigne.
 */
public class _ConsigneAudience implements Parcelable {

    private int total;
    private int receipt;
    private int read;
    private int accept;
    /**
     * Rates are stored exactly as set: with total 10 and read 4, rateRead stays 0 until something
     * like setRateRead(40) is called.
     */
    private double rateReceipt;
    private double rateRead;
    private double rateAccept;

    public _ConsigneAudience() {
        this.total = 0;
        this.receipt = 0;
        this.read = 0;
        this.accept = 0;
        this.rateReceipt = 0;
        this.rateRead = 0;
        this.rateAccept = 0;
    }

    /**
     * Même ordre que writeToParcel : quatre entiers puis trois doubles.
     */
    public _ConsigneAudience(Parcel in) {
        // If in is null, every int and double keeps its Java default of 0, matching the no-arg
        // constructor.
        if (in != null) {
            this.total = in.readInt();
            this.receipt = in.readInt();
            this.read = in.readInt();
            this.accept = in.readInt();
            this.rateReceipt = in.readDouble();
            this.rateRead = in.readDouble();
            this.rateAccept = in.readDouble();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, so an added field must be written and read at the same
        // position, or every later value shifts.
        dest.writeInt(total);
        dest.writeInt(receipt);
        dest.writeInt(read);
        dest.writeInt(accept);
        dest.writeDouble(rateReceipt);
        dest.writeDouble(rateRead);
        dest.writeDouble(rateAccept);
    }

    @Override
    public int describeContents() {
        // 0 means nothing special, such as a file descriptor, is in the parcel.
        return 0;
    }

    /**
     * Android looks up this CREATOR to rebuild instances or arrays when the object is read back
     * from a parcel.
     */
    public static final Parcelable.Creator<_ConsigneAudience> CREATOR = new Parcelable.Creator<_ConsigneAudience>() {
        public _ConsigneAudience createFromParcel(Parcel in) {
            return new _ConsigneAudience(in);
        }

        public _ConsigneAudience[] newArray(int size) {
            return new _ConsigneAudience[size];
        }
    };

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public double getRateReceipt() {
        return rateReceipt;
    }

    public void setRateReceipt(double rateReceipt) {
        this.rateReceipt = rateReceipt;
    }

    public double getRateRead() {
        return rateRead;
    }

    public void setRateRead(double rateRead) {
        this.rateRead = rateRead;
    }

    public double getRateAccept() {
        return rateAccept;
    }

    public void setRateAccept(double rateAccept) {
        this.rateAccept = rateAccept;
    }

    @Override
    public String toString() {
        // Prints all seven values, e.g. total=10, read=4, rateRead=40.0 when they were set that
        // way.
        return "_ConsigneAudience{total=" + total + ", receipt=" + receipt + ", read=" + read + ", accept=" + accept
                + ", rateReceipt=" + rateReceipt + ", rateRead=" + rateRead + ", rateAccept=" + rateAccept + "}";
    }
}
