/*
 * Holds a set of int and string settings plus an optional nested _CompteDf, and converts them to
 * an Android Parcel and to an OptionUser SOAP object in the admin namespace. The no-argument
 * constructor supplies defaults, and the full constructor takes every field as given.
 * writeToParcel and the Parcel constructor must agree field by field, with the nested object
 * carried through writeParcelable.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _OptionUser implements Parcelable {
    private int cryptage;
    private int defaultCarto;
    /**
     * May be null, which the default constructor sets; the parcel form handles null through
     * writeParcelable and readParcelable.
     */
    private _CompteDf dflistener;
    private int geocoder;
    private int nbMobile;
    private int pdf;
    private int shareWith;
    private int shareErpWith;
    private String statCode;
    private String statLib;

    /**
     * Defaults differ by field: pdf starts at 1, shareWith and shareErpWith at -1, the strings
     * empty and the rest 0.
     */
    public _OptionUser() {
        this.cryptage = 0;
        this.defaultCarto = 0;
        this.dflistener = null;
        this.geocoder = 0;
        this.nbMobile = 0;
        this.pdf = 1;
        this.shareWith = -1;
        this.shareErpWith = -1;
        this.statCode = "";
        this.statLib = "";
    }

    /**
     * Stores each argument as given, with no checks or copies; dflistener and the strings may be
     * null.
     */
    public _OptionUser(int cryptage, int defaultCarto, _CompteDf dflistener, int geocoder, int nbMobile, int pdf, int shareWith, int shareErpWith, String statCode, String statLib) {
        this.cryptage = cryptage;
        this.defaultCarto = defaultCarto;
        this.dflistener = dflistener;
        this.geocoder = geocoder;
        this.nbMobile = nbMobile;
        this.pdf = pdf;
        this.shareWith = shareWith;
        this.shareErpWith = shareErpWith;
        this.statCode = statCode;
        this.statLib = statLib;
    }

    /**
     * Must read in writeToParcel's order: two ints, the nested _CompteDf, five ints, then two
     * strings; the nested object is resolved with _CompteDf's class loader.
     */
    protected _OptionUser(Parcel in) {
        cryptage = in.readInt();
        defaultCarto = in.readInt();
        dflistener = in.readParcelable(_CompteDf.class.getClassLoader());
        geocoder = in.readInt();
        nbMobile = in.readInt();
        pdf = in.readInt();
        shareWith = in.readInt();
        shareErpWith = in.readInt();
        statCode = in.readString();
        statLib = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<_OptionUser> CREATOR = new Creator<_OptionUser>() {
        @Override
        public _OptionUser createFromParcel(Parcel in) {
            return new _OptionUser(in);
        }

        @Override
        public _OptionUser[] newArray(int size) {
            return new _OptionUser[size];
        }
    };

    public int getCryptage() {
        return cryptage;
    }

    public void setCryptage(int cryptage) {
        this.cryptage = cryptage;
    }

    public int getDefaultCarto() {
        return defaultCarto;
    }

    public void setDefaultCarto(int defaultCarto) {
        this.defaultCarto = defaultCarto;
    }

    public _CompteDf getDflistener() {
        return dflistener;
    }

    public void setDflistener(_CompteDf dflistener) {
        this.dflistener = dflistener;
    }

    public int getGeocoder() {
        return geocoder;
    }

    public void setGeocoder(int geocoder) {
        this.geocoder = geocoder;
    }

    public int getNbMobile() {
        return nbMobile;
    }

    public void setNbMobile(int nbMobile) {
        this.nbMobile = nbMobile;
    }

    public int getPdf() {
        return pdf;
    }

    public void setPdf(int pdf) {
        this.pdf = pdf;
    }

    public int getShareWith() {
        return shareWith;
    }

    public void setShareWith(int shareWith) {
        this.shareWith = shareWith;
    }

    public String getStatCode() {
        return statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public String getStatLib() {
        return statLib;
    }

    public void setStatLib(String statLib) {
        this.statLib = statLib;
    }

    public int getShareErpWith() {
        return shareErpWith;
    }

    public void setShareErpWith(int shareErpWith) {
        this.shareErpWith = shareErpWith;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cryptage);
        dest.writeInt(defaultCarto);
        // Writes a null marker when dflistener is null, otherwise the class name followed by the
        // _CompteDf's own fields, passing flags through.
        dest.writeParcelable(dflistener, flags);
        dest.writeInt(geocoder);
        dest.writeInt(nbMobile);
        dest.writeInt(pdf);
        dest.writeInt(shareWith);
        dest.writeInt(shareErpWith);
        dest.writeString(statCode);
        dest.writeString(statLib);
    }

    @Override
    public String toString() {
        return "_OptionUser{" +
                "cryptage=" + cryptage +
                ", defaultCarto=" + defaultCarto +
                ", dflistener=" + dflistener +
                ", geocoder=" + geocoder +
                ", nbMobile=" + nbMobile +
                ", pdf=" + pdf +
                ", shareWith=" + shareWith +
                ", shareErpWith=" + shareErpWith +
                ", statCode='" + statCode + '\'' +
                ", statLib='" + statLib + '\'' +
                '}';
    }

    /**
     * Adds defaultCarto, geocoder, nbMobile, pdf, shareWith, shareErpWith, statCode and statLib in
     * that order, each under its field name.
     */
    public SoapObject getTkObject(){
        SoapObject optionUser = new SoapObject("http://admin.toolkit.example", "OptionUser");
        optionUser.addProperty("defaultCarto", this.defaultCarto);
        optionUser.addProperty("geocoder", this.geocoder);
        optionUser.addProperty("nbMobile", this.nbMobile);
        optionUser.addProperty("pdf", this.pdf);
        optionUser.addProperty("shareWith" , this.shareWith);
        optionUser.addProperty("shareErpWith" , this.shareErpWith);
        optionUser.addProperty("statCode", this.statCode);
        optionUser.addProperty("statLib", this.statLib);

        return  optionUser;
    }
}
