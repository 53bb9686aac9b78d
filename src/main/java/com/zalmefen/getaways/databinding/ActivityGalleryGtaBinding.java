/*
 * Exposes the header controls and the photo list of R.layout.activity_gallery_gta as typed fields,
 * with static factories that inflate that layout or bind to a root inflated from it. Every factory
 * routes through the data binding runtime, which returns the concrete subclass. That subclass
 * resolves the five views and passes them to the constructor here. With no variables, the binding
 * never changes what the views show.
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
 * Binding for activity_gallery_gta: the photo grid with back controls. It has no variables.
 */
public abstract class ActivityGalleryGtaBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final and assigned only in the constructor, so it refers to
   * one view for the binding's lifetime.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout lyHeader;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvGallery;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Views arrive in field-name order, which differs from their slot order in the id table; a
   * caller must keep to this parameter order.
   */
  protected ActivityGalleryGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, android.widget.LinearLayout lyHeader,
      android.support.v7.widget.RecyclerView rvGallery, android.widget.TextView tvBack,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lyHeader = lyHeader;
    this.rvGallery = rvGallery;
    this.tvBack = tvBack;
    this.tvTitle = tvTitle;
  }

  /**
   * Fills in the default binding component and defers to the deprecated four-argument overload.
   */
  @NonNull
  public static ActivityGalleryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryGtaBinding>inflateInternal(inflater, R.layout.activity_gallery_gta, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching; the caller adds getRoot() to the screen.
   */
  @NonNull
  public static ActivityGalleryGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryGtaBinding>inflateInternal(inflater, R.layout.activity_gallery_gta, null, false, component);
  }

  /**
   * The returned binding is valid only for a view inflated from activity_gallery_gta, since the
   * runtime selects the subclass by that layout id.
   */
  public static ActivityGalleryGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGalleryGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGalleryGtaBinding)bind(component, view, R.layout.activity_gallery_gta);
  }
}
