/*
 * Gives typed access to the title, detail and reload TextViews of the
 * dialog_getaway_session_expire_gta layout. Instances come from inflate, which inflates the
 * layout, or bind, which attaches to an existing view from it, and both reach the concrete
 * subclass. Because no value is bound, any text or click listener must be set on the exposed views
 * directly.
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
 * Binding for dialog_getaway_session_expire_gta: the session-expired notice with a reload button.
 * It has no variables.
 */
public abstract class DialogGetawaySessionExpireGtaBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnReload;

  @NonNull
  public final android.widget.TextView tvDetail;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The views are stored in the order btnReload, tvDetail, tvTitle. All three share the TextView
   * type, so a subclass that passes them in a different order would still compile but swap the
   * fields.
   */
  protected DialogGetawaySessionExpireGtaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnReload, android.widget.TextView tvDetail,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReload = btnReload;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  /**
   * attachToRoot true adds the layout to root. False uses root only to resolve the top view's
   * layout parameters.
   */
  @NonNull
  public static DialogGetawaySessionExpireGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawaySessionExpireGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogGetawaySessionExpireGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_session_expire_gta, root, attachToRoot, component);
  }

  /**
   * With no parent, the top view's layout_ attributes are ignored until it is added to one.
   */
  @NonNull
  public static DialogGetawaySessionExpireGtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogGetawaySessionExpireGtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogGetawaySessionExpireGtaBinding>inflateInternal(inflater, R.layout.dialog_getaway_session_expire_gta, null, false, component);
  }

  /**
   * view must be the top view of a dialog_getaway_session_expire_gta layout, and the result is
   * cast to this type.
   */
  public static DialogGetawaySessionExpireGtaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogGetawaySessionExpireGtaBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogGetawaySessionExpireGtaBinding)bind(component, view, R.layout.dialog_getaway_session_expire_gta);
  }
}
