/*
 * Wraps the status fields of a reply around the ModelLoginInfo payload in data. That payload is
 * null when the reply has no data object, and success is kept as text.
 */
package com.zalmefen.connect.models;

/**
 * Reply of doDirectLoginCall POST getLoginLink(); doSignup POST getSignupLink().
 */
public class ModelLoginResponse {
	private String success;
	private String message;
	private int http_response;
	private ModelLoginInfo data;

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public int getHttp_response() {
		return http_response;
	}

	public ModelLoginInfo getData() {
		return data;
	}
}
