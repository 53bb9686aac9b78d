/*
 * Exposes the price range filter row: a heading, a label for the range bar, the
 * CrystalRangeSeekbar and the minimum and maximum value texts. The static inflate overloads create
 * the row from item_filter_price_range_gta and the bind overloads wrap one that is already
 * inflated, all with the default component unless one is given. Because no variables or
 * expressions are bound, whoever holds the binding must set the texts and the range bar and keep
 * the two value labels in step with the bar.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.customviews.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

/**
 * Binding for item_filter_price_range_gta: the price range filter row. It has no variables; the
 * adapter sets the heading, the range bar and the two value labels itself.
 */
public abstract class ItemFilterPriceRangeGtaBinding extends ViewDataBinding {
  /**
   * The labels start with whatever the layout holds; nothing here links them to the range bar.
   */
  @NonNull
  public final AppCompatTextView maxValue;

  @NonNull
  public final AppCompatTextView minValue;

  /**
   * The range bar's limits and listener are not set by this binding.
   */
  @NonNull
  public final CrystalRangeSeekbar seekBar;

  @NonNull
  public final AppCompatTextView tvPriceHeading;

  @NonNull
  public final AppCompatTextView txtvwSeekbarName;

  /**
   * Parameters come in alphabetical order of view name, and the subclass must pass its casts in
   * this same order.
   */
  protected ItemFilterPriceRangeGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView maxValue, AppCompatTextView minValue,
      CrystalRangeSeekbar seekBar, AppCompatTextView tvPriceHeading,
      AppCompatTextView txtvwSeekbarName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.seekBar = seekBar;
    this.tvPriceHeading = tvPriceHeading;
    this.txtvwSeekbarName = txtvwSeekbarName;
  }

  @NonNull
  public static ItemFilterPriceRangeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is supplied before delegating to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterPriceRangeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If root is given but attachToRoot is false, the row gets the parent's layout parameters
    // without being added to it.
    return ViewDataBinding.<ItemFilterPriceRangeGtaBinding>inflateInternal(inflater, R.layout.item_filter_price_range_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterPriceRangeGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterPriceRangeGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemFilterPriceRangeGtaBinding>inflateInternal(inflater, R.layout.item_filter_price_range_gta, null, false, component);
  }

  public static ItemFilterPriceRangeGtaBinding bind(@NonNull View view) {
    // Wraps a row that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterPriceRangeGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_filter_price_range_gta, or the cast fails.
    return (ItemFilterPriceRangeGtaBinding)bind(component, view, R.layout.item_filter_price_range_gta);
  }
}
