/*
 * Declares the handle for the hotel description layout: four public final view fields set once by
 * the constructor and static factories that inflate or bind the layout by its resource id. The
 * layout has no variables to set, so callers use the fields directly once a factory returns.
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
 * Binding for activity_hotel_detail_description_gta: the long hotel descriptions under a toolbar.
 * It has no variables.
 */
public abstract class ActivityHotelDetailDescriptionGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvAmenities;

  @NonNull
  public final android.support.v7.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView tvBack;

  /**
   * Views arrive in parameter order, already cast by the subclass, and _localFieldCount is passed
   * through to the base class.
   */
  protected ActivityHotelDetailDescriptionGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, android.support.v7.widget.RecyclerView rvAmenities,
      android.support.v7.widget.Toolbar toolbar, android.widget.TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvAmenities = rvAmenities;
    this.toolbar = toolbar;
    this.tvBack = tvBack;
  }

  @NonNull
  public static ActivityHotelDetailDescriptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelDetailDescriptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityHotelDetailDescriptionGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_detail_description_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotelDetailDescriptionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelDetailDescriptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityHotelDetailDescriptionGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_detail_description_gta, null, false, component);
  }

  public static ActivityHotelDetailDescriptionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotelDetailDescriptionGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_hotel_detail_description_gta layout, because
    // the cast relies on the library returning this layout's binding.
    return (ActivityHotelDetailDescriptionGtaBinding)bind(component, view, R.layout.activity_hotel_detail_description_gta);
  }
}
