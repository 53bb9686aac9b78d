/*
 * Gives the empty-bookings panel as three public final views (the image, the LinearLayout and the
 * message text), assigned once by the protected constructor. Nothing is bound from a model, so any
 * change of text or visibility on these views is made by the code that holds the binding. Creation
 * goes through the static inflate overloads, and bind attaches to a view already built from
 * item_booking_no_record_gta; the overloads without a component fetch the default one first.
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
 * Binding for item_booking_no_record_gta: the empty-bookings panel (image and message). It has
 * no variables.
 */
public abstract class ItemBookingNoRecordGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgVw;

  /**
   * lyEmpty is exposed so that calling code can reach the panel's container directly, for example
   * to change its visibility.
   */
  @NonNull
  public final android.widget.LinearLayout lyEmpty;

  @NonNull
  public final android.widget.TextView txtwEmptyMsg;

  protected ItemBookingNoRecordGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgVw, android.widget.LinearLayout lyEmpty,
      android.widget.TextView txtwEmptyMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgVw = imgVw;
    this.lyEmpty = lyEmpty;
    this.txtwEmptyMsg = txtwEmptyMsg;
  }

  @NonNull
  public static ItemBookingNoRecordGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both inflate paths end in the same inflateInternal
    // call for this layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingNoRecordGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookingNoRecordGtaBinding>inflateInternal(inflater, R.layout.item_booking_no_record_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingNoRecordGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingNoRecordGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the panel is created detached and without layout parameters derived from a
    // parent.
    return ViewDataBinding.<ItemBookingNoRecordGtaBinding>inflateInternal(inflater, R.layout.item_booking_no_record_gta, null, false, component);
  }

  public static ItemBookingNoRecordGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookingNoRecordGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the library's bind for this layout to the panel's binding type.
    return (ItemBookingNoRecordGtaBinding)bind(component, view, R.layout.item_booking_no_record_gta);
  }
}
