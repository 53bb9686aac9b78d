/*
 * Maps a tutorial reply: an http_response code and data.tutorial. The tutorial holds a background
 * image string and, under app_tutorial, the list of pages. Reaching the pages takes
 * getData().getTutorial().getAppTutorial(), and each step returns null if its key is absent.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of hitTutorialApiCall POST getTutorialUrl().
 */
public class TutorialApiResponse {
	private int http_response;
	private TutorialData data;

	public int getHttp_response() {
		return http_response;
	}

	public TutorialData getData() {
		return data;
	}

	public static class TutorialData {
		private Tutorial tutorial;

		public Tutorial getTutorial() {
			return tutorial;
		}
	}

	public static class Tutorial {
		private String background_image;
		@SerializedName("app_tutorial")
		private List<TutorialApiItem> appTutorial;

		public String getBackground_image() {
			return background_image;
		}

		public List<TutorialApiItem> getAppTutorial() {
			return appTutorial;
		}
	}
}
