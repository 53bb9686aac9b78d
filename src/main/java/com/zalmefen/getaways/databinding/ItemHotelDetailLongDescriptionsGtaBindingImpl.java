/*
 * Writes a DetailsItem's section title and section subtitle into the two text views of a long
 * description block. Both text views and the root are found by their binding tags, so no id table
 * is built. setDetailItem sets dirty bit 0 and invalidateAll sets bit 1, and each requests a
 * rebind. executeBindings takes the bits under the lock and, if either is set, reads both strings
 * and writes them together.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.hoteldetails.DetailsItem;

public class ItemHotelDetailLongDescriptionsGtaBindingImpl extends ItemHotelDetailLongDescriptionsGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view this class needs carries a layout tag, so no id table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemHotelDetailLongDescriptionsGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the description at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHotelDetailLongDescriptionsGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: tvDescription 2, tvTitle 1. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the invalidation bit alone and schedules a
        // pass; a pass that runs before any item is set leaves both texts empty.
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
        // Any other id returns false, so a caller can tell the variable belongs to another layout.
        if (BR.detailItem == variableId) {
            setDetailItem((DetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailItem(@Nullable DetailsItem DetailItem) {
        this.mDetailItem = DetailItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear of the change at once; the text views change
        // only when the scheduled pass runs.
        notifyPropertyChanged(BR.detailItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits together keeps a setter that runs mid-pass from being
            // lost, because its bit survives for the next pass.
            mDirtyFlags = 0;
        }
        DetailsItem detailItem = mDetailItem;
        java.lang.String detailItemSectionTitle = null;
        java.lang.String detailItemSectionSubTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both strings stay null and both views end up empty; an item
                // with a null subtitle empties only the description.
                if (detailItem != null) {
                    // read detailItem.sectionTitle
                    detailItemSectionTitle = detailItem.getSectionTitle();
                    // read detailItem.sectionSubTitle
                    detailItemSectionSubTitle = detailItem.getSectionSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, detailItemSectionTitle);
            TextViewBindingAdapter.setText(this.tvDescription, detailItemSectionSubTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailItem
        flag 1 (0x2L): null
    flag mapping end*/
}
