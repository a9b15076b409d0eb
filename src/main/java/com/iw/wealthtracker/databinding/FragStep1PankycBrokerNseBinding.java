/*
 * Holds typed, final references to the views of the frag_step1_pankyc_broker_nse layout, so
 * callers reach each input, spinner, container and label through a field instead of looking it up
 * by id. The static inflate overloads build that layout through ViewDataBinding.inflateInternal.
 * The bind overloads wrap a view that was already inflated. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). Either path yields a concrete subclass, which fills
 * the fields through the protected constructor; that constructor only assigns each argument to its
 * field.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract, so an instance comes only from inflate or bind, which return the concrete subclass.
 * The fields are public and final: callers read the views directly but cannot replace them after
 * construction.
 */
public abstract class FragStep1PankycBrokerNseBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextPan;

  @NonNull
  public final TextInputEditText etDob;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etMinorDob;

  @NonNull
  public final TextInputEditText etMinorName;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPan;

  @NonNull
  public final LinearLayout llArn;

  @NonNull
  public final LinearLayout llBrokerView;

  @NonNull
  public final LinearLayout llEmailRelation;

  @NonNull
  public final LinearLayout llMinor;

  @NonNull
  public final LinearLayout llMinorRelation;

  @NonNull
  public final LinearLayout llPhoneRelation;

  @NonNull
  public final LinearLayout llProcessMode;

  @NonNull
  public final LinearLayout llTaxStatus;

  @NonNull
  public final ProgressBar pbPan;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgChooseGender;

  @NonNull
  public final Spinner spArn;

  @NonNull
  public final Spinner spEmailRelation;

  @NonNull
  public final Spinner spGaurdianRelation;

  @NonNull
  public final Spinner spPhoneRelation;

  @NonNull
  public final Spinner spProcessModeRelation;

  @NonNull
  public final Spinner spTaxStatus;

  @NonNull
  public final TextInputLayout tilDobError;

  @NonNull
  public final TextInputLayout tilEmailError;

  @NonNull
  public final TextInputLayout tilMinonrNameError;

  @NonNull
  public final TextInputLayout tilMinorDobError;

  @NonNull
  public final TextInputLayout tilNameError;

  @NonNull
  public final TextInputLayout tilPanError;

  @NonNull
  public final TextInputLayout tilPhoneError;

  @NonNull
  public final CustomTextViewRegular tvChooseGender;

  @NonNull
  public final CustomTextViewRegular tvErrorArn;

  @NonNull
  public final CustomTextViewRegular tvErrorPan;

  @NonNull
  public final CustomTextViewRegular tvLabelOcc;

  @NonNull
  public final CustomTextViewRegular tvLabelStatus;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan;

  /**
   * Parameters follow the same alphabetical order as the fields. Seven are TextInputEditText,
   * eight LinearLayout, six Spinner, seven TextInputLayout and six CustomTextViewRegular, so a
   * caller that swaps two arguments of one type still compiles but wires the wrong view to a
   * field.
   */
  protected FragStep1PankycBrokerNseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnNextPan, TextInputEditText etDob, TextInputEditText etEmail,
      TextInputEditText etMinorDob, TextInputEditText etMinorName, TextInputEditText etMobile,
      TextInputEditText etName, TextInputEditText etPan, LinearLayout llArn,
      LinearLayout llBrokerView, LinearLayout llEmailRelation, LinearLayout llMinor,
      LinearLayout llMinorRelation, LinearLayout llPhoneRelation, LinearLayout llProcessMode,
      LinearLayout llTaxStatus, ProgressBar pbPan, RadioButton rbFemale, RadioButton rbMale,
      RadioGroup rgChooseGender, Spinner spArn, Spinner spEmailRelation, Spinner spGaurdianRelation,
      Spinner spPhoneRelation, Spinner spProcessModeRelation, Spinner spTaxStatus,
      TextInputLayout tilDobError, TextInputLayout tilEmailError, TextInputLayout tilMinonrNameError,
      TextInputLayout tilMinorDobError, TextInputLayout tilNameError, TextInputLayout tilPanError,
      TextInputLayout tilPhoneError, CustomTextViewRegular tvChooseGender,
      CustomTextViewRegular tvErrorArn, CustomTextViewRegular tvErrorPan,
      CustomTextViewRegular tvLabelOcc, CustomTextViewRegular tvLabelStatus,
      CustomTextViewRegular tvVerifyPan) {
    // _localFieldCount tells the base class how many observable slots to track; the subclass
    // passes 0. The super call has to precede the field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPan = btnNextPan;
    this.etDob = etDob;
    this.etEmail = etEmail;
    this.etMinorDob = etMinorDob;
    this.etMinorName = etMinorName;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPan = etPan;
    this.llArn = llArn;
    this.llBrokerView = llBrokerView;
    this.llEmailRelation = llEmailRelation;
    this.llMinor = llMinor;
    this.llMinorRelation = llMinorRelation;
    this.llPhoneRelation = llPhoneRelation;
    this.llProcessMode = llProcessMode;
    this.llTaxStatus = llTaxStatus;
    this.pbPan = pbPan;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgChooseGender = rgChooseGender;
    this.spArn = spArn;
    this.spEmailRelation = spEmailRelation;
    this.spGaurdianRelation = spGaurdianRelation;
    this.spPhoneRelation = spPhoneRelation;
    this.spProcessModeRelation = spProcessModeRelation;
    this.spTaxStatus = spTaxStatus;
    this.tilDobError = tilDobError;
    this.tilEmailError = tilEmailError;
    this.tilMinonrNameError = tilMinonrNameError;
    this.tilMinorDobError = tilMinorDobError;
    this.tilNameError = tilNameError;
    this.tilPanError = tilPanError;
    this.tilPhoneError = tilPhoneError;
    this.tvChooseGender = tvChooseGender;
    this.tvErrorArn = tvErrorArn;
    this.tvErrorPan = tvErrorPan;
    this.tvLabelOcc = tvLabelOcc;
    this.tvLabelStatus = tvLabelStatus;
    this.tvVerifyPan = tvVerifyPan;
  }

  /**
   * Inflates a fresh copy of the layout. root supplies layout parameters and, when attachToRoot is
   * true, also becomes the parent of the inflated view; root may be null.
   */
  @NonNull
  public static FragStep1PankycBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep1PankycBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource is fixed here, so this overload can only produce this layout; component,
    // which may be null, is handed through to the new binding.
    return ViewDataBinding.<FragStep1PankycBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step1_pankyc_broker_nse, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view starts detached and the layout's root layout parameters
   * are not applied until the caller adds it to a container.
   */
  @NonNull
  public static FragStep1PankycBrokerNseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep1PankycBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragStep1PankycBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step1_pankyc_broker_nse, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, such as one a caller inflated itself, without
   * inflating it again.
   */
  public static FragStep1PankycBrokerNseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep1PankycBrokerNseBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding from the layout id. The cast relies on the view
    // having come from frag_step1_pankyc_broker_nse.
    return (FragStep1PankycBrokerNseBinding)bind(component, view, R.layout.frag_step1_pankyc_broker_nse);
  }
}
