/*
 * Binding base for the all-deals screen layout. It holds final references to that layout's views
 * and three bindable variables: a headline section, the owning activity and a progress flag.
 * Setters are abstract, so the concrete binding can record what changed and rebind; getters only
 * return the stored field. The static inflate and bind helpers all end up at the activity_all_deal
 * layout, using the default binding component when none is given.
 */
package com.zalmefen.getaways.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmefen.getaways.R;
import com.zalmefen.getaways.activites.ActivityGetAwayAllDealsActivity;
import com.zalmefen.getaways.models.deals.HeadlineSection;

public abstract class ActivityAllDealBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar bottomProgressBarDeals;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvAlDeals;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvNoResultFound;

  @NonNull
  public final AppCompatTextView tvTermsConditions;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only through the subclass setter, so that the change is marked for rebinding.
   */
  @Bindable
  protected HeadlineSection mItemXml;

  @Bindable
  protected ActivityGetAwayAllDealsActivity mContext;

  /**
   * A boxed Boolean, so null is allowed; the shown subclass treats null like false and hides the
   * progress bar.
   */
  @Bindable
  protected Boolean mIsProgress;

  /**
   * _localFieldCount is the number of observable objects the base tracks for this binding; the
   * shown subclass passes 1.
   */
  protected ActivityAllDealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar bottomProgressBarDeals, AppCompatImageView ivClose, ProgressBar progressBar2,
      RecyclerView rvAlDeals, AppCompatTextView tvDesc, TextView tvNoResultFound,
      AppCompatTextView tvTermsConditions, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomProgressBarDeals = bottomProgressBarDeals;
    this.ivClose = ivClose;
    this.progressBar2 = progressBar2;
    this.rvAlDeals = rvAlDeals;
    this.tvDesc = tvDesc;
    this.tvNoResultFound = tvNoResultFound;
    this.tvTermsConditions = tvTermsConditions;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so that the implementation can set a dirty bit and request a rebind along with
   * storing the value.
   */
  public abstract void setItemXml(@Nullable HeadlineSection itemXml);

  @Nullable
  public HeadlineSection getItemXml() {
    // Returns the stored value without triggering any rebind.
    return mItemXml;
  }

  public abstract void setContext(@Nullable ActivityGetAwayAllDealsActivity context);

  @Nullable
  public ActivityGetAwayAllDealsActivity getContext() {
    return mContext;
  }

  public abstract void setIsProgress(@Nullable Boolean isProgress);

  @Nullable
  public Boolean getIsProgress() {
    return mIsProgress;
  }

  @NonNull
  public static ActivityAllDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAllDealBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent (null root, no attach).
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAllDealBinding bind(@NonNull View view) {
    // For a view already inflated from activity_all_deal.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAllDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_all_deal and wraps it in a binding; when attachToRoot is true the
    // inflated root is added to root.
    return ViewDataBinding.<ActivityAllDealBinding>inflateInternal(inflater, R.layout.activity_all_deal, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAllDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAllDealBinding>inflateInternal(inflater, R.layout.activity_all_deal, null, false, component);
  }

  @Deprecated
  public static ActivityAllDealBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view came from this layout.
    return (ActivityAllDealBinding)bind(component, view, R.layout.activity_all_deal);
  }
}
