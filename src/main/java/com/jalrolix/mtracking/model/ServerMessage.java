/*
 * Carries contact and message details as plain strings: name, address, phone, email, note, code,
 * other phone and tracking phone, each with its own getter and setter.
 */
package com.jalrolix.mtracking.model;

public class ServerMessage {
	private String name;
	private String address;
	private String phone;
	private String email;
	private String note;
	private String code;
	private String otherPhone;
	private String trackingPhone;
	
	/**
	 * Leaves every field null until a setter is called.
	 */
	public ServerMessage() {
		
	}
	/**
	 * Sets only name, address, phone and email; note, code, otherPhone and trackingPhone stay null
	 * until their setters are called.
	 */
	public ServerMessage(String name, String address, String phone, String email) {
		super();
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.email = email;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getOtherPhone() {
		return otherPhone;
	}
	public void setOtherPhone(String otherPhone) {
		this.otherPhone = otherPhone;
	}
	public String getTrackingPhone() {
		return trackingPhone;
	}
	public void setTrackingPhone(String trackingPhone) {
		this.trackingPhone = trackingPhone;
	}
	
	
}
