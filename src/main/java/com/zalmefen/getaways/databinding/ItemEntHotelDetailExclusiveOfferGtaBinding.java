/*
 * Exposes one exclusive-offer card: a recycler strip for the offer's attributes and a text for its
 * name, plus the bindable offer item. A caller inflates or binds through the static methods and
 * then calls setOffersToDisplayItem; the concrete subclass stores the item, marks it dirty and
 * writes its name into tvOfferName on the next rebind. Only the name is bound, so the caller has
 * to fill rvOffersAttributes with an adapter of its own.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

/**
 * Binding for item_ent_hotel_detail_exclusive_offer_gta: one exclusive offer of a HWW hotel. The
 * offer name is bound; the attribute strip rvOffersAttributes is filled by the adapter.
 */
public abstract class ItemEntHotelDetailExclusiveOfferGtaBinding extends ViewDataBinding {
  /**
   * No expression binds this list; the caller must give it an adapter and data.
   */
  @NonNull
  public final NestedScrollAwareRecyclerView rvOffersAttributes;

  @NonNull
  public final TextView tvOfferName;

  /**
   * May be null, which clears the offer name.
   */
  @Bindable
  protected OffersToDisplayItem mOffersToDisplayItem;

  /**
   * The arguments arrive in this fixed order from the subclass and are stored in final fields.
   */
  protected ItemEntHotelDetailExclusiveOfferGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollAwareRecyclerView rvOffersAttributes,
      TextView tvOfferName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOffersAttributes = rvOffersAttributes;
    this.tvOfferName = tvOfferName;
  }

  /**
   * The implementation stores the item, flags it dirty, notifies property listeners and requests a
   * rebind; the text changes only when that rebind runs.
   */
  public abstract void setOffersToDisplayItem(@Nullable OffersToDisplayItem offersToDisplayItem);

  @Nullable
  public OffersToDisplayItem getOffersToDisplayItem() {
    // Returns the last item set, which the name text may not show yet if a rebind is still
    // pending.
    return mOffersToDisplayItem;
  }

  @NonNull
  public static ItemEntHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component that DataBindingUtil holds, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEntHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here; the layout id chooses the concrete binding.
    return ViewDataBinding.<ItemEntHotelDetailExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_ent_hotel_detail_exclusive_offer_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEntHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEntHotelDetailExclusiveOfferGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemEntHotelDetailExclusiveOfferGtaBinding>inflateInternal(inflater, R.layout.item_ent_hotel_detail_exclusive_offer_gta, null, false, component);
  }

  public static ItemEntHotelDetailExclusiveOfferGtaBinding bind(@NonNull View view) {
    // For a view that is already inflated, such as one reused by a list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEntHotelDetailExclusiveOfferGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_ent_hotel_detail_exclusive_offer_gta, or the cast fails.
    return (ItemEntHotelDetailExclusiveOfferGtaBinding)bind(component, view, R.layout.item_ent_hotel_detail_exclusive_offer_gta);
  }
}
