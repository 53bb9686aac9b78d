/*
 * Declares the binding for the recently viewed child tile layout. It holds the tile's model item
 * and tile click handler as bindable variables, keeps final references to the card and the four
 * text views, and offers static factories that either inflate the layout or attach to an existing
 * view. The setters are abstract, so a subclass decides how a new value reaches the views, while
 * the getters only return the stored fields. Each factory overload without a binding component
 * fills in DataBindingUtil's default component and forwards to the overload that takes one.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles;
import com.zalmefen.getaways.models.home.ModelHomeSectionItem;

public abstract class ItemHomeRecentlyViewesChildV2GtaBinding extends android.databinding.ViewDataBinding {

  /**
   * Backing field for the tile's model item. It is null until the subclass setter stores a value,
   * and the getter below returns it as is.
   */
  @Bindable
  protected ModelHomeSectionItem mModelHomeSpeicalOfferItem;
  /**
   * Backing field for the tile click handler. It stays null until a caller sets it.
   */
  @Bindable
  protected AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler mActivityHomeTileClickHandler;

  /**
   * Receives the view references that the subclass has already resolved and keeps them in the
   * final fields below. The local field count goes to ViewDataBinding unchanged.
   */
  protected ItemHomeRecentlyViewesChildV2GtaBinding(Object _bindingComponent, View _root, int _localFieldCount
    , CardView ivRecentViewed, AppCompatTextView tvCity, AppCompatTextView tvDetail
    , AppCompatTextView tvDiscountPrice, AppCompatTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRecentViewed = ivRecentViewed;
    this.tvCity = tvCity;
    this.tvDetail = tvDetail;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvPrice = tvPrice;
  }
  public abstract void setModelHomeSpeicalOfferItem(@Nullable ModelHomeSectionItem modelHomeSpeicalOfferItem);

  @Nullable
  public ModelHomeSectionItem getModelHomeSpeicalOfferItem() {
    return mModelHomeSpeicalOfferItem;
  }

  public abstract void setActivityHomeTileClickHandler(@Nullable AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler activityHomeTileClickHandler);

  @Nullable
  public AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler getActivityHomeTileClickHandler() {
    return mActivityHomeTileClickHandler;
  }

  @NonNull
  public final CardView ivRecentViewed;
  @NonNull
  public final AppCompatTextView tvCity;
  @NonNull
  public final AppCompatTextView tvDetail;
  @NonNull
  public final AppCompatTextView tvDiscountPrice;
  @NonNull
  public final AppCompatTextView tvPrice;
  /**
   * Inflates the layout with the default binding component and attaches it to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static ItemHomeRecentlyViewesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemHomeRecentlyViewesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.item_home_recently_viewes_child_v2_gta and casts the resulting binding to
    // this type.
    return (ItemHomeRecentlyViewesChildV2GtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_recently_viewes_child_v2_gta, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemHomeRecentlyViewesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemHomeRecentlyViewesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and false, so the inflated root is left detached and no parent layout
    // params are applied to it.
    return (ItemHomeRecentlyViewesChildV2GtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_recently_viewes_child_v2_gta, null, false, bindingComponent);
  }
  public static ItemHomeRecentlyViewesChildV2GtaBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeRecentlyViewesChildV2GtaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds to a view that was already inflated from this layout instead of inflating a new one.
    return (ItemHomeRecentlyViewesChildV2GtaBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_home_recently_viewes_child_v2_gta);
  }
}
