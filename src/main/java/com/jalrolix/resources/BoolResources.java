/*
 * Fixed integer identifiers for five boolean resources, consecutive from 0x7f090000 and inlined
 * into callers as compile-time constants.
 */
package com.jalrolix.resources;

public final class BoolResources {
  public static final int default_circle_indicator_centered = 0x7f090000;
  public static final int default_circle_indicator_snap = 0x7f090001;
  public static final int default_line_indicator_centered = 0x7f090002;
  public static final int default_title_indicator_selected_bold = 0x7f090003;
  public static final int default_underline_indicator_fades = 0x7f090004;
}
