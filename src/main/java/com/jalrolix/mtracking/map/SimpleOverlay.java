package com.jalrolix.mtracking.map;

/**
 * Declares nothing of its own; all behaviour comes from the superclass.
 */
public class SimpleOverlay extends com.jalrolix.maps.overlay.Overlay {

}
