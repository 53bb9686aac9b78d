/*
 * Runs a search screen that lists outlets matching a keyword, a category and optional filters, one
 * page of 20 at a time. Launch extras or deep-link data fill category, searchKeyWord, pageTitle
 * and sometimes selectedFilters before any request. Every new search goes through resetAndSearch,
 * which clears results and calls loadOutlets. The response goes to handleOutletsResult, then to
 * updateOutletList to insert separators and nearby suggestions, then to markFavourites to flag
 * merchants the user saved. The fields offset, endReached and loading control paging. outletItems
 * is the list the adaptor displays, mixing separators, suggestions and outlets.
 */
package com.zalmefen.connect.searchs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsSearchRecyclerViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.models.ModelSearchSuggestionItem;
import com.zalmefen.connect.models.ModelSeperator;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.offerstabcontroler.OutletsFiltersController;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own filter-selection listener, registered in openFiltersController, and as the
 * swipe-to-refresh listener, registered in initViews.
 */
public class ActivityOutletsSearch extends AppCompatActivity implements OutletsFiltersController.OnFilterSelectionsListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Either "All" or empty skips the filter panel in onCreate. parseIntent passes any non-null
     * value through EntertainerConstants.getCategoryNameByDeepLink before it is sent to the API.
     */
    private String category = "All";
    private RecyclerView recyclerView;
    private OutletsSearchRecyclerViewAdaptor adaptor;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noOutletsView;
    private View noMoreOffersView;
    private String userId;
    /**
     * Sent as the page size, and also used as the threshold: any page with fewer outlets than this
     * ends paging.
     */
    private int pageSize = 20;
    /**
     * Counts only outlets received so far, never separators or suggestions, and is sent as the
     * next page offset. updateOutletList compares it with outletItems.size() to detect the first
     * page.
     */
    private int offset = 0;
    /**
     * Set when a page returns fewer than pageSize outlets, and cleared by clearResults. While set,
     * the scroll-end listener stops requesting pages.
     */
    private boolean endReached = false;
    /**
     * True from the request's requestStarted callback until completion or error. It keeps
     * scroll-end events from starting a second page load.
     */
    private boolean loading;
    private TextView filterCountView;
    private EditText searchEditText;
    private ImageView backButton;
    private ImageView filterButton;
    private SlidingUpPanelLayout slidingPanel;
    private TextView offerCategoryView;
    private TextView headerTitle;
    private String searchKeyWord;
    private boolean nearMeOrderSelected;
    private boolean alphaOrderSelected;
    /**
     * Holds objects of mixed types: ModelSeperator headers, ModelSearchSuggestionItem entries and
     * ModelOutletItem results. Item clicks and markFavourites therefore check each element's type.
     */
    private List<Object> outletItems;
    private List<ModelFilterOptionsItem> selectedFilters;
    /**
     * Replaced by the suggestions in every response, but updateOutletList shows them only on the
     * first page.
     */
    private List<ModelSearchSuggestionItem> nearbySuggestions;
    /**
     * Set only from the deep-link "title" query parameter. When it is null or empty, updateTitles
     * falls back to the search string.
     */
    private String pageTitle;

    /**
     * Passes category and keyword as extras, which parseIntent reads with priority over deep-link
     * data. On Lollipop and later, the clicked view is shared into the new screen by its
     * transition name. Any exception while building or starting the launch is printed and
     * swallowed, so the screen simply does not open.
     */
    public static void startActivity(Activity activity, String category, String searchKeyWord, View view) {
        Intent intent = new Intent(activity, ActivityOutletsSearch.class);
        try {
            intent.putExtra("category", category);
            intent.putExtra("search_key_word", searchKeyWord);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, Pair.create(view, view.getTransitionName())).toBundle());
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_outlets_search);

        // Both lists must exist before parseIntent, which may replace selectedFilters from a
        // filter deep link, and before any search appends to outletItems.
        outletItems = new ArrayList<>();
        selectedFilters = new ArrayList<>();

        parseIntent(getIntent());

        // findViews must run before initViews and updateTitles, because it assigns the header, the
        // empty-state views and the edit text those steps use.
        findViews();

        initViews();

        updateTitles();

        setupButtons();

        setupEditorAction();

        loadUserSortPreferences();

        // The scroll listener casts the layout manager, so it can only be attached after initViews
        // has set a LinearLayoutManager.
        addScrollEndListener();

        // resetAndSearch rereads the keyword from this field, so it must hold the intent's keyword
        // before the first search.
        searchEditText.setText(searchKeyWord);

        // A specific category with no deep-link filters opens the filter panel and does not search
        // yet. For example, a category extra with no filters takes this branch. "All", an empty
        // category, or filters already parsed hide the filter controls and search at once.
        if (category != null && !category.equals("") && !category.equals("All") && selectedFilters.size() <= 0) {
            openFiltersController();
        } else {
            filterButton.setVisibility(View.GONE);
            filterCountView.setVisibility(View.GONE);
            resetAndSearch();
        }
        AnalyticsEventJsonHandler.logEvent(ActivityOutletsSearch.this, "Advance Search", "Open", true);

    }

    @Override
    public void onFiltersSelected(List<ModelFilterOptionsItem> filters) {
        // A null list clears the badge. A non-null list replaces selectedFilters, so the next
        // loadOutlets sends exactly these filters. For an empty list the badge shows "0" but stays
        // hidden.
        if (filters != null) {
            selectedFilters = filters;
            if (selectedFilters.size() == 0) {
                filterCountView.setVisibility(View.GONE);
            } else {
                filterCountView.setVisibility(View.VISIBLE);
            }
            filterCountView.setText(String.valueOf(selectedFilters.size()));
        } else {
            filterCountView.setText("");
            filterCountView.setVisibility(View.GONE);
        }
        // Runs in every case, including null, so the search restarts or the empty-state view
        // appears.
        reloadAfterFilters();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        searchEditText.setText(searchKeyWord);
        resetAndSearch();
    }

    @Override
    public void onRefresh() {
        // Blank or whitespace-only text clears the list and stops the spinner instead of
        // requesting every outlet.
        if (!(searchEditText.getText().toString().trim().equalsIgnoreCase(""))) {
            resetAndSearch();
        } else {
            clearResults();
        }

    }

    public void setSearchClickListener(ImageView searchButton) {

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the keyboard search action and pull-to-refresh: a search runs only
                // if the trimmed text is not empty.
                if (!(searchEditText.getText().toString().trim().equalsIgnoreCase(""))) {
                    resetAndSearch();
                } else {
                    clearResults();
                }

            }
        });
    }

    /**
     * Rebuilds outletItems in display order: a "near me" separator and the nearby suggestions when
     * there are any on the first page, then the outlets separator, then the items already held. lastOffers is the
     * number of outlets in the page just received.
     */
    private void updateOutletList(int lastOffers) {

        ArrayList<Object> newOutlets = new ArrayList<>();
        // offset equals outletItems.size() only right after the first page. For example, 20
        // outlets give offset 20 and size 20, so 3 suggestions make the list 1 + 3 + 1 + 20 = 25
        // items. The next page gives offset 40 and size 45, so no headers are added again.
        if (nearbySuggestions != null && nearbySuggestions.size() > 0 && outletItems != null && offset == outletItems.size()) {
            ModelSeperator modelSeperator = new ModelSeperator();
            modelSeperator.setTitle(getResources().getString(R.string.neasr_me));
            modelSeperator.setType(3);
            newOutlets.add(modelSeperator);
            newOutlets.addAll(nearbySuggestions);
        }

        if (outletItems == null) {
            outletItems = new ArrayList<>();
        }

        // The outlets header is added only when the first page returned at least one outlet.
        // Suggestions with no outlets appear under the near-me header alone.
        if (outletItems.size() > 0 && offset == outletItems.size()) {
            ModelSeperator modelSeperator = new ModelSeperator();
            modelSeperator.setTitle(getResources().getString(R.string.outlets));
            modelSeperator.setType(3);
            newOutlets.add(modelSeperator);
        }

        // Existing items, including those from earlier pages, are copied after any new headers so
        // their relative order is kept.
        if (outletItems.size() > 0) {
            newOutlets.addAll(outletItems);
        }

        outletItems.clear();
        outletItems.addAll(newOutlets);

        adaptor.setOutletsArray(outletItems);
        adaptor.notifyDataSetChanged();
        // The no-outlets view appears only when the page produced neither outlets nor suggestions.
        if (outletItems != null && outletItems.size() == 0) {
            noOutletsView.setVisibility(View.VISIBLE);
            noMoreOffersView.setVisibility(View.GONE);
        } else {
            noOutletsView.setVisibility(View.GONE);
            noMoreOffersView.setVisibility(View.GONE);
        }
    }

    private void reloadAfterFilters() {
        // Tests the last searched keyword, not the current text. resetAndSearch rereads the edit
        // text when it runs 600 ms later, posted through the RecyclerView's handler.
        if (searchKeyWord != null && !searchKeyWord.equals("")) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetAndSearch();
                }
            }, 600);
        } else {
            // With no keyword there is no search, so the spinner stops and the no-more-offers view
            // replaces any results state.
            swipeRefreshLayout.setRefreshing(false);
            noMoreOffersView.setVisibility(View.VISIBLE);
            noOutletsView.setVisibility(View.GONE);
        }
    }

    private void hideAdaptorRefreshing() {
        if (adaptor != null) {
            adaptor.setRefreshing(false);
        }
    }

    private void hideRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadUserSortPreferences() {
        // These two sort flags come from stored user preferences and are passed unchanged to every
        // search request.
        nearMeOrderSelected = LoginUserInfo.isNearMeOrderCatSelected(this);
        alphaOrderSelected = LoginUserInfo.isAlphaOrderCatSelected(this);
    }

    private void setupButtons() {

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntertainerConstants.hideKeyboard(ActivityOutletsSearch.this);
                // Expands the sliding panel that openFiltersController wired up. Selections made
                // there come back through onFiltersSelected.
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EntertainerConstants.hideKeyboard(ActivityOutletsSearch.this);
                ActivityOutletsSearch.this.onBackPressed();
            }
        });
    }

    private void addScrollEndListener() {
        // The cast holds because initViews installs a LinearLayoutManager before this method is
        // called in onCreate.
        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                // Requests the next page at the current offset and shows the adaptor's loading
                // row, but only when no request is running and the last page was full.
                if (!loading && !endReached) {
                    loadOutlets();
                    setAdaptorRefreshing();
                }

                super.onScrolledToEnd();
            }
        });
    }

    private void initViews() {


        recyclerView = (RecyclerView) findViewById(R.id.recycler_outlets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        // The adaptor gets the same list object later through setOutletsArray in updateOutletList,
        // so changes to outletItems are what it renders.
        adaptor = new OutletsSearchRecyclerViewAdaptor(this, getResources().getString(R.string.search));
        recyclerView.setAdapter(adaptor);
        // Click handling reads outletItems by adaptor position, so positions in that list must
        // match what is displayed.
        setupItemClick();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange, R.color.color_red, R.color.color_blue, R.color.color_green);

    }

    private void openFiltersController() {
        // The controller gets the screen's root layout, the sliding panel and the category. It
        // reports chosen filters to onFiltersSelected on this activity.
        OutletsFiltersController outletsFiltersController = new OutletsFiltersController(this);
        outletsFiltersController.setViews(findViewById(R.id.rl_outlet_search));
        outletsFiltersController.setOnFilterSelectionListener(this);
        outletsFiltersController.setFilterSliders(slidingPanel);
        outletsFiltersController.setGetCategoryAndFilters(category);
    }

    private void findViews() {

        noOutletsView = findViewById(R.id.includer_no_oultets_searched);

        noMoreOffersView = findViewById(R.id.includer_no_more_offers);
        // Both empty-state views start hidden. Later, search results or clearResults decide which
        // one shows.
        noMoreOffersView.setVisibility(View.GONE);
        noOutletsView.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_offers_tabs);
        setSupportActionBar(toolbar);
        // The toolbar title is blanked so the header text view alone shows the page title.
        toolbar.setTitle("");

        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        offerCategoryView = (TextView) findViewById(R.id.tv_offer_cat);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout_offers_tab);
        filterButton = (ImageView) findViewById(R.id.iv_filter_alloffers);
        searchEditText = (EditText) findViewById(R.id.et_alloffers_search);
        filterCountView = (TextView) findViewById(R.id.tv_filter_counts);
        backButton = (ImageView) findViewById(R.id.iv_back);
        ImageView searchButton = (ImageView) findViewById(R.id.iv_search);
        setSearchClickListener(searchButton);

    }

    private void updateTitles() {

        // Uses the deep-link title when present, and otherwise the search string resource.
        if (pageTitle != null && !pageTitle.equals("")) {
            headerTitle.setText(pageTitle);
        } else {
            headerTitle.setText(getResources().getString(R.string.search));
        }

        // The category label is mapped from the category value, so it reflects any mapping
        // parseIntent already applied.
        if (category != null) {
            offerCategoryView.setText(EntertainerConstants.getCatergoryNameByType(this, category));
        }
    }

    private void setupItemClick() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView parent) {
                try {
                    // The bound check keeps a stale position from throwing after the list shrinks.
                    // Separator rows match neither branch and do nothing.
                    if (outletItems != null && outletItems.size() > position) {
                        if (outletItems.get(position) instanceof ModelOutletItem) {
                            ActivityMerchentDetailContainer.startActivity(ActivityOutletsSearch.this, (ModelOutletItem) outletItems.get(position), null, null);
                            // The analytics payload is a JSON string built by concatenation,
                            // carrying the merchant id, the category and the merchant's analytics
                            // categories.
                            AnalyticsEventJsonHandler.logEvent(ActivityOutletsSearch.this, "Advance Search", "select_merchant", "{\"merchant_id\":\"" + ((ModelOutletItem) outletItems.get(position)).getMerchant().getId() + "\"}", true,category,((ModelOutletItem) outletItems.get(position)).getMerchantCategoriesAnalytics());
                        } else if (outletItems.get(position) instanceof ModelSearchSuggestionItem) {
                            ModelSearchSuggestionItem modelSearchSuggestionItem = (ModelSearchSuggestionItem) outletItems.get(position);
                            // Opens the offers list with a "type=value" string built from the
                            // suggestion, plus its name. For example, type "area" and value "5"
                            // give "area=5".
                            ActivityAllOffers.startActivity(ActivityOutletsSearch.this, category, modelSearchSuggestionItem.getType() + "=" + modelSearchSuggestionItem.getValue(), modelSearchSuggestionItem.getName());
                            AnalyticsEventJsonHandler.logEvent(ActivityOutletsSearch.this, "Advance Search", "select_nearby_places", "{\"type\":\"" + modelSearchSuggestionItem.getType() + "\"}", true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    private void setupEditorAction() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, and it returns true whether it
                // searched or cleared. Other actions return false and keep their default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!(searchEditText.getText().toString().trim().equalsIgnoreCase(""))) {
                        resetAndSearch();
                    } else {
                        clearResults();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void setAdaptorRefreshing() {
        if (adaptor != null) {
            adaptor.setRefreshing(true);
        }
    }

    private void showRefreshing() {
        // Posted to the view's queue so the spinner is set after any pending layout.
        // resetAndSearch calls this even during onCreate, before the layout has been drawn.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });

    }

    private void resetAndSearch() {
        // Cancels any request tagged with this class name, so a slow page from an earlier search
        // cannot append to the list about to be cleared.
        EntertainerRequestManager.cancelRequest(ActivityOutletsSearch.class.getName());
        searchKeyWord = searchEditText.getText().toString().trim();
        // Clearing resets offset to 0 and endReached to false. It has to come before loadOutlets
        // so the request asks for the first page.
        clearResults();
        loadOutlets();
        showRefreshing();
        searchEditText.clearFocus();
        EntertainerConstants.hideKeyboard(this);
        // Logs the trimmed keyword as the query inside a hand-built JSON string.
        AnalyticsEventJsonHandler.logEvent(ActivityOutletsSearch.this, "Advance Search", "click_search", "{\"query\":\"" + searchKeyWord + "\"}", false);

    }

    private void clearResults() {
        // These resets put paging back to the first page. Every new search and every blank-text
        // action goes through here.
        offset = 0;
        endReached = false;
        outletItems.clear();
        adaptor.clearList();
        adaptor.notifyDataSetChanged();
        hideRefreshing();
        hideAdaptorRefreshing();
        if (noMoreOffersView != null) {
            // The list was just cleared, so it is empty here. The no-more-offers view becomes
            // visible until loadOutlets hides it.
            if (outletItems != null && outletItems.size() == 0) {
                noMoreOffersView.setVisibility(View.VISIBLE);
                noOutletsView.setVisibility(View.GONE);
            } else {
                noMoreOffersView.setVisibility(View.GONE);
                noOutletsView.setVisibility(View.GONE);
            }
        }

    }

    private void handleOutletsResult(ModelOutletsApiResult outletsApiResult) {
        hideRefreshing();
        if (outletsApiResult != null) {
            // Records where this page's outlets will start in outletItems. After the first page,
            // updateOutletList adds nothing in front, so the index stays valid. For example, with
            // 25 items, the next 20 outlets sit at indices 25 to 44.
            int lastOffers = outletItems.size();
            List<ModelOutletItem> newOutlets = outletsApiResult.getData().getOutlets();
            nearbySuggestions = outletsApiResult.getData().getSearch_results();

            if (newOutlets != null) {
                // offset grows only by the outlets received, so headers and suggestions never
                // shift the next page's offset.
                offset = offset + newOutlets.size();
                outletItems.addAll(newOutlets);
                // A short page ends paging. For example, 7 outlets with a page size of 20 sets
                // endReached. An empty list also sets it, and on the first page leaves offset at
                // 0.
                if (newOutlets.size() < pageSize) {
                    endReached = true;
                }
                updateOutletList(newOutlets.size());
            }
            // Runs even when the response has no outlet list, scanning from lastOffers to the end
            // of whatever outletItems holds.
            markFavourites(lastOffers);
        }
    }

    private void loadOutlets() {

        // Sends sort flags, filters, category, keyword, page size and offset as strings, tagged
        // with this class name so resetAndSearch can cancel it.
        ApisRequestManager.hitSearchOutletsApi(this, ActivityOutletsSearch.class.getName(), alphaOrderSelected, nearMeOrderSelected, selectedFilters, category, searchKeyWord, pageSize + "", offset + "",
                new VolleyRequestListener() {
                    @Override
                    public void requestCompleted(Object object) {
                        // A completion object of any other type is ignored, but the loading flag
                        // and both spinners are still reset below.
                        if (object instanceof ModelOutletsApiResult) {
                            handleOutletsResult((ModelOutletsApiResult) object);
                        }
                        loading = false;
                        hideRefreshing();
                        hideAdaptorRefreshing();
                        ELog.logDebug("Api", object + "");
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        ELog.logDebug("Api", error.toString() + "a");
                        loading = false;
                        hideAdaptorRefreshing();
                        hideRefreshing();
                        // On failure with nothing listed, the no-more-offers view is shown. With
                        // results already listed, both empty views stay hidden so the loaded items
                        // remain on screen.
                        if (noMoreOffersView != null) {
                            if (outletItems != null && outletItems.size() == 0) {
                                noMoreOffersView.setVisibility(View.VISIBLE);
                                noOutletsView.setVisibility(View.GONE);
                            } else {
                                noMoreOffersView.setVisibility(View.GONE);
                                noOutletsView.setVisibility(View.GONE);
                            }
                        }


                    }

                    @Override
                    public void requestStarted() {
                        // loading becomes true only when this callback fires, not when
                        // hitSearchOutletsApi is called.
                        loading = true;
                    }
                });
        // Both empty views are hidden while the request is pending. The callbacks above decide
        // which one reappears.
        noMoreOffersView.setVisibility(View.GONE);
        noOutletsView.setVisibility(View.GONE);
    }

    private void markFavourites(int lastOffers) {

        userId = LoginUserInfo.getUserID(this);
        // ArrayList's copy constructor copies references only. The scan below therefore works on a
        // fixed list while outletItems may change, yet marks the same merchant objects the adaptor
        // displays.
        final List<Object> items = new ArrayList<>(outletItems);
        if (userId != null) {
            // lastOffers is passed as the handler object, so onDoProcess starts its scan at the
            // first item of the new page. With no logged-in user id, nothing is marked.
            new ThreadHandlers(this, Integer.valueOf(lastOffers), new OnThreadHandlerListener() {
                @Override
                public void onDoProcess(Context context, Object object) {
                    try {
                        int lastRef = (Integer) object;
                        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                        // Loads this user's favourites from the local database. If the stored user
                        // id is not numeric, Integer.valueOf throws and the outer catch skips all
                        // marking.
                        List favouritesList = EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(userId).intValue());
                        if (favouritesList != null && favouritesList.size() > 0) {
                            // Header rows are skipped because only ModelOutletItem and
                            // ModelMerchant entries yield a merchant. Each merchant id is matched
                            // against every favourite until the first hit.
                            for (int i = lastRef; i < items.size(); i++) {
                                try {
                                    long merchantId = -1;
                                    ModelMerchant modelMerchant = null;
                                    if (items.get(i) instanceof ModelOutletItem) {
                                        modelMerchant = ((ModelOutletItem) items.get(i)).getMerchant();
                                        merchantId = modelMerchant.getId();
                                    } else if (items.get(i) instanceof ModelMerchant) {
                                        modelMerchant = (ModelMerchant) items.get(i);
                                        merchantId = modelMerchant.getId();
                                    }
                                    if (modelMerchant != null) {
                                        for (int j = 0; j < favouritesList.size(); j++) {
                                            if (((ModelFavouriteInfo) favouritesList.get(j)).getMerchent_id() == merchantId) {
                                                modelMerchant.setIsFavourite(1);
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
                        // Only the rows currently on screen are rebound, so they show favourite
                        // flags set on shared merchant objects. Rows bound later read the updated
                        // objects.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                        notifyItemsChanged(firstPosition, lastPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onProcessDone(context, object);
                }
            }).start();
        }
    }

    private void notifyItemsChanged(int firstItem, int lastItem) {
        if (adaptor != null) {
            // Converts an inclusive first..last range to a count. For example, first 3 and last 9
            // give notifyItemRangeChanged(3, 7).
            adaptor.notifyItemRangeChanged(firstItem, lastItem - firstItem + 1);
        }
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            // Extras are checked first. A "search_key_word" extra means the deep-link data is not
            // read at all.
            if (intent.getExtras() != null && intent.getExtras().containsKey("category")) {
                category = intent.getExtras().getString("category");
            }
            EntertainerStaticMethods.showPushNotifications(this, intent);
            if (intent.getExtras() != null && intent.getExtras().containsKey("search_key_word")) {
                searchKeyWord = intent.getExtras().getString("search_key_word");
            } else if (intent.getData() != null) {
                pageTitle = intent.getData().getQueryParameter("title");
                // The app-search host supplies the keyword and category directly. Its category is
                // mapped only by the final step below.
                if (intent.getData().getHost().equalsIgnoreCase(getResources().getString(R.string.appsearch_deeplink))) {
                    searchKeyWord = intent.getData().getQueryParameter("search");
                    category = intent.getData().getQueryParameter("category");
                } else if (intent.getData().getHost().equalsIgnoreCase(getResources().getString(R.string.filtersearch_deeplink))) {
                    selectedFilters = new ArrayList<>();
                    String cuisineArray[] = null;
                    String subCategory = null;
                    String yesFiltersArray[] = null;
                    String noFiltersArray[] = null;

                    String cuisineString = intent.getData().getQueryParameter("cuisine_filter");
                    String subCategoryString = intent.getData().getQueryParameter("sub_category_filter");
                    String yesFiltersString = intent.getData().getQueryParameter("yes_filters");
                    String noFiltersString = intent.getData().getQueryParameter("no_filters");

                    category = intent.getData().getQueryParameter("category");

                    searchKeyWord = intent.getData().getQueryParameter("search");

                    // A missing category becomes "All", which onCreate treats as no category, so
                    // it searches at once.
                    if (category == null) {
                        category = "All";
                    } else {
                        category = EntertainerConstants.getCategoryNameByDeepLink(this, category);
                    }

                    if (cuisineString != null) {
                        cuisineArray = cuisineString.split(",");
                    }
                    if (subCategoryString != null) {
                        subCategory = subCategoryString;
                    }
                    if (yesFiltersString != null) {
                        // A parameter with no comma gives one filter. For example, "a,b" gives two
                        // type 3 items marked yes.
                        yesFiltersArray = yesFiltersString.split(",");
                    }
                    if (noFiltersString != null) {
                        noFiltersArray = noFiltersString.split(",");
                    }

                    if (cuisineArray != null) {
                        for (String cuisineItem : cuisineArray) {
                            ModelFilterOptionsItem modelFilterOptionsItem = new ModelFilterOptionsItem();
                            modelFilterOptionsItem.setSelection_type(2);
                            modelFilterOptionsItem.setKey(cuisineItem);
                            // Filters are appended to selectedFilters, which this branch
                            // starts afresh.
                            selectedFilters.add(modelFilterOptionsItem);
                        }
                    }

                    if (subCategory != null) {
                        ModelFilterOptionsItem modelFilterOptionsItem = new ModelFilterOptionsItem();
                        modelFilterOptionsItem.setSelection_type(1);
                        modelFilterOptionsItem.setKey(subCategory);
                        selectedFilters.add(modelFilterOptionsItem);
                    }

                    if (yesFiltersArray != null) {
                        for (String yesFilterItem : yesFiltersArray) {
                            ModelFilterOptionsItem modelFilterOptionsItem = new ModelFilterOptionsItem();
                            modelFilterOptionsItem.setSelection_type(3);
                            modelFilterOptionsItem.setIsYesSelected(true);
                            modelFilterOptionsItem.setKey(yesFilterItem);
                            selectedFilters.add(modelFilterOptionsItem);
                        }
                    }

                    if (noFiltersArray != null) {
                        for (String noFilterItem : noFiltersArray) {
                            ModelFilterOptionsItem modelFilterOptionsItem = new ModelFilterOptionsItem();
                            modelFilterOptionsItem.setSelection_type(3);
                            modelFilterOptionsItem.setIsYesSelected(false);
                            modelFilterOptionsItem.setKey(noFilterItem);
                            selectedFilters.add(modelFilterOptionsItem);
                        }
                    }
                }
            }

            // Applies the deep-link category mapping to any non-null category, whether it came
            // from an extra, the app-search host or the filter-search branch above.
            if (category != null){
                category = EntertainerConstants.getCategoryNameByDeepLink(this, category);
            }

        }
    }

}
