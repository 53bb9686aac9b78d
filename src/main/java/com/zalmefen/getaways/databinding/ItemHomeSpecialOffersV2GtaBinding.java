/*
 * Declares the typed binding for the home row of hotel banners. It holds a title view and a list
 * view fixed at construction, and two bindable values, the home section and the home click
 * handler, each with a getter here and an abstract setter for the subclass. Static factories
 * inflate the layout or wrap an existing view. The short forms add the library's default component
 * and call the deprecated forms, which go to ViewDataBinding with this layout's id.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.home.ModelHomeSection;

/**
 * Base binding for item_home_special_offers_v2_gta, the home row of hotel banners: a title over a
 * horizontal list whose adapter the caller attaches.
 */
public abstract class ItemHomeSpecialOffersV2GtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the last section passed to setModelHomeSection, or null until one is set.
   */
  @Bindable
  protected ModelHomeSection mModelHomeSection;

  /**
   * Kept for the callers; no expression of this layout reads it.
   */
  @Bindable
  protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

  /**
   * Both views are final and set only here, in the order list then title.
   */
  protected ItemHomeSpecialOffersV2GtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  public abstract void setModelHomeSection(@Nullable ModelHomeSection modelHomeSection);

  @Nullable
  public ModelHomeSection getModelHomeSection() {
    return mModelHomeSection;
  }

  public abstract void setActivityHomeClickHandler(@Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

  @Nullable
  public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
    return mActivityHomeClickHandler;
  }

  @NonNull
  public static ItemHomeSpecialOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSpecialOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // to its parent.
    return ViewDataBinding.<ItemHomeSpecialOffersV2GtaBinding>inflateInternal(inflater, R.layout.item_home_special_offers_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeSpecialOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSpecialOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHomeSpecialOffersV2GtaBinding>inflateInternal(inflater, R.layout.item_home_special_offers_v2_gta, null, false, component);
  }

  /**
   * Wraps an already inflated row view instead of inflating a new one.
   */
  public static ItemHomeSpecialOffersV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSpecialOffersV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_special_offers_v2_gta, or the cast fails.
    return (ItemHomeSpecialOffersV2GtaBinding)bind(component, view, R.layout.item_home_special_offers_v2_gta);
  }
}
