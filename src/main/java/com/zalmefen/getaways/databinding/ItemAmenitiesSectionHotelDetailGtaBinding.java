/*
 * Offers the views of the regular-hotel amenities section (divider, list, show-more text and
 * title) as public final fields, assigned once by the protected constructor that
 * ItemAmenitiesSectionHotelDetailGtaBindingImpl calls. There is no bindable field, so the binding
 * only carries views and no value flows from a model into them here. The static inflate and bind
 * overloads differ only in whether the caller gives a parent and a binding component, and each
 * reaches the library with this section's layout resource.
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
 * Binding for item_amenities_section_hotel_detail_gta: the amenities section of a regular hotel
 * (title, list, show-more link). It has no variables; the adapter fills the views.
 */
public abstract class ItemAmenitiesSectionHotelDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dividerInfo;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvAmenities;

  /**
   * This binding sets no text and no click listener on the show-more link; any such behaviour
   * comes from calling code.
   */
  @NonNull
  public final android.widget.TextView tvShowMore;

  @NonNull
  public final android.widget.TextView tvTitle;

  protected ItemAmenitiesSectionHotelDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerInfo, android.support.v7.widget.RecyclerView rvAmenities,
      android.widget.TextView tvShowMore, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.rvAmenities = rvAmenities;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAmenitiesSectionHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent yields the component set through DataBindingUtil.setDefaultComponent, or
    // null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesSectionHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesSectionHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_section_hotel_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesSectionHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesSectionHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the section is not attached and gets no parent-based layout
    // parameters.
    return ViewDataBinding.<ItemAmenitiesSectionHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_section_hotel_detail_gta, null, false, component);
  }

  public static ItemAmenitiesSectionHotelDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesSectionHotelDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAmenitiesSectionHotelDetailGtaBinding)bind(component, view, R.layout.item_amenities_section_hotel_detail_gta);
  }
}
