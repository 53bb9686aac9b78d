package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData;
import com.zalmefen.getaways.models.home.ModelHomeMainBookingSearch;

/**
 * Base binding for item_home_header_gta, the home search box: destination, dates, guests and the
 * search button, each a text view that reports its click to the home click handler.
 */
public abstract class ItemHomeHeaderGtaBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvPersons;

  @NonNull
  public final TextView tvSearch;

  /**
   * Read when one of the four views is clicked; null makes the clicks do nothing.
   */
  @Bindable
  protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

  /**
   * Kept for the callers; the texts themselves come from FilterUserConfiguration.
   */
  @Bindable
  protected ModelHomeMainBookingSearch mModelHomeMainBookingSearch;

  /**
   * Supplies hints, icons and the search button text through its ui config.
   */
  @Bindable
  protected ModelConfigurationData mConfig;

  /**
   * The argument order (tvDate, tvDestination, tvPersons, tvSearch) matches the subclass's slots 2,
   * 1, 3 and 4.
   */
  protected ItemHomeHeaderGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDate, TextView tvDestination, TextView tvPersons, TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvDestination = tvDestination;
    this.tvPersons = tvPersons;
    this.tvSearch = tvSearch;
  }

  public abstract void setActivityHomeClickHandler(@Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

  @Nullable
  public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
    return mActivityHomeClickHandler;
  }

  public abstract void setModelHomeMainBookingSearch(@Nullable ModelHomeMainBookingSearch modelHomeMainBookingSearch);

  @Nullable
  public ModelHomeMainBookingSearch getModelHomeMainBookingSearch() {
    return mModelHomeMainBookingSearch;
  }

  public abstract void setConfig(@Nullable ModelConfigurationData config);

  @Nullable
  public ModelConfigurationData getConfig() {
    return mConfig;
  }

  @NonNull
  public static ItemHomeHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHomeHeaderGtaBinding>inflateInternal(inflater, R.layout.item_home_header_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeHeaderGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHomeHeaderGtaBinding>inflateInternal(inflater, R.layout.item_home_header_gta, null, false, component);
  }

  public static ItemHomeHeaderGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeHeaderGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_header_gta, or the cast fails.
    return (ItemHomeHeaderGtaBinding)bind(component, view, R.layout.item_home_header_gta);
  }
}
