package com.zalmefen.connect.notificationstab;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.quavalio.EngagementSdk;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static com.quavalio.EngagementSdkTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// AppClass is not in this build: a plain Application hosts the engagement SDK as AppClass.onCreate starts it.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class FragmentNotificationTabTest {

    /** The tab loads the registered user's feed near the stored device place as HTML into its WebView. */
    @Test
    public void showsTheFeedOfTheUserNearTheDevice() throws Exception {
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/engagement/");
        register("1001");
        AppPreferences.setDeviceLatitude(RuntimeEnvironment.getApplication(), "25.20");
        AppPreferences.setDeviceLongitude(RuntimeEnvironment.getApplication(), "55.27");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, FragmentNotificationTab.getSingletonInstance()).commitNow();
        View view = activity.findViewById(R.id.notification_webview);
        ShadowWebView webView = shadowOf((WebView) view);
        for (int i = 0; i < 200 && webView.getLastLoadData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull("feed not loaded", webView.getLastLoadData());
        String html = webView.getLastLoadData().data;
        assertEquals("text/html", webView.getLastLoadData().mimeType);
        assertTrue(html.contains("id=\"n1\""));
        assertTrue(html.contains("id=\"n2\""));
        assertFalse(html.contains("id=\"n3\""));
        assertTrue(html.contains("id=\"n4\""));
    }
}
