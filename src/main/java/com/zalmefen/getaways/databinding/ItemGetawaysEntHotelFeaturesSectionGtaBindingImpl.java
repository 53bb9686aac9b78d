/*
 * Binds the feature section row, a LinearLayout root with a title, a nested list and a divider,
 * and declares no data variables. mapBindings fills four slots: the root by its layout tag, and
 * the three children by the ids in sViewsWithIds. The private constructor casts and passes the
 * three children to the base class. The dirty bits only mark that a pass is pending: invalidateAll
 * sets 0x1 and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.R;

public class ItemGetawaysEntHotelFeaturesSectionGtaBindingImpl extends ItemGetawaysEntHotelFeaturesSectionGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.rvFeatures, 2);
        sViewsWithIds.put(R.id.dividerInfo, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemGetawaysEntHotelFeaturesSectionGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three id entries at 1 to 3. The count must grow with
        // the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemGetawaysEntHotelFeaturesSectionGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: dividerInfo 3, rvFeatures 2, tvTitle 1. The casts follow the order of the base
        // constructor.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag was needed only for lookup and is cleared once the field holds the
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Turns the all-ones starting flags into 0x1 and schedules the first pass, which binds
        // nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the constructor's 0x1 before the first pass, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; a pass only clears the pending bits.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
