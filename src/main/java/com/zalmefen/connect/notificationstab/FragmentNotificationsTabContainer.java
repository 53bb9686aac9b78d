/*
 * Hosts the notifications tab and picks its content by the WLAppConfigurations.IS_APPBOY_ENABLED
 * flag. When the flag is set, each onResume puts a fresh Appboy feed fragment into frameLayout and
 * asks for a feed refresh, and onFeedCardClicked sends cards whose URL contains either branch
 * scheme string to HomeFragmentActivity. When the flag is clear, the header is hidden and
 * onViewCreated adds a FragmentNotificationTab as a child fragment.
 */
package com.zalmefen.connect.notificationstab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appboy.Appboy;
import com.appboy.models.cards.Card;
import com.appboy.ui.AppboyFeedFragment;
import com.appboy.ui.actions.IAction;
import com.appboy.ui.feed.listeners.IFeedClickActionListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

public class FragmentNotificationsTabContainer extends Fragment implements View.OnClickListener,
        IFeedClickActionListener {

    /**
     * Load feed fragment.
     */
    private void loadFeedFragment() {
        try {
            // The swap runs only while isVisible() is true and the view holds frameLayout; any
            // exception is dropped without logging.
            if (isVisible() && getView() != null
                    && getView().findViewById(R.id.frameLayout) != null) {
                AppboyFeedFragment feedFragment = new AppboyFeedFragment();
                // Uses the activity's fragment manager, unlike onViewCreated, which uses the child
                // manager; each call replaces the feed with a new instance tagged by its class
                // name.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction
                        .replace(R.id.frameLayout, feedFragment,
                                 AppboyFeedFragment.class.getName());
                fragmentTransaction.commit();
                Appboy.getInstance(getActivity()).requestFeedRefresh();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The position is stored in the arguments under "position" but is not read anywhere in this
     * class.
     */
    public static FragmentNotificationsTabContainer newInstance(int mPosition) {
        FragmentNotificationsTabContainer mFragment =
                new FragmentNotificationsTabContainer();

        Bundle args = new Bundle();
        args.putInt("position", mPosition);
        mFragment.setArguments(args);

        return mFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications_tab, container, false);
        // The empty branch keeps the header when the feed is enabled.
        if (WLAppConfigurations.IS_APPBOY_ENABLED) {
        } else {
            RelativeLayout headerLayout = (RelativeLayout) view
                    .findViewById(com.zalmefen.getaways.R.id.header);
            headerLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (WLAppConfigurations.IS_APPBOY_ENABLED)
            loadFeedFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the non-feed path adds the web content tab, and it does so on each view creation.
        if (!WLAppConfigurations.IS_APPBOY_ENABLED)
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frameLayout,
                         FragmentNotificationTab.newInstance(),
                         FragmentNotificationTab.class.getName())
                    .commit();
    }

    @Override
    public boolean onFeedCardClicked(final Context context, final Card card, IAction action) {
        // Takes over the click only when the activity and its intent exist and the card URL
        // contains the live or the test branch scheme string.
        if (getActivity() != null && getActivity().getIntent() != null
                && card.getUrl() != null &&
                (card.getUrl().contains(getString(R.string.app_scheme_branch_live)) ||
                        card.getUrl().contains(getString(R.string.app_scheme_branch_test)))) {
            Intent intent = new Intent(getActivity(), HomeFragmentActivity.class);
            intent.putExtra("branch", card.getUrl());
            // Passes the card URL under "branch", together with a flag asking HomeFragmentActivity
            // to start a new session.
            intent.putExtra("branch_force_new_session", true);
            startActivity(intent);
            return true;
        }
        // Returning false reports the click as not handled here, leaving the card to the feed's
        // own click handling.
        return false;
    }
}
