/*
 * Backs the currency popup list and reuses the countries row layout: each row shows the
 * "translated_currency" string of its JSON object, and the row at the selected index gets a
 * selected icon and a light grey background. The adapter keeps the caller's list object rather
 * than a copy, so changes the caller makes to that list appear once notifyDataSetChanged runs.
 * setSelectedCurency stores the highlighted index and triggers that refresh.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * AdaptorCurrenciesListView
 * Extends: BaseAdapter Adapter to load the currency list in the currency popup
 */

public class AdaptorCurrenciesListView extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<JSONObject> currencies;
	/**
	 * Index of the highlighted row; -1 means none.
	 */
	private int selectedPosition = -1;

	public AdaptorCurrenciesListView(Context context,
			ArrayList<JSONObject> currenciesList) {
		this.context = context;
		currencies = currenciesList;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		if (currencies != null)
			return currencies.size();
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
	 * Inflates and caches the row views once per recycled view, then clears the text and icon of a
	 * reused view before rebinding, so a row never shows a previous position's currency.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CurrencyViewHolder viewholder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_countries_popup_list_item, null);
			viewholder = new CurrencyViewHolder();
			viewholder.labelView = (TextView) convertView
					.findViewById(R.id.textview_countryname);
			viewholder.selectedIconView = (ImageView) convertView
					.findViewById(R.id.imageview_selected_city);
			convertView.setTag(viewholder);
		} else {
			viewholder = (CurrencyViewHolder) convertView.getTag();
			viewholder.labelView.setText("");
			viewholder.selectedIconView.setSelected(false);
		}

		// A missing "translated_currency" key makes getString throw; the error is logged and the
		// row stays blank, while the selection styling below still runs.
		try {
			viewholder.labelView.setText(currencies.get(position).getString(
					"translated_currency"));
		} catch (Exception e) {
			Log.e("AdaptorCurrenciesListView", "Currency row " + position + " could not be bound", e);
		}

		// Runs outside the try, so the highlight is applied even when the label failed. Example:
		// selectedPosition 0 greys row 0 and resets all other rows to transparent.
		if (selectedPosition != -1 && selectedPosition == position) {
			viewholder.selectedIconView.setSelected(true);
			convertView.setBackgroundColor(Color.LTGRAY);
		} else {
			viewholder.selectedIconView.setSelected(false);
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}

	class CurrencyViewHolder {
		public TextView labelView;
		public ImageView selectedIconView;
	}

	/**
	 * To mark the selected currency in the currency list
	 * 
	 * @param position
	 *            position of the selected currency
	 */
	public void setSelectedCurency(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
}
