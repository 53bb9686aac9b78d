/*
 * Holds the list and section title views of the item_recycler_view_gta layout. It also supplies
 * static factories that inflate that layout or attach to an existing view of it. There are no
 * bindable variables, so callers write the title text and set the list's adapter directly through
 * the public fields. Each factory without a component argument looks up DataBindingUtil's default
 * component and forwards to the overload that takes one.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base binding for item_recycler_view_gta: a section title over a nested list. It has no
 * variables; the adapter fills the views.
 */
public abstract class ItemRecyclerViewGtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Stores the views the subclass pulled out of its bindings array. The subclass passes 0 for
   * _localFieldCount, because nothing is observed.
   */
  protected ItemRecyclerViewGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView recyclerView,
      TextView tvSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvSectionTitle = tvSectionTitle;
  }

  @NonNull
  public static ItemRecyclerViewGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params for the inflated view, but the
    // caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecyclerViewGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecyclerViewGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recycler_view_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecyclerViewGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the overload below, which inflates with a null parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecyclerViewGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecyclerViewGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recycler_view_gta, null, false, component);
  }

  public static ItemRecyclerViewGtaBinding bind(@NonNull View view) {
    // Expects view to be the root of an item_recycler_view_gta layout; the layout id is passed
    // along so the matching binding is created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecyclerViewGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecyclerViewGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_recycler_view_gta);
  }
}
