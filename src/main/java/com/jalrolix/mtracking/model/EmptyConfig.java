/*
 * Holds one private int that no accessor reads or writes.
 */
package com.jalrolix.mtracking.model;

public class EmptyConfig {
    private int value;

}
