/*
 * Declares the binding for a titled feature section: a title TextView, a nested RecyclerView and a
 * divider, with no data variables. The three fields are set once in the constructor from views
 * that the subclass looks up. The inflate overloads create an instance from
 * item_getaways_ent_hotel_features_section_gta through inflateInternal, and bind wraps an existing
 * root. Overloads without a component argument pass DataBindingUtil's default component.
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

import com.zalmefen.getaways.R;

/**
 * Binding for item_getaways_ent_hotel_features_section_gta: a titled section of a HWW hotel with
 * a nested list. It has no variables; the adapter fills the title and the list.
 */
public abstract class ItemGetawaysEntHotelFeaturesSectionGtaBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View dividerInfo;

  /**
   * Nothing in the binding sets an adapter on this list; the code using the binding supplies it.
   */
  @NonNull
  public final RecyclerView rvFeatures;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matters: the subclass casts its binding slots in exactly this order of
   * divider, list and title.
   */
  protected ItemGetawaysEntHotelFeaturesSectionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerInfo, RecyclerView rvFeatures, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerInfo = dividerInfo;
    this.rvFeatures = rvFeatures;
    this.tvTitle = tvTitle;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller adds the
   * section itself.
   */
  @NonNull
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGetawaysEntHotelFeaturesSectionGtaBinding>inflateInternal(inflater, R.layout.item_getaways_ent_hotel_features_section_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemGetawaysEntHotelFeaturesSectionGtaBinding>inflateInternal(inflater, R.layout.item_getaways_ent_hotel_features_section_gta, null, false, component);
  }

  /**
   * Returns the binding for a section already inflated from this layout, using the default
   * component.
   */
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGetawaysEntHotelFeaturesSectionGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_getaways_ent_hotel_features_section_gta, or the cast fails.
    return (ItemGetawaysEntHotelFeaturesSectionGtaBinding)bind(component, view, R.layout.item_getaways_ent_hotel_features_section_gta);
  }
}
