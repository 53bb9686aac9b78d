/*
 * Maps a reply of a success flag and a message; a missing success key reads as false.
 */
package com.zalmefen.connect.models;

/**
 * Reply of doResendEmailApiCall POST getResendEmailLink().
 */
public class ModelResendEmailApiResponse {
	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
