/*
 * Implements the block by deriving the logo URL, name and category from one model on each binding
 * pass. setModelMerchantDetail stores the model, raises bit 0x1, notifies observers and requests a
 * rebind, while invalidateAll raises bit 0x2. executeBindings takes the mask and, if either bit is
 * set, reads the three getters and writes all three views together. A null model does not fail:
 * the three values stay null and are still written to the views.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ItemIncludeEntHotelDetailInfoV2GtaBindingImpl extends ItemIncludeEntHotelDetailInfoV2GtaBinding  {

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

    public ItemIncludeEntHotelDetailInfoV2GtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three tagged views. There is no id table, so every view
        // used here has to carry a layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemIncludeEntHotelDetailInfoV2GtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivLogo 1, tvCategory 3, tvMerchantName 2. The casts follow the order of the base
        // constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        // All four mapped views were found by tag, so each has its tag cleared, the logo included.
        this.ivLogo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategory.setTag(null);
        this.tvMerchantName.setTag(null);
        setRootTag(root);
        // Bit 0x2 set here makes the first pass write all three views, even before any model has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask; 0x2 alone already passes the 0x3 test, so a pending model
                // bit is not needed.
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
        // Only modelMerchantDetail is accepted; another id returns false, and a value of the wrong
        // type makes the cast throw.
        if (BR.modelMerchantDetail == variableId) {
            setModelMerchantDetail((ModelENTHotelDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelMerchantDetail(@Nullable ModelENTHotelDetail ModelMerchantDetail) {
        this.mModelMerchantDetail = ModelMerchantDetail;
        synchronized(this) {
            // A single bit covers the whole model, because every view reads from it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelMerchantDetail);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is held as a plain field and is not observed, so a change made inside it
        // reaches the views only when the setter or invalidateAll runs again.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing under the lock lets a setter that races with this pass raise a new bit for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModelENTHotelDetail modelMerchantDetail = mModelMerchantDetail;
        java.lang.String modelMerchantDetailLogoUrl = null;
        java.lang.String modelMerchantDetailMerchantName = null;
        java.lang.String modelMerchantDetailCategory = null;

        // 0x3 covers both a new model and a full invalidation; with flags 0, when nothing changed,
        // no getter runs.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model skips the getters and leaves the three locals null.
                if (modelMerchantDetail != null) {
                    // read modelMerchantDetail.logoUrl
                    modelMerchantDetailLogoUrl = modelMerchantDetail.getLogoUrl();
                    // read modelMerchantDetail.merchantName
                    modelMerchantDetailMerchantName = modelMerchantDetail.getMerchantName();
                    // read modelMerchantDetail.category
                    modelMerchantDetailCategory = modelMerchantDetail.getCategory();
                }
        }
        // Uses the same mask as the read above, so values read in a pass are always written in
        // that pass, and each of the three views is set even when its value is null.
        if ((dirtyFlags & 0x3L) != 0) {

            BindAdapterAttributesKt.setImageUrl(this.ivLogo, modelMerchantDetailLogoUrl);
            TextViewBindingAdapter.setText(this.tvMerchantName, modelMerchantDetailMerchantName);
            TextViewBindingAdapter.setText(this.tvCategory, modelMerchantDetailCategory);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelMerchantDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
