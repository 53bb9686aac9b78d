/*
 * Declares the binding for item_map_gta: public handles to the card root and the price text, plus
 * the section variable the layout reads. Callers hand a SectionListItem to setSection, which the
 * subclass implements so that storing it also schedules a rebind, and getSection returns the last
 * value stored. The static inflate and bind overloads supply DataBindingUtil's default component
 * when none is given, and all of them end in ViewDataBinding's layout-id based inflate or bind.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.models.SectionListItem;

/**
 * Base binding for item_map_gta: one hotel card in the list under the map.
 */
public abstract class ItemMapGtaBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView tvPrice;

  @Bindable
  protected SectionListItem mSection;

  protected ItemMapGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      CardView cvRoot,
      TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvRoot = cvRoot;
    this.tvPrice = tvPrice;
  }

  /**
   * Abstract so the implementation can mark the section dirty and request a rebind whenever it
   * stores the item.
   */
  public abstract void setSection(@Nullable SectionListItem section);

  @Nullable
  public SectionListItem getSection() {
    return mSection;
  }

  @NonNull
  public static ItemMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMapGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_map_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMapGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the card comes back detached, without container layout params.
    return ViewDataBinding.<ItemMapGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_map_gta, null, false, component);
  }

  public static ItemMapGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMapGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root of an item_map_gta view; the cast depends on the library resolving that
    // layout to this class.
    return (ItemMapGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_map_gta);
  }
}
