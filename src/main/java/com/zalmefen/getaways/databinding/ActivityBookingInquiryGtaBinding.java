/*
 * Gives typed access to the nine views of the booking enquiry layout and offers static factories
 * that either inflate R.layout.activity_booking_inquiry_gta or attach to a root already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or the protected bind, and the
 * data binding runtime returns the concrete subclass. That subclass's constructor hands the
 * resolved views to this class's constructor. Callers then read the header, list, progress bar and
 * submit button from the public final fields instead of looking them up by id.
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
 * Binding for activity_booking_inquiry_gta: the booking enquiry form. It has no variables;
 * ActivityBookingInquiry fills the texts and the offer list.
 */
public abstract class ActivityBookingInquiryGtaBinding extends ViewDataBinding {
  /**
   * Each view field is final and set only in the constructor, so it refers to the same inflated
   * view for the whole life of the binding.
   */
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout lyHeader;

  @NonNull
  public final android.widget.ProgressBar progressLoadingBooking;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvEnqiry;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvDetail;

  @NonNull
  public final android.widget.TextView tvInquireTitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Parameters follow field-name order, not layout order, and the subclass must pass them in
   * exactly this order. A local field count of zero tells the base class there are no observable
   * fields to watch.
   */
  protected ActivityBookingInquiryGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSubmit, android.widget.ImageView ivBack,
      android.widget.LinearLayout lyHeader, android.widget.ProgressBar progressLoadingBooking,
      android.support.v7.widget.RecyclerView rvEnqiry, android.widget.TextView tvBack,
      android.widget.TextView tvDetail, android.widget.TextView tvInquireTitle,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.ivBack = ivBack;
    this.lyHeader = lyHeader;
    this.progressLoadingBooking = progressLoadingBooking;
    this.rvEnqiry = rvEnqiry;
    this.tvBack = tvBack;
    this.tvDetail = tvDetail;
    this.tvInquireTitle = tvInquireTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default binding component; only the deprecated overload accepts a custom one.
   */
  @NonNull
  public static ActivityBookingInquiryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBookingInquiryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBookingInquiryGtaBinding>inflateInternal(inflater, R.layout.activity_booking_inquiry_gta, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() itself, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityBookingInquiryGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBookingInquiryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBookingInquiryGtaBinding>inflateInternal(inflater, R.layout.activity_booking_inquiry_gta, null, false, component);
  }

  /**
   * The cast holds only when the view's layout is this one, because the runtime picks the subclass
   * by the layout resource id.
   */
  public static ActivityBookingInquiryGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookingInquiryGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBookingInquiryGtaBinding)bind(component, view, R.layout.activity_booking_inquiry_gta);
  }
}
