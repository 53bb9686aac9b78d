/*
 * Loads the product categories once the view exists and shows one pager page per category, with
 * tabs above. The request callback builds the pager adapter, attaches the TabLayout and then
 * restyles the tab text. That restyling relies on the tab views that setupWithViewPager creates.
 * When the fragment is shown again after being hidden, the adapter is told to refresh its data.
 */
package com.zalmefen.connect.productssection;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ProductsListingPagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelProductsApiResult;

import java.util.ArrayList;

public class FragmentProducts extends Fragment {

    private ProgressBar progressBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProductsListingPagerAdaptor pagerAdapter;

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The progress bar is looked up with an id from the Facebook SDK's R class, so the layout
        // must use that id.
        progressBar = (ProgressBar) view.findViewById(com.facebook.R.id.progress_bar);
        // Takes effect only on API 17 and 18, where the tab strip is forced into left-to-right
        // layout.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
                tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        // The request starts as soon as the views are found, on every view creation.
        loadProducts();
    }

    public static FragmentProducts newInstance() {
        FragmentProducts mFragment = new FragmentProducts();
        Bundle args = new Bundle();
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only on becoming visible, and only after products have loaded and the adapter exists.
        if (!hidden) {
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataChange();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Walks the TabLayout's internal view tree: its first child holds one view per tab, and each
     * TextView inside gets the monospace font. If that structure differs, the failed cast is
     * caught and logged, and the fonts stay unchanged.
     */
    private void fixTabTypeface() {
        try {
            ViewGroup groupOne = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = groupOne.getChildCount();
            for (int t = 0; t < tabsCount; t++) {
                ViewGroup groupTwo = (ViewGroup) groupOne.getChildAt(t);
                int tabChildsCount = groupTwo.getChildCount();
                for (int ii = 0; ii < tabChildsCount; ii++) {
                    View groupThreeTabChild = groupTwo.getChildAt(ii);
                    if (groupThreeTabChild instanceof TextView) {
                        ((TextView) groupThreeTabChild).setTypeface(Typeface.MONOSPACE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProducts() {
        ApisRequestManager.hitLoadProductsOfferApi(new VolleyRequestListener() {
            @Override
            public void requestStarted() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void requestCompleted(Object response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The response can arrive after the fragment is detached. Returning here avoids
                // touching getChildFragmentManager or the views.
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Product", "product_listing", false);

                ModelProductsApiResult productsApiResult = (ModelProductsApiResult) response;
                // If any part of the response is missing, no adapter is set and the tabs keep
                // their layout visibility.
                if (productsApiResult != null && productsApiResult.getData() != null && productsApiResult.getData().getProductsInfo() != null) {
                    ArrayList<ModelProductsApiResult.ProductsInfo> productsInfos = productsApiResult.getData().getProductsInfo();

                    pagerAdapter = new ProductsListingPagerAdaptor(getChildFragmentManager(), productsInfos);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // An offscreen limit equal to the page count keeps the fragment of every
                    // category alive; with 4 categories the limit is 4.
                    viewPager.setOffscreenPageLimit(productsInfos.size());

                    // The tab strip is made visible only when there is more than one category.
                    if (productsInfos.size() > 1) {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                    fixTabTypeface();
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                // An error only hides the progress bar; nothing retries the request.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
