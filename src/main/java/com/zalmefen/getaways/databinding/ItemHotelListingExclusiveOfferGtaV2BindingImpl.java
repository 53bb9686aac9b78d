/*
 * Fills an exclusive-offer listing card from one SectionListItem: the image url, title, star
 * rating, and an offer banner whose text, visibility and background come from the item. setSection
 * stores the item, sets dirty bit 0x1 and requests a rebind. executeBindings takes the bits, and
 * if the section or full-rebind bit is set, it reads every property once and writes all the card's
 * views. No field of the item is observed, so changes made inside an item that is already set show
 * only after setSection or invalidateAll is called again.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.SectionListItem;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ItemHotelListingExclusiveOfferGtaV2BindingImpl extends ItemHotelListingExclusiveOfferGtaV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public ItemHotelListingExclusiveOfferGtaV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the CardView root in slot 0, then the image, the two text views and the
        // rating bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHotelListingExclusiveOfferGtaV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RatingBar) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.ivBooking.setTag(null);
        // The root CardView is kept privately because no data is bound to it.
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingBar.setTag(null);
        this.tvOfferOff.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which mask 0x3 still matches.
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
        // Returns false for any BR id other than section. A value of another type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.section == variableId) {
            setSection((SectionListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable SectionListItem Section) {
        // Setting the same item again still marks the bit and rebinds every view.
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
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
        // The flags are read and cleared under the lock, so a setSection made during this pass is
        // bound on the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionListItem section = mSection;
        String sectionOfferBannerText = null;
        String sectionTitle = null;
        boolean sectionHww = false;
        String sectionImageUrl = null;
        boolean sectionShowOfferBanner = false;
        float sectionRoomRating = 0f;
        int tvOfferOffVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null section leaves the defaults in place: null strings, rating 0f and a
                // hidden banner.
                if (section != null) {
                    // read section.hww
                    sectionHww = section.isHww();
                    // read section.title
                    sectionTitle = section.getTitle();
                    // read section.offerBannerText
                    sectionOfferBannerText = section.getOfferBannerText();
                    // read section.showOfferBanner
                    sectionShowOfferBanner = section.getShowOfferBanner();
                    // read section.imageUrl
                    sectionImageUrl = section.getImageUrl();
                    // read section.roomRating
                    sectionRoomRating = section.getRoomRating();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(sectionShowOfferBanner) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                // Example: showOfferBanner true gives VISIBLE. false, or a null section, gives
                // GONE, which removes the banner from the layout.
                tvOfferOffVisibility = ((sectionShowOfferBanner) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Each view is written whenever the section or full-rebind bit is set, even if its
                // value is unchanged.
                BindAdapterAttributesKt.setImageUrl(this.ivBooking, sectionImageUrl);
                RatingBarBindingAdapter.setRating(this.ratingBar, sectionRoomRating);
            TextViewBindingAdapter.setText(this.tvOfferOff, sectionOfferBannerText);
            this.tvOfferOff.setVisibility(tvOfferOffVisibility);
                // The hww flag goes to the project's adapter for the banner background, after the
                // banner's text and visibility are set.
                BindAdapterAttributesKt.setBackgroundDrawable(this.tvOfferOff, sectionHww);
            TextViewBindingAdapter.setText(this.tvTitle, sectionTitle);
        }
    }

    // pending rebind bits: 0 section, 1 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
