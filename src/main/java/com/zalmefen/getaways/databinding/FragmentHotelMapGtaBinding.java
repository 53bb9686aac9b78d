/*
 * Declares the typed binding for the fragment_hotel_map_gta layout. It exposes the refresh layout,
 * the item list, three progress bars and three text views as public final fields, and holds one
 * bindable Boolean whose setter is left abstract. The static inflate and bind helpers resolve this
 * one layout id through ViewDataBinding, and the two-argument forms fill in the default binding
 * component.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;

public abstract class FragmentHotelMapGtaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout lyRefreshMap;

  @NonNull
  public final RecyclerView mapItemRecyclerView;

  @NonNull
  public final ProgressBar pbCircular;

  @NonNull
  public final ProgressBar pbHorizontal;

  @NonNull
  public final ProgressBar pbMapRefresh;

  @NonNull
  public final AppCompatTextView tvMapRefresh;

  @NonNull
  public final TextView tvNoHotel;

  @NonNull
  public final TextView tvPbHorizontal;

  /**
   * Held as a nullable Boolean. The getter returns whatever was last stored, including null.
   */
  @Bindable
  protected Boolean mIsBottomBarEnable;

  /**
   * This constructor only stores the view references. _localFieldCount is the number of observed
   * variables the subclass tracks.
   */
  protected FragmentHotelMapGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout lyRefreshMap, RecyclerView mapItemRecyclerView, ProgressBar pbCircular,
      ProgressBar pbHorizontal, ProgressBar pbMapRefresh, AppCompatTextView tvMapRefresh,
      TextView tvNoHotel, TextView tvPbHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyRefreshMap = lyRefreshMap;
    this.mapItemRecyclerView = mapItemRecyclerView;
    this.pbCircular = pbCircular;
    this.pbHorizontal = pbHorizontal;
    this.pbMapRefresh = pbMapRefresh;
    this.tvMapRefresh = tvMapRefresh;
    this.tvNoHotel = tvNoHotel;
    this.tvPbHorizontal = tvPbHorizontal;
  }

  /**
   * FragmentHotelMapGtaBindingImpl implements this by storing the value only, with no rebind.
   */
  public abstract void setIsBottomBarEnable(@Nullable Boolean isBottomBarEnable);

  @Nullable
  public Boolean getIsBottomBarEnable() {
    return mIsBottomBarEnable;
  }

  /**
   * When attachToRoot is false the parent only supplies layout parameters, and the caller adds the
   * root view itself.
   */
  @NonNull
  public static FragmentHotelMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHotelMapGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHotelMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotelMapGtaBinding>inflateInternal(inflater, R.layout.fragment_hotel_map_gta, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHotelMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHotelMapGtaBinding>inflateInternal(inflater, R.layout.fragment_hotel_map_gta, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes it came from
   * fragment_hotel_map_gta.
   */
  public static FragmentHotelMapGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotelMapGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHotelMapGtaBinding)bind(component, view, R.layout.fragment_hotel_map_gta);
  }
}
