/*
 * Fills the hotel detail screen from a ModelENTHotelDetail. setModelMerchantDetail stores the
 * model, marks flag 0x1 and requests a rebind, and executeBindings later reads the merchant name
 * and the hotel inquiry's button text into tvMerchantName and tvEmail. mDirtyFlags is shared under
 * the object's lock by the setter, invalidateAll, hasPendingBindings and executeBindings. The
 * constructor maps every view before invalidateAll schedules the first rebind.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ActivityGetAwaysEntHotelDetailGtaBindingImpl extends ActivityGetAwaysEntHotelDetailGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 3 to 10 are listed. Slots 1 and 2 (tvMerchantName, tvEmail) are found by
        // mapBindings through their binding tags, and slot 0 is the root.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.rvCollage, 4);
        sViewsWithIds.put(R.id.recyclerENTHotelDetail, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(R.id.pbCollage, 7);
        sViewsWithIds.put(R.id.btnsContainer, 8);
        sViewsWithIds.put(R.id.tvOutletName, 9);
        sViewsWithIds.put(R.id.tvOtherOutlet, 10);
    }
    // views
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public ActivityGetAwaysEntHotelDetailGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root, the two tagged text views and the eight id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityGetAwaysEntHotelDetailGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that carried slot numbers are cleared once mapping has read them.
        this.tvEmail.setTag(null);
        this.tvMerchantName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit, separate from the model's 0x1. Either bit is
                // enough for executeBindings to refresh both texts.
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
        // Any other id returns false, so a caller that sets variables generically can tell this
        // layout lacks them. A value of the wrong type fails the cast with ClassCastException.
        if (BR.modelMerchantDetail == variableId) {
            setModelMerchantDetail((com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModelMerchantDetail(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail ModelMerchantDetail) {
        this.mModelMerchantDetail = ModelMerchantDetail;
        synchronized(this) {
            // The bit is ORed rather than assigned, so a pending 0x2 full invalidate is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this observable binding about the change before the views are
        // refreshed.
        notifyPropertyChanged(BR.modelMerchantDetail);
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
        com.zalmefen.getaways.models.enthoteldetail.ModelENTHotelDetail modelMerchantDetail = mModelMerchantDetail;
        java.lang.String modelMerchantDetailMerchantName = null;
        com.zalmefen.getaways.models.enthoteldetail.ModelEntHotelDetailInquiry modelMerchantDetailHotelInquiry = null;
        java.lang.String modelMerchantDetailHotelInquiryInquiryButtonText = null;

        // The 0x3 mask covers both bits. After invalidateAll the flags are 0x2, 0x2 & 0x3 = 2, so
        // the model is read even if it never changed. With flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both strings null, and null is then passed on to both
                // TextViews.
                if (modelMerchantDetail != null) {
                    // read modelMerchantDetail.merchantName
                    modelMerchantDetailMerchantName = modelMerchantDetail.getMerchantName();
                    // read modelMerchantDetail.hotelInquiry
                    modelMerchantDetailHotelInquiry = modelMerchantDetail.getHotelInquiry();
                }
                // Checked on its own because a model can lack a hotelInquiry. In that case tvEmail
                // gets null while the merchant name still shows.
                if (modelMerchantDetailHotelInquiry != null) {
                    // read modelMerchantDetail.hotelInquiry.inquiryButtonText
                    modelMerchantDetailHotelInquiryInquiryButtonText = modelMerchantDetailHotelInquiry.getInquiryButtonText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, modelMerchantDetailHotelInquiryInquiryButtonText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMerchantName, modelMerchantDetailMerchantName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelMerchantDetail
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
