/*
 * Gives typed access to the four views of the hotel description layout and builds its binding by
 * inflating the layout or by binding a view already inflated from it. Each public factory calls a
 * deprecated overload that takes a binding component, passing the default component from
 * DataBindingUtil. Those overloads hand this layout's resource id to ViewDataBinding, which
 * creates the concrete subclass and fills the final view fields through the protected constructor.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;

/**
 * Binding for item_hotel_detail_descriptions_gta: the description section of a hotel. It has no
 * variables; the adapter sets the texts and handles tvShowMore.
 */
public abstract class ItemHotelDetailDescriptionsGtaBinding extends ViewDataBinding {
  @NonNull
  public final View dividerInfo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only by the concrete subclass, which locates the views first; the local field count is
   * the number of observed fields, and the subclass passes zero.
   */
  protected ItemHotelDetailDescriptionsGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerInfo, TextView tvDescription, TextView tvShowMore,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.tvDescription = tvDescription;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
  }

  /**
   * root supplies layout parameters for the inflated root view, and attachToRoot decides whether
   * that view is also added to root.
   */
  @NonNull
  public static ItemHotelDetailDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailDescriptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_descriptions_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelDetailDescriptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_descriptions_gta, null, false, component);
  }

  /**
   * For a view already inflated from this layout without a binding; it uses the same default
   * component as the inflate methods.
   */
  public static ItemHotelDetailDescriptionsGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailDescriptionsGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_detail_descriptions_gta, or the cast fails.
    return (ItemHotelDetailDescriptionsGtaBinding)bind(component, view, R.layout.item_hotel_detail_descriptions_gta);
  }
}
