/*
 * Shows shared offers in a ListView, one row per offer with its name, a formatted valid-until
 * line, a category icon and a merchant logo. setOffersArray copies the given offers into the
 * adapter's own list and asks the list to redraw. getView then reads that list by position and
 * reuses row views through a view holder kept in each view's tag. Logos load asynchronously
 * through the Universal Image Loader singleton with one set of display options. The date text
 * comes from formatValidUntil, which reuses a single parser and a single Calendar for every row.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.models.ModelConfigApiResult;
import com.zalmefen.connect.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListAdaptorSharedOffers extends BaseAdapter {
	
	/**
	 * Created in the constructor and afterwards only refilled in place by setOffersArray.
	 */
	private List<ModelConfigApiResult.ModelSharedOffer> offers;
	private Context context;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private SimpleDateFormat dateFormat;
	private Calendar calendar;
	private String[] monthNames;

	public ListAdaptorSharedOffers (Context context){ 
		this.context = context;
		offers = new  ArrayList<ModelConfigApiResult.ModelSharedOffer>();
		// Parses valid-to text made of a date, a literal 'T', a time to the second and then a time
		// zone. The English locale keeps parsing independent of the device language.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
		calendar = Calendar.getInstance(Locale.ENGLISH);
		// Indexed by Calendar.MONTH, which is zero-based, so the first month reads entry 0. The
		// array needs at least twelve entries; otherwise the lookup throws inside formatValidUntil
		// and the row gets an empty date line.
		monthNames = context.getResources().getStringArray(R.array.months_name_array);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		// A failed load shows the small smile drawable. Images are cached in memory and on disc,
		// left unscaled, decoded as RGB_565 and faded in over 100 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.entertainer_smile_small_padding)
				.delayBeforeLoading(0)
				.cacheOnDisc(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(100))
				.build();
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

		SharedOfferViewHolder offerViewHolder = null;

		if(view==null){
			// Inflating against the parent without attaching lets the row pick up the parent's
			// layout params.
			view = inflater.inflate(R.layout.layout_item_shared_offer, group, false);
			offerViewHolder  = new SharedOfferViewHolder();
			offerViewHolder.merchantLogo = (ImageView) view.findViewById(R.id.iv_merchent);
			offerViewHolder.categoryIcon = (ImageView) view.findViewById(R.id.imageview_offer_item_catogory_icon);
			offerViewHolder.offerName = (TextView) view.findViewById(R.id.textview_offer_name);
			offerViewHolder.redeemDateTime = (TextView) view.findViewById(R.id.textview_offers_redeem_date_time);
			view.setTag(offerViewHolder);
		} else{
			offerViewHolder = (SharedOfferViewHolder) view.getTag();
			// A recycled row would otherwise show the previous offer's values while the new ones
			// load, or keep them when the new offer has no value for a field.
			offerViewHolder.merchantLogo.setImageDrawable(null);
			offerViewHolder.categoryIcon.setImageDrawable(null);
			offerViewHolder.offerName.setText("");
			offerViewHolder.redeemDateTime.setText("");
		}
		// Any exception while binding is printed, and the row is returned with whatever fields
		// were already set.
		try {
			if ((this.offers.get(position).getOffer_name()) != null) {
				offerViewHolder.offerName.setText(this.offers.get(position).getOffer_name());
			}
			if ((this.offers.get(position).getOffer_valid_to()) != null) {
				// Text that fails to parse yields an empty string, so this line stays blank.
				offerViewHolder.redeemDateTime.setText(formatValidUntil(this.offers.get(position).getOffer_valid_to()));
			}

			loadCategoryIcon(offerViewHolder.categoryIcon, this.offers.get(position).getCategory());

			// Without a logo URL the cleared logo view stays empty; the fail drawable only appears
			// when a given URL fails to load.
			if ((this.offers.get(position).getLogoSmallUrl()) != null) {
				imageLoader.displayImage(this.offers.get(position).getLogoSmallUrl(), offerViewHolder.merchantLogo, displayOptions);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		return view;
	}
	
	private void loadCategoryIcon(ImageView image,String category){
		// A null category leaves the icon cleared. Otherwise the image that CategoriesController
		// gives for the category is loaded into the view.
		if (category!=null) {
			EntertainerConstants.loadSingleImage(image, CategoriesController.getCategoryImage(category));
		}
		
	}

	private class SharedOfferViewHolder{
		ImageView merchantLogo;
		ImageView categoryIcon;
		TextView offerName;
		TextView redeemDateTime;

	}

	/**
	 * Copies into the adapter's own list, so later changes to the caller's list don't reach the
	 * rows. A null argument throws from addAll after the old offers have already been cleared.
	 */
	public void setOffersArray(List<ModelConfigApiResult.ModelSharedOffer> offers){

		this.offers.clear();
		this.offers.addAll(offers);
		notifyDataSetChanged();
	}
	
	private String formatValidUntil(String text){
		try {
			// The shared Calendar is fully reset on each call. It uses the default time zone, so
			// the day shown follows the device's zone, not necessarily the zone written in the
			// text.
			Date date = dateFormat.parse(text);
			calendar.setTime(date);
			// Only the system language value "cn" selects the Chinese order: year with its suffix,
			// then month name, then day with its suffix. Any other value, including null, gives
			// day, month name, year.
			if (AppPreferences.getSystemLanguage(context)!=null && AppPreferences.getSystemLanguage(context).equals("cn")) {
				return String.format(Locale.getDefault(), "%s %s%s %s %s%s", context.getResources().getString(R.string.valid_until),calendar.get(Calendar.YEAR),context.getResources().getString(R.string.year_cn_title),monthNames[calendar.get(Calendar.MONTH) ],calendar.get(Calendar.DAY_OF_MONTH),context.getResources().getString(R.string.day_cn_title));
			} else {
				return String.format(Locale.getDefault(), "%s %s %s %s", context.getResources().getString(R.string.valid_until),calendar.get(Calendar.DAY_OF_MONTH),monthNames[calendar.get(Calendar.MONTH) ],calendar.get(Calendar.YEAR));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
