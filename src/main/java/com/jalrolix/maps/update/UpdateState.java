/*
 * Mutable record persisted in the info file: creation and last-update dates as text plus
 * identifiers of fully loaded packages.
 */
package com.jalrolix.maps.update;

import java.util.ArrayList;

public class UpdateState {
	private String lastUpdate = null;
	private String createDate = null;
	private ArrayList<String> packages= null;
	
	public String getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public ArrayList<String> getPackages() {
		return packages;
	}
	public void setPackages(ArrayList<String> packages) {
		this.packages = packages;
	}
	/**
	 * Creates the list on first use and does not check for duplicates, so callers test hasPackage
	 * first.
	 */
	public void addPackage(String packageStr) {
		if(packages == null)
			packages = new ArrayList<String>();
		
		packages.add(packageStr);
	}
	
	/**
	 * False for a null argument or when no package was added.
	 */
	public boolean hasPackage(String packageStr) {
		if(packageStr == null || packages == null)
			return false;
		
		return packages.contains(packageStr);
	}
}
