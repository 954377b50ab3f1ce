/*
 * Exposes one int constant, main, fixed at 2131558400.
 */
package com.jalrolix.resources;

public final class MainResourceIds {
  public static final int main = 2131558400;
}
