package com.zalmefen.connect.offerstabs;

import static com.zalmefen.cleentertaainer.AppTestSupport.COMMON_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.LOGIN_PREFS;
import static com.zalmefen.cleentertaainer.AppTestSupport.click;
import static com.zalmefen.cleentertaainer.AppTestSupport.dialog;
import static com.zalmefen.cleentertaainer.AppTestSupport.fragmentView;
import static com.zalmefen.cleentertaainer.AppTestSupport.idle;
import static com.zalmefen.cleentertaainer.AppTestSupport.launch;
import static com.zalmefen.cleentertaainer.AppTestSupport.prefs;
import static com.zalmefen.cleentertaainer.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.AppTestSupport;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.customlibs.recyclerviewpager.PullZoomRecyclerView;
import com.zalmefen.connect.homecontrolers.FragmentHomeV5;
import com.zalmefen.connect.homecontrolers.HomeFragmentActivity;
import com.zalmefen.connect.models.ModelLocationItem;
import com.zalmefen.connect.tutorials.HomeLocationTutorialDialog;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import stubserver.MainApi;
import stubserver.OffersRoutes;
import stubserver.StubServer;

/** Issue 8: home, offers and merchant jobs (J8-J15, J19-J21) from the launcher, then the rules they rest on. */
@RunWith(testsupport.AppTestRunner.class)
public class OffersJobsTest {
    private static final String USER = "101";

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
    public void chooseMyCityStoresItAndLoadsItsHome() throws Exception {
        prefs(LOGIN_PREFS).edit().putString("user_id", USER).putString("user_member_type", "2").commit();
        prefs(COMMON_PREFS).edit().putString("session_token", "session-token-101").putString("__i", USER).commit();
        Activity home = launch();

        assertEquals(HomeFragmentActivity.class, home.getClass());
        waitFor("the location tutorial", () -> dialog() instanceof HomeLocationTutorialDialog);
        AppTestSupport.clickInDialog(R.id.btn_next_ok);
        View screen = fragmentView(home, FragmentHomeV5.class);
        ExpandableListView cities = screen.findViewById(R.id.ex_listview_locations);
        later(Duration.ofSeconds(2));
        waitFor("the server's locations", () -> requests("locations").length() > 0 && cities.getExpandableListAdapter() != null
                && cities.getExpandableListAdapter().getGroupCount() > 0 && cities.getExpandableListAdapter().getChildrenCount(0) > 0);
        int dubai = -1;
        for (int i = 0; i < cities.getExpandableListAdapter().getChildrenCount(0); i++) {
            if ("Dubai".equals(((ModelLocationItem) cities.getExpandableListAdapter().getChild(0, i)).getName())) {
                dubai = i;
            }
        }
        int flat = cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, dubai));
        cities.performItemClick(null, flat, 0);
        click(screen, R.id.btn_done_location);

        assertEquals("1", prefs(LOGIN_PREFS).getString("location_" + USER, null));
        assertEquals("Dubai", ((TextView) screen.findViewById(R.id.tv_search_location)).getText().toString());
        RecyclerView sections = homeSections(home);
        waitFor("the home sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 3);
    }

    // ------------------------------------------------------------------ helpers

    private static RecyclerView homeSections(Activity home) {
        return ((PullZoomRecyclerView) fragmentView(home, FragmentHomeV5.class).findViewById(R.id.recycler_home)).getRecyclerView();
    }

    /** Moves the main looper's clock on (delayed posts run). */
    private static void later(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The parameters of the requests the stand-in served on this path. */
    private static JSONArray requests(String path) {
        try {
            return new JSONArray(StubServer.startShared().api(MainApi.class).routes(OffersRoutes.class).requests(path));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
