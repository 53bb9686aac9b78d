/*
 * Exposes the search field, the clear icon, the progress bar, the result list and the no-result
 * block of R.layout.activity_get_away_search_gta as typed fields. Static factories inflate or
 * attach through the data binding runtime, which returns the concrete subclass. That subclass
 * passes the six resolved views to the constructor here. With no variables, switching between the
 * list, the progress bar and the no-result views is left entirely to code that holds these fields.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmefen.getaways.R;

/**
 * Binding for activity_get_away_search_gta: the destination search box and its result list. It
 * has no variables; ActivitGetAwaySearch reaches the views by id.
 */
public abstract class ActivityGetAwaySearchGtaBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned only in the constructor.
   */
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ImageView ivCancal;

  /**
   * This is a LinearLayout container, not a single text view; its message is the separate
   * txtvwNoSearchResult field.
   */
  @NonNull
  public final android.widget.LinearLayout noResult;

  @NonNull
  public final android.widget.ProgressBar progressLoadingSearch;

  @NonNull
  public final android.support.v7.widget.RecyclerView rvSearch;

  @NonNull
  public final android.widget.TextView txtvwNoSearchResult;

  /**
   * Parameters follow field-name order: etSearch, ivCancal, noResult, progressLoadingSearch,
   * rvSearch, txtvwNoSearchResult.
   */
  protected ActivityGetAwaySearchGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSearch, android.widget.ImageView ivCancal,
      android.widget.LinearLayout noResult, android.widget.ProgressBar progressLoadingSearch,
      android.support.v7.widget.RecyclerView rvSearch, android.widget.TextView txtvwNoSearchResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.ivCancal = ivCancal;
    this.noResult = noResult;
    this.progressLoadingSearch = progressLoadingSearch;
    this.rvSearch = rvSearch;
    this.txtvwNoSearchResult = txtvwNoSearchResult;
  }

  /**
   * Uses the default binding component, delegating to the deprecated four-argument overload.
   */
  @NonNull
  public static ActivityGetAwaySearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaySearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGetAwaySearchGtaBinding>inflateInternal(inflater, R.layout.activity_get_away_search_gta, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller must place getRoot().
   */
  @NonNull
  public static ActivityGetAwaySearchGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGetAwaySearchGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGetAwaySearchGtaBinding>inflateInternal(inflater, R.layout.activity_get_away_search_gta, null, false, component);
  }

  /**
   * Valid only for a root inflated from activity_get_away_search_gta, since the runtime picks the
   * subclass by that layout id.
   */
  public static ActivityGetAwaySearchGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the protected ViewDataBinding.bind with this layout's id and casts the result to
   * this type.
   */
  @Deprecated
  public static ActivityGetAwaySearchGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityGetAwaySearchGtaBinding)bind(component, view, R.layout.activity_get_away_search_gta);
  }
}
