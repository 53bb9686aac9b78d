/*
 * Typed entry points for menu_currency_list_gta_v2, whose only named view is the RecyclerView
 * rvCurrency. That view is exposed as a public final field for callers to configure directly. The
 * layout has no variables. Inflate and bind overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and pass on to the deprecated overloads, which resolve the
 * layout by resource id and cast the result.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base binding for menu_currency_list_gta_v2: the list shown in the currency and child age
 * popups. It has no variables.
 */
public abstract class MenuCurrencyListGtaV2Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCurrency;

  protected MenuCurrencyListGtaV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvCurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once from the view the subclass found by id, and never reassigned.
    this.rvCurrency = rvCurrency;
  }

  @NonNull
  public static MenuCurrencyListGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuCurrencyListGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MenuCurrencyListGtaV2Binding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.menu_currency_list_gta_v2, root, attachToRoot, component);
  }

  @NonNull
  public static MenuCurrencyListGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MenuCurrencyListGtaV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with a null parent and attachToRoot false; the caller must add the root
    // to a container.
    return ViewDataBinding.<MenuCurrencyListGtaV2Binding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.menu_currency_list_gta_v2, null, false, component);
  }

  public static MenuCurrencyListGtaV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuCurrencyListGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's resource id.
    return (MenuCurrencyListGtaV2Binding)bind(component, view, com.zalmefen.getaways.R.layout.menu_currency_list_gta_v2);
  }
}
