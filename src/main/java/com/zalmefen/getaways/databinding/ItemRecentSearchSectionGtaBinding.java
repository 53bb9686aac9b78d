/*
 * Declares the binding for a recent searches section layout and exposes its three id-bearing views
 * as public final fields: one RecyclerView and two TextViews. There are no bindable variables, so
 * the binding only carries views. Subclasses map the layout and pass the views to the constructor
 * in the order list, history label, title. The inflate overloads and bind all resolve to
 * item_recent_search_section_gta, with the short forms filling in the default binding component.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base binding for item_recent_search_section_gta: the recent searches section (title, clear
 * history label and the list). It has no variables.
 */
public abstract class ItemRecentSearchSectionGtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPupolarSearch;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTitle;

  protected ItemRecentSearchSectionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvPupolarSearch,
      TextView tvHistory,
      TextView tvTitle) {
    // The base class receives the component, the root and the count of observed fields; the views
    // are stored after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPupolarSearch = rvPupolarSearch;
    this.tvHistory = tvHistory;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemRecentSearchSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here or in the detached form below, with the same layout
    // id.
    return ViewDataBinding.<ItemRecentSearchSectionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_search_section_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentSearchSectionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container.
    return ViewDataBinding.<ItemRecentSearchSectionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_search_section_gta, null, false, component);
  }

  public static ItemRecentSearchSectionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentSearchSectionGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout and casts the result to this type.
    return (ItemRecentSearchSectionGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_recent_search_section_gta);
  }
}
