/*
 * Exposes one room option row in the best-offer list, made of title, description and price texts,
 * plus its bindable RoomOption. A caller inflates or binds through the static methods and then
 * calls setRoomOption; the concrete subclass copies the option's three strings into the texts on
 * the next rebind. Reading getRoomOption returns the stored option, not what the texts show.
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
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.hoteldetails.RoomOption;

/**
 * Binding for item_ent_hotel_detail_room_options_exclusive_offer_gta: one option of a best-offer
 * room, showing its title, description and price.
 */
public abstract class ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding extends ViewDataBinding {
  /**
   * The three text fields are passed in and stored in the order description, price, title, which
   * the subclass must follow.
   */
  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears the texts.
   */
  @Bindable
  protected RoomOption mRoomOption;

  /**
   * The local field count passed up is zero in the subclass, as no observable fields are watched.
   */
  protected ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView tvDescription, TextView tvPrice,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the option and requests a rebind; the texts change when that rebind
   * runs, not during this call.
   */
  public abstract void setRoomOption(@Nullable RoomOption roomOption);

  @Nullable
  public RoomOption getRoomOption() {
    // This can differ from the visible texts while a rebind is pending.
    return mRoomOption;
  }

  @NonNull
  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload reaches this call; passing a root with attachToRoot false only borrows
    // its layout parameters.
    return ViewDataBinding.<ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta, null, false, component);
  }

  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding bind(@NonNull View view) {
    // Wraps a row that is already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_ent_hotel_detail_room_options_exclusive_offer_gta, or the cast fails.
    return (ItemEntHotelDetailRoomOptionsExclusiveOfferGtaBinding)bind(component, view, R.layout.item_ent_hotel_detail_room_options_exclusive_offer_gta);
  }
}
