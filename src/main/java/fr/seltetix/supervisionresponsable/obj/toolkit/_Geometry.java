/*
 * Holds a center _Coordinate, a list of polygon _Coordinate points, a radius and a type code, with
 * constants naming its table and four columns. It moves through an Android Parcel with the center
 * and each polygon point nested as parcelled values. getTkObject turns it into a ksoap2 SoapObject
 * that embeds the center's own SOAP form.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class _Geometry implements Parcelable {

    public static final String GEOMETRY_TABLE_NAME = "geometry";

    public static final String Key = GEOMETRY_TABLE_NAME;

    public static final String GEOMETRY_KEY_CENTER = "geo_center";
    public static final String GEOMETRY_KEY_POLYGON = "geo_polygon";
    public static final String GEOMETRY_KEY_RADIUS = "geo_radius";
    public static final String GEOMETRY_KEY_TYPE = "geo_type";

    public static final String[] GEOMETRY_COLUMNS = {GEOMETRY_KEY_CENTER, GEOMETRY_KEY_POLYGON, GEOMETRY_KEY_RADIUS, GEOMETRY_KEY_TYPE};

    private _Coordinate center;
    private ArrayList<_Coordinate> polygon;
    private int radius;
    private int type;

    /**
     * Creates a fresh center and an empty polygon, so a new instance holds non-null values for
     * both.
     */
    public _Geometry() {
        this.center = new _Coordinate();
        this.polygon = new ArrayList<_Coordinate>();
        this.radius = 0;
        this.type = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the center's class name ahead of its contents, and writeList tags
        // each polygon point with its type. The reader therefore needs a class loader that can
        // find _Coordinate.
        dest.writeParcelable(center, flags);
        dest.writeList(polygon);
        dest.writeInt(radius);
        dest.writeInt(type);
    }

    public _Geometry(Parcel source) {
        if(source != null){
            // This class's loader is passed so the nested _Coordinate values can be resolved.
            // readArrayList returns a raw list, which is assigned here without a type check.
            this.center = source.readParcelable(this.getClass().getClassLoader());
            this.polygon = source.readArrayList(this.getClass().getClassLoader());
            this.radius = source.readInt();
            this.type = source.readInt();
        }
    }

    public static final Parcelable.Creator<_Geometry> CREATOR = new Parcelable.Creator<_Geometry>() {
        public _Geometry createFromParcel(Parcel source) {
            return new _Geometry(source);
        }

        public _Geometry[] newArray(int size) {
            return new _Geometry[size];
        }
    };


    /**
     * Adds only center, radius and type; the polygon points do not appear in the SOAP object.
     * center must be non-null here, because its getTkObject is called directly.
     */
    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://toolkit.example", "Geometry");
        soapObject.addProperty("center",this.center.getTkObject());
        soapObject.addProperty("radius",this.radius);
        soapObject.addProperty("type",this.type);
        return soapObject;
    }

    public _Coordinate getCenter() {
        return center;
    }

    public void setCenter(_Coordinate center) {
        this.center = center;
    }

    public ArrayList<_Coordinate> getPolygon() {
        return polygon;
    }

    public void setPolygon(ArrayList<_Coordinate> polygon) {
        this.polygon = polygon;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "_RealTimePosition [center=" + center + ", polygon=" + polygon + ", radius=" + radius + ", type=" + type + "]";
    }

}
