/*
 * Carries one address record in three forms: plain fields with getters and setters, an Android
 * parcel whose write and read orders mirror each other, and a SOAP object for the toolkit. The
 * no-arg constructor starts every string at "" and the shape at an empty _Geometry, so getTkObject
 * can run on a fresh instance. The Parcel constructor instead leaves Java defaults when it is
 * given null. Only getTkObject turns the int local into a boolean, and it sends externRef rather
 * than id, so callers must keep the two identifiers apart.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

/**
 * Adresse (site, chantier) du toolkit avec sa position et sa forme. Lue par
 * SoapParser.parseAddress, stockée dans la table address, envoyée avec un événement
 * (getTkObject) et passée dans le parcel d'un _Event.
 */
public class _Address implements Parcelable {

    /**
     * Public constant, so the table name can be read without an instance.
     */
    public static final String ADDRESS_TABLE_NAME = "address";

    /**
     * Kept only in the parcel, the accessors and toString: getTkObject leaves it out entirely.
     */
    private int id;
    private int externRef;
    private String chantier;
    private String city;
    private String color;
    private String country;
    private String district;
    private double latitude;
    private double longitude;
    private String name;
    private String number;
    private int radius;
    private int source;
    private String state;
    private String street;
    private String tag;
    private int type;
    private String versionKey;
    private String zip;
    /**
     * Like tag and type, ean and isToSend are parcelled but not put into the SOAP object, so
     * changes to them reach the toolkit only through other code.
     */
    private String ean;
    private int isToSend;
    /**
     * Stored as an int; getTkObject maps exactly 1 to true and any other value to false.
     */
    private int local;
    private _Geometry shape;

    /**
     * Every string starts as "" rather than null and the numbers start at 0, so a fresh object can
     * be parcelled or sent without any setter call.
     */
    public _Address() {
        this.id = 0;
        this.externRef = 0;
        this.chantier = "";
        this.city = "";
        this.color = "";
        this.country = "";
        this.district = "";
        this.latitude = 0;
        this.longitude = 0;
        this.name = "";
        this.number = "";
        this.radius = 0;
        this.source = 0;
        this.state = "";
        this.street = "";
        this.tag = "";
        this.type = 0;
        this.versionKey = "";
        this.zip = "";
        this.ean = "";
        this.isToSend = 0;
        this.local = 0;
        this.shape = new _Geometry();
    }

    /**
     * Même ordre que writeToParcel ; la forme est relue avec le chargeur de cette classe.
     */
    public _Address(Parcel in) {
        // A null parcel leaves each field at its Java default: strings and shape are null and
        // numbers are 0, unlike the no-arg constructor.
        if (in != null) {
            this.id = in.readInt();
            this.externRef = in.readInt();
            this.chantier = in.readString();
            this.city = in.readString();
            this.color = in.readString();
            this.country = in.readString();
            this.district = in.readString();
            // Each read must take the same slot and type that writeToParcel used; swapping any two
            // reads shifts every later field.
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
            this.name = in.readString();
            this.number = in.readString();
            this.radius = in.readInt();
            this.source = in.readInt();
            this.state = in.readString();
            this.street = in.readString();
            this.tag = in.readString();
            this.type = in.readInt();
            this.versionKey = in.readString();
            this.zip = in.readString();
            this.ean = in.readString();
            this.isToSend = in.readInt();
            this.local = in.readInt();
            // Passing the class loader of _Address lets the nested _Geometry be found; the shape
            // is read last because it was written last.
            this.shape = in.readParcelable(getClass().getClassLoader());
        }
    }

    /**
     * Writes the 22 scalar and string fields, then the shape; any field added here must be read at
     * the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(externRef);
        dest.writeString(chantier);
        dest.writeString(city);
        dest.writeString(color);
        dest.writeString(country);
        dest.writeString(district);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeInt(radius);
        dest.writeInt(source);
        dest.writeString(state);
        dest.writeString(street);
        dest.writeString(tag);
        dest.writeInt(type);
        dest.writeString(versionKey);
        dest.writeString(zip);
        dest.writeString(ean);
        dest.writeInt(isToSend);
        dest.writeInt(local);
        // The caller's flags are handed on so the nested shape is written under the same parcel
        // flags.
        dest.writeParcelable(shape, flags);
    }

    /**
     * 0 means the parcel carries no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<_Address> CREATOR = new Parcelable.Creator<_Address>() {
        public _Address createFromParcel(Parcel in) {
            return new _Address(in);
        }

        public _Address[] newArray(int size) {
            return new _Address[size];
        }
    };

    /**
     * Objet "Address" envoyé avec un événement, avec les noms que lit SoapParser.parseAddress.
     * "id" porte externRef ; local part en "true"/"false".
     */
    public SoapObject getTkObject() {
        // Builds 18 properties; the local id, tag, type, ean and isToSend are not included.
        SoapObject result = new SoapObject("http://toolkit.example", "Address");
        result.addProperty("id", this.externRef);
        result.addProperty("chantier", this.chantier);
        result.addProperty("city", this.city);
        result.addProperty("color", this.color);
        result.addProperty("country", this.country);
        result.addProperty("district", this.district);
        result.addProperty("latitude", this.latitude);
        result.addProperty("longitude", this.longitude);
        result.addProperty("name", this.name);
        result.addProperty("number", this.number);
        result.addProperty("radius", this.radius);
        result.addProperty("source", this.source);
        result.addProperty("state", this.state);
        result.addProperty("street", this.street);
        result.addProperty("versionKey", this.versionKey);
        result.addProperty("zip", this.zip);
        // Example: local 1 gives true, while 0, or any other value such as 2, gives false.
        result.addProperty("local", this.local == 1);
        // Nests the shape's own SOAP object; a null shape makes this call throw
        // NullPointerException.
        result.addProperty("shape", this.shape.getTkObject());
        return result;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExternRef() {
        return externRef;
    }

    public void setExternRef(int externRef) {
        this.externRef = externRef;
    }

    public String getChantier() {
        return chantier;
    }

    public void setChantier(String chantier) {
        this.chantier = chantier;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public void setVersionKey(String versionKey) {
        this.versionKey = versionKey;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public int getIsToSend() {
        return isToSend;
    }

    public void setIsToSend(int isToSend) {
        this.isToSend = isToSend;
    }

    /**
     * No getter pairs with this setter; the value only leaves the object through the parcel and
     * getTkObject.
     */
    public void setLocal(int local) {
        this.local = local;
    }

    /**
     * Stores the reference given, without copying, so later changes to that _Geometry show up
     * here.
     */
    public void setShape(_Geometry shape) {
        this.shape = shape;
    }

    @Override
    public String toString() {
        // Summarises 12 fields; chantier, color, country, district, source, state, type,
        // versionKey, isToSend, local and shape are left out.
        return "_Address{id=" + id + ", externRef=" + externRef + ", name='" + name + "', number='" + number
                + "', street='" + street + "', zip='" + zip + "', city='" + city + "', latitude=" + latitude
                + ", longitude=" + longitude + ", radius=" + radius + ", tag='" + tag + "', ean='" + ean + "'}";
    }
}
