/*
 * One permission-name string, a compile-time constant inlined into classes that read it.
 */
package com.jalrolix.resources;

public final class PermissionConfig {
  public static final String ACTIVITY_PERMISSION = "com.jalrolix.mtracking.permission.Activity";
}
