/*
 * Holds one location record (device and technician identifiers, a timestamp, coordinates, bearing,
 * speed, battery level, agent, mission service and report ids, provider, accuracy, altitude and
 * status) and carries it in three forms: table and column names, an Android Parcel, and a ksoap2
 * SoapObject. The string constants name the table and its sixteen columns. writeToParcel, the
 * Parcel constructor and getTkObject each handle the same sixteen fields in the same order as
 * ADDRESS_COLUMNS. A record is usually built with the no-arg constructor and the setters, then
 * parcelled or converted for SOAP.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import org.ksoap2.serialization.SoapObject;

public class _FrameGps implements Parcelable {

    public static final String FRAME_GPS_TABLE_NAME = "frame_gps";

    /**
     * Key holds the same string as FRAME_GPS_TABLE_NAME, so either can be used to name the table.
     */
    public static final String Key = FRAME_GPS_TABLE_NAME;

    public static final String FRAME_GPS_KEY_ID = "frame_gps_id";
    public static final String FRAME_GPS_KEY_PHID_DEVICE = "frame_gps_phid_device";
    public static final String FRAME_GPS_KEY_PHID_TECHNICIAN = "frame_gps_phid_technician";
    public static final String FRAME_GPS_KEY_DATE = "frame_gps_date";
    public static final String FRAME_GPS_KEY_LONGITUDE = "frame_gps_longitude";
    public static final String FRAME_GPS_KEY_LATITUDE = "frame_gps_latitude";
    public static final String FRAME_GPS_KEY_BEARING = "frame_gps_bearing";
    public static final String FRAME_GPS_KEY_SPEED = "frame_gps_speed";
    public static final String FRAME_GPS_KEY_BATTERY = "frame_gps_battery";
    public static final String FRAME_GPS_KEY_AGENT_ID = "frame_gps_agent_id";
    public static final String FRAME_GPS_KEY_MISSION_SERVICE_ID = "frame_gps_mission_service_id";
    public static final String FRAME_GPS_KEY_PROVIDER = "frame_gps_provider";
    public static final String FRAME_GPS_KEY_ACCURACY = "frame_gps_accuracy";
    public static final String FRAME_GPS_KEY_ALTITUDE = "frame_gps_altitude";
    public static final String FRAME_GPS_KEY_REPORT_ID = "frame_gps_reportid";
    public static final String FRAME_GPS_KEY_STATUS = "frame_gps_status";

    /**
     * Lists the sixteen columns in the same order in which writeToParcel and getTkObject emit the
     * fields. A new field needs a constant here and matching steps in the parcel write, the parcel
     * read and the SOAP builder, so that all four orders stay aligned.
     */
    public static final String[] ADDRESS_COLUMNS = {FRAME_GPS_KEY_ID, FRAME_GPS_KEY_PHID_DEVICE, FRAME_GPS_KEY_PHID_TECHNICIAN, FRAME_GPS_KEY_DATE, FRAME_GPS_KEY_LONGITUDE, FRAME_GPS_KEY_LATITUDE, FRAME_GPS_KEY_BEARING, FRAME_GPS_KEY_SPEED, FRAME_GPS_KEY_BATTERY, FRAME_GPS_KEY_AGENT_ID, FRAME_GPS_KEY_MISSION_SERVICE_ID, FRAME_GPS_KEY_PROVIDER, FRAME_GPS_KEY_ACCURACY, FRAME_GPS_KEY_ALTITUDE, FRAME_GPS_KEY_REPORT_ID, FRAME_GPS_KEY_STATUS};

    private int id;
    private String phidDevice;
    private String phidTechnician;
    private long date;
    private double longitude;
    private double latitude;
    private float bearing;
    private float speed;
    private int batteryLevel;
    private int agentId;
    private int missionServiceId;
    private String provider;
    private float accuracy;
    private double altitude;
    private int reportId;
    private int status;

    /**
     * Sets every field explicitly, so the three strings start empty rather than null and all
     * numbers start at zero.
     */
    public _FrameGps() {
        this.id = 0;
        this.phidDevice = "";
        this.phidTechnician = "";
        this.date = 0;
        this.longitude = 0.0;
        this.latitude = 0.0;
        this.bearing = 0;
        this.speed = 0;
        this.batteryLevel = 0;
        this.agentId = 0;
        this.missionServiceId = 0;
        this.provider = "";
        this.accuracy = 0;
        this.altitude = 0;
        this.reportId = 0;
        this.status = 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor reads the same sixteen
        // values in the same order, and a parcel carries no field names. Moving, adding or
        // removing a line on only one side shifts every later value into the wrong field: for
        // example, the longitude double would be read back as latitude.
        dest.writeInt(id);
        // writeString accepts null, so a null string set through a setter comes back as null after
        // the round trip.
        dest.writeString(phidDevice);
        dest.writeString(phidTechnician);
        dest.writeLong(date);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
        dest.writeInt(batteryLevel);
        dest.writeInt(agentId);
        dest.writeInt(missionServiceId);
        dest.writeString(provider);
        dest.writeFloat(accuracy);
        dest.writeDouble(altitude);
        dest.writeInt(reportId);
        dest.writeInt(status);
    }

    public _FrameGps(Parcel source) {
        // With a null source nothing is read, so the strings stay null and the numbers stay zero.
        // The no-arg constructor, by contrast, sets empty strings.
        if(source != null){
            this.id = source.readInt();
            this.phidDevice = source.readString();
            this.phidTechnician = source.readString();
            this.date = source.readLong();
            this.longitude = source.readDouble();
            this.latitude = source.readDouble();
            this.bearing = source.readFloat();
            this.speed = source.readFloat();
            this.batteryLevel = source.readInt();
            this.agentId = source.readInt();
            this.missionServiceId = source.readInt();
            this.provider = source.readString();
            this.accuracy = source.readFloat();
            this.altitude = source.readDouble();
            this.reportId = source.readInt();
            this.status = source.readInt();
        }
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild _FrameGps objects, and
     * arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<_FrameGps> CREATOR = new Parcelable.Creator<_FrameGps>() {
        @Override
        public _FrameGps createFromParcel(Parcel source) {
            return new _FrameGps(source);
        }

        @Override
        public _FrameGps[] newArray(int size) {
            return new _FrameGps[size];
        }
    };

    /**
     * Builds a SOAP object typed FrameGPS from the same sixteen values, in the same order as the
     * parcel. Every property is added under the same name, so the position of each call is what
     * tells one value from another in the result; reordering these lines changes the message.
     */
    public SoapObject getTkObject() {
        SoapObject soapObject = new SoapObject("http://toolkit.example", "FrameGPS");
        // Primitive fields are autoboxed to Integer, Long, Double or Float when passed to
        // addProperty.
        soapObject.addProperty("", this.id);
        soapObject.addProperty("", this.phidDevice);
        soapObject.addProperty("", this.phidTechnician);
        soapObject.addProperty("", this.date);
        soapObject.addProperty("", this.longitude);
        soapObject.addProperty("", this.latitude);
        soapObject.addProperty("", this.bearing);
        soapObject.addProperty("", this.speed);
        soapObject.addProperty("", this.batteryLevel);
        soapObject.addProperty("", this.agentId);
        soapObject.addProperty("", this.missionServiceId);
        soapObject.addProperty("", this.provider);
        soapObject.addProperty("", this.accuracy);
        soapObject.addProperty("", this.altitude);
        soapObject.addProperty("", this.reportId);
        soapObject.addProperty("", this.status);
        return soapObject;
    }

    public int getId() {
        return id;
    }

    /**
     * The setters store values as given, with no range or null checks; for example,
     * setBatteryLevel accepts any int, including a negative one.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getPhidDevice() {
        return phidDevice;
    }

    public void setPhidDevice(String phidDevice) {
        this.phidDevice = phidDevice;
    }

    public String getPhidTechnician() {
        return phidTechnician;
    }

    public void setPhidTechnician(String phidTechnician) {
        this.phidTechnician = phidTechnician;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public int getMissionServiceId() {
        return missionServiceId;
    }

    public void setMissionServiceId(int missionServiceId) {
        this.missionServiceId = missionServiceId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field by name, with string values in single quotes; a null string prints as
        // null.
        return "_FrameGps{" +
                "id=" + id +
                ", phidDevice='" + phidDevice + '\'' +
                ", phidTechnician='" + phidTechnician + '\'' +
                ", date=" + date +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", bearing=" + bearing +
                ", speed=" + speed +
                ", batteryLevel=" + batteryLevel +
                ", agentId=" + agentId +
                ", missionServiceId=" + missionServiceId +
                ", provider='" + provider + '\'' +
                ", accuracy=" + accuracy +
                ", altitude=" + altitude +
                ", reportId=" + reportId +
                ", status=" + status +
                '}';
    }
}
