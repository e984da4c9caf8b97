/*
 * Carries clogin, cpass, ulogin, upass and an int id, and converts them to an Android Parcel and
 * to a CompteDf SOAP object in the admin namespace; _OptionUser holds one as its dflistener.
 */
package fr.seltetix.supervisionresponsable.enrolment.obj_admin;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _CompteDf implements Parcelable {
    private String clogin;
    private String cpass;
    private int id;
    private String ulogin;
    private String upass;

    /**
     * Leaves all four strings null and id at 0 until the setters run.
     */
    public _CompteDf() {
    }

    /**
     * Reads in the same order writeToParcel writes: clogin, cpass, id, ulogin, upass; changing one
     * side without the other shifts every later field.
     */
    protected _CompteDf(Parcel in) {
        clogin = in.readString();
        cpass = in.readString();
        id = in.readInt();
        ulogin = in.readString();
        upass = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clogin);
        dest.writeString(cpass);
        dest.writeInt(id);
        dest.writeString(ulogin);
        dest.writeString(upass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a _CompteDf be rebuilt by Parcel.readParcelable, as _OptionUser does for its
     * dflistener.
     */
    public static final Creator<_CompteDf> CREATOR = new Creator<_CompteDf>() {
        @Override
        public _CompteDf createFromParcel(Parcel in) {
            return new _CompteDf(in);
        }

        @Override
        public _CompteDf[] newArray(int size) {
            return new _CompteDf[size];
        }
    };

    /**
     * Adds all five fields under the same names as the Java fields, in declaration order.
     */
    public SoapObject getTkObject() {
        SoapObject compteDfSOAP = new SoapObject("http://admin.toolkit.example", "CompteDf");
        compteDfSOAP.addProperty("clogin", this.clogin);
        compteDfSOAP.addProperty("cpass", this.cpass);
        compteDfSOAP.addProperty("id", this.id);
        compteDfSOAP.addProperty("ulogin", this.ulogin);
        compteDfSOAP.addProperty("upass", this.upass);
        return compteDfSOAP;
    }

    public String getClogin() {
        return clogin;
    }

    public void setClogin(String clogin) {
        this.clogin = clogin;
    }

    public String getCpass() {
        return cpass;
    }

    public void setCpass(String cpass) {
        this.cpass = cpass;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUlogin() {
        return ulogin;
    }

    public void setUlogin(String ulogin) {
        this.ulogin = ulogin;
    }

    public String getUpass() {
        return upass;
    }

    public void setUpass(String upass) {
        this.upass = upass;
    }

    @Override
    public String toString() {
        return "_CompteDf{" +
                "clogin='" + clogin + '\'' +
                ", cpass='" + cpass + '\'' +
                ", id=" + id +
                ", ulogin='" + ulogin + '\'' +
                ", upass='" + upass + '\'' +
                '}';
    }
}
