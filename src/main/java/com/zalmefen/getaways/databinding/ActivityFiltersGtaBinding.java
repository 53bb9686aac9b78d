/*
 * Gives typed access to the six views of the filters layout plus one bindable string, title, whose
 * value the concrete subclass writes into tvTitle. The static factories inflate or attach to
 * R.layout.activity_filters_gta through the data binding runtime, which returns that subclass.
 * setTitle is abstract so that the subclass can record the change and schedule the text update.
 * getTitle only returns the stored field.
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

import com.zalmefen.getaways.R;

/**
 * Binding for activity_filters_gta: the full-screen filters. The title variable is the header
 * text; ActivityGetAwaysFilters fills the list and the buttons.
 */
public abstract class ActivityFiltersGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCross;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvFilters;

  @NonNull
  public final android.widget.TextView tvReset;

  @NonNull
  public final android.widget.TextView tvShow;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Header text shown in tvTitle.
   */
  @Bindable
  protected java.lang.String mTitle;

  /**
   * Stores the views passed in field-name order; mTitle stays null until setTitle runs.
   */
  protected ActivityFiltersGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCross, android.widget.ProgressBar progressBar,
      android.support.v7.widget.RecyclerView rvFilters, android.widget.TextView tvReset,
      android.widget.TextView tvShow, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCross = ivCross;
    this.progressBar = progressBar;
    this.rvFilters = rvFilters;
    this.tvReset = tvReset;
    this.tvShow = tvShow;
    this.tvTitle = tvTitle;
  }

  /**
   * An implementation must store the value in mTitle, because getTitle and the view update both
   * read only that field.
   */
  public abstract void setTitle(@Nullable java.lang.String title);

  /**
   * Returns the last value passed to setTitle, or null before any call.
   */
  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  /**
   * Uses the default binding component; pass one through the deprecated overload only when a
   * custom component is needed.
   */
  @NonNull
  public static ActivityFiltersGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFiltersGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFiltersGtaBinding>inflateInternal(inflater, R.layout.activity_filters_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFiltersGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFiltersGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFiltersGtaBinding>inflateInternal(inflater, R.layout.activity_filters_gta, null, false, component);
  }

  /**
   * Attaches to a root already inflated from activity_filters_gta; the cast relies on the runtime
   * choosing the subclass by that layout id.
   */
  public static ActivityFiltersGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFiltersGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityFiltersGtaBinding)bind(component, view, R.layout.activity_filters_gta);
  }
}
