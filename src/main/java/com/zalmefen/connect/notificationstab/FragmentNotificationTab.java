/*
 * Shows notification content in a WebView placed inside a pull-to-refresh layout. onCreateView
 * inflates the layout, and setSecreenContent sets up the views and at once requests content from
 * NewsFeedController. The request callback takes data.content out of the JSON reply and passes it
 * to loadPage as HTML markup. A pull-to-refresh repeats the request only when ConnectionDetector
 * reports a connection. Links tapped in the page open through an external ACTION_VIEW activity
 * instead of loading in the WebView. The progress bar appears when a request or page load starts
 * and is hidden when the page finishes or the request fails.
 */
package com.zalmefen.connect.notificationstab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quavalio.controllers.NewsFeedController;
import com.quavalio.interfaces.UserActionsListener;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.utils.AppPreferences;
import com.zalmefen.connect.utils.ConnectionDetector;
import com.zalmefen.connect.utils.ELog;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNotificationTab extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    /**
     * Back control for the WebView history; the code here only ever hides it.
     */
    private View backButton;

    public static FragmentNotificationTab newInstance() {
        return new FragmentNotificationTab();
    }

    /**
     * pageUrl holds a URL to fetch, or when isHtml is true the HTML markup itself; before
     * onCreateView has set webView, the call does nothing.
     */
    public void loadPage(String pageUrl, boolean isHtml) {
        try {
            if (webView != null) {
                // Blanks the previous page so old content is not shown while the new one loads.
                webView.clearView();
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                if (isHtml) {
                    // Wide viewport, overview mode and zoom are switched off so the markup renders
                    // at device width; the else branch does not restore them, so they stay off for
                    // later URL loads.
                    webView.getSettings().setUseWideViewPort(false);
                    webView.getSettings().setLoadWithOverviewMode(false);
                    webView.getSettings().setSupportZoom(false);
                    webView.getSettings().setBuiltInZoomControls(false);
                    webView.getSettings().setDisplayZoomControls(false);
                    // With a null base URL the markup is treated as coming from about:blank, so
                    // relative links in it have no site to resolve against.
                    webView.loadDataWithBaseURL(null, pageUrl, "text/html", "UTF-8", null);
                } else {
                    webView.loadUrl(pageUrl);
                }
                // A new client is installed on every call and replaces the previous one; its
                // onPageFinished is the only thing that hides the progress bar after loadPage
                // shows it.
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        super.onReceivedError(view, errorCode, description, failingUrl);
                    }

                    @Override
                    public void onReceivedSslError(WebView view,
                                                   SslErrorHandler handler, SslError error) {
                        // Deferring to the default keeps the platform behaviour of cancelling the
                        // load on an SSL error.
                        super.onReceivedSslError(view, handler, error);
                    }

                    // Returning true stops the WebView from following the link itself; each link
                    // is handed to whichever app handles ACTION_VIEW for that URL.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            // If no installed app handles the URL, ActivityNotFoundException is
                            // caught and printed, and the page stays as it was.
                            getContext().startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            // Can't open URL
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_view, container, false);
        // Called on every view creation, so each new view starts a fresh content request.
        setSecreenContent(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once, since progressBar shows the loading state instead;
        // when offline, a pull does nothing else.
        swipeRefreshLayout.setRefreshing(false);
        if (ConnectionDetector.checkInternetConnection(getActivity())) {
            loadNotificationContent();
        }
    }


    /**
     * Must run after the layout is inflated, because it reads the progress bar and WebView from
     * that view before requesting content.
     */
    public void setSecreenContent(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_notification_loading);
        webView = (WebView) view.findViewById(R.id.notification_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are turned on so scripted markup in the served content can
        // run and keep state.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Issued before the swipe layout and back button are set up; the callbacks touch only
        // progressBar and webView, which are already assigned above.
        loadNotificationContent();

        swipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipe_container_outlets);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setSoundEffectsEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange,
                                                   R.color.color_red,
                                                   com.quavalio.R.color.color_blue,
                                                   R.color.color_green);
        backButton = view.findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After stepping back it checks again, so with two history entries one tap goes
                // back and also hides the button, since no earlier entry remains.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    if (!webView.canGoBack())
                        backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadNotificationContent() {
        // Sends "Classic" with the device latitude and longitude stored in AppPreferences; the
        // listener below receives start, success or error.
        NewsFeedController.getSingletonInstance().getNewsFeedController("Classic",
                                                                AppPreferences.getDeviceLatitude(
                                                                        getContext()),
                                                                AppPreferences.getDeviceLongitude(
                                                                        getContext()),
                                                                new UserActionsListener() {
                                                                    @Override
                                                                    public void onStart() {
                                                                        if (progressBar != null)
                                                                            progressBar
                                                                                    .setVisibility(
                                                                                            View.VISIBLE);
                                                                    }

                                                                    @Override
                                                                    public void onCompleted(
                                                                            JSONObject jObject) {
                                                                        ELog.logDebug(jObject.toString());
                                                                        if (progressBar != null)
                                                                            progressBar
                                                                                    .setVisibility(
                                                                                            View.GONE);
                                                                        try {
                                                                            // Expects a reply shaped like
                                                                            // {"data":{"content":"<markup>"}}; if either key is
                                                                            // missing, the JSONException is printed and the
                                                                            // current page stays.
                                                                            String content = jObject
                                                                                    .getJSONObject(
                                                                                            "data")
                                                                                    .getString(
                                                                                            "content");
                                                                            // Loads the markup as HTML, which shows the progress
                                                                            // bar again until the page finishes.
                                                                            loadPage(content, true);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(
                                                                            String errorMsg) {
                                                                        // On failure the message is only logged and the
                                                                        // spinner hidden, so whatever was shown before
                                                                        // stays.
                                                                        ELog.logDebug(errorMsg);
                                                                        if (progressBar != null)
                                                                            progressBar.setVisibility(
                                                                                    View.GONE);
                                                                    }
                                                                });
    }
}
