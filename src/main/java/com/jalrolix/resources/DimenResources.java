/*
 * Fixed integer identifiers for dimension resources, one static final int per name, inlined by the
 * compiler into callers so that changing a value needs them rebuilt. The 94 values are distinct
 * and cover 0x7f0a0000 through 0x7f0a005d with no gaps, yet in several places declaration order
 * and numeric order differ, so a new value has to be checked against the whole list, not the
 * neighbouring line.
 */
package com.jalrolix.resources;

public final class DimenResources {
  /**
   * The thirteen default_ indicator dimensions take the opening block, 0x7f0a0000 to 0x7f0a000c.
   */
  public static final int default_circle_indicator_radius = 0x7f0a0000;
  public static final int default_circle_indicator_stroke_width = 0x7f0a0001;
  public static final int default_line_indicator_line_width = 0x7f0a0002;
  public static final int default_line_indicator_gap_width = 0x7f0a0003;
  public static final int default_line_indicator_stroke_width = 0x7f0a0004;
  public static final int default_title_indicator_clip_padding = 0x7f0a0005;
  public static final int default_title_indicator_footer_line_height = 0x7f0a0006;
  public static final int default_title_indicator_footer_indicator_height = 0x7f0a0007;
  public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a0008;
  public static final int default_title_indicator_footer_padding = 0x7f0a0009;
  public static final int default_title_indicator_text_size = 0x7f0a000a;
  public static final int default_title_indicator_title_padding = 0x7f0a000b;
  public static final int default_title_indicator_top_padding = 0x7f0a000c;
  /**
   * minWidthWidget through margin_btn_right continue one per line up to 0x7f0a0011.
   */
  public static final int minWidthWidget = 0x7f0a000d;
  public static final int minHeightWidget = 0x7f0a000e;
  public static final int item_setting = 0x7f0a000f;
  public static final int item_setting_description = 0x7f0a0010;
  public static final int margin_btn_right = 0x7f0a0011;
  /**
   * btn_login_margin_bottom takes 0x7f0a002d, far from its neighbours; that slot sits between
   * service_text_size at 0x7f0a002c and image_size_item at 0x7f0a002e further down.
   */
  public static final int btn_login_margin_bottom = 0x7f0a002d;
  public static final int editText_register_size = 0x7f0a0012;
  public static final int height_image_top_center_view = 0x7f0a0013;
  /**
   * paddingTop and paddingBottom are swapped numerically, top at 0x7f0a0015 and bottom at
   * 0x7f0a0014, so the run still covers 0x7f0a0012 to 0x7f0a0015 once sorted.
   */
  public static final int paddingTop_tittle_center_view = 0x7f0a0015;
  public static final int paddingBottom_tittle_center_view = 0x7f0a0014;
  /**
   * From width_button_center_view at 0x7f0a0016 the values again rise one per line to
   * service_text_size at 0x7f0a002c.
   */
  public static final int width_button_center_view = 0x7f0a0016;
  public static final int height_button_center_view = 0x7f0a0017;
  public static final int padding_row_item = 0x7f0a0018;
  public static final int navigationWidth = 0x7f0a0019;
  public static final int picker_height = 0x7f0a001a;
  public static final int picker_padding = 0x7f0a001b;
  public static final int tittleWeight = 0x7f0a001c;
  public static final int tittleWeightTimer = 0x7f0a001d;
  public static final int tittleWeightDate = 0x7f0a001e;
  public static final int tittleFontSize = 0x7f0a001f;
  public static final int iconSize = 0x7f0a0020;
  public static final int info_window_size = 0x7f0a0021;
  public static final int height_space_top = 0x7f0a0022;
  public static final int height_space = 0x7f0a0023;
  public static final int logo_splash_size = 0x7f0a0024;
  public static final int logo_login_width = 0x7f0a0025;
  public static final int logo_login_height = 0x7f0a0026;
  public static final int slogan_margin_top = 0x7f0a0027;
  public static final int slogan_text_size = 0x7f0a0028;
  public static final int banner_width_size = 0x7f0a0029;
  public static final int banner_height_size = 0x7f0a002a;
  public static final int copy_right_text_size = 0x7f0a002b;
  public static final int service_text_size = 0x7f0a002c;
  /**
   * Resumes at 0x7f0a002e because 0x7f0a002d is already held by btn_login_margin_bottom above.
   */
  public static final int image_size_item = 0x7f0a002e;
  public static final int tittle_text_size = 0x7f0a002f;
  public static final int tittle_margin = 0x7f0a0030;
  public static final int tittle_padding = 0x7f0a0031;
  public static final int description_text_size = 0x7f0a0032;
  public static final int description_text_margin = 0x7f0a0033;
  public static final int circle_size = 0x7f0a0034;
  public static final int layout_health_info_margin = 0x7f0a0035;
  public static final int layout_health_info_item_margin = 0x7f0a0036;
  public static final int dateMargin = 0x7f0a0037;
  public static final int timeMarginRight = 0x7f0a0038;
  public static final int timeMarginLeft = 0x7f0a0039;
  public static final int info_window_size_right = 0x7f0a003a;
  public static final int info_window_size_left = 0x7f0a003b;
  /**
   * These three run backwards, 0x7f0a003e, 0x7f0a003d, 0x7f0a003c, filling the slots after
   * info_window_size_left's 0x7f0a003b.
   */
  public static final int slidingmenu_offset = 0x7f0a003e;
  public static final int activity_vertical_margin = 0x7f0a003d;
  public static final int activity_horizontal_margin = 0x7f0a003c;
  /**
   * shadow_width and list_padding are also swapped, 0x7f0a0040 then 0x7f0a003f.
   */
  public static final int shadow_width = 0x7f0a0040;
  public static final int list_padding = 0x7f0a003f;
  /**
   * From here to dialog_margin_leftright at 0x7f0a005d, the highest value in the class, each line
   * is one above the previous.
   */
  public static final int height_row_item_composer = 0x7f0a0041;
  public static final int width_contain_item_composer = 0x7f0a0042;
  public static final int height_contain_item_composer = 0x7f0a0043;
  public static final int header_height = 0x7f0a0044;
  public static final int size_icon_menu_item = 0x7f0a0045;
  public static final int size_icon_menu_item_new = 0x7f0a0046;
  public static final int size_icon_menu_user_avatar = 0x7f0a0047;
  public static final int size_padding_top_group = 0x7f0a0048;
  public static final int size_padding_bot_group = 0x7f0a0049;
  public static final int size_padding_left_group = 0x7f0a004a;
  public static final int size_padding_top_item = 0x7f0a004b;
  public static final int size_padding_bot_item = 0x7f0a004c;
  public static final int size_padding_left_item = 0x7f0a004d;
  public static final int size_width_icon = 0x7f0a004e;
  public static final int size_height_icon = 0x7f0a004f;
  public static final int size_magin_left_icon = 0x7f0a0050;
  public static final int size_imageView = 0x7f0a0051;
  public static final int size_imageView_inner = 0x7f0a0052;
  public static final int text_height_menu_item = 0x7f0a0053;
  public static final int text_unit_change_margin = 0x7f0a0054;
  public static final int text_size_menu_item = 0x7f0a0055;
  public static final int row_height = 0x7f0a0056;
  public static final int row_margin = 0x7f0a0057;
  public static final int row_title_size = 0x7f0a0058;
  public static final int width_info_left = 0x7f0a0059;
  public static final int width_info_right = 0x7f0a005a;
  public static final int image_thumbnail_size = 0x7f0a005b;
  public static final int image_thumbnail_spacing = 0x7f0a005c;
  public static final int dialog_margin_leftright = 0x7f0a005d;
}
