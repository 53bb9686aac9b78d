/*
 * Shows a smiles list in a RecyclerView, choosing its content from the stored member type. For
 * member type "2" it fetches the list through the GetSmilesController singleton and shows a
 * progress bar until the listener reports success or error. For any other type it shows the
 * adapter with null data right away. The same choice is repeated whenever the local
 * "cle_update_smiles_intent" broadcast arrives, through a lazily created receiver that is
 * registered when the view is created and unregistered in onDestroy.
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
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.calvitor.controllers.GetSmilesController;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.getsmiles.GetSmiles;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.adaptors.ProfileSmilesFragmentAdapter;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.utils.AppPreferences;

import org.json.JSONObject;

public class ProfileSmilesFragment extends Fragment
{

    private RecyclerView smilesRecyclerView;
    private ProgressBar progressBar;
    /**
     * Kept in a field so registration and unregistration always use the same instance.
     */
    private BroadcastReceiver homeUpdateReceiver;

    public static Fragment newInstance()
    {
        return new ProfileSmilesFragment();
    }

    /**
     * The first call creates the receiver and later calls return it, so it is unregistered with
     * the object that was registered.
     */
    public BroadcastReceiver getHomeUpdateReceiver()
    {
        if (homeUpdateReceiver == null)
        {
            homeUpdateReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(final Context context, final Intent intent)
                {
                    // Repeats the branch from onViewCreated. For example, member type "2"
                    // (compared ignoring case) fetches again, while any other value shows the
                    // adapter with null data.
                    if (LoginUserInfo.getMemberType(AppClass.getContext()).equalsIgnoreCase("2"))
                    {
                        getSmiles();
                    } else
                    {
                        smilesRecyclerView.setVisibility(View.VISIBLE);
                        smilesRecyclerView.setAdapter(new ProfileSmilesFragmentAdapter(null, ProfileSmilesFragment.this.getActivity()));
                    }
                }
            };
        }

        return homeUpdateReceiver;
    }

    public void getSmiles()
    {
        // Passes "1", the system language from preferences, and "BURN" as the request values.
        GetSmilesController.getSingletonInstance().getSmiles("1", AppPreferences.getSystemLanguage(getActivity()), "BURN", new UserActionsListener()
        {
            @Override
            public void onCompleted(JSONObject save)
            {
            }

            @Override
            public void onCompleted(GetSmiles smiles)
            {
                super.onCompleted(smiles);
                // The list is made visible before the null check and hidden again below when no
                // data came back.
                smilesRecyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (smiles != null)
                {
                    showSmiles(smiles);

                } else
                {
                    smilesRecyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error)
            {
                // On failure both views are hidden, leaving the area empty.
                smilesRecyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

           @Override
            public void onStart()
            {
                // The spinner stays visible until onCompleted or onError hides it.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.profile_smiles_fragment, container, false);
    }

    @Override
    public void onDestroy()
    {
        unregisterHomeUpdateReceiver();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Called on every view creation; registerHomeUpdateReceiver drops any earlier registration
        // first.
        registerHomeUpdateReceiver();
        smilesRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_savings_profile);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbarProfileLoading);
        // Stays hidden until a fetch succeeds or the non-fetching branch below shows it.
        smilesRecyclerView.setVisibility(View.GONE);
        if (LoginUserInfo.getMemberType(AppClass.getContext()).equalsIgnoreCase("2"))
        {
            getSmiles();
        }
        else{
            smilesRecyclerView.setVisibility(View.VISIBLE);
            // With null data the adapter gets no server-provided smiles to list.
            smilesRecyclerView.setAdapter(new ProfileSmilesFragmentAdapter(null, ProfileSmilesFragment.this.getActivity()));
        }
    }

    private void unregisterHomeUpdateReceiver()
    {
        // Unregistering an instance that was never registered has no effect, so this can run
        // before the first registration.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(getHomeUpdateReceiver());
    }

    private void showSmiles(GetSmiles smiles)
    {
        // Each successful load replaces the adapter rather than updating the existing one.
        smilesRecyclerView.setAdapter(new ProfileSmilesFragmentAdapter(smiles,getActivity()));
    }

    private void registerHomeUpdateReceiver()
    {
        // Removing first keeps a recreated view from leaving the receiver registered twice, which
        // would run each broadcast's branch twice.
        unregisterHomeUpdateReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(getHomeUpdateReceiver(), new IntentFilter("cle_update_smiles_intent"));
    }

}
