/*
 * Runs a paged keyword search for outlets and merchants and shows the results in a RecyclerView.
 * After the views and listeners are set up, a keyword passed in the arguments starts a search at
 * once. The search button, the keyboard search action and pull-to-refresh all lead to
 * startNewSearch when the box has text, or to resetSearch when it is blank. Each search clears the
 * shared items list and raises searchGeneration, so replies from an earlier search are dropped.
 * Scrolling to the end fetches the next page from itemOffset, and each reply is appended before
 * favourite flags are set on a background thread.
 */
package com.zalmefen.connect.searchs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsRecyclerViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.OfferTabParentFragment;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentSearchKeyword#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentSearchKeyword extends OfferTabParentFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // the fragment initialization parameters,
    private static final String ARG_SEARCH_KEYWORD = "search_key_word";

    /**
     * Starts as the keyword from the arguments, which may be null, and is replaced by the trimmed
     * text of the search box on each new search; it is the query sent with every page request.
     */
    private String searchKeyword = "";
    private OnInteractionHomeActivityListener screenListener;
    /**
     * Set true by requestStarted and false when a reply or an error arrives; the scroll-end
     * listener checks it so that two page requests never overlap.
     */
    private boolean isLoading;
    /**
     * Number of outlets asked for per page; a reply with fewer outlets than this marks the last
     * page, e.g. 20 asked and 13 returned sets hasReachedEnd.
     */
    private int pageSize = 20;
    /**
     * Counts only the outlets received, not featured merchants, so it follows the server's outlet
     * paging; e.g. a first page of 20 outlets plus 3 featured merchants gives 23 items but an
     * offset of 20.
     */
    private int itemOffset = 0;
    /**
     * Incremented whenever the list is restarted, so responses for an earlier search are ignored.
     */
    private int searchGeneration = 0;
    /**
     * Once true, scrolling to the end fetches nothing more until a new search or reset sets it
     * false again.
     */
    private boolean hasReachedEnd = false;
    private OutletsRecyclerViewAdaptor outletsAdapter;
    /**
     * Holds featured ModelMerchant rows and ModelOutletItem rows together; the click handler and
     * the favourite loader branch on the type of each element, and row positions index this list
     * directly.
     */
    private List<Object> items;
    private RecyclerView recyclerView;
    private View noOutletsView;
    private View noMoreOffersView;
    private EditText searchEditText;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Both order flags are read once in onViewCreated and passed with every search request, so a
     * changed preference only takes effect when the view is rebuilt.
     */
    private boolean nearMeOrderSelected;
    private boolean alphaOrderSelected;
    private String userId;

    public FragmentSearchKeyword() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param searchKeyword the keyword to search for.
     * @return A new instance of fragment FragmentSearchKeyword.
     */
    public static FragmentSearchKeyword newInstance(String searchKeyword) {
        // The keyword goes into the fragment arguments rather than a field, so onCreate can read
        // it back after the system recreates the fragment.
        FragmentSearchKeyword fragmentSearchKeyword = new FragmentSearchKeyword();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH_KEYWORD, searchKeyword);
        fragmentSearchKeyword.setArguments(bundle);
        return fragmentSearchKeyword;
    }

    /**
     * Must run before any other view setup, because the listeners, the search box and the searches
     * all use the views and the adapter assigned here.
     */
    private void setScreenViews(View rootView) {
        noMoreOffersView = rootView.findViewById(R.id.includer_no_more_offers);
        noOutletsView = rootView.findViewById(R.id.includer_no_oultets_searched);

        recyclerView = rootView.findViewById(R.id.recycler_outlets);
        LinearLayoutManager layoutMngr = new LinearLayoutManager(getActivity());
        layoutMngr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutMngr);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        outletsAdapter = new OutletsRecyclerViewAdaptor(getActivity());
        recyclerView.setAdapter(outletsAdapter);
        // Called here because the touch listener is attached to the RecyclerView that was just
        // created.
        setupItemClickListener();

        //swipe refresh layout
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange,
                R.color.color_red, R.color.color_green, com.quavalio.R.color.color_blue);

        searchEditText = rootView.findViewById(R.id.et_search_keyword);
        TextView searchTextView = rootView.findViewById(R.id.tv_search_keyword);
        searchTextView.setOnClickListener(this);

        //back image view
        ImageView backImg = rootView.findViewById(R.id.iv_back);
        backImg.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that does not implement the listener only logs the error and leaves
            // screenListener null, which onViewCreated checks before hiding the tabs.
            screenListener = (OnInteractionHomeActivityListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // A blank box clears the list and shows the empty prompt instead of sending an empty
        // query.
        if (view.getId() == R.id.tv_search_keyword) {
            if (!searchEditText.getText().toString().trim().equals("")) {
                startNewSearch();
            } else {
                resetSearch();
            }
        } else if (view.getId() == R.id.iv_back) {
            // The keyboard is hidden before the fragment is popped, so it does not stay open over
            // the previous screen.
            EntertainerConstants.hideKeyboard(getContext());
            screenListener.popFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchKeyword = getArguments().getString(ARG_SEARCH_KEYWORD);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_keyword, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        screenListener = null;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh follows the same rule as the search button: re-run the typed query, or
        // reset when the box is blank.
        if (!searchEditText.getText().toString().trim().equals("")) {
            startNewSearch();
        } else {
            resetSearch();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is created before any search can start; startNewSearch and resetSearch both
        // clear it and hand it to the adapter.
        items = new ArrayList<>();
        setScreenViews(view);
        loadOrderPreferences();
        setupScrollEndListener();
        setupSearchListeners();
        // The box is filled with the passed keyword because startNewSearch reads its query from
        // the box, not from the field.
        searchEditText.setText(searchKeyword);
        if (screenListener != null) {
            screenListener.onHideBottomTabs();
        }

        if (searchKeyword != null && !searchKeyword.equals("")) {
            // Posting defers the first search to a later pass of the main thread, after
            // onViewCreated has returned and the views are attached, so the refresh spinner can be
            // shown.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    startNewSearch();
                }
            });
        } else {
            // Without a keyword the screen opens in the same state resetSearch leaves:
            // no-more-offers view shown, no-results view hidden.
            noMoreOffersView.setVisibility(View.VISIBLE);
            noOutletsView.setVisibility(View.GONE);
        }
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) +
                " - all - search", "all_search");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Announces only the rows just appended; e.g. 20 items before and 23 after gives notityItems
     * 3, inserted from index 20.
     */
    private void refreshListViews(int notityItems) {
        outletsAdapter.setOutletsArray(items);
        outletsAdapter.notifyItemRangeInserted(items.size() - notityItems,
                notityItems);
        // An empty list after a reply shows the no-results view; any rows hide both empty-state
        // views.
        if (items != null && items.size() == 0) {
            noOutletsView.setVisibility(View.VISIBLE);
            noMoreOffersView.setVisibility(View.GONE);
        } else {
            noOutletsView.setVisibility(View.GONE);
            noMoreOffersView.setVisibility(View.GONE);
        }
    }

    private void hideAdapterProgress() {
        if (outletsAdapter != null) {
            outletsAdapter.setRefreshing(false);
        }
    }

    private void hideSwipeProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void loadOrderPreferences() {
        FragmentActivity activity = getActivity();
        this.nearMeOrderSelected = LoginUserInfo.isNearMeOrderCatSelected(activity);
        this.alphaOrderSelected = LoginUserInfo.isAlphaOrderCatSelected(activity);
    }

    private void setupScrollEndListener() {
        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                // The next page is fetched only when no request is in flight and the last page was
                // full; the footer spinner is shown for it.
                if (!isLoading && !hasReachedEnd) {
                    fetchOutlets();
                    showAdapterProgress();
                }
                super.onScrolledToEnd();
            }
        });
    }

    private void setupItemClickListener() {
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, RecyclerView recyclerView) {
                        // The position indexes items directly, so the list must match what the
                        // adapter shows; any exception, such as a stale position, is swallowed and
                        // nothing opens.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            String merchantID = "";
                            String merchantCategoriesAnalytics;
                            List<String> merchantCategories = null;

                            if (items.get(position) instanceof ModelOutletItem) {
                                ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelOutletItem) items.get(position), null, null);
                                merchantID = ((ModelOutletItem) items.get(position)).getMerchant().getId() + "";
                                merchantCategories = ((ModelOutletItem) items.get(position)).getMerchant().getCategories();
                                merchantCategoriesAnalytics = ((ModelOutletItem) items.get(position)).getMerchantCategoriesAnalytics();
                            } else if (items.get(position) instanceof ModelMerchant) {
                                ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelMerchant) items.get(position), null, null);
                                merchantID = ((ModelMerchant) items.get(position)).getId() + "";
                                merchantCategories = ((ModelMerchant) items.get(position)).getCategories();
                                merchantCategoriesAnalytics = ((ModelMerchant) items.get(position)).getCategoriesAnalytics();
                            } else {
                                merchantCategoriesAnalytics = null;
                            }

                            jsonObject.put("merchant_id", merchantID);
                            jsonObject.put("categories_analytics", merchantCategoriesAnalytics);
                            // The categories key gets the same analytics string as
                            // categories_analytics.
                            jsonObject.put("categories", merchantCategoriesAnalytics);
                            if (merchantCategories != null) {
                                // Category ids are joined with two spaces between them.
                                jsonObject.put("category_ids", TextUtils.join("  ", merchantCategories));
                            }
                            AnalyticsEventJsonHandler.logEvent(getActivity(), "Quick Search", "select_merchant", jsonObject, true);

                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                })
        );
    }


    private void setupSearchListeners() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; every other action returns false
                // so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchEditText.getText().toString().trim().equals("")) {
                        startNewSearch();
                    } else {
                        resetSearch();
                    }
                    return true;
                }
                return false;
            }

        });
        // The watcher does nothing, so typing alone never triggers a search; only an explicit
        // search action does.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showAdapterProgress() {
        if (outletsAdapter != null) {
            outletsAdapter.setRefreshing(true);
        }
    }

    private void showSwipeProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Order matters here: the paging state is reset and the list cleared before fetchOutlets, so
     * the request asks for offset 0 and the reply is appended from index 0.
     */
    private void startNewSearch() {
        searchKeyword = searchEditText.getText().toString().trim();
        itemOffset = 0;
        hasReachedEnd = false;
        // Raising the generation before the fetch makes any reply still pending from the previous
        // query fail its generation check and be dropped.
        searchGeneration++;
        items.clear();
        outletsAdapter.setOutletsArray(items);
        outletsAdapter.notifyDataSetChanged();
        fetchOutlets();
        showSwipeProgress();
        searchEditText.clearFocus();
        EntertainerConstants.hideKeyboard(getContext());

        JSONObject jsonObject = new JSONObject();
        try {
            // The query is logged after the request is sent; a JSON failure only skips the
            // analytics event.
            jsonObject.put("query", searchKeyword + "");
            AnalyticsEventJsonHandler.logEvent(getActivity(), "Quick Search", "click_search", jsonObject, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Featured merchants from each page are appended ahead of that page's outlets, and only
     * outlets move the offset and decide the end; e.g. 20 existing items, 2 featured and 20
     * outlets give 42 items, an offset of 40, paging not ended, and 22 inserted rows. A null reply
     * only hides the swipe spinner.
     */
    private void handleSearchResult(ModelOutletsApiResult outletsApiResult) {
        hideSwipeProgress();
        if (outletsApiResult != null) {
            int currentItemsCount = items.size();
            List<ModelMerchant> featuredOutletArrayList = outletsApiResult.getData().getFeatured_merchants();
            if (featuredOutletArrayList != null) {
                items.addAll(featuredOutletArrayList);
            }
            List<ModelOutletItem> outlets = outletsApiResult.getData().getOutlets();
            if (outlets != null) {
                itemOffset += outlets.size();
                items.addAll(outlets);
                if (outlets.size() < pageSize) {
                    hasReachedEnd = true;
                }
                refreshListViews(items.size() - currentItemsCount);
            }
            // Only rows from the old count onward are checked for favourite flags, so earlier
            // pages are not scanned again.
            loadFavouriteFlags(currentItemsCount);
        }
    }

    private void fetchOutlets() {
        // The generation is captured when the request is made, so the reply can be matched against
        // the search that asked for it.
        final int requestGeneration = searchGeneration;
        ApisRequestManager.hitSearchOutletKeywordAlphabaticalyApi(alphaOrderSelected, nearMeOrderSelected,
                searchKeyword, pageSize, (itemOffset),
                new VolleyRequestListener(){
                    @Override
                    public void requestCompleted(Object object) {
                        if (requestGeneration != searchGeneration) {
                            return;
                        }
                        // The result is applied before isLoading is cleared, so a scroll-end event
                        // cannot start the next page from an offset that has not moved yet.
                        handleSearchResult((ModelOutletsApiResult) object);
                        isLoading = false;
                        hideAdapterProgress();
                        hideSwipeProgress();
                    }

                    @Override
                    public void requestStarted() {
                        isLoading = true;
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {

                        isLoading = false;
                        hideAdapterProgress();
                        hideSwipeProgress();
                    }
                });
        // Both empty-state views are hidden as soon as a request is issued, before any reply
        // arrives.
        noMoreOffersView.setVisibility(View.GONE);
        noOutletsView.setVisibility(View.GONE);

    }

    /**
     * Snapshots items so the background pass iterates a list that a later clear on the main thread
     * cannot change; the merchant objects are shared, so setting a flag updates the rows on
     * screen.
     */
    private void loadFavouriteFlags(final int newObjectsStartIndex) {
        userId = LoginUserInfo.getUserID(getActivity());
        // Without a logged-in user id no favourites are looked up and rows keep their current
        // flags.
        if (userId != null) {
            final List<Object> loadedItems = new ArrayList<>(items);
            new ThreadHandlers(getActivity(), newObjectsStartIndex, new OnThreadHandlerListener() {
                @Override
                public void onDoProcess(Context context, Object param) {
                    try {
                        // The start index is read back from param, so rows before it are skipped.
                        int startPosition = (Integer) param;
                        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                        // A non-numeric user id makes Integer.valueOf throw, which the outer catch
                        // logs, leaving all flags unchanged.
                        List dbList = EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class,
                                ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(userId));
                        if (dbList != null && dbList.size() > 0) {
                            for (int i = startPosition; i < loadedItems.size(); i++) {
                                try {
                                    long merchentID = -1;
                                    ModelMerchant merchant = null;
                                    // An outlet row is flagged through its merchant. Other item
                                    // types leave merchant null and are skipped.
                                    if (loadedItems.get(i) instanceof ModelOutletItem) {
                                        merchant = ((ModelOutletItem) loadedItems.get(i)).getMerchant();
                                        merchentID = ((ModelOutletItem) loadedItems.get(i)).getMerchant().getId();
                                    } else if (loadedItems.get(i) instanceof ModelMerchant) {
                                        merchant = (ModelMerchant) loadedItems.get(i);
                                        merchentID = ((ModelMerchant) loadedItems.get(i)).getId();
                                    }
                                    if (merchant != null) {
                                        // Each merchant is compared with every stored favourite; a
                                        // match sets the flag to 1, and nothing here ever sets it
                                        // back.
                                        for (int j = 0; j < dbList.size(); j++) {
                                            if (((ModelFavouriteInfo) dbList.get(j)).getMerchent_id() == merchentID) {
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
                    super.onDoProcess(context, param);
                }

                @Override
                public void onProcessDone(Context context, Object param) {
                    try {
                        // Only the rows currently on screen are redrawn; rows off screen pick up
                        // their flags when they are bound again.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int startIndex = layoutManager.findFirstVisibleItemPosition();
                        int endIndex = layoutManager.findLastVisibleItemPosition();
                        notifyItemsRangeChanged(startIndex, endIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onProcessDone(context, param);
                }
            }).start();
        }
    }

    /**
     * Turns an inclusive end into a count; e.g. visible rows 3 to 9 give a change of 7 items from
     * 3.
     */
    private void notifyItemsRangeChanged(int startIndex, int endIndex) {
        if (outletsAdapter != null) {
            outletsAdapter.notifyItemRangeChanged(startIndex, endIndex - startIndex + 1);
        }
    }

    /**
     * Clears the list like startNewSearch but sends no request; raising the generation still drops
     * any reply that is in flight, and both spinners are hidden.
     */
    private void resetSearch() {

        itemOffset = 0;
        searchGeneration++;
        hasReachedEnd = false;
        items.clear();
        outletsAdapter.setOutletsArray(items);

        outletsAdapter.notifyDataSetChanged();
        hideSwipeProgress();
        hideAdapterProgress();
        // Just after the clear the list is empty, so the no-more-offers view is shown and the
        // no-results view hidden.
        if (noMoreOffersView != null) {
            if (items != null && items.size() == 0) {
                noMoreOffersView.setVisibility(View.VISIBLE);
                noOutletsView.setVisibility(View.GONE);
            } else {
                noMoreOffersView.setVisibility(View.GONE);
                noOutletsView.setVisibility(View.GONE);
            }
        }
    }

}
