/*
 * Supplies the tabbed pages of one product screen, with the tab count and titles taken from the
 * Titles array. Position 0 builds a product-detail fragment, and every other position builds a
 * merchants fragment for the same product and source. For example, two titles give the detail page
 * plus one merchants page.
 */
package com.zalmefen.connect.adaptors;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalmefen.connect.models.ModelProductsApiResult;
import com.zalmefen.connect.productssection.FragmentProductDetail;
import com.zalmefen.connect.productssection.FragmentProductMerchantsNew;

public class ProductDetailPagerAdaptor extends FragmentStatePagerAdapter {

    private CharSequence Titles[] = null;
    private String source;
    private ModelProductsApiResult.Product product;

    public ProductDetailPagerAdaptor(FragmentManager fm, CharSequence mTitles[], ModelProductsApiResult.Product product, String source) {
        super(fm);
        this.Titles = mTitles;
        this.product = product;
        this.source =source;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie within Titles, because getCount ties the page count to its length.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return this.Titles.length;
    }


    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FragmentProductDetail.newInstance(this.product,source);
        } else {
            // The trailing null is passed through unchanged to the merchants fragment's factory.
            return FragmentProductMerchantsNew.newInstance(this.product, source,null);
        }
    }
}
