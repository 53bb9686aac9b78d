/*
 * Checks the news-feed controller against the test server. A call with a template name, latitude,
 * longitude and a RecordingListener ends either in a completed reply, whose data.content text
 * holds the rendered items, or in onError. The first test asserts which item ids the content holds
 * for a registered user and a place. The second gets an error once from a refused template and
 * once from a base path the server does not serve.
 */
package com.quavalio.controllers;

import com.quavalio.EngagementSdk;
import com.quavalio.RecordingListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.quavalio.EngagementSdkTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// The app's AppClass is not in this module's build: a plain Application hosts the SDK, started as
// AppClass.onCreate starts it.
@RunWith(testsupport.AppTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsFeedControllerTest {

    @Before
    public void setUp() {
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/engagement/");
    }

    /** As FragmentNotificationTab asks for it: the registered user's feed near the device. */
    @Test
    public void feedHoldsItemsForTheRegisteredUserAndPlace() throws Exception {
        register("1001");

        RecordingListener listener = new RecordingListener();
        // Coordinates are passed as strings. The items expected below depend on this user and this
        // place.
        NewsFeedController.getSingletonInstance().getNewsFeedController("Classic", "25.20", "55.27", listener);
        String content = listener.awaitCompleted().getJSONObject("data").getString("content");

        assertTrue(listener.started);
        assertTrue(content.contains("id=\"n1\""));
        assertTrue(content.contains("id=\"n2\""));
        // n3 is the item the server leaves out of this feed, so its absence checks the filtering
        // and not only the template.
        assertFalse(content.contains("id=\"n3\""));
        assertTrue(content.contains("id=\"n4\""));
    }

    @Test
    public void refusedReplyAndServerErrorBothEndInOnError() throws Exception {
        RecordingListener refused = new RecordingListener();
        // Null coordinates and an unknown template. The server's refusal text reaches onError word
        // for word.
        NewsFeedController.getSingletonInstance().getNewsFeedController("Modern", null, null, refused);
        assertEquals("Unknown template: Modern", refused.awaitError());

        // Calling sdkInitialize again replaces the base path for the rest of this test. The next
        // test's setUp sets the normal path back.
        EngagementSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + "/no-such-backend/");
        RecordingListener failed = new RecordingListener();
        NewsFeedController.getSingletonInstance().getNewsFeedController("Classic", null, null, failed);
        // The error text doubles as the assertion message, so a failure shows what actually came
        // back.
        assertTrue(failed.awaitError(), failed.error.contains("ClientError"));
    }
}
