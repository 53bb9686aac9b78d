/*
 * Declares the six view fields of the hotel row layout, its section variable, and the factories
 * that inflate the layout or map an existing view. The implementing subclass fills every field
 * from its binding slots. On each binding pass it writes the image, banner, title, rating and
 * price from the section.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.SectionListItem;

/**
 * Binding for item_hotel_listing_gta_v_2: one hotel of the search results, with image, offer
 * banner, name, rating and price. The adapter handles taps on lyHotel and tvPrice.
 */
public abstract class ItemHotelListingGtaV2Binding extends ViewDataBinding {
  /**
   * Each view field maps to a tagged view. lyHotel is the layout root at slot 0, and every field
   * except lyHotel receives a value in the binding pass.
   */
  @NonNull
  public final ImageView ivHotel;

  @NonNull
  public final LinearLayout lyHotel;

  /**
   * Receives a float rating, which is 0 when the section is null.
   */
  @NonNull
  public final RatingBar ratingBar;

  /**
   * Besides its text, the binding also sets this view's visibility and background from the
   * section.
   */
  @NonNull
  public final TextView tvOfferBanner;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears the row and hides the banner.
   */
  @Bindable
  protected SectionListItem mSection;

  /**
   * _localFieldCount comes in as 0 from the subclass; the views arrive already cast from the
   * bindings array.
   */
  protected ItemHotelListingGtaV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHotel, LinearLayout lyHotel, RatingBar ratingBar, TextView tvOfferBanner,
      TextView tvPrice, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHotel = ivHotel;
    this.lyHotel = lyHotel;
    this.ratingBar = ratingBar;
    this.tvOfferBanner = tvOfferBanner;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * The row updates on the next scheduled pass, not during this call.
   */
  public abstract void setSection(@Nullable SectionListItem section);

  @Nullable
  public SectionListItem getSection() {
    return mSection;
  }

  @NonNull
  public static ItemHotelListingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false with a parent applies the parent's layout parameters without adding the
    // row.
    return ViewDataBinding.<ItemHotelListingGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListingGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelListingGtaV2Binding>inflateInternal(inflater, R.layout.item_hotel_listing_gta_v_2, null, false, component);
  }

  public static ItemHotelListingGtaV2Binding bind(@NonNull View view) {
    // Maps a new binding onto an already inflated row root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListingGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_listing_gta_v_2, or the cast fails.
    return (ItemHotelListingGtaV2Binding)bind(component, view, R.layout.item_hotel_listing_gta_v_2);
  }
}
