/*
 * Mutable holder for separate red, green and blue ints. Nothing limits them to 0–255 or combines
 * them into one colour.
 */
package com.jalrolix.mtracking.model;

public class ColorRgb {
    int red;
    int green;
    int blue;

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }
}
