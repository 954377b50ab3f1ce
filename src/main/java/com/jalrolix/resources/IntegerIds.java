/*
 * Holds six int constants whose values run one apart from 2131230720, held by
 * google_play_services_version, up to 2131230725; none follow declaration order.
 */
package com.jalrolix.resources;

public final class IntegerIds {
  public static final int default_circle_indicator_orientation = 2131230721;
  public static final int default_title_indicator_footer_indicator_style = 2131230722;
  public static final int default_title_indicator_line_position = 2131230723;
  public static final int default_underline_indicator_fade_delay = 2131230724;
  public static final int default_underline_indicator_fade_length = 2131230725;
  public static final int google_play_services_version = 2131230720;
}
