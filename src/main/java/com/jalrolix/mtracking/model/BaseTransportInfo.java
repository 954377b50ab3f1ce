/*
 * Holds the id, plate number, coordinates, status values and timing values for one vehicle through
 * plain accessors. TransportModel builds on it. Getters and setters do not always pair by field.
 * setStateText writes stateText, which no getter here returns, and getStateColor returns gpsState.
 */
package com.jalrolix.mtracking.model;

/**
 * Shared vehicle fields. state and status are separate fields; TransportModel drives its labels
 * from status only.
 * The status label is kept in sim, which getStateText reads too, and the speed in lastUpdateTime,
 * which getSpeed reads.
 */
public class BaseTransportInfo {

    private int id;
    private String displayName;
    private String regNo;
    private double lat;
    private double lng;
    private String stateText;
    private int state;
    private long lastUpdateTime;
    private String gpsDate;
    private int gpsState;
    private String sim;
    private long time;
    private int status;

    public BaseTransportInfo() {

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDisplayName() {
        // Returns "" instead of null when unset, so callers can show or concatenate it without a
        // null check.
        return displayName != null ? displayName : "";
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Sets id, regNo and coordinates. The constructor below leaves regNo null, and every other
     * field keeps its default of 0 or null.
     */
    public BaseTransportInfo(int id, String regNo,
                             double latitude, double longitude) {
        this.id = id;
        this.regNo = regNo;
        lat = latitude;
        lng = longitude;
    }

    public BaseTransportInfo(int id,
                             double latitude, double longitude) {
        this.id = id;
        lat = latitude;
        lng = longitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getStateText() {
        return sim;
    }

    public void setStateText(String stateText) {
        this.stateText = stateText;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * In whole km/h.
     */
    public long getSpeed() {
        return getLastUpdateTime();
    }

    /**
     * setSpeed and setLastUpdateTime write the same field, so each overwrites the value the other
     * set.
     */
    public void setSpeed(long speed) {
        setLastUpdateTime(speed);
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getGpsDate() {
        return gpsDate;
    }

    public void setGpsDate(String gpsDate) {
        this.gpsDate = gpsDate;
    }

    /**
     * TransportModel stores a resolved colour int here, not a GPS reading, which is why
     * getStateColor returns it.
     */
    public int getGpsState() {
        return gpsState;
    }

    public void setGpsState(int gpsState) {
        this.gpsState = gpsState;
    }

    /**
     * The colour the status is shown in.
     */
    public int getStateColor() {
        return gpsState;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

}
