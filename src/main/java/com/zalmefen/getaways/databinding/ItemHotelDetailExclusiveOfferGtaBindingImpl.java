/*
 * Binds a room item's title into the exclusive offer row and leaves the other views alone. Two
 * dirty bits drive the work: setRoomsItem sets bit 0, invalidateAll sets bit 1, and both schedule
 * a rebind. executeBindings takes and clears the bits under the lock, then reads the title and
 * writes it whenever either bit was set. The constructor maps six slots and ends by invalidating,
 * so a first pass always runs.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.hoteldetails.RoomsItem;

public class ItemHotelDetailExclusiveOfferGtaBindingImpl extends ItemHotelDetailExclusiveOfferGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvRoomOptionAttribute, 2);
        sViewsWithIds.put(R.id.rvRoomSection, 3);
        sViewsWithIds.put(R.id.divderEnd, 4);
        sViewsWithIds.put(R.id.tvBookNow, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemHotelDetailExclusiveOfferGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the tagged title at 1, and slots 2 to 5 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHotelDetailExclusiveOfferGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: divderEnd 4, rvRoomOptionAttribute 2, rvRoomSection 3, tvBookNow 5, tvRoomTitle 1.
        // The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (RecyclerView) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRoomTitle.setTag(null);
        setRootTag(root);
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
        // Any other id returns false, so a caller that sets variables generically can tell this
        // layout lacks that variable.
        if (BR.roomsItem == variableId) {
            setRoomsItem((RoomsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomsItem(@Nullable RoomsItem RoomsItem) {
        // The new item is not compared with the old one, so setting the same item again still
        // rewrites the title.
        this.mRoomsItem = RoomsItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners registered on this binding hear of the change now; the text view changes only
        // when the scheduled pass runs.
        notifyPropertyChanged(BR.roomsItem);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits and gets its own pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomsItem roomsItem = mRoomsItem;
        java.lang.String roomsItemTitle = null;

        // Mask 0x3 covers both bits: after construction and then setRoomsItem the flags are 0x2 |
        // 0x1 = 0x3, and a single pass reads the title once.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves the title null, and setText then leaves the view empty.
                if (roomsItem != null) {
                    // read roomsItem.title
                    roomsItemTitle = roomsItem.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvRoomTitle, roomsItemTitle);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomsItem
        flag 1 (0x2L): null
    flag mapping end*/
}
