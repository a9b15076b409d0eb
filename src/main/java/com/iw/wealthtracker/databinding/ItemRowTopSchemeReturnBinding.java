/*
 * Holds typed references to three views of the item_row_top_scheme_return layout, a
 * ConstraintLayout, a LinearLayout and a TextView, and provides the factories that inflate that
 * layout or bind to a view of it. The inflate overloads call ViewDataBinding.inflateInternal with
 * R.layout.item_row_top_scheme_return, and the bind overloads wrap a view inflated earlier. The
 * overloads without a component forward DataBindingUtil.getDefaultComponent() to the deprecated
 * ones that accept one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Abstract holder: a subclass finds the three views and fixes them through the constructor.
 */
public abstract class ItemRowTopSchemeReturnBinding extends ViewDataBinding {
  /**
   * The three view fields are final and annotated non-null, so all of them must be supplied.
   */
  @NonNull
  public final ConstraintLayout clTopReturn;

  @NonNull
  public final LinearLayout llReturnContainer;

  @NonNull
  public final TextView tvReturnFs;

  /**
   * The order is clTopReturn, llReturnContainer, tvReturnFs; the parameter types differ, so a
   * mismatched argument does not compile.
   */
  protected ItemRowTopSchemeReturnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTopReturn, LinearLayout llReturnContainer, TextView tvReturnFs) {
    // The super call has to precede the assignments; it passes on the observable field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.clTopReturn = clTopReturn;
    this.llReturnContainer = llReturnContainer;
    this.tvReturnFs = tvReturnFs;
  }

  /**
   * root supplies layout parameters, and attachToRoot also adds the row to root.
   */
  @NonNull
  public static ItemRowTopSchemeReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemRowTopSchemeReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_row_top_scheme_return as this binding type.
    return ViewDataBinding.<ItemRowTopSchemeReturnBinding>inflateInternal(inflater, R.layout.item_row_top_scheme_return, root, attachToRoot, component);
  }

  /**
   * Parentless inflation, so no container layout parameters are applied.
   */
  @NonNull
  public static ItemRowTopSchemeReturnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopSchemeReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false the row is returned detached.
    return ViewDataBinding.<ItemRowTopSchemeReturnBinding>inflateInternal(inflater, R.layout.item_row_top_scheme_return, null, false, component);
  }

  /**
   * Wraps an item_row_top_scheme_return view that already exists.
   */
  @NonNull
  public static ItemRowTopSchemeReturnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopSchemeReturnBinding bind(@NonNull View view, @Nullable Object component) {
    // Keyed by the layout id; the cast assumes the view was inflated from that layout.
    return (ItemRowTopSchemeReturnBinding)bind(component, view, R.layout.item_row_top_scheme_return);
  }
}
