/*
 * Shows purchased items in a ListView, each row showing a name, a price, the user's currency name
 * and a numeric purchase date taken from one JSON object. setOffersJsonArray hands over the list
 * by reference, and getView reads it by position, reusing rows through a view holder stored in the
 * view tag. The currency name is read once, when the adapter is built.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ListViewPurchasedItemAdaptor extends BaseAdapter {

	private ArrayList<JSONObject> offers  = null;
	private LayoutInflater inflater = null;
	private String currencyName="";
	private SimpleDateFormat dateFormat =new SimpleDateFormat(
		    "yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
	private Calendar calendar = Calendar.getInstance();

	public ListViewPurchasedItemAdaptor (Context context){
		// Read only here, so every row shows the currency name that was current when the adapter
		// was created.
		currencyName=LoginUserInfo.getCurrencyName(context);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		if (offers != null) {
			return offers.size();
		}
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

	@Override
	public View getView(int position, View view, ViewGroup group) {

		OffersViewHolder offerViewHolder=null;

		if(view==null){
			view = inflater.inflate(R.layout.layout_item_purchase, null);
			offerViewHolder  = new OffersViewHolder();
			offerViewHolder.nameText = (TextView) view.findViewById(R.id.tv_purchased_offer_name);
			offerViewHolder.dateText = (TextView) view.findViewById(R.id.tv_purchase_offer_date);
			offerViewHolder.currencyText = (TextView) view.findViewById(R.id.tv_purchase_offer_currency);
			offerViewHolder.priceText = (TextView) view.findViewById(R.id.tv_purchase_offer_price);
			view.setTag(offerViewHolder);
		}else{
			offerViewHolder = (OffersViewHolder) view.getTag();
			offerViewHolder.nameText.setText("");
			offerViewHolder.dateText.setText("");
			offerViewHolder.currencyText.setText("");
			offerViewHolder.priceText.setText("");
		}
		// Keys that are absent leave the just-cleared field blank. An exception stops binding, so
		// the remaining fields of that row stay blank.
		try {
			if ((offers.get(position).has("name"))) {
			offerViewHolder.nameText.setText(offers.get(position).getString("name"));
			}else{
				offerViewHolder.nameText.setText("");
				
			}
			if ((offers.get(position).has("price"))) {
			offerViewHolder.priceText.setText(offers.get(position).getString("price"));
			}
			if ((offers.get(position).has("date"))) {
				offerViewHolder.dateText.setText(formatDate(offers.get(position)));
				}
			offerViewHolder.currencyText.setText(currencyName);
			

		}catch (Exception e) {

			e.getStackTrace();

		}
		return view;
	}

	public class OffersViewHolder{

		TextView nameText ;
		TextView dateText ;
		TextView currencyText ;
		TextView priceText;
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so getCount and getView read whatever
	 * that list holds when they run. A null list gives zero rows.
	 */
	public void setOffersJsonArray(ArrayList<JSONObject> offers){

		this.offers=offers;
	}
	
	private String formatDate(JSONObject json){
		
		try {
			// Text that doesn't match the pattern throws, and the method returns an empty string.
			Date validDate = dateFormat.parse(json.getString("date"));
			calendar.setTime(validDate);
			// Calendar.MONTH is zero-based, hence the +1. The output is day/month/year without
			// padding; for example, day 5 of month index 2 prints as 5/3/ followed by the year.
			return (calendar.get(Calendar.DAY_OF_MONTH)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR));
		} catch (Exception e) {
			e.getStackTrace();
		}
		
		return "";

	}

}
