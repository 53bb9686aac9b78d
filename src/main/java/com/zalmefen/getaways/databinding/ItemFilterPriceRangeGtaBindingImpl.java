/*
 * Binds the price range filter row, whose root is a LinearLayout, and declares no data variables.
 * The public constructor has mapBindings walk the inflated tree and fill six slots: the root in
 * slot 0 and five views found through the id table in slots 1 to 5. The private constructor hands
 * those views to the base class in its parameter order. With nothing bound, the dirty bits only
 * record whether a rebind pass is still pending: invalidateAll sets bit 0x1 and requests a pass,
 * and executeBindings clears it.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.customviews.crystalrangeseekbar.widgets.CrystalRangeSeekbar;

public class ItemFilterPriceRangeGtaBindingImpl extends ItemFilterPriceRangeGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression, found by id after the tagged ones.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_price_heading, 1);
        sViewsWithIds.put(R.id.txtvw_seekbar_name, 2);
        sViewsWithIds.put(R.id.seekBar, 3);
        sViewsWithIds.put(R.id.minValue, 4);
        sViewsWithIds.put(R.id.maxValue, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemFilterPriceRangeGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the slot count: one root plus the five ids in sViewsWithIds. An id added to the
        // table needs this count raised with it, or mapBindings has no slot to store the view in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFilterPriceRangeGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: maxValue 5, minValue 4, seekBar 3, tvPriceHeading 1, txtvwSeekbarName 2. The casts
        // follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[4]
            , (CrystalRangeSeekbar) bindings[3]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag served only to let mapBindings find it, so it is cleared once the
        // field holds the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of the flags with 0x1, so hasPendingBindings
        // reports true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // This layout declares no variables.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound; a pass only clears the pending bits.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
