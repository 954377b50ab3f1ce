package com.jalrolix.maps;

import android.view.View;

import com.jalrolix.maps.overlay2.Marker;

/**
 * This is an interface that can be implemented to provide different views based on a Marker. A primary view and a
 * secondary view can be returned.
 * 
 */
public interface ControlViewFactory {

	/**
	 * This method is called to get the primary view based on the Marker passed in. Any data associated with the Marker
	 * can then be used to set up the view.
	 * 
	 * @param marker
	 *            The marker the view needs to be created for. The data associated with the marker can be used to setup
	 *            the view.
	 * 
	 * @return The view
	 */
	public View createPrimaryView(Marker marker);

	/**
	 * This method is called to get the secondary view based on the Marker passed in. Any data associated with the
	 * Marker can then be used to set up the view.
	 * 
	 * @param marker
	 *            The marker the view needs to be created for. The data associated with the marker can be used to setup
	 *            the view.
	 * 
	 * @return The view
	 * 
	 */
	public View createSecondaryView(Marker marker);

}
