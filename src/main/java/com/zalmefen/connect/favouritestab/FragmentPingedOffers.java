/*
 * Shows the outlets of pinged offers, fetched page by page from an API into a recycler list.
 * loadOffers asks for pageSize outlets starting at offset loadedCount. requestStarted sets
 * isLoading, and both completion callbacks clear it and stop the spinners. handleResult appends
 * the page to items, advances the offset, marks the end when a page comes back short and inserts
 * the new rows into the adapter. It then calls updateFavouriteFlags, which marks the merchants on
 * that page that are among the user's database favourites and redraws the visible rows. Scrolling
 * to the bottom fetches the next page, and a swipe refresh clears everything and starts again from
 * offset 0.
 */
package com.zalmefen.connect.favouritestab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.OutletsRecyclerViewAdaptor;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.customviews.RecyclerViewScrollEndListener;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.models.ModelOutletsApiResult;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment will show the pinged offer outlets.
 */
public class FragmentPingedOffers extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private OutletsRecyclerViewAdaptor adapter;
    /**
     * Shared with the adapter and indexed by the click handler. It holds ModelOutletItem objects
     * in the order received.
     */
    private List<Object> items;
    private View noOffersView;
    /**
     * True from requestStarted until either completion callback runs; onRefresh and the scroll-end
     * listener check it before starting a load.
     */
    private boolean isLoading;
    /**
     * The number of outlets asked for per request, and also the threshold for detecting the last
     * page.
     */
    private int pageSize = 20;
    /**
     * The offset sent with the next request, grown by each page's size. After pages of 20 and 7 it
     * is 27.
     */
    private int loadedCount = 0;
    /**
     * reachedEnd is set once a page returns fewer than pageSize outlets. onRefresh resets it.
     */
    private boolean reachedEnd = false;

    public static FragmentPingedOffers newInstance() {
        FragmentPingedOffers fragment = new FragmentPingedOffers();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private void setScreenViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_outlets);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new OutletsRecyclerViewAdaptor(getActivity());
        recyclerView.setAdapter(adapter);
        setItemClickListener();
        swipeRefreshLayout = view.findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(FragmentPingedOffers.this);
        swipeRefreshLayout.setColorSchemeResources(com.quavalio.R.color.color_blue, R.color.color_red, R.color.color_orange, R.color.color_green);
        noOffersView = view.findViewById(R.id.includer_no_received_offers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the layout for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_offers, container, false);
    }


    @Override
    public void onRefresh() {
        // A refresh during a page load is dropped. Otherwise the list and offset are reset and
        // loading starts again from the first page.
        if (isLoading) {
            stopRefreshing();
            return;
        }
        // The adapter keeps the same list object, so it is cleared in place and re-attached before
        // the first page is requested.
        items.clear();
        loadedCount = 0;
        reachedEnd = false;
        adapter.setOutletsArray(items);
        adapter.notifyDataSetChanged();
        loadOffers();
        startRefreshing();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        items = new ArrayList<>();
        setScreenViews(view);
        addScrollListener();

        // Queued with post, so the first load and the spinner start run on the UI thread after
        // onViewCreated returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                loadOffers();
                startRefreshing();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This method will stop the adapter's loading indicator
     */
    private void stopAdapterRefreshing() {

        if (adapter != null) {
            adapter.setRefreshing(false);
        }

    }

    /**
     * This method will stop refreshing
     */
    private void stopRefreshing() {

        swipeRefreshLayout.setRefreshing(false);


    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerViewScrollEndListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onScrolledToEnd() {

                // A load starts only when no request is in flight and the last page has not been
                // reached.
                if (!isLoading) {
                    if (!reachedEnd) {
                        loadOffers();
                        // A scroll-end load uses the adapter's own loading indicator, not the
                        // swipe spinner.
                        startAdapterRefreshing();
                    }
                }
                super.onScrolledToEnd();
            }
        });
    }


    /**
     * This method will set list item click listener
     */
    private void setItemClickListener() {

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView recyclerView) {
                try {
                    // The row position indexes items directly; a failed cast or a stale position
                    // is printed and ignored.
                    ActivityMerchentDetailContainer.startActivity(getActivity(), (ModelOutletItem) items.get(position), null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));


    }

    /**
     * This method will start the adapter's loading indicator
     */
    private void startAdapterRefreshing() {

        if (adapter != null) {
            adapter.setRefreshing(true);
        }

    }

    /**
     * This method  will start swip refreshing
     */
    private void startRefreshing() {

        swipeRefreshLayout.setRefreshing(true);

    }

    /**
     * itemCount is the size of the page just appended, so the first argument is the first new
     * index. For example, 20 existing plus 20 new gives a start of 20 and a count of 20.
     */
    private void refreshItems(int itemCount) {
        adapter.setOutletsArray(items);
        adapter.notifyItemRangeInserted(items.size() - itemCount, itemCount);
        try {
            // The empty view is shown only when the whole list is still empty after the append.
            if (items.size() == 0) {
                noOffersView.setVisibility(View.VISIBLE);
            } else {
                noOffersView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * This method will load the next page of pinged offers
     */

    private void loadOffers() {


        // The limit and offset are sent as strings: "20" and "0" on the first call, then "20" and
        // "20" after a full first page.
        ApisRequestManager.hitPingedOfferOutlets(String.valueOf(pageSize), String.valueOf(loadedCount), new VolleyRequestListener() {
            @Override
            public void requestEndedWithError(VolleyError error) {

                isLoading = false;
                stopAdapterRefreshing();
                stopRefreshing();

            }


            @Override
            public void requestCompleted(Object data) {

                handleResult((ModelOutletsApiResult) data);

                // The flag is cleared after handleResult, so a scroll-end event during the append
                // cannot start another load.
                isLoading = false;
                stopAdapterRefreshing();
                stopRefreshing();
            }

            @Override
            public void requestStarted() {

                isLoading = true;
            }
        });
        // Hidden while the request runs; refreshItems shows it again if nothing arrives.
        noOffersView.setVisibility(View.GONE);
    }

    private void handleResult(ModelOutletsApiResult result) {

        stopRefreshing();
        if (result != null) {

            List<ModelOutletItem> outlets = result.getData().getOutlets();


            if (outlets != null) {

                // Example: loadedCount 20 plus a page of 7 gives 27, and since 7 is less than 20,
                // reachedEnd becomes true.
                loadedCount = loadedCount + outlets.size();
                items.addAll(outlets);
                if (outlets.size() < pageSize) {
                    reachedEnd = true;
                }
                refreshItems(outlets.size());
            }

            // This is reached even when outlets is null. The worker then throws on the null
            // list, the exception is caught, and no flags change.
            updateFavouriteFlags(outlets);
        }
    }

    /**
     * This method will update favourite flags...
     */
    private void updateFavouriteFlags(final List<ModelOutletItem> outlets) {


        // Flags are only updated for a logged-in user; otherwise outlets keep the favourite values
        // they arrived with.
        if ((LoginUserInfo.getUserID(getActivity()) != null)) {
            // The page's outlets are passed in as the job's data, and onDoProcess and
            // onProcessDone both read them from the data argument.
            new ThreadHandlers(getActivity(), outlets, new OnThreadHandlerListener() {
                @Override
                public void onDoProcess(Context context, Object data) {
                    try {
                        List<ModelOutletItem> pageOutlets = (List<ModelOutletItem>) data;
                        EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                        List<ModelFavouriteInfo> userFavourites = (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class,
                                ModelFavouriteInfo.getUserIDFieldName(),
                                Integer.valueOf(LoginUserInfo.getUserID(context)));

                        ModelMerchant singleMerchant = null;
                        long merchentID = -1;
                        // Only the page just received is scanned. items here is a local copy of
                        // that page, so the shared list is not read on this thread.
                        List<Object> items = new ArrayList<Object>(pageOutlets);
                        // The local copy has exactly the page's size, so startCount is 0 and the
                        // loop covers the whole page.
                        int startCount = items.size() - pageOutlets.size();

                        if (userFavourites != null && userFavourites.size() > 0) {

                            for (int i = startCount; i < items.size(); i++) {

                                try {
                                    singleMerchant = null;
                                    merchentID = -1;
                                    if (items.get(i) instanceof ModelOutletItem) {
                                        singleMerchant = ((ModelOutletItem) items.get(i)).getMerchant();
                                        // The copy is shallow, so setting the flag on this
                                        // merchant changes the same object that the shared items
                                        // list and the adapter hold.
                                        merchentID = singleMerchant.getId();

                                    } else if (items.get(i) instanceof ModelMerchant) {
                                        singleMerchant = (ModelMerchant) items.get(i);
                                        merchentID = singleMerchant.getId();
                                    }

                                    if (singleMerchant != null) {


                                        for (int j = 0; j < userFavourites.size(); j++) {
                                            // Linear scan of the user's favourites; the first
                                            // match sets the flag to 1. Flags are only raised
                                            // here, never cleared.
                                            if (userFavourites.get(j).getMerchent_id() == merchentID) {
                                                singleMerchant.setIsFavourite(1);
                                                break;
                                            }
                                        }


                                    }
                                } catch (Exception ew) {
                                    ew.getStackTrace();
                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onDoProcess(context, data);
                }

                @Override
                public void onProcessDone(Context context, Object data) {


                    try {
                        List<ModelOutletItem> pageOutlets = (List<ModelOutletItem>) data;

                        int startPos = items.size();
                        int totalItemsCount = pageOutlets.size();
                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // Only the visible rows are redrawn with the new flags, and any exception
                        // is logged.
                        int firstVisiblePos = llm.findFirstVisibleItemPosition();
                        int lastVisiblePos = llm.findLastVisibleItemPosition();
                        // Example: with rows 3 to 8 on screen, rows are redrawn from position 3
                        // with a count of 8 - 3 + 1 = 6.
                        adapter.notifyItemRangeChanged(firstVisiblePos, lastVisiblePos - firstVisiblePos + 1);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    super.onProcessDone(context, data);
                }
            }).start();
        }

    }
}
