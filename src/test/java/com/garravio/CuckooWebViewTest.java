/*
 * Checks the web flow that CuckooViewController starts: pushViewController launches
 * WebViewActivityBase with the controller's settings, the base builds and loads the URL, and its
 * WebViewClient sends PDF and is_web links to WebViewActivityChild. controller() builds the
 * settings the tests use, and pushedIntent captures the intent that a plain Activity starts with
 * them; each test then builds the base or the child from it under Robolectric.
 * WebViewActivityBase.IS_PARENT_WEB_VIEW_REFRESH is static state shared by child and base: the
 * child sets it on a close event and the base clears it on resume, so resetFlag clears it after
 * each test. Two tests change the device tags or the connectivity to reach the rooted-device and
 * offline paths.
 */
package com.garravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.AppTestRunner;

// The app's AppClass is not in this module's build: a plain Application hosts the module.
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class CuckooWebViewTest {

    /**
     * The page the base loads; the loaded URL must begin with it followed by the query.
     */
    private final String baseUrl = StubServer.baseUrl() + "/cuckoo/seemless.html";

    @After
    public void resetFlag() {
        // The static flag outlives a test, so it is cleared here before the next base resumes with
        // it.
        WebViewActivityBase.IS_PARENT_WEB_VIEW_REFRESH = false;
    }

    /** Configured the way EntertainerStaticMethods.openCuckoo does it. */
    private CuckooViewController controller() {
        CuckooViewController c = new CuckooViewController();
        c.setBaseUrl(baseUrl);
        c.setApiKey("cuckoo-api-key");
        c.setUserKey("user-42");
        c.setCountry("AE");
        // An extra query pair; it shows up in the loaded URL as __t=session-token.
        c.appendKeyValuePair("__t", "session-token");
        // Makes the base request ACCESS_FINE_LOCATION, which the first test checks and the second
        // takes off the started activities.
        c.setAskLocationPremission(true);
        c.setBackButtonText("Close");
        c.setHeaderTextColor("#000000");
        c.setHeaderColor("#ffffff");
        return c;
    }

    private Intent pushedIntent() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CuckooViewController c = controller();
        // The controller passes itself, and the intent it starts is read back from the caller's
        // shadow instead of being run.
        c.pushViewController(caller, c);
        return shadowOf(caller).getNextStartedActivity();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView_multiapp);
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the error text from the latest dialog's message view; the rooted and offline tests
        // both use it.
        return ((TextView) dialog.findViewById(R.id.textview_error_message)).getText().toString();
    }

    @Test
    public void pushOpensBaseWhichLoadsUrlBuiltFromSettings() {
        Intent intent = pushedIntent();
        assertEquals(WebViewActivityBase.class.getName(), intent.getComponent().getClassName());
        assertEquals("yes", intent.getStringExtra("isPush"));

        WebViewActivityBase base = Robolectric.buildActivity(WebViewActivityBase.class, intent).setup().get();

        Uri loaded = Uri.parse(shadowOf(webView(base)).getLastLoadedUrl());
        // The settings become query parameters key, userkey, country, platform, app_version and
        // the appended __t, while vipKey is absent because none was set.
        assertTrue(loaded.toString().startsWith(baseUrl + "?"));
        assertEquals("cuckoo-api-key", loaded.getQueryParameter("key"));
        assertEquals("user-42", loaded.getQueryParameter("userkey"));
        assertEquals("AE", loaded.getQueryParameter("country"));
        assertEquals("android", loaded.getQueryParameter("platform"));
        assertEquals("2.00", loaded.getQueryParameter("app_version"));
        assertEquals("session-token", loaded.getQueryParameter("__t"));
        assertNull(loaded.getQueryParameter("vipKey"));
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(base).getLastRequestedPermission().requestedPermissions[0]);
        // pushed: header shown with the configured back text
        assertEquals(View.VISIBLE, base.layoutHeader.getVisibility());
        assertEquals("Close", base.tvHeaderCancel.getText().toString());
        // back on the first page, with no close message configured, leaves the screen
        base.onBackPressed();
        assertTrue(base.isFinishing());
    }

    @Test
    public void pdfAndIsWebLinksOpenChildOthersStayInBase() {
        WebViewActivityBase base = Robolectric.buildActivity(WebViewActivityBase.class, pushedIntent()).setup().get();
        WebView web = webView(base);
        WebViewClient client = shadowOf(web).getWebViewClient();
        shadowOf(base).getNextStartedActivity(); // the location permission request (askLocationPremission)

        String pdf = StubServer.baseUrl() + "/cuckoo/terms.pdf";
        // A .pdf link is taken over (true) and reopened in the child through the document viewer,
        // with the link as the viewer's url parameter.
        assertTrue(client.shouldOverrideUrlLoading(web, pdf));
        Intent child = shadowOf(base).getNextStartedActivity();
        assertEquals(WebViewActivityChild.class.getName(), child.getComponent().getClassName());
        assertEquals("https://docs.google.com/viewer?url=" + pdf, child.getStringExtra("url"));
        // a PDF address with its own query reaches the viewer whole
        assertTrue(client.shouldOverrideUrlLoading(web, pdf + "?lang=en&v=2"));
        child = shadowOf(base).getNextStartedActivity();
        // Parsing the viewer URL and reading its url parameter checks that ?lang=en&v=2 stays
        // inside the passed link instead of turning into the viewer's own parameters.
        assertEquals(pdf + "?lang=en&v=2", Uri.parse(child.getStringExtra("url")).getQueryParameter("url"));

        String offer = StubServer.baseUrl() + "/cuckoo/offer?is_web=true";
        assertTrue(client.shouldOverrideUrlLoading(web, offer));
        child = shadowOf(base).getNextStartedActivity();
        assertEquals(offer, child.getStringExtra("url"));
        // The child also receives the controller as a parcelable extra, so settings such as the
        // API key travel with it.
        assertEquals("cuckoo-api-key",
                ((CuckooViewController) child.getParcelableExtra("cuckooViewController")).getApiKey());

        // With is_web=false the web view handles the link itself: false is returned and nothing
        // starts.
        assertFalse(client.shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/cuckoo/offer?is_web=false"));
        assertNull(shadowOf(base).getNextStartedActivity());
    }

    @Test
    public void childClosesOnCloseEventAndBaseReloadsOnResume() {
        ActivityController<WebViewActivityBase> baseCtl =
                Robolectric.buildActivity(WebViewActivityBase.class, pushedIntent()).setup();
        String pageInBase = StubServer.baseUrl() + "/cuckoo/offers";
        // Puts a page in the base's history so that the reload after resume can be compared with
        // it.
        shadowOf(webView(baseCtl.get())).pushEntryToHistory(pageInBase);

        String offer = StubServer.baseUrl() + "/cuckoo/offer?is_web=true";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivityChild.class)
                .putExtra("url", offer);
        WebViewActivityChild child = Robolectric.buildActivity(WebViewActivityChild.class, intent).setup().get();
        WebView web = webView(child);
        assertEquals(offer, shadowOf(web).getLastLoadedUrl());

        // A link with event=close-success finishes the child and sets the static refresh flag for
        // the base.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/cuckoo/done?event=close-success");
        assertTrue(child.isFinishing());
        assertTrue(WebViewActivityBase.IS_PARENT_WEB_VIEW_REFRESH);

        // Pausing and resuming runs onResume, which clears the flag and reloads the page pushed
        // into history.
        baseCtl.pause().resume();
        assertFalse(WebViewActivityBase.IS_PARENT_WEB_VIEW_REFRESH);
        assertEquals(pageInBase, shadowOf(webView(baseCtl.get())).getLastLoadedUrl());
    }

    @Test
    public void rootedDeviceGetsMessageInsteadOfWebView() {
        // test-keys in the build tags sends the controller down the rooted path: it shows a dialog
        // and starts no activity.
        ShadowBuild.setTags("release-keys,test-keys");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CuckooViewController c = controller();
        c.pushViewController(caller, c);

        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals(caller.getString(R.string.cuckoo_rooted_device_msg), dialogMessage());
    }

    @Test
    public void noInternetShowsErrorAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the base shows the connection dialog instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);

        WebViewActivityBase base = Robolectric.buildActivity(WebViewActivityBase.class, pushedIntent()).setup().get();
        // Runs the work the base posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(webView(base)).getLastLoadedUrl());
        assertEquals(base.getString(R.string.internet_connection_issue), dialogMessage());
    }
}
