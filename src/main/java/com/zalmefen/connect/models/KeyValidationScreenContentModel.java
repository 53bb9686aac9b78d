/*
 * Maps the key validation screen reply, whose settings sit two levels down at data.configurations.
 * Gson fills each Configuration field from the snake_case key named in its annotation.
 */
package com.zalmefen.connect.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of hitKeyValidationScreenContentApi POST getKeyValidationScreenContentInfo().
 */
public class KeyValidationScreenContentModel {
	/**
	 * Either this or the nested configurations object is null when its key is missing, so callers
	 * must check both levels before reading a setting.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private Configuration configurations;

		public Configuration getConfigurations() {
			return configurations;
		}
	}

	public static class Configuration {
		/**
		 * Reads as 0 when number_of_boxes is absent, since Gson leaves primitives at their
		 * default.
		 */
		@SerializedName("number_of_boxes")
		private int numberOfBoxes;
		@SerializedName("key_input_pattern")
		private String keyInputPattern;
		@SerializedName("key_separator")
		private String keySeparator;
		@SerializedName("key_failure_message")
		private String keyFailureMessage;
		@SerializedName("welcome_message")
		private String welcomeMessage;
		@SerializedName("key_input_message")
		private String keyInputMessage;

		public int getNumberOfBoxes() {
			return numberOfBoxes;
		}

		public String getKeyInputPattern() {
			return keyInputPattern;
		}

		public String getKeySeparator() {
			return keySeparator;
		}

		public String getKeyFailureMessage() {
			return keyFailureMessage;
		}

		public String getWelcomeMessage() {
			return welcomeMessage;
		}

		public String getKeyInputMessage() {
			return keyInputMessage;
		}
	}
}
