/*
 * Exposes the back button, position counter and pager of
 * R.layout.activity_gallery_image_slider_gta as typed fields. Static factories create or attach
 * the binding through the data binding runtime, which supplies the concrete subclass. That
 * subclass passes the three resolved views to the constructor here. No variables exist, so the
 * pager's content and the counter text must be set through these fields by whoever holds the
 * binding.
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
 * Binding for activity_gallery_image_slider_gta: full-screen photo pager with a position counter.
 * It has no variables.
 */
public abstract class ActivityGalleryImageSliderGtaBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvCounter;

  @NonNull
  public final android.support.v4.view.ViewPager vpAmenities;

  /**
   * Parameter order is by field name: ivBack, tvCounter, vpAmenities. The subclass must match this
   * order whatever slots the views occupy.
   */
  protected ActivityGalleryImageSliderGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, android.widget.TextView tvCounter,
      android.support.v4.view.ViewPager vpAmenities) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvCounter = tvCounter;
    this.vpAmenities = vpAmenities;
  }

  /**
   * Supplies the default component and defers to the deprecated overload.
   */
  @NonNull
  public static ActivityGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryImageSliderGtaBinding>inflateInternal(inflater, R.layout.activity_gallery_image_slider_gta, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent; the caller places getRoot().
   */
  @NonNull
  public static ActivityGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGalleryImageSliderGtaBinding>inflateInternal(inflater, R.layout.activity_gallery_image_slider_gta, null, false, component);
  }

  /**
   * Only correct for a root inflated from activity_gallery_image_slider_gta; the cast relies on
   * the runtime picking the subclass by that layout id.
   */
  public static ActivityGalleryImageSliderGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGalleryImageSliderGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGalleryImageSliderGtaBinding)bind(component, view, R.layout.activity_gallery_image_slider_gta);
  }
}
