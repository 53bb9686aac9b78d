/*
 * Declares the image and title view fields and the section variable for the tile layout, with
 * factories that inflate the layout or map an existing view. The implementing subclass fills both
 * view fields. On its next binding pass it turns a set section into an image URL and a title.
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
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.SectionListItem;

/**
 * Binding for item_hotel_listing_exclusive_offer_more_item_gta_v_2: the tile that opens the full
 * exclusive offers list, with its image and title.
 */
public abstract class ItemHotelListingExclusiveOfferMoreItemGtaV2Binding extends ViewDataBinding {
  /**
   * Both view fields are tagged views written by the binding; the root card is not exposed here.
   */
  @NonNull
  public final ImageView ivBooking;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears the image and the title.
   */
  @Bindable
  protected SectionListItem mSection;

  /**
   * The subclass passes 0 for _localFieldCount because no observable fields are tracked; the view
   * arguments come from binding slots 1 and 2.
   */
  protected ItemHotelListingExclusiveOfferMoreItemGtaV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBooking, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBooking = ivBooking;
    this.tvTitle = tvTitle;
  }

  /**
   * The views show the change only after the scheduled rebind, or after executePendingBindings.
   */
  public abstract void setSection(@Nullable SectionListItem section);

  @Nullable
  public SectionListItem getSection() {
    return mSection;
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Falls back to the component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // A non-null root with attachToRoot false still gives the card its layout parameters; true
    // adds it to root at once.
    return ViewDataBinding.<ItemHotelListingExclusiveOfferMoreItemGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelListingExclusiveOfferMoreItemGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2, null, false, component);
  }

  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding bind(@NonNull View view) {
    // Creates a new binding for an already inflated tile root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListingExclusiveOfferMoreItemGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_listing_exclusive_offer_more_item_gta_v_2, or the cast fails.
    return (ItemHotelListingExclusiveOfferMoreItemGtaV2Binding)bind(component, view, R.layout.item_hotel_listing_exclusive_offer_more_item_gta_v_2);
  }
}
