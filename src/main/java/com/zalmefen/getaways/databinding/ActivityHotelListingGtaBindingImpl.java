/*
 * Turns the listing screen's three values into view visibility: showHorizontalProgress drives mPb
 * and mTvProgress, isProgress drives ivLoader and tvProgressTitle, and isBottomBarEnable drives
 * recyclerviewSort. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose masks match. The included header binding is invalidated, checked, given the
 * lifecycle owner and executed together with this one.
 */
package com.zalmefen.getaways.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ActivityHotelListingGtaBindingImpl extends ActivityHotelListingGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 17 slots in all. Slot 0's include puts the header binding in slot 7, and the
        // ids below fill slots 6 and 8 to 16. That leaves slots 1 to 5 for the views whose
        // visibility is bound.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"item_hotel_listing_header_gta"},
            new int[] {7},
            new int[] {R.layout.item_hotel_listing_header_gta});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_result_found, 6);
        sViewsWithIds.put(R.id.filterRecyclerView, 8);
        sViewsWithIds.put(R.id.divider_filter, 9);
        sViewsWithIds.put(R.id.divider_menu, 10);
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.rvHotelList, 12);
        sViewsWithIds.put(R.id.bottomProgressBar, 13);
        sViewsWithIds.put(R.id.mapContainer, 14);
        sViewsWithIds.put(R.id.rootNewOfer, 15);
        sViewsWithIds.put(R.id.buttonNewOfer, 16);
    }
    /**
     * Root ConstraintLayout from slot 0; it has no field in the parent class.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * Bits: 0x1 header, 0x2 isProgress, 0x4 showHorizontalProgress, 0x8 isBottomBarEnable, 0x10
     * full invalidation. The initial -1 is replaced by 0x10 in the constructor.
     */
    private long mDirtyFlags = -1L;
    public ActivityHotelListingGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityHotelListingGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the header binding and 1 for isProgress, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ProgressBar) bindings[13]
            , (android.support.v7.widget.AppCompatTextView) bindings[16]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.support.constraint.Guideline) bindings[11]
            , (ItemHotelListingHeaderGtaBinding) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[14]
            , (android.view.View) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView) bindings[12]
            , (android.support.v7.widget.AppCompatTextView) bindings[4]
            );
        this.ivLoader.setTag(null);
        this.mPb.setTag(null);
        this.mTvProgress.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerviewSort.setTag(null);
        this.tvProgressTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // Invalidates the header too, so a full refresh also redraws the included layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if only the header is dirty, even when this binding's own flags are
        // clear.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an unknown id, so callers can tell the variable is not in this layout.
        // A value of the wrong type fails the cast with ClassCastException.
        if (BR.showHorizontalProgress == variableId) {
            setShowHorizontalProgress((Boolean) variable);
        }
        else if (BR.isProgress == variableId) {
            setIsProgress((ObservableBoolean) variable);
        }
        else if (BR.isBottomBarEnable == variableId) {
            setIsBottomBarEnable((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowHorizontalProgress(@Nullable Boolean showHorizontalProgress) {
        this.mShowHorizontalProgress = showHorizontalProgress;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showHorizontalProgress);
        super.requestRebind();
    }

    @Override
    public void setIsProgress(@Nullable ObservableBoolean isProgress) {
        // Moves the listener registration in slot 1 from any previous ObservableBoolean to this
        // one, so later set calls on it reach onFieldChange.
        updateRegistration(1, isProgress);
        this.mIsProgress = isProgress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isProgress);
        super.requestRebind();
    }

    @Override
    public void setIsBottomBarEnable(@Nullable Boolean isBottomBarEnable) {
        this.mIsBottomBarEnable = isBottomBarEnable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isBottomBarEnable);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included header binding observes the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader(((ItemHotelListingHeaderGtaBinding) object), fieldId);
            case 1 :
                return onChangeIsProgress(((ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the header bit. Other field ids return false and
     * cause no rebind.
     */
    private boolean onChangeHeader(ItemHotelListingHeaderGtaBinding headerBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsProgress(ObservableBoolean isProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets a setter that runs during this pass
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showHorizontalProgress = mShowHorizontalProgress;
        int isProgressBooleanGetVisibleViewVisibleGone = 0;
        java.lang.Boolean isBottomBarEnable = mIsBottomBarEnable;
        android.databinding.ObservableBoolean isProgress = mIsProgress;
        int isBottomBarEnableViewVisibleGone = 0;
        int showHorizontalProgressViewVisibleGone = 0;

        // Each mask pairs a variable bit with 0x10, so a full invalidation recomputes every value.
        // Example: after only setIsBottomBarEnable(true), dirtyFlags is 0x8. Since 0x8 & 0x18 is
        // nonzero, recyclerviewSort becomes VISIBLE, while 0x8 & 0x14 and 0x8 & 0x12 are 0, so the
        // progress views keep their state.
        if ((dirtyFlags & 0x14L) != 0) {

                // safeUnbox turns null into false, so a null value hides the views.
                showHorizontalProgressViewVisibleGone = ViewDataBinding.safeUnbox(showHorizontalProgress) ? View.VISIBLE : View.GONE;
        }
        // A null ObservableBoolean counts as false, hiding ivLoader and tvProgressTitle.
        if ((dirtyFlags & 0x12L) != 0) {


                // read isProgress.get()
                isProgressBooleanGetVisibleViewVisibleGone = ((isProgress != null) ? (isProgress.get()) : (false)) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {

                isBottomBarEnableViewVisibleGone = ViewDataBinding.safeUnbox(isBottomBarEnable) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.recyclerviewSort.setVisibility(isBottomBarEnableViewVisibleGone);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.ivLoader.setVisibility(isProgressBooleanGetVisibleViewVisibleGone);
            this.tvProgressTitle.setVisibility(isProgressBooleanGetVisibleViewVisibleGone);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.mPb.setVisibility(showHorizontalProgressViewVisibleGone);
            this.mTvProgress.setVisibility(showHorizontalProgressViewVisibleGone);
        }
        // Runs after this binding's own views whether or not any local bit was set. The header bit
        // 0x1 matches none of the masks above.
        executeBindingsOn(header);
    }
}
