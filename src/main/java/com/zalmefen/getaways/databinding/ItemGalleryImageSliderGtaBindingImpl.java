/*
 * Binds one full-size slider page: the imageUrl variable is pushed into ivImage through
 * BindAdapterAttributesKt.setImageUrl. setImageUrl can be called directly or through setVariable
 * with BR.imageUrl. It stores the url, sets dirty bit 0x1, notifies the property and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the bits under the
 * lock, and it calls the adapter when either bit is set. The url goes through even when it is
 * null.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ItemGalleryImageSliderGtaBindingImpl extends ItemGalleryImageSliderGtaBinding  {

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

    public ItemGalleryImageSliderGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, the root and ivImage; both carry layout tags, so no id table is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemGalleryImageSliderGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivImage 1. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        // The layout tags on ivImage and the root served only for lookup, and they are cleared now
        // that the fields hold the views.
        this.ivImage.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment, not an OR: a pending 0x1 is dropped, but 0x2 is inside the 0x3
                // mask, so the current url is still applied.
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
        if (BR.imageUrl == variableId) {
            setImageUrl((String) variable);
        }
        else {
            // Ids other than BR.imageUrl are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            // The same lock guards the flags in executeBindings, so a url set while a pass runs
            // schedules another pass instead of being cleared unseen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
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
        // The url is read after the flags are cleared, so a setter racing with this pass sets its
        // bit again and gets a pass of its own.
        String imageUrl = mImageUrl;

        if ((dirtyFlags & 0x3L) != 0) {

            BindAdapterAttributesKt.setImageUrl(this.ivImage, imageUrl);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
