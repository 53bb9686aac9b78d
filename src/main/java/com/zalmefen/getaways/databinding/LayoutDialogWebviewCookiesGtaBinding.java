/*
 * Holds the views of a web view dialog: back, title, refresh and close in the header, the web
 * view, a loading indicator, and an error panel with its own title and description. Callers
 * inflate the layout or bind an existing view. Each entry point resolves through the library by
 * this layout's ID and returns this type. The final fields are set once by the protected
 * constructor, which a subclass calls with views mapped from the tree.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Base binding for layout_dialog_webview_cookies_gta: the web view dialog with its header (back,
 * title, refresh, close), a loading indicator and an error panel. It has no variables.
 */
public abstract class LayoutDialogWebviewCookiesGtaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Declared as a TextView, so the close control is handled as text.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final AppCompatImageView ivRefesh;

  /**
   * The panel that holds tvErrorTitle and tvErrorDescription.
   */
  @NonNull
  public final LinearLayout llFailureListLoad;

  @NonNull
  public final ProgressBar progressbarBuyLoading;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvErrorDescription;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webview;

  /**
   * Parameters follow field-name order from ivBack to webview. A subclass must pass its mapped
   * views in exactly this order.
   */
  protected LayoutDialogWebviewCookiesGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      AppCompatImageView ivBack,
      TextView ivClose,
      AppCompatImageView ivRefesh,
      LinearLayout llFailureListLoad,
      ProgressBar progressbarBuyLoading,
      TextView tvBack,
      TextView tvErrorDescription,
      TextView tvErrorTitle,
      TextView tvTitle,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivRefesh = ivRefesh;
    this.llFailureListLoad = llFailureListLoad;
    this.progressbarBuyLoading = progressbarBuyLoading;
    this.tvBack = tvBack;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @NonNull
  public static LayoutDialogWebviewCookiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogWebviewCookiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. With attachToRoot false, root only supplies layout
    // parameters, for example when a dialog adds the view itself.
    return ViewDataBinding.<LayoutDialogWebviewCookiesGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_dialog_webview_cookies_gta, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogWebviewCookiesGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogWebviewCookiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, as is common for a dialog content view that is set later.
    return ViewDataBinding.<LayoutDialogWebviewCookiesGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_dialog_webview_cookies_gta, null, false, component);
  }

  public static LayoutDialogWebviewCookiesGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogWebviewCookiesGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding class by this layout's ID, then casts the result.
    return (LayoutDialogWebviewCookiesGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.layout_dialog_webview_cookies_gta);
  }
}
