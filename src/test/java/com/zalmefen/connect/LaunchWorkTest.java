/*
 * Covers the app's work outside the credentials screens: incoming push messages, push-token
 * refresh, the configuration and offline-redemption sync done at launch, the install-referrer
 * broadcast, a stored deep link and key waiting for a location, and the notification tab. Each
 * test starts with freshStart and ends with finish, and most seed a logged-in user with
 * storeLoggedInUser so that launch opens home. The helpers read posted notifications and sent
 * broadcasts through Robolectric shadows, fake the activity manager's task and process lists so
 * the app looks in front or in the background, insert an offline redemption into the app database,
 * and record the URLs of requests the Volley queues finish. onMessageReceived is called straight
 * on the test thread, so its notifications can be checked right after the call.
 */
package com.zalmefen.connect;

import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.storeLoggedInUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.appboy.Appboy;
import com.appboy.models.cards.Card;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.zalmefen.cleentertaainer.ActivityLanding;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.FirebaseInstanceIDService;
import com.zalmefen.cleentertaainer.FirebaseMessagingService;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.homecontrolers.FragmentHomeV5;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.models.ModelRedeemptionValues;
import com.zalmefen.connect.notificationstab.FragmentNotificationsTabContainer;
import com.zalmefen.connect.utils.ReferrerCatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.EngagementApi;
import stubserver.StubServer;

/** Push messages, launch work, install referrer, Branch links, the notifications tab. */
@RunWith(testsupport.AppTestRunner.class)
public class LaunchWorkTest {
    /**
     * Preference file with the stored configuration and a pending deep link. Tests seed it and
     * read it directly.
     */
    private static final String APP_PREFS = "entertainer_app_preferences";
    /**
     * A launcher activity. Listing its task on top makes the app look as if it is in the
     * background.
     */
    private static final ComponentName LAUNCHER = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshStart();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void pushesBecomeNotificationsOfBrazeOrOfTheEngagementSdkThatOpenHomeWithTheLink() {
        storeLoggedInUser("101", "session-token-101");
        // The service is only created, not bound. Its onMessageReceived is called directly.
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();

        Map<String, String> braze = new HashMap<>();
        // These keys make the push the first kind named in the test name. The assertion below
        // shows "t" becoming the title and "a" the text.
        braze.put("_ab", "true");
        braze.put("t", "Your weekly picks");
        braze.put("a", "Three new offers near you");
        service.onMessageReceived(new RemoteMessage(braze, null));
        // Only the campaign id is in the data. Title, text and link come from the notification
        // part.
        Map<String, String> campaign = Collections.singletonMap("engagement_push_campaign_id", "c-17");
        service.onMessageReceived(new RemoteMessage(campaign, new RemoteMessage.Notification("Weekend deals",
                "Two for one on brunches", null, null, Uri.parse("cleapp://favourites"))));
        // a silent engagement push, data only: nothing to open, and the service goes on
        Map<String, String> silent = new HashMap<>();
        silent.put("engagement_push_campaign_id", "c-18");
        silent.put("engagement_push_silent", "1");
        // The silent push adds no third notification, and the service keeps handling messages
        // after it.
        service.onMessageReceived(new RemoteMessage(silent, null));

        // Two notifications: one from each push with something to show.
        assertEquals(2, notifications().size());
        assertEquals("Three new offers near you", posted("Your weekly picks").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification engagement = posted("Weekend deals");
        assertEquals("Two for one on brunches", engagement.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent wrapped by the PendingIntent, so the tap target is
        // checked without firing it.
        Intent tap = shadowOf(engagement.contentIntent).getSavedIntent();
        assertEquals(HomeFragmentActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("cleapp://favourites", tap.getStringExtra("engagement_push_link"));
        // The link and the campaign id travel as extras on the intent that opens home.
        assertEquals("c-17", tap.getStringExtra("engagement_push_campaign_id"));
    }

    @Test
    public void appsOwnDataPushIsBroadcastInFrontAndInTheBackgroundANotificationThatOpensHome() {
        storeLoggedInUser("101", "session-token-101");
        FirebaseMessagingService service = Robolectric.buildService(FirebaseMessagingService.class).create().get();
        // A data-only push whose "notification" value is JSON text.
        RemoteMessage push = new RemoteMessage(Collections.singletonMap("notification", "{\"msg\":\"Brunch offers are back\"}"), null);

        // the app in front: its task on top, then the home screen's, as the activity manager reports them to an app
        runningTasks(new ComponentName(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class), LAUNCHER);
        // With the app's task on top, the app is seen as in front.
        service.onMessageReceived(push);
        idle();
        // In front, the JSON text is broadcast as an extra and nothing is posted.
        assertEquals("{\"msg\":\"Brunch offers are back\"}", lastBroadcast("com.zalmefen.cle").getStringExtra("push_notification_data_cle"));
        assertTrue(notifications().isEmpty());

        // the app in the background: the home screen's task on top
        runningTasks(LAUNCHER, new ComponentName(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class));
        service.onMessageReceived(push);
        // The title "Deals" is not in the push, so the app supplies it.
        Notification posted = posted("Deals");
        assertEquals("Brunch offers are back", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeFragmentActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"msg\":\"Brunch offers are back\"}", tap.getStringExtra("push_notification_data_cle"));

        // Android 5 and later list only the app's own tasks; the app's process tells it is in the background
        runningTasks(new ComponentName(RuntimeEnvironment.getApplication(), HomeFragmentActivity.class));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0, null);
        // Only the app's own task is listed, so the cached importance of its process is what marks
        // it as in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        // and the push's other values may be any text
        Map<String, String> data = new HashMap<>();
        data.put("notification", "{\"msg\":\"Friday brunch deals\"}");
        data.put("campaign", "Weekend brunch");
        // The extra "campaign" value is free text and must not stop the notification.
        service.onMessageReceived(new RemoteMessage(data, null));
        // anyMatch, because the earlier notification is still posted. String.valueOf turns a
        // missing text into "null", so it cannot match.
        assertTrue(notifications().stream().anyMatch(n -> "Friday brunch deals".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }

    @Test
    public void refreshedPushTokenGoesToAppboyWhileTheEngagementSdkIsOff() throws Exception {
        storeLoggedInUser("101", "session-token-101");

        Robolectric.buildService(FirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // Idling lets work that the token refresh posted to the main looper run before the check.
        idle();

        String token = FirebaseInstanceId.getInstance().getToken();
        // The refreshed token is what the push library's client holds as its registered token.
        assertEquals(token, Appboy.getInstance(RuntimeEnvironment.getApplication()).getRegisteredPushToken());
        // IS_HERMES_ENABLED is off: AppClass never starts the engagement SDK, so its token call reaches no server
        String engagementUser = StubServer.startShared().api(EngagementApi.class).user("101");
        // The engagement server either knows no such user or holds no record with this token.
        assertTrue(engagementUser == null || !engagementUser.contains(token));
    }

    @Test
    public void launchStoresTheConfigurationAndSyncsOfflineRedemptionsWhenTheNetworkReturns() throws Exception {
        storeLoggedInUser("101", "session-token-101");
        // what an earlier configuration left, each the opposite of the stand-in's
        prefs(APP_PREFS).edit().putString("key_cart_link", "old").putString("is_live_chat_enabled", "1")
                .putString("is_getaways_enable", "0").putString("is_ssl_pining_enable", "1")
                .putString("demographics_is_active", "1").putString("is_captcha_verification_enable", "1")
                .putString("is_cuckoo_enable", "1").commit();
        // Stored before launch so that the launch-time sync finds a redemption waiting.
        storeOfflineRedemption("R-5501");
        // Listeners are attached before launch so the sync request cannot finish unseen.
        List<String> requests = recordRequests();

        Activity home = launch();

        SharedPreferences app = prefs(APP_PREFS);
        // Waits on the cart link because it is written when the configuration reply is stored. The
        // other values are then checked at once.
        waitFor("the configuration", () -> app.getString("key_cart_link", "").endsWith("/api/web/cart"));
        assertEquals("0", app.getString("is_live_chat_enabled", null));
        assertEquals("1", app.getString("is_getaways_enable", null));
        assertEquals("0", app.getString("is_ssl_pining_enable", null));
        assertEquals("0", app.getString("demographics_is_active", null));
        assertEquals("1", app.getString("demographics_form_cancelable", null));
        assertEquals("0", app.getString("is_captcha_verification_enable", null));
        // The static flags in EntertainerConstants follow the stored values.
        assertFalse(EntertainerConstants.isCuckooEnabled());
        assertFalse(EntertainerConstants.isSSLPinningEnabled());
        SharedPreferences config = prefs("entertainer_config_preferences");
        assertEquals("en_1", config.getString("config_locations_v", null));
        assertEquals("1", config.getString("config_countries_v", null));
        assertEquals("1", config.getString("config_filters_v", null));
        // the profile that came with the configuration
        assertEquals("Layla", prefs(LOGIN_PREFS).getString("user_first_name", null));
        // The profile values arrive with the configuration reply.
        assertEquals("layla.haddad@mail.example", prefs(LOGIN_PREFS).getString("user_email_key", null));
        // the launcher badge is cleared on resume
        Intent badge = lastBroadcast("android.intent.action.BADGE_COUNT_UPDATE");
        // The badge count is 0, which clears the launcher badge.
        assertEquals(0, badge.getIntExtra("badge_count", -1));

        View offline = home.findViewById(R.id.tv_no_internet);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting CONNECTIVITY_ACTION makes home see the
        // connection as lost.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.VISIBLE, offline.getVisibility());

        // Puts the saved network back, so home sees the connection return.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(View.GONE, offline.getVisibility());
        // The looper clock moves 3 s forward so that delayed work queued after the network
        // returned can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The sync shows up as a finished request whose URL contains this path.
        waitFor("the redemption sync", () -> requests.stream().anyMatch(url -> url.contains("offers/redemptions_sync")));
        // IS_HERMES_ENABLED is off: the engagement registration AppClass schedules does not reach the server
        assertNull(StubServer.startShared().api(EngagementApi.class).user("101"));
    }

    @Test
    public void installReferrerIsKeptByBothReceivers() throws Exception {
        // Limited to the app's package so the app's own receivers get it.
        Intent broadcast = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source=partner&utm_campaign=spring");

        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        idle();

        // ReferrerCatcher keeps the referrer in a private static field, which is read by
        // reflection.
        Field kept = ReferrerCatcher.class.getDeclaredField("referrer");
        kept.setAccessible(true);
        assertEquals("utm_source=partner&utm_campaign=spring", kept.get(null));
        // The second receiver keeps the same referrer, checked through its static getter.
        assertEquals("utm_source=partner&utm_campaign=spring", CampaignTrackingReceiver.getCampaign());
    }

    @Test
    public void storedBranchLinkAndKeyWaitForTheLocationThenOpenAndActivate() throws Exception {
        storeLoggedInUser("101", "session-token-101");
        // Removing the stored location makes home ask for one. The key stays pending until then.
        prefs(LOGIN_PREFS).edit().remove("location_101").remove("loc_name_101").putString("DEEPLINK_VIP_KEY", "VIP200001").commit();
        // A pending deep link stored as JSON text.
        prefs(APP_PREFS).edit().putString("branch_info_json", "{\"deeplink\":\"cleapp://favourites\"}").commit();

        Activity home = launch();
        // The stored profile e-mail shows that the launch requests have been handled.
        waitFor("the profile", () -> prefs(LOGIN_PREFS).getString("user_email_key", null) != null);
        // Moving the clock 1.5 s gives the pending link and key time to act. The checks below show
        // that both still wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // no location yet: both wait
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("VIP200001", prefs(LOGIN_PREFS).getString("DEEPLINK_VIP_KEY", null));

        // Closes the location prompt, which opens the location list.
        clickInDialog(R.id.btn_next_ok);
        View homeScreen = fragmentView(home, FragmentHomeV5.class);
        ExpandableListView locations = homeScreen.findViewById(R.id.ex_listview_locations);
        waitFor("the locations", () -> locations.getExpandableListAdapter() != null
                && locations.getExpandableListAdapter().getGroupCount() > 0);
        ModelLocationItem first = (ModelLocationItem) locations.getExpandableListAdapter().getChild(0, 0);
        // performItemClick needs the flat list position, so the packed position of group 0, child
        // 0 is converted first.
        locations.performItemClick(null, locations.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        // Confirming the location releases the link and the key.
        click(homeScreen, R.id.btn_done_location);

        // The pending link is opened as an ACTION_VIEW intent carrying the stored URI.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("cleapp://favourites", link.getDataString());
        // The stored link is removed once opened.
        assertNull(prefs(APP_PREFS).getString("branch_info_json", null));
        assertEquals("Your key has been activated.", dialogMessage());
        assertNull(prefs(LOGIN_PREFS).getString("DEEPLINK_VIP_KEY", null));
        // The chosen location's id is stored for user 101.
        assertEquals(first.getId(), prefs(LOGIN_PREFS).getString("location_101", null));
    }

    @Test
    public void notificationTabShowsTheAppboyFeedAndItsUnreadCount() {
        storeLoggedInUser("101", "session-token-101");
        Appboy appboy = Appboy.getInstance(RuntimeEnvironment.getApplication());
        // Two cards are published before launch, so home finds two unread items.
        appboy.publishFeedCard(new Card("Brunch for two", "cleapp://alloffers"));
        appboy.publishFeedCard(new Card("New in Dubai", "cleapp://newoffers"));

        // Launched by hand instead of with launch(), to keep home's ActivityController for the
        // pause and resume below.
        Robolectric.buildActivity(ActivityLanding.class).setup();
        idle();
        ActivityController<HomeFragmentActivity> screen = Robolectric.buildActivity(HomeFragmentActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        Activity home = screen.get();
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        // The unread count is shown in the custom view of the second tab.
        TextView badge = tabs.getTabAt(1).getCustomView().findViewById(R.id.unReadNotificationCountTextView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        tabs.getTabAt(1).select();
        idle();

        fragmentView(home, FragmentNotificationsTabContainer.class);
        // Searches the tab container depth-first for the feed's ListView.
        ListView feed = findList(home.findViewById(R.id.frameLayout));
        assertEquals(2, feed.getAdapter().getCount());
        assertEquals("Brunch for two", feed.getAdapter().getItem(0));
        // Tapping a card opens its link.
        feed.performItemClick(null, 0, 0);
        assertEquals("cleapp://alloffers", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // back in the app after the feed was seen: nothing unread
        screen.pause().resume();
        idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void silentPushWithoutALinkShowsAndOpensNothing() {
        storeLoggedInUser("101", "session-token-101");
        Map<String, String> data = new HashMap<>();
        data.put("engagement_push_campaign_id", "c-18");
        data.put("engagement_push_silent", "1");

        Robolectric.buildService(FirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Hidden", "", null, null, null)));
        idle();

        assertTrue(notifications().isEmpty());
        // Nothing is posted and no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification posted in this test, including ones replaced or cancelled only if the
        // shadow keeps them.
        return shadowOf(manager).getAllNotifications();
    }

    private static Notification posted(String title) {
        for (Notification notification : notifications()) {
            // The first notification whose title matches. The method fails when none matches.
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                return notification;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** The running tasks as a device reports them to the app (the app's own and the home screen's), the front one first. */
    private static void runningTasks(ComponentName... tops) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        for (ComponentName top : tops) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = top;
            // Base and top are set to the same component, so either field gives the same answer.
            task.topActivity = top;
            tasks.add(task);
        }
        // The list order is the order the app sees, front task first.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    private static Intent lastBroadcast(String action) {
        Intent last = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                // Keeps overwriting, so the most recent matching broadcast wins.
                last = intent;
            }
        }
        // Fails when no broadcast with this action was sent.
        assertTrue("no broadcast " + action, last != null);
        return last;
    }

    /** An offline redemption waiting for its sync, as OfferRedemptionDialog stores it. */
    private static void storeOfflineRedemption(String referenceNo) {
        ModelRedeemptionValues redemption = new ModelRedeemptionValues();
        redemption.setRedeemption_ref_no(referenceNo);
        redemption.setOffer_id("9001");
        redemption.setOutlet_id("301");
        redemption.setMerchant_id("201");
        redemption.setQuantity("1");
        redemption.setUser_id("101");
        redemption.setIsshared("0");
        // A fixed time in the past, so the redemption counts as already made.
        redemption.setRedemption_time("2026-12-16 10:00:00");
        // Opens this test's database first. freshStart dropped the helper left by any earlier
        // test.
        EntertainerDatabaseHandler.intialiseDBObject(RuntimeEnvironment.getApplication());
        EntertainerDatabaseHandler.insertORUpdateObject(ModelRedeemptionValues.class, redemption);
    }

    /** The URLs of the requests the app's two Volley queues finish. */
    private static List<String> recordRequests() {
        // Synchronized, because the listeners run on Volley's threads while the test thread reads
        // the list.
        List<String> urls = Collections.synchronizedList(new ArrayList<>());
        for (RequestQueue queue : new RequestQueue[]{AppClass.getVolleyRequestQueue(), AppClass.getVolleyRequestQueueNonSSLClient()}) {
            queue.addRequestEventListener((request, event) -> {
                // Only finished requests are recorded, so a URL appears only after its request is
                // done.
                if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    urls.add(request.getUrl());
                }
            });
        }
        // Covers only requests that finish after the listeners are attached.
        return urls;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Recurses through child views in order and returns the first ListView found, or null when
        // none is found.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
