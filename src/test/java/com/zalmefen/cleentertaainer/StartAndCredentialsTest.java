/*
 * Drives the app from ActivityLanding through its sign-up and log-in screens against the shared
 * main-API server, with AppTestSupport's steps for launching, following started activities,
 * typing, clicking and reading dialogs. setUp gives every test a fresh process state and the
 * server's seeded accounts; tearDown stops the Volley queues so that late replies cannot reach the
 * next test. The job tests check what a successful flow stores locally and on the server, and the
 * rule tests check form checks and the server replies that move the user between the two pager
 * tabs. fillSignup and logIn rely on that pager holding sign-in at index 0 and register at index 1
 * while both pages exist.
 */
package com.zalmefen.cleentertaainer;

import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.clickInDialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverMails;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.started;
import static com.zalmefen.cleentertaainer.AppTestSupport.type;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmefen.connect.credentials.ActivityNewUser;
import com.zalmefen.connect.credentials.CredentialsFragmentActivity;
import com.zalmefen.connect.credentials.FragmentLogin;
import com.zalmefen.connect.credentials.FragmentSignup;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.homecontrolers.FragmentHomeV5;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The app's start and the credentials jobs (sign up, log in), entered from ActivityLanding. */
@RunWith(testsupport.AppTestRunner.class)
public class StartAndCredentialsTest {
    /**
     * Resetting the server matters: the e-mail addresses used below rely on its seeded accounts,
     * and a sign-up from an earlier test must not linger.
     */
    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshStart();
    }

    /**
     * Without this, a reply of this test could reach a later test's main looper.
     */
    @After
    public void tearDown() throws Exception {
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void loggedOutStartOpensTheRegisterTab() {
        // No user is stored, so launch follows the landing screen to the credentials screen.
        Activity credentials = launch();

        assertEquals(CredentialsFragmentActivity.class, credentials.getClass());
        ViewPager pager = credentials.findViewById(R.id.pager);
        // Both pages exist and the register page, index 1, is shown first.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(fragmentView(credentials, FragmentSignup.class));
    }

    @Test
    public void signUpWithANewEmailStoresTheUserAndOpensOnboarding() throws Exception {
        Activity credentials = launch();

        // This e-mail is not among the seeded accounts, so the sign-up is accepted.
        fillSignup(credentials, "nadia.new@mail.example", "Nadia#2024");
        click(fragmentView(credentials, FragmentSignup.class), R.id.btn_signup);

        // Waits until an activity start is pending. By then the sign-up reply has been handled, so
        // the server record and the preferences can be read.
        waitFor("the next screen", AppTestSupport::started);
        JSONObject user = serverUser("nadia.new@mail.example");
        assertEquals("Nadia", user.getString("firstname"));
        // The key is present with an empty value, because no date was picked in fillSignup.
        assertEquals("no birth date picked, none sent", "", user.getString("date_of_birth"));
        // The id the server assigned is the one the app keeps locally.
        assertEquals(user.getString("user_id"), prefs(LOGIN_PREFS).getString("user_id", null));
        // A plain sign-up stores member type "3". The key-activation test below expects "2".
        assertEquals("3", prefs(LOGIN_PREFS).getString("user_member_type", null));
        follow(ActivityNewUser.class);
    }

    @Test
    public void logInWithAStoredUserOpensHome() {
        Activity credentials = launch();
        // This account is seeded on the server with this password.
        logIn(credentials, "omar.nasser@mail.example", "Omar#2024");

        waitFor("home", AppTestSupport::started);
        // Matches the id the server holds for that account.
        assertEquals("102", prefs(LOGIN_PREFS).getString("user_id", null));
        // The credentials screen finishes itself when home opens.
        assertTrue(credentials.isFinishing());
        follow(HomeFragmentActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        Activity credentials = launch();
        logIn(credentials, "omar.nasser@mail.example", "wrong-password");

        // The text comes from the server's reply and is shown in the common message dialog.
        assertEquals("The e-mail or password you entered is incorrect.", dialogMessage());
        assertNull(prefs(LOGIN_PREFS).getString("user_id", null));
        // Nothing is stored and no screen is started: the user stays on the sign-in form.
        assertFalse(started());
    }

    @Test
    public void loggedInStartOpensHomeAndLoadsTheHomeScreen() {
        // Leaves the state of an earlier session, so launch goes straight to home.
        AppTestSupport.storeLoggedInUser("101", "session-token-101");

        Activity home = launch();

        assertEquals(HomeFragmentActivity.class, home.getClass());
        View homeScreen = fragmentView(home, FragmentHomeV5.class);
        // The place name comes from storeLoggedInUser's stored location.
        assertEquals("Dubai", ((TextView) homeScreen.findViewById(R.id.tv_search_location)).getText().toString());
        RecyclerView sections = ((PullZoomRecyclerView) homeScreen.findViewById(R.id.recycler_home)).getRecyclerView();
        // The adapter is set only once the home reply has been handled, so the test waits for it.
        waitFor("the home sections", () -> sections.getAdapter() != null);
        // Three sections is what the seeded home reply yields.
        assertEquals(3, sections.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void signUpChecksTheFormThenAnExistingEmailMovesToSignInPrefilled() {
        Activity credentials = launch();
        fillSignup(credentials, "omar.nasser@mail.example", "Omar#2024");
        View form = fragmentView(credentials, FragmentSignup.class);

        // A mismatched confirmation first, which should be refused before the server is asked.
        type(form, R.id.et_confirm_password, "Other#2024");
        click(form, R.id.btn_signup);
        assertEquals(credentials.getString(R.string.confirm_password_and_password_invalid_msg), dialogMessage());
        // Dismissing the dialog first matters: otherwise the next dialogMessage could read this
        // dialog again.
        clickInDialog(R.id.textview_popup_ok);

        type(form, R.id.et_confirm_password, "Omar#2024");
        click(form, R.id.btn_signup);
        // With matching passwords the request is sent, and the server refuses an e-mail it already
        // holds.
        assertEquals("An account with this e-mail already exists. Please sign in.", dialogMessage());
        clickInDialog(R.id.textview_popup_ok);

        ViewPager pager = credentials.findViewById(R.id.pager);
        // After that reply the pager keeps a single page, sign-in, and shows it.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        View login = fragmentView(credentials, FragmentLogin.class);
        assertEquals("omar.nasser@mail.example", ((TextView) login.findViewById(R.id.et_email)).getText().toString());
        // The e-mail is also kept in the login preferences under user_validation_email.
        assertEquals("omar.nasser@mail.example", prefs(LOGIN_PREFS).getString("user_validation_email", null));
    }

    @Test
    public void signUpWithAKeyFromALinkActivatesItAndOpensHome() throws Exception {
        Activity credentials = launch();
        // what ActivityLanding stores from a Branch ninedigitkey link
        prefs(LOGIN_PREFS).edit().putString("DEEPLINK_VIP_KEY", "VIP200001").commit();

        fillSignup(credentials, "karim.key@mail.example", "Karim#2024");
        click(fragmentView(credentials, FragmentSignup.class), R.id.btn_signup);

        // The sign-up reply activates the key and shows this message before home opens.
        assertEquals("Your VIP key has been activated.", dialogMessage());
        assertEquals("2", prefs(LOGIN_PREFS).getString("user_member_type", null));
        // The key is removed once activated, so it cannot be used again.
        assertNull(prefs(LOGIN_PREFS).getString("DEEPLINK_VIP_KEY", null));
        assertEquals("2", serverUser("karim.key@mail.example").getString("member_type"));
        clickInDialog(R.id.textview_popup_ok);
        HomeFragmentActivity home = follow(HomeFragmentActivity.class);
        // Home is told through from_register that it was opened by a sign-up.
        assertTrue(home.getIntent().getBooleanExtra("from_register", false));
    }

    @Test
    public void logInWithAnUnknownEmailMovesToRegisterPrefilled() {
        Activity credentials = launch();
        // The server holds no account for this e-mail.
        logIn(credentials, "new.face@mail.example", "Face#2024");

        ViewPager pager = credentials.findViewById(R.id.pager);
        // The move to the register tab follows the server's reply, so it is waited for.
        waitFor("the register tab", () -> pager.getCurrentItem() == 1);
        View form = fragmentView(credentials, FragmentSignup.class);
        assertEquals("new.face@mail.example", ((TextView) form.findViewById(R.id.et_email)).getText().toString());
        // Both e-mail fields of the register form are filled with the address that was entered.
        assertEquals("new.face@mail.example", ((TextView) form.findViewById(R.id.et_confirm_email)).getText().toString());
        // A failed log-in creates no account on the server.
        assertNull(serverUser("new.face@mail.example"));
    }

    @Test
    public void logInWithAnUnverifiedEmailOffersToResendIt() throws Exception {
        Activity credentials = launch();

        // This seeded account has not confirmed its e-mail.
        logIn(credentials, "sara.khan@mail.example", "Sara#2024");

        assertEquals("Please confirm your e-mail address with the link we sent you.", dialogMessage());
        // Pressing OK on the first dialog asks the server to send the mail again, and the second
        // message confirms it.
        clickInDialog(R.id.textview_popup_ok);
        assertEquals("We have sent a new verification e-mail to sara.khan@mail.example.", dialogMessage());
        // The first mail the server recorded is of the verification type.
        assertEquals("verification", serverMails().getJSONObject(0).getString("type"));
        assertNull(prefs(LOGIN_PREFS).getString("user_id", null));
    }

    // ------------------------------------------------------------------ steps

    /** Fills the register form as a user does: names, e-mail twice, password twice, residence, gender, both agreements. */
    private static void fillSignup(Activity credentials, String email, String password) {
        // The form fields are filled before the country picker is used, which may need several
        // rounds.
        View form = fragmentView(credentials, FragmentSignup.class);
        type(form, R.id.et_first_name, "Nadia");
        type(form, R.id.et_last_name, "Saleh");
        type(form, R.id.et_email, email);
        type(form, R.id.et_confirm_email, email);
        type(form, R.id.et_password, password);
        type(form, R.id.et_confirm_password, password);
        // until the countries are loaded the picker answers with a please-wait message
        waitFor("the countries", () -> {
            // Each round either finds the country list dialog open and stops, or dismisses
            // whatever dialog is showing and taps the country field again.
            if (dialog() != null && dialog().findViewById(R.id.listview_countries) != null) {
                return true;
            }
            if (dialog() != null) {
                // Closes the please-wait message so that the next tap can open a fresh picker.
                dialog().dismiss();
            }
            form.findViewById(R.id.rlCountry).performClick();
            return false;
        });
        ListView countries = dialog().findViewById(R.id.listview_countries);
        // Selects the first country in the list. btn_done then confirms the choice.
        countries.performItemClick(null, 0, 0);
        clickInDialog(R.id.btn_done);
        RadioGroup gender = form.findViewById(R.id.rg_gender);
        // Picks the group's second child as the gender.
        gender.getChildAt(1).performClick();
        click(form, R.id.checkbox_privacy_policy);
        // Both agreement boxes are ticked, or the form would not be sent.
        click(form, R.id.checkbox_new_user);
    }

    /** Opens the sign-in tab and logs in as a user does. */
    private static void logIn(Activity credentials, String email, String password) {
        ((ViewPager) credentials.findViewById(R.id.pager)).setCurrentItem(0);
        // The sign-in page exists once index 0 is selected above.
        View form = fragmentView(credentials, FragmentLogin.class);
        type(form, R.id.et_email, email);
        type(form, R.id.et_password, password);
        click(form, R.id.checkbox_privacy_policy);
        click(form, R.id.checkbox_new_user);
        // This button sends the log-in request.
        click(form, R.id.btn_login_progress);
    }
}
