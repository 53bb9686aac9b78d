/*
 * Binds a search result row whose only variable is an image URL string. setImageUrl, or
 * setVariable with BR.imageUrl, stores the string, sets bit 0x1 and schedules a rebind.
 * executeBindings then passes the string to setImageUrl on the ImageView. The title and subTitle
 * TextViews are located by id and exposed through the base class, but no values are bound to them
 * here.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Binds the result image from imageUrl. Clicks on lySearchResult are set up by the adapter.
 */
public class ItemSearchResultGtaBindingImpl extends ItemSearchResultGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // title goes to slot 2 and subTitle to slot 3. The root (0) and the ImageView (1) carry
        // binding tags instead of ids.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.subTitle, 3);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;

    public ItemSearchResultGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 covers the root, the image and the two id'd TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchResultGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is passed before bindings[2] because the base constructor expects subTitle
        // before title.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // lySearchResult is the root, slot 0, so its tag is cleared as a bound view.
        this.lySearchResult.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first pass writes the image even when no URL is supplied; the
        // ImageView then receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2, which the 0x3 mask in executeBindings still
                // accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, so it is true from construction until the first
            // binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.imageUrl returns false and is ignored.
        if (BR.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        // The URL is stored before the dirty bit is raised, so the next pass reads it.
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false: nothing is observed, so only setImageUrl or invalidateAll causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock keeps a concurrent setImageUrl from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No null check is needed, because the string is passed straight to the adapter, which
        // receives null when unset.
        java.lang.String imageUrl = mImageUrl;

        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs for either bit. For example, flags 0x1 give 0x1 & 0x3 = 1, so the ImageView is
            // updated.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.mboundView1, imageUrl);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
