/*
 * Renders one search history row: an image loaded from the search's URL, its title, and the row
 * index kept in the root view's tag. Setters mark bit 0x1 for the position or 0x2 for the search
 * and request a rebind; invalidateAll sets 0x4. executeBindings handles the two inputs separately,
 * so a new position rewrites only the tag and a new search only the image and the text. Neither
 * variable is observed for changes.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Binds the row icon and title from search and puts position into the root tag.
 */
public class ItemSearchHistoryGtaBindingImpl extends ItemSearchHistoryGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the travel list is found by id, into slot 3; the root, the image and the title take
        // slots 0 to 2.
        sViewsWithIds.put(R.id.rvTravel, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSearchHistoryGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 4 slots, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchHistoryGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag before executeBindings reuses the root's tag for the position.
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
                // 0x4 falls in both masks, 0x5 and 0x6, so a full invalidation rebinds the tag,
                // the image and the title.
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
        if (BR.position == variableId) {
            // The cast unboxes: a null value throws a NullPointerException, and a value that is
            // not an Integer throws a ClassCastException.
            setPosition((int) variable);
        }
        else if (BR.search == variableId) {
            setSearch((com.zalmefen.getaways.models.ModelSearchSectionListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setSearch(@Nullable com.zalmefen.getaways.models.ModelSearchSectionListData Search) {
        // Not registered for observation, so edits inside the search object show only after it is
        // set again.
        this.mSearch = Search;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.search);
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
            // Resetting under the lock keeps bits that a setter sets during the pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        int position = mPosition;
        com.zalmefen.getaways.models.ModelSearchSectionListData search = mSearch;
        java.lang.String searchTitle = null;
        java.lang.String searchImageUrl = null;

        // Example: setSearch alone leaves the flags at 0x2, which matches 0x6 but not 0x5, so the
        // image and title are rebound and the tag is left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                if (search != null) {
                    // read search.title
                    searchTitle = search.getTitle();
                    // read search.imageUrl
                    searchImageUrl = search.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // the row reads its index back from the root tag on click
            this.mboundView0.setTag(position);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The image is loaded by setImageUrl in BindAdapterAttributesKt. When search is null,
            // a null URL is passed to it, and the title is cleared.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.mboundView1, searchImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, searchTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): search
        flag 2 (0x4L): null
    flag mapping end*/
}
