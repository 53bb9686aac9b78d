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
import com.zalmefen.getaways.models.hoteldetails.RoomOptionAttribute;

/**
 * Binding for item_hotel_detail_room_options_attribute_gta: one attribute of a room. The info
 * icon shows only for attributes that open the cancellation policy when tapped.
 */
public abstract class ItemHotelDetailRoomOptionsAttributeGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears the title and hides the info icon.
   */
  @Bindable
  protected RoomOptionAttribute mAttribute;

  protected ItemHotelDetailRoomOptionsAttributeGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInfo, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInfo = ivInfo;
    this.tvTitle = tvTitle;
  }

  public abstract void setAttribute(@Nullable RoomOptionAttribute attribute);

  @Nullable
  public RoomOptionAttribute getAttribute() {
    return mAttribute;
  }

  @NonNull
  public static ItemHotelDetailRoomOptionsAttributeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomOptionsAttributeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailRoomOptionsAttributeGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_room_options_attribute_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailRoomOptionsAttributeGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomOptionsAttributeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelDetailRoomOptionsAttributeGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_room_options_attribute_gta, null, false, component);
  }

  public static ItemHotelDetailRoomOptionsAttributeGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailRoomOptionsAttributeGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_detail_room_options_attribute_gta, or the cast fails.
    return (ItemHotelDetailRoomOptionsAttributeGtaBinding)bind(component, view, R.layout.item_hotel_detail_room_options_attribute_gta);
  }
}
