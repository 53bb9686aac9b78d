/*
 * Binds the rooms-option row. The remove icon and remove label come from the ui-config object
 * reached through the config variable, while tvTitle and rvSectionsItem are only located and are
 * never bound. setConfig and whole-object changes of the ui-config object set dirty bits, and
 * executeBindings reads and clears them, refreshing icon and label together whenever any bit is
 * set. The label's background selection is applied only after invalidateAll. Unlike the other
 * rows, this binding has no click handling.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemTravellerDetailRoomsOptionGtaBindingImpl extends ItemTravellerDetailRoomsOptionGtaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // tvTitle and rvSectionsItem carry no binding tag, so mapBindings finds them by id and
        // puts them in slots 3 and 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.rvSectionsItem, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemTravellerDetailRoomsOptionGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots are 0 root, 1 tvRemove, 2 ivRemove, 3 tvTitle and 4 rvSectionsItem.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTravellerDetailRoomsOptionGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Only the tag-located views have their tags cleared; the id-located ones are left as they
        // are.
        this.ivRemove.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRemove.setTag(null);
        setRootTag(root);
        // Leaves only the 0x4 bit, which both masks in executeBindings accept, so the first pass
        // sets the icon, the label and the background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough here, because 0x4 alone passes mask 0x7 and mask 0x4.
                mDirtyFlags = 0x4L;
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
        // Only BR.config is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationData Config) {
        // Bit 0x2 falls in mask 0x7 but not 0x4, so a new config refreshes icon and label but does
        // not reapply the background.
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the ui-config object registered during executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeConfigUiConfigUtilsIconSet((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConfigUiConfigUtilsIconSet(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ConfigUiConfigUtilsIconSet, int fieldId) {
        // Only whole-object notifications set 0x1; a notification for a single property returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing together under the lock keeps any bit set during the pass for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig configUiConfigUtilsIconSet = null;
        java.lang.String configUiConfigUtilsIconSetRemoveRoomBtnTitle = null;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationData config = mConfig;
        java.lang.String configUiConfigUtilsIconSetRemoveRoomImgurl = null;

        // 0x7 covers all three bits, so any pending change re-reads both strings.
        if ((dirtyFlags & 0x7L) != 0) {



                if (config != null) {
                    // read config.modelConfigurationUiConfig
                    configUiConfigUtilsIconSet = config.getModelConfigurationUiConfig();
                }
                // Registration runs even when the value is null, so slot 0 follows whatever
                // ui-config object the current config holds.
                updateRegistration(0, configUiConfigUtilsIconSet);


                if (configUiConfigUtilsIconSet != null) {
                    // read config.modelConfigurationUiConfig.removeRoomBtnTitle
                    configUiConfigUtilsIconSetRemoveRoomBtnTitle = configUiConfigUtilsIconSet.getRemoveRoomBtnTitle();
                    // read config.modelConfigurationUiConfig.removeRoomImgurl
                    configUiConfigUtilsIconSetRemoveRoomImgurl = configUiConfigUtilsIconSet.getRemoveRoomImgurl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // For example, setConfig(c) sets 0x2, and 0x2 & 0x7 is non-zero, so icon and label are
            // reapplied; with a null config or ui config both receive null.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivRemove, configUiConfigUtilsIconSetRemoveRoomImgurl);
            TextViewBindingAdapter.setText(this.tvRemove, configUiConfigUtilsIconSetRemoveRoomBtnTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Called with the constant true, and only when the invalidateAll bit is present.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setBackgroundSelection(this.tvRemove, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): config.modelConfigurationUiConfig
        flag 1 (0x2L): config
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
