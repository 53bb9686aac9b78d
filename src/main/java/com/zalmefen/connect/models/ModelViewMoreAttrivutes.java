/*
 * Holds one flag, expended, which starts false and changes only through setExpended.
 */
package com.zalmefen.connect.models;

public class ModelViewMoreAttrivutes {
	private boolean expended;

	public boolean isExpended() {
		return expended;
	}

	public void setExpended(boolean expended) {
		this.expended = expended;
	}
}
