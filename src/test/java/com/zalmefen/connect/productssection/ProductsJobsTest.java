/*
 * Drives five flows from a logged-in start: the city's products web page and a product's
 * merchants, the product detail screen, the tutorial pager, the invite-friends screen, and
 * activating a key from a deep link. Every test launches the home screen, and several hand it VIEW
 * intents through openLink, so the home screen's new-intent handling decides what opens. Web pages
 * are fetched from the stub server with get, and their links are pulled out with href and given to
 * the web view's client as if tapped. Started activities are read from the shadow application and
 * built with followLink or AppTestSupport.follow.
 */
package com.zalmefen.connect.productssection;

import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.account.FragmentActivityAccounts;
import com.zalmefen.connect.account.SettingFragment;
import com.zalmefen.connect.friends.FindFriendsFragmentActivity;
import com.zalmefen.connect.tutorials.ActivityTutorial;

import com.facebook.internal.FacebookInitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.MainApi;
import stubserver.StubServer;

import androidx.test.platform.app.InstrumentationRegistry;

/** Products, tutorial pages, find friends and a VIP key from a link, from a logged-in start. */
@RunWith(testsupport.AppTestRunner.class)
public class ProductsJobsTest {
    @Before
    public void setUp() throws Exception {
        // freshStart runs first so the provider set-up and the stored user below land on a wiped
        // state instead of being cleared by it.
        AppTestSupport.freshStart();
        // what the process start does on a device: the manifest's providers are created
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zalmefen.cleentertaainer.FacebookInitProvider");
        // Stores user 101 with its session token, so every test begins logged in;
        // nineDigitKeyLinkActivatesTheKeyForTheUser replaces this user through logInAs.
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including failed ones, so the next test's freshStart meets no
        // leftover activities.
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void productsPageListsTheCitysProductsOpensTheirMerchantsAndRefreshesAfterBuying() throws Exception {
        // Flow: open the products link, read the page the web view loaded, tap a product's
        // merchants link, buy on the page, tap "Start saving", then check that the purchase
        // history lists the product first.
        Activity home = launch();
        // The link is opened only after the launch config has stored key_cart_link, because the
        // web view is expected to load the cart URL checked below.
        waitFor("the cart link from the config", () -> AppTestSupport.prefs("entertainer_app_preferences").contains("key_cart_link"));

        // The link reaches the already running home screen, not a new activity, because openLink
        // delivers it through onNewIntent.
        openLink(home, "cleapp://productslist");

        WebView web = fragmentView(home, FragmentProductsWeb.class).findViewById(R.id.webview_products);
        // The loaded URL carries a query string; only the part before '?' is compared, for example
        // "<base>/api/web/cart?x=1" becomes "<base>/api/web/cart". A URL without '?' would make
        // substring throw.
        String listUrl = shadowOf(web).getLastLoadedUrl();
        assertEquals(StubServer.baseUrl() + "/api/web/cart", listUrl.substring(0, listUrl.indexOf('?')));
        // The test fetches the same URL itself, because a Robolectric web view renders nothing;
        // the HTML escapes '&' as &amp;, which is why the food product is matched in that form.
        String page = get(listUrl);
        assertTrue(page.contains("Dubai Explorer 2027") && page.contains("Dubai Food &amp; Drink") && !page.contains("Abu Dhabi"));

        // the user taps "See all merchants" of the first product
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(page, "See all merchants")));
        // The merchants link started an intent with the app's scheme; followLink resolves it as
        // the system does and builds the activity it names.
        Activity merchants = followLink(ActivityViewAllMerchants.class);
        RecyclerView list = merchants.findViewById(R.id.lv_products_merchants);
        // The adapter fills after the merchants request answers, so the test polls until all 6
        // rows are counted.
        waitFor("the product's merchants", () -> list.getAdapter().getItemCount() == 6);
        // A RecyclerView creates child views only when it is laid out; without this fixed
        // 1080x5000 measure and layout, getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        assertEquals("Aqua Splash Park", ((TextView) list.getChildAt(0).findViewById(R.id.textview_marcehntname)).getText().toString());

        // buying it on the page (the web view loads the buy page), then "Start saving"
        String done = get(href(page, "Buy now"));
        // The buy page is fetched directly as the web view would load it; tapping its "Start
        // saving" link must be overridden (true), not loaded inside the web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href(done, "Start saving")));
        // Overriding that link starts the all-offers deep link as a new activity.
        assertEquals("cleapp://alloffers", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // After the tap the web view's last loaded URL is the product list again, which is the
        // refresh after buying.
        assertEquals(listUrl, shadowOf(web).getLastLoadedUrl());

        // the purchase history (settings) then lists it first, the newest purchase
        waitFor("the home screen's settings", () -> AppTestSupport.prefs("settings_preferences").contains("show_purchase_history"));
        // The purchase history sits in settings, reached from the profile tab's account icon; the
        // row needs show_purchase_history, which the home screen writes, hence the wait above.
        selectTab(home, R.id.tab_profile);
        click(home.findViewById(android.R.id.content), R.id.accountIv);
        click(fragmentView(follow(FragmentActivityAccounts.class), SettingFragment.class), R.id.btn_purchase_history);
        ListView purchases = dialog().findViewById(R.id.lv_purchased_history);
        // Rows arrive from a request; row 0 is then built by hand from the adapter, so no layout
        // is needed.
        waitFor("the purchases", () -> purchases.getAdapter().getCount() > 0);
        View newest = purchases.getAdapter().getView(0, null, purchases);
        // Name, currency and price of the newest purchase are joined with spaces, giving "Dubai
        // Explorer 2027 AED 495".
        assertEquals("Dubai Explorer 2027 AED 495", ((TextView) newest.findViewById(R.id.tv_purchased_offer_name)).getText() + " "
                + ((TextView) newest.findViewById(R.id.tv_purchase_offer_currency)).getText() + " "
                + ((TextView) newest.findViewById(R.id.tv_purchase_offer_price)).getText());
    }

    @Test
    public void productDetailScreenShowsTheProductAndItsBuyButton() throws Exception {
        // The same config wait as the products test, so the detail screen starts with the cart
        // link already stored.
        Activity home = launch();
        waitFor("the cart link from the config", () -> AppTestSupport.prefs("entertainer_app_preferences").contains("key_cart_link"));

        // nothing in the app opens this screen: it is opened by its own starter, as a caller would
        ActivityProductDetailContainer.startActivity(home, "801");
        // follow picks up the activity that the starter just asked for and builds it.
        ActivityProductDetailContainer detail = follow(ActivityProductDetailContainer.class);
        TextView title = detail.findViewById(R.id.textview_header_title);
        // The header title is filled when the detail request answers, so the test polls for it
        // instead of reading it once.
        waitFor("the product's detail", () -> "Dubai Explorer 2027".equals(title.getText().toString()));
        Button buy = detail.findViewById(R.id.btn_buy_now);
        // The buy button must be visible and labelled "Buy now" once the product has loaded.
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals("Buy now", buy.getText().toString());
    }

    @Test
    public void tutorialLinkShowsTheServersPages() {
        Activity home = launch();

        // The instructions link is handled by the home screen, which starts the tutorial screen
        // picked up next.
        openLink(home, "cleapp://instructions");

        ActivityTutorial tutorial = follow(ActivityTutorial.class);
        ViewPager pager = tutorial.findViewById(R.id.pager);
        // The pager's adapter counts the pages the server sent; 3 pages means the request has
        // answered.
        waitFor("the tutorial pages", () -> pager.getAdapter().getCount() == 3);
        // A further idle lets the pager create and attach its page views before child 0 is read.
        AppTestSupport.idle();
        assertEquals("Find an offer", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_slide_title)).getText().toString());
    }

    @Test
    public void connectToFriendsShowsTheUsersInviteLink() {
        // The friends screen is reached from the profile tab, then the account icon, then the
        // settings button.
        Activity home = launch();
        selectTab(home, R.id.tab_profile);
        click(home.findViewById(android.R.id.content), R.id.accountIv);
        Activity accounts = follow(FragmentActivityAccounts.class);

        click(fragmentView(accounts, SettingFragment.class), R.id.btn_connect_friend);

        Activity friends = follow(FindFriendsFragmentActivity.class);
        View screen = fragmentView(friends, FindFriendsFragmentActivity.FriendFragment.class);
        TextView link = screen.findViewById(R.id.tv_share_link);
        // The invite link text is empty until the connect request answers.
        waitFor("the connect section", () -> link.getText().length() > 0);
        // The link is the server's invite path for user 101, so it is built from the stub base URL
        // with "U101".
        assertEquals(StubServer.baseUrl() + "/api/web/invite/U101", link.getText().toString());
        assertEquals("Layla, connect with your friends and see who saves the most.",
                ((TextView) screen.findViewById(R.id.tv_msg)).getText().toString());
        // Share opens a dialog of targets; the SMS option then starts an sms: intent with the link
        // in the body.
        click(screen, R.id.btn_share);
        clickInDialog(R.id.smsRelativeLayout);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        // The SMS body is the fixed invitation sentence followed by the same link the screen
        // shows.
        assertEquals("Join me on the app and let's compare our savings! " + link.getText(), sms.getStringExtra("sms_body"));
    }

    @Test
    public void nineDigitKeyLinkActivatesTheKeyForTheUser() throws Exception {
        // Replaces the user stored by setUp with the session the server holds for this member, so
        // the key is applied to that member's account.
        logInAs("omar.nasser@mail.example");
        Activity home = launch();

        openLink(home, "cleapp://ninedigitkey?vip_key=VIP200002");

        // The activation answer appears as a dialog message.
        assertEquals("Your key has been activated.", dialogMessage());
        // The key changes the member's record on the server; member_type "2" is read back from the
        // server's data, not from the app.
        assertEquals("2", serverUser("omar.nasser@mail.example").getString("member_type"));
    }

    // ------------------------------------------------------------------ steps

    /** Delivers a link as the host delivers a VIEW intent with the app's scheme to the running home screen. */
    private static void openLink(Activity home, String link) {
        // callActivityOnNewIntent hands the intent to the existing home activity, as a device does
        // when a link reaches a running instance.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Running main-looper tasks queued up to 600 ms ahead lets delayed handlers that open
        // screens run before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The next started activity, an app link resolved as the system resolves it (the most specific filter). */
    private static <T extends Activity> T followLink(Class<T> expected) {
        // The intent is the one that shouldOverrideUrlLoading started. It names no class, so it
        // has to be resolved against the manifest's filters.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = null;
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER)) {
            // The first match is kept unless a later one declares data authorities; the last such
            // match wins. At least one activity must resolve, or target stays null.
            if (target == null || info.filter.countDataAuthorities() > 0) {
                target = info;
            }
        }
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        // setup() runs create, start and resume on the activity built from the resolved intent;
        // the idle after it lets its first requests post their results.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /** What the web view receives for this page URL. */
    private static String get(String url) throws Exception {
        // openStream performs a plain GET, as the web view would.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes the whole body a single token; an empty body makes next()
            // throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** The target of the page's first link with this text. */
    private static String href(String page, String text) {
        // Matches an anchor whose text is exactly the given text, with a quoted href; only the
        // first such anchor is used.
        Matcher link = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(page);
        assertTrue("no link " + text, link.find());
        // Turns &amp; back into '&' so the query parameters of the link are separate, as a browser
        // would read them.
        return link.group(1).replace("&amp;", "&");
    }

    /**
     * Selects every tab whose tag equals the given id (tabs carry their ids as Integer tags; a
     * null tag never matches), then idles so the selected fragment attaches.
     */
    private static void selectTab(Activity home, int tag) {
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Integer.valueOf(tag).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        AppTestSupport.idle();
    }

    /** Stores a logged-in user with a new session of the stand-in, as an earlier log-in left it. */
    static void logInAs(String email) throws Exception {
        // Reads the member's saved session from the server's MainApi by reflection; the JSON holds
        // user_id and validation_params.session_token, which are stored as the logged-in user.
        MainApi api = StubServer.startShared().api(MainApi.class);
        JSONObject session = new JSONObject((String) api.getClass().getMethod("storedSession", String.class).invoke(api, email));
        AppTestSupport.storeLoggedInUser(session.getString("user_id"),
                session.getJSONObject("validation_params").getString("session_token"));
    }
}
