/*
 * Exposes twenty-four views of activity_order_status_bse2 as public final fields and provides
 * static inflate and bind factories for that layout. The overloads without a component forward to
 * the component-taking ones with DataBindingUtil's default component. Those call
 * ViewDataBinding.inflateInternal, or ViewDataBinding.bind with a cast, using this layout's id.
 * There are no includes, so every field is a plain view assigned once by the protected
 * constructor.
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
 * Base binding for activity_order_status_bse2: one public field per view with an id and per include with an id.
 */
public abstract class ActivityOrderStatusBse2Binding extends ViewDataBinding {
  /**
   * Each field is named after a view id in the layout; renaming an id renames the field and every
   * use of it.
   */
  @NonNull
  public final android.widget.ImageView ivStatusIcon;

  @NonNull
  public final android.widget.LinearLayout llFrequency;

  @NonNull
  public final android.widget.LinearLayout llFromScheme;

  @NonNull
  public final android.widget.LinearLayout llOrderID;

  @NonNull
  public final android.widget.LinearLayout llToScheme;

  /**
   * Only the view itself is held here; this class sets no adapter or layout manager.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHoldersList;

  @NonNull
  public final android.widget.TextView tvAmount;

  @NonNull
  public final android.widget.TextView tvAmountLevel;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvDuration;

  @NonNull
  public final android.widget.TextView tvEmailMessage;

  @NonNull
  public final android.widget.TextView tvFrequnecy;

  @NonNull
  public final android.widget.TextView tvFromSchemeName;

  @NonNull
  public final android.widget.TextView tvNseBse;

  @NonNull
  public final android.widget.TextView tvOrderNo;

  @NonNull
  public final android.widget.TextView tvOrderRelatedMessage;

  @NonNull
  public final android.widget.TextView tvOrderType;

  @NonNull
  public final android.widget.TextView tvOrerHistory;

  @NonNull
  public final android.widget.TextView tvPayNow;

  @NonNull
  public final android.widget.TextView tvSchemeName;

  @NonNull
  public final android.widget.TextView tvSkip;

  @NonNull
  public final android.widget.TextView tvToSchemeName;

  @NonNull
  public final android.widget.TextView tvTransactMore;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final android.view.View viewLine2;

  /**
   * Parameters are in name order, not layout order; seventeen share the TextView type and four
   * share LinearLayout, so swapped arguments compile but bind the wrong views.
   */
  protected ActivityOrderStatusBse2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivStatusIcon,
      android.widget.LinearLayout llFrequency,
      android.widget.LinearLayout llFromScheme,
      android.widget.LinearLayout llOrderID,
      android.widget.LinearLayout llToScheme,
      androidx.recyclerview.widget.RecyclerView rvHoldersList,
      android.widget.TextView tvAmount,
      android.widget.TextView tvAmountLevel,
      android.widget.TextView tvDate,
      android.widget.TextView tvDuration,
      android.widget.TextView tvEmailMessage,
      android.widget.TextView tvFrequnecy,
      android.widget.TextView tvFromSchemeName,
      android.widget.TextView tvNseBse,
      android.widget.TextView tvOrderNo,
      android.widget.TextView tvOrderRelatedMessage,
      android.widget.TextView tvOrderType,
      android.widget.TextView tvOrerHistory,
      android.widget.TextView tvPayNow,
      android.widget.TextView tvSchemeName,
      android.widget.TextView tvSkip,
      android.widget.TextView tvToSchemeName,
      android.widget.TextView tvTransactMore,
      android.view.View viewLine2) {
    // The subclass passes 0 here, since the layout has nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatusIcon = ivStatusIcon;
    this.llFrequency = llFrequency;
    this.llFromScheme = llFromScheme;
    this.llOrderID = llOrderID;
    this.llToScheme = llToScheme;
    this.rvHoldersList = rvHoldersList;
    this.tvAmount = tvAmount;
    this.tvAmountLevel = tvAmountLevel;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvEmailMessage = tvEmailMessage;
    this.tvFrequnecy = tvFrequnecy;
    this.tvFromSchemeName = tvFromSchemeName;
    this.tvNseBse = tvNseBse;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderRelatedMessage = tvOrderRelatedMessage;
    this.tvOrderType = tvOrderType;
    this.tvOrerHistory = tvOrerHistory;
    this.tvPayNow = tvPayNow;
    this.tvSchemeName = tvSchemeName;
    this.tvSkip = tvSkip;
    this.tvToSchemeName = tvToSchemeName;
    this.tvTransactMore = tvTransactMore;
    this.viewLine2 = viewLine2;
  }

  @NonNull
  public static ActivityOrderStatusBse2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBse2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with a non-null root and true, the
    // view is added to root.
    return ViewDataBinding.<ActivityOrderStatusBse2Binding>inflateInternal(inflater, R.layout.activity_order_status_bse2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderStatusBse2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, for callers that attach the result themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBse2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the view detached, with no layout params from a parent.
    return ViewDataBinding.<ActivityOrderStatusBse2Binding>inflateInternal(inflater, R.layout.activity_order_status_bse2, null, false, component);
  }

  @NonNull
  public static ActivityOrderStatusBse2Binding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderStatusBse2Binding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_order_status_bse2 layout; the layout id picks
    // the binding class, and the cast assumes it is this one.
    return (ActivityOrderStatusBse2Binding)bind(component, view, R.layout.activity_order_status_bse2);
  }
}
