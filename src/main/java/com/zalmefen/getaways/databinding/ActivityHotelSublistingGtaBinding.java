/*
 * Declares the hotel sublisting screen's view references and a single bindable value,
 * showHorizontalProgress. It also offers static factories that inflate the
 * activity_hotel_sublisting_gta layout or bind an existing view to it. The concrete subclass
 * passes the views into the constructor, implements the setter and applies the value as visibility
 * on four progress views.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

public abstract class ActivityHotelSublistingGtaBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ProgressBar mPb;

  @NonNull
  public final TextView mTvProgress;

  @NonNull
  public final View noResultFound;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvProgressTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NestedScrollAwareRecyclerView verticalMainRecyclerView;

  /**
   * Nullable. The subclass treats null as false, which hides ivLoader, mPb, mTvProgress and
   * tvProgressTitle.
   */
  @Bindable
  protected Boolean mShowHorizontalProgress;

  /**
   * _localFieldCount is 0 for the sublisting subclass because nothing here is an observable that
   * needs a listener.
   */
  protected ActivityHotelSublistingGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar bottomProgressBar, Guideline guideline, ImageView ivBack,
      ImageView ivLoader, ProgressBar mPb, TextView mTvProgress, View noResultFound, Toolbar toolbar,
      AppCompatTextView tvProgressTitle, TextView tvTitle,
      NestedScrollAwareRecyclerView verticalMainRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomProgressBar = bottomProgressBar;
    this.guideline = guideline;
    this.ivBack = ivBack;
    this.ivLoader = ivLoader;
    this.mPb = mPb;
    this.mTvProgress = mTvProgress;
    this.noResultFound = noResultFound;
    this.toolbar = toolbar;
    this.tvProgressTitle = tvProgressTitle;
    this.tvTitle = tvTitle;
    this.verticalMainRecyclerView = verticalMainRecyclerView;
  }

  /**
   * The implementation records a dirty bit and requests a rebind. The views change only when
   * executeBindings runs.
   */
  public abstract void setShowHorizontalProgress(@Nullable Boolean showHorizontalProgress);

  @Nullable
  public Boolean getShowHorizontalProgress() {
    return mShowHorizontalProgress;
  }

  /**
   * Passes the default DataBindingComponent. attachToRoot decides whether the inflated root is
   * added to root or root only supplies layout parameters.
   */
  @NonNull
  public static ActivityHotelSublistingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit component. It and the two-argument variant below both call
   * inflateInternal with the same layout id.
   */
  @Deprecated
  @NonNull
  public static ActivityHotelSublistingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotelSublistingGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_sublisting_gta, root, attachToRoot, component);
  }

  /**
   * No parent and no attaching: the caller must place the returned root view.
   */
  @NonNull
  public static ActivityHotelSublistingGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelSublistingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHotelSublistingGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_sublisting_gta, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_hotel_sublisting_gta instead of inflating a new
   * one.
   */
  public static ActivityHotelSublistingGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotelSublistingGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHotelSublistingGtaBinding)bind(component, view, R.layout.activity_hotel_sublisting_gta);
  }
}
