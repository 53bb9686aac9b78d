/*
 * Holds an amenity row's icon ImageView and title TextView as public final fields, set once in the
 * constructor. The static inflate and bind methods create the concrete binding for
 * R.layout.item_amenities_gta, using the default component or an explicit one. Callers write into
 * the views themselves; no value flows through binding.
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
 * Binding for item_amenities_gta: an amenity row (icon and title). It has no variables; the
 * adapter fills the views by id.
 */
public abstract class ItemAmenitiesGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The Impl supplies both views from mapBindings slots 1 and 2 and passes 0 local fields.
   */
  protected ItemAmenitiesGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivImage, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout params, as a RecyclerView adapter needs.
   */
  @NonNull
  public static ItemAmenitiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout and builds the binding with the given component.
    return ViewDataBinding.<ItemAmenitiesGtaBinding>inflateInternal(inflater, R.layout.item_amenities_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAmenitiesGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAmenitiesGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAmenitiesGtaBinding>inflateInternal(inflater, R.layout.item_amenities_gta, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemAmenitiesGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAmenitiesGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemAmenitiesGtaBinding)bind(component, view, R.layout.item_amenities_gta);
  }
}
