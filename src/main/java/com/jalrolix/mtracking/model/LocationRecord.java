/*
 * Builds a display record for a transport's position and status, either from raw values, from a
 * TransportModel, or from a JSON object. The TransportModel constructor and updateFromJson run the
 * same steps: copy position, status, speeds, GPS date and time; map status 0 to 6 to a localized
 * label passed to setSim and a colour passed to setGpsState; then set the display name to the
 * formatted time. Both read resources through GlobalInfo.getInstance().getContext(), so that
 * context must be set before either runs, and getFormattedGpsDate needs it for its fallback text.
 */
package com.jalrolix.mtracking.model;

import com.jalrolix.mtracking.GlobalInfo;
import com.jalrolix.mtracking.data.Constants;
import com.jalrolix.mtracking.data.JsonUtils;
import com.jalrolix.mtracking.data.StringUtils;
import com.jalrolix.ttgpgt.smartmotor.R;

import java.text.ParseException;

import org.json.JSONObject;

public class LocationRecord extends BaseTransportInfo {
	private long gpsSpeed;
	private long motoSpeed;
	private String gpsDate2;

	/**
	 * The sim text is stored as given, gpsSpeed stays 0 and no colour is set, because no status
	 * mapping happens here.
	 */
	public LocationRecord(int id, double lat, double lng, int status,
			long motoSpeed, String gpsDate, String sim) {
		super(id, lat, lng);
		setStatus(status);
		this.motoSpeed = motoSpeed;
		this.gpsDate2 = gpsDate;
		setSim(sim);
	}

	public LocationRecord(TransportModel transportationInfo) {
		setRegNo(transportationInfo.getRegNo());
		setLat(transportationInfo.getLat());
		setLng(transportationInfo.getLng());
		setStatus(transportationInfo.getStatus());
		// Both speed fields take the same getSpeed value.
		gpsSpeed = transportationInfo.getSpeed();
		motoSpeed = transportationInfo.getSpeed();
		gpsDate2 = transportationInfo.getGpsDate();
		setTime(transportationInfo.getTime());
		// Example: status 2 gives the STOP string and color_state_stop. A status outside 0 to 6
		// sets no label or colour, so both keep whatever the object already held.
		switch (getStatus()) {
		case 0:
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.NO_INFO));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_no_info));
			break;
		case 1:// run
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.RUNNING));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_run));
			break;
		case 2:// stop
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.STOP));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_stop));
			break;
		case 3:// park
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.PARK));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_off));
			break;
		case 4:// lost gps
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.LOST_GPS));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_gps_lost));
			break;
		case 5:// hibernate
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.HIBERNATE));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_hibernate));
			break;
		case 6:// lost gprs
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.LOST_GPRS));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_gprs_lost));
			break;
		default:
			break;
		}
		// The + "" turns formatTime's result into a String, so a null result would become the text
		// "null".
		setDisplayName(Constants.formatTime(getTime()) + "");
	}

	/**
	 * Leaves every field at its default; updateFromJson can fill the record later.
	 */
	public LocationRecord() {
		super();
	}

	@Override
	public long getLastUpdateTime() {
		return gpsSpeed;
	}

	@Override
	public void setLastUpdateTime(long lastUpateTime) {
		this.gpsSpeed = lastUpateTime;
	}

	public long getMotoSpeed() {
		return motoSpeed;
	}

	public void setMotoSpeed(long motoSpeed) {
		this.motoSpeed = motoSpeed;
	}

	/**
	 * Backed by gpsDate2, so getFormattedGpsDate reads the date set by a constructor, by
	 * updateFromJson or by setGpsDate.
	 */
	@Override
	public String getGpsDate() {
		return gpsDate2;
	}

	@Override
	public void setGpsDate(String gpsDate) {
		this.gpsDate2 = gpsDate;
	}

	/**
	 * Reads the keys id, lat, lng, state, gpsSpeed, motoSpeed, gpsDate and timeState, and stores
	 * the value under state as both status and state. It can be called again on an existing record
	 * to refresh it.
	 */
	public void updateFromJson(JSONObject json) {
		setId(JsonUtils.getInt(json, "id"));
		setLat(JsonUtils.getDouble(json, "lat"));
		setLng(JsonUtils.getDouble(json, "lng"));
		setStatus(JsonUtils.getInt(json, "state"));
		setState(getStatus());
		gpsSpeed = JsonUtils.getLong(json, "gpsSpeed");
		motoSpeed = JsonUtils.getLong(json, "motoSpeed");
		gpsDate2 = JsonUtils.getString(json, "gpsDate");
		setTime(JsonUtils.getLong(json, "timeState"));
		// Same mapping as the TransportModel constructor, e.g. state 5 gives HIBERNATE and
		// color_hibernate. On a reused record, a value outside 0 to 6 keeps the label and colour
		// of the previous status.
		switch (getStatus()) {
		case 0:
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.NO_INFO));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_no_info));
			break;
		case 1:// run
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.RUNNING));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_run));
			break;
		case 2:// stop
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.STOP));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_stop));
			break;
		case 3:// park
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.PARK));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_state_off));
			break;
		case 4:// lost gps
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.LOST_GPS));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_gps_lost));
			break;
		case 5:// hibernate
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.HIBERNATE));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_hibernate));
			break;
		case 6:// lost gprs
			setSim(GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.LOST_GPRS));
			setGpsState(GlobalInfo.getInstance().getContext().getResources()
					.getColor(R.color.color_gprs_lost));
			break;
		default:
			break;
		}
		setDisplayName(Constants.formatTime(getTime()) + "");
	}

	/**
	 * Passes getGpsDate() and the pattern HH:mm:ss dd/MM/yyyy to StringUtils.formatDate. On a
	 * ParseException it returns the LOADING_INFO string instead, so the caller still gets text to
	 * show.
	 */
	public String getFormattedGpsDate() {
		String gpsDateReturn;
		try {
			gpsDateReturn = StringUtils.formatDate("HH:mm:ss dd/MM/yyyy",
					getGpsDate());
		} catch (ParseException e) {
			e.printStackTrace();
			gpsDateReturn = GlobalInfo.getInstance().getContext().getResources()
					.getString(R.string.LOADING_INFO);
		}
		return gpsDateReturn;
	}
}
