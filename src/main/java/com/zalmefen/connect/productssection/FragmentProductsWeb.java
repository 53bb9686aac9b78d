/*
 * Shows a web page of products in a WebView and steers its navigation into the app. setupViews
 * must run before loadPage, because loadPage uses the WebView, progress view and failure view
 * fields. loadPage starts a load and installs a client for that WebView. The client hides the
 * progress view when a page finishes. It swaps to the failure view when an error comes from the
 * same host as the current page. It routes each navigation through handleUrl. Retry taps,
 * pull-to-refresh and onRefreshProducts all end in loadPage, using either the current URL or the
 * products list URL.
 */
package com.zalmefen.connect.productssection;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmefen.cleentertaainer.AppClass;
import com.zalmefen.cleentertaainer.R;
import com.zalmefen.connect.analyticshandlers.AnalyticsEventJsonHandler;
import com.zalmefen.connect.common.EntertainerConstants;
import com.zalmefen.connect.common.EntertainerStaticMethods;
import com.zalmefen.connect.comunicationutils.ApisRequestManager;
import com.zalmefen.connect.utils.OnThreadHandlerListener;
import com.zalmefen.connect.utils.ThreadUserProfileUpdate;

import java.util.Locale;

public class FragmentProductsWeb extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    private WebView webView;
    private View progressView;
    private View failureView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The URL is stored under the "url" key only when it is non-null; without that key,
     * loadPageFromArguments falls back to the products list URL.
     */
    public static FragmentProductsWeb newInstance(String url) {
        FragmentProductsWeb fragment = new FragmentProductsWeb();
        Bundle args = new Bundle();
        if (url != null)
            args.putString("url", url);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Each call installs a new WebViewClient, so the handling below applies to every load made
     * through this method.
     */
    public void loadPage(String url) {
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                progressView.setVisibility(View.GONE);
                if (failingUrl != null && webView != null && webView.getUrl() != null) {
                    Uri webUri = Uri.parse(webView.getUrl());
                    Uri failureUri = Uri.parse(failingUrl);
                    // A null host on the failing URI makes equalsIgnoreCase return false, so the
                    // page stays visible.
                    if (webUri.getHost() != null && webUri.getHost().equalsIgnoreCase(failureUri.getHost())) {
                        failureView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            // This API 24+ overload passes the request's URL to the same handleUrl used by the
            // string overload.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressView.setVisibility(View.GONE);
                if (request != null && request.getUrl() != null && webView != null && webView.getUrl() != null) {
                    Uri webUri = Uri.parse(webView.getUrl());
                    Uri failureUri = Uri.parse(request.getUrl().toString());
                    if (webUri.getHost() != null && webUri.getHost().equalsIgnoreCase(failureUri.getHost())) {
                        failureView.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                    }
                }
            }

            // Returning true stops the WebView from loading the URL; false lets it load. The
            // checks run in a fixed order: non-web schemes, the all-merchants flag, the refresh
            // flag, then analytics logging for URLs the WebView will load. For example, "tel:123"
            // fires an ACTION_VIEW intent and returns true.
            private boolean handleUrl(String urlString) {
                // The prefix check is case-sensitive, so only lowercase "http:" and "https:"
                // prefixes reach the query-parameter handlers.
                if (!urlString.startsWith("http:") && !urlString.startsWith("https:")) {
                    if (getContext() != null) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(urlString));
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // True is returned even when there is no context or no app handles the scheme,
                    // so the WebView never tries to load a non-web URL.
                    return true;
                }
                if (handleAllMerchantsUrl(urlString)) {
                    return true;
                }
                // A refresh URL returns true, so the WebView does not load it. handleRefreshUrl has
                // already called loadPage with the products list.
                if (handleRefreshUrl(urlString)) {
                    return true;
                } else {
                    // Only URLs that the WebView goes on to load are checked for analytics
                    // parameters.
                    logAnalyticsUrl(urlString);
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_failure_list_load) {
            webView.clearView();
            progressView.setVisibility(View.VISIBLE);
            if (webView.getUrl() != null) {
                loadPage(webView.getUrl());
            } else {
                loadPage(ApisRequestManager.getProductsListUrl());
            }
            failureView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_products_web, container, false);
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        if (webView.getUrl() != null) {
            loadPage(webView.getUrl());
        } else {
            loadPage(ApisRequestManager.getProductsListUrl());
        }

    }

    /**
     * Unlike onRefresh, this always loads the products list URL, whatever page is showing.
     */
    public void onRefreshProducts() {
        loadPage(ApisRequestManager.getProductsListUrl());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        progressView.setVisibility(View.VISIBLE);
        loadPageFromArguments();
        AnalyticsEventJsonHandler.logEvent(getActivity(), "Product", "product_listing", false);
    }

    public void setupViews(View view) {
        progressView = view.findViewById(R.id.progressbar_loading);
        webView = (WebView) view.findViewById(R.id.webview_products);
        failureView = view.findViewById(R.id.ll_failure_list_load);
        failureView.setOnClickListener(this);
        WebSettings webViewSettings = webView.getSettings();
        // JavaScript, geolocation and DOM storage are turned on for the hosted pages.
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setGeolocationEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_web_cart);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setSoundEffectsEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_orange, R.color.color_green, com.quavalio.R.color.color_blue, R.color.color_red);
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            // CookieSyncManager is created only below Lollipop. Any exception from cookie setup is
            // printed and setup goes on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(AppClass.getContext());
            }
            cookieManager.setAcceptCookie(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadPageFromArguments() {
        if (getArguments() != null && getArguments().containsKey("url")) {
            loadPage(getArguments().getString("url"));
        } else {
            loadPage(ApisRequestManager.getProductsListUrl());
        }
    }

    private boolean handleRefreshUrl(String url) {
        if (url != null && getActivity() != null && !getActivity().isFinishing()) {
            String refreshParam = Uri.parse(url).getQueryParameter("is_refresh");
            if (refreshParam != null && refreshParam.equalsIgnoreCase("true")) {
                try {
                    Intent homeIntent = new Intent(Intent.ACTION_VIEW);
                    String homePageUri = String.format(Locale.ENGLISH, "%s://%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.alloffers_deeplink));
                    homeIntent.setData(Uri.parse(homePageUri));
                    getActivity().startActivity(homeIntent);
                    EntertainerStaticMethods.sendBroadcastForHomeRefresh(AppClass.getContext());
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                // The profile update and the products reload run even when the home deep link
                // found no handler.
                ThreadUserProfileUpdate job = new ThreadUserProfileUpdate(AppClass.getContext(), new OnThreadHandlerListener() {
                    @Override
                    public void onProcessDone(Context context) {
                        super.onProcessDone(context);
                        EntertainerConstants.sendBroadcastForSavingUpdate(AppClass.getContext());
                    }
                });
                job.start();
                loadPage(ApisRequestManager.getProductsListUrl());
                return true;
            }
        }
        return false;
    }

    private boolean handleAllMerchantsUrl(String url) {
        if (url != null && getActivity() != null && !getActivity().isFinishing()) {
            Uri urlUri = Uri.parse(url);
            String allMerchantsParam = urlUri.getQueryParameter("open_all_merchants");
            if (allMerchantsParam != null && allMerchantsParam.equalsIgnoreCase("true")) {
                String productSku = urlUri.getQueryParameter("product_sku");
                try {
                    Intent allMerchantsIntent = new Intent(Intent.ACTION_VIEW);
                    String allMerchantsUri = String.format(Locale.ENGLISH, "%s://%s?product_sku=%s", getActivity().getResources().getString(R.string.app_scheme), getActivity().getResources().getString(R.string.all_merchants_deeplink), productSku);
                    allMerchantsIntent.setData(Uri.parse(allMerchantsUri));
                    getActivity().startActivity(allMerchantsIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Logs an event only when "is_analytics" is "true" and a "value" parameter exists; that value
     * becomes the event name.
     */
    private void logAnalyticsUrl(String url) {
        if (url != null) {
            Uri urlUri = Uri.parse(url);
            String analyticsParam = urlUri.getQueryParameter("is_analytics");
            if (analyticsParam != null && analyticsParam.equalsIgnoreCase("true")) {
                String analyticsEvent = urlUri.getQueryParameter("value");
                if (analyticsEvent != null) {
                    AnalyticsEventJsonHandler.logEvent(getActivity(), analyticsEvent, true);
                }
            }
        }
    }
}
