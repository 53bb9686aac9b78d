/*
 * Declares a binding for a layout that exposes neither views nor variables, keeping only the
 * factories that create or wrap it. The overloads that take no component supply DataBindingUtil's
 * default one and hand off to the deprecated overloads, which call inflateInternal or bind with
 * this layout's resource id. Everything else comes from ViewDataBinding.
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
 * Base binding for item_include_hotel_detail_info_v2_gta. Nothing in the module reads its views or sets
 * variables on it, so it exposes none.
 */
public abstract class ItemIncludeHotelDetailInfoV2GtaBinding extends ViewDataBinding {
  /**
   * The subclass passes zero for _localFieldCount, having no observed fields.
   */
  protected ItemIncludeHotelDetailInfoV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemIncludeHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and attachToRoot decides whether the new tree also becomes
    // its child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIncludeHotelDetailInfoV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_include_hotel_detail_info_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIncludeHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout parameters on the layout's root are ignored.
    return ViewDataBinding.<ItemIncludeHotelDetailInfoV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_include_hotel_detail_info_v2_gta, null, false, component);
  }

  public static ItemIncludeHotelDetailInfoV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIncludeHotelDetailInfoV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws on the cast if view is not the root of this layout.
    return (ItemIncludeHotelDetailInfoV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_include_hotel_detail_info_v2_gta);
  }
}
