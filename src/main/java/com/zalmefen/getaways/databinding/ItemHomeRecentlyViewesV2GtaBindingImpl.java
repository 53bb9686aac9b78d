/*
 * Implements the section binding. The constructor resolves the root, the title, the clear button
 * and the recycler view, creates a click listener for the clear button and marks everything dirty.
 * Setting the section registers it for change notifications and sets a dirty bit. A notice for all
 * fields from the section marks it dirty again, and executeBindings then writes the section's
 * titles and identifier into the header views, showing null strings as empty. A click on the clear
 * button calls the current handler's onClearHistory with the clicked view, whose tag holds the
 * section identifier.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemHomeRecentlyViewesV2GtaBindingImpl extends ItemHomeRecentlyViewesV2GtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the recycler view is found by id, and it goes into slot 3. Slots 0 to 2 hold the root,
    // the title and the clear button, as the casts below show.
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mRootLayout;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mClearClickListener;

  public ItemHomeRecentlyViewesV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemHomeRecentlyViewesV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves slot 0 for the observed section, which is the slot
    // setModelHomeSection registers it in.
    super(bindingComponent, root, 1
        , (com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[1]
        );
    this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mRootLayout.setTag(null);
    this.tvClear.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // listeners
    mClearClickListener = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
    // Leaves only bit 0x4 set. The first bind then attaches the clear listener and fills the
    // header from whatever section is set by that time.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the flags rather than ORing them. Bit 0x4 alone is enough because both the 0x4
        // and the 0x5 checks in executeBindings include it.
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
    // Unknown ids return false. A value of the wrong type for a known id fails at the cast with
    // ClassCastException.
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
    // Registers the section as local field 0, so its later notifications reach onFieldChange.
    // Registering a different section, or null, replaces the previous registration.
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
    this.mActivityHomeClickHandler = ActivityHomeClickHandler;
    synchronized(this) {
        // Bit 0x2 drives no view in executeBindings. The handler is read from its field only when
        // the clear button is clicked.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.activityHomeClickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the section, is registered. Any other id returns false and causes no
    // rebind.
    switch (localFieldId) {
        case 0 :
            return onChangeModelHomeSection((com.zalmefen.getaways.models.home.ModelHomeSection) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelHomeSection(com.zalmefen.getaways.models.home.ModelHomeSection ModelHomeSection, int fieldId) {
    // Only a notice for all fields (BR._all) marks the section dirty and returns true. A notice
    // naming a single property returns false, so the header keeps its old text until the section
    // is set again or a full notice arrives.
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
    // Takes and clears the flags under the lock, so bits set by a concurrent setter or
    // notification wait for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.zalmefen.getaways.models.home.ModelHomeSection modelHomeSection = mModelHomeSection;
    java.lang.String modelHomeSectionClearButtonTitle = null;
    java.lang.String tvClearAndroidStringIsNullableModelHomeSectionClearButtonTitle = null;
    java.lang.String modelHomeSectionSectionTitle = null;
    java.lang.String modelHomeSectionSectionIdentifier = null;
    java.lang.String tvTitleAndroidStringIsNullableModelHomeSectionSectionTitle = null;
    boolean tvTitleAndroidStringIsNullableInverseBindingEvent = false;
    boolean tvClearAndroidStringIsNullableInverseBindingEvent = false;

    // Mask 0x5 is the section bit 0x1 or the full-invalidate bit 0x4. For example, a section whose
    // title is null but whose clear title is present gives tvTitle an empty string and tvClear the
    // clear title.
    if ((dirtyFlags & 0x5L) != 0) {


                // With no section set, all three values stay null, so both texts become empty and
                // tvClear's tag is set to null.
                if (modelHomeSection != null) {
                    // read modelHomeSection.clearButtonTitle
                    modelHomeSectionClearButtonTitle = modelHomeSection.getClearButtonTitle();
                    // read modelHomeSection.sectionTitle
                    modelHomeSectionSectionTitle = modelHomeSection.getSectionTitle();
                    // read modelHomeSection.sectionIdentifier
                    modelHomeSectionSectionIdentifier = modelHomeSection.getSectionIdentifier();
                }


                    // read (modelHomeSection.sectionTitle) == (null)
                    tvTitleAndroidStringIsNullableInverseBindingEvent = (modelHomeSectionSectionTitle) == (null);


                if((dirtyFlags & 0x5L) != 0) {
                    if(tvTitleAndroidStringIsNullableInverseBindingEvent) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read (modelHomeSection.clearButtonTitle) == (null)
                    tvClearAndroidStringIsNullableInverseBindingEvent = (modelHomeSectionClearButtonTitle) == (null);


                if((dirtyFlags & 0x5L) != 0) {
                    if(tvClearAndroidStringIsNullableInverseBindingEvent) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read (tvTitleAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSection.sectionTitle)
                    tvTitleAndroidStringIsNullableModelHomeSectionSectionTitle = ((tvTitleAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSectionSectionTitle));


                    // read (tvClearAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSection.clearButtonTitle)
                    tvClearAndroidStringIsNullableModelHomeSectionClearButtonTitle = ((tvClearAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSectionClearButtonTitle));
        }
        // Bit 0x4 comes only from invalidateAll, so the listener is set on the first bind and on a
        // full invalidation, not on each section change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvClear.setOnClickListener(this.mClearClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Stores the section identifier as the clear button's tag, so the view passed to
            // onClearHistory carries the identifier of its section.
            this.tvClear.setTag(modelHomeSectionSectionIdentifier);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvClear, tvClearAndroidStringIsNullableModelHomeSectionClearButtonTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleAndroidStringIsNullableModelHomeSectionSectionTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // activityHomeClickHandler
        com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler = mActivityHomeClickHandler;
        // activityHomeClickHandler != null
        boolean activityHomeClickHandlerJavaLangObjectNull = false;



        // The handler is read into a local once, so it cannot become null between the check and
        // the call. With no handler set, a click does nothing. The source id is not checked
        // because only id 1 is in use.
        activityHomeClickHandlerJavaLangObjectNull = (activityHomeClickHandler) != (null);
        if (activityHomeClickHandlerJavaLangObjectNull) {


            activityHomeClickHandler.onClearHistory(view);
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
