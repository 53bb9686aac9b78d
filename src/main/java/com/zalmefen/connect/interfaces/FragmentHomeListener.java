package com.zalmefen.connect.interfaces;

/**
 * Told by the home sections which category tile (or category and tab, e.g. from a deep link) the
 * user picked.
 */
public interface FragmentHomeListener {

    void onCategorySelected(String category);

    void onCategoryAndTabSelected(String category, String tab, String campaignName, String productName);
}
