/*
 * Shows a search screen for outlets and loads the results from a server one page at a time into a
 * RecyclerView. Each new search goes through restartSearch, which cancels pending requests, clears
 * the list and asks for the first page. A new search can come from the search button, the keyboard
 * search action, pull to refresh, a filter change or the initial keyword in the arguments.
 * Scrolling to the end asks for the next page, gated by the loading and endReached flags and the
 * offset counter. Responses pass through handleOutletsResult into updateOutletsList, which
 * rebuilds the shared items list that both the adapter and the click handler read.
 */
package com.zalmefen.connect.searchs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsSearchRecyclerViewAdaptor;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.EntertainerRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.customviews.SlidingUpPanelLayout;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.models.ModelSearchSuggestionItem;
import com.zalmefen.connect.models.ModelSeperator;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.OfferTabParentFragment;
import com.zalmefen.connect.offerstabs.offerstabcontroler.OutletsFiltersController;
import com.zalmefen.connect.utils.ELog;
import com.zalmefen.connect.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to search all outlets list ,
 * and fetches list from server on at a time i.e pagination,
 */
public class FragmentOutletsSearch extends OfferTabParentFragment implements OutletsFiltersController.OnFilterSelectionsListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Host activity cast in onAttach; stays null if the host does not implement the interface, and
     * is cleared in onDetach. Filter and back clicks, onViewCreated and suggestion clicks all call
     * through it.
     */
    private OnInteractionHomeActivityListener interactionListener;

    //Adapter
    private OutletsSearchRecyclerViewAdaptor adapter;
    //Outlets
    private RecyclerView outletsRecyclerView;
    //outlets
    private List<Object> items;

    /**
     * Suggestions from the latest response only; each page replaces them, and updateOutletsList
     * puts them above the outlets under their own separator.
     */
    private List<ModelSearchSuggestionItem> suggestions;
    //UiViews
    private TextView offerCategoryText, headerTitle;
    private ImageView backButton, filterButton;
    private EditText searchEditText;
    private SlidingUpPanelLayout slidingPanel;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * category starts as "All" but onCreate overwrites it with the argument value, which may be
     * null; searchKeyWord is re-read from the text box on every restart.
     */
    private String category = "All", searchKeyWord;
    private OutletsFiltersController filtersController;
    //pagination vars
    private int pageSize = 20;
    /**
     * Number of outlets received so far for the current search, sent as the start of the next page
     * and reset to 0 by restartSearch. With pageSize 20, pages of 20 and then 7 outlets move it to
     * 20 and then 27, and the short second page sets endReached so scrolling asks for no more.
     * loading is true from requestStarted until the response or error arrives.
     */
    private int offset = 0;
    //selections
    private boolean nearMeSelected, alphaOrderSelected;
    //selected filter params list
    private List<ModelFilterOptionsItem> filterOptions;
    private View noMoreOffersView, noOutletsView;
    //flag for pagination
    private boolean loading, endReached=false;
    /**
     * Badge showing how many filter options are selected; hidden when none are.
     */
    private TextView filterCountText;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static FragmentOutletsSearch newInstance(String category, String keyWord) {
        // The arguments are read back in onCreate under the same two keys, so they survive the
        // system recreating the fragment.
        FragmentOutletsSearch fragment = new FragmentOutletsSearch();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("search_key_word", keyWord);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets screen views
     *
     * @param view
     */
    private void setScreenViews(View view) {
        outletsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_outlets);
        // setScrollListener casts this manager back to LinearLayoutManager, so swapping in another
        // manager type breaks paging.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        outletsRecyclerView.setLayoutManager(mLayoutManager);
        outletsRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        adapter = new OutletsSearchRecyclerViewAdaptor(getActivity(), getResources().getString(com.zalmefen.getaways.R.string.search));
        outletsRecyclerView.setAdapter(adapter);
        // The touch listener looks rows up in items by position, so items must stay in the same
        // order as the adapter rows.
        setItemClickListener();
        //init swipe refresh
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_outlets);
        // Pull to refresh calls onRefresh, which restarts the search from the first page.
        swipeRefresh.setOnRefreshListener(this);
        //set colors for the swipe refresh view
        swipeRefresh.setColorSchemeResources(R.color.color_orange, R.color.color_red, com.quavalio.R.color.color_blue, R.color.color_green);
    }

    /**
     * Sets views from xml
     *
     * @param view
     */
    private void setViews(View view) {
        noMoreOffersView = view.findViewById(R.id.includer_no_more_offers);
        noMoreOffersView.setVisibility(View.GONE);
        noOutletsView = view.findViewById(R.id.includer_no_oultets_searched);
        noOutletsView.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) (view.findViewById(R.id.toolbar_offers_tabs));
        //set the toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        headerTitle = (TextView) view.findViewById(R.id.tv_header_title);
        offerCategoryText = (TextView) view.findViewById(R.id.tv_offer_cat);
        slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout_offers_tab);
        filterButton = (ImageView) view.findViewById(R.id.iv_filter_alloffers);
        searchEditText = (EditText) view.findViewById(R.id.et_alloffers_search);
        filterCountText = (TextView) view.findViewById(R.id.tv_filter_counts);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        ImageView searchButton = (ImageView) view.findViewById(R.id.iv_search);
        setSearchClickListener(searchButton);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface leaves the listener null instead of
            // crashing; only the stack trace is printed.
            interactionListener = (OnInteractionHomeActivityListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key yields null here, which setTitles checks before naming the category.
            category = getArguments().getString("category");
            searchKeyWord = getArguments().getString("search_key_word");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_outlets_search, container, false);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the references so the detached fragment no longer holds the controller or the host
        // activity.
        filtersController = null;
        interactionListener = null;
    }

    @Override
    public void onFiltersSelected(List<ModelFilterOptionsItem> filters) {
        // A null list only clears the badge and keeps the current results. A non-null list, even
        // an empty one, becomes the filter set for the next request and restarts the search. Three
        // options show "3" on the badge; zero options hide it.
        if (filters != null) {
            this.filterOptions = filters;
            if (filterOptions.size() == 0) {
                filterCountText.setVisibility(View.GONE);
            } else {
                filterCountText.setVisibility(View.VISIBLE);
            }
            if (filterOptions.size() > 0) {
                filterCountText.setText(String.valueOf(filterOptions.size()));
            }
            restartSearch();
        } else {
            filterCountText.setText("");
            filterCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        restartSearch();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both lists are created before any listener can fire, because restartSearch clears items
        // and requestOutlets sends filterOptions.
        items = new ArrayList<>();
        filterOptions = new ArrayList<>();
        
        //init views
        setViews(view);
        //init screen views
        setScreenViews(view);
        //set on screen titles w.r.t selected category
        setTitles();
        //set button listeners
        setButtonListeners();
        //set action listener for search action
        setSearchActionListener();
        //load last order selections from pref
        loadOrderSelections();
        //set scroll listener for pagination
        setScrollListener();

        //tell home screen to hide bottom tabs
        if (interactionListener != null) {
            interactionListener.onHideBottomTabs();
        }

        // Set up after the other views so the controller can use the sliding panel and the
        // listener captured in onAttach.
        setupFiltersController(view);
        // With no keyword, the idle message shows and nothing is requested until the user
        // searches.
        if (searchKeyWord == null || TextUtils.isEmpty(searchKeyWord)) {
            noMoreOffersView.setVisibility(View.VISIBLE);
        } else {
            searchEditText.setText(searchKeyWord);
            // Posting runs the first search after onViewCreated returns, once the text box already
            // holds the keyword that restartSearch reads.
            outletsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    restartSearch();
                }
            });
        }

    }

    public void setSearchClickListener(ImageView searchButton) {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restartSearch();
            }
        });
    }

    /**
     * Stops adapter loading anim
     */
    private void stopAdapterRefreshing() {
        if (adapter != null)
            adapter.setRefreshing(false);
    }

    /**
     * stops swipe refresh
     */
    private void stopSwipeRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Loads order selection from preferences
     */
    private void loadOrderSelections() {
        Context context = getActivity();
        nearMeSelected = LoginUserInfo.isNearMeOrderCatSelected(context);
        alphaOrderSelected = LoginUserInfo.isAlphaOrderCatSelected(context);
    }

    /**
     * Sets filter and back button listeners
     */
    private void setButtonListeners() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before the filter panel slides up; the chosen filters come
                // back through onFiltersSelected.
                EntertainerConstants.hideKeyboard(getContext());
                interactionListener.onHideBottomTabs();
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntertainerConstants.hideKeyboard(getContext());
                // Asks the host to pop this fragment off its stack.
                interactionListener.popFragment();
            }
        });
    }

    /**
     * sets scroll listener on recycler view
     */
    private void setScrollListener() {
        outletsRecyclerView.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) outletsRecyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {
                // Both flags stop repeated end-of-list events from requesting the same page twice,
                // or from requesting after the last short page.
                if (!loading && !endReached) {
                    requestOutlets();
                    // Shows the adapter's loading indicator until the request callbacks call
                    // stopAdapterRefreshing.
                    startAdapterRefreshing();
                }
                super.onScrolledToEnd();
            }
        });
    }

    /**
     * Sets on screen titles
     */
    private void setTitles() {
        headerTitle.setText(getResources().getString(com.zalmefen.getaways.R.string.search));
        // A null category leaves the category label as laid out.
        if (category != null)
            offerCategoryText.setText(EntertainerConstants.getCatergoryNameByType(getActivity(), category));
    }


    /**
     * sets item click listener
     */
    private void setItemClickListener() {
        outletsRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, RecyclerView parent) {
                        //start merchant detail page on item click
                        try {
                            // Position is checked against items, which holds separators,
                            // suggestions and outlets in row order; separator rows match neither
                            // branch and do nothing.
                            if (items != null && items.size() > position)
                                if (items.get(position) instanceof ModelOutletItem) {
                                    ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelOutletItem) items.get(position), null, null);
                                } else if (items.get(position) instanceof ModelSearchSuggestionItem) {
                                    ModelSearchSuggestionItem suggestion = (ModelSearchSuggestionItem) items.get(position);
                                    // A suggestion opens a new search screen with a query built as
                                    // type=value, so a suggestion of type "area" and value "5"
                                    // sends "area=5" along with its name.
                                    interactionListener.addFragment(FragmentSearchedOffers.newInstance(category, suggestion.getType() + "=" + suggestion.getValue(), suggestion.getName()), ModelSearchSuggestionItem.class.getName(), true);
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ));
    }

    /**
     * Sets search action listener
     */
    private void setSearchActionListener() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    restartSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Start adapter loading anim
     */
    private void startAdapterRefreshing() {
        if (adapter != null)
            adapter.setRefreshing(true);
    }

    /**
     * starts swipe refresh
     */
    private void startSwipeRefresh() {
        swipeRefresh.setRefreshing(true);
    }

    /**
     * restarts the search process
     */
    private void restartSearch() {
        // Cancels any request tagged with this class name, so a reply for an older query or page
        // cannot append to the cleared list.
        EntertainerRequestManager.cancelRequest(FragmentOutletsSearch.class.getName());
        //reset page size etc
        searchKeyWord = searchEditText.getText().toString().trim();
        offset = 0;
        endReached = false;
        items.clear();
        // The adapter's list is cleared too, so the screen empties at once instead of showing old
        // rows until the first page arrives.
        adapter.clearList();
        adapter.notifyDataSetChanged();
        requestOutlets();
        startSwipeRefresh();
        searchEditText.clearFocus();
        EntertainerConstants.hideKeyboard(getContext());
    }

    /**
     * Sets up all controller that handles filters views
     *
     * @param view
     */
    private void setupFiltersController(View view) {
        // The controller finds its filter widgets in this fragment's view and reports choices back
        // through onFiltersSelected.
        filtersController = new OutletsFiltersController(getActivity());
        //set search views
        filtersController.setViews(view);
        //set self as listener on filter change call back
        filtersController.setOnFilterSelectionListener(this);
        //set sliders
        filtersController.setFilterSliders(slidingPanel);
        //set interaction listener
        filtersController.setInteractionListener(interactionListener);
        //set offer type
        filtersController.setGetCategoryAndFilters(category);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Same cast as onAttach(Context), done in the Activity overload.
            interactionListener = (OnInteractionHomeActivityListener) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so hiding or showing the fragment keeps its list, filters and paging state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }


    /**
     * Rebuilds the whole row list from scratch on every page: a "near me" separator plus
     * suggestions first, then an "outlets" separator plus the outlets already in items. Separator
     * rows use type 3, and the click handler ignores them.
     */
    private void updateOutletsList(int positionStart) {
        // For example, two suggestions and 20 outlets give 24 rows: a separator, 2 suggestions, a
        // separator and 20 outlets.
        ArrayList<Object> arrList = new ArrayList<>();
        if(suggestions!=null&&suggestions.size()>0) {
            ModelSeperator sep = new ModelSeperator();
            sep.setTitle(getResources().getString(R.string.neasr_me));
            sep.setType(3);
            arrList.add(sep);
            arrList.addAll(suggestions);
        }
        if(items!=null&&items.size()>0) {
            ModelSeperator sep = new ModelSeperator();
            sep.setTitle(getResources().getString(R.string.outlets));
            sep.setType(3);
            arrList.add(sep);
            // Only outlets are copied back, which drops the previous page's separators and
            // suggestions from items. The new page was appended in handleOutletsResult, so the
            // outlets stay in arrival order.
            for (Object item : items) {
                if (item instanceof ModelOutletItem)
                    arrList.add(item);
            }
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(arrList);
        adapter.setOutletsArray(this.items);
        // The whole row list is rebuilt, so every row is refreshed.
        adapter.notifyDataSetChanged();

        // The no-outlets message shows only when there are neither suggestions nor outlets.
        if (noOutletsView != null) {
            if (items != null && items.size() == 0)
                noOutletsView.setVisibility(View.VISIBLE); //no outlets message view
            else
                noOutletsView.setVisibility(View.GONE);
        }
    }

    /**
     * Request outlets from api
     */
    private void requestOutlets() {
        // The paging values are sent as strings, and the class-name tag lets restartSearch cancel
        // this request.
        ApisRequestManager.hitSearchOutletsApi(getActivity(), FragmentOutletsSearch.class.getName(), alphaOrderSelected, nearMeSelected,
                 filterOptions, category,searchKeyWord, pageSize + "", offset + "", new VolleyRequestListener() {
                    @Override
                    public void requestCompleted(Object object) {
                        if (object instanceof ModelOutletsApiResult) {
                            // Objects of any other type are ignored but still end the loading
                            // state below.
                            handleOutletsResult((ModelOutletsApiResult) object);
                        }
                        loading = false;
                        stopSwipeRefresh();
                        stopAdapterRefreshing();
                        super.requestCompleted(object);
                        ELog.logDebug("Api", object+"");
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        ELog.logDebug("Api", error.toString()+"a");
                        // Clearing loading lets the next scroll to the end retry, and because
                        // offset only moves on success, the retry asks for the same page.
                        loading = false;
                        stopAdapterRefreshing();
                        stopSwipeRefresh();
                        if (noOutletsView != null) {
                            if (items != null && items.size() == 0)
                                noOutletsView.setVisibility(View.VISIBLE); //no outlets message view
                            else
                                noOutletsView.setVisibility(View.GONE);
                        }
                        super.requestEndedWithError(error);
                    }

                    @Override
                    public void requestStarted() {
                        super.requestStarted();
                        loading = true;
                    }
                }
        );
        // Both message views hide as soon as a request goes out; the callbacks decide whether the
        // no-outlets view comes back.
        if (noMoreOffersView != null) {
            noMoreOffersView.setVisibility(View.GONE);
        }

        if (noOutletsView != null) {
            noOutletsView.setVisibility(View.GONE);
        }

    }

    /**
     * Handle outlets search result
     *
     * @param result response object
     */
    private void handleOutletsResult(ModelOutletsApiResult result) {
        //stop swipe refresh
        stopSwipeRefresh();
        // isAdded skips results that arrive after the fragment has left its activity, since
        // updateOutletsList reads resources.
        if (isAdded() && result != null) {
            List<ModelOutletItem> outletItems = result.getData().getOutlets();
            suggestions = result.getData().getSearch_results();

            // If the outlet list is null, the new suggestions are stored but the rows are not
            // rebuilt and offset stays where it was.
            if (outletItems != null) {
                // offset counts only outlets, not suggestions, so the next page starts after the
                // last outlet received.
                offset = offset + outletItems.size();
                items.addAll(outletItems);
                // A page shorter than pageSize is taken as the last one. A full page of 20 still
                // allows one more request, which may come back empty and then end paging.
                if (outletItems.size() < pageSize) {
                    endReached = true; //reached end of the list
                }
                updateOutletsList(outletItems.size());
            }
        }
    }
}
