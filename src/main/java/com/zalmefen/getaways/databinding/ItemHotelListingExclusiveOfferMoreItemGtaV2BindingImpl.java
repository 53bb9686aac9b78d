/*
 * Shows one section as a tile: its image URL goes to ivBooking through the app's setImageUrl
 * adapter and its title goes to tvTitle. The section enters through setSection or setVariable,
 * which set dirty bit 0x1 and request a rebind; invalidateAll sets 0x2. executeBindings snapshots
 * and clears the bits under the lock, reads both getters when either bit is set, then writes both
 * views. The constructor maps three tagged views, clears their tags and invalidates so the first
 * pass runs even without a section.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.SectionListItem;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ItemHotelListingExclusiveOfferMoreItemGtaV2BindingImpl extends ItemHotelListingExclusiveOfferMoreItemGtaV2Binding  {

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
    private final CardView mboundView0;

    public ItemHotelListingExclusiveOfferMoreItemGtaV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root card at 0, then ivBooking and tvTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHotelListingExclusiveOfferMoreItemGtaV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivBooking 1, tvTitle 2. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Clears the marker tags that the layout left on the three views.
        this.ivBooking.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass calls setImageUrl and setText even with no section, passing
        // null to both.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers every binding, so overwriting a pending 0x1 loses nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this layout's flag word counts; there are no child bindings.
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
            // Null is allowed; an object that is not a SectionListItem throws ClassCastException.
            setSection((SectionListItem) variable);
        }
        else {
            // Returns false for any other id, so the caller knows nothing was set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable SectionListItem Section) {
        this.mSection = Section;
        synchronized(this) {
            // OR keeps a pending invalidate bit; this lock matches the one in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so nothing is ever registered to report
        // here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // This reset uses the same lock as the setters, so a section set during the pass sets
            // a new bit for the next pass.
            mDirtyFlags = 0;
        }
        SectionListItem section = mSection;
        java.lang.String sectionImageUrl = null;
        java.lang.String sectionTitle = null;

        // 0x3 matches 0x1 (a new section) or 0x2 (an invalidate); with a null section both strings
        // stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (section != null) {
                    // read section.imageUrl
                    sectionImageUrl = section.getImageUrl();
                    // read section.title
                    sectionTitle = section.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setImageUrl receives null when there is no section or no URL; what happens then is
            // up to that adapter.
            BindAdapterAttributesKt.setImageUrl(this.ivBooking, sectionImageUrl);
            TextViewBindingAdapter.setText(this.tvTitle, sectionTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
