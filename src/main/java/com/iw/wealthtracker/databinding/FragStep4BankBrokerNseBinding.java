/*
 * Holds typed references to the views of the frag_step4_bank_broker_nse layout and offers static
 * entry points that either inflate that layout or bind a view tree that is already inflated. Each
 * overload without a component argument forwards to its twin with DataBindingUtil's default
 * component. Those twins pass the layout id to ViewDataBinding's inflate or bind helpers. The
 * constructor receives views already resolved by a subclass, stores them in final fields, and
 * registers the included bank detail binding as a child of this one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract, so a subclass must locate each view and pass it to the constructor; callers reach an
 * instance only through inflate or bind.
 */
public abstract class FragStep4BankBrokerNseBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnAdd;

  @NonNull
  public final CustomButton btnNextPersonal;

  /**
   * This is a nested binding for an included layout, not a single view, so its own views are
   * reached through it.
   */
  @NonNull
  public final ContentBankDetailBinding contentIfscCode;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etBankAddress;

  @NonNull
  public final TextInputEditText etBranch;

  @NonNull
  public final TextInputEditText etIfsc;

  @NonNull
  public final ProgressBar ifscpProgressBar;

  @NonNull
  public final ProgressBar pbBankLoader;

  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final Spinner spAccountType;

  @NonNull
  public final AutoCompleteTextView spAutoCompleteBank;

  @NonNull
  public final TextInputLayout tilAccno;

  @NonNull
  public final TextInputLayout tilBankAddressError;

  @NonNull
  public final TextInputLayout tilBankList;

  @NonNull
  public final TextInputLayout tilBranchError;

  @NonNull
  public final TextInputLayout tilIfscCode;

  @NonNull
  public final CustomTextViewRegular tvErrBankName;

  @NonNull
  public final CustomTextViewRegular tvErrorBankSelection;

  @NonNull
  public final CustomTextViewRegular tvLevelAccType;

  /**
   * _localFieldCount tells the superclass how many observable local fields it must track for
   * change callbacks.
   */
  protected FragStep4BankBrokerNseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnAdd, CustomButton btnNextPersonal, ContentBankDetailBinding contentIfscCode,
      TextInputEditText etAccountNumber, TextInputEditText etBankAddress,
      TextInputEditText etBranch, TextInputEditText etIfsc, ProgressBar ifscpProgressBar,
      ProgressBar pbBankLoader, RecyclerView rvBankList, Spinner spAccountType,
      AutoCompleteTextView spAutoCompleteBank, TextInputLayout tilAccno,
      TextInputLayout tilBankAddressError, TextInputLayout tilBankList,
      TextInputLayout tilBranchError, TextInputLayout tilIfscCode,
      CustomTextViewRegular tvErrBankName, CustomTextViewRegular tvErrorBankSelection,
      CustomTextViewRegular tvLevelAccType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnNextPersonal = btnNextPersonal;
    this.contentIfscCode = contentIfscCode;
    // Marks this binding as the container of the included one, so a rebind request from the
    // include is routed through this binding instead of scheduling one of its own.
    setContainedBinding(this.contentIfscCode);
    this.etAccountNumber = etAccountNumber;
    this.etBankAddress = etBankAddress;
    this.etBranch = etBranch;
    this.etIfsc = etIfsc;
    this.ifscpProgressBar = ifscpProgressBar;
    this.pbBankLoader = pbBankLoader;
    this.rvBankList = rvBankList;
    this.spAccountType = spAccountType;
    this.spAutoCompleteBank = spAutoCompleteBank;
    this.tilAccno = tilAccno;
    this.tilBankAddressError = tilBankAddressError;
    this.tilBankList = tilBankList;
    this.tilBranchError = tilBranchError;
    this.tilIfscCode = tilIfscCode;
    this.tvErrBankName = tvErrBankName;
    this.tvErrorBankSelection = tvErrorBankSelection;
    this.tvLevelAccType = tvLevelAccType;
  }

  @NonNull
  public static FragStep4BankBrokerNseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil currently holds as default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep4BankBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the returned tree has no parent and no parent
    // layout params, so the caller must add it to a view group itself.
    return ViewDataBinding.<FragStep4BankBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step4_bank_broker_nse, null, false, component);
  }

  @NonNull
  public static FragStep4BankBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same layout as the single-argument form, but when root is given its layout params are
    // applied, and the view is added to it only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep4BankBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this call to frag_step4_bank_broker_nse, so the returned object is always
    // this binding type for that layout.
    return ViewDataBinding.<FragStep4BankBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step4_bank_broker_nse, root, attachToRoot, component);
  }

  public static FragStep4BankBrokerNseBinding bind(@NonNull View view) {
    // For a view that was inflated without data binding, for example one passed to a fragment's
    // view callback.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep4BankBrokerNseBinding bind(@NonNull View view, @Nullable Object component) {
    // The helper looks the binding up by layout id, so the view must come from this layout for the
    // cast to hold.
    return (FragStep4BankBrokerNseBinding)bind(component, view, R.layout.frag_step4_bank_broker_nse);
  }
}
