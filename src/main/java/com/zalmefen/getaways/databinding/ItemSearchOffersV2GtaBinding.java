/*
 * Base binding for the offer row. It holds the ModelSearchSectionListData last given to setSearch
 * as the @Bindable field mSearch and exposes it through getSearch. The inflate and bind overloads
 * all resolve to R.layout.item_search_offers_v2_gta. Those without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

import com.zalmefen.getaways.models.ModelSearchSectionListData;

/**
 * Base binding for item_search_offers_v2_gta: one offer row of the destination search offers
 * section.
 */
public abstract class ItemSearchOffersV2GtaBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setSearch; it stays null until a model is set.
   */
  @Bindable
  protected ModelSearchSectionListData mSearch;

  protected ItemSearchOffersV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // No view fields are declared, so the constructor passes only the component, the root and the
    // observed-field count.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so views update on the
   * next binding pass rather than at once.
   */
  public abstract void setSearch(@Nullable ModelSearchSectionListData search);

  @Nullable
  public ModelSearchSectionListData getSearch() {
    // Returns the last value passed to setSearch, which may be null.
    return mSearch;
  }

  @NonNull
  public static ItemSearchOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and forwards to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation with a parent goes through inflateInternal with this layout id.
    return ViewDataBinding.<ItemSearchOffersV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_offers_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchOffersV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller places the root view.
    return ViewDataBinding.<ItemSearchOffersV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_offers_v2_gta, null, false, component);
  }

  public static ItemSearchOffersV2GtaBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchOffersV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for the given view from this layout id and casts it to this base type.
    return (ItemSearchOffersV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search_offers_v2_gta);
  }
}
