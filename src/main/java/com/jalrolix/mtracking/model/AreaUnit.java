/*
 * Pairs an int type with a String label; each constructor fills in whichever part is not passed.
 */
package com.jalrolix.mtracking.model;

public class AreaUnit {

	private int type;
	private String label;

	public AreaUnit() {

	}

	public AreaUnit(int type, String label) {
		this.type = type;
		setLabel(label);
	}

	/**
	 * With only a label given, type is set to 0.
	 */
	public AreaUnit(String label) {
		setLabel(label);
		this.type = 0;
	}

	/**
	 * The label becomes the number's decimal text, e.g. new AreaUnit(7) gets label "7".
	 */
	public AreaUnit(int type) {
		this.type = type;
		setLabel(type + "");
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
