/*
 * Holds one accessory-maintenance record for a vehicle. It is filled by the all-fields
 * constructor, by the empty constructor plus setters, or by fromJson. fromJson reads each value
 * from a JSONObject through JsonUtils and then rewrites the maintenance date from the server's
 * year-first form into a day-first display form. As a result, getMaintenanceDate normally returns
 * display text rather than the raw server value. The km and day warning thresholds are stored
 * beside the maintenance month and km, but nothing here compares them.
 */
package com.jalrolix.mtracking.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.jalrolix.mtracking.data.JsonUtils;

public class AccessoryMaintenance {

    int accessoryMaintenanceId;
    int transportId;
    String transportReg;
    String accessoryName;
    String description;
    double price;
    int kmWarningBefore;
    int dayWarningBefore;
    String maintenanceDate;
    int maintenanceMonth;
    int maintenanceKm;

    public AccessoryMaintenance(int accessoryMaintenanceId, int transportId, String transportReg, String accessoryName, String description, double price, int kmWarningBefore, int dayWarningBefore, String maintenanceDate, int maintenanceMonth, int maintenanceKm) {
        this.accessoryMaintenanceId = accessoryMaintenanceId;
        this.transportId = transportId;
        this.transportReg = transportReg;
        this.accessoryName = accessoryName;
        this.description = description;
        this.price = price;
        this.kmWarningBefore = kmWarningBefore;
        this.dayWarningBefore = dayWarningBefore;
        this.maintenanceDate = maintenanceDate;
        this.maintenanceMonth = maintenanceMonth;
        this.maintenanceKm = maintenanceKm;
    }

    /**
     * Overwrites every field on each call, so one instance can be refilled. The accessory name is
     * read from the snake_case key "accessory_name", unlike the other keys, so that key must match
     * the server's spelling on its own.
     */
    public void fromJson(JSONObject object) {
        this.accessoryMaintenanceId = JsonUtils.getInt(object,"accessoryMaintenanceId");
        this.accessoryName = JsonUtils.getString(object,"accessory_name");
        this.transportId = JsonUtils.getInt(object,"transportId");
        this.transportReg = JsonUtils.getString(object,"transportReg");
        this.description = JsonUtils.getString(object,"description");
        this.price = JsonUtils.getDouble(object,"price");
        this.kmWarningBefore = JsonUtils.getInt(object,"kmWarningBefore");
        this.dayWarningBefore = JsonUtils.getInt(object,"dayWarningBefore");

        this.maintenanceDate = JsonUtils.getString(object,"maintenanceDate");
        // Turns an ISO-style "yyyy-MM-ddTHH:mm:ss" value into "yyyy-MM-dd HH:mm:ss", which the
        // pattern below expects. A null value here would throw NullPointerException.
        maintenanceDate = maintenanceDate.replace("T", " ");


        // DateFormat.parse(String) only needs the leading text to match the pattern. Anything
        // after the seconds, such as a fraction or zone suffix, is ignored rather than failing the
        // parse.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse(maintenanceDate);
            // On success the field becomes "dd/MM/yyyy HH:mm:ss". Parse and format both use the
            // default time zone, so the clock time is not shifted.
            this.maintenanceDate = (new SimpleDateFormat("dd/MM/yyyy HH:mm:ss")).format(d);
        } catch (ParseException e) {
            // When parsing fails the trace is printed and the field keeps the 'T'-stripped server
            // text. Callers can therefore receive either format.
            e.printStackTrace();
        }
        this.maintenanceMonth = JsonUtils.getInt(object,"maintenanceMonth");
        this.maintenanceKm = JsonUtils.getInt(object,"maintenanceKm");


    }

    /**
     * Leaves numbers at 0 and strings null until fromJson or the setters fill them.
     */
    public AccessoryMaintenance() {

    }

    public int getAccessoryMaintenanceId() {
        return accessoryMaintenanceId;
    }

    public void setAccessoryMaintenanceId(int accessoryMaintenanceId) {
        this.accessoryMaintenanceId = accessoryMaintenanceId;
    }

    public String getAccessoryName() {
        return accessoryName;
    }

    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getKmWarningBefore() {
        return kmWarningBefore;
    }

    public void setKmWarningBefore(int kmWarningBefore) {
        this.kmWarningBefore = kmWarningBefore;
    }

    public int getDayWarningBefore() {
        return dayWarningBefore;
    }

    public void setDayWarningBefore(int dayWarningBefore) {
        this.dayWarningBefore = dayWarningBefore;
    }

    public String getMaintenanceDate() {
        return maintenanceDate;
    }

    public void setMaintenanceDate(String maintenanceDate) {
        this.maintenanceDate = maintenanceDate;
    }

    public int getMaintenanceMonth() {
        return maintenanceMonth;
    }

    public void setMaintenanceMonth(int maintenanceMonth) {
        this.maintenanceMonth = maintenanceMonth;
    }

    public int getMaintenanceKm() {
        return maintenanceKm;
    }

    public void setMaintenanceKm(int maintenanceKm) {
        this.maintenanceKm = maintenanceKm;
    }

    public int getTransportId() {
        return transportId;
    }

    public void setTransportId(int transportId) {
        this.transportId = transportId;
    }

    public String getTransportReg() {
        return transportReg;
    }

    public void setTransportReg(String transportReg) {
        this.transportReg = transportReg;
    }
}
