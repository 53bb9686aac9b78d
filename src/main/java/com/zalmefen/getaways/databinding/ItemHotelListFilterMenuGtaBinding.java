/*
 * Exposes the views of one hotel-list filter/sort menu item and the four bindable inputs that
 * drive it: a menu config object, the item's position, the total item count and a sort counter.
 * The setters are abstract so that the subclass can mark the matching dirty bit and schedule a
 * rebind. The getters return whatever value was last stored. Static factories inflate the menu
 * item layout or bind an existing view, and use DataBindingUtil's component when none is given.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.SearchResultMenusConfig;

public abstract class ItemHotelListFilterMenuGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout lyBottomBar;

  @NonNull
  public final View sortDividerEnd;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterCount;

  @NonNull
  public final ImageView tvFilterSort;

  @Bindable
  protected SearchResultMenusConfig mObj;

  /**
   * Together with mTotalSize, decides whether this item is the last in the menu bar. Like the
   * other ints, it is 0 until set.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected int mSortCounter;

  @Bindable
  protected int mTotalSize;

  /**
   * Receives the six views located by the subclass. lyBottomBar is the layout root, because the
   * subclass passes bindings slot 0 for it.
   */
  protected ItemHotelListFilterMenuGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFilter, LinearLayout lyBottomBar, View sortDividerEnd,
      TextView tvFilter, TextView tvFilterCount, ImageView tvFilterSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFilter = ivFilter;
    this.lyBottomBar = lyBottomBar;
    this.sortDividerEnd = sortDividerEnd;
    this.tvFilter = tvFilter;
    this.tvFilterCount = tvFilterCount;
    this.tvFilterSort = tvFilterSort;
  }

  /**
   * Null is accepted. The subclass then leaves the title, image url and count null and treats the
   * count as not zero.
   */
  public abstract void setObj(@Nullable SearchResultMenusConfig obj);

  @Nullable
  public SearchResultMenusConfig getObj() {
    return mObj;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setSortCounter(int sortCounter);

  public int getSortCounter() {
    return mSortCounter;
  }

  public abstract void setTotalSize(int totalSize);

  public int getTotalSize() {
    return mTotalSize;
  }

  @NonNull
  public static ItemHotelListFilterMenuGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListFilterMenuGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelListFilterMenuGtaBinding>inflateInternal(inflater, R.layout.item_hotel_list_filter_menu_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListFilterMenuGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListFilterMenuGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, which leaves placement to the caller.
    return ViewDataBinding.<ItemHotelListFilterMenuGtaBinding>inflateInternal(inflater, R.layout.item_hotel_list_filter_menu_gta, null, false, component);
  }

  public static ItemHotelListFilterMenuGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListFilterMenuGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the library's general binding result for the menu item layout to this type.
    return (ItemHotelListFilterMenuGtaBinding)bind(component, view, R.layout.item_hotel_list_filter_menu_gta);
  }
}
