/*
 * Binds the traveller-detail dialog layout to four variables: a UI configuration model, two
 * Boolean switches and a click handler. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object's lock
 * and updates only the views they cover. The model is also observed through local field slot 0, so
 * a whole-object change notice marks it dirty again. Three click listeners built in the
 * constructor route to _internalCallbackOnClick, which forwards to whatever handler is set at the
 * moment of the click.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

/**
 * Implementing the Listener interface lets each callback OnClickListener call back into
 * _internalCallbackOnClick with the id it was built with.
 */
public class DialogGetawayTravellerDetailGtaBindingImpl extends DialogGetawayTravellerDetailGtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.rvTravellDetail, 7);
        sViewsWithIds.put(R.id.ivApplyDate, 8);
    }
    /**
     * Bit meanings: 0x1 modelUiConfig, 0x2 isHideLocation, 0x4 clickHandler, 0x8
     * isShowBottomDetails, 0x10 full invalidate. Bits 0x20/0x40 and 0x80/0x100 are set only on the
     * local copy inside executeBindings, to record which branch of isHide and isShow was taken.
     * The all-ones start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // click callbacks, dispatched to _internalCallbackOnClick by source id
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogGetawayTravellerDetailGtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, which matches the highest index used in the casts
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogGetawayTravellerDetailGtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observer slot 0 for the model registered in
        // setModelUiConfig.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.support.v7.widget.AppCompatImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.support.v7.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.support.v7.widget.AppCompatTextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.ivAddRoom.setTag(null);
        this.ivClose.setTag(null);
        this.root.setTag(null);
        this.tvAddRoom.setTag(null);
        this.tvApplyDetail.setTag(null);
        this.tvBookingDetail.setTag(null);
        setRootTag(root);
        // The ids 1 to 3 must match the cases in _internalCallbackOnClick, or a click would fall
        // through the switch and do nothing.
        mCallback3 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind, so the views and click listeners are set even if no variable
        // is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set. Every mask in executeBindings (0x11, 0x13, 0x18 and 0x10)
                // includes it, so this one bit rebinds all views and is the only path that
                // attaches the click listeners.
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
        boolean variableSet = true;
        if (BR.isHideLocation == variableId) {
            setIsHideLocation((java.lang.Boolean) variable);
        }
        else if (BR.clickHandler == variableId) {
            setClickHandler((com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew) variable);
        }
        else if (BR.modelUiConfig == variableId) {
            setModelUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) variable);
        }
        else if (BR.isShowBottomDetails == variableId) {
            setIsShowBottomDetails((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsHideLocation(@Nullable java.lang.Boolean IsHideLocation) {
        this.mIsHideLocation = IsHideLocation;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x13, so this change recomputes just the apply-detail
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isHideLocation);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // No mask in executeBindings tests 0x4. The handler is read fresh on every click, so
            // no view needs rebinding.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    @Override
    public void setModelUiConfig(@Nullable com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ModelUiConfig) {
        // Moves observer slot 0 to the new model, so that model's change notices arrive at
        // onFieldChange case 0.
        updateRegistration(0, ModelUiConfig);
        this.mModelUiConfig = ModelUiConfig;
        synchronized(this) {
            // Bit 0x1 is in masks 0x11 and 0x13: the two images, the add-room title and the
            // apply-detail text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.modelUiConfig);
        super.requestRebind();
    }
    @Override
    public void setIsShowBottomDetails(@Nullable java.lang.Boolean IsShowBottomDetails) {
        this.mIsShowBottomDetails = IsShowBottomDetails;
        synchronized(this) {
            // Bit 0x8 is in mask 0x18 only, which controls the visibility of tvBookingDetail.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isShowBottomDetails);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeModelUiConfig((com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelUiConfig(com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig ModelUiConfig, int fieldId) {
        // Only a whole-object notice (BR._all) marks the model dirty. A notice naming a single
        // property returns false and triggers no rebind.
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
        // The flags are copied and zeroed under the lock. A setter that runs during this pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUiConfigCloseIconDark = null;
        java.lang.Boolean isHideLocation = mIsHideLocation;
        com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig modelUiConfig = mModelUiConfig;
        boolean isHide = false;
        boolean isShow = false;
        int isShowBottomDetailsViewVISIBLEViewGONE = 0;
        java.lang.String modelUiConfigAddroomimgUrl = null;
        java.lang.String modelUiConfigAddRoomBtnTitle = null;
        java.lang.String modelUiConfigTravellersDetailButtonText = null;
        java.lang.String modelUiConfigTravellersDetailButtonUpdateText = null;
        java.lang.String applyDetailText = null;
        java.lang.Boolean isShowBottomDetails = mIsShowBottomDetails;

        // isHide is needed when the model, isHideLocation or a full invalidate is dirty; the model
        // counts because both candidate texts come from it. safeUnbox turns null into false. For
        // example, TRUE sets 0x40 and picks the update text, while null sets 0x20 and picks the
        // plain button text.
        if ((dirtyFlags & 0x13L) != 0) {
                // read ViewDataBinding.safeUnbox(isHideLocation)
                isHide = ViewDataBinding.safeUnbox(isHideLocation);
            if((dirtyFlags & 0x13L) != 0) {
                if(isHide) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // These values are read only when the model is dirty or all views are being rebound. A
        // null model leaves all three null, and null is what their adapters receive.
        if ((dirtyFlags & 0x11L) != 0) {
                if (modelUiConfig != null) {
                    // read modelUiConfig.closeIconDark
                    modelUiConfigCloseIconDark = modelUiConfig.getCloseIconDark();
                    // read modelUiConfig.addRoomBtnTitle
                    modelUiConfigAddRoomBtnTitle = modelUiConfig.getAddRoomBtnTitle();
                    // read modelUiConfig.addroomimgUrl
                    modelUiConfigAddroomimgUrl = modelUiConfig.getAddroomimgUrl();
                }
        }
        // A null isShowBottomDetails unboxes to false and gives GONE. TRUE gives VISIBLE.
        if ((dirtyFlags & 0x18L) != 0) {
                // read ViewDataBinding.safeUnbox(isShowBottomDetails)
                isShow = ViewDataBinding.safeUnbox(isShowBottomDetails);
            if((dirtyFlags & 0x18L) != 0) {
                if(isShow) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read isShow ? View.VISIBLE : View.GONE
                isShowBottomDetailsViewVISIBLEViewGONE = ((isShow) ? (View.VISIBLE) : (View.GONE));
        }
        // Only the getter for the branch chosen above is called, so the other text is never read
        // in this pass.
        if ((dirtyFlags & 0x60L) != 0) {
            if ((dirtyFlags & 0x20L) != 0) {
                if (modelUiConfig != null) {
                    // read modelUiConfig.travellersDetailButtonText
                    modelUiConfigTravellersDetailButtonText = modelUiConfig.getTravellersDetailButtonText();
                }
            }
            if ((dirtyFlags & 0x40L) != 0) {
                if (modelUiConfig != null) {
                    // read modelUiConfig.travellersDetailButtonUpdateText
                    modelUiConfigTravellersDetailButtonUpdateText = modelUiConfig.getTravellersDetailButtonUpdateText();
                }
            }
        }
        // With a null model both candidates stay null, so tvApplyDetail receives null whichever
        // branch isHide picks.
        if ((dirtyFlags & 0x13L) != 0) {
                // read isHide ? update text : button text
                applyDetailText = ((isHide) ? (modelUiConfigTravellersDetailButtonUpdateText) : (modelUiConfigTravellersDetailButtonText));
        }

        // The listeners are attached only on a full invalidate, because they never change; each
        // one looks up the current handler at click time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.ivAddRoom.setOnClickListener(mCallback3);
            this.ivClose.setOnClickListener(mCallback1);
            this.tvAddRoom.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // The images and the add-room title all come from the model, so they share mask 0x11.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivAddRoom, modelUiConfigAddroomimgUrl);
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivClose, modelUiConfigCloseIconDark);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddRoom, modelUiConfigAddRoomBtnTitle);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvApplyDetail, applyDetailText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.tvBookingDetail.setVisibility(isShowBottomDetailsViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler != null
        boolean clickHandler1 = false;
        // clickHandler != null
        boolean clickHandler2 = false;
        // clickHandler != null
        boolean clickHandler3 = false;
        // clickHandler
        com.zalmefen.getaways.dialoges.DialogGetAwayTravellerDetailsNew clickHandler = mClickHandler;


        switch(sourceId) {
            // Id 1 belongs to ivClose. Ids 3 (ivAddRoom) and 2 (tvAddRoom) both call
            // onAddRoomClicked, so the icon and its label act as one button.
            case 1: {
                // clickHandler != null
                clickHandler1 = (clickHandler) != (null);
                if(clickHandler1) {
                    clickHandler.onDialogCloseClicked();
                }
                break;
            }
            case 3: {
                // clickHandler != null
                clickHandler2 = (clickHandler) != (null);
                if(clickHandler2) {
                    clickHandler.onAddRoomClicked();
                }
                break;
            }
            case 2: {
                // clickHandler != null
                clickHandler3 = (clickHandler) != (null);
                if(clickHandler3) {
                    clickHandler.onAddRoomClicked();
                }
                break;
            }
        }
    }
}
