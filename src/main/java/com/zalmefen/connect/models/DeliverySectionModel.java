/*
 * Holds a delivery reply: tutorial lines plus menu sections, each section a title over its menus.
 * A Menu carries its title, price, description, image and deliverable flag as received, plus
 * is_selected.
 */
package com.zalmefen.connect.models;

import java.util.List;

public class DeliverySectionModel {
	private List<String> delivery_tutorials_info;
	private List<MenuSection> menu_section;

	public List<String> getDelivery_tutorials_info() {
		return delivery_tutorials_info;
	}

	public List<MenuSection> getMenu_section() {
		return menu_section;
	}

	public static class MenuSection {
		private String title;
		private List<Menu> menus;

		public String getTitle() {
			return title;
		}

		public List<Menu> getMenus() {
			return menus;
		}
	}

	public static class Menu {
		private String title;
		private String price;
		private String description;
		private String img;
		private boolean is_deliverable;
		private boolean is_selected;

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getDescription() {
			return description;
		}

		public String getImg() {
			return img;
		}

		public boolean is_deliverable() {
			return is_deliverable;
		}

		public boolean is_selected() {
			return is_selected;
		}

		/**
		 * is_selected is the only field with a setter, so the app can mark a menu as picked on the
		 * model itself.
		 */
		public void setIs_selected(boolean is_selected) {
			this.is_selected = is_selected;
		}
	}
}
