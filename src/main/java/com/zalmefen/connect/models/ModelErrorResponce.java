/*
 * Maps an error body with a message, a success flag and three integer status fields; any status
 * missing from the body reads as 0.
 */
package com.zalmefen.connect.models;

/**
 * Error body of any API request, parsed by EntertainerRequestManager.
 */
public class ModelErrorResponce {
	private String message;
	private boolean success;
	private int code;
	private int http_response;
	private int status_code;

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public int getCode() {
		return code;
	}

	public int getHttp_response() {
		return http_response;
	}

	public int getStatus_code() {
		return status_code;
	}
}
