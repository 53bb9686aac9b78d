/*
 * Exposes a full-list amenity row's divider, icon and title as public final fields, and holds the
 * bindable amenity that ItemAmenitiesMoreHotelDetailGtaBindingImpl renders. setAmenity is abstract
 * so that the subclass can mark the binding dirty and schedule a rebind, while getAmenity just
 * returns the stored field. The static inflate and bind overloads resolve the default binding
 * component and hand this layout's resource to the data binding library, which returns the typed
 * binding.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for item_amenities_more_hotel_detail_gta: a row of the full amenity list (icon, title,
 * divider).
 */
public abstract class ItemAmenitiesMoreHotelDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dividerInfo;

  @NonNull
  public final android.widget.ImageView ivAmenity;

  @NonNull
  public final android.widget.TextView tvAmenity;

  /**
   * The amenity shown; null leaves the row empty.
   */
  @Bindable
  protected com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity mAmenity;

  protected ItemAmenitiesMoreHotelDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerInfo, android.widget.ImageView ivAmenity,
      android.widget.TextView tvAmenity) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.ivAmenity = ivAmenity;
    this.tvAmenity = tvAmenity;
  }

  /**
   * The implementation stores the value, raises its dirty flag and requests a rebind, so the views
   * change when executeBindings runs and not during this call.
   */
  public abstract void setAmenity(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity amenity);

  @Nullable
  public com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity getAmenity() {
    // Returns the last value passed to setAmenity or setVariable, or null if none has been set.
    return mAmenity;
  }

  @NonNull
  public static ItemAmenitiesMoreHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesMoreHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_amenities_more_hotel_detail_gta and builds the binding for its
    // root; with attachToRoot true the row is also added to root.
    return ViewDataBinding.<ItemAmenitiesMoreHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_more_hotel_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesMoreHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesMoreHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesMoreHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_more_hotel_detail_gta, null, false, component);
  }

  public static ItemAmenitiesMoreHotelDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesMoreHotelDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind returns the binding the view already holds or builds one for this layout, and the
    // result is cast to this type.
    return (ItemAmenitiesMoreHotelDetailGtaBinding)bind(component, view, R.layout.item_amenities_more_hotel_detail_gta);
  }
}
