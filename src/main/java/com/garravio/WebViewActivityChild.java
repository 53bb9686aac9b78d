/*
 * Hosts a child screen that shows one web page, taken from the "url" intent extra, in a WebView
 * with JavaScript, DOM storage and geolocation turned on. onCreate configures the view, optionally
 * styles the header and asks for location permission, then calls loadPage unless the device is
 * offline. loadPage installs the clients that watch every link the page follows: a "_cc=true"
 * query wipes the WebView's stored data and reloads the original URL, and an "event" query of
 * close-success or close-view closes the screen and raises a static flag on WebViewActivityBase.
 * Geolocation requests from the page are answered through MyWebChromeClient, based on the GPS
 * state and the runtime permission.
 */
package com.garravio;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebViewActivityChild extends AppCompatActivity {

    /**
     * Set in onCreate before loadPage runs; the link handler and onBackPressed both depend on it.
     */
    private WebView webView;
    /**
     * Always this activity itself; the dialog code casts it back to Activity.
     */
    private Context activityContext;
    /**
     * The starting URL from the intent, kept so a cache-clear link can reload the first page
     * rather than the link it came from.
     */
    private String pageUrl;

    /**
     * Starts the load, then attaches new chrome and view clients, so each call replaces the
     * clients set by the previous one.
     */
    public void loadPage(String pageUrl) {
        try {
            webView.loadUrl(pageUrl);
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url) {
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                // Returning true stops the WebView from loading the link; returning the superclass
                // result lets the WebView load it itself.
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url != null) {
                        Uri mUri = Uri.parse(url);
                        if (mUri != null) {
                            String isClearCache = null;
                            try {
                                // getQueryParameter throws on URIs that are not hierarchical, such
                                // as mailto:, so such links simply skip the cache check.
                                isClearCache = mUri.getQueryParameter("_cc");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (isClearCache != null && isClearCache.equals("true")) {
                                try {
                                    // Clears the in-memory cache, the back history, form autofill
                                    // data, both WebView database files and all cookies before the
                                    // fresh reload.
                                    webView.clearCache(true);
                                    webView.clearHistory();
                                    webView.clearFormData();
                                    activityContext.deleteDatabase("webview.db");
                                    activityContext.deleteDatabase("webviewCache.db");
                                    CookieSyncManager.createInstance(activityContext);
                                    CookieManager.getInstance().removeAllCookie();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Recursive reload of the stored start URL; it also reinstalls
                                // both clients.
                                loadPage(WebViewActivityChild.this.pageUrl);
                            }
                            try {
                                // Checked even after a cache clear, so one link can both wipe the
                                // data and close the screen.
                                String event = mUri.getQueryParameter("event");
                                if (event != null) {
                                    if (event.equals("close-success") || event.equals("close-view")) {
                                        finish();
                                        // A static flag on WebViewActivityBase, left for that
                                        // class to read once this screen is gone.
                                        WebViewActivityBase.IS_PARENT_WEB_VIEW_REFRESH = true;
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The page reload above replaces the clicked link.
                            if (isClearCache != null && isClearCache.equals("true")) {
                                return true;
                            }
                        }
                    }
                    // http and https links are loaded in place by the WebView.
                    if (url != null && url.startsWith("http:") || url.startsWith("https:")) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    // Any other scheme, for example tel: or intent links, goes to whichever app
                    // handles ACTION_VIEW; if no app does, the error is printed and the link is
                    // still consumed.
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        activityContext.startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_child);
        // Captured before the clients are built, because they and the dialogs use this context.
        activityContext = WebViewActivityChild.this;
        webView = findViewById(R.id.webView_multiapp);
        TextView tvHeaderCancel = findViewById(R.id.tv_header_cancel);
        // The header cancel label closes the screen straight away, without stepping back through
        // the page history.
        tvHeaderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // Creating the sync manager before calling getInstance avoids the exception
            // getInstance throws if no instance exists yet.
            CookieSyncManager.createInstance(webView.getContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        // Zoom is already disabled; this also hides the on-screen controls where the API offers
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        pageUrl = getIntent().getStringExtra("url");
        // Header color & text color
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getParcelable("cuckooViewController") != null) {
            CuckooViewController cuckooViewController = getIntent().getExtras().getParcelable("cuckooViewController");
            if (cuckooViewController != null) {
                if (cuckooViewController.isAskLocationPremission()) {
                    requestLocationPermission();
                }
                try {
                    if (cuckooViewController.getHeaderTextColor() != null)
                        tvHeaderCancel.setTextColor(Color.parseColor(cuckooViewController.getHeaderTextColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (cuckooViewController.getHeaderColor() != null)
                        ((RelativeLayout) findViewById(R.id.layout_header)).setBackgroundColor(Color.parseColor(cuckooViewController.getHeaderColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When offline, the error dialog is shown and loadPage is never called from this method.
        if (!Connectivity.isConnected(WebViewActivityChild.this)) {
            DialogCommonError dialogCommonError = new DialogCommonError(this, getResources().getString(R.string.internet_connection_issue));
            dialogCommonError.show();
            return;
        }
        loadPage(pageUrl);
    }

    /**
     * Empty: the outcome of the request is not stored; the geolocation prompt checks the
     * permission again each time it runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
    }

    /**
     * Runtime permissions apply only on API 23 and later, hence the strict greater-than against
     * LOLLIPOP_MR1 (22); request code 1 is not read anywhere in this class.
     */
    private void requestLocationPermission() { //Permission For Android Marshmallow and Onwards
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                ActivityCompat.requestPermissions(WebViewActivityChild.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
        }
    }

    /**
     * Asks the user to turn on location services; it is reached only when GPS is off but the app
     * already holds fine-location permission.
     */
    private void showLocationSettingsDialog(final String origin, final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContext);
        alertDialog.setMessage(activityContext.getResources().getString(R.string.gps_setting_text));
        alertDialog.setPositiveButton(activityContext.getResources().getString(R.string.location_Setting), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Grants the origin for this request only (retain false), then opens the system
                // location settings screen.
                callback.invoke(origin, true, false);
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activityContext.startActivity(intent);
            }
        });
        alertDialog.setNegativeButton(activityContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                });
        // If the activity is finishing, no dialog is shown and the callback is never invoked.
        if (activityContext != null)
            if (!((Activity) activityContext).isFinishing())//show only when screen is active
                alertDialog.show();
    }

    public class MyWebChromeClient extends WebChromeClient {
        //Getting Location Permission
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnabled = false;
            try {
                // If the query throws, gpsEnabled stays false and the request takes the GPS-off
                // path.
                gpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
            }
            if (!gpsEnabled) {
                boolean locationPermsissionGranted = false;
                if (ContextCompat.checkSelfPermission(activityContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationPermsissionGranted = true;
                }
                if (locationPermsissionGranted) {
                    showLocationSettingsDialog(origin, callback);
                } else {
                    callback.invoke(origin, false, false);
                }
            } else {
                // The third argument false means the WebView will ask again the next time this
                // origin requests location.
                callback.invoke(origin, true, false);
            }

        }

        /**
         * Keeps the default alert behavior; overriding it here changes nothing.
         */
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

}
