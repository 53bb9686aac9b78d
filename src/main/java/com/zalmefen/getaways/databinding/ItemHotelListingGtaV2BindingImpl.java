/*
 * Fills a hotel row from a SectionListItem: image URL, offer banner text, visibility and
 * background, title, rating and price. setSection or setVariable stores the section and sets dirty
 * bit 0x1, invalidateAll sets 0x2, and both request a rebind. executeBindings takes and clears the
 * bits under the lock, reads all seven getters when either bit is set, then writes every view in
 * one block. Because the section is read once into a local, one pass never mixes values from two
 * sections. The constructor maps six tagged views, clears their tags and invalidates so the first
 * pass runs even without a section.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.models.SectionListItem;
import com.zalmefen.getaways.utils.BindAdapterAttributesKt;

public class ItemHotelListingGtaV2BindingImpl extends ItemHotelListingGtaV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view this class needs carries a layout tag, so no id table is needed.
        sViewsWithIds = null;
    }

    public ItemHotelListingGtaV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, one per tagged view; the root is lyHotel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHotelListingGtaV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: ivHotel 1, lyHotel 0, ratingBar 4, tvOfferBanner 2, tvPrice 5, tvTitle 3. The
        // casts follow the order of the base constructor.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (RatingBar) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Clears the marker tag on all six views, the root included.
        this.ivHotel.setTag(null);
        this.lyHotel.setTag(null);
        this.ratingBar.setTag(null);
        this.tvOfferBanner.setTag(null);
        this.tvPrice.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets 0x2 so that, if no section has been set, the first pass hides the banner and clears
        // the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough: 0x2 already covers anything 0x1 would trigger.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.section == variableId) {
            // Null passes the cast and leaves the row empty on the next pass; another type throws
            // ClassCastException.
            setSection((SectionListItem) variable);
        }
        else {
            // Any other id yields false and leaves the row untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable SectionListItem Section) {
        this.mSection = Section;
        synchronized(this) {
            // OR preserves a pending 0x2; the setters and executeBindings share this lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so nothing arrives here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing together with the read under one lock keeps a setter running during the
            // pass from being lost: its bit waits for the next pass.
            mDirtyFlags = 0;
        }
        SectionListItem section = mSection;
        java.lang.String sectionImageUrl = null;
        java.lang.String sectionOfferBannerText = null;
        // These defaults apply when section is null: banner hidden, hww false, rating 0.
        boolean sectionShowOfferBanner = false;
        boolean sectionHww = false;
        java.lang.String sectionTitle = null;
        float sectionRoomRating = 0f;
        java.lang.String sectionPrice = null;
        int tvOfferBannerVisibility = 0;

        // 0x3 matches the new-section bit or the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {

                if (section != null) {
                    // read section.imageUrl
                    sectionImageUrl = section.getImageUrl();
                    // read section.offerBannerText
                    sectionOfferBannerText = section.getOfferBannerText();
                    // read section.showOfferBanner
                    sectionShowOfferBanner = section.getShowOfferBanner();
                    // read section.hww
                    sectionHww = section.isHww();
                    // read section.title
                    sectionTitle = section.getTitle();
                    // read section.roomRating
                    sectionRoomRating = section.getRoomRating();
                    // read section.price
                    sectionPrice = section.getPrice();
                }
                // This is computed outside the null check, so a null section still yields GONE.
                // For example, showOfferBanner true gives VISIBLE and false gives GONE, which also
                // frees the banner's space.
                tvOfferBannerVisibility = ((sectionShowOfferBanner) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindAdapterAttributesKt.setImageUrl(this.ivHotel, sectionImageUrl);
            TextViewBindingAdapter.setText(this.tvOfferBanner, sectionOfferBannerText);
            this.tvOfferBanner.setVisibility(tvOfferBannerVisibility);
            // The hww flag goes to the app's setBackgroundDrawable adapter for the banner, whether
            // or not the banner is shown.
            BindAdapterAttributesKt.setBackgroundDrawable(this.tvOfferBanner, sectionHww);
            TextViewBindingAdapter.setText(this.tvTitle, sectionTitle);
            // The float goes straight to the rating bar; a null section gives 0.
            RatingBarBindingAdapter.setRating(this.ratingBar, sectionRoomRating);
            TextViewBindingAdapter.setText(this.tvPrice, sectionPrice);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): null
    flag mapping end*/
}
