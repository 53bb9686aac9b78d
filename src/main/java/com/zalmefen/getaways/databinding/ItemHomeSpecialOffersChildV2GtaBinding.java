/*
 * Declares the typed binding for one banner tile of the home offers row. It holds an image and two
 * text views fixed at construction, plus two bindable values: the offer item and the tile click
 * handler. Each value has a getter here and an abstract setter that the subclass implements to
 * mark the value dirty and request a rebind. Static factories create or wrap the view; the short
 * forms add the library's default component and pass through to the deprecated forms, which call
 * into ViewDataBinding with this layout's id.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles;
import com.zalmefen.getaways.models.home.ModelHomeSectionItem;

/**
 * Binding for item_home_special_offers_child_v2_gta: one banner tile of the home offers row. A tap
 * on the tile goes to the tile click handler with the bound item.
 */
public abstract class ItemHomeSpecialOffersChildV2GtaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivSpecialOffer;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * May be null, which clears the tile.
   */
  @Bindable
  protected ModelHomeSectionItem mModelHomeSpeicalOfferItem;

  /**
   * Read when the tile is tapped; null makes the tap do nothing.
   */
  @Bindable
  protected AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler mActivityHomeTileClickHandler;

  /**
   * The views arrive in the order image, description, title, matching the subclass's slots 1, 3
   * and 2.
   */
  protected ItemHomeSpecialOffersChildV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivSpecialOffer, AppCompatTextView tvDescription,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSpecialOffer = ivSpecialOffer;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  /**
   * Setting the item makes the next pass rewrite the image and both texts.
   */
  public abstract void setModelHomeSpeicalOfferItem(@Nullable ModelHomeSectionItem modelHomeSpeicalOfferItem);

  @Nullable
  public ModelHomeSectionItem getModelHomeSpeicalOfferItem() {
    return mModelHomeSpeicalOfferItem;
  }

  /**
   * The handler is read at click time, so changing it takes effect without any view update.
   */
  public abstract void setActivityHomeTileClickHandler(@Nullable AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler activityHomeTileClickHandler);

  @Nullable
  public AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler getActivityHomeTileClickHandler() {
    return mActivityHomeTileClickHandler;
  }

  @NonNull
  public static ItemHomeSpecialOffersChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSpecialOffersChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // to its parent.
    return ViewDataBinding.<ItemHomeSpecialOffersChildV2GtaBinding>inflateInternal(inflater, R.layout.item_home_special_offers_child_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeSpecialOffersChildV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSpecialOffersChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHomeSpecialOffersChildV2GtaBinding>inflateInternal(inflater, R.layout.item_home_special_offers_child_v2_gta, null, false, component);
  }

  /**
   * Wraps a tile view that is already inflated, such as one being reused, instead of inflating a
   * new one.
   */
  public static ItemHomeSpecialOffersChildV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSpecialOffersChildV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_special_offers_child_v2_gta, or the cast fails.
    return (ItemHomeSpecialOffersChildV2GtaBinding)bind(component, view, R.layout.item_home_special_offers_child_v2_gta);
  }
}
