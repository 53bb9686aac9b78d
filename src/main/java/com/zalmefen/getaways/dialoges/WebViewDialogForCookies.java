/*
 * Hosts a WebView in a dialog for a booking or web flow, with a header title, refresh, back and
 * close controls, and an error panel. Callers build it, optionally with a listener, then call one
 * of the loadPage methods. Query parameters on started and finished URLs drive the page events:
 * setting the title, reporting booking success, going back, flagging an error state, reposting the
 * pending form or logging analytics. Closing goes through handleClose, which logs abandon-cart
 * analytics first, and dismiss destroys the WebView and notifies the listener.
 */
package com.zalmefen.getaways.dialoges;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.getaways.utils.Connectivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialogForCookies extends Dialog implements View.OnClickListener {
    private TextView closeView, titleView, errorTitleView, errorDescriptionView;
    private View noInternetLayout;
    private ProgressBar progressBar;
    private AppCompatImageView backButton;
    private WebView webView;
    private OnWebViewListener listener;
    private String closeMessage = null;
    /**
     * Gates goBack on _back_sp pages. When false, the error callbacks treat the WebView as if it
     * had no history to return to.
     */
    private boolean isWebBackEnabled = true;
    private Context context;
    /**
     * Written by the JavaScript bridge, which WebView calls off the UI thread, and cleared on
     * every page start; volatile makes that write visible across threads.
     */
    private volatile String redirectUrl;
    /**
     * Holds the last URL and POST body passed to loadPage, which are replayed when a started URL
     * carries back=1.
     */
    private String pendingUrl;
    private String pendingPostData;

    /**
     * Constructor
     */
    public WebViewDialogForCookies(Context context) {
        // This listener-less form is used for pop-up windows opened from another instance, so
        // every listener callback is skipped.
        super(context, R.style.dialog_style_simple_primary_header_gta);

        setContentView(R.layout.layout_dialog_webview_cookies_gta);
        this.context = context;
        setupWindow();
    }

    /**
     * Constructor
     */
    public WebViewDialogForCookies(Context context, OnWebViewListener listener) {
        super(context, R.style.dialog_style_simple_primary_header_gta);

        setContentView(R.layout.layout_dialog_webview_cookies_gta);
        this.context = context;
        this.listener = listener;
        setupWindow();
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal, including closeDialog and a booking success seen in
        // onPageStarted, so onDismissed fires once per dismiss call.
        if (webView != null) {
            webView.destroy();
        }
        if (listener != null) {
            listener.onDismissed();
        }
        super.dismiss();
    }

    /**
     * This method will post the given data to the web url
     */
    public void loadPage(final String url, final String postData) {
        // Stored before the empty checks, so a later back=1 replay uses these values even when
        // this call posted nothing.
        this.pendingPostData = postData;
        this.pendingUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (TextUtils.isEmpty(postData)) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            // Sent as an HTTP POST body, encoded with the platform default charset.
            webView.postUrl(url, postData.getBytes());
        }
    }

    /**
     * THis method will load web url
     */
    public void loadPage(final String url) {
        // Unlike the POST form, this does not update the pending URL or data used by a back=1
        // replay.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private void closeDialog() {
        dismiss();
    }

    private void sendCloseMessage() {
    }

    @Override
    public void onBackPressed() {
        // A back press follows the same path as the back and close buttons rather than the default
        // cancel.
        handleClose();
    }

    /**
     * click listeners for buttons on this dialog
     */
    @Override
    public void onClick(View v) {
        // Back and close share handleClose. Refresh reloads only when connected; otherwise the
        // no-internet panel replaces the page.
        if (v.getId() == R.id.iv_back || v.getId() == R.id.iv_close) {
            handleClose();
        } else if (v.getId() == R.id.iv_refesh) {
            if (Connectivity.isConnected(context)) {
                noInternetLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.reload();
            } else {
                showNoInternet();
            }
        }
    }

    public void setIsWebBackEnabled(boolean isWebBackEnabled) {
        this.isWebBackEnabled = isWebBackEnabled;
    }

    /**
     * Sets a close message; while it is set, closing does not dismiss the dialog
     */
    public void setOnCloseMessage(String onCloseMessage) {
        this.closeMessage = onCloseMessage;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleFromWebView() {
        if (webView != null) {
            titleView.setText(webView.getTitle());
        }
    }

    /**
     * event handlers when screen is closed
     */
    private void handleClose() {
        // Logging comes first, because closeDialog destroys the WebView whose URL it reads.
        logAbandonCart();
        // onPageFinished sets this tag when a page reports __error_dc=1. From then on, closing
        // hands control to the listener's onError and does not dismiss.
        if (backButton.getTag() != null && backButton.getTag().equals("__error_dc")) {
            if (listener != null) {
                listener.onError();
            }
        } else if (closeMessage != null) {
            sendCloseMessage();
        } else {
            closeDialog();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // Needed for onCreateWindow below to be invoked for links that open new windows.
        settings.setSupportMultipleWindows(true);
        // Every load skips the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setGeolocationEnabled(true);
        } catch (Exception ignore) {
        }
        // Render priority is set only on versions below Jelly Bean MR2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // Accept third party cookies where supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        try {
            RedirectJsInterface jsInterface = new RedirectJsInterface();
            // Page script reaches the bridge as window.JSInterface.redirectUrl(url). Any exception
            // from registering the bridge or syncing cookies is ignored.
            webView.addJavascriptInterface(jsInterface, "JSInterface");
            CookieSyncManager.createInstance(webView.getContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception ignore) {
        }
    }

    private void logAbandonCart() {
        // Only the current page counts. When its URL has is_analytics=true and a non-empty value,
        // that value, with single quotes removed, is parsed as the event's properties object: a
        // URL ending in ?is_analytics=true&value={"step":"pay"} logs getaways_abandon_cart with
        // properties {"step":"pay"}. Malformed JSON is ignored.
        if (webView.getUrl() != null) {
            Uri uri = Uri.parse(webView.getUrl());
            if (uri.getQueryParameter("is_analytics") != null && uri.getQueryParameter("is_analytics").equalsIgnoreCase("true")) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("value"))) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("analytics_destination", "braze");
                        object.put("event_type", true);
                        if (uri.getQueryParameter("value") != null) {
                            object.put("properties", new JSONObject(uri.getQueryParameter("value").replace("'", "")));
                        }
                        AnalyticsEventJsonHandler.logEvent("Booking", "getaways_abandon_cart", object, true);
                    } catch (JSONException e) {
                    }
                }
            }

        }
    }

    private void initViews() {
        // Views are looked up before configureWebView and setWebClients run, since both need the
        // webView field set.
        closeView = (TextView) findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        findViewById(R.id.iv_refesh).setOnClickListener(this);
        backButton = (AppCompatImageView) findViewById(R.id.iv_back);
        // The text back label dismisses directly, skipping handleClose and its analytics and
        // error-mode checks.
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        backButton.setOnClickListener(this);
        this.titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setOnClickListener(this);
        noInternetLayout = findViewById(R.id.ll_failure_list_load);
        errorTitleView = (TextView) findViewById(R.id.tvErrorTitle);
        errorDescriptionView = (TextView) findViewById(R.id.tvErrorDescription);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_buy_loading);
        webView = (WebView) findViewById(R.id.webview);

        configureWebView();
        setWebClients();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {


                // The link under the touch point supplies the new window's URL, and it opens in a
                // new listener-less instance of this dialog. Returning false tells the WebView
                // that no window was created here.
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();

                if (data != null && !TextUtils.isEmpty(data)) {
                    WebViewDialogForCookies dialog = new WebViewDialogForCookies(getContext());
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.loadPage(data);
                    dialog.show();
                }
                return false;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "http" are treated as raw URLs and skipped, so the header
                // keeps its previous text.
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    setTitle(title);
                }
            }


            // Returning true marks console messages as handled, so the WebView does not log them
            // itself.
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                // you can console out any message for debugging
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // The listener's onPageFinish runs before any of the URL checks below.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onPageFinish(WebViewDialogForCookies.this);
                }
                if (url != null) {
                    Uri uri = Uri.parse(url);

                    // A last path segment containing cancel-booking asks the listener to refresh.
                    if (uri != null && uri.getLastPathSegment() != null && uri.getLastPathSegment().contains("cancel-booking")) {
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                    // _back_sp=true steps the WebView back one page, but only when web back is
                    // enabled.
                    if (uri.getBooleanQueryParameter("_back_sp", false)) {
                        if (isWebBackEnabled && webView != null) {
                            webView.goBack();
                        }
                    }
                    // __error_dc=1 switches closing into error mode: the back button's tag now
                    // drives handleClose, and the close control is hidden.
                    if (uri.getQueryParameter("__error_dc") != null && uri.getQueryParameter("__error_dc").equalsIgnoreCase("1")) {
                        backButton.setTag("__error_dc");
                        closeView.setVisibility(View.GONE);
                        if (listener != null) {
                            listener.refresh();
                        }
                    }

                    if (uri.getQueryParameter("is_analytics") != null && uri.getQueryParameter("is_analytics").equalsIgnoreCase("true")) {
                        try {
                            String json = uri.getQueryParameter("value");
                            if (!TextUtils.isEmpty(json)) {
                                // Here the raw value string, with single quotes removed, is passed
                                // straight to the analytics handler rather than parsed first.
                                AnalyticsEventJsonHandler.logEvent(null, null, json.replace("'", ""), true);
                            }
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every navigation so a redirect target set by an earlier page does not
                // carry over.
                redirectUrl = null;

                if (listener != null) {
                    listener.onPageStart(WebViewDialogForCookies.this);
                }

                if (url != null) {
                    Uri uri = Uri.parse(url);

                    // Either a non-empty __o parameter or booking_success=true switches the header
                    // to the confirmation title.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("__o"))) {
                        setTitle(context.getString(R.string.confirmation));
                    }
                    if (uri.getBooleanQueryParameter("booking_success", false)) {
                        setTitle(context.getString(R.string.confirmation));
                    }

                    // is_success=true together with an orderRef reports the booking and dismisses.
                    // editable passes through as a string and may be null:
                    // ?is_success=true&orderRef=A1 calls onBookingSuccess("A1", null).
                    if (uri.getBooleanQueryParameter("is_success", false)) {
                        if (uri != null && uri.getQueryParameter("orderRef") != null) {
                            if (listener != null) {
                                listener.onPageFinish(WebViewDialogForCookies.this);
                                listener.onBookingSuccess(uri.getQueryParameter("orderRef"), uri.getQueryParameter("editable"));
                            }
                            dismiss();
                        }
                    }
                    // back=1 reposts the last loadPage URL and POST body; if either was empty,
                    // loadPage posts nothing.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("back"))) {
                        if (uri.getQueryParameter("back").equalsIgnoreCase("1")) {
                            loadPage(pendingUrl, pendingPostData);
                        }
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                // The error panel appears only when there is no history to return to and the
                // failing URL shares the current page's host. Failed resources from other hosts
                // therefore leave the page visible; for example, a failing image served from
                // another host changes nothing.
                if ((!isWebBackEnabled || webView == null || !webView.canGoBack())
                        && failingUrl != null && webView != null && webView.getUrl() != null) {
                    Uri uri = Uri.parse(webView.getUrl());
                    Uri url = Uri.parse(failingUrl);
                    if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(url.getHost())) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        errorTitleView.setText(R.string.error);
                        errorDescriptionView.setText(R.string.opps_wrong_gta);
                        webView.setVisibility(View.GONE);

                    }
                }
                // When offline, the no-internet text replaces the generic error whatever the host
                // check decided.
                if (!Connectivity.isConnected(context)) {
                    showNoInternet();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL not starting with http:, https: or www is handed to the system instead
                // of loading in the WebView. Links in the app's own scheme go to the package's
                // .GETAWAYS action, and others, such as a tel: link, go to ACTION_VIEW. If no
                // activity matches, nothing opens, but the WebView still skips the URL.
                if (!(url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www"))) {
                    try {
                        if (url.startsWith(getContext().getResources().getString(R.string.app_scheme_travelsdk))) {
                            Intent intent = new Intent(context.getPackageName() + ".GETAWAYS");
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                        }
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Called from Lollipop on. Here the progress bar stays visible while the WebView can
            // still go back.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (!isWebBackEnabled || webView == null || !webView.canGoBack()) {
                    progressBar.setVisibility(View.GONE);
                }
                if (request != null && request.getUrl() != null && webView != null && webView.getUrl() != null) {
                    Uri uri = Uri.parse(webView.getUrl());
                    // On Marshmallow and later, an unsupported-scheme error opens the URL
                    // externally and dismisses this dialog. If no app takes it, the exception is
                    // swallowed and the dialog stays open.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null && error.getErrorCode() == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                        // Unsupported URL scheme: hand the link to an external app
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(request.getUrl());
                            getContext().startActivity(intent);
                            dismiss();
                        } catch (Exception e) {
                            //cannot handle this scheme
                        }
                        return;
                    }
                    // Uses the same host check as the older callback, but here the panel is shown
                    // even when the WebView has history.
                    if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getUrl().getHost())) {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        errorTitleView.setText(R.string.error);
                        errorDescriptionView.setText(R.string.opps_wrong_gta);
                        webView.setVisibility(View.GONE);

                    }
                    if (!Connectivity.isConnected(context)) {
                        showNoInternet();
                    }
                }
            }
        });

    }

    private void setupWindow() {
        // Touching outside dismisses the dialog. initViews must run after setContentView, which
        // both constructors call before this method.
        setCanceledOnTouchOutside(true);
        initViews();

        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void showNoInternet() {
        // Shared by the refresh button and both error callbacks; the WebView stays hidden until a
        // refresh reloads it.
        noInternetLayout.setVisibility(View.VISIBLE);
        errorTitleView.setText(R.string.no_internet);
        errorDescriptionView.setText(R.string.no_internet_connection);
        webView.setVisibility(View.GONE);
    }

    private class RedirectJsInterface {
        @JavascriptInterface
        public void redirectUrl(String url) {
            redirectUrl = url;
        }
    }

    /**
     * A class with empty defaults, so callers override only the callbacks they need. All methods
     * but refresh are package-private, so only subclasses in this package can override them.
     */
    public static class OnWebViewListener {
        /**
         * call back for error
         */
        void onError() {
        }

        public void refresh() {
        }

        /**
         * called when a page starts loading
         */
        void onPageStart(WebViewDialogForCookies dialog) {
        }

        /**
         * callback for successfull booking
         */
        void onBookingSuccess(String orderRef, String isEditable) {
        }

        /**
         * event handler when dialog is dismissed
         */
        void onDismissed() {
        }

        /**
         * called when a page finishes loading
         */
        void onPageFinish(WebViewDialogForCookies dialog) {
        }
    }
}
