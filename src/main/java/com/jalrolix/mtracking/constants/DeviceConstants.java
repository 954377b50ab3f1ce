/*
 * Shared string and int constants that other classes use by name. They cover command texts in the
 * MK*...# shape, camel-case keys, upper-case COL_ names, status, level, code and mode numbers,
 * action and extra names, and the SMS labels. Being interface fields, all of them are implicitly
 * public, static and final. SmsSender sends to SMS_SHORT_CODE in mode 2, and its replaceMkPrefix
 * rewrites the leading MK of the command texts. UPDATE_INTERVAL_MS is 180000 ms, which is 3
 * minutes.
 */
package com.jalrolix.mtracking.constants;

public interface DeviceConstants {

	// constants for service
	String CMD_COINHO = "MK*Coinho#";
	String CMD_COITO = "MK*Coito#";
	String CMD_TATHUCOI = "MK*Tathucoi#";
	String CMD_HUCOI = "MK*Hucoi#";
	String CMD_TUKHOA = "MK*tukhoa#";
	String CMD_TATTUKHOA = "MK*tattukhoa#";

	String KEY_DEVICE_PIN = "devicePin";
	String KEY_DEVICE_TYPE = "deviceType";
	String KEY_DEVICE_TYPE_ID_ORIGINAL = "deviceTypeIdOrginal";

	// sos status
	String KEY_SOS_STATE = "sosState";
	String KEY_FACTORY = "factory";
	String KEY_GPS_SPEED = "gpsSpeed";

	String KEY_GPS_STATE = "gpsState";

	String KEY_ID = "id";
	String KEY_LAT = "lat";
	String KEY_LNG = "lng";
	String KEY_MOTO_SPEED = "motoSpeed";
	String KEY_REG_NO = "regNo";
	String KEY_STATE = "state";

	String KEY_TIME_STATE = "timeState";
	String KEY_TYPE = "type";
	String KEY_SIM = "sim";

	String KEY_OFF_POWER_STATE = "offPowerState";
	String KEY_LOW_BATTERY_STATE = "lowBatteryState";
	String KEY_ILLEGAL_MOVE_STATE = "illegalMoveState";
	String KEY_VIBRATION_STATE = "vibrationState";

	/**
	 * Package-qualified action name with the same com.jalrolix.mtracking. prefix as the ACTION_
	 * constants further down.
	 */
	String TIME_UPDATE_VEHICLE_ACTION = "com.jalrolix.mtracking.TIMEUPDATEVEHICLE";

	// constants for status
	int STATUS_OFF = 0;
	int STATUS_ON = 1;

	/**
	 * Each FLAG_ and LEVEL_ value equals the number in its name (LEVEL_3 is 3), and CODE_ below
	 * follows the same pattern, so they compare directly with raw ints.
	 */
	int FLAG_OFF = 0;
	int FLAG_ON = 1;

	int LEVEL_0 = 0;
	int LEVEL_1 = 1;
	int LEVEL_2 = 2;
	int LEVEL_3 = 3;
	int LEVEL_4 = 4;
	int LEVEL_5 = 5;
	int LEVEL_6 = 6;
	int LEVEL_7 = 7;

	// transport id
	String COL_TRANSPORT_ID = "TRANSPORT_ID";

	// register number
	String COL_REGISTER_NO = "REGISTER_NO";
	/**
	 * These upper-case column names belong with COL_TRANSPORT_ID and COL_REGISTER_NO above, and
	 * they are kept apart from the camel-case KEY_ names.
	 */
	String COL_FACTORY = "FACTORY";
	String COL_GPS_SPEED = "GPS_SPEED";
	String COL_GPS_STATE = "GPS_STATE";

	// latitude
	String COL_LAT = "LAT";

	// longitude
	String COL_LNG = "LNG";

	// moto speed
	String COL_MOTO_SPEED = "MOTO_SPEED";

	// moto state
	String COL_STATE = "STATE";

	// type
	String COL_TYPE = "TYPE";

	String COL_DEVICE_PHONE_NO = "DEVICE_PHONE_NO";

	// Json key
	String KEY_ABBREVIATION = "abbreviation";
	String KEY_COMMAND_CONTENT = "commandContent";
	String KEY_COMMAND_ID = "commandId";

	// alert alt key
	String KEY_ACC_ILLEGAL_STATE = "accIllegalState";

	/**
	 * Each _ALT key holds the same text as its plain counterpart (KEY_ID_ALT and KEY_ID are both
	 * "id"), so either one names the same field.
	 */
	String KEY_ID_ALT = "id";
	String KEY_STATE_ALT = "state";

	String KEY_GPS_DATE = "gpsDate";

	String KEY_DATA_ALT = "data";
	String KEY_MESSAGE = "message";
	String KEY_RESULT_CODE = "resultCode";
	String KEY_TOTAL = "total";
	String KEY_TOKEN = "token";

	/**
	 * KEY_USERNAME_ALT and KEY_PASSWORD_ALT are lower-case, which makes them different strings
	 * from the capitalised Username and Password in RequestParams.
	 */
	String KEY_USER_ID_ALT = "userId";
	String KEY_GROUP_ROOT = "groupRoot";
	String KEY_ROLE_ID = "roleId";
	String KEY_GROUP_TYPE = "groupType";
	String KEY_USERNAME_ALT = "username";
	String KEY_PASSWORD_ALT = "password";

	String KEY_LAT_ALT = "lat";
	String KEY_LNG_ALT = "lng";

	// key for accessory
	String KEY_ACCESSORY_MAINTENANCE_ID = "accessoryMaintenanceId";
	String KEY_ACCESSORY_NAME = "accessory_name";
	String KEY_DESCRIPTION = "description";
	String KEY_PRICE = "price";
	String KEY_KM_WARNING_BEFORE = "kmWarningBefore";
	String KEY_DAY_WARNING_BEFORE = "dayWarningBefore";
	String KEY_MAINTENANCE_DATE = "maintenanceDate";
	String KEY_MAINTENANCE_MONTH = "maintenanceMonth";
	String KEY_MAINTENANCE_KM = "maintenanceKm";

	// update interval
	int UPDATE_INTERVAL_MS = 180000;

	String KEY_COMMAND_NAME = "commandName";
	String KEY_COMMAND_TYPE = "commandType";

	String KEY_DEVICE_TYPE_ID = "deviceTypeId";
	String KEY_LABEL_OF_COLUMN = "labelOfColumn";
	String KEY_NUMBER_OF_COLUMN = "numberOfColumn";
	String KEY_SEND_VIA_DATA = "sendViaData";
	String KEY_SEND_TO_DEVICE_NUMBER = "sendToDeviceNumber";
	String KEY_SEND_TO_HOST_NUMBER = "sendToHostNumber";
	String KEY_ALLOW_CALL = "allowCall";

	// command code
	int CODE_0 = 0;
	int CODE_1 = 1;
	int CODE_2 = 2;
	int CODE_3 = 3;
	int CODE_4 = 4;
	int CODE_5 = 5;
	int CODE_6 = 6;

	// flow mode
	int MODE_0 = 0;
	int MODE_1 = 1;

	// receiver action
	String ACTION_BROADCAST = "com.jalrolix.mtracking.BROADCAST";

	String ACTION_LOCATION = "com.jalrolix.mtracking.LOCATION";

	String ACTION_STOPPOINT = "com.jalrolix.mtracking.STOPPOINT";
	
	String ACTION_VIBRATE = "com.jalrolix.mtracking.VIBRATE";

	// place holder
	String PLACEHOLDER = "xxx";

	String EMPTY = "";

	// notification handler
	String EXTRA_ACTION_KEY = "mtracking.action";
	String EXTRA_HASH_KEY = "mtracking.hashCode";

	// sms label
	String SMS_SHORT_CODE = "6000";
	String LABEL_FIND_VEHICLE = "TIM XE";

	/**
	 * CMD_STATUS and CMD_ACCOUNT have the MK*...# shape, but CMD_GET_SIM_ACCOUNT contains no
	 * "MK*", so SmsSender.replaceMkPrefix returns it unchanged.
	 */
	String CMD_STATUS = "MK*Trangthai#";
	String CMD_GET_SIM_ACCOUNT = "IT_GET_SIMACC";
	String CMD_ACCOUNT = "MK*Taikhoan*102#";

	String LABEL_LOCK = "KHOA";
	String LABEL_UNLOCK = "MO KHOA";
	String LABEL_ALARM_ON = "BAT CANH BAO";
	String LABEL_ALARM_OFF = "TAT CANH BAO";
	String LABEL_AUTO_ON = "BAT TU DONG";
	String LABEL_AUTO_OFF = "TAT TU DONG";

	/**
	 * These repeat the texts of LABEL_LOCK, LABEL_UNLOCK, LABEL_AUTO_ON and LABEL_AUTO_OFF
	 * exactly, and they have no alarm pair.
	 */
	String LABEL_LOCK_ALT = "KHOA";
	String LABEL_UNLOCK_ALT = "MO KHOA";
	String LABEL_AUTO_ON_ALT = "BAT TU DONG";
	String LABEL_AUTO_OFF_ALT = "TAT TU DONG";

	String CMD_SILENCE = "MK*Imlang#";

}
