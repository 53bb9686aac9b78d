/*
 * Shows a paged list of offers and outlets from the search API, filtered by intent extras or by
 * deep-link query parameters. loadOutlets requests pageSize items at the current offset.
 * handleOutletsResult adds each page's featured merchants at the top and its outlets at the end,
 * then advances offset. A page shorter than pageSize sets endReached, which stops the scroll-end
 * listener. Pull-to-refresh clears the list and starts again at offset 0. loadGeneration lets
 * responses from before a reset be ignored. After each page, a background thread marks the user's
 * favourite merchants and redraws the visible rows.
 */
package com.zalmefen.connect.searchs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsRecyclerViewAdaptor;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

public class ActivityAllOffers extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private OutletsRecyclerViewAdaptor adaptor;
    private List<Object> items;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set true in requestStarted and false when a response or error arrives; it keeps the
     * scroll-end listener from starting a second request.
     */
    private boolean loading;
    /**
     * Incremented only by resetAndReload; each request keeps the value it started with and drops
     * its response if the two differ.
     */
    private int loadGeneration;
    private String category = "All";
    private String searchParam = null;
    private String searchName;
    /**
     * offset counts only outlets received, not featured merchants, so it is the index of the next
     * outlet page.
     */
    private int pageSize = 20, offset = 0;
    /**
     * endReached becomes true once a page brings fewer outlets than pageSize, and is cleared only
     * by resetAndReload.
     */
    private boolean alphaOrderSelected, nearMeOrderSelected, endReached = false;
    private TextView headerTitleView, offerCategoryView;
    private String offerType;
    private String productSku;
    private View noMoreOffersView;

    private void setAdapterRefreshing() {
        if (adaptor != null) {
            adaptor.setRefreshing(true);
        }
    }

    /**
     * The spinner change is posted to the layout's message queue instead of being set directly.
     */
    private void showRefreshing() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Opens the list for a category, a raw query string and a display name; any failure to start
     * it is printed and ignored.
     */
    public static void startActivity(Activity activity, String category, String searchParam, String searchName) {
        try {
            Intent intent = new Intent(activity, ActivityAllOffers.class);
            intent.putExtra("category", category);
            intent.putExtra("param_search", searchParam);
            intent.putExtra("search_name", searchName);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the list for an offer type only, so category keeps its default of "All".
     */
    public static void startActivity(Activity activity, String offerType) {
        try {
            Intent intent = new Intent(activity, ActivityAllOffers.class);
            intent.putExtra("offer_type", offerType);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Intent extras take priority; deep-link data is read only when there are no extras. An extra
     * key present with a null value still overwrites the default. For example, a link with
     * neighborhood=Marina&product_sku=AB1 gives searchParam "neighborhood=Marina&product_sku=AB1".
     */
    public void getExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("category")) {
                category = getIntent().getExtras().getString("category");
            }
            if (getIntent().getExtras().containsKey("search_name")) {
                searchName = getIntent().getExtras().getString("search_name");
            }
            if (getIntent().getExtras().containsKey("param_search")) {
                searchParam = getIntent().getExtras().getString("param_search");
            }
            if (getIntent().getExtras().containsKey("offer_type")) {
                offerType = getIntent().getExtras().getString("offer_type");
            }
        } else if (getIntent() != null && getIntent().getData() != null) {
            searchName = getIntent().getData().getQueryParameter("neighborhood");
            if (searchName != null) {
                searchParam = "neighborhood=" + searchName;
            }
            productSku = getIntent().getData().getQueryParameter("product_sku");
            if (productSku != null) {
                if (searchParam == null)
                    searchParam = "product_sku=" + productSku;
                else
                    searchParam = searchParam + "&product_sku=" + productSku;
            }
            category = getIntent().getData().getQueryParameter("category");
            // A deep link without a category falls back to "All"; a given one is mapped through
            // getCategoryNameByDeepLink.
            if (category == null) {
                category = "All";
            } else {
                category = EntertainerConstants.getCategoryNameByDeepLink(this, category);
            }
        }
        EntertainerStaticMethods.showPushNotifications(this, getIntent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            try {
                onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_searched_offers);
        getExtras();
        items = new ArrayList<>();
        initViews();
        loadSortPreferences();
        loadOutlets();
        showRefreshing();
        addScrollEndListener();
        updateTitles();
        HermesTriggerController.triggerEvent("ADVANCE_SEARCH", null, null);
        AppBoyController.sendCustomEvent("ADVANCE_SEARCH");
    }

    @Override
    public void onRefresh() {
        boolean connection = ConnectionDetector.checkInternetConnection(this);
        if (connection) {
            showRefreshing();
            resetAndReload();
        } else {
            new DialogCommonError(this, getResources().getString(R.string.connection_down)).show();
            hideRefreshing();
        }
    }

    /**
     * Hands the whole list to the adapter and shows the no-more-offers view only when the list is
     * empty.
     */
    private void updateList(int itemCount) {
        adaptor.setOutletsArray(items);
        adaptor.notifyDataSetChanged();
        try {
            if (items.size() == 0) {
                noMoreOffersView.setVisibility(View.VISIBLE);
            } else {
                noMoreOffersView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadSortPreferences() {
        nearMeOrderSelected = LoginUserInfo.isNearMeOrderCatSelected(this);
        alphaOrderSelected = LoginUserInfo.isAlphaOrderCatSelected(this);
    }

    /**
     * Redraws the adapter and sends a local broadcast with action
     * "com.zalmefen.cle.merchent.update" and list_updated=true.
     */
    private void notifyListChanged() {
        try {
            if (adaptor != null)
                adaptor.notifyDataSetChanged();
            Intent intent = new Intent("com.zalmefen.cle.merchent.update");
            intent.putExtra("list_updated", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The generation is raised before anything else, so a page response still in flight for the
     * old list is ignored instead of being appended to the cleared one.
     */
    private void resetAndReload() {
        loadGeneration++;
        endReached = false;
        offset = 0;
        if (items != null) {
            items.clear();
            adaptor.setOutletsArray(items);
            notifyListChanged();

        }
        loadOutlets();
    }

    private void addScrollEndListener() {
        // A new page is requested only when no request is running and the last page was full.
        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                if (!loading && !endReached) {
                    loadOutlets();
                    setAdapterRefreshing();
                }
                super.onScrolledToEnd();
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_outlets);
        headerTitleView = (TextView) findViewById(R.id.tv_header_title);
        offerCategoryView = (TextView) findViewById(R.id.tv_offer_cat);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .build());
        adaptor = new OutletsRecyclerViewAdaptor(this);
        recyclerView.setAdapter(adaptor);
        noMoreOffersView = findViewById(R.id.includer_no_more_offers);
        setupItemClick();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(com.quavalio.R.color.color_blue, R.color.color_blue_light, R.color.color_orange, R.color.color_blue_light);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    /**
     * searchName sets the header; otherwise a product SKU sets the "view all merchants" title. The
     * offer type "MoreSAOffers" then replaces the header and hides the category line.
     */
    private void updateTitles() {
        if (searchName != null) {
            headerTitleView.setText(searchName);
        } else if (productSku != null) {
            headerTitleView.setText(getResources().getString(R.string.view_all_merchants));
        }
        if (category != null) {
            offerCategoryView.setText(EntertainerConstants.getCatergoryNameByType(this, category));
        }
        if (offerType != null && offerType.equals("MoreSAOffers")) {
            headerTitleView.setText(getResources().getString(R.string.more_sa_cap));
            offerCategoryView.setVisibility(View.GONE);
        }
    }

    private void setupItemClick() {
        // Click positions index straight into items, so they assume the adapter shows items in the
        // same order. Outlets open with no category; featured merchants pass the current category.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ActivityAllOffers.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView parent) {
                try {
                    if (items.get(position) instanceof ModelOutletItem) {
                        ActivityMerchentDetailContainer.startActivity(ActivityAllOffers.this, (ModelOutletItem) items.get(position), null, null);
                    } else if (items.get(position) instanceof ModelMerchant) {
                        ActivityMerchentDetailContainer.startActivity(ActivityAllOffers.this, (ModelMerchant) items.get(position), category, null);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }));
    }

    /**
     * The generation is captured when the request is built, so a reset in between makes both
     * callbacks return early. The empty view is hidden while the request runs; updateList shows it
     * again if the list stays empty.
     */
    private void loadOutlets() {
        final int generation = loadGeneration;
        ApisRequestManager.hitSearchAllOffersOutletsApi(alphaOrderSelected, nearMeOrderSelected, category, pageSize, offset, offerType, searchParam, new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object object) {
                if (generation != loadGeneration) {
                    return;
                }
                handleOutletsResult((ModelOutletsApiResult) object);
                loading = false;
                hideAdapterRefreshing();
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                if (generation != loadGeneration) {
                    return;
                }
                loading = false;
                hideAdapterRefreshing();
                hideRefreshing();
            }

            @Override
            public void requestStarted() {
                loading = true;
                setAdapterRefreshing();
            }
        });
        noMoreOffersView.setVisibility(View.GONE);
    }

    /**
     * Featured merchants are inserted at index 0 on every page. For example, a first page of 3
     * featured and 20 outlets leaves 23 items and offset 20. A second page of 3 featured and 5
     * outlets leaves 31 items and offset 25, and sets endReached.
     */
    private void handleOutletsResult(ModelOutletsApiResult model) {
        hideRefreshing();
        if (model != null) {
            // Taken before any insertion.
            int prevSize = items.size();
            // Show featured merchant outlets on top of all list.
            List<ModelMerchant> featuredMerchants = model.getData().getFeatured_merchants();
            if (featuredMerchants != null) {
                items.addAll(0, featuredMerchants);
            }
            // Add outlets list after all outlets list
            List<ModelOutletItem> outlets = model.getData().getOutlets();
            if (outlets != null) {
                offset += outlets.size();
                items.addAll(outlets);
                if (outlets.size() < pageSize) {
                    endReached = true;
                }
                updateList(outlets.size());
            }
            // Starts at index 0, so the whole list is rescanned after each page, including
            // featured merchants that were just inserted at the top.
            markFavourites(0);
        }
    }

    private void hideAdapterRefreshing() {
        if (adaptor != null) {
            adaptor.setRefreshing(false);
        }
    }

    /**
     * On a background thread, this loads the current user's saved favourites from the database.
     * For each item from beginIndex on, it sets isFavourite to 1 when the merchant id matches,
     * using the nested merchant for outlet items. It never clears a flag. It then redraws only the
     * rows currently visible.
     */
    private void markFavourites(final int beginIndex) {
        ThreadHandlers threadHandlers = new ThreadHandlers(this, beginIndex, new OnThreadHandlerListener() {
            @Override
            public void onDoProcess(Context context, Object object) {
                try {
                    // The incoming object is unboxed as the index where the scan starts.
                    int startIndex = (int) object;
                    EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                    List<ModelFavouriteInfo> saved_items = (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(LoginUserInfo.getUserID(context)).intValue());
                    // With no saved favourites, nothing is marked and the visible rows are still
                    // redrawn.
                    if (saved_items != null && saved_items.size() > 0) {
                        for (int i = startIndex; i < items.size(); i++) {
                            try {
                                ModelMerchant merchant = null;
                                long merchantId = -1;
                                if (items.get(i) instanceof ModelOutletItem) {
                                    merchant = ((ModelOutletItem) items.get(i)).getMerchant();
                                    merchantId = merchant.getId();
                                } else if (items.get(i) instanceof ModelMerchant) {
                                    merchant = ((ModelMerchant) items.get(i));
                                    merchantId = merchant.getId();
                                }
                                if (merchant != null) {
                                    for (int j = 0; j < saved_items.size(); j++) {
                                        // The inner loop stops at the first matching favourite, so
                                        // duplicate saved entries do no harm.
                                        if (saved_items.get(j).getMerchent_id() == merchantId) {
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
                    List<Object> obj = (List<Object>) object;
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Only the visible rows are redrawn. For example, with rows 4 to 10 on screen,
                    // 7 items are notified starting at 4; rows scrolled off screen pick up their
                    // flag when they are bound again.
                    int firstVisible = manager.findFirstVisibleItemPosition();
                    int lastVisible = manager.findLastVisibleItemPosition();
                    adaptor.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onProcessDone(context, object);
            }
        });
        threadHandlers.start();
    }
}
