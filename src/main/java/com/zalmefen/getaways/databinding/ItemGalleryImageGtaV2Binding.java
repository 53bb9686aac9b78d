/*
 * Declares the binding for one gallery grid photo: the ImageView field and the imageUrl variable
 * that the concrete subclass binds. Callers get an instance in one of two ways: the inflate
 * overloads inflate item_gallery_image_gta_v_2 through inflateInternal, and bind wraps a root that
 * is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. Setting the url goes through the abstract setImageUrl, and the getter only returns
 * the last stored value.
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
 * Binding for item_gallery_image_gta_v_2: one photo of the gallery grid, loaded from imageUrl.
 */
public abstract class ItemGalleryImageGtaV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGallery;

  /**
   * Holds the last value given to setImageUrl; it stays null until one is set.
   */
  @Bindable
  protected String mImageUrl;

  /**
   * The subclass supplies the view after finding it in its mapped binding slots.
   */
  protected ItemGalleryImageGtaV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGallery = ivGallery;
  }

  /**
   * The concrete binding stores the url here, marks it dirty and schedules a rebind.
   */
  public abstract void setImageUrl(@Nullable String imageUrl);

  @Nullable
  public String getImageUrl() {
    return mImageUrl;
  }

  /**
   * When attachToRoot is false, the parent only supplies layout parameters and the caller adds the
   * view itself.
   */
  @NonNull
  public static ItemGalleryImageGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryImageGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGalleryImageGtaV2Binding>inflateInternal(inflater, R.layout.item_gallery_image_gta_v_2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGalleryImageGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryImageGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemGalleryImageGtaV2Binding>inflateInternal(inflater, R.layout.item_gallery_image_gta_v_2, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from this layout, using the default component.
   */
  public static ItemGalleryImageGtaV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGalleryImageGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_gallery_image_gta_v_2, or the cast fails.
    return (ItemGalleryImageGtaV2Binding)bind(component, view, R.layout.item_gallery_image_gta_v_2);
  }
}
