/*
 * Base binding for the selected-location header. It exposes the root LinearLayout and the name
 * TextView as final fields and holds the bindable ModelSearchSectionListData mSearch. The subclass
 * constructor passes the views, and setSearch is left abstract for it to implement. Every inflate
 * and bind overload resolves to R.layout.item_search_selected_location_name_gta. The overloads
 * without a component fall back to DataBindingUtil.getDefaultComponent().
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.models.ModelSearchSectionListData;

/**
 * Base binding for item_search_selected_location_name_gta: the currently selected location on
 * top of the destination search, bound from a ModelSearchSectionListData.
 */
public abstract class ItemSearchSelectedLocationNameGtaBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lySearchLocation;

  @NonNull
  public final TextView tvSearchLocationName;

  @Bindable
  protected ModelSearchSectionListData mSearch;

  /**
   * The argument order (layout, then TextView) has to match the bindings slots 0 and 2 passed by
   * the subclass.
   */
  protected ItemSearchSelectedLocationNameGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      LinearLayout lySearchLocation,
      TextView tvSearchLocationName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lySearchLocation = lySearchLocation;
    this.tvSearchLocationName = tvSearchLocationName;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind, so the views change on
   * the next pass.
   */
  public abstract void setSearch(@Nullable ModelSearchSectionListData search);

  @Nullable
  public ModelSearchSectionListData getSearch() {
    // Returns the last model given to setSearch, or null.
    return mSearch;
  }

  @NonNull
  public static ItemSearchSelectedLocationNameGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchSelectedLocationNameGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parented inflation ends here with this layout id.
    return ViewDataBinding.<ItemSearchSelectedLocationNameGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_selected_location_name_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchSelectedLocationNameGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchSelectedLocationNameGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false; the caller must add the root view.
    return ViewDataBinding.<ItemSearchSelectedLocationNameGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_selected_location_name_gta, null, false, component);
  }

  public static ItemSearchSelectedLocationNameGtaBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchSelectedLocationNameGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created; the result is cast to this base type.
    return (ItemSearchSelectedLocationNameGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search_selected_location_name_gta);
  }
}
