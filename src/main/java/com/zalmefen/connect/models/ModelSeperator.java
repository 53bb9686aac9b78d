/*
 * A mutable pair of a title string and an int type. Before their setters are called, title is null
 * and type is 0.
 */
package com.zalmefen.connect.models;

public class ModelSeperator {
	private String title;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
