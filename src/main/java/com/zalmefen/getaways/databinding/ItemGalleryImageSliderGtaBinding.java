/*
 * Declares the binding for one full-size slider page: the ivImage view and the imageUrl variable.
 * The static inflate overloads inflate item_gallery_image_slider_gta through inflateInternal, and
 * bind wraps a root that was already inflated. Every overload without a component argument
 * forwards DataBindingUtil's default component. The subclass implements setImageUrl, and
 * getImageUrl returns whatever was last stored.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalmefen.getaways.R;

/**
 * Binding for item_gallery_image_slider_gta: one full-size page of the photo slider.
 */
public abstract class ItemGalleryImageSliderGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  /**
   * Holds the most recent url passed to setImageUrl, or null before the first call.
   */
  @Bindable
  protected String mImageUrl;

  /**
   * The image view comes from the subclass, which finds it in its mapped binding slots before
   * calling here.
   */
  protected ItemGalleryImageSliderGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
  }

  /**
   * The concrete binding stores the url, flags it dirty and requests a rebind that loads it into
   * ivImage.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * When attachToRoot is true, the page is added to root during inflation; otherwise root only
   * supplies layout parameters.
   */
  @NonNull
  public static ItemGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGalleryImageSliderGtaBinding>inflateInternal(inflater, R.layout.item_gallery_image_slider_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryImageSliderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemGalleryImageSliderGtaBinding>inflateInternal(inflater, R.layout.item_gallery_image_slider_gta, null, false, component);
  }

  /**
   * Returns the binding for a page that was already inflated from this layout, using the default
   * component.
   */
  public static ItemGalleryImageSliderGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryImageSliderGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_gallery_image_slider_gta, or the cast fails.
    return (ItemGalleryImageSliderGtaBinding)bind(component, view, R.layout.item_gallery_image_slider_gta);
  }
}
