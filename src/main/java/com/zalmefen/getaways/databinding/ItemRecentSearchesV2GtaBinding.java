/*
 * Declares the binding type for the item_recent_searches_v2_gta layout. It exposes the layout's
 * list and two text views as final fields and holds the section model and click handler as
 * bindable variables. The setters for those variables are abstract, so the concrete binding
 * decides how a new value marks views dirty and schedules a rebind; the getters only return the
 * stored fields. Each static factory without a component argument fetches DataBindingUtil's
 * default component and forwards to the overload that takes one. That overload hands this layout's
 * id to ViewDataBinding.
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
import android.widget.TextView;

import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.home.ModelHomeSection;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

/**
 * Base binding for item_recent_searches_v2_gta: the home recent searches section, with title,
 * clear label and a horizontal list of tiles.
 */
public abstract class ItemRecentSearchesV2GtaBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollAwareRecyclerView recyclerView;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected ModelHomeSection mModelHomeSection;

  @Bindable
  protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

  /**
   * Receives views that the subclass has already pulled out of its bindings array and keeps them
   * as final fields. _localFieldCount sizes the superclass's table of observed variables; the
   * concrete binding passes 1, for the section model.
   */
  protected ItemRecentSearchesV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      NestedScrollAwareRecyclerView recyclerView,
      TextView tvClear,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  /**
   * The concrete binding registers the model as observed slot 0, marks bit 0x1 and requests a
   * rebind, which refreshes the title, the clear label and its tag.
   */
  public abstract void setModelHomeSection(@Nullable ModelHomeSection modelHomeSection);

  @Nullable
  public ModelHomeSection getModelHomeSection() {
    // Returns the last model set, or null before any set.
    return mModelHomeSection;
  }

  public abstract void setActivityHomeClickHandler(@Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

  @Nullable
  public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
    return mActivityHomeClickHandler;
  }

  @NonNull
  public static ItemRecentSearchesV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params and the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecentSearchesV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_v2_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecentSearchesV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentSearchesV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecentSearchesV2GtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_recent_searches_v2_gta, null, false, component);
  }

  /**
   * Expects view to be the root of an item_recent_searches_v2_gta layout; the layout id passed
   * below selects which binding is created for it.
   */
  public static ItemRecentSearchesV2GtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentSearchesV2GtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecentSearchesV2GtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_recent_searches_v2_gta);
  }
}
