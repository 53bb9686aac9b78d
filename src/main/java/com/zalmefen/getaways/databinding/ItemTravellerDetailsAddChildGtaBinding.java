/*
 * Holds the three views of a child row: the title, the age text and the age icon. It offers the
 * same inflate and bind entry points as the other base bindings, each keyed to this layout's ID.
 * The fields are final and are set once by the protected constructor, which a subclass calls with
 * views taken from the inflated tree.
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
 * Base binding for item_traveller_details_add_child_gta: one child row with its age picker. It
 * has no variables.
 */
public abstract class ItemTravellerDetailsAddChildGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivChildAge;

  @NonNull
  public final TextView tvChildAge;

  @NonNull
  public final TextView tvChildTitle;

  /**
   * Views arrive in field-name order (ivChildAge, tvChildAge, tvChildTitle), not layout order, so
   * a subclass must pass them in this order.
   */
  protected ItemTravellerDetailsAddChildGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivChildAge,
      TextView tvChildAge,
      TextView tvChildTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChildAge = ivChildAge;
    this.tvChildAge = tvChildAge;
    this.tvChildTitle = tvChildTitle;
  }

  @NonNull
  public static ItemTravellerDetailsAddChildGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the four-argument overload with the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailsAddChildGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new row becomes a child of root, and the binding still describes
    // the row's own root view.
    return ViewDataBinding.<ItemTravellerDetailsAddChildGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_details_add_child_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTravellerDetailsAddChildGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailsAddChildGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent. A list adapter that adds the row later must supply layout
    // parameters itself.
    return ViewDataBinding.<ItemTravellerDetailsAddChildGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_details_add_child_gta, null, false, component);
  }

  public static ItemTravellerDetailsAddChildGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTravellerDetailsAddChildGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from this layout, since the library looks up the binding class by this ID
    // before the cast.
    return (ItemTravellerDetailsAddChildGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_traveller_details_add_child_gta);
  }
}
