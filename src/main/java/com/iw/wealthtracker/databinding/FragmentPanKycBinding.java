/*
 * Holds typed references to the views of the fragment_pan_kyc layout, so callers can reach each
 * view as a field instead of looking it up by id. The class is abstract: a subclass resolves all
 * 34 views and hands them to the protected constructor, which stores each one once in a final
 * field. The static inflate methods build the view tree from R.layout.fragment_pan_kyc through
 * ViewDataBinding.inflateInternal. The bind methods wrap a view tree that already exists. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated overloads that take one.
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

public abstract class FragmentPanKycBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextPan;

  @NonNull
  public final CoordinatorLayout codPanContainer;

  @NonNull
  public final CoordinatorLayout codReferContainer;

  /**
   * dateofBirth is a plain EditText, while the other text inputs here use the custom edit text
   * classes.
   */
  @NonNull
  public final EditText dateofBirth;

  @NonNull
  public final CustomEditText etMail;

  @NonNull
  public final CustomEditText etMobile;

  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final CustomTextInputEditText etPan;

  @NonNull
  public final CustomTextInputEditText etRefer;

  /**
   * This is a ConstraintLayout Group, so setting its visibility applies to every view it
   * references.
   */
  @NonNull
  public final Group groupGender;

  @NonNull
  public final ImageView ivPanFormEdit;

  @NonNull
  public final LinearLayout llEmailRelation;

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

  @NonNull
  public final RadioGroup rgChooseGender;

  @NonNull
  public final Spinner spEmailRelation;

  @NonNull
  public final Spinner spPhoneRelation;

  @NonNull
  public final CustomTextViewRegular tvChooseGender;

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
  public final CustomTextViewRegular tvLabelDob;

  @NonNull
  public final CustomTextViewRegular tvLabelMail;

  @NonNull
  public final CustomTextViewRegular tvLabelName;

  @NonNull
  public final CustomTextViewRegular tvLabelPhone;

  @NonNull
  public final CustomTextViewRegular tvVerifyPan;

  @NonNull
  public final CustomTextViewRegular tvVerifyReferCode;

  @NonNull
  public final View vDob;

  /**
   * The parameters follow the field order, and the subclass passes its views by position. Adding,
   * removing or reordering a view means changing this signature and its caller together. If a
   * swapped pair happens to share a type, the code still compiles and the wrong view ends up in
   * the field.
   */
  protected FragmentPanKycBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnNextPan, CoordinatorLayout codPanContainer,
      CoordinatorLayout codReferContainer, EditText dateofBirth, CustomEditText etMail,
      CustomEditText etMobile, CustomEditText etName, CustomTextInputEditText etPan,
      CustomTextInputEditText etRefer, Group groupGender, ImageView ivPanFormEdit,
      LinearLayout llEmailRelation, LinearLayout llPhoneRelation, ProgressBar pbPan,
      ProgressBar pbReferCode, RadioButton rbFemale, RadioButton rbMale, RadioGroup rgChooseGender,
      Spinner spEmailRelation, Spinner spPhoneRelation, CustomTextViewRegular tvChooseGender,
      CustomTextViewRegular tvErrorDob, CustomTextViewRegular tvErrorMail,
      CustomTextViewRegular tvErrorMobile, CustomTextViewRegular tvErrorName,
      CustomTextViewRegular tvErrorPan, CustomTextViewRegular tvErrorRefer,
      CustomTextViewRegular tvLabelDob, CustomTextViewRegular tvLabelMail,
      CustomTextViewRegular tvLabelName, CustomTextViewRegular tvLabelPhone,
      CustomTextViewRegular tvVerifyPan, CustomTextViewRegular tvVerifyReferCode, View vDob) {
    // The base class must be built before any field is set. _localFieldCount tells it how many
    // observable fields to track, and the subclass in this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextPan = btnNextPan;
    this.codPanContainer = codPanContainer;
    this.codReferContainer = codReferContainer;
    this.dateofBirth = dateofBirth;
    this.etMail = etMail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etPan = etPan;
    this.etRefer = etRefer;
    this.groupGender = groupGender;
    this.ivPanFormEdit = ivPanFormEdit;
    this.llEmailRelation = llEmailRelation;
    this.llPhoneRelation = llPhoneRelation;
    this.pbPan = pbPan;
    this.pbReferCode = pbReferCode;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgChooseGender = rgChooseGender;
    this.spEmailRelation = spEmailRelation;
    this.spPhoneRelation = spPhoneRelation;
    this.tvChooseGender = tvChooseGender;
    this.tvErrorDob = tvErrorDob;
    this.tvErrorMail = tvErrorMail;
    this.tvErrorMobile = tvErrorMobile;
    this.tvErrorName = tvErrorName;
    this.tvErrorPan = tvErrorPan;
    this.tvErrorRefer = tvErrorRefer;
    this.tvLabelDob = tvLabelDob;
    this.tvLabelMail = tvLabelMail;
    this.tvLabelName = tvLabelName;
    this.tvLabelPhone = tvLabelPhone;
    this.tvVerifyPan = tvVerifyPan;
    this.tvVerifyReferCode = tvVerifyReferCode;
    this.vDob = vDob;
  }

  /**
   * Inflates under the given parent with the default binding component.
   */
  @NonNull
  public static FragmentPanKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a non-null root and attachToRoot true, the new tree is added to root. Otherwise root, if
   * given, only supplies layout params for the tree's top view.
   */
  @NonNull
  @Deprecated
  public static FragmentPanKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPanKycBinding>inflateInternal(inflater, R.layout.fragment_pan_kyc, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to any ViewGroup.
   */
  @NonNull
  public static FragmentPanKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPanKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPanKycBinding>inflateInternal(inflater, R.layout.fragment_pan_kyc, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from fragment_pan_kyc instead of inflating a new one, using
   * the default component.
   */
  public static FragmentPanKycBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPanKycBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the base bind returns a binding of this type for the given view
    // and layout id.
    return (FragmentPanKycBinding)bind(component, view, R.layout.fragment_pan_kyc);
  }
}
