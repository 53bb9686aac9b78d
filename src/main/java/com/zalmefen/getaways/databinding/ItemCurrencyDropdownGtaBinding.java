/*
 * Exposes the single currency TextView of a dropdown row and offers static inflate and bind entry
 * points for it. The overloads without a component fill in the default binding component and pass
 * the row's layout id to inflateInternal. The bind overloads do the same for a view that is
 * already inflated, so both paths end with the concrete binding created for that layout.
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
 * Binding for item_currency_dropdown_gta: one currency row of the currency menu. It has no
 * variables; the adapter sets the text.
 */
public abstract class ItemCurrencyDropdownGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCurrency;

  /**
   * The subclass passes the text view it located; the field is set once here and is final.
   */
  protected ItemCurrencyDropdownGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvCurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCurrency = tvCurrency;
  }

  @NonNull
  public static ItemCurrencyDropdownGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCurrencyDropdownGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false and root is not null, the parent's layout parameters are applied
    // but the view is returned for the caller to add, as a list adapter needs.
    return ViewDataBinding.<ItemCurrencyDropdownGtaBinding>inflateInternal(inflater, R.layout.item_currency_dropdown_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCurrencyDropdownGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCurrencyDropdownGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root gets no layout parameters from a container and comes back
    // unattached.
    return ViewDataBinding.<ItemCurrencyDropdownGtaBinding>inflateInternal(inflater, R.layout.item_currency_dropdown_gta, null, false, component);
  }

  public static ItemCurrencyDropdownGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCurrencyDropdownGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root of item_currency_dropdown_gta.
    return (ItemCurrencyDropdownGtaBinding)bind(component, view, R.layout.item_currency_dropdown_gta);
  }
}
