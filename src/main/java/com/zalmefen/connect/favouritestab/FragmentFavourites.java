/*
 * Lists the logged-in user's favourite merchants read from the local database.
 * loadFavMerchetnsFromDB runs a ThreadHandlers job. onProcessStarted shows the swipe spinner,
 * onDoProcess reads the user's favourite rows and then the merchant rows with those ids, and
 * onProcessDone stores the result in merchants and calls updateViews. updateViews passes the list
 * to the adapter and switches the empty view. The load is triggered when the view is created, on
 * every resume, when the fragment is unhidden and on each swipe refresh. Tapping a row opens the
 * merchant detail screen only while a connection is available.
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

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.MerchentsRecyclerViewAdaptor;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.RecyclerItemClickListener;
import com.zalmefen.connect.utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.List;

public class FragmentFavourites extends Fragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MerchentsRecyclerViewAdaptor adapter;
    /**
     * Shared by the load callback, updateViews and the click handler. It is set to null when the
     * database read fails.
     */
    private List<ModelMerchant> merchants;
    /**
     * The empty view shown when no favourites are found.
     */
    private View noFavView;


    public static FragmentFavourites newInstance() {
        FragmentFavourites fragment = new FragmentFavourites();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    private void setScreenViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_outlets);
        noFavView = view.findViewById(R.id.includer_no_fav);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        adapter = new MerchentsRecyclerViewAdaptor(getActivity(), true, "all");
        recyclerView.setAdapter(adapter);
        setItemClickListener();
        swipeRefreshLayout = view.findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(FragmentFavourites.this);
        swipeRefreshLayout.setSoundEffectsEnabled(true);
        // The swipe spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange, R.color.color_red, com.quavalio.R.color.color_blue, R.color.color_green);



    }


    /**
     * This method will load fav merchents from the database on a background thread
     */
    public void loadFavMerchetnsFromDB() {

        // ThreadHandlers invokes onProcessStarted, then onDoProcess, then onProcessDone. Only
        // onDoProcess touches the database; the other two update the views.
        new ThreadHandlers(getActivity(), new OnThreadHandlerListener() {
            // Holds the query result between onDoProcess and onProcessDone. It stays null if any
            // step throws.
            List<ModelMerchant> favouriteMerchants;

            @Override
            public void onProcessStarted(Context context) {
                startRefreshing();
                super.onProcessStarted(context);
            }

            @Override
            public void onDoProcess(Context context, Object data) {
                try {
                    // The database object is initialised before each query.
                    EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                    // If the user id is null or not numeric, Integer.valueOf throws. The catch
                    // below prints it, favouriteMerchants stays null and the screen ends up
                    // showing the empty view.
                    List<ModelFavouriteInfo> userFavourites = (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class,
                            ModelFavouriteInfo.getUserIDFieldName(),
                            Integer.valueOf(LoginUserInfo.getUserID(context)));

                    EntertainerDatabaseHandler.intialiseDBObject(AppClass.getContext());
                    List<Long> merchentIDs = new ArrayList<>();
                    // Collects the merchant id of every favourite row. For example, rows for
                    // merchants 12 and 40 lead to one query for merchants with id 12 or 40.
                    for (ModelFavouriteInfo singleFav : userFavourites) {
                        merchentIDs.add(Long.valueOf(singleFav.getMerchent_id()));
                    }

                    favouriteMerchants = (List<ModelMerchant>) EntertainerDatabaseHandler.getObjectsColumsByIDsList(ModelMerchant.class,
                            ModelMerchant.getIDFieldName(), merchentIDs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onDoProcess(context, data);

            }

            @Override
            public void onProcessDone(Context context, Object data) {
                stopRefreshing();
                // The whole list is replaced, not merged, so rows from the previous load are
                // dropped.
                merchants = favouriteMerchants;
                updateViews();
                super.onProcessDone(context, data);
            }
        }).start();

        // Runs as soon as the job has started, without waiting for its result; updateViews sets
        // the empty view again once the load is done.
        if (noFavView != null) {
            noFavView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_offers, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads whenever the fragment is shown again through show or hide, so favourites changed
        // elsewhere are picked up.
        if (!hidden) {
            loadFavMerchetnsFromDB();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {

        loadFavMerchetnsFromDB();


    }

    @Override
    public void onResume() {

        // Runs on every resume, including the first one after onViewCreated has already started a
        // load.
        loadFavMerchetnsFromDB();
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts as an empty list so merchants is not null before the first load finishes.
        merchants = new ArrayList<>();
        setScreenViews(view);

        // Update state for favourite
        loadFavMerchetnsFromDB();
        // The screen name is the user's location name followed by "-favourites".
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext())+"-favourites","Favorites");
        HermesTriggerController.triggerEvent("FAVOURITES",null,null);
        AppBoyController.sendCustomEvent("FAVOURITES");
    }


    /**
     * This method will update views
     */
    private void updateViews() {

        // The adapter gets the same list that the click handler indexes, so row positions line up
        // with merchants.
        adapter.setOutletsArray(merchants);
        adapter.notifyDataSetChanged();
        // A null list from a failed read is treated the same as an empty result.
        if (merchants == null || merchants.size() == 0) {
            noFavView.setVisibility(View.VISIBLE);
        } else {
            noFavView.setVisibility(View.GONE);
        }


    }

    /**
     * This method  will start swip refreshing
     */
    private void startRefreshing() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * This method will stop refreshing
     */
    private void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * This method will set list item click listener
     */
    private void setItemClickListener() {

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView recyclerView) {
                // Without a connection the detail screen is not opened, and an error dialog is
                // shown instead.
                if (ConnectionDetector.checkInternetConnection(getActivity())) {

                    try {
                        // position indexes merchants, which must be the same list the adapter got
                        // in updateViews. Any exception here, such as a stale position, is
                        // logged and swallowed.
                        ActivityMerchentDetailContainer.startActivity(getActivity(), merchants.get(position), null, null);
                        AnalyticsEventJsonHandler.logEvent(getActivity(), "Favourites",
                                "select_favourites", "{\"merchant_id\":\"" + merchants.get(position).getId() + "\"}", true);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                } else {
                    new DialogCommonError(getActivity(),
                            getResources().getString(R.string.internet_connection_issue)).show();
                }
            }
        }));


    }

    @Override
    public void onClick(View view) {

    }
}
