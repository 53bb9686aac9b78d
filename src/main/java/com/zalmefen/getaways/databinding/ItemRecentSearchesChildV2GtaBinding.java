/*
 * Declares the binding for one home recent-search tile. It exposes the CardView and RecyclerView
 * that carry ids and holds one bindable ModelHomeSectionItem, whose setter subclasses implement.
 * Subclasses pass the two views to the constructor, card first. The inflate overloads and bind all
 * resolve to item_recent_searches_child_v2_gta. The short forms fill in DataBindingUtil's default
 * component, and the forms without a parent inflate with no root and attach nothing.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.models.home.ModelHomeSectionItem;

/**
 * Base binding for item_recent_searches_child_v2_gta: one home recent-search tile (image, title
 * and a horizontal list of travel details).
 */
public abstract class ItemRecentSearchesChildV2GtaBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvRecentSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ModelHomeSectionItem mModelHomeSpeicalOfferItem;

  protected ItemRecentSearchesChildV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CardView cvRecentSearch,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRecentSearch = cvRecentSearch;
    this.recyclerView = recyclerView;
  }

  public abstract void setModelHomeSpeicalOfferItem(@Nullable ModelHomeSectionItem modelHomeSpeicalOfferItem);

  @Nullable
  public ModelHomeSectionItem getModelHomeSpeicalOfferItem() {
    return mModelHomeSpeicalOfferItem;
  }

  @NonNull
  public static ItemRecentSearchesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here or in the detached form, with the same layout id.
    return ViewDataBinding.<ItemRecentSearchesChildV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_child_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentSearchesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesChildV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: a null parent and attachToRoot false, so the caller adds the root.
    return ViewDataBinding.<ItemRecentSearchesChildV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_child_v2_gta, null, false, component);
  }

  public static ItemRecentSearchesChildV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentSearchesChildV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the tile layout and casts the result to this type.
    return (ItemRecentSearchesChildV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_recent_searches_child_v2_gta);
  }
}
