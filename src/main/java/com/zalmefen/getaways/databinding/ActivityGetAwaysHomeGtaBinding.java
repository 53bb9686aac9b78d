/*
 * Declares the handle for the getaways home layout: public final fields for its seven id'd views,
 * the bindable home data model with its getter, and static factories. Every inflate and bind path
 * ends in ViewDataBinding with R.layout.activity_get_aways_home_gta, and the library returns the
 * concrete subclass that fills these fields. setHomeDataModel is left abstract for that subclass,
 * which stores the model and schedules a rebind.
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
 * Binding for activity_get_aways_home_gta: the home screen frame (back, currency selector, section
 * list, loading state). homeDataModel holds the loaded home data for the activity.
 */
public abstract class ActivityGetAwaysHomeGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView currencyName;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivLogoLoading;

  @NonNull
  public final android.widget.LinearLayout lyCurrency;

  @NonNull
  public final android.widget.LinearLayout lyHeader;

  @NonNull
  public final android.widget.ProgressBar progressLoadingHome;

  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerHome;

  /**
   * The last home data shown; the activity reads it back when it removes a section.
   */
  @Bindable
  protected com.zalmefen.getaways.models.home.ModelHomeData mHomeDataModel;

  /**
   * Fields are assigned once here, so callers read the views straight from the binding. The
   * subclass passes 0 for _localFieldCount, so the base class observes no fields.
   */
  protected ActivityGetAwaysHomeGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView currencyName, android.widget.ImageView ivBack,
      android.widget.ImageView ivLogoLoading, android.widget.LinearLayout lyCurrency,
      android.widget.LinearLayout lyHeader, android.widget.ProgressBar progressLoadingHome,
      android.support.v7.widget.RecyclerView recyclerHome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currencyName = currencyName;
    this.ivBack = ivBack;
    this.ivLogoLoading = ivLogoLoading;
    this.lyCurrency = lyCurrency;
    this.lyHeader = lyHeader;
    this.progressLoadingHome = progressLoadingHome;
    this.recyclerHome = recyclerHome;
  }

  /**
   * The implementation stores the model, sets its dirty bit and requests a rebind.
   */
  public abstract void setHomeDataModel(@Nullable com.zalmefen.getaways.models.home.ModelHomeData homeDataModel);

  @Nullable
  public com.zalmefen.getaways.models.home.ModelHomeData getHomeDataModel() {
    // Returns the last value given to setHomeDataModel, or null if none was set.
    return mHomeDataModel;
  }

  @NonNull
  public static ActivityGetAwaysHomeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as its default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaysHomeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityGetAwaysHomeGtaBinding>inflateInternal(inflater, R.layout.activity_get_aways_home_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetAwaysHomeGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaysHomeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // root is null and attachToRoot is false, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityGetAwaysHomeGtaBinding>inflateInternal(inflater, R.layout.activity_get_aways_home_gta, null, false, component);
  }

  public static ActivityGetAwaysHomeGtaBinding bind(@NonNull View view) {
    // Uses whatever component DataBindingUtil holds as its default.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetAwaysHomeGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_get_aways_home_gta layout, because the cast
    // relies on the library returning this layout's binding.
    return (ActivityGetAwaysHomeGtaBinding)bind(component, view, R.layout.activity_get_aways_home_gta);
  }
}
