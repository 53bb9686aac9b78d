/*
 * Declares the view handles and static entry points for the item_search__offer_section_gta layout.
 * Subclasses pass the RecyclerView and TextView to the constructor, and they are kept as final
 * public fields. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with the same layout id. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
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
import android.widget.TextView;

/**
 * Base binding for item_search__offer_section_gta: a section title over a list of offers. It has
 * no variables; the adapter sets the title and the list.
 */
public abstract class ItemSearchOfferSectionGtaBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvSearchOffer;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order (RecyclerView, then TextView) must match the casts passed up by the
   * subclass constructor.
   */
  protected ItemSearchOfferSectionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      RecyclerView rvSearchOffer,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSearchOffer = rvSearchOffer;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemSearchOfferSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component, so both paths share one
    // inflation route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchOfferSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast result is typed by the layout id; a view from another layout would not yield this
    // binding type.
    return ViewDataBinding.<ItemSearchOfferSectionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search__offer_section_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchOfferSectionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchOfferSectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the root view to
    // a container itself.
    return ViewDataBinding.<ItemSearchOfferSectionGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_search__offer_section_gta, null, false, component);
  }

  public static ItemSearchOfferSectionGtaBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchOfferSectionGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this base type; the layout id tells bind which binding class to create
    // for the view.
    return (ItemSearchOfferSectionGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_search__offer_section_gta);
  }
}
