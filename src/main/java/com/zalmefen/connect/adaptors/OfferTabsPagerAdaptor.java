/*
 * Supplies a pager with one offers fragment per tab, giving each new fragment the selected
 * category, its tab and the travel billing country. instantiateItem remembers every fragment it
 * returns, so setSelectedFilters can push a filter list to all of them.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.offerstabs.FragmentAllOffers;

import java.util.ArrayList;
import java.util.List;

public class OfferTabsPagerAdaptor  extends FragmentPagerAdapter {

	private final List<ModelOffersTab> tabs;
	private String categorySelected;
	private final ArrayList<FragmentAllOffers> instantiatedFragments;

	private String billingCountry = null;

	public OfferTabsPagerAdaptor(FragmentManager fm, List<ModelOffersTab> tabs) {
		super(fm);
		this.instantiatedFragments = new ArrayList<>();
		this.tabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		// Reads the category and the country at creation time, so the setters affect only
		// fragments created afterwards. FragmentPagerAdapter calls this only for pages the
		// fragment manager doesn't already hold.
		return FragmentAllOffers.newInstance(categorySelected, tabs.get(position),billingCountry);
	}

	@Override
	public int getCount() {
		if (tabs != null) {
			return tabs.size();
		}
		return 0;
	}

	public void setBillingCountryForTravel(String country) {
		this.billingCountry = country;
	}

	public void setCategorySelected(String category) {
		this.categorySelected = category;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// Each call appends, so a page that is instantiated again is listed again and receives
			// the filters more than once. If the page isn't a FragmentAllOffers, the cast throws
			// and the page is returned without being recorded.
			FragmentAllOffers frag = (FragmentAllOffers) super.instantiateItem(container, position);
			instantiatedFragments.add(frag);
			return frag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.instantiateItem(container, position);
	}

	@Override
	public String getPageTitle(int position) {
		return tabs.get(position).getName();
	}

	public void setSelectedFilters(List<ModelFilterOptionsItem> filtersSelected) {
		// Pushes the same filter list to every recorded fragment; null entries are skipped.
		for (int i = 0; i < instantiatedFragments.size(); i++) {
			FragmentAllOffers frag = instantiatedFragments.get(i);
			if (frag != null) {
				frag.setFiltersSelectedList(filtersSelected);
			}
		}
	}
}
