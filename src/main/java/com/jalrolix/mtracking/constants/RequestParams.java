package com.jalrolix.mtracking.constants;

/**
 * Parameter names for requests. Keys are case-sensitive and mix PascalCase and camelCase, so copy
 * them exactly.
 */
public class RequestParams {
	// alert key constants
	public static final String KEY_USER_ID = "UserID";
	public static final String KEY_GROUP_ID = "GroupID";
	// alert key constant 2
	public static final String KEY_EMAIL = "Email";

	// refresh vehicle key constants
	public static final String KEY_CAPTURE_DATE = "CaptureDate";

	// get all vehicle
	public static final String KEY_REQUEST_PAGE = "RequestPage";

	// search vehicle key constants
	public static final String KEY_LST_VEHICLE_STATUS = "LstVehicleStatus";
	public static final String KEY_SEARCH_VEHICLE_KEYWORD = "SearchVehicleKeyword";

	// get maintenance
	public static final String KEY_VEHICLE_DTO = "VehicleDTO";
	/**
	 * The spelling is the literal key text. Altering it changes the key that is used.
	 */
	public static final String KEY_VEHICLE_REGISTER_NO = "VehiclerRegisterNo";

	// send command by sms
	public static final String KEY_LST_COMMANDS = "LstCommands";

	// key report
	public static final String KEY_START_TIME = "StartTime";
	public static final String KEY_END_TIME = "EndTime";

	// key logging in
	public static final String KEY_OLD_PASSWORD = "OldPassword";
	public static final String KEY_NEW_PASSWORD = "NewPassword";

	// command history
	public static final String KEY_PAGE = "Page";

	// key for updating for vehicle position
	public static final String KEY_LATITUDE = "Latitude";
	public static final String KEY_LONGITUDE = "Longitude";
	public static final String KEY_CID = "CID";

	// login phone
	public static final String KEY_LOGIN_PHONE = "loginPhone";

	/**
	 * "Password" here and DeviceConstants.KEY_PASSWORD_ALT "password" differ only in case, so they
	 * are not interchangeable.
	 */
	public static final String KEY_PASSWORD = "Password";

	// login phone model
	public static final String KEY_LOGIN_PHONE_MODEL = "loginPhoneModel";

	// login status key
	public static final String KEY_LOGIN_STATUS = "loginStatus";

	// login platform key
	public static final String KEY_PLATFORM = "platform";

	// entended key
	public static final String KEY_IS_REMEMBER = "isRemember";

	// displaying name
	public static final String KEY_DISPLAY_NAME = "displayName";

	// upload image
	public static final String KEY_IMAGE_DATA = "imageData";

	// bundle image
	public static final String KEY_BITMAP_DATA = "bitmapData";

	// simple String
	public static final String KEY_DATA = "data";

	// session key
	public static final String KEY_SESSION_ID = "sessionID";

	// bundle key
	public static final String KEY_INTENT_GLOBAL_BUNDLE = "INTENT_GLOBAL_BUNDLE";

	// aes key
	public static final String KEY_AES_KEY = "aesKey";

	// phone number
	public static final String KEY_PHONE_NUMBER = "phoneNumber";
	public static final String KEY_COLUMN = "column";
	public static final String KEY_VALUE = "value";
	/**
	 * Same text as DeviceConstants.KEY_TYPE.
	 */
	public static final String KEY_TYPE_PARAM = "type";
	
	// header key
	public static final String KEY_USERNAME = "Username";
	
	// key for message
	public static final String KEY_TYPE_CLIENT = "TypeClient";
	/**
	 * Values under these keys are looked up by exact name, so keep the capitalisation as written.
	 */
	public static final String KEY_CLIENT_VERSION = "ClientVersion";
	public static final String KEY_IMEI = "IMEI";
	public static final String KEY_USER_INFO = "UserInfo";
	public static final String KEY_LST_COMMAND_STATUS = "LstCommandStatus";
	
	public static final String KEY_VEHICLE_ID = "VehicleID";
	public static final String KEY_CHART_TYPE = "ChartType";
	public static final String KEY_TIME = "Time";

}
