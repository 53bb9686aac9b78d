/*
 * Concrete binding for the rooms-section layout: it locates the title, room list, show-more text
 * and divider by id and hands them to the base class, keeping the root LinearLayout privately. The
 * class has no variables, so its dirty-flag cycle only ever holds the single full-rebind bit.
 * executeBindings just clears that bit and writes to no view.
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

public class ItemHotelDetailRoomsSectionGtaBindingImpl extends ItemHotelDetailRoomsSectionGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for
        // the root, which is why five slots are requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.rvRooms, 2);
        sViewsWithIds.put(R.id.tvShowMore, 3);
        sViewsWithIds.put(R.id.dividerInfo, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemHotelDetailRoomsSectionGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHotelDetailRoomsSectionGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The root's tag is cleared here, and setRootTag then tags the root with this binding.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with only the full-rebind bit, then schedules a
        // rebind.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables to hold, any id is reported as handled and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // A local field count of 0 registers no observable fields, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending flags, because no view value is derived from data here.
            mDirtyFlags = 0;
        }
    }

    // pending rebind bits; bit 0 marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
