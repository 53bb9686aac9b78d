/*
 * Drives the detail screen of hotel 101 under Robolectric: each test opens it from a
 * searchhoteldetails deep link through home, then taps rows of its sectioned list and checks the
 * screen, intent or dialog each tap brings up. openDetail and section are the shared steps. Rows
 * are addressed by adapter position, so the tests depend on the order in which the detail adapter
 * lays out its sections. The server's recorded state is reset before every test, so no test sees
 * another's requests.
 */
package com.zalmefen.getaways;

import static com.zalmefen.getaways.GetawaysTestSupport.click;
import static com.zalmefen.getaways.GetawaysTestSupport.clickText;
import static com.zalmefen.getaways.GetawaysTestSupport.dialogView;
import static com.zalmefen.getaways.GetawaysTestSupport.openHome;
import static com.zalmefen.getaways.GetawaysTestSupport.startNext;
import static com.zalmefen.getaways.GetawaysTestSupport.texts;
import static com.zalmefen.getaways.GetawaysTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalmefen.getaways.dialoges.DialogInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import testsupport.AppTestRunner;

/** The regular hotel's detail screen, reached through a hotel deep link. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class GetawaysHotelDetailJobsTest {
    /**
     * The one hotel every test here opens, given as the deep link that home turns into the detail
     * screen.
     */
    private static final String HOTEL_101 = "travelsdk://searchhoteldetails?h_id=101";

    @Before
    public void reset() throws Exception {
        GetawaysTestSupport.api().reset();
    }

    @Test
    public void collageOpensGalleryAndSlider() {
        Activity detail = openDetail(HOTEL_101);
        RecyclerView collage = detail.findViewById(R.id.rvCollage);
        // Tapping the first collage cell opens the gallery grid.
        collage.getChildAt(0).performClick();
        Activity gallery = startNext(detail);
        RecyclerView grid = gallery.findViewById(R.id.rvGallery);
        texts(gallery);
        // getChildCount counts only laid-out child views, so five means all five photos are on
        // screen at once.
        assertEquals(5, grid.getChildCount());
        grid.getChildAt(2).performClick();
        Activity slider = startNext(gallery);
        // The counter is one-based: tapping grid child 2 of 5 opens the slider showing 3/5.
        assertEquals("3/5", ((TextView) slider.findViewById(R.id.tvCounter)).getText().toString());
    }

    @Test
    public void highlightsShowTheHotelsFeatures() {
        // Position 1 of the detail list holds the highlights, shown as label and value pairs such
        // as hotel class and guest rating.
        List<String> highlights = texts(section(openDetail(HOTEL_101), 1));
        assertTrue(highlights.toString(), highlights.containsAll(Arrays.asList("Hotel class", "5-star resort", "Guest rating", "4.6/5", "Breakfast included")));
    }

    @Test
    public void amenitiesDescriptionAndDirectionsOpenTheirScreens() {
        Activity detail = openDetail(HOTEL_101);
        // Positions used here are 2 for amenities, 4 for the description and 7 for the location;
        // each screen opened is taken from the detail activity's next start.
        clickText(section(detail, 2), "Spa");
        List<String> amenities = texts(startNext(detail));
        assertTrue(amenities.toString(), amenities.containsAll(Arrays.asList("Swimming pool", "Spa", "Free Wi-Fi", "Private beach", "Fitness centre")));

        clickText(section(detail, 4), "Show more");
        List<String> description = texts(startNext(detail));
        assertTrue(description.toString(), description.contains("Marina Bay Resort is a 5-star resort in Dubai with swimming pool, spa, free wi-fi, private beach, fitness centre."));

        clickText(section(detail, 7), "Get directions");
        Activity directions = startNext(detail);
        assertEquals("Marina Bay Resort", ((TextView) directions.findViewById(R.id.tvTitle)).getText().toString());
        // The directions button hands off to a map app with ACTION_VIEW; the URI's daddr carries
        // the hotel's latitude.
        click(directions.getWindow().getDecorView(), R.id.tvGetDirection);
        Intent maps = shadowOf(directions).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString(), maps.getDataString().contains("daddr=25.08"));
    }

    @Test
    public void roomAttributeShowsTheCancellationPolicy() {
        Activity detail = openDetail(HOTEL_101);
        // Position 3 holds the room rows; tapping their cancellation attribute shows a DialogInfo,
        // which is not up at once and so is waited for.
        clickText(section(detail, 3), "Free cancellation");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogInfo);
        List<String> policy = texts(dialogView());
        // The policy is the second text in the dialog.
        assertTrue(policy.toString(), policy.get(1).startsWith("Cancel free of charge until"));
    }

    /** The detail screen's section row at this position, scrolled into view. */
    private static View section(Activity detail, int position) {
        // Scrolling first matters: findViewHolderForAdapterPosition only finds rows that are bound
        // and laid out, so an off-screen position would give null and fail with a
        // NullPointerException.
        RecyclerView sections = detail.findViewById(R.id.rvHotelDetail);
        sections.scrollToPosition(position);
        texts(detail);
        return sections.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a hotel deep link as the GETAWAYS intent brings it to home, and waits for the detail sections. */
    private static Activity openDetail(String deeplink) {
        Activity detail = startNext(openHome(deeplink));
        RecyclerView sections = detail.findViewById(R.id.rvHotelDetail);
        // The sections adapter is set only once the hotel's details have arrived, so waiting on it
        // means the list has content to scroll and read.
        waitUntil(() -> sections.getAdapter() != null);
        texts(detail);
        return detail;
    }
}
