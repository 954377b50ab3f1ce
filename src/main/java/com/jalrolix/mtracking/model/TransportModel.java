/*
 * Extends BaseTransportInfo with device details, alert flags and control values for one tracked
 * vehicle. fromJson fills it from a server JSONObject, copyFrom updates it from a LocationRecord,
 * and it passes between Android components as a Parcelable. fromJson turns the numeric status into
 * a localized label stored with setSim and a colour int stored with setGpsState, which getHtml,
 * getStateColor and the parcel then carry. Several methods look up resources through the
 * GlobalInfo singleton's context, so that context must be available before they run.
 */
package com.jalrolix.mtracking.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONObject;

public class TransportModel extends BaseTransportInfo implements Parcelable {

    private String devicePin;
    private int deviceType;
    /**
     * fromJson checks this for the value 1500, which selects the ACC labels for the stop and park
     * statuses.
     */
    private int deviceTypeIdOriginal;
    private String factory;
    private int sosState;
    private int offPowerState;
    private int lowBatteryState;
    private int accIllegalState;
    private int illegalMoveState;
    private int vibrationState;
    /**
     * Holds the raw "gpsState" JSON number; the inherited gpsState field holds a colour instead.
     */
    private int gpsStateValue;
    private String type;
    private String simCard;
    private int protectState;
    private int controlFlag;

    /**
     * Status values that fromJson switches on. 7 has no constant, and 8, 9, 10 and any unlisted
     * value leave the label and colour unchanged.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;

    /**
     * Changed only through setSelected; neither fromJson nor the parcel sets it.
     */
    private boolean selected;

    private String remark;


    /**
     * Builds a new list on each call, adding one localized message for each alert flag that equals
     * exactly 1. The order is fixed: ACC, illegal move, low battery, power lost, vibration. For
     * example, accIllegalState=1 with vibrationState=1 gives two messages, the ACC one first.
     * sosState is not checked, and values other than 1 add nothing, so an empty list means no flag
     * is 1.
     */
    public ArrayList getAlertMessages() {
        ArrayList messages = new ArrayList();
        if (this.accIllegalState == 1) {
            String message = GlobalInfo.getInstance().getContext().getResources().getString(R.string.text_illegal_acc_operate);
            messages.add(message);
        }
        if (this.illegalMoveState == 1) {
            String message = GlobalInfo.getInstance().getContext().getResources().getString(R.string.text_illegal_move);
            messages.add(message);
        }
        if (this.lowBatteryState == 1) {
            String message = GlobalInfo.getInstance().getContext().getResources().getString(R.string.text_low_battery);
            messages.add(message);
        }
        if (this.offPowerState == 1) {
            String message = GlobalInfo.getInstance().getContext().getResources().getString(R.string.text_power_lost);
            messages.add(message);
        }

        if (this.vibrationState == 1) {
            String message = GlobalInfo.getInstance().getContext().getResources().getString(R.string.text_vehicle_vibrate);
            messages.add(message);
        }

        return messages;
    }

    public String getDevicePin() {
        return devicePin;
    }

    public void setDevicePin(String devicePin) {
        this.devicePin = devicePin;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceTypeIdOriginal() {
        return deviceTypeIdOriginal;
    }

    public void setDeviceTypeIdOriginal(int deviceTypeIdOriginal) {
        this.deviceTypeIdOriginal = deviceTypeIdOriginal;
    }

    public TransportModel() {

    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public int getGpsStateValue() {
        return gpsStateValue;
    }

    public void setGpsStateValue(int gpsStateValue) {
        this.gpsStateValue = gpsStateValue;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSimCard() {
        return simCard;
    }

    public void setSimCard(String simCard) {
        this.simCard = simCard;
    }

    /**
     * 1 while the vehicle is protected (locked); the lock button then unlocks.
     */
    public int getProtectState() {
        return protectState;
    }

    /**
     * 0 when the vehicle may not be controlled from the app.
     */
    public int getControlFlag() {
        return controlFlag;
    }

    /**
     * Plate number in bold, then the status label.
     */
    public String getHtml() {
        // With regNo "A1" and label "Run" this returns "<b>A1</b> Run". regNo is not escaped, and
        // a null regNo prints as "null".
        return "<b>" + getRegNo() + "</b> " + (getSim() != null ? getSim() : "");
    }

    /**
     * Returns the same drawable resource for every vehicle, whatever its status.
     */
    public Drawable getIconDrawable() {
        Drawable drawable = GlobalInfo.getInstance().getContext().getResources().getDrawable(R.drawable.running_color_icon);
        return drawable;
    }

    /**
     * Reformats gpsDate through StringUtils into "HH:mm:ss dd/MM/yyyy", time first. On a
     * ParseException it returns the localized loading text instead of null.
     */
    public String getGpsDateText() {

        String gpsDate = null;
        try {
            gpsDate = StringUtils.formatDate("HH:mm:ss dd/MM/yyyy", this.getGpsDate());
        } catch (ParseException e) {
            e.printStackTrace();
            gpsDate = GlobalInfo.getInstance().getContext().getResources().getString(R.string.LOADING_INFO);
        }
        return gpsDate;

    }

    /**
     * Always returns the yellow colour resource; the status colour comes from getStateColor.
     */
    public int getRunningColor() {
        int color = GlobalInfo.getInstance().getContext().getResources().getColor(R.color.yellow);
        return color;
    }

    public int getOffPowerState() {
        return offPowerState;
    }

    public void setOffPowerState(int offPowerState) {
        this.offPowerState = offPowerState;
    }

    public int getLowBatteryState() {
        return lowBatteryState;
    }

    public void setLowBatteryState(int lowBatteryState) {
        this.lowBatteryState = lowBatteryState;
    }

    public int getIllegalMoveState() {
        return illegalMoveState;
    }

    public void setIllegalMoveState(int illegalMoveState) {
        this.illegalMoveState = illegalMoveState;
    }

    public int getVibrationState() {
        return vibrationState;
    }

    public void setVibrationState(int vibrationState) {
        this.vibrationState = vibrationState;
    }

    public int getAccIllegalState() {
        return accIllegalState;
    }

    public void setAccIllegalState(int accIllegalState) {
        this.accIllegalState = accIllegalState;
    }

    public int getSosState() {
        return sosState;
    }

    public void setSosState(int sosState) {
        this.sosState = sosState;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Order matters here. status and deviceTypeIdOriginal must be set before the switch reads
     * them, and time must be set before setDisplayName formats it.
     */
    public void fromJson(JSONObject object) {
        setId(JsonUtils.getInt(object, "id"));
        setLat(JsonUtils.getDouble(object, "lat"));
        setLng(JsonUtils.getDouble(object, "lng"));
        this.setRegNo(JsonUtils.getString(object, "regNo"));
        devicePin = JsonUtils.getString(object, "devicePin");
        deviceType = JsonUtils.getInt(object, "deviceType");
        // This key's spelling differs from the field name; it must match the server's key exactly
        // or the value is not read.
        deviceTypeIdOriginal = JsonUtils.getInt(object,"deviceTypeIdOrginal");
        factory = JsonUtils.getString(object, "factory");

        sosState = JsonUtils.getInt(object, "sosState");
        offPowerState = JsonUtils.getInt(object, "offPowerState");
        lowBatteryState = JsonUtils.getInt(object, "lowBatteryState");
        accIllegalState = JsonUtils.getInt(object, "accIllegalState");
        illegalMoveState = JsonUtils.getInt(object, "illegalMoveState");
        vibrationState = JsonUtils.getInt(object, "vibrationState");

        setGpsDate(JsonUtils.getString(object, "gpsDate"));
        // Stores the "gpsSpeed" value in lastUpdateTime, which getSpeed returns.
        setLastUpdateTime(JsonUtils.getLong(object, "gpsSpeed"));
        gpsStateValue = JsonUtils.getInt(object, "gpsState");

        setStatus(JsonUtils.getInt(object, "state"));

        // state and status get the same "state" value; the switch below uses status.
        setState(getStatus());
        type = JsonUtils.getString(object, "type");
        // Stores the JSON "sim" value in simCard; the inherited sim field is filled by the switch
        // with the status label.
        simCard = JsonUtils.getString(object, "sim");
        protectState = JsonUtils.getInt(object, "protectState");
        controlFlag = JsonUtils.getInt(object, "controlFlag");

        setTime(JsonUtils.getLong(object, "timeState"));
        // Statuses 0–6 each set a label through setSim and a colour through setGpsState. For 2 and
        // 3 the label depends on deviceTypeIdOriginal: status 2 with 1500 gives ACC_ON_STOP and
        // otherwise STOP, but the colour is the same either way. Any other status leaves sim and
        // gpsState as they were, so a refilled instance keeps its previous label.
        switch (getStatus()) {
            case CODE_0:
                setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.NO_INFO));
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_no_info));
                break;
            case CODE_1:
                setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.RUNNING));
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_state_run));
                break;
            case CODE_2:
                if (deviceTypeIdOriginal != 1500) {
                    setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.STOP));
                } else {
                    setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.ACC_ON_STOP));
                }
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_state_stop));
                break;
            case CODE_3:
                if (deviceTypeIdOriginal != 1500) {
                    setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.PARK));
                } else {
                    setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.ACC_OFF_PARK));
                }
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_state_off));
                break;
            case CODE_4:
                setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.LOST_GPS));
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_gps_lost));
                break;
            case CODE_5:
                setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.HIBERNATE));
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_hibernate));
                break;
            case CODE_6:
                setSim(GlobalInfo.getInstance().getContext().getResources().getString(R.string.LOST_GPRS));
                setGpsState(GlobalInfo.getInstance().getContext().getResources().getColor(R.color.color_gprs_lost));
                break;
            case CODE_8:
                break;
            case CODE_9:
                break;
            case CODE_10:
                break;
        }
        // Sets displayName to the timeState value formatted by Constants.formatTime. The "" +
        // concatenation turns a null result into the text "null".
        setDisplayName("" + Constants.formatTime(getTime()));



    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them; one mismatch shifts
     * every later value. Fields not parcelled come back as defaults: devicePin, deviceType, the
     * alert and SOS states, time, displayName, stateText, protectState and controlFlag. gpsDate is
     * parcelled last: the monitor shows it before its first poll.
     */
    public TransportModel(Parcel parcel) {
        setId(parcel.readInt());
        setRegNo(parcel.readString());
        factory = parcel.readString();
        setLastUpdateTime(parcel.readLong());
        gpsStateValue = parcel.readInt();
        // Carries the already-resolved status colour, so the receiver needs no resource lookup to
        // show it.
        setGpsState(parcel.readInt());
        setDeviceTypeIdOriginal(parcel.readInt());
        setSim(parcel.readString());
        setLat(parcel.readDouble());
        setLng(parcel.readDouble());
        // Only status is restored; state stays 0 after unparcelling.
        setStatus(parcel.readInt());
        type = parcel.readString();
        simCard = parcel.readString();
        setGpsDate(parcel.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the order the Parcel constructor reads in, so a new field must go at the
     * same position in both. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeString(getRegNo());
        parcel.writeString(factory);
        parcel.writeLong(getLastUpdateTime());
        parcel.writeInt(gpsStateValue);
        parcel.writeInt(getGpsState());
        parcel.writeInt(getDeviceTypeIdOriginal());
        parcel.writeString(getSim());
        parcel.writeDouble(getLat());
        parcel.writeDouble(getLng());
        parcel.writeInt(getStatus());
        parcel.writeString(type);
        parcel.writeString(simCard);
        parcel.writeString(getGpsDate());
    }

    /**
     * Android finds this by the name CREATOR; newArray supplies typed arrays when parcelling
     * arrays of models.
     */
    public static final Creator CREATOR = new Creator() {
        public TransportModel createFromParcel(Parcel in) {
            return new TransportModel(in);
        }

        public TransportModel[] newArray(int size) {
            return new TransportModel[size];
        }
    };

    /**
     * Overwrites position, the lastUpdateTime value, status, stateText, label (sim) and colour
     * (gpsState) from the record, and leaves device fields and alert flags untouched. Unlike
     * fromJson it does not set state, so state can differ from status afterwards. The label is
     * taken from the record rather than derived from the status.
     */
    public void copyFrom(LocationRecord locationRecord) {
        setLat(locationRecord.getLat());
        setLng(locationRecord.getLng());
        setLastUpdateTime(locationRecord.getLastUpdateTime());
        setStatus(locationRecord.getStatus());
        setStateText(locationRecord.getStateText());
        setSim(locationRecord.getSim());
        setGpsState(locationRecord.getGpsState());
    }
}
