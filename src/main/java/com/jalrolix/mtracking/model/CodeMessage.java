/*
 * Pairs an int code with a message string, both set by the constructor and replaceable through
 * setters.
 */
package com.jalrolix.mtracking.model;

public class CodeMessage {
	private int code;
	private String message;
	
	public CodeMessage(int code, String message) {
		this.code = code;
		this.message = message;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
