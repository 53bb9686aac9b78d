/*
 * Declares the typed handle for the hotel detail layout: public final fields for each id'd view,
 * the bindable merchant detail model and static factories that either inflate the layout or attach
 * to a root that is already inflated. Every factory ends in ViewDataBinding.inflateInternal or
 * bind with the layout's resource id, so the library picks the concrete subclass that maps the
 * views, not the caller. The model setter is abstract, and its subclass records the value and
 * schedules the rebind that fills the two bound text views.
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
 * Binding for activity_get_aways_ent_hotel_detail_gta: the HWW hotel screen. modelMerchantDetail
 * supplies the merchant name and the enquiry button text; the activity fills the rest.
 */
public abstract class ActivityGetAwaysEntHotelDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.support.design.widget.AppBarLayout appbar;

  @NonNull
  public final android.widget.LinearLayout btnsContainer;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ProgressBar pbCollage;

  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerENTHotelDetail;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvCollage;

  /**
   * Despite its name, shows the hotel inquiry's button text once a model is bound.
   */
  @NonNull
  public final android.widget.TextView tvEmail;

  /**
   * Filled from the model's merchant name on each rebind that sees a dirty flag.
   */
  @NonNull
  public final android.widget.TextView tvMerchantName;

  @NonNull
  public final android.widget.TextView tvOtherOutlet;

  @NonNull
  public final android.widget.TextView tvOutletName;

  /**
   * Null until the detail has loaded; the activity reads it back to tell the first load from a refresh.
   */
  @Bindable
  protected com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail mModelMerchantDetail;

  /**
   * Views arrive in parameter order, already cast by the subclass. _localFieldCount is the number
   * of observed fields the base class tracks, and the subclass passes 0.
   */
  protected ActivityGetAwaysEntHotelDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.support.design.widget.AppBarLayout appbar, android.widget.LinearLayout btnsContainer,
      android.widget.ImageView ivBack, android.widget.ProgressBar pbCollage,
      android.support.v7.widget.RecyclerView recyclerENTHotelDetail,
      android.support.v7.widget.RecyclerView rvCollage, android.widget.TextView tvEmail,
      android.widget.TextView tvMerchantName, android.widget.TextView tvOtherOutlet,
      android.widget.TextView tvOutletName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnsContainer = btnsContainer;
    this.ivBack = ivBack;
    this.pbCollage = pbCollage;
    this.recyclerENTHotelDetail = recyclerENTHotelDetail;
    this.rvCollage = rvCollage;
    this.tvEmail = tvEmail;
    this.tvMerchantName = tvMerchantName;
    this.tvOtherOutlet = tvOtherOutlet;
    this.tvOutletName = tvOutletName;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind. A null model leads
   * to both bound texts being set to null on that rebind.
   */
  public abstract void setModelMerchantDetail(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail modelMerchantDetail);

  @Nullable
  public com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail getModelMerchantDetail() {
    return mModelMerchantDetail;
  }

  @NonNull
  public static ActivityGetAwaysEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaysEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityGetAwaysEntHotelDetailGtaBinding>inflateInternal(inflater, R.layout.activity_get_aways_ent_hotel_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetAwaysEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaysEntHotelDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityGetAwaysEntHotelDetailGtaBinding>inflateInternal(inflater, R.layout.activity_get_aways_ent_hotel_detail_gta, null, false, component);
  }

  public static ActivityGetAwaysEntHotelDetailGtaBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetAwaysEntHotelDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_get_aways_ent_hotel_detail_gta layout, and the
    // cast relies on the library returning this layout's binding.
    return (ActivityGetAwaysEntHotelDetailGtaBinding)bind(component, view, R.layout.activity_get_aways_ent_hotel_detail_gta);
  }
}
