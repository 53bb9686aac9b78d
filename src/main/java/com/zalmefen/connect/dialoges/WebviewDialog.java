/*
 * Shows a web page inside a dialog that has a header title, a close icon, a progress bar and a web
 * view. The constructor inflates the layout and calls initViews, which wires the close listener,
 * turns on JavaScript, geolocation and DOM storage, and installs a chrome client and then the web
 * view client. loadPage and loadPageForMarketCallBack show the progress bar before loading, and
 * the web view client hides it again when the page finishes or an error arrives. Links whose
 * scheme is not http or https are handed to the system as an ACTION_VIEW intent. dismiss blanks
 * the page before closing, and the host must forward onPause and onResume because a dialog gets no
 * lifecycle calls of its own.
 */
package com.zalmefen.connect.dialoges;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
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

/**
 * This dialog loads a page in a web view
 */
public class WebviewDialog extends Dialog implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private TextView headerTitle;

    public WebviewDialog(Context context) {
        // The style resource gives the dialog its theme and animation; tapping outside the dialog
        // cancels it.
        super(context, R.style.dialog_style_animation);
        setContentView(R.layout.webview_poup_common);
        setCanceledOnTouchOutside(true);
        initViews();
        // getWindow can return null, so the soft input mode is only set when a window exists;
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so input fields in the page
        // can stay in view.
        if(getWindow()!= null)
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    /**
     * This method will set the web view client
     */
    private void initWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // A link such as "tel:123" or "mailto:a@b" goes to the system instead of the web
                // view. The method returns true even when no app can handle the link, so the web
                // view never tries to load it; that case only prints a stack trace.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        ex.printStackTrace();
                    }

                    return true;
                }
                // http and https links get the default handling, so the web view loads them
                // itself.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    @Override
    public void dismiss() {

        // Below API 18 clearView is used; otherwise loading about:blank replaces the page, so the
        // old content is gone if the dialog is shown again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.clearView();
        } else {
            webView.loadUrl("about:blank");
        }
        super.dismiss();
    }

    public void loadPage(String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }

    /**
     * Same steps as loadPage: the progress bar is shown, then the URL is loaded.
     */
    public void loadPageForMarketCallBack(String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        // The title view also uses this listener, but only the close icon acts; taps on the title
        // do nothing.
        if (v == closeButton) {
            cancel();
        }

    }

    /**
     * Hosts call this from their own onPause, because the dialog gets no lifecycle callbacks.
     */
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * This is an overload taking a String, not Dialog.setTitle; it writes into the layout's header
     * text view rather than the window title.
     */
    public void setTitle(String title) {
        headerTitle.setText(title);
    }


    private void initViews() {
        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        headerTitle = findViewById(R.id.textview_header_title);
        headerTitle.setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar_buy_loading);

        webView = findViewById(R.id.webview_fragmnet);
        WebSettings settings = webView.getSettings();


        // Returning true marks every console message as handled, so the default client does
        // nothing with them.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {

                return true;
            }
        });

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        initWebViewClient();

    }


}
