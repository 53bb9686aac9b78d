/*
 * Holds the deal row's two views and its two bindable values, and declares the setters that
 * ItemAllDealsGtaBindingImpl implements by storing the value, marking it dirty and requesting a
 * rebind. The static inflate and bind methods create the concrete binding for
 * R.layout.item_all_deals_gta through ViewDataBinding. They either use DataBindingUtil's default
 * component or take one explicitly.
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
 * Binding for item_all_deals_gta: one special offer (image and title). A tap on the row hands
 * itemXml to onItemClickListener.
 */
public abstract class ItemAllDealsGtaBinding extends ViewDataBinding {
  /**
   * Receives the offer's image URL through a placeholder-aware image adapter on each rebind of the
   * offer.
   */
  @NonNull
  public final android.widget.ImageView ivDeal;

  /**
   * Receives the offer's title; it is empty when no offer is set.
   */
  @NonNull
  public final android.widget.TextView tvDealTitle;

  /**
   * The offer shown; null leaves the image and title empty.
   */
  @Bindable
  protected com.zalmefen.getaways.models.deals.SpecialOffersSection mItemXml;

  /**
   * Told of a tap on the row; null ignores taps.
   */
  @Bindable
  protected com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener mOnItemClickListener;

  /**
   * The Impl passes 0 local fields, because no observable fields are watched, and supplies the
   * views from mapBindings slots 1 and 2.
   */
  protected ItemAllDealsGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivDeal, android.widget.TextView tvDealTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeal = ivDeal;
    this.tvDealTitle = tvDealTitle;
  }

  /**
   * Implemented to store the offer, set its dirty bit and schedule a rebind; the getter only
   * returns the stored reference.
   */
  public abstract void setItemXml(@Nullable com.zalmefen.getaways.models.deals.SpecialOffersSection itemXml);

  @Nullable
  public com.zalmefen.getaways.models.deals.SpecialOffersSection getItemXml() {
    return mItemXml;
  }

  /**
   * The listener is read when a tap happens, not during binding, so replacing it takes effect for
   * the next tap.
   */
  public abstract void setOnItemClickListener(@Nullable com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener onItemClickListener);

  @Nullable
  public com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener getOnItemClickListener() {
    return mOnItemClickListener;
  }

  /**
   * With attachToRoot true the inflated row is added to root. With false, root only supplies
   * layout params, which is the form a RecyclerView adapter needs.
   */
  @NonNull
  public static ItemAllDealsGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllDealsGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_all_deals_gta and builds the binding with the given component.
    return ViewDataBinding.<ItemAllDealsGtaBinding>inflateInternal(inflater, R.layout.item_all_deals_gta, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching it.
   */
  @NonNull
  public static ItemAllDealsGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAllDealsGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAllDealsGtaBinding>inflateInternal(inflater, R.layout.item_all_deals_gta, null, false, component);
  }

  /**
   * Binds a view already inflated from item_all_deals_gta, using the default component.
   */
  public static ItemAllDealsGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAllDealsGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAllDealsGtaBinding)bind(component, view, R.layout.item_all_deals_gta);
  }
}
