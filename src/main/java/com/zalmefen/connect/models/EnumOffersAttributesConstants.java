package com.zalmefen.connect.models;

/**
 * View types of the offer attribute rows (0 is left for unknown rows).
 */
public enum EnumOffersAttributesConstants {
	ADDITIONAL_DETAILS(1),
	VOUCHERS_DETAILS(2);

	private final int viewType;

	EnumOffersAttributesConstants(int viewType) {
		this.viewType = viewType;
	}

	public int toInteger() {
		return viewType;
	}
}
