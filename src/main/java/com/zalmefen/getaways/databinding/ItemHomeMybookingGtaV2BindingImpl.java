/*
 * Implements the my-booking row: a ConstraintLayout root that acts as a single click target, a
 * text view showing the home section's title, and two images. One image comes from the section's
 * image and the other from the UI config's booking icon. Setters and change callbacks set bits in
 * mDirtyFlags and request a rebind, and executeBindings takes and clears them, refreshing only the
 * views whose masks match. A click on the root calls onMyBookingClick on the current click
 * handler.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

public class ItemHomeMybookingGtaV2BindingImpl extends ItemHomeMybookingGtaV2Binding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // pending binding bits, see the flag mapping at the end of the class
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The title text view sits at bindings[2] and stays private, because the base class exposes
     * only the two image views.
     */
    @NonNull
    private final android.support.v7.widget.AppCompatTextView mboundView2;
    /**
     * This is the single listener for the root, created with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ItemHomeMybookingGtaV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four views: [0] the root, [1] ivMyBooking, [2] the title text and
        // [3] ivMyBookingArrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeMybookingGtaV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 2 is the count of observable slots: slot 0 for the home section and slot 1 for the
        // UI config.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.support.v7.widget.AppCompatImageView) bindings[3]
            );
        this.ivMyBooking.setTag(null);
        this.ivMyBookingArrow.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in all three masks in executeBindings, so a full pass sets the title,
                // both images and the root listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.modelHomeSection == variableId) {
            setModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) variable);
        }
        else if (BR.activityHomeClickHandler == variableId) {
            setActivityHomeClickHandler((com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationData) variable);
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
            // Bit 0x4 is in no mask, because the handler is read when the root is clicked, so no
            // view changes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activityHomeClickHandler);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationData Config) {
        this.mConfig = Config;
        synchronized(this) {
            // 0x8 falls only in mask 0x1a, so the next pass re-reads the booking icon and leaves
            // the title and arrow image alone.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    @Override
    public void setModelHomeSection(@Nullable com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection) {
        // Slot 0 is registered before the field is stored, so later changes on this section reach
        // onChangeModelHomeSection and set 0x1.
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
        // Routes by slot, and an unmatched slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) object, fieldId);
            case 1 :
                return onChangeConfigModelConfigurationUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHomeSection(com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection, int fieldId) {
        // A whole-object change shares bit 0x1 with the setter, so it re-reads both title and
        // image; single-property notifications return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfigModelConfigurationUiConfig(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ConfigModelConfigurationUiConfig, int fieldId) {
        // Only whole-object changes of the UI config count; they set 0x2, which is in mask 0x1a.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive during binding are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelHomeSectionSectionTitleOrEmpty = null;
        java.lang.String modelHomeSectionSectionImage = null;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig configModelConfigurationUiConfig = null;
        boolean modelHomeSectionSectionTitleNotNull = false;
        java.lang.String modelHomeSectionSectionTitle = null;
        com.zalmefen.getaways.models.home.ModelHomeSection modelHomeSection = mModelHomeSection;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationData config = mConfig;
        java.lang.String configModelConfigurationUiConfigMyBookingIcon = null;

        // 0x11 combines the full-rebind bit 0x10 with the section bit 0x1. With a null section,
        // both the title and the image stay null.
        if ((dirtyFlags & 0x11L) != 0) {

                if (modelHomeSection != null) {
                    // read modelHomeSection.sectionTitle
                    modelHomeSectionSectionTitle = modelHomeSection.getSectionTitle();
                    // read modelHomeSection.sectionImage
                    modelHomeSectionSectionImage = modelHomeSection.getSectionImage();
                }
                // read modelHomeSection.sectionTitle != null
                modelHomeSectionSectionTitleNotNull = modelHomeSectionSectionTitle != null;
            // Records in the local copy which branch was taken, using 0x40 when the title is
            // present and 0x20 when it is absent; mDirtyFlags is not touched.
            if((dirtyFlags & 0x11L) != 0) {
                if(modelHomeSectionSectionTitleNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // 0x1a combines 0x10, the config bit 0x8 and the UI config bit 0x2. For example, if only
        // setConfig ran, dirtyFlags is 0x8: 0x8 & 0x11 is zero and 0x8 & 0x1a is 0x8, so only this
        // block and the ivMyBooking update run.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (config != null) {
                    // read config.getModelConfigurationUiConfig()
                    configModelConfigurationUiConfig = config.getModelConfigurationUiConfig();
                }
                // Runs even when the UI config is null, so slot 1 always follows the current
                // config.
                updateRegistration(1, configModelConfigurationUiConfig);

                if (configModelConfigurationUiConfig != null) {
                    // read configModelConfigurationUiConfig.myBookingIcon
                    configModelConfigurationUiConfigMyBookingIcon = configModelConfigurationUiConfig.getMyBookingIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            // The arrow view gets the section's image, while ivMyBooking below gets the UI
            // config's icon.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivMyBookingArrow, modelHomeSectionSectionImage);
            // A null title becomes an empty string, so the text view is cleared rather than given
            // null.
            modelHomeSectionSectionTitleOrEmpty = ((modelHomeSectionSectionTitleNotNull) ? modelHomeSectionSectionTitle : "");
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelHomeSectionSectionTitleOrEmpty);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full pass. It is final and reads the handler at
            // click time, so it never needs reattaching.
            this.mboundView0.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivMyBooking, configModelConfigurationUiConfigMyBookingIcon);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler = this.mActivityHomeClickHandler;

        // With only one listener, sourceId is not checked, and with no handler set a click does
        // nothing. The handler was copied to a local so that another thread cannot clear it
        // between the check and the call.
        if (mActivityHomeClickHandler != null) {
            mActivityHomeClickHandler.onMyBookingClick();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): modelHomeSection
        flag 1 (0x2L): configModelConfigurationUiConfig
        flag 2 (0x4L): activityHomeClickHandler
        flag 3 (0x8L): config
        flag 4 (0x10L): null
        flag 5 (0x20L): modelHomeSection.sectionTitle is null
        flag 6 (0x40L): modelHomeSection.sectionTitle is not null
    flag mapping end*/
}
