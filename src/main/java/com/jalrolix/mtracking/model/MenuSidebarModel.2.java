package com.jalrolix.mtracking.model;

/**
 * Adds title, subtitle and detail text to BaseMenuModel. All three are null until set.
 */
public class MenuSidebarModel extends BaseMenuModel {
	private String title;
	private String subtitle;
	private String detail;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
