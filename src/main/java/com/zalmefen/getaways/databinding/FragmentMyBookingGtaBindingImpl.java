/*
 * Binds a fragment layout whose FrameLayout root holds an included empty-state layout and a
 * RecyclerView. mapBindings fills a three-slot array: the root at 0, the included binding at 1 and
 * the RecyclerView at 2, and the private constructor hands slots 1 and 2 to the parent. There are
 * no variables of its own. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also reach the included binding, which is watched as local field 0.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class FragmentMyBookingGtaBindingImpl extends FragmentMyBookingGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots, the same count that the public constructor passes to mapBindings: index 0
        // is the root, 1 the included layout and 2 the RecyclerView.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        // The include hangs off the view at index 0 (the root), and its binding lands in slot 1,
        // which the private constructor casts to ItemBookingNoRecordGtaBinding.
        sIncludes.setIncludes(0, 
            new String[] {"item_booking_no_record_gta"},
            new int[] {1},
            new int[] {R.layout.item_booking_no_record_gta});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView carries no binding expression, so mapBindings finds it by id and stores
        // it at slot 2.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public FragmentMyBookingGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMyBookingGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the included binding, so onFieldChange hears of its changes as field 0.
        super(bindingComponent, root, 1
            , (ItemBookingNoRecordGtaBinding) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The included layout is reset as well, so both rebind on the next pass.
        emptyscreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, even when this binding's own
        // flags are clear.
        if (emptyscreen.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to set: any id returns true and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner, so whatever it observes follows the same
        // lifecycle.
        emptyscreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmptyscreen((ItemBookingNoRecordGtaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyscreen(ItemBookingNoRecordGtaBinding Emptyscreen, int fieldId) {
        // Only a whole-object change (BR._all) asks for a rebind; any other property id returns
        // false.
        if (fieldId == BR._all) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view here depends on the flags. The pass exists to clear them and to run the included
        // binding at once through executeBindingsOn.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // batch finished
        executeBindingsOn(emptyscreen);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
