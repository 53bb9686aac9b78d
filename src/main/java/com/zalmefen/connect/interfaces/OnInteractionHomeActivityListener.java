/*
 * Declares the operations that an implementing host offers to the fragments it contains. These are
 * adding, removing, finding and popping fragments by tag; showing, hiding and selecting the bottom
 * tabs; starting a search; and responding to location and offer-tab changes.
 */
package com.zalmefen.connect.interfaces;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnInteractionHomeActivityListener {

    /**
     * Unlike the overload below, this one takes a second fragment alongside the one being added.
     */
    void addFragment(Fragment currentFragment, Fragment PrevFragment, String fragment_tag, boolean addPrevToStack);

    void addFragment(Fragment newFragment, String fragment_tag, boolean addCurrentToStack);

    void popFragment();

    void popAllFragment();

    void popFragmentAndAll();

    void onShowBottomTabs();

    void onHideBottomTabs();

    void onSetTabsVisibility(int tabNo);

    void removeFragment(Fragment fragment);

    Fragment getExistingFragment(String fragment_tag);

    void addFragmentWithAnimation(Fragment fragment, Fragment hidingFragment, String tag, boolean addToBackStack, View... sharedView);

    void startSearch(String queryText);

    void setCurrentSelectedTab(int index);

    void onLocationChange();

    void addOfferTabFragment();

    void popOfferTabFragment();
}
