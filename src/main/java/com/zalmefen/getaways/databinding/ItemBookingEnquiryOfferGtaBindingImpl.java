/*
 * Implements the offer row binding by carrying the offer's title into tvOffer. setOffer and
 * setVariable store the model and set dirty bit 0x1, invalidateAll sets 0x2, and requestRebind
 * leads to executeBindings. executeBindings clears the bits under the lock and, when either bit
 * was set, reads getOfferTitle and writes it to tvOffer. ivOffer is only mapped and never written
 * here.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemBookingEnquiryOfferGtaBindingImpl extends ItemBookingEnquiryOfferGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only ivOffer is found by id, at slot 2; tvOffer sits at slot 1 and is found by its
        // binding tag, which is why the constructor clears its tag.
        sViewsWithIds.put(R.id.ivOffer, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public ItemBookingEnquiryOfferGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, tvOffer and ivOffer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBookingEnquiryOfferGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing tvOffer's tag after mapping removes the binding marker from the view.
        this.tvOffer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and lies inside the 0x3 mask, so it resets the title
                // even when setOffer was never called, in which case tvOffer is given null.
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
        // Other ids return false, and a non-null value of another type throws ClassCastException
        // at the cast.
        if (BR.offer == variableId) {
            setOffer((com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOffer(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer Offer) {
        this.mOffer = Offer;
        synchronized(this) {
            // Example: a new binding has 0x2 pending, setOffer makes it 0x3, and one pass then
            // serves both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.offer);
        // Several setOffer calls before a pass lead to a single text write with the last offer,
        // because the pass reads mOffer when it runs.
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
        com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquireOffer offer = mOffer;
        java.lang.String offerOfferTitle = null;

        // Flags of 0x1, 0x2 or 0x3 all pass the mask; only 0 skips both the read and the write.
        if ((dirtyFlags & 0x3L) != 0) {

                if (offer != null) {
                    // read offer.offerTitle
                    offerOfferTitle = offer.getOfferTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOffer, offerOfferTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): offer
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
