/*
 * Lists received shared offers with swipe-to-refresh, loaded from
 * ApisRequestManager.hitReceivedSharedOffersApi. onCreateView builds the list, adapter and refresh
 * layout, and onViewCreated seeds an empty list and posts the first refresh. Each refresh clears
 * the shown rows and requests again. A response replaces the offers list, toggles the empty
 * placeholder and hands the list to the adapter, while a transport error shows the placeholder.
 */
package com.zalmefen.connect.moretabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.AdaptorPingsItemsHistory;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.models.ModelReceivedOffersApiResult;

import java.util.ArrayList;
import java.util.List;

public class FragmentPingsReceived extends Fragment implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private View emptyView;
    /**
     * Null until onViewCreated; after a response it is the list taken from the result object,
     * which onRefresh later clears in place.
     */
    private List<ModelReceivedOffersApiResult.ModelReceivedOffersObject> offers;
    private AdaptorPingsItemsHistory adapter;
    private SwipeRefreshLayout swipeRefresh;

    public static Fragment getInstance() {
        return new FragmentPingsReceived();
    }

    /**
     * Must run before onViewCreated, because the adapter and refresh layout it assigns are used
     * there.
     */
    private void setScreenViews(View view) {
        emptyView = view.findViewById(R.id.includer_no_received);
        ListView listView = (ListView) view.findViewById(R.id.listview_offers);
        adapter = new AdaptorPingsItemsHistory(getActivity());
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container_outlets);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(com.quavalio.R.color.color_blue, com.quavalio.R.color.color_blue_dark,
                R.color.color_blue_fb_dark, R.color.color_blue_light
        );
    }

    /**
     * Row clicks are registered in setScreenViews but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    public FragmentPingsReceived() {
    }

    /**
     * The spinner starts with the request and is stopped on success, failure or a parsing
     * exception.
     */
    public void checkSharedOffers() {

        ApisRequestManager.hitReceivedSharedOffersApi(getActivity(), new VolleyRequestListener() {

            @Override
            public void requestStarted() {
                swipeRefresh.setRefreshing(true);
            }

            @Override
            public void requestCompleted(Object response) {
                try {
                    swipeRefresh.setRefreshing(false);

                    // A null or wrongly typed response throws into the catch below; the spinner is
                    // already off and the shown list keeps its earlier state.
                    ModelReceivedOffersApiResult result = (ModelReceivedOffersApiResult) response;
                    offers = result.getResults().getSharedOffers();
                    // An empty result shows the placeholder but still passes the empty list to the
                    // adapter.
                    if (offers.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setOffersArray(offers);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestEndedWithError(VolleyError error) {
                swipeRefresh.setRefreshing(false);
                // onRefresh has already cleared the rows, so the placeholder appears over an empty
                // list.
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pings_history, container, false);
        setScreenViews(root);
        return root;
    }

    @Override
    public void onRefresh() {
        // Clearing the same list the adapter holds empties the rows at once; the null check covers
        // a refresh before any list exists.
        if (offers != null) {
            offers.clear();
            adapter.setOffersArray(offers);
            adapter.notifyDataSetChanged();
        }
        checkSharedOffers();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        offers = new ArrayList<>();
        // Posting runs the first load from the refresh layout's message queue after this callback
        // returns, not inside it.
        swipeRefresh.post(new Runnable() {
            @Override public void run() {
                onRefresh();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
