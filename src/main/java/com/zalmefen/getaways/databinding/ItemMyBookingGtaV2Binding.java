/*
 * Declares the binding for item_my_booking_gta_v_2: a public handle to the booking row's root
 * LinearLayout and the ModelSection variable the row reads. The implementation of setModel stores
 * the model and schedules a rebind, and getModel returns whatever was stored last, which is null
 * before the first set. The static inflate and bind overloads default the component through
 * DataBindingUtil and pass this layout's id to ViewDataBinding, which returns the concrete
 * subclass.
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
import android.widget.LinearLayout;

import com.zalmefen.getaways.models.userbookings.ModelSection;

/**
 * Base binding for item_my_booking_gta_v_2: one booking row on the my bookings tabs.
 */
public abstract class ItemMyBookingGtaV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lyBooking;

  @Bindable
  protected ModelSection mModel;

  protected ItemMyBookingGtaV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout lyBooking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyBooking = lyBooking;
  }

  /**
   * Left abstract because the implementation must also set the dirty bit and request a rebind.
   */
  public abstract void setModel(@Nullable ModelSection model);

  @Nullable
  public ModelSection getModel() {
    return mModel;
  }

  @NonNull
  public static ItemMyBookingGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyBookingGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyBookingGtaV2Binding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_my_booking_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyBookingGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyBookingGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns a detached row that has no container layout params.
    return ViewDataBinding.<ItemMyBookingGtaV2Binding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_my_booking_gta_v_2, null, false, component);
  }

  public static ItemMyBookingGtaV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyBookingGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from this layout, or the returned binding will not be of
    // this type.
    return (ItemMyBookingGtaV2Binding)bind(component, view, com.zalmefen.getaways.R.layout.item_my_booking_gta_v_2);
  }
}
