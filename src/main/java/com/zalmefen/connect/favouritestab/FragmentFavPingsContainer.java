/*
 * Hosts the favourites area: a TabLayout bound to a ViewPager whose pages come from
 * FavouritesPagerAdaptor. onViewCreated calls setViews, which builds the list of tab titles (only
 * the favourites string), creates the adapter, links the tabs to the pager and then restyles the
 * tab labels. Selecting a page logs an analytics event, and selecting page 0 also tells the
 * adapter to refresh. When the fragment is shown again after being hidden, the adapter is
 * refreshed as well.
 */
package com.zalmefen.connect.favouritestab;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.FavouritesPagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavPingsContainer extends Fragment {


    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FavouritesPagerAdaptor pagerAdapter;

    public static FragmentFavPingsContainer newInstance() {
        FragmentFavPingsContainer fragment = new FragmentFavPingsContainer();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private void setViews(View root) {
        tabLayout = root.findViewById(R.id.tablayout_merchents);
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.favourite_lower_cap));
        viewPager = root.findViewById(R.id.pager_merchent);
        // The offscreen limit equals the title count (1 here), so neighbouring pages are kept
        // alive rather than recreated when the user swipes.
        viewPager.setOffscreenPageLimit(items.size());
        // The child fragment manager is used because the pages are fragments nested in this one.
        pagerAdapter = new FavouritesPagerAdaptor(getChildFragmentManager(), items);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the tabs are built from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the favourites page: its data is refreshed before the event is
                // logged. Any other position logs select_pinged.
                if (position == 0) {
                    pagerAdapter.notifyDataChange();
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Favourites",
                            "select_favourites", true);
                } else {
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Favourites",
                            "select_pinged", true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Must run after setupWithViewPager, because the tab views it restyles are only created
        // then.
        setTabTypeface();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Inflate the layout for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_favourites_tab, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // pagerAdapter is null until setViews has run, so a visibility change before the view
        // exists does nothing.
        if (!hidden & pagerAdapter != null) {
            pagerAdapter.notifyDataChange();
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setViews(view);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    private void setTabTypeface()
    {
        try {

            // Walks the TabLayout's view tree: the first child holds one ViewGroup per tab, and
            // every TextView inside one gets the monospace typeface. If the tree has a different
            // shape, the cast fails, the exception is printed and the default font stays.
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(Typeface.MONOSPACE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
