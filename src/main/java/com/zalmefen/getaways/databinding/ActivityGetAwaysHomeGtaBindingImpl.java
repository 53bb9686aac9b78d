/*
 * Maps the home layout's views into the abstract home binding and keeps the dirty state for its
 * one variable. setHomeDataModel, whether called directly or through setVariable, stores the model
 * and sets flag 0x1, and invalidateAll sets flag 0x2. executeBindings takes and clears those flags
 * under the lock. No view in this layout is set from the model, so a rebind changes nothing on
 * screen.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ActivityGetAwaysHomeGtaBindingImpl extends ActivityGetAwaysHomeGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must agree with the bindings[] indices cast in the private constructor,
        // because slot 0 belongs to the root RelativeLayout.
        sViewsWithIds.put(R.id.lyHeader, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.lyCurrency, 3);
        sViewsWithIds.put(R.id.currencyName, 4);
        sViewsWithIds.put(R.id.recycler_home, 5);
        sViewsWithIds.put(R.id.ivLogoLoading, 6);
        sViewsWithIds.put(R.id.progressLoadingHome, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public ActivityGetAwaysHomeGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus seven id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityGetAwaysHomeGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, and 0x1 is kept for homeDataModel.
                mDirtyFlags = 0x2L;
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
        // Only BR.homeDataModel is accepted. Any other id returns false and changes nothing.
        if (BR.homeDataModel == variableId) {
            setHomeDataModel((com.zalmefen.getaways.models.home.ModelHomeData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeDataModel(@Nullable com.zalmefen.getaways.models.home.ModelHomeData HomeDataModel) {
        this.mHomeDataModel = HomeDataModel;
        synchronized(this) {
            // The bit is ORed so a pending full invalidate isn't lost. hasPendingBindings then
            // reports true until the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.homeDataModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read into a local after the flags are cleared, but no view in this layout
        // takes a value from it.
        com.zalmefen.getaways.models.home.ModelHomeData homeDataModel = mHomeDataModel;

        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeDataModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
