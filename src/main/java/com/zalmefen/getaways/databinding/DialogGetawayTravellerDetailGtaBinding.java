/*
 * Gives typed access to the nine views of the dialog_getaway_traveller_detail_gta layout and holds
 * its four bindable values. Each value has an abstract setter, implemented by the concrete
 * subclass, and a getter that returns the protected field directly. A subclass setter must
 * therefore store into that field for the getter to see the value. Callers get an instance from
 * inflate, which inflates the layout, or from bind, which attaches to a view already inflated from
 * it.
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

import com.zalmefen.getaways.R;

/**
 * Binding for dialog_getaway_traveller_detail_gta: the guests and rooms dialog. modelUiConfig gives
 * icons and texts, clickHandler takes the close and add-room taps, isHideLocation picks the apply
 * text and isShowBottomDetails shows the booking summary.
 */
public abstract class DialogGetawayTravellerDetailGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAddRoom;

  /**
   * Holds a LinearLayout, so only container and View methods apply to it.
   */
  @NonNull
  public final android.widget.LinearLayout ivApplyDate;

  @NonNull
  public final android.support.v7.widget.AppCompatImageView ivClose;

  /**
   * A RelativeLayout from the layout, passed separately from the _root given to the superclass. It
   * is unrelated to the parent ViewGroup that the inflate methods also call root.
   */
  @NonNull
  public final android.widget.RelativeLayout root;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvTravellDetail;

  @NonNull
  public final android.widget.TextView tvAddRoom;

  @NonNull
  public final android.widget.TextView tvApplyDetail;

  @NonNull
  public final android.widget.TextView tvBookingDetail;

  @NonNull
  public final android.support.v7.widget.AppCompatTextView tvTitle;

  /**
   * True when the dialog edits an existing search; null counts as false.
   */
  @Bindable
  protected java.lang.Boolean mIsHideLocation;

  /**
   * Receives the close and add-room taps; null ignores them.
   */
  @Bindable
  protected com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew mClickHandler;

  /**
   * Configured icons and texts; null leaves them empty.
   */
  @Bindable
  protected com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig mModelUiConfig;

  /**
   * Shows tvBookingDetail; null counts as false.
   */
  @Bindable
  protected java.lang.Boolean mIsShowBottomDetails;

  /**
   * Each view is stored as passed, in the order of the fields above. Four arguments are TextViews,
   * two of them AppCompat, so a subclass that swaps two TextView arguments still compiles but
   * binds the wrong views.
   */
  protected DialogGetawayTravellerDetailGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAddRoom, android.widget.LinearLayout ivApplyDate,
      android.support.v7.widget.AppCompatImageView ivClose, android.widget.RelativeLayout root,
      android.support.v7.widget.RecyclerView rvTravellDetail, android.widget.TextView tvAddRoom,
      android.widget.TextView tvApplyDetail, android.widget.TextView tvBookingDetail,
      android.support.v7.widget.AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddRoom = ivAddRoom;
    this.ivApplyDate = ivApplyDate;
    this.ivClose = ivClose;
    this.root = root;
    this.rvTravellDetail = rvTravellDetail;
    this.tvAddRoom = tvAddRoom;
    this.tvApplyDetail = tvApplyDetail;
    this.tvBookingDetail = tvBookingDetail;
    this.tvTitle = tvTitle;
  }

  /**
   * Each getter below returns its field as last stored by the subclass setter, or null before any
   * set.
   */
  public abstract void setIsHideLocation(@Nullable java.lang.Boolean isHideLocation);

  @Nullable
  public java.lang.Boolean getIsHideLocation() {
    return mIsHideLocation;
  }

  public abstract void setClickHandler(@Nullable com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew clickHandler);

  @Nullable
  public com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew getClickHandler() {
    return mClickHandler;
  }

  public abstract void setModelUiConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig modelUiConfig);

  @Nullable
  public com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig getModelUiConfig() {
    return mModelUiConfig;
  }

  public abstract void setIsShowBottomDetails(@Nullable java.lang.Boolean isShowBottomDetails);

  @Nullable
  public java.lang.Boolean getIsShowBottomDetails() {
    return mIsShowBottomDetails;
  }

  /**
   * attachToRoot true adds the dialog layout to root. False uses root only for the top view's
   * layout parameters.
   */
  @NonNull
  public static DialogGetawayTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawayTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGetawayTravellerDetailGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_traveller_detail_gta, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view's layout_ attributes are ignored until it is added to one.
   */
  @NonNull
  public static DialogGetawayTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawayTravellerDetailGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGetawayTravellerDetailGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_traveller_detail_gta, null, false, component);
  }

  /**
   * view must be the top view of a dialog_getaway_traveller_detail_gta layout, and the result is
   * cast to this type.
   */
  public static DialogGetawayTravellerDetailGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGetawayTravellerDetailGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogGetawayTravellerDetailGtaBinding)bind(component, view, R.layout.dialog_getaway_traveller_detail_gta);
  }
}
