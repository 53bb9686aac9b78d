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
 * Binding for item_hotel_detail_room_options_gta: one option of a room. The counter line shows the
 * option title; the adapter hides it for a single option and hides the divider on the last row.
 */
public abstract class ItemHotelDetailRoomOptionsGtaBinding extends ViewDataBinding {
  @NonNull
  public final View dividerInfo;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRoomsOptionsCounter;

  /**
   * May be null, which clears the texts.
   */
  @Bindable
  protected RoomOption mRoomOption;

  protected ItemHotelDetailRoomOptionsGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerInfo, TextView tvDescription, TextView tvPrice,
      TextView tvRoomsOptionsCounter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.tvDescription = tvDescription;
    this.tvPrice = tvPrice;
    this.tvRoomsOptionsCounter = tvRoomsOptionsCounter;
  }

  public abstract void setRoomOption(@Nullable RoomOption roomOption);

  @Nullable
  public RoomOption getRoomOption() {
    return mRoomOption;
  }

  @NonNull
  public static ItemHotelDetailRoomOptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomOptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailRoomOptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_room_options_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailRoomOptionsGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomOptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelDetailRoomOptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_room_options_gta, null, false, component);
  }

  public static ItemHotelDetailRoomOptionsGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailRoomOptionsGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_detail_room_options_gta, or the cast fails.
    return (ItemHotelDetailRoomOptionsGtaBinding)bind(component, view, R.layout.item_hotel_detail_room_options_gta);
  }
}
