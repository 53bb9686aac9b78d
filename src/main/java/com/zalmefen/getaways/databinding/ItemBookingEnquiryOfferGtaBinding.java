/*
 * Wraps one enquiry offer row: ivOffer and tvOffer are public final views, and mOffer is the
 * bindable offer whose title ItemBookingEnquiryOfferGtaBindingImpl writes into tvOffer. Callers
 * set the offer with the abstract setOffer, which schedules the text update, and read it back with
 * getOffer. The static overloads inflate or bind item_booking_enquiry_offer_gta, fetching the
 * default binding component when none is given.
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
 * Binding for item_booking_enquiry_offer_gta: one selectable enquiry offer. offer gives the title;
 * the adapter sets the radio image in ivOffer.
 */
public abstract class ItemBookingEnquiryOfferGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivOffer;

  @NonNull
  public final android.widget.TextView tvOffer;

  /**
   * The offer shown; null leaves the title empty.
   */
  @Bindable
  protected com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer mOffer;

  protected ItemBookingEnquiryOfferGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivOffer, android.widget.TextView tvOffer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOffer = ivOffer;
    this.tvOffer = tvOffer;
  }

  /**
   * The text changes on the next binding pass rather than inside this call; calling
   * executePendingBindings applies it at once, as is common in a list adapter's bind step.
   */
  public abstract void setOffer(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer offer);

  @Nullable
  public com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer getOffer() {
    // Returns the last offer set, or null if none has been set.
    return mOffer;
  }

  @NonNull
  public static ItemBookingEnquiryOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingEnquiryOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the row gets its parent's layout parameters but is not
    // added to the parent.
    return ViewDataBinding.<ItemBookingEnquiryOfferGtaBinding>inflateInternal(inflater, R.layout.item_booking_enquiry_offer_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookingEnquiryOfferGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookingEnquiryOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookingEnquiryOfferGtaBinding>inflateInternal(inflater, R.layout.item_booking_enquiry_offer_gta, null, false, component);
  }

  public static ItemBookingEnquiryOfferGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookingEnquiryOfferGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind ties this binding to a view already inflated from the offer layout.
    return (ItemBookingEnquiryOfferGtaBinding)bind(component, view, R.layout.item_booking_enquiry_offer_gta);
  }
}
