/*
 * Plain mutable pair of a package name and whether it is enabled.
 */
package com.jalrolix.maps.update;

public class PackageStatus {
	public String name;
	public boolean enabled;
}
