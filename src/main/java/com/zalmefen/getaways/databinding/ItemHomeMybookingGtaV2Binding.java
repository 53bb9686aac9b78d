/*
 * Declares the data for the my-booking row: three bindable variables (click handler, config and
 * home section) and the two image views it exposes. Static factories inflate or bind layout
 * item_home_mybooking_gta_v2. The setters are abstract, so a subclass such as
 * ItemHomeMybookingGtaV2BindingImpl stores each value and schedules the rebind, while the getters
 * here only return the stored fields.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData;
import com.zalmefen.getaways.models.home.ModelHomeSection;

public abstract class ItemHomeMybookingGtaV2Binding extends ViewDataBinding {

    /**
     * These are protected so the subclass setters can write them. Each getter returns whatever was
     * last set, or null if nothing was.
     */
    @Bindable
    protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

    @Bindable
    protected ModelConfigurationData mConfig;

    @Bindable
    protected ModelHomeSection mModelHomeSection;

    @NonNull
    public final AppCompatImageView ivMyBooking;

    @NonNull
    public final AppCompatImageView ivMyBookingArrow;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. The two image
     * views come from the view array the subclass builds with mapBindings.
     */
    protected ItemHomeMybookingGtaV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView ivMyBooking, AppCompatImageView ivMyBookingArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMyBooking = ivMyBooking;
        this.ivMyBookingArrow = ivMyBookingArrow;
    }

    public abstract void setActivityHomeClickHandler(@Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

    @Nullable
    public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
        return mActivityHomeClickHandler;
    }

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

    /**
     * The non-deprecated factories pass DataBindingUtil's default component on to the deprecated
     * overloads below.
     */
    @NonNull
    public static ItemHomeMybookingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHomeMybookingGtaV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that is already inflated, passing the layout id along with it.
     */
    public static ItemHomeMybookingGtaV2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemHomeMybookingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemHomeMybookingGtaV2Binding>inflateInternal(inflater, R.layout.item_home_mybooking_gta_v2, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ItemHomeMybookingGtaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent given, the layout is inflated detached and attachToRoot is false.
        return ViewDataBinding.<ItemHomeMybookingGtaV2Binding>inflateInternal(inflater, R.layout.item_home_mybooking_gta_v2, null, false, component);
    }

    @Deprecated
    public static ItemHomeMybookingGtaV2Binding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHomeMybookingGtaV2Binding)bind(component, view, R.layout.item_home_mybooking_gta_v2);
    }
}
