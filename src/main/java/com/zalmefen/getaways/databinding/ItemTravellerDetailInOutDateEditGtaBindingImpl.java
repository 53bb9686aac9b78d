/*
 * Binds one traveller-detail row (a root ConstraintLayout, an edit ImageView and a title TextView)
 * to an edit-click listener, a ModelEditTravelDetailSection, and the static
 * FilterUserConfiguration.filterUserTravellerTime object. Setters and change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, then pushes only the values whose bits are set. The title text comes from the
 * static time object, while the image URL comes from the model variable. Clicks on the root pass
 * through mCallback1 into _internalCallbackOnClick, which forwards them to whatever listener is
 * set at that moment.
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

public class ItemTravellerDetailInOutDateEditGtaBindingImpl extends ItemTravellerDetailInOutDateEditGtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views found only by id, so
     * mapBindings locates every view through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Builds a view array of 3 slots from the inflated root (0 root, 1 image, 2 title) and hands
     * it to the private constructor.
     */
    public ItemTravellerDetailInOutDateEditGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemTravellerDetailInOutDateEditGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can listen to; slot 0 holds the
        // static time object.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings found these views by their tags, and clearing the tags leaves them free for
        // other use.
        this.ivTravellEdit.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTravellerTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
        // This must run after mCallback1 exists. It replaces the all-ones field initializer with
        // the 0x10 bit alone, which makes the first executeBindings read every value and attach
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone matches every mask in
                // executeBindings (0x19, 0x14 and 0x10), so other bits would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x2 listener bit that no binding step
            // reads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so callers can tell the
        // value was not applied; a value of the wrong type for a known id fails the cast instead.
        boolean variableSet = true;
        if (BR.editClickListener == variableId) {
            setEditClickListener((com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew.TravellerDetailClick) variable);
        }
        else if (BR.modelEditInOutDate == variableId) {
            setModelEditInOutDate((com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEditClickListener(@Nullable com.zalmefen.getaways.adaptors.AdaptorTravellerDetailsNew.TravellerDetailClick EditClickListener) {
        // Bit 0x2 is never tested by executeBindings. The click callback reads mEditClickListener
        // at click time, so a new listener takes effect without any view update.
        this.mEditClickListener = EditClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.editClickListener);
        super.requestRebind();
    }
    @Override
    public void setModelEditInOutDate(@Nullable com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection ModelEditInOutDate) {
        // Bit 0x4 matches mask 0x14, so the next pass re-reads sectionImgUrl and reapplies the
        // image; this setter does not refresh the title.
        this.mModelEditInOutDate = ModelEditInOutDate;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.modelEditInOutDate);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot registered in executeBindings for the static time object, and
        // it is the only slot.
        switch (localFieldId) {
            case 0 :
                return onChangeModelEditInOutDateTimeInfo((com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEditInOutDateTimeInfo(com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime ModelEditInOutDateTimeInfo, int fieldId) {
        // A whole-object change sets 0x1 and a dateDifferenceFormattedForCalender change sets 0x8;
        // both fall in mask 0x19 and refresh the title. Any other property returns false and
        // schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dateDifferenceFormattedForCalender) {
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
        // Copying and clearing under the lock means a change arriving during this pass sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelEditInOutDateTimeInfoDateDifferenceFormattedForCalender = null;
        java.lang.String modelEditInOutDateSectionImgUrl = null;
        com.zalmefen.getaways.models.configurationdata.ModelEditTravelDetailSection modelEditInOutDate = mModelEditInOutDate;

        // Mask 0x19 is the object bit, its property bit and invalidateAll together. For example, a
        // date-difference change sets 0x8: 0x8 & 0x19 = 0x8, so the title is re-read, while 0x8 &
        // 0x14 = 0 leaves the image alone.
        if ((dirtyFlags & 0x19L) != 0) {
                // read FilterUserConfiguration.filterUserTravellerTime
                com.zalmefen.getaways.models.filteruserconfiguration.FilterUserTraverllerTime modelEditInOutDateTimeInfo = com.zalmefen.getaways.models.filteruserconfiguration.FilterUserConfiguration.filterUserTravellerTime;
                // Slot 0 is re-registered on each pass, so if the static field now refers to a
                // different object, later notifications come from that object.
                updateRegistration(0, modelEditInOutDateTimeInfo);
                // read FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormattedForCalender
                if (modelEditInOutDateTimeInfo != null) {
                    modelEditInOutDateTimeInfoDateDifferenceFormattedForCalender = modelEditInOutDateTimeInfo.getDateDifferenceFormattedForCalender();
                }
        }
        // With a null model the URL stays null, and null is what setImageUrl receives.
        if ((dirtyFlags & 0x14L) != 0) {
                if (modelEditInOutDate != null) {
                    // read modelEditInOutDate.sectionImgUrl
                    modelEditInOutDateSectionImgUrl = modelEditInOutDate.getSectionImgUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrl(this.ivTravellEdit, modelEditInOutDateSectionImgUrl);
        }
        // Only invalidateAll attaches the click listener, so later passes leave it unchanged.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.tvTravellerTitle, modelEditInOutDateTimeInfoDateDifferenceFormattedForCalender);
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
        // Clicks are dropped while no listener is set; sourceId is not checked because 1 is the
        // only source.
        if (editClickListenerJavaLangObjectNull) {

            editClickListener.onInOutDateClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FilterUserConfiguration.filterUserTravellerTime
        flag 1 (0x2L): editClickListener
        flag 2 (0x4L): modelEditInOutDate
        flag 3 (0x8L): FilterUserConfiguration.filterUserTravellerTime.dateDifferenceFormattedForCalender
        flag 4 (0x10L): invalidateAll
    flag mapping end*/
}
