/*
 * Declares the three views and two bindable variables of the location-edit row layout, plus static
 * factories that inflate or bind that layout. Every inflate variant ends in
 * ViewDataBinding.inflateInternal with item_traveller_detail_location_edit_gta, and every bind
 * variant ends in ViewDataBinding.bind, with the result cast to this type. Overloads that take no
 * binding component pass DataBindingUtil.getDefaultComponent(), and a subclass supplies both
 * setters.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew;
import com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection;

public abstract class ItemTravellerDetailLocationEditGtaBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout containerLocation;

  @NonNull
  public final ImageView ivTravellEdit;

  @NonNull
  public final TextView tvTravellerTitle;

  /**
   * Only the subclass setters write this field; getEditClickListener returns it as last set, which
   * is null until a setter runs.
   */
  @Bindable
  protected AdaptorTravellerDetailsNew.TravellerDetailClick mEditClickListener;

  /**
   * Written by setModelEditTravelDetailSection and returned unchanged by its getter; it is null
   * until set.
   */
  @Bindable
  protected ModelEditTravelDetailSection mModelEditTravelDetailSection;

  /**
   * _localFieldCount is how many observable objects the binding may listen to; the three views
   * arrive already located by the subclass.
   */
  protected ItemTravellerDetailLocationEditGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout containerLocation,
      ImageView ivTravellEdit, TextView tvTravellerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLocation = containerLocation;
    this.ivTravellEdit = ivTravellEdit;
    this.tvTravellerTitle = tvTravellerTitle;
  }

  public abstract void setModelEditTravelDetailSection(
      @Nullable ModelEditTravelDetailSection modelEditTravelDetailSection);

  public abstract void setEditClickListener(@Nullable AdaptorTravellerDetailsNew.TravellerDetailClick editClickListener);

  @Nullable
  public AdaptorTravellerDetailsNew.TravellerDetailClick getEditClickListener() {
    return mEditClickListener;
  }

  @Nullable
  public ModelEditTravelDetailSection getModelEditTravelDetailSection() {
    return mModelEditTravelDetailSection;
  }

  @NonNull
  public static ItemTravellerDetailLocationEditGtaBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Chains to the deprecated two-argument overload, so the view is inflated detached, with a
    // null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTravellerDetailLocationEditGtaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default component; when attachToRoot is true the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailLocationEditGtaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ItemTravellerDetailLocationEditGtaBinding) ViewDataBinding.inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_location_edit_gta, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailLocationEditGtaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ItemTravellerDetailLocationEditGtaBinding) ViewDataBinding.inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_location_edit_gta, null, false, bindingComponent);
  }

  public static ItemTravellerDetailLocationEditGtaBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated, rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTravellerDetailLocationEditGtaBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemTravellerDetailLocationEditGtaBinding)bind(bindingComponent, view, com.zalmefen.getaways.R.layout.item_traveller_detail_location_edit_gta);
  }
}
