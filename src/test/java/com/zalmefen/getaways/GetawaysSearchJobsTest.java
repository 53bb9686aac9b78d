/*
 * Tests the search half of the getaways home: the sections home shows, changing currency, picking
 * a destination, clearing recent searches from two places, the date picker, the guests dialog, and
 * the checks the search button makes in turn. Most of the state under test lives in
 * FilterUserConfiguration, whose static and INSTANCE members hold the destination, dates and
 * travellers that the dialogs write and the search reads. Tests act through taps on real views and
 * read back both screen texts and the destinations, clear_history and other requests the server
 * recorded. clickDay finds a date cell by comparing calendars, so the date tests hold in any month
 * and, as one test checks, in a time zone west of UTC.
 */
package com.zalmefen.getaways;

import static com.zalmefen.getaways.GetawaysTestSupport.click;
import static com.zalmefen.getaways.GetawaysTestSupport.clickText;
import static com.zalmefen.getaways.GetawaysTestSupport.dialogView;
import static com.zalmefen.getaways.GetawaysTestSupport.openHome;
import static com.zalmefen.getaways.GetawaysTestSupport.requests;
import static com.zalmefen.getaways.GetawaysTestSupport.startNext;
import static com.zalmefen.getaways.GetawaysTestSupport.texts;
import static com.zalmefen.getaways.GetawaysTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmefen.getaways.activites.ActivityGetAwaySearch;
import com.zalmefen.getaways.activites.ActivityGetAwaysHome;
import com.zalmefen.getaways.customviews.calandercontent.BaseNavDate;
import com.zalmefen.getaways.customviews.calandercontent.NavDataPicker;
import com.zalmefen.getaways.customviews.calandercontent.SampleDatePickerAdapter;
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class GetawaysSearchJobsTest {

    @Before
    public void reset() throws Exception {
        GetawaysTestSupport.api().reset();
    }

    @Test
    public void homeShowsItsSections() {
        List<String> texts = texts(openHome());
        assertTrue(texts.toString(), texts.contains("My bookings"));
        assertTrue(texts.toString(), texts.contains("Upcoming trip"));
        assertTrue(texts.toString(), texts.contains("Marina Bay Resort"));
        assertTrue(texts.toString(), texts.contains("Special offers"));
        assertTrue(texts.toString(), texts.contains("Summer Escapes"));
    }

    @Test
    public void changingCurrencyReloadsHomeInIt() {
        // a hotel seen first, so that the reloaded home lists it with its price
        ActivityGetAwaysHome home = openHome("travelsdk://searchhoteldetails?h_id=101");
        Activity detail = startNext(home);
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.rvHotelDetail)).getAdapter() != null);
        // Recently viewed is absent until home reloads, so its appearance marks the reload that
        // the currency change sets off.
        assertFalse(texts(home).contains("Recently viewed"));
        click(home.getWindow().getDecorView(), R.id.lyCurrency);
        // The currency menu is a PopupWindow, found through the application's shadow instead of as
        // a dialog.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(menu.getContentView(), "US Dollar (USD)");
        waitUntil(() -> texts(home).contains("Recently viewed"));
        assertEquals("USD", ((TextView) home.findViewById(R.id.currencyName)).getText().toString());
        // Prices in the reloaded home carry the new currency code as a prefix, followed by a
        // space.
        assertTrue(texts(home).toString(), texts(home).stream().anyMatch(t -> t.startsWith("USD ")));
    }

    @Test
    public void searchingDestinationPicksIt() {
        ActivityGetAwaysHome home = openHome();
        click(home.getWindow().getDecorView(), R.id.tvDestination);
        ActivityGetAwaySearch search = startNext(home);
        waitUntil(() -> texts(search).contains("Popular destinations"));
        EditText query = search.findViewById(R.id.etSearch);
        query.setText("Mus"); // three letters send nothing
        // The one recorded destinations request came before any typing; the three-letter query
        // added none.
        assertEquals(1, requests("destinations").size());
        query.setText("Musc");
        waitUntil(() -> !texts(search).contains("Popular destinations"));
        // Four letters send a query, so request index 1 is the first one that carries text.
        assertEquals("Musc", requests("destinations").get(1).param("query"));
        clickText(search.getWindow().getDecorView(), "Muscat");
        // Picking a result writes it to the static modelSearchResult and closes the search screen.
        assertEquals("Muscat", FilterUserConfiguration.modelSearchResult.getTitle());
        assertTrue(search.isFinishing());
    }

    @Test
    public void clearingRecentSearchesOnSearchScreenReloadsWithoutThem() {
        GetawaysTestSupport.openListing(); // the stand-in remembers this search
        ActivityGetAwaysHome home = openHome();
        click(home.getWindow().getDecorView(), R.id.tvDestination);
        ActivityGetAwaySearch search = startNext(home);
        waitUntil(() -> texts(search).contains("Recent searches"));
        clickText(search.getWindow().getDecorView(), "Clear");
        // Clear asks first; only OK on that dialog sends clear_history for the recent searches
        // section and reloads the screen without the row.
        assertTrue(texts(dialogView()).contains("Clear your recent searches?"));
        dialogView().findViewById(R.id.btnOk).performClick();
        waitUntil(() -> !texts(search).contains("Recent searches") && texts(search).contains("Popular destinations"));
        assertEquals("section_recent_searches", requests("clear_history").get(0).param("section_identifier"));
    }

    @Test
    public void clearingRecentSearchesOnHomeRemovesTheRow() {
        GetawaysTestSupport.openListing();
        ActivityGetAwaysHome home = openHome();
        assertTrue(texts(home).contains("Recent searches"));
        clickText(home.getWindow().getDecorView(), "Clear");
        dialogView().findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row's removal animation
        assertFalse(texts(home).contains("Recent searches"));
        // The request may arrive after the row is already gone, so it is waited for.
        waitUntil(() -> requests("clear_history").size() == 1);
        assertEquals("section_recent_searches", requests("clear_history").get(0).param("section_identifier"));
    }

    @Test
    public void pickingDatesSetsTheTrip() {
        ActivityGetAwaysHome home = openHome();
        click(home.getWindow().getDecorView(), R.id.tvDate);
        RecyclerView days = ((NavDataPicker) dialogView().findViewById(R.id.date_picker)).getContentRecyclerView();
        waitUntil(() -> days.getAdapter().getItemCount() > 0);
        click(dialogView(), R.id.tvApply); // no range picked yet: nothing is taken
        // A start of 0 means no date has been set.
        assertEquals(0L, (long) FilterUserConfiguration.filterUserTravellerTime.getStartDateMilli());
        clickDay(days, 3);
        clickDay(days, 5);
        click(dialogView(), R.id.tvApply);
        // Days are 86,400,000 ms apart, so check-in three days and check-out five days from today
        // give (5 - 3) = 2 nights.
        long nights = (FilterUserConfiguration.filterUserTravellerTime.getEndDateMilli()
                - FilterUserConfiguration.filterUserTravellerTime.getStartDateMilli()) / 86_400_000L;
        assertEquals(2, nights);
        assertTrue(texts(home).toString(), texts(home).stream().anyMatch(t -> t.endsWith("2 nights")));
    }

    @Test
    public void pickedDatesKeepTheirDaysWestOfUtc() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for this test only and restored in finally, so later tests
        // keep the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            ActivityGetAwaysHome home = openHome();
            click(home.getWindow().getDecorView(), R.id.tvDate);
            RecyclerView days = ((NavDataPicker) dialogView().findViewById(R.id.date_picker)).getContentRecyclerView();
            waitUntil(() -> days.getAdapter().getItemCount() > 0);
            clickDay(days, 3);
            clickDay(days, 5);
            click(dialogView(), R.id.tvApply);
            Calendar checkIn = Calendar.getInstance();
            checkIn.add(Calendar.DAY_OF_MONTH, 3);
            String shown = FilterUserConfiguration.filterUserTravellerTime.getStartDateFormatted();
            // The formatted check-in must hold the local calendar's day of month three days ahead,
            // between a comma with a space and a trailing space.
            assertTrue(shown, shown.contains(", " + checkIn.get(Calendar.DAY_OF_MONTH) + " "));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Clicks the day cell of today + days (a month's title cell carries its 1st too). */
    private static void clickDay(RecyclerView days, int fromToday) {
        // Today plus the offset in the default zone; cells are matched by year and day of year, so
        // month lengths and year ends do not matter.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        List<? extends BaseNavDate> dates = ((SampleDatePickerAdapter) days.getAdapter()).getDateList();
        for (int i = 0; i < dates.size(); i++) {
            Calendar date = dates.get(i).getDate();
            // Only TYPE_DATE cells count, so a month title cell carrying the same 1st is skipped,
            // as are cells with no date.
            if (dates.get(i).getType() == BaseNavDate.TYPE_DATE && date != null && date.get(Calendar.YEAR) == day.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                // The list is scrolled first because findViewHolderForAdapterPosition only finds
                // rows that are laid out.
                days.scrollToPosition(i);
                texts(dialogView());
                days.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        // Reached when no date cell in the list matches the day.
        throw new AssertionError("no cell for " + day.getTime());
    }

    @Test
    public void settingGuestsChecksChildAgesBeforeSaving() {
        ActivityGetAwaysHome home = openHome();
        click(home.getWindow().getDecorView(), R.id.tvPersons);
        View dialog = dialogView();
        // One more guest and one child with no age chosen; applying then shows the age prompt and
        // leaves the traveller text unset.
        click(dialog, R.id.ivPlus);
        click(dialog, R.id.ivAddChild);
        click(dialog, R.id.ivApplyDate);
        assertTrue(texts(dialogView()).contains("Please select the age of each child"));
        assertNull(FilterUserConfiguration.modelTraveller.getTravelerHomeText());
        // OK only closes the prompt; the guests dialog stays open, so its views are still tapped
        // through the dialog held above.
        dialogView().findViewById(R.id.btnOk).performClick();
        click(dialog, R.id.ivRemoveChild);
        click(dialog, R.id.ivApplyDate);
        // Without the child the guests apply, and the summary reads 2 guests, 1 rooms both in the
        // model and on home.
        assertEquals("2 guests, 1 rooms", FilterUserConfiguration.modelTraveller.getTravelerHomeText());
        assertTrue(texts(home).contains("2 guests, 1 rooms"));
    }

    @Test
    public void searchAsksForDestinationThenDatesThenGuests() {
        ActivityGetAwaysHome home = openHome();
        View root = home.getWindow().getDecorView();
        // Each tap checks the next missing piece in order: destination, then dates, then guests;
        // setDeeplinkInfo supplies one piece before each retry.
        click(root, R.id.tvSearch);
        assertTrue(texts(dialogView()).contains("Where are you going?"));
        FilterUserConfiguration.INSTANCE.setDeeplinkInfo(android.net.Uri.parse("travelsdk://x?title=Dubai&search_type_id=1"));
        click(root, R.id.tvSearch);
        assertTrue(texts(dialogView()).contains("Please select your check-in and check-out dates"));
        // cin_date and cout_date are Unix seconds at midnight UTC: the epoch day three days ahead
        // times 86,400, and two days later; for epoch day 20,000 that is 20,003 × 86,400 =
        // 1,728,259,200.
        long day = System.currentTimeMillis() / 86_400_000L + 3;
        FilterUserConfiguration.INSTANCE.setDeeplinkInfo(android.net.Uri.parse(
                "travelsdk://x?cin_date=" + day * 86_400 + "&cout_date=" + (day + 2) * 86_400));
        click(root, R.id.tvSearch);
        assertTrue(texts(dialogView()).contains("Please select the guests and rooms"));
        FilterUserConfiguration.INSTANCE.setDeeplinkInfo(android.net.Uri.parse("travelsdk://x?rooms=%5B%7B%22a%22%3A2%7D%5D"));
        click(root, R.id.tvSearch);
        // With all three pieces set, the tap starts the listing for a result instead of showing a
        // prompt.
        assertEquals(ActivityGetAwaysHotelListing.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
