/*
 * Declares the binding for one travel-detail chip with two bindable values: a
 * ModelSearchSectionTravelDetail and the ModelHomeSectionItem of the tile the chip sits on.
 * Subclasses implement the setters so that each change marks the binding dirty, while the getters
 * return the stored fields directly. The static inflate overloads and bind all resolve to
 * item_recent_searches_child_attributed_list_v2_gta. Forms without a component use
 * DataBindingUtil's default, and forms without a parent inflate detached.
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
import com.zalmefen.getaways.models.home.ModelHomeSectionItem;

/**
 * Base binding for item_recent_searches_child_attributed_list_v2_gta: one travel detail chip on a
 * home recent-search tile. The tile's item is passed along with the chip.
 */
public abstract class ItemRecentSearchesChildAttributedListV2GtaBinding extends ViewDataBinding {
  /**
   * This supplies the chip's title and icon URL. It is null until setAttribute runs.
   */
  @Bindable
  protected ModelSearchSectionTravelDetail mAttribute;

  /**
   * This is null until setModelHomeSpeicalOfferItem runs; the getter returns the last value
   * stored.
   */
  @Bindable
  protected ModelHomeSectionItem mModelHomeSpeicalOfferItem;

  protected ItemRecentSearchesChildAttributedListV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The subclass passes 0 as the field count because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setAttribute(@Nullable ModelSearchSectionTravelDetail attribute);

  @Nullable
  public ModelSearchSectionTravelDetail getAttribute() {
    return mAttribute;
  }

  public abstract void setModelHomeSpeicalOfferItem(@Nullable ModelHomeSectionItem modelHomeSpeicalOfferItem);

  @Nullable
  public ModelHomeSectionItem getModelHomeSpeicalOfferItem() {
    return mModelHomeSpeicalOfferItem;
  }

  @NonNull
  public static ItemRecentSearchesChildAttributedListV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; the four-argument form then inflates the chip layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesChildAttributedListV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecentSearchesChildAttributedListV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_child_attributed_list_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentSearchesChildAttributedListV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesChildAttributedListV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<ItemRecentSearchesChildAttributedListV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_child_attributed_list_v2_gta, null, false, component);
  }

  public static ItemRecentSearchesChildAttributedListV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentSearchesChildAttributedListV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from the chip layout and casts the result to this type.
    return (ItemRecentSearchesChildAttributedListV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_recent_searches_child_attributed_list_v2_gta);
  }
}
