/*
 * Gives typed access to the close icon, the sort options RecyclerView and the title of the
 * dialog_getaway_sort_option_gta layout. Instances come from inflate, which inflates the layout,
 * or bind, which attaches to a view inflated from it, and both reach the concrete subclass. No
 * value is bound, so the list adapter, title text and close listener are set on these views
 * directly.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for dialog_getaway_sort_option_gta: the sort options sheet. It has no variables.
 */
public abstract class DialogGetawaySortOptionGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvSortOption;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The views arrive in the order ivClose, rvSortOption, tvTitle. Each has a distinct type, so the
   * subclass's casts fail at once if the layout's widget types change.
   */
  protected DialogGetawaySortOptionGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose, android.support.v7.widget.RecyclerView rvSortOption,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvSortOption = rvSortOption;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the layout to root. False only uses root to work out the top view's
   * layout parameters.
   */
  @NonNull
  public static DialogGetawaySortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawaySortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGetawaySortOptionGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_sort_option_gta, root, attachToRoot, component);
  }

  /**
   * Without a parent, the top view's layout_ attributes are ignored until it is attached
   * somewhere.
   */
  @NonNull
  public static DialogGetawaySortOptionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawaySortOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGetawaySortOptionGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_sort_option_gta, null, false, component);
  }

  /**
   * view must be the top view of a dialog_getaway_sort_option_gta layout, and the result is cast
   * to this type.
   */
  public static DialogGetawaySortOptionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGetawaySortOptionGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogGetawaySortOptionGtaBinding)bind(component, view, R.layout.dialog_getaway_sort_option_gta);
  }
}
