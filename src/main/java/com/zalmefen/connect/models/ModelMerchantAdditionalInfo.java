/*
 * Holds a merchant's contact and menu links read by Gson, with menu_url and menu_title mapped to
 * camelCase fields. Every field has a setter, so code can fill or override values after parsing.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelMerchantAdditionalInfo {
	private String email;
	private String website;
	@SerializedName("menu_url")
	private String menuUrl;
	@SerializedName("menu_title")
	private String menuTitle;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public String getMenuTitle() {
		return menuTitle;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}
}
