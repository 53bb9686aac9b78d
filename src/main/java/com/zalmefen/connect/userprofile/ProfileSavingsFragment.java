/*
 * Displays the player data passed in its arguments through a savings adapter and sends a
 * "SAVING_BREAK_DOWN" event through two event controllers each time its view is created. A single
 * lazily created BroadcastReceiver listens for the local "update_latest_badge_level_intent"
 * broadcast and calls reloadPlayerInfo, which onRefresh also calls. The receiver is registered in
 * onViewCreated and unregistered in onDestroy. Both calls go through the getter, so they act on
 * the same instance.
 */
package com.zalmefen.connect.userprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ProfileSavingsFragmentAdapter;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.models.ModelPlayerResponce;

public class ProfileSavingsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener
{

    private RecyclerView savingsRecyclerView;
    private ModelPlayerResponce playerResponse;
    /**
     * Created once on first use and reused, because LocalBroadcastManager matches receivers by
     * instance when unregistering.
     */
    private BroadcastReceiver badgeUpdateReceiver;

    private void registerBadgeReceiver()
    {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(getLatestEarnbadgeLevelUpdateReceiver(), new IntentFilter("update_latest_badge_level_intent"));
    }

    private void unregisterBadgeReceiver()
    {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(getLatestEarnbadgeLevelUpdateReceiver());
    }

    /**
     * The player data travels as a Parcelable under "modelPlayerResponce", the key onViewCreated
     * reads back.
     */
    public static Fragment newInstance(ModelPlayerResponce playerResponse)
    {
        Fragment fragment = new ProfileSavingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("modelPlayerResponce", playerResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first call creates the receiver and later calls return the same object. Every broadcast
     * of the badge intent leads to one reloadPlayerInfo call.
     */
    public BroadcastReceiver getLatestEarnbadgeLevelUpdateReceiver()
    {
        if (badgeUpdateReceiver == null)
        {
            badgeUpdateReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(final Context context, final Intent intent)
                {
                    reloadPlayerInfo();
                }
            };
        }

        return badgeUpdateReceiver;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.profile_savings_fragment, container, false);
    }

    @Override
    public void onDestroy()
    {
        // Pairs with the registration in onViewCreated. LocalBroadcastManager ignores an
        // unregister for a receiver it does not hold.
        unregisterBadgeReceiver();
        super.onDestroy();
    }

    @Override
    public void onRefresh()
    {
        reloadPlayerInfo();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        playerResponse = getArguments().getParcelable("modelPlayerResponce");
        savingsRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_savings_profile);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        savingsRecyclerView.setLayoutManager(linearLayoutManager);
        // Removing first means a view recreated while the fragment lives does not register the
        // receiver twice, which would deliver each broadcast twice.
        unregisterBadgeReceiver();
        registerBadgeReceiver();

        // The adapter is built from the arguments' copy of the data.
        setupAdapter(playerResponse);
        // Both events are sent on every view creation, so coming back to this fragment sends them
        // again.
        HermesTriggerController.triggerEvent("SAVING_BREAK_DOWN", null, null);
        AppBoyController.sendCustomEvent ("SAVING_BREAK_DOWN");

    }

    private void setupAdapter(ModelPlayerResponce playerResponse)
    {
        savingsRecyclerView.setAdapter(new ProfileSavingsFragmentAdapter(playerResponse, getActivity()));
        // Lets the list take part in nested scrolling with an enclosing scrolling parent.
        savingsRecyclerView.setNestedScrollingEnabled(true);
    }

    private void reloadPlayerInfo()
    {
        // The start and error callbacks add nothing beyond the base listener.
        ApisRequestManager.hitLoadPlayerInfoApi(new VolleyRequestListener()
        {
            @Override
            public void requestStarted()
            {
                super.requestStarted();
            }

            @Override
            public void requestCompleted(Object object)
            {
                // Check if activity finished
                if(getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }

            }

            @Override
            public void requestEndedWithError(VolleyError error)
            {
            }
        });
    }
}
