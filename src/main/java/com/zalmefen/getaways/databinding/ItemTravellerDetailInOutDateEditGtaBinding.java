/*
 * Declares the views and variables of the in/out-date edit row, along with the static ways to
 * create its binding. Callers either inflate a new view or bind an existing one. Each path ends in
 * the library with this layout's ID and returns the subclass as this type. The edit click listener
 * and the section model sit in protected fields that the getters read, while storing them is left
 * to the subclass's abstract setters.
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
import android.widget.TextView;

import com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew;
import com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection;

/**
 * Base binding for item_traveller_detail_in_out_date_edit_gta. It exposes the edit icon and the
 * title, and two bindable variables that the subclass applies to the views.
 */
public abstract class ItemTravellerDetailInOutDateEditGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTravellEdit;

  @NonNull
  public final TextView tvTravellerTitle;

  /**
   * Read back by getEditClickListener. It stays null until a subclass stores a listener here.
   */
  @Bindable
  protected AdaptorTravellerDetailsNew.TravellerDetailClick mEditClickListener;

  /**
   * Read back by getModelEditInOutDate, and null until a model is stored.
   */
  @Bindable
  protected ModelEditTravelDetailSection mModelEditInOutDate;

  protected ItemTravellerDetailInOutDateEditGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      ImageView ivTravellEdit,
      TextView tvTravellerTitle) {
    // _localFieldCount tells the base how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTravellEdit = ivTravellEdit;
    this.tvTravellerTitle = tvTravellerTitle;
  }

  /**
   * Each implementation decides how the listener reaches the views. Passing null is allowed.
   */
  public abstract void setEditClickListener(@Nullable AdaptorTravellerDetailsNew.TravellerDetailClick editClickListener);

  @Nullable
  public AdaptorTravellerDetailsNew.TravellerDetailClick getEditClickListener() {
    return mEditClickListener;
  }

  public abstract void setModelEditInOutDate(@Nullable ModelEditTravelDetailSection modelEditInOutDate);

  @Nullable
  public ModelEditTravelDetailSection getModelEditInOutDate() {
    return mModelEditInOutDate;
  }

  /**
   * Uses the default binding component, which is null unless the app has set one through
   * DataBindingUtil.
   */
  @NonNull
  public static ItemTravellerDetailInOutDateEditGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailInOutDateEditGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this layout into root. With attachToRoot false, root only supplies
    // layout parameters, and the caller must add the view itself.
    return ViewDataBinding.<ItemTravellerDetailInOutDateEditGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_in_out_date_edit_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTravellerDetailInOutDateEditGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailInOutDateEditGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the new root gets no parent layout parameters
    // until it is added to a container.
    return ViewDataBinding.<ItemTravellerDetailInOutDateEditGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_in_out_date_edit_gta, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, for example by a plain
   * LayoutInflater, instead of inflating a new one.
   */
  public static ItemTravellerDetailInOutDateEditGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTravellerDetailInOutDateEditGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding class by the given layout ID, and the cast narrows the result
    // to this type.
    return (ItemTravellerDetailInOutDateEditGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_traveller_detail_in_out_date_edit_gta);
  }
}
