/*
 * Declares the hotel listing screen's view references and three bindable values, and offers static
 * factories that either inflate the activity_hotel_listing_gta layout or bind an already inflated
 * view to it. A concrete subclass receives the views through the constructor, implements the three
 * setters and turns the values into view visibility. Callers read views through the public final
 * fields and feed values through the setters.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

public abstract class ActivityHotelListingGtaBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar bottomProgressBar;

  @NonNull
  public final AppCompatTextView buttonNewOfer;

  @NonNull
  public final View dividerFilter;

  @NonNull
  public final View dividerMenu;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds the binding of the included header layout, not a view. It is tied to this binding
   * through setContainedBinding, and the subclass forwards invalidation, pending-binding checks,
   * the lifecycle owner and execution to it.
   */
  @NonNull
  public final ItemHotelListingHeaderGtaBinding header;

  @NonNull
  public final ImageView ivLoader;

  @NonNull
  public final ProgressBar mPb;

  @NonNull
  public final TextView mTvProgress;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final View noResultFound;

  @NonNull
  public final RecyclerView recyclerviewSort;

  @NonNull
  public final ConstraintLayout rootNewOfer;

  @NonNull
  public final NestedScrollAwareRecyclerView rvHotelList;

  @NonNull
  public final AppCompatTextView tvProgressTitle;

  /**
   * Drives the visibility of mPb and mTvProgress. A null value shows as GONE because the subclass
   * unboxes it with safeUnbox, which treats null as false.
   */
  @Bindable
  protected Boolean mShowHorizontalProgress;

  /**
   * Observable, so set calls made on it after assignment still trigger a rebind. The subclass
   * registers it as local field 1, and null leaves ivLoader and tvProgressTitle GONE.
   */
  @Bindable
  protected ObservableBoolean mIsProgress;

  /**
   * Controls whether recyclerviewSort is shown. Null counts as false.
   */
  @Bindable
  protected Boolean mIsBottomBarEnable;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. It is 2 for the
   * listing subclass: the header binding and isProgress.
   */
  protected ActivityHotelListingGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar bottomProgressBar, AppCompatTextView buttonNewOfer, View dividerFilter,
      View dividerMenu, RecyclerView filterRecyclerView, Guideline guideline,
      ItemHotelListingHeaderGtaBinding header, ImageView ivLoader, ProgressBar mPb,
      TextView mTvProgress, FrameLayout mapContainer, View noResultFound,
      RecyclerView recyclerviewSort, ConstraintLayout rootNewOfer, NestedScrollAwareRecyclerView rvHotelList,
      AppCompatTextView tvProgressTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomProgressBar = bottomProgressBar;
    this.buttonNewOfer = buttonNewOfer;
    this.dividerFilter = dividerFilter;
    this.dividerMenu = dividerMenu;
    this.filterRecyclerView = filterRecyclerView;
    this.guideline = guideline;
    this.header = header;
    setContainedBinding(this.header);
    this.ivLoader = ivLoader;
    this.mPb = mPb;
    this.mTvProgress = mTvProgress;
    this.mapContainer = mapContainer;
    this.noResultFound = noResultFound;
    this.recyclerviewSort = recyclerviewSort;
    this.rootNewOfer = rootNewOfer;
    this.rvHotelList = rvHotelList;
    this.tvProgressTitle = tvProgressTitle;
  }

  /**
   * Implementations store the value, set its dirty bit and request a rebind. The view change
   * happens later in executeBindings, not in the setter.
   */
  public abstract void setShowHorizontalProgress(@Nullable Boolean showHorizontalProgress);

  @Nullable
  public Boolean getShowHorizontalProgress() {
    return mShowHorizontalProgress;
  }

  public abstract void setIsProgress(@Nullable ObservableBoolean isProgress);

  @Nullable
  public ObservableBoolean getIsProgress() {
    return mIsProgress;
  }

  public abstract void setIsBottomBarEnable(@Nullable Boolean isBottomBarEnable);

  @Nullable
  public Boolean getIsBottomBarEnable() {
    return mIsBottomBarEnable;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true the inflated layout is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityHotelListingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelListingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHotelListingGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_listing_gta, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to the hierarchy.
   */
  @NonNull
  public static ActivityHotelListingGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityHotelListingGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHotelListingGtaBinding>inflateInternal(inflater, R.layout.activity_hotel_listing_gta, null, false, component);
  }

  /**
   * Binds a view that already holds the activity_hotel_listing_gta layout instead of inflating a
   * new one.
   */
  public static ActivityHotelListingGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHotelListingGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHotelListingGtaBinding)bind(component, view, R.layout.activity_hotel_listing_gta);
  }
}
