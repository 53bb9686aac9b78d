/*
 * Pushes a list of image URLs into the five image views of the collage. setListUrl, called
 * directly or through setVariable, stores the list, sets dirty bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2 instead. The pass takes and clears the bits under the lock, reads
 * entries 0 to 4 and hands each to setImageUrl for its view, so every pass rewrites all five
 * images.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class CollageFiveWithTwoHorizontalBindingImpl extends CollageFiveWithTwoHorizontalBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings locates the views only through their binding tags: slot 0
        // is the root and slots 1 to 5 are the images.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public CollageFiveWithTwoHorizontalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus five images.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CollageFiveWithTwoHorizontalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        // The lookup tags are cleared once each view is held in a field.
        this.ivImage1.setTag(null);
        this.ivImage2.setTag(null);
        this.ivImage3.setTag(null);
        this.ivImage4.setTag(null);
        this.ivImage5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets 0x2, so the first pass runs even if no list is ever set, and it then
        // hands null to every image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting drops a pending 0x1, but executeBindings still does the same work,
                // since it tests both bits with one 0x3 mask.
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
        // Other ids return false so the caller learns this layout has no such variable; a listUrl
        // value that is not an ArrayList fails the cast.
        if (BR.listUrl == variableId) {
            setListUrl((java.util.ArrayList<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListUrl(@Nullable java.util.ArrayList<java.lang.String> ListUrl) {
        // Keeps the caller's list object itself. Later edits to it appear only at the next pass,
        // because nothing here watches the list.
        this.mListUrl = ListUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property-change callbacks hear about listUrl before requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(BR.listUrl);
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
            // Zeroing the flags under the lock lets hasPendingBindings report false after this
            // pass, while a setter that runs later sets its bit again.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<java.lang.String> listUrl = mListUrl;
        java.lang.String listUrlGetInt0 = null;
        java.lang.String listUrlGetInt1 = null;
        java.lang.String listUrlGetInt2 = null;
        java.lang.String listUrlGetInt3 = null;
        java.lang.String listUrlGetInt4 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // getFromList gives null for an index past the end. With three URLs, images 1 to 3
                // get them and images 4 and 5 get null; with a null list, all five get null.
                if (listUrl != null) {
                    // read listUrl[0]
                    listUrlGetInt0 = getFromList(listUrl, 0);
                    // read listUrl[1]
                    listUrlGetInt1 = getFromList(listUrl, 1);
                    // read listUrl[2]
                    listUrlGetInt2 = getFromList(listUrl, 2);
                    // read listUrl[3]
                    listUrlGetInt3 = getFromList(listUrl, 3);
                    // read listUrl[4]
                    listUrlGetInt4 = getFromList(listUrl, 4);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage1, listUrlGetInt0);
            // Each view is updated on every pass, so a view whose entry has gone is handed null
            // rather than being skipped.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage2, listUrlGetInt1);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage3, listUrlGetInt2);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage4, listUrlGetInt3);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage5, listUrlGetInt4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listUrl
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
