/*
 * Declares the four views and the single bindable config variable of the rooms-option row layout,
 * with static factories that inflate or bind item_traveller_detail_rooms_option_gta through
 * ViewDataBinding and cast the result to this type. Factories without a binding component use
 * DataBindingUtil.getDefaultComponent(), and a subclass implements setConfig.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmefen.getaways.models.configurationdata.ModelConfigurationData;

public abstract class ItemTravellerDetailRoomsOptionGtaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final RecyclerView rvSectionsItem;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only setConfig in the subclass writes this field, and getConfig returns it unchanged, which is
   * null before the first call.
   */
  @Bindable
  protected ModelConfigurationData mConfig;

  /**
   * The views must come in the order ivRemove, rvSectionsItem, tvRemove, tvTitle; the subclass
   * passes them from fixed slots of its view array.
   */
  protected ItemTravellerDetailRoomsOptionGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivRemove, RecyclerView rvSectionsItem, TextView tvRemove,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRemove = ivRemove;
    this.rvSectionsItem = rvSectionsItem;
    this.tvRemove = tvRemove;
    this.tvTitle = tvTitle;
  }

  public abstract void setConfig(@Nullable ModelConfigurationData config);

  @Nullable
  public ModelConfigurationData getConfig() {
    return mConfig;
  }

  @NonNull
  public static ItemTravellerDetailRoomsOptionGtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the call reaches inflateInternal with a null parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemTravellerDetailRoomsOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailRoomsOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemTravellerDetailRoomsOptionGtaBinding) ViewDataBinding.inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_rooms_option_gta, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ItemTravellerDetailRoomsOptionGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemTravellerDetailRoomsOptionGtaBinding) ViewDataBinding.inflateInternal(inflater, com.zalmefen.getaways.R.layout.item_traveller_detail_rooms_option_gta, null, false, bindingComponent);
  }

  public static ItemTravellerDetailRoomsOptionGtaBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTravellerDetailRoomsOptionGtaBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ItemTravellerDetailRoomsOptionGtaBinding)bind(bindingComponent, view, com.zalmefen.getaways.R.layout.item_traveller_detail_rooms_option_gta);
  }
}
