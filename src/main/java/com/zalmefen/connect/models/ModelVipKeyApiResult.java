package com.zalmefen.connect.models;

/**
 * Reply of makeVipkeyCall POST getVIPValidate(); data is the same object as the login data (ModelLoginInfo).
 */
public class ModelVipKeyApiResult {
	private String success;
	private String message;
	private ModelLoginInfo data;

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public ModelLoginInfo getData() {
		return data;
	}
}
