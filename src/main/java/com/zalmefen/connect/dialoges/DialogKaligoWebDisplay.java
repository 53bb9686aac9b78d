/*
 * Shows a booking web page in a dialog that the user can leave only through a yes/no confirmation.
 * The constructor inflates the layout and makes the dialog non-cancelable. It configures the
 * WebView with geolocation, DOM storage, JavaScript, a bridge object and cookie sync, then
 * loadPage builds the address and loads it. buildUrl appends the signed-in user's encrypted string
 * from LoginUserInfo to the given URL. The WebViewClient hides the progress bar when a page
 * finishes and hands non-web links to other apps. The back key and the close button both route to
 * showCloseConfirm.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.common.LoginUserInfo;
import com.zalmefen.connect.utils.ELog;

import java.util.Locale;

public class DialogKaligoWebDisplay extends Dialog implements View.OnClickListener {
    private final Context context;
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Base address given by the caller; buildUrl adds the user query to it on each load.
     */
    private final String url;

    public DialogKaligoWebDisplay(Context context, String apiUrl) {
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.dialog_webview_kaligo_site);
        this.context = context;
        url = apiUrl;

        initDialog();
        loadPage();
    }

    private void setupWebView() {
        findViewById(R.id.tv_close).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_loading_page);
        webView = (WebView) findViewById(R.id.webview_kaligo);
        // enable geolocation, DOM storage and javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        try {
            webSettings.setJavaScriptEnabled(true);
            // Pages can reach this object from JavaScript under the name JSInterface.
            webView.addJavascriptInterface(new JavascriptBridge(), "JSInterface");
            // A failure while enabling JavaScript or syncing cookies is printed, and the dialog
            // still opens.
            CookieSyncManager.createInstance(webView.getContext());
            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String buildUrl() {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        uri.appendQueryParameter("__dummy", "__dummy");
        return String.format(Locale.ENGLISH, "%s&%s", uri.toString(), LoginUserInfo.getKaligoEncriptedString());
    }

    private void initDialog() {
        setCanceledOnTouchOutside(false);
        // Together with onBackPressed, this keeps the dialog open until the user confirms closing.
        setCancelable(false);

        setupWebView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void loadPage() {
        // Skips loading entirely if the WebView was not found in the layout.
        if (webView != null) {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);

            String pageUrl = buildUrl();
            ELog.logDebug(pageUrl);
            webView.loadUrl(pageUrl);
            // onPageFinished hides the progress bar shown above; the other overrides only call the
            // default behaviour.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onFormResubmission(WebView view, Message dontResend, Message resend) {

                    super.onFormResubmission(view, dontResend, resend);
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                    super.onReceivedLoginRequest(view, realm, account, args);
                }

                /**
                 * Non-http(s) links (e.g. mail or phone) are opened
                 * by an external app
                 */
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                        // Returning true stops the WebView from loading the link itself, even when
                        // no app could handle it.
                        return true;
                    } else {
                        // http and https links keep the default WebView handling.
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            });
        }

    }

    @Override
    public void onBackPressed() {
        // The back key never closes the dialog directly; only confirming in DialogCommonYesNo
        // does.
        showCloseConfirm();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            showCloseConfirm();
        }
    }

    private void showCloseConfirm() {
        new DialogCommonYesNo(context, context.getResources().getString(R.string.close_get_away_message), new DialogCommonYesNo.DialogYesNoSelection() {
            @Override
            public void onYesSelected() {
                // Choosing no leaves this dialog open.
                DialogKaligoWebDisplay.this.dismiss();
            }
        }).showCommonDialog();
    }

    private class JavascriptBridge {
        @JavascriptInterface
        public void redirectUrl(String url) {
        }
    }
}
