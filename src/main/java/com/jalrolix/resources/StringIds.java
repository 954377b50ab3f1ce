/*
 * Defines a fixed table of int constants that name pieces of user-facing text, grouped by feature:
 * login, charging, device parameters, SMS status, help pages, map settings and similar. A field is
 * either a literal or the field declared just before it plus one, so a chain of additions turns
 * one literal into a block of consecutive values. There are no methods and no mutable state;
 * callers only read the fields. Every field is static final with a constant initializer, so Java
 * treats it as a compile-time constant and inlines its value into calling classes, which see a
 * changed value only after they are recompiled.
 */
package com.jalrolix.resources;

// String resource ids
public final class StringIds {


	// Application name
	public static final int APP_NAME = 2131165225;

	// resourse close
	public static final int close_button = APP_NAME + 1;

	// resourse quit
	public static final int quit = close_button + 1;

	// resourse retry
	public static final int retry = quit + 1;

	// resource send
	public static final int send = retry + 1;

	// resource yes
	public static final int yes = send + 1;

	// resource no
	public static final int no = yes + 1;

	// resource cancel
	public static final int cancel = no + 1;

	// resource other account
	public static final int other_account = cancel + 1;

	// resource logout
	public static final int LOGGING_OUT = other_account + 1;

	// resource feed back
	public static final int subject_feedback = LOGGING_OUT + 1;

	// resource feed back
	public static final int feed_back = subject_feedback + 1;

	// resource text not show this
	public static final int text_no_display_again = feed_back + 1;

	// resource reload
	public static final int RELOAD = 2131165241;

	// resource quit app
	public static final int QUIT_APP = 2131165240;

	// resource logout
	public static final int LOGOUT = 2131165239;

	// resource tools
	public static final int TOOLS = 2131165244;

	// resource setting
	public static final int SETTING = 2131165243;

	// resource help
	public static final int HELP = 2131165242;

	// resource home_tittle
	public static final int home_tittle = 2131165252;

	// resource Error
	public static final int ERROR = 2131165251;

	// resource Title Popup input
	public static final int TITLE_POPUP_INPUT = 2131165250;

	// resource Lonin Success
	public static final int LOGIN_SUCCESS = 2131165249;

	// resource Lonin
	public static final int LOGIN = 2131165248;

	// resource Password
	public static final int PASSWORD = 2131165247;

	// resource USERNAME
	public static final int USERNAME = 2131165246;

	// resource Email
	public static final int EMAIL = 2131165245;

	// resource Loading Info
	public static final int LOADING_INFO = 2131165254;

	// Resource Loading Data
	public static final int LOADING_DATA = 2131165253;

	// resource TEXT_LOADING_LIST_VEHICLE
	public static final int TEXT_LOADING_LIST_VEHICLE = 2131165255;

	// Resource Loading Position Data
	public static final int LOADING_POSITION_DATA = TEXT_LOADING_LIST_VEHICLE + 1;

	// resource SENDING
	public static final int SENDING = LOADING_POSITION_DATA + 1;

	// resource HAVE_WARNING_ACCESSORY
	public static final int HAVE_WARNING_ACCESSORY = SENDING + 1;

	// resource Running
	public static final int RUNNING = HAVE_WARNING_ACCESSORY + 1;

	// resource Stop
	public static final int STOP = RUNNING + 1;

	// resource Park
	public static final int PARK = STOP + 1;

	// resource over_speed
	public static final int OVER_SPEED = PARK + 1;

	// resource LOST GPRS
	public static final int LOST_GPRS = OVER_SPEED + 1;

	// resource lost gps
	public static final int LOST_GPS = LOST_GPRS + 1;

	// resource SENDING DATA
	public static final int SENDING_DATA = LOST_GPS + 1;

	// resource HIBERNATE
	public static final int HIBERNATE = SENDING_DATA + 1;

	// resource No INFO
	public static final int NO_INFO = HIBERNATE + 1;

	// resource Hour
	public static final int HOUR = NO_INFO + 1;

	// resource MINUTE
	public static final int MINUTE = HOUR + 1;

	// resource SECOND
	public static final int SECOND = MINUTE + 1;

	// resource DAY
	public static final int DAY = SECOND + 1;

	// resource MONTH
	public static final int MONTH = DAY + 1;

	// resource ACC_ON_STOP
	public static final int ACC_ON_STOP = MONTH + 1;

	// resource ACC_OFF_PARK
	public static final int ACC_OFF_PARK = ACC_ON_STOP + 1;

	// resource ON
	public static final int ON = ACC_OFF_PARK + 1;

	// resource OFF
	public static final int OFF = ON + 1;

	// resource CLOSE
	public static final int CLOSE = OFF + 1;

	// resource CONFIRM
	public static final int CONFIRM = CLOSE + 1;

	// resource CANCEL
	public static final int CANCEL = CONFIRM + 1;

	// resource OPEN
	public static final int OPEN = CANCEL + 1;

	// resource CENTER
	public static final int CENTER = OPEN + 1;

	// resource IS_CURRENT_POSITION
	public static final int IS_CURRENT_POSITION = CENTER + 1;

	// resource IS_PICK_POSITION
	public static final int IS_PICK_POSITION = IS_CURRENT_POSITION + 1;

	// resource RADIUS
	public static final int RADIUS = IS_PICK_POSITION + 1;

	// resource alert_no_vehicle
	public static final int alert_no_vehicle = 2131165291;

	// resource error_load_data
	public static final int ERROR_LOAD_DATA = alert_no_vehicle + 1;

	// resource text_password_save_box_empty
	public static final int text_password_save_box_empty = ERROR_LOAD_DATA + 1;

	// resource text_no_input_password
	public static final int text_no_input_password = text_password_save_box_empty
			+ 1;

	// resource text_no_input_first_password
	public static final int text_no_input_first_password = text_no_input_password
			+ 1;

	// resource text_no_input_new_password
	public static final int text_no_input_new_password = text_no_input_first_password
			+ 1;

	// resource text_six_character_length_password_newpass
	public static final int text_six_character_length_password_newpass = text_no_input_new_password
			+ 1;

	// resource text_no_input_confirm_new_password
	public static final int text_no_input_confirm_new_password = text_six_character_length_password_newpass
			+ 1;

	// resource text_six_character_length_password
	public static final int text_six_character_length_password = text_no_input_confirm_new_password
			+ 1;
	// resource text_password_and_confirm_pass_not_equal
	public static final int text_password_and_confirm_pass_not_equal = text_six_character_length_password
			+ 1;
	// resource text_message_not_more_160_char
	public static final int text_message_not_more_160_char = text_password_and_confirm_pass_not_equal
			+ 1;
	// resource text_message_vihicle_not_monitor
	public static final int text_message_vihicle_not_monitor = text_message_not_more_160_char
			+ 1;
	// resource text_message_cannot_control_vihecle
	public static final int text_message_cannot_control_vihecle = text_message_vihicle_not_monitor
			+ 1;
	// resource text_message_confirm_call
	public static final int text_message_confirm_call = text_message_cannot_control_vihecle
			+ 1;
	// resource text_message_confirm_send_lock
	public static final int text_message_confirm_send_lock = text_message_confirm_call
			+ 1;
	// resource text_message_confirm_send_unlock
	public static final int text_message_confirm_send_unlock = text_message_confirm_send_lock
			+ 1;
	// resource text_message_noinfo
	public static final int text_message_noinfo = text_message_confirm_send_unlock
			+ 1;
	// resource text_illegal_acc_operate
	public static final int text_illegal_acc_operate = 2131165312;
	// resource text_illegal_move
	public static final int text_illegal_move = text_illegal_acc_operate + 1;
	// resource text_low_battery
	public static final int text_low_battery = text_illegal_move + 1;
	// resource text_power_lost
	public static final int text_power_lost = text_low_battery + 1;
	// resource text_vehicle_vibrate
	public static final int text_vehicle_vibrate = text_power_lost + 1;
	// resource text_maintenance_km
	public static final int text_maintenance_km = text_vehicle_vibrate + 1;
	// resource text_maintenance_month
	public static final int text_maintenance_month = text_maintenance_km + 1;
	// resource text_maintenance_km_number
	public static final int text_maintenance_km_number = text_maintenance_month
			+ 1;
	// resource text_maintenance_day_number
	public static final int text_maintenance_day_number = text_maintenance_km_number
			+ 1;
	// resource text_maintenance_lastest_day
	public static final int text_maintenance_lastest_day = text_maintenance_day_number
			+ 1;
	// resource text_message_hibernate_device
	public static final int text_message_hibernate_device = text_maintenance_lastest_day
			+ 1;
	// resource text_message_lost_gprs_device
	public static final int text_message_lost_gprs_device = text_message_hibernate_device
			+ 1;
	// resource text_message_not_connect_device
	public static final int text_message_not_connect_device = text_message_lost_gprs_device
			+ 1;
	// resource text_message_not_param
	public static final int text_message_not_param = text_message_not_connect_device
			+ 1;
	// resource text_message_can_not_get_param_info
	public static final int text_message_can_not_get_param_info = text_message_not_param
			+ 1;
	// resource text_message_set_param_success
	public static final int text_message_set_param_success = text_message_can_not_get_param_info
			+ 1;
	// resource text_message_set_param_fail
	public static final int text_message_set_param_fail = text_message_set_param_success
			+ 1;
	// resource title_popup_sim_code_title
	public static final int TITLE_POPUP_SIM_CODE_TITLE = text_message_set_param_fail
			+ 1;
	// resource title_popup_sim_code_note
	public static final int TITLE_POPUP_SIM_CODE_NOTE = TITLE_POPUP_SIM_CODE_TITLE
			+ 1;
	/**
	 * Literal placed one above text_message_confirm_charging (2131165331) and one below
	 * text_message_charging_success (2131165333), so the three fill consecutive values even though
	 * they are declared out of order. The ids are compared as plain ints, so two names given the
	 * same value could not be told apart.
	 */
	public static final int text_message_charging_fail_error_connect = 2131165332;
	// resource text_message_confirm_charging
	public static final int text_message_confirm_charging = 2131165331;
	/**
	 * Heads a chain that runs down to text_message_charging_turn_on_3g, so this one literal fixes
	 * every value in it. For example, changing it to 2131165400 would move
	 * text_message_charging_fail_invalid_card to 2131165401 and the rest up by the same amount.
	 */
	public static final int text_message_charging_success = 2131165333;
	/**
	 * 2131165333 + 1 = 2131165334.
	 */
	public static final int text_message_charging_fail_invalid_card = text_message_charging_success
			+ 1;
	/**
	 * Resolves to 2131165335.
	 */
	public static final int text_message_charging_fail_invalid_phone = text_message_charging_fail_invalid_card
			+ 1;
	/**
	 * Resolves to 2131165336.
	 */
	public static final int text_message_charging_fail_invalid_captcha_system = text_message_charging_fail_invalid_phone
			+ 1;
	/**
	 * Resolves to 2131165337; the two fields after it continue at 2131165338 and 2131165339.
	 */
	public static final int text_message_charging_fail_invalid_captcha = text_message_charging_fail_invalid_captcha_system
			+ 1;
	// resource text_message_charging_fail_not_monitor_role
	public static final int text_message_charging_fail_not_monitor_role = text_message_charging_fail_invalid_captcha
			+ 1;
	// resource text_message_charging_fail_system_error
	public static final int text_message_charging_fail_system_error = text_message_charging_fail_not_monitor_role
			+ 1;
	// resource text_message_charging_can_not_parse_ip
	public static final int text_message_charging_can_not_parse_ip = text_message_charging_fail_system_error
			+ 1;
	/**
	 * Resolves to 2131165341, one past text_message_charging_can_not_parse_ip at 2131165340.
	 */
	public static final int text_message_charging_vehicle_not_enough_condision = text_message_charging_can_not_parse_ip
			+ 1;
	/**
	 * Resolves to 2131165342; the owner_* fields that follow keep climbing by one each.
	 */
	public static final int text_message_charging_owner_success = text_message_charging_vehicle_not_enough_condision
			+ 1;
	/**
	 * Resolves to 2131165343.
	 */
	public static final int text_message_charging_owner_unsuccess = text_message_charging_owner_success
			+ 1;
	/**
	 * Resolves to 2131165344.
	 */
	public static final int text_message_charging_owner_unsuccess_user_not_exist = text_message_charging_owner_unsuccess
			+ 1;
	/**
	 * Resolves to 2131165345.
	 */
	public static final int text_message_charging_owner_unsuccess_cannot_get_phone = text_message_charging_owner_unsuccess_user_not_exist
			+ 1;
	/**
	 * Resolves to 2131165346.
	 */
	public static final int text_message_charging_owner_unsuccess_invalid_money = text_message_charging_owner_unsuccess_cannot_get_phone
			+ 1;

	/**
	 * Resolves to 2131165347; the blank line above does not break the chain, which depends only on
	 * the field named in the initializer.
	 */
	public static final int text_message_charging_owner_unsuccess_sub = text_message_charging_owner_unsuccess_invalid_money
			+ 1;
	/**
	 * Resolves to 2131165348.
	 */
	public static final int text_message_charging_owner_unsuccess_sub_not_enough_money = text_message_charging_owner_unsuccess_sub
			+ 1;
	/**
	 * Resolves to 2131165349.
	 */
	public static final int text_message_charging_owner_unsuccess_invalid_phone = text_message_charging_owner_unsuccess_sub_not_enough_money
			+ 1;
	/**
	 * Resolves to 2131165350.
	 */
	public static final int text_message_charging_owner_unsuccess_sub_system = text_message_charging_owner_unsuccess_invalid_phone
			+ 1;
	/**
	 * Resolves to 2131165351.
	 */
	public static final int text_message_charging_owner_unsuccess_add = text_message_charging_owner_unsuccess_sub_system
			+ 1;
	/**
	 * Resolves to 2131165352.
	 */
	public static final int text_message_charging_owner_unsuccess_add_system = text_message_charging_owner_unsuccess_add
			+ 1;

	/**
	 * Last link of the chain at 2131165353, one below the literal
	 * text_message_charging_not_load_captcha_yet (2131165354). Adding one more link anywhere
	 * between text_message_charging_success and here would push this field to 2131165354 and make
	 * it equal to that literal.
	 */
	public static final int text_message_charging_turn_on_3g = text_message_charging_owner_unsuccess_add_system
			+ 1;
	/**
	 * Literal 2131165355, declared before the 2131165354 field below it; the order of declarations
	 * does not matter for literals, only for chained fields.
	 */
	public static final int text_message_charging_can_not_load_captcha = 2131165355;
	/**
	 * Literal 2131165354 that closes the gap directly after the charging chain ending at
	 * 2131165353.
	 */
	public static final int text_message_charging_not_load_captcha_yet = 2131165354;
	// resource text_message_charging_invalid_sim
	public static final int text_message_charging_invalid_sim = 2131165356;

	/**
	 * Declared first but holds the larger value: 2131165358 here against 2131165357 for the next
	 * field.
	 */
	public static final int text_pick_payment_type_title = 2131165358;

	/**
	 * Literal 2131165357, one above text_message_charging_invalid_sim (2131165356).
	 */
	public static final int text_pick_charging_type_title = 2131165357;

	/**
	 * Heads the payment chain: the following fields run 2131165360, 2131165361 and so on up to
	 * text_captcha_empty at 2131165367.
	 */
	public static final int text_payment_via_card = 2131165359;

	/**
	 * Resolves to 2131165360.
	 */
	public static final int text_payment_via_phone_balance = text_payment_via_card
			+ 1;

	/**
	 * Resolves to 2131165361; text_payment_months_title continues at 2131165362.
	 */
	public static final int text_payment_via_phone_balance_des = text_payment_via_phone_balance
			+ 1;

	// resource text_payment_months_title
	public static final int text_payment_months_title = text_payment_via_phone_balance_des
			+ 1;

	// resource text_payment_money_total_title
	public static final int text_payment_money_total_title = text_payment_months_title
			+ 1;

	// resource text_payment_year
	public static final int text_payment_year = text_payment_money_total_title
			+ 1;

	// resource text_payment_month
	public static final int text_payment_month = text_payment_year + 1;

	// resource text_card_code_empty
	public static final int text_card_code_empty = text_payment_month + 1;

	// resource text_captcha_empty
	public static final int text_captcha_empty = text_card_code_empty + 1;

	// resource text_hint_card_code_input
	public static final int text_hint_card_code_input = 2131165369;

	// resource text_hint_captcha_input
	public static final int text_hint_captcha_input = text_hint_card_code_input
			+ 1;
	/**
	 * Two steps from text_hint_card_code_input: 2131165369 + 1 = 2131165370 for the hint, then + 1
	 * = 2131165371 here. text_device_number is a separate literal at 2131165368, just below the
	 * hint chain.
	 */
	public static final int text_refresh_captcha = text_hint_captcha_input + 1;

	// resource text_device_number
	public static final int text_device_number = 2131165368;

	// resource text_initial_device
	public static final int text_initial_device = 2131165402;

	// resource text_active_device
	public static final int text_active_device = text_initial_device + 1;

	// resource text_check_params
	public static final int text_check_params = 2131165406;

	// resource text_setup_params
	public static final int text_setup_params = 2131165405;

	// resource text_setup_protected_alarm
	public static final int text_setup_protected_alarm = 2131165404;

	// resource text_turn_onoff_protected_mode
	public static final int text_turn_onoff_protected_mode = 2131165407;
	/**
	 * 2131165407 + 1 = 2131165408. A static initializer may name only fields declared earlier, so
	 * a chained field must stay below the field it adds to; moving it above would not compile.
	 */
	public static final int text_current_location = text_turn_onoff_protected_mode
			+ 1;

	/**
	 * Resolves to 2131165409, one below the literal text_reboot (2131165410).
	 */
	public static final int text_change_password = text_current_location + 1;

	/**
	 * Literal 2131165411, declared before text_reboot although its value is one higher.
	 */
	public static final int text_reset_config = 2131165411;

	/**
	 * Literal 2131165410, which sits between text_change_password (2131165409) and
	 * text_reset_config (2131165411).
	 */
	public static final int text_reboot = 2131165410;

	/**
	 * Heads the longest chain in the table: 65 fields, from this one up to
	 * text_app_info_update_notice, take 2131165434 through 2131165498. Any insertion or removal
	 * inside it shifts every later field in the run.
	 */
	public static final int text_get_param_password = 2131165434;

	/**
	 * Resolves to 2131165435.
	 */
	public static final int text_get_param_owner_number = text_get_param_password
			+ 1;

	/**
	 * Resolves to 2131165436.
	 */
	public static final int text_get_param_vibrate_group = text_get_param_owner_number
			+ 1;

	/**
	 * Resolves to 2131165437.
	 */
	public static final int text_get_param_vibrate_alert = text_get_param_vibrate_group
			+ 1;

	/**
	 * Resolves to 2131165438.
	 */
	public static final int text_get_param_acc_group = text_get_param_vibrate_alert
			+ 1;

	/**
	 * Resolves to 2131165439.
	 */
	public static final int text_get_param_acc_alert = text_get_param_acc_group
			+ 1;

	/**
	 * Resolves to 2131165440.
	 */
	public static final int text_get_param_illegal_move_group = text_get_param_acc_alert
			+ 1;

	/**
	 * Resolves to 2131165441.
	 */
	public static final int text_get_param_illegal_move_radius = text_get_param_illegal_move_group
			+ 1;

	/**
	 * Resolves to 2131165442.
	 */
	public static final int text_get_param_overspeed_group = text_get_param_illegal_move_radius
			+ 1;

	/**
	 * Resolves to 2131165443.
	 */
	public static final int text_get_param_speed_threshold = text_get_param_overspeed_group
			+ 1;

	/**
	 * Resolves to 2131165444; from here the chain moves from reading parameters to validating
	 * input for setting them.
	 */
	public static final int text_not_send_via_sms_owner_number = text_get_param_speed_threshold
			+ 1;

	/**
	 * Resolves to 2131165445.
	 */
	public static final int text_set_current_pass_empty = text_not_send_via_sms_owner_number
			+ 1;

	/**
	 * Resolves to 2131165446.
	 */
	public static final int text_set_current_pass_not_six_length = text_set_current_pass_empty
			+ 1;

	/**
	 * Resolves to 2131165447.
	 */
	public static final int text_set_owner_number_empty = text_set_current_pass_not_six_length
			+ 1;

	/**
	 * Resolves to 2131165448.
	 */
	public static final int text_set_owner_number_not_correct = text_set_owner_number_empty
			+ 1;

	/**
	 * Resolves to 2131165449.
	 */
	public static final int text_set_illegal_move_radius_empty = text_set_owner_number_not_correct
			+ 1;

	/**
	 * Resolves to 2131165450.
	 */
	public static final int text_set_illegal_move_not_integer = text_set_illegal_move_radius_empty
			+ 1;

	/**
	 * Resolves to 2131165451.
	 */
	public static final int text_set_invalid_form_input = text_set_illegal_move_not_integer
			+ 1;

	/**
	 * Resolves to 2131165452.
	 */
	public static final int text_set_illegal_move_not_more_five_char = text_set_invalid_form_input
			+ 1;

	/**
	 * Resolves to 2131165453.
	 */
	public static final int text_set_overspeed_empty = text_set_illegal_move_not_more_five_char
			+ 1;

	/**
	 * Resolves to 2131165454.
	 */
	public static final int text_set_overspeed_not_integer = text_set_overspeed_empty
			+ 1;

	/**
	 * Resolves to 2131165455.
	 */
	public static final int text_set_overspeed_not_more_five_char = text_set_overspeed_not_integer
			+ 1;

	/**
	 * Resolves to 2131165456.
	 */
	public static final int text_set_only_one_pick_param = text_set_overspeed_not_more_five_char
			+ 1;

	/**
	 * Resolves to 2131165457; the *_title fields that follow label the setting screens, one value
	 * each.
	 */
	public static final int text_set_send_sms_title = text_set_only_one_pick_param
			+ 1;

	/**
	 * Resolves to 2131165458.
	 */
	public static final int text_set_send_host_title = text_set_send_sms_title
			+ 1;

	/**
	 * Resolves to 2131165459.
	 */
	public static final int text_set_call_owner_title = text_set_send_host_title
			+ 1;

	/**
	 * Resolves to 2131165460.
	 */
	public static final int text_set_siren_title = text_set_call_owner_title
			+ 1;

	/**
	 * Resolves to 2131165461.
	 */
	public static final int text_set_current_pass_title = text_set_siren_title
			+ 1;

	/**
	 * Resolves to 2131165462.
	 */
	public static final int text_set_owner_number_title = text_set_current_pass_title
			+ 1;

	/**
	 * Resolves to 2131165463.
	 */
	public static final int text_set_vibrate_title = text_set_owner_number_title
			+ 1;

	/**
	 * Resolves to 2131165464.
	 */
	public static final int text_set_acc_title = text_set_vibrate_title + 1;

	/**
	 * Resolves to 2131165465.
	 */
	public static final int text_set_illegal_move_title = text_set_acc_title + 1;

	/**
	 * Resolves to 2131165466.
	 */
	public static final int text_set_illegal_move_detail = text_set_illegal_move_title
			+ 1;

	/**
	 * Resolves to 2131165467.
	 */
	public static final int text_set_overspeed_title = text_set_illegal_move_detail
			+ 1;

	/**
	 * Resolves to 2131165468.
	 */
	public static final int text_set_overspeed_detail = text_set_overspeed_title
			+ 1;

	/**
	 * Resolves to 2131165469.
	 */
	public static final int text_setalarm_vibrate_title = text_set_overspeed_detail
			+ 1;

	/**
	 * Resolves to 2131165470.
	 */
	public static final int text_setalarm_acc_title = text_setalarm_vibrate_title
			+ 1;

	/**
	 * Resolves to 2131165471.
	 */
	public static final int text_setalarm_protect_title = text_setalarm_acc_title
			+ 1;

	/**
	 * Resolves to 2131165472; the result_* fields that follow label values read back from the
	 * device.
	 */
	public static final int text_get_param_result_password = text_setalarm_protect_title
			+ 1;

	/**
	 * Resolves to 2131165473.
	 */
	public static final int text_get_param_result_owner_number = text_get_param_result_password
			+ 1;

	/**
	 * Resolves to 2131165474.
	 */
	public static final int text_get_param_result_current_position = text_get_param_result_owner_number
			+ 1;

	/**
	 * Resolves to 2131165475.
	 */
	public static final int text_get_param_result_state = text_get_param_result_current_position
			+ 1;

	/**
	 * Resolves to 2131165476.
	 */
	public static final int text_get_param_result_on = text_get_param_result_state
			+ 1;
	/**
	 * Resolves to 2131165477.
	 */
	public static final int text_get_param_result_off = text_get_param_result_on
			+ 1;
	/**
	 * Resolves to 2131165478.
	 */
	public static final int text_get_param_result_no_info = text_get_param_result_off
			+ 1;

	/**
	 * Resolves to 2131165479.
	 */
	public static final int text_get_param_result_config_info = text_get_param_result_no_info
			+ 1;

	/**
	 * Resolves to 2131165480; it is the 47th link after text_get_param_password, whose value is
	 * 2131165434.
	 */
	public static final int CHANGE_PASSWORD = text_get_param_result_config_info + 1;

	/**
	 * Resolves to 2131165481.
	 */
	public static final int ENTER_OLD_PASSWORD = CHANGE_PASSWORD + 1;

	/**
	 * Resolves to 2131165482.
	 */
	public static final int ENTER_NEW_PASSWORD = ENTER_OLD_PASSWORD + 1;

	/**
	 * Resolves to 2131165483.
	 */
	public static final int ENTER_CONFIRM_NEW_PASSWORD = ENTER_NEW_PASSWORD + 1;

	/**
	 * Resolves to 2131165484.
	 */
	public static final int ENTER_CONFIRM_PASSWORD = ENTER_CONFIRM_NEW_PASSWORD + 1;

	/**
	 * Resolves to 2131165485.
	 */
	public static final int text_current_password = ENTER_CONFIRM_PASSWORD + 1;

	/**
	 * Resolves to 2131165486.
	 */
	public static final int text_password_no_vietnamese = text_current_password
			+ 1;

	/**
	 * Resolves to 2131165487.
	 */
	public static final int text_password_no_space = text_password_no_vietnamese
			+ 1;

	/**
	 * Resolves to 2131165488.
	 */
	public static final int text_password_invalid_user_account = text_password_no_space
			+ 1;

	/**
	 * Resolves to 2131165489.
	 */
	public static final int text_password_invalid_admin_account = text_password_invalid_user_account
			+ 1;

	/**
	 * Resolves to 2131165490; the sim_info fields follow in steps of one.
	 */
	public static final int text_sim_info_free_sms = text_password_invalid_admin_account
			+ 1;

	/**
	 * Resolves to 2131165491.
	 */
	public static final int text_sim_info_basic_balance = text_sim_info_free_sms
			+ 1;

	/**
	 * Resolves to 2131165492.
	 */
	public static final int text_sim_info_free_data = text_sim_info_basic_balance
			+ 1;

	/**
	 * Resolves to 2131165493.
	 */
	public static final int text_sim_info_free_money = text_sim_info_free_data
			+ 1;

	/**
	 * Resolves to 2131165494.
	 */
	public static final int text_sim_info_sms_ngoaimang = text_sim_info_free_money
			+ 1;

	/**
	 * Resolves to 2131165495.
	 */
	public static final int text_sim_info_time_promotion = text_sim_info_sms_ngoaimang
			+ 1;

	/**
	 * Resolves to 2131165496.
	 */
	public static final int text_accessories_title = text_sim_info_time_promotion
			+ 1;

	/**
	 * Resolves to 2131165497.
	 */
	public static final int text_app_info_title = text_accessories_title + 1;

	/**
	 * End of the chain at 2131165498; text_app_info_update_button continues the numbering at
	 * 2131165499 as a literal.
	 */
	public static final int text_app_info_update_notice = text_app_info_title
			+ 1;

	/**
	 * Literal 2131165500, so text_app_info_notify below becomes 2131165501.
	 */
	public static final int text_app_info_alert = 2131165500;

	/**
	 * Resolves to 2131165501, one below text_vehicle_monitor (2131165502).
	 */
	public static final int text_app_info_notify = text_app_info_alert + 1;

	/**
	 * Literal 2131165499, declared after the 2131165500 pair but numerically between the chain end
	 * and them.
	 */
	public static final int text_app_info_update_button = 2131165499;

	/**
	 * Heads a chain of six: type 2131165503, factory 2131165504, current position 2131165505, at
	 * time 2131165506, coordinate 2131165507.
	 */
	public static final int text_vehicle_monitor = 2131165502;

	/**
	 * Resolves to 2131165503.
	 */
	public static final int text_vehicle_type = text_vehicle_monitor + 1;

	/**
	 * Resolves to 2131165504.
	 */
	public static final int text_vehicle_factory = text_vehicle_type + 1;

	/**
	 * Resolves to 2131165505.
	 */
	public static final int text_vehicle_current_position = text_vehicle_factory
			+ 1;

	/**
	 * Resolves to 2131165506.
	 */
	public static final int text_vehicle_at_time = text_vehicle_current_position + 1;

	/**
	 * Resolves to 2131165507.
	 */
	public static final int text_vehicle_coordinate = text_vehicle_at_time + 1;

	/**
	 * Literal 2131165509; text_vehicle_state below takes the lower 2131165508.
	 */
	public static final int text_vehicle_speed = 2131165509;

	/**
	 * Literal 2131165508, one past text_vehicle_coordinate.
	 */
	public static final int text_vehicle_state = 2131165508;

	/**
	 * Literal 2131165511; text_distance_to after it holds 2131165510.
	 */
	public static final int text_phone = 2131165511;

	// resource distance_to

	public static final int text_distance_to = 2131165510;

	/**
	 * Literal 2131165512, the next value after text_phone; text_specifying_address adds one to
	 * reach 2131165513.
	 */
	public static final int text_specifying = 2131165512;

	/**
	 * Resolves to 2131165513.
	 */
	public static final int text_specifying_address = text_specifying + 1;

	/**
	 * Literal 2131165416, the value right after text_button_coordinate (2131165415).
	 */
	public static final int text_pick_param_set = 2131165416;

	/**
	 * Literal 2131165418; text_picked_params below takes 2131165417 between the two.
	 */
	public static final int text_pick_param_get = 2131165418;

	/**
	 * Literal 2131165417.
	 */
	public static final int text_picked_params = 2131165417;

	/**
	 * Heads a short chain: 2131165419, then text_first_password 2131165420, text_new_password
	 * 2131165421 and text_new_password_confirm 2131165422.
	 */
	public static final int text_not_pick_param_yet = 2131165419;

	/**
	 * Resolves to 2131165420.
	 */
	public static final int text_first_password = text_not_pick_param_yet + 1;

	/**
	 * Resolves to 2131165421.
	 */
	public static final int text_new_password = text_first_password + 1;

	/**
	 * Resolves to 2131165422, one below text_sim_number (2131165423).
	 */
	public static final int text_new_password_confirm = text_new_password + 1;

	/**
	 * Literal 2131165424; text_GPRS continues at 2131165425.
	 */
	public static final int text_pick_mode = 2131165424;

	/**
	 * Heads a chain of four: 2131165430 through text_confirm_reset_config at 2131165433, one below
	 * text_get_param_password (2131165434).
	 */
	public static final int text_confirm_get_position = 2131165430;

	/**
	 * Resolves to 2131165431.
	 */
	public static final int text_confirm_get_address = text_confirm_get_position
			+ 1;

	/**
	 * Resolves to 2131165432.
	 */
	public static final int text_confirm_reboot = text_confirm_get_address + 1;

	/**
	 * Resolves to 2131165433.
	 */
	public static final int text_confirm_reset_config = text_confirm_reboot + 1;
	/**
	 * Literal 2131165429, just below text_confirm_get_position.
	 */
	public static final int text_confirm_turnoff_protect_mode = 2131165429;
	/**
	 * Literal 2131165428, one below the turn-off field declared above it.
	 */
	public static final int text_confirm_turnon_protect_mode = 2131165428;

	/**
	 * Literal 2131165427, one above text_SMS (2131165426).
	 */
	public static final int text_send_message_type = 2131165427;

	/**
	 * Literal 2131165425; text_SMS below adds one to reach 2131165426.
	 */
	public static final int text_GPRS = 2131165425;

	/**
	 * Resolves to 2131165426.
	 */
	public static final int text_SMS = text_GPRS + 1;

	/**
	 * Literal 2131165423, declared after larger values but filling the slot after
	 * text_new_password_confirm.
	 */
	public static final int text_sim_number = 2131165423;

	/**
	 * Literal 2131165387, between text_service (2131165386) and text_register (2131165388).
	 */
	public static final int text_lost_password = 2131165387;

	/**
	 * Literal 2131165515; str_type_trs below takes the lower 2131165514.
	 */
	public static final int str_mft_trs = 2131165515;

	/**
	 * Literal 2131165514, one past text_specifying_address.
	 */
	public static final int str_type_trs = 2131165514;

	/**
	 * Heads a chain: at time 2131165517, lat/long 2131165518, state 2131165519, distance
	 * 2131165520.
	 */
	public static final int str_add_trs = 2131165516;

	/**
	 * Resolves to 2131165517.
	 */
	public static final int str_at_time_trs = str_add_trs + 1;

	/**
	 * Resolves to 2131165518.
	 */
	public static final int str_latlong_trs = str_at_time_trs + 1;

	// resource str_state_trs
	public static final int str_state_trs = str_latlong_trs + 1;

	/**
	 * Resolves to 2131165520, one below text_total_s (2131165521).
	 */
	public static final int str_distance_trs = str_state_trs + 1;

	// resource text_register
	public static final int text_register = 2131165388;

	// resource text_service
	public static final int text_service = 2131165386;

	// resource text_alert
	public static final int text_alert = 2131165285;

	/**
	 * Resolves to 2131165286; the chain from text_alert runs to TEXT_RE_LOGIN_ERROR at 2131165290.
	 */
	public static final int text_connect_server_error = text_alert + 1;

	/**
	 * Resolves to 2131165287.
	 */
	public static final int text_no_network = text_connect_server_error + 1;

	/**
	 * Resolves to 2131165288.
	 */
	public static final int text_alert_full_memory = text_no_network + 1;

	/**
	 * Resolves to 2131165289.
	 */
	public static final int TEXT_CONFIRM_LOGOUT = text_alert_full_memory + 1;

	/**
	 * Resolves to 2131165290, one below alert_no_vehicle (2131165291).
	 */
	public static final int TEXT_RE_LOGIN_ERROR = TEXT_CONFIRM_LOGOUT + 1;

	/**
	 * Literal 2131165311, the value after NO_DATA (2131165310) and before text_illegal_acc_operate
	 * (2131165312).
	 */
	public static final int text_quit_app = 2131165311;

	/**
	 * Literal 2131165383; the two empty_* fields below take 2131165380 and 2131165381.
	 */
	public static final int text_login_fail = 2131165383;

	/**
	 * Heads a pair: this field 2131165380, text_empty_password 2131165381.
	 */
	public static final int text_empty_account = 2131165380;

	/**
	 * Resolves to 2131165381.
	 */
	public static final int text_empty_password = text_empty_account + 1;

	/**
	 * Literal 2131165384; the system variant below becomes 2131165385.
	 */
	public static final int text_login_fail_invalid_captch = 2131165384;

	/**
	 * Resolves to 2131165385, one below text_service (2131165386).
	 */
	public static final int text_login_fail_invalid_captch_system = text_login_fail_invalid_captch
			+ 1;

	/**
	 * Literal 2131165382, between text_empty_password and text_login_fail.
	 */
	public static final int text_empty_captcha = 2131165382;

	/**
	 * Literal 2131165389; text_hint_search adds one for 2131165390.
	 */
	public static final int text_tittle_menu_left = 2131165389;

	/**
	 * Resolves to 2131165390.
	 */
	public static final int text_hint_search = text_tittle_menu_left + 1;

	/**
	 * Heads a chain of three: lock 2131165392, unlock 2131165393, find 2131165394.
	 */
	public static final int text_tittle_lock = 2131165392;

	/**
	 * Resolves to 2131165393.
	 */
	public static final int text_tittle_unlock = text_tittle_lock + 1;

	/**
	 * Resolves to 2131165394.
	 */
	public static final int text_tittle_findCar = text_tittle_unlock + 1;

	/**
	 * Literal 2131165391, between text_hint_search and text_tittle_lock.
	 */
	public static final int text_tittle_setting = 2131165391;

	/**
	 * Heads a chain running 2131165395 up to unit_from_prompt at 2131165401.
	 */
	public static final int text_tittle_topup = 2131165395;

	/**
	 * Resolves to 2131165396.
	 */
	public static final int text_tittle_siminfo = text_tittle_topup + 1;

	/**
	 * Resolves to 2131165397.
	 */
	public static final int text_tittle_sos = text_tittle_siminfo + 1;

	/**
	 * Resolves to 2131165398.
	 */
	public static final int text_tittle_history_route = text_tittle_sos + 1;

	/**
	 * Resolves to 2131165399.
	 */
	public static final int text_tittle_fuel_atm = text_tittle_history_route + 1;

	/**
	 * Resolves to 2131165400.
	 */
	public static final int text_tittle_monitor = text_tittle_fuel_atm + 1;

	/**
	 * Resolves to 2131165401, one below text_initial_device (2131165402).
	 */
	public static final int unit_from_prompt = text_tittle_monitor + 1;

	/**
	 * Heads a chain of four, 2131165412 to 2131165415, right after text_reset_config (2131165411).
	 */
	public static final int text_button_vibrate_alert = 2131165412;

	/**
	 * Resolves to 2131165413.
	 */
	public static final int text_button_acc_unclock_alert = text_button_vibrate_alert + 1;

	/**
	 * Resolves to 2131165414.
	 */
	public static final int text_button_address = text_button_acc_unclock_alert + 1;

	/**
	 * Resolves to 2131165415.
	 */
	public static final int text_button_coordinate = text_button_address + 1;

	/**
	 * Literal 2131165577; text_save_alert below becomes 2131165578.
	 */
	public static final int text_save_button = 2131165577;

	/**
	 * Resolves to 2131165578.
	 */
	public static final int text_save_alert = text_save_button + 1;

	/**
	 * Literal 2131165575, between text_password_is_inuse (2131165574) and text_user_information
	 * (2131165576).
	 */
	public static final int text_application_configuration = 2131165575;

	/**
	 * Literal 2131165572; the space variant below becomes 2131165573.
	 */
	public static final int text_new_password_contain_vietnamese = 2131165572;

	/**
	 * Resolves to 2131165573.
	 */
	public static final int text_new_password_contain_space = text_new_password_contain_vietnamese + 1;

	/**
	 * Literal 2131165571.
	 */
	public static final int text_info_not_correct = 2131165571;

	/**
	 * Literal 2131165574.
	 */
	public static final int text_password_is_inuse = 2131165574;

	/**
	 * Literal 2131165569; the fail text below takes the lower 2131165568.
	 */
	public static final int text_change_password_success = 2131165569;

	/**
	 * Literal 2131165568, the value after text_invalid_device_confirm_password_length
	 * (2131165567).
	 */
	public static final int text_change_password_fail = 2131165568;

	/**
	 * Literal 2131165570.
	 */
	public static final int text_invalid_account_info = 2131165570;

	/**
	 * Literal 2131165576.
	 */
	public static final int text_user_information = 2131165576;

	/**
	 * Literal 2131165551, one above the next field's 2131165550.
	 */
	public static final int text_google_map = 2131165551;

	/**
	 * Literal 2131165550.
	 */
	public static final int text_viettel_map = 2131165550;

	/**
	 * Literal 2131165548, the value right after API_KEY (2131165547); its description adds one for
	 * 2131165549.
	 */
	public static final int text_select_map = 2131165548;

	/**
	 * Resolves to 2131165549.
	 */
	public static final int text_select_map_description = text_select_map + 1;

	/**
	 * Heads a chain of four: 2131165552, description 2131165553, set device pass 2131165554, its
	 * description 2131165555.
	 */
	public static final int text_time_reload_info = 2131165552;

	/**
	 * Resolves to 2131165553.
	 */
	public static final int text_time_reload_info_description = text_time_reload_info + 1;

	/**
	 * Resolves to 2131165554.
	 */
	public static final int text_set_device_pass = text_time_reload_info_description + 1;

	/**
	 * Resolves to 2131165555.
	 */
	public static final int text_set_device_pass_description = text_set_device_pass + 1;

	/**
	 * Literal 2131165558; the confirm field below becomes 2131165559.
	 */
	public static final int text_input_password_device = 2131165558;

	/**
	 * Resolves to 2131165559.
	 */
	public static final int text_input_confirm_password_device = text_input_password_device + 1;

	/**
	 * Literal 2131165556, declared after 2131165558 but numerically before it.
	 */
	public static final int text_change_pass = 2131165556;

	/**
	 * Resolves to 2131165557.
	 */
	public static final int text_change_pass_description = text_change_pass + 1;

	/**
	 * Heads a chain of eight validation messages, 2131165560 through 2131165567.
	 */
	public static final int text_empty_time_reload_info = 2131165560;

	/**
	 * Resolves to 2131165561.
	 */
	public static final int text_empty_pass_device = text_empty_time_reload_info + 1;

	/**
	 * Resolves to 2131165562.
	 */
	public static final int text_empty_confirm_pass_device = text_empty_pass_device + 1;

	/**
	 * Resolves to 2131165563.
	 */
	public static final int text_invalid_password_not_same = text_empty_confirm_pass_device + 1;

	/**
	 * Resolves to 2131165564.
	 */
	public static final int text_invalid_reload_period_time = text_invalid_password_not_same + 1;

	/**
	 * Resolves to 2131165565.
	 */
	public static final int text_invalid_form_time = text_invalid_reload_period_time + 1;

	/**
	 * Resolves to 2131165566.
	 */
	public static final int text_invalid_device_password_length = text_invalid_form_time + 1;

	/**
	 * Resolves to 2131165567, one below text_change_password_fail (2131165568).
	 */
	public static final int text_invalid_device_confirm_password_length = text_invalid_device_password_length + 1;

	/**
	 * Literal 2131165538, between text_tittle_fuel (2131165537) and text_tittle_atm (2131165539).
	 */
	public static final int text_tittle_bank = 2131165538;

	/**
	 * Literal 2131165537.
	 */
	public static final int text_tittle_fuel = 2131165537;

	/**
	 * Literal 2131165539, one below MAP_CONTROLLER (2131165540).
	 */
	public static final int text_tittle_atm = 2131165539;

	/**
	 * Literal 2131165535.
	 */
	public static final int text_searching_place = 2131165535;

	/**
	 * Literal 2131165534, the value right after ALERT_INVALID_TIME_START_END (2131165533).
	 */
	public static final int text_find_place = 2131165534;

	/**
	 * Literal 2131165531; the field below adds one for 2131165532.
	 */
	public static final int text_alert_running = 2131165531;

	/**
	 * Resolves to 2131165532.
	 */
	public static final int text_alert_no_click_when_running = text_alert_running
			+ 1;

	/**
	 * Literal 2131165536.
	 */
	public static final int text_find_no_place = 2131165536;

	/**
	 * Literal 2131165522, one above text_total_s.
	 */
	public static final int text_no_data_confirm_reload = 2131165522;

	/**
	 * Literal 2131165521, the value after str_distance_trs (2131165520).
	 */
	public static final int text_total_s = 2131165521;

	/**
	 * Literal 2131165524.
	 */
	public static final int text_gone_journey = 2131165524;

	/**
	 * Literal 2131165523.
	 */
	public static final int text_vehicle_journey = 2131165523;

	/**
	 * Literal 2131165529, the value after STOP_HISTORY (2131165528).
	 */
	public static final int START_LOAD_DATA = 2131165529;

	/**
	 * Literal 2131165527; STOP_HISTORY below becomes 2131165528.
	 */
	public static final int START_HISTORY = 2131165527;

	/**
	 * Resolves to 2131165528.
	 */
	public static final int STOP_HISTORY = START_HISTORY + 1;

	/**
	 * Literal 2131165525; TO_DATE below becomes 2131165526.
	 */
	public static final int FROM_DATE = 2131165525;

	/**
	 * Resolves to 2131165526.
	 */
	public static final int TO_DATE = FROM_DATE + 1;

	/**
	 * Literal 2131165530.
	 */
	public static final int ALERT_INVALID_TIME_REGION = 2131165530;

	/**
	 * Literal 2131165533.
	 */
	public static final int ALERT_INVALID_TIME_START_END = 2131165533;

	/**
	 * Literal 2131165308, the value after text_message_noinfo (2131165307).
	 */
	public static final int ALERT_EXIT_APP = 2131165308;

	/**
	 * Resolves to 2131165309.
	 */
	public static final int TEXT_RE_LOGIN_INVALID_TOKEN = ALERT_EXIT_APP
			+ 1;

	/**
	 * Resolves to 2131165310, one below text_quit_app (2131165311).
	 */
	public static final int NO_DATA = TEXT_RE_LOGIN_INVALID_TOKEN
			+ 1;

	/**
	 * Literal 2131165547; like every field here it is an int id, not the text it refers to.
	 */
	public static final int API_KEY = 2131165547;

	/**
	 * Literal 2131165541.
	 */
	public static final int HISTORY_RUNNGING = 2131165541;

	/**
	 * Literal 2131165540.
	 */
	public static final int MAP_CONTROLLER = 2131165540;

	/**
	 * Literal 2131165543.
	 */
	public static final int VEHICLE = 2131165543;

	/**
	 * Literal 2131165542.
	 */
	public static final int PROMT = 2131165542;

	/**
	 * Literal 2131165545.
	 */
	public static final int TIME = 2131165545;

	/**
	 * Literal 2131165544.
	 */
	public static final int DRAW = 2131165544;

	/**
	 * Literal 2131165546.
	 */
	public static final int STATE = 2131165546;

	/**
	 * Heads a chain of eight SMS status values, 2131165372 through SMS_NOT_DELIVERED at
	 * 2131165379, one below text_empty_account (2131165380).
	 */
	public static final int SMS_SENT = 2131165372;

	/**
	 * Resolves to 2131165373.
	 */
	public static final int SMS_SENDING = SMS_SENT + 1;

	/**
	 * Resolves to 2131165374.
	 */
	public static final int SMS_FAIL = SMS_SENDING + 1;

	/**
	 * Resolves to 2131165375.
	 */
	public static final int NO_SERVICE = SMS_FAIL + 1;

	/**
	 * Resolves to 2131165376.
	 */
	public static final int PDU_NULL = NO_SERVICE + 1;

	/**
	 * Resolves to 2131165377.
	 */
	public static final int RADIO_OFF = PDU_NULL + 1;

	/**
	 * Resolves to 2131165378.
	 */
	public static final int SMS_DELIVERED = RADIO_OFF + 1;

	/**
	 * Resolves to 2131165379.
	 */
	public static final int SMS_NOT_DELIVERED = SMS_DELIVERED + 1;

	/**
	 * Literal 2131165603; slogan_part_2 below becomes 2131165604.
	 */
	public static final int slogan_part_1 = 2131165603;

	/**
	 * Resolves to 2131165604, one below btnStartUseTitle (2131165605).
	 */
	public static final int slogan_part_2 = slogan_part_1 + 1;

	/**
	 * Literal 2131165579; SETTING_TITLE below becomes 2131165580.
	 */
	public static final int HELP_TITLE = 2131165579;

	/**
	 * Resolves to 2131165580.
	 */
	public static final int SETTING_TITLE = HELP_TITLE + 1;

	/**
	 * Literal 2131165582, one above TEXT_HELP_LOCK declared after it.
	 */
	public static final int TEXT_HELP_LOOK_DESCRIPTION = 2131165582;

	/**
	 * Literal 2131165581.
	 */
	public static final int TEXT_HELP_LOCK = 2131165581;

	/**
	 * Heads the help chain: title/description pairs from 2131165583 to
	 * TEXT_HELP_SERVICES_DESCRIPTION at 2131165600.
	 */
	public static final int TEXT_HELP_AUTO_TITLE = 2131165583;

	/**
	 * Resolves to 2131165584.
	 */
	public static final int TEXT_HELP_AUTO_DESCRIPTION = TEXT_HELP_AUTO_TITLE + 1;

	/**
	 * Resolves to 2131165585.
	 */
	public static final int TEXT_HELP_FIND_MOTO_TITLE = TEXT_HELP_AUTO_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165586.
	 */
	public static final int TEXT_HELP_FIND_MOTO_DESCRIPTION = TEXT_HELP_FIND_MOTO_TITLE + 1;

	/**
	 * Resolves to 2131165587.
	 */
	public static final int TEXT_HELP_LOCK_MOTO_TITLE = TEXT_HELP_FIND_MOTO_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165588.
	 */
	public static final int TEXT_HELP_LOCK_MOTO_DESCRIPTION = TEXT_HELP_LOCK_MOTO_TITLE + 1;

	/**
	 * Resolves to 2131165589.
	 */
	public static final int TEXT_HELP_MONITOR_TITLE = TEXT_HELP_LOCK_MOTO_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165590.
	 */
	public static final int TEXT_HELP_MONITOR_DESCRIPTION = TEXT_HELP_MONITOR_TITLE + 1;

	/**
	 * Resolves to 2131165591.
	 */
	public static final int TEXT_HELP_PROTECTION_TITLE = TEXT_HELP_MONITOR_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165592.
	 */
	public static final int TEXT_HELP_PROTECTION_DESCRIPTION = TEXT_HELP_PROTECTION_TITLE + 1;

	/**
	 * Resolves to 2131165593.
	 */
	public static final int TEXT_HELP_SAFE_TITLE = TEXT_HELP_PROTECTION_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165594.
	 */
	public static final int TEXT_HELP_SAFE_TURN_ON_DESCRIPTION_1 = TEXT_HELP_SAFE_TITLE + 1;

	/**
	 * Resolves to 2131165595.
	 */
	public static final int TEXT_HELP_SIM_INFO = TEXT_HELP_SAFE_TURN_ON_DESCRIPTION_1 + 1;

	/**
	 * Resolves to 2131165596.
	 */
	public static final int TEXT_HELP_SIM_INFO_DESCRIPTION = TEXT_HELP_SIM_INFO + 1;

	/**
	 * Resolves to 2131165597.
	 */
	public static final int TEXT_HELP_COMMANDS = TEXT_HELP_SIM_INFO_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165598.
	 */
	public static final int TEXT_HELP_COMMANDS_DESCRIPTION = TEXT_HELP_COMMANDS + 1;

	/**
	 * Resolves to 2131165599.
	 */
	public static final int TEXT_HELP_SERVICES = TEXT_HELP_COMMANDS_DESCRIPTION + 1;

	/**
	 * Resolves to 2131165600, one below drawer_open (2131165601).
	 */
	public static final int TEXT_HELP_SERVICES_DESCRIPTION = TEXT_HELP_SERVICES + 1;

	/**
	 * Literal 2131165238, the value after text_no_display_again (2131165237).
	 */
	public static final int TEXT_LOADING = 2131165238;

	/**
	 * Literal 2131165208, between auth_client_needs_update_title (2131165207) and
	 * auth_client_requested_by_msg (2131165209).
	 */
	public static final int auth_client_play_services_err_notification_msg = 2131165208;

	/**
	 * Literal 2131165185; the tablet variant below becomes 2131165186.
	 */
	public static final int common_google_play_services_install_text_phone = 2131165185;

	/**
	 * Resolves to 2131165186.
	 */
	public static final int common_google_play_services_install_text_tablet = common_google_play_services_install_text_phone + 1;

	/**
	 * Literal 2131165184, the lowest value in the table.
	 */
	public static final int common_google_play_services_install_title = 2131165184;

	/**
	 * Literal 2131165187.
	 */
	public static final int common_google_play_services_install_button = 2131165187;

	/**
	 * Literal 2131165189.
	 */
	public static final int common_google_play_services_enable_text = 2131165189;

	/**
	 * Literal 2131165188.
	 */
	public static final int common_google_play_services_enable_title = 2131165188;

	/**
	 * Literal 2131165190.
	 */
	public static final int common_google_play_services_enable_button = 2131165190;

	/**
	 * Literal 2131165192.
	 */
	public static final int common_google_play_services_update_text = 2131165192;

	/**
	 * Literal 2131165191.
	 */
	public static final int common_google_play_services_update_title = 2131165191;

	/**
	 * Heads a chain of fifteen, from 2131165193 up to auth_client_needs_update_title at
	 * 2131165207.
	 */
	public static final int common_google_play_services_network_error_title = 2131165193;

	/**
	 * Resolves to 2131165194.
	 */
	public static final int common_google_play_services_network_error_text = common_google_play_services_network_error_title + 1;

	/**
	 * Resolves to 2131165195.
	 */
	public static final int common_google_play_services_invalid_account_title = common_google_play_services_network_error_text + 1;

	/**
	 * Resolves to 2131165196.
	 */
	public static final int common_google_play_services_invalid_account_text = common_google_play_services_invalid_account_title + 1;

	/**
	 * Resolves to 2131165197.
	 */
	public static final int common_google_play_services_unknown_issue = common_google_play_services_invalid_account_text + 1;

	/**
	 * Resolves to 2131165198.
	 */
	public static final int common_google_play_services_unsupported_title = common_google_play_services_unknown_issue + 1;

	/**
	 * Resolves to 2131165199.
	 */
	public static final int common_google_play_services_unsupported_text = common_google_play_services_unsupported_title + 1;

	/**
	 * Resolves to 2131165200.
	 */
	public static final int common_google_play_services_unsupported_date_text = common_google_play_services_unsupported_text + 1;

	/**
	 * Resolves to 2131165201.
	 */
	public static final int common_google_play_services_update_button = common_google_play_services_unsupported_date_text + 1;

	/**
	 * Resolves to 2131165202.
	 */
	public static final int common_signin_button_text = common_google_play_services_update_button + 1;

	/**
	 * Resolves to 2131165203.
	 */
	public static final int common_signin_button_text_long = common_signin_button_text + 1;

	/**
	 * Resolves to 2131165204.
	 */
	public static final int auth_client_using_bad_version_title = common_signin_button_text_long + 1;

	/**
	 * Resolves to 2131165205.
	 */
	public static final int auth_client_needs_enabling_title = auth_client_using_bad_version_title + 1;

	/**
	 * Resolves to 2131165206.
	 */
	public static final int auth_client_needs_installation_title = auth_client_needs_enabling_title + 1;

	/**
	 * Resolves to 2131165207.
	 */
	public static final int auth_client_needs_update_title = auth_client_needs_installation_title + 1;

	/**
	 * Literal 2131165209; the next two fields become 2131165210 and 2131165211.
	 */
	public static final int auth_client_requested_by_msg = 2131165209;

	/**
	 * Resolves to 2131165210.
	 */
	public static final int location_client_powered_by_google = auth_client_requested_by_msg + 1;

	/**
	 * Resolves to 2131165211, one below connection_error_disabled (2131165212).
	 */
	public static final int connection_error_code = location_client_powered_by_google + 1;

	/**
	 * Literal 2131165217, which sits between connection_error_license_check_failed (2131165216)
	 * and connection_error_misconfigured (2131165218).
	 */
	public static final int connection_error_message = 2131165217;

	/**
	 * Heads a chain of five: 2131165212 through connection_error_license_check_failed at
	 * 2131165216.
	 */
	public static final int connection_error_disabled = 2131165212;

	/**
	 * Resolves to 2131165213.
	 */
	public static final int connection_error_internal = connection_error_disabled + 1;

	/**
	 * Resolves to 2131165214.
	 */
	public static final int connection_error_invalid = connection_error_internal + 1;

	/**
	 * Resolves to 2131165215.
	 */
	public static final int connection_error_invalid_account = connection_error_invalid + 1;

	/**
	 * Resolves to 2131165216.
	 */
	public static final int connection_error_license_check_failed = connection_error_invalid_account + 1;

	/**
	 * Heads a chain of seven: 2131165218 through connection_error_unknown at 2131165224, one below
	 * APP_NAME (2131165225).
	 */
	public static final int connection_error_misconfigured = 2131165218;

	/**
	 * Resolves to 2131165219.
	 */
	public static final int connection_error_missing = connection_error_misconfigured + 1;

	/**
	 * Resolves to 2131165220.
	 */
	public static final int connection_error_needs_resolution = connection_error_missing + 1;

	/**
	 * Resolves to 2131165221.
	 */
	public static final int connection_error_network = connection_error_needs_resolution + 1;

	/**
	 * Resolves to 2131165222.
	 */
	public static final int connection_error_outdated = connection_error_network + 1;

	/**
	 * Resolves to 2131165223.
	 */
	public static final int connection_error_sign_in_required = connection_error_outdated + 1;

	/**
	 * Resolves to 2131165224.
	 */
	public static final int connection_error_unknown = connection_error_sign_in_required + 1;

	/**
	 * Literal 2131165601; drawer_close below becomes 2131165602, one below slogan_part_1.
	 */
	public static final int drawer_open = 2131165601;

	/**
	 * Resolves to 2131165602.
	 */
	public static final int drawer_close = drawer_open + 1;

	/**
	 * Heads the last chain: 2131165605, then splash descriptions 2131165606, 2131165607 and
	 * 2131165608.
	 */
	public static final int btnStartUseTitle = 2131165605;

	/**
	 * Resolves to 2131165606.
	 */
	public static final int splash_descript1 = btnStartUseTitle + 1;

	/**
	 * Resolves to 2131165607.
	 */
	public static final int splash_descript2 = splash_descript1 + 1;

	/**
	 * Resolves to 2131165608, the highest value in the table.
	 */
	public static final int splash_descript3 = splash_descript2 + 1;

}
