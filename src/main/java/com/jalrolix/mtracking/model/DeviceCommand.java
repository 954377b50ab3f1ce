/*
 * Describes one command for a device type: its name, content, type, abbreviation and column
 * layout. It also holds int flags named for sending via data, to the device number and to the host
 * number, and for allowing a call. fromJson fills all of these from a JSONObject through
 * JsonUtils. remark is set only by setRemark.
 */
package com.jalrolix.mtracking.model;

import org.json.JSONObject;

import com.jalrolix.mtracking.data.JsonUtils;

public class DeviceCommand {
    String abbreviation;
    String commandContent; // ma lenh
    int commandId;
    String commandName; // ten lenh
    int commandType;
    int deviceTypeId;
    /**
     * The label text and numberOfColumn are stored as received; nothing checks that the label has
     * that many parts.
     */
    String labelOfColumn;
    int numberOfColumn;
    /**
     * The send and call flags are ints, not booleans, so callers compare them by value.
     */
    int sendViaData;
    int sendToDeviceNumber;
    int sendToHostNumber;
    int allowCall;

    public String getLabelOfColumn() {
        return labelOfColumn;
    }

    public void setLabelOfColumn(String labelOfColumn) {
        this.labelOfColumn = labelOfColumn;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    /**
     * The one field fromJson leaves untouched, so a refilled instance keeps its earlier remark.
     */
    String remark;

    public int getCommandId() {
        return commandId;
    }

    public void setCommandId(int commandId) {
        this.commandId = commandId;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public int getCommandType() {
        return commandType;
    }

    public void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getNumberOfColumn() {
        return numberOfColumn;
    }

    public void setNumberOfColumn(int numberOfColumn) {
        this.numberOfColumn = numberOfColumn;
    }

    public int getSendViaData() {
        return sendViaData;
    }

    public void setSendViaData(int sendViaData) {
        this.sendViaData = sendViaData;
    }

    public int getSendToDeviceNumber() {
        return sendToDeviceNumber;
    }

    public void setSendToDeviceNumber(int sendToDeviceNumber) {
        this.sendToDeviceNumber = sendToDeviceNumber;
    }

    public int getSendToHostNumber() {
        return sendToHostNumber;
    }

    public void setSendToHostNumber(int sendToHostNumber) {
        this.sendToHostNumber = sendToHostNumber;
    }

    public int getAllowCall() {
        return allowCall;
    }

    public void setAllowCall(int allowCall) {
        this.allowCall = allowCall;
    }

    public String getCommandContent() {
        return commandContent;
    }

    public void setCommandContent(String commandContent) {
        this.commandContent = commandContent;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    /**
     * Overwrites every other field on each call. What a missing key yields is decided by
     * JsonUtils.
     */
    public void fromJson(JSONObject object) {
        abbreviation = JsonUtils.getString(object, "abbreviation");
        commandContent = JsonUtils.getString(object, "commandContent");
        commandId = JsonUtils.getInt(object, "commandId");
        commandName = JsonUtils.getString(object, "commandName");
        commandType = JsonUtils.getInt(object, "commandType");
        deviceTypeId = JsonUtils.getInt(object, "deviceTypeId");
        labelOfColumn = JsonUtils.getString(object, "labelOfColumn");
        numberOfColumn = JsonUtils.getInt(object, "numberOfColumn");
        sendViaData = JsonUtils.getInt(object, "sendViaData");
        sendToDeviceNumber = JsonUtils.getInt(object, "sendToDeviceNumber");
        sendToHostNumber = JsonUtils.getInt(object, "sendToHostNumber");
        allowCall = JsonUtils.getInt(object, "allowCall");


    }
}
