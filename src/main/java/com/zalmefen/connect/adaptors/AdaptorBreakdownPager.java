/*
 * A pager adapter that creates a fresh fragment for each tab name in tabsList. "Redemption" gets
 * the redemption history, and "Savings" or any other name gets the savings breakdown. The page
 * count comes from tabsList, while titles come from the Titles array by the same position, so the
 * array needs at least as many entries as the list.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zalmefen.connect.moretabs.RedemptionHistoryFragment;
import com.zalmefen.connect.userprofile.FragmentSavingsBreakDown;

import java.util.ArrayList;

/**
 * This class represents a AdaptorBreakdownPager object. 
 */
public class AdaptorBreakdownPager extends FragmentStatePagerAdapter {
	private CharSequence Titles[];
	private ArrayList<String> tabsList;

	public AdaptorBreakdownPager(FragmentManager fm,
			CharSequence mTitles[], ArrayList<String> mTabsList) {
		super(fm);
		this.Titles = mTitles;
		this.tabsList = mTabsList;
	}

	@Override
	public int getCount() {
		return tabsList.size();
	}

	@Override
	public Fragment getItem(int position) {
		String selectedTab = tabsList.get(position);
		// Matching is exact and case-sensitive, so a differently cased name falls through to the
		// savings default.
		if (selectedTab.equals("Savings")) {
			return FragmentSavingsBreakDown.newInstance();
		} else if (selectedTab
				.equals("Redemption")) {
			return RedemptionHistoryFragment.newInstance();
		} else {
			return FragmentSavingsBreakDown.newInstance();

		}
	}

	// This method return the titles for the Tabs in the Tab Strip
	@Override
	public CharSequence getPageTitle(int position) {
		// Indexed by position, so the array must have an entry for every tab in tabsList.
		return Titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Defers to FragmentStatePagerAdapter, which reuses a fragment it already holds for that
		// position.
		return super.instantiateItem(container, position);
	}

}
