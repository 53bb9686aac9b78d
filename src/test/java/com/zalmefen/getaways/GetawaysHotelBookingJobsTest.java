/*
 * Exercises merchant 501's HWW detail screen against the stub HotelApi: outlet switching, outlet
 * distances, the email enquiry and offer redemption by merchant PIN. Each test gets a reset API
 * from @Before and opens the screen through openHww. openHww optionally grants fine location,
 * enables the network provider and simulates a device position before moving from the home screen
 * to the detail. Dialogs are reached through ShadowDialog's latest dialog and the shared click and
 * text helpers. What the server kept is read back through kept, which reads a named public field
 * of the API by reflection and parses its string form as a JSON array.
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

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmefen.getaways.dialoges.DialogGetAwayAlert;
import com.zalmefen.getaways.dialoges.DialogOfferDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubserver.HotelApi;
import testsupport.AppTestRunner;

/** A HWW hotel's detail screen (merchant 501, outlets 9011 with email and 9012 without). */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class GetawaysHotelBookingJobsTest {
    /**
     * Reassigned before every test; kept reads this instance's fields.
     */
    private HotelApi api;

    @Before
    public void reset() throws Exception {
        api = GetawaysTestSupport.api();
        api.reset();
    }

    @Test
    public void hwwDetailShowsMerchantOffersAndFirstOutlet() {
        Activity detail = openHww();
        List<String> texts = texts(detail);
        // Passing texts.toString() as the message lists every visible text when an expected one is
        // missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("Desert Rose Palace", "Buy one night, get one free", "25% off spa treatments")));
        assertEquals("Desert Rose Palace - Al Qudra", text(detail, R.id.tvOutletName));
        // For outlet 9011, the o_id in the deep link, the enquiry buttons are visible; the
        // Jumeirah test below expects them GONE.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnsContainer).getVisibility());
    }

    @Test
    public void choosingAnOutletWithoutEmailHidesTheEnquiry() {
        Activity detail = openHww();
        click(detail.getWindow().getDecorView(), R.id.tvOtherOutlet);
        // The outlet picker is expected to show how many outlets there are.
        assertTrue(texts(dialogView()).contains("2 Outlets"));
        clickText(dialogView(), "Desert Rose Palace - Jumeirah");
        assertEquals("Desert Rose Palace - Jumeirah", text(detail, R.id.tvOutletName));
        assertEquals(View.GONE, detail.findViewById(R.id.btnsContainer).getVisibility());
    }

    @Test
    public void otherLocationsWithoutADeviceLocationShowDistancesFromTheHotel() {
        Activity detail = openHww(false);
        click(detail.getWindow().getDecorView(), R.id.tvOtherOutlet);
        // Without the location permission, one outlet is expected to show 0 m and another 19 km.
        assertTrue(texts(dialogView()).toString(), texts(dialogView()).containsAll(List.of("0 m", "19 km")));
    }

    @Test
    public void enquirySendsTheChosenOfferAndClosesOnOk() {
        Activity detail = openHww();
        click(detail.getWindow().getDecorView(), R.id.tvEmail);
        Activity inquiry = startNext(detail);
        clickText(inquiry.getWindow().getDecorView(), "Best available rate");
        click(inquiry.getWindow().getDecorView(), R.id.btnSubmit);
        // Submitting completes asynchronously, so the test polls until the latest dialog is the
        // alert.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGetAwayAlert);
        assertTrue(texts(dialogView()).toString(), texts(dialogView()).get(0).startsWith("Thank you"));
        // Checks the first kept inquiry: the offer type of the clicked option, the email sent and
        // outlet 9011 from the deep link.
        JsonObject sent = kept("inquiries").get(0).getAsJsonObject();
        assertEquals("best_rate", sent.get("offer_type").getAsString());
        assertEquals("layla.haddad@mail.example", sent.get("email").getAsString());
        assertEquals("9011", sent.get("o_id").getAsString());
        click(dialogView(), R.id.btnOk);
        // OK on the thank-you alert is expected to finish the inquiry activity, not only close the
        // dialog.
        assertTrue(inquiry.isFinishing());
    }

    @Test
    public void rightMerchantPinRedeemsASingleUseOfferOnce() {
        Activity detail = openHww();
        DialogOfferDetail offer = openOffer(detail);
        typePin(offer, "1234");
        // Waits for both conditions: the server has kept one redemption and the dialog shows a
        // reference code.
        waitUntil(() -> kept("redemptions").size() == 1 && !text(offer, R.id.tv_refernce_code).isEmpty());
        assertEquals("R00001-7001", text(offer, R.id.tv_refernce_code));
        // A fresh dialog for the same offer with the same PIN must be refused, and the redemption
        // count must stay at 1.
        typePin(openOffer(detail), "1234");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogGetAwayAlert);
        assertTrue(texts(dialogView()).contains("This offer has already been redeemed"));
        assertEquals(1, kept("redemptions").size());
    }

    @Test
    public void offerNotValidAtTheChosenOutletHasNoPinPad() {
        Activity detail = openHww();
        click(detail.getWindow().getDecorView(), R.id.tvOtherOutlet);
        clickText(dialogView(), "Desert Rose Palace - Jumeirah");
        clickText(detail.getWindow().getDecorView(), "25% off spa treatments");
        // At the Jumeirah outlet this offer shows neither the PIN pad nor the redeem button, so no
        // PIN can be typed.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pin_code_round_view).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_redeem).getVisibility());
    }

    @Test
    public void wrongMerchantPinShowsTheServerMessage() {
        DialogOfferDetail offer = openOffer(openHww());
        typePin(offer, "9999");
        waitUntil(() -> {
            // Each poll moves the main looper's clock on by 100 ms, so work posted with a delay
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the PIN view shakes first
            return ShadowDialog.getLatestDialog() instanceof DialogGetAwayAlert;
        });
        assertTrue(texts(dialogView()).toString(), texts(dialogView()).contains("Invalid merchant PIN, please try again"));
        // A rejected PIN must not leave a redemption on the server.
        assertEquals(0, kept("redemptions").size());
    }

    /**
     * Clicks the offer's title, takes the dialog that opens and taps its PIN view; typePin's key
     * clicks then land in this dialog's window.
     */
    private static DialogOfferDetail openOffer(Activity detail) {
        clickText(detail.getWindow().getDecorView(), "Buy one night, get one free");
        DialogOfferDetail offer = (DialogOfferDetail) ShadowDialog.getLatestDialog();
        click(offer.getWindow().getDecorView(), R.id.pin_code_round_view);
        return offer;
    }

    /**
     * Finds each key's id by name, e.g. "1234" clicks pin_code_button_1 through pin_code_button_4
     * in order; getIdentifier returns 0 for a name with no matching resource.
     */
    private static void typePin(DialogOfferDetail offer, String pin) {
        for (char digit : pin.toCharArray()) {
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("pin_code_button_" + digit, "id", RuntimeEnvironment.getApplication().getPackageName());
            click(offer.getWindow().getDecorView(), id);
        }
    }

    /**
     * Most tests use a device that has the location permission.
     */
    private static Activity openHww() {
        return openHww(true);
    }

    /** Opens merchant 501's detail through a HWW hotel deep link with tomorrow's two-night stay, on a located device (outlet distances) or one without the location permission. */
    private static Activity openHww(boolean located) {
        // Rounds the current time in seconds down to UTC midnight and adds a day, e.g. 1700050000
        // becomes 1700006400 and then 1700092800; check-out falls two days after that.
        long checkIn = System.currentTimeMillis() / 1000 / 86400 * 86400 + 86400;
        // When located is false the permission is simply never granted, which is the no-location
        // case.
        if (located) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled in both cases; only the permission differs.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Activity home = openHome("travelsdk://searchhoteldetails?is_hww=1&m_id=501&h_id=103&o_id=9011&cin_date=" + checkIn + "&cout_date=" + (checkIn + 2 * 86400));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(25.2);
        here.setLongitude(55.27);
        // The fix at 25.2, 55.27 is set after the home screen opens and before startNext moves to
        // the detail.
        shadowOf(locations).simulateLocation(here);
        Activity detail = startNext(home);
        RecyclerView sections = detail.findViewById(R.id.recyclerENTHotelDetail);
        // Returns only once the detail list's adapter is set, so the tests can look up views that
        // depend on it.
        waitUntil(() -> sections.getAdapter() != null);
        return detail;
    }

    /** What the server kept (read as text: the server's Gson classes are not the sandbox's). */
    private JsonArray kept(String field) {
        try {
            // getField only finds public fields; the field is read as text and must parse as a
            // JSON array, and any reflection failure is rethrown as an AssertionError so the test
            // fails with its cause.
            return new JsonParser().parse(String.valueOf(HotelApi.class.getField(field).get(api))).getAsJsonArray();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * An overload for dialogs, which have their own findViewById.
     */
    private static String text(DialogOfferDetail dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
