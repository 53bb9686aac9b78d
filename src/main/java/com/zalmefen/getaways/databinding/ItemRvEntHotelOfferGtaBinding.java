/*
 * Exposes the attribute list of the item_rv_ent_hotel_offer_gta layout and one bindable variable,
 * the offer. The offer's setter is left to the subclass, which writes the offer's name into a
 * private text view. Static inflate and bind factories create the binding or attach it to an
 * existing view. The factories without a component fetch DataBindingUtil's default component and
 * forward to the overloads that take one, which pass this layout's id to ViewDataBinding.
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

import com.zalmefen.getaways.models.enthoteldetail.OffersToDisplayItem;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

/**
 * Base binding for item_rv_ent_hotel_offer_gta: one offer of an ENT hotel with its attribute
 * list.
 */
public abstract class ItemRvEntHotelOfferGtaBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollAwareRecyclerView rvOffersAttributes;

  @Bindable
  protected OffersToDisplayItem mOffersToDisplayItem;

  /**
   * Only the attribute list is public; the subclass keeps the name view private. It passes 0
   * observed locals, because the offer is not watched for changes.
   */
  protected ItemRvEntHotelOfferGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      NestedScrollAwareRecyclerView rvOffersAttributes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvOffersAttributes = rvOffersAttributes;
  }

  /**
   * The subclass stores the item, sets bit 0x1 and requests a rebind. Setting a new item is the
   * only way to refresh the shown name.
   */
  public abstract void setOffersToDisplayItem(@Nullable OffersToDisplayItem offersToDisplayItem);

  @Nullable
  public OffersToDisplayItem getOffersToDisplayItem() {
    // Returns the last item set, or null before any set.
    return mOffersToDisplayItem;
  }

  @NonNull
  public static ItemRvEntHotelOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the view is added to root; root may be null, in which case no
    // parent layout params apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvEntHotelOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRvEntHotelOfferGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_rv_ent_hotel_offer_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRvEntHotelOfferGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller adds the view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRvEntHotelOfferGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRvEntHotelOfferGtaBinding>inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_rv_ent_hotel_offer_gta, null, false, component);
  }

  public static ItemRvEntHotelOfferGtaBinding bind(@NonNull View view) {
    // Expects view to be the root of an item_rv_ent_hotel_offer_gta layout; the layout id passed
    // below selects the binding to create.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRvEntHotelOfferGtaBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRvEntHotelOfferGtaBinding)bind(component, view, com.zalmefen.getaways.R.layout.item_rv_ent_hotel_offer_gta);
  }
}
