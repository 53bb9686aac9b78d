/*
 * Declares the typed view of the header layout: four non-null view references handed in through
 * the protected constructor, two bindable strings, and static factories. The inflate overloads
 * build a new view tree from the layout resource, while the bind overloads wrap a tree that is
 * already inflated. The overloads without a component fetch DataBindingUtil's default component
 * and forward to the deprecated ones, which do the work. The setters are abstract, so storing a
 * value and refreshing the views is left to the subclass, and the getters only return the stored
 * fields.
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

import com.zalmefen.getaways.R;

/**
 * Binding for item_hotel_listing_header_gta, the header included by activity_hotel_listing_gta:
 * back arrow, destination title, trip summary and the edit action.
 */
public abstract class ItemHotelListingHeaderGtaBinding extends ViewDataBinding {
  /**
   * Found by its id rather than by a layout tag, and executeBindings in the subclass never writes
   * to it, so any listener or change of state on it comes from the caller.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Like ivBack, this view is reached by id and is left untouched by every binding pass.
   */
  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTitle;

  /**
   * The destination shown as the header title.
   */
  @Bindable
  protected String mTitle;

  /**
   * The trip summary (dates, guests, rooms) under the title.
   */
  @Bindable
  protected String mLocation;

  /**
   * Only subclasses call this. The view arguments arrive already cast from the slot array that
   * mapBindings filled, and _localFieldCount is the number of observed fields the subclass tracks,
   * which it passes as zero.
   */
  protected ItemHotelListingHeaderGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, TextView tvEdit, TextView tvLocation,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvEdit = tvEdit;
    this.tvLocation = tvLocation;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns the last value given to setTitle, which may still be waiting for the next binding
    // pass before it appears on screen.
    return mTitle;
  }

  public abstract void setLocation(@Nullable String location);

  @Nullable
  public String getLocation() {
    return mLocation;
  }

  @NonNull
  public static ItemHotelListingHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters for the header's root view;
    // with true, the new tree is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHotelListingHeaderGtaBinding>inflateInternal(inflater, R.layout.item_hotel_listing_header_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHotelListingHeaderGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the two-argument overload below, not to the three-argument one, so no parent is
    // involved.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHotelListingHeaderGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHotelListingHeaderGtaBinding>inflateInternal(inflater, R.layout.item_hotel_listing_header_gta, null, false, component);
  }

  public static ItemHotelListingHeaderGtaBinding bind(@NonNull View view) {
    // No views are created here: the existing tree is wrapped and the binding for it is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHotelListingHeaderGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_hotel_listing_header_gta, or the cast fails.
    return (ItemHotelListingHeaderGtaBinding)bind(component, view, R.layout.item_hotel_listing_header_gta);
  }
}
