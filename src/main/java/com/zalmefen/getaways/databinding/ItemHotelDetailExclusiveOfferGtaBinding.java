/*
 * Exposes the views of the exclusive offer row and holds the room item whose title the layout
 * binds. A caller gets an instance from an inflate or bind factory and then calls setRoomsItem.
 * The concrete subclass records the change and schedules a pass that writes the title, while
 * getRoomsItem returns whatever was last set. Every factory ends in ViewDataBinding with this
 * layout's resource id, and with the default component unless a component is passed in.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.hoteldetails.RoomsItem;

/**
 * Binding for item_hotel_detail_exclusive_offer_gta: a best-offer room of the hotel detail. The
 * room title is bound; the adapter fills the two nested lists and wires tvBookNow.
 */
public abstract class ItemHotelDetailExclusiveOfferGtaBinding extends ViewDataBinding {
  /**
   * Located by id rather than by binding tag, as are the two lists and tvBookNow.
   */
  @NonNull
  public final View divderEnd;

  @NonNull
  public final RecyclerView rvRoomOptionAttribute;

  @NonNull
  public final RecyclerView rvRoomSection;

  @NonNull
  public final TextView tvBookNow;

  /**
   * The one view written by the binding pass; the subclass finds it by its binding tag in slot 1.
   */
  @NonNull
  public final TextView tvRoomTitle;

  /**
   * May be null, which clears the room title.
   */
  @Bindable
  protected RoomsItem mRoomsItem;

  /**
   * Receives the views in the order divider, option list, section list, book button, title; the
   * subclass casts its slots in the same order, so changing one side breaks the other.
   */
  protected ItemHotelDetailExclusiveOfferGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divderEnd, RecyclerView rvRoomOptionAttribute,
      RecyclerView rvRoomSection, TextView tvBookNow, TextView tvRoomTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divderEnd = divderEnd;
    this.rvRoomOptionAttribute = rvRoomOptionAttribute;
    this.rvRoomSection = rvRoomSection;
    this.tvBookNow = tvBookNow;
    this.tvRoomTitle = tvRoomTitle;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty and schedules a rebind;
   * assigning mRoomsItem directly would not update the view.
   */
  public abstract void setRoomsItem(@Nullable RoomsItem roomsItem);

  @Nullable
  public RoomsItem getRoomsItem() {
    return mRoomsItem;
  }

  @NonNull
  public static ItemHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_exclusive_offer_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelDetailExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_exclusive_offer_gta, null, false, component);
  }

  public static ItemHotelDetailExclusiveOfferGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailExclusiveOfferGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_detail_exclusive_offer_gta, or the cast fails.
    return (ItemHotelDetailExclusiveOfferGtaBinding)bind(component, view, R.layout.item_hotel_detail_exclusive_offer_gta);
  }
}
