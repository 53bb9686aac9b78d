/*
 * Declares the binding for item_offer_additinal_attribute_gta: public handles to an ImageView and
 * a TextView, with no variables and no bindable properties. The concrete subclass passes the two
 * views to this constructor after mapping, and code holding the binding writes to them directly.
 * The static overloads inflate the layout or bind an existing root, filling in DataBindingUtil's
 * default component and resolving everything through this layout's id.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for item_offer_additinal_attribute_gta: an icon and a label of one offer
 * attribute. It has no variables; the adapter fills the views.
 */
public abstract class ItemOfferAdditinalAttributeGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOfferAttribute;

  @NonNull
  public final TextView tvOfferAttributeName;

  /**
   * The parameter order is the contract with the subclass: the image comes first, then the name
   * text.
   */
  protected ItemOfferAdditinalAttributeGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivOfferAttribute,
      TextView tvOfferAttributeName) {
    // The local field count passed through is 0 in the subclass, so no observable fields are
    // tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOfferAttribute = ivOfferAttribute;
    this.tvOfferAttributeName = tvOfferAttributeName;
  }

  @NonNull
  public static ItemOfferAdditinalAttributeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; either way root supplies the
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOfferAdditinalAttributeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOfferAdditinalAttributeGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_offer_additinal_attribute_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOfferAdditinalAttributeGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOfferAdditinalAttributeGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the row comes back detached and without container layout
    // params.
    return ViewDataBinding.<ItemOfferAdditinalAttributeGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_offer_additinal_attribute_gta, null, false, component);
  }

  public static ItemOfferAdditinalAttributeGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOfferAdditinalAttributeGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ItemOfferAdditinalAttributeGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_offer_additinal_attribute_gta);
  }
}
