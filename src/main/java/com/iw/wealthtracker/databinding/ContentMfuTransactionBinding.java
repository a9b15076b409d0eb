/*
 * Holds typed references to the views of the content_mfu_transaction layout, along with the static
 * entry points that create or attach such a holder. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.content_mfu_transaction, and every bind overload
 * ends in ViewDataBinding's bind with the same layout id. Either way the caller gets the views
 * without looking them up by id. The public fields are final and set once by the protected
 * constructor. A concrete subclass calls that constructor with views it has already located, in
 * the exact parameter order listed. The overloads without a component use DataBindingUtil's
 * default component, while the ones taking an explicit component are deprecated.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

/**
 * Abstract, so instances come only from a subclass such as ContentMfuTransactionBindingImpl,
 * reached through the static inflate and bind methods below.
 */
public abstract class ContentMfuTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final CheckBox checkPayNow;

  @NonNull
  public final TextInputEditText etUPI;

  @NonNull
  public final LinearLayout linerPaymentOption;

  @NonNull
  public final LinearLayout linerSipEndDate;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llArn;

  @NonNull
  public final LinearLayout llDatePicker;

  @NonNull
  public final LinearLayout llDividentFreqSip;

  @NonNull
  public final LinearLayout llDropDownDate;

  @NonNull
  public final LinearLayout llFreq;

  @NonNull
  public final LinearLayout llOtherPart;

  @NonNull
  public final LinearLayout llPayment;

  @NonNull
  public final LinearLayout llPaynowOptions;

  @NonNull
  public final LinearLayout llSchemeType;

  @NonNull
  public final LinearLayout llUpiNeftField;

  @NonNull
  public final TextInputLayout outlinedTextField;

  /**
   * Typed as the com.wang.avi AVLoadingIndicatorView rather than ProgressBar, unlike pbLoadFolio,
   * so only that library class's methods are reachable through pbAvl and pbAvlPurchase.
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

  @NonNull
  public final RelativeLayout relFrequency;

  @NonNull
  public final RadioGroup rgChooseInvestOpt;

  @NonNull
  public final RelativeLayout rlPurchaseLoad;

  @NonNull
  public final RecyclerView rvMandateList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AutoCompleteTextView spArn;

  @NonNull
  public final AutoCompleteTextView spDate;

  @NonNull
  public final AutoCompleteTextView spDate2;

  @NonNull
  public final AutoCompleteTextView spDivedentFrequencySip;

  @NonNull
  public final AutoCompleteTextView spFolio;

  @NonNull
  public final AutoCompleteTextView spFrequency;

  @NonNull
  public final AutoCompleteTextView spMonth;

  @NonNull
  public final AutoCompleteTextView spMonth2;

  @NonNull
  public final AutoCompleteTextView spPayNowOptions;

  /**
   * Unlike the other sp-prefixed fields, which are AutoCompleteTextView, spScheme is a
   * TextInputEditText, so no dropdown adapter can be set through this reference.
   */
  @NonNull
  public final TextInputEditText spScheme;

  @NonNull
  public final AutoCompleteTextView spYear;

  @NonNull
  public final AutoCompleteTextView spYear2;

  @NonNull
  public final CustomTextViewRegular textView9;

  @NonNull
  public final TextInputLayout tilFolio;

  @NonNull
  public final TextInputLayout tilScheme;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvLavelSelectionDate;

  @NonNull
  public final TextView tvPaymentMode;

  @NonNull
  public final TextView tvSetDate;

  @NonNull
  public final CheckBox untilCancel;

  /**
   * Parameters are positional and many share a type (thirteen are LinearLayout, eleven
   * AutoCompleteTextView), so a swapped pair still compiles and silently wires the wrong view. The
   * subclass passes bindings[27] first for amount, bindings[51] for checkPayNow, and so on,
   * matching the slots its id table assigns.
   */
  protected ContentMfuTransactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText amount, CheckBox checkPayNow, TextInputEditText etUPI,
      LinearLayout linerPaymentOption, LinearLayout linerSipEndDate, LinearLayout llAmount,
      LinearLayout llArn, LinearLayout llDatePicker, LinearLayout llDividentFreqSip,
      LinearLayout llDropDownDate, LinearLayout llFreq, LinearLayout llOtherPart,
      LinearLayout llPayment, LinearLayout llPaynowOptions, LinearLayout llSchemeType,
      LinearLayout llUpiNeftField, TextInputLayout outlinedTextField, AVLoadingIndicatorView pbAvl,
      AVLoadingIndicatorView pbAvlPurchase, ProgressBar pbLoadFolio, RadioButton radio1,
      RadioButton radio2, RadioGroup radioGroup1, RadioGroup radioGroup2, RadioButton radioSchemeType1,
      RadioButton radioSchemeType2, RadioButton radioSchemeType3, RadioButton rbLumpsum,
      RadioButton rbSip, RelativeLayout relFrequency, RadioGroup rgChooseInvestOpt,
      RelativeLayout rlPurchaseLoad, RecyclerView rvMandateList, ScrollView scrollView,
      AutoCompleteTextView spArn, AutoCompleteTextView spDate, AutoCompleteTextView spDate2,
      AutoCompleteTextView spDivedentFrequencySip, AutoCompleteTextView spFolio,
      AutoCompleteTextView spFrequency, AutoCompleteTextView spMonth, AutoCompleteTextView spMonth2,
      AutoCompleteTextView spPayNowOptions, TextInputEditText spScheme, AutoCompleteTextView spYear,
      AutoCompleteTextView spYear2, CustomTextViewRegular textView9, TextInputLayout tilFolio,
      TextInputLayout tilScheme, TextView tvErrorMessage, TextView tvLavelSelectionDate,
      TextView tvPaymentMode, TextView tvSetDate, CheckBox untilCancel) {
    // The base constructor must run before any field is assigned; it records the component, the
    // root view and the count of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.checkPayNow = checkPayNow;
    this.etUPI = etUPI;
    this.linerPaymentOption = linerPaymentOption;
    this.linerSipEndDate = linerSipEndDate;
    this.llAmount = llAmount;
    this.llArn = llArn;
    this.llDatePicker = llDatePicker;
    this.llDividentFreqSip = llDividentFreqSip;
    this.llDropDownDate = llDropDownDate;
    this.llFreq = llFreq;
    this.llOtherPart = llOtherPart;
    this.llPayment = llPayment;
    this.llPaynowOptions = llPaynowOptions;
    this.llSchemeType = llSchemeType;
    this.llUpiNeftField = llUpiNeftField;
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
    this.relFrequency = relFrequency;
    this.rgChooseInvestOpt = rgChooseInvestOpt;
    this.rlPurchaseLoad = rlPurchaseLoad;
    this.rvMandateList = rvMandateList;
    this.scrollView = scrollView;
    this.spArn = spArn;
    this.spDate = spDate;
    this.spDate2 = spDate2;
    this.spDivedentFrequencySip = spDivedentFrequencySip;
    this.spFolio = spFolio;
    this.spFrequency = spFrequency;
    this.spMonth = spMonth;
    this.spMonth2 = spMonth2;
    this.spPayNowOptions = spPayNowOptions;
    this.spScheme = spScheme;
    this.spYear = spYear;
    this.spYear2 = spYear2;
    this.textView9 = textView9;
    this.tilFolio = tilFolio;
    this.tilScheme = tilScheme;
    this.tvErrorMessage = tvErrorMessage;
    this.tvLavelSelectionDate = tvLavelSelectionDate;
    this.tvPaymentMode = tvPaymentMode;
    this.tvSetDate = tvSetDate;
    this.untilCancel = untilCancel;
  }

  /**
   * Falls back to the default component, so any DataBindingComponent set through
   * DataBindingUtil.setDefaultComponent is applied to this inflation.
   */
  @NonNull
  public static ContentMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and attaches it only when attachToRoot is
    // true. A non-null root with attachToRoot false still lets the inflater build layout params
    // from it.
    return ViewDataBinding.<ContentMfuTransactionBinding>inflateInternal(inflater, R.layout.content_mfu_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMfuTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root view comes back detached and without parent layout params; the
    // caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same detached inflation as the one-argument overload (null root, no attach), but with the
    // caller's component.
    return ViewDataBinding.<ContentMfuTransactionBinding>inflateInternal(inflater, R.layout.content_mfu_transaction, null, false, component);
  }

  public static ContentMfuTransactionBinding bind(@NonNull View view) {
    // Wraps a view tree already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentMfuTransactionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding built for this layout id.
    return (ContentMfuTransactionBinding)bind(component, view, R.layout.content_mfu_transaction);
  }
}
