/*
 * Declares the binding for a popular destination tile with two bindable values: an int position
 * and a ModelSearchSectionListData. Subclasses implement the setters so that each change marks the
 * binding dirty, while the getters return the stored fields directly. The static inflate overloads
 * and bind all resolve to the tile layout. The short forms fill in DataBindingUtil's default
 * component, and the forms without a parent inflate with no root and attach nothing.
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
 * Base binding for item_popular_search_locaiton_data_gta: one popular destination tile. The root
 * view's tag carries the row position for the click handler.
 */
public abstract class ItemPopularSearchLocaitonDataGtaBinding extends ViewDataBinding {
  /**
   * This is 0 until setPosition runs; getPosition returns whatever was last stored.
   */
  @Bindable
  protected int mPosition;

  /**
   * This is null until setSearch runs; the subclass then passes null strings to the image and text
   * adapters.
   */
  @Bindable
  protected ModelSearchSectionListData mSearch;

  protected ItemPopularSearchLocaitonDataGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setSearch(@Nullable ModelSearchSectionListData search);

  @Nullable
  public ModelSearchSectionListData getSearch() {
    return mSearch;
  }

  @NonNull
  public static ItemPopularSearchLocaitonDataGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, filling in the component that DataBindingUtil holds as
    // the default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopularSearchLocaitonDataGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopularSearchLocaitonDataGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_popular_search_locaiton_data_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularSearchLocaitonDataGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, this form inflates detached: a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopularSearchLocaitonDataGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPopularSearchLocaitonDataGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_popular_search_locaiton_data_gta, null, false, component);
  }

  public static ItemPopularSearchLocaitonDataGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularSearchLocaitonDataGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the tile layout and casts the result to this type.
    return (ItemPopularSearchLocaitonDataGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_popular_search_locaiton_data_gta);
  }
}
