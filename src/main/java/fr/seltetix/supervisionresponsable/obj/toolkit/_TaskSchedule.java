/*
 * Plain data holder for a scheduled task. The schedule is kept as five strings for minute, hour,
 * day of month, month and day of week, next to a description, an account, an automate type, an int
 * forcing value, an id and a long last execution value. It is not Parcelable and has no SOAP
 * conversion: it offers only a constructor that fills defaults, getters and setters, and toString.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

public class _TaskSchedule {
    private int account ;
    private int automate_type ;
    /**
     * The schedule parts are Strings, not ints, and no setter in this class checks their content,
     * so any text is stored as given.
     */
    private String day_of_month ;
    private String day_of_week ;
    private String description ;
    private int forcing ;
    private String hour ;
    private int id ;
    private long last_execution ;
    private String minute ;
    private String month ;


    /**
     * Sets every String to "" and every number to 0, so a new instance returns no null from its
     * getters and prints no "null" in toString; a setter can still store null afterwards.
     */
    public _TaskSchedule(){
        this.account = 0;
        this.automate_type = 0;
        this.day_of_month = "";
        this.day_of_week = "";
        this.description = "";
        this.forcing = 0;
        this.hour = "";
        this.id = 0;
        this.last_execution = 0;
        this.minute = "";
        this.month = "";
    }

    public int getAccount() {
        return account;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public int getAutomate_type() {
        return automate_type;
    }

    public void setAutomate_type(int automate_type) {
        this.automate_type = automate_type;
    }

    public String getDay_of_month() {
        return day_of_month;
    }

    public void setDay_of_month(String day_of_month) {
        this.day_of_month = day_of_month;
    }

    public String getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(String day_of_week) {
        this.day_of_week = day_of_week;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getForcing() {
        return forcing;
    }

    public void setForcing(int forcing) {
        this.forcing = forcing;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLast_execution() {
        return last_execution;
    }

    public void setLast_execution(long last_execution) {
        this.last_execution = last_execution;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * String fields are wrapped in single quotes, so an empty value prints as '' and stays
     * distinguishable from a missing one.
     */
    @Override
    public String toString() {
        return "_TaskSchedule{" +
                "account=" + account +
                ", automate_type=" + automate_type +
                ", day_of_month='" + day_of_month + '\'' +
                ", day_of_week='" + day_of_week + '\'' +
                ", description='" + description + '\'' +
                ", forcing=" + forcing +
                ", hour='" + hour + '\'' +
                ", id=" + id +
                ", last_execution=" + last_execution +
                ", minute='" + minute + '\'' +
                ", month='" + month + '\'' +
                '}';
    }
}
