/*
 * Maps one filter category: its name and a list of sections, each with a name, a selection type,
 * an order id and ModelFilterOptionsItem options.
 */
package com.zalmefen.connect.models;

import java.util.ArrayList;

public class ModelFilterCategoryItem {
	private String category_name;
	private ArrayList<ModelFilterSectionItem> filter_sections;

	public String getCategory_name() {
		return category_name;
	}

	public ArrayList<ModelFilterSectionItem> getFilter_sections() {
		return filter_sections;
	}

	public static class ModelFilterSectionItem {
		private String section_name;
		private int selection_type;
		/**
		 * An int here, while ModelFilterOptionsItem stores section_order_id as a String, so
		 * copying it across needs a conversion.
		 */
		private int section_order_id;
		private ArrayList<ModelFilterOptionsItem> options;

		public String getSection_name() {
			return section_name;
		}

		public int getSelection_type() {
			return selection_type;
		}

		public int getSection_order_id() {
			return section_order_id;
		}

		public ArrayList<ModelFilterOptionsItem> getOptions() {
			return options;
		}
	}
}
