/*
 * Binds one quick filter chip: the attribute's title goes into the TextView, and its selected
 * state goes into the view's selected flag. setAttribute can be reached directly or through
 * setVariable with BR.attribute. It stores the item, sets dirty bit 0x1, notifies observers and
 * requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * the bits under the lock. When either bit is set, it reads title and selected from the item and
 * pushes both to the view, so the chip is redrawn both for a new item and for a forced refresh.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.HotelsAttributesItem;

public class ItemFilterTitleGtaBindingImpl extends ItemFilterTitleGtaBinding  {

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
    private final FrameLayout mboundView0;

    public ItemFilterTitleGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, the root and the title; both carry layout tags, which is why no id table is
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFilterTitleGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: title 1. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Like the root, the title was located through its layout tag, and that tag is cleared now
        // that the field holds the view.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 is dropped. Bit 0x2
                // falls under the same 0x3 mask, though, so the item is still reapplied on the
                // next pass.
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
        if (BR.attribute == variableId) {
            setAttribute((HotelsAttributesItem) variable);
        }
        else {
            // Ids other than BR.attribute are refused, and the false return reports that this
            // layout did not take the variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttribute(@Nullable HotelsAttributesItem Attribute) {
        this.mAttribute = Attribute;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses, so an item set while a
            // pass runs marks a new pass instead of being lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attribute);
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
            mDirtyFlags = 0;
        }
        HotelsAttributesItem attribute = mAttribute;
        java.lang.String attributeTitle = null;
        // With a null item these defaults stand: the text is cleared and the chip is shown
        // unselected.
        boolean attributeSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {

                if (attribute != null) {
                    // read attribute.title
                    attributeTitle = attribute.getTitle();
                    // read attribute.selected
                    attributeSelected = attribute.isSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The library adapter skips setting the text when it equals what the view already
            // shows.
            TextViewBindingAdapter.setText(this.title, attributeTitle);
            this.title.setSelected(attributeSelected);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attribute
        flag 1 (0x2L): null
    flag mapping end*/
}
