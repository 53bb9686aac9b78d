/*
 * Hosts one WebView screen that shows an optional splash image, builds a start URL from the
 * CuckooViewController passed in the launching Intent, and routes link clicks. onCreate configures
 * the WebView and header from that extra, then, after the splash delay, calls loadHomeUrl, which
 * assembles the URL, checks connectivity and hands it to loadPage. loadPage installs the clients
 * that hide the splash when a page finishes, send non-web schemes to other apps, and open PDFs and
 * is_web links in WebViewActivityChild. When a link carries _cc=true, they also wipe cache and
 * cookies and reload the home URL. The url field set by loadHomeUrl is what that reload returns
 * to, the cuckooViewController field it sets drives back handling, and a public static flag lets
 * onResume reload the current page once.
 */
package com.garravio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Map;

public class WebViewActivityBase extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the link handler, permission check and location dialog all
     * use it, so none of them may run before onCreate.
     */
    private Context context;
    /**
     * Shared across all instances; onCreate resets it to false, and onResume reloads the current
     * page once whenever it is true, then clears it.
     */
    public static boolean IS_PARENT_WEB_VIEW_REFRESH = false;

    private WebView webView;
    private ImageView splashImage;
    private ImageView headerImage;
    private CuckooViewController cuckooViewController;
    public RelativeLayout layoutHeader;
    public TextView tvHeaderCancel;
    /**
     * Delay in milliseconds before the home URL loads; it stays 0, meaning load at once, unless
     * the controller supplies a splash image.
     */
    private long splashDuration = 0;
    /**
     * Home URL built by loadHomeUrl; a link carrying _cc=true reloads this value rather than the
     * clicked link.
     */
    private String url;

    /**
     * <p>
     * This method is method that return device name
     *
     * @return String - device name
     */
    public static String getDeviceName() {
        // The model is prefixed with the manufacturer only when it does not already start with it,
        // e.g. "Acme" and "Acme X1" give "Acme X1", while "acme" and "Z5" give "Acme Z5"; the
        // comparison is case-sensitive.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * <p>
     * This method is method that loads page in webview
     * from the url that is passed into this method
     *
     * @param url - url of the page that needs to be load in webview
     */
    public void loadPage(String url) {
        try {
            // The splash is shown again on every loadPage call, including _cc reloads, and hidden
            // by onPageFinished below.
            if (splashImage != null)
                splashImage.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            // Each call installs fresh client objects, replacing whatever clients were installed
            // by an earlier loadPage call.
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (splashImage != null)
                        splashImage.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @SuppressLint("SetJavaScriptEnabled")
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean didLoadURL = false;
                    // Anything that is not http or https (tel:, mailto:, intent schemes) is handed
                    // to the system; if no app can open it, the exception is swallowed, and the
                    // URL still counts as handled, so the WebView never tries to load it.
                    if (url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.getStackTrace();
                        }
                        didLoadURL = true;
                    } else if (url.contains(".pdf")) {
                        Intent intent = new Intent(context, WebViewActivityChild.class);
                        // The controller extra is passed on so the child screen gets the same
                        // header and splash settings as this one.
                        if (getIntent() != null && getIntent().getExtras() != null
                                && getIntent().getExtras().getParcelable("cuckooViewController") != null) {
                            intent.putExtra("cuckooViewController", (CuckooViewController) getIntent().getExtras().getParcelable("cuckooViewController"));
                        }
                        intent.putExtra("url", "https://docs.google.com/viewer?url=" + Uri.encode(url, ":/"));
                        context.startActivity(intent);
                        didLoadURL = true;
                    } else {
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            // Only http(s) URLs reach this point, and they are hierarchical, so
                            // getQueryParameter is safe to call here without a try block.
                            if (uri.getQueryParameter("is_web") != null) {
                                // is_web matches "true" in any letter case; any other value, or
                                // its absence, lets the default client decide, which normally
                                // keeps loading in this WebView.
                                if (uri.getQueryParameter("is_web").equalsIgnoreCase("true")) {
                                    Intent intent = new Intent(context, WebViewActivityChild.class);
                                    if (getIntent() != null && getIntent().getExtras() != null
                                            && getIntent().getExtras().getParcelable("cuckooViewController") != null) {
                                        intent.putExtra("cuckooViewController", (CuckooViewController) getIntent().getExtras().getParcelable("cuckooViewController"));
                                    }
                                    intent.putExtra("url", uri.toString());
                                    context.startActivity(intent);
                                    didLoadURL = true;
                                } else {
                                    didLoadURL = super.shouldOverrideUrlLoading(view, url);
                                }

                            } else {
                                didLoadURL = super.shouldOverrideUrlLoading(view, url);
                            }
                        } else {
                            didLoadURL = super.shouldOverrideUrlLoading(view, url);
                        }

                    }

                    // This check runs after the routing above regardless of which branch was
                    // taken, so a _cc link that was also sent to another screen still triggers the
                    // wipe and reload here.
                    if (url != null) {
                        String reload = null;
                        Uri uri = Uri.parse(url);
                        if (uri != null) {
                            // getQueryParameter throws for opaque URIs such as "mailto:x", which
                            // can reach this point, hence the try block.
                            try {
                                reload = uri.getQueryParameter("_cc");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Unlike is_web, _cc must be exactly "true" in lower case.
                            if (reload != null && reload.equals("true")) {
                                try {
                                    webView.clearCache(true);
                                    webView.clearHistory();
                                    webView.clearFormData();
                                    context.deleteDatabase("webview.db");
                                    context.deleteDatabase("webviewCache.db");
                                    // The cookie sync manager instance is created before clearing
                                    // cookies so the cookie store is initialised on devices that
                                    // need it.
                                    CookieSyncManager.createInstance(context);
                                    android.webkit.CookieManager.getInstance().removeAllCookie();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Uses the activity's url field, not the clicked url parameter, so
                                // the user lands back on the home page with a clean cache.
                                loadPage(WebViewActivityBase.this.url);
                                didLoadURL = true;
                            }
                        }
                    }
                    return didLoadURL;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Handles JavaScript alerts with the default behaviour and answers page requests for
     * geolocation depending on GPS state and the location permission.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, final String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                                                       final GeolocationPermissions.Callback callback) {
            final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A missing LocationManager is treated the same as GPS being switched off.
            if ((manager != null ? !manager.isProviderEnabled(LocationManager.GPS_PROVIDER) : true)) {
                /** GPS is not enable */
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

                    // With permission granted but GPS off, the user is offered the settings
                    // screen, and the dialog invokes the callback either way.
                    showLocationSettingsDialog(origin, callback);

                } else {
                    // The final false in each invoke means the decision is not remembered, so the
                    // page is asked again on its next request.
                    callback.invoke(origin, false, false);
                }
            } else {
                /** GPS Enabled */
                callback.invoke(origin, true, false);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Browser history is consumed first, so leaving the screen only happens once there is no
        // page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {

            // The field is only set by loadHomeUrl, so during the splash delay the confirmation is
            // skipped and back closes the screen directly.
            if (cuckooViewController != null && cuckooViewController.isCloseAppMessageShow()) {
                new DialogCommonError(this, getResources().getString(R.string.close_app_message), new DialogCommonError.OnDoneClickListner() {
                    @Override
                    public void onDoneClicked() {

                    }

                    @Override
                    public void onYesClicked() {
                        // The check avoids calling finish twice if the activity is already
                        // closing.
                        if (!isFinishing())
                            finish();
                    }

                    @Override
                    public void onNoClicked() {

                    }
                }).show();

            } else {
                super.onBackPressed();
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_base);
        context = WebViewActivityBase.this;
        // Reset on every creation so a refresh request left over from an earlier instance does not
        // fire on this one's first onResume.
        IS_PARENT_WEB_VIEW_REFRESH = false;

        layoutHeader = findViewById(R.id.layout_header);
        tvHeaderCancel = findViewById(R.id.tv_header_cancel);
        tvHeaderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's cancel text simply closes this screen, without going through the
                // back-history logic.
                finish();
            }
        });
        headerImage = findViewById(R.id.iv_header);


        webView = findViewById(R.id.webView_multiapp);
        splashImage = findViewById(R.id.iv_splash);


        try {
            // Creating the sync manager before syncing initialises cookie storage for the
            // WebView's context; failures are only logged.
            CookieSyncManager.createInstance(webView.getContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }


        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and geolocation are enabled because the hosted pages rely on
        // them; zoom is disabled and its controls hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setGeolocationEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable("cuckooViewController") != null) {

            CuckooViewController cuckooViewController = getIntent().getExtras().getParcelable("cuckooViewController");

            if (cuckooViewController != null) {
                // A resource id of 0 means no splash image; then splashDuration stays 0 and the
                // page loads immediately.
                if (cuckooViewController.getSplashImageResourceId() != 0) {
                    Drawable drawable = getResources().getDrawable(cuckooViewController.getSplashImageResourceId());
                    splashImage.setImageDrawable(drawable);
                    // An interval of 0 falls back to 2000 ms, e.g. a splash with no interval waits
                    // two seconds before loading.
                    if (cuckooViewController.getSplashInterval() == 0) {
                        splashDuration = 2000;
                    } else {
                        splashDuration = cuckooViewController.getSplashInterval();
                    }
                }
                if (cuckooViewController.getBackButtonText() != null) {
                    // An empty back text falls back to the localized "back" string; a null text
                    // leaves the layout's default.
                    if (cuckooViewController.getBackButtonText().equalsIgnoreCase("")) {
                        tvHeaderCancel.setText(getResources().getString(R.string.back));
                    } else {
                        tvHeaderCancel.setText(cuckooViewController.getBackButtonText());
                    }

                }

                if (cuckooViewController.getHeaderImageResourceId() != 0) {
                    Drawable drawable = getResources().getDrawable(cuckooViewController.getHeaderImageResourceId());
                    headerImage.setImageDrawable(drawable);
                }
                // Color.parseColor throws on malformed strings such as "red1", so each colour is
                // applied in its own try block and a bad value only leaves that colour unchanged.
                try {
                    if (cuckooViewController.getHeaderTextColor() != null)
                        tvHeaderCancel.setTextColor(Color.parseColor(cuckooViewController.getHeaderTextColor()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    if (cuckooViewController.getHeaderColor() != null)
                        layoutHeader.setBackgroundColor(Color.parseColor(cuckooViewController.getHeaderColor()));
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }


            // The header is shown only when isPush equals "yes" in any case; if the controller
            // extra is absent, this block is skipped and the header keeps its layout visibility.
            if (getIntent().getExtras() != null && getIntent().getExtras().getString("isPush") != null) {
                if (getIntent().getExtras().getString("isPush").equalsIgnoreCase("yes")) {
                    layoutHeader.setVisibility(View.VISIBLE);
                } else {
                    layoutHeader.setVisibility(View.GONE);
                }
            } else {
                layoutHeader.setVisibility(View.GONE);
            }
        }

        if (splashDuration > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Skips loading if the user left the screen during the splash delay.
                            if (!isFinishing())
                                loadHomeUrl();
                        }
                    });
                }
            }, splashDuration);

        } else {
            loadHomeUrl();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IS_PARENT_WEB_VIEW_REFRESH) {
            IS_PARENT_WEB_VIEW_REFRESH = false;
            if (webView != null) {
                // The URL is read before blanking, since loading about:blank would change what
                // getUrl reports.
                String url = webView.getUrl();
                // Below API 18 the view is cleared with clearView; newer versions load a blank
                // page first so the old content disappears before the reload.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    webView.clearView();
                } else {
                    webView.loadUrl("about:blank");

                }
                webView.loadUrl(url);
            }
        }
    }

    private void loadHomeUrl() {

        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getParcelable("cuckooViewController") != null) {
            // Stored in the field so onBackPressed can read the close-message setting later.
            cuckooViewController = getIntent().getExtras().getParcelable("cuckooViewController");

            if (cuckooViewController != null && cuckooViewController.isAskLocationPremission())
                requestLocationPermission();

            if (cuckooViewController != null) {

                // In complete-URL mode the base URL is used unchanged, and an empty or null base
                // leaves url at its previous value; otherwise a base URL, or a built-in default,
                // is extended with query parameters.
                if (cuckooViewController.isAppWithCompleteURL()) {
                    if (cuckooViewController.getBaseUrl() != null && !cuckooViewController.getBaseUrl().equalsIgnoreCase("")) {
                        url = cuckooViewController.getBaseUrl();
                    }
                } else {
                    Uri.Builder ub;
                    if (cuckooViewController.getBaseUrl() != null && !cuckooViewController.getBaseUrl().equalsIgnoreCase("")) {
                        ub = Uri.parse(cuckooViewController.getBaseUrl()).buildUpon();
                    } else {
                        ub = Uri.parse("https://portal.example/seemless.html").buildUpon();
                    }
                    // appendQueryParameter percent-encodes each value, and null user values are
                    // skipped, while the device and platform parameters are always added.
                    if (cuckooViewController.getApiKey() != null)
                        ub.appendQueryParameter("key", cuckooViewController.getApiKey());
                    if (cuckooViewController.getUserKey() != null)
                        ub.appendQueryParameter("userkey", cuckooViewController.getUserKey());
                    if (cuckooViewController.getVipKey() != null)
                        ub.appendQueryParameter("vipKey", cuckooViewController.getVipKey());

                    if (cuckooViewController.getEmail() != null)
                        ub.appendQueryParameter("email", cuckooViewController.getEmail());
                    if (cuckooViewController.getFirstName() != null)
                        ub.appendQueryParameter("firstname", cuckooViewController.getFirstName());
                    if (cuckooViewController.getLastName() != null)
                        ub.appendQueryParameter("lastname", cuckooViewController.getLastName());
                    if (cuckooViewController.getCountry() != null)
                        ub.appendQueryParameter("country", cuckooViewController.getCountry());
                    ub.appendQueryParameter("language", Locale.getDefault().getLanguage());
                    ub.appendQueryParameter("platform", "android");
                    ub.appendQueryParameter("device_os", Build.VERSION.RELEASE);
                    ub.appendQueryParameter("device_model", getDeviceName());
                    ub.appendQueryParameter("device_uid", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
                    ub.appendQueryParameter("additional", "");
                    ub.appendQueryParameter("app_version", "2.00");

                    if (cuckooViewController.getAdditionalParamsHashmap() != null) {

                        // Extra parameters are appended after the fixed ones, so a duplicate key
                        // appears twice in the query rather than replacing the earlier value.
                        for (Map.Entry<String, String> entry : cuckooViewController.getAdditionalParamsHashmap().entrySet()) {
                            ub.appendQueryParameter(entry.getKey(), entry.getValue());
                        }
                    }

                    url = ub.toString();
                    // The raw string is appended unencoded, with every "?" removed, e.g.
                    // "?a=1&b=2" adds "&a=1&b=2" to the end of the built URL.
                    if (cuckooViewController.getStringQueryParams() != null)
                        url = url + "&" + cuckooViewController.getStringQueryParams().replace("?", "");
                }
            }

            // With no connection, only an error dialog is shown, and the page is never loaded on
            // this screen.
            if (!Connectivity.isConnected(WebViewActivityBase.this)) {
                new DialogCommonError(WebViewActivityBase.this, getResources().
                        getString(R.string.internet_connection_issue)).show();
            } else {
                loadPage(url);
            }
        }

    }


    /**
     * <p>
     * This method capitalizes the first letter of each word
     *
     * @param str - text to capitalize
     * @return String - capitalized text
     */
    private static String capitalizeWords(String str) {
        // Empty or null input is returned as is.
        if (TextUtils.isEmpty(str)) return str;
        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // Only whitespace re-arms capitalization, and leading non-letters keep it armed, e.g.
            // "x-ray 1abc" becomes "X-ray 1Abc".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

    /**
     * <p>
     * This method is helper method that applies location permission request
     * if user has installed application on Android M
     */
    private void requestLocationPermission() {

        // Runtime permission requests exist only from API 23, hence the check against
        // LOLLIPOP_MR1; request code 1 is not examined in the result callback.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {

            ActivityCompat.requestPermissions(WebViewActivityBase.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }

    /**
     * The geolocation prompt re-checks the permission each time it runs, so the request result
     * needs no handling here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    }


    /**
     * <p>
     * This method is helper method which displays dialog
     * to enable location when GPS is turned off.
     * <p>
     * OnClick of positive button of dialog with show Android location setting
     * to enable location
     */
    private void showLocationSettingsDialog(final String origin,
                                            final GeolocationPermissions.Callback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.gps_setting_text));
        builder.setPositiveButton(context.getResources().getString(R.string.location_Setting),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        // Geolocation is granted before opening settings, so the page proceeds
                        // even if the user then leaves GPS off.
                        callback.invoke(origin, true, false);
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(intent);
                    }
                });
        builder.setNegativeButton(context.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);

                    }
                });
        // Showing a dialog on a finishing activity would fail, so it is shown only while this
        // activity is still active.
        if (context != null && !((Activity) context).isFinishing())
            builder.show();
    }


}
