/*
 * Tests how the campaign controller routes an opened push. Each test points the engagement SDK at
 * the local test server's engagement path, nests a payload bundle under
 * CampaignController.PAYLOAD_KEY in an intent, and hands it to handlePushNotificationFlow with two
 * recording listeners. Every callback that records appends one line to the shared calls list, so
 * the assertions check which callback ran, in what order and how often. awaitEvent then polls the
 * shared server for the event the SDK posted for a user.
 */
package com.quavalio.controllers;

import android.content.Intent;
import android.os.Bundle;

import com.quavalio.EngagementSdk;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.interfaces.MessageActionsListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.EngagementApi;
import stubserver.StubServer;

import static com.quavalio.EngagementSdkTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app's AppClass is not in this module's build: a plain Application hosts the SDK, started as
// AppClass.onCreate starts it.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class CampaignControllerTest {

    /**
     * Callback log in call order. JUnit builds a new test instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> calls = new ArrayList<>();

    private final DeepLinkActionsListener deepLinks = new DeepLinkActionsListener() {
        @Override
        public void onDeepLinkReturn(String url) {
            // Keeping the URL lets a test check the target and, through the list size, that it was
            // reached once.
            calls.add("deeplink " + url);
        }
    };

    private final MessageActionsListener messages = new MessageActionsListener() {
        @Override
        public void onMessageNotPlatformEngagement(Bundle bundle) {
            // Adding the payload's "promo" value shows that the listener got the same bundle the
            // intent carried.
            calls.add("not engagement " + bundle.getString("promo"));
        }

        // The Map overloads record nothing, so a call routed to them would not show up in calls.
        @Override
        public void onMessageNotPlatformEngagement(Map<String, String> map) {
        }

        @Override
        public void onMessageSilent(Bundle bundle) {
            calls.add("silent");
        }

        @Override
        public void onMessageSilent(Map<String, String> map) {
        }
    };

    @Before
    public void setUp() {
        // Runs before every test. Registering a user is left to the tests that need one.
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/engagement/");
    }

    /** The opened push's extras nested by HomeFragmentActivity.handlePushIntent. */
    private static Intent openedPush(Bundle extras) {
        return new Intent().putExtra(CampaignController.PAYLOAD_KEY, extras);
    }

    @Test
    public void openedCampaignPushGoesToItsDeepLinkOnceAndIsRecorded() throws Exception {
        // awaitEvent later matches the recorded event by this same user id.
        register("q-301");
        Bundle push = new Bundle();
        push.putString(CampaignController.CAMPAIGN_ID, "c-9");
        push.putString(CampaignController.LINK, "cleapp://alloffers_deeplink");
        Intent intent = openedPush(push);

        CampaignController.getSingletonInstance().handlePushNotificationFlow(intent, deepLinks, messages);
        // The same intent is handled a second time. The assertion below expects a single deeplink
        // entry, so the repeat must not open the link again.
        CampaignController.getSingletonInstance().handlePushNotificationFlow(intent, deepLinks, messages);

        assertEquals(1, calls.size());
        assertEquals("deeplink cleapp://alloffers_deeplink", calls.get(0));
        // The opened event arrives asynchronously, so the test waits for it on the server instead
        // of reading it right away.
        JSONObject event = awaitEvent("q-301");
        assertEquals("opened", event.getString("action"));
        assertEquals("cleapp://alloffers_deeplink", event.getString("url"));
    }

    @Test
    public void pushWithoutCampaignOrSilentGoesToTheMessageListener() {
        Bundle appPush = new Bundle();
        appPush.putString("promo", "p1");
        Bundle silentPush = new Bundle();
        silentPush.putString(CampaignController.CAMPAIGN_ID, "c-10");
        // A silent flag wins over the link here: the expected result is onMessageSilent, not
        // onDeepLinkReturn.
        silentPush.putString(CampaignController.SILENT, "1");
        silentPush.putString(CampaignController.LINK, "cleapp://alloffers_deeplink");

        CampaignController.getSingletonInstance().handlePushNotificationFlow(openedPush(appPush), deepLinks, messages);
        CampaignController.getSingletonInstance().handlePushNotificationFlow(openedPush(silentPush), deepLinks, messages);

        // Order matters: the bundle without a campaign id was handled first, so its entry is
        // first.
        assertEquals("not engagement p1", calls.get(0));
        assertEquals("silent", calls.get(1));
        assertEquals(2, calls.size());
    }

    /** Waits for the push event the stand-in recorded for userId. */
    public static JSONObject awaitEvent(String userId) throws Exception {
        EngagementApi api = StubServer.startShared().api(EngagementApi.class);
        // Gives up after 200 rounds of at least 50 ms each, about 10 s, and then throws the
        // AssertionError below.
        for (int i = 0; i < 200; i++) {
            // events() returns JSON text. It is parsed again each round because new events may
            // have arrived meanwhile.
            JSONArray events = new JSONArray(api.events());
            for (int j = 0; j < events.length(); j++) {
                // The first event whose user_id matches is returned, and any later ones for that
                // user are ignored.
                if (userId.equals(events.getJSONObject(j).getString("user_id"))) {
                    return events.getJSONObject(j);
                }
            }
            // Idling the main looper runs work the SDK posted to the main thread, which may be
            // what sends the event.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        throw new AssertionError("no event for " + userId);
    }
}
