package com.zalmefen.connect.offerstabs;

import static com.zalmefen.cleentertaainer.AppTestSupport.COMMON_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmefen.connect.dialoges.WebviewDialog;
import com.zalmefen.connect.gamification.activity.RecentReviewsActivity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.zalmefen.connect.common.CategoriesController;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;
import com.zalmefen.connect.models.ModelCheersRule;
import com.zalmefen.connect.models.ModelDeliveryRule;
import com.zalmefen.connect.models.ModelOutletItem;
import org.json.JSONObject;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.homecontrolers.FragmentHomeV5;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.tutorials.HomeLocationTutorialDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import stubserver.MainApi;
import stubserver.OffersRoutes;
import stubserver.StubServer;

/** Issue 8: home, offers and merchant jobs (J8-J15, J19-J21) from the launcher, then the rules they rest on. */
@RunWith(testsupport.AppTestRunner.class)
public class OffersJobsTest {
    private static final String USER = "101";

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
    public void chooseMyCityStoresItAndLoadsItsHome() throws Exception {
        prefs(LOGIN_PREFS).edit().putString("user_id", USER).putString("user_member_type", "2").commit();
        prefs(COMMON_PREFS).edit().putString("session_token", "session-token-101").putString("__i", USER).commit();
        Activity home = launch();

        assertEquals(HomeFragmentActivity.class, home.getClass());
        waitFor("the location tutorial", () -> dialog() instanceof HomeLocationTutorialDialog);
        AppTestSupport.clickInDialog(R.id.btn_next_ok);
        View screen = fragmentView(home, FragmentHomeV5.class);
        ExpandableListView cities = screen.findViewById(R.id.ex_listview_locations);
        later(Duration.ofSeconds(2));
        waitFor("the server's locations", () -> requests("locations").length() > 0 && cities.getExpandableListAdapter() != null
                && cities.getExpandableListAdapter().getGroupCount() > 0 && cities.getExpandableListAdapter().getChildrenCount(0) > 0);
        int dubai = -1;
        for (int i = 0; i < cities.getExpandableListAdapter().getChildrenCount(0); i++) {
            if ("Dubai".equals(((ModelLocationItem) cities.getExpandableListAdapter().getChild(0, i)).getName())) {
                dubai = i;
            }
        }
        int flat = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, dubai));
        cities.performItemClick(null, flat, 0);
        click(screen, R.id.btn_done_location);

        assertEquals("1", prefs(LOGIN_PREFS).getString("location_" + USER, null));
        assertEquals("Dubai", ((TextView) screen.findViewById(R.id.tv_search_location)).getText().toString());
        RecyclerView sections = homeSections(home);
        waitFor("the home sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
    }


    @Test
    public void homeScreenShowsCategoriesAndStoresTheCityRules() {
        Activity home = homeInDubai();

        assertEquals(5, CategoriesController.getCategoryID("Travel"));
        assertEquals("1", last("cheers").optString("location_id"));
        EntertainerDatabaseHandler.intialiseDBObject(home);
        waitFor("the cheers rules", () -> EntertainerDatabaseHandler.getAllObjects(ModelCheersRule.class).size() == 1);
        assertEquals(1, EntertainerDatabaseHandler.getAllObjects(ModelDeliveryRule.class).size());
        assertTrue(textShown(homeSections(home), "Restaurants & Bars"));
    }

    @Test
    public void offersOfACategoryListTheCitysOutletsNearestFirstInTabs() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");

        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        ViewPager pager = tabs.findViewById(R.id.pager_offers_tabs);
        waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("Restaurants and Bars", last("offers/tabs").getString("category"));
        RecyclerView outlets = outletList(home);
        JSONObject asked = last("outlets");
        assertEquals("Restaurants and Bars", asked.getString("category"));
        assertEquals("1", asked.getString("location_id"));
        assertEquals("20", asked.getString("limit"));
        assertEquals("0", asked.getString("offset"));
        // the featured merchant first, then 20 of the city's 23 restaurant outlets and the footer
        assertEquals(22, outlets.getAdapter().getItemCount());
        assertTrue(textShown(outlets, "Olive & Thyme"));
    }

    @Test
    public void merchantDetailShowsItsOffersOutletsAndActions() throws Exception {
        prefs("entertainer_app_preferences").edit().putString("latitude", "25.2048").putString("longitude", "55.2708").commit();
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        tap(outletList(home), 1);

        ActivityMerchentDetailContainer detail = follow(ActivityMerchentDetailContainer.class);
        RecyclerView offers = ((PullZoomRecyclerView) detail.findViewById(R.id.recycler_merchent_offers)).getRecyclerView();
        waitFor("the merchant's offers", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 3);
        assertEquals("Blue Fin Grill", ((TextView) detail.findViewById(R.id.textview_header_title)).getText().toString());
        assertEquals("5003", last("merchants/5003").getString("merchant_id"));
        waitFor("the TripAdvisor rating and the ride estimates", () -> {
            layout(detail);
            return offers.findViewById(R.id.rl_container_trip_adv).getVisibility() == View.VISIBLE
                    && ((TextView) offers.findViewById(R.id.tv_uber_price)).length() > 0;
        });
        assertTrue(textShown(offers, "Buy one main course, get one free"));
        assertEquals("(173)", ((TextView) offers.findViewById(R.id.tv_trip_ad_rating_counts)).getText().toString());
        assertEquals("25.2048", last("careem/estimates/time").getString("start_latitude"));
        assertEquals("AED 24-29", ((TextView) offers.findViewById(R.id.tv_uber_price)).getText().toString());

        click(offers, R.id.tv_outlet_selection);
        assertTrue(textShown(dialog().getWindow().getDecorView(), "Blue Fin Grill, Marina"));
        dialog().dismiss();
        click(offers, R.id.iv_call_merchant);
        assertTrue(textShown(dialog().getWindow().getDecorView(), "+971 4 009 5003"));
        dialog().dismiss();
        click(offers, R.id.iv_website_merchant);
        assertTrue(dialog() instanceof WebviewDialog);
        dialog().dismiss();
        click(offers, R.id.rl_container_trip_adv);
        Activity reviews = follow();
        assertEquals(RecentReviewsActivity.class, reviews.getClass());
        ListView list = reviews.findViewById(R.id.listRecentReviews);
        waitFor("the reviews", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }


    // ------------------------------------------------------------------ helpers

    /** A logged-in user whose city is Dubai, on the loaded home screen. */
    private static Activity homeInDubai() {
        AppTestSupport.storeLoggedInUser(USER, "session-token-101");
        Activity home = launch();
        RecyclerView sections = homeSections(home);
        waitFor("the home sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        layout(home);
        return home;
    }

    /** Taps a category tile of the home screen. */
    private static void openCategory(Activity home, String name) {
        waitFor("the tile " + name, () -> {
            layout(home);
            return findText(homeSections(home), name) != null;
        });
        TextView tile = (TextView) findText(homeSections(home), name);
        ((View) tile.getParent()).findViewById(R.id.iv_home_category).performClick();
        idle();
    }

    /** The outlet list of the offers tab shown, once loaded. */
    private static RecyclerView outletList(Activity home) {
        waitFor("the outlets", () -> visibleOutlets(home) != null && visibleOutlets(home).getAdapter() != null
                && visibleOutlets(home).getAdapter().getItemCount() > 1);
        layout(home);
        return visibleOutlets(home);
    }

    private static RecyclerView visibleOutlets(Activity home) {
        ViewPager pager = fragmentView(home, FragmentContainerOffersTab.class).findViewById(R.id.pager_offers_tabs);
        View page = pager.getChildCount() == 0 ? null : pager.getChildAt(pager.getCurrentItem() < pager.getChildCount() ? pager.getCurrentItem() : 0);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_outlets);
    }

    /** A single tap on the list's row at this adapter position (as RecyclerItemClickListener sees it). */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
    }

    /** The first visible TextView under root showing this text, or null. */
    private static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean textShown(View root, String text) {
        return findText(root, text) != null;
    }

    /** The parameters of the last request the stand-in served on this path. */
    private static JSONObject last(String path) {
        try {
            JSONArray all = requests(path);
            assertTrue("no request to " + path, all.length() > 0);
            return all.getJSONObject(all.length() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView homeSections(Activity home) {
        return ((PullZoomRecyclerView) fragmentView(home, FragmentHomeV5.class).findViewById(R.id.recycler_home)).getRecyclerView();
    }

    /** Moves the main looper's clock on (delayed posts run). */
    private static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The parameters of the requests the stand-in served on this path. */
    private static JSONArray requests(String path) {
        try {
            return new JSONArray(StubServer.startShared().api(MainApi.class).routes(OffersRoutes.class).requests(path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
