/*
 * Holds typed references to the 72 views of the fragment_personal_info layout, so code can reach
 * its inputs, spinners, error labels, progress bars and groups as fields. A subclass resolves the
 * views and passes them by position to the protected constructor, whose parameter order matches
 * the field order. The static inflate methods build the tree from R.layout.fragment_personal_info
 * through ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated ones.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextInputEditText;
import lorvabex.utils.customView.CustomTextViewRegular;
import lorvabex.utils.edittext.MaskedEditText;

public abstract class FragmentPersonalInfoBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextPersonal;

  @NonNull
  public final CustomButton btnPrevPersonal;

  /**
   * These are ConstraintLayout containers. The Group fields below can only reference views laid
   * out inside a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clMfuView;

  @NonNull
  public final ConstraintLayout clNseBseParent;

  @NonNull
  public final CoordinatorLayout codPanJh1Container;

  @NonNull
  public final CoordinatorLayout codPanJh2Container;

  /**
   * This field is typed as MaskedEditText, while etJh1Dob and etJh2Dob are plain EditText. Only
   * this field exposes whatever API MaskedEditText adds, without a cast.
   */
  @NonNull
  public final MaskedEditText dateofBirth;

  @NonNull
  public final CustomEditText etAddress;

  /**
   * Despite the et prefix, etBseStateSpinner, etHoldingSpinner and etOccupationSpinner are Spinner
   * views. They hold a selection from an adapter rather than typed text.
   */
  @NonNull
  public final Spinner etBseStateSpinner;

  @NonNull
  public final CustomEditText etCountry;

  @NonNull
  public final Spinner etHoldingSpinner;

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
   * etPan and etPan2 share the CustomTextInputEditText type, unlike the CustomEditText inputs
   * around them.
   */
  @NonNull
  public final CustomTextInputEditText etPan;

  @NonNull
  public final CustomTextInputEditText etPan2;

  @NonNull
  public final CustomEditText etPin;

  @NonNull
  public final CustomEditText etState;

  @NonNull
  public final CustomEditText etStreet;

  /**
   * There are six Group fields. A Group applies its visibility to every view it references, so one
   * visibility call can show or hide several views at once.
   */
  @NonNull
  public final Group grpBseState;

  @NonNull
  public final Group grpDobJh1;

  @NonNull
  public final Group grpDobJh2;

  @NonNull
  public final Group grpJh1Name;

  @NonNull
  public final Group grpNameJh2;

  @NonNull
  public final Group grpOccupation;

  @NonNull
  public final ImageView ivPersonalFormEdit;

  @NonNull
  public final LinearLayout llNseCountryView;

  @NonNull
  public final LinearLayout llStateCountryView;

  @NonNull
  public final LinearLayout llStateView;

  @NonNull
  public final LinearLayout llStep2;

  /**
   * Three ProgressBar fields. Nothing in this binding sets their state, so callers drive them
   * directly.
   */
  @NonNull
  public final ProgressBar pbPanJh1;

  @NonNull
  public final ProgressBar pbPanJh2;

  @NonNull
  public final ProgressBar progressBarPin;

  /**
   * tvCity is an editable CustomEditText despite its tv prefix, unlike the CustomTextViewRegular
   * labels around it.
   */
  @NonNull
  public final CustomEditText tvCity;

  /**
   * The error labels mix two prefixes, tvErr and tvError. Callers must use the exact names, so
   * renaming one means changing the layout id and every reference together.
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
  public final CustomTextViewRegular tvErrOccupation;

  @NonNull
  public final CustomTextViewRegular tvErrorAddress;

  @NonNull
  public final CustomTextViewRegular tvErrorCity;

  @NonNull
  public final CustomTextViewRegular tvErrorCountry;

  @NonNull
  public final CustomTextViewRegular tvErrorDob;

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
  public final CustomTextViewRegular tvErrorState;

  @NonNull
  public final CustomTextViewRegular tvErrorStreet;

  @NonNull
  public final CustomTextViewRegular tvLabelAddress;

  @NonNull
  public final CustomTextViewRegular tvLabelCity;

  @NonNull
  public final CustomTextViewRegular tvLabelCountry;

  @NonNull
  public final CustomTextViewRegular tvLabelDob;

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
  public final CustomTextViewRegular tvVerifyPan;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan2;

  /**
   * These five fields are typed only as View, so callers get just the base View API on them
   * without a cast.
   */
  @NonNull
  public final View vBseStateSpinner;

  @NonNull
  public final View vDob;

  @NonNull
  public final View vHoldingSpinner;

  @NonNull
  public final View vOccupationSpinner;

  @NonNull
  public final View vState;

  /**
   * The subclass must pass views in exactly this order. Long runs of neighbouring parameters share
   * a type, such as the CustomTextViewRegular run, so a swap still compiles and silently stores
   * the wrong view in a field.
   */
  protected FragmentPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnNextPersonal, CustomButton btnPrevPersonal, ConstraintLayout clMfuView,
      ConstraintLayout clNseBseParent, CoordinatorLayout codPanJh1Container,
      CoordinatorLayout codPanJh2Container, MaskedEditText dateofBirth, CustomEditText etAddress,
      Spinner etBseStateSpinner, CustomEditText etCountry, Spinner etHoldingSpinner,
      EditText etJh1Dob, CustomEditText etJh1Name, EditText etJh2Dob, CustomEditText etJh2Name,
      Spinner etOccupationSpinner, CustomTextInputEditText etPan, CustomTextInputEditText etPan2,
      CustomEditText etPin, CustomEditText etState, CustomEditText etStreet, Group grpBseState,
      Group grpDobJh1, Group grpDobJh2, Group grpJh1Name, Group grpNameJh2, Group grpOccupation,
      ImageView ivPersonalFormEdit, LinearLayout llNseCountryView,
      LinearLayout llStateCountryView, LinearLayout llStateView, LinearLayout llStep2,
      ProgressBar pbPanJh1, ProgressBar pbPanJh2, ProgressBar progressBarPin, CustomEditText tvCity,
      CustomTextViewRegular tvErrBseState, CustomTextViewRegular tvErrHolding,
      CustomTextViewRegular tvErrJh1, CustomTextViewRegular tvErrJh2,
      CustomTextViewRegular tvErrOccupation, CustomTextViewRegular tvErrorAddress,
      CustomTextViewRegular tvErrorCity, CustomTextViewRegular tvErrorCountry,
      CustomTextViewRegular tvErrorDob, CustomTextViewRegular tvErrorJh1Dob,
      CustomTextViewRegular tvErrorJh2Dob, CustomTextViewRegular tvErrorPan2,
      CustomTextViewRegular tvErrorPanJh1, CustomTextViewRegular tvErrorPin,
      CustomTextViewRegular tvErrorState, CustomTextViewRegular tvErrorStreet,
      CustomTextViewRegular tvLabelAddress, CustomTextViewRegular tvLabelCity,
      CustomTextViewRegular tvLabelCountry, CustomTextViewRegular tvLabelDob,
      CustomTextViewRegular tvLabelHolding, CustomTextViewRegular tvLabelJh1,
      CustomTextViewRegular tvLabelJh1Dob, CustomTextViewRegular tvLabelJh2,
      CustomTextViewRegular tvLabelJh2Dob, CustomTextViewRegular tvLabelOcc,
      CustomTextViewRegular tvLabelPin, CustomTextViewRegular tvLabelState,
      CustomTextViewRegular tvLabelStreet, CustomTextViewRegular tvVerifyPan,
      CustomTextViewRegular tvVerifyPan2, View vBseStateSpinner, View vDob, View vHoldingSpinner,
      View vOccupationSpinner, View vState) {
    // The base class must be built before any field is set. _localFieldCount is the number of
    // observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPersonal = btnNextPersonal;
    this.btnPrevPersonal = btnPrevPersonal;
    this.clMfuView = clMfuView;
    this.clNseBseParent = clNseBseParent;
    this.codPanJh1Container = codPanJh1Container;
    this.codPanJh2Container = codPanJh2Container;
    this.dateofBirth = dateofBirth;
    this.etAddress = etAddress;
    this.etBseStateSpinner = etBseStateSpinner;
    this.etCountry = etCountry;
    this.etHoldingSpinner = etHoldingSpinner;
    this.etJh1Dob = etJh1Dob;
    this.etJh1Name = etJh1Name;
    this.etJh2Dob = etJh2Dob;
    this.etJh2Name = etJh2Name;
    this.etOccupationSpinner = etOccupationSpinner;
    this.etPan = etPan;
    this.etPan2 = etPan2;
    this.etPin = etPin;
    this.etState = etState;
    this.etStreet = etStreet;
    this.grpBseState = grpBseState;
    this.grpDobJh1 = grpDobJh1;
    this.grpDobJh2 = grpDobJh2;
    this.grpJh1Name = grpJh1Name;
    this.grpNameJh2 = grpNameJh2;
    this.grpOccupation = grpOccupation;
    this.ivPersonalFormEdit = ivPersonalFormEdit;
    this.llNseCountryView = llNseCountryView;
    this.llStateCountryView = llStateCountryView;
    this.llStateView = llStateView;
    this.llStep2 = llStep2;
    this.pbPanJh1 = pbPanJh1;
    this.pbPanJh2 = pbPanJh2;
    this.progressBarPin = progressBarPin;
    this.tvCity = tvCity;
    this.tvErrBseState = tvErrBseState;
    this.tvErrHolding = tvErrHolding;
    this.tvErrJh1 = tvErrJh1;
    this.tvErrJh2 = tvErrJh2;
    this.tvErrOccupation = tvErrOccupation;
    this.tvErrorAddress = tvErrorAddress;
    this.tvErrorCity = tvErrorCity;
    this.tvErrorCountry = tvErrorCountry;
    this.tvErrorDob = tvErrorDob;
    this.tvErrorJh1Dob = tvErrorJh1Dob;
    this.tvErrorJh2Dob = tvErrorJh2Dob;
    this.tvErrorPan2 = tvErrorPan2;
    this.tvErrorPanJh1 = tvErrorPanJh1;
    this.tvErrorPin = tvErrorPin;
    this.tvErrorState = tvErrorState;
    this.tvErrorStreet = tvErrorStreet;
    this.tvLabelAddress = tvLabelAddress;
    this.tvLabelCity = tvLabelCity;
    this.tvLabelCountry = tvLabelCountry;
    this.tvLabelDob = tvLabelDob;
    this.tvLabelHolding = tvLabelHolding;
    this.tvLabelJh1 = tvLabelJh1;
    this.tvLabelJh1Dob = tvLabelJh1Dob;
    this.tvLabelJh2 = tvLabelJh2;
    this.tvLabelJh2Dob = tvLabelJh2Dob;
    this.tvLabelOcc = tvLabelOcc;
    this.tvLabelPin = tvLabelPin;
    this.tvLabelState = tvLabelState;
    this.tvLabelStreet = tvLabelStreet;
    this.tvVerifyPan = tvVerifyPan;
    this.tvVerifyPan2 = tvVerifyPan2;
    this.vBseStateSpinner = vBseStateSpinner;
    this.vDob = vDob;
    this.vHoldingSpinner = vHoldingSpinner;
    this.vOccupationSpinner = vOccupationSpinner;
    this.vState = vState;
  }

  /**
   * Inflates under the given parent with the default binding component.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new tree is added to root. Otherwise root,
    // if given, only supplies layout params for the tree's top view.
    return ViewDataBinding.<FragmentPersonalInfoBinding>inflateInternal(inflater, R.layout.fragment_personal_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to any ViewGroup.
   */
  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPersonalInfoBinding>inflateInternal(inflater, R.layout.fragment_personal_info, null, false, component);
  }

  /**
   * Wraps a tree already inflated from fragment_personal_info instead of inflating a new one,
   * using the default component.
   */
  public static FragmentPersonalInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPersonalInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the base bind returns a binding of this type for the given view
    // and layout id.
    return (FragmentPersonalInfoBinding)bind(component, view, R.layout.fragment_personal_info);
  }
}
