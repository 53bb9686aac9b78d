/*
 * Base binding for one search result. It exposes the root LinearLayout and the two TextViews as
 * final fields and keeps one bindable String, mImageUrl. The subclass constructor supplies the
 * views, and setImageUrl is left abstract for it. All inflate and bind overloads resolve to
 * R.layout.item_search_result_gta, using DataBindingUtil.getDefaultComponent() when no component
 * is given.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base binding for item_search_result_gta: one destination search result. The adapter fills
 * title and subTitle itself; only the image comes through the imageUrl variable.
 */
public abstract class ItemSearchResultGtaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lySearchResult;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Holds the raw URL string; it is null until setImageUrl is called.
   */
  @Bindable
  protected String mImageUrl;

  /**
   * The parameter order (layout, subTitle, title) must match the bindings indexes the subclass
   * passes: 0, 3 and 2.
   */
  protected ItemSearchResultGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout lySearchResult,
      TextView subTitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lySearchResult = lySearchResult;
    this.subTitle = subTitle;
    this.title = title;
  }

  /**
   * Implemented by the subclass to store the URL, flag it dirty and schedule a rebind.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    // Returns the stored URL, or null if none was set.
    return mImageUrl;
  }

  @NonNull
  public static ItemSearchResultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchResultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation with an optional parent ends here with this layout id.
    return ViewDataBinding.<ItemSearchResultGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_result_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchResultGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchResultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent; the caller must add the root.
    return ViewDataBinding.<ItemSearchResultGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_result_gta, null, false, component);
  }

  public static ItemSearchResultGtaBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchResultGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding type that is created for the view, and the result is cast
    // to this base class.
    return (ItemSearchResultGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search_result_gta);
  }
}
