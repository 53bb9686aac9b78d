/*
 * Implements the amenity cell. Each setter stores its value, sets bit 0x1 (amenity), 0x2
 * (position) or 0x4 (counter) and requests a rebind, and invalidateAll sets the setup bit 0x8.
 * executeBindings splits the work into two groups: mask 0x9 refreshes the icon and title from the
 * amenity, and mask 0xe recomputes the "+" label's text and visibility from position and counter.
 * There is no click handling and no observed field.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemAmenitiesEntHotelDetailGtaBindingImpl extends ItemAmenitiesEntHotelDetailGtaBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public ItemAmenitiesEntHotelDetailGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root FrameLayout at 0, the icon at 1, the title at 2 and the "+" label
        // at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAmenitiesEntHotelDetailGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.ivAmenity.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAmenity.setTag(null);
        this.tvMore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks (0x9 and 0xe), so the first pass fills every view even when
                // no setter was called.
                mDirtyFlags = 0x8L;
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
        if (BR.aminatiesItem == variableId) {
            setAminatiesItem((com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity) variable);
        }
        else if (BR.position == variableId) {
            // Unboxes the Integer; a null value for position or counter throws
            // NullPointerException here.
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.counter == variableId) {
            setCounter((java.lang.Integer) variable);
        }
        else {
            // Any other id is not part of this layout; nothing changes and false is returned.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAminatiesItem(@Nullable com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity AminatiesItem) {
        this.mAminatiesItem = AminatiesItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.aminatiesItem);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Position and counter share mask 0xe, so changing either one recomputes the label
            // from both current values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setCounter(int Counter) {
        this.mCounter = Counter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.counter);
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
            // Taking and clearing the flags under the lock lets setters called during the pass
            // mark work for the next one.
            mDirtyFlags = 0;
        }
        // Values are copied once so both groups below work from one snapshot.
        com.zalmefen.getaways.models.enthoteldetail.ModelEATHotelAmenity aminatiesItem = mAminatiesItem;
        int position = mPosition;
        int counter = mCounter;
        java.lang.String aminatiesItemTitle = null;
        java.lang.String aminatiesItemImageUrl = null;
        boolean positionInt4CounterInt1 = false;
        int positionInt4CounterInt1ViewVISIBLEViewGONE = 0;
        java.lang.String javaLangStringCounter = null;

        // Runs when the amenity changed or on setup. With a null amenity both strings stay null,
        // which empties the title and hands null to the icon adapter.
        if ((dirtyFlags & 0x9L) != 0) {

                if (aminatiesItem != null) {
                    // read aminatiesItem.title
                    aminatiesItemTitle = aminatiesItem.getTitle();
                    // read aminatiesItem.imageUrl
                    aminatiesItemImageUrl = aminatiesItem.getImageUrl();
                }
        }
        // 0xe is 0x2 | 0x4 | 0x8: position, counter or setup.
        if ((dirtyFlags & 0xeL) != 0) {

                // read position == 4 && counter > 1: the fifth cell stands for itself and the rest
                positionInt4CounterInt1 = ((position) == (4)) && ((counter) > (1));
                // Examples: position 4 with counter 3 is VISIBLE with text "+3"; position 4 with
                // counter 1 is GONE; position 2 with counter 5 is GONE.
                positionInt4CounterInt1ViewVISIBLEViewGONE = ((positionInt4CounterInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read ("+") + (counter)
                javaLangStringCounter = ("+") + (counter);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivAmenity, aminatiesItemImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmenity, aminatiesItemTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMore, javaLangStringCounter);
            // The text is refreshed even when the label ends up GONE, so it is already current if
            // a later pass makes it visible.
            this.tvMore.setVisibility(positionInt4CounterInt1ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aminatiesItem
        flag 1 (0x2L): position
        flag 2 (0x4L): counter
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
