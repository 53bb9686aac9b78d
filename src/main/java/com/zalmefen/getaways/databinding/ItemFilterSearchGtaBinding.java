package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for item_filter_search_gta: the hotel name search field of the filters. It has no
 * variables; the adapter reads and writes the field's text.
 */
public abstract class ItemFilterSearchGtaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText btnDestination;

  protected ItemFilterSearchGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText btnDestination) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDestination = btnDestination;
  }

  @NonNull
  public static ItemFilterSearchGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterSearchGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilterSearchGtaBinding>inflateInternal(inflater, R.layout.item_filter_search_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterSearchGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterSearchGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemFilterSearchGtaBinding>inflateInternal(inflater, R.layout.item_filter_search_gta, null, false, component);
  }

  public static ItemFilterSearchGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterSearchGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_filter_search_gta, or the cast fails.
    return (ItemFilterSearchGtaBinding)bind(component, view, R.layout.item_filter_search_gta);
  }
}
