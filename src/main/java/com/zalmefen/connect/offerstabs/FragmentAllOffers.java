/*
 * Shows one category's offers as a paged, pull-to-refresh list of outlets, with featured merchants
 * pushed to the top of each page, and swaps the list for a placeholder panel when it is empty. A
 * full reload (pull-down, new filters or the outlets broadcast) cancels the pending request tagged
 * by section type, resets offset and endReached, clears items and calls loadOutlets; scrolling to
 * the end calls loadOutlets again while loading and endReached are both false. Each response goes
 * through handleOutletsResult, which appends to the list the adapter shares and advances offset.
 * It then marks favourite merchants from the local database in a ThreadHandlers task and refreshes
 * the visible rows. updateEmptyState picks the empty panel, and onClick handles the buttons on
 * those panels.
 */
package com.zalmefen.connect.offerstabs;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsRecyclerViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.interfaces.OnOfferTabsChildsListener;
import com.zalmefen.connect.models.ModelCheersRule;
import com.zalmefen.connect.models.ModelDeliveryRule;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelNoOutletsMessage;
import com.zalmefen.connect.models.ModelOffersTab;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Views are bound in onViewCreated and the broadcast receiver is registered there, so methods that
 * touch swipeRefresh, the placeholder views or items need onViewCreated to have run first.
 */
public class FragmentAllOffers extends OfferTabParentFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView outletsRecycler;
    /**
     * Holds both ModelMerchant rows (featured, at the front) and ModelOutletItem rows; the same
     * list object is handed to the adapter through setOutletsArray, so adding to it changes what
     * the adapter shows once it is notified.
     */
    private List<Object> items;
    private OutletsRecyclerViewAdaptor outletsAdaptor;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Empty or null means no filters; several empty-state panels are only offered when no filter
     * is active.
     */
    private List<ModelFilterOptionsItem> filtersSelected;
    /**
     * Replaced in onCreate by the "category" argument, which Bundle.getString returns as null if
     * the key is absent.
     */
    private String category = "All";
    private ModelOffersTab offersTab;
    private String billingCountry;
    /**
     * Page size sent with each request and also the threshold for the last page: a page with fewer
     * outlets than this sets endReached.
     */
    private int pageSize = 20;

    /**
     * Counts only outlets received since the last reload, not featured merchants, and is sent as
     * the paging offset of the next request.
     */
    private int offset = 0;
    /**
     * Set when a page comes back short; blocks further scroll-triggered loads until reloadOffers
     * clears it.
     */
    private boolean endReached = false;
    private View noMoreOffersView;
    private View cheersOutletsView;
    private View deliveryOutletsView;
    private RadioGroup cheersRadioGroup;
    private TextView cheersErrorView;
    /**
     * Both rules are read from the local database by location and category inside
     * updateEmptyState, and onClick reads them later to build its deep link or error text.
     */
    private ModelCheersRule cheersRule;
    private ModelDeliveryRule deliveryRule;
    private String userId;
    /**
     * Left as an empty string when no category argument is given.
     */
    private String analyticsCategoryId = "";
    private View noLockedOffersView;
    private View noOutletView;
    /**
     * Taken from the latest response in handleOutletsResult; when not null and no filters are set,
     * it decides the content of the no-outlet panel.
     */
    private ModelNoOutletsMessage noOutletsMessage = null;

    /**
     * The argument keys here must match the ones onCreate reads back; offersTab is stored as
     * Serializable, so the tab model must be serializable.
     */
    public static FragmentAllOffers newInstance(String category, ModelOffersTab offersTab, String countryCode) {
        FragmentAllOffers fragment = new FragmentAllOffers();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putSerializable("offers_tab", offersTab);
        args.putString("billing_country", countryCode);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Set by requestStarted and cleared in both completion callbacks; the scroll listener checks
     * it so that only one page request is in flight from scrolling.
     */
    private boolean loading;

    /**
     * Binds the list, its adapter and the five placeholder views that hideAllPlaceholders and
     * updateEmptyState toggle, then sets up the pull-to-refresh callback to onRefresh.
     */
    private void setScreenViews(View view) {
        outletsRecycler = (RecyclerView) view.findViewById(R.id.recycler_outlets);
        noMoreOffersView = view.findViewById(R.id.includer_no_more_offers);
        noOutletView = view.findViewById(R.id.includer_buy_product_no_outlet);
        noLockedOffersView = view.findViewById(R.id.includer_no_locked_offers);
        cheersOutletsView = view.findViewById(R.id.includer_cheers_outlets);
        deliveryOutletsView = view.findViewById(R.id.includer_delivery_outlets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        outletsRecycler.setLayoutManager(linearLayoutManager);
        outletsAdaptor = new OutletsRecyclerViewAdaptor(getActivity());
        outletsRecycler.setAdapter(outletsAdaptor);
        // Must come after the adapter is set, since the item click handler indexes items with the
        // adapter position.
        setItemClickListener();

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_outlets);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setSoundEffectsEnabled(true);
        swipeRefresh.setColorSchemeResources(R.color.color_orange,R.color.color_green,com.quavalio.R.color.color_blue,R.color.color_red);
    }

    /**
     * Serves the buttons wired up in updateEmptyState: the no-outlet panel button, the delivery
     * panel button and the cheers panel button.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_jump_to_products_no_outlets) {
            Fragment parentFragment = getParentFragment();
            // Hands the move to locked offers to the parent fragment, and only if the parent
            // implements OnOfferTabsChildsListener and is still added.
            if (parentFragment != null && parentFragment instanceof OnOfferTabsChildsListener && parentFragment.isAdded()) {
                OnOfferTabsChildsListener parentListener = (OnOfferTabsChildsListener) parentFragment;
                parentListener.onMoveToLockedOffer();
            }
        } else if (view.getId() == R.id.tv_delivery_views) {
            if (deliveryRule != null) {
                try {
                    // With a delivery rule, opens the product detail deep link built from the app
                    // scheme and the rule's product id; a missing handler is caught and only
                    // printed.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s?product_id=%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.productdetail_deeplink), deliveryRule.getProduct_id() + ""))));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Without a delivery rule, the same button opens the product list deep link.
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.productslist_deeplink)))));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.tv_cheers_views) {
            if (cheersRadioGroup != null) {
                // The choice is read from the radio group captured in updateEmptyState; if the
                // group was never captured, the click does nothing.
                if (cheersRadioGroup.getCheckedRadioButtonId() == R.id.enableCheer) {
                    // open alcohal
                    if (cheersErrorView != null) {
                        cheersErrorView.setVisibility(View.GONE);
                    }
                    // Stores the user's opt-in as "1" for the current user id before broadcasting,
                    // so the reload it triggers can see the new choice.
                    LoginUserInfo.setUserCheerRule(LoginUserInfo.getUserID(getActivity()), "1");
                    // This broadcast reaches outletsReceiver in this fragment, which cancels the
                    // pending request and runs onRefresh, so the list reloads after the opt-in.
                    Intent intent = new Intent("com.zalmefen.cle.outlets");
                    getActivity().sendBroadcast(intent);
                } else if (cheersRadioGroup.getCheckedRadioButtonId() == R.id.disableCheer) {
                    // close alcohal
                    if (cheersErrorView != null) {
                        cheersErrorView.setVisibility(View.GONE);
                    }
                    // Opting out stores "0" and sends the container back to its first page instead
                    // of reloading this list.
                    LoginUserInfo.setUserCheerRule(LoginUserInfo.getUserID(getActivity()), "0");
                    if (getParentFragment() != null && getParentFragment() instanceof FragmentContainerOffersTab) {
                        FragmentContainerOffersTab containerTabsFragment = (FragmentContainerOffersTab) getParentFragment();
                        if (containerTabsFragment != null) {
                            containerTabsFragment.setPageSelected(0);
                        }
                    }
                } else {
                    // show error
                    if (cheersErrorView != null) {
                        // Neither option chosen: the error text comes from cheersRule, which is
                        // set together with cheersRadioGroup in updateEmptyState.
                        cheersErrorView.setVisibility(View.VISIBLE);
                        cheersErrorView.setText(cheersRule.getErrorMessageToSelectAnOption());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the keys written by newInstance; without arguments, category stays "All" and
        // offersTab and billingCountry stay null.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            if (category != null) {
                analyticsCategoryId = EntertainerConstants.getAnalyticsCategoryID(category);
            }
            if (getArguments().containsKey("offers_tab")) {
                offersTab = (ModelOffersTab) getArguments().getSerializable("offers_tab");
            }
            billingCountry = getArguments().getString("billing_country");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_offers, container, false);
    }

    /**
     * Pairs with registerOutletsReceiver in onViewCreated; the receiver stays registered until the
     * fragment is destroyed, not just until its view is.
     */
    @Override
    public void onDestroy() {
        unregisterOutletsReceiver();
        super.onDestroy();
    }

    /**
     * Cancels the pending request tagged by section type so a slow older page cannot append to the
     * list after it is cleared, then reloads from offset 0.
     */
    @Override
    public void onRefresh() {
        if (ConnectionDetector.checkInternetConnection(getActivity())) {
            if (offersTab != null) {
                // cancel the pending outlets request, tagged by section type
                EntertainerRequestManager.cancelRequest(offersTab.getSection_type() + "");
            }
            reloadOffers();
        } else {
            // Offline, no request is made and the spinner is stopped at once; the current list
            // stays as it is.
            stopRefreshing();
        }
    }

    /**
     * items and filtersSelected are created fresh here, before setScreenViews, since the click and
     * scroll listeners it installs read them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        items = new ArrayList<>();
        filtersSelected = new ArrayList<>();
        setScreenViews(view);
        addScrollListener();
        registerOutletsReceiver();

    }


    /**
     * Must be called after onViewCreated, because swipeRefresh is assigned there; the reload is
     * posted to the view's queue, so it runs on the UI thread after the current message.
     */
    public void setFiltersSelectedList(List<ModelFilterOptionsItem> filtersSelected) {
        this.filtersSelected = filtersSelected;
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                if (offersTab != null) {
                    // cancel the pending outlets request, tagged by section type
                    EntertainerRequestManager.cancelRequest(offersTab.getSection_type() + "");
                }
                reloadOffers();
            }
        });
    }

    /**
     * Reacts to the "com.zalmefen.cle.outlets" broadcast, including the one sent from
     * onClick when the user opts into cheers offers.
     */
    BroadcastReceiver outletsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null offersTab skips the cancel, and onRefresh then repeats the same cancel before
            // reloading.
            if (offersTab != null) {
                // cancel the pending outlets request, tagged by section type
                EntertainerRequestManager.cancelRequest(offersTab.getSection_type() + "");
            }
            onRefresh();
        }
    };

    /**
     * addedCount is not read; the whole data set is re-bound and notified, then the empty state is
     * rechecked.
     */
    private void notifyOutletsAdded(int addedCount) {
        outletsAdaptor.setOutletsArray(items);
        notifyAdapterChanged();
        updateEmptyState();
    }

    /**
     * Hides all five placeholder panels; used before each request and whenever the list has rows.
     */
    private void hideAllPlaceholders() {
        noMoreOffersView.setVisibility(View.GONE);
        cheersOutletsView.setVisibility(View.GONE);
        deliveryOutletsView.setVisibility(View.GONE);
        noLockedOffersView.setVisibility(View.GONE);
        noOutletView.setVisibility(View.GONE);
    }

    private void stopAdapterRefresh() {
        if (outletsAdaptor != null) {
            outletsAdaptor.setRefreshing(false);
        }
    }

    private void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    private void notifyAdapterChanged() {
        if (outletsAdaptor != null) {
            outletsAdaptor.notifyDataSetChanged();
        }
    }

    /**
     * Exceptions from registration are caught and printed, so a failed registration only means the
     * list won't reload on the outlets broadcast.
     */
    private void registerOutletsReceiver() {
        try {
            IntentFilter filter = new IntentFilter("com.zalmefen.cle.outlets");
            getActivity().registerReceiver(outletsReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * offset and endReached are reset before loadOutlets, which reads offset when it builds the
     * request; otherwise the first page of the reload would be fetched from the old offset.
     */
    private void reloadOffers() {
        endReached = false;
        offset = 0;
        // Clearing the shared list and notifying removes old rows right away, so the response
        // appends to an empty list rather than after stale rows.
        if (items != null) {
            items.clear();
            outletsAdaptor.setOutletsArray(items);
            notifyAdapterChanged();
        }
        // The swipe spinner is turned on after the request is queued and is turned off by
        // handleOutletsResult or requestEndedWithError.
        loadOutlets();
        startRefreshing();
    }

    /**
     * Paging by scroll: when the end of the list is reached, the next page is loaded from the
     * current offset.
     */
    private void addScrollListener() {
        outletsRecycler.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) outletsRecycler.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                // Example: pages of 20, 20 and then 7 outlets set offset to 20, 40 and 47; the
                // short third page sets endReached, so later scrolls load nothing until a reload.
                if (!loading && !endReached) {
                    loadOutlets();
                    // Marks the adapter as refreshing; stopAdapterRefresh clears it in both
                    // request callbacks.
                    startAdapterRefresh();
                }
                super.onScrolledToEnd();
            }
        });
    }

    /**
     * Taps are resolved against items by adapter position, so the list must match what the adapter
     * shows; featured merchants and outlets open the detail screen with different analytics
     * events.
     */
    private void setItemClickListener() {
        outletsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView recyclerView) {
                try {
                    // An outlet row logs merchant and outlet ids, the category and, when known,
                    // the billing country under "select_merchant".
                    if (items.get(position) instanceof ModelOutletItem) {
                        ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelOutletItem) items.get(position), category, offersTab);
                        JSONObject jsonObject = new JSONObject();
                        ModelOutletItem outletItem = (ModelOutletItem) items.get(position);
                        jsonObject.put("merchant_id", outletItem.getMerchant().getId() + "");
                        jsonObject.put("outlet_id", outletItem.getId() + "");
                        jsonObject.put("category", category);
                        if (billingCountry != null) {
                            jsonObject.put("country_code", billingCountry);
                        }
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers List", "select_merchant", jsonObject, true, analyticsCategoryId, outletItem.getMerchantCategoriesAnalytics());
                    } else if (items.get(position) instanceof ModelMerchant) {
                        ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelMerchant) items.get(position), category, offersTab);
                        JSONObject jsonObject = new JSONObject();
                        ModelMerchant merchant = (ModelMerchant) items.get(position);
                        jsonObject.put("merchant_id", merchant.getId() + "");
                        jsonObject.put("category", category);
                        jsonObject.put("categories", merchant.getCategories());
                        if (billingCountry != null) {
                            jsonObject.put("country_code", billingCountry);
                        }
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Offers List", "select_dr_merchant", jsonObject, true, analyticsCategoryId, merchant.getCategoriesAnalytics());
                    }
                } catch (Exception e) {
                    // Any failure while building the event, including a JSON error or a bad
                    // position, is printed and the tap is otherwise ignored.
                    e.printStackTrace();
                }
            }
        }));
    }

    private void startAdapterRefresh() {
        if (outletsAdaptor != null) {
            outletsAdaptor.setRefreshing(true);
        }
    }

    private void startRefreshing() {

        swipeRefresh.setRefreshing(true);
    }

    /**
     * Exceptions from unregistering are caught and printed, so onDestroy continues even if the
     * receiver was never registered.
     */
    private void unregisterOutletsReceiver() {
        try {
            getActivity().unregisterReceiver(outletsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the placeholder for an empty list, checked in order: the cheers panel, the delivery
     * panel, the locked-offers panel, the server's no-outlet message, and the generic "no more
     * offers" view; a list with rows hides them all.
     */
    private void updateEmptyState() {
        if (items.size() == 0) {
            // The cheers panel needs the cheers section and no active filters; with filters, an
            // empty cheers list falls through to the later checks.
            if (offersTab != null && offersTab.getSection_type() == EntertainerConstants.ENTOfferSectionCheers && (filtersSelected == null || filtersSelected.size() == 0)) {
                // Offline, the panel stays hidden, but its click listener and contents are still
                // set up below.
                if (ConnectionDetector.checkInternetConnection(getContext())) {
                    cheersOutletsView.setVisibility(View.VISIBLE);
                }
                //set on cheer redeem button
                cheersOutletsView.findViewById(R.id.tv_cheers_views).setOnClickListener(this);
                // The location id is parsed with Long.valueOf, so the stored value must be
                // numeric; with no location, the generic view is shown instead.
                if (LoginUserInfo.getUserLocationID(getActivity()) != null && !LoginUserInfo.getUserLocationID(getActivity()).equals("")) {
                    EntertainerDatabaseHandler.intialiseDBObject(getActivity());
                    // Looks up cheers rules by location and category API name and uses the first
                    // match.
                    List cheersRuleList = EntertainerDatabaseHandler.getObjectsColumsByIDValues(ModelCheersRule.class, ModelCheersRule.getLocationColumnName(), Long.valueOf(LoginUserInfo.getUserLocationID(getActivity())).longValue(), ModelCheersRule.getCategoryAPIName(), EntertainerConstants.getCategoryAPIName(category));
                    if (cheersRuleList != null && cheersRuleList.size() > 0) {
                        cheersRule = (ModelCheersRule) cheersRuleList.get(0);
                        if (!TextUtils.isEmpty(cheersRule.getProduct_information())) {
                            TextView tvMsgLabel = (TextView) cheersOutletsView.findViewById(R.id.tv_cheers_msg);
                            tvMsgLabel.setText(cheersRule.getProduct_information());
                        }
                        ImageView ivCheersLogo = (ImageView) cheersOutletsView.findViewById(R.id.iv_cheers_icons);
                        EntertainerConstants.loadSingleImage(ivCheersLogo, cheersRule.getCheers_logo_url());
                        String cheerStatus = LoginUserInfo.getUserCheerRule(LoginUserInfo.getUserID(getActivity()));
                        RadioButton radioYes = (AppCompatRadioButton) cheersOutletsView.findViewById(R.id.enableCheer);
                        radioYes.setText(cheersRule.getDrinkingAgeConfirmationMessage());
                        RadioButton radioNo = (AppCompatRadioButton) cheersOutletsView.findViewById(R.id.disableCheer);
                        radioNo.setText(cheersRule.getNotInterestedInCheersOffersMessage());
                        // Restores the saved choice: "1" checks yes, "0" checks no, and anything
                        // else, including null, leaves both unchecked.
                        if (cheerStatus != null && cheerStatus.equals("1")) {
                            radioYes.setChecked(true);
                        } else if (cheerStatus != null && cheerStatus.equals("0")) {
                            radioNo.setChecked(true);
                        } else {
                            radioYes.setChecked(false);
                            radioNo.setChecked(false);
                        }
                        cheersErrorView = (TextView) cheersOutletsView.findViewById(R.id.tv_error_msg);
                        cheersErrorView.setText(cheersRule.getErrorMessageToSelectAnOption());
                        // Kept in fields so onClick can read the user's choice and show the error
                        // text later.
                        cheersRadioGroup = (RadioGroup) cheersOutletsView.findViewById(R.id.radio_group);

                    } else {
                        // No matching rule: the cheers panel is hidden and the generic view shown
                        // instead.
                        noMoreOffersView.setVisibility(View.VISIBLE);
                        cheersOutletsView.setVisibility(View.GONE);
                    }
                } else {
                    noMoreOffersView.setVisibility(View.VISIBLE);
                    cheersOutletsView.setVisibility(View.GONE);
                }
            } else if (WLAppConfigurations.IS_BUY_TAB_ENABLED && offersTab != null && offersTab.getSection_type() == EntertainerConstants.ENTOfferSectionDelivery && (filtersSelected == null || filtersSelected.size() == 0)) {
                if (ConnectionDetector.checkInternetConnection(getContext())) {
                    deliveryOutletsView.setVisibility(View.VISIBLE);
                }
                deliveryOutletsView.findViewById(R.id.tv_delivery_views).setOnClickListener(this);
                if (LoginUserInfo.getUserLocationID(getActivity()) != null && !LoginUserInfo.getUserLocationID(getActivity()).equals("")) {
                    EntertainerDatabaseHandler.intialiseDBObject(getActivity());
                    List deliveryList = EntertainerDatabaseHandler.getObjectsColumsByIDValues(ModelDeliveryRule.class, ModelDeliveryRule.getLocationColumnName(), Long.valueOf(LoginUserInfo.getUserLocationID(getActivity())).longValue(), ModelDeliveryRule.getCategoryAPIName(), EntertainerConstants.getCategoryAPIName(category));
                    if (deliveryList != null && deliveryList.size() > 0) {
                        deliveryRule = (ModelDeliveryRule) deliveryList.get(0);
                        if (deliveryRule.getDelivery_title() != null) {
                            TextView tvDRTitle = (TextView) deliveryOutletsView.findViewById(R.id.tv_delivery_title);
                            tvDRTitle.setText(deliveryRule.getDelivery_title());
                        }
                        if (deliveryRule.getDelivery_desc() != null) {
                            TextView tvDRDesc = (TextView) deliveryOutletsView.findViewById(R.id.tv_delivery_msg);
                            tvDRDesc.setText(deliveryRule.getDelivery_desc());
                        }
                        // A product id of zero or less hides the button; otherwise onClick opens
                        // the product detail for that id.
                        if (deliveryRule.getProduct_id() <= 0) {
                            deliveryOutletsView.findViewById(R.id.tv_delivery_views).setVisibility(View.GONE);
                        }
                        if (deliveryRule.getDelivery_product_title() != null) {
                            TextView tvRedeemLabel = (TextView) deliveryOutletsView.findViewById(R.id.tv_delivery_views);
                            tvRedeemLabel.setText(deliveryRule.getDelivery_product_title());
                        }
                        ImageView ivDRL = (ImageView) deliveryOutletsView.findViewById(R.id.iv_delivery_icon);
                        EntertainerConstants.loadSingleImage(ivDRL, deliveryRule.getDelivery_image());
                    }
                }
            } else if (WLAppConfigurations.IS_BUY_TAB_ENABLED && offersTab != null && offersTab.getSection_type() == EntertainerConstants.ENTOfferSectionAddMore) {
                // The add-more section shows the locked-offers panel whether or not filters are
                // set.
                noLockedOffersView.setVisibility(View.VISIBLE);
            } else if (noOutletsMessage != null && (filtersSelected == null || filtersSelected.size() == 0)) {
                if (noOutletsMessage.getDescription() != null) {
                    TextView tvDesc = (TextView) noOutletView.findViewById(R.id.tv_description);
                    tvDesc.setText(noOutletsMessage.getDescription());
                }
                if (noOutletsMessage.getImage() != null) {
                    ImageView ivLogo = (ImageView) noOutletView.findViewById(com.zalmefen.getaways.R.id.iv_logo);
                    EntertainerStaticMethods.loadSingleImage(ivLogo, noOutletsMessage.getImage());
                }
                TextView tvBottomButton = (TextView) noOutletView.findViewById(R.id.tv_jump_to_products_no_outlets);
                if (noOutletsMessage.getBottomButtonTitle() != null) {
                    tvBottomButton.setText(noOutletsMessage.getBottomButtonTitle());
                }
                tvBottomButton.setOnClickListener(this);
                noOutletView.setVisibility(View.VISIBLE);
            } else {
                // Fallback for every other empty case, including any filtered empty result outside
                // the add-more section.
                noMoreOffersView.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows are present, so all placeholders are hidden.
            hideAllPlaceholders();
        }
    }

    /**
     * Queues one page request for the current tab, category, country, filters, pageSize and
     * offset; the callbacks update loading and the spinners.
     */
    private void loadOutlets() {
        ApisRequestManager.doOutletsCall(getActivity(), offersTab, category, billingCountry, filtersSelected, pageSize, offset, new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object object) {
                if (object instanceof ModelOutletsApiResult) {
                    ModelOutletsApiResult apiResult = (ModelOutletsApiResult) object;
                    handleOutletsResult(apiResult);
                }
                // loading is cleared after the result is merged, so a scroll event cannot start
                // the next page before offset has advanced.
                loading = false;
                stopAdapterRefresh();
                super.requestCompleted(object);
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                loading = false;
                stopRefreshing();
                stopAdapterRefresh();
                try {
                    // HTTP 403 logs the user out instead of showing an empty state; any other
                    // error or no response at all leads to updateEmptyState.
                    if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        if (getActivity() != null) {
                            EntertainerConstants.logOutUser(getActivity());
                        }
                    } else {
                        updateEmptyState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.requestEndedWithError(error);
            }
            @Override
            public void requestStarted() {
                super.requestStarted();
                loading = true;
            }
        });
        // Runs right after the request is queued, so placeholders from a previous result disappear
        // while the new page loads.
        hideAllPlaceholders();
    }

    /**
     * Merges one page into items: featured merchants first, then outlets appended, then favourite
     * flags.
     */
    private void handleOutletsResult(ModelOutletsApiResult apiResult) {
        stopRefreshing();
        if (apiResult != null && apiResult.getData() != null) {
            // Overwritten on each successful page, so the latest response decides the no-outlet
            // panel.
            noOutletsMessage = apiResult.getData().getPromoteUserToBuyProduct();
            // Captured before any insertion and used as the first index to check for favourites;
            // it becomes 0 when featured merchants are added at the front.
            int previousListSize = items.size();
            //adding featured merchants on top
            List<ModelMerchant> sponsored_merchants = apiResult.getData().getFeatured_merchants();
            if (sponsored_merchants != null) {
                // Featured merchants are inserted at index 0 on every page, ahead of rows already
                // loaded, and they do not move offset.
                items.addAll(0, sponsored_merchants);
                if (!sponsored_merchants.isEmpty()) {
                    previousListSize = 0;
                }
            }
            List<ModelOutletItem> outlets = apiResult.getData().getOutlets();
            if (outlets != null) {
                // Example: with offset 20 and 20 items, a page of 2 featured merchants and 15
                // outlets gives 37 items, offset 35, and sets endReached because 15 is less than
                // 20.
                offset = offset + outlets.size();
                items.addAll(outlets);
                if (outlets.size() < pageSize) {
                    endReached = true;
                }
                // Runs only when the outlets list is present, so a response without one leaves the
                // adapter and the empty state unchanged.
                notifyOutletsAdded(outlets.size());
            }
            // Example: 20 items with no featured merchants gives a start index of 20, so only the
            // 15 new outlets are checked; any featured merchant resets it to 0 and the whole list
            // is checked.
            loadFavouriteFlags(previousListSize);
        }
    }

    /**
     * Marks merchants the user saved as favourites, for items from previousListSize on; with no
     * user id, nothing is done.
     */
    private void loadFavouriteFlags(final int previousListSize) {
        userId = LoginUserInfo.getUserID(getActivity());
        if (userId != null) {
            // The scan reads a copy taken here on the UI thread, not the live list.
            final List<Object> itemsSnapshot = new ArrayList<>(items);
            // previousListSize is passed as the task's object, and onDoProcess reads it back as
            // the start index.
            new ThreadHandlers(getActivity(), Integer.valueOf(previousListSize), new OnThreadHandlerListener() {
                @Override
                public void onDoProcess(Context context, Object object) {
                    try {
                        int startIndex = (Integer) object;
                        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                        // The user id is parsed with Integer.valueOf; a non-numeric id throws,
                        // which the outer catch prints, and no flags are set.
                        List savedMerchants = EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(userId).intValue());
                        if (savedMerchants != null && savedMerchants.size() > 0) {
                            // The copy is shallow, so the merchant objects it holds are the ones
                            // in items, and flags set here show up in the live list.
                            for (int loop = startIndex; loop < itemsSnapshot.size(); loop++) {
                                try {
                                    ModelMerchant merchant = null;
                                    long merchantId = -1;
                                    if (itemsSnapshot.get(loop) instanceof ModelOutletItem) {
                                        ModelOutletItem outletItem = (ModelOutletItem) itemsSnapshot.get(loop);
                                        merchant = outletItem.getMerchant();
                                        merchantId = merchant.getId();
                                    } else if (itemsSnapshot.get(loop) instanceof ModelMerchant) {
                                        merchant = (ModelMerchant) itemsSnapshot.get(loop);
                                        merchantId = merchant.getId();
                                    }
                                    if (merchant != null) {
                                        for (int merchantLoop = 0; merchantLoop < savedMerchants.size(); merchantLoop++) {
                                            // Matches by merchant id against each saved favourite;
                                            // an outlet is matched through its merchant.
                                            if (((ModelFavouriteInfo) savedMerchants.get(merchantLoop)).getMerchent_id() == merchantId) {
                                                // Flags are only set to 1 here and never cleared, so
                                                // a merchant removed from favourites keeps its flag
                                                // until it is reloaded.
                                                merchant.setIsFavourite(1);
                                                break;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onDoProcess(context, object);
                }

                @Override
                public void onProcessDone(Context context, Object object) {
                    try {
                        // Only the rows on screen are re-bound; rows further down pick up their
                        // flags when they scroll into view.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) outletsRecycler.getLayoutManager();
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        notifyItemRange(firstVisibleItemPosition, lastVisibleItemPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onProcessDone(context, object);
                }
            }).start();
        }
    }

    /**
     * Converts an inclusive index range into a count: visible rows 3 to 8 notify 6 items starting
     * at 3.
     */
    private void notifyItemRange(int startIndex, int lastIndex) {
        if (outletsAdaptor != null) {
            outletsAdaptor.notifyItemRangeChanged(startIndex, lastIndex - startIndex + 1);
        }
    }
}
