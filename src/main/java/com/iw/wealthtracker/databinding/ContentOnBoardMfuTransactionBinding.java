/*
 * Declares a typed handle for each view in the content_on_board_mfu_transaction layout, plus
 * static entry points that inflate that layout or attach to an already inflated view. Every entry
 * point ends in a ViewDataBinding helper that takes the layout's resource id, so that id is what
 * ties a view tree to this type. The constructor is protected, so a concrete subclass must supply
 * the views. It passes them all in one call, and each is stored once in a final field that callers
 * read directly. Overloads without a component argument fill in the app's default binding
 * component before delegating.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Callers read views through the public final fields, which are set once in the constructor and
 * cannot be replaced later.
 */
public abstract class ContentOnBoardMfuTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final ConstraintLayout clFundName;

  @NonNull
  public final ConstraintLayout clSchemeName;

  @NonNull
  public final LinearLayout linerSipEndDate;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llArn;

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
  public final LinearLayout llSchemeType;

  @NonNull
  public final TextInputLayout outlinedTextField;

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

  @NonNull
  public final RelativeLayout relFrequency;

  @NonNull
  public final RadioGroup rgChooseInvestOpt;

  @NonNull
  public final RelativeLayout rlPurchaseLoad;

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
  public final AutoCompleteTextView spFund;

  @NonNull
  public final AutoCompleteTextView spMonth;

  @NonNull
  public final AutoCompleteTextView spMonth2;

  @NonNull
  public final AutoCompleteTextView spScheme;

  @NonNull
  public final AutoCompleteTextView spYear;

  @NonNull
  public final AutoCompleteTextView spYear2;

  @NonNull
  public final CustomTextViewRegular textView9;

  @NonNull
  public final TextInputLayout tilFolio;

  @NonNull
  public final TextInputLayout tilFund;

  @NonNull
  public final TextInputLayout tilScheme;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final CheckBox untilCancel;

  /**
   * A subclass must pass the views in exactly this parameter order. Many parameters share a type,
   * for example the thirteen AutoCompleteTextView ones from spArn to spYear2, so swapping two of
   * them still compiles but leaves a field pointing at the wrong view.
   */
  protected ContentOnBoardMfuTransactionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText amount, ConstraintLayout clFundName,
      ConstraintLayout clSchemeName, LinearLayout linerSipEndDate, LinearLayout llAmount,
      LinearLayout llArn, LinearLayout llDividentFreqSip, LinearLayout llDropDownDate,
      LinearLayout llFreq, LinearLayout llOtherPart, LinearLayout llPayment,
      LinearLayout llSchemeType, TextInputLayout outlinedTextField, AVLoadingIndicatorView pbAvl,
      AVLoadingIndicatorView pbAvlPurchase, ProgressBar pbLoaderOnFolio,
      ProgressBar pbLoaderOnFund, ProgressBar pbLoaderOnScheme, RadioButton radio1,
      RadioButton radio2, RadioGroup radioGroup1, RadioGroup radioGroup2,
      RadioButton radioSchemeType1, RadioButton radioSchemeType2, RadioButton radioSchemeType3,
      RadioButton rbLumpsum, RadioButton rbSip, RelativeLayout relFrequency,
      RadioGroup rgChooseInvestOpt, RelativeLayout rlPurchaseLoad, ScrollView scrollView,
      AutoCompleteTextView spArn, AutoCompleteTextView spDate, AutoCompleteTextView spDate2,
      AutoCompleteTextView spDivedentFrequencySip, AutoCompleteTextView spFolio,
      AutoCompleteTextView spFrequency, AutoCompleteTextView spFund, AutoCompleteTextView spMonth,
      AutoCompleteTextView spMonth2, AutoCompleteTextView spScheme, AutoCompleteTextView spYear,
      AutoCompleteTextView spYear2, CustomTextViewRegular textView9, TextInputLayout tilFolio,
      TextInputLayout tilFund, TextInputLayout tilScheme, TextView tvBuy, TextView tvErrorMessage,
      CheckBox untilCancel) {
    // The local field count goes to ViewDataBinding before any view is stored. It decides how many
    // observable fields the base class can track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.clFundName = clFundName;
    this.clSchemeName = clSchemeName;
    this.linerSipEndDate = linerSipEndDate;
    this.llAmount = llAmount;
    this.llArn = llArn;
    this.llDividentFreqSip = llDividentFreqSip;
    this.llDropDownDate = llDropDownDate;
    this.llFreq = llFreq;
    this.llOtherPart = llOtherPart;
    this.llPayment = llPayment;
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
    this.relFrequency = relFrequency;
    this.rgChooseInvestOpt = rgChooseInvestOpt;
    this.rlPurchaseLoad = rlPurchaseLoad;
    this.scrollView = scrollView;
    this.spArn = spArn;
    this.spDate = spDate;
    this.spDate2 = spDate2;
    this.spDivedentFrequencySip = spDivedentFrequencySip;
    this.spFolio = spFolio;
    this.spFrequency = spFrequency;
    this.spFund = spFund;
    this.spMonth = spMonth;
    this.spMonth2 = spMonth2;
    this.spScheme = spScheme;
    this.spYear = spYear;
    this.spYear2 = spYear2;
    this.textView9 = textView9;
    this.tilFolio = tilFolio;
    this.tilFund = tilFund;
    this.tilScheme = tilScheme;
    this.tvBuy = tvBuy;
    this.tvErrorMessage = tvErrorMessage;
    this.untilCancel = untilCancel;
  }

  /**
   * The parent may be null. When attachToRoot is true, the inflated tree is added to the parent.
   * Otherwise the parent is only used for layout parameters, following LayoutInflater's usual
   * rules.
   */
  @NonNull
  public static ContentOnBoardMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, filling in the default component so the caller does not
    // need one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentOnBoardMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is the one bind uses too. The result is cast to this type, so the
    // id must name the layout this class describes.
    return ViewDataBinding.<ContentOnBoardMfuTransactionBinding>inflateInternal(inflater, R.layout.content_on_board_mfu_transaction, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and gets no layout parameters from a
   * container until someone adds it to one.
   */
  @NonNull
  public static ContentOnBoardMfuTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentOnBoardMfuTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null and false are passed for parent and attach, which gives the detached result described
    // on the single-argument form.
    return ViewDataBinding.<ContentOnBoardMfuTransactionBinding>inflateInternal(inflater, R.layout.content_on_board_mfu_transaction, null, false, component);
  }

  /**
   * The view must be the root of an already inflated content_on_board_mfu_transaction layout,
   * because the lookup below is keyed on that layout id.
   */
  public static ContentOnBoardMfuTransactionBinding bind(@NonNull View view) {
    // Delegates to the component form with the default component, in the same way the inflate
    // overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ContentOnBoardMfuTransactionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed on this layout's id, and the cast turns its untyped result into this
    // binding type so callers get the typed view fields.
    return (ContentOnBoardMfuTransactionBinding)bind(component, view, R.layout.content_on_board_mfu_transaction);
  }
}
