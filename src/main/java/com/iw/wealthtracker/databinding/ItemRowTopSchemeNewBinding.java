/*
 * Holds typed references to ten views of the item_row_top_scheme_new layout, from the outer
 * CardView to the text and image views inside it, and provides the factories that create a binding
 * for them. The inflate overloads go through ViewDataBinding.inflateInternal with
 * R.layout.item_row_top_scheme_new, and the bind overloads wrap a view that already exists. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that accept one. In ItemRowTopSchemeNewBindingImpl, cvFundPicks receives the root view itself,
 * so this field doubles as the row's top-level view.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract so that the views are found by a subclass; every field is final and set once.
 */
public abstract class ItemRowTopSchemeNewBinding extends ViewDataBinding {
  /**
   * ItemRowTopSchemeNewBindingImpl passes the root here, so cvFundPicks is the same view that
   * getRoot returns.
   */
  @NonNull
  public final CardView cvFundPicks;

  /**
   * Each of the remaining nine fields is annotated non-null and must be supplied by the subclass.
   */
  @NonNull
  public final ImageView ivAddFav;

  @NonNull
  public final ImageView ivFundPick;

  @NonNull
  public final ImageView ivTopSchemeImage;

  @NonNull
  public final LinearLayout llAddFav;

  @NonNull
  public final LinearLayout llTopSchemeCart;

  @NonNull
  public final ImageView topSchemeCartadd;

  @NonNull
  public final CustomTextViewRegular tvDefaultYr;

  @NonNull
  public final CustomTextViewRegular tvTopSchemeName;

  @NonNull
  public final CustomTextViewBold tvTopSchemeReturn;

  /**
   * Ten views arrive in field-name order; a subclass must keep this order regardless of which slot
   * each view was mapped to.
   */
  protected ItemRowTopSchemeNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvFundPicks, ImageView ivAddFav, ImageView ivFundPick, ImageView ivTopSchemeImage,
      LinearLayout llAddFav, LinearLayout llTopSchemeCart, ImageView topSchemeCartadd,
      CustomTextViewRegular tvDefaultYr, CustomTextViewRegular tvTopSchemeName,
      CustomTextViewBold tvTopSchemeReturn) {
    // Runs before the assignments, as Java requires; _localFieldCount is the number of observable
    // fields the base class watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFundPicks = cvFundPicks;
    this.ivAddFav = ivAddFav;
    this.ivFundPick = ivFundPick;
    this.ivTopSchemeImage = ivTopSchemeImage;
    this.llAddFav = llAddFav;
    this.llTopSchemeCart = llTopSchemeCart;
    this.topSchemeCartadd = topSchemeCartadd;
    this.tvDefaultYr = tvDefaultYr;
    this.tvTopSchemeName = tvTopSchemeName;
    this.tvTopSchemeReturn = tvTopSchemeReturn;
  }

  /**
   * root supplies layout parameters, and the row joins root only when attachToRoot is true.
   */
  @NonNull
  public static ItemRowTopSchemeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemRowTopSchemeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_row_top_scheme_new; the type witness makes the result this class.
    return ViewDataBinding.<ItemRowTopSchemeNewBinding>inflateInternal(inflater, R.layout.item_row_top_scheme_new, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root CardView gets no container layout parameters.
   */
  @NonNull
  public static ItemRowTopSchemeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopSchemeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false give back a detached row.
    return ViewDataBinding.<ItemRowTopSchemeNewBinding>inflateInternal(inflater, R.layout.item_row_top_scheme_new, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from item_row_top_scheme_new.
   */
  @NonNull
  public static ItemRowTopSchemeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopSchemeNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup is keyed by the layout id, and the cast expects a view from that layout.
    return (ItemRowTopSchemeNewBinding)bind(component, view, R.layout.item_row_top_scheme_new);
  }
}
