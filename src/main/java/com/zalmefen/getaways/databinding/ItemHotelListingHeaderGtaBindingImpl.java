/*
 * Implements the header binding by recording which bindable strings changed in a bit mask and
 * writing only those into the title and location text views on the next pass. Each setter stores
 * its value, raises its bit under the instance lock, notifies property observers and asks for a
 * rebind. executeBindings later takes and clears the mask and pushes the text. invalidateAll sets
 * a separate bit that refreshes both views, and the constructor calls it so the first pass fills
 * both views even while the strings are still null.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemHotelListingHeaderGtaBindingImpl extends ItemHotelListingHeaderGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the casts in the private constructor, where slot 3 is
        // taken as the ImageView and slot 4 as a TextView.
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tvEdit, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemHotelListingHeaderGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the two tagged text views at 1 and 2, and the two id-only
        // views at 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHotelListingHeaderGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivBack 3, tvEdit 4, tvLocation 2, tvTitle 1. The casts follow the order of the
        // base constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Views found through their binding tags give those tags up once mapped; ivBack and tvEdit
        // were found by id and carry none, so they are not cleared.
        this.mboundView0.setTag(null);
        this.tvLocation.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root so it can be looked up again from the view.
        setRootTag(root);
        // Leaves only flag 0x4 set, so the first pass writes both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask instead of adding to it, which drops any pending title or
                // location bit; that loses nothing, because 0x4 alone passes both tests in
                // executeBindings.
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
        // An id other than title or location returns false; a value that is not a String makes the
        // cast throw ClassCastException, while null passes.
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.location == variableId) {
            setLocation((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Only bit 0x1 is raised, so the next pass leaves the location view alone: 0x1 & 0x6
            // is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        // Schedules a later pass instead of writing the view now, so several setters in a row
        // share one pass.
        super.requestRebind();
    }
    @Override
    public void setLocation(@Nullable String Location) {
        this.mLocation = Location;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.location);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no local field id ever reaches this method and it
        // always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask under the lock means a setter that runs during this
            // pass raises a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        String location = mLocation;

        // 0x5 means a new title or a full invalidation; for example, flags 0x2 from setLocation
        // alone give 0x2 & 0x5 = 0, so the title view is not written.
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
        // 0x6 means a new location or a full invalidation; flags 0x4 from invalidateAll give 0x4 &
        // 0x6 = 0x4, so both views are written.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.tvLocation, location);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): location
        flag 2 (0x4L): null
    flag mapping end*/
}
