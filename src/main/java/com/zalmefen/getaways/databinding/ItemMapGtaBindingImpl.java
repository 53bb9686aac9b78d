/*
 * Fills one map-list card from a SectionListItem: image, title, rating and price. setSection, or
 * setVariable with BR.section, stores the item, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2. When the rebind runs, executeBindings snapshots and clears the bits
 * under the lock, reads the four getters once and pushes the values into the views. Either bit
 * leads to the same full update, because every view depends only on section.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;

/**
 * Binds the hotel image, name, rating and price from section. Clicks on cvRoot and tvPrice
 * are set up by the adapter.
 */
public class ItemMapGtaBindingImpl extends ItemMapGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no id lookups, so all five views are reached through binding tags in the
        // layout.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.RatingBar mboundView3;

    public ItemMapGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are: 0 card root, 1 image, 2 title, 3 rating bar and 4 price text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemMapGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.CardView) bindings[0]
            , (android.widget.TextView) bindings[4]
            );
        // Each mapping tag is cleared after capture, and the root's tag is then replaced with this
        // binding by setRootTag.
        this.cvRoot.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RatingBar) bindings[3];
        this.mboundView3.setTag(null);
        this.tvPrice.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value with just 0x2, so the first pass writes every
        // view even before a section is set.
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
        if (BR.section == variableId) {
            // An argument of the wrong type fails this cast with a ClassCastException; unknown ids
            // return false instead.
            setSection((com.zalmefen.getaways.models.SectionListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable com.zalmefen.getaways.models.SectionListItem Section) {
        this.mSection = Section;
        synchronized(this) {
            // OR keeps any pending invalidate bit; for example, 0x2 after construction becomes
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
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
            // Taking a snapshot and then clearing means a setSection that arrives while the views
            // are being written marks 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.SectionListItem section = mSection;
        java.lang.String sectionTitle = null;
        java.lang.String sectionImageUrl = null;
        float sectionRoomRating = 0f;
        java.lang.String sectionPrice = null;

        // The mask 0x3 matches a new section, a full invalidate or both; flags of 0x1, 0x2 or 0x3
        // all pass.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null section the locals keep their defaults, so the views get a null url,
                // null title and price, and a rating of 0f.
                if (section != null) {
                    // read section.title
                    sectionTitle = section.getTitle();
                    // read section.imageUrl
                    sectionImageUrl = section.getImageUrl();
                    // read section.roomRating
                    sectionRoomRating = section.getRoomRating();
                    // read section.price
                    sectionPrice = section.getPrice();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.mboundView1, sectionImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, sectionTitle);
            android.databinding.adapters.RatingBarBindingAdapter.setRating(this.mboundView3, sectionRoomRating);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, sectionPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
