/*
 * Declares the typed binding for the fragment_filters_dialog_gta layout. It exposes the layout's
 * seven views as public final fields and holds two bindable values, a title and a UI configuration
 * model, whose setters are left abstract. Every static inflate and bind helper ends in
 * ViewDataBinding's inflation or binding for this one layout id, and the two-argument forms fill
 * in the default binding component.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig;

public abstract class FragmentFiltersDialogGtaBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCross;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcvFilters;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatTextView tvHeaderTitle;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvShow;

  /**
   * These fields are protected so the subclass setters can store into them. The getters only
   * return the stored values and trigger no rebind.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected ModelConfigurationUiConfig mModelUiConfig;

  /**
   * _localFieldCount tells the base class how many observed variables the subclass tracks. This
   * constructor only stores the view references it is handed.
   */
  protected FragmentFiltersDialogGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCross, ProgressBar progressBar, RecyclerView rcvFilters,
      RelativeLayout root, AppCompatTextView tvHeaderTitle, AppCompatTextView tvReset,
      AppCompatTextView tvShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCross = ivCross;
    this.progressBar = progressBar;
    this.rcvFilters = rcvFilters;
    this.root = root;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvReset = tvReset;
    this.tvShow = tvShow;
  }

  /**
   * FragmentFiltersDialogGtaBindingImpl implements this by storing the title, marking bit 0x2
   * dirty and requesting a rebind.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setModelUiConfig(@Nullable ModelConfigurationUiConfig modelUiConfig);

  @Nullable
  public ModelConfigurationUiConfig getModelUiConfig() {
    return mModelUiConfig;
  }

  /**
   * The parent supplies layout parameters for the root view. When attachToRoot is false the caller
   * adds the returned root view itself.
   */
  @NonNull
  public static FragmentFiltersDialogGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFiltersDialogGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFiltersDialogGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFiltersDialogGtaBinding>inflateInternal(inflater, R.layout.fragment_filters_dialog_gta, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentFiltersDialogGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFiltersDialogGtaBinding>inflateInternal(inflater, R.layout.fragment_filters_dialog_gta, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout. The cast assumes the view really came from
   * fragment_filters_dialog_gta.
   */
  public static FragmentFiltersDialogGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFiltersDialogGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFiltersDialogGtaBinding)bind(component, view, R.layout.fragment_filters_dialog_gta);
  }
}
