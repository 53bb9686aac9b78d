/*
 * Typed entry points for layout_search_noresult_gta, plus the two String variables it binds,
 * imageUrl and title. The getters return the last value stored by the subclass's setters; both
 * start null. Those setters also mark the value dirty and schedule a rebind. The inflate and bind
 * overloads without a component fill in DataBindingUtil.getDefaultComponent() and pass on to the
 * deprecated overloads, which resolve the layout by resource id and cast the result.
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

/**
 * Base binding for layout_search_noresult_gta: the empty-result row of the destination search,
 * an image and a message, both given as variables.
 */
public abstract class LayoutSearchNoresultGtaBinding extends ViewDataBinding {
  @Bindable
  protected String mImageUrl;

  @Bindable
  protected String mTitle;

  protected LayoutSearchNoresultGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because only the subclass knows which dirty bit the value maps to.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static LayoutSearchNoresultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; with attachToRoot true the inflated view is also added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNoresultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchNoresultGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_search_noresult_gta, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchNoresultGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSearchNoresultGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller places the root.
    return ViewDataBinding.<LayoutSearchNoresultGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_search_noresult_gta, null, false, component);
  }

  public static LayoutSearchNoresultGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchNoresultGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSearchNoresultGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.layout_search_noresult_gta);
  }
}
