/*
 * Holds fixed integer style resource identifiers as compile-time constants, so classes that read
 * them take the number in when they are built and must be rebuilt if a value here changes. Each
 * value has to equal the id that the packaged resources give that style, since nothing here
 * derives it.
 */
package com.jalrolix.resources;

/**
 * Style resource IDs.
 */
public final class ResourceIds {
	/**
	 * This group rises by one from AppBaseTheme to control_setting_arrow_style, fifty consecutive
	 * values; a new entry needs a number not already used.
	 */
	public static final int AppBaseTheme = 2131427333;
	public static final int AppTheme = 2131427334;
	public static final int Theme_Dialog_Translucent = 2131427335;
	public static final int button_refresh = 2131427336;
	public static final int layout_header = 2131427337;
	public static final int layout_header_dialog = 2131427338;
	public static final int layout_header_main = 2131427339;
	public static final int textViewFunctionTittle = 2131427340;
	public static final int textViewFunctionDescript = 2131427341;
	public static final int layout_item_menu_bottom = 2131427342;
	public static final int image_item_menu_bottom = 2131427343;
	public static final int textView_item_menu_bottom = 2131427344;
	public static final int btn_change_pass = 2131427345;
	public static final int btn_popup = 2131427346;
	public static final int layout_cbsk = 2131427347;
	public static final int layout_cbsk_devider = 2131427348;
	public static final int image_cb_sk = 2131427349;
	public static final int textViewCBSKValues = 2131427350;
	public static final int textViewCBSKTittle = 2131427351;
	public static final int textViewMapMonitor = 2131427352;
	public static final int pickerViewMapMonitor = 2131427353;
	public static final int pickerLayoutMapMonitor = 2131427354;
	public static final int pickerLayoutMapMonitor1 = 2131427355;
	public static final int imageIconMapMonitor = 2131427356;
	public static final int buttonMapMonitor = 2131427357;
	public static final int imageViewHeaderControl = 2131427358;
	public static final int imageViewHeaderControlInner = 2131427359;
	public static final int textViewHeaderControl = 2131427360;
	public static final int layoutItemHeaderControl = 2131427361;
	public static final int buttonPopup = 2131427362;
	public static final int accessory_item_title = 2131427363;
	public static final int accessory_item_value = 2131427364;
	public static final int tittle_elipse_style = 2131427365;
	public static final int row_layout_control_style = 2131427366;
	public static final int row_title_control_style = 2131427367;
	public static final int row_toggle_control_style = 2131427368;
	public static final int row_button_control_left_style = 2131427369;
	public static final int row_button_control_right_style = 2131427370;
	public static final int button_gprs_sms = 2131427371;
	public static final int toggle_button_style = 2131427372;
	public static final int active_device_edit_text = 2131427373;
	public static final int active_device_text = 2131427374;
	public static final int active_device_image_button = 2131427375;
	public static final int gmap_info_textview_left = 2131427376;
	public static final int gmap_info_textview_right = 2131427377;
	public static final int gmap_info_layout_row = 2131427378;
	public static final int switch_style = 2131427379;
	public static final int login_layout_edittext_style = 2131427380;
	public static final int login_bg_edittext_style = 2131427381;
	public static final int control_setting_arrow_style = 2131427382;

	/**
	 * These five fill the numbers just below AppBaseTheme, in a different order from their
	 * declaration; together with the group above they form one unbroken run of 55 values with no
	 * duplicates.
	 */
	public static final int Widget_TabPageIndicator = 2131427330;
	public static final int Widget_IconPageIndicator = 2131427332;
	public static final int Widget = 2131427329;
	public static final int TextAppearance_TabPageIndicator = 2131427331;
	/**
	 * Theme_PageIndicatorDefaults holds the lowest value in the class.
	 */
	public static final int Theme_PageIndicatorDefaults = 2131427328;
}
