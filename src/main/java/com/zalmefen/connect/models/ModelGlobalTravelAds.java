/*
 * Holds one travel ad: an id, an is_kaligo flag kept as a String, an int is_deeplink, a web URL
 * and banner URLs for Android and two iOS variants.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

public class ModelGlobalTravelAds {
	private int id;
	@SerializedName("is_kaligo")
	private String isKaligo;
	/**
	 * An int that reads 0 when absent, while isKaligo is text.
	 */
	private int is_deeplink;
	private String web_url;
	private String banner_url_android;
	private String banner_url_ios_non_retina;
	private String banner_url_ios_retina;

	public int getId() {
		return id;
	}

	public String getIsKaligo() {
		return isKaligo;
	}

	public int getIs_deeplink() {
		return is_deeplink;
	}

	public String getWeb_url() {
		return web_url;
	}

	public String getBanner_url_android() {
		return banner_url_android;
	}

	public String getBanner_url_ios_non_retina() {
		return banner_url_ios_non_retina;
	}

	public String getBanner_url_ios_retina() {
		return banner_url_ios_retina;
	}
}
