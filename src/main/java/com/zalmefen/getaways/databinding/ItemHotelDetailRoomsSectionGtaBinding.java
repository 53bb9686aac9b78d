/*
 * Ties the views of the hotel detail rooms-section layout to typed fields, and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Each factory
 * ends in a ViewDataBinding library call keyed by R.layout.item_hotel_detail_rooms_section_gta.
 * The overloads without a component argument fill in DataBindingUtil's default component and pass
 * it to the overloads that take one. The four view fields are set once in the constructor from
 * views the subclass maps, and are final thereafter.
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
import android.widget.TextView;

import com.zalmefen.getaways.R;

public abstract class ItemHotelDetailRoomsSectionGtaBinding extends ViewDataBinding {
  @NonNull
  public final View dividerInfo;

  @NonNull
  public final RecyclerView rvRooms;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called by the subclass with views it found in the inflated layout. _localFieldCount is the
   * number of observable fields the base class should track, which the subclass passes as 0.
   */
  protected ItemHotelDetailRoomsSectionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerInfo, RecyclerView rvRooms, TextView tvShowMore,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.rvRooms = rvRooms;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemHotelDetailRoomsSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as default with DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomsSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailRoomsSectionGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_rooms_section_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailRoomsSectionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailRoomsSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the inflated view comes back detached and the
    // caller must add it to a parent.
    return ViewDataBinding.<ItemHotelDetailRoomsSectionGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_rooms_section_gta, null, false, component);
  }

  public static ItemHotelDetailRoomsSectionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailRoomsSectionGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's general binding result for this layout id to this type.
    return (ItemHotelDetailRoomsSectionGtaBinding)bind(component, view, R.layout.item_hotel_detail_rooms_section_gta);
  }
}
