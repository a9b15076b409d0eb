/*
 * Holds final references to the forty-seven views with IDs in the frag_step1_pankyc_broker_bse
 * layout: text inputs, spinners, radio buttons, progress bars, a ConstraintLayout Group and many
 * CustomTextViewRegular text views, plus static inflate and bind entry points. A subclass reads
 * the views out of the inflated layout and passes them to the protected constructor, after which
 * callers work with the fields directly. Overloads without a component argument fall back to
 * DataBindingUtil.getDefaultComponent() and reach the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextInputEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * No field is reassigned after the constructor, so a binding points only at the views of the one
 * layout instance it was built for.
 */
public abstract class FragStep1PankycBrokerBseBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextPan;

  @NonNull
  public final CoordinatorLayout codPanContainer;

  @NonNull
  public final CoordinatorLayout codReferContainer;

  /**
   * dateofBirth and etMinorDob are typed as plain EditText, unlike the CustomEditText name, mail
   * and mobile inputs, so only EditText methods are available on them without a cast.
   */
  @NonNull
  public final EditText dateofBirth;

  @NonNull
  public final CustomEditText etMail;

  @NonNull
  public final EditText etMinorDob;

  @NonNull
  public final CustomEditText etMinorName;

  @NonNull
  public final CustomEditText etMobile;

  @NonNull
  public final CustomEditText etName;

  /**
   * etPan and etRefer are CustomTextInputEditText, a different custom type from the CustomEditText
   * inputs above.
   */
  @NonNull
  public final CustomTextInputEditText etPan;

  @NonNull
  public final CustomTextInputEditText etRefer;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call here
   * shows or hides several views together.
   */
  @NonNull
  public final Group groupGender;

  @NonNull
  public final ImageView ivPanFormEdit;

  @NonNull
  public final LinearLayout llEmailRelation;

  @NonNull
  public final LinearLayout llMinor;

  @NonNull
  public final LinearLayout llPhoneRelation;

  @NonNull
  public final ProgressBar pbPan;

  @NonNull
  public final ProgressBar pbReferCode;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  /**
   * The checked choice is read through RadioGroup.getCheckedRadioButtonId, which yields -1 when
   * nothing is checked.
   */
  @NonNull
  public final RadioGroup rgChooseGender;

  /**
   * A Spinner shows items only once an adapter is attached, and this binding sets none, so the
   * caller must supply one for each spinner.
   */
  @NonNull
  public final Spinner spArn;

  @NonNull
  public final Spinner spEmailRelation;

  @NonNull
  public final Spinner spPhoneRelation;

  @NonNull
  public final Spinner spTaxStatus;

  /**
   * Twenty fields from here through tvVerifyReferCode share the type CustomTextViewRegular, so
   * their position in the constructor is the only thing keeping each one matched to the right
   * view.
   */
  @NonNull
  public final CustomTextViewRegular tvChooseGender;

  @NonNull
  public final CustomTextViewRegular tvErrorArn;

  @NonNull
  public final CustomTextViewRegular tvErrorDob;

  @NonNull
  public final CustomTextViewRegular tvErrorMail;

  @NonNull
  public final CustomTextViewRegular tvErrorMobile;

  @NonNull
  public final CustomTextViewRegular tvErrorName;

  @NonNull
  public final CustomTextViewRegular tvErrorPan;

  @NonNull
  public final CustomTextViewRegular tvErrorRefer;

  @NonNull
  public final CustomTextViewRegular tvLabelArn;

  @NonNull
  public final CustomTextViewRegular tvLabelDob;

  @NonNull
  public final CustomTextViewRegular tvLabelMail;

  @NonNull
  public final CustomTextViewRegular tvLabelName;

  @NonNull
  public final CustomTextViewRegular tvLabelPhone;

  @NonNull
  public final CustomTextViewRegular tvLabelTax;

  @NonNull
  public final CustomTextViewRegular tvMinorErrorDob;

  @NonNull
  public final CustomTextViewRegular tvMinorErrorName;

  @NonNull
  public final CustomTextViewRegular tvMinorName;

  @NonNull
  public final CustomTextViewRegular tvPanLevel;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan;

  @NonNull
  public final CustomTextViewRegular tvVerifyReferCode;

  /**
   * vDob and vHoldingSpinner are typed as plain View, so only base View methods such as visibility
   * and click listeners apply without a cast.
   */
  @NonNull
  public final View vDob;

  @NonNull
  public final View vHoldingSpinner;

  /**
   * Takes the forty-seven views in field declaration order; the subclass must pass them in exactly
   * this order, since a swap between same-typed parameters compiles and misbinds silently.
   */
  protected FragStep1PankycBrokerBseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnNextPan, CoordinatorLayout codPanContainer,
      CoordinatorLayout codReferContainer, EditText dateofBirth, CustomEditText etMail,
      EditText etMinorDob, CustomEditText etMinorName, CustomEditText etMobile,
      CustomEditText etName, CustomTextInputEditText etPan, CustomTextInputEditText etRefer,
      Group groupGender, ImageView ivPanFormEdit, LinearLayout llEmailRelation, LinearLayout llMinor,
      LinearLayout llPhoneRelation, ProgressBar pbPan, ProgressBar pbReferCode,
      RadioButton rbFemale, RadioButton rbMale, RadioGroup rgChooseGender, Spinner spArn,
      Spinner spEmailRelation, Spinner spPhoneRelation, Spinner spTaxStatus,
      CustomTextViewRegular tvChooseGender, CustomTextViewRegular tvErrorArn,
      CustomTextViewRegular tvErrorDob, CustomTextViewRegular tvErrorMail,
      CustomTextViewRegular tvErrorMobile, CustomTextViewRegular tvErrorName,
      CustomTextViewRegular tvErrorPan, CustomTextViewRegular tvErrorRefer,
      CustomTextViewRegular tvLabelArn, CustomTextViewRegular tvLabelDob,
      CustomTextViewRegular tvLabelMail, CustomTextViewRegular tvLabelName,
      CustomTextViewRegular tvLabelPhone, CustomTextViewRegular tvLabelTax,
      CustomTextViewRegular tvMinorErrorDob, CustomTextViewRegular tvMinorErrorName,
      CustomTextViewRegular tvMinorName, CustomTextViewRegular tvPanLevel,
      CustomTextViewRegular tvVerifyPan, CustomTextViewRegular tvVerifyReferCode, View vDob,
      View vHoldingSpinner) {
    // The superclass constructor must run first; the assignments after it copy references into the
    // final fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPan = btnNextPan;
    this.codPanContainer = codPanContainer;
    this.codReferContainer = codReferContainer;
    this.dateofBirth = dateofBirth;
    this.etMail = etMail;
    this.etMinorDob = etMinorDob;
    this.etMinorName = etMinorName;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPan = etPan;
    this.etRefer = etRefer;
    this.groupGender = groupGender;
    this.ivPanFormEdit = ivPanFormEdit;
    this.llEmailRelation = llEmailRelation;
    this.llMinor = llMinor;
    this.llPhoneRelation = llPhoneRelation;
    this.pbPan = pbPan;
    this.pbReferCode = pbReferCode;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgChooseGender = rgChooseGender;
    this.spArn = spArn;
    this.spEmailRelation = spEmailRelation;
    this.spPhoneRelation = spPhoneRelation;
    this.spTaxStatus = spTaxStatus;
    this.tvChooseGender = tvChooseGender;
    this.tvErrorArn = tvErrorArn;
    this.tvErrorDob = tvErrorDob;
    this.tvErrorMail = tvErrorMail;
    this.tvErrorMobile = tvErrorMobile;
    this.tvErrorName = tvErrorName;
    this.tvErrorPan = tvErrorPan;
    this.tvErrorRefer = tvErrorRefer;
    this.tvLabelArn = tvLabelArn;
    this.tvLabelDob = tvLabelDob;
    this.tvLabelMail = tvLabelMail;
    this.tvLabelName = tvLabelName;
    this.tvLabelPhone = tvLabelPhone;
    this.tvLabelTax = tvLabelTax;
    this.tvMinorErrorDob = tvMinorErrorDob;
    this.tvMinorErrorName = tvMinorErrorName;
    this.tvMinorName = tvMinorName;
    this.tvPanLevel = tvPanLevel;
    this.tvVerifyPan = tvVerifyPan;
    this.tvVerifyReferCode = tvVerifyReferCode;
    this.vDob = vDob;
    this.vHoldingSpinner = vHoldingSpinner;
  }

  /**
   * attachToRoot true adds the inflated layout to root; false lets root supply layout parameters
   * while the caller attaches the view itself.
   */
  @NonNull
  public static FragStep1PankycBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragStep1PankycBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation goes through inflateInternal with R.layout.frag_step1_pankyc_broker_bse, so the
    // result is the binding data binding creates for that layout id.
    return ViewDataBinding.<FragStep1PankycBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step1_pankyc_broker_bse, root, attachToRoot, component);
  }

  @NonNull
  public static FragStep1PankycBrokerBseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the overload below passes null and false, so the view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragStep1PankycBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragStep1PankycBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step1_pankyc_broker_bse, null, false, component);
  }

  /**
   * For a view already inflated from frag_step1_pankyc_broker_bse; it forwards with the default
   * component.
   */
  public static FragStep1PankycBrokerBseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  public static FragStep1PankycBrokerBseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes bind returns a binding for this layout, which the layout id argument
    // requests.
    return (FragStep1PankycBrokerBseBinding)bind(component, view, R.layout.frag_step1_pankyc_broker_bse);
  }
}
