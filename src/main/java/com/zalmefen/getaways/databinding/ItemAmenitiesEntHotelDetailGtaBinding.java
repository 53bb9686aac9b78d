/*
 * Holds one amenity cell's icon, title and "+" label, and three bindable values: the amenity, the
 * cell's adapter position and a counter. The setters are abstract. The Impl stores each value,
 * marks it dirty and later derives the "+" label's text and visibility from position and counter
 * together. The static inflate and bind methods create the binding for
 * R.layout.item_amenities_ent_hotel_detail_gta.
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
 * Binding for item_amenities_ent_hotel_detail_gta: one cell of the horizontal amenity strip. The
 * fifth cell (position 4) also shows "+counter" when more amenities than five exist.
 */
public abstract class ItemAmenitiesEntHotelDetailGtaBinding extends ViewDataBinding {
  /**
   * Receives the amenity's image URL through the image adapter.
   */
  @NonNull
  public final android.widget.ImageView ivAmenity;

  @NonNull
  public final android.widget.TextView tvAmenity;

  /**
   * Shows "+" followed by counter, e.g. "+3". It is visible only when position is 4 and counter is
   * 2 or more, so counter 1 at position 4 keeps it gone.
   */
  @NonNull
  public final android.widget.TextView tvMore;

  /**
   * The amenity shown (icon and title).
   */
  @Bindable
  protected com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity mAminatiesItem;

  /**
   * Adapter position of the cell.
   */
  @Bindable
  protected int mPosition;

  /**
   * Amenities not shown before the fifth, counting the fifth itself.
   */
  @Bindable
  protected int mCounter;

  /**
   * The Impl passes 0 local fields and supplies the three views from mapBindings slots 1 to 3.
   */
  protected ItemAmenitiesEntHotelDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAmenity, android.widget.TextView tvAmenity,
      android.widget.TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAmenity = ivAmenity;
    this.tvAmenity = tvAmenity;
    this.tvMore = tvMore;
  }

  public abstract void setAminatiesItem(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity aminatiesItem);

  @Nullable
  public com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity getAminatiesItem() {
    return mAminatiesItem;
  }

  /**
   * position and counter are plain ints, so an unset position reads as 0, which never shows the
   * "+" label.
   */
  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * Implemented to mark the "+" label for a rebind. The value is not compared, so setting the same
   * value still requests a pass.
   */
  public abstract void setCounter(int counter);

  public int getCounter() {
    return mCounter;
  }

  /**
   * With attachToRoot false, root only supplies layout params, as a RecyclerView adapter needs.
   */
  @NonNull
  public static ItemAmenitiesEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the cell layout and builds the binding with the given component.
    return ViewDataBinding.<ItemAmenitiesEntHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_ent_hotel_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesEntHotelDetailGtaBinding>inflateInternal(inflater, R.layout.item_amenities_ent_hotel_detail_gta, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemAmenitiesEntHotelDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesEntHotelDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAmenitiesEntHotelDetailGtaBinding)bind(component, view, R.layout.item_amenities_ent_hotel_detail_gta);
  }
}
