/*
 * Shows travel destination countries grouped by region in a pull-to-refresh expandable list, with
 * a group of global travel ads placed first. On view creation the fragment wires its views, then
 * posts a load to the refresh layout. The travel API response is regrouped inside a ThreadHandlers
 * task into temporary region and country collections, and onProcessDone copies them into the
 * shared regionNames and countriesByRegion fields before handing them to the adapter and expanding
 * every group. Tapping a country asks the host activity listener to add an offers fragment;
 * tapping an ad opens a Kaligo dialog, a deep link or a browser URL. The Kaligo endpoint and
 * enable flag reach the fragment from newInstance through its arguments.
 */
package com.zalmefen.connect.offerstabs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdapterTravelCountriesList;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogKaligoAdvertDisplay;
import com.zalmefen.connect.dialoges.DialogKaligoWebDisplay;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelGlobalTravelAds;
import com.zalmefen.connect.models.ModelHomeScreenInfo;
import com.zalmefen.connect.models.ModelTravelCountriesResult;
import com.zalmefen.connect.models.ModelTravelCountry;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FragmentContainerTravelLocations extends OfferTabParentFragment
        implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnChildClickListener {
    /**
     * Bundle keys shared by newInstance, onCreate and the two Kaligo dialog helpers; the endpoint
     * and enable values are read back from the arguments each time a dialog may be shown rather
     * than kept in fields.
     */
    private static String CATEGORY_KEY = "category";
    private static String END_POINT_KEY = "KALIGO_END_POINT";
    private static String IS_ENABLE_KEY = "KALIGO_IS_ENABLE";

    /**
     * Group keys in display order; index i here is ExpandableListView group position i, and after
     * a load index 0 is the ads group "add_tag".
     */
    private ArrayList<String> regionNames;
    /**
     * Children per group key: ModelTravelCountry entries under regions and ModelGlobalTravelAds
     * entries under "add_tag", which is why the lists hold Object.
     */
    private HashMap<String, List<Object>> countriesByRegion;
    /**
     * Stays "All" when no arguments are given; it also feeds the shared-element transition name,
     * the adapter and the offers fragment opened on a country tap.
     */
    private String category = "All";
    private AdapterTravelCountriesList adapter;

    private TextView categoryText;
    private ImageView backButton;
    private OnInteractionHomeActivityListener listener;

    /**
     * Analytics category id derived from category in onCreate; it stays empty when there is no
     * category and is embedded in the select_country event JSON.
     */
    private String categoryId = "";
    private ExpandableListView countriesList;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Packs the category and, only when home info is present, the Kaligo endpoint and enable flag
     * into the arguments; without home info neither Kaligo dialog can show, because both helpers
     * require the endpoint.
     */
    public static FragmentContainerTravelLocations newInstance(String category, ModelHomeScreenInfo.ModelHomeInfoData modelHomeInfoData) {
        FragmentContainerTravelLocations fragment = new FragmentContainerTravelLocations();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_KEY, category);
        if (modelHomeInfoData != null) {
            bundle.putString(END_POINT_KEY, modelHomeInfoData.getKaligoSignInApiEndpoint());
            bundle.putString(IS_ENABLE_KEY, modelHomeInfoData.getIsKaligoTravelEnable());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds the views and builds the adapter; it must run before setCategoryTitle, setupBackButton
     * and any load, since those use categoryText, backButton, swipeRefresh and adapter.
     */
    private void setViews(View mainViw) {
        Toolbar toolbar = (Toolbar) mainViw.findViewById(R.id.toolbar_travel_tabs);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        TextView countiesTitle = (TextView) mainViw.findViewById(R.id.tv_location);
        countiesTitle.setVisibility(View.GONE);

        categoryText = (TextView) mainViw.findViewById(R.id.tv_offer_cat);
        backButton = (ImageView) mainViw.findViewById(R.id.iv_back);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name pairs with the shared element of the neighbouring screen, with
            // spaces replaced: a category "Fine Dining" gives "anim_Fine_Dining".
            categoryText.setTransitionName("anim_" + category.replace(" ", "_"));
        }
        countriesList = (ExpandableListView) mainViw.findViewById(R.id.listview_outlets_countries);
        swipeRefresh = (SwipeRefreshLayout) mainViw.findViewById(R.id.swipe_container_countires);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), com.quavalio.R.color.color_blue),
                ContextCompat.getColor(getActivity(), com.quavalio.R.color.color_blue_dark),
                ContextCompat.getColor(getActivity(), R.color.color_blue_fb_dark),
                ContextCompat.getColor(getActivity(), R.color.color_blue_light));

        // The footer adds trailing space below the last group; passing false as isSelectable keeps
        // it from reacting to taps.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.layout_space_offer_tab, null, false);
        countriesList.addFooterView(footer, null, false);
        countriesList.setFooterDividersEnabled(false);

        // The adapter starts without data; processCountries later supplies the group and child
        // collections through setAdaptorData.
        adapter = new AdapterTravelCountriesList(getActivity(), category);
        countriesList.setAdapter(adapter);
        countriesList.setOnChildClickListener(this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // listener stays null when the host does not implement the interface.
        if (context != null) {
            if (context instanceof OnInteractionHomeActivityListener) {
                listener = (OnInteractionHomeActivityListener) context;
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        try {
            // Resolves the tapped child through the same region list and map given to the adapter,
            // so positions line up as long as both mirror the adapter data; lookup or cast
            // failures land in the catch below.
            Object selectedChild = countriesByRegion.get(regionNames.get(groupPosition)).get(childPosition);
            if (selectedChild instanceof ModelTravelCountry) {
                // selected travel country
                ModelTravelCountry selectedCountry = (ModelTravelCountry) selectedChild;
                listener.addFragment(FragmentContainerOffersTab.newInstance(category, selectedCountry.getShortname(), selectedCountry.getName()),
                        this,
                        FragmentContainerTravelOffersV5.class.getName(), true);

                //Event Analytics --> select_country
                AnalyticsEventJsonHandler.logEvent(getActivity(), "Travel", "select_country",
                        "{\"country_code\":\"" + selectedCountry.getShortname() + "\",\"category_id\":\"" + categoryId + "\"}", true);

                ///GTM Tracking
                GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - " + category + " - " + selectedCountry.getName(), "Hotels Worldwide - country select");
            } else {
                // get global ad
                ModelGlobalTravelAds selectedAd = (ModelGlobalTravelAds) selectedChild;
                if (selectedAd != null) {

                    // The Kaligo flag accepts "1" or "true" in any case and takes precedence over
                    // the deep-link flag; anything else goes to openUrl, which adds a scheme when
                    // one is missing.
                    if (selectedAd.getIsKaligo() != null && (selectedAd.getIsKaligo().equals("1") || selectedAd.getIsKaligo().equalsIgnoreCase("true"))) {
                        showKaligoWebDialog();
                    } else if (selectedAd.getIs_deeplink() == 1) {
                        // Deep links are parsed as given, without the http prefix that openUrl
                        // adds.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(selectedAd.getWeb_url())));
                    } else {
                        openUrl(selectedAd.getWeb_url());
                    }
                    //Event Analytics --> select_ad
                    AnalyticsEventJsonHandler.logEvent(getActivity(), "Travel", "select_ad",
                            "{\"ad_id\":\"" + selectedAd.getId() + "\"}", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // category is overwritten even when the key is absent, in which case it becomes null
            // and categoryId keeps its empty default.
            category = getArguments().getString(CATEGORY_KEY);
            if (category != null) {
                categoryId = EntertainerConstants.getAnalyticsCategoryID(category);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_travel_countries, container, false);
    }

    @Override
    public void onDetach() {
        // Callbacks that run after detach find the host reference null.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load as the initial display.
        loadTravelCountries();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New collections on each view creation; onProcessDone later clears and refills these same
        // objects, so the references passed to the adapter stay current.
        regionNames = new ArrayList<String>();
        countriesByRegion = new HashMap<String, List<Object>>();

        setViews(view);
        setCategoryTitle();
        setupBackButton();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementReturnTransition(TransitionInflater.from(getActivity()).inflateTransition(R.transition.trans_move));
            setExitTransition(TransitionInflater.from(getActivity()).inflateTransition(android.R.transition.fade));
        }
        // Posting defers the first load until the refresh layout has been laid out, so
        // setRefreshing(true) in requestStarted can show the spinner.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadTravelCountries();
            }
        });
        // The advert dialog is shown on each view creation when enabled, independently of the
        // country load.
        showKaligoAdvertDialog();
    }


    /**
     * Shows the Kaligo advert dialog when an endpoint is given and Kaligo travel is enabled
     */
    private void showKaligoAdvertDialog() {
        if (getArguments() != null) {
            String EndPoint = getArguments().getString(END_POINT_KEY);
            String isEnable = getArguments().getString(IS_ENABLE_KEY);
            // The enable flag must be "1" or "true" ignoring case, and the endpoint must be
            // present.
            if (EndPoint != null && isEnable != null && (isEnable.equalsIgnoreCase("1") || isEnable.equalsIgnoreCase("true"))) {
                new DialogKaligoAdvertDisplay(getActivity(), null, EndPoint).show();
            }
        }
    }

    /**
     * Shows the Kaligo web dialog for the given endpoint
     */
    private void showKaligoWebDialog() {
        if (getArguments() != null) {
            String EndPoint = getArguments().getString(END_POINT_KEY);
            if (EndPoint != null) {
                new DialogKaligoWebDisplay(getActivity(), EndPoint).show();
            }
        }
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks the host to pop every fragment rather than only this one.
                listener.popAllFragment();
            }
        });
    }

    private void setCategoryTitle() {
        if (category != null) {
            categoryText.setText(EntertainerConstants.getCatergoryNameByType(getActivity(), category));
        }
    }

    private void loadTravelCountries() {
        // The listener callbacks drive the spinner: requestStarted shows it, an error or a
        // response without data hides it, and a parsed result leaves it on until onProcessDone.
        ApisRequestManager.hitTravelApi(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                try {
                    // A cast or other failure here is printed and otherwise ignored.
                    final ModelTravelCountriesResult result = (ModelTravelCountriesResult) response;
                    if (result.getData() != null)
                        processCountries(result.getData());
                    else
                        swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void requestStarted() {
                swipeRefresh.setRefreshing(true);
            }
        });
    }

    private void processCountries(ModelTravelCountriesResult.Data data) {
        // ThreadHandlers receives data as its input and calls onDoProcess and then onProcessDone;
        // the two temp fields carry results between them, so the shared fields are only touched in
        // onProcessDone.
        new ThreadHandlers(getActivity(), data, new OnThreadHandlerListener() {
            List<String> tempRegions;
            HashMap<String, List<Object>> tempCountries;

            @Override
            public void onDoProcess(Context context, Object input) {
                try {
                    ModelTravelCountriesResult.Data processData = (ModelTravelCountriesResult.Data) input;
                    List<ModelTravelCountry> allCountries = new ArrayList<>();
                    if (processData.getCountries() != null)
                        allCountries.addAll(processData.getCountries());

                    tempRegions = new ArrayList<>();
                    tempCountries = new HashMap<>();
                    // loc counts the regions added so far, so tempRegions.get(loc) is the region
                    // just appended.
                    int loc = 0;

                    for (int i = 0; i < allCountries.size(); i++) {

                        /*
                         * if region already contains the country then add the
						 * country under region or else just cracte a new region
						 * and add the contry in it
						 */
                        try {
                            // Grouping keeps regions in first-seen order: countries A(Europe),
                            // B(Asia), C(Europe) give regions [Europe, Asia] with Europe -> [A, C]
                            // and Asia -> [B].
                            if (tempRegions.contains(allCountries.get(i).getRegion())) {
                                tempCountries.get(allCountries.get(i).getRegion()).add(allCountries.get(i));
                            } else {
                                List<Object> cntList = new ArrayList<Object>();
                                cntList.add(allCountries.get(i));
                                tempRegions.add(allCountries.get(i).getRegion());
                                tempCountries.put(tempRegions.get(loc), cntList);
                                loc++;
                            }
                        } catch (Exception e) {
                            // A failing country is skipped and the rest are still grouped.
                            e.printStackTrace();
                        }
                    }


                    /*
                     * sorting the countries of each region in alphabetical
					 * order by name
					 */
                    for (int j = 0; j < tempRegions.size(); j++) {
                        // Sorting runs before the ads group is added, since the comparator casts
                        // every element to ModelTravelCountry.
                        sortByName(tempCountries.get(tempRegions.get(j)));
                    }

                    List<Object> globalTravelAdvertisement = new ArrayList<>();
                    if (processData.getGlobalTravelAds() != null)
                        globalTravelAdvertisement.addAll(processData.getGlobalTravelAds());

                    // The ads group is inserted at position 0 even when it is empty, shifting the
                    // regions down one group: [Europe, Asia] becomes [add_tag, Europe, Asia].
                    tempRegions.add(0, "add_tag");
                    tempCountries.put("add_tag", globalTravelAdvertisement);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDoProcess(context, input);
            }

            @Override
            public void onProcessDone(Context context, Object result) {
                try {
                    // Clearing and refilling keeps the collection instances the adapter already
                    // holds; if onDoProcess failed before creating the temps, both end up empty.
                    countriesByRegion.clear();
                    regionNames.clear();

                    if (tempCountries != null)
                        countriesByRegion.putAll(tempCountries);

                    if (tempRegions != null)
                        regionNames.addAll(tempRegions);

                    adapter.setAdaptorData(regionNames, countriesByRegion);
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    // Every group, including the ads group, is expanded after each load.
                    for (int i = 0; i < adapter.getGroupCount(); i++)
                        countriesList.expandGroup(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProcessDone(context, result);
            }
        }).start();
    }


    // region sorting
    private void sortByName(List<Object> countries) {
        // Null lists are ignored; comparison ignores case, so "austria" sorts before "Belgium".
        if (countries != null) {
            Collections.sort(countries, new Comparator<Object>() {
                @Override
                public int compare(Object e1, Object e2) {
                    return ((ModelTravelCountry) e1).getName().compareToIgnoreCase(((ModelTravelCountry) e2).getName());
                }
            });
        }
    }


    /**
     * Empty override, so hiding or showing this fragment triggers nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    private void openUrl(String url) {
        try {
            if (url != null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (ActivityNotFoundException e) {
            // A missing handler activity is printed and otherwise ignored.
            e.printStackTrace();
        }
    }
}
