/*
 * Exposes the views of the activity_my_booking_gta layout, from the header and back controls to
 * the tab strip, pager and loading spinner, as public final fields. Static factories produce a
 * binding either by inflating that layout or by wrapping a view already inflated from it. Each
 * factory without a component argument fetches DataBindingUtil's default component and passes it
 * to its deprecated twin. That twin hands the layout id to ViewDataBinding, which builds the
 * concrete subclass, and the subclass fills these fields through the protected constructor.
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
 * Binding for activity_my_booking_gta: the bookings screen with its tabs and pager. It has no
 * variables.
 */
public abstract class ActivityMyBookingGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout lyHeader;

  @NonNull
  public final android.widget.ProgressBar progressLoadingBooking;

  @NonNull
  public final android.support.design.widget.TabLayout tabs;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.support.v4.view.ViewPager viewpager;

  /**
   * Receives each view already found in the inflated tree and keeps it for the life of the
   * binding. The field count goes straight to ViewDataBinding, which uses it to size its set of
   * watched observable fields.
   */
  protected ActivityMyBookingGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, android.widget.LinearLayout lyHeader,
      android.widget.ProgressBar progressLoadingBooking,
      android.support.design.widget.TabLayout tabs, android.widget.TextView tvBack,
      android.widget.TextView tvTitle, android.support.v4.view.ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lyHeader = lyHeader;
    this.progressLoadingBooking = progressLoadingBooking;
    this.tabs = tabs;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or whether root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMyBookingGtaBinding>inflateInternal(inflater, R.layout.activity_my_booking_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMyBookingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // into a hierarchy itself.
    return ViewDataBinding.<ActivityMyBookingGtaBinding>inflateInternal(inflater, R.layout.activity_my_booking_gta, null, false, component);
  }

  public static ActivityMyBookingGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyBookingGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_my_booking_gta layout, since the result is cast to
    // this binding type.
    return (ActivityMyBookingGtaBinding)bind(component, view, R.layout.activity_my_booking_gta);
  }
}
