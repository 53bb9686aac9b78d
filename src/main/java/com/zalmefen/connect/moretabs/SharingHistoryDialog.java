/*
 * Hosts two pages, received pings and sent pings, in a ViewPager inside a dialog, with a radio
 * group acting as tabs. The radio group and the pager are kept in step in both directions:
 * checking a button moves the pager, and selecting a page checks the matching button and logs
 * analytics. pageCount is set in setScreenViews before the adapter is attached, because the
 * adapter's getCount reads it.
 */
package com.zalmefen.connect.moretabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;

/**
 * This Fragment represents the sharing history composed of {@link com.zalmefen.connect.moretabs.FragmentPingsSent}
 * and {@link com.zalmefen.connect.moretabs.FragmentPingsReceived}
 *
 */
public class SharingHistoryDialog extends DialogFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	private RadioButton	receivedButton;
	private RadioButton	sentButton;
	private ViewPager	pager;
	/**
	 * Read by PagerAdapter.getCount. Its value of 2 matches the two positions that getItem
	 * handles.
	 */
	private int			pageCount;
	
	private ImageView	closeButton;
	
	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public SharingHistoryDialog(){  
	}
	
	/**
	 * Returns a new instance of the fragment
	 * @return SharingHistory Fragment
	 */
	public static SharingHistoryDialog newInstance(){
		return new SharingHistoryDialog();
	}

	/**
	 * Initializes the UI Components and sets their data
	 * @param parentView parent view
	 */
	private void setScreenViews(View parentView) {

		// Uses the child fragment manager because the pages are fragments nested inside this
		// dialog fragment.
		PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
		pager = (ViewPager) parentView.findViewById(R.id.view_pager_general);
		pageCount = 2;
		pager.setAdapter(pagerAdapter);
		// Page changes, including swipes, come back to onPageSelected to update the radio buttons.
		pager.addOnPageChangeListener(this);

		RadioGroup selectionRadioGroup = (RadioGroup) parentView.findViewById(R.id.radiogroup_selection_shared);
		selectionRadioGroup.setOnCheckedChangeListener(this);

		receivedButton = (RadioButton) parentView.findViewById(R.id.radiobtn_received);
		sentButton = (RadioButton) parentView.findViewById(R.id.radiobtn_sent);
		closeButton = (ImageView) parentView.findViewById(R.id.iv_close);
		closeButton.setOnClickListener(this);
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps the received button to page 0 and the sent button to page 1. The sync loop stops
		// because setting the page that is already current, or checking a button that is already
		// checked, raises no further callback.
		if(checkedId == R.id.radiobtn_received)
			pager.setCurrentItem(0);
		else if (checkedId == R.id.radiobtn_sent)
			pager.setCurrentItem(1);
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton)
			dismiss();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the dialog title and applies the shared animation style.
		setStyle(STYLE_NO_TITLE, R.style.dialog_style_animation);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View retView = inflater.inflate(R.layout.dialog_sharing_history, container, false);
		setScreenViews(retView);
		// Logged every time the view is created.
		AnalyticsEventJsonHandler.logEvent(getActivity(), "Offer Ping History", "open", true);

		return retView;
	}

	/**
	 * An inner, non-static class, so getCount can read the enclosing dialog's pageCount.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		PagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public Fragment getItem(int position) {

			// Positions 0 and 1 map to received and sent. Any other position returns null, but
			// getCount never exposes one.
			if(position == 0)
				return FragmentPingsReceived.getInstance();
			if(position == 1)
				return FragmentPingsSent.getInstance();

			return null;
		}

		@Override
		public float getPageWidth(int position) {
			return 1.0f;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {

		// Runs for both radio clicks and swipes, so each page view is logged either way.
		if(position == 0) {
			receivedButton.setChecked(true);
			AnalyticsEventJsonHandler.logEvent(getActivity(), "PingReceived", "Open", true);
			AnalyticsEventJsonHandler.logEvent(getActivity(), "Offer Ping History", "click_received", true);
		}
		else if(position == 1) {
			sentButton.setChecked(true);
			AnalyticsEventJsonHandler.logEvent(getActivity(), "SentHistory", "Open", true);
			AnalyticsEventJsonHandler.logEvent(getActivity(), "Offer Ping History", "click_sent", true);
		}
	}
}
