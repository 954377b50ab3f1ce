/*
 * An overlay that only keeps a final reference to its GPSControl.
 */
package com.jalrolix.maps.controls;

import com.jalrolix.maps.overlay.Overlay;

public class GpsListener extends Overlay {

	final GPSControl gpsControl;
	
	public GpsListener(GPSControl gpsControl){
		this.gpsControl=gpsControl;
	}
	
}
