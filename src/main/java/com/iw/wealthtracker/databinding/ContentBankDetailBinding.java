/*
 * Typed handle to the bank detail content layout, holding four CustomTextViewRegular fields.
 * Instances come from inflate, which builds R.layout.content_bank_detail, or from bind, which
 * wraps a view already built from that layout. The overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated forms. A subclass maps the
 * views and hands them to the protected constructor, which only stores them.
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
 * Base binding for content_bank_detail: one public field per view with an id and per include with an id.
 */
public abstract class ContentBankDetailBinding extends ViewDataBinding {
  @NonNull
  public final lorvabex.utils.customView.CustomTextViewRegular tvAddress;

  @NonNull
  public final lorvabex.utils.customView.CustomTextViewRegular tvBank;

  @NonNull
  public final lorvabex.utils.customView.CustomTextViewRegular tvBankCity;

  @NonNull
  public final lorvabex.utils.customView.CustomTextViewRegular tvBranch;

  protected ContentBankDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      lorvabex.utils.customView.CustomTextViewRegular tvAddress,
      lorvabex.utils.customView.CustomTextViewRegular tvBank,
      lorvabex.utils.customView.CustomTextViewRegular tvBankCity,
      lorvabex.utils.customView.CustomTextViewRegular tvBranch) {
    // Passes the observed field count through; the four view fields are final and are assigned
    // only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvBank = tvBank;
    this.tvBankCity = tvBankCity;
    this.tvBranch = tvBranch;
  }

  @NonNull
  public static ContentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new layout becomes a child of root. With false, root, which may
    // be null, only shapes the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal does the inflation for content_bank_detail and returns the binding typed as
    // this class.
    return ViewDataBinding.<ContentBankDetailBinding>inflateInternal(inflater, R.layout.content_bank_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached and gets no parent layout
    // parameters.
    return ViewDataBinding.<ContentBankDetailBinding>inflateInternal(inflater, R.layout.content_bank_detail, null, false, component);
  }

  @NonNull
  public static ContentBankDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBankDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from content_bank_detail. The cast depends on the binding
    // found for that layout id being of this type.
    return (ContentBankDetailBinding)bind(component, view, R.layout.content_bank_detail);
  }
}
