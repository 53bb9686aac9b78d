/*
 * Holds the single text view of a text-only row and offers inflate and bind entry points keyed to
 * this layout's ID. The view is final and is set once by the protected constructor from the
 * subclass.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base binding for item_tv_wrap_gta: a single text row. It has no variables.
 */
public abstract class ItemTvWrapGtaBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * The text view is the only view handed in. In the implementation, it is also the layout root.
   */
  protected ItemTvWrapGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemTvWrapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTvWrapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout into root. When attachToRoot is false, root only lends layout
    // parameters.
    return ViewDataBinding.<ItemTvWrapGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_tv_wrap_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTvWrapGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTvWrapGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the text view and give it layout
    // parameters.
    return ViewDataBinding.<ItemTvWrapGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_tv_wrap_gta, null, false, component);
  }

  public static ItemTvWrapGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTvWrapGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding class by this layout's ID and casts the result to this type.
    return (ItemTvWrapGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_tv_wrap_gta);
  }
}
