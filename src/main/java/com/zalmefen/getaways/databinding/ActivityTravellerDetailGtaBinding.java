/*
 * Exposes the close icon, title and list of the activity_traveller_detail_gta layout as public
 * final fields, with static factories that either inflate that layout or wrap a view already
 * inflated from it. The factories without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads. Those give the layout id to ViewDataBinding so it can
 * build the concrete subclass that fills these fields.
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
 * Binding for activity_traveller_detail_gta: the travel details screen (close, title, list). It
 * has no variables.
 */
public abstract class ActivityTravellerDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvTravellDetail;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass passes in the views it found; they are kept for the life of the binding and are
   * never reassigned.
   */
  protected ActivityTravellerDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose, android.support.v7.widget.RecyclerView rvTravellDetail,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvTravellDetail = rvTravellDetail;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component; when attachToRoot is true, the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTravellerDetailGtaBinding>inflateInternal(inflater, R.layout.activity_traveller_detail_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is in no hierarchy until the caller adds it.
    return ViewDataBinding.<ActivityTravellerDetailGtaBinding>inflateInternal(inflater, R.layout.activity_traveller_detail_gta, null, false, component);
  }

  public static ActivityTravellerDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTravellerDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only the root of an activity_traveller_detail_gta layout is valid here, because the result
    // is cast to this type.
    return (ActivityTravellerDetailGtaBinding)bind(component, view, R.layout.activity_traveller_detail_gta);
  }
}
