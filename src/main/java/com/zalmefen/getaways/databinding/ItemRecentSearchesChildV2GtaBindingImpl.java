/*
 * Binds a home recent-search tile from a ModelHomeSectionItem. Its image URL goes to an ImageView
 * through a loader that shows a placeholder, and its title goes to a TextView. The constructor
 * maps five slots: it passes the card (slot 3) and the list (slot 4) to the base class and keeps
 * the root, image and title (slots 0 to 2). setModelHomeSpeicalOfferItem ORs in bit 0x1 and
 * invalidateAll sets 0x2; executeBindings clears both and rebinds the image and title when either
 * bit is set.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Binds the tile image and title from modelHomeSpeicalOfferItem. Clicks on cvRecentSearch are
 * set up by the adapter.
 */
public class ItemRecentSearchesChildV2GtaBindingImpl extends ItemRecentSearchesChildV2GtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The card and list have ids but no bound expressions, so they take slots 3 and 4 after
        // the three tagged views. The array therefore has five entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvRecentSearch, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemRecentSearchesChildV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must stay one more than the highest slot, 4, or reading bindings[4] would go
        // past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemRecentSearchesChildV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tagged view's binding tag is cleared after mapBindings has used it to find the
        // view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full refresh bit, and 0x2 & 0x3 is nonzero, so the first pass binds
                // both the image and the title.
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
        if (BR.modelHomeSpeicalOfferItem == variableId) {
            // A value of any other type throws ClassCastException; null is stored and later passes
            // null to both adapters.
            setModelHomeSpeicalOfferItem((com.zalmefen.getaways.models.home.ModelHomeSectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelHomeSpeicalOfferItem(@Nullable com.zalmefen.getaways.models.home.ModelHomeSectionItem ModelHomeSpeicalOfferItem) {
        this.mModelHomeSpeicalOfferItem = ModelHomeSpeicalOfferItem;
        synchronized(this) {
            // OR-ing keeps a pending full refresh bit instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSpeicalOfferItem);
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
        // The field is read once into a local, so the title and image come from the same item.
        com.zalmefen.getaways.models.home.ModelHomeSectionItem modelHomeSpeicalOfferItem = mModelHomeSpeicalOfferItem;
        java.lang.String modelHomeSpeicalOfferItemItemTitle = null;
        java.lang.String modelHomeSpeicalOfferItemItemImageUrl = null;

        // 0x3 covers both flags, the item bit and the full refresh bit, so any pass that finds
        // work reads the item.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves both strings null, and both are passed on as null.
                if (modelHomeSpeicalOfferItem != null) {
                    // read modelHomeSpeicalOfferItem.itemTitle
                    modelHomeSpeicalOfferItemItemTitle = modelHomeSpeicalOfferItem.getItemTitle();
                    // read modelHomeSpeicalOfferItem.itemImageUrl
                    modelHomeSpeicalOfferItemItemImageUrl = modelHomeSpeicalOfferItem.getItemImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The URL goes to setImageUrlWithPlaceholder, which shows a placeholder image, and the
            // title goes to the TextView in the same pass.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrlWithPlaceholder(this.mboundView1, modelHomeSpeicalOfferItemItemImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelHomeSpeicalOfferItemItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelHomeSpeicalOfferItem
        flag 1 (0x2L): null
    flag mapping end*/
}
