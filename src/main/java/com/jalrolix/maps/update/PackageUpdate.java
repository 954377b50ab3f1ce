/*
 * Mutable record of one package-index entry; UpdateManager fills name, date and file, uses the
 * date as the package identifier and builds the layer file URL from the file.
 */
package com.jalrolix.maps.update;

public class PackageUpdate {
	private String name;
	private String date;
	private String file;
	/**
	 * Boxed, so isEnabled returns null while this was never set.
	 */
	private Boolean enabled = null;
	private String source;

    
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public Boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	
}
