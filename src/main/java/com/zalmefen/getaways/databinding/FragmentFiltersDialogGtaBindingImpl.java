/*
 * Binds the filters dialog layout to a title and a UI configuration model. The setters store a
 * value, set a dirty bit and request a rebind, and the model is also observed in slot 0 so that a
 * whole-object change notice marks it dirty again. executeBindings takes and clears the bits under
 * the lock and then sets the close icon from the model and the header text from the title, each
 * only when its bit or the invalidate bit is set.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class FragmentFiltersDialogGtaBindingImpl extends FragmentFiltersDialogGtaBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_Reset, 3);
        sViewsWithIds.put(R.id.rcvFilters, 4);
        sViewsWithIds.put(R.id.tvShow, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
    }
    /**
     * Bit meanings: 0x1 modelUiConfig, 0x2 title, 0x4 full invalidate.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFiltersDialogGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, which are the indices the casts below use.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentFiltersDialogGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the model.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.support.v7.widget.AppCompatTextView) bindings[5]
            );
        this.ivCross.setTag(null);
        this.root.setTag(null);
        this.tvHeaderTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks, 0x5 and 0x6, so this one bit rebinds the icon and the
                // header text.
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
        boolean variableSet = true;
        // Returns false for any id other than title or modelUiConfig. A value of the wrong type
        // fails the cast.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (BR.modelUiConfig == variableId) {
            setModelUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x2 is in mask 0x6 only, so a new title updates just tvHeaderTitle.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Override
    public void setModelUiConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ModelUiConfig) {
        // Moves observer slot 0 to the new model, so its notices arrive at onFieldChange case 0.
        updateRegistration(0, ModelUiConfig);
        this.mModelUiConfig = ModelUiConfig;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelUiConfig);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModelUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUiConfig(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ModelUiConfig, int fieldId) {
        // Only BR._all marks the model dirty. A notice for a single property returns false and
        // does not rebind.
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
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String modelUiConfigCloseIconDark = null;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig modelUiConfig = mModelUiConfig;

        // The icon URL is read only when the model is dirty or all views are being rebound. A null
        // model leaves it null, and null is passed to setImageUrl.
        if ((dirtyFlags & 0x5L) != 0) {


            if (modelUiConfig != null) {
                // read modelUiConfig.closeIconDark
                modelUiConfigCloseIconDark = modelUiConfig.getCloseIconDark();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivCross, modelUiConfigCloseIconDark);
        }
        // A null title is passed straight to setText.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeaderTitle, title);
        }
    }
}
