package com.zalmefen.connect.models;

import java.util.List;

/**
 * Reply of hitFiltersApi POST getFiltersEndPoint(); also bundled res/raw/filters.json / filters_non_muslim.json.
 */
public class ModelFiltersEndPointResult {
	private int http_response;
	private List<ModelFilterCategoryItem> data;

	public int getHttp_response() {
		return http_response;
	}

	public List<ModelFilterCategoryItem> getData() {
		return data;
	}
}
