/*
 * Android home screen fragment that shows the home sections in a pull-zoom list, a search box and
 * a sliding panel for choosing a location. onViewCreated builds these pieces in a fixed order.
 * ControllerFragmentHome fetches the home info, and its listener fills homeInfo, homeSections and
 * a new adapter, while the stored locationId decides whether anything is fetched at all. Taps from
 * the adapter arrive through FragmentHomeListener and open other fragments through the host
 * activity's listener. An empty locationId diverts category taps and searches to the location
 * tutorial. A local broadcast receiver and an internet listener trigger refetches, and both are
 * removed in onDestroy.
 */
package com.zalmefen.connect.homecontrolers;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorHomeRecyclerView;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.common.DemographicVerificationListener;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.ActivityNewUser;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.dialoges.DialogGetawaysPrePopup;
import com.zalmefen.connect.dialoges.DialogKaligoAdvertDisplay;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.interfaces.FragmentHomeListener;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelHomeSectionItem;
import com.zalmefen.connect.offerstabs.FragmentContainerOffersTab;
import com.zalmefen.connect.offerstabs.FragmentContainerTravelLocations;
import com.zalmefen.connect.offerstabs.FragmentContainerTravelOffersV5;
import com.zalmefen.connect.tutorials.HomeLocationTutorialDialog;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.InternetConnectionListener;

import java.util.List;
import java.util.Locale;

/**
 * Home screen fragment with the home sections, search and the location picker
 */

public class FragmentHomeV5 extends Fragment implements
        View.OnClickListener, FragmentHomeListener {

    private AdaptorHomeRecyclerView homeAdapter;
    private ControllerFragmentHome controller;
    private PullZoomRecyclerView recyclerView;
    private View homeLayout;
    private OnInteractionHomeActivityListener activityListener;
    private SearchView searchView;
    private TextView locationText;
    private ProgressBar loadingProgress, locationsProgress;
    private View internetErrorView;
    private BroadcastReceiver homeUpdateReceiver;
    private InternetConnectionListener.OnInternetConnectionListener internetListener;
    /**
     * Stays null until the first non-null home info arrives; the internet listener refetches on
     * reconnect only while this is still null.
     */
    private List<ModelHomeSectionItem> homeSections;
    /**
     * Null until the controller reports a result, and set back to null when a load returns
     * nothing, so the getaways checks below treat that as not loaded.
     */
    private ModelHomeScreenInfo.ModelHomeInfoData homeInfo;
    /**
     * An empty string means the user has no stored location; this value gates category taps and
     * search submission.
     */
    private String locationId;
    private HomeLocationsController locationPicker;
    private SlidingUpPanelLayout slidingPanel;
    /**
     * Kept across calls: when a category is null, the analytics event reuses the id of the last
     * non-null category.
     */
    private String analyticsCategoryId = "";
    private ExpandableListView locationsList;

    public FragmentHomeV5() {
        // Required empty public constructor
    }

    /**
     * method to create a new instance of the fragment
     */
    public static FragmentHomeV5 newInstance() {
        // The arguments bundle is empty; the fragment reads nothing from it and takes its state
        // from LoginUserInfo and the host intent.
        FragmentHomeV5 fragment = new FragmentHomeV5();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * method to init the views
     */

    private void setScreenViews(View view) {
        // Every field looked up here is used by the later setup steps, so this must run first in
        // onViewCreated.
        homeLayout = view.findViewById(R.id.rl_layout_home);
        recyclerView = (PullZoomRecyclerView) view.findViewById(R.id.recycler_home);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        locationText = (TextView) view.findViewById(R.id.tv_search_location);
        locationText.setOnClickListener(this);
        internetErrorView = view.findViewById(R.id.tv_internet_error_home);
        searchView = (SearchView) view.findViewById(R.id.search_view_home);
        // Integer.MAX_VALUE removes the width cap, so the expanded search view can fill the
        // toolbar row.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.clearFocus();
        styleSearchView();
        loadingProgress = (ProgressBar) view.findViewById(R.id.pb_home_loading);
        locationsProgress = (ProgressBar) view.findViewById(R.id.pb_locations);
        Button done = (Button) view.findViewById(R.id.btn_done_location);
        // Collapses the location panel and tells the picker a location was confirmed; slidingPanel
        // is read only at click time, so it may be assigned later in initSlidingPanel.
        done.setOnClickListener(v -> {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            if (locationPicker != null) {
                locationPicker.notifyLocationSelected(false);
            }
        });

        recyclerView.getRecyclerView().setNestedScrollingEnabled(true);
        // The search bar and the location label swap places based on the first visible row once
        // scrolling settles.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // The visibility checks make each swap happen once per crossing. Scrolling past
                // row 0 expands the search view and hides the label; returning to row 0 collapses
                // it and shows the label again.
                if (firstPos > 0 && locationText.getVisibility() == View.VISIBLE) {
                    searchView.onActionViewExpanded();
                    searchView.clearFocus();
                    locationText.setVisibility(View.GONE);
                } else if (firstPos == 0 && locationText.getVisibility() == View.GONE) {
                    searchView.onActionViewCollapsed();
                    locationText.setVisibility(View.VISIBLE);
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Parallax effect on the first item
                View imgCont = recyclerView.getChildAt(0);
                // Child 0 is the top attached view, but it may not be the header, so the adapter
                // position check limits the effect to item 0.
                if (imgCont != null && recyclerView.getChildAdapterPosition(imgCont) == 0) {
                    // Moves the header down by half its scroll distance. With a top of -201,
                    // integer division gives 201 / 2 = 100 px, so the header appears to scroll at
                    // half speed.
                    imgCont.setTranslationY(-imgCont.getTop() / 2);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Created lazily and kept, so registerHomeReceivers and unregisterHomeReceiver pass the same
     * receiver instance; either broadcast action just refetches the home info.
     */
    public BroadcastReceiver getHomeUpdateReceiver() {
        if (homeUpdateReceiver == null) {
            homeUpdateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    refreshHome();
                }
            };
        }
        return homeUpdateReceiver;
    }

    /**
     * If home info is already loaded, the controller shows the interstitial at once. Otherwise a
     * flag is set on the controller for the load that is still pending.
     */
    public void loadGetAwayInterestial() {
        if (homeInfo != null) {
            controller.showKaligoOrGetaways(homeInfo);
        } else {
            controller.setShowKaligoOnLoad(true);
        }
    }


    /**
     * A "Travel" deep link goes through the getaways/travel decision in openCategory. Any other
     * link reuses an open offers container and switches its page, or adds a new container. A null
     * deepLink throws at equals, and the catch below swallows it, so nothing opens.
     */
    public void loadScreenViaDeepLinking(String categoryName, String deepLink) {
        try {
            if (deepLink.equals("Travel")) {
                openCategory("Travel");
            } else {
                Fragment fragment = activityListener.
                        getExistingFragment(FragmentContainerOffersTab.class.getName());
                if (fragment != null) {
                    ((FragmentContainerOffersTab) fragment).setPageSelected(deepLink);
                } else {
                    activityListener.addFragment(
                            FragmentContainerOffersTab.newInstance(
                                    EntertainerConstants.getCategoryNameByDeepLink(
                                            getActivity(), categoryName), deepLink),
                            this,
                            FragmentContainerOffersTab.class.getName(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host activity does not implement the interface, the failure is only printed
            // and activityListener stays null.
            activityListener = (OnInteractionHomeActivityListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCategoryAndTabSelected(
            String category, String tab, String campaignName, String productName) {
        // Without a location the tutorial is shown instead. Travel categories open an offers
        // container preset to "Travel", registered under the FragmentContainerTravelOffersV5 tag.
        if (locationId.equals("")) {
            showLocationTutorial();
        } else if (category.contains("Travel")) {
            activityListener.addFragment(FragmentContainerOffersTab.newInstance("Travel",
                    tab, productName, campaignName), this,
                    FragmentContainerTravelOffersV5.class.getName(), true);
        } else {
            openOffersTab(category, tab);
        }
    }

    @Override
    public void onCategorySelected(String category) {
        // Checks the location first, then ignores a null category. Categories containing "Travel"
        // go through openCategory; all others open the offers tab with no preselected tab.
        if (locationId.equals("")) {
            showLocationTutorial();
        } else {
            if (category != null) {
                if (category.contains("Travel")) {
                    openCategory(category);
                } else {
                    openOffersTab(category, null);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id.
        if (v.getId() == R.id.btn_done_location) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (v.getId() == R.id.iv_remove_chears_banner) {
            // Storing 0 under a key suffixed with the user id hides the cheers banner for this
            // user only, and the removal is logged to GTM.
            AppSettingsPreference.setValueForKey(
                    "is_show_cheers_on_home" + LoginUserInfo.getUserID(getActivity()),
                    0);
            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) +
                    "-homescreen", "delete_cheers");
        } else if (v.getId() == R.id.rl_cheers_container) {
            openOffersTab(CategoriesController.getFirstCategoryAPIName(), "cheeroffers");
            GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) +
                    "-homescreen", "cheers_click");
        } else if (v.getId() == R.id.tv_search_location) {
            EntertainerConstants.hideKeyboard(getContext());
            activityListener.onHideBottomTabs();
            showLocationsPicker();
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Home"
                    , "click_location", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_v5, container, false);
    }

    @Override
    public void onDestroy() {
        // Both registrations are removed here instead of in onDestroyView, so they outlive the
        // view until the fragment itself is destroyed.
        unregisterInternetListener(internetListener);
        unregisterHomeReceiver();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Dropped so that callbacks arriving after detach cannot reach the old activity;
        // showLocationTutorial checks for this null.
        activityListener = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Reloads the picker's location list on every resume.
        if (locationPicker != null) {
            locationPicker.refreshLocations();
        }
        // refreshLocationState removes this extra when a location is already stored. It is still
        // present only when the location id was empty, and in that case the picker opens 500 ms
        // after each resume.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().containsKey(ActivityNewUser.class.getName())
                && getActivity().getIntent().getExtras().getBoolean(ActivityNewUser.class.getName())) {
            // A Handler created without arguments posts to this thread's looper, which here is the
            // main thread; the fragment method reference runs even if the view has been torn down,
            // which is why showLocationsPicker checks for null.
            new Handler().postDelayed(this::showLocationsPicker, 500);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initSlidingPanel assigns locationsList before setupLocationPicker hands
        // it to the picker, and setupHomeController must run before refreshLocationState, which
        // fetches only when controller is non-null.
        setScreenViews(view);
        initSlidingPanel(view);
        setupHomeController();
        refreshLocationState();
        setupSearchListeners();
        setupLocationPicker();
        registerHomeReceivers();
        checkLocationOnStart();
    }

    /**
     * Does nothing until setupHomeController has run; the broadcast receiver calls this.
     */
    public void refreshHome() {
        if (controller != null){
            controller.doHomeScreenInfoFetch();
        }
    }

    public void showLocationsPicker() {
        // Null until initSlidingPanel runs, so early calls from the tutorial or the delayed
        // handler are skipped.
        if (slidingPanel != null){
            slidingPanel.setPanelState(
                    SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    private void styleSearchView() {
        try {
            // Reaches the SearchView's inner text field by a library resource id. If the lookup or
            // cast fails, the exception is printed and the default styling stays.
            AutoCompleteTextView textView = (AutoCompleteTextView) searchView.
                    findViewById(com.garravio.R.id.search_src_text);
            textView.setTextColor(Color.WHITE);
            // The size is given in raw pixels from getDimensionPixelSize, so the value is not
            // scaled a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                    getDimensionPixelSize(com.garravio.R.dimen.t_14));
            // This later call replaces the white set above, so the query text ends up dark gray.
            textView.setTextColor(Color.DKGRAY);
            textView.setHint(getResources().getString(R.string.quick_search));
            textView.setSingleLine(true);
            textView.setHintTextColor(Color.GRAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * method to register home receivers
     */
    private void registerHomeReceivers() {
        // Both actions trigger the same refresh; LocalBroadcastManager delivers only broadcasts
        // sent inside this app's process.
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("cle_update_smiles_intent");
        homeFilter.addAction("cle_refresh_home");
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(getHomeUpdateReceiver(), homeFilter);
    }

    /**
     * method to register internet listener
     */
    private void registerInternetListener() {
        // Removes the previous listener first, because refreshLocationState can call this again on
        // every offline refresh, which keeps a single live listener from this fragment.
        if (internetListener != null) {
            unregisterInternetListener(internetListener);
        }
        internetListener = new InternetConnectionListener.OnInternetConnectionListener() {
            @Override
            public void onConnectionChanged() {
                // On reconnect the error view is hidden, and the home info is fetched only if no
                // sections were ever loaded. Going offline shows the connection message.
                if (ConnectionDetector.checkInternetConnection(getActivity())) {
                    internetErrorView.setVisibility(View.GONE);
                    if (homeSections == null && controller != null){
                        controller.doHomeScreenInfoFetch();
                    }
                } else {
                    ((TextView) internetErrorView).setText(getResources().
                            getString(R.string.internet_connection_issue));
                    internetErrorView.setVisibility(View.VISIBLE);
                }
            }
        };
        InternetConnectionListener.addInternetReceiver(internetListener);
    }

    /**
     * method to refresh location state
     */

    private void refreshLocationState() {
        try {
            // Re-read on every call, so a change from the location picker takes effect here.
            locationId = LoginUserInfo.getUserLocationID(getActivity());
            if (controller != null) {
                // Fetches only when online and a location exists. Offline, the spinner is replaced
                // by the error view and a reconnect listener. Online with no location, nothing is
                // fetched and checkLocationOnStart shows the tutorial.
                if (ConnectionDetector.checkInternetConnection(getActivity()) &&
                        !locationId.equals("")) {
                    loadingProgress.setVisibility(View.VISIBLE);
                    controller.doHomeScreenInfoFetch();
                } else {
                    if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                        loadingProgress.setVisibility(View.GONE);
                        internetErrorView.setVisibility(View.VISIBLE);
                        registerInternetListener();
                    }
                }
            }
            if (!locationId.equals("")) {
                locationText.setText(LoginUserInfo.getUserLocationName(getActivity()));
                // Handles a launch from new-user registration once. A true flag opens the product
                // list deep link, and a false flag opens the first category's offers.
                if (getActivity().getIntent() != null && getActivity().
                        getIntent().getExtras() != null && getActivity().getIntent().
                        getExtras().containsKey(ActivityNewUser.class.getName())) {
                    if (getActivity().getIntent().getExtras().
                            getBoolean(ActivityNewUser.class.getName())) {
                        try {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.
                                    parse(String.format(Locale.ENGLISH,
                                            "%s://%s",
                                            getActivity().getResources().getString(R.string.app_scheme),
                                            getActivity().getResources().getString(R.string.productslist_deeplink)))));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        openOffersTab(CategoriesController.
                                getFirstCategoryAPIName(), null);
                    }
                    // Removing the extra keeps a later refresh or onResume from repeating the
                    // redirect or the delayed picker.
                    getActivity().getIntent().
                            removeExtra(ActivityNewUser.class.getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * method to setup home controller
     */
    private void setupHomeController() {
        // The listener below is the only place where home data reaches the views, and each
        // successful load replaces the adapter entirely.
        controller = new ControllerFragmentHome(getActivity());
        controller.setHomeControllerListener(new ControllerFragmentHome.HomeControllerListener() {
            @Override
            public void onHomeInfoLoaded(ModelHomeScreenInfo.ModelHomeInfoData homeInfos) {
                try {
                    loadingProgress.setVisibility(View.GONE);
                    // Stored before the null check, so a failed load also clears the previous
                    // info.
                    homeInfo = homeInfos;
                    if (homeInfos != null) {
                        homeSections = homeInfos.getHomeSections();
                        homeLayout.setVisibility(View.VISIBLE);
                        // The fragment is passed as the adapter's FragmentHomeListener, so taps on
                        // sections come back to onCategorySelected and onCategoryAndTabSelected.
                        homeAdapter = new AdaptorHomeRecyclerView(getActivity(),
                                homeSections,
                                FragmentHomeV5.this, recyclerView, homeInfo);
                        recyclerView.setAdapter(homeAdapter);
                        // Saves the server's purchase-history flag and always turns the cart
                        // button off, for other screens to read.
                        AppSettingsPreference.setValueForKey(
                                "show_purchase_history", homeInfos.
                                        isShowPurchaseHistory());
                        AppSettingsPreference.setValueForKey(
                                "show_cart_button", Boolean.valueOf(false));
                    } else {
                        // A null result while offline hides the error view; while online it shows
                        // the generic error message instead.
                        if (!ConnectionDetector.checkInternetConnection(getActivity())) {
                            internetErrorView.setVisibility(View.GONE);
                        } else {
                            internetErrorView.setVisibility(View.VISIBLE);
                            ((TextView) internetErrorView).setText(getResources().
                                    getString(R.string.opps_wrong));
                        }
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheersRulesUpdated() {
            }
        });
        // Called after the listener is set, so any callback it fires can reach the fragment.
        controller.checkCheersConfig();
    }

    /**
     * method to setup location picker
     */
    private void setupLocationPicker() {
        // Needs locationsList from initSlidingPanel; the picker fills that list and drives its own
        // spinner.
        locationPicker = new HomeLocationsController(getActivity(),
                locationsProgress, locationsList);
        locationPicker.setLocationChangeListener(new HomeLocationsController.LocationChangeListener() {
            @Override
            public void onLocationChange() {
                // After a change, the activity is told, the keyboard is hidden and
                // refreshLocationState re-reads the id, updates the label and refetches the home
                // info.
                activityListener.onLocationChange();
                EntertainerConstants.hideKeyboard(getContext());
                refreshLocationState();
            }
        });
    }

    /**
     * method to setup view listeners
     */

    private void setupSearchListeners() {
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        // Closing search shows the location label again, and opening it hides the label, matching
        // the swap done on scroll.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                locationText.setVisibility(View.VISIBLE);
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationText.setVisibility(View.GONE);
            }
        });
        // Submission goes through onQueryTextSubmit below.
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns true in both branches, so SearchView's default submit handling is
                // skipped; without a location the query is not sent.
                if (locationId.equals("")) {
                    FragmentHomeV5.this.showLocationTutorial();
                } else {
                    FragmentHomeV5.this.submitSearchQuery();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to SearchView's default handling.
                return false;
            }
        });
    }

    /**
     * method to show demographic verification
     */
    private void showDemographicCheck() {
        // Passes the "home_screen" context to the demographics check; both callbacks are empty, so
        // its outcome does not change this screen.
        EntertainerStaticMethods.isDemoGraphicsDialogShow(getActivity(),
                "home_screen",
                new DemographicVerificationListener() {
                    @Override
                    public void onDemographicVerified() {
                        // not using this method currently
                    }

                    @Override
                    public void onDemographicVerificationCanceled() {
                        // not using this method currently
                    }
                });
    }

    private void showLocationTutorial() {
        // On OK the keyboard and bottom tabs are hidden only while attached, and the panel is then
        // expanded.
        new HomeLocationTutorialDialog(getActivity(),
                new HomeLocationTutorialDialog.OnDoneListener() {
                    @Override
                    public void onOkClicked() {
                        if (activityListener != null){
                            EntertainerConstants.hideKeyboard(getContext());
                            activityListener.onHideBottomTabs();
                        }
                        showLocationsPicker();
                    }
                }).show();
    }

    private void submitSearchQuery() {
        // The trimmed query goes to the activity. The box is then emptied with submit=false so no
        // second search fires, and focus is cleared.
        activityListener.startSearch(searchView.getQuery().toString().trim());
        searchView.setQuery("", false);
        searchView.clearFocus();
    }

    /**
     * method to unregister receiver
     */
    private void unregisterHomeReceiver() {
        // Uses the same lazily created receiver that registerHomeReceivers registered.
        LocalBroadcastManager.getInstance(getActivity()).
                unregisterReceiver(getHomeUpdateReceiver());
    }

    /**
     * Initiate the locations sliding panel
     */
    private void initSlidingPanel(View view) {
        // The slide listener ignores every panel event; panel state is changed only by
        // setPanelState calls in this class.
        slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        locationsList = (ExpandableListView) view.findViewById(R.id.ex_listview_locations);
        slidingPanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelCollapsed(View panel) {
            }

            @Override
            public void onPanelExpanded(View panel) {
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });
    }

    private void checkLocationOnStart(){
        // Normally already set by refreshLocationState; this reads the stored id again in case it
        // is still null.
        if (locationId == null){
            locationId = LoginUserInfo.getUserLocationID(getActivity());
        }
        // With no location the loading spinner is hidden and the tutorial is shown. The
        // demographic check runs in every case.
        if (locationId.equals("")) {
            loadingProgress.setVisibility(View.GONE);
            showLocationTutorial();
        }
        showDemographicCheck();
    }

    private void openTravelLocations(String category){
        if (category != null){
            // With a null category the field keeps the previous category id, and that older id is
            // logged below.
            analyticsCategoryId =
                    EntertainerConstants.getAnalyticsCategoryID(category);
        }
        // homeInfo may still be null here when the home info has not loaded yet.
        activityListener.addFragment(FragmentContainerTravelLocations.
                        newInstance(category, homeInfo), FragmentHomeV5.this,
                FragmentContainerTravelLocations.class.getName(), true);
        // Builds the JSON by string concatenation, for example id 7 gives {"category_id":"7"}.
        AnalyticsEventJsonHandler.logEvent(getActivity(),
                "Home",
                "select_category",
                "{\"category_id\":\"" + analyticsCategoryId + "\"}", true);
        activityListener.onShowBottomTabs();
        EntertainerConstants.hideKeyboard(getContext());
        // Fires the same "COUNTRIES" event to both the trigger controller and AppBoy after the
        // travel screen opens.
        HermesTriggerController.triggerEvent("COUNTRIES",null,null);
        AppBoyController.sendCustomEvent("COUNTRIES");
    }

    private void openOffersTab(String category, String selectedTab){
        try {
            // A null category keeps the previous analytics id; a non-null one replaces it.
            if (category != null){
                analyticsCategoryId =
                        EntertainerConstants.getAnalyticsCategoryID(category);
            }
            // A given tab opens the container on that page; otherwise the single-argument instance
            // is used.
            if (selectedTab != null){
                activityListener.addFragment(FragmentContainerOffersTab.
                                newInstance(category, selectedTab),
                        FragmentHomeV5.this,
                        FragmentContainerOffersTab.class.getName(), true);
            }else {
                activityListener.addFragment(FragmentContainerOffersTab.
                                newInstance(category),
                        FragmentHomeV5.this,
                        FragmentContainerOffersTab.class.getName(), true);
            }
            AnalyticsEventJsonHandler.logEvent(getActivity(),
                    "Home",
                    "select_category",
                    "{\"category_id\":\"" + analyticsCategoryId + "\"}", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the bottom tabs are shown and the keyboard is hidden even when
        // adding the fragment or logging fails.
        activityListener.onShowBottomTabs();
        EntertainerConstants.hideKeyboard(getContext());
    }

    private void openCategory(String category){
        // A pre-popup flag of "1" or "true" in any case, together with non-null content, shows the
        // getaways pre-popup first. For example, "TRUE" with content present shows it, and "0"
        // skips it.
        if (homeInfo != null && homeInfo.getShowGetawaysPrePopup() != null &&
                (homeInfo.getShowGetawaysPrePopup().equalsIgnoreCase("1") ||
                        homeInfo.getShowGetawaysPrePopup().equalsIgnoreCase("true"))
                && homeInfo.getGetawaysPrePopupContent() != null) {
            showGetawaysPopup(category, homeInfo.getGetawaysPrePopupContent());
        } else {
            // With getaways enabled and homeInfo loaded, getaways open directly. With getaways
            // enabled but homeInfo still null, no branch runs and the tap does nothing. With
            // getaways disabled, the travel locations screen opens.
            if (EntertainerConstants.isGetawaysEnabled()) {
                if (homeInfo != null) {
                    String apiEndPoint = homeInfo.getKaligoSignInApiEndpoint();
                    String isTravelEnabled = homeInfo.getIsKaligoTravelEnable();
                    AppPreferences.getValueForKey(AppClass.getContext(), "is_getaways_enable");
                    if (EntertainerConstants.isGetawaysEnabled()) {
                        EntertainerStaticMethods.openGetaways(getActivity(), null);
                    } else {
                        // The advert dialog needs both an endpoint and a travel flag of "1" or
                        // "true"; if either fails, the offers tab opens directly.
                        if (apiEndPoint != null && isTravelEnabled != null &&
                                (isTravelEnabled.equalsIgnoreCase("1") ||
                                        isTravelEnabled.equalsIgnoreCase("true"))) {
                            DialogKaligoAdvertDisplay display =
                                    new DialogKaligoAdvertDisplay(
                                            getActivity(), category, apiEndPoint);
                            display.setOnKaligoAdvertListener(new DialogKaligoAdvertDisplay.OnKaligoAdvertListener() {
                                @Override
                                public void onViewOffersCalled(String category) {
                                    // Only "view offers" reacts in this dialog, opening the offers
                                    // tab for the category the dialog passes back.
                                    openOffersTab(category, null);
                                }

                                @Override
                                public void onCanceledCalled() {
                                    // Not using this method currently
                                }

                                @Override
                                public void onStartBookingCalled() {
                                    // Not using this method currently
                                }
                            });
                            display.show();
                        } else {
                            openOffersTab(category, null);
                        }
                    }
                }
            } else {
                openTravelLocations(category);
            }
        }
    }

    private void showGetawaysPopup(String category,
                                   ModelHomeScreenInfo.GetawaysPrePopupContent content) {
        // "View offers" leads to the travel locations screen and "start booking" opens getaways;
        // cancelling does nothing.
        DialogGetawaysPrePopup display = new DialogGetawaysPrePopup(
                getActivity(), category, content);
        display.setOnGetawaysPrePopupListener(new DialogGetawaysPrePopup.OnGetawaysPrePopupListener() {
            @Override
            public void onViewOffersCalled(String category) {
                openTravelLocations(category);
            }

            @Override
            public void onStartBookingCalled() {
                EntertainerStaticMethods.openGetaways(getActivity(), null);
            }

            @Override
            public void onCanceledCalled() {
                // Not using this method currently
            }
        });
        display.show();
    }

    private void unregisterInternetListener(InternetConnectionListener.OnInternetConnectionListener listener) {
        // Removes the listener from InternetConnectionListener's shared registry, the same one
        // addInternetReceiver used.
        InternetConnectionListener.removeReceiver(listener);
    }
}
