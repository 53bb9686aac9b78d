/*
 * Gives static inflate and bind entry points for an item layout whose binding exposes no views and
 * no variables. Every overload resolves to inflateInternal or bind with item_empty_viewholder_gta,
 * using the default component unless one is passed in.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for item_empty_viewholder_gta: an empty, zero-height row for view types with nothing
 * to show. It has no views and no variables.
 */
public abstract class ItemEmptyViewholderGtaBinding extends ViewDataBinding {
  /**
   * A local field count of zero means nothing is observed for changes.
   */
  protected ItemEmptyViewholderGtaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemEmptyViewholderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyViewholderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root right away; a list item normally
    // passes false.
    return ViewDataBinding.<ItemEmptyViewholderGtaBinding>inflateInternal(inflater, R.layout.item_empty_viewholder_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmptyViewholderGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmptyViewholderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add the returned root itself.
    return ViewDataBinding.<ItemEmptyViewholderGtaBinding>inflateInternal(inflater, R.layout.item_empty_viewholder_gta, null, false, component);
  }

  public static ItemEmptyViewholderGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmptyViewholderGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from item_empty_viewholder_gta, otherwise the cast fails.
    return (ItemEmptyViewholderGtaBinding)bind(component, view, R.layout.item_empty_viewholder_gta);
  }
}
