/*
 * A bean holding an agent's latest known position together with the mission service and post under
 * way, with a getter and a setter for each field. The only logic is isInService, which compares
 * the service start and end with the current clock. Post times are stored but not read by it.
 */
package fr.seltetix.supervisionresponsable.obj.toolkit;

/**
 * Dernière localisation connue d'un agent (ToolkitManager.getLocations) : nom de l'agent, service
 * et poste en cours, adresse ou coordonnées, stockée dans la table location, une ligne par
 * téléphone. Une fin à Long.MAX_VALUE signifie « pas encore terminé ».
 */
public class _Location {

    public static final String LOCATION_TABLE_NAME = "location";

    private int id;
    private String agentFirstName;
    private String agentLastName;
    /**
     * missionId is a long, unlike the int ids of _Mission, and defaults to 0.
     */
    private long missionId;
    private long missionServiceStart;
    /**
     * Service and post ends default to 0. An end of Long.MAX_VALUE keeps isInService true at any
     * current time.
     */
    private long missionServiceEnd;
    private String postName;
    private long postStart;
    private long postEnd;
    private int reportId;
    private String geoloc;
    private String phoneId;
    private int pictureSelfieAgent;
    /**
     * input1 has the same name and type as _InputPhone.input1, which that class documents as the
     * state of input 1.
     */
    private int input1;

    /**
     * Every string starts as "" and every number as 0. A fresh object therefore reports
     * isInService false, because missionServiceStart is 0.
     */
    public _Location() {
        this.id = 0;
        this.agentFirstName = "";
        this.agentLastName = "";
        this.missionId = 0;
        this.missionServiceStart = 0;
        this.missionServiceEnd = 0;
        this.postName = "";
        this.postStart = 0;
        this.postEnd = 0;
        this.reportId = 0;
        this.geoloc = "";
        this.phoneId = "";
        this.pictureSelfieAgent = 0;
        this.input1 = 0;
    }

    /**
     * En service : un service a commencé (début non nul) et n'est pas encore fini (fin à venir ou
     * Long.MAX_VALUE).
     */
    public boolean isInService() {
        // Both tests are strict. Start 1 000 with end Long.MAX_VALUE gives true; start 0 gives
        // false whatever the end; an end equal to the current milliseconds already gives false.
        // Because the clock moves, two calls on the same object can return different results.
        return this.missionServiceStart > 0 && this.missionServiceEnd > System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAgentFirstName() {
        return agentFirstName;
    }

    public void setAgentFirstName(String agentFirstName) {
        this.agentFirstName = agentFirstName;
    }

    public String getAgentLastName() {
        return agentLastName;
    }

    public void setAgentLastName(String agentLastName) {
        this.agentLastName = agentLastName;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public long getMissionServiceStart() {
        return missionServiceStart;
    }

    public void setMissionServiceStart(long missionServiceStart) {
        this.missionServiceStart = missionServiceStart;
    }

    public long getMissionServiceEnd() {
        return missionServiceEnd;
    }

    public void setMissionServiceEnd(long missionServiceEnd) {
        this.missionServiceEnd = missionServiceEnd;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public long getPostStart() {
        return postStart;
    }

    public void setPostStart(long postStart) {
        this.postStart = postStart;
    }

    public long getPostEnd() {
        return postEnd;
    }

    public void setPostEnd(long postEnd) {
        this.postEnd = postEnd;
    }

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getGeoloc() {
        return geoloc;
    }

    public void setGeoloc(String geoloc) {
        this.geoloc = geoloc;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public int getPictureSelfieAgent() {
        return pictureSelfieAgent;
    }

    public void setPictureSelfieAgent(int pictureSelfieAgent) {
        this.pictureSelfieAgent = pictureSelfieAgent;
    }

    public int getInput1() {
        return input1;
    }

    public void setInput1(int input1) {
        this.input1 = input1;
    }
}
