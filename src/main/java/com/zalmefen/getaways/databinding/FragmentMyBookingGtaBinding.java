/*
 * Gives typed access to the RecyclerView and the included empty-state binding of the
 * fragment_my_booking_gta layout. The included layout has its own binding type, exposed as
 * emptyscreen, and the constructor links it to this binding as its container. Instances come from
 * inflate or bind, which reach the concrete subclass through the data binding library.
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
 * Binding for fragment_my_booking_gta: one tab of bookings, with the included empty-state panel.
 * It has no variables.
 */
public abstract class FragmentMyBookingGtaBinding extends ViewDataBinding {
  @NonNull
  public final ItemBookingNoRecordGtaBinding emptyscreen;

  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;

  protected FragmentMyBookingGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemBookingNoRecordGtaBinding emptyscreen, android.support.v7.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyscreen = emptyscreen;
    // Registers this binding as the container of the included one, so rebind requests from
    // emptyscreen are routed through this binding. It runs after the field is assigned because it
    // reads this.emptyscreen.
    setContainedBinding(this.emptyscreen);
    this.recyclerView = recyclerView;
  }

  /**
   * attachToRoot true adds the layout to root. False only uses root to resolve the top view's
   * layout parameters.
   */
  @NonNull
  public static FragmentMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBookingGtaBinding>inflateInternal(inflater, R.layout.fragment_my_booking_gta, root, attachToRoot, component);
  }

  /**
   * Without a parent, the top view's layout_ attributes are ignored until it is attached.
   */
  @NonNull
  public static FragmentMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMyBookingGtaBinding>inflateInternal(inflater, R.layout.fragment_my_booking_gta, null, false, component);
  }

  /**
   * view must be the top view of a fragment_my_booking_gta layout, and the result is cast to this
   * type.
   */
  public static FragmentMyBookingGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyBookingGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentMyBookingGtaBinding)bind(component, view, R.layout.fragment_my_booking_gta);
  }
}
