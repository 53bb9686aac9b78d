package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.HotelsAttributesItem;

/**
 * Binding for item_filter_title_gta: one quick filter chip of the hotel list. The chip shows the
 * attribute title and is drawn selected while the attribute is selected.
 */
public abstract class ItemFilterTitleGtaBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * May be null, which clears the title and the selection.
   */
  @Bindable
  protected HotelsAttributesItem mAttribute;

  protected ItemFilterTitleGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setAttribute(@Nullable HotelsAttributesItem attribute);

  @Nullable
  public HotelsAttributesItem getAttribute() {
    return mAttribute;
  }

  @NonNull
  public static ItemFilterTitleGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterTitleGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFilterTitleGtaBinding>inflateInternal(inflater, R.layout.item_filter_title_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterTitleGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFilterTitleGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemFilterTitleGtaBinding>inflateInternal(inflater, R.layout.item_filter_title_gta, null, false, component);
  }

  public static ItemFilterTitleGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFilterTitleGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_filter_title_gta, or the cast fails.
    return (ItemFilterTitleGtaBinding)bind(component, view, R.layout.item_filter_title_gta);
  }
}
