/*
 * Runs EngagementSdk and its controllers against the EngagementApi on the StubServer, reading back
 * what the server stored for each user and what the SDK kept in LoginUserInfo. setUp points the
 * SDK at the stub base URL; register, which the dialog test also uses, creates a user through
 * registerEngagementUser and waits for success, and the update, token and logout tests call it
 * first. Each request reports to a RecordingListener whose await methods run the main looper until
 * a reply arrives. The last test feeds a campaign push to setEngagementSdkMsg twice, first with no
 * activity in front and then with one.
 */
package com.quavalio;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quavalio.controllers.CampaignController;
import com.quavalio.controllers.FireBaseTokenController;
import com.quavalio.controllers.RegisterUserController;
import com.quavalio.interfaces.DeepLinkActionsListener;
import com.quavalio.models.registeruser.EngagementUser;
import com.quavalio.utils.LoginUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.EngagementApi;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The app's AppClass is not in this module's build: a plain Application hosts the SDK, started as
// AppClass.onCreate starts it.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class EngagementSdkTest {

    private EngagementApi api;

    @Before
    public void setUp() throws Exception {
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/engagement/");
        // The API is not reset here; each test registers its own user id, from q-201 on.
        api = StubServer.startShared().api(EngagementApi.class);
    }

    /** Registers userId the way EntertainerConstants.registerHermesUser does. */
    public static void register(String userId) throws Exception {
        EngagementUser user = new EngagementUser();
        user.setUserID(userId);
        user.setFirstName("Omar");
        user.setLastName("Nasser");
        user.setEmail("omar@example.com");
        user.setIsActive(true);
        // The username goes outside the user object, under user_data in the extra JSON, and the
        // server stores it next to firstname.
        JSONObject extra = new JSONObject().put("user_data", new JSONObject().put("username", "OmarNasser-" + userId));
        RecordingListener listener = new RecordingListener();
        EngagementSdk.getSingletonInstance().registerEngagementUser(user, extra, listener);
        // Waits for success and fails the calling test on any error.
        listener.awaitCompleted();
    }

    @Test
    public void registerStoresUserOnServerAndItsIdInTheSdk() throws Exception {
        register("q-201");

        // api.user returns the stored record as a JSON string.
        JSONObject stored = new JSONObject(api.user("q-201"));
        assertEquals("Omar", stored.getString("firstname"));
        assertEquals("OmarNasser-q-201", stored.getString("username"));
        // The SDK keeps the registered id under user_id in LoginUserInfo; the null argument is
        // what comes back when the key is absent.
        assertEquals("q-201", LoginUserInfo.getValueForKey("user_id", null));
    }

    @Test
    public void updateInfoChangesTheRegisteredUser() throws Exception {
        register("q-202");

        RecordingListener listener = new RecordingListener();
        // updateInfo is given no user id; the change lands on the registered q-202, updating
        // firstname and adding selected_location_name.
        RegisterUserController.getSingletonInstance().updateInfo(new JSONObject().put("user_data",
                new JSONObject().put("firstname", "Omari").put("selected_location_name", "Dubai")), listener);
        listener.awaitCompleted();

        JSONObject stored = new JSONObject(api.user("q-202"));
        assertEquals("Omari", stored.getString("firstname"));
        assertEquals("Dubai", stored.getString("selected_location_name"));
    }

    @Test
    public void fcmTokenIsStoredAgainstTheUserAndLogOutClearsIt() throws Exception {
        register("q-203");
        RecordingListener sent = new RecordingListener();
        FireBaseTokenController.sendRegistrationToServer("token-203", sent);
        sent.awaitCompleted();
        // The static sendRegistrationToServer stores the token against the registered user.
        assertEquals("token-203", new JSONObject(api.user("q-203")).getString("fcm_token"));

        RecordingListener loggedOut = new RecordingListener();
        EngagementSdk.getSingletonInstance().sdkLogOut("token-203", loggedOut);
        loggedOut.awaitCompleted();

        // Logout removes fcm_token on the server and clears user_id locally.
        assertFalse(new JSONObject(api.user("q-203")).has("fcm_token"));
        assertNull(LoginUserInfo.getValueForKey("user_id", null));
    }

    @Test
    public void requestsWithoutARegisteredUserAreRefused() throws Exception {
        RecordingListener listener = new RecordingListener();
        // This test registers no user, so the server finds none for the request and answers
        // Unknown user.
        FireBaseTokenController.sendRegistrationToServer("token-x", listener);

        assertEquals("Unknown user", listener.awaitError());
    }

    /** As FirebaseMessagingService hands a received push over. */
    @Test
    public void receivedCampaignPushIsANotificationInBackgroundAndOpensInFront() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put(CampaignController.CAMPAIGN_ID, "c-5");
        data.put(CampaignController.LINK, "cleapp://alloffers_deeplink");
        JSONObject notification = new JSONObject().put("engagement_push_title", "Offers").put("engagement_push_body", "New offers");
        final List<String> links = new ArrayList<>();
        DeepLinkActionsListener deepLinks = new DeepLinkActionsListener() {
            @Override
            public void onDeepLinkReturn(String url) {
                links.add(url);
            }
        };
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // With no activity started yet, the SDK posts a notification whose content intent opens
        // the given Activity class with the campaign id, and no deep link is returned.
        EngagementSdk.setEngagementSdkMsg(RuntimeEnvironment.getApplication(), data, notification,
                Activity.class, android.R.drawable.ic_dialog_info, null, deepLinks);

        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Offers", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Activity.class.getName(), opens.getComponent().getClassName());
        assertEquals("c-5", opens.getStringExtra(CampaignController.CAMPAIGN_ID));
        assertTrue(links.isEmpty());

        Activity front = Robolectric.buildActivity(Activity.class).setup().get();
        // Building an Activity makes it the SDK's active activity, which switches the second call
        // to the in-app path.
        assertEquals(front, EngagementSdk.getSingletonInstance().getActiveActivity());
        EngagementSdk.setEngagementSdkMsg(RuntimeEnvironment.getApplication(), data, notification,
                Activity.class, android.R.drawable.ic_dialog_info, null, deepLinks);
        // The deep link arrives through the main looper, so it is only seen after idling.
        shadowOf(Looper.getMainLooper()).idle();

        // Still one notification: the call made while an activity was in front added none.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("cleapp://alloffers_deeplink", links.get(0));
    }
}
