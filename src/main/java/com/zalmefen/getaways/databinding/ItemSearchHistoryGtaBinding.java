/*
 * Exposes the travel details list of the item_search_history_gta layout and two bindable
 * variables, the row position and the search entry. The setters for both are left to the subclass.
 * Static inflate and bind factories build the binding. The ones without a component forward
 * DataBindingUtil's default component to the overloads that take one, which hand this layout's id
 * to ViewDataBinding.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.models.ModelSearchSectionListData;

/**
 * Base binding for item_search_history_gta: one recent search row with its travel details list.
 * The root view's tag carries the row position for the click handler.
 */
public abstract class ItemSearchHistoryGtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvTravel;

  /**
   * A primitive int, so it reads 0 until setPosition runs and can never be null.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected ModelSearchSectionListData mSearch;

  /**
   * Only the travel list is public; the subclass keeps the icon and the title private.
   */
  protected ItemSearchHistoryGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvTravel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTravel = rvTravel;
  }

  /**
   * The subclass marks bit 0x1, and on the next pass it writes the value into the root view's tag.
   */
  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * The subclass marks bit 0x2, and on the next pass it reloads the image and the title.
   */
  public abstract void setSearch(@Nullable ModelSearchSectionListData search);

  @Nullable
  public ModelSearchSectionListData getSearch() {
    return mSearch;
  }

  @NonNull
  public static ItemSearchHistoryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only supplies layout params and the caller must add the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHistoryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHistoryGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_history_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHistoryGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchHistoryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHistoryGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search_history_gta, null, false, component);
  }

  public static ItemSearchHistoryGtaBinding bind(@NonNull View view) {
    // Expects view to be the root of an item_search_history_gta layout; the layout id passed below
    // selects the binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHistoryGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHistoryGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search_history_gta);
  }
}
