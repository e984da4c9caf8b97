/*
 * Holds one position fix for a phone (coordinates, altitude, heading, speed, two angles, radius,
 * shape, a state code and a validity flag) plus a linked address, all filled by the parser through
 * setters. Only address, latitude, longitude and phoneId have getters; the other fields are
 * visible only through toString.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Dernière position d'un téléphone (SoapParser.parsePositionPhone) avec l'adresse la plus proche.
 */
public class _PositionPhone {

    /**
     * Stays null until setAddress is called, and toString then prints "null" for it.
     */
    private _Address address;
    private int altitude;
    private double angle1;
    private double angle2;
    private long date;
    private int etat;
    private int heading;
    private double latitude;
    private double longitude;
    private String phoneId;
    private int radius;
    private int shape;
    private double speed;
    /**
     * Defaults to false. Nothing here derives it from the coordinates.
     */
    private boolean valid;

    /**
     * Only phoneId gets a value. Numbers start at 0, valid at false and address at null, so a
     * fresh object reads as position 0,0.
     */
    public _PositionPhone() {
        this.phoneId = "";
    }

    public _Address getAddress() {
        return address;
    }

    public void setAddress(_Address address) {
        this.address = address;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAngle1(double angle1) {
        this.angle1 = angle1;
    }

    public void setAngle2(double angle2) {
        this.angle2 = angle2;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    public void setHeading(int heading) {
        this.heading = heading;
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

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Joins angle1 and angle2 as "a/b": for example, 12.5 and 40.0 give "angles=12.5/40.0".
        return "_PositionPhone{phoneId='" + phoneId + "', date=" + date + ", latitude=" + latitude + ", longitude="
                + longitude + ", altitude=" + altitude + ", heading=" + heading + ", speed=" + speed + ", angles="
                + angle1 + "/" + angle2 + ", etat=" + etat + ", radius=" + radius + ", shape=" + shape + ", valid="
                + valid + ", address=" + address + "}";
    }
}
