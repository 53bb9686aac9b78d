/*
 * Names one tab with a section_type number and string params. It can be Serializable because
 * String and HashMap are serializable too.
 */
package com.zalmefen.connect.models;

import java.io.Serializable;
import java.util.HashMap;

public class ModelOffersTab implements Serializable {
	private String name;
	private int section_type;
	private HashMap<String,String> params;

	public String getName() {
		return name;
	}

	public int getSection_type() {
		return section_type;
	}

	public HashMap<String,String> getParams() {
		return params;
	}
}
