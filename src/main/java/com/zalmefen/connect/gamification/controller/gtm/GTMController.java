/*
 * Static entry points that send analytics and tag-manager events. Each does nothing unless the GTM
 * flag in the app configuration is on, and each prints any exception it catches instead of
 * throwing it. setupGTM loads the container, stores its holder in a shared singleton and registers
 * macro and tag callbacks, both on first load and whenever a newer container becomes available.
 * Screen events go to the data layer as an event name with a screenName map. A launch URI is sent
 * as a screen view carrying the campaign parameters parsed from it.
 */
package com.zalmefen.connect.gamification.controller.gtm;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ContainerHolderSingleton;
import com.zalmefen.connect.wlutils.WLAppConfigurations;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GTMController {

    /**
     * No instance is created within this class, and setupGTM is itself public and static.
     */
    private GTMController() {
        setupGTM(AppClass.getContext());
    }

    public static void checkAppInstallFromStore(String eventNameSring){
        if (WLAppConfigurations.IS_GTM_ENABLED) {
            try {
                if (!AppPreferences.getIsAppInstallFromStore(AppClass.getContext())) {
                    // The stored flag is set before the installer is checked, so this block runs
                    // once: later calls do nothing even when the first install came from
                    // elsewhere. On a store install, "registration begin" is pushed as the screen
                    // name.
                    AppPreferences.setIsAppInstallFromStore(AppClass.getContext(), true);
                    String installer = AppClass.getContext().getPackageManager()
                            .getInstallerPackageName(AppClass.getContext().getPackageName());
                    if (installer.equals("com.android.vending")) {
                        pushOpenScreenEvent("registration begin", eventNameSring);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkCallUri(Activity activity) {
        // Something is sent only when the flag is on, an activity is given and its launch intent
        // carries a data URI.
        if (WLAppConfigurations.IS_GTM_ENABLED && activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            try {
                Tracker mTracker = GoogleAnalytics.getInstance(AppClass.getContext()).newTracker("");//Enter your tracking key
                mTracker.setScreenName("homescreen");
                Uri myUri = activity.getIntent().getData();
                // setCampaignParamsFromUrl copies campaign query parameters such as utm_source and
                // utm_campaign from the URI into the hit.
                mTracker.send(new HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(myUri.toString()).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        }

    /**
     * The body matches pushOpenScreenEvent, so open and close differ only by the event name the
     * caller passes.
     */
    public static void pushCloseScreenEvent(String screenNameString, String eventNameSring) {
        if (WLAppConfigurations.IS_GTM_ENABLED) {
            try {
                TagManager tagManager = TagManager.getInstance(AppClass.getContext());
                DataLayer dataLayer = tagManager.getDataLayer();
                dataLayer.pushEvent(eventNameSring,
                        DataLayer.mapOf("screenName", screenNameString));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void pushOpenScreenEvent(final String screenNameString, final String eventNameSring) {
        if (WLAppConfigurations.IS_GTM_ENABLED)
            try {
                TagManager tagManager = TagManager.getInstance(AppClass.getContext());
                DataLayer dataLayer = tagManager.getDataLayer();
                dataLayer.pushEvent(eventNameSring,
                        DataLayer.mapOf("screenName", screenNameString));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void setupGTM(Context context) {
        if (WLAppConfigurations.IS_GTM_ENABLED)
            try {
                TagManager tagManager = TagManager.getInstance(context);
                tagManager.setVerboseLoggingEnabled(true);
                // A saved or downloaded container is preferred, and the bundled binary resource
                // serves as the default when none exists.
                PendingResult<ContainerHolder> pending =
                        tagManager.loadContainerPreferNonDefault(context.getResources().getString(R.string.google_gtm_container_id),
                                R.raw.gtm_container_binary);
                // The callback waits up to 3000 ms, and a timeout arrives as a non-success status.
                pending.setResultCallback(new ResultCallback<ContainerHolder>() {
                    @Override
                    public void onResult(ContainerHolder containerHolder) {
                        if (containerHolder != null) {
                            // The holder is stored before the status check, so the singleton is
                            // set even when loading failed.
                            ContainerHolderSingleton.setContainerHolder(containerHolder);
                            Container container = containerHolder.getContainer();
                            // On failure, neither the callbacks nor the availability listener are
                            // registered.
                            if (!containerHolder.getStatus().isSuccess()) {
                                return;
                            }
                            if (container != null) {
                                ContainerListener.registerCallbacks(container);
                            }
                            // The listener re-registers the same callbacks each time a refreshed
                            // container becomes available.
                            ContainerListener listener = new ContainerListener();
                            containerHolder.setContainerAvailableListener(listener);
                        }
                    }
                }, 3000, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private static class ContainerListener implements ContainerHolder.ContainerAvailableListener {

        static void registerCallbacks(Container container) {
            // Each macro name gets its own MacroCallback, so the increment counter is not shared
            // with mod and restarts whenever the callbacks are re-registered.
            container.registerFunctionCallMacroCallback("increment", new MacroCallback());
            container.registerFunctionCallMacroCallback("mod", new MacroCallback());
            container.registerFunctionCallTagCallback("custom_tag", new CustomTagCallback());
        }

        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            if (containerHolder != null) {
                Container container = containerHolder.getContainer();
                if (container != null) {
                    registerCallbacks(container);
                }
            }
        }
    }

    private static class MacroCallback implements Container.FunctionCallMacroCallback {

        /**
         * Counts increment calls on this instance: the first call returns 1, the next 2.
         */
        private int numCalls;

        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            if ("increment".equals(name)) {
                return ++numCalls;
            } else if ("mod".equals(name)) {
                // key1 must be a Long and key2 a numeric String. For example, key1 = 17L and key2
                // = "5" gives 17 % 5 = 2. Other types throw ClassCastException or
                // NumberFormatException.
                return (Long) parameters.get("key1") % Integer.valueOf((String) parameters.get("key2"));
            } else {
                throw new IllegalArgumentException("Custom macro name: " + name
                        + " is not supported.");
            }
        }
    }

    private static class CustomTagCallback implements Container.FunctionCallTagCallback {

        @Override
        public void execute(String tagName, Map<String, Object> parameters) {
        }
    }

}
