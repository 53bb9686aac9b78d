/*
 * Holds the views of the children section: the children label and icon, the remove and add
 * controls around the count, and the list that shows child rows. It provides the same inflate and
 * bind entry points as the other base bindings, all resolved by this layout's ID. The final fields
 * are set once by the protected constructor, which a subclass calls with views mapped from the
 * tree.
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
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base binding for item_traveller_details_children_gta: the children counter and the list of
 * child rows. It has no variables.
 */
public abstract class ItemTravellerDetailsChildrenGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddChild;

  @NonNull
  public final ImageView ivChildren;

  @NonNull
  public final ImageView ivRemoveChild;

  /**
   * The list that holds the child rows, which can be inflated with
   * ItemTravellerDetailsAddChildGtaBinding.
   */
  @NonNull
  public final RecyclerView rvTravellDetailCollapseable;

  @NonNull
  public final TextView tvChildCount;

  @NonNull
  public final TextView tvChildren;

  /**
   * Parameters follow field-name order (ivAddChild, ivChildren, ivRemoveChild,
   * rvTravellDetailCollapseable, tvChildCount, tvChildren). A subclass must map its slots to this
   * order.
   */
  protected ItemTravellerDetailsChildrenGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivAddChild,
      ImageView ivChildren,
      ImageView ivRemoveChild,
      RecyclerView rvTravellDetailCollapseable,
      TextView tvChildCount,
      TextView tvChildren) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddChild = ivAddChild;
    this.ivChildren = ivChildren;
    this.ivRemoveChild = ivRemoveChild;
    this.rvTravellDetailCollapseable = rvTravellDetailCollapseable;
    this.tvChildCount = tvChildCount;
    this.tvChildren = tvChildren;
  }

  @NonNull
  public static ItemTravellerDetailsChildrenGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailsChildrenGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout under root. When attachToRoot is false, root only provides layout
    // parameters.
    return ViewDataBinding.<ItemTravellerDetailsChildrenGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_details_children_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTravellerDetailsChildrenGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailsChildrenGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root has no parent layout parameters yet.
    return ViewDataBinding.<ItemTravellerDetailsChildrenGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_details_children_gta, null, false, component);
  }

  public static ItemTravellerDetailsChildrenGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTravellerDetailsChildrenGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding class from this layout ID, then the result is cast to this
    // type.
    return (ItemTravellerDetailsChildrenGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_traveller_details_children_gta);
  }
}
