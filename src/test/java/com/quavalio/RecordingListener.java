/*
 * Collects the single outcome of one SDK request, either a JSON reply or an error message, and
 * lets tests wait for it by running Robolectric's main looper. awaitCompleted and awaitError build
 * on await and fail the test when the other outcome arrived or none did.
 */
package com.quavalio;

import android.os.Looper;

import com.quavalio.interfaces.UserActionsListener;

import org.json.JSONObject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Test listener: keeps the outcome of one SDK request; await() runs the main looper until it ends. */
public class RecordingListener implements UserActionsListener {
    public boolean started;
    public JSONObject completed;
    public String error;

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onError(String message) {
        error = message;
    }

    @Override
    public void onCompleted(JSONObject response) {
        completed = response;
    }

    public RecordingListener await() throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s; on timeout both fields stay null and the assert
        // methods fail.
        for (int i = 0; i < 200 && completed == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return this;
    }

    public JSONObject awaitCompleted() throws InterruptedException {
        await();
        assertNull(error, error);
        assertNotNull("no reply", completed);
        return completed;
    }

    public String awaitError() throws InterruptedException {
        await();
        assertNotNull("no error", error);
        return error;
    }
}
