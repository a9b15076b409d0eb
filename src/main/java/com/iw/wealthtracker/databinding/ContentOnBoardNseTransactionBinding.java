/*
 * Holds typed, final references to the views of the content_on_board_nse_transaction layout, plus
 * the static entry points that produce a binding for it. Callers get an instance in one of two
 * ways: inflate the layout through an inflate overload, or attach to an already inflated view with
 * bind. Both paths go through ViewDataBinding, which creates the concrete subclass whose
 * constructor fills the fields. The fields are set once and never reassigned, so callers read them
 * directly instead of looking views up by id. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent().
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.customView.CustomTextViewRegular;
import lorvabex.utils.edittext.MaskedEditText;

/**
 * Abstract, so every instance comes from a subclass that supplies the views. This type fixes which
 * views exist and the type each is exposed as.
 */
public abstract class ContentOnBoardNseTransactionBinding extends ViewDataBinding {
  /**
   * Exposed as the Material TextInputEditText. The other text inputs below are MaskedEditText or
   * plain EditText.
   */
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final CheckBox checkPayNow;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  @NonNull
  public final CheckBox checkbox3;

  @NonNull
  public final CheckBox checkbox4;

  @NonNull
  public final CheckBox checkbox5;

  @NonNull
  public final ConstraintLayout clFundName;

  @NonNull
  public final ConstraintLayout clSchemeName;

  /**
   * Declared with the MaskedEditText type, like etChequeDate, so callers get that class's methods
   * without a cast.
   */
  @NonNull
  public final MaskedEditText dateofBirth;

  @NonNull
  public final MaskedEditText etChequeDate;

  /**
   * A plain EditText, like etChequeNumber and etTransferNo, unlike amount.
   */
  @NonNull
  public final EditText etChequeMICRr;

  @NonNull
  public final EditText etChequeNumber;

  @NonNull
  public final EditText etTransferNo;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout linerBankList;

  @NonNull
  public final LinearLayout linerCheck1;

  @NonNull
  public final LinearLayout linerCheck2;

  @NonNull
  public final LinearLayout linerCheck3;

  @NonNull
  public final LinearLayout linerCheck4;

  @NonNull
  public final LinearLayout linerCheck5;

  @NonNull
  public final LinearLayout linerCheck6;

  @NonNull
  public final LinearLayout linerCheque;

  @NonNull
  public final LinearLayout linerChequeDate;

  @NonNull
  public final LinearLayout linerDate;

  @NonNull
  public final LinearLayout linerPaymentOption;

  @NonNull
  public final LinearLayout linerSipEndDate;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llArn;

  @NonNull
  public final LinearLayout llChequeDepositMode;

  @NonNull
  public final LinearLayout llFreq;

  @NonNull
  public final LinearLayout llOtherPart;

  @NonNull
  public final LinearLayout llSchemeType;

  @NonNull
  public final TextInputLayout outlinedTextField;

  /**
   * pbAvl and pbAvlPurchase are AVLoadingIndicatorView, while the three pbLoaderOn fields are
   * platform ProgressBar views. Code that toggles loaders must use the API of the right type.
   */
  @NonNull
  public final AVLoadingIndicatorView pbAvl;

  @NonNull
  public final AVLoadingIndicatorView pbAvlPurchase;

  @NonNull
  public final ProgressBar pbLoaderOnFolio;

  @NonNull
  public final ProgressBar pbLoaderOnFund;

  @NonNull
  public final ProgressBar pbLoaderOnScheme;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioButton radioSchemeType1;

  @NonNull
  public final RadioButton radioSchemeType2;

  @NonNull
  public final RadioButton radioSchemeType3;

  @NonNull
  public final RadioButton rbLumpsum;

  @NonNull
  public final RadioButton rbSip;

  /**
   * One of two RecyclerView fields, with rvMandateList. Each shows nothing until the caller gives
   * it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout relFrequency;

  @NonNull
  public final RadioGroup rgChooseInvestOpt;

  /**
   * Typed as ScrollView despite the rl prefix. rlFilters is the RelativeLayout.
   */
  @NonNull
  public final ScrollView rlFilter;

  @NonNull
  public final RelativeLayout rlFilters;

  @NonNull
  public final RecyclerView rvMandateList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoCompleteTextView spArn;

  /**
   * The only Spinner. The other sp fields are AutoCompleteTextView, so a chosen value is read
   * through the Spinner's selection here but from the typed or picked text there.
   */
  @NonNull
  public final Spinner spChequeDepositMode;

  @NonNull
  public final AutoCompleteTextView spDate;

  @NonNull
  public final AutoCompleteTextView spDate2;

  @NonNull
  public final AutoCompleteTextView spFolio;

  @NonNull
  public final AutoCompleteTextView spFrequency;

  @NonNull
  public final AutoCompleteTextView spFund;

  @NonNull
  public final AutoCompleteTextView spMonth;

  @NonNull
  public final AutoCompleteTextView spMonth2;

  @NonNull
  public final AutoCompleteTextView spTopScheme;

  @NonNull
  public final AutoCompleteTextView spYear;

  @NonNull
  public final AutoCompleteTextView spYear2;

  /**
   * The only field typed as CustomTextViewRegular.
   */
  @NonNull
  public final CustomTextViewRegular textView9;

  @NonNull
  public final TextInputLayout tilFolio;

  @NonNull
  public final TextInputLayout tilFund;

  @NonNull
  public final TextInputLayout tilScheme;

  @NonNull
  public final RelativeLayout tolbarLayout;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChequeLavel;

  @NonNull
  public final TextView tvCreateMandate;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvListLavel;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final CheckBox untilCancel;

  /**
   * Parameters follow the field names in case-sensitive alphabetical order; checkPayNow precedes
   * checkbox1 because uppercase letters sort first. A subclass must pass each view in exactly its
   * position. Two views of the same type swapped in the call would still compile and silently wire
   * the wrong widgets. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ContentOnBoardNseTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText amount, CheckBox checkPayNow, CheckBox checkbox1,
      CheckBox checkbox2, CheckBox checkbox3, CheckBox checkbox4, CheckBox checkbox5,
      ConstraintLayout clFundName, ConstraintLayout clSchemeName, MaskedEditText dateofBirth,
      MaskedEditText etChequeDate, EditText etChequeMICRr, EditText etChequeNumber,
      EditText etTransferNo, ImageView ivClose, LinearLayout linerBankList, LinearLayout linerCheck1,
      LinearLayout linerCheck2, LinearLayout linerCheck3, LinearLayout linerCheck4,
      LinearLayout linerCheck5, LinearLayout linerCheck6, LinearLayout linerCheque,
      LinearLayout linerChequeDate, LinearLayout linerDate, LinearLayout linerPaymentOption,
      LinearLayout linerSipEndDate, LinearLayout llAmount, LinearLayout llArn,
      LinearLayout llChequeDepositMode, LinearLayout llFreq, LinearLayout llOtherPart,
      LinearLayout llSchemeType, TextInputLayout outlinedTextField, AVLoadingIndicatorView pbAvl,
      AVLoadingIndicatorView pbAvlPurchase, ProgressBar pbLoaderOnFolio, ProgressBar pbLoaderOnFund,
      ProgressBar pbLoaderOnScheme, RadioButton radio1, RadioButton radio2, RadioGroup radioGroup1,
      RadioGroup radioGroup2, RadioButton radioSchemeType1, RadioButton radioSchemeType2,
      RadioButton radioSchemeType3, RadioButton rbLumpsum, RadioButton rbSip,
      RecyclerView recycleView, RelativeLayout relFrequency, RadioGroup rgChooseInvestOpt,
      ScrollView rlFilter, RelativeLayout rlFilters, RecyclerView rvMandateList,
      ScrollView scrollView, AutoCompleteTextView spArn, Spinner spChequeDepositMode,
      AutoCompleteTextView spDate, AutoCompleteTextView spDate2, AutoCompleteTextView spFolio,
      AutoCompleteTextView spFrequency, AutoCompleteTextView spFund, AutoCompleteTextView spMonth,
      AutoCompleteTextView spMonth2, AutoCompleteTextView spTopScheme, AutoCompleteTextView spYear,
      AutoCompleteTextView spYear2, CustomTextViewRegular textView9, TextInputLayout tilFolio,
      TextInputLayout tilFund, TextInputLayout tilScheme, RelativeLayout tolbarLayout, TextView tvBuy,
      TextView tvChequeLavel, TextView tvCreateMandate, TextView tvErrorMessage,
      TextView tvListLavel, TextView tvPaymentMode, CheckBox untilCancel) {
    // Must run first, as Java requires. ViewDataBinding keeps the component and root and sizes its
    // tracking of observable fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    // Every field is final, so this block is the only place a view reference can be set, and each
    // is set exactly once.
    this.amount = amount;
    this.checkPayNow = checkPayNow;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
    this.clFundName = clFundName;
    this.clSchemeName = clSchemeName;
    this.dateofBirth = dateofBirth;
    this.etChequeDate = etChequeDate;
    this.etChequeMICRr = etChequeMICRr;
    this.etChequeNumber = etChequeNumber;
    this.etTransferNo = etTransferNo;
    this.ivClose = ivClose;
    this.linerBankList = linerBankList;
    this.linerCheck1 = linerCheck1;
    this.linerCheck2 = linerCheck2;
    this.linerCheck3 = linerCheck3;
    this.linerCheck4 = linerCheck4;
    this.linerCheck5 = linerCheck5;
    this.linerCheck6 = linerCheck6;
    this.linerCheque = linerCheque;
    this.linerChequeDate = linerChequeDate;
    this.linerDate = linerDate;
    this.linerPaymentOption = linerPaymentOption;
    this.linerSipEndDate = linerSipEndDate;
    this.llAmount = llAmount;
    this.llArn = llArn;
    this.llChequeDepositMode = llChequeDepositMode;
    this.llFreq = llFreq;
    this.llOtherPart = llOtherPart;
    this.llSchemeType = llSchemeType;
    this.outlinedTextField = outlinedTextField;
    this.pbAvl = pbAvl;
    this.pbAvlPurchase = pbAvlPurchase;
    this.pbLoaderOnFolio = pbLoaderOnFolio;
    this.pbLoaderOnFund = pbLoaderOnFund;
    this.pbLoaderOnScheme = pbLoaderOnScheme;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.radioSchemeType1 = radioSchemeType1;
    this.radioSchemeType2 = radioSchemeType2;
    this.radioSchemeType3 = radioSchemeType3;
    this.rbLumpsum = rbLumpsum;
    this.rbSip = rbSip;
    this.recycleView = recycleView;
    this.relFrequency = relFrequency;
    this.rgChooseInvestOpt = rgChooseInvestOpt;
    this.rlFilter = rlFilter;
    this.rlFilters = rlFilters;
    this.rvMandateList = rvMandateList;
    this.scrollView = scrollView;
    this.spArn = spArn;
    this.spChequeDepositMode = spChequeDepositMode;
    this.spDate = spDate;
    this.spDate2 = spDate2;
    this.spFolio = spFolio;
    this.spFrequency = spFrequency;
    this.spFund = spFund;
    this.spMonth = spMonth;
    this.spMonth2 = spMonth2;
    this.spTopScheme = spTopScheme;
    this.spYear = spYear;
    this.spYear2 = spYear2;
    this.textView9 = textView9;
    this.tilFolio = tilFolio;
    this.tilFund = tilFund;
    this.tilScheme = tilScheme;
    this.tolbarLayout = tolbarLayout;
    this.tvBuy = tvBuy;
    this.tvChequeLavel = tvChequeLavel;
    this.tvCreateMandate = tvCreateMandate;
    this.tvErrorMessage = tvErrorMessage;
    this.tvListLavel = tvListLavel;
    this.tvPaymentMode = tvPaymentMode;
    this.untilCancel = untilCancel;
  }

  /**
   * When attachToRoot is true, the new views are added to root. When it is false, root only
   * supplies layout parameters and may be null.
   */
  @NonNull
  public static ContentOnBoardNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need no DataBindingComponent of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnBoardNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Ties this binding to content_on_board_nse_transaction. Every inflate and bind path here
    // repeats the same layout id, so changing it in one place alone would leave the others
    // pointing at the old layout.
    return ViewDataBinding.<ContentOnBoardNseTransactionBinding>inflateInternal(inflater, R.layout.content_on_board_nse_transaction, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ContentOnBoardNseTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnBoardNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater drops the layout parameters declared on the root element,
    // so the container that later adds the view decides them.
    return ViewDataBinding.<ContentOnBoardNseTransactionBinding>inflateInternal(inflater, R.layout.content_on_board_nse_transaction, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ContentOnBoardNseTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentOnBoardNseTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding. It succeeds
    // only when the binding created for that view is of this type.
    return (ContentOnBoardNseTransactionBinding)bind(component, view, R.layout.content_on_board_nse_transaction);
  }
}
