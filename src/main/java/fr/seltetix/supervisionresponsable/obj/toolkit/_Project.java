/*
 * Parcelable holder for a project's fields, with String constants naming a Project table and its
 * keys, and a Parcel constructor plus CREATOR that rebuild an instance from what writeToParcel
 * wrote. Only id, name, abbreviation, both logo strings, tiers and createdate go through the
 * parcel; externRef, versionKey and itps are not written, so after a round trip they keep Java
 * defaults (0 and null) instead of the no-argument constructor's values. That constructor fills
 * every field with an empty or zero value, a new _Tiers and an empty itps Vector.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Vector;

public class _Project implements Parcelable
{
    /**
     * None of these constants are read inside this class.
     */
    public static final String PROJECT_TABLE_NAME = "Project";
    public static final String PROJECT_KEY_ID = "proj_id";
    public static final String PROJECT_KEY_NAME = "proj_name";
    public static final String PROJECT_KEY_ABBREVIATION = "proj_abbreviation";
    public static final String PROJECT_KEY_LOGOPROJECTMANAGER = "proj_logoprojectmanager";
    public static final String PROJECT_KEY_LOGOPROJECT = "proj_logoproject";
    public static final String PROJECT_KEY_EXTERNREF = "proj_externRef";
    public static final String PROJECT_KEY_VERSIONKEY = "proj_versionKey";
    public static final String PROJECT_KEY_TIERSID = "proj_tiersId";
    public static final String PROJECT_KEY_CREATEDATE = "proj_createdate";

    private int id;
    private String name;
    private String abbreviation;
    private String logoproject;
    private String logoprojectmanager;
    private int externRef;
    private String versionKey;

    private _Tiers tiers;
    private long createdate;
    private Vector<_ITP> itps;

    public _Project()
    {
        this.id = 0;
        this.name = "";
        this.abbreviation = "";
        this.logoproject = "";
        this.logoprojectmanager = "";
        this.externRef = 0;
        this.versionKey = "";
        // A non-null _Tiers from the start, so getTiers returns an object before setTiers is
        // called.
        this.tiers = new _Tiers();
        this.createdate = 0;
        this.itps = new Vector<_ITP>();
    }

    public void add(_ITP itp)
    {
        // Appends to the same Vector getItps returns; duplicates are kept.
        this.itps.add(itp);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // #1 write object to parcel
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(this.id);
        out.writeString(this.name);
        out.writeString(this.abbreviation);
        out.writeString(this.logoproject);
        out.writeString(this.logoprojectmanager);
        // Written with its class name so readParcelable can find _Tiers' creator when reading.
        out.writeParcelable(this.tiers, flags);
        out.writeLong(this.createdate);
    }

    // #2 creator
    public static final Parcelable.Creator<_Project> CREATOR = new Parcelable.Creator<_Project>()
    {
        @Override
        public _Project createFromParcel(Parcel source)
        {
            return new _Project(source);
        }

        @Override
        public _Project[] newArray(int size)
        {
            return new _Project[size];
        }
    };

    // #3 constructor for parcel
    public _Project(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        this.abbreviation = in.readString();
        this.logoproject = in.readString();
        this.logoprojectmanager = in.readString();
        // The class loader of _Project is passed so readParcelable can load the _Tiers class; a
        // null tiers that was written comes back as null.
        this.tiers = in.readParcelable(getClass().getClassLoader());
        this.createdate = in.readLong();
    }


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAbbreviation()
    {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation)
    {
        this.abbreviation = abbreviation;
    }

    public String getLogoprojectmanager()
    {
        return logoprojectmanager;
    }

    public void setLogoprojectmanager(String logoprojectmanager)
    {
        this.logoprojectmanager = logoprojectmanager;
    }

    public String getLogoproject()
    {
        return logoproject;
    }

    public void setLogoproject(String logoproject)
    {
        this.logoproject = logoproject;
    }

    public int getExternRef()
    {
        return externRef;
    }

    public void setExternRef(int externRef)
    {
        this.externRef = externRef;
    }

    public String getVersionKey()
    {
        return versionKey;
    }

    public void setVersionKey(String versionKey)
    {
        this.versionKey = versionKey;
    }

    public _Tiers getTiers()
    {
        return tiers;
    }

    public void setTiers(_Tiers tiers)
    {
        this.tiers = tiers;
    }

    public long getCreatedate()
    {
        return createdate;
    }

    public void setCreatedate(long createdate)
    {
        this.createdate = createdate;
    }

    /**
     * Returns the live Vector, so changes made by callers show up in this project.
     */
    public Vector<_ITP> getItps()
    {
        return itps;
    }

    public void setItps(Vector<_ITP> itps)
    {
        this.itps = itps;
    }

    @Override
    public String toString()
    {
        // tiers and itps print through their own toString.
        return "_Project{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", abbreviation='" + abbreviation + '\'' +
                ", logoproject='" + logoproject + '\'' +
                ", logoprojectmanager='" + logoprojectmanager + '\'' +
                ", externRef=" + externRef +
                ", versionKey='" + versionKey + '\'' +
                ", tiers=" + tiers +
                ", createdate=" + createdate +
                ", itps=" + itps +
                '}';
    }
}
