/*
 * Declares the typed binding for one recent-search info cell. It holds two public text views fixed
 * at construction, one bindable item whose setter the subclass implements, and static inflate and
 * bind factories. The short overloads add the library's default component and pass through to the
 * deprecated overloads that take it explicitly, and those call into ViewDataBinding with this
 * layout's id. Callers get an instance from a factory and set the item, and the subclass turns it
 * into texts on its next binding pass.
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
import com.zalmefen.getaways.models.home.ModelHomeSectionItemListItem;

/**
 * Binding for item_home_section_recent_searche_info_gta: one info cell of a recent search, a title
 * over a value.
 */
public abstract class ItemHomeSectionRecentSearcheInfoGtaBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * May be null, which clears both texts.
   */
  @Bindable
  protected ModelHomeSectionItemListItem mModelHomeSectionItemListItem;

  /**
   * Both views are final and set only here; the subclass passes them from its slot array in this
   * argument order.
   */
  protected ItemHomeSectionRecentSearcheInfoGtaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind, so the texts change
   * on the next pass rather than at once.
   */
  public abstract void setModelHomeSectionItemListItem(@Nullable ModelHomeSectionItemListItem modelHomeSectionItemListItem);

  @Nullable
  public ModelHomeSectionItemListItem getModelHomeSectionItemListItem() {
    // Returns the last item set, or null before any has been set.
    return mModelHomeSectionItemListItem;
  }

  @NonNull
  public static ItemHomeSectionRecentSearcheInfoGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSectionRecentSearcheInfoGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // to its parent.
    return ViewDataBinding.<ItemHomeSectionRecentSearcheInfoGtaBinding>inflateInternal(inflater, R.layout.item_home_section_recent_searche_info_gta, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHomeSectionRecentSearcheInfoGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemHomeSectionRecentSearcheInfoGtaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the root's layout parameters are not applied and the caller attaches it.
    return ViewDataBinding.<ItemHomeSectionRecentSearcheInfoGtaBinding>inflateInternal(inflater, R.layout.item_home_section_recent_searche_info_gta, null, false, component);
  }

  public static ItemHomeSectionRecentSearcheInfoGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHomeSectionRecentSearcheInfoGtaBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of item_home_section_recent_searche_info_gta, or the cast fails.
    return (ItemHomeSectionRecentSearcheInfoGtaBinding)bind(component, view, R.layout.item_home_section_recent_searche_info_gta);
  }
}
