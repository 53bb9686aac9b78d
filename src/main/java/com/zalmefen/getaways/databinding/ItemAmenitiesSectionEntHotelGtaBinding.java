/*
 * Gives access to the amenities section of one hotel layout: a title, a RecyclerView for the
 * amenity list and a divider, all public final fields set once by the protected constructor. The
 * class holds no data of its own, and the binding sets neither the title text nor the list
 * contents. Inflation and binding go through the static overloads, which resolve the default
 * binding component before calling the data binding library with this layout.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for item_amenities_section_ent_hotel_gta: the amenities section of a HWW hotel (title
 * and list). It has no variables; the adapter fills the views.
 */
public abstract class ItemAmenitiesSectionEntHotelGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dividerInfo;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvAmenities;

  @NonNull
  public final android.widget.TextView tvTitle;

  protected ItemAmenitiesSectionEntHotelGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dividerInfo, android.support.v7.widget.RecyclerView rvAmenities,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.rvAmenities = rvAmenities;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemAmenitiesSectionEntHotelGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Use attachToRoot false when a RecyclerView adapter creates this section, because the
    // RecyclerView adds item views itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesSectionEntHotelGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesSectionEntHotelGtaBinding>inflateInternal(inflater, R.layout.item_amenities_section_ent_hotel_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesSectionEntHotelGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesSectionEntHotelGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout attributes on the section's root are not applied as layout
    // parameters.
    return ViewDataBinding.<ItemAmenitiesSectionEntHotelGtaBinding>inflateInternal(inflater, R.layout.item_amenities_section_ent_hotel_gta, null, false, component);
  }

  public static ItemAmenitiesSectionEntHotelGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesSectionEntHotelGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind reuses the binding the view already carries or creates one for this layout.
    return (ItemAmenitiesSectionEntHotelGtaBinding)bind(component, view, R.layout.item_amenities_section_ent_hotel_gta);
  }
}
