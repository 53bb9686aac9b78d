/*
 * Shows a top-anchored, non-blocking banner dialog whose content is a web page loaded from a URL,
 * and routes taps on links in that page to other apps. The constructor builds the window, wires
 * the web view and starts the load. The dialog appears only once the page finishes loading. Link
 * taps either just close the banner or open the link externally and report a "clicked" event to
 * the seen-view API controller.
 */
package com.quavalio.UIViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.quavalio.R;
import com.quavalio.controllers.PushSeenViewApiController;
import com.quavalio.interfaces.UserActionsListener;
import com.quavalio.utils.ConstantFunctions;

import org.json.JSONObject;

public class EngagementDialogTop extends Dialog {

    private WebView webView;
    /**
     * When true, tapping an ordinary link closes the banner before the link is opened; when false,
     * the banner stays up.
     */
    private boolean dismissOnClick = true;
    private final Activity activity;

    public EngagementDialogTop(final Activity context, String imgUrl, String message, boolean dismissOnClick) {
        super(context, R.style.engagement_dialog_style_animation_top);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dismissOnClick = dismissOnClick;
        this.activity = context;
        // With cancel and outside-touch dismissal off, the banner closes only through the close
        // icon, a close-host link or a link tap while dismissOnClick is set.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.engagement_layout_banner_top);
        CardView cardViewTopView = findViewById(R.id.card_view_top_view);
        ViewGroup.LayoutParams params = cardViewTopView.getLayoutParams();
        // The card takes a third of the screen height in pixels, e.g. 1920 becomes 640, using
        // integer division.
        params.height = ConstantFunctions.getHeightPixels(context) / 3;
        configureWindow(message);
        // initViews must run before setupWebViewClient and loadUrl, because it assigns the webView
        // field those two use.
        initViews();
        setupWebViewClient();
        loadUrl(imgUrl);
    }

    //Loads the given URL into the web view.
    private void loadUrl(final String imgUrl) {
        // With a null URL nothing loads, so onPageFinished never runs and the dialog is never
        // shown.
        if (imgUrl != null) {
            webView.loadUrl(imgUrl);
        }
    }

    //configures the window with the below properties.
    private void configureWindow(final String message) {
        try {
            final Window window = getWindow();
            // Not touch-modal and not focusable, so touches outside the banner and keyboard focus
            // go to the activity underneath.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            final WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.gravity = Gravity.TOP;
            getWindow().setWindowAnimations(R.style.engagement_translateDialogAnimation_slow_top);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //setups the WebViewClient with custom listeners.
    private void setupWebViewClient() {
        final WebViewClient viewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Skips showing over an activity that is already finishing, since a dialog cannot
                // be attached to a window that is going away.
                if (activity.isFinishing()) {
                    return;
                }
                show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Links to the close host, over http or https, only dismiss the banner and are not
                // reported as clicks.
                if (url.startsWith("http://closeme.sdk-host.example") || url.startsWith("https://closeme.sdk-host.example")) {
                    dismiss();
                } else {
                    try {
                        if (dismissOnClick) {
                            dismiss();
                            openUrl(url);
                        } else {
                            openUrl(url);
                        }

                    } catch (ActivityNotFoundException exp) {
                        exp.printStackTrace();
                    }
                    // Runs for every other link, even when openUrl threw because no app could
                    // handle it. The listener ignores all callbacks.
                    PushSeenViewApiController.getSingletonInstance().hitSeenApi(
                            "clicked", url, new UserActionsListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(String message) {

                                }

                                @Override
                                public void onCompleted(JSONObject response) {
                                }
                            });
                }
                // Returning true stops the web view from navigating to any tapped link inside the
                // banner.
                return true;
            }
        };
        webView.setWebViewClient(viewClient);
    }

    //Initializes the views.
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        webView = findViewById(R.id.webView_banner_top);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        final WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on so that scripted banner pages can run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        ImageView imageView = findViewById(R.id.iv_close);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Used to open the intent for clicked link.
     * @param url URL to be loaded.
     */
    private void openUrl(final String url) {
        // A VIEW intent lets the system choose the handler for the link. startActivity throws
        // ActivityNotFoundException when none exists, and the caller catches it.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        getContext().startActivity(intent);
    }
}
