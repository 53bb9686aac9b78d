/*
 * Exposes the five image views of collage_five_with_two_horizontal and holds the URL list they
 * display. The list is set only through the abstract setListUrl, whose concrete version also marks
 * the binding dirty and schedules a rebind. getListUrl simply returns the stored reference. The
 * static inflate and bind factories route DataBindingUtil's default component to ViewDataBinding,
 * which builds the concrete subclass for this layout id.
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

import com.zalmefen.getaways.R;

/**
 * Binding for collage_five_with_two_horizontal: two photos over three.
 */
public abstract class CollageFiveWithTwoHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImage1;

  @NonNull
  public final android.widget.ImageView ivImage2;

  @NonNull
  public final android.widget.ImageView ivImage3;

  @NonNull
  public final android.widget.ImageView ivImage4;

  @NonNull
  public final android.widget.ImageView ivImage5;

  /**
   * Image URLs, shown in order; a missing one leaves its view empty.
   */
  @Bindable
  protected java.util.ArrayList<java.lang.String> mListUrl;

  /**
   * Takes the five image views found by the subclass; the list field stays null until a setter
   * runs.
   */
  protected CollageFiveWithTwoHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivImage1, android.widget.ImageView ivImage2,
      android.widget.ImageView ivImage3, android.widget.ImageView ivImage4,
      android.widget.ImageView ivImage5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivImage5 = ivImage5;
  }

  /**
   * Implementations store the list in mListUrl and request a rebind; assigning the field alone
   * would leave the images unchanged until some later pass.
   */
  public abstract void setListUrl(@Nullable java.util.ArrayList<java.lang.String> listUrl);

  @Nullable
  public java.util.ArrayList<java.lang.String> getListUrl() {
    // Returns the same list object that was set, or null if none was, so edits made through it
    // change the stored list too.
    return mListUrl;
  }

  @NonNull
  public static CollageFiveWithTwoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the collage is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFiveWithTwoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CollageFiveWithTwoHorizontalBinding>inflateInternal(inflater, R.layout.collage_five_with_two_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static CollageFiveWithTwoHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CollageFiveWithTwoHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CollageFiveWithTwoHorizontalBinding>inflateInternal(inflater, R.layout.collage_five_with_two_horizontal, null, false, component);
  }

  public static CollageFiveWithTwoHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CollageFiveWithTwoHorizontalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a collage_five_with_two_horizontal layout.
    return (CollageFiveWithTwoHorizontalBinding)bind(component, view, R.layout.collage_five_with_two_horizontal);
  }
}
