/*
 * Shows the offers screen for one category. It fetches the category's tabs from the server and
 * builds a swipeable pager with one page per tab. The user can swap the pager for a map of
 * outlets, open a sliding filter panel, or start a search. The order of calls matters: onCreate
 * reads the arguments into category, selectedTab and billingCountry, and onViewCreated then binds
 * views, wires listeners and creates the filters controller before starting the tabs request,
 * whose callback builds the pager in setupPager. The tabs list, the pager adaptor and the shared
 * OutletsMapController instance carry state between the pager, the map and the filter callbacks.
 * Whether the map container is visible decides if filter and page changes are passed to the map
 * and which analytics names are sent.
 */
package com.zalmefen.connect.offerstabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OfferTabsPagerAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.interfaces.OnOfferTabsChildsListener;
import com.zalmefen.connect.maps.OutletsMapController;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.models.ModelTabsResponce;
import com.zalmefen.connect.offerstabs.offerstabcontroler.OutletsFiltersController;
import com.zalmefen.connect.searchs.ActivityOutletsSearch;
import com.zalmefen.connect.utils.ELog;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the filter controller's selection callback and as the child pages' listener, which can
 * ask the screen to jump to the locked-offers tab.
 */
public class FragmentContainerOffersTab extends OfferTabParentFragment implements OnOfferTabsChildsListener, OutletsFiltersController.OnFilterSelectionsListener {

    /**
     * Argument key for the tab that should be selected first; it is resolved by
     * setPageSelected(String) once the pager exists, because the tabs are only known after the
     * server responds.
     */
    private static final String SELECTED_TAB = "selected_tab_category";
    private ViewPager viewPager;
    private OfferTabsPagerAdaptor pagerAdaptor;
    private TabLayout tabLayout;
    private TextView locationText;
    private SlidingUpPanelLayout slidingPanel;
    private OnInteractionHomeActivityListener homeListener;

    private TextView categoryText;
    /**
     * Keeps "All" only when no arguments are set. Otherwise onCreate overwrites it with the
     * "category" argument, which is null if that key is absent, hence the null checks further
     * down.
     */
    private String category = "All";
    private ImageView filterIcon;
    private EditText searchEditText;
    private TextView filterCountText;
    private ImageView searchIcon;
    private ImageView backIcon;
    private RelativeLayout mapContainer;
    private TextView mapToggleText;
    private ProgressBar mapLoadingProgress;
    private View markerIncluder;
    private ProgressBar pinsLoadingProgress;
    private SupportMapFragment mapFragment;
    private OutletsFiltersController filtersController;
    private View filterContainer;
    /**
     * Derived once in onCreate from the category and attached to every analytics event this screen
     * logs; it stays null when the category is null.
     */
    private String analyticsCategoryId;
    /**
     * Null until a tabs response with data arrives; setupPager can still run with it null on the
     * request error path.
     */
    private List<ModelOffersTab> tabs;
    /**
     * A non-null value changes the screen: the map toggle is hidden, the back icon pops only this
     * fragment, and the value is handed to the pager adaptor.
     */
    private String billingCountry = null;
    private String selectedTab;


    public FragmentContainerOffersTab() {
        // Required empty public constructor
    }

    /**
     * Each factory stores its values under the keys that onCreate and setHeaderTexts read back;
     * "billing_country_name" is used only for the location header text.
     */
    public static FragmentContainerOffersTab newInstance(String category, String billingcountry, String billingCountryName) {
        FragmentContainerOffersTab fragmentContainerOffersTab = new FragmentContainerOffersTab();

        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("billing_country", billingcountry);
        bundle.putString("billing_country_name", billingCountryName);
        fragmentContainerOffersTab.setArguments(bundle);
        return fragmentContainerOffersTab;
    }

    /**
     * Without a billing country the map toggle stays available and back pops every fragment.
     */
    public static FragmentContainerOffersTab newInstance(String category) {
        FragmentContainerOffersTab fragmentContainerOffersTab = new FragmentContainerOffersTab();

        Bundle bundle = new Bundle();
        bundle.putString("category", category);

        fragmentContainerOffersTab.setArguments(bundle);
        return fragmentContainerOffersTab;
    }

    /**
     * selected_tab is an offers key that setPageSelected(String) later maps to a section type.
     */
    public static FragmentContainerOffersTab newInstance(String category, String selected_tab) {
        FragmentContainerOffersTab fragmentContainerOffersTab = new FragmentContainerOffersTab();

        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString(SELECTED_TAB, selected_tab);

        fragmentContainerOffersTab.setArguments(bundle);
        return fragmentContainerOffersTab;
    }

    /**
     * Combines a preselected tab with a billing country, so the map toggle is hidden and back pops
     * only this fragment.
     */
    public static FragmentContainerOffersTab newInstance(String category, String selected_tab, String billingcountry, String billingCountryName) {
        FragmentContainerOffersTab fragmentContainerOffersTab = new FragmentContainerOffersTab();

        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("billing_country", billingcountry);
        bundle.putString(SELECTED_TAB, selected_tab);
        bundle.putString("billing_country_name", billingCountryName);
        fragmentContainerOffersTab.setArguments(bundle);
        return fragmentContainerOffersTab;
    }


    /**
     * Binds every view field used later; the tab strip starts hidden and only setupPager makes it
     * visible.
     */
    private void setViews(View view) {
        viewPager = view.findViewById(R.id.pager_offers_tabs);
        tabLayout = view.findViewById(R.id.tablayout_offers_tabs);
        tabLayout.setVisibility(View.GONE);
        Toolbar toolbar = view.findViewById(R.id.toolbar_offers_tabs);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        locationText = view.findViewById(R.id.tv_location);
        categoryText = view.findViewById(R.id.tv_offer_cat);
        slidingPanel = view.findViewById(R.id.sliding_layout_offers_tab);
        filterIcon = view.findViewById(R.id.iv_filter_alloffers);
        searchEditText = view.findViewById(R.id.et_alloffers_search);
        searchIcon = view.findViewById(R.id.iv_search);
        filterCountText = view.findViewById(R.id.tv_filter_counts);
        backIcon = view.findViewById(R.id.iv_back);
        // The shared-element name is built from the category with spaces replaced, so a category
        // "A B" gets the name "anim_A_B".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            categoryText.setTransitionName("anim_" + category.replace(" ", "_"));

        mapContainer = view.findViewById(R.id.map_container);
        mapToggleText = view.findViewById(R.id.tv_map);
        mapLoadingProgress = view.findViewById(R.id.progressBar_loading_map);
        pinsLoadingProgress = view.findViewById(R.id.progressBar_loading_pins);
        markerIncluder = view.findViewById(R.id.marker_includer);
        filterContainer = view.findViewById(R.id.rl_filter_container);

        int sdk = Build.VERSION.SDK_INT;
        // Only API 17 and 18 reach the call; setLayoutDirection needs API 17, and on those two
        // levels the tab strip is forced left to right.
        if (sdk > Build.VERSION_CODES.JELLY_BEAN) {
            if (sdk == Build.VERSION_CODES.JELLY_BEAN_MR2 || sdk == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

        }

    }

    /**
     * Older attach callback. Both overloads capture the host as homeListener, so the listener is
     * set whichever one the platform calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof OnInteractionHomeActivityListener) {
            homeListener = (OnInteractionHomeActivityListener) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before any view exists, because setViews and setHeaderTexts
        // already depend on category and billingCountry.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            if (category != null) {
                analyticsCategoryId = EntertainerConstants.getAnalyticsCategoryID(category);
            }
            if (getArguments().containsKey(SELECTED_TAB)) {
                selectedTab = getArguments().getString(SELECTED_TAB);
            }
            if (getArguments() != null && getArguments().containsKey("billing_country")) {
                billingCountry = getArguments().getString("billing_country");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_container_offers_tab, container, false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the map controller's services and clears its shared instance, so a later view
        // starts with a fresh controller instead of one holding views from this destroyed layout.
        OutletsMapController.getInstance(getActivity()).stopMapServices();
        OutletsMapController.setToNull();
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        // Drops references tied to the host activity so they do not outlive the attachment.
        filtersController = null;
        homeListener = null;
        super.onDetach();
    }


    /**
     * Updates the filter badge and forwards the choice. An empty list hides the badge but still
     * sets its text to "0"; a null list clears the text and hides it.
     */
    @Override
    public void onFiltersSelected(List<ModelFilterOptionsItem> modelFilterOptionsItems) {
        if (modelFilterOptionsItems != null) {
            if (modelFilterOptionsItems.size() == 0) {
                filterCountText.setVisibility(View.GONE);
            } else {
                filterCountText.setVisibility(View.VISIBLE);
            }
            filterCountText.setText(String.valueOf(modelFilterOptionsItems.size()));
            // The adaptor exists only after setupPager, so filters picked before the tabs load are
            // not passed to it here.
            if (pagerAdaptor != null)
                pagerAdaptor.setSelectedFilters(modelFilterOptionsItems);


            // A hidden map is not updated; when it is shown again, onMapReady reads the current
            // selection from filtersController instead.
            if (mapContainer.getVisibility() == View.VISIBLE) {
                // change to selected filters
                OutletsMapController.getInstance(getActivity()).setFiltersSelectedList(modelFilterOptionsItems);
            }
        } else {
            filterCountText.setText("");
            filterCountText.setVisibility(View.GONE);
            if (pagerAdaptor != null)
                pagerAdaptor.setSelectedFilters(null);

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * Switches to the first tab whose section type is ADD_MORE; before the tabs load, or when no
     * such tab exists, nothing happens.
     */
    @Override
    public void onMoveToLockedOffer() {
        if (tabs != null) {

            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getSection_type() == EntertainerConstants.ENTOfferSectionAddMore) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: setViews must run first because every later step uses the bound
        // fields, and initFilters must come before loadTabs so that setupPager finds a controller
        // to configure.
        super.onViewCreated(view, savedInstanceState);
        setViews(view);
        setHeaderTexts();
        setClickListeners();
        setSearchEditorListener();
        setSearchClickListener();
        setPageChangeListener();
        initFilters(view);
        loadTabs();
        showDemographicsDialog();
    }

    /**
     * Sends one GTM screen event and one analytics event for the tab at page_position. The page
     * name is "<location> - <category> - <suffix>", and " - map" is appended when the map is
     * showing. For example, a monthly tab viewed on the map sends "<location> - <category> -
     * monthly - map" to "merchant lists map" and logs "select_monthly" under "Offers Map".
     */
    public void postEvents(int page_position) {
        try {
            // A position beyond the loaded tabs, or a call before loading, sends nothing.
            if (tabs != null && tabs.size() > page_position) {
                String screenName = "Offers List";

                String gtmName = "merchant lists";
                String tag = "";
                if (mapContainer.getVisibility() == View.VISIBLE) {
                    screenName = "Offers Map";
                    tag = " - map";
                    gtmName = "merchant lists map";
                }
                ModelOffersTab modelOffersTab = tabs.get(page_position);
                if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionMyOffers) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - all offers" + tag;

                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_your_offers", true, analyticsCategoryId);
                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionMonthly) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - monthly" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_monthly", true, analyticsCategoryId);

                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionNew) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - new" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_new", true, analyticsCategoryId);
                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionMoreSA) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " -  more_africa" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_more_sa", true, analyticsCategoryId);
                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionCheers) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - cheers" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_cheers", true, analyticsCategoryId);
                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionDelivery) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - delivery offers" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_delivery_offers", true, analyticsCategoryId);
                } else if (modelOffersTab.getSection_type() == EntertainerConstants.ENTOfferSectionAddMore) {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - locked offers" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_locked_offers", true, analyticsCategoryId);
                } else {
                    String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - buy more" + tag;
                    GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmName);
                    AnalyticsEventJsonHandler.logEvent(getActivity(), screenName, "select_" + modelOffersTab.getName(), true, analyticsCategoryId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setPageSelected(int pageNumber) {
        // Ignored until the pager has an adaptor, and for indexes at or beyond the page count.
        if (viewPager != null && pagerAdaptor != null && pagerAdaptor.getCount() > pageNumber) {
            viewPager.setCurrentItem(pageNumber);
        }
    }

    /**
     * sectionType is a link's offers key, e.g. "NewOffers" selects the tab of section type 5 (the
     * section types postEvents names). Unknown keys, and calls before the tabs load, leave the page
     * unchanged.
     */
    public void setPageSelected(String sectionType) {
        // The leading null keeps each key's list index equal to its section-type number, starting
        // at 1 for ALL_OFFERS; indexOf returns -1 for a key not in the list, and a null key is
        // filtered out by the check below.
        int type = Arrays.asList(null, EntertainerConstants.ALL_OFFERS, EntertainerConstants.DELIVERY_OFFERS, EntertainerConstants.CHEERS_OFFERS,
                EntertainerConstants.MONTHLY_OFFERS, EntertainerConstants.NEW_OFFERS, EntertainerConstants.MORE_SA_OFFERS, EntertainerConstants.LOCKED_OFFERS).indexOf(sectionType);
        if (sectionType != null && tabs != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).getSection_type() == type) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Creates a new map fragment each time the map is shown and replaces the container's contents
     * with it; removeMapFragment takes it out again when the list returns.
     */
    private void addMapFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        mapFragment = SupportMapFragment.newInstance();
        fragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit();
        mapFragment.getMapAsync(new OnMapReadyCallback() {


            @Override
            public void onMapReady(GoogleMap googleMap) {

                // Gives the map controller the current category and tab only when the pager
                // position points at a loaded tab.
                if (tabs != null && tabs.size() > viewPager.getCurrentItem())
                    OutletsMapController.getInstance(getActivity()).setSelectedCategoryAndTab(category, tabs.get(viewPager.getCurrentItem()));
                // The map starts with whatever filters the controller currently holds, which
                // covers changes made while the map was hidden.
                if (filtersController != null)
                    OutletsMapController.getInstance(getActivity()).setMapAndViews(googleMap, markerIncluder, pinsLoadingProgress, filtersController.getFiltersSelected());
                else
                    OutletsMapController.getInstance(getActivity()).setMapAndViews(googleMap, markerIncluder, pinsLoadingProgress, null);
                // On Lollipop and later the map is revealed as a circle from the centre of the
                // parent, with radius max(width, height). For a 1080×1920 parent, the centre is
                // (540, 960) and the radius 1920, which is larger than the roughly 1101 px from
                // centre to corner, so the circle covers the whole area.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    View parentView = (View) mapContainer.getParent();
                    int cx = parentView.getWidth() / 2;
                    int cy = parentView.getHeight() / 2;


                    int radius = Math.max(parentView.getWidth(), parentView.getHeight());
                    Animator reveal = ViewAnimationUtils.createCircularReveal(mapContainer, cx, cy, 0, radius);
                    reveal.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The toggle is re-enabled only when the reveal finishes, so a second
                            // tap cannot start the reverse transition mid-animation; the pager is
                            // hidden only then.
                            mapToggleText.setEnabled(true);
                            viewPager.setVisibility(View.GONE);
                        }
                    });
                    // The container must be visible before the animator starts, or there would be
                    // nothing to reveal.
                    mapContainer.setVisibility(View.VISIBLE);
                    mapLoadingProgress.setVisibility(View.GONE);
                    reveal.setDuration(1000).start();

                } else {
                    mapContainer.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                    mapLoadingProgress.setVisibility(View.GONE);
                    mapToggleText.setEnabled(true);
                }
            }
        });
    }

    /**
     * Requests this category's tabs. On success, the response is handled only while the fragment
     * is still added and its activity is not finishing.
     */
    private void loadTabs() {
        ApisRequestManager.getTabsCall(getActivity(), category, new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object result) {
                if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    ModelTabsResponce tabsResponce = (ModelTabsResponce) result;
                    handleTabsResponse(tabsResponce);

                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    try {
                        // A 403 status logs the user out, opens the credentials screen with
                        // CLEAR_TOP and finishes this activity. Any other error still builds the
                        // pager with whatever tabs are held, which is none on the first load.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                            EntertainerConstants.logOutUser(getActivity());
                            Intent credentialsIntent = new Intent(getActivity(), CredentialsFragmentActivity.class);
                            credentialsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            credentialsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(credentialsIntent);
                            getActivity().finish();
                        } else {
                            mapLoadingProgress.setVisibility(View.GONE);
                            setupPager();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The base listener's error handling runs after this screen's own handling,
                    // and only while the activity is alive.
                    super.requestEndedWithError(error);
                }
            }

            @Override
            public void requestStarted() {
                // The map toggle stays hidden while the request runs; handleTabsResponse shows it
                // again only for a response with tabs and no billing country.
                mapToggleText.setVisibility(View.GONE);
                mapLoadingProgress.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The map container's visibility decides the direction. When it is GONE, the map is shown
     * after a delay. Otherwise the map services are stopped, the controller instance is cleared,
     * and the pager is revealed before the map fragment is removed.
     */
    private void toggleMapList() {
        if (mapContainer.getVisibility() == View.GONE) {
            showMapDelayed();
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers", "select_map", true, analyticsCategoryId);
        } else {
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers", "select_list", true, analyticsCategoryId);
            mapToggleText.setText(R.string.map);
            // The toggle stays disabled until the switch back to the list completes, which blocks
            // repeated taps.
            mapToggleText.setEnabled(false);
            markerIncluder.setVisibility(View.GONE);
            pinsLoadingProgress.setVisibility(View.GONE);
            OutletsMapController.getInstance(getActivity()).stopMapServices();
            // Clearing the shared instance means the next time the map opens, getInstance builds a
            // new controller, which onMapReady then fills with fresh views.
            OutletsMapController.setToNull();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View parentView = (View) viewPager.getParent();
                int cx = parentView.getWidth() / 2;
                int cy = parentView.getHeight() / 2;

                int radius = Math.max(parentView.getWidth(), parentView.getHeight());
                Animator reveal = ViewAnimationUtils.createCircularReveal(viewPager, cx, cy, 0, radius);
                reveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mapToggleText.setEnabled(true);
                        // The map fragment is removed only after the pager fully covers it, so it
                        // is not torn down while still on screen.
                        removeMapFragment();

                        super.onAnimationEnd(animation);
                    }
                });
                mapContainer.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                reveal.start();
            } else {
                mapContainer.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                mapToggleText.setEnabled(true);
                removeMapFragment();
            }

        }
    }

    /**
     * Any exception from the transaction, such as an IllegalStateException when committing after
     * state is saved, is printed and ignored.
     */
    private void removeMapFragment() {
        try {
            getChildFragmentManager().beginTransaction().remove(mapFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        // Hides the keyboard, asks the host to hide its bottom tabs, and expands the sliding panel
        // that holds the filters.
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EntertainerConstants.hideKeyboard(getContext());
                homeListener.onHideBottomTabs();
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers", "select_filter", true, analyticsCategoryId);
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntertainerConstants.hideKeyboard(getContext());
                // Without a billing country, back pops every fragment; with one, it pops only this
                // offers fragment.
                if (billingCountry == null)
                    homeListener.popAllFragment();
                else
                    homeListener.popOfferTabFragment();
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers", "select_back", true, analyticsCategoryId);
            }
        });

        mapToggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is toggled only when getErrorDialog produces no dialog for the Play
                // services result; otherwise the dialog is shown instead, with 10 passed as its
                // request code.
                int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

                Dialog dialogPlay = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result, 10);

                if (dialogPlay != null) {
                    dialogPlay.show();
                } else {
                    toggleMapList();
                }
            }
        });


    }

    private void setSearchClickListener() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
    }

    /**
     * Walks the TabLayout's first child (the tab strip) and each tab's children, setting a
     * monospace typeface on every TextView. It relies on the widget's internal view tree, so any
     * cast failure is caught, and it must run after setupWithViewPager has created the tabs.
     */
    private void applyTabTypeface() {
        try {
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

    /**
     * Builds the pager from the current tabs, which may be null on the error path. The adaptor is
     * fully configured before it is set, the tab strip is linked after, and setPageSelected runs
     * only once an adaptor exists for setCurrentItem to act on.
     */
    private void setupPager() {

        pagerAdaptor = new OfferTabsPagerAdaptor(getChildFragmentManager(), tabs);
        if (billingCountry != null)
            pagerAdaptor.setBillingCountryForTravel(billingCountry);
        pagerAdaptor.setCategorySelected(category);
        viewPager.setAdapter(pagerAdaptor);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        applyTabTypeface();
        // The filter controller is wired to this fragment, the sliding panel and the host only
        // when a category is known.
        if (filtersController != null && category != null) {
            filtersController.setOnFilterSelectionListener(this);
            filtersController.setFilterSliders(slidingPanel);
            filtersController.setInteractionListener(homeListener);
            filtersController.setGetCategoryAndFilters(category);
        }
        if (tabs != null) {
            // With the limit equal to the tab count, every page stays alive when the user swipes
            // between tabs.
            viewPager.setOffscreenPageLimit(tabs.size());
        }
        setPageSelected(selectedTab);
        if (tabs != null) {
            // Fewer than four tabs fill the width in fixed mode; with four or more, the strip
            // becomes scrollable.
            if (tabs.size() < 4) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }

            // The OFFERS trigger events and the analytics for page 0 are sent only when at least
            // one tab loaded.
            if (tabs.size() > 0) {
                HermesTriggerController.triggerEvent("OFFERS", null, null);
                AppBoyController.sendCustomEvent("OFFERS");
                postEvents(0);
            }
        }
    }

    /**
     * The location line first uses the user's stored location name. A non-null
     * "billing_country_name" argument replaces it, and a billing country hides the map toggle.
     */
    private void setHeaderTexts() {
        if (LoginUserInfo.getUserLocationName(getActivity()) != null)
            locationText.setText(String.format("%s %s", getResources().getString(R.string.in), LoginUserInfo.getUserLocationName(getActivity())));
        if (category != null)
            categoryText.setText(EntertainerConstants.getCatergoryNameByType(getActivity(), category));
        if (getArguments() != null && getArguments().containsKey("billing_country_name") && getArguments().getString("billing_country_name") != null)
            locationText.setText(String.format("%s %s", getResources().getString(R.string.in), getArguments().getString("billing_country_name")));

        if (billingCountry != null) {
            mapToggleText.setVisibility(View.GONE);
        }
    }

    private void setSearchEditorListener() {
        // Only the IME search action starts a search and is consumed; other actions return false
        // so the default handling still applies.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mapContainer.getVisibility() == View.VISIBLE && tabs != null && tabs.size() > position) {

                    // change selected tab on map
                    OutletsMapController.getInstance(getActivity()).setSelectedType(tabs.get(position));

                }
                postEvents(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void showDemographicsDialog() {
        // Asks the helper about the demographics dialog for the "outlets_list" screen; both
        // outcomes are ignored here.
        EntertainerStaticMethods.isDemoGraphicsDialogShow(getActivity(), "outlets_list", new DemographicVerificationListener() {
            @Override
            public void onDemographicVerified() {

            }

            @Override
            public void onDemographicVerificationCanceled() {

            }
        });
    }

    /**
     * Opens the search screen with the trimmed query and the filter container view, then clears
     * and unfocuses the field so the query is not kept on return.
     */
    private void startSearch() {
        ActivityOutletsSearch.startActivity(getActivity(), category, searchEditText.getText().toString().trim(), filterContainer);
        searchEditText.setText("");
        searchEditText.clearFocus();
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers", "click_search", true, analyticsCategoryId);
        String pageNameToBeFired = LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - search";
        String gtmeventName = "category_search";
        GTMController.pushOpenScreenEvent(pageNameToBeFired, gtmeventName);
    }


    /**
     * Creates the filter controller and binds it to this layout; it is configured later in
     * setupPager, once the tabs have loaded.
     */
    private void initFilters(View rootView) {
        filtersController = new OutletsFiltersController(getActivity());
        filtersController.setViews(rootView);

    }


    /**
     * Newer attach callback; it stores the host as homeListener only if it implements the listener
     * interface, like the Activity overload.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {

            try {
                if (context instanceof OnInteractionHomeActivityListener) {
                    homeListener = (OnInteractionHomeActivityListener) context;
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the toggle to its list label, disables it and shows the spinner. After 700 ms it
     * adds the map fragment, but only if the fragment is still added and its activity is alive. On
     * KitKat and later the container must also be attached to the window.
     */
    private void showMapDelayed() {
        mapToggleText.setText(R.string.list);
        mapToggleText.setEnabled(false);
        mapLoadingProgress.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getActivity() != null && !getActivity().isFinishing())
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (mapContainer.isAttachedToWindow())
                                addMapFragment();
                        } else {
                            addMapFragment();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }, 700);
    }

    /**
     * The tabs are replaced only when the response has data with a tab list; otherwise the
     * previous value, null on the first load, is used. setupPager runs in both cases.
     */
    private void handleTabsResponse(ModelTabsResponce tabsResponce) {
        ELog.logInfo(" handleTabsApiResponce ");
        if (tabsResponce != null && tabsResponce.getData() != null && tabsResponce.getData().getTabs() != null) {
            // The map toggle is shown again only when no billing country is set, which matches
            // setHeaderTexts hiding it in that case.
            if (billingCountry == null)
                mapToggleText.setVisibility(View.VISIBLE);
            mapLoadingProgress.setVisibility(View.GONE);
            tabs = tabsResponce.getData().getTabs();
        }

        setupPager();
    }

}
