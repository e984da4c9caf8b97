/*
 * Carries one latitude/longitude pair between Android components through Parcelable, and to the
 * SOAP service through getTkObject, which builds a Coordinate SoapObject.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

/**
 * Point GPS (latitude, longitude) : centre ou sommet du polygone d'une _Geometry.
 */
public class _Coordinate implements Parcelable {

    private double latitude;
    private double longitude;

    public _Coordinate() {
        this.latitude = 0;
        this.longitude = 0;
    }

    /**
     * Reads latitude then longitude, the order writeToParcel writes them. A null parcel leaves
     * both at 0.0.
     */
    public _Coordinate(Parcel in) {
        if (in != null) {
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
        }
    }

    /**
     * Changing this order or adding a field needs the same change in the Parcel constructor, or
     * the values come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances from a Parcel through this CREATOR, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<_Coordinate> CREATOR = new Parcelable.Creator<_Coordinate>() {
        public _Coordinate createFromParcel(Parcel in) {
            return new _Coordinate(in);
        }

        public _Coordinate[] newArray(int size) {
            return new _Coordinate[size];
        }
    };

    /**
     * Noms lus par SoapParser.parseCoordinate.
     */
    public SoapObject getTkObject() {
        SoapObject result = new SoapObject("http://toolkit.example", "Coordinate");
        // Both values are added as doubles under the property names latitude and longitude.
        result.addProperty("latitude", this.latitude);
        result.addProperty("longitude", this.longitude);
        return result;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "_Coordinate{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
