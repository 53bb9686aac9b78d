/*
 * Declares the binding for item_popular_search_gta: public handles to a RecyclerView and two
 * TextViews, with no variables. The concrete subclass maps these views and passes them to the
 * constructor, and code holding the binding then reads and configures them directly. The static
 * inflate and bind overloads fall back to DataBindingUtil's default component and pass this
 * layout's id to ViewDataBinding, which returns the concrete subclass.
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
 * Base binding for item_popular_search_gta: the popular destinations section (title, a clear
 * label the adapter hides, and a horizontal list). It has no variables.
 */
public abstract class ItemPopularSearchGtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvPupolarSearch;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvTitle;

  /**
   * tvHistory and tvTitle share a type, so only the parameter order tells them apart; the order is
   * list, then history text, then title text.
   */
  protected ItemPopularSearchGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvPupolarSearch,
      TextView tvHistory,
      TextView tvTitle) {
    // The local field count is the number of observable fields the subclass watches, passed
    // unchanged to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPupolarSearch = rvPupolarSearch;
    this.tvHistory = tvHistory;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemPopularSearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, which is added to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopularSearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopularSearchGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_popular_search_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPopularSearchGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPopularSearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attach returns the section view on its own, with no container layout
    // params.
    return ViewDataBinding.<ItemPopularSearchGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_popular_search_gta, null, false, component);
  }

  public static ItemPopularSearchGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopularSearchGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view being the root of this layout.
    return (ItemPopularSearchGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_popular_search_gta);
  }
}
