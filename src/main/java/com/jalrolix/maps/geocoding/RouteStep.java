package com.jalrolix.maps.geocoding;

import java.util.Locale;

/**
 * One instruction of a route: the manoeuvre at a point of the route, the road taken there and the
 * distance and time to the next instruction. index is the position of that point in the route's
 * point list. Manoeuvre codes: 0 none, 1 straight on, 2 slight right, 3 right, 4 sharp right,
 * 5 U-turn, 6 sharp left, 7 left, 8 slight left, 9 reach a waypoint, 10 head off (the first
 * step), 11 enter a roundabout, 12 leave it, 13 stay on it, 14 start at the end of a road,
 * 15 arrive.
 */
public class RouteStep {

	private static final String[] turnNames = { "Tiếp tục", "Đi thẳng", "Chếch phải", "Rẽ phải",
			"Rẽ gấp phải", "Quay đầu", "Rẽ gấp trái", "Rẽ trái", "Chếch trái", "Đến điểm dừng",
			"Khởi hành", "Vào vòng xuyến", "Ra khỏi vòng xuyến", "Đi tiếp trong vòng xuyến",
			"Khởi hành từ cuối đường", "Đến nơi" };

	private String name;
	private double distance;
	private int duration;
	private int turn;
	private boolean roundAbout;
	private boolean valid = true;
	private Integer travelMode;
	private int index;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Metres to the next step.
	 */
	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * Seconds to the next step.
	 */
	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * The manoeuvre code, as the routing reply gives it.
	 */
	public void setTurn(int turn) {
		this.turn = turn;
	}

	/**
	 * The manoeuvre code, as RouteResult sets it on the first step.
	 */
	public void setTurnType(int turnType) {
		this.turn = turnType;
	}

	public void setRoundAbout(boolean roundAbout) {
		this.roundAbout = roundAbout;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setTravelMode(Integer travelMode) {
		this.travelMode = travelMode;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The balloon text of the step, e.g. "Rẽ phải: Tràng Tiền, 350 m".
	 */
	public String getDescription() {
		String text = (turn >= 0 && turn < turnNames.length) ? turnNames[turn] : turnNames[0];
		if (name != null && turn != 15) {
			text += ": " + name;
		}
		if (distance >= 1000) {
			text += String.format(Locale.US, ", %.1f km", distance / 1000);
		} else if (distance > 0) {
			text += ", " + Math.round(distance) + " m";
		}
		return text;
	}
}
