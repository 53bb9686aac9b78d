/*
 * Robolectric tests that drive the credentials screens through the AppTestSupport helpers against
 * a StubServer, then check dialogs, started activities, stored preferences and server-side
 * records. setUp makes sure a Recorder answers under "/api/", resets the app, and empties the
 * recorded paths, so each test counts only its own requests. The private step helpers type and
 * click through the views. The tests then read the outcome through Recorder.count, prefs,
 * serverMails and the application's queue of started intents. Each getNextStartedActivity call
 * takes the next intent off that queue, so the order of helper calls decides which screen each
 * assertion sees.
 */
package com.zalmefen.connect.credentials;

import static com.zalmefen.cleentertaainer.AppTestSupport.COMMON_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverMails;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.started;
import static com.zalmefen.cleentertaainer.AppTestSupport.type;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.dialoges.DialogCommonError;
import com.zalmefen.connect.dialoges.DialogCommonSuccess;
import com.zalmefen.connect.dialoges.DialogLoginError;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.MainApi;
import stubserver.StubServer;

/**
 * Credentials jobs entered from the launcher: reset password, key validation, the new-user screen
 * and the logged-in-elsewhere dialog; then the checks, routing and 401 handling they rest on.
 */
@RunWith(testsupport.AppTestRunner.class)
public class CredentialsJobsTest {

    /**
     * Looked up again from the server in every setUp, so it always refers to the Recorder that is
     * currently mounted.
     */
    private Recorder api;

    @Before
    public void setUp() throws Exception {
        StubServer server = StubServer.startShared();
        // Mounting only when the current MainApi is not already a Recorder means a later test on
        // the same server reuses the existing Recorder instead of mounting another one.
        if (!(server.api(MainApi.class) instanceof Recorder)) {
            server.mount("/api/", new Recorder(server));
        }
        AppTestSupport.freshStart();
        api = (Recorder) server.api(MainApi.class);
        // Cleared after freshStart, so requests made while the app restarts are not counted
        // against the test.
        api.paths.clear();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void resetPasswordShowsSuccessAndServerSendsMail() throws Exception {
        // launch returns the credentials activity, and fragmentView gives the login fragment's
        // view, which holds the forget-password link.
        resetPassword(fragmentView(launch(), FragmentLogin.class), "omar.nasser@mail.example");
        waitFor("success dialog", () -> dialog() instanceof DialogCommonSuccess);
        assertEquals("We have sent password reset instructions to omar.nasser@mail.example.", dialogMessage());
        // Index 0 is the first mail the server recorded. Its type and address show the request
        // reached the server, not just the success dialog.
        assertEquals("password_reset", serverMails().getJSONObject(0).getString("type"));
        assertEquals("omar.nasser@mail.example", serverMails().getJSONObject(0).getString("email"));
    }

    @Test
    public void keyValidationOfNewCustomerOpensRegisterTab() throws Exception {
        KeyValidationActivity screen = openKeyValidation();
        submitKey(screen, "new.member@mail.example", "VIP", "200", "001");
        waitFor("next screen", AppTestSupport::started);
        // "10" is the result that validationResultRoutesToCredentialsTabs maps to the
        // register-only tab.
        assertEquals("10", prefs(LOGIN_PREFS).getString("user_validation_result", null));
        assertEquals("new.member@mail.example", prefs(LOGIN_PREFS).getString("user_validation_email", null));
        assertEquals("VIP200001", prefs(LOGIN_PREFS).getString("login_user_key", null));
        assertTrue(screen.isFinishing());
        Activity credentials = follow(CredentialsFragmentActivity.class);
        // The default of -1 makes a missing REQUEST_CODE extra fail rather than pass as 0.
        assertEquals(1, credentials.getIntent().getIntExtra("REQUEST_CODE", -1));
        assertEquals(Collections.singletonList(credentials.getString(R.string.register)), tabs(credentials));
    }

    @Test
    public void newUserScreenBuyTryAndVipKey() throws Exception {
        // One sign-up intent is reused for three fresh ActivityNewUser instances, so each button
        // is tested from the same starting state.
        Intent newUser = signUp("new.member@mail.example");

        ActivityNewUser buy = Robolectric.buildActivity(ActivityNewUser.class, newUser).setup().get();
        click(buy.findViewById(android.R.id.content), R.id.rl_container_buy_new);
        assertHomeStarted(true);
        assertTrue(buy.isFinishing());

        ActivityNewUser tryIt = Robolectric.buildActivity(ActivityNewUser.class, newUser).setup().get();
        click(tryIt.findViewById(android.R.id.content), R.id.rl_container_try_new);
        // The try path shows a dialog first. Home starts only after tv_ask_question is clicked
        // inside it.
        assertFalse(started());
        click(dialog().findViewById(android.R.id.content), R.id.tv_ask_question);
        assertHomeStarted(false);

        ActivityNewUser vip = Robolectric.buildActivity(ActivityNewUser.class, newUser).setup().get();
        type(vip.findViewById(android.R.id.content), R.id.et_vip_code, "VIP200002");
        click(vip.findViewById(android.R.id.content), R.id.btn_confirm);
        assertEquals("Your VIP key has been activated.", dialogMessage());
        assertFalse(started());
        clickInDialog(R.id.textview_popup_ok);
        assertHomeStarted(false);
        assertFalse(started());
        // The member type must change both in local prefs and on the server's user record.
        assertEquals("2", prefs(LOGIN_PREFS).getString("user_member_type", null));
        assertEquals("2", serverUser("new.member@mail.example").getString("member_type"));
    }

    @Test
    public void loggedInElsewhereDialogForcesLogin() throws Exception {
        View login = logInForm(launch(), "layla.haddad@mail.example", "Layla#2024");
        click(login, R.id.btn_login_progress);
        waitFor("already-logged-in dialog", () -> dialog() instanceof DialogLoginError);
        assertEquals("You are logged in on another device. Log in here and log out there?",
                ((TextView) dialog().findViewById(R.id.tv_description)).getText().toString());
        // No user_id is stored while the device-conflict dialog is open, so the first login answer
        // did not sign the user in.
        assertNull(prefs(LOGIN_PREFS).getString("user_id", null));

        click(dialog().findViewById(android.R.id.content), R.id.btn_reset_pass);
        waitFor("home", AppTestSupport::started);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("101", prefs(LOGIN_PREFS).getString("user_id", null));
        // String.valueOf turns a missing token into the text "null", so the assertion fails with a
        // message instead of a NullPointerException.
        assertEquals("session-token-101-1", String.valueOf(prefs(COMMON_PREFS).getAll().get("session_token")));
        // Two logins: the first draws the conflict dialog, and btn_reset_pass sends a second one
        // that completes the sign-in.
        assertEquals(2, api.count("user/login"));
    }

    // ------------------------------------------------------------------ rules

    /** Invalid e-mails and unchecked boxes stop each form before its request. */
    @Test
    public void formChecksSendNothingWhenInvalid() throws Exception {
        Activity credentials = launch();
        View login = fragmentView(credentials, FragmentLogin.class);
        click(login, R.id.btn_login_progress);
        // The login checks run in a fixed order: required fields, then privacy policy, then the
        // end-user box. Each message appears only once the earlier check passes.
        assertEquals(credentials.getString(R.string.please_fill_required_fields), dialogMessage());
        type(login, R.id.et_email, "omar.nasser@mail.example");
        type(login, R.id.et_password, "Omar#2024");
        click(login, R.id.btn_login_progress);
        assertEquals(credentials.getString(R.string.please_review_privacy_policy), dialogMessage());
        click(login, R.id.checkbox_privacy_policy);
        click(login, R.id.btn_login_progress);
        assertEquals(credentials.getString(R.string.please_review_end_user), dialogMessage());

        click(login, R.id.tv_forget_pass);
        View forget = dialog().findViewById(android.R.id.content);
        type(forget, R.id.edittext_email, "omar.nasser.mail.example");
        click(forget, R.id.textview_popup_ok);
        // An address without "@" turns the field red instead of sending the reset request.
        assertEquals(Color.RED, ((EditText) forget.findViewById(R.id.edittext_email)).getCurrentTextColor());

        KeyValidationActivity keys = openKeyValidation();
        submitKey(keys, "new.member", "VIP", "200", "001");
        assertEquals(keys.getString(R.string.enter_valid_email), dialogMessage());
        // "20" is one character short for its box, so nothing is sent and no screen starts.
        submitKey(keys, "new.member@mail.example", "VIP", "20", "001");
        assertFalse(started());

        // The sleep and idle give any stray request time to reach the server, so a late one would
        // still show up in the zero count.
        Thread.sleep(300);
        idle();
        assertEquals(0, api.count("user/login") + api.count("user/reset_password") + api.count("user/validate_key"));
    }

    /**
     * The key check's answer is stored as user_validation_result (an invalid key stores nothing),
     * and that result picks the credentials tabs: "11" sign in only, "10" register only.
     */
    @Test
    public void validationResultRoutesToCredentialsTabs() throws Exception {
        KeyValidationActivity screen = openKeyValidation();
        submitKey(screen, "new.member@mail.example", "VIP", "999", "999");
        waitFor("failure dialog", () -> dialog() instanceof DialogCommonError);
        assertEquals("This key is not valid. Please check it and try again.",
                ((TextView) dialog().findViewById(R.id.textview_error_message_spanned)).getText().toString());
        // The key is stored as an empty string after a rejected key. The default of null would
        // show only if it had never been written.
        assertEquals("", prefs(LOGIN_PREFS).getString("user_validation_result", null));

        submitKey(screen, "layla.haddad@mail.example", "VIP", "100", "101");
        waitFor("next screen", AppTestSupport::started);
        assertEquals("11", prefs(LOGIN_PREFS).getString("user_validation_result", null));
        Activity credentials = follow(CredentialsFragmentActivity.class);
        assertEquals(0, credentials.getIntent().getIntExtra("REQUEST_CODE", -1));
        assertEquals(Collections.singletonList(credentials.getString(R.string.sign_in)), tabs(credentials));

        // the next start, with "10" stored as a new customer's key leaves it
        prefs(LOGIN_PREFS).edit().putString("user_validation_result", "10").commit();
        Activity register = launch();
        assertEquals(1, register.getIntent().getIntExtra("REQUEST_CODE", -1));
        assertEquals(Collections.singletonList(register.getString(R.string.register)), tabs(register));

        // once resumed, the key screen hands over to the sign-in tab whatever was entered
        KeyValidationActivity resumed = Robolectric.buildActivity(KeyValidationActivity.class).setup().get();
        // Only setup() runs onResume, which is why this instance finishes at once while
        // openKeyValidation's create-only instance stays open.
        assertTrue(resumed.isFinishing());
        assertEquals(0, follow(CredentialsFragmentActivity.class).getIntent().getIntExtra("REQUEST_CODE", -1));
    }

    /**
     * A 401 drops the cached API credentials (ApisRequestManager.clearAuthCredentials), so the
     * next request reads the current ones and goes through.
     */
    @Test
    public void unauthorizedReplyClearsCachedCredentials() throws Exception {
        View login = fragmentView(launch(), FragmentLogin.class);
        // Waiting for the launch call, then draining, keeps it from mixing with the reset requests
        // counted below.
        waitFor("the launch call", () -> api.count("config/analytics") > 0);
        Thread.sleep(300);
        idle();
        // The old value is saved so the finally block can put it back for the other tests.
        String user = System.getProperty("c_game.getU");
        System.setProperty("c_game.getU", "connect-app-rotated");
        try {
            resetPassword(login, "omar.nasser@mail.example");
            assertEquals("Unauthorized", dialogMessage());
            assertEquals(0, serverMails().length());

            resetPassword(login, "omar.nasser@mail.example");
            waitFor("success dialog", () -> dialog() instanceof DialogCommonSuccess);
            // Volley sends a request answered 401 once more before the error reaches the app
            assertEquals(3, api.count("user/reset_password"));
            // Only the successful request produces a mail. The rejected attempt left the count at
            // 0.
            assertEquals(1, serverMails().length());
        } finally {
            System.setProperty("c_game.getU", user);
            // clearAuthCredentials is private and static, so it is reached by reflection and
            // invoked with a null receiver. This drops credentials cached under the changed value
            // before the next test runs.
            java.lang.reflect.Method clear = com.zalmefen.connect.comunicationutils.ApisRequestManager.class
                    .getDeclaredMethod("clearAuthCredentials");
            clear.setAccessible(true);
            clear.invoke(null);
        }
    }

    // ------------------------------------------------------------------ steps

    private static void resetPassword(View login, String email) {
        // The link opens the reset dialog, and dialog() then returns it so its own views can be
        // filled.
        click(login, R.id.tv_forget_pass);
        View forget = dialog().findViewById(android.R.id.content);
        type(forget, R.id.edittext_email, email);
        click(forget, R.id.textview_popup_ok);
    }

    /** The key screen as the register tab's "different account" link opens it (created only: its onResume hands over to sign-in). */
    private static KeyValidationActivity openKeyValidation() {
        Activity credentials = launch();
        click(fragmentView(credentials, FragmentSignup.class), R.id.tv_different_acount);
        // The key screen's intent is taken from the queue and built by hand with create() only, so
        // its onResume hand-over to sign-in never runs.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeyValidationActivity.class.getName(), intent.getComponent().getClassName());
        KeyValidationActivity screen = Robolectric.buildActivity(KeyValidationActivity.class, intent).create().get();
        // The boxes can only be filled once the validation panel is visible.
        waitFor("key boxes", () -> screen.findViewById(R.id.parent_panel_validation_screen).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void submitKey(KeyValidationActivity screen, String email, String... parts) {
        type(screen.findViewById(android.R.id.content), R.id.edtxt_useremail, email);
        android.view.ViewGroup boxes = screen.findViewById(R.id.ll_boxes_container);
        int part = 0;
        // Only EditText children take a part, in child order, and other views are skipped. Passing
        // fewer parts than there are boxes throws ArrayIndexOutOfBoundsException, while extra
        // parts are ignored.
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (boxes.getChildAt(i) instanceof EditText) {
                ((EditText) boxes.getChildAt(i)).setText(parts[part++]);
            }
        }
        click(screen.findViewById(android.R.id.content), R.id.btn_submit_key);
    }

    private static View logInForm(Activity credentials, String email, String password) {
        View login = fragmentView(credentials, FragmentLogin.class);
        type(login, R.id.et_email, email);
        type(login, R.id.et_password, password);
        click(login, R.id.checkbox_privacy_policy);
        // checkbox_new_user is the box that satisfies the end-user check seen in
        // formChecksSendNothingWhenInvalid. Both boxes are needed before login sends a request.
        click(login, R.id.checkbox_new_user);
        return login;
    }

    /** Signs up on the register tab; returns the intent of the screen the app opens next (ActivityNewUser). */
    private static Intent signUp(String email) {
        Activity credentials = launch();
        View form = fragmentView(credentials, FragmentSignup.class);
        type(form, R.id.et_first_name, "Nadia");
        type(form, R.id.et_last_name, "Farouk");
        type(form, R.id.et_email, email);
        type(form, R.id.et_confirm_email, email);
        type(form, R.id.et_password, "Nadia#2024");
        type(form, R.id.et_confirm_password, "Nadia#2024");
        ((RadioGroup) form.findViewById(R.id.rg_gender)).getChildAt(1).performClick();
        click(form, R.id.rlCountry);
        waitFor("countries", () -> dialog() != null && dialog().findViewById(R.id.listview_countries) != null);
        ListView countries = dialog().findViewById(R.id.listview_countries);
        // A null view at position 0 selects the first country in the list. btn_done then closes
        // the picker.
        countries.performItemClick(null, 0, 0);
        click(dialog().findViewById(android.R.id.content), R.id.btn_done);
        click(form, R.id.checkbox_privacy_policy);
        click(form, R.id.checkbox_new_user);
        click(form, R.id.btn_signup);
        waitFor("sign-up", AppTestSupport::started);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityNewUser.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertHomeStarted(boolean buyNewCard) {
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), home.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing extra fails the check
        // whichever way it is called.
        assertEquals(buyNewCard, home.getBooleanExtra(ActivityNewUser.class.getName(), !buyNewCard));
    }

    /**
     * Collects the visible tab titles in order. A tab with no text would appear as "null".
     */
    private static List<String> tabs(Activity credentials) {
        TabLayout layout = credentials.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) {
            titles.add(String.valueOf(layout.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The main API stand-in, keeping the path of every request it answers. */
    static class Recorder extends MainApi {
        /**
         * The server thread adds paths while the test thread reads and clears them, so a
         * copy-on-write list avoids ConcurrentModificationException.
         */
        final List<String> paths = new CopyOnWriteArrayList<>();

        Recorder(StubServer server) {
            super(server);
        }

        @Override
        public StubServer.Reply handle(StubServer.Request request) {
            // A leading version segment is stripped, so "v2/user/login" is recorded as
            // "user/login" and counts match unversioned paths.
            paths.add(request.path.replaceFirst("^v\\d+/", ""));
            return super.handle(request);
        }

        /**
         * Counts exact matches only, so "user/login" does not also count longer paths that start
         * with it.
         */
        int count(String path) {
            int n = 0;
            for (String p : paths) {
                n += p.equals(path) ? 1 : 0;
            }
            return n;
        }
    }
}
