/*
 * Interface with no methods that BooleanCallback and TitleCallback both extend.
 */
package com.jalrolix.mtracking.callback;

public interface MarkerCallback { }
