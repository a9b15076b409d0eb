/*
 * Holds typed references to the six views of the item_row_search_scheme layout and provides the
 * factories that build a binding for it. The inflate overloads inflate
 * R.layout.item_row_search_scheme through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated forms that take one.
 * ItemRowSearchSchemeBindingImpl finds the views and passes them to the protected constructor.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract, so construction goes through a subclass that has already located every view; the
 * fields are final once assigned.
 */
public abstract class ItemRowSearchSchemeBinding extends ViewDataBinding {
  /**
   * Each view field is annotated non-null, so the subclass must supply all six.
   */
  @NonNull
  public final ImageView ivTopSchemeImage;

  @NonNull
  public final LinearLayout llTopSchemeCart;

  @NonNull
  public final ImageView topschemeCartadd;

  @NonNull
  public final CustomTextViewRegular tvDefaultYr;

  @NonNull
  public final CustomTextViewRegular tvTopSchemeName;

  @NonNull
  public final CustomTextViewBold tvTopSchemeReturn;

  /**
   * The view parameters are in field-name order; a subclass has to match this order when it passes
   * the views, whatever their slot numbers are.
   */
  protected ItemRowSearchSchemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTopSchemeImage, LinearLayout llTopSchemeCart, ImageView topschemeCartadd,
      CustomTextViewRegular tvDefaultYr, CustomTextViewRegular tvTopSchemeName,
      CustomTextViewBold tvTopSchemeReturn) {
    // The super call must come first; _localFieldCount is the number of observable fields the base
    // class tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTopSchemeImage = ivTopSchemeImage;
    this.llTopSchemeCart = llTopSchemeCart;
    this.topschemeCartadd = topschemeCartadd;
    this.tvDefaultYr = tvDefaultYr;
    this.tvTopSchemeName = tvTopSchemeName;
    this.tvTopSchemeReturn = tvTopSchemeReturn;
  }

  /**
   * root provides layout parameters, and attachToRoot decides whether the row is added to it as
   * well.
   */
  @NonNull
  public static ItemRowSearchSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit component typed as Object, which the shorter overloads
   * reach with the default component.
   */
  @Deprecated
  @NonNull
  public static ItemRowSearchSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_row_search_scheme; the type witness gives the result this class's
    // type.
    return ViewDataBinding.<ItemRowSearchSchemeBinding>inflateInternal(inflater, R.layout.item_row_search_scheme, root, attachToRoot, component);
  }

  /**
   * With no parent the root view gets no container layout parameters.
   */
  @NonNull
  public static ItemRowSearchSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowSearchSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so the row comes back detached.
    return ViewDataBinding.<ItemRowSearchSchemeBinding>inflateInternal(inflater, R.layout.item_row_search_scheme, null, false, component);
  }

  /**
   * Wraps a view inflated earlier from item_row_search_scheme.
   */
  @NonNull
  public static ItemRowSearchSchemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowSearchSchemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from item_row_search_scheme, the id passed to the
    // base lookup.
    return (ItemRowSearchSchemeBinding)bind(component, view, R.layout.item_row_search_scheme);
  }
}
