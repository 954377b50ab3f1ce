/*
 * Holds one location entry: a name, an int code, a PoiCategory position, an address text and a
 * level, each readable and replaceable through its getter and setter.
 */
package com.jalrolix.mtracking.model;

import com.jalrolix.maps.geocoding.PoiCategory;

public class LocationItem {
	/**
	 * Mode values 0 to 2 kept as plain int constants; no field in this class holds a mode.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_ACTIVE = 1;
	public static final int MODE_IDLE = 2;
	
	private int level;
	private String name;
	private int code;
	private PoiCategory position;
	private String address;
	
	/**
	 * The level is the last argument, after address, even though it is the first field declared.
	 */
	public LocationItem(String name, int code, PoiCategory position, String address,
			int level) {
		super();
		this.name = name;
		this.code = code;
		this.position = position;
		this.address = address;
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public PoiCategory getPosition() {
		return position;
	}
	public void setPosition(PoiCategory position) {
		this.position = position;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
}
