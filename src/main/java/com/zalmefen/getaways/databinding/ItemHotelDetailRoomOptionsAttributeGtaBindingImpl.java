/*
 * Binds one room attribute: its title goes into the text view, and its cancel-popup flag decides
 * whether the info icon is shown. The constructor maps the root, title and icon by their binding
 * tags into three slots and then invalidates, so the icon stays hidden until an attribute arrives.
 * setAttribute sets dirty bit 0 and invalidateAll sets bit 1, and each requests a rebind.
 * executeBindings rewrites the title and the icon visibility together whenever either bit was set.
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
import com.zalmefen.getaways.models.hoteldetails.RoomOptionAttribute;

public class ItemHotelDetailRoomOptionsAttributeGtaBindingImpl extends ItemHotelDetailRoomOptionsAttributeGtaBinding  {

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

    public ItemHotelDetailRoomOptionsAttributeGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHotelDetailRoomOptionsAttributeGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivInfo 2, tvTitle 1. The casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // The binding tags on the three mapped views are cleared before the binding is recorded on
        // the root.
        this.ivInfo.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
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
        // Any other id returns false, which leaves the variable to another layout.
        if (BR.attribute == variableId) {
            setAttribute((RoomOptionAttribute) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttribute(@Nullable RoomOptionAttribute Attribute) {
        // Stored before the lock is taken; the views read it only in the scheduled pass, and
        // setting the same attribute twice still rebinds.
        this.mAttribute = Attribute;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attribute);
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
            mDirtyFlags = 0;
        }
        RoomOptionAttribute attribute = mAttribute;
        java.lang.String attributeTitle = null;
        // The flag defaults to false, so a null attribute hides the icon.
        boolean attributeShowCancelPopup = false;
        // The starting 0 equals View.VISIBLE, but it is always replaced inside the same mask check
        // before the visibility is written.
        int ivInfoVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (attribute != null) {
                    // read attribute.title
                    attributeTitle = attribute.getTitle();
                    // read attribute.showCancelPopup
                    attributeShowCancelPopup = attribute.isShowCancelPopup();
                }
                // For example, an attribute with showCancelPopup true gives VISIBLE, while false
                // or a null attribute gives GONE, which also removes the icon's space from the
                // row.
                ivInfoVisibility = ((attributeShowCancelPopup) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, attributeTitle);
            // Visibility is set on every pass, so an icon shown for an earlier attribute is hidden
            // again when the next attribute lacks the flag.
            this.ivInfo.setVisibility(ivInfoVisibility);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): attribute
        flag 1 (0x2L): null
    flag mapping end*/
}
