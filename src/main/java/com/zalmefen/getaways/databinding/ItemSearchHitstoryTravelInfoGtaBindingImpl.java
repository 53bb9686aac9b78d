/*
 * Keeps a single TextView in step with a ModelSearchSectionTravelDetail. setTravel, or setVariable
 * with BR.travel, stores the model, raises a dirty bit and asks for a rebind. A later
 * executeBindings reads the title and image URL and pushes them to the view. mDirtyFlags is the
 * shared state and is only touched under synchronized(this). Bit 0x1 marks a new travel and bit
 * 0x2 marks a full refresh.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

/**
 * Binds the chip text and its start icon from travel.
 */
public class ItemSearchHitstoryTravelInfoGtaBindingImpl extends ItemSearchHitstoryTravelInfoGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemSearchHitstoryTravelInfoGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // With a count of 1 and no id table, mapBindings fills only bindings[0] with the root,
        // which the private constructor casts to TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemSearchHitstoryTravelInfoGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the model is not observed: edits inside a travel object show
        // only after setTravel or invalidateAll is called again.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings writes the view even if no travel is ever
        // set; both setters then receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR, so a pending 0x1 is replaced by
                // 0x2. Nothing is lost, because executeBindings treats either bit the same way
                // through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value and the 0x2 left
            // by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id other than BR.travel is not stored, and false tells the caller this layout has no
        // such variable.
        if (BR.travel == variableId) {
            setTravel((com.zalmefen.getaways.models.ModelSearchSectionTravelDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTravel(@Nullable com.zalmefen.getaways.models.ModelSearchSectionTravelDetail Travel) {
        // The field is written before the dirty bit, so the rebind that the bit triggers reads the
        // new model.
        this.mTravel = Travel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.travel);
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
        // The flags are copied and cleared under the lock. A setTravel that arrives while the
        // views are being written then marks the binding dirty again instead of being wiped by a
        // late clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.ModelSearchSectionTravelDetail travel = mTravel;
        java.lang.String travelTitle = null;
        java.lang.String travelImageUrl = null;

        // The mask 0x3 accepts either bit. For example, after setTravel the flags are 0x1, and 0x1
        // & 0x3 = 1, so the model is read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null travel leaves travelTitle and travelImageUrl null, and those nulls are
                // passed to both setters below.
                if (travel != null) {
                    // read travel.title
                    travelTitle = travel.getTitle();
                    // read travel.imageUrl
                    travelImageUrl = travel.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, travelTitle);
            // The same TextView receives the image URL as a start icon; the third argument is
            // passed as null.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setIconStart(this.mboundView0, travelImageUrl, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): travel
        flag 1 (0x2L): null
    flag mapping end*/
}
