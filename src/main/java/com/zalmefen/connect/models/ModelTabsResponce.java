/*
 * Maps a reply whose data object carries the list of offer tabs; getData() is null if data is
 * absent.
 */
package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of getTabsCall POST getTabsUrl().
 */
public class ModelTabsResponce {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private List<ModelOffersTab> tabs;

		public List<ModelOffersTab> getTabs() {
			return tabs;
		}
	}
}
