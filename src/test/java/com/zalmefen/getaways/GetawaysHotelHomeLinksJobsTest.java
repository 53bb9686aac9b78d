/*
 * Covers the screens home links to apart from search: a campaign's deal list and an ended
 * campaign, the user's bookings, the recently viewed and recent search rows, and the exit prompt
 * with its analytics. Tests act on real activities under Robolectric against the HotelApi server,
 * whose state is reset before each test and whose recorded requests and kept data the assertions
 * read. reopen traces the round trip of a home tile: the tile fires a GETAWAYS action that
 * resolves back to home, which is delivered to the same home controller and makes it open the
 * target screen. Analytics is checked both on the server, through kept, and in the local database,
 * through storedEvents.
 */
package com.zalmefen.getaways;

import static com.zalmefen.getaways.GetawaysTestSupport.clickText;
import static com.zalmefen.getaways.GetawaysTestSupport.dialogView;
import static com.zalmefen.getaways.GetawaysTestSupport.enter;
import static com.zalmefen.getaways.GetawaysTestSupport.openHome;
import static com.zalmefen.getaways.GetawaysTestSupport.requests;
import static com.zalmefen.getaways.GetawaysTestSupport.startNext;
import static com.zalmefen.getaways.GetawaysTestSupport.texts;
import static com.zalmefen.getaways.GetawaysTestSupport.waitForListing;
import static com.zalmefen.getaways.GetawaysTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.zalmefen.getaways.activites.ActivityGetAwayAllDealsActivity;
import com.zalmefen.getaways.activites.ActivityGetAwaysHome;
import com.zalmefen.getaways.analyticshandlers.AnalyticsDatabaseHandler;
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert;
import com.zalmefen.getaways.dialoges.DialogGetAwayWebVeiw;
import com.zalmefen.getaways.models.AnalyticsEventDataModel;
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.HotelApi;
import testsupport.AppTestRunner;

/** Special offers, my bookings, reopening a recently viewed hotel or a recent search, leaving getaways. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class GetawaysHotelHomeLinksJobsTest {
    /**
     * Held per test so kept reads the server's fields from the same instance that reset cleared.
     */
    private HotelApi api;

    @Before
    public void reset() throws Exception {
        api = GetawaysTestSupport.api();
        api.reset();
    }

    @Test
    public void bannerListsTheCampaignDealsAndOpensADealWithItsStay() {
        Activity home = openHome();
        clickText(home.getWindow().getDecorView(), "Summer Escapes");
        Activity deals = startNext(home);
        RecyclerView list = deals.findViewById(R.id.rvAlDeals);
        // The first page arrives asynchronously; the observer below is registered only after it,
        // so the first page's own insertion is not counted.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> texts = texts(deals);
        assertTrue(texts.toString(), texts.containsAll(List.of("Summer Escapes", "Up to 20% off beach resorts this summer.", "Terms and conditions apply")));
        // the next page, which the scroll listener asks for at the list's end, is empty: nothing is reported inserted
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(itemCount);
            }
        });
        ((ActivityGetAwayAllDealsActivity) deals).api();
        waitUntil(() -> !inserted.isEmpty());
        // One insert notice of zero items: the empty page was still reported, and nothing was
        // added.
        assertEquals(List.of(0), inserted);
        clickText(deals.getWindow().getDecorView(), "Marina Bay Resort - Up to 20% off beach resorts");
        Intent detail = shadowOf(deals).getNextStartedActivity();
        // The deal's intent carries the hotel ID and the campaign in apiParams, and its stay is
        // written to the shared FilterUserConfiguration as the destination title and two
        // travelling days.
        assertEquals(101, detail.getIntExtra("hotelID", 0));
        assertEquals("1", ((HashMap<?, ?>) detail.getSerializableExtra("apiParams")).get("campaign_id"));
        assertEquals("Dubai", FilterUserConfiguration.INSTANCE.getModelSearchResult().getTitle());
        assertEquals(2, FilterUserConfiguration.INSTANCE.getTravellingDays());
    }

    @Test
    public void endedCampaignLinkShowsTheServerMessage() {
        // Campaign 9 is one the server reports as ended, so its message comes in a
        // DialogGetAwayAlert instead of a deal list.
        Activity deals = startNext(openHome("travelsdk://specialoffers?c_id=9"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGetAwayAlert);
        assertTrue(texts(dialogView()).contains("This campaign has ended"));
    }

    @Test
    public void myBookingsShowsPreviousStaysAndOpensABookingPage() {
        Activity home = openHome();
        clickText(home.getWindow().getDecorView(), "My bookings");
        Activity bookings = startNext(home);
        // Bookings load asynchronously; the progress view turning GONE marks the end of loading.
        waitUntil(() -> bookings.findViewById(R.id.progressLoadingBooking).getVisibility() == View.GONE);
        List<String> texts = texts(bookings);
        assertTrue(texts.toString(), texts.containsAll(List.of("Old Muscat Heritage Inn", "Corniche Grand Hotel")));
        assertEquals(1, ((ViewPager) bookings.findViewById(R.id.viewpager)).getCurrentItem()); // "My bookings" opens on Previous
        clickText(bookings.getWindow().getDecorView(), "Old Muscat Heritage Inn");
        // A booking row opens a web dialog, not an activity, so the page is read from the latest
        // dialog's WebView.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/hotel/booking/"));
    }

    @Test
    public void recentlyViewedHotelReopensThroughTheGetawaysLink() {
        // Opening hotel 104's detail makes it a recently viewed hotel for the fresh home that
        // reopen builds.
        startNext(openHome("travelsdk://searchhoteldetails?h_id=104"));
        Activity detail = reopen("Recently viewed", "Downtown City Inn");
        waitUntil(() -> texts(detail).contains("Downtown District, Dubai"));
    }

    @Test
    public void recentSearchReopensThroughTheGetawaysLink() {
        GetawaysTestSupport.openListing();
        // Listing requests are counted first, so that waitForListing and get(before) both refer to
        // the request the reopen itself sends.
        int before = requests("hotels_listing").size();
        Activity listing = reopen("Recent searches", "Dubai");
        assertTrue(listing instanceof ActivityGetAwaysHotelListing);
        waitForListing(listing, before);
        assertEquals("1", requests("hotels_listing").get(before).param("city_id")); // the search's own parameters
    }

    /** Taps a tile of a home row; its GETAWAYS link comes back to the (single-top) home, which opens the linked screen. */
    private static Activity reopen(String row, String tile) {
        // A fresh home is built for the round trip, because the link has to come back to this
        // instance's controller.
        ActivityController<ActivityGetAwaysHome> controller = Robolectric.buildActivity(ActivityGetAwaysHome.class, enter("")).setup();
        ActivityGetAwaysHome home = controller.get();
        waitUntil(() -> texts(home).contains(row));
        RecyclerView rows = home.findViewById(R.id.recycler_home);
        // The tile is clicked only inside the row whose texts contain the row's title, so a name
        // that also shows in another row is not tapped there.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(row)) {
                clickText(rows.getChildAt(i), tile);
            }
        }
        // The tile does not open its screen itself: it starts a GETAWAYS action that the package
        // manager resolves back to the home activity.
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(home.getPackageName() + ".GETAWAYS", link.getAction());
        assertEquals(ActivityGetAwaysHome.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Delivering the link through newIntent mirrors a single-top home receiving it; home then
        // starts the linked screen, which startNext returns.
        controller.newIntent(link);
        return startNext(home);
    }

    @Test
    public void leavingAsksFirstThenSyncsAnalytics() {
        ActivityGetAwaysHome home = openHome();
        // The first back press only asks; answering No must leave home running, and only a second
        // back press answered Yes finishes it.
        home.onBackPressed();
        assertTrue(texts(dialogView()).contains("Do you want to leave Getaways?"));
        clickText(dialogView(), RuntimeEnvironment.getApplication().getString(R.string.no_text));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        clickText(dialogView(), RuntimeEnvironment.getApplication().getString(R.string.yes_text));
        assertTrue(home.isFinishing());
        // Leaving sends the stored analytics to the server, where it shows up asynchronously; the
        // first kept entry carries the getaways identifier.
        waitUntil(() -> kept("analytics").size() > 0);
        assertEquals("getaways", kept("analytics").get(0).getAsJsonObject().get("identifier").getAsString());
    }

    @Test
    public void aPagesAnalyticsEventIsStoredOnce() throws Exception {
        ActivityGetAwaysHome home = openHome();
        DialogGetAwayWebVeiw page = new DialogGetAwayWebVeiw(home);
        page.show();
        WebView web = page.findViewById(R.id.webview);
        // onPageFinished is called on the WebView's client directly, with a page URL flagged
        // is_analytics=true whose encoded value carries the deal_seen marker.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://deals.example/web/getaways/deal?is_analytics=true&value=%7B%22screen%22%3A%22deal_seen%22%7D");
        waitUntil(() -> storedEvents("deal_seen") > 0);
        Thread.sleep(500); // a second event would be stored by now
        assertEquals(1, storedEvents("deal_seen"));
    }

    /**
     * Reads every stored analytics row through the ORM DAO and counts those whose event JSON
     * contains the marker; a SQL failure fails the test as an AssertionError.
     */
    private static long storedEvents(String marker) {
        try {
            return AnalyticsDatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).getDao(AnalyticsEventDataModel.class)
                    .queryForAll().stream().filter(e -> e.getEvent_json().contains(marker)).count();
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** What the server kept (read as text: the server's Gson classes are not the sandbox's). */
    private JsonArray kept(String field) {
        try {
            // getField finds only public fields, so an unknown name fails the test through
            // ReflectiveOperationException; the value is turned to text and parsed back as a JSON
            // array with this side's Gson.
            return new JsonParser().parse(String.valueOf(HotelApi.class.getField(field).get(api))).getAsJsonArray();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
