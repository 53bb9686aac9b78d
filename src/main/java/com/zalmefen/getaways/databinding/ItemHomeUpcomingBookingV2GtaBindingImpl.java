/*
 * Binds the upcoming-booking home item: eight text views show labels from the section model, two
 * images take URLs from the configuration's UI config, and a click on the root calls the home
 * click handler. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later copies and clears those bits and updates only the views whose
 * inputs changed: 0x1 section, 0x2 UI config, 0x4 click handler, 0x8 configuration, 0x10 full
 * invalidate. The section sits in observable slot 0, and the UI config sits in slot 1,
 * re-registered on each pass that reads it.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemHomeUpcomingBookingV2GtaBindingImpl extends ItemHomeUpcomingBookingV2GtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have no binding expression, so they are found by id into slots 11 to
        // 14; slots 0 to 10 hold the root and the views with binding expressions, found by their
        // layout tags.
        sViewsWithIds.put(R.id.viewTop, 11);
        sViewsWithIds.put(R.id.rootCalendar, 12);
        sViewsWithIds.put(R.id.tvCalDash, 13);
        sViewsWithIds.put(R.id.viewBottom, 14);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemHomeUpcomingBookingV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots hold the root, ten bound views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemHomeUpcomingBookingV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: for example, slot 1 is
        // tvCalMonth, slot 6 tvTitle, slot 7 subTitle and slot 9 tvMyBooking. Two observable slots
        // are reserved, for the section and the UI config.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatImageView) bindings[8]
            , (android.support.v7.widget.AppCompatImageView) bindings[10]
            , (android.support.constraint.ConstraintLayout) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[7]
            , (android.support.v7.widget.AppCompatTextView) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.support.v7.widget.AppCompatTextView) bindings[9]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[11]
            );
        // The tags were markers for mapBindings; clearing them leaves the views' tags free.
        this.ivCalenderUpcomingBooking.setTag(null);
        this.ivUpcomingBookingArrow.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        this.tvCalEndtDate.setTag(null);
        this.tvCalEndtDay.setTag(null);
        this.tvCalMonth.setTag(null);
        this.tvCalStartDate.setTag(null);
        this.tvCalStartDay.setTag(null);
        this.tvMyBooking.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x10, which the first pass needs in order to attach mCallback5 to the root and
        // fill every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies inside each mask in executeBindings (0x1a, 0x11 and 0x10), so a full
                // invalidation rewrites every view, reattaches the listener and re-registers the
                // UI config.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 from construction, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Unknown ids return false so the caller can tell the variable is not part of this
            // layout.
            if (BR.activityHomeClickHandler == variableId) {
                setActivityHomeClickHandler((com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler) variable);
            }
            else if (BR.config == variableId) {
                setConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationData) variable);
            }
            else if (BR.modelHomeSection == variableId) {
                setModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setActivityHomeClickHandler(@Nullable com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler ActivityHomeClickHandler) {
        this.mActivityHomeClickHandler = ActivityHomeClickHandler;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x4; the click path reads
            // mActivityHomeClickHandler when a click arrives, so a new handler needs no view
            // update.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activityHomeClickHandler);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationData Config) {
        this.mConfig = Config;
        synchronized(this) {
            // Bit 0x8 is inside mask 0x1a, so a new configuration makes the next pass read its UI
            // config again and reload both images.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    @Override
    public void setModelHomeSection(@Nullable com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection) {
        // Moves observable slot 0 to the new section, so its change events reach onSectionChanged.
        updateRegistration(0, ModelHomeSection);
        this.mModelHomeSection = ModelHomeSection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSection);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids match the updateRegistration calls: 0 for the section, 1 for the UI config; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onSectionChanged((com.zalmefen.getaways.models.home.ModelHomeSection) object, fieldId);
            case 1 :
                return onUiConfigChanged((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onSectionChanged(com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection, int fieldId) {
        // Only an all-properties notification marks the labels stale; a change of one named
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onUiConfigChanged(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ModelConfigurationUiConfig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 makes the next pass reload both images from the UI config that
                    // changed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass keeps
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationData config = mConfig;
        com.zalmefen.getaways.models.home.ModelHomeSection section = mModelHomeSection;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig uiConfig = null;
        java.lang.String uiConfigMyBookingIcon = null;
        java.lang.String uiConfigRightArrow = null;
        java.lang.String sectionCheckOutDateLabel = null;
        java.lang.String sectionCheckInDayLabel = null;
        java.lang.String sectionCheckOutDayLabel = null;
        java.lang.String sectionContentTitle = null;
        java.lang.String sectionContentDescription = null;
        java.lang.String sectionCheckInDateLabel = null;
        java.lang.String sectionSectionTitle = null;
        java.lang.String sectionMonthTitleLabel = null;
        boolean sectionCheckOutDateLabelNotNull = false;
        boolean sectionCheckInDayLabelNotNull = false;
        boolean sectionCheckOutDayLabelNotNull = false;
        boolean sectionContentTitleNotNull = false;
        boolean sectionContentDescriptionNotNull = false;
        boolean sectionCheckInDateLabelNotNull = false;
        boolean sectionSectionTitleNotNull = false;
        boolean sectionMonthTitleLabelNotNull = false;
        java.lang.String tvCalEndtDateText = null;
        java.lang.String tvCalStartDayText = null;
        java.lang.String tvCalEndtDayText = null;
        java.lang.String tvTitleText = null;
        java.lang.String subTitleText = null;
        java.lang.String tvCalStartDateText = null;
        java.lang.String tvMyBookingText = null;
        java.lang.String tvCalMonthText = null;

        // 0x1a combines the UI config change 0x2, the configuration set 0x8 and the invalidate
        // 0x10; a section change alone skips the image work.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (config != null) {
                    // read config.modelConfigurationUiConfig
                    uiConfig = config.getModelConfigurationUiConfig();
                }
                // Registering again on each such pass keeps slot 1 on whichever UI config the
                // current configuration holds, so that object's change events reach
                // onUiConfigChanged.
                updateRegistration(1, uiConfig);

                if (uiConfig != null) {
                    // read uiConfig.myBookingIcon
                    uiConfigMyBookingIcon = uiConfig.getMyBookingIcon();
                    // read uiConfig.rightArrow
                    uiConfigRightArrow = uiConfig.getRightArrow();
                }
        }
        // 0x11 is the section bit 0x1 or the invalidate bit 0x10; a null section leaves every
        // label null, and so every text empty.
        if ((dirtyFlags & 0x11L) != 0) {

                if (section != null) {
                    sectionCheckOutDateLabel = section.getCheck_out_date_label();
                    sectionCheckInDayLabel = section.getCheck_in_day_label();
                    sectionCheckOutDayLabel = section.getCheck_out_day_label();
                    sectionContentTitle = section.getContentTitle();
                    sectionContentDescription = section.getContentDescription();
                    sectionCheckInDateLabel = section.getCheck_in_date_label();
                    sectionSectionTitle = section.getSectionTitle();
                    sectionMonthTitleLabel = section.getMonth_title_label();
                }
                sectionCheckOutDateLabelNotNull = sectionCheckOutDateLabel != null;
                sectionCheckInDayLabelNotNull = sectionCheckInDayLabel != null;
                sectionCheckOutDayLabelNotNull = sectionCheckOutDayLabel != null;
                sectionContentTitleNotNull = sectionContentTitle != null;
                sectionContentDescriptionNotNull = sectionContentDescription != null;
                sectionCheckInDateLabelNotNull = sectionCheckInDateLabel != null;
                sectionSectionTitleNotNull = sectionSectionTitle != null;
                sectionMonthTitleLabelNotNull = sectionMonthTitleLabel != null;
            // Each pair of bits records which side of one null check was taken, in the local copy
            // only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionCheckOutDateLabelNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionCheckInDayLabelNotNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionCheckOutDayLabelNotNull) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionContentTitleNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionContentDescriptionNotNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionCheckInDateLabelNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionSectionTitleNotNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(sectionMonthTitleLabelNotNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // missing labels are shown as empty text
        if ((dirtyFlags & 0x11L) != 0) {
                tvCalMonthText = ((sectionMonthTitleLabelNotNull) ? (sectionMonthTitleLabel) : ("") );
                tvCalEndtDateText = ((sectionCheckOutDateLabelNotNull) ? (sectionCheckOutDateLabel) : ("") );
                tvCalStartDayText = ((sectionCheckInDayLabelNotNull) ? (sectionCheckInDayLabel) : ("") );
                tvCalEndtDayText = ((sectionCheckOutDayLabelNotNull) ? (sectionCheckOutDayLabel) : ("") );
                // tvTitle shows the content title, while the section title goes to tvMyBooking and
                // the content description goes to subTitle.
                tvTitleText = ((sectionContentTitleNotNull) ? (sectionContentTitle) : ("") );
                subTitleText = ((sectionContentDescriptionNotNull) ? (sectionContentDescription) : ("") );
                tvCalStartDateText = ((sectionCheckInDateLabelNotNull) ? (sectionCheckInDateLabel) : ("") );
                tvMyBookingText = ((sectionSectionTitleNotNull) ? (sectionSectionTitle) : ("") );
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                // Both images update together whenever any of the three bits in 0x1a is set, even
                // if only one URL changed.
                com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivCalenderUpcomingBooking, uiConfigMyBookingIcon);
                com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivUpcomingBookingArrow, uiConfigRightArrow);
        }
        // Only a full invalidation, as set from the constructor, attaches the listener; no other
        // step replaces or clears it.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                // All eight labels are rewritten together when the section bit or the invalidate
                // bit is set, including labels whose values did not change.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subTitle, subTitleText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalEndtDate, tvCalEndtDateText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalEndtDay, tvCalEndtDayText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalMonth, tvCalMonthText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalStartDate, tvCalStartDateText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCalStartDay, tvCalStartDayText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMyBooking, tvMyBookingText);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler = mActivityHomeClickHandler;
        // activityHomeClickHandler != null
        boolean activityHomeClickHandlerJavaLangObjectNull = false;



        // A null handler makes the click do nothing; sourceId is not checked, because this binding
        // creates only callback id 1.
        activityHomeClickHandlerJavaLangObjectNull = (activityHomeClickHandler) != (null);
        if (activityHomeClickHandlerJavaLangObjectNull) {


            activityHomeClickHandler.onUpComingBookingClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
