/*
 * Fills the recent searches header from a ModelHomeSection and sends clicks on the clear label to
 * the click handler. Setters store a variable, OR a bit into mDirtyFlags and request a rebind;
 * executeBindings then takes and clears the bits under the lock and updates only the views whose
 * inputs changed. The model is also registered as observed field 0, so a whole-object change
 * notification marks it dirty again. The listener reads the handler when the click happens, so a
 * new handler needs no rebinding.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Binds the section title and clear label from modelHomeSection. The clear label carries the
 * section identifier as its tag and reports clicks to onClearHistory.
 */
public class ItemRecentSearchesV2GtaBindingImpl extends ItemRecentSearchesV2GtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the list is looked up by id, into slot 3, the index the private constructor casts
        // to NestedScrollAwareRecyclerView; the other slots hold views found through their binding
        // tags.
        sViewsWithIds.put(R.id.recyclerView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemRecentSearchesV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns 4 views in the order the constructor below casts
        // them: 0 root layout, 1 title, 2 clear label, 3 list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRecentSearchesV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed locals; only modelHomeSection is registered, at index 0,
        // in setModelHomeSection.
        super(bindingComponent, root, 1
            , (com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, which leaves tvClear's tag free
        // for the section identifier written in executeBindings.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.tvClear.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // Replaces the initial all-ones flags with 0x4, so the first pass binds the texts and the
        // tag and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already falls in both masks that
                // executeBindings tests (0x5 and 0x4), so every view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a setter or invalidateAll has marked work that executeBindings has not
            // yet taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell that the value
        // was ignored.
        boolean variableSet = true;
        if (BR.modelHomeSection == variableId) {
            // A value of the wrong type fails here with a ClassCastException.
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
        // Moves observation in slot 0 to the new model and drops the old one; passing null just
        // stops observing.
        updateRegistration(0, ModelHomeSection);
        this.mModelHomeSection = ModelHomeSection;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings read the title, the clear label text and the
            // identifier again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelHomeSection);
        super.requestRebind();
    }
    @Override
    public void setActivityHomeClickHandler(@Nullable com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler ActivityHomeClickHandler) {
        // The handler is not observed, and bit 0x2 matches neither mask in executeBindings. The
        // click callback reads this field at tap time, so the new handler takes effect without any
        // view update.
        this.mActivityHomeClickHandler = ActivityHomeClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activityHomeClickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelHomeSection(com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection, int fieldId) {
        // Only a whole-object notification dirties the section; notifications for a single
        // property return false and leave the views as they are.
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
            // Copies and resets under the lock, so a setter running during the pass sets its bit
            // for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.getaways.models.home.ModelHomeSection modelHomeSection = mModelHomeSection;
        java.lang.String modelHomeSectionSectionTitle = null;
        java.lang.String modelHomeSectionClearButtonTitle = null;
        java.lang.String modelHomeSectionSectionIdentifier = null;

        // The mask 0x5 means the model changed (0x1) or a full invalidation happened (0x4). If the
        // model is null, all three strings stay null and the texts and tag are cleared.
        if ((dirtyFlags & 0x5L) != 0) {

                if (modelHomeSection != null) {
                    // read modelHomeSection.sectionTitle
                    modelHomeSectionSectionTitle = modelHomeSection.getSectionTitle();
                    // read modelHomeSection.clearButtonTitle
                    modelHomeSectionClearButtonTitle = modelHomeSection.getClearButtonTitle();
                    // read modelHomeSection.sectionIdentifier
                    modelHomeSectionSectionIdentifier = modelHomeSection.getSectionIdentifier();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // The identifier is set as the tag before the texts; it is the same view that is
            // passed to onClearHistory.
            this.tvClear.setTag(modelHomeSectionSectionIdentifier);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvClear, modelHomeSectionClearButtonTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, modelHomeSectionSectionTitle);
        }
        // The listener is attached only on invalidation; the callback object never changes, so
        // model updates do not attach it again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.tvClear.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activityHomeClickHandler
        com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler = mActivityHomeClickHandler;
        // activityHomeClickHandler != null
        boolean activityHomeClickHandlerJavaLangObjectNull = false;

        // If no handler has been set, a tap on the clear label does nothing.
        activityHomeClickHandlerJavaLangObjectNull = (activityHomeClickHandler) != (null);
        if (activityHomeClickHandlerJavaLangObjectNull) {

            // callbackArg_0 is tvClear, whose tag holds the section identifier bound above, so the
            // handler can read from it which section was tapped.
            activityHomeClickHandler.onClearHistory(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): modelHomeSection
        flag 1 (0x2L): activityHomeClickHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
