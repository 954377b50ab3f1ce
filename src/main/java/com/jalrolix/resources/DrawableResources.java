/*
 * Holds only named int constants that, per the class comment, refer to image files in the drawable
 * folder; a caller reads one as DrawableResources.name, with no object, state or call order
 * involved. Each field is static, final and set from a literal, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it; changing a value
 * here does nothing for callers already compiled until they are rebuilt. Nothing in the class ties
 * a number to its file, so each value must be kept in step with the drawable folder by hand.
 */
package com.jalrolix.resources;

/**
 * Lớp tham chiếu đến tên file ảnh trong thư mục drawable
 *
 */
public final class DrawableResources {

	/**
	 * Left and right differ by one, 2130837512 then 2130837513. Across the class the numbers rise
	 * with the alphabetical order of the names rather than with the order written, as with
	 * account_icon at 2130837506 and account_icon_new at 2130837507.
	 */
	public static final int arrow_white_left = 2130837512;
	public static final int arrow_white_right = 2130837513;

	/**
	 * Declaration order is not numeric order. icon_setting is 2130837653, yet the next field,
	 * icon_place, is 2130837650, so these fields cannot be treated as a range that runs in the
	 * order written.
	 */
	public static final int icon_setting = 2130837653;
	public static final int icon_place = 2130837650;
	public static final int icon_info = 2130837636;
	public static final int icon_search = 2130837652;
	public static final int icon_menu = 2130837645;
	public static final int icon_watch = 2130837673;
	public static final int icon_notify = 2130837649;
	public static final int icon_map_traffic = 2130837644;
	public static final int icon_map_satelite = 2130837643;
	/**
	 * Background, shadow and icon values are mixed in this block. The shared prefix of a name, not
	 * where the line sits, shows which run a value belongs to: bg_gradient_header at 2130837527
	 * lies between the bg_contact and bg_login values.
	 */
	public static final int bg_gradient_header = 2130837527;
	public static final int bg_border_gray = 2130837515;
	public static final int drawer_shadow = 2130837610;
	public static final int icon_tim_xe_trong_bai = 2130837665;
	public static final int icon_theo_doi_hanh_trinh = 2130837664;
	public static final int icon_khoa_xe = 2130837639;
	public static final int icon_mo_xe = 2130837646;
	public static final int icon_kich_hoat = 2130837640;
	public static final int icon_setting_command = 2130837654;
	public static final int icon_route_history = 2130837651;
	public static final int icon_toggle = 2130837668;
	public static final int icon_toc_do_toi_da = 2130837667;
	public static final int icon_tool_find_car_new = 2130837669;
	public static final int icon_tool_monitor_new = 2130837670;
	public static final int icon_time = 2130837666;
	/**
	 * These six icon_sm values run without a gap from 2130837656 to 2130837661, in the
	 * alphabetical order of their suffixes: hibernate, lost_gprs, lost_gps, park, run, stop.
	 */
	public static final int icon_sm_hibernate = 2130837656;
	public static final int icon_sm_lost_gprs = 2130837657;
	public static final int icon_sm_lost_gps = 2130837658;
	public static final int icon_sm_park = 2130837659;
	public static final int icon_sm_run = 2130837660;
	public static final int icon_sm_stop = 2130837661;
	public static final int icon_topup = 2130837671;
	public static final int icon_calendar = 2130837631;
	public static final int icon_expand_closed = 2130837632;
	public static final int icon_expand_opend = 2130837633;
	public static final int stop_color_icon = 2130837722;

	public static final int icon_get_sim_info = 2130837635;

	// for marker
	public static final int marker_atm = 2130837680;
	public static final int marker_bank = 2130837681;
	public static final int marker_fuel = 2130837682;
	/**
	 * Each of these six marker values is exactly 27 above the icon_sm value with the matching
	 * suffix; for example, marker_hibernate is 2130837683 and icon_sm_hibernate is 2130837656. The
	 * class declares every value separately, so nothing keeps that gap if one side is edited.
	 */
	public static final int marker_hibernate = 2130837683;
	public static final int marker_lost_gprs = 2130837684;
	public static final int marker_lost_gps = 2130837685;
	public static final int marker_park = 2130837686;
	public static final int marker_running = 2130837687;
	public static final int marker_stop = 2130837688;
	public static final int bg_button_start = 2130837522;
	public static final int bg_button_load = 2130837520;
	public static final int bg_button_login = 2130837521;
	public static final int bg_button_startuse = 2130837523;

	public static final int icon_setting_left = 2130837655;

	public static final int icon_logout_left = 2130837642;
	public static final int icon_feedback_left = 2130837634;
	public static final int bg_dialog = 2130837526;

	public static final int logo_splash = 2130837676;

	public static final int piece_shadow = 2130837696;
	public static final int help = 2130837613;
	public static final int logout = 2130837678;

	/**
	 * The three splash values are consecutive, 2130837715 to 2130837717, matching the digit at the
	 * end of each name.
	 */
	public static final int splash1 = 2130837715;
	public static final int splash2 = 2130837716;
	public static final int splash3 = 2130837717;

	public static final int icon_input_email = 2130837637;
	public static final int icon_input_pass = 2130837638;
	public static final int icon_lock_new = 2130837641;
	public static final int icon_unlock_new = 2130837672;

	public static final int shape_popup_above = 2130837702;
	public static final int shape_popup_below = 2130837703;
	public static final int shape_popup_below_white = 2130837705;

	public static final int stoppoint_default = 2130837723;
	public static final int motor2_pack = 2130837690;

	public static final int logout_icon = 2130837679;
	public static final int password_icon = 2130837694;
	public static final int account_icon = 2130837506;
	public static final int register_icon = 2130837698;
	public static final int progress = 2130837697;

	public static final int icon = 2130837627;
	public static final int next_button = 2130837691;
	public static final int more_arrow = 2130837689;
	public static final int email = 2130837611;
	public static final int running_color_icon = 2130837699;
	public static final int no_conection = 2130837692;
	public static final int load_pass = 2130837674;
	public static final int logo_toggle = 2130837677;
	public static final int password = 2130837693;

	public static final int icon_arrow_new = 2130837628;

	/**
	 * The plain, bottom-corner and top-corner variants take 2130837568, 2130837569 and 2130837570,
	 * which again follows name order.
	 */
	public static final int drawable_bg_edittext = 2130837568;
	public static final int drawable_bg_edittext_bottom_corner = 2130837569;
	public static final int drawable_bg_edittext_top_corner = 2130837570;

	/**
	 * The four arrow values fill 2130837508 to 2130837511 in the order active, active_left,
	 * normal, normal_left, so each left variant sits one above its base name.
	 */
	public static final int arrow_active_icon = 2130837508;
	public static final int arrow_active_icon_left = 2130837509;
	public static final int arrow_normal_icon = 2130837510;
	public static final int arrow_normal_icon_left = 2130837511;
	/**
	 * off sorts before on, so off gets the lower number, 2130837662, and on gets 2130837663.
	 */
	public static final int icon_switch_off = 2130837662;
	public static final int icon_switch_on = 2130837663;
	public static final int logo = 2130837675;
	public static final int banner_viettel = 2130837514;

	public static final int drawable_row_white = 2130837607;
	public static final int drawable_row_gray = 2130837606;
	public static final int bg_tool_btn = 2130837534;

	public static final int vpi__tab_indicator = 2130837724;

	public static final int ic_drawer_navigation = 2130837615;
	public static final int ic_navigation = 2130837618;

	public static final int icon_back_white = 2130837630;
	public static final int bg_border_green = 2130837516;
	public static final int bg_border_orange_corner = 2130837517;

	/**
	 * The press variant is declared before the normal one but has the higher number, 2130837531
	 * against 2130837530, because normal sorts first by name.
	 */
	public static final int bg_login_new = 2130837528;
	public static final int bg_login_new1 = 2130837529;
	public static final int bg_login_new_press = 2130837531;
	public static final int bg_login_new_normal = 2130837530;

	public static final int bg_btn_login_new = 2130837518;
	public static final int bg_btn_login_press = 2130837519;

	public static final int account_icon_new = 2130837507;
	public static final int password_icon_new = 2130837695;

	public static final int shadow = 2130837700;

	/**
	 * The shape_popup family covers 2130837701 to 2130837714, but its members are declared in
	 * three separate places in this class. The above and below variants sit further up, and the
	 * gray and edittext variants come just after this block.
	 */
	public static final int shape_popup = 2130837701;
	public static final int shape_popup_button = 2130837706;
	public static final int shape_popup_button_normal = 2130837707;
	public static final int shape_popup_button_press = 2130837708;

	public static final int shape_popup_left_normal = 2130837711;
	public static final int shape_popup_left_press = 2130837712;

	public static final int shape_popup_right_normal = 2130837713;
	public static final int shape_popup_right_press = 2130837714;

	/**
	 * Among the below variants, below_gray at 2130837704 falls between below at 2130837703 and
	 * below_white at 2130837705, which are declared further up.
	 */
	public static final int shape_popup_below_gray = 2130837704;
	public static final int shape_popup_edittext = 2130837709;

	public static final int shape_popup_edittext_change = 2130837710;

	public static final int drawable_gray = 2130837597;
	public static final int bg_text_box_search = 2130837533;
	public static final int state_item_listview = 2130837721;
	public static final int state_button_popup_left = 2130837718;
	public static final int state_button_popup_right = 2130837719;

	public static final int state_edittext_popup = 2130837720;
	public static final int drawable_border_bg_edittext = 2130837571;
	public static final int drawable_border_blue = 2130837572;
	public static final int drawable_border_bottom_white = 2130837573;
	public static final int drawable_border_button_dissable = 2130837574;
	public static final int drawable_border_gray = 2130837575;
	/**
	 * The press variant of the green border is declared here at 2130837577, while the plain
	 * drawable_border_green, 2130837576, is declared further down among the menu values.
	 */
	public static final int drawable_border_green_press = 2130837577;

	public static final int drawable_border_login_new = 2130837578;
	public static final int drawable_border_login_new_press = 2130837579;

	public static final int drawable_border_press = 2130837580;
	public static final int drawable_border_red = 2130837581;
	public static final int drawable_border_top_blue = 2130837582;
	public static final int drawable_border_top_gray = 2130837583;
	public static final int drawable_border_white = 2130837584;

	/**
	 * The names are used as written, including nomal. Press is 2130837589 and nomal is 2130837590,
	 * because b-t-n-_-p sorts before b-t-n-_-s.
	 */
	public static final int drawable_btn_start_nomal = 2130837590;
	public static final int drawable_btn_press = 2130837589;

	public static final int vtmap_ic_marker_end = 2130837731;
	public static final int vtmap_ic_marker_start = 2130837732;
	public static final int icon_back_arrow = 2130837629;

	public static final int drawable_transparent = 2130837608;
	public static final int drawable_transparent_press = 2130837609;

	/**
	 * ic_drop_press is one above ic_drop, 2130837617 against 2130837616, because the suffix makes
	 * it sort later.
	 */
	public static final int ic_drop_press = 2130837617;
	public static final int ic_drop = 2130837616;
	public static final int btn_clear_filter = 2130837537;

	public static final int drawable_header = 2130837599;
	public static final int header_bg = 2130837612;
	public static final int drawable_btn_menu_bottom = 2130837588;
	public static final int bg_tool_btn_normal = 2130837535;
	public static final int bg_tool_btn_press = 2130837536;
	public static final int bg_menu_item = 2130837532;
	public static final int drawable_menu_item = 2130837603;
	public static final int drawable_border_green = 2130837576;
	public static final int drawable_btn_left_menu = 2130837585;

	public static final int bg_contact_add = 2130837524;
	public static final int bg_contact_call = 2130837525;
	public static final int drawable_contact_add_press = 2130837593;
	public static final int drawable_contact_add_normal = 2130837592;
	public static final int drawable_contact_call_normal = 2130837594;
	public static final int drawable_contact_call_press = 2130837595;

	public static final int drawable_corner_white = 2130837596;

	public static final int drawable_btn_load_nomal = 2130837586;
	public static final int drawable_btn_load_press = 2130837587;

	public static final int btn_his = 2130837538;
	public static final int btn_his_normal = 2130837539;
	public static final int btn_his_press = 2130837540;

	/**
	 * The three warning values take 2130837624 to 2130837626 in the order plain, normal, press.
	 * ic_sos sorts just before them at 2130837623.
	 */
	public static final int ic_warning_press = 2130837626;
	public static final int ic_warning_normal = 2130837625;
	public static final int ic_warning = 2130837624;
	public static final int ic_sos = 2130837623;

	public static final int drawable_list_review_header = 2130837602;
	public static final int drawable_item_state = 2130837601;
	public static final int drawable_press_state = 2130837605;
	public static final int drawable_press = 2130837604;

	/**
	 * The normal and press values, 2130837647 and 2130837648, sit far from
	 * drawable_icon_new_notify at 2130837600, because that name sorts among the drawable_ values.
	 */
	public static final int icon_new_notify_normal = 2130837647;
	public static final int icon_new_notify_press = 2130837648;
	public static final int drawable_icon_new_notify = 2130837600;

	public static final int help_icon = 2130837614;

	public static final int drawable_arrow = 2130837567;
	public static final int drawable_group_devider = 2130837598;
	public static final int drawable_child_devider = 2130837591;

	public static final int circle_fill = 2130837541;
	public static final int circle_stroke = 2130837542;

	// ic_plusone icons
	public static final int ic_plusone_medium_off_client = 2130837619;
	/**
	 * The four size variants are consecutive, 2130837619 to 2130837622, in the alphabetical order
	 * medium, small, standard, tall.
	 */
	public static final int ic_plusone_small_off_client = 2130837620;
	public static final int ic_plusone_standard_off_client = 2130837621;
	public static final int ic_plusone_tall_off_client = 2130837622;

	// Sign in buttons
	public static final int common_signin_btn_icon_dark = 2130837543;
	/**
	 * This run and the one declared on the line above form 24 consecutive values, 2130837543 to
	 * 2130837566, in the order icon, then text. Within each half the order is dark and light
	 * first, then disabled, focus, normal and pressed.
	 */
	public static final int common_signin_btn_icon_disabled_dark = 2130837544;
	public static final int common_signin_btn_icon_disabled_focus_dark = 2130837545;
	public static final int common_signin_btn_icon_disabled_focus_light = 2130837546;
	public static final int common_signin_btn_icon_disabled_light = 2130837547;
	public static final int common_signin_btn_icon_focus_dark = 2130837548;
	public static final int common_signin_btn_icon_focus_light = 2130837549;
	public static final int common_signin_btn_icon_light = 2130837550;
	public static final int common_signin_btn_icon_normal_dark = 2130837551;
	public static final int common_signin_btn_icon_normal_light = 2130837552;
	public static final int common_signin_btn_icon_pressed_dark = 2130837553;
	public static final int common_signin_btn_icon_pressed_light = 2130837554;
	public static final int common_signin_btn_text_dark = 2130837555;
	public static final int common_signin_btn_text_disabled_dark = 2130837556;
	public static final int common_signin_btn_text_disabled_focus_dark = 2130837557;
	public static final int common_signin_btn_text_disabled_focus_light = 2130837558;
	public static final int common_signin_btn_text_disabled_light = 2130837559;
	public static final int common_signin_btn_text_focus_dark = 2130837560;
	public static final int common_signin_btn_text_focus_light = 2130837561;
	public static final int common_signin_btn_text_light = 2130837562;
	public static final int common_signin_btn_text_normal_dark = 2130837563;
	public static final int common_signin_btn_text_normal_light = 2130837564;
	public static final int common_signin_btn_text_pressed_dark = 2130837565;
	public static final int common_signin_btn_text_pressed_light = 2130837566;

	// VPI resources
	public static final int vpi__tab_selected_focused_holo = 2130837725;
	/**
	 * These six tab values run from 2130837725 to 2130837730. vpi__tab_indicator, declared
	 * earlier, takes the number just below them, 2130837724.
	 */
	public static final int vpi__tab_selected_holo = 2130837726;
	public static final int vpi__tab_selected_pressed_holo = 2130837727;
	public static final int vpi__tab_unselected_focused_holo = 2130837728;
	public static final int vpi__tab_unselected_holo = 2130837729;
	public static final int vpi__tab_unselected_pressed_holo = 2130837730;

	// ab menu
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837504;
	/**
	 * These two values, 2130837504 and 2130837505, are the smallest in the class. They sort first
	 * by name because of their leading abs__ prefix, and the largest value anywhere in the class
	 * is 2130837732.
	 */
	public static final int abs__ic_menu_moreoverflow_normal_holo_light = 2130837505;
}
