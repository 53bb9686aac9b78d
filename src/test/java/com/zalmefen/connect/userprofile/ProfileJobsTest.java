/*
 * Runs the profile tab's user flows in Robolectric against the stub server's main and gamification
 * APIs. They cover the header and savings, picture upload, savings charts and redemption history,
 * account edits, purchase paging, pings, friends, smiles, badges, levels, products and reviews,
 * then rules for an ended session, ping e-mail checks and refused smile spends. Most tests reach
 * their screen through openProfileTab, which stores user 101 through launchLoggedIn, taps the
 * profile tab and waits for the header; openSettings, openBreakdown and profilePage build on it.
 * Expected values are read back from the server's records through serverUser, savingsOf,
 * storedPings, storedPicture and gamificationSmiles, several of them by reflection.
 */
package com.zalmefen.connect.userprofile;

import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvitor.GamificationSdk;
import com.facebook.internal.FacebookInitProvider;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.account.FragmentActivityAccounts;
import com.zalmefen.connect.adaptors.MyProfilePagerAdaptor;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.comunicationutils.VolleyRequestListener;
import com.zalmefen.connect.dialoges.DialogSharedOffersDisplay;
import com.zalmefen.connect.gamification.activity.FragmentActivityBadges;
import com.zalmefen.connect.gamification.activity.FragmentActivityLevel;
import com.zalmefen.connect.gamification.activity.RecentReviewsActivity;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelConfigApiResult;
import com.zalmefen.connect.models.ModelMerchant;
import com.zalmefen.connect.moretabs.RedemptionHistoryFragment;
import com.zalmefen.connect.offerstabs.offerstabcontroler.MerchentDetailHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import stubserver.GamificationApi;
import stubserver.MainApi;
import stubserver.ProfileRoutes;
import stubserver.StubServer;

/**
 * The profile tab's jobs, logged in from the home screen's profile tab (or opened as their caller
 * opens them where the code keeps a screen off the tab), against the main API and gamification
 * stand-ins; then the rules they rest on.
 */
@RunWith(testsupport.AppTestRunner.class)
public class ProfileJobsTest {
    /**
     * The stored user's e-mail; serverUser and savingsOf look up this user's records on the server
     * to get expected values.
     */
    private static final String LAYLA = "layla.haddad@mail.example";

    @Before
    public void setUp() throws Exception {
        // Unlike ProductsJobsTest, no user is stored here; each test stores its session through
        // launchLoggedIn.
        AppTestSupport.freshStart();
        // Resets the gamification API's state so smiles spent in one test do not lower the balance
        // another test expects.
        StubServer.startShared().api(GamificationApi.class).reset();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileTabShowsNameEmailAndThisYearsSavings() throws Exception {
        // The header's name and e-mail come from the stored profile. The savings page is a
        // RecyclerView row that only appears after its request, hence the wait.
        View profile = openProfileTab();
        assertEquals("Layla Haddad", text(profile, R.id.tv_name_profile));
        assertEquals(LAYLA, text(profile, R.id.tv_email_profile));
        RecyclerView savings = profile.findViewById(R.id.recycler_view_savings_profile);
        waitFor("the savings page", () -> savings.getChildCount() > 0);
        // The expected value is this year's redemption savings summed and rounded, for example
        // 1234.6 gives "1235"; the shown text's thousands commas are removed before comparing.
        assertEquals(String.valueOf(Math.round(savingsOf(LAYLA, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))))),
                text(savings, R.id.textview_total_saving_profile_value).replace(",", ""));
    }

    @Test
    public void changePictureFromGalleryUploadsItAndStoresItsUrl() throws Exception {
        View profile = openProfileTab();
        // Uploads a 40x30 picture, then a 20x50 one, so the two stored pictures differ in size as
        // well as URL.
        String first = uploadFromGallery(profile, 40, 30);
        assertEquals("Your profile picture has been updated.", ShadowToast.getTextOfLatestToast());
        // a second upload gets a URL of its own, so the image loader's cache doesn't keep showing the first
        String second = uploadFromGallery(profile, 20, 50);
        // The second URL must differ from the first; a reused URL would let a cached image keep
        // showing.
        assertNotEquals(first, second);
    }

    /** Picks a width x height picture from the gallery; the header shows what the stand-in stored (its size); answers its URL. */
    private String uploadFromGallery(View profile, int width, int height) throws Exception {
        // The fragment's view belongs to the home activity, which started the pick intent and
        // receives its result.
        Activity home = (Activity) profile.getContext();
        // The stored URL before the upload, with "" when none; the wait below needs a different
        // value to know the new upload has been stored.
        String before = prefs(LOGIN_PREFS).getString("bv_pf_img", "");
        click(profile, R.id.iv_edit_profile);
        clickInDialog(R.id.btn_image_from_gallry);
        // The gallery option starts a pick for a result; the test answers that request itself
        // through receiveResult.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A real PNG of the chosen size is written to the cache directory, so the app can decode
        // the file behind the returned URI.
        File picture = new File(home.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult delivers RESULT_OK with the file URI to the activity's result handling,
        // which starts the upload.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Both conditions are needed: the path shows an upload for user 101, and the inequality
        // rejects the first upload's URL when the second runs.
        waitFor("the stored picture at a new URL", () -> prefs(LOGIN_PREFS).getString("bv_pf_img", "").contains("img/profile/101")
                && !prefs(LOGIN_PREFS).getString("bv_pf_img", "").equals(before));
        String url = prefs(LOGIN_PREFS).getString("bv_pf_img", "");
        byte[] bytes = storedPicture(url);
        Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The size string of what the server stored, for example "40x30", which the header must
        // end up showing; the stored picture may differ from the picked one.
        String size = sizeOf(stored);
        // the header loads the picture from the URL the upload answered (an image loader sends no credentials)
        ImageView header = profile.findViewById(R.id.iv_profile);
        // The header loads the picture asynchronously, so the test polls until its drawable is a
        // bitmap of the stored size.
        waitFor("the loaded picture " + size, () -> header.getDrawable() instanceof BitmapDrawable
                && size.equals(sizeOf(((BitmapDrawable) header.getDrawable()).getBitmap())));
        assertEquals(View.VISIBLE, header.getVisibility());
        return url;
    }

    private static String sizeOf(Bitmap bitmap) {
        // Width and height joined by "x": 40 and 30 give "40x30".
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    @Test
    public void savingsBreakdownChartsThisYearsMonthsThenLifetimeYears() throws Exception {
        // The first tab is the savings breakdown, drawn per month for the current year.
        Activity breakdown = openBreakdown();
        View savings = fragmentView(breakdown, FragmentSavingsBreakDown.class);
        LineChart chart = savings.findViewById(R.id.breakdown_chart);
        // chartValues returns null until the chart has data, so this waits for the monthly request
        // to be drawn.
        waitFor("the monthly chart", () -> chartValues(chart) != null);
        Calendar now = Calendar.getInstance();
        List<Float> months = new ArrayList<>();
        // Calendar.MONTH counts from 0, so +1 makes the loop cover January up to the current
        // month; each key is "YYYY-MM", so months with no redemptions add 0.
        for (int month = 1; month <= now.get(Calendar.MONTH) + 1; month++) {
            months.add((float) savingsOf(LAYLA, String.format(Locale.ENGLISH, "%d-%02d", now.get(Calendar.YEAR), month)));
        }
        // The chart's y values must equal those per-month sums, in month order.
        assertEquals(months, chartValues(chart));
        RadioButton thisMonth = savings.findViewById(R.id.rb_this_month_breakdown);
        ((RadioGroup) thisMonth.getParent()).getChildAt(1).performClick();
        // the yearly summary is a second request, drawn when it arrives if still missing
        waitFor("the lifetime savings", () -> !text(savings, R.id.tv_breakdown_saving).isEmpty());
        // The second radio button in the same group switches to lifetime; the title must then read
        // the life_time_saving string.
        assertEquals(breakdown.getString(R.string.life_time_saving), text(savings, R.id.tv_total_saving_title));
        // An empty prefix matches every redemption date, so the expected total is all savings,
        // rounded after "AED ".
        assertEquals("AED " + Math.round(savingsOf(LAYLA, "")), text(savings, R.id.tv_breakdown_saving));
        List<Float> years = new ArrayList<>();
        // One value per year, from the loop's starting year to the current one, each year's sum in
        // order.
        for (int year = 2025; year <= now.get(Calendar.YEAR); year++) {
            years.add((float) savingsOf(LAYLA, String.valueOf(year)));
        }
        assertEquals(years, chartValues(chart));
        RecyclerView categories = savings.findViewById(R.id.recycler_savings_breakdown);
        // The category list below the chart holds 3 rows.
        assertEquals(3, categories.getAdapter().getItemCount());
    }

    @Test
    public void redemptionHistoryGroupsByMonthOpensDetailAndSharesToWhatsApp() throws Exception {
        // Tab 1 is the redemption history; the idle lets its fragment attach before it is looked
        // up.
        Activity breakdown = openBreakdown();
        ((TabLayout) breakdown.findViewById(R.id.tablayout_breakdown)).getTabAt(1).select();
        idle();
        View history = fragmentView(breakdown, RedemptionHistoryFragment.class);
        ExpandableListView list = history.findViewById(R.id.expandableListView_history);
        // The adapter is set only when the history request answers.
        waitFor("the redemption history", () -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter months = list.getExpandableListAdapter();
        // Three month groups, with the newest month first and 2 redemptions in the second group.
        assertEquals(3, months.getGroupCount());
        View newest = months.getGroupView(0, true, null, list);
        assertEquals("July 2026", text(newest, R.id.month_tv));
        assertEquals(2, months.getChildrenCount(1));

        // Clicks flattened position 1, the row right after group 0's header, which opens the
        // redemption detail dialog.
        list.performItemClick(months.getChildView(0, 0, false, null, list), 1, 0);
        idle();
        assertEquals("RedemptionDetailDialog", dialog().getClass().getSimpleName());
        assertEquals("RC-5T6H", ((TextView) dialog().findViewById(R.id.textview_referecne_no)).getText().toString());
        assertEquals("Dune Riders Safari", ((TextView) dialog().findViewById(R.id.textview_merchnet_name)).getText().toString());
        // The detail dialog is closed so that the later dialog() call returns the share dialog.
        dialog().dismiss();

        // what the device does at process start: the manifest's Facebook provider initialises its SDK
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zalmefen.cleentertaainer.FacebookInitProvider");
        // Installs a package under the messaging app's name, so the share dialog's
        // whatsAppRelativeLayout option finds it and starts an intent aimed at it.
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(breakdown.getPackageManager()).installPackage(whatsApp);
        click(months.getChildView(0, 0, false, null, list), R.id.share_btn);
        click(dialog().getWindow().getDecorView(), R.id.whatsAppRelativeLayout);
        // The share is started for a result on the breakdown screen and is targeted at that
        // package.
        Intent share = shadowOf(breakdown).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text ends with the redemption share path, whose last segment is the stored
        // currency name plus "_60"; the literal text null is expected when that preference is
        // missing.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/api/share/redemption/5010/7025/" + prefs(LOGIN_PREFS).getString("user_currency_name", "null") + "_60"));
    }

    @Test
    public void myInformationEditStoresMobileCurrencyAndEmailChoices() throws Exception {
        // The edit form is MyInfoDialog, opened from settings; its decor view holds the fields the
        // test fills in.
        View profile = openProfileTab();
        click(profile, R.id.accountIv);
        Activity settings = follow(FragmentActivityAccounts.class);
        click(settings.findViewById(android.R.id.content), R.id.tv_edit_profile);
        Dialog myInfo = dialog();
        assertEquals("MyInfoDialog", myInfo.getClass().getSimpleName());
        View form = myInfo.getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.edittexxt_mobile_no)).setText("+971500000001");
        // The currency row opens a second dialog, so dialog() returns a different object once it
        // shows.
        click(form, R.id.rlCurrency);
        waitFor("the currency list", () -> dialog() != myInfo);
        ListView currencies = dialog().findViewById(R.id.listview_countries);
        int gbp = 0;
        // Renders rows from index 0 upward until one contains "GBP"; that index is then clicked as
        // both position and id.
        while (!allText(currencies.getAdapter().getView(gbp, null, currencies)).contains("GBP")) {
            gbp++;
        }
        currencies.performItemClick(null, gbp, gbp);
        // Done closes the currency list, and the form's currency button shows the choice.
        clickInDialog(R.id.btn_done);
        assertEquals("GBP", text(form, R.id.btn_curecny));
        // Ticks the third-party e-mail box; the server then stores third_do_not_email as "1".
        click(form, R.id.checkbox_send_email_for_3rd_parties);

        click(form, R.id.btn_update_my_info);
        // The form closes once the update request answers, and only then are the local and server
        // values checked.
        waitFor("the update", () -> !myInfo.isShowing());
        assertEquals("GBP", prefs(LOGIN_PREFS).getString("user_currency", null));
        JSONObject stored = serverUser(LAYLA);
        assertEquals("GBP", stored.getString("currency"));
        assertEquals("+971500000001", stored.getString("mobile_phone"));
        assertEquals("1", stored.getString("third_do_not_email"));
        // The mobile preference is written by a later profile refresh, not by the update itself,
        // so it gets a wait of its own.
        waitFor("the refreshed profile", () -> "+971500000001".equals(prefs(LOGIN_PREFS).getString("user_mobile_no", null)));
    }

    /** Pages of 10 at offsets 0 and 10, then an empty page ends the list: every purchase once, newest first. */
    @Test
    public void purchaseHistoryPagesOnScrollNewestFirst() throws Exception {
        // Opened once the home screen has written the settings that show the purchase history row.
        Activity settings = openSettings();
        click(settings.findViewById(android.R.id.content), R.id.btn_purchase_history);
        ListView purchases = dialog().findViewById(R.id.lv_purchased_history);
        // The first page holds at least 10 rows before scrolling starts.
        waitFor("the first page", () -> purchases.getAdapter().getCount() >= 10);
        for (int i = 0; i < 3; i++) {
            // Selecting the last row triggers the next page load. Three rounds cover pages at
            // offsets 10 and 20: with 14 purchases, the second page adds 4 and the third comes
            // back empty.
            purchases.setSelection(purchases.getAdapter().getCount() - 1);
            // The load-more spinner hides when a page request has answered, so each round waits
            // for it.
            waitFor("the next page", () -> !dialog().findViewById(R.id.progressbar_load_data_more).isShown());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < purchases.getAdapter().getCount(); i++) {
            View row = purchases.getAdapter().getView(i, null, purchases);
            // the price row: the user's currency, then the amount
            shown.add(text(row, R.id.tv_purchased_offer_name) + " " + text(row, R.id.tv_purchase_offer_currency) + " "
                    + text(row, R.id.tv_purchase_offer_price));
        }
        // 14 rows in all, newest first, oldest last. The set of the same strings must also be 14,
        // so no purchase is listed twice.
        assertEquals(14, shown.size());
        assertEquals("Dining Pass 2026 AED 445", shown.get(0));
        assertEquals("Dining Pass 2025 AED 425", shown.get(13));
        assertEquals(14, new java.util.HashSet<>(shown).size());
    }

    /**
     * The launch config's pending pings (shown on start by ThreadCheckConfiguration through the
     * engagement SDK, which WLAppConfigurations.IS_HERMES_ENABLED keeps off: opened here as that
     * thread opens them, from the same config request).
     */
    @Test
    public void pendingPingsOnStartAcceptedOrRejectedThenPingHistory() throws Exception {
        // Requests the launch config directly and keeps its pending pings, because the start-up
        // path that would show them is switched off.
        Activity home = launchLoggedIn();
        List<List<ModelConfigApiResult.ModelEntryObject>> pending = new ArrayList<>();
        ApisRequestManager.hitCheckCongiguration(new VolleyRequestListener() {
            @Override
            public void requestCompleted(Object response) {
                pending.add(((ModelConfigApiResult) response).getData().getOffer_pinging_pending());
            }
        });
        waitFor("the launch config", () -> !pending.isEmpty());
        // The ping card is built with the first config's pending list, as the start-up thread
        // would build it.
        Dialog card = new DialogSharedOffersDisplay(home, pending.get(0));
        card.show();
        View content = card.findViewById(android.R.id.content);
        assertEquals("Omar Nasser has sent you 1 offer", text(content, R.id.tv_offers_sel_desc));
        // Yes accepts the shown ping and moves the card on to the next sender; No on the last one
        // rejects it and closes the card.
        click(content, R.id.btn_yes);
        waitFor("the next ping", () -> text(content, R.id.tv_offers_sel_desc).startsWith("Sara Khan"));
        click(content, R.id.btn_no);
        waitFor("all pings answered", () -> !card.isShowing());
        // The server keeps the answers in order: the first ping accepted, the second rejected.
        JSONArray pings = storedPings();
        assertEquals("accepted", pings.getJSONObject(0).getString("status"));
        assertEquals("rejected", pings.getJSONObject(1).getString("status"));

        Intent deepLink = new Intent(Intent.ACTION_VIEW, Uri.parse("cleapp://pings"));
        // A new home activity started by the pings deep link; idling 1600 ms on the main looper
        // lets its delayed dialog open.
        HomeFragmentActivity linked = Robolectric.buildActivity(HomeFragmentActivity.class, deepLink).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The ping history is a DialogFragment added with the tag "dialog".
        View history = ((DialogFragment) linked.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ListView received = pingList(history);
        // The received page shows 1 ping; the sent radio button switches to a page of 2.
        assertEquals(1, received.getAdapter().getCount());
        View row = received.getAdapter().getView(0, null, received);
        assertEquals("Buy one ticket, get one free", text(row, R.id.textview_offer_name));
        assertEquals("Shared by Omar Nasser", text(row, R.id.textview_offers_redeem_date_time));
        click(history, R.id.radiobtn_sent);
        ListView sent = pingList(history);
        assertEquals(2, sent.getAdapter().getCount());
        assertEquals("Shared with Sara Khan", text(sent.getAdapter().getView(1, null, sent), R.id.textview_offers_redeem_date_time));
    }

    /** Friends: the profile pager's friends page (MyProfilePagerAdaptor; the profile adds only savings). */
    @Test
    public void friendsRankingThenUnfriendRemovesTheRow() throws Exception {
        // Shows only the friends page in the profile pager. laidOut(friends, 4) waits for position
        // 4, the fifth and last row, to be created.
        RecyclerView friends = profilePage(ProfileFriendFragment.class).findViewById(R.id.recyclerView);
        waitFor("the friends", () -> friends.getAdapter() != null && laidOut(friends, 4));
        assertEquals(5, friends.getAdapter().getItemCount());
        // Rows are ranked by savings: position 2 is a friend with AED 480, position 3 is the user.
        assertEquals("Omar Nasser", text(row(friends, 2), R.id.nameTv));
        assertEquals("AED 480", text(row(friends, 2), R.id.totalSavingTv));
        assertEquals("Layla Haddad", text(row(friends, 3), R.id.nameTv));

        // Tapping the row reveals its delete action; delete asks for confirmation, and yes sends
        // the removal.
        click(row(friends, 2), R.id.mainLayout);
        click(row(friends, 2), R.id.deleteTv);
        clickInDialog(R.id.textview_popup_yes);
        assertEquals("Omar Nasser has been removed from your friends.", dialogMessage());
        clickInDialog(R.id.textview_popup_ok);
        // After the removal the adapter has 4 items, and the rows below shift up by one; waiting
        // for position 3 makes sure the new layout is done.
        waitFor("the list without Omar", () -> friends.getAdapter().getItemCount() == 4 && laidOut(friends, 3));
        assertEquals("Layla Haddad", text(row(friends, 2), R.id.nameTv));
        assertEquals("Sara Khan", text(row(friends, 3), R.id.nameTv));
    }

    /** Smiles: the profile pager's smiles page; the list from the gamification SDK, spent through the main API. */
    @Test
    public void smilesListThenSpendOnAReward() throws Exception {
        // The smiles page reuses the savings list id; row 1 shows the balance of 300 from the
        // gamification API.
        RecyclerView smiles = profilePage(ProfileSmilesFragment.class).findViewById(R.id.recycler_view_savings_profile);
        waitFor("the smiles", () -> smiles.getAdapter() != null && laidOut(smiles, 2));
        assertEquals("300", text(row(smiles, 1), R.id.smileBalanceTv));
        // Row 2 holds a nested RecyclerView of rewards, which lays out on its own, hence the
        // second wait.
        RecyclerView rewards = row(smiles, 2).findViewById(R.id.recycler_smiles);
        waitFor("the rewards", () -> laidOut(rewards, 1));
        assertEquals("Free coffee", text(row(rewards, 0), R.id.tv_smile_heading_1));
        // The second reward shows no buy button (INVISIBLE, so it still takes its space).
        assertEquals(View.INVISIBLE, row(rewards, 1).findViewById(R.id.tv_buy_now_smiles_1).getVisibility());

        click(row(rewards, 0), R.id.tv_buy_now_smiles_1);
        clickInDialog(R.id.tv_buy_now);
        // The result appears as a dialog with a tv_bb_success view; the poll also covers the
        // moment when no dialog is showing.
        waitFor("the purchase", () -> dialog() != null && dialog().findViewById(R.id.tv_bb_success) != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.success), text(dialog().findViewById(android.R.id.content), R.id.tv_bb_success));
        // The balance drops from 300 to 200, so this reward cost 100 smiles.
        assertEquals(200, gamificationSmiles("101"));
    }

    /**
     * Badges and levels: the profile's "view all" links (in the levels/badges row, which
     * ProfileSavingsFragmentAdapter keeps off) start these screens. The detail dialogs' share
     * button shows, and its click is what shares.
     */
    @Test
    public void badgesAndLevelsListsDetailDialogsAndShare() throws Exception {
        // The badges and levels screens are started directly from the home activity, as the
        // profile's "view all" links would start them.
        Activity home = (Activity) openProfileTab().getContext();
        home.startActivity(new Intent(home, FragmentActivityBadges.class));
        Activity badgesScreen = follow(FragmentActivityBadges.class);
        ListView badges = badgesScreen.findViewById(R.id.listMyBadge);
        // Three badges once loaded; clicking badge 0 opens its detail dialog with a visible share
        // button.
        waitFor("the badges", () -> badges.getAdapter() != null && badges.getAdapter().getCount() == 3);
        assertEquals("First Bite", text(badges.getAdapter().getView(0, null, badges), R.id.tvBadgeName));
        badges.performItemClick(null, 0, 0);
        idle();
        assertEquals("First Bite", text(dialog().findViewById(android.R.id.content), R.id.tvDialogBadgeName));
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.btnShare).getVisibility());
        // Initialises the Facebook SDK before the share dialog opens, as a process start would.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zalmefen.cleentertaainer.FacebookInitProvider");
        clickInDialog(R.id.btnShare);
        assertEquals("SocialShareDialog", dialog().getClass().getSimpleName());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(home.getPackageManager()).installPackage(whatsApp);
        clickInDialog(R.id.whatsAppRelativeLayout);
        // The messaging app's package is installed first, so the share starts from the badges
        // screen with text ending in the badge's share path.
        Intent share = shadowOf(badgesScreen).getNextStartedActivityForResult().intent;
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/api/share/badge/First-Bite"));

        home.startActivity(new Intent(home, FragmentActivityLevel.class));
        Activity levelsScreen = follow(FragmentActivityLevel.class);
        ListView levels = levelsScreen.findViewById(R.id.listMyLevel);
        waitFor("the levels", () -> levels.getAdapter() != null && levels.getAdapter().getCount() == 3);
        assertEquals("Silver", text(levels.getAdapter().getView(1, null, levels), R.id.tvBadgeName));
        // Keeps the latest dialog; clicking level 1 must leave it unchanged, which shows that no
        // dialog opened for that level.
        Dialog shown = ShadowDialog.getLatestDialog();
        levels.performItemClick(null, 1, 1);
        idle();
        assertSame("a level not yet earned opens nothing", shown, ShadowDialog.getLatestDialog());
        // Level 0 is earned, so it opens the detail dialog with its name.
        levels.performItemClick(null, 0, 0);
        idle();
        assertEquals("Bronze", text(dialog().findViewById(android.R.id.content), R.id.tvDialogBadgeName));
    }

    /** My products: the settings row is kept off by WLAppConfigurations.IS_BUY_TAB_ENABLED; opened as that row opens it. */
    @Test
    public void myProductsListsActiveAndExpiredProducts() throws Exception {
        // The settings row for this screen is switched off, so the screen is started from settings
        // with a plain intent.
        Activity settings = openSettings();
        settings.startActivity(new Intent(settings, ActivityMyProducts.class));
        Activity products = follow(ActivityMyProducts.class);
        ExpandableListView list = products.findViewById(R.id.ex_list_view_products);
        // Two groups once loaded: active products first, with 2 entries, then expired ones.
        waitFor("the products", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter sections = list.getExpandableListAdapter();
        // allText joins every TextView under a row, so these checks do not depend on which view
        // holds the text.
        assertTrue(allText(sections.getGroupView(0, true, null, list)).contains("Active"));
        assertEquals(2, sections.getChildrenCount(0));
        assertTrue(allText(sections.getChildView(0, 1, false, null, list)).contains("Travel Bundle"));
        assertTrue(allText(sections.getChildView(1, 0, true, null, list)).contains("Dining Pass 2025"));
    }

    /** TripAdvisor reviews of an outlet, opened as the merchant screen's reviews row opens them. */
    @Test
    public void tripAdvisorReviewsOfAnOutlet() throws Exception {
        Activity home = launchLoggedIn();
        // The reviews screen takes the outlet id in the "id" extra; this outlet has 2 reviews.
        home.startActivity(new Intent(home, RecentReviewsActivity.class).putExtra("id", "107004"));
        Activity reviews = follow(RecentReviewsActivity.class);
        ListView list = reviews.findViewById(R.id.listRecentReviews);
        waitFor("the reviews", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Lovely evening", text(first, R.id.tv_title_reviews));
        assertTrue(allText(first).contains("Great food and friendly staff at Saffron House, Karama"));

        // an entry without reviews yet: the spinner goes
        home.startActivity(new Intent(home, RecentReviewsActivity.class).putExtra("id", "107006"));
        Activity none = follow(RecentReviewsActivity.class);
        // For an outlet with no reviews the list stays empty; the spinner going GONE shows the
        // empty reply was handled.
        waitFor("the empty reply", () -> none.findViewById(R.id.progressbarLevelLoading).getVisibility() == View.GONE);
    }

    // ------------------------------------------------------------------ rules

    /** A session ended elsewhere: the profile's 403 logs the user out (stored user and session gone). */
    @Test
    public void expiredSessionOnTheProfileTabLogsOut() throws Exception {
        // Starts logged in, then logs the same user in from outside with force_login=1, which ends
        // the app's session.
        Activity home = launchLoggedIn();
        JSONObject elsewhere = post("user/login", "email=" + LAYLA + "&password=Layla%232024&force_login=1");
        assertEquals("true", elsewhere.getString("success"));
        // Opening the profile tab makes a request that the server refuses for the ended session,
        // and the app logs out.
        selectProfileTab(home);
        // Logout clears user_id from the login preferences and empties the common preferences.
        waitFor("the logout", () -> prefs(LOGIN_PREFS).getString("user_id", null) == null);
        assertTrue(prefs(AppTestSupport.COMMON_PREFS).getAll().isEmpty());
    }

    /**
     * A ping goes out only to a valid e-mail that is not the user's own; the stand-in stores it
     * pending for a member and refuses an unknown e-mail. Opened as the merchant screen's ping
     * button opens it (MerchentDetailHandler.doSharingSelected).
     */
    @Test
    public void pingChecksEmailsBeforeSendingAndStoresItPending() throws Exception {
        Activity home = launchLoggedIn();
        // Stores the user's own e-mail, which the form compares against to refuse sending a ping
        // to oneself.
        prefs(LOGIN_PREFS).edit().putString("user_email_key", LAYLA).commit();
        ModelMerchant merchant = new Gson().fromJson("{\"id\": 5002, \"name\": \"Saffron House\", \"category\": \"Restaurants and Bars\"}", ModelMerchant.class);
        HashMap<Long, Integer> offers = new HashMap<>();
        offers.put(9006L, 1);
        // Opens the ping form for one offer (id 9006) of the merchant, as the merchant screen's
        // ping button does.
        new MerchentDetailHandler(home, null).doSharingSelected(home, merchant, offers, 5002, 7004);
        Dialog ping = dialog();
        View form = ping.findViewById(android.R.id.content);
        // Each pair is an input and the message it must give: empty, the user's own e-mail, and an
        // address without a domain suffix.
        String[][] refused = {{"", home.getString(R.string.please_enter_email)}, {LAYLA, home.getString(R.string.cant_share_with_you)},
                {"sara.khan@mail", home.getString(R.string.enter_valid_email)}};
        for (String[] attempt : refused) {
            ((EditText) form.findViewById(R.id.et_share_email)).setText(attempt[0]);
            click(form, R.id.btn_send);
            assertEquals(attempt[1], dialogMessage());
            // Each refusal dialog is closed so the next attempt's message is read from a fresh
            // dialog.
            dialog().dismiss();
        }
        // The server's ping count before the valid sends, so new pings are found at this index.
        int stored = storedPings().length();

        ((EditText) form.findViewById(R.id.et_share_email)).setText("nobody@mail.example");
        click(form, R.id.btn_send);
        clickInDialog(R.id.textview_yes);
        // An unknown e-mail is refused by the server; the sleep gives the request time to answer
        // before the count is checked, and the count must not change.
        Thread.sleep(500);
        idle();
        assertEquals(stored, storedPings().length());

        // A fresh form for a member's e-mail; after confirming, the app reports the send.
        new MerchentDetailHandler(home, null).doSharingSelected(home, merchant, offers, 5002, 7004);
        ((EditText) dialog().findViewById(R.id.et_share_email)).setText("sara.khan@mail.example");
        clickInDialog(R.id.btn_send);
        clickInDialog(R.id.textview_yes);
        assertEquals("Your offers have been sent to Sara Khan.", dialogMessage());
        // The new ping sits at the old count's index, pending, with recipient 103 and the offer
        // map's key as the only offer id.
        JSONObject sent = storedPings().getJSONObject(stored);
        assertEquals("103", sent.getString("recipient_id"));
        assertEquals("pending", sent.getString("status"));
        assertEquals("[\"9006\"]", sent.getJSONArray("offer_ids").toString());
    }

    /** Smiles spent elsewhere after the list loaded: a reward past the balance is refused and nothing is taken. */
    @Test
    public void smilesSpendRefusedPastTheBalance() throws Exception {
        RecyclerView smiles = profilePage(ProfileSmilesFragment.class).findViewById(R.id.recycler_view_savings_profile);
        waitFor("the smiles", () -> smiles.getAdapter() != null && laidOut(smiles, 2));
        RecyclerView rewards = row(smiles, 2).findViewById(R.id.recycler_smiles);
        waitFor("the rewards", () -> laidOut(rewards, 0));
        // Spends 250 of the 300 smiles on the gamification API after the list has loaded, so the
        // page still shows the old balance.
        gamificationSpend("101", 250);

        click(row(rewards, 0), R.id.tv_buy_now_smiles_1);
        clickInDialog(R.id.tv_buy_now);
        waitFor("the answer", () -> dialog() != null && dialog().findViewById(R.id.tv_bb_success) != null);
        View answer = dialog().findViewById(android.R.id.content);
        // The reward is refused with the opps title and a not-enough-smiles message.
        assertEquals(smiles.getContext().getString(R.string.opps), text(answer, R.id.tv_bb_success));
        assertEquals("You don't have enough smiles for this reward.", text(answer, R.id.tv_bb_success_message));
        // The balance stays at 300 - 250 = 50, so the refused buy took nothing.
        assertEquals(50, gamificationSmiles("101"));
    }

    // ------------------------------------------------------------------ helpers

    /** A form POST to the main API stand-in as another device sends it (with the app's Basic credentials); the JSON reply. */
    private static JSONObject post(String path, String form) throws Exception {
        // Posts to the versioned main API path; setDoOutput makes the connection a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(StubServer.baseUrl() + "/api/v593/" + path).openConnection();
        connection.setDoOutput(true);
        // The Basic credentials come from system properties; if they are absent, the encoded pair
        // reads null:null.
        String credentials = System.getProperty("c_game.getU") + ":" + System.getProperty("c_game.getUP");
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8")));
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // Reading the input stream sends the request; "\A" reads the whole reply as one JSON
        // object.
        try (java.util.Scanner reply = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(reply.useDelimiter("\\A").next());
        }
    }

    /** The profile tab with its pager showing only this page, as MyProfilePagerAdaptor builds it; the page's view. */
    private static View profilePage(Class<? extends Fragment> page) {
        // The profile fragment is found by its class name used as the tag; its pager then gets an
        // adapter that holds only the requested page.
        FragmentActivity home = (FragmentActivity) openProfileTab().getContext();
        Fragment profile = home.getSupportFragmentManager().findFragmentByTag(FragmentUserProfileV5.class.getName());
        ViewPager pager = profile.getView().findViewById(R.id.pager_profile);
        pager.setAdapter(new MyProfilePagerAdaptor(profile.getChildFragmentManager(), Collections.singletonList((Class) page), null));
        idle();
        // After idling, the requested page is found among the profile's child fragments; an
        // AssertionError reports a page that never attached.
        for (Fragment shown : profile.getChildFragmentManager().getFragments()) {
            if (page.isInstance(shown)) {
                return shown.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Whether the list has laid out the row at this position, after the next frame. */
    private static boolean laidOut(RecyclerView list, int position) {
        // Advances the main looper 17 ms, about one frame at 60 Hz, so a pending layout pass can
        // run before the row is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        return list.findViewHolderForAdapterPosition(position) != null;
    }

    /** Taps the home screen's profile tab. */
    private static void selectProfileTab(Activity home) {
        // Unlike ProductsJobsTest.selectTab this does not idle; callers idle or wait afterwards.
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Integer.valueOf(R.id.tab_profile).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /** The laid-out row at this adapter position. */
    private static View row(RecyclerView list, int position) {
        // Returns the row's view; callers first wait with laidOut, because an unlaid position has
        // no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user's smiles balance on the gamification stand-in. */
    private static int gamificationSmiles(String userId) throws Exception {
        // Spending 0 leaves the balance as it is and returns it.
        return gamificationSpend(userId, 0);
    }

    /** Takes smiles on the gamification stand-in (as a spend on another device); the balance left. */
    private static int gamificationSpend(String userId, int points) throws Exception {
        // spend is a declared method that may not be public, so setAccessible is needed before
        // invoking it; it returns the balance left.
        Object api = StubServer.startShared().api(GamificationApi.class);
        java.lang.reflect.Method spend = api.getClass().getDeclaredMethod("spend", String.class, int.class);
        spend.setAccessible(true);
        return (Integer) spend.invoke(api, userId, points);
    }

    /** The ping list of the history's current page, once loaded. */
    private static ListView pingList(View history) {
        ViewPager pager = history.findViewById(R.id.view_pager_general);
        // Waits until the pager's current page exists and its list has rows, then returns that
        // list.
        waitFor("the ping list", () -> {
            View page = pager.getChildAt(pager.getCurrentItem());
            return page != null && ((ListView) page.findViewById(R.id.listview_offers)).getAdapter().getCount() > 0;
        });
        return pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.listview_offers);
    }

    private static JSONArray storedPings() throws Exception {
        // Reads the pings the server stored, as a JSON array string, through the ProfileRoutes
        // object obtained by reflection.
        MainApi api = StubServer.startShared().api(MainApi.class);
        Object routes = api.getClass().getMethod("routes", Class.class).invoke(api, ProfileRoutes.class);
        return new JSONArray((String) routes.getClass().getMethod("pings").invoke(routes));
    }

    /** The settings screen, opened from the profile tab's account icon once the home screen has loaded. */
    private static Activity openSettings() {
        View profile = openProfileTab();
        // The settings screen opens only after the home screen has written show_purchase_history,
        // which the settings rows need.
        waitFor("the home screen's settings", () -> prefs("settings_preferences").contains("show_purchase_history"));
        click(profile, R.id.accountIv);
        return follow(FragmentActivityAccounts.class);
    }

    /** The profile tab's "saving breakdown" link; the screen it opens. */
    private static Activity openBreakdown() {
        RecyclerView savings = openProfileTab().findViewById(R.id.recycler_view_savings_profile);
        // The breakdown link is inside the savings page, which is created only after its request
        // answers.
        waitFor("the savings page", () -> savings.getChildCount() > 0);
        click(savings, R.id.textview_saving_breakdown);
        return follow(ActivityBreakDownContainer.class);
    }

    /** The y values the chart stand-in holds (read by reflection: the stand-in keeps only what the app calls), or null. */
    private static List<Float> chartValues(LineChart chart) {
        try {
            // The chart's internal fields are read by reflection: data holds a dataSet whose yVals
            // entries each carry a val. Null data means nothing has been drawn yet.
            Object data = ReflectionHelpers.getField(chart, "data");
            if (data == null) {
                return null;
            }
            List<Float> values = new ArrayList<>();
            for (Object entry : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(data, "dataSet"), "yVals")) {
                values.add((Float) ReflectionHelpers.getField(entry, "val"));
            }
            return values;
        } catch (Exception e) {
            // Reflection failures are turned into assertion errors, so a missing field fails the
            // test instead of looking like an empty chart.
            throw new AssertionError(e);
        }
    }

    /** The picture the stand-in serves at this URL, read like AppTestSupport.serverUser. */
    private static byte[] storedPicture(String url) throws Exception {
        MainApi api = StubServer.startShared().api(MainApi.class);
        Object routes = api.getClass().getMethod("routes", Class.class).invoke(api, ProfileRoutes.class);
        return ((java.util.Map<String, byte[]>) routes.getClass().getField("pictures").get(routes)).get(url.replaceAll(".*/|\\.jpg$", ""));
    }

    /**
     * Start with Layla's stored session: the home screen. The gamification SDK gets the stored user
     * as AppClass.onCreate gives it at a process start (this test's application was created before
     * the user was stored).
     */
    private static Activity launchLoggedIn() {
        // Stores user 101 and launches; the home screen class is checked so that a start on
        // another screen fails here.
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        Activity home = launch();
        assertEquals(HomeFragmentActivity.class, home.getClass());
        // Passes the stored user id and token to the gamification SDK, because the application was
        // created before the user was stored.
        GamificationSdk.getSingletonInstance().setUserId(LoginUserInfo.getUserID(home));
        GamificationSdk.getSingletonInstance().setUserToken(LoginUserInfo.retrieveSessionToken(home));
        return home;
    }

    /** Logged-in start, then the home screen's profile tab; the profile's view once it has loaded. */
    private static View openProfileTab() {
        Activity home = launchLoggedIn();
        selectProfileTab(home);
        idle();
        View profile = fragmentView(home, FragmentUserProfileV5.class);
        // The profile is ready when its container is visible and the e-mail field is filled, which
        // happens after the profile request answers.
        waitFor("the player profile", () -> profile.findViewById(R.id.container_profile).getVisibility() == View.VISIBLE
                && ((TextView) profile.findViewById(R.id.tv_email_profile)).getText().length() > 0);
        return profile;
    }

    /** The text of every TextView under the view. */
    private static String allText(View view) {
        // A TextView gives its text plus a space; a ViewGroup gives its children's text in order;
        // any other view gives "".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(allText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static String text(View root, int id) {
        // Throws if the id is missing under root or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored user's savings over the redemptions whose date starts with the prefix. */
    private static double savingsOf(String email, String datePrefix) throws Exception {
        // Adds up the savings of redemptions whose date starts with the prefix: "" matches all,
        // "YYYY" one year, "YYYY-MM" one month, and no match gives 0.
        JSONArray redemptions = serverUser(email).getJSONArray("redemptions");
        double sum = 0;
        for (int i = 0; i < redemptions.length(); i++) {
            JSONObject r = redemptions.getJSONObject(i);
            if (r.getString("date").startsWith(datePrefix)) {
                sum += r.getDouble("savings");
            }
        }
        return sum;
    }
}
