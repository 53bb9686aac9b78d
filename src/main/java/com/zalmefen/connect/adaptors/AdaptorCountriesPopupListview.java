/*
 * Backs the countries popup list: each row shows a country's name, and the row at the selected
 * index gets a selected icon and a light grey background. The adapter owns its list, which
 * setCountriesArray refills from the caller's entries, while setSelectedCountry records the
 * highlighted index. Both call notifyDataSetChanged so the list view rebinds its visible rows
 * through getView, which recycles row views via a holder kept in each view's tag.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.models.CountryItemModel;

import java.util.ArrayList;

/**
 * AdaptorCountriesPopupListview
 * Extends: BaseAdapter Adapter to load the countries list in the countries popup
 */
public class AdaptorCountriesPopupListview extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CountryItemModel> countries;
	/**
	 * Index of the highlighted row; -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;
	
	/**
	 * Constructor
	 * @param context Instance of the current activity
	 */
	public AdaptorCountriesPopupListview(Context context) {
		this.context = context;
		// Starts empty, so getCount returns 0 until setCountriesArray supplies entries.
		countries = new ArrayList<CountryItemModel>();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if(countries != null)
			return countries.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Binds one row. A fresh row is inflated once and its child views cached in a
	 * CountryViewHolder; a recycled row reuses that holder and is cleared first, so no name or
	 * selection from its previous position shows through.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CountryViewHolder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_countries_popup_list_item, null);
			viewholder = new CountryViewHolder();
			viewholder.countryNameView = (TextView) convertView
					.findViewById(R.id.textview_countryname);
			viewholder.selectedIconView = (ImageView) convertView
					.findViewById(R.id.imageview_selected_city);
			convertView.setTag(viewholder);
		} else {
			viewholder = (CountryViewHolder) convertView.getTag();
			viewholder.countryNameView.setText("");
			viewholder.selectedIconView.setSelected(false);
		}

		try{
			viewholder.countryNameView.setText(countries.get(position).getName());

			// Example: with selectedPosition 2, only row 2 gets the selected icon and grey
			// background, and every other row is reset to transparent, which matters because
			// recycled views may carry the grey from an earlier bind.
			if (selectedPosition != -1 && selectedPosition == position) {
				viewholder.selectedIconView.setSelected(true);
				convertView.setBackgroundColor(Color.LTGRAY);
			} else {
				viewholder.selectedIconView.setSelected(false);
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	class CountryViewHolder {
		public TextView countryNameView;
		public ImageView selectedIconView;
	}

	/**
	 * Replaces the countries shown in the popup with the given list.
	 * @param countries The countries to show
	 */
	public void setCountriesArray(ArrayList<CountryItemModel> countries) {
		 
		// A null argument keeps the current entries, but the list is still refreshed.
		if (countries != null) {
			this.countries.clear();
			this.countries.addAll(countries);
		}

		notifyDataSetChanged();
	}

	/**
	 * Any index is stored as given; a value that matches no row leaves every row unhighlighted.
	 */
	public void setSelectedCountry(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
}
