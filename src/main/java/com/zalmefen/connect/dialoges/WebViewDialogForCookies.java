/*
 * Hosts a WebView in a dialog with cookies kept, including third-party cookies on newer platforms.
 * It watches page loads to drive a back button, a failure view and an order-completion signal.
 * Callers build it, optionally set a close confirmation message, and call loadPage. A page can set
 * a redirect target through a JavaScript bridge, which the back button then prefers over history.
 * OnWebViewListener reports page load start and end, placed orders and closing; dismiss destroys
 * the WebView.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.ELog;

public class WebViewDialogForCookies extends Dialog implements View.OnClickListener {
    private Context context;
    private WebView webView;
    /**
     * Written by JsBridge on a WebView background thread and read on the UI thread, hence
     * volatile. It is cleared at every page start, so it only applies to the page that set it.
     */
    private volatile String pendingUrl = null;
    /**
     * When non-null, close and system back ask for confirmation with this text instead of closing
     * at once.
     */
    private String closeMessage = null;
    /**
     * Even when true, the back button appears only on pages whose URL has a true _back_sp
     * parameter, or after a load error.
     */
    private boolean webBackEnabled = true;
    private TextView titleView;
    private ProgressBar progressBar;
    private View failureView;
    private ImageView closeButton, backButton;

    private OnWebViewListener listener;

    /**
     * A class with empty bodies rather than an interface, so callers override only the callbacks
     * they need.
     */
    public static class OnWebViewListener {
        public void onWebViewClosed() {
        }

        public void onPageLoaded(WebViewDialogForCookies webViewDialog) {
        }

        public void onPageLoadStarted(WebViewDialogForCookies webViewDialog) {
        }

        public void onOrderPlaced(String orderId, String isEditable){}

    }

    /**
     * The WebView is destroyed before the listener hears of the close, so the page can't be used
     * from onWebViewClosed.
     */
    @Override
    public void dismiss() {
        if (webView != null) {
            webView.destroy();
        }

        if (listener != null) {
            listener.onWebViewClosed();
        }

        super.dismiss();
    }

    public void loadPage(String url) {
        ELog.logError("url:" + url);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /**
     * postData is sent as bytes in the platform default charset; a null postData throws before
     * anything loads.
     */
    public void loadPage(String url, String postData) {
        ELog.logError("url:" + url);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (webView != null) {
            webView.postUrl(url, postData.getBytes());
        }
    }

    @Override
    public void onBackPressed() {
        if (closeMessage != null) {
            confirmClose();
        } else {
            closeDialog();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            if (closeMessage != null) {
                confirmClose();
            } else {
                closeDialog();
            }
        } else if (view == backButton) {
            // A URL set by the page through JsBridge wins over history; without one the WebView
            // goes back a step.
            if (pendingUrl != null) {
                webView.loadUrl(pendingUrl);
            } else {
                webView.goBack();
            }
        } else if (view.getId() == R.id.iv_refesh) {
            failureView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.reload();

        }
    }

    public void setIsWebBackEnabled(boolean isWebBackEnabled) {
        this.webBackEnabled = isWebBackEnabled;
    }

    public void setOnCloseMessage(String closeMessage) {
        this.closeMessage = closeMessage;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Uses whatever title the WebView has at call time, so it is best called from onPageLoaded.
     */
    public void setTitleFromWebView() {
        if (webView != null) {
            titleView.setText(webView.getTitle());
        }
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Exposed to pages as JSInterface, so a script calling JSInterface.redirectUrl(url) sets the
     * back button's target.
     */
    private class JsBridge {

        @JavascriptInterface
        public void redirectUrl(final String url) {
            pendingUrl = url;
        }
    }

    private void setupWebSettings() {
        WebSettings webSettings = webView.getSettings();

        try {
            // Failures while enabling these settings are swallowed and the dialog goes on with the
            // defaults.
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // From Lollipop the WebView blocks third-party cookies by default, so they are enabled
        // explicitly here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        try {
            webView.addJavascriptInterface(new JsBridge(), "JSInterface");
            // CookieSyncManager must be created before its instance is used; the sync pushes
            // cookies to storage.
            CookieSyncManager.createInstance(webView.getContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

    public WebViewDialogForCookies(Context context) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.layout_dialog_webview_cookies);
        this.context = context;
        setupWindow();
    }

    /**
     * Called from setupWindow in both constructors, after the layout is set, so every view exists
     * before the WebView clients are attached.
     */
    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        findViewById(R.id.iv_refesh).setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.textview_header_title);
        titleView.setOnClickListener(this);

        failureView = findViewById(R.id.ll_failure_list_load);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_buy_loading);
        webView = (WebView) findViewById(R.id.webview);
        setupWebSettings();
        setupWebClients();
    }

    private void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onPageLoaded(WebViewDialogForCookies.this);
                }
                backButton.setVisibility(View.GONE);
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    if (uri.getBooleanQueryParameter("_back_sp", false)) {
                        if (webBackEnabled && webView != null && webView.canGoBack()) {
                            backButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        backButton.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Clears a redirect target left by the previous page before the new page can set
                // its own.
                pendingUrl = null;
                backButton.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onPageLoadStarted(WebViewDialogForCookies.this);
                }

                if (url != null) {
                    Uri uri = Uri.parse(url);
                    // A URL with is_success true and an orderRef ends the flow before that page
                    // loads. For "…?is_success=true&orderRef=A1&editable=1" the listener gets
                    // onPageLoaded, then onOrderPlaced("A1", "1"), and the dialog closes.
                    if (uri.getBooleanQueryParameter("is_success", false) && uri.getQueryParameter("orderRef") != null) {
                        if (listener != null) {
                            listener.onPageLoaded(WebViewDialogForCookies.this);
                            listener.onOrderPlaced(uri.getQueryParameter("orderRef"), uri.getQueryParameter("editable"));
                        }
                        dismiss();
                        return;
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressBar.setVisibility(View.GONE);
                if(webBackEnabled && webView != null && webView.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                // The failure view replaces the WebView only when the failing URL is on the
                // current page's host, so a broken resource from another host leaves the page
                // visible.
                if (failingUrl == null || webView == null || webView.getUrl() == null) return;
                Uri absoluteUrl = Uri.parse(webView.getUrl());
                Uri failingUrlUri = Uri.parse(failingUrl);
                if (absoluteUrl.getHost() != null && absoluteUrl.getHost().equalsIgnoreCase(failingUrlUri.getHost())) {
                    failureView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // intercept for deep linking
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("www")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Any other scheme, such as tel: or an app deep link, goes to an external app as a
                // browsable VIEW intent. The WebView never loads it, even when no app can handle
                // it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if(webBackEnabled && webView != null && webView.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
                if (request == null || request.getUrl() == null || webView == null || webView.getUrl() == null)
                    return;
                android.net.Uri absoluteUrl = android.net.Uri.parse(webView.getUrl());
                // Unsupported scheme: hand the link over to an external app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && error != null && error.getErrorCode() == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(request.getUrl());
                        getContext().startActivity(intent);
                        dismiss();
                    } catch (Exception ignored) { /*NullPointer or ActivityNotFound*/}
                    return;
                }

                // Same host rule as the older overload: only main-host failures show the failure
                // view.
                if (absoluteUrl.getHost() != null && absoluteUrl.getHost().equalsIgnoreCase(request.getUrl().getHost())) {
                    failureView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setupWindow() {
        // Touching outside the dialog closes it directly, without the closeMessage confirmation
        // that close and back use.
        setCanceledOnTouchOutside(true);
        initViews();
        if (getWindow() != null) {
            // Resizes the window when the soft keyboard opens, so form fields in the page stay
            // visible.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Closes only from the yes callback.
     */
    private void confirmClose() {
        new DialogCommonYesNo(context, closeMessage, new DialogCommonYesNo.DialogYesNoSelection() {
            @Override
            public void onYesSelected() {
                closeDialog();
            }
        }).showCommonDialog();
    }

    /**
     * The listener is assigned after setupWindow. No page loads before loadPage, so no callback is
     * missed.
     */
    public WebViewDialogForCookies(Context context, OnWebViewListener listener) {
        super(context, R.style.dialog_style_simple);
        setContentView(R.layout.layout_dialog_webview_cookies);
        this.context = context;
        this.listener = listener;
        setupWindow();

    }

}
