/*
 * Declares one boolean query that implementations answer with their availability.
 */
package com.jalrolix.maps;

public interface AvailabilityCheck {
	public boolean isAvailable();
}
