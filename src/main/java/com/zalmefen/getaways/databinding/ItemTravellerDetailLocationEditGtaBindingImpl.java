/*
 * Binds the location-edit row (containerLocation as root, an edit ImageView and a title TextView)
 * to an edit-click listener, a ModelEditTravelDetailSection, and the static
 * FilterUserConfiguration.modelSearchResult. Setters and change callbacks set bits in mDirtyFlags
 * and request a rebind. executeBindings reads and clears those bits, then updates only the views
 * whose inputs changed: the title from the static search result's title, the image from the
 * section model. Clicks on the container go through mCallback1 to _internalCallbackOnClick and on
 * to the listener current at click time.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.zalmefen.getaways.BR;

public class ItemTravellerDetailLocationEditGtaBindingImpl extends ItemTravellerDetailLocationEditGtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because every view in this layout carries a binding tag and there are no
     * included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Builds a 3-slot view array (0 container, 1 image, 2 title) and passes it to the private
     * constructor.
     */
    public ItemTravellerDetailLocationEditGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTravellerDetailLocationEditGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root container is passed to the superclass, which exposes it as containerLocation;
        // the 1 is the single observable slot used for the static search result.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings found these views by tag, and clearing the tags leaves them free for other
        // use.
        this.containerLocation.setTag(null);
        this.ivTravellEdit.setTag(null);
        this.tvTravellerTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is built and replaces the all-ones field initializer with 0x10, so
        // the first pass reads everything and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 by itself passes every mask in executeBindings (0x1d, 0x19, 0x14 and 0x10),
                // so nothing else needs setting.
                mDirtyFlags = 0x10L;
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
        // Unknown variable ids return false and change nothing.
        boolean variableSet = true;
        if (BR.editClickListener == variableId) {
            setEditClickListener((com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew.TravellerDetailClick) variable);
        }
        else if (BR.modelEditTravelDetailSection == variableId) {
            setModelEditTravelDetailSection((com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditClickListener(@Nullable com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew.TravellerDetailClick EditClickListener) {
        // Bit 0x2 matches no mask in executeBindings; the listener is read at click time instead,
        // so replacing it needs no view update.
        this.mEditClickListener = EditClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editClickListener);
        super.requestRebind();
    }
    @Override
    public void setModelEditTravelDetailSection(@Nullable com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection modelEditTravelDetailSection) {
        // Bit 0x4 matches mask 0x14, so only the image is refreshed; the title does not depend on
        // this model.
        this.mModelEditTravelDetailSection = modelEditTravelDetailSection;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.modelEditTravelDetailSection);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the static ModelSearchResult registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEditTravelDetailSectionLocationInfo((com.zalmefen.getaways.models.ModelSearchResult) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEditTravelDetailSectionLocationInfo(com.zalmefen.getaways.models.ModelSearchResult ModelEditTravelDetailSectionLocationInfo, int fieldId) {
        // A whole-object notification sets 0x1 and a title notification sets 0x8; both are in mask
        // 0x19. Other properties return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together under the lock means a change made during the pass
        // is kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEditTravelDetailSectionLocationInfoTitle = null;
        com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection modelEditTravelDetailSection = mModelEditTravelDetailSection;
        java.lang.String modelEditTravelDetailSectionSectionImgUrl = null;

        // 0x1d is 0x1 | 0x4 | 0x8 | 0x10, the union of the two inner masks. For example, after
        // only setEditClickListener the flags are 0x2, 0x2 & 0x1d = 0, and nothing is read.
        if ((dirtyFlags & 0x1dL) != 0) {
                    if ((dirtyFlags & 0x19L) != 0) {
                        // read FilterUserConfiguration.modelSearchResult
                        com.zalmefen.getaways.models.ModelSearchResult modelEditTravelDetailSectionLocationInfo = com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration.modelSearchResult;
                        // Re-registering slot 0 on every title pass follows whichever object the
                        // static field holds now.
                        updateRegistration(0, modelEditTravelDetailSectionLocationInfo);
                        // read FilterUserConfiguration.modelSearchResult.title
                        if (modelEditTravelDetailSectionLocationInfo != null) {
                            modelEditTravelDetailSectionLocationInfoTitle = modelEditTravelDetailSectionLocationInfo.getTitle();
                        }
                    }

                if ((dirtyFlags & 0x14L) != 0) {


                    // A null section model leaves the URL null, and setImageUrl then receives
                    // null.
                    if (modelEditTravelDetailSection != null) {
                        // read modelEditTravelDetailSection.sectionImgUrl
                        modelEditTravelDetailSectionSectionImgUrl = modelEditTravelDetailSection.getSectionImgUrl();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            // The click listener is attached only on invalidateAll and is not touched by later
            // passes.
            this.containerLocation.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivTravellEdit, modelEditTravelDetailSectionSectionImgUrl);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The title comes from the static search result, so setting a different section model
            // does not change it.
            TextViewBindingAdapter.setText(this.tvTravellerTitle, modelEditTravelDetailSectionLocationInfoTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // EditClickListener != null
        boolean editClickListenerJavaLangObjectNull = false;
        // EditClickListener
        com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew.TravellerDetailClick editClickListener = mEditClickListener;



        editClickListenerJavaLangObjectNull = (editClickListener) != (null);
        // While no listener is set, clicks do nothing; otherwise this is the location-click path.
        if (editClickListenerJavaLangObjectNull) {

            editClickListener.onlocationClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FilterUserConfiguration.modelSearchResult
        flag 1 (0x2L): editClickListener
        flag 2 (0x4L): modelEditTravelDetailSection
        flag 3 (0x8L): FilterUserConfiguration.modelSearchResult.title
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
