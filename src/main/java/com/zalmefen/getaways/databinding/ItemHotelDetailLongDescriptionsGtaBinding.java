/*
 * Exposes the title and description views of a long description block and holds the DetailsItem
 * they display. Callers inflate or bind through the static factories, which pass this layout's
 * resource id and a binding component to ViewDataBinding, and then call setDetailItem. The
 * subclass schedules a pass that writes the item's section title and subtitle. getDetailItem
 * returns the last item set, or null if none was set.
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
import com.zalmefen.getaways.models.hoteldetails.DetailsItem;

/**
 * Binding for item_hotel_detail_long_descriptions_gta: one full description block, its title over
 * its text.
 */
public abstract class ItemHotelDetailLongDescriptionsGtaBinding extends ViewDataBinding {
  /**
   * Shows the item's section subtitle rather than a separate description field.
   */
  @NonNull
  public final TextView tvDescription;

  /**
   * Receives the section title; both text views are found through their binding tags.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears both texts.
   */
  @Bindable
  protected DetailsItem mDetailItem;

  /**
   * Views arrive as description, then title, which matches the subclass's casts of slots 2 and 1.
   */
  protected ItemHotelDetailLongDescriptionsGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvDescription, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the subclass, which sets dirty bit 0 and schedules a rebind; setting
   * mDetailItem directly skips both.
   */
  public abstract void setDetailItem(@Nullable DetailsItem detailItem);

  @Nullable
  public DetailsItem getDetailItem() {
    return mDetailItem;
  }

  /**
   * root supplies layout parameters for the inflated root view, and attachToRoot decides whether
   * that view is also added to root.
   */
  @NonNull
  public static ItemHotelDetailLongDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailLongDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelDetailLongDescriptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_long_descriptions_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelDetailLongDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelDetailLongDescriptionsGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelDetailLongDescriptionsGtaBinding>inflateInternal(inflater, R.layout.item_hotel_detail_long_descriptions_gta, null, false, component);
  }

  public static ItemHotelDetailLongDescriptionsGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelDetailLongDescriptionsGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_detail_long_descriptions_gta, or the cast fails.
    return (ItemHotelDetailLongDescriptionsGtaBinding)bind(component, view, R.layout.item_hotel_detail_long_descriptions_gta);
  }
}
