/*
 * Declares the binding for the recently viewed section layout. It holds a bindable section model
 * and a home click handler, final references to the recycler view and to the clear and title text
 * views, and static factories that either inflate the layout or bind an existing view. The setters
 * are abstract, leaving the update path to a subclass, while the getters return the stored fields.
 * Overloads without a binding component supply DataBindingUtil's default component.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.adaptors.home.AdapterGetAwaysHome;
import com.zalmefen.getaways.models.home.ModelHomeSection;
import com.zalmefen.getaways.utils.NestedScrollAwareRecyclerView;

public abstract class ItemHomeRecentlyViewesV2GtaBinding extends android.databinding.ViewDataBinding {

  /**
   * The section model shown by this layout. It is null until set.
   */
  @Bindable
  protected ModelHomeSection mModelHomeSection;
  /**
   * The click handler for the section header. It stays null until a caller sets it.
   */
  @Bindable
  protected AdapterGetAwaysHome.ActivityHomeClickHandler mActivityHomeClickHandler;

  /**
   * Stores the view references resolved by the subclass. The local field count is passed straight
   * to ViewDataBinding.
   */
  protected ItemHomeRecentlyViewesV2GtaBinding(Object _bindingComponent, View _root, int _localFieldCount
    , NestedScrollAwareRecyclerView recyclerView, AppCompatTextView tvClear, AppCompatTextView tvTitle
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }
  public abstract void setModelHomeSection(@Nullable ModelHomeSection modelHomeSection);

  @Nullable
  public ModelHomeSection getModelHomeSection() {
    return mModelHomeSection;
  }

  public abstract void setActivityHomeClickHandler(@Nullable AdapterGetAwaysHome.ActivityHomeClickHandler activityHomeClickHandler);

  @Nullable
  public AdapterGetAwaysHome.ActivityHomeClickHandler getActivityHomeClickHandler() {
    return mActivityHomeClickHandler;
  }

  @NonNull
  public final NestedScrollAwareRecyclerView recyclerView;
  @NonNull
  public final AppCompatTextView tvClear;
  @NonNull
  public final AppCompatTextView tvTitle;
  /**
   * Inflates with the default binding component and attaches to root only when attachToRoot is
   * true.
   */
  @NonNull
  public static ItemHomeRecentlyViewesV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemHomeRecentlyViewesV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.item_home_recently_viewes_v2_gta and casts the resulting binding to this
    // type.
    return (ItemHomeRecentlyViewesV2GtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_recently_viewes_v2_gta, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ItemHomeRecentlyViewesV2GtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static ItemHomeRecentlyViewesV2GtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root stays detached and no parent
    // layout params are applied.
    return (ItemHomeRecentlyViewesV2GtaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_home_recently_viewes_v2_gta, null, false, bindingComponent);
  }
  public static ItemHomeRecentlyViewesV2GtaBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemHomeRecentlyViewesV2GtaBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds to a view already inflated from this layout instead of creating one.
    return (ItemHomeRecentlyViewesV2GtaBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.item_home_recently_viewes_v2_gta);
  }
}
