/*
 * Fixed integer identifiers for nine animation resources, consecutive from 0x7f040000; as
 * compile-time constants they are inlined into callers, which must be recompiled if a value
 * changes.
 */
package com.jalrolix.resources;

public final class AnimResources {
  public static final int alpha_in = 0x7f040000;
  public static final int alpha_out = 0x7f040001;
  public static final int button_scaling = 0x7f040002;
  public static final int slide_in_left = 0x7f040003;
  public static final int slide_in_right = 0x7f040004;
  public static final int slide_in_up = 0x7f040005;
  public static final int slide_out_down = 0x7f040006;
  public static final int slide_out_left = 0x7f040007;
  public static final int slide_out_right = 0x7f040008;
}
