/*
 * Typed entry points for the layout_header_title_gta layout, which declares no variables and
 * exposes no views. Each overload without a component fills in
 * DataBindingUtil.getDefaultComponent() and delegates to its deprecated twin. That twin asks the
 * data binding runtime to inflate or bind the layout by its resource id and returns the result
 * cast to this type. The concrete subclass then captures the views and handles rebinding.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base binding for layout_header_title_gta. Nothing in the module reads its views or sets
 * variables on it, so it exposes none.
 */
public abstract class LayoutHeaderTitleGtaBinding extends ViewDataBinding {
  /**
   * Only subclasses call this; _localFieldCount is the number of observable fields watched, and
   * the concrete subclass passes 0.
   */
  protected LayoutHeaderTitleGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutHeaderTitleGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderTitleGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutHeaderTitleGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_header_title_gta, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHeaderTitleGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutHeaderTitleGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached, so the caller must add it to
    // a container itself.
    return ViewDataBinding.<LayoutHeaderTitleGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.layout_header_title_gta, null, false, component);
  }

  public static LayoutHeaderTitleGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutHeaderTitleGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutHeaderTitleGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.layout_header_title_gta);
  }
}
