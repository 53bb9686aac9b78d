/*
 * Declares the three view fields of the exclusive offers strip layout and the factories that
 * inflate that layout or map an existing view. No variable or getter is declared, so the binding
 * holds view references only. The implementing subclass fills the fields from its binding slots.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.R;

/**
 * Binding for item_hotel_listing_exclusive_offer_recyclerview_gta_v_2: the exclusive offers strip
 * of the hotel list. It has no variables; the adapter sets title, colours and the strip.
 */
public abstract class ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding extends ViewDataBinding {
  /**
   * This is the root of the layout, slot 0; there is no separate root field.
   */
  @NonNull
  public final LinearLayout lyExclusiveOffer;

  /**
   * Found by id (slot 2), with no binding expression.
   */
  @NonNull
  public final RecyclerView rvExclusiveOffer;

  /**
   * Found by id (slot 1); nothing in the binding writes its text.
   */
  @NonNull
  public final TextView tvSectionTitle;

  /**
   * The subclass passes 0 for _localFieldCount since no observable fields exist.
   */
  protected ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding(Object _bindingComponent,
      View _root, int _localFieldCount, LinearLayout lyExclusiveOffer,
      RecyclerView rvExclusiveOffer, TextView tvSectionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyExclusiveOffer = lyExclusiveOffer;
    this.rvExclusiveOffer = rvExclusiveOffer;
    this.tvSectionTitle = tvSectionTitle;
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a non-null root keeps the root's layout parameters without adding
    // the view; the caller adds it.
    return ViewDataBinding.<ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2, null, false, component);
  }

  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding bind(@NonNull View view) {
    // Builds a new binding on an already inflated strip root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_listing_exclusive_offer_recyclerview_gta_v_2, or the cast fails.
    return (ItemHotelListingExclusiveOfferRecyclerviewGtaV2Binding)bind(component, view, R.layout.item_hotel_listing_exclusive_offer_recyclerview_gta_v_2);
  }
}
