package com.jalrolix.maps.geocoding;

import java.util.ArrayList;

/**
 * Options of a route request: the user's waypoints between start and end, the special mode, the
 * area type (none by default), the travel type, and whether step instructions and an alternative
 * route are asked for.
 */
public class RouteState {

	/**
	 * Kind of area the route runs through. No caller sets one, so it stays null and the request
	 * leaves it to the server.
	 */
	public enum AreaType {
		;

		private final int code;

		AreaType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * Vehicle the route is computed for.
	 */
	public enum TravelType {
		CAR(0);

		private final int code;

		TravelType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	private ArrayList waypoints = null;
	private String mode = null;
	private AreaType areaType = null;
	private TravelType travelType = TravelType.CAR;
	private boolean instruction = true;
	private boolean alternatives = true;

	public ArrayList getWaypoints() {
		return waypoints;
	}

	public void setWaypoints(ArrayList waypoints) {
		this.waypoints = waypoints;
	}

	public String getMode() {
		return mode;
	}

	public AreaType getAreaType() {
		return areaType;
	}

	public TravelType getTravelType() {
		return travelType;
	}

	public boolean getInstruction() {
		return instruction;
	}

	public boolean getAlternatives() {
		return alternatives;
	}
}
