/*
 * Robolectric tests that drive the app from launch through the home screen, category offer tabs,
 * merchant detail, filters, map, search, travel and favourites, then check both what the screens
 * show and the request parameters the shared StubServer recorded. Shared preferences, the static
 * database handler and the shared stub server carry state between steps, so setUp resets the app
 * and clears the favourite and merchant tables, and tearDown finishes it. Most tests start with
 * homeInDubai, which stores a logged-in user with Dubai as city, launches and waits for the three
 * home sections. They then call openCategory and outletList before touching the offers-tab
 * fragment. The private helpers find views by text or id, lay the window out at a fixed size, tap
 * list rows with real touch events, and read the server's request log through requests and last.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.SearchView;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import android.content.Intent;
import android.net.Uri;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.zalmefen.connect.favouritestab.FragmentFavourites;
import com.zalmefen.connect.maps.ActivityOutletMap;
import com.zalmefen.connect.models.ModelMerchant;
import org.robolectric.RuntimeEnvironment;
import com.zalmefen.connect.models.ModelFavouriteInfo;
import com.zalmefen.connect.models.ModelFilterOptionsItem;
import com.zalmefen.connect.models.ModelTravelCountry;
import com.zalmefen.connect.searchs.ActivityAllOffers;
import com.zalmefen.connect.searchs.ActivityOutletsSearch;
import com.zalmefen.connect.searchs.FragmentSearchKeyword;
import com.zalmefen.getaways.activites.ActivityGetAwaysHome;
import java.util.ArrayList;
import java.util.List;
import android.widget.TextView;

import com.zalmefen.connect.dialoges.DialogSubFilters;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;

import stubserver.MainApi;
import stubserver.OffersRoutes;
import stubserver.StubServer;

/** Home, offers and merchant jobs from the launcher, then the rules they rest on. */
@RunWith(testsupport.AppTestRunner.class)
public class OffersJobsTest {
    /**
     * User id written into the login preferences and used in per-user keys such as "location_101";
     * favourites() turns it into the integer 101 to query the favourites table.
     */
    private static final String USER = "101";

    @Before
    public void setUp() throws Exception {
        // Resets the app's stored state through the test support class before the database tables
        // below are cleared.
        AppTestSupport.freshStart();
        // the app's database helper is a static that outlives a test: no favourites of an earlier test
        EntertainerDatabaseHandler.intialiseDBObject(RuntimeEnvironment.getApplication());
        // Only favourites and merchants are cleared; the dropped-favourite test relies on this
        // empty start before it inserts its own merchant 5999 and favourite.
        EntertainerDatabaseHandler.removeAllItems(ModelFavouriteInfo.class);
        EntertainerDatabaseHandler.removeAllItems(ModelMerchant.class);
    }

    @After
    public void tearDown() throws Exception {
        // Ends whatever launch() started, so the next test's launch begins afresh.
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void chooseMyCityStoresItAndLoadsItsHome() throws Exception {
        // Stores the user by hand, and no "location_101" key, unlike homeInDubai; the test then
        // expects the location tutorial and the city chooser.
        prefs(LOGIN_PREFS).edit().putString("user_id", USER).putString("user_member_type", "2").commit();
        prefs(COMMON_PREFS).edit().putString("session_token", "session-token-101").putString("__i", USER).commit();
        Activity home = launch();

        assertEquals(HomeFragmentActivity.class, home.getClass());
        // The tutorial dialog must be confirmed with its OK button before the city list on the
        // home fragment can be used.
        waitFor("the location tutorial", () -> dialog() instanceof HomeLocationTutorialDialog);
        AppTestSupport.clickInDialog(R.id.btn_next_ok);
        View screen = fragmentView(home, FragmentHomeV5.class);
        ExpandableListView cities = screen.findViewById(R.id.ex_listview_locations);
        // Moves the main looper clock two seconds so delayed posts run before the list is polled.
        later(Duration.ofSeconds(2));
        // Waits for both the recorded locations request and a filled first group, because Dubai is
        // looked up only among the children of group 0.
        waitFor("the server's locations", () -> requests("locations").length() > 0 && cities.getExpandableListAdapter() != null
                && cities.getExpandableListAdapter().getGroupCount() > 0 && cities.getExpandableListAdapter().getChildrenCount(0) > 0);
        // Scans group 0 only; if several children were named Dubai, the last index would be kept.
        int dubai = -1;
        for (int i = 0; i < cities.getExpandableListAdapter().getChildrenCount(0); i++) {
            if ("Dubai".equals(((ModelLocationItem) cities.getExpandableListAdapter().getChild(0, i)).getName())) {
                dubai = i;
            }
        }
        // performItemClick takes a flat position that counts group header rows; with group 0
        // expanded its header is flat 0, so child index 2 becomes flat 3.
        int flat = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, dubai));
        cities.performItemClick(null, flat, 0);
        click(screen, R.id.btn_done_location);

        // Choosing the city stores its id "1" under the per-user key "location_101".
        assertEquals("1", prefs(LOGIN_PREFS).getString("location_" + USER, null));
        assertEquals("Dubai", ((TextView) screen.findViewById(R.id.tv_search_location)).getText().toString());
        RecyclerView sections = homeSections(home);
        // The home list counts three sections once the city's home has loaded.
        waitFor("the home sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
    }


    @Test
    public void homeScreenShowsCategoriesAndStoresTheCityRules() {
        Activity home = homeInDubai();

        // The category name "Travel" maps to id 5.
        assertEquals(5, CategoriesController.getCategoryID("Travel"));
        // The cheers request carries the chosen city's id "1".
        assertEquals("1", last("cheers").optString("location_id"));
        // The database handler is initialised with the home activity before its tables are read.
        EntertainerDatabaseHandler.intialiseDBObject(home);
        waitFor("the cheers rules", () -> EntertainerDatabaseHandler.getAllObjects(ModelCheersRule.class).size() == 1);
        // Delivery rules are checked straight after the cheers rules arrive, without a wait of
        // their own.
        assertEquals(1, EntertainerDatabaseHandler.getAllObjects(ModelDeliveryRule.class).size());
        // Rows of the home list exist only after a layout pass, so each poll lays the window out
        // before looking for the tile text.
        waitFor("the category tiles", () -> {
            layout(home);
            return textShown(homeSections(home), "Restaurants & Bars");
        });
    }

    @Test
    public void offersOfACategoryListTheCitysOutletsNearestFirstInTabs() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");

        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        ViewPager pager = tabs.findViewById(R.id.pager_offers_tabs);
        // The Restaurants & Bars category opens five tabs.
        waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // The tile reads "Restaurants & Bars" but the requests send the category as "Restaurants
        // and Bars".
        assertEquals("Restaurants and Bars", last("offers/tabs").getString("category"));
        RecyclerView outlets = outletList(home);
        // The first outlets request asks for a page of 20 starting at offset 0 for city 1.
        JSONObject asked = requests("outlets").getJSONObject(0);
        assertEquals("Restaurants and Bars", asked.getString("category"));
        assertEquals("1", asked.getString("location_id"));
        assertEquals("20", asked.getString("limit"));
        assertEquals("0", asked.getString("offset"));
        // the featured merchant first, then the city's 23 restaurant outlets (two pages) and the footer
        waitFor("the second page", () -> outlets.getAdapter().getItemCount() == 25);
        // The second page asked from offset 20, right after the first page of 20.
        assertEquals("20", last("outlets").getString("offset"));
        assertTrue(textShown(outlets, "Olive & Thyme"));
    }

    @Test
    public void merchantDetailShowsItsOffersOutletsAndActions() throws Exception {
        // This location later comes back as the start latitude of the ride time request.
        prefs("entertainer_app_preferences").edit().putString("latitude", "25.2048").putString("longitude", "55.2708").commit();
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        // Position 1 because position 0 holds the featured merchant; the tapped outlet belongs to
        // merchant 5003.
        tap(outletList(home), 1);

        ActivityMerchentDetailContainer detail = follow(ActivityMerchentDetailContainer.class);
        // The merchant screen's list sits inside a PullZoomRecyclerView, whose inner RecyclerView
        // holds the adapter.
        RecyclerView offers = ((PullZoomRecyclerView) detail.findViewById(R.id.recycler_merchent_offers)).getRecyclerView();
        // More than three rows means the merchant's offers are bound, not only the header rows.
        waitFor("the merchant's offers", () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 3);
        assertEquals("Blue Fin Grill", ((TextView) detail.findViewById(R.id.textview_header_title)).getText().toString());
        assertEquals("5003", last("merchants/5003").getString("merchant_id"));
        // The rating and ride price rows may lie below the shown rows, so row() binds them afresh
        // when they are not on screen.
        waitFor("the TripAdvisor rating and the ride estimates", () -> {
            View rating = row(offers, R.id.rl_container_trip_adv);
            View price = row(offers, R.id.tv_uber_price);
            return rating != null && rating.getVisibility() == View.VISIBLE && price != null && ((TextView) price).length() > 0;
        });
        assertEquals("Buy one main course, get one free", ((TextView) row(offers, R.id.tv_offer_name)).getText().toString());
        assertEquals("(173)", ((TextView) row(offers, R.id.tv_trip_ad_rating_counts)).getText().toString());
        // The ride time request starts from the stored latitude "25.2048".
        assertEquals("25.2048", last("careem/estimates/time").getString("start_latitude"));
        assertEquals("AED 24-29", ((TextView) row(offers, R.id.tv_uber_price)).getText().toString());

        // Each dialog is dismissed before the next action so the following dialog() check sees
        // only the newly opened one.
        row(offers, R.id.tv_outlet_selection).performClick();
        idle();
        assertTrue(textShown(dialog().getWindow().getDecorView(), "Blue Fin Grill, Marina"));
        dialog().dismiss();
        row(offers, R.id.iv_call_merchant).performClick();
        idle();
        assertTrue(textShown(dialog().getWindow().getDecorView(), "+971 4 009 5003"));
        dialog().dismiss();
        row(offers, R.id.iv_website_merchant).performClick();
        idle();
        assertTrue(dialog() instanceof WebviewDialog);
        dialog().dismiss();
        row(offers, R.id.rl_container_trip_adv).performClick();
        idle();
        // The rating row opens the recent reviews screen, which lists two reviews from the server.
        Activity reviews = follow();
        assertEquals(RecentReviewsActivity.class, reviews.getClass());
        ListView list = reviews.findViewById(R.id.listRecentReviews);
        waitFor("the reviews", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The hero image must be in a shown row here, since it is looked up on the list itself and
        // not through row().
        offers.findViewById(R.id.imageView_slide).performClick();
        idle();
        Activity gallery = follow(HeroImagesFragmentActivity.class);
        assertEquals("Blue Fin Grill", gallery.getIntent().getStringExtra("merchent_name"));
        // The gallery receives the merchant name and its hero image addresses as extras; one ends
        // with merchant 5003's first hero image path.
        assertTrue(gallery.getIntent().getStringArrayListExtra("heros_urls").stream().anyMatch(url -> url.endsWith("/merchants/5003/hero1.png")));

        row(offers, R.id.iv_email_merchant).performClick();
        // The email action starts an activity intent directly; the next started activity recorded
        // by the application shadow is that intent.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("message/rfc822", email.getType());
        assertEquals("blue-fin-grill@merchants.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        row(offers, R.id.iv_invite_merchant).performClick();
        idle();
        // The invite action shows a sharing dialog; its SMS entry starts an "sms:" intent whose
        // body names the merchant and ends with its share path.
        AppTestSupport.shownWith(R.id.smsRelativeLayout).findViewById(R.id.smsRelativeLayout).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("Blue Fin Grill") && sms.getStringExtra("sms_body").endsWith("/share/merchant/5003"));
    }


    @Test
    public void filterOffersSendsTheSelectionAndListsOnlyMatchingOutlets() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        outletList(home);
        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        // Opens the filter panel inside the tabs fragment; its rows need a layout pass before
        // their text can be found.
        click(tabs, R.id.iv_filter_alloffers);
        RecyclerView filters = tabs.findViewById(R.id.recycler_filters);
        waitFor("the filters", () -> {
            layout(home);
            return findText(filters, "Outdoor seating") != null;
        });
        // the Cuisine row opens the Cuisine options, several to choose (Done)
        ((View) findText(filters, "Select more Cuisine").getParent()).performClick();
        View cuisines = AppTestSupport.shown(DialogSubFilters.class).getWindow().getDecorView();
        assertTrue(textShown(cuisines, "Cuisine"));
        // Three cuisine choices, with a Done button shown because several may be chosen at once.
        assertEquals(3, ((ListView) cuisines.findViewById(R.id.lv_cuisine)).getAdapter().getCount());
        assertEquals(View.VISIBLE, cuisines.findViewById(R.id.tv_done_subfilter).getVisibility());
        dialog().dismiss();
        // a yes/no option listed in the options dialog keeps the choice ticked there
        ModelFilterOptionsItem parking = new ModelFilterOptionsItem();
        parking.setSelection_type(3);
        parking.setSection_name("Amenities");
        ListView amenities = new DialogSubFilters(home, 0, new ArrayList<>(List.of(parking)), parking, null).findViewById(R.id.lv_cuisine);
        // getView with a null recycled view builds the row afresh; ticking its yes box writes the
        // choice into the very item passed to the dialog.
        amenities.getAdapter().getView(0, null, amenities).findViewById(R.id.cb_filter_yes).performClick();
        assertTrue(parking.isYesSelected());
        ((View) findText(filters, "Outdoor seating").getParent()).findViewById(R.id.cb_filter_yes).performClick();
        click(tabs, R.id.btn_done_filter);

        // Polls until the latest outlets request carries the yes-filters key, since earlier
        // requests lack it.
        waitFor("the filtered outlets", () -> last("outlets").has("filters_selected_for_yes"));
        JSONObject asked = last("outlets");
        // The row's label is sent as the lowercase key "outdoor_seating".
        assertEquals("[\"outdoor_seating\"]", asked.getJSONArray("filters_selected_for_yes").toString());
        // A new filter restarts paging at offset 0.
        assertEquals("0", asked.getString("offset"));
        RecyclerView outlets = outletList(home);
        // Olive & Thyme, Blue Fin Grill, Cedar Table and Cafe Lumiere have outdoor seats: 12 outlets, the featured merchant and the footer
        waitFor("the filtered list", () -> outlets.getAdapter().getItemCount() == 14);
        layout(home);
        assertTrue(textShown(outlets, "Blue Fin Grill, Creek"));
    }

    @Test
    public void aSecondFilterChoiceIsAddedToTheFirst() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        outletList(home);
        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        // The first choice turns the Cuisine row from "All" into "Indian".
        chooseCuisine(home, tabs, "All", "Indian", "Indian");
        // the panel's rows are read back from what Done saved
        chooseCuisine(home, tabs, "Indian", "Arabic", "Arabic,Indian");
        // After two rounds the request holds both cuisines in lowercase, in the order "arabic",
        // "indian".
        assertEquals("[\"arabic\",\"indian\"]", last("outlets").getJSONArray("cuisine_filter").toString());
    }

    /** Opens the filter panel, its Cuisine row reading before; ticks the cuisine, the row reads after; Done, and the panel's slide ends. */
    private static void chooseCuisine(Activity home, View tabs, String before, String cuisine, String after) throws Exception {
        click(tabs, R.id.iv_filter_alloffers);
        RecyclerView filters = tabs.findViewById(R.id.recycler_filters);
        // The panel is laid out on each poll; the row must show the expected previous choice
        // before anything is ticked.
        waitFor("the filters", () -> {
            layout(home);
            return findText(filters, "Select more Cuisine") != null && textShown(filters, before);
        });
        ((View) findText(filters, "Select more Cuisine").getParent()).performClick();
        View dialog = AppTestSupport.shown(DialogSubFilters.class).getWindow().getDecorView();
        ListView options = dialog.findViewById(R.id.lv_cuisine);
        // Builds every option row afresh and ticks the selector only on rows whose text matches
        // the cuisine.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (textShown(option, cuisine)) {
                option.findViewById(R.id.cb_filter_selector).performClick();
            }
        }
        // Done saves the ticked cuisines and closes the dialog; the panel row then shows them,
        // e.g. "Arabic,Indian" after the second round.
        click(dialog, R.id.tv_done_subfilter);
        layout(home);
        assertTrue(textShown(filters, after));
        click(tabs, R.id.btn_done_filter);
        waitFor("the filtered outlets", () -> {
            JSONArray asked = last("outlets").optJSONArray("cuisine_filter");
            // The expected number of cuisines is counted from the comma list: "Indian" gives 1 and
            // "Arabic,Indian" gives 2.
            return asked != null && asked.length() == after.split(",").length;
        });
        // Half a second on the looper clock lets the panel's closing animation finish before the
        // next round opens it.
        later(Duration.ofMillis(500));
    }

    @Test
    @Config(shadows = PlayServicesInstalled.class)
    public void outletsOnAMapAroundTheCameraOpenTheMerchant() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Attractions & Leisure");
        outletList(home);
        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        // Switches the tab to its map view; the clock is then moved on so the map fragment gets
        // attached.
        click(tabs, R.id.tv_map);

        later(Duration.ofMillis(700));
        GoogleMap map = map(home);
        // the user pans to Al Quoz
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(25.1548, 55.2308), 12.3f));
        waitFor("the map's outlets", () -> last("outlets").has("radius") && map.getMarkers().size() > 0);
        JSONObject asked = last("outlets");
        assertEquals("Leisure", asked.getString("category"));
        // Only the first seven characters are compared, because the latitude sent may carry more
        // digits than "25.1548".
        assertEquals("25.1548", asked.getString("lat").substring(0, 7));
        // the water park and the Al Quoz camp lie within the radius, the desert camp 34 km away does not
        waitFor("both markers " + asked, () -> map.getMarkers().size() == 2);
        Marker park = null;
        // Marker titles hold outlet ids; the loop keeps the marker titled 7024.
        for (Marker marker : map.getMarkers()) {
            park = "7024".equals(marker.getTitle()) ? marker : park;
        }
        // Tapping the marker fills the tab's info panel with the outlet's merchant.
        map.click(park);
        View info = tabs.findViewById(R.id.marker_includer);
        assertEquals("Aqua Splash Park", ((TextView) info.findViewById(R.id.textview_marchent_name_marker)).getText().toString());
        info.performClick();
        ActivityMerchentDetailContainer detail = follow(ActivityMerchentDetailContainer.class);
        // Outlet 7024 belongs to merchant 5009, so the detail screen requests that merchant once.
        waitFor("the merchant", () -> requests("merchants/5009").length() == 1);
        assertEquals("Aqua Splash Park", ((TextView) detail.findViewById(R.id.textview_header_title)).getText().toString());

        RecyclerView offers = ((PullZoomRecyclerView) detail.findViewById(R.id.recycler_merchent_offers)).getRecyclerView();
        waitFor("the merchant's rows", () -> offers.getAdapter() != null && row(offers, R.id.iv_map) != null);
        // The map row's icon opens a single-outlet map with one marker at the outlet's latitude,
        // 25.1648 within 0.0001.
        row(offers, R.id.iv_map).performClick();
        idle();
        ActivityOutletMap single = follow(ActivityOutletMap.class);
        GoogleMap outletMap = mapOf(((FragmentActivity) single).getSupportFragmentManager().getFragments());
        waitFor("the outlet's marker", () -> outletMap.getMarkers().size() == 1);
        assertEquals(25.1648, outletMap.getMarkers().get(0).getPosition().latitude, 1e-4);
    }

    @Test
    public void favouriteAMerchantThenOpenItFromMyFavourites() throws Exception {
        Activity home = homeInDubai();
        ActivityMerchentDetailContainer detail = favouriteBlueFinGrill(home);
        // The stored favourite links user 101 to merchant 5003.
        assertEquals(5003, favourites(USER).get(0).getMerchent_id());
        // Closing the detail screen brings the home screen back so its favourites tab can be
        // selected.
        detail.finish();

        RecyclerView list = favouritesTab(home, "Blue Fin Grill");
        tap(list, 0);
        follow(ActivityMerchentDetailContainer.class);
        // The second request for merchant 5003 comes from opening it from favourites; the first
        // was made while favouriting.
        waitFor("the merchant again", () -> requests("merchants/5003").length() == 2);
    }

    @Test
    public void quickSearchFromHomeListsMatchingOutlets() throws Exception {
        Activity home = homeInDubai();
        SearchView search = fragmentView(home, FragmentHomeV5.class).findViewById(R.id.search_view_home);
        // Submits the query at once, as if the search key were pressed.
        search.setQuery("grill", true);
        idle();

        View results = fragmentView(home, FragmentSearchKeyword.class);
        RecyclerView list = results.findViewById(R.id.recycler_outlets);
        waitFor("the results", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The home search sends the text as a name query.
        assertEquals("grill", last("outlets").getString("query"));
        assertEquals("name", last("outlets").getString("query_type"));
        layout(home);
        assertTrue(textShown(list, "Blue Fin Grill, Jumeirah"));
        // Only outlets whose names match are listed.
        assertFalse(textShown(list, "Cedar Table, Satwa"));
        // Position 0 is the first result, an outlet of merchant 5003.
        tap(list, 0);
        follow(ActivityMerchentDetailContainer.class);
        waitFor("the merchant", () -> requests("merchants/5003").length() == 1);
    }

    @Test
    public void searchInACategorySuggestsPlacesThatOpenTheirOffers() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        outletList(home);
        View tabs = fragmentView(home, FragmentContainerOffersTab.class);
        ((TextView) tabs.findViewById(R.id.et_alloffers_search)).setText("marina");
        click(tabs, R.id.iv_search);

        ActivityOutletsSearch search = follow(ActivityOutletsSearch.class);
        RecyclerView list = search.findViewById(R.id.recycler_outlets);
        // a category search opens the filter panel first: done, then the search runs
        click(search.getWindow().getDecorView(), R.id.btn_done_filter);
        later(Duration.ofMillis(600));
        // "near me", Dubai Marina, Marina Mall; "outlets", the four Marina restaurants; the footer
        waitFor("the suggestions", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        layout(search);
        assertEquals("Restaurants and Bars", last("outlets").getString("category"));
        assertTrue(textShown(list, "Marina Mall"));
        // Position 1 is the Dubai Marina place suggestion.
        tap(list, 1);

        ActivityAllOffers offers = follow(ActivityAllOffers.class);
        RecyclerView found = offers.findViewById(R.id.recycler_outlets);
        // the featured merchant, the four Dubai Marina restaurants, the footer
        waitFor("the place's outlets", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 6);
        // Opening a place suggestion asks for outlets by its neighbourhood name.
        assertEquals("Dubai Marina", last("outlets").getString("neighborhood"));
        layout(offers);
        assertTrue(textShown(found, "Blue Fin Grill, Marina"));
    }

    @Test
    public void travelOpensGetawaysWhenTheLaunchConfigEnablesThem() {
        Activity home = homeInDubai();
        // With the default launch config, which enables getaways, the Travel tile opens the
        // getaways screen and not the offer tabs.
        openCategory(home, "Travel");

        Activity getaways = AppTestSupport.follow();
        assertEquals(ActivityGetAwaysHome.class, getaways.getClass());
    }

    @Test
    public void travelWithoutGetawaysListsCountriesThenThatCountrysOffers() throws Exception {
        // Makes the server's launch config answer getaways_enable with the JSON string "0", before
        // the app is launched.
        StubServer.startShared().api(MainApi.class).switchValue("config/analytics", "getaways_enable", "\"0\"");
        Activity home = homeInDubai();
        // Waits until the launch config has stored the flag, so the Travel tile takes the
        // countries path.
        waitFor("the launch config", () -> "0".equals(prefs("entertainer_app_preferences").getString("is_getaways_enable", null)));
        openCategory(home, "Travel");

        View countries = fragmentView(home, FragmentContainerTravelLocations.class);
        ExpandableListView list = countries.findViewById(R.id.listview_outlets_countries);
        waitFor("the countries", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 1);
        // Stays -1 unless a country with short name "OM" is found; otherwise it holds that child's
        // packed group and child position.
        long oman = -1;
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                Object child = list.getExpandableListAdapter().getChild(g, c);
                if (child instanceof ModelTravelCountry && "OM".equals(((ModelTravelCountry) child).getShortname())) {
                    oman = ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
        }
        // The country's group is expanded first so its child has a flat position to click.
        list.expandGroup(ExpandableListView.getPackedPositionGroup(oman));
        list.performItemClick(null, list.getFlatListPosition(oman), 0);
        idle();

        RecyclerView outlets = outletList(home);
        // Choosing the country asks for outlets by billing country "OM", so only hotels of that
        // country are listed.
        assertEquals("OM", last("outlets").getString("billing_country"));
        assertTrue(textShown(outlets, "Muscat Cove Hotel"));
        assertFalse(textShown(outlets, "Palm Bay Resort"));
    }

    @Test
    public void aGetawayLinkOpensTheHotelsTheLinkNames() {
        Activity home = homeInDubai();
        // The link is delivered only after the launch config has stored getaways as enabled.
        waitFor("the launch config", () -> "1".equals(prefs("entertainer_app_preferences").getString("is_getaways_enable", null)));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cleapp://getaway?code=dubai-beach"));
        // Delivers the link to the running home activity through onNewIntent instead of starting a
        // new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, link);
        later(Duration.ofMillis(500));

        // Waits for a single getaway info request and a started activity, in that order of checks.
        waitFor("the getaway's info", () -> requests("getaways/info").length() == 1 && AppTestSupport.started());
        // The link's code parameter is sent as the location identifier of the getaway info
        // request.
        assertEquals("dubai-beach", last("getaways/info").optString("kaligo_location_identifier"));
        Activity getaways = AppTestSupport.follow();
        assertEquals(ActivityGetAwaysHome.class, getaways.getClass());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void favouritesAreKeptPerUser() throws Exception {
        Activity home = homeInDubai();
        ActivityMerchentDetailContainer detail = favouriteBlueFinGrill(home);
        detail.finish();
        idle();

        // Reads the second account's session token from the server's stored session data so that
        // user can be logged in.
        String session = new JSONObject(StubServer.startShared().api(MainApi.class).storedSession("omar.nasser@mail.example"))
                .getJSONObject("validation_params").getString("session_token");
        // Switches the logged-in user to 102 and launches again on the same database.
        AppTestSupport.storeLoggedInUser("102", session);
        Activity other = launch();
        View favourites = favouritesView(other);
        // User 102 sees the empty-favourites view although user 101's favourite is still stored.
        waitFor("the other user's empty favourites", () -> favourites.findViewById(R.id.includer_no_fav).getVisibility() == View.VISIBLE);
        assertEquals(0, favourites("102").size());
        assertEquals(1, favourites(USER).size());
    }

    @Test
    public void aFavouriteMerchantNoLongerServedIsDroppedWhenOpened() throws Exception {
        // what an earlier session stored: a favourite merchant the stand-in no longer has
        EntertainerDatabaseHandler.intialiseDBObject(RuntimeEnvironment.getApplication());
        // Stores a merchant 5999 built from JSON, then a favourite linking user 101 to it.
        EntertainerDatabaseHandler.insertObject(ModelMerchant.class, new Gson().fromJson("{\"id\": 5999, \"name\": \"Gone Cafe\"}", ModelMerchant.class));
        ModelFavouriteInfo stored = new ModelFavouriteInfo();
        stored.setUser_id(Long.valueOf(USER));
        stored.setMerchent_id(5999);
        EntertainerDatabaseHandler.insertObject(ModelFavouriteInfo.class, stored);
        Activity home = homeInDubai();
        RecyclerView list = favouritesTab(home, "Gone Cafe");
        tap(list, 0);

        ActivityMerchentDetailContainer detail = follow(ActivityMerchentDetailContainer.class);
        // Opening this favourite requests merchant 5999, and the app's handling of the answer
        // removes the favourite.
        waitFor("the stand-in's answer", () -> requests("merchants/5999").length() == 1 && favourites(USER).isEmpty());
        later(Duration.ofSeconds(2));
        // The detail screen is finishing two seconds later on the looper clock.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theCheersTabAsksToOptInThenListsCheersOutlets() throws Exception {
        Activity home = homeInDubai();
        openCategory(home, "Restaurants & Bars");
        ViewPager pager = fragmentView(home, FragmentContainerOffersTab.class).findViewById(R.id.pager_offers_tabs);
        waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);

        // Index 3 of the five Restaurants & Bars tabs shows the cheers opt-in.
        pager.setCurrentItem(3);
        waitFor("the cheers opt-in", () -> shownIn(pager, R.id.includer_cheers_outlets) != null);
        View optIn = shownIn(pager, R.id.includer_cheers_outlets);
        assertEquals("Cheers unlocks drinks offers at licensed venues.", ((TextView) optIn.findViewById(R.id.tv_cheers_msg)).getText().toString());
        // Enabling cheers and then choosing to view the outlets replaces the opt-in with the
        // cheers outlet list.
        click(optIn, R.id.enableCheer);
        click(optIn, R.id.tv_cheers_views);

        waitFor("the cheers outlets", () -> {
            layout(home);
            return shownIn(pager, R.id.includer_cheers_outlets) == null && textShown(pager, "Saffron House");
        });
        // The outlets request then asks to include cheers outlets with "1".
        assertEquals("1", last("outlets").getString("user_include_cheers"));
    }

    @Test
    public void aTabWithoutOutletsShowsTheServersBuyMessageToANonMember() throws Exception {
        // The server's user and addProperty methods are reached by reflection; the account's
        // member type is set to "3" before the app launches.
        Object api = StubServer.startShared().api(MainApi.class);
        Object user = api.getClass().getMethod("user", String.class).invoke(api, "layla.haddad@mail.example");
        user.getClass().getMethod("addProperty", String.class, String.class).invoke(user, "member_type", "3");
        Activity home = homeInDubai();
        openCategory(home, "Services");
        ViewPager pager = fragmentView(home, FragmentContainerOffersTab.class).findViewById(R.id.pager_offers_tabs);
        // The Services category has two tabs, and the second has no outlets for this member.
        waitFor("the tabs", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);

        pager.setCurrentItem(1);
        waitFor("the no-outlets message", () -> shownIn(pager, R.id.includer_buy_product_no_outlet) != null);
        View message = shownIn(pager, R.id.includer_buy_product_no_outlet);
        assertEquals("Buy a membership to unlock these offers.", ((TextView) message.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("Buy now", ((TextView) message.findViewById(R.id.tv_jump_to_products_no_outlets)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The shown view with this id on a page of the pager, or null. */
    private static View shownIn(ViewPager pager, int id) {
        // Looks through every page the pager holds, not only the current one; isShown also
        // requires every ancestor to be visible.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View found = pager.getChildAt(i).findViewById(id);
            if (found != null && found.getVisibility() == View.VISIBLE && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** A device with Google Play services (the map needs them). */
    @Implements(GooglePlayServicesUtil.class)
    public static class PlayServicesInstalled {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context) {
            // Reports Play services as available for any context.
            return ConnectionResult.SUCCESS;
        }
    }

    /** The map of the offers tab's map view (the Maps stand-in's). */
    private static GoogleMap map(Activity home) {
        // Polls until a map can be read, then reads it again to return it.
        waitFor("the map view", () -> mapOf(tabsFragment(home).getChildFragmentManager().getFragments()) != null);
        return mapOf(tabsFragment(home).getChildFragmentManager().getFragments());
    }

    /** The map of the map fragment among these, or null. */
    private static GoogleMap mapOf(List<Fragment> fragments) {
        // A one-element array lets the callback lambda store the map; idle() runs the queued
        // callback before it is read, and null stays if no map fragment is found.
        GoogleMap[] map = new GoogleMap[1];
        for (Fragment f : fragments) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        idle();
        return map[0];
    }

    private static Fragment tabsFragment(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentContainerOffersTab) {
                return f;
            }
        }
        // Fails the test at once when the offers tabs are not among the activity's fragments.
        throw new AssertionError("no offers tabs");
    }

    /** Opens Blue Fin Grill (5003, second in Restaurants & Bars) and favourites it; returns its screen once the favourite is stored. */
    private static ActivityMerchentDetailContainer favouriteBlueFinGrill(Activity home) {
        openCategory(home, "Restaurants & Bars");
        tap(outletList(home), 1);
        ActivityMerchentDetailContainer detail = follow(ActivityMerchentDetailContainer.class);
        // Waits for both the merchant request and its bound offers before tapping the favourite
        // icon.
        waitFor("the merchant", () -> requests("merchants/5003").length() == 1 && merchantShown(detail));
        click(detail.getWindow().getDecorView(), R.id.iv_fav_merchant);
        // The favourite icon is selected right after the click, before the stored favourite is
        // checked.
        assertTrue(detail.findViewById(R.id.iv_fav_merchant).isSelected());
        // The database handler is initialised with the detail screen before the favourites table
        // is read.
        EntertainerDatabaseHandler.intialiseDBObject(detail);
        waitFor("the stored favourite", () -> favourites(USER).size() == 1);
        return detail;
    }

    /** Selects the favourites tab of the home screen and returns the favourites page. */
    private static View favouritesView(Activity home) {
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab tags and the id are compared as strings, so any tag whose string form equals the
            // favourites id matches and that tab is selected.
            if (String.valueOf(R.id.tab_favourite).equals(String.valueOf(tabs.getTabAt(i).getTag()))) {
                tabs.getTabAt(i).select();
            }
        }
        // The favourites fragment may be nested, so the search goes through child fragment
        // managers.
        waitFor("the favourites page", () -> childView(((FragmentActivity) home).getSupportFragmentManager().getFragments(), FragmentFavourites.class) != null);
        return childView(((FragmentActivity) home).getSupportFragmentManager().getFragments(), FragmentFavourites.class);
    }

    /**
     * Selects the favourites tab of the home screen and returns its list once it shows this merchant
     * (the tab starts a database load each time it is created, resumed or shown; the last to finish wins).
     */
    private static RecyclerView favouritesTab(Activity home, String merchant) {
        RecyclerView list = favouritesView(home).findViewById(R.id.recycler_outlets);
        waitFor("the favourites", () -> {
            // Each poll runs pending work and lays out again; the list counts only once the load
            // that finished last shows this merchant.
            idle();
            layout(home);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && textShown(list, merchant);
        });
        return list;
    }

    /** The view of the fragment of this type among these fragments and their children. */
    private static View childView(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            // Returns the first fragment of the type that has a view, searching depth first in
            // list order.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
            // Only fragments that are added are searched for children.
            View found = f.isAdded() ? childView(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<ModelFavouriteInfo> favourites(String userId) {
        // The user id string becomes an integer, e.g. "101" gives 101, matched against the
        // favourites' user id field.
        return (List<ModelFavouriteInfo>) EntertainerDatabaseHandler.getObjectsByID(ModelFavouriteInfo.class,
                ModelFavouriteInfo.getUserIDFieldName(), Integer.valueOf(userId));
    }

    /** A logged-in user whose city is Dubai, on the loaded home screen. */
    private static Activity homeInDubai() {
        AppTestSupport.storeLoggedInUser(USER, "session-token-101");
        // what choosing Dubai stored besides its id and name
        prefs(LOGIN_PREFS).edit().putString("selected_loc_lat", "25.2048").putString("selected_loc_lng", "55.2708").commit();
        // the user said once not to be asked for the location again: that prompt doesn't come between a step and its dialog
        prefs("settings_preferences").edit().putInt("location_permission_dlg", 1).commit();
        Activity home = launch();
        RecyclerView sections = homeSections(home);
        // Three home sections mean the city's home has loaded; the layout that follows lets the
        // category tiles be found.
        waitFor("the home sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
        layout(home);
        return home;
    }

    /** Whether the detail screen shows the loaded merchant's offers. */
    private static boolean merchantShown(Activity detail) {
        RecyclerView offers = ((PullZoomRecyclerView) detail.findViewById(R.id.recycler_merchent_offers)).getRecyclerView();
        // More than three rows means the offers are bound, not only the header rows.
        return offers.getAdapter() != null && offers.getAdapter().getItemCount() > 3;
    }

    /** Taps a category tile of the home screen. */
    private static void openCategory(Activity home, String name) {
        waitFor("the tile " + name, () -> {
            layout(home);
            return findText(homeSections(home), name) != null;
        });
        // The tile's text sits beside its icon in a common parent; the icon is what is clicked.
        TextView tile = (TextView) findText(homeSections(home), name);
        ((View) tile.getParent()).findViewById(R.id.iv_home_category).performClick();
        idle();
    }

    /** The outlet list of the offers tab shown, once loaded. */
    private static RecyclerView outletList(Activity home) {
        // Waits until the current page holds an outlet list with more than one item.
        waitFor("the outlets", () -> visibleOutlets(home) != null && visibleOutlets(home).getAdapter() != null
                && visibleOutlets(home).getAdapter().getItemCount() > 1);
        layout(home);
        return visibleOutlets(home);
    }

    private static RecyclerView visibleOutlets(Activity home) {
        ViewPager pager = fragmentView(home, FragmentContainerOffersTab.class).findViewById(R.id.pager_offers_tabs);
        // Uses the current item as a child index when it is in range, otherwise child 0; with
        // three children and current item 3, child 0 is used.
        View page = pager.getChildCount() == 0 ? null : pager.getChildAt(pager.getCurrentItem() < pager.getChildCount() ? pager.getCurrentItem() : 0);
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_outlets);
    }

    /** A single tap on the list's row at this adapter position (as RecyclerItemClickListener sees it). */
    private static void tap(RecyclerView list, int position) {
        // The row must already be laid out, or no view is found at that position.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The touch lands in the row's centre, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at the same point 50 ms apart, which counts as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the window at exactly 1080 by 4000 pixels; the tall height lets many list rows
        // bind at once so views can be found by text or position.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        idle();
    }

    /** The view with this id in the list's shown rows, else in a row bound afresh for the first position holding it; null if none. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int id) {
        // Rows already on screen are searched first.
        if (list.findViewById(id) != null) {
            return list.findViewById(id);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Otherwise a holder is created and bound for each position in turn; the view returned
            // this way may belong to a holder not attached to the list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (holder.itemView.findViewById(id) != null) {
                return holder.itemView.findViewById(id);
            }
        }
        return null;
    }

    /** The first visible TextView under root showing this text, or null. */
    private static View findText(View root, String text) {
        // An invisible or gone view hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the shown text character by character, whatever CharSequence type
        // holds it.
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
            // Fails with the path in the message when no request was made; checked exceptions are
            // wrapped so callers inside waitFor lambdas need not declare them.
            assertTrue("no request to " + path, all.length() > 0);
            return all.getJSONObject(all.length() - 1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView homeSections(Activity home) {
        // The home list is the RecyclerView inside the home fragment's PullZoomRecyclerView.
        return ((PullZoomRecyclerView) fragmentView(home, FragmentHomeV5.class).findViewById(R.id.recycler_home)).getRecyclerView();
    }

    /** Moves the main looper's clock on (delayed posts run). */
    private static void later(Duration duration) {
        // Advances the main looper's clock by the duration and runs every task that becomes due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The parameters of the requests the stand-in served on this path. */
    private static JSONArray requests(String path) {
        try {
            // The shared server's offers routes return the request log for the path as a JSON
            // array string, one parameter object per request in the order served.
            return new JSONArray(StubServer.startShared().api(MainApi.class).routes(OffersRoutes.class).requests(path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
