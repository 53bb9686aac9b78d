/*
 * Maps a reply whose data object holds unfriend_status as a string; the value is not interpreted
 * here.
 */
package com.zalmefen.connect.models;

/**
 * Reply of hitUnfriendApi POST getUnFriends().
 */
public class ModelUnfriendResponse {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String unfriend_status;

		public String getUnfriend_status() {
			return unfriend_status;
		}
	}
}
