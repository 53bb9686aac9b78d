/*
 * Shows the outlets and featured merchants that match one search, fetched page by page as the user
 * scrolls, and opens a merchant detail screen when a row is tapped. newInstance stores the
 * category, search parameter and search name as arguments, and onCreate reads them back.
 * onViewCreated builds the views, resets paging and posts the first request. Each response goes
 * through appendResults, which puts featured merchants at the top of the shared items list,
 * appends outlets, advances offset and flags the last page; markFavourites then flags favourite
 * merchants and redraws the visible rows. The loading and endReached flags stop the scroll-end
 * listener from starting overlapping or extra requests.
 */
package com.zalmefen.connect.searchs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsRecyclerViewAdaptor;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.HorizontalDividerItemDecoration;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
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

public class FragmentSearchedOffers extends OfferTabParentFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private boolean nearMeOrderSelected = false;
    private boolean alphaOrderSelected = false;
    /**
     * Category type sent with each request and turned into a display name for the header. "All"
     * only stays when there are no arguments, because onCreate overwrites it with the stored
     * value, which may be null.
     */
    private String category = "All";
    /**
     * Mixed list of ModelMerchant and ModelOutletItem objects. The click and favourite code read
     * it by position, and it is recreated empty on each onViewCreated.
     */
    private List<Object> items;
    private OutletsRecyclerViewAdaptor adapter;
    /**
     * Page size sent to the API and also the end test: a page with fewer outlets than this sets
     * endReached.
     */
    private int pageSize = 20;
    /**
     * Number of outlets received so far, sent as the paging offset. Featured merchants are not
     * counted. Example: pages of 20 and 7 outlets leave it at 27.
     */
    private int offset = 0;
    private TextView titleView, categoryView;
    /**
     * Set once a page returns fewer than pageSize outlets. It stops further scroll-triggered
     * requests until the view is created again.
     */
    private boolean endReached = false;
    private OnInteractionHomeActivityListener listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True from requestStarted until the completion or error callback, so the scroll-end listener
     * cannot start a second page while one is in flight.
     */
    private boolean loading;
    private View noMoreOffersView, noOutletsView;
    private String searchName, searchParam;

    public FragmentSearchedOffers() {

    }

    /**
     * Arguments go into the Bundle so they survive the framework recreating the fragment. The keys
     * must match the ones read in onCreate.
     */
    public static FragmentSearchedOffers newInstance(String category, String searchParam, String searchName) {
        FragmentSearchedOffers fragment = new FragmentSearchedOffers();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("param_search", searchParam);
        args.putString("search_name", searchName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the views and gives the list a vertical layout, a divider decoration and a new
     * adapter. It also hooks up item taps, pull-to-refresh and the back button. The adapter must
     * exist before updateAdapter pushes items into it.
     */
    private void setScreenViews(View v) {
        noMoreOffersView = v.findViewById(R.id.includer_no_more_offers);
        noMoreOffersView.setVisibility(View.GONE);
        noOutletsView = v.findViewById(R.id.includer_no_oultets_searched);
        noOutletsView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_outlets);
        titleView = (TextView) v.findViewById(R.id.tv_header_title);
        categoryView = (TextView) v.findViewById(R.id.tv_offer_cat);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        adapter = new OutletsRecyclerViewAdaptor(getActivity());
        recyclerView.setAdapter(adapter);
        attachItemClickListener();
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange, R.color.color_red,
                R.color.color_green, com.quavalio.R.color.color_blue);
        v.findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnInteractionHomeActivityListener. If it does not, the
        // cast failure is printed and listener stays null.
        try {
            listener = (OnInteractionHomeActivityListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back delegates to the host's popFragment.
            case R.id.iv_back:
                listener.popFragment();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: category "All", and searchName and searchParam
        // null, so no search request is made later.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            searchName = getArguments().getString("search_name");
            searchParam = getArguments().getString("param_search");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searched_offers, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached host.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and its paging start afresh each time a view is created.
        items = new ArrayList<>();
        offset = 0;
        endReached = false;
        setScreenViews(view);
        // Sort choices are read from stored preferences once per view creation and reused for
        // every page request.
        loadSortPreferences();
        // The swipe spinner shows until the first page arrives, the request fails, or no search is
        // run.
        showRefreshing();
        attachScrollEndListener();
        bindHeaderTexts();

        // A null or empty search parameter means no request is made: the no-more-offers view is
        // shown and the spinner stops. Otherwise the first request is posted to the list, so it
        // runs after this setup has returned.
        if (null != searchParam && !searchParam.equals(""))
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestOutlets();
                }
            });
        else {
            noMoreOffersView.setVisibility(View.VISIBLE);
            stopRefreshing();
        }
    }

    /**
     * Pushes the current items to the adapter and toggles the empty view.
     */
    private void updateAdapter(int size) {
        adapter.setOutletsArray(items);


        // Featured merchants may be inserted at the top as well as outlets appended, so the whole
        // list is refreshed.
        adapter.notifyDataSetChanged();

        // The no-outlets view appears only when the whole list is empty, featured merchants
        // included.
        try {
            if (items.size() == 0)
                noOutletsView.setVisibility(View.VISIBLE);
            else
                noOutletsView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Both flags go unchanged into the first two arguments of every page request.
     */
    private void loadSortPreferences() {
        final FragmentActivity activity = getActivity();
        nearMeOrderSelected = LoginUserInfo.isNearMeOrderCatSelected(activity);
        alphaOrderSelected = LoginUserInfo.isAlphaOrderCatSelected(activity);
    }

    /**
     * Helping method to handle case when user scrolls down and reaches end of recycler view
     */
    private void attachScrollEndListener() {
        recyclerView
                .addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) recyclerView
                        .getLayoutManager()) {
                    @Override
                    public void onScrolledToEnd() {
                        // A page is requested only when none is loading and the last page has not
                        // arrived yet.
                        if (!loading && !endReached)
                            requestOutlets();
                        super.onScrolledToEnd();
                    }
                });
    }

    /**
     * The title shows the search name and the subtitle shows the category's display name. A null
     * value leaves the layout's text in place.
     */
    private void bindHeaderTexts() {
        if (null != searchName)
            titleView.setText(searchName);

        if (null != category)
            categoryView.setText(EntertainerConstants.getCatergoryNameByType(getActivity(), category));
    }

    private void attachItemClickListener() {
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, RecyclerView parentView) {
                        try {

                            // Rows are dispatched by type: an outlet opens the detail screen with
                            // no category, and a featured merchant opens it with the current
                            // category. Other types do nothing, and any exception, such as an
                            // index outside items, is swallowed.
                            if (items.get(position) instanceof ModelOutletItem)
                                ActivityMerchentDetailContainer.startActivity(getActivity(), ((ModelOutletItem) items.get(position)), null, null);
                            else if (items.get(position) instanceof ModelMerchant)
                                ActivityMerchentDetailContainer.startActivity(getActivity(), ((ModelMerchant) items.get(position)), category, null);
                        } catch (Exception e) {
                            e.getStackTrace();
                        }
                    }
                })
        );
    }

    private void showAdapterRefreshing() {
        // This is the adapter's own loading indicator, separate from the swipe spinner, and it is
        // skipped while the adapter is null.
        if (null != adapter)
            adapter.setRefreshing(true);
    }

    private void showRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }


    @Override
    public void onRefresh() {
    }


    private void requestOutlets() {
        // Fetches one page starting at offset, using the current sort flags, category and search
        // parameter. Paging state changes only in the callbacks. requestCompleted appends results
        // and advances offset. requestEndedWithError leaves offset unchanged, so a later scroll
        // asks for the same page again.
        ApisRequestManager.hitSearchOffersOutletWithoutMoreSa(alphaOrderSelected, nearMeOrderSelected,
                category, pageSize, offset, searchParam, new VolleyRequestListener() {

                    @Override
                    public void requestStarted() {
                        loading = true;
                        showAdapterRefreshing();
                    }

                    @Override
                    public void requestCompleted(Object response) {
                        // Results are appended before loading is cleared, so the next
                        // scroll-triggered request always sees the advanced offset.
                        appendResults((ModelOutletsApiResult) response);
                        loading = false;
                        hideAdapterRefreshing();
                    }

                    @Override
                    public void requestEndedWithError(VolleyError error) {
                        stopRefreshing();
                        loading = false;
                        hideAdapterRefreshing();
                    }
                });

        // Empty-state views are hidden as soon as a request is issued. updateAdapter shows the
        // no-outlets view again if the list is still empty.
        if (null != noOutletsView)
            noOutletsView.setVisibility(View.GONE);

        if (null != noMoreOffersView)
            noMoreOffersView.setVisibility(View.GONE);
    }

    private void hideAdapterRefreshing() {
        if (null != adapter) {
            adapter.setRefreshing(false);
        }
    }

    /**
     * Add results to items
     */
    private void appendResults(ModelOutletsApiResult result) {
        // The swipe spinner stops on every completed response, even a null one.
        stopRefreshing();

        if (null != result) {
            List<ModelMerchant> merchantApiList = result.getData().getFeatured_merchants();

            // Featured merchants go to the top of the list
            if (null != merchantApiList)
                items.addAll(0, merchantApiList);

            List<ModelOutletItem> list = result.getData().getOutlets();

            if (null != list) {
                // Example: with pageSize 20, a page of 20 outlets gives offset 20 and leaves more
                // to load. A next page of 7 gives offset 27 and sets endReached.
                offset += list.size();
                items.addAll(list);

                if (list.size() < pageSize)
                    endReached = true;

                // The adapter is refreshed only when the response carries an outlets list.
                updateAdapter(list.size());
            }

            // Favourites are rechecked from index 0 because the merchants inserted at the top
            // shift every position.
            markFavourites(0);
        }
    }


    /**
     * Marks merchants in items, from index onward, as favourites of the logged-in user. The index
     * is handed to ThreadHandlers and comes back as passedObjects. onDoProcess reads the user's
     * ModelFavouriteInfo rows from the database, and onProcessDone redraws the visible rows.
     */
    private void markFavourites(final int index) {

        new ThreadHandlers(getActivity(), index, new OnThreadHandlerListener() {
            @Override
            public void onDoProcess(Context context, Object passedObjects) {
                try {
                    final int pos = (int) passedObjects;
                    EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                    // If anything in this lookup throws, the outer catch skips all flagging for
                    // this pass.
                    List<ModelFavouriteInfo> list = (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.
                            getObjectsByID(ModelFavouriteInfo.class, ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(LoginUserInfo.getUserID(context)).intValue());

                    if (null != list && list.size() > 0)
                        for (int i = pos; i < items.size(); i++) {
                            try {
                                long id = -1;
                                ModelMerchant merchant = null;
                                if (items.get(i) instanceof ModelOutletItem) {
                                    merchant = ((ModelOutletItem) items.get(i)).getMerchant();
                                    id = merchant.getId();
                                } else if (items.get(i) instanceof ModelMerchant) {
                                    merchant = ((ModelMerchant) items.get(i));
                                    id = merchant.getId();
                                }

                                if (null != merchant)
                                    for (int j = 0; j < list.size(); j++)
                                        if (list.get(j).getMerchent_id() == id) {
                                            merchant.setIsFavourite(1);
                                            break;
                                        }
                            } catch (Exception e) {
                                e.getStackTrace();
                            }
                        }

                } catch (Exception e) {
                    e.getStackTrace();
                }
                super.onDoProcess(context, passedObjects);
            }

            @Override
            public void onProcessDone(Context context, Object passedObjects) {
                try {
                    // Only rows currently on screen are redrawn. Example: first visible 3 and last
                    // visible 8 give notifyItemRangeChanged(3, 6).
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                    final int first = layoutManager.findFirstVisibleItemPosition();
                    final int last = layoutManager.findLastVisibleItemPosition();
                    adapter.notifyItemRangeChanged(first, last - first + 1);
                } catch (Exception e) {
                }

                super.onProcessDone(context, passedObjects);

            }
        }).start();
    }

}
