/*
 * Subclass of the map library's Overlay that adds no members.
 */
package com.jalrolix.mtracking.map;

public class BaseOverlay extends com.jalrolix.maps.overlay.Overlay {

}
