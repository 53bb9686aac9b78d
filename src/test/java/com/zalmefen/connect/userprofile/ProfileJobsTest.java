package com.zalmefen.connect.userprofile;

import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialogMessage;
import static com.zalmefen.cleentertaainer.AppTestSupport.follow;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.serverUser;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Calendar;

/**
 * The profile tab's jobs, logged in from the home screen's profile tab (or opened as their caller
 * opens them where the code keeps a screen off the tab), against the main API and gamification
 * stand-ins; then the rules they rest on.
 */
@RunWith(testsupport.AppTestRunner.class)
public class ProfileJobsTest {
    private static final String LAYLA = "layla.haddad@mail.example";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.freshStart();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.finish();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileTabShowsNameEmailAndThisYearsSavings() throws Exception {
        View profile = openProfileTab();
        assertEquals("Layla Haddad", text(profile, R.id.tv_name_profile));
        assertEquals(LAYLA, text(profile, R.id.tv_email_profile));
        RecyclerView savings = profile.findViewById(R.id.recycler_view_savings_profile);
        waitFor("the savings page", () -> savings.getChildCount() > 0);
        assertEquals(String.valueOf(Math.round(savingsOf(LAYLA, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))))),
                text(savings, R.id.textview_total_saving_profile_value).replace(",", ""));
    }

    // ------------------------------------------------------------------ helpers

    /** Logged-in start, then the home screen's profile tab; the profile's view once it has loaded. */
    private static View openProfileTab() {
        AppTestSupport.storeLoggedInUser("101", "session-token-101");
        Activity home = launch();
        assertEquals(HomeFragmentActivity.class, home.getClass());
        TabLayout tabs = home.findViewById(R.id.tabs_bottom_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (Integer.valueOf(R.id.tab_profile).equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        idle();
        View profile = fragmentView(home, FragmentUserProfileV5.class);
        waitFor("the player profile", () -> profile.findViewById(R.id.container_profile).getVisibility() == View.VISIBLE
                && ((TextView) profile.findViewById(R.id.tv_email_profile)).getText().length() > 0);
        return profile;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored user's savings over the redemptions whose date starts with the prefix. */
    private static double savingsOf(String email, String datePrefix) throws Exception {
        JSONArray redemptions = serverUser(email).getJSONArray("redemptions");
        double sum = 0;
        for (int i = 0; i < redemptions.length(); i++) {
            JSONObject r = redemptions.getJSONObject(i);
            if (r.getString("date").startsWith(datePrefix)) {
                sum += r.getDouble("savings");
            }
        }
        return sum;
    }
}
