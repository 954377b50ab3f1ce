/*
 * Fixed integer identifiers for two array resources, consecutive from 0x7f0c0000.
 */
package com.jalrolix.resources;

public final class ArrayResources {
  public static final int color_names = 0x7f0c0000;
  public static final int menu_name = 0x7f0c0001;
}
