/*
 * Exposes the header and the bottom bar of R.layout.activity_get_away_direction_gta, including the
 * tvGetDirection text, as typed view fields. The static factories reach the layout through the
 * data binding runtime, which returns the concrete subclass. That subclass hands its six resolved
 * views to the constructor here. There are no variables, and anything else in the layout that
 * lacks a field must be found by other means.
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
 * Binding for activity_get_away_direction_gta: the hotel on a map with a directions button. It
 * has no variables; the map is the fragment mapDirection.
 */
public abstract class ActivityGetAwayDirectionGtaBinding extends ViewDataBinding {
  /**
   * All six view fields are final and set once in the constructor.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.LinearLayout lyBottom;

  @NonNull
  public final android.widget.LinearLayout lyHeader;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvGetDirection;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Views are received in field-name order, so lyBottom comes before lyHeader even though the
   * header has the lower slot.
   */
  protected ActivityGetAwayDirectionGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack, android.widget.LinearLayout lyBottom,
      android.widget.LinearLayout lyHeader, android.widget.TextView tvBack,
      android.widget.TextView tvGetDirection, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.lyBottom = lyBottom;
    this.lyHeader = lyHeader;
    this.tvBack = tvBack;
    this.tvGetDirection = tvGetDirection;
    this.tvTitle = tvTitle;
  }

  /**
   * Passes the default component on to the deprecated overload, which is the only one that takes a
   * custom component.
   */
  @NonNull
  public static ActivityGetAwayDirectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwayDirectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGetAwayDirectionGtaBinding>inflateInternal(inflater, R.layout.activity_get_away_direction_gta, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching; getRoot() must be placed by the caller.
   */
  @NonNull
  public static ActivityGetAwayDirectionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwayDirectionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGetAwayDirectionGtaBinding>inflateInternal(inflater, R.layout.activity_get_away_direction_gta, null, false, component);
  }

  /**
   * Works only on a root inflated from activity_get_away_direction_gta, since the runtime picks
   * the subclass by that layout id.
   */
  public static ActivityGetAwayDirectionGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetAwayDirectionGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGetAwayDirectionGtaBinding)bind(component, view, R.layout.activity_get_away_direction_gta);
  }
}
