/*
 * Hosts the travel offers screen for one country: a toolbar with back, search and filter controls,
 * a tab strip bound to a ViewPager of offer tabs, and a sliding filter panel. onViewCreated wires
 * the views first, then setupTabs builds the pager adapter, then an OutletsFiltersController is
 * attached that reports selections back through onFiltersSelected, which writes to that pager
 * adapter. The category, billing country, its display name and an optional preselected tab key
 * arrive as arguments from the two newInstance overloads. Search, filter and back actions go
 * through the host activity listener.
 */
package com.zalmefen.connect.offerstabs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.FiltersRecyclerViewAdaptor;
import com.zalmefen.connect.adaptors.FiltersSelectedRViewAdaptor;
import com.zalmefen.connect.adaptors.OfferTabsPagerAdaptor;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.offerstabs.offerstabcontroler.OutletsFiltersController;
import com.zalmefen.connect.searchs.FragmentOutletsSearch;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerTravelOffersV5 extends Fragment implements OutletsFiltersController.OnFilterSelectionsListener {

    /**
     * Argument key set only by the four-argument newInstance; onCreate reads it when present.
     */
    private static String SELECTED_TAB_KEY = "selected_tab_category";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private OfferTabsPagerAdaptor pagerAdapter;
    private SlidingUpPanelLayout slidingPanel;

    private String category = "All";

    private ImageView backButton;
    private ImageView filterButton;
    private EditText searchField;
    private TextView filterCountText;
    private ImageView searchButton;
    private TextView locationText;
    private OnInteractionHomeActivityListener listener;
    private View filterContainer;
    /**
     * Tab key to preselect; null unless supplied in the arguments.
     */
    private String selectedTab;
    /**
     * Keys parallel to the tab titles; a key's index is the pager position that setPageSelected
     * selects.
     */
    private List<String> tabkeys;

    private void showLocation() {
        // The location line is the localized R.string.in text and the country name joined by one
        // space through "%s %s".
        if (getArguments() != null && getArguments().containsKey("b_country_name")) {
            locationText.setText(String.format("%s %s", getResources().getString(R.string.in), getArguments().getString("b_country_name")));
        }
    }

    private void setupSearchEditor() {
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action opens search and consumes the event; other
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    openSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void openSearch() {
        // On Lollipop and above, shared-element and explode transitions are set on both fragments
        // and the search field, filter container and search button are passed as shared views;
        // older versions add the search fragment without transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
            Fragment searchFragment = FragmentOutletsSearch.newInstance(category, searchField.getText().toString().trim());
            searchFragment.setSharedElementEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            searchFragment.setEnterTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.explode));
            listener.addFragmentWithAnimation(searchFragment, this, FragmentOutletsSearch.class.getName(), true, searchField,
                    filterContainer, searchButton);
        } else {
            listener.addFragment(FragmentOutletsSearch.newInstance(category, searchField.getText().toString().trim()),
                    FragmentOutletsSearch.class.getName(), true);
        }
        // The field is cleared after its trimmed text has been passed on, so returning to this
        // screen shows it empty.
        searchField.setText("");
        searchField.clearFocus();

    }

    /**
     * The three-argument form stores no tab key, so no tab is preselected.
     */
    public static FragmentContainerTravelOffersV5 newInstance(String category, String BillingCountry, String BillingCountryName) {
        FragmentContainerTravelOffersV5 fragment = new FragmentContainerTravelOffersV5();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("billing_country", BillingCountry);
        bundle.putString("b_country_name", BillingCountryName);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigns the view fields used by showLocation, setupPanelButtons, the search setup and
     * setupTabs, so it must run first; the two filter list adapters are kept only as locals.
     */
    private void setViews(View mainView) {
        filterContainer = mainView.findViewById(R.id.rl_contaienr_filter_btn);
        viewPager = (ViewPager) mainView.findViewById(R.id.pager_offers_tabs);
        tabLayout = (TabLayout) mainView.findViewById(R.id.tablayout_offers_tabs);

        Toolbar toolbar = (Toolbar) mainView.findViewById(R.id.toolbar_offers_tabs);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");

        locationText = (TextView) mainView.findViewById(R.id.tv_location);

        View mapView = mainView.findViewById(R.id.tv_map);
        // INVISIBLE hides the map view while keeping its space in the toolbar layout.
        mapView.setVisibility(View.INVISIBLE);

        TextView categoryText = (TextView) mainView.findViewById(R.id.tv_offer_cat);
        categoryText.setText(getResources().getString(R.string.hotels_world_wide));
        slidingPanel = (SlidingUpPanelLayout) mainView.findViewById(R.id.sliding_layout_offers_tab);
        filterButton = (ImageView) mainView.findViewById(R.id.iv_filter_alloffers);

        searchField = (EditText) mainView.findViewById(R.id.et_alloffers_search);
        searchField.setHint(getResources().getString(R.string.search_by_area));
        searchButton = (ImageView) mainView.findViewById(R.id.iv_search);

        RecyclerView filtersList = (RecyclerView) mainView.findViewById(R.id.recycler_filters);
        FiltersRecyclerViewAdaptor adaptor = new FiltersRecyclerViewAdaptor(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        filtersList.setLayoutManager(layoutManager);
        filtersList.setAdapter(adaptor);

        RecyclerView selectedFiltersList = (RecyclerView) mainView.findViewById(R.id.recycler_filters_selected);
        LinearLayoutManager llayout = new LinearLayoutManager(getActivity());
        llayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedFiltersList.setLayoutManager(llayout);
        FiltersSelectedRViewAdaptor selectedFilterAdaptor = new FiltersSelectedRViewAdaptor(getActivity(), selectedFiltersList);
        selectedFiltersList.setAdapter(selectedFilterAdaptor);
        // The selected-filters strip starts hidden.
        selectedFiltersList.setVisibility(View.GONE);

        filterCountText = (TextView) mainView.findViewById(R.id.tv_filter_counts);
        backButton = (ImageView) mainView.findViewById(R.id.iv_back);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the same "anim_" plus category naming as the travel locations screen, so the
            // category title can animate between them.
            categoryText.setTransitionName("anim_" + category.replace(" ", "_"));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves listener null; the cast failure
            // is swallowed.
            listener = (OnInteractionHomeActivityListener) activity;
        } catch (ClassCastException e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // category becomes null if the arguments lack it.
            category = getArguments().getString("category");
            if (getArguments().containsKey(SELECTED_TAB_KEY)) {
                selectedTab = getArguments().getString(SELECTED_TAB_KEY);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container_offers_tab_travel, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Button handlers that run after detach find listener null.
        listener = null;
    }

    @Override
    public void onFiltersSelected(List<ModelFilterOptionsItem> selectedFitlers) {
        // The badge shows the selected count and hides at zero; a null list hides it and clears
        // its text without touching the pager.
        if (selectedFitlers != null) {
            if (selectedFitlers.size() == 0) {
                filterCountText.setVisibility(View.GONE);
            } else {
                filterCountText.setVisibility(View.VISIBLE);
            }
            filterCountText.setText(String.valueOf(selectedFitlers.size()));
            // Forwards the selection to the pager adapter, which exists only once setupTabs has
            // run.
            pagerAdapter.setSelectedFilters(selectedFitlers);
        } else {
            filterCountText.setVisibility(View.GONE);
            filterCountText.setText("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: setViews assigns the fields the following setup calls use, and setupTabs
        // precedes setupFilters because onFiltersSelected writes to pagerAdapter.
        setViews(view);
        showLocation();
        setupPanelButtons();

        setupSearchEditor();
        setupSearchClick();

        setupTabs();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));
        }
        setupFilters(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Callable from outside to switch tabs; unknown keys, and calls before setupTabs while tabkeys
     * is null, are ignored.
     */
    public void setPageSelected(String whichTab) {
        if (whichTab != null && tabkeys != null) {
            int pos = tabkeys.indexOf(whichTab);
            if (pos != -1)
                viewPager.setCurrentItem(pos);
        }
    }

    private void setupFilters(View mainView) {
        // The controller is not kept in a field; it gets this fragment as selection listener, the
        // sliding panel, the host listener and the category.
        OutletsFiltersController controller = new OutletsFiltersController(getActivity());
        controller.setViews(mainView);
        controller.setOnFilterSelectionListener(this);
        controller.setFilterSliders(slidingPanel);
        controller.setInteractionListener(listener);
        controller.setGetCategoryAndFilters(category);
    }

    private void setupSearchClick() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
    }

    private void setupTabs() {
        List<String> tabs = new ArrayList<>();
        tabkeys = new ArrayList<>();

        // A stored value of "true" adds a third MoreSAOffers tab after the two standard ones; any
        // other value gives just those two.
        if (LoginUserInfo.getValueForKey(getActivity(), "is_user_has_sa_offers") != null
                && LoginUserInfo.getValueForKey(getActivity(), "is_user_has_sa_offers").equals("true")
                ) {
            tabs.add(getResources().getString(R.string.your_offers));
            tabkeys.add("AllOffers");
            tabs.add(getResources().getString(R.string.monthly_offer_tab));
            tabkeys.add("MonthlyOffers");
            tabs.add(getResources().getString(R.string.more_sa_cap));
            tabkeys.add("MoreSAOffers");
        } else {
            tabs.add(getResources().getString(R.string.your_offers));
            tabkeys.add("AllOffers");
            tabs.add(getResources().getString(R.string.monthly_offer_tab));
            tabkeys.add("MonthlyOffers");
        }


        // The pager takes tabs in the shape the API sends them; each carries its title here.
        List<ModelOffersTab> offersTabs = new ArrayList<>();
        for (String title : tabs) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", title);
            offersTabs.add(new Gson().fromJson(tab, ModelOffersTab.class));
        }
        pagerAdapter = new OfferTabsPagerAdaptor(getChildFragmentManager(), offersTabs);
        pagerAdapter.setCategorySelected(category);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);

        // The billing country is passed to the adapter only when present in the arguments.
        if (getArguments() != null && getArguments().containsKey("billing_country")) {
            pagerAdapter.setBillingCountryForTravel(getArguments().getString("billing_country"));
        }
        // An offscreen limit equal to the tab count (2 or 3 here) keeps every tab page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Preselection runs after tabkeys is filled and the adapter is set, so a key such as
        // "MonthlyOffers" resolves to position 1.
        setPageSelected(selectedTab);
        // Fewer than four tabs fill the width in fixed mode; with the two or three tabs built
        // above, fixed mode is the one chosen.
        if (tabkeys.size() < 4)
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * The four-argument form also stores a tab key, which onCreate reads and setupTabs selects
     * once the tabs exist.
     */
    public static FragmentContainerTravelOffersV5 newInstance(String category, String selectedTab, String BillingCountry, String BillingCountryName) {
        FragmentContainerTravelOffersV5 fragment = new FragmentContainerTravelOffersV5();
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("billing_country", BillingCountry);
        bundle.putString(SELECTED_TAB_KEY, selectedTab);
        bundle.putString("b_country_name", BillingCountryName);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty override, so hiding or showing this fragment triggers nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    private void setupPanelButtons() {
        filterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Filter hides the keyboard, asks the host to hide its bottom tabs and then
                // expands the sliding panel.
                EntertainerConstants.hideKeyboard(getContext());
                listener.onHideBottomTabs();
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntertainerConstants.hideKeyboard(getContext());
                // Back asks the host to show the offer tab fragment rather than popping this one.
                listener.addOfferTabFragment();
            }
        });
    }

}
