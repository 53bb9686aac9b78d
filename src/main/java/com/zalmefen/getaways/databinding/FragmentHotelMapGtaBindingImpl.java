/*
 * Binds the hotel map layout without driving any view from data. The constructor maps nine views
 * into slots and runs invalidateAll. The only variable, isBottomBarEnable, is stored but marks
 * nothing dirty, and executeBindings just clears the flags, so every pass changes no view. With no
 * local fields observed, onFieldChange always returns false.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class FragmentHotelMapGtaBindingImpl extends FragmentHotelMapGtaBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pbHorizontal, 1);
        sViewsWithIds.put(R.id.tvPbHorizontal, 2);
        sViewsWithIds.put(R.id.lyRefreshMap, 3);
        sViewsWithIds.put(R.id.tvMapRefresh, 4);
        sViewsWithIds.put(R.id.pbMapRefresh, 5);
        sViewsWithIds.put(R.id.mapItemRecyclerView, 6);
        sViewsWithIds.put(R.id.pbCircular, 7);
        sViewsWithIds.put(R.id.tvNoHotel, 8);
    }
    /**
     * Bit 0x2 is the only bit ever set, and only invalidateAll sets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentHotelMapGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHotelMapGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is registered, so no change notice
        // can reach onFieldChange.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root ConstraintLayout is kept here because the base class has no field for slot 0.
        // Its binding tag is cleared.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.isBottomBarEnable == variableId) {
            setIsBottomBarEnable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsBottomBarEnable(@Nullable java.lang.Boolean IsBottomBarEnable) {
        // Only stores the value. No dirty bit, change notice or rebind follows, and no view reads
        // it; it is visible only through getIsBottomBarEnable.
        this.mIsBottomBarEnable = IsBottomBarEnable;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so every notice is reported as causing no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, and afterwards hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
