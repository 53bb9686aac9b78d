/*
 * Exposes the four views of an exclusive-offer hotel listing card and its single bindable input, a
 * SectionListItem, from which the subclass fills them. setSection is abstract so that the subclass
 * can flag the change and schedule a rebind. getSection returns the last stored item. The static
 * factories inflate the card layout or bind an existing view, each ending in a ViewDataBinding
 * call keyed by R.layout.item_hotel_listing_exclusive_offer_gta_v_2. When no component is passed,
 * DataBindingUtil's default component fills in.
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
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.SectionListItem;

public abstract class ItemHotelListingExclusiveOfferGtaV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBooking;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvOfferOff;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the subclass's setter. It stays null until set, and in that case the card is bound
   * with default values.
   */
  @Bindable
  protected SectionListItem mSection;

  /**
   * Receives the image, rating bar and two text views in the order the subclass maps them. The
   * card root is kept by the subclass.
   */
  protected ItemHotelListingExclusiveOfferGtaV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBooking, RatingBar ratingBar, TextView tvOfferOff,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBooking = ivBooking;
    this.ratingBar = ratingBar;
    this.tvOfferOff = tvOfferOff;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is accepted. The subclass then binds null text, a 0 rating and a hidden offer banner.
   */
  public abstract void setSection(@Nullable SectionListItem section);

  @Nullable
  public SectionListItem getSection() {
    return mSection;
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelListingExclusiveOfferGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the card comes back detached.
    return ViewDataBinding.<ItemHotelListingExclusiveOfferGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_gta_v_2, null, false, component);
  }

  public static ItemHotelListingExclusiveOfferGtaV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListingExclusiveOfferGtaV2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's general binding result for the card layout to this type.
    return (ItemHotelListingExclusiveOfferGtaV2Binding)bind(component, view, R.layout.item_hotel_listing_exclusive_offer_gta_v_2);
  }
}
