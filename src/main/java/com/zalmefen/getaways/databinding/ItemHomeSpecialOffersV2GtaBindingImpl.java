/*
 * Binds a home-screen list item whose only data-driven view is the title text. Setting the section
 * model, or the section's own all-properties change notification, sets bit 0x1 in mDirtyFlags and
 * requests a rebind. executeBindings later copies and clears the flags, then writes the section
 * title, or empty text when the section or its title is null. invalidateAll uses bit 0x4 so that
 * the first pass always writes the title. Flags are read and written under the instance lock, so a
 * setter on one thread and a rebind on another don't lose a bit.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemHomeSpecialOffersV2GtaBindingImpl extends ItemHomeSpecialOffersV2GtaBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view has no binding expression, so it is found by id and placed in slot 2
        // of the bindings array; slot 0 is the root and slot 1 the title, found through their
        // layout tags.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemHomeSpecialOffersV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 3 to hold the root, the title and the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHomeSpecialOffersV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved: slot 0, in which setModelHomeSection registers the
        // section.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tags on the root and the title were markers for mapBindings; clearing them leaves
        // the views' tags free for other code.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks the whole layout stale so that the first binding pass writes the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR; bit 0x4 is inside the 0x5 mask that
                // executeBindings tests, so the title is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x4 from construction, means the views are stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        boolean variableSet = true;
            if (BR.modelHomeSection == variableId) {
                setModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) variable);
            }
            else if (BR.activityHomeClickHandler == variableId) {
                setActivityHomeClickHandler((com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setModelHomeSection(@Nullable com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection) {
        // Moves observable slot 0 to the new section, so its later change events reach
        // onFieldChange.
        updateRegistration(0, ModelHomeSection);
        this.mModelHomeSection = ModelHomeSection;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSection);
        super.requestRebind();
    }
    @Override
    public void setActivityHomeClickHandler(@Nullable com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler ActivityHomeClickHandler) {
        // Only stores the handler: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mActivityHomeClickHandler = ActivityHomeClickHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot this binding registers, and it holds the section.
        switch (localFieldId) {
            case 0 :
                return onSectionChanged((com.zalmefen.getaways.models.home.ModelHomeSection) object, fieldId);
        }
        return false;
    }
    private boolean onSectionChanged(com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection, int fieldId) {
        // Only an all-properties notification marks the title stale; a change of one named
        // property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets its
            // bit for the next pass instead of having it cleared here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.home.ModelHomeSectionBase section = mModelHomeSection;
        java.lang.String sectionSectionTitle = null;
        boolean sectionSectionTitleNotNull = false;
        java.lang.String tvTitleText = null;

        // 0x5 is the section bit 0x1 plus the invalidate bit 0x4; either one makes the title be
        // read again.
        if ((dirtyFlags & 0x5L) != 0) {



                if (section != null) {
                    // read section.sectionTitle
                    sectionSectionTitle = section.getSectionTitle();
                }


                // read section.sectionTitle != null
                sectionSectionTitleNotNull = sectionSectionTitle != null;
            // Bits 0x10 and 0x8 record which side of the null check was taken, in the local copy
            // only; mDirtyFlags is not touched.
            if((dirtyFlags & 0x5L) != 0) {
                if(sectionSectionTitleNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read section.sectionTitle != null ? section.sectionTitle : ""
                tvTitleText = ((sectionSectionTitleNotNull) ? (sectionSectionTitle) : ("") );
        }
        // Example: a section whose title is null gives tvTitleText "" above, so the view is
        // cleared rather than keeping its previous text.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
