/*
 * Holds the filter section's heading TextView and option RecyclerView as public final fields that
 * callers fill directly. The static inflate and bind methods create the concrete binding for
 * R.layout.item_amenities_filter_gta, either with DataBindingUtil's default component or with an
 * explicit one. No values are bound into either view.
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
 * Binding for item_amenities_filter_gta: a filter section heading over its option list. It has no
 * variables; the filter adapters fill both views.
 */
public abstract class ItemAmenitiesFilterGtaBinding extends ViewDataBinding {
  /**
   * Nothing here sets a layout manager or an adapter; the caller must supply both.
   */
  @NonNull
  public final android.support.v7.widget.RecyclerView rcvAmenities;

  @NonNull
  public final android.widget.TextView tvAmenitiesHeading;

  /**
   * The parameters come list first, then heading; the Impl passes slot 2 and then slot 1 to match.
   */
  protected ItemAmenitiesFilterGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.support.v7.widget.RecyclerView rcvAmenities,
      android.widget.TextView tvAmenitiesHeading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rcvAmenities = rcvAmenities;
    this.tvAmenitiesHeading = tvAmenitiesHeading;
  }

  /**
   * With attachToRoot false, root only supplies layout params, as a RecyclerView adapter needs.
   */
  @NonNull
  public static ItemAmenitiesFilterGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesFilterGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the filter section layout and builds the binding with the given component.
    return ViewDataBinding.<ItemAmenitiesFilterGtaBinding>inflateInternal(inflater, R.layout.item_amenities_filter_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesFilterGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesFilterGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesFilterGtaBinding>inflateInternal(inflater, R.layout.item_amenities_filter_gta, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemAmenitiesFilterGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesFilterGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAmenitiesFilterGtaBinding)bind(component, view, R.layout.item_amenities_filter_gta);
  }
}
