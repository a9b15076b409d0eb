/*
 * Gives the content_tool_bar_transactions layout a typed binding that holds its back image view,
 * plus static ways to obtain one. The inflate methods build the view tree from the layout, and the
 * bind methods wrap a tree that is already inflated. Both hand off to ViewDataBinding, which
 * builds the concrete binding for that layout id. The overloads that take no component fill in
 * DataBindingUtil's default one.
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
 * Base binding for content_tool_bar_transactions: one public field per view with an id and per include with an id.
 */
public abstract class ContentToolBarTransactionsBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view mapped for iv_back_transactions, and never
   * replaced afterwards.
   */
  @NonNull
  public final android.widget.ImageView ivBackTransactions;

  protected ContentToolBarTransactionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBackTransactions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBackTransactions = ivBackTransactions;
  }

  @NonNull
  public static ContentToolBarTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentToolBarTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root; with false, root only lends its
    // layout params, and a null root gives none.
    return ViewDataBinding.<ContentToolBarTransactionsBinding>inflateInternal(inflater, R.layout.content_tool_bar_transactions, root, attachToRoot, component);
  }

  @NonNull
  public static ContentToolBarTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentToolBarTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentToolBarTransactionsBinding>inflateInternal(inflater, R.layout.content_tool_bar_transactions, null, false, component);
  }

  @NonNull
  public static ContentToolBarTransactionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentToolBarTransactionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here, not the view, picks which binding is built, so view must be the
    // root of an inflated content_tool_bar_transactions tree.
    return (ContentToolBarTransactionsBinding)bind(component, view, R.layout.content_tool_bar_transactions);
  }
}
