/*
 * Concrete binding that pushes the three variables into the views. Each setter stores its value,
 * sets one dirty bit, notifies observers and requests a rebind. executeBindings later takes and
 * clears the bits under a lock and updates only the views whose inputs changed: title and
 * description from the headline section, the close icon from the activity's UI config, and
 * progress bar visibility from the flag. It also watches the UI config as observable field 0, and
 * sends clicks on the close icon and the terms text through _internalCallbackOnClick to the
 * activity's MyClick.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;
import com.zalmefen.getaways.activites.ActivityGetAwayAllDealsActivity;
import com.zalmefen.getaways.generated.callback.OnClickListener;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData;
import com.zalmefen.getaways.models.configurationdata.ModelConfigurationUiConfig;
import com.zalmefen.getaways.models.deals.HeadlineSection;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ActivityAllDealBindingImpl extends ActivityAllDealBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 6 to 8 in the bindings
        // array; slots 0 to 5 are filled from the layout's binding tags, which the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomProgressBarDeals, 6);
        sViewsWithIds.put(R.id.rvAlDeals, 7);
        sViewsWithIds.put(R.id.tv_no_result_found, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * mCallback1 goes to ivClose and mCallback2 to tvTermsConditions (see executeBindings); their
     * ids are the sourceId values in _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback1;

    public ActivityAllDealBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 9-slot array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAllDealBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field (the UI config). Slot order: 1 ivClose, 2 tvTitle, 3 tvDesc,
        // 4 tvTermsConditions, 5 progressBar2.
        super(bindingComponent, root, 1
            , (ProgressBar) bindings[6]
            , (AppCompatImageView) bindings[1]
            , (ProgressBar) bindings[5]
            , (RecyclerView) bindings[7]
            , (AppCompatTextView) bindings[3]
            , (TextView) bindings[8]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            );
        // Binding tags are cleared once mapping is done, so these views no longer carry them.
        this.ivClose.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar2.setTag(null);
        this.tvDesc.setTag(null);
        this.tvTermsConditions.setTag(null);
        this.tvTitle.setTag(null);
        // Lets the root view be mapped back to this binding.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 (flag 4) is set only here. Every mask in executeBindings (0x12, 0x15,
                // 0x18, 0x10) includes it, so this one bit refreshes everything, and overwriting
                // instead of OR-ing loses nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts as all ones, so a binding counts as pending until its first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point by BR id. It returns false for ids this layout lacks; a value of the
     * wrong type throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemXml == variableId) {
            setItemXml((HeadlineSection) variable);
        }
        else if (BR.context == variableId) {
            setContext((ActivityGetAwayAllDealsActivity) variable);
        }
        else if (BR.isProgress == variableId) {
            setIsProgress((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemXml(@Nullable HeadlineSection ItemXml) {
        this.mItemXml = ItemXml;
        synchronized(this) {
            // Bit 0x2 makes the next bind recompute the title and description texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemXml);
        super.requestRebind();
    }
    public void setContext(@Nullable ActivityGetAwayAllDealsActivity Context) {
        this.mContext = Context;
        synchronized(this) {
            // Bit 0x4 makes the next bind re-read the close icon from the new activity.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    public void setIsProgress(@Nullable Boolean IsProgress) {
        this.mIsProgress = IsProgress;
        synchronized(this) {
            // Bit 0x8 makes the next bind recompute the progress bar visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isProgress);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Field 0 is the UI config registered by updateRegistration(0, ...) in
            // executeBindings.
            case 0 :
                return onChangeUiConfig((ModelConfigurationUiConfig) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiConfig(ModelConfigurationUiConfig UiConfig, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a change reported for a
        // single property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is part of the 0x15 mask, so the close icon is reloaded.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a setter running during this bind sets
        // fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeadlineSection itemXml = mItemXml;
        boolean itemXmlHeadlineTitleJavaLangObjectNull = false;
        java.lang.String itemXmlHeadlineTitle = null;
        ActivityGetAwayAllDealsActivity context = mContext;
        boolean itemXmlHeadlineTextJavaLangObjectNull = false;
        boolean isProgress = false;
        java.lang.String itemXmlHeadlineText = null;
        java.lang.String contextUiConfigCloseIconDark = null;
        int isProgressViewVISIBLEViewGONE = 0;
        ModelConfigurationUiConfig uiConfig = null;
        ModelConfigurationData contextUiConfigData = null;
        java.lang.Boolean isProgress1 = mIsProgress;
        java.lang.String headlineTitleOrEmpty = null;
        java.lang.String headlineTextOrEmpty = null;

        // 0x12 means that itemXml changed or this is the first bind.
        if ((dirtyFlags & 0x12L) != 0) {

                if (itemXml != null) {
                    // read itemXml.headlineTitle
                    itemXmlHeadlineTitle = itemXml.getHeadlineTitle();
                    // read itemXml.headlineText
                    itemXmlHeadlineText = itemXml.getHeadlineText();
                }

                // read itemXml.headlineTitle != null
                itemXmlHeadlineTitleJavaLangObjectNull = (itemXmlHeadlineTitle) != (null);
                // read itemXml.headlineText != null
                itemXmlHeadlineTextJavaLangObjectNull = (itemXmlHeadlineText) != (null);
            if((dirtyFlags & 0x12L) != 0) {
                if(itemXmlHeadlineTitleJavaLangObjectNull) {
                        // Bits 0x20 to 0x400 record which side of each check was taken; they are
                        // set only in the local dirtyFlags copy.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(itemXmlHeadlineTextJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }

        // 0x15 means that the UI config, the context or the first-bind bit changed.
        if ((dirtyFlags & 0x15L) != 0) {

                if (context != null) {
                    // read context.uiConfigData
                    contextUiConfigData = context.getUiConfigData();
                }

                if (contextUiConfigData != null) {
                    // read context.uiConfigData.modelConfigurationUiConfig
                    uiConfig = contextUiConfigData.getModelConfigurationUiConfig();
                }

            // Points observable field 0 at the current UI config, so its later whole-object
            // changes come back through onFieldChange. With no context or config, null is
            // registered.
            updateRegistration(0, uiConfig);

                if (uiConfig != null) {
                    // read context.uiConfigData.modelConfigurationUiConfig.closeIconDark
                    contextUiConfigCloseIconDark = uiConfig.getCloseIconDark();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null Boolean leaves isProgress false.
            if (isProgress1 != null) {
                // read isProgress
                isProgress = isProgress1;
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(isProgress) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read isProgress ? View.VISIBLE : View.GONE
                isProgressViewVISIBLEViewGONE = ((isProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: when headlineTitle is null, tvTitle is set to "" instead of null.
        if ((dirtyFlags & 0x12L) != 0) {
                // read itemXml.headlineTitle != null ? itemXml.headlineTitle : ""
                headlineTitleOrEmpty = ((itemXmlHeadlineTitleJavaLangObjectNull) ? (itemXmlHeadlineTitle) : (""));
                // read itemXml.headlineText != null ? itemXml.headlineText : ""
                headlineTextOrEmpty = ((itemXmlHeadlineTextJavaLangObjectNull) ? (itemXmlHeadlineText) : (""));
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The URL is null when the context, its config data or the UI config is missing.
            BindAdapterAttributesKt.setImageUrl(this.ivClose, contextUiConfigCloseIconDark);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Click listeners are attached only on the first bind, because they never change.
            this.ivClose.setOnClickListener(mCallback1);
            this.tvTermsConditions.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // GONE also frees the bar's layout space, unlike INVISIBLE.
            this.progressBar2.setVisibility(isProgressViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // Runs when itemXml changes or on the first bind, with both texts already null-safe.
            TextViewBindingAdapter.setText(this.tvDesc, headlineTextOrEmpty);
            TextViewBindingAdapter.setText(this.tvTitle, headlineTitleOrEmpty);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // itemXml
                HeadlineSection itemXml = mItemXml;
                // context != null
                boolean contextJavaLangObjectNull = false;
                // context
                ActivityGetAwayAllDealsActivity context = mContext;

                // Fields are read once into locals above, so a setter running at the same time
                // cannot swap them between the null check and the call.
                contextJavaLangObjectNull = (context) != (null);
                // The click is ignored unless both the activity and the headline section are set.
                if (contextJavaLangObjectNull) {

                    // itemXml.termsAndConditionsLink
                    java.lang.String itemXmlTermsAndConditionsLink = null;

                    // itemXml != null
                    boolean itemXmlJavaLangObjectNull = false;

                    itemXmlJavaLangObjectNull = (itemXml) != (null);
                    if (itemXmlJavaLangObjectNull) {

                        itemXmlTermsAndConditionsLink = itemXml.getTermsAndConditionsLink();

                        // Passes the terms view and the link, which may be null.
                        context.MyClick(tvTermsConditions, itemXmlTermsAndConditionsLink);
                    }
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // itemXml
                HeadlineSection itemXml = mItemXml;
                // context != null
                boolean contextJavaLangObjectNull = false;
                // context
                ActivityGetAwayAllDealsActivity context = mContext;

                contextJavaLangObjectNull = (context) != (null);
                if (contextJavaLangObjectNull) {

                    // itemXml.termsAndConditionsLink
                    java.lang.String itemXmlTermsAndConditionsLink = null;

                    // itemXml != null
                    boolean itemXmlJavaLangObjectNull = false;

                    itemXmlJavaLangObjectNull = (itemXml) != (null);
                    if (itemXmlJavaLangObjectNull) {

                        itemXmlTermsAndConditionsLink = itemXml.getTermsAndConditionsLink();

                        // Passes ivClose with the same terms link as case 2, so only the view
                        // argument differs between the two clicks.
                        context.MyClick(ivClose, itemXmlTermsAndConditionsLink);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiConfig
        flag 1 (0x2L): itemXml
        flag 2 (0x4L): context
        flag 3 (0x8L): isProgress
        flag 4 (0x10L): null
        flag 5 (0x20L): itemXml.headlineTitle != null ? itemXml.headlineTitle : ""
        flag 6 (0x40L): itemXml.headlineTitle != null ? itemXml.headlineTitle : ""
        flag 7 (0x80L): itemXml.headlineText != null ? itemXml.headlineText : ""
        flag 8 (0x100L): itemXml.headlineText != null ? itemXml.headlineText : ""
        flag 9 (0x200L): isProgress ? View.VISIBLE : View.GONE
        flag 10 (0x400L): isProgress ? View.VISIBLE : View.GONE
    flag mapping end*/
}
