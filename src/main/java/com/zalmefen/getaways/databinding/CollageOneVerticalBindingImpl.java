/*
 * Shows the first URL of a list in this collage's single image view. setListUrl, called directly
 * or via setVariable, stores the list, raises dirty bit 0x1 and schedules a rebind, while
 * invalidateAll raises 0x2. executeBindings clears the bits under the lock, reads entry 0 and
 * passes it to setImageUrl.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class CollageOneVerticalBindingImpl extends CollageOneVerticalBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Without an id table, the root and the image are found by their binding tags, in slots 0
        // and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // Inverse Binding Event Handlers

    public CollageOneVerticalBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CollageOneVerticalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivImage1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flag 0x2 alone makes the first pass run, handing null to the image when no list has been
        // set yet.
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
        if (BR.listUrl == variableId) {
            // Any other id yields false; the listUrl value must be an ArrayList.
            setListUrl((java.util.ArrayList<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListUrl(@Nullable java.util.ArrayList<java.lang.String> ListUrl) {
        // The list is kept as given, so later edits to it show only when a new pass runs.
        this.mListUrl = ListUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // After this, hasPendingBindings is false until a bit is raised again.
            mDirtyFlags = 0;
        }
        java.util.ArrayList<java.lang.String> listUrl = mListUrl;
        java.lang.String listUrlGetInt0 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Only index 0 is read: a list of five URLs shows the first, while an empty or
                // null list gives null.
                if (listUrl != null) {
                    // read listUrl[0]
                    listUrlGetInt0 = getFromList(listUrl, 0);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivImage1, listUrlGetInt0);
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
