/*
 * Declares the view handles for one sort-option row: a check ImageView, the row LinearLayout, a
 * separator View and the option TextView. A subclass passes them in through the protected
 * constructor, and they are exposed as final fields. The inflate and bind overloads all resolve to
 * R.layout.item_sort_option_gta. Those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalmefen.getaways.databinding;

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

/**
 * Base binding for item_sort_option_gta: one sort option row. It has no variables; the adapter
 * fills the views.
 */
public abstract class ItemSortOptionGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final LinearLayout lySortOptions;

  @NonNull
  public final View seperator;

  @NonNull
  public final TextView tvSortOption;

  /**
   * Parameters come in the order ivChecked, lySortOptions, seperator, tvSortOption; a subclass
   * must pass its views in this order.
   */
  protected ItemSortOptionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivChecked,
      LinearLayout lySortOptions,
      View seperator,
      TextView tvSortOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChecked = ivChecked;
    this.lySortOptions = lySortOptions;
    this.seperator = seperator;
    this.tvSortOption = tvSortOption;
  }

  @NonNull
  public static ItemSortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component to the overload that takes one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All parented inflation ends here with this layout id.
    return ViewDataBinding.<ItemSortOptionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_sort_option_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSortOptionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach; the caller must add the root view to a container.
    return ViewDataBinding.<ItemSortOptionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_sort_option_gta, null, false, component);
  }

  public static ItemSortOptionGtaBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSortOptionGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is created for the view, and the result is cast to
    // this base type.
    return (ItemSortOptionGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_sort_option_gta);
  }
}
