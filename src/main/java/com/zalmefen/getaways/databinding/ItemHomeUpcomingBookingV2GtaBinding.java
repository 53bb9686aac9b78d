/*
 * Declares the abstract binding for the upcoming-booking home item. It holds final references to
 * the layout's views and keeps the click handler, configuration and section model that the
 * subclass setters fill. Static inflate and bind entry points either inflate layout
 * item_home_upcoming_booking_v2_gta or bind an existing view of it, and return the generated
 * subclass built by the data binding library. The non-deprecated overloads pass the default
 * binding component. Getters only read the protected fields, so they return whatever the last
 * setter stored.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData;
import com.zalmefen.getaways.models.home.ModelHomeSection;

public abstract class ItemHomeUpcomingBookingV2GtaBinding extends android.databinding.ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCalenderUpcomingBooking;

  @NonNull
  public final AppCompatImageView ivUpcomingBookingArrow;

  @NonNull
  public final ConstraintLayout rootCalendar;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView tvCalDash;

  @NonNull
  public final AppCompatTextView tvCalEndtDate;

  @NonNull
  public final AppCompatTextView tvCalEndtDay;

  @NonNull
  public final AppCompatTextView tvCalMonth;

  @NonNull
  public final AppCompatTextView tvCalStartDate;

  @NonNull
  public final AppCompatTextView tvCalStartDay;

  @NonNull
  public final AppCompatTextView tvMyBooking;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  @Bindable
  protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

  @Bindable
  protected ModelConfigurationData mConfig;

  /**
   * The subclass also observes this model through local slot 0, so the model's own change events
   * can trigger a rebind.
   */
  @Bindable
  protected ModelHomeSection mModelHomeSection;

  protected ItemHomeUpcomingBookingV2GtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivCalenderUpcomingBooking,
      AppCompatImageView ivUpcomingBookingArrow, ConstraintLayout rootCalendar,
      AppCompatTextView subTitle, AppCompatTextView tvCalDash, AppCompatTextView tvCalEndtDate,
      AppCompatTextView tvCalEndtDay, AppCompatTextView tvCalMonth, AppCompatTextView tvCalStartDate,
      AppCompatTextView tvCalStartDay, AppCompatTextView tvMyBooking, AppCompatTextView tvTitle,
      View viewBottom, View viewTop) {
    // _localFieldCount is the number of observable slots the subclass may register; each view
    // reference is assigned once here and, being final, never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCalenderUpcomingBooking = ivCalenderUpcomingBooking;
    this.ivUpcomingBookingArrow = ivUpcomingBookingArrow;
    this.rootCalendar = rootCalendar;
    this.subTitle = subTitle;
    this.tvCalDash = tvCalDash;
    this.tvCalEndtDate = tvCalEndtDate;
    this.tvCalEndtDay = tvCalEndtDay;
    this.tvCalMonth = tvCalMonth;
    this.tvCalStartDate = tvCalStartDate;
    this.tvCalStartDay = tvCalStartDay;
    this.tvMyBooking = tvMyBooking;
    this.tvTitle = tvTitle;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  /**
   * This is abstract because the subclass setter must also mark its dirty bit and request a
   * rebind, not only store the value.
   */
  public abstract void setActivityHomeClickHandler(
      @Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

  @Nullable
  public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
    return mActivityHomeClickHandler;
  }

  /**
   * Implementations store the configuration and schedule a rebind; the UI config read from it
   * supplies the image URLs.
   */
  public abstract void setConfig(@Nullable ModelConfigurationData config);

  @Nullable
  public ModelConfigurationData getConfig() {
    return mConfig;
  }

  public abstract void setModelHomeSection(@Nullable ModelHomeSection modelHomeSection);

  @Nullable
  public ModelHomeSection getModelHomeSection() {
    return mModelHomeSection;
  }

  @NonNull
  public static ItemHomeUpcomingBookingV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHomeUpcomingBookingV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeUpcomingBookingV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds because inflateInternal returns the binding class generated for this layout
    // id.
    return (ItemHomeUpcomingBookingV2GtaBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_upcoming_booking_v2_gta, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemHomeUpcomingBookingV2GtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view is added to root before the binding is returned.
    return (ItemHomeUpcomingBookingV2GtaBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.item_home_upcoming_booking_v2_gta, root, attachToRoot, component);
  }

  public static ItemHomeUpcomingBookingV2GtaBinding bind(@NonNull View view) {
    // Builds a binding for a view that is already inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeUpcomingBookingV2GtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which generated binding class is built for the view.
    return (ItemHomeUpcomingBookingV2GtaBinding)bind(component, view, R.layout.item_home_upcoming_booking_v2_gta);
  }
}
