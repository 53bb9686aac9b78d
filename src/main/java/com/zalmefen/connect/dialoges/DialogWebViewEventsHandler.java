/*
 * Hosts a web page in a dialog with JavaScript on and a bridge object named JSInterface, turning
 * page events into app actions. loadUrl records the page host, loads the URL and installs a
 * WebViewClient that hides the progress bar and reacts to is_refresh or close_view in finished
 * URLs. The same client hands other schemes to outside apps and turns all-merchants links into an
 * app deeplink. Calls to doProcess come from the WebView's bridge thread and are handed through
 * messageHandler to the thread that built the dialog. There an identifier is acted on only while
 * the page host equals trustedHost. Identifiers close the dialog, open the home deeplink, notify
 * the demographic listener, toggle the loader or open a nested dialog for an http URL.
 */
package com.zalmefen.connect.dialoges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.comunicationutils.Connectivity;

import java.util.Locale;

public class DialogWebViewEventsHandler extends Dialog {
    private WebView webView;
    private Handler messageHandler;
    private Activity activity;
    private OnCloseDialogListener closeListener;
    private onDemographicEventsDialogListener demographicListener;
    private ProgressBar progressBar;
    /** The host of the page this dialog was opened with: only its pages may use the bridge. */
    private String trustedHost;

    public DialogWebViewEventsHandler(Activity context) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_webview_view_events);
        activity = context;
        // The bridge reads messageHandler only when the page calls it, which happens after a URL
        // is loaded, so creating the handler at the end of the constructor is enough.
        setupWebView();
        // Window flag failures are ignored; ADJUST_RESIZE shrinks the dialog when the keyboard
        // opens so page form fields stay reachable.
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } catch (Exception e) {
        }
        createMessageHandler();
    }

    @Override
    public void dismiss() {
        // Dismissing is skipped when the layout had no WebView; closeWebView also ends up here.
        if (webView != null) {
            super.dismiss();
        }
    }

    public void loadUrl(final String url) {
        try {
            if (webView != null) {
                // Clears the previous page before a new one loads into the same view.
                webView.clearView();
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (webView != null && url != null) {
                    // Recorded before loading so the message handler can compare later page hosts
                    // with it; a URL without a host leaves it null, and no message then passes the
                    // check.
                    trustedHost = Uri.parse(url).getHost();
                    webView.loadUrl(url);
                    // A new client replaces the old one on every loadUrl call.
                    webView.setWebViewClient(new WebViewClient() {

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            if (url != null) {

                                // Both checks are substring matches anywhere in the finished URL,
                                // query included, and is_refresh is tested first.
                                if (url.contains("is_refresh")) {
                                    openHomeDeeplink();
                                } else if (url.contains("close_view")) {
                                    closeWebView();
                                }
                            }
                        }

                        @Override
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            super.onReceivedSslError(view, handler, error);
                            if (progressBar != null) progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {

                            // Schemes such as tel: or mailto: go to an outside app through
                            // ACTION_VIEW; returning true stops the WebView loading them even when
                            // no app handles them.
                            if (!url.startsWith("http:") && !url.startsWith("https:") && (!url.startsWith("www"))) {
                                try {
                                    Intent intent = new Intent(
                                            Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    getContext().startActivity(intent);
                                } catch (android.content.ActivityNotFoundException anfe) {
                                }
                                return true;
                            }

                            // All-merchants links are consumed here and never loaded in the
                            // WebView.
                            if (handleAllMerchantsLink(url)) {
                                return true;
                            }

                            return super.shouldOverrideUrlLoading(view, url);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCloseDialogListener(OnCloseDialogListener listener) {
        closeListener = listener;
    }
    public void setDemographicDialogListener(onDemographicEventsDialogListener listener) {
        demographicListener = listener;
    }

    public interface OnCloseDialogListener {
        void onDialogClosed();
    }

    public interface onDemographicEventsDialogListener {
        void onDemographicSuccessResponseFromWeb();
        void onDemographicFailureResponseFromWeb();
    }

    /**
     * Loading about:blank stops the page's scripts and media before the dialog goes away.
     */
    private void closeWebView() {
        if (webView != null) {
            webView.clearView();
            webView.loadUrl("about:blank");
        }
        dismiss();
    }

    private void sendRefreshProfileBroadcast() {
        Intent refreshEntries = new Intent("refresh_profile");
        // A local broadcast reaches only receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(refreshEntries);
    }

    private void createMessageHandler() {
        // A Handler built without a Looper binds to the looper of the creating thread, so messages
        // are handled on the thread that built the dialog, normally the main thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String parsedMessage = msg.getData().getString("identifier");
                // The host is read from the page on screen at message time, so once the page
                // navigates to another host its bridge calls are ignored.
                String pageHost = webView != null && webView.getUrl() != null ? Uri.parse(webView.getUrl()).getHost() : null;
                if (parsedMessage != null && pageHost != null && pageHost.equalsIgnoreCase(trustedHost)) {
                    // close-view, show-offers, show-loader and hide-loader must match exactly,
                    // ignoring case, while profile-updated and profile-error only need to occur
                    // inside the identifier.
                    if (parsedMessage.equalsIgnoreCase("close-view")) {
                        sendRefreshProfileBroadcast();
                        if (closeListener != null) {
                            closeListener.onDialogClosed();
                        }
                        closeWebView();
                    } else if (parsedMessage.equalsIgnoreCase("show-offers")) {
                        openHomeDeeplink();
                    } else if (parsedMessage.contains("profile-updated")) {
                        closeWebView();
                        if (demographicListener!=null) {
                            demographicListener.onDemographicSuccessResponseFromWeb();
                        }
                    } else if (parsedMessage.contains("profile-error")) {
                        closeWebView();
                        if (demographicListener!=null) {
                            demographicListener.onDemographicFailureResponseFromWeb();
                        }
                    } else if (parsedMessage.equalsIgnoreCase("show-loader")) {
                        // The loader is shown and then hidden after 15000 ms, whether or not the
                        // page later sends hide-loader.
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }, 15000);
                    } else if (parsedMessage.equalsIgnoreCase("hide-loader")) {
                        // hide-loader hides the bar after a 1200 ms delay rather than at once.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        }, 1200);
                    } else if (parsedMessage.startsWith("http")) {
                        if (!Connectivity.isConnected(activity)) {
                            new DialogCommonError(activity, activity.getResources().getString(R.string.internet_connection_issue)).show();
                        } else {
                            DialogWebViewEventsHandler dialog = new DialogWebViewEventsHandler(activity);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.loadUrl(parsedMessage);
                            if (!dialog.isShowing()) {
                                dialog.show();
                            }
                        }
                    }
                }
            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        progressBar = (ProgressBar) findViewById(R.id.progressbar_buy_loading);
        webView = (WebView) findViewById(R.id.webview_dialog_events);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setGeolocationEnabled(true);
            settings.setDomStorageEnabled(true);
            // Page scripts reach doProcess as JSInterface.doProcess(identifier).
            webView.addJavascriptInterface(new WebAppInterface(activity), "JSInterface");
        }
    }

    public class WebAppInterface {
        WebAppInterface(Activity activity) {

        }

        /**
         * Passes an identifier from the web page to the message handler
         */
        @JavascriptInterface
        public void doProcess(String possibleDeeplink) {
            // Null identifiers are dropped; others are posted to messageHandler so the UI work
            // runs on the handler's thread and not the bridge thread.
            if (possibleDeeplink != null) {
                Message msg = new Message();
                Bundle extra = new Bundle();
                extra.putString("identifier", possibleDeeplink);
                msg.setData(extra);
                messageHandler.sendMessage(msg);
            }
        }
    }

    private boolean handleAllMerchantsLink(String url) {
        Uri uri;
        // Nothing is handled while the activity is finishing.
        if (url != null && activity != null && !activity.isFinishing()) {
            uri = Uri.parse(url);
            String openAllMerchants = uri.getQueryParameter("open_all_merchants");
            // A query with open_all_merchants=TRUE also passes because case is ignored;
            // product_sku is copied into the deeplink, and a missing sku formats as "null".
            if (openAllMerchants != null && openAllMerchants.equalsIgnoreCase("true")) {
                String skuKey = uri.getQueryParameter("product_sku");
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s?product_sku=%s", activity.getResources().getString(R.string.app_scheme), activity.getResources().getString(R.string.all_merchants_deeplink), skuKey))));
                } catch (android.content.ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    private void openHomeDeeplink() {
        sendRefreshProfileBroadcast();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "%s://%s", getContext().getResources().getString(R.string.app_scheme), getContext().getResources().getString(R.string.open_deeplink))));
            // The deeplink starts only if some activity resolves it, and then clears the current
            // task.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
            // The home refresh broadcast is sent even when no activity resolved the deeplink.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cle_refresh_home"));
        } catch (Exception e) {
        }
        // The dialog closes whether or not the deeplink or broadcasts failed.
        closeWebView();
    }

}
