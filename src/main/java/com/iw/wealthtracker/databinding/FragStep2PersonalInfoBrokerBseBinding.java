/*
 * Holds typed references to the views of the frag_step2_personal_info_broker_bse layout, so
 * callers reach them as fields instead of looking each one up by ID. The static inflate overloads
 * build the view tree from that layout and return the binding, while bind wraps a view tree that
 * is already inflated. Every path ends in ViewDataBinding with a binding component: the default
 * one, unless the caller passes its own. The concrete subclass fills the fields once through the
 * protected constructor. All fields are final, so a binding keeps pointing at the views it was
 * built with.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextInputEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract, so instances come only from inflate or bind, which return the concrete subclass typed
 * as this class; callers should declare variables with this type.
 */
public abstract class FragStep2PersonalInfoBrokerBseBinding extends ViewDataBinding {
  /**
   * The forward and back buttons of the step; like every field here, each is assigned once in the
   * constructor and cannot be reassigned, so a listener set on it stays attached for the life of
   * the binding.
   */
  @NonNull
  public final CustomButton btnNextPersonal;

  @NonNull
  public final CustomButton btnPrevPersonal;

  @NonNull
  public final ConstraintLayout clNseBseParent;

  @NonNull
  public final CoordinatorLayout codPanJh1Container;

  @NonNull
  public final CoordinatorLayout codPanJh2Container;

  @NonNull
  public final CustomEditText etAddress;

  @NonNull
  public final CustomEditText etAddress3;

  /**
   * Declared as a Spinner, not an EditText, despite the et prefix; read its selection through
   * Spinner methods, since casting it to a text field fails at run time.
   */
  @NonNull
  public final Spinner etBseStateSpinner;

  /**
   * A plain EditText, unlike the CustomEditText used for etJh1Name; the same holds for etJh2Dob,
   * so methods of the custom class cannot be called on either date field without a failing cast.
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
  public final Spinner etOccupationSpinner;

  /**
   * etPan and etPan2 are CustomTextInputEditText, a third text-field type besides EditText and
   * CustomEditText; code shared across fields must accept the common supertype.
   */
  @NonNull
  public final CustomTextInputEditText etPan;

  @NonNull
  public final CustomTextInputEditText etPan2;

  @NonNull
  public final CustomEditText etPin;

  @NonNull
  public final CustomEditText etStreet;

  @NonNull
  public final CustomEditText etUcc;

  @NonNull
  public final ImageView ivPersonalFormEdit;

  @NonNull
  public final LinearLayout llHolding;

  @NonNull
  public final LinearLayout llJointViewFor2Members;

  @NonNull
  public final LinearLayout llStateCountryView;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final LinearLayout llUccEnter;

  @NonNull
  public final ProgressBar pbPanJh1;

  @NonNull
  public final ProgressBar pbPanJh2;

  @NonNull
  public final ProgressBar progressBarPin;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final Spinner spHolding;

  /**
   * Declared as a CustomEditText despite the tv prefix, so it accepts input like the other address
   * fields rather than being a label.
   */
  @NonNull
  public final CustomEditText tvCity;

  /**
   * Error and label fields from here down are all CustomTextViewRegular; only their type is fixed
   * here, and their text and visibility are left to the caller.
   */
  @NonNull
  public final CustomTextViewRegular tvErrBseState;

  @NonNull
  public final CustomTextViewRegular tvErrHolding;

  @NonNull
  public final CustomTextViewRegular tvErrJh1;

  @NonNull
  public final CustomTextViewRegular tvErrJh2;

  @NonNull
  public final CustomTextViewRegular tvErrOccupationMessage;

  @NonNull
  public final CustomTextViewRegular tvErrorAddress;

  @NonNull
  public final CustomTextViewRegular tvErrorAddress3;

  @NonNull
  public final CustomTextViewRegular tvErrorCity;

  @NonNull
  public final CustomTextViewRegular tvErrorJh1Dob;

  @NonNull
  public final CustomTextViewRegular tvErrorJh2Dob;

  @NonNull
  public final CustomTextViewRegular tvErrorPan2;

  @NonNull
  public final CustomTextViewRegular tvErrorPanJh1;

  @NonNull
  public final CustomTextViewRegular tvErrorPin;

  @NonNull
  public final CustomTextViewRegular tvErrorStreet;

  @NonNull
  public final CustomTextViewRegular tvErrorUcc;

  @NonNull
  public final CustomTextViewRegular tvLabelAddress;

  @NonNull
  public final CustomTextViewRegular tvLabelAddress3;

  @NonNull
  public final CustomTextViewRegular tvLabelCity;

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
  public final CustomTextViewRegular tvLabelOcc;

  @NonNull
  public final CustomTextViewRegular tvLabelPin;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  @NonNull
  public final CustomTextViewRegular tvLabelStreet;

  @NonNull
  public final CustomTextViewRegular tvLabelUcc;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan2;

  /**
   * Typed as a plain View, so only View methods such as setVisibility or setBackground apply
   * without a cast.
   */
  @NonNull
  public final View vBseStateSpinner;

  /**
   * Arguments are positional and follow the alphabetical field order. The subclass must pass each
   * view in exactly this order, or a field would hold the wrong view, and mismatched types would
   * fail at the subclass's casts. _localFieldCount is the number of observable fields the base
   * class watches; the subclass passes 0.
   */
  protected FragStep2PersonalInfoBrokerBseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnNextPersonal, CustomButton btnPrevPersonal,
      ConstraintLayout clNseBseParent, CoordinatorLayout codPanJh1Container,
      CoordinatorLayout codPanJh2Container, CustomEditText etAddress, CustomEditText etAddress3,
      Spinner etBseStateSpinner, EditText etJh1Dob, CustomEditText etJh1Name, EditText etJh2Dob,
      CustomEditText etJh2Name, Spinner etOccupationSpinner, CustomTextInputEditText etPan,
      CustomTextInputEditText etPan2, CustomEditText etPin, CustomEditText etStreet,
      CustomEditText etUcc, ImageView ivPersonalFormEdit, LinearLayout llHolding,
      LinearLayout llJointViewFor2Members, LinearLayout llStateCountryView, LinearLayout llStep2,
      LinearLayout llUccEnter, ProgressBar pbPanJh1, ProgressBar pbPanJh2,
      ProgressBar progressBarPin, RadioButton radio1, RadioButton radio2, RadioGroup radioGroup2,
      Spinner spHolding, CustomEditText tvCity, CustomTextViewRegular tvErrBseState,
      CustomTextViewRegular tvErrHolding, CustomTextViewRegular tvErrJh1,
      CustomTextViewRegular tvErrJh2, CustomTextViewRegular tvErrOccupationMessage,
      CustomTextViewRegular tvErrorAddress, CustomTextViewRegular tvErrorAddress3,
      CustomTextViewRegular tvErrorCity, CustomTextViewRegular tvErrorJh1Dob,
      CustomTextViewRegular tvErrorJh2Dob, CustomTextViewRegular tvErrorPan2,
      CustomTextViewRegular tvErrorPanJh1, CustomTextViewRegular tvErrorPin,
      CustomTextViewRegular tvErrorStreet, CustomTextViewRegular tvErrorUcc,
      CustomTextViewRegular tvLabelAddress, CustomTextViewRegular tvLabelAddress3,
      CustomTextViewRegular tvLabelCity, CustomTextViewRegular tvLabelHolding,
      CustomTextViewRegular tvLabelJh1, CustomTextViewRegular tvLabelJh1Dob,
      CustomTextViewRegular tvLabelJh2, CustomTextViewRegular tvLabelJh2Dob,
      CustomTextViewRegular tvLabelOcc, CustomTextViewRegular tvLabelPin,
      CustomTextViewRegular tvLabelState, CustomTextViewRegular tvLabelStreet,
      CustomTextViewRegular tvLabelUcc, CustomTextViewRegular tvVerifyPan,
      CustomTextViewRegular tvVerifyPan2, View vBseStateSpinner) {
    // Java requires the super call first; it records the component, the root view and the
    // watched-field count before any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPersonal = btnNextPersonal;
    this.btnPrevPersonal = btnPrevPersonal;
    this.clNseBseParent = clNseBseParent;
    this.codPanJh1Container = codPanJh1Container;
    this.codPanJh2Container = codPanJh2Container;
    this.etAddress = etAddress;
    this.etAddress3 = etAddress3;
    this.etBseStateSpinner = etBseStateSpinner;
    this.etJh1Dob = etJh1Dob;
    this.etJh1Name = etJh1Name;
    this.etJh2Dob = etJh2Dob;
    this.etJh2Name = etJh2Name;
    this.etOccupationSpinner = etOccupationSpinner;
    this.etPan = etPan;
    this.etPan2 = etPan2;
    this.etPin = etPin;
    this.etStreet = etStreet;
    this.etUcc = etUcc;
    this.ivPersonalFormEdit = ivPersonalFormEdit;
    this.llHolding = llHolding;
    this.llJointViewFor2Members = llJointViewFor2Members;
    this.llStateCountryView = llStateCountryView;
    this.llStep2 = llStep2;
    this.llUccEnter = llUccEnter;
    this.pbPanJh1 = pbPanJh1;
    this.pbPanJh2 = pbPanJh2;
    this.progressBarPin = progressBarPin;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radioGroup2 = radioGroup2;
    this.spHolding = spHolding;
    this.tvCity = tvCity;
    this.tvErrBseState = tvErrBseState;
    this.tvErrHolding = tvErrHolding;
    this.tvErrJh1 = tvErrJh1;
    this.tvErrJh2 = tvErrJh2;
    this.tvErrOccupationMessage = tvErrOccupationMessage;
    this.tvErrorAddress = tvErrorAddress;
    this.tvErrorAddress3 = tvErrorAddress3;
    this.tvErrorCity = tvErrorCity;
    this.tvErrorJh1Dob = tvErrorJh1Dob;
    this.tvErrorJh2Dob = tvErrorJh2Dob;
    this.tvErrorPan2 = tvErrorPan2;
    this.tvErrorPanJh1 = tvErrorPanJh1;
    this.tvErrorPin = tvErrorPin;
    this.tvErrorStreet = tvErrorStreet;
    this.tvErrorUcc = tvErrorUcc;
    this.tvLabelAddress = tvLabelAddress;
    this.tvLabelAddress3 = tvLabelAddress3;
    this.tvLabelCity = tvLabelCity;
    this.tvLabelHolding = tvLabelHolding;
    this.tvLabelJh1 = tvLabelJh1;
    this.tvLabelJh1Dob = tvLabelJh1Dob;
    this.tvLabelJh2 = tvLabelJh2;
    this.tvLabelJh2Dob = tvLabelJh2Dob;
    this.tvLabelOcc = tvLabelOcc;
    this.tvLabelPin = tvLabelPin;
    this.tvLabelState = tvLabelState;
    this.tvLabelStreet = tvLabelStreet;
    this.tvLabelUcc = tvLabelUcc;
    this.tvVerifyPan = tvVerifyPan;
    this.tvVerifyPan2 = tvVerifyPan2;
    this.vBseStateSpinner = vBseStateSpinner;
  }

  /**
   * Common entry point: forwards to the four-argument overload with DataBindingUtil's default
   * component. With attachToRoot false, root only supplies layout parameters, and the caller adds
   * the returned root view to a parent.
   */
  @NonNull
  public static FragStep2PersonalInfoBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Both inflate paths end here, naming R.layout.frag_step2_personal_info_broker_bse, so a change
   * of layout resource is made in one place per path. The component argument lets a caller supply
   * binding adapters other than the default.
   */
  @NonNull
  @Deprecated
  public static FragStep2PersonalInfoBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragStep2PersonalInfoBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step2_personal_info_broker_bse, root, attachToRoot, component);
  }

  /**
   * For inflating without a parent, for example when the returned root becomes a fragment's view
   * or a dialog's content.
   */
  @NonNull
  public static FragStep2PersonalInfoBrokerBseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null root and false, so layout_ attributes on the layout's root view have no parent
   * to apply them; whoever attaches the view sets its layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragStep2PersonalInfoBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragStep2PersonalInfoBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step2_personal_info_broker_bse, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout, such as the view handed to a fragment
   * after creation, using the default component.
   */
  public static FragStep2PersonalInfoBrokerBseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep2PersonalInfoBrokerBseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's protected static bind with this layout's ID, which tells the library
    // which binding class to build; the cast assumes the view came from
    // frag_step2_personal_info_broker_bse.
    return (FragStep2PersonalInfoBrokerBseBinding)bind(component, view, R.layout.frag_step2_personal_info_broker_bse);
  }
}
