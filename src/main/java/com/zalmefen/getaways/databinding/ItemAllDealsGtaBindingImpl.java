/*
 * Implements the deal row. Setters store itemXml or onItemClickListener, raise a dirty bit (0x1 or
 * 0x2) and request a rebind, while invalidateAll raises the setup bit 0x4. executeBindings takes
 * the flags and updates only the views whose mask matches: 0x5 fills the image and title, and 0x4
 * alone attaches the click listener to the root. A tap goes through mCallback1 into
 * _internalCallbackOnClick with source id 1, which reads the current listener and offer at that
 * moment.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemAllDealsGtaBindingImpl extends ItemAllDealsGtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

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
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers

    public ItemAllDealsGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAllDealsGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, slot 1 the image and slot 2 the title; no local fields
        // are observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivDeal.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDealTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // mCallback1 is created before invalidateAll, so the first pass, which carries bit 0x4,
        // has a listener to attach to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the setup bit. It is the only bit that attaches the click listener, and
                // it is part of mask 0x5, which fills the image and title.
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
        // Only itemXml and onItemClickListener are known; any other id leaves state alone and
        // returns false.
        if (BR.itemXml == variableId) {
            setItemXml((com.zalmefen.getaways.models.deals.SpecialOffersSection) variable);
        }
        else if (BR.onItemClickListener == variableId) {
            setOnItemClickListener((com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemXml(@Nullable com.zalmefen.getaways.models.deals.SpecialOffersSection ItemXml) {
        this.mItemXml = ItemXml;
        synchronized(this) {
            // Bit 0x1 makes the next pass refill the image and title from this offer.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemXml);
        // The bind is deferred, so several setter calls before the next pass lead to a single
        // executeBindings.
        super.requestRebind();
    }
    public void setOnItemClickListener(@Nullable com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x2. The click callback reads
            // mOnItemClickListener at tap time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onItemClickListener);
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
            // Taking and clearing the flags under the lock lets a setter called during this pass
            // mark work for the following pass.
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.deals.SpecialOffersSection itemXml = mItemXml;
        com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener onItemClickListener = mOnItemClickListener;
        java.lang.String itemXmlTitle = null;
        java.lang.String itemXmlImageUrl = null;

        // Runs when itemXml changed or on the setup pass. For example, after only
        // setOnItemClickListener the flags are 0x2, and 0x2 & 0x5 = 0, so the views keep their
        // content.
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null offer both strings stay null: the title is emptied and the image
                // adapter is given null.
                if (itemXml != null) {
                    // read itemXml.title
                    itemXmlTitle = itemXml.getTitle();
                    // read itemXml.imageUrl
                    itemXmlImageUrl = itemXml.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrlWithPlaceholder(this.ivDeal, itemXmlImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDealTitle, itemXmlTitle);
        }
        // Only the setup pass sets the listener; the same mCallback1 then serves every later tap.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the only callback, the one given to mCallback1 in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zalmefen.getaways.adaptors.AdapterDealsAll.OnItemClickListener onItemClickListener = mOnItemClickListener;
                // Both fields are copied into locals so the null check and the call below see the
                // same values.
                com.zalmefen.getaways.models.deals.SpecialOffersSection itemXml = mItemXml;
                // A tap with no listener or no offer does nothing.
                if ((onItemClickListener) != (null) && (itemXml) != (null)) {
                    onItemClickListener.onItemClicked(itemXml);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemXml
        flag 1 (0x2L): onItemClickListener
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
