/*
 * Holds the two text views of the item_row_top_holding layout and provides the factories that
 * inflate that layout or bind to an existing view of it. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that accept one.
 * ItemRowTopHoldingBindingImpl supplies the views through the protected constructor.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Abstract holder whose two fields are set once by a subclass constructor.
 */
public abstract class ItemRowTopHoldingBinding extends ViewDataBinding {
  /**
   * Plain TextView fields, annotated non-null, so the subclass must provide both.
   */
  @NonNull
  public final TextView tvHoldingName;

  @NonNull
  public final TextView tvHoldingPercentage;

  /**
   * tvHoldingName comes first and tvHoldingPercentage second; a subclass that swapped them would
   * point each field at the wrong view.
   */
  protected ItemRowTopHoldingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvHoldingName, TextView tvHoldingPercentage) {
    // The super call must come first and receives the number of observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHoldingName = tvHoldingName;
    this.tvHoldingPercentage = tvHoldingPercentage;
  }

  /**
   * root gives layout parameters; attachToRoot true also adds the row to root.
   */
  @NonNull
  public static ItemRowTopHoldingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component typed as Object.
   */
  @Deprecated
  @NonNull
  public static ItemRowTopHoldingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_row_top_holding as this binding type.
    return ViewDataBinding.<ItemRowTopHoldingBinding>inflateInternal(inflater, R.layout.item_row_top_holding, root, attachToRoot, component);
  }

  /**
   * Detached inflation without parent layout parameters.
   */
  @NonNull
  public static ItemRowTopHoldingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopHoldingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns the row unattached.
    return ViewDataBinding.<ItemRowTopHoldingBinding>inflateInternal(inflater, R.layout.item_row_top_holding, null, false, component);
  }

  /**
   * Wraps an already inflated item_row_top_holding view.
   */
  @NonNull
  public static ItemRowTopHoldingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowTopHoldingBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to pick the binding and casts on the assumption that the view matches
    // that layout.
    return (ItemRowTopHoldingBinding)bind(component, view, R.layout.item_row_top_holding);
  }
}
