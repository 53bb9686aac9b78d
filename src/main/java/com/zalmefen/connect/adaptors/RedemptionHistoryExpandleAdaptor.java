/*
 * Fills an expandable list with redemption history: each group is one month from
 * data.getData().getMonthWiseRedemmptions(), and each child is one redemption in that month. Group
 * rows show the month and its redemption count and change colour with the expanded state. Child
 * rows show merchant, outlet, whole-number savings with the currency, a category icon and a logo
 * loaded in the background. Both view methods reuse convertView through a holder stored as its tag
 * and clear old content before binding, and the share button carries the bound redemption as its
 * tag for the listener.
 */
package com.zalmefen.connect.adaptors;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.RedemptionHistoryModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class RedemptionHistoryExpandleAdaptor extends BaseExpandableListAdapter {
	private Context context;
	private RedemptionHistoryModel data;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	/**
	 * Read once in the constructor; nothing here reads it again.
	 */
	private String currencyName;
	private DecimalFormat savingsFormat;
	/**
	 * May be null, in which case share taps do nothing.
	 */
	private ShareRedemptionClickListener listener;

	public RedemptionHistoryExpandleAdaptor(Context context,
			RedemptionHistoryModel data, ShareRedemptionClickListener listener) {
		this.context = context;
		this.listener = listener;
		currencyName = LoginUserInfo.getCurrencyName(this.context);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		this.data = data;
		// English symbols fix the grouping separator to a comma whatever the device locale, so
		// 1234567 prints as "1,234,567".
		DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(
				Locale.ENGLISH);
		savingsFormat = new DecimalFormat("###,###,###,###", otherSymbols);
		// A failed logo shows the built-in smile drawable, and loaded logos fade in over 100 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.entertainer_smile)
				.delayBeforeLoading(0).cacheOnDisc(true).cacheInMemory(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		try {
			ChildViewHolder holder = null;
			// Listeners are attached only when the view is first inflated. The share click reads
			// the button's tag at click time, so it reports whichever redemption was bound last.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.redemption_child_item_layout, parent, false);
				holder = new ChildViewHolder();
				holder.merchantText = (TextView) convertView
						.findViewById(R.id.textview_offername);
				holder.outletText = (TextView) convertView
						.findViewById(R.id.textview_offer_location);
				holder.savingsText = (TextView) convertView
						.findViewById(R.id.textview_savings);
				holder.distanceText = (TextView) convertView
						.findViewById(R.id.textview_distance);
				holder.offerImage = (ImageView) convertView
						.findViewById(R.id.imageview_offer);
				holder.categoryContainer = (LinearLayout) convertView
						.findViewById(R.id.layout_container_types);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBar_loading_out_let_image);
				holder.shareButton = (ImageView)convertView.findViewById(R.id.share_btn);
				convertView.setTag(holder);
				holder.shareButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(listener != null){
							listener.OnShareRedemptionClick(view.getTag());
						}
					}
				});
			} else {
				// A recycled child is cleared first. removeAllViews matters because
				// addCategoryIcon adds a new icon on every bind, so without it icons would pile
				// up.
				holder = (ChildViewHolder) convertView.getTag();
				holder.merchantText.setText("");
				holder.outletText.setText("");
				holder.distanceText.setText("");
				holder.savingsText.setText("");
				holder.categoryContainer.removeAllViews();
				holder.offerImage.setImageDrawable(null);
				holder.progressBar.setVisibility(View.GONE);
			}

			// A null list anywhere on this path throws; the catch below logs it, and the row is
			// returned partly filled.
			RedemptionHistoryModel.Redemption redemption = data.getData()
					.getMonthWiseRedemmptions().get(groupPosition)
					.getRedemptions().get(childPosition);
			holder.shareButton.setTag(redemption);
			holder.merchantText.setText(redemption.getMerchant());
			holder.outletText.setText(redemption.getOutlet());
			// The cast to int drops any fraction before formatting, so savings of 1234.9 show as
			// the savings label, the currency name and "1,234".
			holder.savingsText.setText(String.format(Locale.getDefault(),
					"%s %s %s", this.context.getResources().getString(
							R.string.savings), currencyName,
					formatSavings((int) redemption.getSavings())));
			addCategoryIcon(redemption.getCategory(),
					holder.categoryContainer);
			// Without a logo URL the fallback drawable is set at once and no load starts.
			if (!TextUtils.isEmpty(redemption.getLogoUrl())){
				holder.progressBar.setVisibility(View.VISIBLE);
				loadImage(holder.offerImage, holder.progressBar,
						redemption.getLogoUrl());
			}else
				holder.offerImage.setImageDrawable(ContextCompat.getDrawable(
						context, R.drawable.entertainer_smile));

			holder.shareButton.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 while the response data, the month list or this month's redemption list is
		// missing; data itself and groupPosition must be valid.
		if(data.getData() != null
				&& data.getData().getMonthWiseRedemmptions() != null &&
				data.getData().getMonthWiseRedemmptions().get(groupPosition).getRedemptions()!= null)
			return data.getData()
					.getMonthWiseRedemmptions().get(groupPosition)
					.getRedemptions().size();
		else
			return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Zero groups while the response has no data or no month list.
		if(data.getData() != null
				&& data.getData().getMonthWiseRedemmptions() != null)
			return data.getData().getMonthWiseRedemmptions().size();
		else
			return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		try {
			GroupViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.redeemption_group_item_layout, parent, false);
				holder = new GroupViewHolder();
				holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.groupViewLayout);
				holder.monthText = (TextView) convertView
						.findViewById(R.id.month_tv);
				holder.totalText = (TextView) convertView
						.findViewById(R.id.total_tv);
				holder.expandIcon = (ImageView) convertView.findViewById(R.id.ivPlusMinus);
				convertView.setTag(holder);
			} else {
				// Only the texts are cleared on reuse; the header colour and icon state are set
				// again below in both branches.
				holder = (GroupViewHolder) convertView.getTag();
				holder.monthText.setText("");
				holder.totalText.setText("");
			}
			// Concatenating with "" turns the month and count into text; a null month would print
			// as "null".
			holder.monthText
					.setText(""
							+ data.getData().getMonthWiseRedemmptions()
									.get(groupPosition).getMonth());
			holder.totalText.setText(""
					+ data.getData().getMonthWiseRedemmptions()
							.get(groupPosition).getRedemptionCount());

			// Expanded groups get the green header and a selected icon, and collapsed ones the
			// light grey header. Both branches run on every bind, so a reused header never keeps
			// the old state.
			if (isExpanded) {
				holder.headerLayout.setBackgroundColor(this.context
						.getResources().getColor(R.color.color_green_saving_breakdown));
				holder.expandIcon.setSelected(true);
			} else {
				holder.headerLayout.setBackgroundColor(this.context
						.getResources().getColor(R.color.color_lt_gray));
				holder.expandIcon.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildViewHolder {
		TextView merchantText;
		TextView outletText;
		TextView distanceText;
		TextView savingsText;
		ImageView offerImage;
		LinearLayout categoryContainer;
		ProgressBar progressBar;
		ImageView shareButton;
	}

	private class GroupViewHolder {
		RelativeLayout headerLayout;
		TextView monthText;
		TextView totalText;
		ImageView expandIcon;
	}

	/**
	 * The spinner is visible while loading and hidden on failure or success; on failure the
	 * display options put the fallback drawable in place.
	 */
	private void loadImage(final ImageView imgview,
			final ProgressBar progressbar, String imgurl) {

		if (imgurl != null && !imgurl.equalsIgnoreCase("")) {
			imageLoader.displayImage(imgurl, imgview, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressbar.setVisibility(View.VISIBLE);
							view.setVisibility(View.VISIBLE);
							((ImageView) view).setImageResource(0);
						}

						@Override
						public void onLoadingFailed(String url, View view,
								FailReason failReason) {
							progressbar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							progressbar.setVisibility(View.GONE);
						}
					});
		}
	}

	/**
	 * Looks up the icon URL by category name, and no URL means no icon. The icon is inserted first
	 * in the container, d_15 wide and as tall as the container, and any error is logged so the row
	 * still shows.
	 */
	private void addCategoryIcon(String name, LinearLayout categorylayout) {
		try {
			String imgurl = CategoriesController.getCategoryImage(name);
			if (imgurl != null) {
				final ImageView imgView = new ImageView(context);
				imgView.setPadding(0, 0, 0, 0);
				imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						context.getResources().getDimensionPixelOffset(
								com.garravio.R.dimen.d_15), LinearLayout.LayoutParams.MATCH_PARENT);
				imgView.setLayoutParams(lparams);
				categorylayout.addView(imgView, 0);
				EntertainerStaticMethods.loadSingleARGBImage(imgView, imgurl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clamps small values: zero or negative gives "0", 1 gives "1" (the only int in the first
	 * range), and larger values get thousands separators, so 2500 gives "2,500".
	 */
	private String formatSavings(int saving) {
		if (saving <= 1 && saving > 0)
			return "1";
		else if (saving <= 0)
			return "0";
		else {
			return "" + savingsFormat.format(saving);
		}
	}

	/**
	 * Receives whatever tag the share button holds, which getChildView sets to the bound
	 * Redemption.
	 */
	public interface ShareRedemptionClickListener{
		void OnShareRedemptionClick(Object tag);
	}
}
