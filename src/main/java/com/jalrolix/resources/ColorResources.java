/*
 * Fixed integer identifiers for color resources, one static final int per name, inlined by the
 * compiler into callers so that a changed value needs them rebuilt. The 83 values are distinct and
 * cover 0x7f060000 through 0x7f060052 without gaps, but one identifier is declared out of numeric
 * order at the end, so the next free value is one past the highest, not one past the last line.
 */
package com.jalrolix.resources;

public final class ColorResources {
  /**
   * The ten common_signin_btn and common_action_bar entries take the first block, 0x7f060000 to
   * 0x7f060009.
   */
  public static final int common_signin_btn_dark_text_default = 0x7f060000;
  public static final int common_signin_btn_dark_text_pressed = 0x7f060001;
  public static final int common_signin_btn_dark_text_disabled = 0x7f060002;
  public static final int common_signin_btn_dark_text_focused = 0x7f060003;
  public static final int common_signin_btn_light_text_default = 0x7f060004;
  public static final int common_signin_btn_light_text_pressed = 0x7f060005;
  public static final int common_signin_btn_light_text_disabled = 0x7f060006;
  public static final int common_signin_btn_light_text_focused = 0x7f060007;
  public static final int common_signin_btn_default_background = 0x7f060008;
  public static final int common_action_bar_splitter = 0x7f060009;
  /**
   * The eight vpi__ entries follow at 0x7f06000a to 0x7f060011; two more vpi__ names appear near
   * the end with separate values.
   */
  public static final int vpi__background_holo_dark = 0x7f06000a;
  public static final int vpi__background_holo_light = 0x7f06000b;
  public static final int vpi__bright_foreground_holo_dark = 0x7f06000c;
  public static final int vpi__bright_foreground_holo_light = 0x7f06000d;
  public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f06000e;
  public static final int vpi__bright_foreground_disabled_holo_light = 0x7f06000f;
  public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060010;
  public static final int vpi__bright_foreground_inverse_holo_light = 0x7f060011;
  /**
   * The nine default_ indicator colors take 0x7f060012 to 0x7f06001a.
   */
  public static final int default_circle_indicator_fill_color = 0x7f060012;
  public static final int default_circle_indicator_page_color = 0x7f060013;
  public static final int default_circle_indicator_stroke_color = 0x7f060014;
  public static final int default_line_indicator_selected_color = 0x7f060015;
  public static final int default_line_indicator_unselected_color = 0x7f060016;
  public static final int default_title_indicator_footer_color = 0x7f060017;
  public static final int default_title_indicator_selected_color = 0x7f060018;
  public static final int default_title_indicator_text_color = 0x7f060019;
  public static final int default_underline_indicator_selected_color = 0x7f06001a;
  /**
   * Plain color names start at 0x7f06001b and rise by one per line up to main_tittle at
   * 0x7f060038.
   */
  public static final int yellow = 0x7f06001b;
  public static final int green = 0x7f06001c;
  public static final int black = 0x7f06001d;
  public static final int gray = 0x7f06001e;
  public static final int gray_less = 0x7f06001f;
  public static final int white = 0x7f060020;
  public static final int blue = 0x7f060021;
  public static final int blue_press = 0x7f060022;
  public static final int red = 0x7f060023;
  public static final int orange = 0x7f060024;
  public static final int orange_new = 0x7f060025;
  public static final int blue_sign_in = 0x7f060026;
  public static final int color_bg_circle = 0x7f060027;
  public static final int color_text_header_structure = 0x7f060028;
  public static final int color_text_left_menu_item = 0x7f060029;
  public static final int transparent = 0x7f06002a;
  public static final int main = 0x7f06002b;
  public static final int color_background_menu_slide = 0x7f06002c;
  public static final int color_background_menu_item_normal = 0x7f06002d;
  public static final int color_background_menu_item_pressed = 0x7f06002e;
  public static final int color_background_menu_bottom_normal = 0x7f06002f;
  public static final int color_background_menu_bottom_pressed = 0x7f060030;
  public static final int main_color = 0x7f060031;
  public static final int main_green_color = 0x7f060032;
  public static final int color_pess_transparent = 0x7f060033;
  public static final int mtracking_header_color = 0x7f060034;
  public static final int main_gray = 0x7f060035;
  public static final int dialog_gray = 0x7f060036;
  public static final int main_blue = 0x7f060037;
  public static final int main_tittle = 0x7f060038;
  /**
   * color_road jumps to 0x7f06003a; the skipped 0x7f060039 belongs to color_row_press, declared
   * last in the class.
   */
  public static final int color_road = 0x7f06003a;
  public static final int bg_header_section = 0x7f06003b;
  public static final int row_color = 0x7f06003c;
  public static final int color_state_run = 0x7f06003d;
  public static final int color_state_stop = 0x7f06003e;
  public static final int color_state_off = 0x7f06003f;
  public static final int color_gps_lost = 0x7f060040;
  public static final int color_gprs_lost = 0x7f060041;
  public static final int color_hibernate = 0x7f060042;
  public static final int color_no_info = 0x7f060043;
  public static final int color_btn_call_normal = 0x7f060044;
  public static final int color_btn_call_press = 0x7f060045;
  public static final int color_press_green = 0x7f060046;
  public static final int color_normal_light = 0x7f060047;
  public static final int color_btn_add_normal = 0x7f060048;
  public static final int color_btn_add_press = 0x7f060049;
  public static final int custom_theme_color = 0x7f06004a;
  public static final int color_row = 0x7f06004b;
  public static final int color_row_gray = 0x7f06004c;
  public static final int color_row_white = 0x7f06004d;
  public static final int color_white_blue = 0x7f06004e;
  /**
   * These four entries at 0x7f06004f to 0x7f060052 share the common_ and vpi__ prefixes of the
   * opening blocks but sit apart from them numerically.
   */
  public static final int common_signin_btn_text_dark = 0x7f06004f;
  public static final int common_signin_btn_text_light = 0x7f060050;
  public static final int vpi__dark_theme = 0x7f060051;
  public static final int vpi__light_theme = 0x7f060052;
  /**
   * Declared last but numbered 0x7f060039, between main_tittle and color_road, so the highest
   * value in use is 0x7f060052 from vpi__light_theme.
   */
  public static final int color_row_press = 0x7f060039;
}
