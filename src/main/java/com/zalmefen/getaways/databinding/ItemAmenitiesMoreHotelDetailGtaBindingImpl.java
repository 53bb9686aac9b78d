/*
 * Implements the amenity row binding by copying model data into the views. setAmenity or
 * setVariable stores the amenity, sets flag 0x1 and schedules a rebind, while invalidateAll sets
 * 0x2. executeBindings then takes both bits and, if either is set, reads the title and the image
 * URL and writes them to tvAmenity and ivAmenity. These methods share the flags and guard them
 * with synchronized blocks on the binding.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemAmenitiesMoreHotelDetailGtaBindingImpl extends ItemAmenitiesMoreHotelDetailGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is found by id, at slot 3; the icon and title sit at slots 1 and 2 and
        // are located through their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.dividerInfo, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public ItemAmenitiesMoreHotelDetailGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, the icon at 1, the title at 2 and the divider at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAmenitiesMoreHotelDetailGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivAmenity.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmenity.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is set, so the first pass sees all the views;
        // before that, the initial all-ones value of mDirtyFlags already marks the binding as
        // pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full refresh: it lies outside the amenity bit 0x1 but inside the 0x3
                // mask in executeBindings, so it redraws the row with whatever amenity is set.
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
        // Any other id returns false so the caller can tell that the variable does not belong to
        // this layout; a non-null value of another type throws ClassCastException at the cast.
        if (BR.amenity == variableId) {
            setAmenity((com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAmenity(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity Amenity) {
        this.mAmenity = Amenity;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 refresh: right after construction the flags are 0x2, and
            // setAmenity makes them 0x3, so one pass serves both.
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding learn that the amenity property changed before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.amenity);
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
        com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity amenity = mAmenity;
        java.lang.String amenityTitle = null;
        java.lang.String amenityImageUrl = null;

        // Worked case: flags of 0x1 after setAmenity give 0x1 & 0x3 = 1, so the row rebinds, while
        // flags of 0 after a pass with nothing new skip both reads and writes.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null amenity leaves both locals null, and those nulls are still passed to the
                // two setters below.
                if (amenity != null) {
                    // read amenity.title
                    amenityTitle = amenity.getTitle();
                    // read amenity.imageUrl
                    amenityImageUrl = amenity.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivAmenity, amenityImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmenity, amenityTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): amenity
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
