/*
 * Gives the screen's code typed, public final references to the views of the
 * frag_step2_personal_info_broker_nse layout, so callers reach them as fields instead of looking
 * them up by id. An instance comes only from the static factories. The inflate overloads build a
 * new view tree from that layout, and the bind overloads wrap a view tree that already exists. In
 * both cases ViewDataBinding creates the concrete subclass, whose constructor fills every field.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one, so every path ends in one of two library calls, and no field
 * changes after construction.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextInputEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract because its constructor needs the views already located. A concrete subclass finds them
 * in the inflated tree and passes them up in the constructor's parameter order.
 */
public abstract class FragStep2PersonalInfoBrokerNseBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextPersonal;

  @NonNull
  public final CoordinatorLayout codPanJh1Container;

  @NonNull
  public final CoordinatorLayout codPanJh2Container;

  @NonNull
  public final TextInputEditText etAddressLine1;

  @NonNull
  public final TextInputEditText etAddressLine2;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountry;

  /**
   * The date-of-birth inputs are typed as plain EditText, unlike the CustomEditText name, mail and
   * mobile fields. Only EditText methods are therefore available on them without a cast.
   */
  @NonNull
  public final EditText etJh1Dob;

  @NonNull
  public final CustomEditText etJh1Name;

  @NonNull
  public final EditText etJh2Dob;

  @NonNull
  public final CustomEditText etJh2Name;

  @NonNull
  public final CustomEditText etMail;

  @NonNull
  public final CustomEditText etMail2;

  @NonNull
  public final CustomEditText etMobile;

  @NonNull
  public final CustomEditText etMobile2;

  /**
   * Typed CustomTextInputEditText, not the Material TextInputEditText used by the address, city,
   * country, pin and state inputs.
   */
  @NonNull
  public final CustomTextInputEditText etPan;

  @NonNull
  public final CustomTextInputEditText etPan2;

  @NonNull
  public final TextInputEditText etPin;

  @NonNull
  public final TextInputEditText etState;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llEmailRelation;

  @NonNull
  public final LinearLayout llEmailRelation2;

  @NonNull
  public final LinearLayout llHolding;

  @NonNull
  public final LinearLayout llJointViewFor2Members;

  @NonNull
  public final LinearLayout llPhoneRelation;

  @NonNull
  public final LinearLayout llPhoneRelation2;

  /**
   * Declared as RelativeLayout despite the ll prefix it shares with the LinearLayout fields. Code
   * that casts it or builds layout params for its children must use RelativeLayout types.
   */
  @NonNull
  public final RelativeLayout llState;

  /**
   * The subclass passes slot 0 of its located views here, which is the layout's root. That makes
   * llStep2 the same object as getRoot().
   */
  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final ProgressBar pbPanJh1;

  @NonNull
  public final ProgressBar pbPanJh2;

  @NonNull
  public final ProgressBar pbStateLoader;

  @NonNull
  public final ProgressBar progressBarPin;

  /**
   * The binding attaches no adapters or listeners to the six Spinner fields. Code must set those
   * after inflation before any selection can be read.
   */
  @NonNull
  public final Spinner spEmailRelation;

  @NonNull
  public final Spinner spEmailRelation2;

  @NonNull
  public final Spinner spHolding;

  @NonNull
  public final Spinner spPhoneRelation;

  @NonNull
  public final Spinner spPhoneRelation2;

  @NonNull
  public final Spinner spState;

  /**
   * The six TextInputLayout fields share name stems with the six TextInputEditText fields from
   * etAddressLine1 to etState, adding the suffix Error.
   */
  @NonNull
  public final TextInputLayout tilAddressLine1Error;

  @NonNull
  public final TextInputLayout tilAddressLine2Error;

  @NonNull
  public final TextInputLayout tilCityError;

  @NonNull
  public final TextInputLayout tilCountryError;

  @NonNull
  public final TextInputLayout tilPinError;

  @NonNull
  public final TextInputLayout tilStateError;

  /**
   * The tvErr, tvError, tvLabel and tvVerify fields all share the type CustomTextViewRegular. Only
   * the field name tells them apart, so a mix-up compiles without complaint.
   */
  @NonNull
  public final CustomTextViewRegular tvErrHolding;

  @NonNull
  public final CustomTextViewRegular tvErrJh1;

  @NonNull
  public final CustomTextViewRegular tvErrJh2;

  @NonNull
  public final CustomTextViewRegular tvErrorJh1Dob;

  @NonNull
  public final CustomTextViewRegular tvErrorJh2Dob;

  @NonNull
  public final CustomTextViewRegular tvErrorMail;

  @NonNull
  public final CustomTextViewRegular tvErrorMail2;

  @NonNull
  public final CustomTextViewRegular tvErrorMobile;

  @NonNull
  public final CustomTextViewRegular tvErrorMobile2;

  @NonNull
  public final CustomTextViewRegular tvErrorPan2;

  @NonNull
  public final CustomTextViewRegular tvErrorPanJh1;

  @NonNull
  public final CustomTextViewRegular tvErrorState;

  @NonNull
  public final CustomTextViewRegular tvLabelHolding;

  @NonNull
  public final CustomTextViewRegular tvLabelJh1;

  @NonNull
  public final CustomTextViewRegular tvLabelJh1Dob;

  @NonNull
  public final CustomTextViewRegular tvLabelJh2;

  @NonNull
  public final CustomTextViewRegular tvLabelJh2Dob;

  @NonNull
  public final CustomTextViewRegular tvLabelMail;

  @NonNull
  public final CustomTextViewRegular tvLabelMail2;

  @NonNull
  public final CustomTextViewRegular tvLabelPhone;

  @NonNull
  public final CustomTextViewRegular tvLabelPhone2;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan2;

  /**
   * Declared as a plain View, so only View methods apply to it.
   */
  @NonNull
  public final View viewStateLine;

  /**
   * Stores each located view in its final field. The subclass supplies the views by position, and
   * several neighbours share a type, for example the six Spinners or the many
   * CustomTextViewRegular views. A swap in order would therefore still compile while wiring the
   * wrong view to a field.
   */
  protected FragStep2PersonalInfoBrokerNseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnNextPersonal, CoordinatorLayout codPanJh1Container,
      CoordinatorLayout codPanJh2Container, TextInputEditText etAddressLine1,
      TextInputEditText etAddressLine2, TextInputEditText etCity, TextInputEditText etCountry,
      EditText etJh1Dob, CustomEditText etJh1Name, EditText etJh2Dob, CustomEditText etJh2Name,
      CustomEditText etMail, CustomEditText etMail2, CustomEditText etMobile,
      CustomEditText etMobile2, CustomTextInputEditText etPan, CustomTextInputEditText etPan2,
      TextInputEditText etPin, TextInputEditText etState, LinearLayout llAddress,
      LinearLayout llEmailRelation, LinearLayout llEmailRelation2, LinearLayout llHolding,
      LinearLayout llJointViewFor2Members, LinearLayout llPhoneRelation, LinearLayout llPhoneRelation2,
      RelativeLayout llState, LinearLayout llStep2, ProgressBar pbPanJh1, ProgressBar pbPanJh2,
      ProgressBar pbStateLoader, ProgressBar progressBarPin, Spinner spEmailRelation,
      Spinner spEmailRelation2, Spinner spHolding, Spinner spPhoneRelation, Spinner spPhoneRelation2,
      Spinner spState, TextInputLayout tilAddressLine1Error, TextInputLayout tilAddressLine2Error,
      TextInputLayout tilCityError, TextInputLayout tilCountryError, TextInputLayout tilPinError,
      TextInputLayout tilStateError, CustomTextViewRegular tvErrHolding, CustomTextViewRegular tvErrJh1,
      CustomTextViewRegular tvErrJh2, CustomTextViewRegular tvErrorJh1Dob,
      CustomTextViewRegular tvErrorJh2Dob, CustomTextViewRegular tvErrorMail,
      CustomTextViewRegular tvErrorMail2, CustomTextViewRegular tvErrorMobile,
      CustomTextViewRegular tvErrorMobile2, CustomTextViewRegular tvErrorPan2,
      CustomTextViewRegular tvErrorPanJh1, CustomTextViewRegular tvErrorState,
      CustomTextViewRegular tvLabelHolding, CustomTextViewRegular tvLabelJh1,
      CustomTextViewRegular tvLabelJh1Dob, CustomTextViewRegular tvLabelJh2,
      CustomTextViewRegular tvLabelJh2Dob, CustomTextViewRegular tvLabelMail,
      CustomTextViewRegular tvLabelMail2, CustomTextViewRegular tvLabelPhone,
      CustomTextViewRegular tvLabelPhone2, CustomTextViewRegular tvLabelState,
      CustomTextViewRegular tvVerifyPan, CustomTextViewRegular tvVerifyPan2, View viewStateLine) {
    // The superclass must be set up before the fields. It keeps the root and the count of
    // observable local fields, which the subclass gives as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPersonal = btnNextPersonal;
    this.codPanJh1Container = codPanJh1Container;
    this.codPanJh2Container = codPanJh2Container;
    this.etAddressLine1 = etAddressLine1;
    this.etAddressLine2 = etAddressLine2;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etJh1Dob = etJh1Dob;
    this.etJh1Name = etJh1Name;
    this.etJh2Dob = etJh2Dob;
    this.etJh2Name = etJh2Name;
    this.etMail = etMail;
    this.etMail2 = etMail2;
    this.etMobile = etMobile;
    this.etMobile2 = etMobile2;
    this.etPan = etPan;
    this.etPan2 = etPan2;
    this.etPin = etPin;
    this.etState = etState;
    this.llAddress = llAddress;
    this.llEmailRelation = llEmailRelation;
    this.llEmailRelation2 = llEmailRelation2;
    this.llHolding = llHolding;
    this.llJointViewFor2Members = llJointViewFor2Members;
    this.llPhoneRelation = llPhoneRelation;
    this.llPhoneRelation2 = llPhoneRelation2;
    this.llState = llState;
    this.llStep2 = llStep2;
    this.pbPanJh1 = pbPanJh1;
    this.pbPanJh2 = pbPanJh2;
    this.pbStateLoader = pbStateLoader;
    this.progressBarPin = progressBarPin;
    this.spEmailRelation = spEmailRelation;
    this.spEmailRelation2 = spEmailRelation2;
    this.spHolding = spHolding;
    this.spPhoneRelation = spPhoneRelation;
    this.spPhoneRelation2 = spPhoneRelation2;
    this.spState = spState;
    this.tilAddressLine1Error = tilAddressLine1Error;
    this.tilAddressLine2Error = tilAddressLine2Error;
    this.tilCityError = tilCityError;
    this.tilCountryError = tilCountryError;
    this.tilPinError = tilPinError;
    this.tilStateError = tilStateError;
    this.tvErrHolding = tvErrHolding;
    this.tvErrJh1 = tvErrJh1;
    this.tvErrJh2 = tvErrJh2;
    this.tvErrorJh1Dob = tvErrorJh1Dob;
    this.tvErrorJh2Dob = tvErrorJh2Dob;
    this.tvErrorMail = tvErrorMail;
    this.tvErrorMail2 = tvErrorMail2;
    this.tvErrorMobile = tvErrorMobile;
    this.tvErrorMobile2 = tvErrorMobile2;
    this.tvErrorPan2 = tvErrorPan2;
    this.tvErrorPanJh1 = tvErrorPanJh1;
    this.tvErrorState = tvErrorState;
    this.tvLabelHolding = tvLabelHolding;
    this.tvLabelJh1 = tvLabelJh1;
    this.tvLabelJh1Dob = tvLabelJh1Dob;
    this.tvLabelJh2 = tvLabelJh2;
    this.tvLabelJh2Dob = tvLabelJh2Dob;
    this.tvLabelMail = tvLabelMail;
    this.tvLabelMail2 = tvLabelMail2;
    this.tvLabelPhone = tvLabelPhone;
    this.tvLabelPhone2 = tvLabelPhone2;
    this.tvLabelState = tvLabelState;
    this.tvVerifyPan = tvVerifyPan;
    this.tvVerifyPan2 = tvVerifyPan2;
    this.viewStateLine = viewStateLine;
  }

  /**
   * Follows LayoutInflater's rules. With attachToRoot false, root only supplies layout params and
   * the new tree is not added to it. With attachToRoot true, the tree is added to root, which must
   * then be non-null.
   */
  @NonNull
  public static FragStep2PersonalInfoBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so both inflate paths end in inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep2PersonalInfoBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates R.layout.frag_step2_personal_info_broker_nse and creates the binding
    // for that layout. The type argument makes the result this class.
    return ViewDataBinding.<FragStep2PersonalInfoBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step2_personal_info_broker_nse, root, attachToRoot, component);
  }

  @NonNull
  public static FragStep2PersonalInfoBrokerNseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params on the layout's root element are not resolved against
    // any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragStep2PersonalInfoBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument overload with root null and attachToRoot false.
    return ViewDataBinding.<FragStep2PersonalInfoBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step2_personal_info_broker_nse, null, false, component);
  }

  /**
   * For a view tree of this layout that was inflated elsewhere, such as by a fragment's own
   * inflation. It uses the default component.
   */
  public static FragStep2PersonalInfoBrokerNseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep2PersonalInfoBrokerNseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns the binding for view under this layout id, and the cast narrows it to
    // this class.
    return (FragStep2PersonalInfoBrokerNseBinding)bind(component, view, R.layout.frag_step2_personal_info_broker_nse);
  }
}
