/*
 * Concrete binding for a home offer tile: it shows the item's image, title and description, and
 * sends a tap on the whole tile to the click handler together with the current item. The two
 * setters and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears the bits, reads the item's three strings when the item bit or the full bit
 * is set, attaches the click listener only on a full rebind, and then writes the views. Clicks
 * arrive through the generated OnClickListener, which calls _internalCallbackOnClick with id 1,
 * and that method reads both fields at click time.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles;
import com.zalmefen.getaways.models.home.ModelHomeSectionItem;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

/**
 * Implementing the listener interface lets the generated click object call back into this binding
 * with its source id.
 */
public class ItemHomeSpecialOffersChildV2GtaBindingImpl extends ItemHomeSpecialOffersChildV2GtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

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
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemHomeSpecialOffersChildV2GtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the image at 1, the title at 2 and the description at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeSpecialOffersChildV2GtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivSpecialOffer 1, tvDescription 3, tvTitle 2. The casts follow the order of the
        // base constructor.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the layout tags left by mapping. setRootTag then records this binding on the
        // root, so a bind on the same view returns it.
        this.ivSpecialOffer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // mCallback1 already exists at this point, so the first pass, flagged by invalidateAll,
        // can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It covers both variable bits, so it replaces them.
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
        if (BR.modelHomeSpeicalOfferItem == variableId) {
            setModelHomeSpeicalOfferItem((ModelHomeSectionItem) variable);
        }
        else if (BR.activityHomeTileClickHandler == variableId) {
            setActivityHomeTileClickHandler((AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModelHomeSpeicalOfferItem(@Nullable ModelHomeSectionItem ModelHomeSpeicalOfferItem) {
        this.mModelHomeSpeicalOfferItem = ModelHomeSpeicalOfferItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSpeicalOfferItem);
        super.requestRebind();
    }
    @Override
    public void setActivityHomeTileClickHandler(@Nullable AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler ActivityHomeTileClickHandler) {
        this.mActivityHomeTileClickHandler = ActivityHomeTileClickHandler;
        synchronized(this) {
            // Bit 0x2 is in neither mask that executeBindings checks (0x5 and 0x4), so a handler
            // change alone runs a pass that touches no view. The click method reads the new
            // handler directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activityHomeTileClickHandler);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing inside the lock means a setter called during the pass is not
            // lost: it sets new bits and asks for another pass.
            mDirtyFlags = 0;
        }
        ModelHomeSectionItem modelHomeSpeicalOfferItem = mModelHomeSpeicalOfferItem;
        AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler activityHomeTileClickHandler = mActivityHomeTileClickHandler;
        java.lang.String modelHomeSpeicalOfferItemItemImageUrl = null;
        java.lang.String modelHomeSpeicalOfferItemItemTitle = null;
        java.lang.String modelHomeSpeicalOfferItemItemDescription = null;

        // 0x5 is the item bit plus the full bit. For example, after only
        // setActivityHomeTileClickHandler the flags are 0x2, and 0x2 & 0x5 = 0, so nothing is
        // read.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null item, all three strings stay null and are passed on as null.
                if (modelHomeSpeicalOfferItem != null) {
                    // read modelHomeSpeicalOfferItem.itemImageUrl
                    modelHomeSpeicalOfferItemItemImageUrl = modelHomeSpeicalOfferItem.getItemImageUrl();
                    // read modelHomeSpeicalOfferItem.itemTitle
                    modelHomeSpeicalOfferItemItemTitle = modelHomeSpeicalOfferItem.getItemTitle();
                    // read modelHomeSpeicalOfferItem.itemDescription
                    modelHomeSpeicalOfferItemItemDescription = modelHomeSpeicalOfferItem.getItemDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached on a full rebind only.
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The image goes through the app's own adapter with the URL string, while the texts
            // use the library's TextView adapter.
            BindAdapterAttributesKt.setImageUrlWithPlaceholder(this.ivSpecialOffer, modelHomeSpeicalOfferItemItemImageUrl);
            TextViewBindingAdapter.setText(this.tvTitle, modelHomeSpeicalOfferItemItemTitle);
            TextViewBindingAdapter.setText(this.tvDescription, modelHomeSpeicalOfferItemItemDescription);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler activityHomeTileClickHandler = mActivityHomeTileClickHandler;
        // The item is read at click time, so the tap reports the item bound now, even if it
        // changed after the listener was attached; it may be null.
        ModelHomeSectionItem modelHomeSpeicalOfferItem = mModelHomeSpeicalOfferItem;

        // Only one callback exists here; with no handler the click does nothing.
        if (activityHomeTileClickHandler != null) {
            activityHomeTileClickHandler.onSpecialOfferClick(modelHomeSpeicalOfferItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelHomeSpeicalOfferItem
        flag 1 (0x2L): activityHomeTileClickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
