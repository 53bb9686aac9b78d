/*
 * Drives the app's account settings screen and the features reachable from it, through the real
 * activities and dialogs under the custom AppTestRunner, against a local StubServer that records
 * what the app sends. Each job test builds its starting point with openSettings (user 101 signed
 * in, home, profile tab, settings icon) or home(email) (a stored server session, then launch),
 * acts through views, dialogs or app links, and then checks what is shown, what was started and
 * what the server and the shared preferences now hold. The rule tests then check thresholds such
 * as the two-day rate prompt and the age limit of 21. setUp gives every test a fresh app, a
 * suppressed location prompt and the initialised Facebook SDK provider, and tearDown closes the
 * app again.
 */
package com.zalmefen.connect.account;

import static com.zalmefen.cleentertaainer.AppTestSupport.COMMON_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverMails;
import static com.zalmefen.cleentertaainer.AppTestSupport.started;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.ActivityLanding;
import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.dialoges.BookingRequestDialog;
import com.zalmefen.connect.dialoges.DialogAcceptCheersRule;
import com.zalmefen.connect.dialoges.DialogChangePrefix;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogDemographicsInfo;
import com.zalmefen.connect.dialoges.DialogGetawaysPrePopup;
import com.zalmefen.connect.dialoges.DialogGpsSetting;
import com.zalmefen.connect.dialoges.DialogKaligoAdvertDisplay;
import com.zalmefen.connect.dialoges.DialogKaligoWebDisplay;
import com.zalmefen.connect.dialoges.DialogLocationPermission;
import com.zalmefen.connect.dialoges.DialogNewKey;
import com.zalmefen.connect.dialoges.DialogRateEntertainer;
import com.zalmefen.connect.dialoges.DialogWebViewEventsHandler;
import com.zalmefen.connect.dialoges.InviteReferShareDialog;
import com.zalmefen.connect.dialoges.WebViewDialogForCookies;
import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.friends.ReferFriendFragmentActivity;
import com.zalmefen.connect.homecontrolers.FragmentHomeV5;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.models.ModelOutletItem;
import com.zalmefen.connect.moretabs.DialogVipKey;
import com.zalmefen.connect.tutorials.ActivityInstructions;
import com.zalmefen.connect.tutorials.ActivityTutorial;
import com.zalmefen.connect.userprofile.FragmentUserProfileV5;
import com.zalmefen.connect.userprofile.ProfileFriendFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Scanner;

import stubserver.MainApi;
import stubserver.StubServer;

/**
 * The settings screen's jobs entered from the app's start,
 * logged in; then the rules they rest on.
 */
@RunWith(testsupport.AppTestRunner.class)
public class SettingsJobsTest {
    /**
     * Preference file read for the rating state ("is_user_rated", "last_date_time").
     */
    private static final String APP_PREFS = "entertainer_app_preferences";
    /**
     * Preference file holding the "don't show again" choices of the location and GPS prompts.
     */
    private static final String SETTINGS_PREFS = "settings_preferences";
    /**
     * E-mail of user 101, the account that openSettings signs in; the settings screen, the reset
     * mail and the booking request all expect it.
     */
    private static final String LAYLA = "layla.haddad@mail.example";
    /**
     * E-mail of the second account, used through home(OMAR) and by logIn; its referral link ends
     * in U102.
     */
    private static final String OMAR = "omar.nasser@mail.example";
    /**
     * Set by openSettings to the accounts activity it follows into; the sign-out test checks that
     * it finishes, and the new-key test looks up its SettingFragment.
     */
    private Activity accounts;
    /**
     * Main API handle returned by freshStart; tests call switchValue on it to change server
     * replies before the app asks for them.
     */
    private MainApi api;

    @Before
    public void setUp() throws Exception {
        // Starts every test from a fresh app state and keeps the server's API handle for the
        // switchValue calls that follow.
        api = AppTestSupport.freshStart();
        // the user said once not to be asked for the location again (the prompt's own tests undo it)
        prefs(SETTINGS_PREFS).edit().putInt("location_permission_dlg", 1).commit();
        // the manifest's provider that starts the Facebook SDK, as the device creates it at the process start
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
    }

    @After
    public void tearDown() throws Exception {
        // Closes whatever AppTestSupport opened, so no activity or dialog carries over to the next
        // test.
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void settingsRowsOpenTheirPagesAndScreens() throws Exception {
        // Signs in as user 101 and walks to the settings screen; this also sets the accounts
        // field.
        View settings = openSettings();
        assertEquals(LAYLA, text(settings, R.id.tv_user_email));
        // The version row must end in " 1.0(31)", with any label before it.
        assertTrue(text(settings, R.id.tv_version).matches(".+ 1\\.0\\(31\\)"));

        // Every web row below must load a URL under this path of the local server.
        String base = StubServer.baseUrl() + "/api/web/";
        assertPage(settings, R.id.btn_privacy_policy, WebviewDialog.class, base + "privacy_policy", "Privacy policy");
        assertPage(settings, R.id.btn_help, WebviewDialog.class, base + "help", "Help");
        assertPage(settings, R.id.btn_rules_of_use, WebviewDialog.class, base + "rules_of_use", "Rules of use");
        assertPage(settings, R.id.btn_hotal_rules, WebviewDialog.class, base + "hotel_rules_of_use", "Hotel rules of use");
        assertPage(settings, R.id.btn_end_terms_cond, WebviewDialog.class, base + "eula", "End user licence agreement");
        // The wallet URL carries user_id=101 and language=en, and the page the server returns
        // names the signed-in user with the LAYLA address in brackets.
        String wallet = assertPage(settings, R.id.btn_wallet, WebViewDialogForCookies.class,
                base + "wallet?user_id=101&language=en", "Wallet");
        assertTrue(wallet.contains("Layla Haddad (" + LAYLA + ")"));
        // The cart page is checked only up to "cart?", because its query string follows; the page
        // must also contain the bridge call that closes the view.
        String cart = assertPage(settings, R.id.btn_cart, DialogWebViewEventsHandler.class, base + "cart?", "Products");
        assertTrue(cart.contains("JSInterface.doProcess('close-view')"));

        click(settings, R.id.btn_instructions);
        ActivityTutorial tutorial = follow(ActivityTutorial.class);
        ViewPager pages = tutorial.findViewById(R.id.pager);
        // The tutorial's pager adapter is filled later, so the count of 3 is waited for rather
        // than read at once.
        waitFor("the tutorial pages", () -> pages.getAdapter().getCount() == 3);
        ActivityInstructions.startThisActivity(tutorial);
        // The instructions screen is started directly from the tutorial activity and must show 5
        // pages.
        assertEquals(5, ((ViewPager) follow(ActivityInstructions.class).findViewById(R.id.pager)).getAdapter().getCount());

        click(settings, R.id.btn_friend_leader);
        // The leaderboard row opens ActivityLeaderBoard, and that activity must host a
        // ProfileFriendFragment.
        assertNotNull(fragmentView(follow(ActivityLeaderBoard.class), ProfileFriendFragment.class));
    }

    @Test
    public void signOutEndsTheSessionAndReturnsToTheStart() throws Exception {
        View settings = openSettings();
        click(settings, R.id.sign_out);
        // Signing out asks for confirmation first; the "yes" button of that popup starts the
        // sign-out.
        clickInDialog(R.id.textview_popup_yes);
        // The stored user id is cleared asynchronously, so the test waits until it is gone before
        // it checks the rest.
        waitFor("the local session to be cleared", () -> prefs(LOGIN_PREFS).getString("user_id", null) == null);

        assertNull(prefs(COMMON_PREFS).getString("session_token", null));
        // Runs two seconds of the main looper's clock, so the delayed steps after sign-out run
        // before the screen state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(accounts.isFinishing());
        // After sign-out the app goes through the landing screen to the credentials screen, in
        // this order.
        follow(ActivityLanding.class);
        follow(CredentialsFragmentActivity.class);
        // The old session token no longer opens the home API: the server answers 403, so sign-out
        // also ended the session on the server.
        assertEquals(403, post("home", "session_token=session-token-101"));
    }

    @Test
    public void resetPasswordMailsTheSignedInUser() throws Exception {
        View settings = openSettings();
        click(settings, R.id.btn_reset_pass);
        // Confirms the reset popup; the request goes to the server for the signed-in user's
        // address.
        clickInDialog(R.id.textview_popup_yes);

        waitFor("the success dialog", () -> dialog() instanceof DialogCommonSuccess);
        assertEquals("We have sent password reset instructions to " + LAYLA + ".", message(DialogCommonSuccess.class));
        // The first mail the server recorded went to the signed-in address, so the request needs
        // no typed e-mail.
        assertEquals(LAYLA, serverMails().getJSONObject(0).getString("email"));
    }

    @Test
    public void rateTheAppStoresTheChoiceAndOpensTheStore() {
        View settings = openSettings();
        click(settings, R.id.btn_rate_app);
        assertTrue(dialog() instanceof DialogRateEntertainer);
        clickInDialog(R.id.textview_rate_entertainer);

        // The store intent is read from the application shadow, which keeps every activity start
        // in order.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getContext().getPackageName(), store.getDataString());
        // The choice is kept as the string "true" in the app preferences, and the rate prompt
        // checks it on later starts.
        assertEquals("true", prefs(APP_PREFS).getString("is_user_rated", null));
        assertFalse(showing(DialogRateEntertainer.class));
    }

    @Test
    public void vipKeyFromALinkMakesTheUserAMember() throws Exception {
        // The second account, signed in on home, which lets the app links below be handled.
        Activity home = home(OMAR);
        // A vipkey link handed to home opens DialogVipKey with the key already taken from the
        // link's "key" parameter.
        openLink(home, "cleapp://vipkey?key=VIP200002");
        assertTrue(dialog() instanceof DialogVipKey);
        // Lets 1.5 seconds of the main looper run, so the key request the dialog schedules is sent
        // and its reply is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("Your VIP key has been activated.", message(DialogCommonSuccess.class));
        // Server and local profile must both hold member type "2" after activation, so the app
        // copies the server's new value into LOGIN_PREFS.
        assertEquals("2", AppTestSupport.serverUser(OMAR).getString("member_type"));
        assertEquals("2", prefs(LOGIN_PREFS).getString("user_member_type", null));
        // Pressing OK on the success dialog opens the all-offers link, as the next started intent
        // shows.
        click(shown(DialogCommonSuccess.class).getWindow().getDecorView(), R.id.textview_popup_ok);
        assertEquals("cleapp://alloffers", nextStarted().getDataString());
    }

    @Test
    public void newKeyDialogOfTheSettingsAppliesTheKey() throws Exception {
        // Called for its side effect of setting accounts, whose SettingFragment holds the new-key
        // entry point that is called next.
        View settings = openSettings();
        ((SettingFragment) fragment(accounts, SettingFragment.class)).requestNewKeyValidation();
        // Lets the main looper run the posted work, so DialogNewKey is showing before it is
        // checked.
        idle();
        assertTrue(dialog() instanceof DialogNewKey);
        ViewGroup boxes = dialog().findViewById(R.id.ll_boxes_container);
        String[] parts = {"VIP", "200", "001"};
        // The container mixes EditText boxes with other views; only the EditText children get a
        // part, in order, so the three boxes receive "VIP", "200" and "001".
        for (int i = 0, part = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(parts[part++]);
            }
        }
        // Submitting sends the joined key; success is shown in DialogCommonSuccess, and OK leads
        // to the all-offers link, as with a linked key.
        clickInDialog(R.id.tv_submit);

        assertEquals("Your key has been activated.", message(DialogCommonSuccess.class));
        click(shown(DialogCommonSuccess.class).getWindow().getDecorView(), R.id.textview_popup_ok);
        assertEquals("cleapp://alloffers", nextStarted().getDataString());
        assertFalse(showing(DialogNewKey.class));
    }

    @Test
    public void cheersKeyAsksForTheAgeThenUnlocksTheProduct() throws Exception {
        Activity home = home(OMAR);
        // A cheers key link; before the key is applied the app asks the user to accept the age
        // rule.
        openLink(home, "cleapp://vipkey?key=CHR300001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        // The rule's date line is filled from the profile, so the test waits until it shows the
        // stored birth date 02/11/1988.
        waitFor("the cheers rule", () -> dialog() instanceof DialogAcceptCheersRule
                && text(dialog().getWindow().getDecorView(), R.id.tv_cheers_date).contains("02/11/1988"));
        // Until the rule is accepted and submitted, the server still reports that the user does
        // not own the cheers product.
        assertFalse(AppTestSupport.serverUser(OMAR).getBoolean("own_cheers"));
        ((CompoundButton) dialog().findViewById(R.id.checkbox_accept_cheers)).setChecked(true);
        // Submitting with the checkbox ticked sends the key; the server then sets own_cheers to
        // true.
        clickInDialog(R.id.btn_submit_cheers);

        assertEquals("Your VIP key has been activated.", message(DialogCommonSuccess.class));
        assertTrue(AppTestSupport.serverUser(OMAR).getBoolean("own_cheers"));
    }

    @Test
    public void demographicsFormComesFirstWhenTheLaunchConfigAsksForIt() throws Exception {
        // The values are JSON string literals, so "1" is sent in quotes, as the app reads it from
        // the analytics config.
        api.switchValue("config/analytics", "demographics_enabled", "\"1\"");
        // The form is shown only at the listed screens; vip_key is one of them, so the key link
        // must first show demographics.
        api.switchValue("config/analytics", "demographics_screen_locations", "\"vip_key,purchase_history\"");
        Activity home = home(OMAR);
        openLink(home, "cleapp://vipkey?key=VIP200002");

        // The form replaces the key dialog and has the stored birth date filled in.
        assertTrue(dialog() instanceof DialogDemographicsInfo);
        View form = dialog().getWindow().getDecorView();
        assertEquals("02/11/1988", text(form, R.id.tv_dob));
        click(form, R.id.tv_nationality);
        ListView countries = AppTestSupport.shownWith(R.id.listview_countries).findViewById(R.id.listview_countries);
        // Taps position 7 of the country list; the later checks expect it to show as United
        // Kingdom and to be stored on the server as GB.
        countries.performItemClick(null, 7, 7);
        clickInDialog(R.id.btn_done);
        assertEquals("United Kingdom", text(form, R.id.tv_nationality));
        click(form, R.id.tv_gender);
        clickInDialog(R.id.tv_male);
        clickInDialog(R.id.tv_done);
        // Processing the form sends gender and nationality, and then the key dialog follows.
        click(form, R.id.btn_process);

        waitFor("the key dialog", () -> dialog() instanceof DialogVipKey);
        JSONObject omar = AppTestSupport.serverUser(OMAR);
        assertEquals("1", omar.getString("is_demographics_updated"));
        assertEquals("male", omar.getString("gender"));
        assertEquals("GB", omar.getString("nationality"));
        // The server flag and the local LOGIN_PREFS flag must both read "1", so the form is not
        // asked for again.
        assertEquals("1", prefs(LOGIN_PREFS).getString("is_demographics_updated", null));
    }

    @Test
    public void cartPageEventsReachTheApp() throws Exception {
        View settings = openSettings();
        click(settings, R.id.btn_cart);
        Dialog cart = dialog();
        // The cart dialog's web view registers a bridge object under the name JSInterface; the
        // shadow returns that same object.
        Object bridge = shadowOf(webView(cart.getWindow().getDecorView())).getJavascriptInterface("JSInterface");
        // The bridge's class is not visible here, so doProcess is found and called by reflection
        // with the event name a page would send.
        bridge.getClass().getMethod("doProcess", String.class).invoke(bridge, "show-offers");
        idle();
        assertFalse(cart.isShowing());
        // show-offers closes the dialog and starts the open link of the app's scheme.
        assertEquals("cleapp://open", nextStarted().getDataString());

        click(settings, R.id.btn_cart);
        cart = dialog();
        bridge = shadowOf(webView(cart.getWindow().getDecorView())).getJavascriptInterface("JSInterface");
        bridge.getClass().getMethod("doProcess", String.class).invoke(bridge, "close-view");
        idle();
        assertFalse(cart.isShowing());
        // close-view only closes the dialog; no activity is started.
        assertFalse(started());

        // a link followed to another site: its page can't drive the app through the bridge
        click(settings, R.id.btn_cart);
        cart = dialog();
        // Navigates the cart web view to a page on another host, after which bridge events are
        // checked again.
        webView(cart.getWindow().getDecorView()).loadUrl("https://elsewhere.example/page");
        bridge = shadowOf(webView(cart.getWindow().getDecorView())).getJavascriptInterface("JSInterface");
        bridge.getClass().getMethod("doProcess", String.class).invoke(bridge, "show-offers");
        idle();
        // After leaving the cart page, show-offers is ignored: the dialog stays open and nothing
        // is started.
        assertTrue(cart.isShowing());
        assertFalse(started());
    }

    @Test
    public void referAFriendShareSheetOpensTheChosenApps() throws Exception {
        View settings = openSettings();
        click(settings, R.id.btn_refer_friend);
        ReferFriendFragmentActivity refer = follow(ReferFriendFragmentActivity.class);
        // The refer screen's fragment, which the share dialog below gets as its second argument.
        Fragment screen = fragment(refer, ReferFriendFragmentActivity.ReferFragment.class);
        // what the share button opens once the friends reply has brought the referral section
        new InviteReferShareDialog(refer, screen, "Join me", "Get a free month", "https://deals.example/r/101").show();
        idle();

        // The e-mail row starts an ACTION_SENDTO intent whose text is the message, a space, then
        // the link.
        clickInDialog(R.id.emailRelativeLayout);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Get a free month https://deals.example/r/101", mail.getStringExtra(Intent.EXTRA_TEXT));
        clickInDialog(R.id.smsRelativeLayout);
        assertEquals("sms:", nextStarted().getDataString());
        clickInDialog(R.id.twitterRelativeLayout);
        // This row targets a fixed package name, so the intent carries that package instead of a
        // chooser.
        assertEquals("com.twitter.android", nextStarted().getPackage());
        clickInDialog(R.id.whatsAppRelativeLayout);
        // No activity handles the fourth row's intent here, so the app shows its not-installed
        // toast instead.
        assertEquals(refer.getString(R.string.whatsAppNotInstalled), ShadowToast.getTextOfLatestToast());

        // the screen shows each signed-in user's own referral link
        waitFor("Layla's link", () -> text(refer.findViewById(android.R.id.content), R.id.tv_share_link).endsWith("/refer/U101"));
        // Switches the session to the second account and opens the refer screen again, which must
        // show that account's own link, ending in U102.
        Activity omarsHome = home(OMAR);
        omarsHome.startActivity(new Intent(omarsHome, ReferFriendFragmentActivity.class));
        Activity omars = follow(ReferFriendFragmentActivity.class);
        waitFor("Omar's link", () -> text(omars.findViewById(android.R.id.content), R.id.tv_share_link).endsWith("/refer/U102"));
    }

    @Test
    public void kaligoAdvertOpensThePartnerSiteSignedIn() throws Exception {
        // Turns on the travel partner block in the home reply and points its sign-in endpoint at
        // the local server.
        api.switchValue("home", "is_kaligo_travel_enable", "\"1\"");
        api.switchValue("home", "kaligo_sign_in_api_endpoint", "\"" + StubServer.baseUrl() + "/api/web/kaligo\"");
        api.switchValue("home", "kaligo_encrypted_string", "\"ksig=7f3a9c\"");
        Activity home = home(LAYLA);
        // The home reply is stored asynchronously; the test waits until the encrypted string
        // reaches LOGIN_PREFS, because the link below needs it.
        waitFor("the home info", () -> "ksig=7f3a9c".equals(prefs(LOGIN_PREFS).getString("kaligo_encrypted_string", null)));
        // The getaway link first shows an advert dialog; its booking button then opens the partner
        // web dialog.
        openLink(home, "cleapp://getaway");

        assertTrue(dialog() instanceof DialogKaligoAdvertDisplay);
        clickInDialog(R.id.btn_start_booking);
        assertTrue(dialog() instanceof DialogKaligoWebDisplay);
        String page = loadedPage(dialog());
        // The page the web dialog loaded must show the membership value sent in the home reply, so
        // that value is passed on in the request.
        assertTrue(page, page.contains("Signed in with your membership (7f3a9c)"));
    }

    @Test
    public void getawaysPrePopupFromTheHomeInfoOpensGetaways() throws Exception {
        api.switchValue("home", "show_getaways_pre_popup", "\"1\"");
        // Two sections, travel_category and getaways_category, each with a title and a button
        // label; the popup lists them in this order.
        api.switchValue("home", "getaways_pre_popup_content", "{\"screen_title\": \"Travel your way\", \"sections\": ["
                + "{\"section_identifier\": \"travel_category\", \"section_title\": \"Travel offers\", \"section_button_title\": \"Explore\"},"
                + "{\"section_identifier\": \"getaways_category\", \"section_title\": \"Hotel deals\", \"section_button_title\": \"Book\"}]}");
        Activity home = home(LAYLA);
        // the home info of this run (the categories are kept in a static from earlier tests)
        waitFor("the home sections", () -> ((PullZoomRecyclerView) fragmentView(home, FragmentHomeV5.class)
                .findViewById(R.id.recycler_home)).getRecyclerView().getAdapter() != null);
        // With show_getaways_pre_popup on, the hotels link shows the popup before any getaways
        // screen.
        openLink(home, "cleapp://hotels");

        assertTrue(dialog() instanceof DialogGetawaysPrePopup);
        assertEquals("Travel your way", text(dialog().getWindow().getDecorView(), R.id.tvTitle));
        RecyclerView sections = dialog().findViewById(R.id.recyclerview);
        // Measuring and laying out the list makes the RecyclerView bind its rows; without it
        // findViewHolderForAdapterPosition returns null.
        sections.measure(0, 0);
        sections.layout(0, 0, 1080, 1920);
        assertEquals(2, sections.getAdapter().getItemCount());
        // Position 1 is the getaways_category section; its button closes the popup and starts the
        // getaways home activity.
        sections.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvBtnExplorOfer).performClick();
        idle();
        assertFalse(showing(DialogGetawaysPrePopup.class));
        assertEquals("com.zalmefen.getaways.activites.ActivityGetAwaysHome", nextStarted().getComponent().getClassName());
    }

    @Test
    public void locationPromptOptOutIsKept() throws Exception {
        // Clears the opt-out that setUp writes, so this run shows the location prompt on home.
        prefs(SETTINGS_PREFS).edit().remove("location_permission_dlg").commit();
        home(LAYLA);
        Dialog prompt = shown(DialogLocationPermission.class);
        click(prompt.getWindow().getDecorView(), R.id.tv_popup_not_show);
        assertFalse(prompt.isShowing());
        // Choosing "don't show" stores the int 1 under location_permission_dlg, the same value
        // setUp writes to suppress the prompt.
        assertEquals(1, prefs(SETTINGS_PREFS).getInt("location_permission_dlg", 0));

        // A new launch reads the stored opt-out and shows no prompt.
        launch();
        assertFalse(showing(DialogLocationPermission.class));
    }

    @Test
    public void gpsSettingsPromptOptOutIsKept() throws Exception {
        // Permission granted and the network provider off: in this state the categories link shows
        // the GPS settings prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity home = home(LAYLA);
        openLink(home, "cleapp://categories");

        Dialog prompt = shown(DialogGpsSetting.class);
        click(prompt.getWindow().getDecorView(), R.id.tv_popup_not_show);
        assertFalse(prompt.isShowing());
        // This opt-out is stored as the string "1", unlike the location prompt's int, under
        // dont_show_gps_setting.
        assertEquals("1", prefs(SETTINGS_PREFS).getString("dont_show_gps_setting", null));
        // The same link again shows no GPS prompt, because the opt-out is read on each check.
        openLink(home, "cleapp://categories");
        assertFalse(showing(DialogGpsSetting.class));
    }

    @Test
    public void changedApiPrefixIsWhereTheAppTalksTo() {
        // No stored user, so the launch ends on the credentials screen.
        Activity credentials = launch();
        // as a long press on the logo opens it where the build switch allows
        new DialogChangePrefix(credentials).show();
        idle();
        EditText prefix = dialog().findViewById(R.id.et_prefix);
        // The dialog shows the prefix currently in use, which starts as the server base with
        // /api/v593/.
        assertEquals(StubServer.baseUrl() + "/api/v593/", prefix.getText().toString());
        prefix.setText(StubServer.baseUrl() + "/old-api/");
        clickInDialog(R.id.tv_submit);
        logIn(credentials);
        // With the /old-api/ prefix the login fails: an error dialog with a non-empty message, and
        // no activity started.
        assertTrue(message(DialogCommonError.class).length() > 0);
        assertFalse(started());
        click(shown(DialogCommonError.class).getWindow().getDecorView(), R.id.textview_popup_ok);

        new DialogChangePrefix(credentials).show();
        idle();
        prefix = dialog().findViewById(R.id.et_prefix);
        // The changed prefix was kept: the dialog opened again shows /old-api/, not the first
        // value.
        assertEquals(StubServer.baseUrl() + "/old-api/", prefix.getText().toString());
        prefix.setText(StubServer.baseUrl() + "/api/v600/");
        clickInDialog(R.id.tv_submit);
        logIn(credentials);
        // With the /api/v600/ prefix the same login succeeds and the app opens home.
        waitFor("home", AppTestSupport::started);
        follow(HomeFragmentActivity.class);
    }

    @Test
    public void hotelBookingRequestReachesTheHotel() throws Exception {
        Activity home = home(LAYLA);
        Gson gson = new Gson();
        // what the merchant screen's e-mail icon opens for a travel merchant
        new BookingRequestDialog(home, gson.fromJson("{\"id\": 7031, \"hotel\": \"Palm Bay Resort\"}", ModelOutletItem.class),
                gson.fromJson("{\"id\": 5013, \"name\": \"Palm Bay Resort\", \"category\": \"Travel\"}", ModelMerchant.class)).show();
        idle();
        View form = dialog().getWindow().getDecorView();
        // The first-name field is filled from the signed-in profile.
        assertEquals("Layla", text(form, R.id.etfname_text));
        // Salutation position 1, which the server records as "Mrs".
        pick(form, R.id.tv_salutions, 1);
        // Check-in two days from today and check-out five days from today, so a three-night stay.
        pickDate(form, R.id.tvhotal_check_in_text, 2);
        pickDate(form, R.id.tvhotal_check_out_text, 5);
        pick(form, R.id.tvno_of_room_text, 0);
        // Adult position 1 and children position 0; the server must record "2" as the number of
        // guests.
        pick(form, R.id.tvno_of_guest_adults_text, 1);
        pick(form, R.id.tvno_of_guest_children_text, 0);
        click(form, R.id.btn_submit);

        // The success message repeats the check-in date in dd/MM/yyyy, computed here in the same
        // way from today plus 2 days.
        String checkIn = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("Thank you Layla, Palm Bay Resort will reply to " + LAYLA + " about your stay from " + checkIn + ".", message(DialogCommonSuccess.class));
        // The first booking request stored for user 101 on the server; it must carry the
        // salutation, outlet 7031 and user id 101.
        JSONObject request = AppTestSupport.serverUser(LAYLA).getJSONArray("booking_requests").getJSONObject(0);
        assertEquals("Mrs", request.getString("salutation"));
        assertEquals("7031", request.getString("outlet_id"));
        assertEquals("2", request.getString("number_of_guests"));
        assertEquals("101", request.getString("user_id"));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void ratePromptComesOnHomeTwoDaysAfterTheFirstStart() {
        // Launches with user 101 stored; the first start records its time and shows no rate
        // prompt.
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        launch();
        assertFalse(showing(DialogRateEntertainer.class));
        long firstStart = Long.parseLong(prefs(APP_PREFS).getString("last_date_time", "0"));
        // The stored start time must be within a minute of now, so it is the time of this launch.
        assertTrue(System.currentTimeMillis() - firstStart < 60_000);

        long hour = 60L * 60 * 1000;
        // Moves the stored start back 47 hours (47 × 3,600,000 = 169,200,000 ms); a launch then
        // still shows no prompt.
        prefs(APP_PREFS).edit().putString("last_date_time", String.valueOf(firstStart - 47 * hour)).commit();
        launch();
        assertFalse(showing(DialogRateEntertainer.class));

        // Moves it back 48 hours (172,800,000 ms) from the first start; the next launch on home
        // shows the rate prompt.
        prefs(APP_PREFS).edit().putString("last_date_time", String.valueOf(firstStart - 48 * hour)).commit();
        launch();
        assertTrue(showing(DialogRateEntertainer.class));
    }

    @Test
    public void vipKeyOfAnotherMemberIsRefusedWithTheServerMessage() throws Exception {
        Activity home = home(OMAR);
        // A VIP key that the server refuses for this account.
        openLink(home, "cleapp://vipkey?key=VIP100101");
        Dialog vipKey = dialog();
        // Lets the dialog's delayed key request and its error reply run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals("The VIP key you entered is not valid.", message(DialogCommonError.class));
        // The server's message is shown in an error dialog and also in the key dialog's own error
        // line, so the user can try another key.
        assertEquals("The VIP key you entered is not valid.", text(vipKey.getWindow().getDecorView(), R.id.textview_message_error));
        // The refused key leaves the server's member type at "3".
        assertEquals("3", AppTestSupport.serverUser(OMAR).getString("member_type"));
    }

    @Test
    public void cheersRuleRefusesAnAgeAtTheLimit() throws Exception {
        Activity home = home(OMAR);
        openLink(home, "cleapp://vipkey?key=CHR300001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor("the cheers rule", () -> dialog() instanceof DialogAcceptCheersRule
                && text(dialog().getWindow().getDecorView(), R.id.tv_cheers_date).contains("I confirm"));
        Dialog rule = dialog();
        TextView date = rule.findViewById(R.id.tv_cheers_date);
        ((Spanned) date.getText()).getSpans(0, date.length(), ClickableSpan.class)[0].onClick(date);
        idle();
        // Exactly 21 years before today, the limit case; DatePicker months count from 0, hence the
        // minus 1.
        LocalDate limit = LocalDate.now().minusYears(21);
        ((DatePicker) dialog().findViewById(R.id.date_picker_ent)).updateDate(limit.getYear(), limit.getMonthValue() - 1, limit.getDayOfMonth());
        clickInDialog(R.id.textview_popup_yes);
        // The chosen date is written into the rule text in dd/MM/yyyy.
        assertTrue(date.getText().toString().contains(limit.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
        ((CompoundButton) rule.findViewById(R.id.checkbox_accept_cheers)).setChecked(true);
        click(rule.getWindow().getDecorView(), R.id.btn_submit_cheers);

        // A user who turns 21 today is refused: the error says "over 21", the rule dialog stays
        // open and the server does not grant the product.
        assertEquals("You must be over 21 to see these offers.", message(DialogCommonError.class));
        assertTrue(rule.isShowing());
        assertFalse(AppTestSupport.serverUser(OMAR).getBoolean("own_cheers"));
    }

    // ------------------------------------------------------------------ steps

    /** The home screen, logged in as this stand-in user with a new session. */
    private static Activity home(String email) throws Exception {
        // The server stores a session for this e-mail; its reply gives the user id and, under
        // validation_params, the session token.
        JSONObject session = new JSONObject(api().storedSession(email));
        // Writes that id and token where the app reads its login, so the launch skips the
        // credentials screen.
        AppTestSupport.storeLoggedInUser(session.getString("user_id"), session.getJSONObject("validation_params").getString("session_token"));
        Activity home = launch();
        assertEquals(HomeFragmentActivity.class, home.getClass());
        // The profile is fetched after home opens; waiting for the stored e-mail makes the caller
        // start from a loaded profile.
        waitFor("the stored profile", () -> email.equals(prefs(LOGIN_PREFS).getString("user_email_key", null)));
        return home;
    }

    private static MainApi api() throws Exception {
        // A static lookup of the shared server's API, so this static helper does not depend on the
        // api field.
        return StubServer.startShared().api(MainApi.class);
    }

    /** Hands a link of the app's scheme to the running home screen, as the system does (singleTask). */
    private static void openLink(Activity home, String link) throws Exception {
        // onNewIntent is protected on Activity, so it is found and opened by reflection and called
        // with a VIEW intent of the link.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // Runs 500 ms of the main looper so the app handles the link and shows what it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static Intent nextStarted() {
        // Takes the oldest start not yet read, so repeated calls return the started intents in
        // order; null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first attached fragment of the given type, looked up through the support
     * fragment manager.
     */
    private static Fragment fragment(Activity activity, Class<?> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        // No match fails the test with the type's name instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Logged in as Layla, home, profile tab, the settings icon: the settings screen's view. */
    private View openSettings() {
        // Signs in user 101 with the token that the sign-out test later sends to the server.
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        Activity home = launch();
        assertEquals(HomeFragmentActivity.class, home.getClass());
        // Categories load from the home reply; -1 for Travel means they are not loaded yet, and
        // the profile tab is used only after they are.
        waitFor("the home categories", () -> CategoriesController.getCategoryID("Travel") != -1);
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by the tag holding the tab's id; Integer.equals also treats tabs
            // with no tag as no match.
            if (Integer.valueOf(R.id.tab_profile).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        // The profile fragment's account icon opens the accounts activity, which hosts
        // SettingFragment.
        click(fragmentView(home, FragmentUserProfileV5.class), R.id.accountIv);
        accounts = follow(FragmentActivityAccounts.class);
        return fragmentView(accounts, SettingFragment.class);
    }

    /**
     * Clicks the row, checks the web dialog it opens loads the stand-in's page, fetches that page
     * as the web view would (no credentials), closes the dialog; returns the page.
     */
    private static String assertPage(View settings, int row, Class<? extends Dialog> type, String url, String title) throws Exception {
        click(settings, row);
        Dialog dialog = dialog();
        assertTrue(type.isInstance(dialog));
        // The URL is the last one the web view was told to load, read from its shadow.
        String loaded = shadowOf(webView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
        // Checks only the prefix, so query strings such as the cart's may follow.
        assertTrue(loaded, loaded.startsWith(url));
        String html = loadedPage(dialog);
        assertTrue(html, html.contains("<title>" + title + "</title>"));
        // Dismisses the dialog so the next row's click opens a fresh one and dialog() returns it.
        dialog.dismiss();
        idle();
        return html;
    }

    /** Opens the form field's item list, taps the item at this position, Done. */
    private static void pick(View form, int field, int position) {
        click(form, field);
        // The picker lists its items in a ListView; clicking by position selects the item as a
        // user tap would.
        ListView items = dialog().findViewById(R.id.listview_items);
        items.performItemClick(null, position, position);
        // The choice is written to the form field only once Done is pressed.
        clickInDialog(R.id.btn_done);
    }

    /** Opens the form field's date picker and sets today plus this many days. */
    private static void pickDate(View form, int field, int days) {
        click(form, field);
        // The field opens a platform DatePickerDialog, the current dialog after the click.
        DatePickerDialog picker = (DatePickerDialog) dialog();
        LocalDate date = LocalDate.now().plusDays(days);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Pressing the positive button, not just updating the picker, makes the form take the
        // date.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The page the dialog's web view loaded, fetched from the stand-in as the web view would. */
    private static String loadedPage(Dialog dialog) throws Exception {
        String loaded = shadowOf(webView(dialog.getWindow().getDecorView())).getLastLoadedUrl();
        // Only pages on the local server are fetched, so the check cannot read an outside site.
        assertTrue(loaded, loaded.startsWith(StubServer.baseUrl()));
        HttpURLConnection page = (HttpURLConnection) new URL(loaded).openConnection();
        // The page must exist on the server, not only be asked for by the web view.
        assertEquals(200, page.getResponseCode());
        try (Scanner in = new Scanner(page.getInputStream(), "UTF-8")) {
            // "\A" makes the scanner read the whole body as one token; an empty body makes next()
            // throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    private static void logIn(Activity credentials) {
        ((ViewPager) credentials.findViewById(R.id.pager)).setCurrentItem(0);
        View form = fragmentView(credentials, FragmentLogin.class);
        AppTestSupport.type(form, R.id.et_email, OMAR);
        AppTestSupport.type(form, R.id.et_password, "Omar#2024");
        CompoundButton privacy = form.findViewById(R.id.checkbox_privacy_policy);
        // Clicking toggles the box, so it is clicked only when unchecked, leaving it checked in
        // both cases.
        if (!privacy.isChecked()) {
            click(form, R.id.checkbox_privacy_policy);
        }
        CompoundButton newUser = form.findViewById(R.id.checkbox_new_user);
        if (!newUser.isChecked()) {
            click(form, R.id.checkbox_new_user);
        }
        // Submits the form with the second account's e-mail and password.
        click(form, R.id.btn_login_progress);
    }

    /**
     * Depth-first search that returns the first WebView under the view, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The HTTP status of a plain-form POST to the main API stand-in, with the app's credentials. */
    private static int post(String path, String form) throws Exception {
        // getResponseCode sends the request and waits for the server's status, as the 403 check
        // after sign-out needs.
        return open(path, form).getResponseCode();
    }

    private static HttpURLConnection open(String path, String form) throws Exception {
        // Paths are relative to /api/ on the local server, for example home.
        HttpURLConnection request = (HttpURLConnection) new URL(StubServer.baseUrl() + "/api/" + path).openConnection();
        request.setRequestMethod("POST");
        request.setDoOutput(true);
        // Basic credentials are the two system properties joined with a colon, Base64 of their
        // UTF-8 bytes, as the app sends them.
        String pair = System.getProperty("c_game.getU") + ":" + System.getProperty("c_game.getUP");
        request.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        // Writes the form body; the request is sent only when the caller reads the response.
        request.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return request;
    }

    /**
     * The message of the showing dialog of this type (DialogCommonSuccess / DialogCommonError),
     * waited for; other dialogs (location prompt ...) may open after it.
     */
    private static String message(Class<? extends Dialog> type) {
        // The result dialog shows after a server reply, so it is waited for; other dialogs opened
        // later do not hide it from shown().
        waitFor("a " + type.getSimpleName(), () -> showing(type));
        // Success and error dialogs keep their text in the same view id, so one helper reads both.
        return text(shown(type).getWindow().getDecorView(), R.id.textview_error_message);
    }

    /** Whether a dialog of this type is showing. */
    private static boolean showing(Class<? extends Dialog> type) {
        // True only while a dialog of the type is still showing; dismissed ones do not count.
        return shown(type) != null;
    }

    /** The showing dialog of this type, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // Robolectric lists every dialog shown so far, dismissed ones included, so each is also
        // checked for isShowing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(shown) && shown.isShowing()) {
                return shown;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // The view must exist and be a TextView; a missing id fails with a NullPointerException,
        // not an assertion.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
