/*
 * Binds one room option, held in mRoomOption, to a row of three text views showing its title,
 * description and price. setRoomOption or setVariable stores the object, sets dirty bit 0x1 and
 * asks for a rebind. executeBindings later reads the getters and pushes the strings into the
 * views. The constructor locates the views through mapBindings, clears their marker tags and calls
 * invalidateAll so the first pass always runs. mDirtyFlags is the only shared state, and it is
 * read and written under the object's lock.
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
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.hoteldetails.RoomOption;

public class ItemHotelDetailRoomOptionsGtaBindingImpl extends ItemHotelDetailRoomOptionsGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        // Slot 4 of the five-entry bindings array; slots 0 to 3 hold the root and the three tagged
        // text views.
        sViewsWithIds.put(R.id.dividerInfo, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemHotelDetailRoomOptionsGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root, three tagged text views and dividerInfo; the array is built
        // once here and handed to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHotelDetailRoomOptionsGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: dividerInfo 4, tvDescription 2, tvPrice 3, tvRoomsOptionsCounter 1. The casts
        // follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root and each bound view; the binding pass later
        // works through the fields, not the tags.
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvPrice.setTag(null);
        this.tvRoomsOptionsCounter.setTag(null);
        // Stores this binding on the root so a later lookup on the same view finds it instead of
        // mapping the views again.
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings passes the 0x3 mask and writes all three
        // texts even if no room option is ever set; with no option they all receive null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x2 alone already selects every binding, so a pending
                // 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included layouts or child bindings, so only this layout's bits count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.roomOption == variableId) {
            // A value of another type throws ClassCastException here; null is allowed and clears
            // the row on the next pass.
            setRoomOption((RoomOption) variable);
        }
        else {
            // Unknown ids return false so a caller setting variables generically can tell this
            // layout does not use that one.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomOption(@Nullable RoomOption RoomOption) {
        this.mRoomOption = RoomOption;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll; this lock pairs with the snapshot in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change now; the views themselves only change when
        // executeBindings runs.
        notifyPropertyChanged(BR.roomOption);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no change is ever
        // handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a setter called during the
            // pass sets a fresh bit and gets its own rebind rather than being lost.
            mDirtyFlags = 0;
        }
        RoomOption roomOption = mRoomOption;
        java.lang.String roomOptionTitle = null;
        java.lang.String roomOptionDescription = null;
        java.lang.String roomOptionPrice = null;

        // 0x3 covers both a new option (0x1) and a full invalidate (0x2); either way all three
        // getters are read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // When roomOption is null the three strings stay null and the views are cleared.
                if (roomOption != null) {
                    // read roomOption.title
                    roomOptionTitle = roomOption.getTitle();
                    // read roomOption.description
                    roomOptionDescription = roomOption.getDescription();
                    // read roomOption.price
                    roomOptionPrice = roomOption.getPrice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The counter view shows the option's title.
            TextViewBindingAdapter.setText(this.tvRoomsOptionsCounter, roomOptionTitle);
            TextViewBindingAdapter.setText(this.tvDescription, roomOptionDescription);
            TextViewBindingAdapter.setText(this.tvPrice, roomOptionPrice);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomOption
        flag 1 (0x2L): null
    flag mapping end*/
}
