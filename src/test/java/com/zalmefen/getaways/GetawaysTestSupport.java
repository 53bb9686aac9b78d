package com.zalmefen.getaways;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.activites.ActivityGetAwaysHome;
import com.zalmefen.getaways.hotellisting.listing.ActivityGetAwaysHotelListing;
import com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration;
import com.zalmefen.getaways.utils.FilterSingelton;
import com.zalmefen.getaways.utils.TimerSingleton;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.HotelApi;
import stubserver.StubServer;

/** Shared steps of the getaways tests: entering the module as the app does, waiting for Volley, reading views. */
public final class GetawaysTestSupport {
    public static final String TOKEN = "session-token-101";

    private GetawaysTestSupport() {
    }

    /** The hotel stand-in, wrapped once so that tests can read the requests the module sent. */
    public static HotelApi api() throws Exception {
        StubServer server = StubServer.startShared();
        if (!(server.api(HotelApi.class) instanceof Recorder)) {
            server.mount("/hotel/", new Recorder(server));
        }
        HotelApi api = server.api(HotelApi.class);
        ((Recorder) api).requests.clear();
        return api;
    }

    /** The requests sent to this hotel API path (e.g. "hotels_listing") since api(), oldest first. */
    public static List<StubServer.Request> requests(String path) {
        List<StubServer.Request> out = new ArrayList<>();
        try {
            for (StubServer.Request r : ((Recorder) StubServer.startShared().api(HotelApi.class)).requests) {
                if (r.path.equals(path)) {
                    out.add(r);
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return out;
    }

    /** HotelApi that keeps every request it handles. */
    static class Recorder extends HotelApi {
        final List<StubServer.Request> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

        Recorder(StubServer server) {
            super(server);
        }

        @Override
        public synchronized StubServer.Reply handle(StubServer.Request request) {
            requests.add(request);
            return super.handle(request);
        }
    }

    /** GetAways.withConfig from a plain activity, built as EntertainerStaticMethods.launchGetaways does; returns the started intent. */
    public static Intent enter(String deeplink) {
        // a fresh process holds no earlier search, filters, device location or session timer
        FilterUserConfiguration.INSTANCE.clear();
        FilterUserConfiguration.INSTANCE.setDeviceLat(null);
        FilterUserConfiguration.INSTANCE.setDeviceLng(null);
        FilterSingelton.instance.getSelected_filters().clear();
        TimerSingleton.INSTANCE.stop();
        TimerSingleton.INSTANCE.setParams(new HashMap<>());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("location_id", "1");
        extra.put("flavor", "production");
        GetAways.withConfig(caller, new GetAwaysConfigs("gta-identifier", TOKEN, "Deals", "1.3", "en", "", extra, deeplink));
        return shadowOf(caller).getNextStartedActivity();
    }

    /** Opens the home screen and waits until its home sections are shown. */
    public static ActivityGetAwaysHome openHome() {
        return openHome(null);
    }

    /** Opens the home screen with a deep link in its intent (as the GETAWAYS intent brings it) and waits for its sections. */
    public static ActivityGetAwaysHome openHome(String link) {
        Intent intent = enter("");
        if (link != null) {
            intent.setData(Uri.parse(link));
        }
        ActivityGetAwaysHome home = Robolectric.buildActivity(ActivityGetAwaysHome.class, intent).setup().get();
        waitUntil(() -> home.findViewById(R.id.progressLoadingHome).getVisibility() == View.GONE);
        return home;
    }

    /** A search deep link as the stand-in remembers searches: Dubai (city 1), check-in in 3 days for 2 nights, one room for 2 adults. */
    public static String dubaiSearchLink() {
        long day = System.currentTimeMillis() / 86_400_000L + 3;
        return "travelsdk://searchhotels?title=Dubai&search_type_id=1&d_lat=25.2048&d_long=55.2708"
                + "&extra_params=" + Uri.encode("{\"city_id\":\"1\"}")
                + "&cin_date=" + day * 86_400 + "&cout_date=" + (day + 2) * 86_400 + "&rooms=" + Uri.encode("[{\"a\":2}]");
    }

    /** Opens the hotel listing the way a search deep link reaches home, and waits for its first page. */
    public static ActivityGetAwaysHotelListing openListing() {
        ActivityGetAwaysHotelListing listing = startNext(openHome(dubaiSearchLink()));
        waitForListing(listing, 0);
        return listing;
    }

    /** Waits until more than `before` listing requests were sent and the last reply is shown (progress at 100 %). */
    public static void waitForListing(Activity listing, int before) {
        waitUntil(() -> requests("hotels_listing").size() > before
                && "100 %".contentEquals(((TextView) listing.findViewById(R.id.mTvProgress)).getText()));
    }

    /** Builds and starts the activity the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        try {
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper (Volley delivers there) until the condition holds, at most 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays out the activity's views (RecyclerViews bind their rows) and returns every visible text. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays out root (RecyclerViews bind their rows) and returns every visible text below it. */
    public static List<String> texts(View root) {
        layout(root);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The latest shown dialog's window content. */
    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Clicks the nearest clickable view holding (or being) the visible text under root. */
    public static void clickText(View root, String text) {
        layout(root);
        View view = find(root, text);
        assertTrue("no view with text " + text + " in " + texts(root), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this id under root. */
    public static void click(View root, int id) {
        layout(root);
        View view = root.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View root) {
        int w = 1080;
        int h = 6000; // tall enough for every row of a list to be bound
        for (int pass = 0; pass < 2; pass++) { // the second pass lays out what the posted bindings filled
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
