/*
 * Gives each view name an int constant, declared in name order with capitals first, so the three
 * Spinner fields come before action_settings. Values do not follow that order: they span from
 * selected_view at 2131034112 to action_settings at 2131034397, and neighbouring values often
 * belong to names declared far apart, so finding the name for a value means scanning every field.
 * Each field is a compile-time constant that javac inlines into the classes reading it, so a
 * changed value only reaches them after they are recompiled.
 */
package com.jalrolix.resources;

/**
 * Final and with no written constructor, so it cannot be extended; the implicit public constructor
 * yields objects with nothing in them, and every value is read statically.
 */
public final class ViewIds {
  /**
   * Capitalised names sort ahead of lowercase ones, which puts the Spinner fields first, yet their
   * values land mid-range: SpinnerSelectSourceAreaUnit at 2131034325 falls between
   * radioPickPosition at 2131034324 and buttonSMS at 2131034326.
   */
  public static final int SpinnerSelectDeviceType = 2131034370;
  public static final int SpinnerSelectMapType = 2131034377;
  public static final int SpinnerSelectSourceAreaUnit = 2131034325;
  /**
   * Holds the highest value in the class, 2131034397, one above pagerDevice at 2131034396,
   * although by name it sits right after the Spinner fields.
   */
  public static final int action_settings = 2131034397;
  public static final int address_progress = 2131034242;
  public static final int appConfigTittle = 2131034375;
  public static final int arrow_icon_active = 2131034195;
  public static final int arrow_icon_check = 2131034205;
  public static final int arrow_icon_protect = 2131034207;
  /**
   * Each arrow_icon_protect_* value comes one after a layout field: layoutChangePass 2131034213
   * then this 2131034214, layoutResetConfig 2131034215 then arrow_icon_protect_config, and
   * layoutReboot 2131034217 then arrow_icon_protect_reboot.
   */
  public static final int arrow_icon_protect_changepass = 2131034214;
  public static final int arrow_icon_protect_config = 2131034216;
  public static final int arrow_icon_protect_reboot = 2131034218;
  public static final int arrow_icon_settup = 2131034203;
  public static final int banner = 2131034165;
  /**
   * With left, right, fullscreen, margin, hybrid, none, normal, satellite, terrain, triangle,
   * underline, top, horizontal and vertical, this fills every value from 2131034113 to 2131034127,
   * the run just above selected_view.
   */
  public static final int bottom = 2131034124;
  public static final int bt_setting = 2131034392;
  /**
   * Not the same as buttonCancel: this is 2131034310, beside btnOk at 2131034309, while
   * buttonCancel is 2131034134 beside buttonSend at 2131034135, so swapping the prefixes changes
   * the number.
   */
  public static final int btnCancel = 2131034310;
  public static final int btnChangeMapType = 2131034281;
  public static final int btnOk = 2131034309;
  public static final int button1 = 2131034269;
  public static final int buttonAddress = 2131034211;
  public static final int buttonCall = 2131034328;
  public static final int buttonCancel = 2131034134;
  public static final int buttonClear = 2131034291;
  public static final int buttonCoordinate = 2131034212;
  public static final int buttonGPRS = 2131034334;
  public static final int buttonHeaderRight = 2131034246;
  public static final int buttonHost = 2131034327;
  public static final int buttonLoadConfirmNewPass = 2131034321;
  public static final int buttonLoadData = 2131034228;
  public static final int buttonLoadNewPass = 2131034320;
  public static final int buttonLoadOldPass = 2131034319;
  public static final int buttonLoadPassConfirmPass = 2131034353;
  /**
   * Each buttonLoadPass* value comes one after an edt field: edtCurrentpass 2131034348 then this
   * 2131034349, edtNewpass 2131034350 then buttonLoadPassNewPass, edtConfirmNewpass 2131034352
   * then buttonLoadPassConfirmPass 2131034353.
   */
  public static final int buttonLoadPassCurrentPass = 2131034349;
  public static final int buttonLoadPassNewPass = 2131034351;
  public static final int buttonOpenLock = 2131034201;
  public static final int buttonSMS = 2131034326;
  public static final int buttonSearch = 2131034290;
  public static final int buttonSend = 2131034135;
  public static final int buttonSetting = 2131034239;
  public static final int buttonSidebarLeft = 2131034244;
  public static final int buttonStart = 2131034394;
  public static final int buttonStartStop = 2131034229;
  public static final int buttonUpdate = 2131034360;
  public static final int buttonVibrateAlarm = 2131034200;
  /**
   * changePasswordTitle holds 2131034384 and this field 2131034385, so the title is one below the
   * description even though it is declared after it.
   */
  public static final int changePassworDescription = 2131034385;
  public static final int changePasswordTitle = 2131034384;
  public static final int checkBox = 2131034151;
  public static final int checkBoxAds = 2131034366;
  public static final int checkBoxNotice = 2131034363;
  public static final int containOkCancel = 2131034136;
  public static final int container = 2131034130;
  public static final int content = 2131034367;
  /**
   * Same name as LayoutIds.content_frame but a different number, 2131034139 against 2130903042;
   * which class is named decides which value a caller gets.
   */
  public static final int content_frame = 2131034139;
  public static final int devider = 2131034357;
  public static final int deviderBottom = 2131034339;
  public static final int drawer_layout = 2131034267;
  public static final int ed_confirm_password_device = 2131034391;
  public static final int ed_password_device = 2131034389;
  public static final int ed_time_content_reload_info = 2131034380;
  public static final int editText = 2131034182;
  /**
   * Values 2131034169 to 2131034176 run in this order: icon_email, editTextAccount, icon_pass,
   * editTextPass, layoutCaptcha, imageCapcha, edtCapcha, loginButton.
   */
  public static final int editTextAccount = 2131034170;
  public static final int editTextPass = 2131034172;
  public static final int editTextSearch = 2131034292;
  public static final int edtCapcha = 2131034175;
  public static final int edtConfirmNewpass = 2131034352;
  public static final int edtConfirmPass = 2131034133;
  public static final int edtCurrentpass = 2131034348;
  /**
   * Differs from edtNewpass only in the case of one letter; Java keeps them as separate fields,
   * 2131034132 here and 2131034350 there, so a slip in capitalisation still compiles and yields
   * the other value. Its neighbours by value are edtOlaPass at 2131034131 and edtConfirmPass at
   * 2131034133.
   */
  public static final int edtNewPass = 2131034132;
  public static final int edtNewpass = 2131034350;
  public static final int edtOlaPass = 2131034131;
  public static final int edtOwnerNumber = 2131034354;
  public static final int edtPopup = 2131034305;
  public static final int edtSimDevice = 2131034331;
  public static final int errorAlert = 2131034236;
  public static final int expand_position_toggle = 2131034210;
  public static final int expand_vibra_toggle = 2131034199;
  /**
   * Values 2131034220 to 2131034227 run icon_calendar1, from_date, icon_time1, from_time,
   * icon_calendar2, to_date, icon_time2, to_time, each icon one below the field it precedes.
   */
  public static final int from_date = 2131034221;
  public static final int from_time = 2131034223;
  public static final int fullscreen = 2131034115;
  public static final int horizontal = 2131034126;
  public static final int hybrid = 2131034117;
  public static final int icon = 2131034149;
  public static final int iconAlert = 2131034284;
  public static final int iconExpand = 2131034152;
  public static final int iconSOS = 2131034283;
  public static final int iconWatch = 2131034230;
  public static final int icon_calendar1 = 2131034220;
  public static final int icon_calendar2 = 2131034224;
  public static final int icon_email = 2131034169;
  public static final int icon_left = 2131034245;
  public static final int icon_pass = 2131034171;
  public static final int icon_right = 2131034247;
  public static final int icon_time1 = 2131034222;
  public static final int icon_time2 = 2131034226;
  public static final int iconarrowchangepass = 2131034383;
  public static final int illegalState = 2131034312;
  public static final int image = 2131034158;
  public static final int imageCapcha = 2131034174;
  public static final int image_icon = 2131034276;
  public static final int image_icon_feedback = 2131034278;
  public static final int image_icon_loggout = 2131034280;
  /**
   * By value the order is image_icon 2131034276, image_icon_setting 2131034277,
   * image_icon_feedback 2131034278, txtLogout 2131034279, image_icon_loggout 2131034280; fields
   * here follow names instead.
   */
  public static final int image_icon_setting = 2131034277;
  public static final int indicatorDevice = 2131034395;
  public static final int layoutAdress = 2131034144;
  public static final int layoutAdsInfo = 2131034364;
  public static final int layoutAlarmTitle = 2131034197;
  /**
   * Opens a run up to 2131034366 in which each layout*Info value is followed by its textView*Info
   * value, with buttonUpdate at 2131034360, checkBoxNotice at 2131034363 and checkBoxAds at
   * 2131034366 between them.
   */
  public static final int layoutAppInfo = 2131034358;
  public static final int layoutCallOwner = 2131034187;
  public static final int layoutCaptcha = 2131034173;
  public static final int layoutChangePass = 2131034213;
  public static final int layoutCheckParams = 2131034204;
  public static final int layoutConfirm = 2131034336;
  public static final int layoutControl = 2131034240;
  public static final int layoutControlAlarmMode = 2131034198;
  public static final int layoutControlLocationMode = 2131034209;
  public static final int layoutCurrentPassword = 2131034341;
  public static final int layoutData = 2131034232;
  public static final int layoutError = 2131034178;
  public static final int layoutFindCar = 2131034252;
  public static final int layoutFuel = 2131034258;
  public static final int layoutHeader = 2131034137;
  public static final int layoutHelp = 2131034271;
  public static final int layoutHelpLogout = 2131034138;
  public static final int layoutHistoryRoute = 2131034256;
  public static final int layoutIllegalMove = 2131034346;
  public static final int layoutLoading = 2131034140;
  public static final int layoutLocationTitle = 2131034208;
  /**
   * From 2131034248 to 2131034265 every layout field is followed directly by its title field, from
   * layoutLock 2131034248 and titleLock 2131034249 through layoutSOS 2131034264 and titleSOS
   * 2131034265.
   */
  public static final int layoutLock = 2131034248;
  public static final int layoutLogin = 2131034162;
  public static final int layoutLogout = 2131034270;
  public static final int layoutMonitor = 2131034254;
  public static final int layoutNoticeInfo = 2131034361;
  public static final int layoutOkCancel = 2131034340;
  public static final int layoutOverSpeed = 2131034347;
  public static final int layoutOwnerDevice = 2131034185;
  public static final int layoutOwnerNumber = 2131034343;
  public static final int layoutPassword = 2131034342;
  public static final int layoutPayByBalance = 2131034330;
  public static final int layoutPayByCard = 2131034329;
  public static final int layoutProtectTitle = 2131034206;
  public static final int layoutReboot = 2131034217;
  public static final int layoutRegister = 2131034164;
  public static final int layoutResetConfig = 2131034215;
  public static final int layoutSMS = 2131034183;
  public static final int layoutSOS = 2131034264;
  public static final int layoutSearch = 2131034272;
  public static final int layoutSeparate = 2131034238;
  public static final int layoutSetRadius = 2131034181;
  public static final int layoutSetSpeed = 2131034191;
  public static final int layoutSetting = 2131034374;
  public static final int layoutSetupAlarmMode = 2131034196;
  public static final int layoutSetupParams = 2131034202;
  public static final int layoutSimInfo = 2131034262;
  public static final int layoutSiren = 2131034189;
  public static final int layoutSlogan = 2131034167;
  public static final int layoutTopUp = 2131034260;
  public static final int layoutTotal = 2131034233;
  public static final int layoutTypeMessage = 2131034333;
  /**
   * Differs from layoutUnlock only by a capital L; this one is 2131034250, next to titleUnLock,
   * while layoutUnlock is 2131034345, next to layoutVibrate at 2131034344.
   */
  public static final int layoutUnLock = 2131034250;
  public static final int layoutUnlock = 2131034345;
  public static final int layoutUnlockChild = 2131034192;
  public static final int layoutVibrate = 2131034344;
  public static final int layoutVibrateChild = 2131034194;
  public static final int lblListHeader = 2131034153;
  public static final int lblListItem = 2131034150;
  public static final int left = 2131034113;
  public static final int left_drawer = 2131034268;
  public static final int listReview = 2131034235;
  public static final int listView = 2131034293;
  public static final int llHeaderBar = 2131034154;
  public static final int lnTitleDialog = 2131034128;
  public static final int loginButton = 2131034176;
  public static final int lsComposer = 2131034274;
  public static final int lvExp = 2131034157;
  public static final int mainLayout = 2131034282;
  /**
   * Distinct from mapView: map is 2131034243 and mapView 2131034241, with layoutControl at
   * 2131034240 and address_progress at 2131034242 between and around them.
   */
  public static final int map = 2131034243;
  public static final int mapView = 2131034241;
  public static final int margin = 2131034116;
  /**
   * LayoutIds also declares menu_frame, with 2130903087; here it is 2131034306, so the two are not
   * interchangeable.
   */
  public static final int menu_frame = 2131034306;
  public static final int messageType = 2131034337;
  public static final int none = 2131034118;
  public static final int normal = 2131034119;
  public static final int pagerDevice = 2131034396;
  public static final int pickMapDescription = 2131034378;
  public static final int pickMapTitle = 2131034376;
  public static final int progressbar_id = 2131034141;
  public static final int radioCurrentPosition = 2131034323;
  public static final int radioGroup = 2131034322;
  public static final int radioPickPosition = 2131034324;
  public static final int refreshButton = 2131034275;
  public static final int right = 2131034114;
  public static final int root = 2131034161;
  public static final int row_icon = 2131034372;
  public static final int row_title = 2131034373;
  public static final int satellite = 2131034120;
  public static final int scrollConnteiner = 2131034368;
  public static final int scroller = 2131034237;
  /**
   * Lowest value in the class, 2131034112; every other field here is larger.
   */
  public static final int selected_view = 2131034112;
  public static final int setDevicePassDescription = 2131034387;
  public static final int setDevicePassTitle = 2131034386;
  /**
   * LayoutIds.slidingmenumain is 2130903112, while this is 2131034393, one above bt_setting at
   * 2131034392.
   */
  public static final int slidingmenumain = 2131034393;
  public static final int space = 2131034168;
  public static final int spaceTop = 2131034166;
  public static final int terrain = 2131034121;
  public static final int textDate = 2131034287;
  public static final int textMenuTittle = 2131034160;
  public static final int textSate = 2131034286;
  public static final int textService = 2131034163;
  public static final int textSpeed = 2131034289;
  public static final int textTime = 2131034288;
  public static final int textTittle = 2131034285;
  public static final int textViewAdsInfo = 2131034365;
  public static final int textViewAlert = 2131034179;
  public static final int textViewAppInfo = 2131034359;
  public static final int textViewChangePassword = 2131034177;
  public static final int textViewNoticeInfo = 2131034362;
  public static final int textViewReview = 2131034231;
  public static final int textViewTotal = 2131034234;
  public static final int textviewHeader = 2131034156;
  public static final int timeReloadDescription = 2131034381;
  public static final int timeReloadTitle = 2131034379;
  public static final int title = 2131034180;
  /**
   * Title and value fields pair up from 2131034295 to 2131034304, each title one below its value,
   * as titleMaintainKm 2131034295 with valueMaintainKm 2131034296 and this 2131034301 with
   * valueDayWarningBefore 2131034302.
   */
  public static final int titleDayWarningBefore = 2131034301;
  public static final int titleFindCar = 2131034253;
  public static final int titleFuel = 2131034259;
  public static final int titleHistoryRoute = 2131034257;
  public static final int titleKmWarningBefore = 2131034299;
  public static final int titleLock = 2131034249;
  public static final int titleMaintainDate = 2131034303;
  public static final int titleMaintainKm = 2131034295;
  public static final int titleMaintainMonth = 2131034297;
  public static final int titleMonitor = 2131034255;
  public static final int titleSOS = 2131034265;
  public static final int titleSimInfo = 2131034263;
  public static final int titleTopUp = 2131034261;
  public static final int titleUnLock = 2131034251;
  public static final int tittle_menu = 2131034266;
  public static final int to_date = 2131034225;
  public static final int to_time = 2131034227;
  public static final int toggle = 2131034356;
  public static final int toggleVibrateAlarm = 2131034193;
  public static final int toggleVibrateCallOwner = 2131034188;
  public static final int toggleVibrateOwnerDevice = 2131034186;
  /**
   * Four toggleVibrate fields each come one after a layout field: layoutSMS 2131034183 then this
   * 2131034184, and the same for OwnerDevice at 2131034185 and 2131034186, CallOwner at 2131034187
   * and 2131034188, Siren at 2131034189 and 2131034190.
   */
  public static final int toggleVibrateSMS = 2131034184;
  public static final int toggleVibrateSiren = 2131034190;
  public static final int top = 2131034125;
  public static final int totalMoney = 2131034371;
  public static final int triangle = 2131034122;
  public static final int tvNoteDialog = 2131034307;
  public static final int tvTitleAlert = 2131034338;
  public static final int tvTitleChoseMode = 2131034355;
  public static final int tvTitleChoseType = 2131034335;
  public static final int tvTitleConfirm = 2131034332;
  public static final int tvTitleDialog = 2131034129;
  /**
   * Values 2131034386 to 2131034391 run setDevicePassTitle, setDevicePassDescription,
   * tv_password_device, ed_password_device, tv_confirm_password_device,
   * ed_confirm_password_device, each tv field one below its ed field.
   */
  public static final int tv_confirm_password_device = 2131034390;
  public static final int tv_content_address = 2131034145;
  public static final int tv_content_at_time = 2131034146;
  public static final int tv_content_lat_long = 2131034147;
  public static final int tv_content_mft_trs = 2131034143;
  public static final int tv_content_state = 2131034148;
  public static final int tv_content_type_trs = 2131034142;
  public static final int tv_password_device = 2131034388;
  public static final int txtDescript = 2131034159;
  public static final int txtDescription = 2131034369;
  public static final int txtLogout = 2131034279;
  public static final int txtRegisterNo = 2131034155;
  public static final int txtSimDevice = 2131034308;
  public static final int txtTitleVehicleDrawer = 2131034219;
  public static final int txtTotalVehicle = 2131034273;
  public static final int txt_content = 2131034311;
  public static final int underline = 2131034123;
  public static final int userInfoTitle = 2131034382;
  public static final int valueAccessoryName = 2131034294;
  /**
   * The six balance fields fill 2131034313 to 2131034318, but valueFreeSMS takes the first slot,
   * so this field is 2131034314 even though it sorts first by name.
   */
  public static final int valueBasicBalance = 2131034314;
  public static final int valueDayWarningBefore = 2131034302;
  public static final int valueFreeData = 2131034315;
  public static final int valueFreeMoney = 2131034316;
  public static final int valueFreeSMS = 2131034313;
  public static final int valueKmWarningBefore = 2131034300;
  public static final int valueMaintainDate = 2131034304;
  public static final int valueMaintainKm = 2131034296;
  public static final int valueMaintainMonth = 2131034298;
  public static final int valueSmsNgoaiMang = 2131034317;
  public static final int valueTimePromotion = 2131034318;
  public static final int vertical = 2131034127;
}
