/*
 * Binds a travel-detail chip whose root is a single TextView: its text is the attribute's title
 * and its start icon comes from the attribute's image URL. Each setter stores its value, ORs in a
 * dirty bit (0x1 for the attribute, 0x2 for the tile item) and requests a rebind, while
 * invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock. It rebinds the
 * TextView only when the attribute bit or the full refresh bit is set.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

/**
 * Binds the chip text and its start icon from attribute.
 */
public class ItemRecentSearchesChildAttributedListV2GtaBindingImpl extends ItemRecentSearchesChildAttributedListV2GtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The only view, the root TextView in slot 0, is found through its binding tag, so no id
        // map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemRecentSearchesChildAttributedListV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemRecentSearchesChildAttributedListV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The tag used to locate the view is cleared once the view has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full refresh bit, and 0x4 & 0x5 is nonzero, so the first pass binds
                // both the text and the icon.
                mDirtyFlags = 0x4L;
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
            // A value of any other type throws ClassCastException here; null is stored as is.
            setAttribute((com.zalmefen.getaways.models.ModelSearchSectionTravelDetail) variable);
        }
        else if (BR.modelHomeSpeicalOfferItem == variableId) {
            setModelHomeSpeicalOfferItem((com.zalmefen.getaways.models.home.ModelHomeSectionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttribute(@Nullable com.zalmefen.getaways.models.ModelSearchSectionTravelDetail Attribute) {
        this.mAttribute = Attribute;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attribute);
        super.requestRebind();
    }
    @Override
    public void setModelHomeSpeicalOfferItem(@Nullable com.zalmefen.getaways.models.home.ModelHomeSectionItem ModelHomeSpeicalOfferItem) {
        this.mModelHomeSpeicalOfferItem = ModelHomeSpeicalOfferItem;
        synchronized(this) {
            // Bit 0x2 lies outside the 0x5 mask in executeBindings, so this call schedules a pass
            // that leaves the TextView as it is.
            mDirtyFlags |= 0x2L;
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
        // The attribute is read once into a local, so the title and icon come from the same
        // object.
        com.zalmefen.getaways.models.ModelSearchSectionTravelDetail attribute = mAttribute;
        java.lang.String attributeTitle = null;
        java.lang.String attributeImageUrl = null;

        // 0x5 is the attribute bit plus the full refresh bit. After setAttribute the flags are
        // 0x1, and 0x1 & 0x5 = 0x1, so the title and URL are read.
        if ((dirtyFlags & 0x5L) != 0) {

                // A null attribute leaves both strings null, and both are passed on as null.
                if (attribute != null) {
                    // read attribute.title
                    attributeTitle = attribute.getTitle();
                    // read attribute.imageUrl
                    attributeImageUrl = attribute.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The text and the icon are set in the same pass from one attribute snapshot.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, attributeTitle);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setIconStart(this.mboundView0, attributeImageUrl, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attribute
        flag 1 (0x2L): modelHomeSpeicalOfferItem
        flag 2 (0x4L): null
    flag mapping end*/
}
