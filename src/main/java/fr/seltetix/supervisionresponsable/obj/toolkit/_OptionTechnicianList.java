/*
 * Pairs one technician number with a list of _OptionTechnician entries and carries them in two
 * forms: as a Parcelable between Android components, and as a SoapObject for the web service. The
 * add and count methods create the list whenever it is null, so they never fail on a missing list.
 * getOptions can still return null after setOptions(null) or after the Parcel constructor receives
 * a null parcel.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _OptionTechnicianList implements Parcelable{

    public static final String Key = "option_technicianlist";
    public static final String OPTIONTECHLIST_TABLE_NAME = "option_techlist";
    public static final String OPTIONTECHLIST_TECHNICIAN = "option_techlist_technician";
    public static final String OPTIONTECHLIST_OPTIONS = "option_techlist_options";
    private int technician;
    private ArrayList<_OptionTechnician> options;
    public static final String[] OPTIONTECHLIST_COLUMNS = {
            OPTIONTECHLIST_TECHNICIAN,
            OPTIONTECHLIST_OPTIONS
    };

    public _OptionTechnicianList()
    {
        super();
        this.technician = 0;
        this.options = new ArrayList<_OptionTechnician>();
    }

    /**
     * Appends the entry as given, so duplicates and null entries are kept. It then prints the list
     * and its new size to standard output by calling countOptionsTech.
     */
    public void addOptionTechToOptions(_OptionTechnician option)
    {
        if(this.options == null)this.options = new ArrayList<_OptionTechnician>();

        this.options.add(option);
        System.out.println("public void addTech " + this.options + " result=" + this.countOptionsTech());
    }

    /**
     * Swaps a null list for an empty one before returning its size, so an instance built from a
     * null parcel reports 0.
     */
    public int countOptionsTech()
    {
        if(this.options == null)this.options = new ArrayList<_OptionTechnician>();

        for(int i = 0; i < this.options.size(); i++)
        {
        }
        return this.options.size();
    }

    public static final Creator<_OptionTechnicianList> CREATOR = new Creator<_OptionTechnicianList>() {
        public _OptionTechnicianList createFromParcel(Parcel in) {
            return new _OptionTechnicianList(in);
        }
        public _OptionTechnicianList[] newArray(int size) {
            return new _OptionTechnicianList[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes technician first and the list second. The Parcel constructor reads them back in this
     * same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(technician);
        dest.writeList(options);
    }

    /**
     * With a null parcel, technician stays 0 and options stays null. readArrayList uses this
     * class's loader to rebuild the elements.
     */
    public _OptionTechnicianList(Parcel parcel)
    {
        if(parcel != null)
        {
            this.technician = parcel.readInt();
            this.options = parcel.readArrayList(this.getClass().getClassLoader());
        }
    }

    /**
     * Adds technician and the entire options list as two properties of the request object.
     */
    public SoapObject getTkObject()
    {
        SoapObject res = new SoapObject("http://service.example", "OptionTechnicianList");
        res.addProperty("technician", this.technician);
        res.addProperty("options", this.options);
        return res;
    }

    public int getTechnician() {
        return technician;
    }

    public void setTechnician(int technician) {
        this.technician = technician;
    }

    public ArrayList<_OptionTechnician> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<_OptionTechnician> options) {
        this.options = options;
    }

    @Override
    public String toString() {
        return "_OptionTechnicianList [technician=" + technician + ", options=" + options + "]";
    }
}
