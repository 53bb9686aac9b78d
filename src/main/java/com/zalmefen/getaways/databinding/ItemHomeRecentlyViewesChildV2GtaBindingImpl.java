/*
 * Implements the tile binding. The constructor resolves the seven views of the layout into an
 * array, clears their tags and creates one click listener, then marks everything dirty so the
 * first rebind fills the views. Setting the model item or the click handler stores the value, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock and applies only the updates the set bits call for, reading the text and
 * image values from the model item and showing any null string as an empty string. A click on the
 * root layout goes through _internalCallbackOnClick to the current handler, together with the
 * current model item.
 */
package com.zalmefen.getaways.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalmefen.getaways.BR;
import com.zalmefen.getaways.R;

public class ItemHomeRecentlyViewesChildV2GtaBindingImpl extends ItemHomeRecentlyViewesChildV2GtaBinding implements com.zalmefen.getaways.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Only the card is looked up by id, and it goes into slot 6 of the bindings array. Slots 0 to
    // 5 hold the root, the image and the four text views, as the casts in the constructor below
    // show.
    sViewsWithIds.put(R.id.ivRecentViewed, 6);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout mRootLayout;
  @NonNull
  private final android.support.v7.widget.AppCompatImageView mItemImage;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mRootClickListener;

  public ItemHomeRecentlyViewesChildV2GtaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The seven slots cover the root, the image, the four text views and the card.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemHomeRecentlyViewesChildV2GtaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable object is registered. Changes made inside the
    // model item after it is set therefore do not trigger a rebind; only calling the setter again
    // does.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.CardView) bindings[6]
        , (android.support.v7.widget.AppCompatTextView) bindings[2]
        , (android.support.v7.widget.AppCompatTextView) bindings[3]
        , (android.support.v7.widget.AppCompatTextView) bindings[4]
        , (android.support.v7.widget.AppCompatTextView) bindings[5]
        );
    this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the tag of each bound view once its slot is filled. setRootTag then ties the root
    // view to this binding object.
    this.mRootLayout.setTag(null);
    this.mItemImage = (android.support.v7.widget.AppCompatImageView) bindings[1];
    this.mItemImage.setTag(null);
    this.tvCity.setTag(null);
    this.tvDetail.setTag(null);
    this.tvDiscountPrice.setTag(null);
    this.tvPrice.setTag(null);
    setRootTag(root);
    // listeners
    mRootClickListener = new com.zalmefen.getaways.generated.callback.OnClickListener(this, 1);
    // Leaves only bit 0x4 set. The first executeBindings then attaches the click listener and
    // fills every view from whatever variables are set by that time.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs the flags. Bit 0x4 alone is enough because every check in
        // executeBindings tests for it, through both the 0x4 and the 0x6 masks.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the handler bit 0x1, which executeBindings
        // applies to no view.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for an id this layout does not declare, so a caller can tell the variable was
    // ignored. A value of the wrong type for a known id throws ClassCastException at the cast.
    boolean variableSet = true;
    if (BR.activityHomeTileClickHandler == variableId) {
      setActivityHomeTileClickHandler((com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler) variable);
    }
    else if (BR.modelHomeSpeicalOfferItem == variableId) {
      setModelHomeSpeicalOfferItem((com.zalmefen.getaways.models.home.ModelHomeSectionItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivityHomeTileClickHandler(@Nullable com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler ActivityHomeTileClickHandler) {
    this.mActivityHomeTileClickHandler = ActivityHomeTileClickHandler;
    synchronized(this) {
        // Bit 0x1 marks the handler. On its own it leads to no view update, because the click
        // callback reads mActivityHomeTileClickHandler at click time.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.activityHomeTileClickHandler);
    super.requestRebind();
  }
  @Override
  public void setModelHomeSpeicalOfferItem(@Nullable com.zalmefen.getaways.models.home.ModelHomeSectionItem ModelHomeSpeicalOfferItem) {
    this.mModelHomeSpeicalOfferItem = ModelHomeSpeicalOfferItem;
    synchronized(this) {
        // Bit 0x2 marks the model item. It falls inside the 0x6 mask, so the next executeBindings
        // rewrites the image and all four texts.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.modelHomeSpeicalOfferItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so there is never a field change to react to, and the result
    // is always false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock. A setter that runs during the bind then sets
    // fresh bits for the next pass instead of having them wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String modelHomeSpeicalOfferItemItemTitle = null;
    java.lang.String modelHomeSpeicalOfferItemItemImageUrl = null;
    com.zalmefen.getaways.models.home.ModelHomeSectionItem modelHomeSpeicalOfferItem = mModelHomeSpeicalOfferItem;
    java.lang.String modelHomeSpeicalOfferItemItemActualPrice = null;
    boolean tvDetailAndroidStringIsNullableInverseBindingEvent = false;
    java.lang.String modelHomeSpeicalOfferItemItemDescription = null;
    java.lang.String tvDetailAndroidStringIsNullableModelHomeSpeicalOfferItemItemDescription = null;
    boolean tvDiscountPriceAndroidStringIsNullableInverseBindingEvent = false;
    java.lang.String tvPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemActualPrice = null;
    boolean tvPriceAndroidStringIsNullableInverseBindingEvent = false;
    java.lang.String modelHomeSpeicalOfferItemItemDiscountPrice = null;
    java.lang.String tvDiscountPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemDiscountPrice = null;
    java.lang.String tvCityAndroidStringIsNullableModelHomeSpeicalOfferItemItemTitle = null;
    boolean tvCityAndroidStringIsNullableInverseBindingEvent = false;

    // Mask 0x6 means the model item changed (0x2) or everything was invalidated (0x4). For
    // example, with the model item null every string stays null, so all four text views get an
    // empty string and the image helper gets a null URL.
    if ((dirtyFlags & 0x6L) != 0) {



            // A null model item skips all the getters and leaves every value null.
            if (modelHomeSpeicalOfferItem != null) {
                // read modelHomeSpeicalOfferItem.itemTitle
                modelHomeSpeicalOfferItemItemTitle = modelHomeSpeicalOfferItem.getItemTitle();
                // read modelHomeSpeicalOfferItem.itemImageUrl
                modelHomeSpeicalOfferItemItemImageUrl = modelHomeSpeicalOfferItem.getItemImageUrl();
                // read modelHomeSpeicalOfferItem.itemDescription
                modelHomeSpeicalOfferItemItemDescription = modelHomeSpeicalOfferItem.getItemDescription();
                // read modelHomeSpeicalOfferItem.itemActualPrice
                modelHomeSpeicalOfferItemItemActualPrice = modelHomeSpeicalOfferItem.getItemActualPrice();
                // read modelHomeSpeicalOfferItem.itemDiscountPrice
                modelHomeSpeicalOfferItemItemDiscountPrice = modelHomeSpeicalOfferItem.getItemDiscountPrice();
            }


                // read (modelHomeSpeicalOfferItem.itemTitle) == (null)
                tvCityAndroidStringIsNullableInverseBindingEvent = (modelHomeSpeicalOfferItemItemTitle) == (null);


            if((dirtyFlags & 0x6L) != 0) {
                if(tvCityAndroidStringIsNullableInverseBindingEvent) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read (modelHomeSpeicalOfferItem.itemDescription) == (null)
                tvDetailAndroidStringIsNullableInverseBindingEvent = (modelHomeSpeicalOfferItemItemDescription) == (null);


            if((dirtyFlags & 0x6L) != 0) {
                if(tvDetailAndroidStringIsNullableInverseBindingEvent) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read (modelHomeSpeicalOfferItem.itemActualPrice) == (null)
                tvPriceAndroidStringIsNullableInverseBindingEvent = (modelHomeSpeicalOfferItemItemActualPrice) == (null);


            if((dirtyFlags & 0x6L) != 0) {
                if(tvPriceAndroidStringIsNullableInverseBindingEvent) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read (modelHomeSpeicalOfferItem.itemDiscountPrice) == (null)
                tvDiscountPriceAndroidStringIsNullableInverseBindingEvent = (modelHomeSpeicalOfferItemItemDiscountPrice) == (null);


            if((dirtyFlags & 0x6L) != 0) {
                if(tvDiscountPriceAndroidStringIsNullableInverseBindingEvent) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (tvCityAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItem.itemTitle)
                tvCityAndroidStringIsNullableModelHomeSpeicalOfferItemItemTitle = ((tvCityAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItemItemTitle));


                // read (tvDetailAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItem.itemDescription)
                tvDetailAndroidStringIsNullableModelHomeSpeicalOfferItemItemDescription = ((tvDetailAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItemItemDescription));


                // read (tvPriceAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItem.itemActualPrice)
                tvPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemActualPrice = ((tvPriceAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItemItemActualPrice));


                // read (tvDiscountPriceAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItem.itemDiscountPrice)
                tvDiscountPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemDiscountPrice = ((tvDiscountPriceAndroidStringIsNullableInverseBindingEvent) ? ("") : (modelHomeSpeicalOfferItemItemDiscountPrice));
        }
        // Bit 0x4 comes only from invalidateAll. The root click listener is therefore attached on
        // the first bind and after each full invalidation, not on every model change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mRootLayout.setOnClickListener(mRootClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // These five view updates always run together whenever bit 0x2 or 0x4 is set, even if
            // only one value changed. The image URL goes to setImageUrlWithPlaceholder in
            // BindAdapterAttributesKt.
            com.zalmefen.getaways.utils.BindAdapterAttributesKt.setImageUrlWithPlaceholder(this.mItemImage, modelHomeSpeicalOfferItemItemImageUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCity, tvCityAndroidStringIsNullableModelHomeSpeicalOfferItemItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDetail, tvDetailAndroidStringIsNullableModelHomeSpeicalOfferItemItemDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscountPrice, tvDiscountPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemDiscountPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, tvPriceAndroidStringIsNullableModelHomeSpeicalOfferItemItemActualPrice);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        // activityHomeTileClickHandler
        com.zalmefen.getaways.adaptors.home.AdaptorGetAwaysHomeSectionTiles.ActivityHomeTileClickHandler activityHomeTileClickHandler = mActivityHomeTileClickHandler;
        // activityHomeTileClickHandler != null
        boolean activityHomeTileClickHandlerJavaLangObjectNull = false;
        // modelHomeSpeicalOfferItem
        com.zalmefen.getaways.models.home.ModelHomeSectionItem modelHomeSpeicalOfferItem = mModelHomeSpeicalOfferItem;



        // The handler and the model item are read into locals first, so a concurrent setter cannot
        // make the handler null between the check and the call. With no handler set, a click does
        // nothing. The model item passed to onRecentHotelClick may be null. The source id is not
        // checked because only id 1 exists.
        activityHomeTileClickHandlerJavaLangObjectNull = (activityHomeTileClickHandler) != (null);
        if (activityHomeTileClickHandlerJavaLangObjectNull) {

            activityHomeTileClickHandler.onRecentHotelClick(modelHomeSpeicalOfferItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityHomeTileClickHandler
        flag 1 (0x2L): modelHomeSpeicalOfferItem
        flag 2 (0x4L): null
    flag mapping end*/
}
