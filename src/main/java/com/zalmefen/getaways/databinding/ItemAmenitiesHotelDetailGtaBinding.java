/*
 * Exposes the two views of one amenity cell, an ImageView and a TextView, as public final fields,
 * and offers static factories that either inflate the layout or attach to a view that is already
 * inflated. The non-deprecated inflate and bind overloads fetch the default binding component and
 * delegate to the deprecated ones. Those call the data binding library's inflateInternal or bind
 * with this layout's resource. ItemAmenitiesHotelDetailGtaBindingImpl supplies the views through
 * the protected constructor.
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
 * Binding for item_amenities_hotel_detail_gta: one amenity cell of a regular hotel (icon and
 * title). It has no variables; the adapter fills the views.
 */
public abstract class ItemAmenitiesHotelDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAmenity;

  @NonNull
  public final android.widget.TextView tvAmenity;

  protected ItemAmenitiesHotelDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAmenity, android.widget.TextView tvAmenity) {
    // The base class stores the component, the root and the local field count before the views are
    // assigned; the subclass passes 0 as the count because it tracks nothing observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAmenity = ivAmenity;
    this.tvAmenity = tvAmenity;
  }

  @NonNull
  public static ItemAmenitiesHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters for the inflated cell but
    // does not receive the cell as a child, which is the usual form for list items.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_hotel_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the attributes on the layout's root cannot become layout parameters, so
    // callers that need them should use the overload that takes a ViewGroup.
    return ViewDataBinding.<ItemAmenitiesHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_hotel_detail_gta, null, false, component);
  }

  public static ItemAmenitiesHotelDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesHotelDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAmenitiesHotelDetailGtaBinding)bind(component, view, R.layout.item_amenities_hotel_detail_gta);
  }
}
