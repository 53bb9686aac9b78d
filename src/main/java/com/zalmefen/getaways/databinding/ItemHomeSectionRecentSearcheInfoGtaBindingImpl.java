/*
 * Concrete binding for a recent-search info cell that copies the item's title and subtitle into
 * two text views. Setters record a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and writes the texts only when a relevant bit is set.
 * setVariable is the generic entry point that maps a variable id to the typed setter. The
 * constructor maps the tagged views, clears their tags and calls invalidateAll, so the first pass
 * always writes the texts.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.home.ModelHomeSectionItemListItem;

public class ItemHomeSectionRecentSearcheInfoGtaBindingImpl extends ItemHomeSectionRecentSearcheInfoGtaBinding  {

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

    public ItemHomeSectionRecentSearcheInfoGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the title at 1 and the subtitle at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeSectionRecentSearcheInfoGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: tvSubTitle 2, tvTitle 1. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It replaces any earlier bits, since a full pass
                // covers them all.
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
        if (BR.modelHomeSectionItemListItem == variableId) {
            setModelHomeSectionItemListItem((ModelHomeSectionItemListItem) variable);
        }
        else {
            // Any other id is not declared by this layout, so false tells the caller the value was
            // not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelHomeSectionItemListItem(@Nullable ModelHomeSectionItemListItem ModelHomeSectionItemListItem) {
        this.mModelHomeSectionItemListItem = ModelHomeSectionItemListItem;
        synchronized(this) {
            // Bit 0x1 marks the item as changed; the OR keeps any bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSectionItemListItem);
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
            // Copying and clearing the bits inside the lock means a setter called during this pass
            // sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModelHomeSectionItemListItem modelHomeSectionItemListItem = mModelHomeSectionItemListItem;
        java.lang.String modelHomeSectionItemListItemTitle = null;
        java.lang.String modelHomeSectionItemListItemSubTitle = null;

        // 0x3 covers the item bit and the full-rebind bit. After invalidateAll the flags are 0x2,
        // and 0x2 & 0x3 = 0x2, so the texts are written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (modelHomeSectionItemListItem != null) {
                    // read modelHomeSectionItemListItem.title
                    modelHomeSectionItemListItemTitle = modelHomeSectionItemListItem.getTitle();
                    // read modelHomeSectionItemListItem.subTitle
                    modelHomeSectionItemListItemSubTitle = modelHomeSectionItemListItem.getSubTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are set in the same pass, so a new item never leaves the old subtitle
            // under a new title.
            TextViewBindingAdapter.setText(this.tvTitle, modelHomeSectionItemListItemTitle);
            TextViewBindingAdapter.setText(this.tvSubTitle, modelHomeSectionItemListItemSubTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelHomeSectionItemListItem
        flag 1 (0x2L): null
    flag mapping end*/
}
