package com.zalmefen.connect.models;

/**
 * Positions and view types of the profile savings sections.
 */
public enum EnumProfileSavingsScreenConstants {
	SAVINGS(0),
	LEVELS_BADGES(1);

	private final int position;

	EnumProfileSavingsScreenConstants(int position) {
		this.position = position;
	}

	public int toInteger() {
		return position;
	}
}
