/*
 * Gives a pager one product-listing fragment per ProductsInfo section, each titled with its
 * section title. instantiateItem records every fragment it returns in listings, so
 * notifyDataChange can pass a refresh on to those that are still attached. getCount returns 0 for
 * a null section list, while getItem and getPageTitle index the list directly.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalmefen.connect.models.ModelProductsApiResult;
import com.zalmefen.connect.productssection.FragmentProductListing;

import java.util.ArrayList;

public class ProductsListingPagerAdaptor extends FragmentPagerAdapter {


    /**
     * Filled only by instantiateItem; it is the set of fragments that notifyDataChange reaches.
     */
    private ArrayList<FragmentProductListing> listings = new ArrayList<>();

    private ArrayList<ModelProductsApiResult.ProductsInfo> productsInfoList;

    public ProductsListingPagerAdaptor(FragmentManager fm, ArrayList<ModelProductsApiResult.ProductsInfo> productsInfoList) {
        super(fm);
        this.productsInfoList = productsInfoList;
    }

    @Override
    public int getCount() {
        if (productsInfoList != null)
            return productsInfoList.size();
        else
            return 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is built from its own section's products, so position 2 shows the products of
        // the third ProductsInfo.
        return FragmentProductListing.newInstance(productsInfoList.get(position).getProducts());

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        try {
            // FragmentPagerAdapter returns an existing fragment already held by the
            // FragmentManager for this position, or calls getItem to create one.
            FragmentProductListing fragment = (FragmentProductListing) super.instantiateItem(container, position);
            listings.add(fragment);
            return fragment;

        } catch (Exception e) {
            e.printStackTrace();
            // If the cast or recording fails, the fragment is fetched again and returned without
            // being tracked.
            return super.instantiateItem(container, position);
        }
    }


    @Override
    public String getPageTitle(int position) {
        return productsInfoList.get(position).getSectionTitle();
    }

    public void notifyDataChange() {

        if (listings != null) {

            for (FragmentProductListing fragment : listings) {

                // Null and detached fragments are skipped, so only fragments still attached to the
                // UI refresh.
                if (fragment != null && !fragment.isDetached()) {
                    fragment.notifyDataChange();
                }
            }
        }

    }
}
