/*
 * Declares the binding type for the item_search_hitstory_travel_info_gta layout. It holds one
 * bindable travel detail and exposes no views as fields, and it offers static factories that
 * inflate the layout or attach to an inflated view of it. The setter is abstract, so how a new
 * value reaches the views depends on the concrete binding; the getter only returns what was last
 * set. The factories without a component argument use DataBindingUtil's default component and
 * forward to the overloads that take one.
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

import com.zalmefen.getaways.models.ModelSearchSectionTravelDetail;

/**
 * Base binding for item_search_hitstory_travel_info_gta: one travel detail chip (dates, guests)
 * of a recent search.
 */
public abstract class ItemSearchHitstoryTravelInfoGtaBinding extends ViewDataBinding {
  /**
   * Null until setTravel is called.
   */
  @Bindable
  protected ModelSearchSectionTravelDetail mTravel;

  /**
   * Takes only the component, the root and the count of observed locals, since there are no view
   * fields to fill.
   */
  protected ItemSearchHitstoryTravelInfoGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The concrete binding decides whether the new detail is observed and when the views are
   * refreshed.
   */
  public abstract void setTravel(@Nullable ModelSearchSectionTravelDetail travel);

  @Nullable
  public ModelSearchSectionTravelDetail getTravel() {
    return mTravel;
  }

  @NonNull
  public static ItemSearchHitstoryTravelInfoGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the inflated view is added to root; if false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHitstoryTravelInfoGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHitstoryTravelInfoGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_hitstory_travel_info_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHitstoryTravelInfoGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHitstoryTravelInfoGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHitstoryTravelInfoGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_hitstory_travel_info_gta, null, false, component);
  }

  public static ItemSearchHitstoryTravelInfoGtaBinding bind(@NonNull View view) {
    // Expects view to be the root of an item_search_hitstory_travel_info_gta layout; the layout id
    // passed below selects the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHitstoryTravelInfoGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHitstoryTravelInfoGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search_hitstory_travel_info_gta);
  }
}
