/*
 * Shows web pages inside a full dialog and turns URL query flags and page events into callbacks
 * for the host screen. The WebView is set up once in onCreate, and after that every decision
 * happens in the WebChromeClient and WebViewClient callbacks, which read parameters from the URL
 * being loaded. Plain GET loads go through loadPage(url), which works only after show() has run
 * onCreate. loadPage(url, postData) stores the URL and body so a later page carrying back=1 can
 * send the same POST again. Pages can also call a JavaScript bridge that writes redirectUrl, which
 * is cleared at the start of each page load.
 */
package com.zalmefen.getaways.dialoges

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.support.annotation.RequiresApi
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.zalmefen.getaways.R
import com.zalmefen.getaways.analyticshandlers.AnalyticsEventJsonHandler
import com.zalmefen.getaways.databinding.LayoutDialogWebviewCookiesGtaBinding
import com.zalmefen.getaways.utils.Connectivity

import org.json.JSONException
import org.json.JSONObject

/**
 * A dialog holding one WebView; its callbacks report page start, load finished, orders placed and
 * refresh requests to an optional OnWebViewListener.
 */
class DialogGetAwayWebVeiw(context: Context) : Dialog(context, R.style.dialog_style_simple_gta) {
    /**
     * Stays null until setListener is called, and every callback call uses ?. so events are simply
     * dropped before then.
     */
    private var listener: OnWebViewListener? = null
    private lateinit var binding: LayoutDialogWebviewCookiesGtaBinding
    @Volatile private var redirectUrl: String? = null
    /**
     * Holds the last POST body and URL passed to loadPage, so that a back=1 page can send that
     * request again.
     */
    private var postData: String? = null
    private var pendingUrl: String? = null
    /**
     * Fixed at true, so the back-history checks below depend only on canGoBack().
     */
    private val allowBackNavigation: Boolean = true
    private val TAG = "DialogGetAwayWebVeiw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before setupDialog runs, because every later step reads
        // binding.webview.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_dialog_webview_cookies_gta, null, false)
        setContentView(binding.root)
        setupDialog()
    }

    fun setListener(listener: OnWebViewListener) {
        this.listener = listener
    }

    private fun setupDialog() {
        setCanceledOnTouchOutside(true)
        initWebSettings()
        setupWebClients()
        // With ADJUST_RESIZE the dialog shrinks when the keyboard opens, so form fields in the
        // page stay visible.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSettings() {
        val webSettings = binding.webview.getSettings()
        // Without multiple-window support the WebView would not call onCreateWindow, and pop-up
        // links would not reach the handler below.
        webSettings.setSupportMultipleWindows(true)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        try {
            webSettings.setDomStorageEnabled(true)
            webSettings.setJavaScriptEnabled(true)
            webSettings.setGeolocationEnabled(true)
        } catch (e: Exception) {
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val cookieManager: CookieManager = CookieManager.getInstance();
            // Cookie acceptance is set per WebView and only exists from Lollipop on, hence the
            // version check.
            cookieManager.setAcceptThirdPartyCookies(binding.webview, true)
        }
        try {
            var jsBridge: JsBridge = JsBridge()
            // Pages reach the bridge as window.JSInterface.redirectUrl(value).
            binding.webview.addJavascriptInterface(jsBridge, "JSInterface")
            CookieSyncManager.createInstance(getContext())
            CookieSyncManager.getInstance().sync()

        } catch (e: Exception) {
        }
    }


    private fun setupWebClients() {
        binding.webview.setWebChromeClient(object : WebChromeClient() {
            // Reads the link URL from the hit test and opens it in a new dialog. show() has to
            // come before loadPage so that onCreate has created the binding; otherwise
            // loadPage(url) does nothing. Returning false tells the WebView that no window was
            // created from msg.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, msg: Message): Boolean {
                val result: WebView.HitTestResult = view.getHitTestResult()
                val data = result.getExtra()
                if (!TextUtils.isEmpty(data)) {
                    val webDialog = DialogGetAwayWebVeiw(context)
                    webDialog.setCanceledOnTouchOutside(true)
                    webDialog.show()
                    webDialog.loadPage(data)
                }
                return false
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title) && !title.contains("http"))
                    setTitle(title)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Returning true marks the console message as handled, so the WebView does not log
                // it by default.
                return true
            }
        })

        binding.webview.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Any redirect URL a previous page sent through the bridge is dropped whenever a
                // new page starts loading.
                redirectUrl = null
                listener?.onPageLoadStarted();
                val uri = Uri.parse(url)
                if (!TextUtils.isEmpty(uri.getQueryParameter("__o")))
                    setTitle(context.getString(R.string.confirmation));
                // getBooleanQueryParameter treats "false" and "0" as false and any other present
                // value as true, so booking_success=1 sets the confirmation title.
                if (uri.getBooleanQueryParameter("booking_success", false))
                    setTitle(context.getString(R.string.confirmation));

                // Order placed: pass its reference to the listener and close the dialog.
                if (uri.getBooleanQueryParameter("is_success", false) && uri.getQueryParameter("orderRef") != null) {
                    // Example: ?is_success=true&orderRef=A12&editable=1 reports onPageLoaded, then
                    // onOrderPlaced("A12", "1"), then closes the dialog before the page is shown.
                    listener?.onPageLoaded();
                    listener?.onOrderPlaced(uri.getQueryParameter("orderRef"), uri.getQueryParameter("editable"))
                    dismiss()
                }
                if (!TextUtils.isEmpty(uri.getQueryParameter("back")) && uri.getQueryParameter("back").equals("1", ignoreCase = true)) {
                    // Sends the stored POST again; if that body or URL is empty, loadPage returns
                    // without loading anything.
                    loadPage(pendingUrl, postData)
                }

            }

            override fun onPageFinished(view: WebView, url: String?) {
                if (binding.progressbarBuyLoading != null)
                    binding.progressbarBuyLoading.setVisibility(View.GONE);
                listener?.onPageLoaded();
                if (url != null) {
                    val uri = Uri.parse(url)
                    logAnalyticsParam(uri)
                    if (uri.getLastPathSegment() != null) {
                        val lastPath = uri.getLastPathSegment()
                        // A last path segment such as "cancel-booking-done" also matches, because
                        // the check is contains and not equals.
                        if (lastPath.contains("cancel-booking")) {
                            listener?.refresh()
                        }
                    }
                    // A page loaded with _back_sp=true sends the WebView one step back, and only
                    // when there is history to go back to.
                    if (uri.getBooleanQueryParameter("_back_sp", false) && allowBackNavigation && binding.webview != null) {
                        if (binding.webview.canGoBack()) binding.webview.goBack()
                    }
                    if (uri.getQueryParameter("__error_dc") != null && uri.getQueryParameter("__error_dc").equals("1", ignoreCase = true)) {
                        // The tag marks ivBack so that the back button's handler can recognise
                        // this error state; the close button is hidden at the same time.
                        binding.ivBack.setTag("__error_dc")
                        binding.ivClose.setVisibility(View.GONE)
                    }
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                binding.progressbarBuyLoading.setVisibility(View.GONE)
                // When there is back history the error page is left as it is; otherwise the error
                // panel replaces the WebView, but only when the failing URL is on the same host as
                // the current page.
                if (allowBackNavigation && binding.webview != null && binding.webview.canGoBack()) {

                } else {
                    if (binding.webview != null && binding.webview.url != null) {
                        val uri = Uri.parse(binding.webview.url)
                        val failingUri = Uri.parse(failingUrl)
                        if (uri.host != null && uri.host.equals(failingUri.host, ignoreCase = true)) {
                            binding.llFailureListLoad.setVisibility(View.VISIBLE)
                            binding.tvErrorTitle.setText(R.string.error)
                            binding.tvErrorDescription.setText(R.string.opps_wrong_gta)
                            binding.webview.setVisibility(View.GONE)
                        }

                    }
                }
                // A lost connection swaps in the no-internet text, whatever branch ran above.
                if (!Connectivity.isConnected(context)) {
                    showNoInternet()
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // URLs without http:, https: or www, such as tel:123, are not loaded in the
                // WebView. The app's own scheme goes to the package's ".GETAWAYS" action and
                // anything else goes to ACTION_VIEW. Returning true stops the WebView from loading
                // them.
                if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("www")) {
                    try {
                        if (url.startsWith(context.resources.getString(R.string.app_scheme_travelsdk))) {
                            context.startActivity(Intent(context.packageName + ".GETAWAYS").setData(Uri.parse(url)))
                        } else {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    return true
                }

                return super.shouldOverrideUrlLoading(view, url)
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // The progress bar is hidden here only when there is no back history, unlike the
                // older callback above, which always hides it.
                if (allowBackNavigation && binding.webview != null && binding.webview.canGoBack()) {

                } else {
                    binding.progressbarBuyLoading.setVisibility(View.GONE)
                }
                if (request.url == null || binding.webview == null || binding.webview.url == null) {
                    return
                }
                val uri = Uri.parse(binding.webview.url)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From Marshmallow on, a URL with an unsupported scheme is handed to an
                    // external app and the dialog closes, whether or not that start succeeded.
                    if (error.errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                            dismiss()
                        } catch (e: Exception) {
                        }

                        return
                    }
                }
                // A failed request to a different host, for example an image from another domain,
                // leaves the page visible; only a failure on the current page's host shows the
                // error panel.
                if (uri.host != null && uri.host.equals(request.url.host, ignoreCase = true)) {
                    binding.llFailureListLoad.setVisibility(View.VISIBLE)
                    binding.tvErrorTitle.setText(R.string.error)
                    binding.tvErrorDescription.setText(R.string.opps_wrong_gta)
                    binding.webview.setVisibility(View.GONE)
                }
                if (!Connectivity.isConnected(context)) {
                    showNoInternet()
                }
            }

        })
    }

    private inner class JsBridge {
        /**
         * The annotation is what makes the method visible to JavaScript on API 17 and above.
         */
        @JavascriptInterface //  must add annotation so java script can access the method
        fun redirectUrl(value: String?) {
            redirectUrl = value
        }
    }

    private fun showNoInternet() {
        // Hides the WebView and reuses the error panel to show the no-internet texts.
        binding.llFailureListLoad.setVisibility(View.VISIBLE)
        binding.tvErrorTitle.setText(R.string.no_internet)
        binding.tvErrorDescription.setText(R.string.no_internet_connection)
        binding.webview.setVisibility(View.GONE)
    }

    fun loadPage(url: String?, postData: String?) {
        // Both values are stored before the empty checks, so a later back=1 replay uses the latest
        // arguments even if this call loaded nothing.
        this.postData = postData
        this.pendingUrl = url
        if (TextUtils.isEmpty(url))
            return
        // Only POST requests are made: with a URL but an empty body the method returns without
        // loading the page.
        if (TextUtils.isEmpty(postData)) {
            return
        }
        if (binding.progressbarBuyLoading != null)
            binding.progressbarBuyLoading.setVisibility(View.VISIBLE);
        if (binding.webview != null) {
            // The body is sent as the String's bytes in the platform's default charset and must
            // already be form-encoded.
            binding.webview.postUrl(url, postData?.toByteArray())
        }
    }

    fun loadPage(url: String?) {
        // Before onCreate has run the binding is not initialised, and the call is silently
        // ignored.
        if (this::binding.isInitialized) {
            if (this.binding.progressbarBuyLoading != null)
                this.binding.progressbarBuyLoading.setVisibility(View.VISIBLE)
            if (this.binding.webview != null)
                this.binding.webview.loadUrl(url)
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface OnWebViewListener {
        fun onPageLoadStarted() {}
        fun onPageLoaded() {}
        fun onOrderPlaced(orderID: String?, isEditable: String?) {}
        fun onWebViewClosed() {}
        fun onReplaceOrder() {}
        fun refresh() {}
    }

    private fun logAnalyticsParam(uri: Uri?) {
        if (uri != null) {
            // Example: ?is_analytics=TRUE&value={"e":"view"} passes, because the comparison
            // ignores case and getQueryParameter decodes the value. Single quotes are stripped
            // before parsing, and the JSONObject is logged with false as the second argument.
            // Invalid JSON is ignored.
            if (uri.getQueryParameter("is_analytics") != null && uri.getQueryParameter("is_analytics").equals("true", ignoreCase = true)) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("value"))) {
                    try {
                        val value = uri.getQueryParameter("value").replace("'", "")
                        AnalyticsEventJsonHandler.logEvent(JSONObject(value), false)
                    } catch (e: JSONException) {
                    }

                }
            }
        }
    }

}
