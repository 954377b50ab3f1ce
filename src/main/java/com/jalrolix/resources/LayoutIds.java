/*
 * Gives each layout name an int constant, and the values rise by one in the order the fields are
 * declared, which is also name order. Each field is a static final int set from a literal, so it
 * is a compile-time constant that javac copies into every class reading it, and a changed value
 * only reaches those classes once they are recompiled. The class has no methods or mutable state;
 * callers only read its fields.
 */
package com.jalrolix.resources;

/**
 * Final and with no constructor written, so it cannot be extended; Java still adds a public
 * no-argument constructor, but its instances hold no fields of their own.
 */
public final class LayoutIds {
  public static final int change_password = 2130903040;
  public static final int charging_dialog = 2130903041;
  /**
   * Shares its name with ViewIds.content_frame but not its value, 2130903042 here against
   * 2131034139 there, so the class a caller names decides which number it gets.
   */
  public static final int content_frame = 2130903042;
  public static final int custom_info_window = 2130903043;
  public static final int custom_info_window_fuel = 2130903044;
  public static final int custom_info_window_review = 2130903045;
  public static final int group_command_child = 2130903046;
  public static final int group_command_parent = 2130903047;
  public static final int help_view = 2130903048;
  public static final int help_view_new = 2130903049;
  public static final int intro_page = 2130903050;
  public static final int item_list_menu = 2130903051;
  public static final int layout_activity_login_new = 2130903052;
  public static final int layout_alert_illegal_move = 2130903053;
  public static final int layout_alert_over_speed = 2130903054;
  public static final int layout_alert_unlock = 2130903055;
  public static final int layout_alert_vibrate = 2130903056;
  public static final int layout_control = 2130903057;
  public static final int layout_devider_menu = 2130903058;
  public static final int layout_drawer = 2130903059;
  public static final int layout_fragment_main = 2130903060;
  public static final int layout_fragment_mototracking = 2130903061;
  public static final int layout_fuel = 2130903062;
  public static final int layout_fuel_gmap = 2130903063;
  public static final int layout_header = 2130903064;
  public static final int layout_header_control = 2130903065;
  public static final int layout_header_fuel = 2130903066;
  public static final int layout_header_main = 2130903067;
  public static final int layout_header_monitor = 2130903068;
  public static final int layout_jouney_history = 2130903069;
  public static final int layout_jouney_history_gmap = 2130903070;
  public static final int layout_map_navigation = 2130903071;
  public static final int layout_menu_bottom = 2130903072;
  public static final int layout_menu_sidebar_left = 2130903073;
  public static final int layout_monitor = 2130903074;
  public static final int layout_monitor_gmap = 2130903075;
  public static final int layout_row_transport = 2130903076;
  public static final int layout_row_transport_review = 2130903077;
  public static final int layout_search = 2130903078;
  public static final int layout_setting = 2130903079;
  public static final int list_group = 2130903080;
  public static final int list_item = 2130903081;
  public static final int list_item_accessory = 2130903082;
  public static final int list_item_help = 2130903083;
  public static final int list_item_popup_input = 2130903084;
  public static final int loading_address = 2130903085;
  public static final int loading_view = 2130903086;
  /**
   * ViewIds also declares menu_frame, with 2131034306; this one is 2130903087, and the two are not
   * interchangeable.
   */
  public static final int menu_frame = 2130903087;
  public static final int popup_card_code_dialog = 2130903088;
  public static final int popup_dialog_alerts = 2130903089;
  public static final int popup_dialog_alerts_accessory = 2130903090;
  public static final int popup_dialog_alerts_illegal_state = 2130903091;
  public static final int popup_dialog_alerts_sim_info = 2130903092;
  public static final int popup_dialog_change_password = 2130903093;
  public static final int popup_dialog_find_place = 2130903094;
  public static final int popup_dialog_param_result = 2130903095;
  public static final int popup_dialog_pick_function = 2130903096;
  public static final int popup_dialog_pick_topup_type = 2130903097;
  public static final int popup_dialog_regist_device = 2130903098;
  public static final int popup_dialog_send_command = 2130903099;
  public static final int popup_dialog_send_get_param_command = 2130903100;
  public static final int popup_dialog_send_param_command = 2130903101;
  public static final int popup_dialog_send_set_param_command = 2130903102;
  public static final int popup_dialog_set_alarm = 2130903103;
  public static final int popup_dialog_set_param = 2130903104;
  public static final int popup_dialog_show_accessories = 2130903105;
  public static final int popup_dialog_show_app_info = 2130903106;
  public static final int popup_dialog_sos = 2130903107;
  public static final int popup_input = 2130903108;
  public static final int popup_phone_balance_dialog = 2130903109;
  public static final int row = 2130903110;
  public static final int setting_view = 2130903111;
  /**
   * ViewIds.slidingmenumain is 2131034393, while this is 2130903112, so the same name again maps
   * to two numbers.
   */
  public static final int slidingmenumain = 2130903112;
  public static final int splash_screen = 2130903113;
  /**
   * Highest value in this class, 2130903114, which is 74 above change_password at 2130903040,
   * matching the 75 fields declared.
   */
  public static final int test = 2130903114;
}
