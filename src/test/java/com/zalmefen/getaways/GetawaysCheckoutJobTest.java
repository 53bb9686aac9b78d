/*
 * Opens hotel 101's detail through a deep link for a two-night stay that starts five days from
 * now, then taps Book now on the fourth section of the list. It checks that a
 * WebViewDialogForCookies opens and posts to the stub server's checkout URL. The WebView shadow
 * registered in @Config only records that post, so the test sends the recorded form body itself
 * over HttpURLConnection and checks the returned page. It then reads the stub API's booking list
 * to confirm the room, the check-in offset and the number of nights, and closes the dialog.
 */
package com.zalmefen.getaways;

import static com.zalmefen.getaways.GetawaysTestSupport.click;
import static com.zalmefen.getaways.GetawaysTestSupport.openHome;
import static com.zalmefen.getaways.GetawaysTestSupport.startNext;
import static com.zalmefen.getaways.GetawaysTestSupport.texts;
import static com.zalmefen.getaways.GetawaysTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmefen.getaways.dialoges.WebViewDialogForCookies;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.HotelApi;
import stubserver.StubServer;
import testsupport.AppTestRunner;

/** Book now on a room of the hotel detail posts the encrypted booking to the checkout page. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class, shadows = GetawaysCheckoutJobTest.PostRecordingWebView.class)
public class GetawaysCheckoutJobTest {

    /** Robolectric's WebView loads nothing on postUrl; this one keeps what was posted so the test can send it. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * The URL and body from the last postUrl call; both stay null until the app posts, and
         * each later call overwrites them.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Overrides the shadow's postUrl so nothing is loaded; the only effect is keeping the two
         * arguments.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    public void bookNowPostsTheStayAndTheCheckoutPageRecordsTheBooking() throws Exception {
        HotelApi api = GetawaysTestSupport.api();
        api.reset();
        // Whole UTC days since the epoch, plus five; the link sends both dates as seconds at
        // midnight, e.g. day 20000 gives cin_date 1728000000 and cout_date 1728172800, two nights
        // apart.
        long day = System.currentTimeMillis() / 86_400_000L + 5;
        Activity detail = startNext(openHome("travelsdk://searchhoteldetails?h_id=101&cin_date=" + day * 86_400
                + "&cout_date=" + (day + 2) * 86_400 + "&rooms=" + Uri.encode("[{\"a\":2}]")));
        RecyclerView sections = detail.findViewById(R.id.rvHotelDetail);
        // The adapter is attached asynchronously, so the view holders are only looked up once it
        // exists.
        waitUntil(() -> sections.getAdapter() != null);
        // Scrolling lays position 3 out; without it findViewHolderForAdapterPosition can return
        // null and the click would throw.
        sections.scrollToPosition(3);
        texts(detail);
        click(sections.findViewHolderForAdapterPosition(3).itemView, R.id.tvBookNow);

        // The cast fails the test if Book now shows any other kind of dialog.
        WebViewDialogForCookies dialog = (WebViewDialogForCookies) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Because of the @Config shadows entry, extract returns a PostRecordingWebView, which
        // exposes the recorded URL and body.
        PostRecordingWebView web = Shadow.extract(dialog.findViewById(R.id.webview));
        assertEquals(StubServer.baseUrl() + "/hotel/checkout", web.postedUrl);

        // what the WebView would send: the posted form to the booking page
        HttpURLConnection post = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        // setDoOutput turns the request into a POST; the recorded bytes become its form body, and
        // getResponseCode is what sends it.
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(web.postedData);
        }
        assertEquals(200, post.getResponseCode());
        String page = read(post.getInputStream());
        // The page itself is the failure message, so a mismatch shows everything the server
        // returned.
        assertTrue(page, page.contains("Marina Bay Resort") && page.contains("Deluxe Room") && page.contains(", 2 guests"));

        JsonArray bookings = new JsonParser().parse(api.bookings(GetawaysTestSupport.TOKEN)).getAsJsonArray();
        // The last entry in the list is taken as the booking this flow made.
        JsonObject booking = bookings.get(bookings.size() - 1).getAsJsonObject();
        assertEquals("101-1", booking.get("room_id").getAsString());
        // The offset is recomputed at assert time, so it is 5 unless the UTC day changed while the
        // test ran.
        assertEquals(day - System.currentTimeMillis() / 86_400_000L, booking.get("check_in_days_from_now").getAsLong());
        assertEquals(2, booking.get("nights").getAsInt());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and decodes the whole body as
     * UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
