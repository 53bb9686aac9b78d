/*
 * Maps the sublisting layout's twelve view slots onto the parent binding's fields and applies
 * showHorizontalProgress as the visibility of four views: ivLoader, mPb, mTvProgress and
 * tvProgressTitle. The setter sets a dirty bit and requests a rebind. executeBindings then takes
 * and clears the bits under the lock and updates the views when the value or a full invalidation
 * is pending.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ActivityHotelSublistingGtaBindingImpl extends ActivityHotelSublistingGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 5 to 11 come from the ids below, slot 0 is the root, and
        // slots 1 to 4 hold the views whose visibility is bound.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_result_found, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.verticalMainRecyclerView, 9);
        sViewsWithIds.put(R.id.guideline, 10);
        sViewsWithIds.put(R.id.bottomProgressBar, 11);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * 0x1 marks showHorizontalProgress and 0x2 full invalidation. The initial -1 is replaced by
     * 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;
    public ActivityHotelSublistingGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityHotelSublistingGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[11]
            , (android.support.constraint.Guideline) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.support.v7.widget.Toolbar) bindings[6]
            , (android.support.v7.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView) bindings[9]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivLoader.setTag(null);
        this.mPb.setTag(null);
        this.mTvProgress.setTag(null);
        this.tvProgressTitle.setTag(null);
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
        // Unknown ids return false; a non-Boolean value fails the cast.
        if (BR.showHorizontalProgress == variableId) {
            setShowHorizontalProgress((Boolean) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showHorizontalProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass leaves its
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showHorizontalProgress = mShowHorizontalProgress;
        int showHorizontalProgressViewVisibleGone = 0;

        // 0x3 matches either the value bit or a full invalidation, so the first pass after
        // construction computes the value.
        if ((dirtyFlags & 0x3L) != 0) {

                showHorizontalProgressViewVisibleGone = ViewDataBinding.safeUnbox(showHorizontalProgress) ? View.VISIBLE : View.GONE;
        }
        // Example: setShowHorizontalProgress(null) leaves dirtyFlags at 0x1, so safeUnbox gives
        // false and all four views become GONE. With true they become VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivLoader.setVisibility(showHorizontalProgressViewVisibleGone);
            this.mPb.setVisibility(showHorizontalProgressViewVisibleGone);
            this.mTvProgress.setVisibility(showHorizontalProgressViewVisibleGone);
            this.tvProgressTitle.setVisibility(showHorizontalProgressViewVisibleGone);
        }
    }
}
