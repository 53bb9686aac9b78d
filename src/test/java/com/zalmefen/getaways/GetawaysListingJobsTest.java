/*
 * Tests the hotel listing for a destination: the first page and paging by offset, the filter and
 * sort dialogs, the map view, the exclusive offers sub-listing, opening a hotel, and the
 * session-expiry prompt. Each test opens the listing with openListing, then checks both what is on
 * screen and the hotels_listing requests the server recorded, indexed in the order they were sent.
 * Paging and expiry are driven without real scrolling or waiting: scrolledToEnd sends the idle
 * scroll state to the list's listeners, and the main looper's clock is moved on with idleFor.
 */
package com.zalmefen.getaways;

import static com.zalmefen.getaways.GetawaysTestSupport.clickText;
import static com.zalmefen.getaways.GetawaysTestSupport.dialogView;
import static com.zalmefen.getaways.GetawaysTestSupport.openListing;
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
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import stubserver.StubServer;
import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class GetawaysListingJobsTest {

    @Before
    public void reset() throws Exception {
        GetawaysTestSupport.api().reset();
    }

    @Test
    public void listingShowsDestinationHotelsAndPagesFromTheirCount() throws Exception {
        ActivityGetAwaysHotelListing listing = openListing();
        List<String> texts = texts(listing);
        for (String hotel : new String[]{"Marina Bay Resort", "Creekside Boutique Hotel", "Desert Rose Palace", "Downtown City Inn"}) {
            assertTrue(hotel + " in " + texts, texts.contains(hotel));
        }
        // A hotel the server does not return for this destination must not appear in the list.
        assertFalse(texts.contains("Corniche Grand Hotel"));
        StubServer.Request first = requests("hotels_listing").get(0);
        // The first page asks from offset 0 for up to 30 hotels in city 1.
        assertEquals("0", first.param("offset"));
        assertEquals("30", first.param("limit"));
        assertEquals("1", first.param("city_id"));

        scrolledToEnd(listing, R.id.rvHotelList); // next page starts after the 4 hotels shown
        // waitForListing is given the count of listing requests made so far, here the single first
        // one.
        waitForListing(listing, 1);
        // The next page's offset is the number of hotels already shown: four hotels give offset 4.
        assertEquals("4", requests("hotels_listing").get(1).param("offset"));
        scrolledToEnd(listing, R.id.rvHotelList); // the empty page ended paging
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Still two requests after a second idle scroll and a second of looper time: once a page
        // came back empty, no further page is asked for.
        assertEquals(2, requests("hotels_listing").size());
    }

    @Test
    public void filterSendsSelectedOptionsAndShowsTheirCount() {
        ActivityGetAwaysHotelListing listing = openListing();
        clickText(listing.getWindow().getDecorView(), "Filter");
        // The filter dialog is a DialogFragment found by its filter_dialog tag; its option list is
        // filled asynchronously, so its adapter is waited for before any option is tapped.
        View filters = filterDialog(listing).getView();
        waitUntil(() -> ((RecyclerView) filters.findViewById(R.id.rcvFilters)).getAdapter() != null);
        clickText(filters, "5 stars");
        touchRightEnd(filters.findViewById(R.id.seekBar)); // price range kept at its full width
        filters.findViewById(R.id.tvShow).performClick();
        waitForListing(listing, 1);
        StubServer.Request reload = requests("hotels_listing").get(1);
        // Selected star ratings are sent as a JSON array text under stars[].
        assertEquals("[\"5\"]", reload.param("stars[]"));
        List<String> texts = texts(listing);
        assertTrue(texts.toString(), texts.contains("Marina Bay Resort"));
        assertFalse(texts.contains("Creekside Boutique Hotel"));
        // The lone 1 on screen is the count of selected filter options.
        assertTrue(texts.contains("1"));
    }

    @Test
    public void sortReloadsInTheChosenOrder() {
        ActivityGetAwaysHotelListing listing = openListing();
        clickText(listing.getWindow().getDecorView(), "Sort");
        // Idling runs pending main-thread work so the sort dialog is showing before its option is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(dialogView(), "Price: low to high");
        waitForListing(listing, 1);
        // The chosen order is sent as price_low_to_high=1, and the list follows the reply's order,
        // with Downtown City Inn above Creekside Boutique Hotel.
        assertEquals("1", requests("hotels_listing").get(1).param("price_low_to_high"));
        List<String> texts = texts(listing);
        assertTrue(texts.indexOf("Downtown City Inn") < texts.indexOf("Creekside Boutique Hotel"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // the closed sheet no longer holds the expiry back
        assertTrue(texts(dialogView()).contains("Prices may have changed"));
    }

    @Test
    public void mapShowsHotelsAroundTheDestination() {
        ActivityGetAwaysHotelListing listing = openListing();
        clickText(listing.getWindow().getDecorView(), "Map");
        // Switching to the map sends a listing request flagged map_search=true, and its hotels
        // then appear as views inside the map container.
        waitUntil(() -> requests("hotels_listing").stream().anyMatch(r -> "true".equals(r.param("map_search"))));
        waitUntil(() -> texts(listing.findViewById(R.id.mapContainer)).contains("Creekside Boutique Hotel"));
        assertEquals(View.GONE, listing.findViewById(R.id.rvHotelList).getVisibility());
        clickText(listing.getWindow().getDecorView(), "List");
        assertEquals(View.VISIBLE, listing.findViewById(R.id.rvHotelList).getVisibility());
        clickText(listing.getWindow().getDecorView(), "Map");
        shadowOf(Looper.getMainLooper()).idle();
        // Going back to the map after the list leaves one child in the container, so the map view
        // is not added a second time.
        assertEquals(1, ((ViewGroup) listing.findViewById(R.id.mapContainer)).getChildCount());
    }

    @Test
    public void exclusiveOffersTileOpensTheirSubListing() throws Exception {
        ActivityGetAwaysHotelListing listing = openListing();
        clickText(listing.getWindow().getDecorView(), "See all exclusive offers");
        Activity offers = startNext(listing);
        waitUntil(() -> requests("hotels_listing").size() > 1 && texts(offers).contains("Marina Bay Resort"));
        // The sub-listing's first request is flagged exclusive_offers=1, and its next page sends
        // back the offset the first reply gave as exclusive_offers_offset.
        assertEquals("1", requests("hotels_listing").get(1).param("exclusive_offers"));
        assertTrue(texts(offers).contains("Exclusive offers"));
        scrolledToEnd(offers, R.id.verticalMainRecyclerView); // the next page starts at the offset the reply gave
        waitUntil(() -> requests("hotels_listing").size() > 2);
        assertEquals("1", requests("hotels_listing").get(2).param("exclusive_offers_offset"));
    }

    @Test
    public void hotelRowOpensItsDetail() {
        ActivityGetAwaysHotelListing listing = openListing();
        clickText(listing.getWindow().getDecorView(), "Creekside Boutique Hotel");
        Activity detail = startNext(listing);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rvHotelDetail)).getAdapter() != null);
        // The detail request goes to hotel_details/ with hotel ID 102 for the tapped row.
        assertEquals("102", requests("hotel_details/").get(0).param("hotel_id"));
        assertTrue(texts(detail).contains("Creekside Boutique Hotel"));
    }

    @Test
    public void expiredSessionOffersReload() {
        ActivityGetAwaysHotelListing listing = openListing();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)); // config session_expired.time_interval
        assertTrue(texts(dialogView()).contains("Prices may have changed"));
        // Reload on the expiry dialog sends a new listing request, and the list is filled again
        // from it.
        dialogView().findViewById(R.id.btnReload).performClick();
        waitForListing(listing, 1);
        assertTrue(texts(listing).contains("Marina Bay Resort"));
    }

    private static DialogFragment filterDialog(ActivityGetAwaysHotelListing listing) {
        // Idling lets the transaction that shows the dialog commit, since findFragmentByTag does
        // not see fragments still pending.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) listing.getSupportFragmentManager().findFragmentByTag("filter_dialog");
    }

    private static void touchRightEnd(View seekBar) {
        // A down then an up at x equal to the bar's width and half its height acts as a tap on its
        // right end; each event is recycled after it is dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, seekBar.getWidth(), seekBar.getHeight() / 2f, 0);
            seekBar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** What the list's scroll listener gets when the user stops scrolling at the bottom. */
    private static void scrolledToEnd(Activity activity, int listId) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        texts(activity);
        // dispatchOnScrollStateChanged is not public, so it is reached by reflection; it tells the
        // list's scroll listeners that scrolling stopped without moving the list, and idling then
        // runs whatever they posted.
        Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchOnScrollStateChanged", int.class);
        dispatch.setAccessible(true);
        dispatch.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
