/*
 * Declares the handle for the regular hotel detail layout: public final fields for its ten id'd
 * views, from the outer coordinator and collapsing toolbar down to the photo collage, section list
 * and select-room bar, plus static factories. Each inflate overload resolves to inflateInternal
 * with R.layout.activity_hotel_detail_v2_gta, and each bind overload to ViewDataBinding.bind with
 * the same id, so the library supplies the concrete subclass that fills the fields. The layout has
 * no variables, so the binding only gives access to views.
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
 * Binding for activity_hotel_detail_v2_gta: the regular hotel detail screen (photo collage in a
 * collapsing bar, section list, select-room bar). It has no variables.
 */
public abstract class ActivityHotelDetailV2GtaBinding extends ViewDataBinding {
  @NonNull
  public final android.support.design.widget.AppBarLayout appbar;

  @NonNull
  public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final android.support.design.widget.CoordinatorLayout containerProfile;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout lySubmit;

  @NonNull
  public final android.widget.ProgressBar pbCollage;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvCollage;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvHotelDetail;

  @NonNull
  public final android.support.constraint.ConstraintLayout titleContainerProfile;

  @NonNull
  public final android.widget.TextView tvSelectRoom;

  /**
   * Views arrive in parameter order, already cast by the subclass, and each is assigned exactly
   * once. _localFieldCount is passed through to the base class.
   */
  protected ActivityHotelDetailV2GtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.support.design.widget.AppBarLayout appbar,
      android.support.design.widget.CollapsingToolbarLayout collapsingToolbar,
      android.support.design.widget.CoordinatorLayout containerProfile,
      android.widget.ImageView ivBack, android.widget.LinearLayout lySubmit,
      android.widget.ProgressBar pbCollage, android.support.v7.widget.RecyclerView rvCollage,
      android.support.v7.widget.RecyclerView rvHotelDetail,
      android.support.constraint.ConstraintLayout titleContainerProfile,
      android.widget.TextView tvSelectRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.containerProfile = containerProfile;
    this.ivBack = ivBack;
    this.lySubmit = lySubmit;
    this.pbCollage = pbCollage;
    this.rvCollage = rvCollage;
    this.rvHotelDetail = rvHotelDetail;
    this.titleContainerProfile = titleContainerProfile;
    this.tvSelectRoom = tvSelectRoom;
  }

  @NonNull
  public static ActivityHotelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityHotelDetailV2GtaBinding>inflateInternal(inflater, R.layout.activity_hotel_detail_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHotelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelDetailV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must attach the returned root, for
    // example as the activity content.
    return ViewDataBinding.<ActivityHotelDetailV2GtaBinding>inflateInternal(inflater, R.layout.activity_hotel_detail_v2_gta, null, false, component);
  }

  public static ActivityHotelDetailV2GtaBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotelDetailV2GtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_hotel_detail_v2_gta layout, because the cast
    // relies on the library returning this layout's binding.
    return (ActivityHotelDetailV2GtaBinding)bind(component, view, R.layout.activity_hotel_detail_v2_gta);
  }
}
