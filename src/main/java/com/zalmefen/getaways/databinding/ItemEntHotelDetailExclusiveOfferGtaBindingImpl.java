/*
 * Binds one exclusive-offer card. The constructor takes the views from the mapped slots, where the
 * name text is found by its tag and the attribute list by id, then marks everything dirty.
 * setOffersToDisplayItem stores the item and sets flag 0x1, invalidateAll sets 0x2, and
 * executeBindings takes both flags under the lock and rewrites the name text when either is set. A
 * null item writes null, which clears the name.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

public class ItemEntHotelDetailExclusiveOfferGtaBindingImpl extends ItemEntHotelDetailExclusiveOfferGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvOffersAttributes, 2);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public ItemEntHotelDetailExclusiveOfferGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root 0, tvOfferName 1 found by its tag, and rvOffersAttributes 2 found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEntHotelDetailExclusiveOfferGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: rvOffersAttributes 2, tvOfferName 1. The casts follow the order of the base
        // constructor.
        super(bindingComponent, root, 0
            , (NestedScrollAwareRecyclerView) bindings[2]
            , (TextView) bindings[1]
            );
        // The root CardView is not exposed by the base class, so it stays here.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // The binding tags are cleared once the views are mapped, and setRootTag then stores this
        // binding on the root.
        this.tvOfferName.setTag(null);
        setRootTag(root);
        // The flags start with all bits set; invalidateAll replaces them with 0x2, so the first
        // rebind writes the name even if no item was set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind; bit 0x1 is reserved for a new offer item.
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
        // Only offersToDisplayItem is known; the cast fails if a caller passes another type for
        // that id.
        if (BR.offersToDisplayItem == variableId) {
            setOffersToDisplayItem((OffersToDisplayItem) variable);
        }
        else {
            // Any other id returns false without touching the binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffersToDisplayItem(@Nullable OffersToDisplayItem OffersToDisplayItem) {
        this.mOffersToDisplayItem = OffersToDisplayItem;
        synchronized(this) {
            // The bit is ORed in so that a pending invalidate bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // This tells property callbacks on this binding that offersToDisplayItem changed before
        // the views catch up.
        notifyPropertyChanged(BR.offersToDisplayItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset under the lock, so a set that arrives during the
            // rebind schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        // The item is read once, so the same item is used for the whole pass.
        OffersToDisplayItem offersToDisplayItem = mOffersToDisplayItem;
        java.lang.String offersToDisplayItemName = null;

        // Mask 0x3 covers both bits: after construction the flags are 0x2 and 0x2 & 0x3 is 2, and
        // after a setter they hold at least 0x1; either way the name is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item the name stays null, and the text is cleared below.
                if (offersToDisplayItem != null) {
                    // read offersToDisplayItem.name
                    offersToDisplayItemName = offersToDisplayItem.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Same mask as above, so the text is written only in a pass where the name was read.
            TextViewBindingAdapter.setText(this.tvOfferName, offersToDisplayItemName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offersToDisplayItem
        flag 1 (0x2L): null
    flag mapping end*/
}
