/*
 * Declares the typed view for a block that shows a logo, a name and a category taken from one
 * ModelENTHotelDetail, along with inflate and bind factories for it. That single model is the only
 * input: the subclass derives the content of every view from it, so callers set the model instead
 * of writing the views. The factories without a component argument forward DataBindingUtil's
 * default component to the deprecated overloads, which call inflateInternal or bind with this
 * layout's resource id.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail;

/**
 * Binding for item_include_ent_hotel_detail_info_v2_gta: the name block of a HWW hotel, with its
 * logo, name and category.
 */
public abstract class ItemIncludeEntHotelDetailInfoV2GtaBinding extends ViewDataBinding {
  /**
   * The subclass fills it by passing the model's logo URL to BindAdapterAttributesKt.setImageUrl.
   */
  @NonNull
  public final ImageView ivLogo;

  /**
   * Receives the model's category as text on each pass where the model changed.
   */
  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvMerchantName;

  /**
   * May be null, which clears the block.
   */
  @Bindable
  protected ModelENTHotelDetail mModelMerchantDetail;

  /**
   * The three views arrive already cast from slots 1 to 3 of the array that mapBindings filled.
   */
  protected ItemIncludeEntHotelDetailInfoV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLogo, TextView tvCategory, TextView tvMerchantName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.tvCategory = tvCategory;
    this.tvMerchantName = tvMerchantName;
  }

  public abstract void setModelMerchantDetail(@Nullable ModelENTHotelDetail modelMerchantDetail);

  @Nullable
  public ModelENTHotelDetail getModelMerchantDetail() {
    // Returns the stored model, which may not show in the views until the next binding pass.
    return mModelMerchantDetail;
  }

  @NonNull
  public static ItemIncludeEntHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot decides whether the new tree is also added to root; either way, root supplies
    // the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeEntHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemIncludeEntHotelDetailInfoV2GtaBinding>inflateInternal(inflater, R.layout.item_include_ent_hotel_detail_info_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemIncludeEntHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the two-argument overload below, so the new tree has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIncludeEntHotelDetailInfoV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemIncludeEntHotelDetailInfoV2GtaBinding>inflateInternal(inflater, R.layout.item_include_ent_hotel_detail_info_v2_gta, null, false, component);
  }

  public static ItemIncludeEntHotelDetailInfoV2GtaBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIncludeEntHotelDetailInfoV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_include_ent_hotel_detail_info_v2_gta, or the cast fails.
    return (ItemIncludeEntHotelDetailInfoV2GtaBinding)bind(component, view, R.layout.item_include_ent_hotel_detail_info_v2_gta);
  }
}
