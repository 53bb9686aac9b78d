/*
 * Shows the offer's name in the layout's text view and leaves the attribute list for the caller to
 * fill. setOffersToDisplayItem stores the item, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings copies and clears the bits; when either bit is set,
 * it writes the name, or null if there is no item. The item is not observed, so changing its name
 * in place does not refresh the text until the setter is called again.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Binds the offer name from offersToDisplayItem.
 */
public class ItemRvEntHotelOfferGtaBindingImpl extends ItemRvEntHotelOfferGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list needs an id lookup, into slot 2; the root layout and the name view fill
        // slots 0 and 1.
        sViewsWithIds.put(R.id.rvOffersAttributes, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemRvEntHotelOfferGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: root layout, name text and attribute list, in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRvEntHotelOfferGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clears the tag used to find the name view during mapping; nothing else uses that tag
        // here.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls in the 0x3 mask, so the first pass writes the name, which is null
                // while no item is set.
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
        if (BR.offersToDisplayItem == variableId) {
            setOffersToDisplayItem((com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem) variable);
        }
        else {
            // Any other id is ignored, and false tells the caller so.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOffersToDisplayItem(@Nullable com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem OffersToDisplayItem) {
        // Plain assignment with no updateRegistration, so the item's own change notifications
        // never reach onFieldChange.
        this.mOffersToDisplayItem = OffersToDisplayItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offersToDisplayItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, because nothing was registered for observation.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and resets under the lock, so a setter that runs during the pass leaves its
            // bit for the next pass.
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem offersToDisplayItem = mOffersToDisplayItem;
        java.lang.String offersToDisplayItemName = null;

        // Example: after the constructor the flags are 0x2; if an item is set before the pass
        // runs, they become 0x3. Both match 0x3, so the name is bound either way.
        if ((dirtyFlags & 0x3L) != 0) {

                if (offersToDisplayItem != null) {
                    // read offersToDisplayItem.name
                    offersToDisplayItemName = offersToDisplayItem.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // When there is no item, a null name clears the text view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, offersToDisplayItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offersToDisplayItem
        flag 1 (0x2L): null
    flag mapping end*/
}
