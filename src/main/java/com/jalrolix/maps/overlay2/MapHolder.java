/*
 * Holds a key and a value, both fixed by the constructor and read back through the two getters.
 */
package com.jalrolix.maps.overlay2;

/**
 * A key and its value, as shown in a balloon row or link. The value may be null.
 */
public class MapHolder {
	private final String key;
	private final String value;

	public MapHolder(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
