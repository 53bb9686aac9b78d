package launcher;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.gson.Gson;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.models.ModelLocationApiResponce;
import com.zalmefen.connect.models.ModelLocationItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

import stubserver.MainApi;
import stubserver.StubServer;
import testsupport.AppTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program the way its host does (README): the stand-in server, then the manifest's launcher intent
 * with the manifest's application, following each screen it starts until it settles; prints the text of the
 * screen it reaches and saves a screenshot. Settings: {@code app.user} (empty: logged out; else the e-mail of a
 * stand-in user, stored as a login would store it), {@code app.link} (a link such as cleapp://alloffers, delivered
 * instead of the launcher intent as a browser delivers it: a VIEW intent the package manager resolves; with a
 * logged-out start the home screen ends the process, as the app does, so a link wants {@code app.user}),
 * {@code app.city} (with app.user: the name of a bundled city, stored as the city chooser stores it; empty: none
 * chosen yet, so the home asks for one first),
 * {@code app.screenshot} (PNG path). Not part of the test run.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.PlayServicesInstalled.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what an installed app has and Robolectric leaves unset: the folder of its native libraries (Fresco reads it)
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        String user = System.getProperty("app.user", "");
        if (!user.isEmpty()) {
            String session = StubServer.startShared().api(MainApi.class).storedSession(user);
            LoginUserInfo.processSessionInfo(new JSONObject(session), app);
            String city = System.getProperty("app.city", "");
            ModelLocationApiResponce bundled = new Gson().fromJson(
                    new InputStreamReader(app.getResources().openRawResource(R.raw.locations)), ModelLocationApiResponce.class);
            for (ModelLocationItem item : bundled.getData().getLocations()) {
                if (item.getName().equalsIgnoreCase(city)) {
                    LoginUserInfo.setSelectedLocationInfo(app, item);
                }
            }
        }
        String link = System.getProperty("app.link", "");
        Intent intent = link.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        Activity screen = null;
        for (int step = 0, quiet = 0; step < 300 && (intent != null || quiet < 30); step++) {
            if (intent != null && intent.getComponent() == null) {
                // a link or other implicit intent: the screen the package manager resolves it to
                ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
                if (target != null) {
                    intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
                }
            }
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, intent).setup().get();
                quiet = 0;
            }
            // the app's clock runs with the wall clock, so its delayed steps (a link's handling) come in turn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            intent = shadowOf(screen).getNextStartedActivity();
            quiet++;
        }
        View root = screen.getWindow().getDecorView().getRootView();
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(dialog.getWindow().getDecorView());
        }
        File png = new File(System.getProperty("app.screenshot", "target/screen.png"));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** What a device has and Robolectric lacks: Google Play services, for every check of them (GoogleApiAvailability's too). */
    @Implements(GooglePlayServicesUtilLight.class)
    public static class PlayServicesInstalled {
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
