package com.zalmefen.connect.models;

/**
 * Home section and tile identifiers of the home reply, with the view type each is shown with.
 */
public enum EnumHomeScreenConstants {
	COVER("cover", 0),
	CATEGORIES("categories", 1),
	FEATURED("featured", 2),
	MESSAGING("messaging", 3),
	SAVINGS("savings", 4),
	FREEMIUM("freemium", 5);

	private final String identifier;
	private final int viewType;

	EnumHomeScreenConstants(String identifier, int viewType) {
		this.identifier = identifier;
		this.viewType = viewType;
	}

	@Override
	public String toString() {
		return identifier;
	}

	public int toInteger() {
		return viewType;
	}
}
