/*
 * Declares a binding for a layout with no exposed views and no variables, offering only inflate
 * and bind factories. The factories without a component argument use DataBindingUtil's default
 * component and call the deprecated overloads, which do the work through inflateInternal or bind
 * with this layout's resource id. A caller that holds the binding can reach only the root view and
 * the inherited binding lifecycle.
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
 * Base binding for item_include_ent_hotel_detail_travel_detail_v2_gta. Nothing in the module reads its views or sets
 * variables on it, so it exposes none.
 */
public abstract class ItemIncludeEntHotelDetailTravelDetailV2GtaBinding extends ViewDataBinding {
  /**
   * _localFieldCount tells ViewDataBinding how many observed fields to track; the subclass passes
   * zero.
   */
  protected ItemIncludeEntHotelDetailTravelDetailV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root; passing false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIncludeEntHotelDetailTravelDetailV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload, so the tree is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so layout parameters declared on the layout's root are dropped.
    return ViewDataBinding.<ItemIncludeEntHotelDetailTravelDetailV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta, null, false, component);
  }

  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIncludeEntHotelDetailTravelDetailV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only when view is the root of this layout; any other view makes the cast fail.
    return (ItemIncludeEntHotelDetailTravelDetailV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_include_ent_hotel_detail_travel_detail_v2_gta);
  }
}
