/*
 * Holds final, non-null references to the views of R.layout.content_nse_transaction, so screen
 * code can reach each input, list, radio group and progress indicator without looking it up by id.
 * A concrete subclass receives the mapped views and passes them, with their types, through the
 * protected constructor, which assigns each one exactly once. The static inflate and bind
 * overloads are the entry points. The non-deprecated ones add DataBindingUtil's default component
 * and forward to forms that call ViewDataBinding.inflateInternal or ViewDataBinding.bind with this
 * layout id. The class declares no variables, only view handles.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.customView.CustomTextViewRegular;
import lorvabex.utils.edittext.MaskedEditText;

public abstract class ContentNseTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText amount;

  /**
   * Like checkbox1 to checkbox5 and untilCancel, this CheckBox keeps its own checked state, since
   * nothing here groups the boxes.
   */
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
  public final MaskedEditText dateofBirth;

  @NonNull
  public final MaskedEditText etChequeDate;

  @NonNull
  public final EditText etChequeMICRr;

  @NonNull
  public final EditText etChequeNumber;

  @NonNull
  public final EditText etTransferNo;

  /**
   * The only ImageView in this binding.
   */
  @NonNull
  public final ImageView ivClose;

  /**
   * The LinearLayout fields from here through llSchemeType are containers. Setting visibility on
   * one of them hides or shows every child inside it together.
   */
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
   * pbAvl and pbAvlPurchase are AVLoadingIndicatorView instances, a different type from the
   * platform ProgressBar pbLoadFolio. Code that toggles all three cannot treat them as one
   * ProgressBar type.
   */
  @NonNull
  public final AVLoadingIndicatorView pbAvl;

  @NonNull
  public final AVLoadingIndicatorView pbAvlPurchase;

  @NonNull
  public final ProgressBar pbLoadFolio;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  /**
   * A RadioGroup enforces a single choice only among the RadioButtons that are its direct
   * children. The layout, not this class, decides which buttons sit in radioGroup1, radioGroup2 or
   * rgChooseInvestOpt.
   */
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
   * This class sets no adapter on recycleView or rvMandateList, so the caller must attach one
   * before either can show rows.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout relFrequency;

  @NonNull
  public final RadioGroup rgChooseInvestOpt;

  /**
   * Despite its prefix, this field is a ScrollView, separate from the scrollView field. rlFilters
   * is the RelativeLayout.
   */
  @NonNull
  public final ScrollView rlFilter;

  @NonNull
  public final RelativeLayout rlFilters;

  @NonNull
  public final RecyclerView rvMandateList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Most sp-prefixed fields are AutoCompleteTextView and are read through their text.
   * spChequeDepositMode is the only Spinner and is read through its selected item, and spScheme is
   * a TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView spArn;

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
  public final AutoCompleteTextView spMonth;

  @NonNull
  public final AutoCompleteTextView spMonth2;

  @NonNull
  public final TextInputEditText spScheme;

  @NonNull
  public final AutoCompleteTextView spYear;

  @NonNull
  public final AutoCompleteTextView spYear2;

  @NonNull
  public final CustomTextViewRegular textView9;

  /**
   * tilFolio, tilScheme and outlinedTextField are TextInputLayout wrappers. Calling setError on
   * one shows the message under the field it wraps, independent of tvErrorMessage.
   */
  @NonNull
  public final TextInputLayout tilFolio;

  @NonNull
  public final TextInputLayout tilScheme;

  @NonNull
  public final RelativeLayout tolbarLayout;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChequeLavel;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvListLavel;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final CheckBox untilCancel;

  /**
   * Parameters run in the ASCII order of the field names, not in layout order; for example,
   * checkPayNow comes before checkbox1 because capital P sorts before lowercase b. Many
   * neighbouring parameters share a type, such as the six linerCheck LinearLayouts or the
   * AutoCompleteTextView run from spDate to spYear2. A call that passes views out of order still
   * compiles but wires the wrong handles.
   */
  protected ContentNseTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText amount, CheckBox checkPayNow, CheckBox checkbox1, CheckBox checkbox2,
      CheckBox checkbox3, CheckBox checkbox4, CheckBox checkbox5, MaskedEditText dateofBirth,
      MaskedEditText etChequeDate, EditText etChequeMICRr, EditText etChequeNumber,
      EditText etTransferNo, ImageView ivClose, LinearLayout linerBankList,
      LinearLayout linerCheck1, LinearLayout linerCheck2, LinearLayout linerCheck3,
      LinearLayout linerCheck4, LinearLayout linerCheck5, LinearLayout linerCheck6,
      LinearLayout linerCheque, LinearLayout linerChequeDate, LinearLayout linerDate,
      LinearLayout linerPaymentOption, LinearLayout linerSipEndDate, LinearLayout llAmount,
      LinearLayout llArn, LinearLayout llChequeDepositMode, LinearLayout llFreq,
      LinearLayout llOtherPart, LinearLayout llSchemeType, TextInputLayout outlinedTextField,
      AVLoadingIndicatorView pbAvl, AVLoadingIndicatorView pbAvlPurchase, ProgressBar pbLoadFolio,
      RadioButton radio1, RadioButton radio2, RadioGroup radioGroup1, RadioGroup radioGroup2,
      RadioButton radioSchemeType1, RadioButton radioSchemeType2, RadioButton radioSchemeType3,
      RadioButton rbLumpsum, RadioButton rbSip, RecyclerView recycleView,
      RelativeLayout relFrequency, RadioGroup rgChooseInvestOpt, ScrollView rlFilter,
      RelativeLayout rlFilters, RecyclerView rvMandateList, ScrollView scrollView,
      AutoCompleteTextView spArn, Spinner spChequeDepositMode, AutoCompleteTextView spDate,
      AutoCompleteTextView spDate2, AutoCompleteTextView spFolio, AutoCompleteTextView spFrequency,
      AutoCompleteTextView spMonth, AutoCompleteTextView spMonth2, TextInputEditText spScheme,
      AutoCompleteTextView spYear, AutoCompleteTextView spYear2, CustomTextViewRegular textView9,
      TextInputLayout tilFolio, TextInputLayout tilScheme, RelativeLayout tolbarLayout,
      TextView tvBuy, TextView tvChequeLavel, TextView tvErrorMessage, TextView tvListLavel,
      TextView tvPaymentMode, CheckBox untilCancel) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track. The assignments
    // below set each final handle once, before any caller can read it.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.checkPayNow = checkPayNow;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
    this.checkbox3 = checkbox3;
    this.checkbox4 = checkbox4;
    this.checkbox5 = checkbox5;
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
    this.pbLoadFolio = pbLoadFolio;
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
    this.spMonth = spMonth;
    this.spMonth2 = spMonth2;
    this.spScheme = spScheme;
    this.spYear = spYear;
    this.spYear2 = spYear2;
    this.textView9 = textView9;
    this.tilFolio = tilFolio;
    this.tilScheme = tilScheme;
    this.tolbarLayout = tolbarLayout;
    this.tvBuy = tvBuy;
    this.tvChequeLavel = tvChequeLavel;
    this.tvErrorMessage = tvErrorMessage;
    this.tvListLavel = tvListLavel;
    this.tvPaymentMode = tvPaymentMode;
    this.untilCancel = untilCancel;
  }

  @NonNull
  @Deprecated
  public static ContentNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // Inflates the layout against parent and adds the root to it only when attachToParent is true.
    // component is passed to the binding that inflateInternal creates.
    return ViewDataBinding.<ContentNseTransactionBinding>inflateInternal(inflater, R.layout.content_nse_transaction, parent, attachToParent, component);
  }

  @NonNull
  public static ContentNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies DataBindingUtil's default component, which stays null unless the app has registered
    // one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentNseTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument form, so the root is inflated with no parent and is never
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNseTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same inflation as the four-argument form, with the parent fixed to null and
    // attachToParent fixed to false.
    return ViewDataBinding.<ContentNseTransactionBinding>inflateInternal(inflater, R.layout.content_nse_transaction, null, false, component);
  }

  public static ContentNseTransactionBinding bind(@NonNull View view) {
    // Builds the binding from a view already inflated from this layout rather than inflating
    // again, and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNseTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which concrete binding to create for view, and the
    // result is cast to this abstract type.
    return (ContentNseTransactionBinding)bind(component, view, R.layout.content_nse_transaction);
  }
}
