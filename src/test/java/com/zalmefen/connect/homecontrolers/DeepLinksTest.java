/*
 * Drives the app's link handling from end to end under Robolectric. open() builds a browsable VIEW
 * intent and resolves its target through the package manager. It then either hands the intent to
 * the running home controller as a new intent or builds the target screen with it, and idles the
 * main looper past home's delay. Tests check the result through the visible fragment, the dialogs
 * shown since a saved count, or the next started activity's intent. The home field is shared
 * state: startHome, or the first link that reaches home, sets it, and later links and back() go
 * through it.
 */
package com.zalmefen.connect.homecontrolers;

import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garravio.WebViewActivityBase;
import com.zalmefen.cleentertaainer.ActivityLanding;
import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogRateEntertainer;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.favouritestab.FragmentFavPingsContainer;
import com.zalmefen.connect.moretabs.DialogVipKey;
import com.zalmefen.connect.moretabs.MyInfoDialog;
import com.zalmefen.connect.moretabs.PurchaseHistoryDialog;
import com.zalmefen.connect.moretabs.SharingHistoryDialog;
import com.zalmefen.connect.notificationstab.FragmentNotificationsTabContainer;
import com.zalmefen.connect.offerstabs.ActivityMerchentDetailContainer;
import com.zalmefen.connect.offerstabs.FragmentContainerOffersTab;
import com.zalmefen.connect.productssection.ActivityViewAllMerchants;
import com.zalmefen.connect.productssection.FragmentProductMerchantsNew;
import com.zalmefen.connect.productssection.FragmentProductsWeb;
import com.zalmefen.connect.searchs.ActivityOutletsSearch;
import com.zalmefen.connect.searchs.FragmentSearchKeyword;
import com.zalmefen.connect.tutorials.ActivityTutorial;
import com.zalmefen.connect.userprofile.FragmentUserProfileV5;
import com.zalmefen.getaways.GetAways;
import com.zalmefen.getaways.activites.ActivityGetAwaysHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * The app's links (scheme cleapp), delivered as the host delivers a VIEW intent from a browser
 * (resolved by the package manager; the running single-task home gets it through onNewIntent, else the screen is
 * created with it), open the screen or dialog they name with their parameters; the cuckoo link opens the embedded
 * web app on its stand-in page. The screens' own data comes from their endpoints (other tests).
 */
@RunWith(testsupport.AppTestRunner.class)
public class DeepLinksTest {
    /**
     * The category that links with no category, or with category=food, are expected to open.
     */
    private static final String FOOD = "Restaurants and Bars";
    /**
     * Null until startHome or open builds a home activity; while it is null, every link builds a
     * new screen.
     */
    private ActivityController<HomeFragmentActivity> home;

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
    public void offersLinksOpenTheOffersTabsOfTheirCategoryAndTab() {
        // Stores a logged-in user, since a link with no user ends home's process (see the
        // logged-out test).
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // The flag is written as the string "true" into the login preferences before the first
        // link is opened.
        prefs(LOGIN_PREFS).edit().putString("is_user_has_sa_offers", "true").commit();
        // Each row holds a link, the expected "category" argument and the expected selected tab
        // title. For example, beauty maps to Body, food or no category maps to FOOD, and
        // offer_type NewOffers maps to the New tab.
        String[][] table = {
                // link, category, tab that shows (the stand-in's tabs of the category: no locked tab)
                {"cleapp://alloffers", FOOD, "All offers"},
                {"cleapp://alloffers?category=beauty", "Body", "All offers"},
                {"cleapp://deliveryoffers?category=food", FOOD, "Delivery"},
                {"cleapp://monthlyoffers?category=leisure", "Leisure", "Monthly"},
                {"cleapp://newoffers?category=services", "Services", "New"},
                {"cleapp://moresa", FOOD, "More SA"},
                {"cleapp://buymore?category=retail", "Retail", "All offers"},
                {"cleapp://cheersoffers", FOOD, "Cheers"},
                {"cleapp://opencategory?category=leisure&offer_type=NewOffers", "Leisure", "New"},
                {"cleapp://beauty", "Body", "All offers"},
                {"cleapp://food", FOOD, "All offers"},
                {"cleapp://leisure", "Leisure", "All offers"},
                {"cleapp://services", "Services", "All offers"}};
        // All rows run on one home. The first link builds it and later ones arrive through
        // newIntent; back() pops the offers screen so each row starts from home's first screen.
        for (String[] row : table) {
            open(row[0]);
            FragmentContainerOffersTab offers = shown(FragmentContainerOffersTab.class);
            // The link is the failure message, so a mismatch names its row.
            assertEquals(row[0], row[1], offers.getArguments().getString("category"));
            assertEquals(row[0], row[2], shownTab(offers));
            back();
        }
        // a link while the offers tabs wait under another bottom tab selects its tab there
        open("cleapp://alloffers");
        // Waits for the tabs to load before the next link moves home to another bottom tab.
        shownTab(shown(FragmentContainerOffersTab.class));
        open("cleapp://notifications");
        // The offers tabs now wait under the notifications tab, and this link must still select
        // Cheers there.
        open("cleapp://cheersoffers");
        assertEquals("Cheers", shownTab(shown(FragmentContainerOffersTab.class)));
    }

    @Test
    public void accountLinksOpenTheirTabAndPage() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // Each row holds a link, the expected fragment class and the expected "position" argument,
        // or null for screens that take none. myprofile, mystatus and savings all open page 0.
        Object[][] table = {
                // link, screen, profile page
                {"cleapp://favourites", FragmentFavPingsContainer.class, null},
                {"cleapp://notifications", FragmentNotificationsTabContainer.class, null},
                {"cleapp://myprofile", FragmentUserProfileV5.class, 0},
                {"cleapp://mystatus", FragmentUserProfileV5.class, 0},
                {"cleapp://savings", FragmentUserProfileV5.class, 0},
                {"cleapp://smiles", FragmentUserProfileV5.class, 1},
                {"cleapp://friends", FragmentUserProfileV5.class, 2}};
        for (Object[] row : table) {
            open((String) row[0]);
            // Unchecked cast; the table's second column holds only fragment classes.
            Fragment screen = shown((Class<? extends Fragment>) row[1]);
            if (row[2] != null) {
                assertEquals((String) row[0], row[2], screen.getArguments().getInt("position"));
            }
            back();
        }
        // After the loop, the selected bottom tab must be the one tagged R.id.tab_notification.
        open("cleapp://notifications");
        TabLayout tabs = home.get().findViewById(R.id.tabs_bottom_home);
        assertEquals(R.id.tab_notification, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
    }

    @Test
    public void dialogLinksShowTheirDialogWithItsPage() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // The dialog pages are expected under the stub server's base URL followed by /api/.
        String api = StubServer.baseUrl() + "/api/";
        // Each row holds a link, a dialog class and the expected loaded URL, or null where no page
        // is checked. The wallet URL carries user id 101 from storeLoggedInUser and language en.
        Object[][] table = {
                // link, dialog, page it loads
                {"cleapp://eula", WebviewDialog.class, api + "web/eula"},
                {"cleapp://rulesofuse", WebviewDialog.class, api + "web/rules_of_use"},
                {"cleapp://help", WebviewDialog.class, api + "web/help"},
                {"cleapp://wallet", WebViewDialogForCookies.class, api + "web/wallet?user_id=101&language=en"},
                {"cleapp://myinfo", MyInfoDialog.class, null},
                {"cleapp://purchasehistory", PurchaseHistoryDialog.class, null},
                {"cleapp://rateapp", DialogRateEntertainer.class, null}};
        for (Object[] row : table) {
            // The count is taken before the link, so shownSince only looks at dialogs that this
            // link opened.
            int before = ShadowDialog.getShownDialogs().size();
            open((String) row[0]);
            Dialog dialog = shownSince(before, (Class<? extends Dialog>) row[1]);
            if (row[2] != null) {
                // WebviewDialog keeps its page under webview_fragmnet, and the cookie dialog keeps
                // it under webview.
                WebView page = dialog.findViewById(row[1] == WebviewDialog.class ? R.id.webview_fragmnet : R.id.webview);
                assertEquals((String) row[0], row[2], shadowOf(page).getLastLoadedUrl());
            }
            // Dismissed so that it is not still showing when the next row looks for its dialog.
            dialog.dismiss();
        }
        // pings shows a dialog fragment tagged "dialog" rather than a plain Dialog, so it is found
        // through the fragment manager.
        open("cleapp://pings");
        assertTrue(home.get().getSupportFragmentManager().findFragmentByTag("dialog") instanceof SharingHistoryDialog);
    }

    @Test
    public void screenLinksStartTheirScreenWithItsParameters() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // These links start other activities, so home must already be running with its start-up
        // intents drained; otherwise getNextStartedActivity would return those instead.
        startHome();

        open("cleapp://merchantdetail?merchant_id=7&outlet_id=9");
        // The merchant screen's intent keeps the link as its data, so merchant_id reads back as
        // "7" from it.
        Intent merchant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityMerchentDetailContainer.class.getName(), merchant.getComponent().getClassName());
        assertEquals("7", merchant.getData().getQueryParameter("merchant_id"));

        open("cleapp://instructions");
        assertEquals(ActivityTutorial.class.getName(), startedClass());

        // platform=tw with screen=cleapp must become a twitter user URI for that screen name.
        open("cleapp://social?platform=tw&screen=cleapp");
        assertEquals("twitter://user?screen_name=cleapp",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The search screen is built from the link; the %20 in the title is decoded to a space in
        // the header.
        Activity search = open("cleapp://appsearch?search=pizza&title=Pizza%20nights");
        assertEquals(ActivityOutletsSearch.class, search.getClass());
        assertEquals("pizza", ((TextView) search.findViewById(R.id.et_alloffers_search)).getText().toString());
        assertEquals("Pizza nights", ((TextView) search.findViewById(R.id.tv_header_title)).getText().toString());

        // filtersearch fills the same two fields from its search and title parameters, whatever
        // order they come in.
        search = open("cleapp://filtersearch?title=Italian&search=pasta&category=food&cuisine_filter=italian");
        assertEquals(ActivityOutletsSearch.class, search.getClass());
        assertEquals("pasta", ((TextView) search.findViewById(R.id.et_alloffers_search)).getText().toString());
        assertEquals("Italian", ((TextView) search.findViewById(R.id.tv_header_title)).getText().toString());

        // product_sku reaches the merchants list fragment as an argument, unchanged.
        Activity merchants = open("cleapp://all_merchants?product_sku=GOLD-2024");
        assertEquals(ActivityViewAllMerchants.class, merchants.getClass());
        assertEquals("GOLD-2024", fragment(merchants, FragmentProductMerchantsNew.class).getArguments().getString("product_sku"));
    }

    @Test
    public void homeLinksOpenSearchLocationsTravelAndProducts() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        startHome();

        // open leaves home as it is: no activity starts and no back stack entry is added.
        open("cleapp://open");
        assertFalse(AppTestSupport.started());
        assertEquals(0, home.get().getSupportFragmentManager().getBackStackEntryCount());

        // quicksearch opens keyword search with an empty keyword, not a null one.
        open("cleapp://quicksearch");
        assertEquals("", shown(FragmentSearchKeyword.class).getArguments().getString("search_key_word"));
        // After categories, home's back stack holds no entries.
        open("cleapp://categories");
        assertEquals(0, home.get().getSupportFragmentManager().getBackStackEntryCount());

        open("cleapp://locations");
        // the city picker: the panel of the home's sliding layout
        assertEquals(View.VISIBLE, ((ViewGroup) shown(FragmentHomeV5.class).getView().findViewById(R.id.sliding_layout))
                .getChildAt(1).getVisibility());

        // the launch config turns the hotel module on
        open("cleapp://travel");
        assertEquals(ActivityGetAwaysHome.class.getName(), startedClass());
        // For a travel category, code lands in billing_country and country lands in
        // billing_country_name.
        open("cleapp://opencategory?category=travel&offer_type=AllOffers&country=Oman&code=OM");
        Bundle travel = shown(FragmentContainerOffersTab.class).getArguments();
        assertEquals("OM", travel.getString("billing_country"));
        assertEquals("Oman", travel.getString("billing_country_name"));
        // Pops the offers screen before the products links.
        back();

        // the products page (at the launch config's cart link) on its list, a product, a product's checkout
        open("cleapp://productslist");
        // productslist loads the cart link under the stub server's /api/web/cart with location_id
        // 1 and no product_id.
        Uri page = productsPage();
        assertTrue(page.toString().startsWith(StubServer.baseUrl() + "/api/web/cart?"));
        assertEquals("1", page.getQueryParameter("location_id"));
        assertNull(page.getQueryParameter("product_id"));
        open("cleapp://productdetail?product_id=42");
        page = productsPage();
        assertEquals("42", page.getQueryParameter("product_id"));
        // The two path segments after checkout become the product_id and coupon_code query
        // parameters of the same page.
        open("cleapp://checkout/42/WELCOME10");
        page = productsPage();
        assertEquals("42", page.getQueryParameter("product_id"));
        assertEquals("WELCOME10", page.getQueryParameter("coupon_code"));

        // The code parameter's value becomes the hotel module's deeplink. hotels then sets it to
        // "", so each of these links sets the deeplink afresh.
        open("cleapp://getaway?code=travelsdk://searchhotels");
        assertEquals(ActivityGetAwaysHome.class.getName(), startedClass());
        assertEquals("travelsdk://searchhotels", GetAways.INSTANCE.getConfigs().getDeeplink());
        open("cleapp://hotels");
        assertEquals(ActivityGetAwaysHome.class.getName(), startedClass());
        assertEquals("", GetAways.INSTANCE.getConfigs().getDeeplink());
    }

    @Test
    public void keyLinksActivateTheirKeyForTheUser() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // the user said no to the location prompt before, so it doesn't come between the link and its dialog
        prefs("settings_preferences").edit().putInt("location_permission_dlg", 1).commit();
        startHome();

        // the key dialog, filled in from the link, sends the key by itself
        int before = ShadowDialog.getShownDialogs().size();
        // The vipkey dialog is the first one shown since the saved count, and its field holds the
        // key parameter.
        open("cleapp://vipkey?key=VIP200001");
        Dialog vipKey = ShadowDialog.getShownDialogs().get(before);
        assertEquals(DialogVipKey.class, vipKey.getClass());
        assertEquals("VIP200001", ((TextView) vipKey.findViewById(R.id.edittext_vip_key)).getText().toString());
        // successMessage waits for the success dialog that follows the key being sent.
        assertEquals("Your VIP key has been activated.", successMessage(before));

        before = ShadowDialog.getShownDialogs().size();
        // ninedigitkey reads its key from vip_key, and its message differs from the VIP one ("Your
        // key" rather than "Your VIP key").
        open("cleapp://ninedigitkey?vip_key=VIP200002");
        assertEquals("Your key has been activated.", successMessage(before));
    }

    @Test
    public void cuckooLinkOpensTheWebAppWithTheSessionOnItsPage() throws Exception {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        // what the launch config stores when it turns the web app on
        prefs("entertainer_app_preferences").edit().putString("is_cuckoo_enable", "1").commit();

        // The offer parameter is expected to pass through to the web app's URL below.
        open("cleapp://cuckoo?offer=spa");

        // The web app starts as its own activity, so its intent is taken here and built into a
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivityBase.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through its start, which loads the web view's page.
        WebViewActivityBase web = Robolectric.buildActivity(WebViewActivityBase.class, intent).setup().get();
        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(com.garravio.R.id.webView_multiapp)).getLastLoadedUrl());
        // The base URL and API key come from system properties; the loaded URL must start with the
        // base URL and carry that key as "key".
        assertTrue(loaded.toString().startsWith(System.getProperty("c_game.getBaseUrlCuckoo") + "?"));
        assertEquals(System.getProperty("c_game.getCuckooApiKey"), loaded.getQueryParameter("key"));
        assertEquals("spa", loaded.getQueryParameter("offer"));
        // Fetches the loaded URL for real; the page must hold the expected heading and an offer
        // item echoing "spa".
        String text = read(loaded.toString());
        assertTrue(text, text.contains("<h1>Hello Layla</h1>"));
        assertTrue(text, text.contains("<li id=\"offer\">spa</li>"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void linkWhileLoggedOutEndsHomeAndStartsTheLauncherScreen() {
        // Saved so that finally restores it, whether or not the exit happens.
        SecurityManager before = System.getSecurityManager();
        // Under NoExit, the System.exit in home's finish throws ProcessExit out of open instead of
        // stopping the test JVM.
        System.setSecurityManager(new NoExit());
        try {
            // No user is stored in this test.
            open("cleapp://favourites");
            // Reached only if opening the link did not try to exit.
            fail("home did not end the process");
        } catch (ProcessExit expected) {
            // home ended the process on resume, before the link's turn
        } finally {
            System.setSecurityManager(before);
        }
        // the launcher screen (which opens the credentials) is what the restarted process shows
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The launcher screen starts without the link as its data, so the link is not carried
        // over.
        assertEquals(ActivityLanding.class.getName(), next.getComponent().getClassName());
        assertNull(next.getData());
        // Nothing else was started after the launcher screen.
        assertFalse(AppTestSupport.started());
    }

    @Test
    public void cuckooLinkWithTheFlagOffOpensNoWebApp() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");

        // is_cuckoo_enable is not stored here, unlike in the test above.
        open("cleapp://cuckoo?offer=spa");

        // No activity starts, and home stays on its first screen.
        assertFalse(AppTestSupport.started());
        assertTrue(shown(FragmentHomeV5.class).isVisible());
    }

    // ------------------------------------------------------------------ steps

    /** As the program starts: the launcher screen, the launch config, then home and its sections. */
    private void startHome() {
        // The launcher screen starts first; the launch config it loads stores key_cart_link, which
        // waitFor polls for.
        Robolectric.buildActivity(ActivityLanding.class).setup();
        waitFor("the launch config", () -> prefs("entertainer_app_preferences").getString("key_cart_link", null) != null);
        // The launcher's next started intent is the one home is built with.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        home = Robolectric.buildActivity(HomeFragmentActivity.class, next).setup();
        // The home sections list gets its adapter once home has its first data.
        RecyclerView sections = ((PullZoomRecyclerView) shown(FragmentHomeV5.class).getView().findViewById(R.id.recycler_home)).getRecyclerView();
        waitFor("the home screen", () -> sections.getAdapter() != null);
        // Gets past home's 1.5 s delayed start handling before any link arrives.
        settle();
        // Drains every intent started so far, so later startedClass calls see only what a link
        // started.
        while (AppTestSupport.started()) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Delivers the link as the host does and returns the screen it reached. */
    private Activity open(String link) {
        // The BROWSABLE category is added as a browser adds it; resolution matches it against the
        // manifest's intent filters.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity returns null when no screen declares the link, and the test then fails
        // on this line.
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The resolved class is made explicit, so both newIntent and buildActivity get the same
        // target.
        intent.setClassName(target.packageName, target.name);
        Activity screen;
        // A running home gets the link through newIntent, as a single-task activity does, and home
        // is returned as the screen.
        if (home != null && target.name.equals(HomeFragmentActivity.class.getName())) {
            home.newIntent(intent);
            screen = home.get();
        } else {
            try {
                // Any other target, or home before it runs, is built fresh with the intent; setup
                // takes it through create, start and resume.
                ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(target.name).asSubclass(Activity.class), intent).setup();
                // The first home built here becomes the shared home for later links and for
                // back().
                if (controller.get() instanceof HomeFragmentActivity) {
                    home = (ActivityController<HomeFragmentActivity>) controller;
                }
                screen = controller.get();
            } catch (ClassNotFoundException e) {
                // The resolved name is not a class on the test classpath.
                throw new AssertionError(e);
            }
        }
        settle();
        return screen;
    }

    /** Past home's delayed link handling (1.5 s after its start, 0.5 s after a new link). */
    private static void settle() {
        // Two seconds covers both of home's delays, 1.5 s and 0.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The back key, as long as home has a screen above its first one. */
    private void back() {
        // Does nothing when home is on its first screen, so rows that push no screen do not back
        // out of home.
        if (home.get().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            home.get().onBackPressed();
            // Lets the back stack pop finish before the next link.
            AppTestSupport.idle();
        }
    }

    /** The title of the tab selected once the offers tabs have loaded. */
    private static String shownTab(FragmentContainerOffersTab offers) {
        TabLayout tabs = offers.getView().findViewById(R.id.tablayout_offers_tabs);
        // Waits for the tabs, since they are filled only after the offers load.
        waitFor("the offers tabs", () -> tabs.getTabCount() > 0);
        // getText returns a CharSequence, so String.valueOf turns it into a String ("null" if
        // there is no text).
        return String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    private Uri productsPage() {
        WebView page = shown(FragmentProductsWeb.class).getView().findViewById(R.id.webview_products);
        return Uri.parse(shadowOf(page).getLastLoadedUrl());
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return fragment(home.get(), type);
    }

    private static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type that is added and not hidden; hidden ones
            // belong to bottom tabs in the background.
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        // The message lists every fragment, which shows what is on screen instead.
        throw new AssertionError("no " + type.getSimpleName() + " is showing: " + ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
    }

    private static String successMessage(int before) {
        // Waits until the success dialog is showing and then looks it up again to read its text.
        waitFor("the key's reply", () -> showing(before, DialogCommonSuccess.class) != null);
        return ((TextView) showing(before, DialogCommonSuccess.class).findViewById(R.id.textview_error_message)).getText().toString();
    }

    /** The dialog of this type shown since the count of shown dialogs was {@code before}, or null. */
    private static Dialog showing(int before, Class<? extends Dialog> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Starts at the saved count, so dialogs from earlier steps are ignored; dismissed dialogs
        // fail isShowing and are skipped.
        for (int i = before; i < dialogs.size(); i++) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static Dialog shownSince(int before, Class<? extends Dialog> type) {
        Dialog dialog = showing(before, type);
        assertNotNull("no " + type.getSimpleName() + " is showing", dialog);
        return dialog;
    }

    private static String startedClass() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent.getComponent().getClassName();
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The "\\A" delimiter makes the whole stream one token; next() throws if the body is
            // empty.
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** HomeFragmentActivity.finish() ends the process (System.exit): here it ends the step instead of the test JVM. */
    private static final class NoExit extends SecurityManager {
        /**
         * Allows every other permission, including setting the saved manager back in finally.
         */
        @Override
        public void checkPermission(Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // Thrown from the exit call, so it unwinds through open into the test's catch.
            throw new ProcessExit();
        }
    }

    /**
     * An Error rather than an Exception, so catch blocks for Exception on the way up do not stop
     * it.
     */
    private static final class ProcessExit extends Error {
    }
}
