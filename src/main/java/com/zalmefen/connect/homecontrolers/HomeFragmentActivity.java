/*
 * Hosts the app's home screen: a bottom tab bar whose tabs each open a fragment in one container
 * (fl_fragment_container), and a router that sends deep links and push intents to those fragments
 * or to HomeMenuActions. Fragments are stacked with add, hide and show transactions, and every
 * back-stack entry is named with the same string used as the fragment's tag, usually its class
 * name. getCurrentFragment, findOfferTabFragment and hideOtherFragments rely on that naming to
 * turn entries back into fragments. onCreate runs initialize, which builds the tabs, starts
 * services, shows the home fragment and schedules deep-link handling 1500 ms later. onResume
 * checks the login and refreshes state, and onNewIntent handles a new link 500 ms after it
 * arrives. fragmentManager, tabLayout and homeController are shared by almost every method and
 * must exist before navigation starts.
 */
package com.zalmefen.connect.homecontrolers;

import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.appboy.Appboy;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.quavalio.EngagementSdk;
import com.quavalio.controllers.CampaignController;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.interfaces.MessageActionsListener;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.GoogleApiAvailability;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventHandler;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.analyticshandlers.AppFlyerAnalyticHandler;
import com.zalmefen.connect.appboy.AppBoyController;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.credentials.ActivityNewUser;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.favouritestab.FragmentFavPingsContainer;
import com.zalmefen.connect.gamification.controller.gtm.GTMController;
import com.zalmefen.connect.hermes.HermesTriggerController;
import com.zalmefen.connect.interfaces.OnInteractionHomeActivityListener;
import com.zalmefen.connect.moretabs.SharingHistoryDialog;
import com.zalmefen.connect.notificationstab.FragmentNotificationsTabContainer;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.FragmentContainerOffersTab;
import com.zalmefen.connect.offerstabs.FragmentContainerTravelLocations;
import com.zalmefen.connect.offerstabs.OfferTabParentFragment;
import com.zalmefen.connect.offerstabs.offerstabcontroler.OutletsFiltersController;
import com.zalmefen.connect.productssection.FragmentProductsWeb;
import com.zalmefen.connect.searchs.FragmentSearchKeyword;
import com.zalmefen.connect.userprofile.FragmentUserProfileV5;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.AppSettingsPreference;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.InternetConnectionListener;
import com.zalmefen.connect.utils.ThreadSyncOfflineRedeemptions;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnInteractionHomeActivityListener so hosted fragments can ask it to add, show or pop
 * fragments and to move between tabs. onClick, onHideBottomTabs, onShowBottomTabs and
 * onSetTabsVisibility have empty bodies, so calls to them change nothing here.
 */
public class HomeFragmentActivity extends AppCompatActivity implements OnInteractionHomeActivityListener, View.OnClickListener {

    /**
     * Support fragment manager, null until setupTabs or initFragmentManager assigns it; several
     * methods call initFragmentManager again before use.
     */
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    /**
     * Unread-count badge inside the notification tab. It is set only when that tab is built, and
     * the feed subscription that writes to it runs only under the same IS_NOTIFICATION_TAB_ENABLED
     * flag.
     */
    private TextView notificationCountView;

    /**
     * Delegate for dialogs, permissions, location handling, VIP keys and product URLs. initialize
     * creates it before any method that dereferences it, and onDestroy releases it.
     */
    private HomeMenuActions homeController;
    /**
     * Offline banner, shown while checkInternetConnection reports no connection.
     */
    private View noInternetView;
    /**
     * Kept so that onDestroy can remove the same listener instance it registered.
     */
    private InternetConnectionListener.OnInternetConnectionListener connectionListener;
    /**
     * Built once and then attached or detached by toggleTabListener, so tabs selected from code
     * during back handling do not start navigation.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Reference to this activity, set in onCreate and again in onResume; used as the Context in
     * the connection callback and in deep-link category lookups.
     */
    private AppCompatActivity activity;

    /**
     * Set when a Branch link arrives before the user has a location; onLocationChange clears it
     * and runs processBranchLink again.
     */
    private boolean branchLinkPending = false;
    /**
     * Non-null only between subscribeFeedUpdates and onPause. onPause removes and clears it, so
     * each resume holds exactly one subscription.
     */
    private IEventSubscriber<FeedUpdatedEvent> feedUpdatedSubscriber;


    /**
     * Reads the name of the top back-stack entry and looks it up as a tag, which works because
     * addFragment names entries with the tag. On an empty stack the index is -1,
     * getBackStackEntryAt throws, and null comes back; onBackPressed then takes its default
     * branch.
     */
    private Fragment getCurrentFragment() {
        try {
            String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            return fragmentManager.findFragmentByTag(name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Init fragment manager.
     */
    private void initFragmentManager() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Returns whether a user is logged in; otherwise opens skip mode and selects the first tab.
     *
     * @return true when a user is logged in
     */
    private boolean ensureLoggedIn() {
        // A null user id counts as not logged in. In that case skip mode starts and tab 0 is
        // selected, so the bar does not stay on a tab whose content was never opened.
        if (LoginUserInfo.getUserID(this) == null) {
            EntertainerConstants.startSkipModeActivity(this);
            if (tabLayout != null && tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) != null) {
                tabLayout.getTabAt(0).select();
            }
            return false;
        }
        return true;
    }

    private void syncOfflineRedemptions() {
        // new Handler() binds to the calling thread's Looper, and the sync thread starts 3000 ms
        // later with the application context and a null second argument.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new ThreadSyncOfflineRedeemptions(AppClass.getContext(), null).start();
            }
        }, 3000);
    }

    /**
     * Register internet status receiver.
     */
    private void registerInternetListener() {
        // Runs on each connectivity change. It hides the banner and schedules an
        // offline-redemption sync when the connection is back, and shows the banner otherwise.
        connectionListener = new InternetConnectionListener.OnInternetConnectionListener() {
            @Override
            public void onConnectionChanged() {
                if (ConnectionDetector.checkInternetConnection(activity)) {
                    if (noInternetView != null)
                        noInternetView.setVisibility(View.GONE);
                    syncOfflineRedemptions();
                } else if (noInternetView != null)
                    noInternetView.setVisibility(View.VISIBLE);
            }
        };
        // Registered with the static InternetConnectionListener; unregisterInternetListener
        // removes it during onDestroy.
        InternetConnectionListener.addInternetReceiver(connectionListener);
    }

    /**
     * Registers a back stack listener that currently does nothing.
     */
    private void addBackStackListener() {
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
            }
        });
    }

    /**
     * Inflates the notification tab's custom view without attaching it, and keeps its count
     * TextView for the feed subscriber. Only setupTabs calls it, and only when the notification
     * tab is enabled.
     */
    private View getNotificationTabView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View custom = inflater.inflate(R.layout.notification_tab_custom_indicator, tabLayout, false);
        notificationCountView = (TextView) custom.findViewById(R.id.unReadNotificationCountTextView);
        return custom;

    }

    /**
     * Setup tabs.
     */
    private void setupTabs() {
        // Assigned here as well, so fragmentManager is non-null before initialize calls
        // addHomeFragment.
        fragmentManager = getSupportFragmentManager();
        tabLayout = (TabLayout) findViewById(R.id.tabs_bottom_home);
        View tabIcon = LayoutInflater.from(this).inflate(R.layout.imageview_tab_icon, tabLayout, false);
        ((ImageView) tabIcon.findViewById(R.id.iv_tab_icon)).setImageResource(R.drawable.selector_offers_tab);
        // The home tab is added already selected, before any selection listener exists, so startup
        // does not trigger navigation. The tag is an R.id value that onTabSelected compares to
        // decide which screen to open.
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon).setTag(R.id.tab_home), true);
        // Tab order is home, optional notifications, favourites, profile, optional products.
        // Positions depend on the flags: with notifications on, favourites is at 1... no, at 2 and
        // profile at 3; with them off, favourites is at 1 and profile at 2.
        if (WLAppConfigurations.IS_NOTIFICATION_TAB_ENABLED) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(getNotificationTabView()).setTag(R.id.tab_notification));
        }
        tabIcon = LayoutInflater.from(this).inflate(R.layout.imageview_tab_icon, tabLayout, false);
        ((ImageView) tabIcon.findViewById(R.id.iv_tab_icon)).setImageResource(R.drawable.selector_fav_tab);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon).setTag(R.id.tab_favourite));

        tabIcon = LayoutInflater.from(this).inflate(R.layout.imageview_tab_icon, tabLayout, false);
        ((ImageView) tabIcon.findViewById(R.id.iv_tab_icon)).setImageResource(R.drawable.selector_account_tab);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon).setTag(R.id.tab_profile));
        // The products tab appears only when the "show_cart_button" setting is true.
        if (AppSettingsPreference.getBooleanValueForKey("show_cart_button")) {
            tabIcon = LayoutInflater.from(this).inflate(R.layout.imageview_tab_icon, tabLayout, false);
            ((ImageView) tabIcon.findViewById(R.id.iv_tab_icon)).setImageResource(R.drawable.selector_buy_tab);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabIcon).setTag(R.id.tab_products));
        }

        noInternetView = findViewById(R.id.tv_no_internet);
        // The selection listener is attached only after every tab exists, so adding tabs fires no
        // navigation.
        toggleTabListener(true);
    }

    /**
     * Subscribe to Appboy feed updates to show the unread count on the notification tab.
     */
    private void subscribeFeedUpdates() {
        // Subscribes only when Appboy.getInstance returns an instance. The callback reads the
        // event's unread card count and updates the badge.
        if (Appboy.getInstance(this) != null) {
            feedUpdatedSubscriber = new IEventSubscriber<FeedUpdatedEvent>() {
                @Override
                public void trigger(FeedUpdatedEvent event) {
                    if (event != null) {
                        final int unReadPushCount = event.getUnreadCardCount();
                        // View.post runs the badge update on the view's UI thread, whichever
                        // thread triggers the event.
                        notificationCountView.post(new Runnable() {
                            @Override
                            public void run() {
                                // With 3 unread cards the badge becomes visible and shows "3".
                                // With 0 it turns INVISIBLE, which keeps its layout space in the
                                // tab.
                                if (unReadPushCount > 0) {
                                    notificationCountView.setVisibility(View.VISIBLE);
                                    notificationCountView.setText(String.valueOf(unReadPushCount));
                                } else {
                                    notificationCountView.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }
            };
            // Subscribing before requestFeedRefresh means the refreshed feed's event reaches this
            // subscriber and the badge gets a current count after each resume.
            Appboy.getInstance(this).subscribeToFeedUpdates(feedUpdatedSubscriber);
            Appboy.getInstance(this).requestFeedRefresh();
        }
    }

    private void showTabsAnimated() {
        // Posted so that it runs after pending layout work. The bar slides back to translationY 0
        // with a decelerating curve.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.setVisibility(View.VISIBLE);
                    // The listener sets VISIBLE on start, end and cancel, so the bar ends up
                    // visible however the animation finishes.
                    tabLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            tabLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tabLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            tabLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).setInterpolator(new DecelerateInterpolator(2));
                } catch (NoSuchMethodError e) {
                    // If the animation call throws NoSuchMethodError, the bar is simply made
                    // visible without animation.
                    tabLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Hides the fragments stacked above any earlier instance of the same class, then adds the new
     * one under fragmentTag. When it goes on the back stack, the entry gets the same name, which
     * later tag lookups depend on. Any exception, such as the IllegalStateException a commit
     * throws after state is saved, is printed and the request is dropped.
     */
    @Override
    public void addFragment(Fragment fragment, String fragmentTag, boolean addToBackStack) {
        try {
            initFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The hide pass runs before the add. Within one transaction the new fragment is not
            // yet a back-stack entry, so the walk cannot hide it.
            hideOtherFragments(transaction, fragment);
            transaction.add(R.id.fl_fragment_container, fragment, fragmentTag);
            if (addToBackStack) {
                transaction.addToBackStack(fragmentTag);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as the animated variant with no shared views.
     */
    @Override
    public void addFragment(Fragment fragment, Fragment hidingFragment, String fragmentTag, boolean addToBackStack) {
        addFragmentWithAnimation(fragment, hidingFragment, fragmentTag, addToBackStack);
    }

    @Override
    public void addFragmentWithAnimation(Fragment fragment, Fragment hidingFragment, String fragmentTag,
                                         boolean addToBackStack, View... sharedViews) {
        try {
            initFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // hidingFragment lets the caller hide a fragment that has no back-stack entry, such as
            // the home fragment, which the back-stack walk in hideOtherFragments would never
            // reach.
            transaction.add(R.id.fl_fragment_container, fragment, fragmentTag);
            hideOtherFragments(transaction, fragment);

            if (hidingFragment != null) {
                transaction.hide(hidingFragment);
            }
            if (addToBackStack) {
                transaction.addToBackStack(fragmentTag);
            }
            // A varargs call with no views passes an empty array, not null, so the loop simply
            // runs zero times.
            if (sharedViews != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Shared element transitions need API 21 or higher
                    for (View sharedView : sharedViews) {
                        if (sharedView != null) {
                            // Each shared view is registered under its own transition name, and
                            // null entries in the array are skipped.
                            transaction.addSharedElement(sharedView, sharedView.getTransitionName());
                        }
                    }
                }
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Pops the top entry, then reshows the existing FragmentHomeV5 or adds a new one, in both
     * cases without a back-stack entry. Because home is never on the stack, popping everything
     * leaves it as the bottom screen. An open event is logged on every call.
     */
    public void addHomeFragment() {
        onHideBottomTabs();
        popFragment();
        // The home fragment's tag is its class name, so an instance from an earlier call is
        // reused, not duplicated.
        Fragment homeFragment = getExistingFragment(FragmentHomeV5.class.getName());
        if (homeFragment != null) {
            showExistingFragment(homeFragment, FragmentHomeV5.class.getName(), false);
        } else {
            addFragment(FragmentHomeV5.newInstance(), FragmentHomeV5.class.getName(), false);
        }
        AnalyticsEventJsonHandler.logEvent(this, "Home", "open", true);
    }

    @Override
    public void addOfferTabFragment() {
        // Reshows the newest OfferTabParentFragment on the back stack under a fresh entry. When
        // none is found, it falls back to addHomeFragment.
        Fragment offerTabFragment = findOfferTabFragment();
        if (offerTabFragment != null) {
            showExistingFragment(offerTabFragment, offerTabFragment.getClass().getName(), true);
        } else {
            addHomeFragment();
        }
    }

    @Override
    public void finish() {
        // Runs the onDestroy cleanup directly, finishes, then ends the whole process with
        // System.exit(0). Every path that calls finish, including back on an empty stack and the
        // logout result, therefore terminates the app.
        onDestroy();
        super.finish();
        try {
            System.runFinalization();
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Fragment getExistingFragment(String fragmentName) {
        // Creates the manager if it is missing. It returns null when no fragment has that tag, or
        // when the lookup throws.
        try {
            if (fragmentManager == null) {
                initFragmentManager();
            }
            return fragmentManager.findFragmentByTag(fragmentName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A logout-check result of RESULT_OK finishes, and so exits, the app; any other request or
        // result code is ignored here.
        if (requestCode == EntertainerConstants.REQUEST_CODE_LOGOUT_CHECK) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The tab listener is detached for the whole back handling, so selecting tab 0 inside
        // popAllFragment does not open the home screen a second time. It is reattached at the end.
        toggleTabListener(false);
        // Example: the top entry is FragmentUserProfileV5, so the whole stack is popped and tab 0
        // selected. With an empty stack the fragment is null, the default branch runs, and
        // super.onBackPressed reaches the overridden finish, which exits the process.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof FragmentSearchKeyword) {
            popAllFragment();
        } else if (fragment instanceof FragmentContainerOffersTab) {
            popAllFragment();
        } else if (fragment instanceof FragmentFavPingsContainer) {
            popAllFragment();
        } else if (fragment instanceof FragmentNotificationsTabContainer) {
            popAllFragment();
        } else if (fragment instanceof FragmentUserProfileV5) {
            popAllFragment();
        } else if (fragment instanceof FragmentProductsWeb) {
            // Back is ignored on the products page.
        } else if (fragment instanceof FragmentContainerTravelLocations) {
            popAllFragment();
        } else {
            onShowBottomTabs();
            super.onBackPressed();
        }
        toggleTabListener(true);
    }

    @Override
    public void onLocationChange() {
        // The tab bar's visibility follows whether a location is now set. Product pages reload,
        // and a Branch link held back for lack of a location is processed now.
        refreshLocationState();
        // Refresh product in location change
        refreshProducts();
        if (WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED && branchLinkPending) {
            branchLinkPending = false;
            processBranchLink();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initialize, because setupTabs and the fragment container
        // look up views in it.
        setContentView(R.layout.activity_home);
        // activity is set before initialize, since callbacks registered there use it as their
        // Context.
        activity = this;
        initialize();

    }

    @Override
    protected void onDestroy() {
        // Removes the connectivity listener that registerInternetListener added.
        unregisterInternetListener(connectionListener);

        if (homeController != null) {
            homeController.release();
        }

        try {
            AppEventsLogger.deactivateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The close-screen event is pushed only for a logged-in user and is labelled with the
        // user's location name.
        if (LoginUserInfo.getUserID(this) != null) {
            GTMController.pushCloseScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - homescreen", "App Close");
        }
        if (getIntent() != null) {
            // Clears the stored intent, so later getIntent calls no longer return the launch
            // intent.
            setIntent(null);
        }
        super.onDestroy();
    }

    private void scheduleIntentHandling() {
        // About 1500 ms after startup, the launch intent's deep link is handled and its location
        // is routed. The null intent tells DeepLinkTask to read getIntent() when it runs.
        new Handler().postDelayed(new DeepLinkTask(null, true), 1500);
    }

    private void showPlayServicesError() {
        try {
            // getErrorDialog returns null when the status needs no dialog, so a dialog appears
            // only when Play services report a problem. 10 is the request code passed through.
            int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, resultCode, 10);
            if(errorDialog!=null){
                errorDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshLocationState() {
        // An empty location id hides the tab bar; otherwise the bar slides in and the
        // location-permission dialog is requested. getUserLocationID must not return null here,
        // because equals is called on it directly.
        if (LoginUserInfo.getUserLocationID(this).equals("")) {
            hideTabsAnimated();
        } else {
            showTabsAnimated();
            homeController.showLocationPermissionDialog();
        }



    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent still holds the launch intent. The new intent is
        // therefore passed into DeepLinkTask itself, while push handling runs right away.
        new Handler().postDelayed(new DeepLinkTask(intent, true), 500);
        handlePushIntent(intent);
    }

    private void refreshProducts() {
        // Only an existing products fragment is refreshed; none is created here.
        FragmentProductsWeb fragmentProductsWeb = (FragmentProductsWeb) getExistingFragment(FragmentProductsWeb.class.getName());
        if (fragmentProductsWeb != null) {
            fragmentProductsWeb.onRefreshProducts();
        }
    }


    @Override
    protected void onPause() {
        // Resets the controller's transient state while the screen is not in front.
        if (homeController != null) {
            homeController.reset();
        }
        // Dropping the feed subscription on pause stops badge updates while the screen is hidden;
        // refreshOnResume subscribes again.
        if (feedUpdatedSubscriber != null) {
            Appboy.getInstance(this).removeSingleSubscription(feedUpdatedSubscriber, FeedUpdatedEvent.class);
            feedUpdatedSubscriber = null;
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (homeController != null) {
            // Permission results are forwarded only to the controller, which did the asking.
            homeController.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume, together with the refresh below.
        activity = this;
        refreshOnResume();
    }

    @Override
    public void popAllFragment() {
        try {
            if (fragmentManager != null) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The home fragment,
                // which has no entry, remains.
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            // While the tab listener is attached and another tab was selected, this selection runs
            // addOfferTabFragment. With the stack now empty that finds no offer fragment and
            // reshows home. A null tabLayout or tab throws and is only printed.
            tabLayout.getTabAt(0).select();
            onHideBottomTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void popFragment() {
        if (fragmentManager != null) {
            // Pops right away instead of queueing, so addHomeFragment's lookup sees the updated
            // stack.
            fragmentManager.popBackStackImmediate();
        }
    }
    @Override
    public void popFragmentAndAll() {
        try {
            if (fragmentManager != null) {
                // Pops the top entry on its own, then clears the rest through popAllFragment,
                // which also selects tab 0.
                fragmentManager.popBackStackImmediate();
                popAllFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void popOfferTabFragment() {
        // After the pop, the offer fragment is looked up 500 ms later on the main thread's queue.
        // The newest offer tab fragment is reshown, or home when none remains.
        popFragment();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = findOfferTabFragment();
                if (fragment != null) {
                    showExistingFragment(fragment, fragment.getClass().getName(), true);
                } else {
                    addHomeFragment();
                }
            }
        }, 500);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        try {
            // Removes the fragment without a back-stack entry, so back cannot restore it.
            // Exceptions are printed only.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentSelectedTab(int tabPosition) {
        // Positions at or beyond the tab count are ignored. With the listener attached, selecting
        // a different tab opens its screen through onTabSelected.
        if (tabLayout != null && tabLayout.getTabCount() > tabPosition) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabPosition);
            if (tabAt != null)
                tabAt.select();
        }
    }

    @Override
    public void startSearch(String searchBarDefaultText) {
        // The search fragment goes on the back stack under its class name, and the bottom-tab
        // callback is then called.
        addFragment(FragmentSearchKeyword.newInstance(searchBarDefaultText), FragmentSearchKeyword.class.getName(), true);
        onShowBottomTabs();
        // JSONObject.quote wraps and escapes the text, so the payload stays valid JSON. For
        // example, ab"c gives {"search_query":"ab\"c"}, and "" gives {"search_query":""}.
        AnalyticsEventJsonHandler.logEvent(this, "Home", "click_search", "{\"search_query\":" + JSONObject.quote(searchBarDefaultText) + "}", true);
    }

    @Override
    public void onClick(View v) {

    }

    private void refreshOnResume() {
        // Without a logged-in user, ensureLoggedIn starts skip mode and finish exits the app, so
        // nothing below runs.
        if (!ensureLoggedIn()) {
            finish();
            return;
        }

        // Filters are fetched again on each resume; false is passed as the only argument.
        new OutletsFiltersController(this).getFilters(false);
        // The banner is set from the current connection state, since no connectivity event may
        // arrive while the screen is in the background.
        if (ConnectionDetector.checkInternetConnection(this)) {
            if (noInternetView != null)
                noInternetView.setVisibility(View.GONE);
        } else {
            if (noInternetView != null)
                noInternetView.setVisibility(View.VISIBLE);
        }

        AppClass.setLanguage();

        // Resuming the home screen resets both the stored badge count and the app's notification
        // count to 0.
        AppPreferences.setValueForKey(getBaseContext(), "appboy_notification_badge_count", 0);
        EntertainerStaticMethods.setAppNotificationsCount(this, 0);
        // The HOMESCREEN trigger is sent to both Hermes and the Appboy controller on every resume.
        HermesTriggerController.triggerEvent("HOMESCREEN", null, null);
        AppBoyController.sendCustomEvent("HOMESCREEN");

        // null means the push payload is taken from the activity's own intent.
        handlePushIntent(null);

        // The feed subscription needs the notification tab's count view, which exists only under
        // this flag.
        if (WLAppConfigurations.IS_NOTIFICATION_TAB_ENABLED) {
            subscribeFeedUpdates();
        }

    }


    /**
     * Clears the whole back stack when the home tab is tapped again. IllegalStateException from
     * popBackStackImmediate after state is saved is printed and ignored.
     */
    private void popToHome() {
        initFragmentManager();
        try {
            if (fragmentManager != null) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches from the newest back-stack entry to the oldest. With stack [offers, search], it
     * checks search first and then returns the offers fragment. Returns null when no entry matches
     * or the lookup throws.
     */
    private Fragment findOfferTabFragment() {
        try {
            initFragmentManager();
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = count - 1; i >= 0; i--) {
                String name = fragmentManager.getBackStackEntryAt(i).getName();
                Fragment fragment = fragmentManager.findFragmentByTag(name);
                if (fragment instanceof OfferTabParentFragment) {
                    return fragment;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void hideTabsAnimated() {
        // Posted, so getHeight is read after layout. The bar slides down by its own height with an
        // accelerating curve and becomes GONE when the animation ends or is cancelled.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.animate().setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tabLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            tabLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).translationY(tabLayout.getHeight()).setInterpolator(new AccelerateInterpolator(2));
                } catch (NoSuchMethodError e) {
                    // If the animation call throws NoSuchMethodError, the bar is hidden at once
                    // without animation.
                    tabLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onHideBottomTabs() {

    }

    /**
     * Order matters. homeController comes first, since refreshLocationState and the permission
     * calls use it. setupTabs assigns tabLayout and fragmentManager before addHomeFragment and
     * refreshLocationState use them. initAppServices initialises Fresco before the home fragment
     * is added. Deep-link handling waits 1500 ms until this setup has run.
     */
    private void initialize() {
        AppFlyerAnalyticHandler.setCustomerId(this);
        AppFlyerAnalyticHandler.setUserEmail(this);

        homeController = new HomeMenuActions(this);
        setupTabs();
        initAppServices();
        addHomeFragment();
        refreshLocationState();
        addBackStackListener();
        homeController.ensureLocationPermission();
        scheduleIntentHandling();
        registerInternetListener();
        showPlayServicesError();
        homeController.sendFirebaseToken();
    }

    /**
     * A page number of -1 leaves an existing profile on its current page. An existing profile is
     * moved to the requested page and reshown; otherwise a new one is created with that page.
     */
    private void openProfile(int profileFragmentPageNumber) {
        Fragment userProfileFragment = getExistingFragment(FragmentUserProfileV5.class.getName());
        if (userProfileFragment != null) {
            if (profileFragmentPageNumber != -1)
                ((FragmentUserProfileV5) userProfileFragment).gotoPagePosition(profileFragmentPageNumber);
            showExistingFragment(userProfileFragment, FragmentUserProfileV5.class.getName(), true);
        } else {
            addFragment(FragmentUserProfileV5.newInstance(profileFragmentPageNumber), FragmentUserProfileV5.class.getName(), true);
        }
        AnalyticsEventJsonHandler.logEvent(this, "My Profile", "open", true);
    }

    private void initAppServices() {
        // Fresco must be initialised before any of its drawee views are inflated, which is why
        // this runs before the home fragment is added.
        Fresco.initialize(getApplicationContext());
        if (homeController != null) {
            EntertainerStaticMethods.checkIfUserRatedApp(this);
        }

        // Extras marked by the login or new-user screen start a new analytics session. Only the
        // FragmentLogin key is removed afterwards.
        if (getIntent().getExtras() != null && (getIntent().getExtras().containsKey(FragmentLogin.class.getName()) || getIntent().getExtras().containsKey(ActivityNewUser.class.getName()))) {
            AppClass.updateAnalyticsSession();
            getIntent().removeExtra(FragmentLogin.class.getName());
        }

        // The open-screen event carries the user's location name with a " - homescreen" suffix.
        GTMController.pushOpenScreenEvent(LoginUserInfo.getUserLocationName(AppClass.getContext()) + " - homescreen", "App Launches");

        AnalyticsEventHandler.syncEvents(true);
        AppBoyController.appBoySynceData();
    }

    private void toggleTabListener(boolean enable) {
        // One listener instance is created on first use and reused, so removing it detaches
        // exactly the instance that was added.
        if (enable) {
            if (tabSelectedListener == null) {
                tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab != null && tab.getTag() != null) {
                            // The tag holds the Integer R.id from setupTabs. It is turned into a
                            // string and back, then unboxed for the comparison with each id.
                            if (Integer.valueOf(tab.getTag().toString()) == R.id.tab_home) {
                                addOfferTabFragment();
                            } else if (Integer.valueOf(tab.getTag().toString()) == R.id.tab_notification) {
                                // Notifications, favourites and profile need a logged-in user.
                                // ensureLoggedIn otherwise starts skip mode and returns to tab 0.
                                if (ensureLoggedIn()) {
                                    openNotifications(0);
                                }
                            } else if (Integer.valueOf(tab.getTag().toString()) == R.id.tab_favourite) {
                                if (ensureLoggedIn()) {
                                    openFavourites();
                                }
                            } else if (Integer.valueOf(tab.getTag().toString()) == R.id.tab_profile) {
                                if (ensureLoggedIn()) {
                                    openProfile(-1);
                                }
                            } else if (Integer.valueOf(tab.getTag().toString()) == R.id.tab_products) {
                                // null means the products page opens at the controller's default
                                // URL, not at a deep-linked one.
                                openProductPage(null);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        // Tapping the already selected home tab (position 0) clears the back
                        // stack, leaving only the home fragment.
                        if (tab.getPosition() == 0) {
                            popToHome();
                        }
                    }
                };
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        } else {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }

    }

    private void openNotifications(int pageNumber) {
        // pageNumber is used only when a new container is created; an existing one is reshown as
        // it is.
        FragmentNotificationsTabContainer notificationTabsFragment = (FragmentNotificationsTabContainer) getExistingFragment(FragmentNotificationsTabContainer.class.getName());
        if (notificationTabsFragment != null) {
            showExistingFragment(notificationTabsFragment, FragmentNotificationsTabContainer.class.getName(), true);
        } else {
            addFragment(FragmentNotificationsTabContainer.newInstance(pageNumber), FragmentNotificationsTabContainer.class.getName(), true);
        }
        // This logs with the application context and two null trailing arguments, unlike the other
        // open events.
        AnalyticsEventJsonHandler.logEvent(AppClass.getContext(), "Notifications", "open", true, null, null);
    }

    private void openFavourites() {
        // Favourites are reused by tag or added on the back stack, then an open event is logged.
        Fragment favPingsFragment = getExistingFragment(FragmentFavPingsContainer.class.getName());
        if (favPingsFragment != null) {
            showExistingFragment(favPingsFragment, FragmentFavPingsContainer.class.getName(), true);
        } else {
            addFragment(FragmentFavPingsContainer.newInstance(), FragmentFavPingsContainer.class.getName(), true);
        }
        AnalyticsEventJsonHandler.logEvent(this, "Favourites", "open", true);
    }

    private void processBranchLink() {
        if (ensureLoggedIn()) {
            // A Branch link is acted on only when the user has both a non-empty location id and a
            // user id. Otherwise branchLinkPending is set, and onLocationChange tries again.
            String claimedLocation = LoginUserInfo.getUserLocationID(this);

            if (claimedLocation != null && !claimedLocation.equals("") && LoginUserInfo.getUserID(this) != null) {
                try {
                    String branch_info = AppPreferences.getValueForKey(this, "branch_info_json");
                    if (branch_info != null) {
                        JSONObject branch_info_json = new JSONObject(branch_info);
                        // A stored deeplink is opened with ACTION_VIEW unless it contains the
                        // ninedigitkey host. It is then cleared, so it opens only once;
                        // ninedigitkey links are not opened here.
                        if (branch_info_json.has("deeplink") && branch_info_json.getString("deeplink") != null && !branch_info_json.getString("deeplink").contains(getResources().getString(R.string.ninedigitkey_deeplink))) {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(branch_info_json.getString("deeplink"))));
                            startActivity(i);
                            AppPreferences.setValueForKey(this, "branch_info_json", null);
                        }
                    }
                    // A stored VIP key is submitted whenever one is present, independently of the
                    // deeplink branch above. Parse and launch exceptions end the method quietly.
                    String vipKey = LoginUserInfo.getValueForKey(this, "DEEPLINK_VIP_KEY");
                    if (vipKey != null && homeController != null) {
                        homeController.submitVipKey(vipKey);
                    }
                } catch (Exception e) {
                    //do nothing
                }
            } else {
                branchLinkPending = true;
            }
        }
    }

    private void openProductPage(Uri deeplinkURI) {

        String navigationURL = null;
        if (homeController != null) {
            // The controller builds the target URL from the deep link. For a tab tap the URI is
            // null, and the URL may also be null.
            navigationURL = homeController.getDeeplinkProductUrl(deeplinkURI);
        }
        FragmentProductsWeb productsFragment = (FragmentProductsWeb) getExistingFragment(FragmentProductsWeb.class.getName());
        if (productsFragment != null) {
            // An existing page loads the new URL only when there is one; otherwise it is reshown
            // as it was.
            if (navigationURL != null)
                productsFragment.loadPage(navigationURL);
            showExistingFragment(productsFragment, FragmentProductsWeb.class.getName(), true);
        } else {
            addFragment(FragmentProductsWeb.newInstance(navigationURL), FragmentProductsWeb.class.getName(), true);
        }
        AnalyticsEventJsonHandler.logEvent(this, "Product", "open", true);
    }

    private void handlePushIntent(Intent intent) {
        // Push handling runs only for a logged-in user.
        if (LoginUserInfo.getUserID(this) != null) {
            if (intent == null) {
                Bundle getIntentBundle = getIntent().getExtras();
                if (getIntentBundle != null) {
                    if (!getIntentBundle.containsKey("engagement_push_notification_data_payload_in_kill_state")) {
                        if (getIntentBundle.getBundle("engagement_push_notification_data_payload_in_kill_state") == null) {
                            // The intent's own extras are copied under the payload key as a nested
                            // bundle, so the SDK finds the push data there.
                            getIntent().putExtra("engagement_push_notification_data_payload_in_kill_state", getIntent().getExtras());
                        }
                    }
                }
                intent = getIntent();
            } else if (intent != null && intent.getExtras() != null) {
                // A newly delivered intent always gets its extras copied under the payload key,
                // replacing any earlier value.
                intent.putExtra("engagement_push_notification_data_payload_in_kill_state", intent.getExtras());
            }
            // The flow is handed to CampaignController only when EngagementSdk has a context and
            // an active activity that is not finishing; otherwise the push is not handled here.
            if (EngagementSdk.getSingletonInstance() != null && EngagementSdk.getSingletonInstance().getContext() != null &&
                    EngagementSdk.getSingletonInstance().getActiveActivity() != null) {
                if (EngagementSdk.getSingletonInstance().getActiveActivity() != null && !EngagementSdk.getSingletonInstance().getActiveActivity().isFinishing()) {
                    CampaignController.getSingletonInstance().handlePushNotificationFlow(intent, new DeepLinkActionsListener() {
                        @Override
                        public void onDeepLinkReturn(String url) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                // Links returned by the SDK are opened with ACTION_VIEW from the
                                // application context. A missing handler throws
                                // ActivityNotFoundException, which is printed only.
                                AppClass.getContext().startActivity(i);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new MessageActionsListener() {
                        @Override
                        public void onMessageNotPlatformEngagement(Bundle bundle) {

                        }

                        @Override
                        public void onMessageNotPlatformEngagement(Map<String, String> map) {

                        }

                        @Override
                        public void onMessageSilent(Bundle bundle) {

                        }

                        @Override
                        public void onMessageSilent(Map<String, String> map) {

                        }
                    });
                }

            }
        }
    }

    /**
     * Hide other fragments.
     *
     * @param transaction the transaction
     * @param fragment    the fragment
     */
    private void hideOtherFragments(FragmentTransaction transaction, Fragment fragment) {
        // Walks the back stack from newest to oldest and hides each fragment until it meets one of
        // the same class as the target. Example: stack [Fav, Profile, Search] with target Profile
        // hides Search and stops at Profile. If the class is not on the stack, every entry is
        // hidden. Exceptions are printed and the transaction continues without the remaining
        // hides.
        try {
            int count = fragmentManager.getBackStackEntryCount();
            for (int i = (count - 1); i >= 0; i--) {
                String name = fragmentManager.getBackStackEntryAt(i).getName();
                Fragment existingFragment = fragmentManager.findFragmentByTag(name);
                if (fragment.getClass().getName().equals(existingFragment.getClass().getName())) {
                    break;
                } else {
                    transaction.hide(existingFragment);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show existing fragment.
     *
     * @param fragment       the fragment
     * @param name           the name
     * @param addToBackStack the add to back stack
     */
    private void showExistingFragment(Fragment fragment, String name, boolean addToBackStack) {
        try {
            // With addToBackStack, the show gets its own entry named name, so popping that entry
            // undoes both the show and the hides that came with it.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            hideOtherFragments(transaction, fragment);
            transaction.show(fragment);
            if (addToBackStack) {
                transaction.addToBackStack(name);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the deep link of the given intent, or of the activity's intent when it is null.
     *
     * @return false when the link was handed on and no location handling should follow
     */
    private boolean handleDeepLink(Intent intent) {
        // Hosts are compared case-insensitively with string resources in a fixed order, and the
        // first match wins. It returns false only for the merchant-detail, open and ninedigitkey
        // hosts. Every other path returns true, including a missing URI and caught exceptions.
        try {

            if (intent == null)
                intent = getIntent();
            // With no data URI, nothing is routed and true comes back.
            Uri uri = intent.getData();
            if (uri != null) {
                if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.social_deeplink))) {
                    homeController.handleSocialDeeplink(uri);

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.favourites_deeplink))) {
                    if (ensureLoggedIn()) {
                        openFavourites();
                    }

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.eula_deeplink))) {
                    homeController.showEndUserLicense();

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.rule_of_use_deeplink))) {
                    homeController.showRulesOfUse();

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.instruction_deeplink))) {
                    homeController.openTutorial();

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.help_deeplink))) {
                    homeController.showHelp();

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.myinfo_deeplink))) {
                    if (ensureLoggedIn()) {
                        homeController.showMyInfoDialog();
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.myprofile_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProfile(0);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.quicksearch_deeplink))) {
                    if (ensureLoggedIn()) {
                        startSearch("");
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.mystatus_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProfile(0);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.purchase_history_deeplink))) {
                    if (ensureLoggedIn()) {
                        homeController.showPurchaseHistory();
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.vipkey_deeplink))) {
                    if (ensureLoggedIn()) {
                        // The VIP key is read from "key" and, when that is missing, from "Key". It
                        // may still be null when it reaches the controller.
                        Uri parsedURI = Uri.parse(uri.toString());
                        String vipKey = parsedURI.getQueryParameter("key");
                        if (vipKey == null)
                            vipKey = parsedURI.getQueryParameter("Key");
                        homeController.showVipKeyWithDemographics(vipKey);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.pings_deeplink))) {
                    // The sharing history dialog is shown with the tag "dialog" on the support
                    // fragment manager.
                    SharingHistoryDialog sharingHistoryDialog = SharingHistoryDialog.newInstance();
                    sharingHistoryDialog.show(getSupportFragmentManager(), "dialog");
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.rateapp_deeplink))) {
                    homeController.showRateDialog();
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.wallet_deeplink))) {
                    homeController.showWallet();
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.open_category_deeplink))) {
                    Uri parsedURI = Uri.parse(uri.toString());
                    if (parsedURI != null) {
                        // category, offer_type, country and code come from the query and are
                        // passed on only when the home fragment exists; the category goes through
                        // getCategoryNameByDeepLink.
                        String category = parsedURI.getQueryParameter("category");
                        category = EntertainerConstants.getCategoryNameByDeepLink(activity, category);
                        String offer_type = parsedURI.getQueryParameter("offer_type");
                        String country = parsedURI.getQueryParameter("country");
                        String code = parsedURI.getQueryParameter("code");
                        category = EntertainerConstants.getCategoryNameByDeepLink(activity, category);
                        FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                        if (fragment != null) {
                            fragment.onCategoryAndTabSelected(category, offer_type, country, code);
                        }
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.beauty_cat_deeplink))) {
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        // For these category hosts, the host itself is turned into a category name
                        // for the home fragment.
                        fragment.onCategorySelected(EntertainerConstants.getCategoryNameByDeepLink(activity, uri.getHost()));
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.food_cat_deeplink))) {
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        fragment.onCategorySelected(EntertainerConstants.getCategoryNameByDeepLink(activity, uri.getHost()));
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.leisure_cat_deeplink))) {
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        fragment.onCategorySelected(EntertainerConstants.getCategoryNameByDeepLink(activity, uri.getHost()));
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.service_cat_deeplink))) {
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        fragment.onCategorySelected(EntertainerConstants.getCategoryNameByDeepLink(activity, uri.getHost()));
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.hotal_cat_deeplink))) {
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        fragment.onCategorySelected(EntertainerConstants.getCategoryNameByDeepLink(activity, uri.getHost()));
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.notifications_deeplink))) {
                    if (WLAppConfigurations.IS_NOTIFICATION_TAB_ENABLED && tabLayout.getTabCount() > 1) {
                        // Selects position 1, which holds the notification tab only when
                        // IS_NOTIFICATION_TAB_ENABLED is set.
                        TabLayout.Tab tab = tabLayout.getTabAt(1);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.savings_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProfile(0);
                    }

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.smiles_deeplink))) {
                    // The savings, smiles and friends links open profile pages 0, 1 and 2
                    // respectively.
                    if (ensureLoggedIn()) {
                        openProfile(1);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.friends_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProfile(2);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.productdetail_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProductPage(uri);
                    }
                }

                else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.checkout_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProductPage(uri);
                    }

                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.productslist_deeplink))) {
                    if (ensureLoggedIn()) {
                        openProductPage(uri);
                    }
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.merchant_detail_deeplink))) {
                    // The whole intent goes to the merchant detail screen, and false tells
                    // DeepLinkTask not to route its location.
                    ActivityMerchentDetailContainer.startActivity(activity, intent);
                    return false;
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.open_deeplink))) {
                    return false;
                } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.ninedigitkey_deeplink))) {
                    Uri parsedURI = Uri.parse(uri.toString());
                    // The key comes from the vip_key query parameter; false again skips location
                    // routing.
                    String vipKey = parsedURI.getQueryParameter("vip_key");
                    if (homeController != null) {
                        homeController.submitVipKey(vipKey);
                    }
                    return false;
                } else {
                    // Unlisted hosts select tab 0 first, which with the listener attached brings
                    // up the home screen. The home fragment then handles the rest.
                    TabLayout.Tab tab = tabLayout.getTabAt(0);
                    if (tab != null) {
                        tab.select();
                    }
                    FragmentHomeV5 fragment = (FragmentHomeV5) getExistingFragment(FragmentHomeV5.class.getName());
                    if (fragment != null) {
                        String category = null;
                        Uri parsedURI = Uri.parse(uri.toString());
                        category = parsedURI.getQueryParameter("category");

                        if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.locations_deeplink))) {
                            fragment.showLocationsPicker();
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.categories_deeplink))) {
                            popAllFragment();
                            fragment.refreshHome();
                        } else if ((uri.getHost() != null && uri.getHost().equalsIgnoreCase(getResources().getString(R.string.getaway_deeplink))) | (uri.getPath() != null && uri.getPath().equalsIgnoreCase(getResources().getString(R.string.getaway_deeplink)))) {
                            if (EntertainerConstants.isGetawaysEnabled()) {
                                //checking the query code for the deeplink url
                                String query = parsedURI.getQuery();
                                if (!TextUtils.isEmpty(query)) {
                                    // Removes the "code=" prefix; for example, the query
                                    // "code=AB12" passes "AB12" to the controller. An empty query
                                    // opens the getaway interstitial instead.
                                    query = query.replace("code=", "");
                                    homeController.openGetawayLink(query);
                                } else {
                                    fragment.loadGetAwayInterestial();
                                }
                            }
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.alloffers_deeplink))) {
                            // Without a category parameter, "Restaurants and Bars" is used; hotel
                            // links below use "Travel" instead.
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "AllOffers");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.deliveryoffers_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "deliveryoffers");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.monthlyoffers_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "MonthlyOffers");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.newoffers_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "NewOffers");
                        } else if (uri.getHost().contains(getResources().getString(R.string.moresa_deeplink)) && LoginUserInfo.getValueForKey(this, "is_user_has_sa_offers") != null &&
                                LoginUserInfo.getValueForKey(this, "is_user_has_sa_offers").equals("true")) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "MoreSAOffers");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.buymore_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "BuyMore");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.hotals_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Travel";
                            fragment.loadScreenViaDeepLinking(category, "Travel");
                        } else if (uri.getHost().equalsIgnoreCase(getResources().getString(R.string.cheersoffers_deeplink))) {
                            category = category != null ? EntertainerConstants.getCategoryNameByDeepLink(this, category) : "Restaurants and Bars";
                            fragment.loadScreenViaDeepLinking(category, "cheeroffers");
                        } else if ((uri.getHost() != null && uri.getHost().equalsIgnoreCase(getResources().getString(R.string.cuckoo_deeplink))) | (uri.getPath() != null && uri.getPath().equalsIgnoreCase(getResources().getString(R.string.cuckoo_deeplink)))) {
                            // Cuckoo links, matched on host or path, open only when that feature
                            // is enabled.
                            if (EntertainerConstants.isCuckooEnabled()) {
                                EntertainerStaticMethods.openCuckoo(this, uri);
                            }
                        }

                    }
                }

            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Un register internet status receiver.
     */
    private void unregisterInternetListener(InternetConnectionListener.OnInternetConnectionListener mConnectionListener) {
        // The listener is removed before the receiver is unregistered.
        InternetConnectionListener.removeReceiver(mConnectionListener);
        InternetConnectionListener.unregisterReceiver();
    }

    @Override
    public void onShowBottomTabs() {

    }

    @Override
    public void onSetTabsVisibility(int tabsVisibility) {

    }

    /**
     * Handles the deep link of an intent (the activity's intent when null), then any pending Branch link.
     */
    private class DeepLinkTask implements Runnable {
        /**
         * When true, the intent's location is also routed after a deep link that returns true.
         * Both callers shown pass true.
         */
        private boolean shouldRoute = false;
        /**
         * null means getIntent() is read when the task runs, not when it is created.
         */
        private Intent intent;

        /**
         * Instantiates a new Deep link task.
         *
         * @param intent the intent
         */
        DeepLinkTask(Intent intent, boolean shouldRoute) {
            this.intent = intent;
            this.shouldRoute = shouldRoute;
        }

        @Override
        public void run() {
            // Nothing runs once the activity is finishing, since the delay may outlast the screen.
            if (!isFinishing()) {
                // Location routing is skipped when handleDeepLink returns false, meaning the link
                // was handed to another screen or consumed.
                if (handleDeepLink(intent) && shouldRoute) {
                    if (homeController != null) {
                        if (intent == null)
                            homeController.handleLocation(getIntent());
                        else
                            homeController.handleLocation(intent);
                    }
                }

                // When Branch VIP keys are enabled, stored Branch data is processed after every
                // deep-link pass, even if there was no link.
                if (WLAppConfigurations.IS_BRANCH_IO_VIPKEY_ENABLED) {
                    processBranchLink();
                }
            }
        }
    }


}
