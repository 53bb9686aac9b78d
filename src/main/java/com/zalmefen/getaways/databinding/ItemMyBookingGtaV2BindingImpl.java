/*
 * Fills one booking row from a ModelSection: an image with a placeholder, a title and a
 * description. setModel, which setVariable also reaches for BR.model, stores the model, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock and, if either bit is set, reads three getters and writes all
 * three views.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

/**
 * Binds the booking image, title and description from model. Clicks on lyBooking are set up
 * by the adapter.
 */
public class ItemMyBookingGtaV2BindingImpl extends ItemMyBookingGtaV2Binding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both tables are null, so the four views are found only through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemMyBookingGtaV2BindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are: 0 lyBooking root, 1 image, 2 title text and 3 description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMyBookingGtaV2BindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            );
        // Mapping tags are cleared after capture so that only setRootTag's binding tag remains on
        // the root.
        this.lyBooking.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the initial all-ones word with 0x2, so one full pass is pending
        // from the start.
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
        if (BR.model == variableId) {
            setModel((com.zalmefen.getaways.models.userbookings.ModelSection) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false only for ids other than BR.model, so callers can tell whether this
            // layout used the variable.
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalmefen.getaways.models.userbookings.ModelSection Model) {
        this.mModel = Model;
        synchronized(this) {
            // OR leaves a pending 0x2 in place; right after construction the word becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
            // Because the word is cleared before the views are written, a setModel made during the
            // pass sets 0x1 again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.userbookings.ModelSection model = mModel;
        java.lang.String modelImageUrl = null;
        java.lang.String modelContentTitle = null;
        java.lang.String modelContentDescription = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves all three strings null, so the image adapter receives a null
                // url and both text views receive null text.
                if (model != null) {
                    // read model.imageUrl
                    modelImageUrl = model.getImageUrl();
                    // read model.contentTitle
                    modelContentTitle = model.getContentTitle();
                    // read model.contentDescription
                    modelContentDescription = model.getContentDescription();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the map card, this row uses the placeholder variant of the app's image
            // adapter.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrlWithPlaceholder(this.mboundView1, modelImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelContentTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelContentDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
