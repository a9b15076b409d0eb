/*
 * Exposes sixteen views of the activity_order_status layout as public final fields and provides
 * static inflate and bind factories for it. The overloads without a component forward to the
 * component-taking ones with DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal, or ViewDataBinding.bind with a cast, using this layout's id.
 * The layout has no includes, so every field is a plain view that the protected constructor
 * assigns once.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Base binding for activity_order_status: one public field per view with an id and per include with an id.
 */
public abstract class ActivityOrderStatusBinding extends ViewDataBinding {
  /**
   * Each field is named after a view id in the layout, so renaming an id in the layout renames the
   * field its callers use.
   */
  @NonNull
  public final android.widget.TextView dateTextView;

  @NonNull
  public final android.widget.ImageView ivStatusIcon;

  /**
   * Typed as RelativeLayout, so swapping that view's class in the layout changes this field's type
   * as well.
   */
  @NonNull
  public final android.widget.RelativeLayout llEmailMessage;

  @NonNull
  public final android.widget.LinearLayout llTransactMore;

  @NonNull
  public final android.widget.TextView orderNumber;

  @NonNull
  public final android.widget.TextView skipTextView;

  @NonNull
  public final android.widget.TextView tvEmailMessage;

  @NonNull
  public final android.widget.TextView tvErrorMessage;

  @NonNull
  public final android.widget.TextView tvNseBse;

  @NonNull
  public final android.widget.TextView tvOrderType;

  @NonNull
  public final android.widget.TextView tvOrerHistory;

  @NonNull
  public final android.widget.TextView tvPayFirstPaymentText;

  @NonNull
  public final android.widget.TextView tvProceedForPayment;

  @NonNull
  public final android.widget.TextView tvSchemeName;

  @NonNull
  public final android.widget.TextView tvTryAgain;

  @NonNull
  public final android.widget.TextView tvfailureReason;

  /**
   * Parameters are in name order, not layout order, and thirteen of them are TextViews, so a
   * caller that swaps two still compiles but binds the wrong views.
   */
  protected ActivityOrderStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView dateTextView,
      android.widget.ImageView ivStatusIcon,
      android.widget.RelativeLayout llEmailMessage,
      android.widget.LinearLayout llTransactMore,
      android.widget.TextView orderNumber,
      android.widget.TextView skipTextView,
      android.widget.TextView tvEmailMessage,
      android.widget.TextView tvErrorMessage,
      android.widget.TextView tvNseBse,
      android.widget.TextView tvOrderType,
      android.widget.TextView tvOrerHistory,
      android.widget.TextView tvPayFirstPaymentText,
      android.widget.TextView tvProceedForPayment,
      android.widget.TextView tvSchemeName,
      android.widget.TextView tvTryAgain,
      android.widget.TextView tvfailureReason) {
    // The subclass passes 0 here, as this layout has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTextView = dateTextView;
    this.ivStatusIcon = ivStatusIcon;
    this.llEmailMessage = llEmailMessage;
    this.llTransactMore = llTransactMore;
    this.orderNumber = orderNumber;
    this.skipTextView = skipTextView;
    this.tvEmailMessage = tvEmailMessage;
    this.tvErrorMessage = tvErrorMessage;
    this.tvNseBse = tvNseBse;
    this.tvOrderType = tvOrderType;
    this.tvOrerHistory = tvOrerHistory;
    this.tvPayFirstPaymentText = tvPayFirstPaymentText;
    this.tvProceedForPayment = tvProceedForPayment;
    this.tvSchemeName = tvSchemeName;
    this.tvTryAgain = tvTryAgain;
    this.tvfailureReason = tvfailureReason;
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning; the returned binding's root is the
    // inflated layout root.
    return ViewDataBinding.<ActivityOrderStatusBinding>inflateInternal(inflater, R.layout.activity_order_status, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, for callers that attach the view themselves, such as through
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the view detached, with no layout params from a parent.
    return ViewDataBinding.<ActivityOrderStatusBinding>inflateInternal(inflater, R.layout.activity_order_status, null, false, component);
  }

  @NonNull
  public static ActivityOrderStatusBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_order_status layout; the layout id selects the
    // binding class, and the cast assumes it is this one.
    return (ActivityOrderStatusBinding)bind(component, view, R.layout.activity_order_status);
  }
}
