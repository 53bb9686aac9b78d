/*
 * Tests the EngagementDialogTop banner, which loads its URL when constructed and shows only once
 * its WebViewClient reports the page finished. openBanner runs that sequence and checks the
 * dialog's state before and after it; the tests then drive the client's shouldOverrideUrlLoading
 * and the close icon. A close link or the icon only dismisses, while any other link dismisses,
 * starts an ACTION_VIEW intent and records a clicked event for the registered user, read back with
 * awaitEvent.
 */
package com.quavalio.UIViews;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavalio.EngagementSdk;
import com.quavalio.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.quavalio.EngagementSdkTest.register;
import static com.quavalio.controllers.CampaignControllerTest.awaitEvent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app's AppClass is not in this module's build: a plain Application hosts the SDK, started as
// AppClass.onCreate starts it.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class EngagementDialogTopTest {

    private Activity activity;

    @Before
    public void setUp() {
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/engagement/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the banner and lets its page finish loading, which is when it shows. */
    private EngagementDialogTop openBanner(boolean dismissOnClick) {
        EngagementDialogTop dialog = new EngagementDialogTop(activity, "https://banners.example/b1.html", "Hi", dismissOnClick);
        WebView webView = dialog.findViewById(R.id.webView_banner_top);
        assertEquals("https://banners.example/b1.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
        // Calling the finished callback directly is what makes the dialog show, and idling runs
        // any work it posted.
        client(dialog).onPageFinished(webView, "https://banners.example/b1.html");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static WebViewClient client(EngagementDialogTop dialog) {
        return shadowOf((WebView) dialog.findViewById(R.id.webView_banner_top)).getWebViewClient();
    }

    @Test
    public void closeLinkAndCloseIconDismissWithoutOpeningAnything() {
        EngagementDialogTop dialog = openBanner(false);
        WebView webView = dialog.findViewById(R.id.webView_banner_top);

        // The close host is taken over (true) and the dialog is dismissed.
        assertTrue(client(dialog).shouldOverrideUrlLoading(webView, "https://closeme.sdk-host.example/"));
        assertFalse(dialog.isShowing());

        dialog = openBanner(false);
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherLinkOpensItDismissesAndRecordsTheClick() throws Exception {
        // Registering first gives the click event a user to be recorded against; awaitEvent then
        // reads it back for q-401.
        register("q-401");
        EngagementDialogTop dialog = openBanner(true);
        WebView webView = dialog.findViewById(R.id.webView_banner_top);

        client(dialog).shouldOverrideUrlLoading(webView, "https://offers.example/o/7");

        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://offers.example/o/7", opened.getDataString());
        JSONObject event = awaitEvent("q-401");
        assertEquals("clicked", event.getString("action"));
        assertEquals("https://offers.example/o/7", event.getString("url"));
    }
}
