/*
 * Renders one item of the hotel list filter/sort menu from four inputs. The menu config supplies
 * the title, image url, filter count and an identifier, while position, totalSize and sortCounter
 * drive visibilities. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then recomputes only the views whose inputs changed, using masks over those
 * bits. Three visibilities are derived: the end divider hides on the last item, the count badge
 * appears only on the "menu_filter" item with a count other than "0", and the sort mark appears
 * only on the "menu_sort" item while sortCounter is above zero.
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
import com.zalmefen.getaways.models.SearchResultMenusConfig;
import com.zalmefen.getaways.utils.Utils;

public class ItemHotelListFilterMenuGtaBindingImpl extends ItemHotelListFilterMenuGtaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemHotelListFilterMenuGtaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one for each bound view, with the root LinearLayout in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHotelListFilterMenuGtaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (View) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            );
        this.ivFilter.setTag(null);
        this.lyBottomBar.setTag(null);
        this.sortDividerEnd.setTag(null);
        this.tvFilter.setTag(null);
        this.tvFilterCount.setTag(null);
        this.tvFilterSort.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only full-rebind bit 0x10. Every view mask in executeBindings includes this
                // bit, so all views are refreshed.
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
        // Dispatches by BR id to the typed setter and returns false for any other id. The int
        // variables are unboxed by cast, so a null or non-Integer value throws instead of being
        // ignored.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((int) variable);
        }
        else if (BR.totalSize == variableId) {
            setTotalSize((int) variable);
        }
        else if (BR.obj == variableId) {
            setObj((SearchResultMenusConfig) variable);
        }
        else if (BR.sortCounter == variableId) {
            setSortCounter((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable SearchResultMenusConfig Obj) {
        // The value is stored before the bit is marked, so the rebind always reads the new value.
        // notifyPropertyChanged informs listeners before the rebind is requested. The same order
        // holds in every setter below.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }
    @Override
    public void setPosition(int Position) {
        // Bit 0x1 feeds only the last-item check, through mask 0x13.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setSortCounter(int sortCounter) {
        // Bit 0x8 feeds only the sort-mark visibility, through mask 0x1c.
        this.mSortCounter = sortCounter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.sortCounter);
        super.requestRebind();
    }
    @Override
    public void setTotalSize(int totalSize) {
        // Bit 0x2 feeds the last-item check together with position.
        this.mTotalSize = totalSize;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.totalSize);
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
        // The flags are snapshotted and cleared under the lock. A setter called during this pass
        // therefore marks fresh bits for the next pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int position = mPosition;
        int totalSize = mTotalSize;
        SearchResultMenusConfig obj = mObj;
        int sortCounter = mSortCounter;
        String objMenuTitle = null;
        String objFilterCount = null;
        String objMenuImageUrl = null;
        boolean objFilterCountNotZero = false;
        boolean isLast = false;
        boolean sortCounterGreaterThanZero = false;
        boolean objMenuIdentifierEqualsMenuSort = false;
        boolean objMenuIdentifierEqualsMenuFilter = false;
        int sortDividerEndVisibility = 0;
        int tvFilterCountVisibility = 0;
        int tvFilterSortVisibility = 0;

        // Mask 0x13 covers position, totalSize and full rebind. Example: with totalSize 4 and
        // position 3, isLast is true and the divider becomes GONE, while position 2 keeps it
        // VISIBLE. If neither is set, both are 0, 0 - 1 is not 0, and the divider shows.
        if ((dirtyFlags & 0x13L) != 0) {
            // the divider is hidden on the last menu item
            isLast = totalSize - 1 == position;
            if (isLast) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            sortDividerEndVisibility = isLast ? View.GONE : View.VISIBLE;
        }

        // Mask 0x14 covers obj and full rebind. A null obj leaves all three strings null.
        if ((dirtyFlags & 0x14L) != 0) {
            if (obj != null) {
                // read Obj.menuTitle
                objMenuTitle = obj.getMenuTitle();
                // read Obj.menuImageUrl
                objMenuImageUrl = obj.getMenuImageUrl();
                // read Obj.filterCount
                objFilterCount = obj.getFilterCount();
            }
            // read !Obj.filterCount.equals("0")
            objFilterCountNotZero = !(objFilterCount != null && objFilterCount.equals("0"));
            // A null count counts as not zero, so only the exact string "0" clears this flag. Bit
            // 0x400 records the true case for the identifier check below.
            if (objFilterCountNotZero) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        // Mask 0x1c covers obj, sortCounter and full rebind. Bit 0x1000 records a positive
        // counter: 1 sets it, while 0 or -2 do not.
        if ((dirtyFlags & 0x1cL) != 0) {
            // read sortCounter > 0
            sortCounterGreaterThanZero = (sortCounter) > (0);
            if (sortCounterGreaterThanZero) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }

        // The identifier is read only when the count is not zero or a sort is applied. Otherwise
        // both equality flags stay false, which already hides both markers.
        if ((dirtyFlags & 0x1400L) != 0) {
            String objMenuIdentifier = null;
            if (obj != null) {
                // read Obj.menuIdentifier
                objMenuIdentifier = obj.getMenuIdentifier();
            }

            // The comparison runs only when the sort bit is set. A null identifier leaves the flag
            // false.
            if ((dirtyFlags & 0x1000L) != 0 && objMenuIdentifier != null) {
                // read Obj.menuIdentifier.equals("menu_sort")
                objMenuIdentifierEqualsMenuSort = objMenuIdentifier.equals("menu_sort");
            }

            if ((dirtyFlags & 0x400L) != 0 && objMenuIdentifier != null) {
                // read Obj.menuIdentifier.equals("menu_filter")
                objMenuIdentifierEqualsMenuFilter = objMenuIdentifier.equals("menu_filter");
            }
        }

        // Example: identifier "menu_filter" with count "3" shows the badge. A count of "0", or the
        // "menu_sort" item, sets it to GONE.
        if ((dirtyFlags & 0x14L) != 0) {
            // the count shows only on the filter menu with a count other than "0"
            boolean showFilterCount = objFilterCountNotZero && objMenuIdentifierEqualsMenuFilter;
            if (showFilterCount) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
            tvFilterCountVisibility = showFilterCount ? View.VISIBLE : View.GONE;
        }

        // Example: sortCounter 2 on the "menu_sort" item shows the mark. sortCounter 0 hides it,
        // even on that item.
        if ((dirtyFlags & 0x1cL) != 0) {
            // the sort mark shows only on the sort menu while a sort is applied
            boolean showSortMark = sortCounterGreaterThanZero && objMenuIdentifierEqualsMenuSort;
            if (showSortMark) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            tvFilterSortVisibility = showSortMark ? View.VISIBLE : View.GONE;
        }

        // Views are written only under the same masks used to compute their values, so a value
        // left at its default is never applied.
        if ((dirtyFlags & 0x14L) != 0) {
            // Utils.loadImage receives the url even when it is null.
            Utils.loadImage(this.ivFilter, objMenuImageUrl);
            TextViewBindingAdapter.setText(this.tvFilter, objMenuTitle);
            TextViewBindingAdapter.setText(this.tvFilterCount, objFilterCount);
            this.tvFilterCount.setVisibility(tvFilterCountVisibility);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            this.sortDividerEnd.setVisibility(sortDividerEndVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvFilterSort.setVisibility(tvFilterSortVisibility);
        }
    }

    // pending rebind bits: 0 position, 1 totalSize, 2 obj, 3 sortCounter, 4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
