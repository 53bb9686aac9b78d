package com.zalmefen.cleentertaainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.j256.ormlite.dao.DaoManager;
import com.zalmefen.connect.dbhandlers.EntertainerDatabaseHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import stubserver.MainApi;
import stubserver.StubServer;

/**
 * Shared steps of the main app's tests: a fresh app process, starting it as the launcher does,
 * following the screens it opens, waiting for Volley, filling and clicking views, reading dialogs
 * and the stored user. Never advance the main looper's clock after a 403 from the main API (the
 * app then logs out and exits after 1.5 s).
 */
public final class AppTestSupport {
    public static final String LOGIN_PREFS = "login_user_preferences";
    public static final String COMMON_PREFS = "common_apis_params_preferences";

    /** Classes that keep SharedPreferences in static fields. */
    private static final String[] PREFERENCE_HOLDERS = {
            "com.zalmefen.connect.common.LoginUserInfo",
            "com.zalmefen.connect.common.CategoriesController",
            "com.zalmefen.connect.utils.AppPreferences",
            "com.zalmefen.connect.utils.AppSettingsPreference",
            "com.zalmefen.connect.utils.AppConfigPreferences"};

    private AppTestSupport() {
    }

    /**
     * Call in @Before: the main API stand-in back in its seeded state, and what a new process on a
     * device would have (no cached preferences, a native library directory).
     */
    public static MainApi freshStart() throws Exception {
        dropPreferenceCaches();
        dropDatabaseHandler();
        // what the device gives every installed app (Fresco's SoLoader reads it)
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                System.getProperty("java.io.tmpdir");
        MainApi api = StubServer.startShared().api(MainApi.class);
        api.reset();
        return api;
    }

    /**
     * Call in @After: cancels and stops the app's Volley queues, so that no reply of this test
     * (e.g. a 403 once the next test has reset the server, which makes the app exit) reaches a
     * later test's main looper.
     */
    public static void finish() throws Exception {
        dropPreferenceCaches();
        for (String name : new String[]{"volleyRequestQueue", "volleyRequestQueueNonSsl"}) {
            Field field = AppClass.class.getDeclaredField(name);
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(null);
            if (queue != null) {
                queue.cancelAll(request -> true);
                queue.stop();
            }
        }
    }

    /**
     * Robolectric gives each test new preference files, but these static caches would still hold
     * the previous test's (AppClass.onCreate reads them before @Before).
     */
    private static void dropPreferenceCaches() throws Exception {
        for (String name : PREFERENCE_HOLDERS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && (field.getType() == SharedPreferences.class || field.getType() == SharedPreferences.Editor.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * The app's database helper, its DAO and ORMLite's DAO caches are statics: a new process opens its own
     * database (the helper of an earlier test points at that test's database).
     */
    private static void dropDatabaseHandler() throws Exception {
        // the app's background threads of an earlier test would still use the helper being dropped
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().startsWith("com.zalmefen.")) {
                thread.join(5000);
            }
        }
        for (String name : new String[]{"instance", "cachedDao"}) {
            Field field = EntertainerDatabaseHandler.class.getDeclaredField(name);
            field.setAccessible(true);
            if (field.get(null) instanceof EntertainerDatabaseHandler) {
                ((EntertainerDatabaseHandler) field.get(null)).close();
            }
            field.set(null, null);
        }
        DaoManager.clearCache();
    }

    /**
     * The stand-in's stored record of a user, or null. Read by reflection and as JSON text: the
     * server's Gson classes are not the sandbox's, so MainApi's Gson-typed members can't be called
     * directly from a test.
     */
    public static JSONObject serverUser(String email) {
        try {
            MainApi api = StubServer.startShared().api(MainApi.class);
            Object user = api.getClass().getMethod("user", String.class).invoke(api, email);
            return user == null ? null : new JSONObject(user.toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The e-mails the stand-in "sent" ({"type", "email"} each), read like serverUser. */
    public static JSONArray serverMails() {
        try {
            MainApi api = StubServer.startShared().api(MainApi.class);
            return new JSONArray(api.getClass().getField("mails").get(api).toString());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts ActivityLanding as the launcher does and returns the screen it opens. */
    public static Activity launch() {
        Robolectric.buildActivity(ActivityLanding.class).setup();
        idle();
        return follow();
    }

    /** The next started activity (oldest first) created, started and resumed; fails when none was started. */
    public static Activity follow() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** follow(), checking the screen's class. */
    public static <T extends Activity> T follow(Class<T> expected) {
        Activity activity = follow();
        assertEquals(expected, activity.getClass());
        return expected.cast(activity);
    }

    /** Whether an activity start is waiting to be followed. */
    public static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (without moving its clock) until the condition holds; at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The view of the fragment of this type hosted by the activity. */
    public static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " view");
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        idle();
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Clicks a view of the showing dialog. */
    public static void clickInDialog(int id) {
        assertNotNull("no dialog is showing", dialog());
        click(dialog().getWindow().getDecorView(), id);
    }

    /** The dialog shown last, if it is still showing, else null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing dialog of this type shown last, or null (the home screen may show its own dialogs meanwhile). */
    public static Dialog shown(Class<? extends Dialog> type) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(shown) && shown.isShowing()) {
                found = shown;
            }
        }
        return found;
    }

    /** The showing dialog with this view shown last, or null. */
    public static Dialog shownWith(int viewId) {
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(viewId) != null) {
                found = shown;
            }
        }
        return found;
    }

    /** Waits for a showing dialog with a message view (DialogCommonError / DialogCommonSuccess) and returns that text. */
    public static String dialogMessage() {
        waitFor("a message dialog", () -> dialog() != null && dialog().findViewById(R.id.textview_error_message) != null);
        return ((TextView) dialog().findViewById(R.id.textview_error_message)).getText().toString();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Stores what a logged-in user's earlier session left: user id, session and a chosen location. */
    public static void storeLoggedInUser(String userId, String sessionToken) {
        prefs(LOGIN_PREFS).edit().putString("user_id", userId).putString("user_member_type", "2")
                .putString("location_" + userId, "1").putString("loc_name_" + userId, "Dubai").commit();
        prefs(COMMON_PREFS).edit().putString("session_token", sessionToken).putString("__i", userId).commit();
    }
}
