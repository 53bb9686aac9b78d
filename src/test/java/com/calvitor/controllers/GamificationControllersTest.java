/*
 * Drives each gamification controller against the GamificationApi on the shared StubServer and
 * checks the parsed model or the error text it hands to a listener. setUp resets the API's data,
 * points GamificationSdk at the stub base URL and sets the user token and id on the SDK singleton;
 * tests that need another path or token replace these after setUp. Each test passes a Recorder,
 * whose callbacks note the order of events and keep the model or error, and then await runs the
 * Robolectric main looper until one of them arrives. idleFor underlies await and also lets a test
 * wait a fixed time to show that a callback never came.
 */
package com.calvitor.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calvitor.GamificationSdk;
import com.calvitor.interfaces.UserActionsListener;
import com.calvitor.models.addsmile.AddSmile;
import com.calvitor.models.burnsmile.BurnSmile;
import com.calvitor.models.getaction.Action;
import com.calvitor.models.getaction.GetAction;
import com.calvitor.models.getbadgesandlevels.GetBadgesAndLevels;
import com.calvitor.models.getbadgesinfo.GetBadgesInfo;
import com.calvitor.models.getlevelsinfo.GetLevelsInfo;
import com.calvitor.models.getlevelsinfo.Level;
import com.calvitor.models.getsmiles.GetSmiles;
import com.calvitor.models.getsmiles.Smile;
import com.calvitor.models.getuseraction.GetUserAction;
import com.calvitor.models.getuserpoints.GetUserPoints;
import com.calvitor.models.getusersmiles.GetUserSmiles;
import com.calvitor.models.userlatestearnbadgelevel.UserLatestEarnbadgeLevel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.GamificationApi;
import stubserver.StubServer;
import testsupport.AppTestRunner;

/**
 * Each controller against the stand-in gamification backend (user 101 of
 * stubs/server/data/gamification.json: 750 points, 300 smiles, 40 expired, badges 1 and 2).
 * A plain Application, as the SDK is built without the app.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class GamificationControllersTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first gives every test the same balances of 300 smiles and 750 points, since
        // addSmile and burnSmile change them on the server.
        StubServer.startShared().api(GamificationApi.class).reset();
        // Tests that need a faulty path call init again later, replacing this base URL on the same
        // SDK singleton.
        init("/gamification/");
        // This is the token the stub accepts; unknownTokenIsRefusedWithMessage swaps it for one
        // that is refused.
        GamificationSdk.getSingletonInstance().setUserToken("gami-token-101");
        GamificationSdk.getSingletonInstance().setUserId("101");
    }

    @Test
    public void getSmilesListsRewardsOfTypeWithBuyButtonWhenAffordable() throws Exception {
        Recorder r = new Recorder();
        GetSmilesController.getSingletonInstance().getSmiles("1", "en", "BURN", r);
        GetSmiles smiles = (GetSmiles) await(r).model;
        // The raw JSON callback comes before the typed model, and both come after onStart.
        assertEquals(Arrays.asList("start", "json", "model"), r.events);
        assertTrue(smiles.isSuccess());
        assertEquals(300, smiles.getData().getCurrentSmiles());
        assertEquals(40, smiles.getData().getExpiredSmiles());
        List<Smile> list = smiles.getData().getSmiles();
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).getShowBuyButton());   // 100 <= 300
        assertEquals(0, list.get(1).getShowBuyButton());   // 500 > 300
        assertEquals(11, list.get(0).getApiparams().getAppActionId());
    }

    @Test
    public void getBadgesInfoSplitsUnlockedAndLocked() throws Exception {
        Recorder r = new Recorder();
        GetBadgesInfoController.getSingletonInstance().getBadgesInfo("en", r);
        GetBadgesInfo badges = (GetBadgesInfo) await(r).model;
        assertEquals(2, badges.getData().getUnlockedbadges().size());
        // A locked badge also reports the user's current balance, 300 smiles.
        assertEquals("3", badges.getData().getLockedbadges().get(0).getBadgeId());
        assertEquals(300, badges.getData().getLockedbadges().get(0).getCurrentSmiles());
    }

    @Test
    public void getLevelsInfoMarksHighestReachedLevel() throws Exception {
        Recorder r = new Recorder();
        GetLevelsInfoController.getSingletonInstance().getLevelsInfo("en", r);
        List<Level> levels = ((GetLevelsInfo) await(r).model).getData().getLevels();
        assertEquals(3, levels.size());
        // Level 0 is marked as latest earned while level 1 holds 750 of 1000 points, so the mark
        // goes to the last level fully reached, not to the one in progress.
        assertEquals(1, levels.get(0).getIsLatestLevelEarn());
        assertEquals(0, levels.get(1).getIsLatestLevelEarn());
        assertEquals("750", levels.get(1).getLevelEarnedPoints());
        assertEquals("1000", levels.get(1).getLevelTotalPoints());
    }

    @Test
    public void getActionListsPointActions() throws Exception {
        Recorder r = new Recorder();
        GetActionController.getSingletonInstance().getAction(r);
        Action share = ((GetAction) await(r).model).getData().getActions().get(0);
        assertEquals("social_share", share.getButtonId());
        assertEquals("10", share.getPoints());
    }

    @Test
    public void addSmileCreditsActionPointsAndRecordsAction() throws Exception {
        Recorder r = new Recorder();
        // The arguments are points "10", the language, button id "social_share" and a JSON payload
        // for the action; the reply credits 10 to the 300 balance, giving 310.
        AddSmileController.getSingletonInstance().addSmile("10", "en", "social_share",
                new JSONObject().put("verb", "social_share").put("type", "offer").put("id", "7"), r);
        AddSmile added = (AddSmile) await(r).model;
        assertEquals(10, added.getData().getPoints());
        assertEquals(310, added.getData().getCurrentSmiles());

        Recorder actions = new Recorder();
        // Reading the actions back shows social_share after redeem_offer, which the seed data
        // already holds.
        GetUserActionController.getSingletonInstance().getUserAction("en", actions);
        List<Action> done = ((GetUserAction) await(actions).model).getData().getActions();
        assertEquals(Arrays.asList("redeem_offer", "social_share"),
                Arrays.asList(done.get(0).getButtonId(), done.get(1).getButtonId()));
    }

    @Test
    public void burnSmileDeductsAndRefusesMoreThanBalance() throws Exception {
        Recorder r = new Recorder();
        // Burning 100 of 300 leaves 200, so the next burn of 500 exceeds the balance.
        BurnSmileController.getSingletonInstance().burnSmile("100", "en", "11", new JSONObject(), r);
        assertEquals(200, ((BurnSmile) await(r).model).getData().getCurrentSmiles());

        // the refusal carries its text under data.info.message only
        Recorder refused = new Recorder();
        BurnSmileController.getSingletonInstance().burnSmile("500", "en", "12", new JSONObject(), refused);
        assertEquals("Not enough smiles", await(refused).error);
        // No "json" event: a refusal goes straight from onStart to onError.
        assertEquals(Arrays.asList("start", "error"), refused.events);
    }

    @Test
    public void getBadgesAndLevelsGivesBoth() throws Exception {
        Recorder r = new Recorder();
        GetBadgesAndLevelsController.getSingletonInstance().getBadgesAndLevels("en", r);
        GetBadgesAndLevels both = (GetBadgesAndLevels) await(r).model;
        assertEquals(2, both.getData().getUnlockedbadges().size());
        assertEquals(1, both.getData().getLockedbadges().size());
        assertEquals(3, both.getData().getLevels().size());
    }

    @Test
    public void getUserPointsGivesEarnedPoints() throws Exception {
        Recorder r = new Recorder();
        Recorder second = new Recorder();
        GetUserPointsController.getSingletonInstance().getUserPoints("en", r);
        // a second caller before the first reply: each gets its own
        GetUserPointsController.getSingletonInstance().getUserPoints("en", second);
        // Each recorder is awaited on its own; if one reply were lost, its model would stay null
        // and this line would fail.
        assertEquals(750, ((GetUserPoints) await(r).model).getData().getPoints());
        assertEquals(750, ((GetUserPoints) await(second).model).getData().getPoints());
    }

    @Test
    public void getUserSmilesGivesBalanceOverGet() throws Exception {
        Recorder r = new Recorder();
        GetUserSmilesController.getSingletonInstance().getUserSmiles("en", r);
        GetUserSmiles smiles = (GetUserSmiles) await(r).model;
        assertEquals(300, smiles.getData().getCurrentSmiles());
        assertEquals(40, smiles.getData().getExpiredSmiles());
    }

    @Test
    public void userLatestEarnbadgeLevelGivesLastBadgeAndLevel() throws Exception {
        Recorder r = new Recorder();
        UserLatestEarnbadgeLevelController.getSingletonInstance().getUserLatestEarnbadgeLevel("en", r);
        UserLatestEarnbadgeLevel latest = (UserLatestEarnbadgeLevel) await(r).model;
        assertEquals("Sharer", latest.getData().getBadge().getName());
        assertEquals("Bronze", latest.getData().getLevel().getLevelName());
    }

    @Test
    public void unknownTokenIsRefusedWithMessage() throws Exception {
        // Replaces the token set in setUp; the server refuses it and its message reaches onError.
        GamificationSdk.getSingletonInstance().setUserToken("expired");
        Recorder r = new Recorder();
        GetUserActionController.getSingletonInstance().getUserAction("en", r);
        assertEquals("Invalid token", await(r).error);
    }

    @Test
    public void replyWithOtherCmdGetsNoCallback() throws Exception {
        // On this path the replies carry a cmd other than the request's, and the controller
        // ignores them, so only onStart is recorded.
        init("/gamification/faulty/cmd/");
        Recorder r = new Recorder();
        GetUserPointsController.getSingletonInstance().getUserPoints("en", r);
        // A fixed wait is used instead of await, which would spin through all 500 rounds waiting
        // for a callback that must not come.
        idleFor(1500);
        assertEquals(Arrays.asList("start"), r.events);
    }

    @Test
    public void serverErrorReachesOnError() throws Exception {
        // On this path the server answers with HTTP 500, and the text passed to onError contains
        // ServerError.
        init("/gamification/faulty/500/");
        Recorder r = new Recorder();
        GetLevelsInfoController.getSingletonInstance().getLevelsInfo("en", r);
        assertTrue(await(r).error, r.error.contains("ServerError"));
    }

    private static void init(String path) {
        GamificationSdk.sdkInitialize(RuntimeEnvironment.getApplication(), StubServer.baseUrl() + path);
    }

    private static Recorder await(Recorder r) throws InterruptedException {
        // At most 500 rounds of at least 20 ms each, roughly 10 s, stopping as soon as a model or
        // error is set; on timeout the Recorder returns with both null and the test's asserts
        // fail.
        for (int i = 0; i < 500 && r.model == null && r.error == null; i++) {
            idleFor(20);
        }
        return r;
    }

    private static void idleFor(long millis) throws InterruptedException {
        // Idles the main looper and then sleeps in 20 ms steps until the deadline, so replies
        // posted to the main looper from other threads get run; any positive millis gives at least
        // one round.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Records the callbacks in order; keeps the parsed model or the error text. */
    private static class Recorder extends UserActionsListener {
        /**
         * Callback names in arrival order: "start", "json", "model" or "error".
         */
        final List<String> events = new ArrayList<>();
        Object model;
        String error;

        @Override public void onStart() { events.add("start"); }
        @Override public void onError(String error) { this.error = error; events.add("error"); }
        /**
         * The raw JSON is noted but not kept, so model stays null until a typed callback arrives.
         */
        @Override public void onCompleted(JSONObject response) { events.add("json"); }
        @Override public void onCompleted(GetSmiles m) { got(m); }
        @Override public void onCompleted(GetBadgesInfo m) { got(m); }
        @Override public void onCompleted(GetLevelsInfo m) { got(m); }
        @Override public void onCompleted(AddSmile m) { got(m); }
        @Override public void onCompleted(BurnSmile m) { got(m); }
        @Override public void onCompleted(GetAction m) { got(m); }
        @Override public void onCompleted(GetBadgesAndLevels m) { got(m); }
        @Override public void onCompleted(GetUserAction m) { got(m); }
        @Override public void onCompleted(GetUserPoints m) { got(m); }
        @Override public void onCompleted(GetUserSmiles m) { got(m); }
        @Override public void onCompleted(UserLatestEarnbadgeLevel m) { got(m); }

        /**
         * Every typed onCompleted ends here, so model holds whichever reply type came, and each
         * test casts it to the type it expects.
         */
        private void got(Object m) {
            model = m;
            events.add("model");
        }
    }
}
