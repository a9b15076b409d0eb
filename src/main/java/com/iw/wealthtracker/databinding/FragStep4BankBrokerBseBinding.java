/*
 * Gives typed access to the views of the frag_step4_bank_broker_bse layout: labelled edit texts, a
 * spinner, a progress bar, a bank list, an add control and previous and next buttons. It also
 * gives access to the binding of an included content_bank_detail layout, which is a binding object
 * rather than a view. Callers obtain an instance through the static inflate and bind factories,
 * which pass this layout id to the data binding library. The library builds the concrete subclass,
 * and that subclass passes the located views and the nested binding to the constructor here.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class FragStep4BankBrokerBseBinding extends ViewDataBinding {
  /**
   * Typed as a plain TextView, unlike the two CustomButton fields that follow.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final CustomButton btnNextBank;

  @NonNull
  public final CustomButton btnPrevBank;

  @NonNull
  public final ConstraintLayout clFormBody;

  /**
   * The nested binding for the included layout; code reaches the included views through its own
   * fields, not through this class.
   */
  @NonNull
  public final ContentBankDetailBinding contentBankDetail;

  @NonNull
  public final CustomEditText etAccountNumber;

  @NonNull
  public final CustomEditText etBankBse;

  @NonNull
  public final CustomEditText etIfsCode;

  @NonNull
  public final Spinner etSpinner;

  @NonNull
  public final ProgressBar ifscpProgressBar;

  @NonNull
  public final RelativeLayout rlAddBank;

  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final CustomTextViewRegular tvErrAccNo;

  @NonNull
  public final CustomTextViewRegular tvErrBankBse;

  @NonNull
  public final CustomTextViewRegular tvErrIfs;

  @NonNull
  public final CustomTextViewRegular tvLabelAccNo;

  @NonNull
  public final CustomTextViewRegular tvLabelBankBse;

  @NonNull
  public final CustomTextViewRegular tvLabelIfsCode;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  /**
   * Held as a bare View, so callers can use only the generic View methods on it without a cast.
   */
  @NonNull
  public final View vAccType;

  /**
   * Parameters arrive in alphabetical field order and are stored unchanged; the local field count
   * passed up lets the base class track the nested binding as an observed field.
   */
  protected FragStep4BankBrokerBseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnAdd, CustomButton btnNextBank, CustomButton btnPrevBank,
      ConstraintLayout clFormBody, ContentBankDetailBinding contentBankDetail,
      CustomEditText etAccountNumber, CustomEditText etBankBse, CustomEditText etIfsCode,
      Spinner etSpinner, ProgressBar ifscpProgressBar, RelativeLayout rlAddBank,
      RecyclerView rvBankList, CustomTextViewRegular tvErrAccNo, CustomTextViewRegular tvErrBankBse,
      CustomTextViewRegular tvErrIfs, CustomTextViewRegular tvLabelAccNo,
      CustomTextViewRegular tvLabelBankBse, CustomTextViewRegular tvLabelIfsCode,
      CustomTextViewRegular tvLabelState, View vAccType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnNextBank = btnNextBank;
    this.btnPrevBank = btnPrevBank;
    this.clFormBody = clFormBody;
    this.contentBankDetail = contentBankDetail;
    this.etAccountNumber = etAccountNumber;
    this.etBankBse = etBankBse;
    this.etIfsCode = etIfsCode;
    this.etSpinner = etSpinner;
    this.ifscpProgressBar = ifscpProgressBar;
    this.rlAddBank = rlAddBank;
    this.rvBankList = rvBankList;
    this.tvErrAccNo = tvErrAccNo;
    this.tvErrBankBse = tvErrBankBse;
    this.tvErrIfs = tvErrIfs;
    this.tvLabelAccNo = tvLabelAccNo;
    this.tvLabelBankBse = tvLabelBankBse;
    this.tvLabelIfsCode = tvLabelIfsCode;
    this.tvLabelState = tvLabelState;
    this.vAccType = vAccType;
  }

  /**
   * Uses the default binding component. With attachToRoot false, the parent only supplies layout
   * parameters, and the caller adds the returned root itself.
   */
  @NonNull
  public static FragStep4BankBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep4BankBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the library made
    // for it.
    return ViewDataBinding.<FragStep4BankBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step4_bank_broker_bse, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout root is not attached and its layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static FragStep4BankBrokerBseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep4BankBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragStep4BankBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step4_bank_broker_bse, null, false, component);
  }

  /**
   * Creates the binding for an already-inflated view of this layout, using the default component.
   */
  public static FragStep4BankBrokerBseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep4BankBrokerBseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build; the cast narrows the result to this
    // type.
    return (FragStep4BankBrokerBseBinding)bind(component, view, R.layout.frag_step4_bank_broker_bse);
  }
}
