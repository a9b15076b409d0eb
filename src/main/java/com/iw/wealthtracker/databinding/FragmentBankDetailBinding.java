/*
 * Exposes the views of the fragment_bank_detail layout as public final fields, each set once by a
 * protected constructor that a concrete subclass calls. Two of the fields are nested bindings for
 * included sub-layouts rather than plain views. The static inflate overloads all end in
 * inflateInternal with R.layout.fragment_bank_detail. The bind overloads wrap a view that has
 * already been inflated. Overloads that take no component use DataBindingUtil's default component.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract: callers obtain a concrete instance only through the static inflate and bind methods,
 * never by direct construction.
 */
public abstract class FragmentBankDetailBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextBank;

  @NonNull
  public final CustomButton btnPrevBank;

  /**
   * A child binding for an included layout rather than a view; the included layout's views are
   * reached through its own fields.
   */
  @NonNull
  public final ContentBankDetailBinding contentBankDetail;

  /**
   * A second child binding, for the mandate sub-layout, used the same way as contentBankDetail.
   */
  @NonNull
  public final ContentCreateMandateBinding createMandateContent;

  @NonNull
  public final CustomEditText etAccountNumber;

  @NonNull
  public final CustomEditText etBankBse;

  @NonNull
  public final AutoCompleteTextView etBankSpinner;

  @NonNull
  public final CustomEditText etIfsCode;

  @NonNull
  public final CustomEditText etMicrCode;

  @NonNull
  public final Spinner etProofSpinner;

  @NonNull
  public final Spinner etSpinner;

  /**
   * ConstraintLayout Group: changing this group's visibility applies it to every view the group
   * references, so a whole block can be shown or hidden in one call.
   */
  @NonNull
  public final Group grpBseBank;

  @NonNull
  public final Group grpCreateMenDateToggle;

  @NonNull
  public final Group grpMfuProof;

  @NonNull
  public final Group grpNseBank;

  @NonNull
  public final ImageView ivBankFormEdit;

  @NonNull
  public final ProgressBar pbBank;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RadioButton rbNoMandate;

  @NonNull
  public final RadioButton rbYesMandate;

  @NonNull
  public final RadioGroup rgChooseMandate;

  @NonNull
  public final TextInputLayout tilBank;

  @NonNull
  public final CustomTextViewRegular tvCreateMendate;

  @NonNull
  public final CustomTextViewRegular tvErrAccNo;

  @NonNull
  public final CustomTextViewRegular tvErrAccType;

  @NonNull
  public final CustomTextViewRegular tvErrBank;

  @NonNull
  public final CustomTextViewRegular tvErrBankBse;

  @NonNull
  public final CustomTextViewRegular tvErrIfs;

  @NonNull
  public final CustomTextViewRegular tvErrMicr;

  @NonNull
  public final CustomTextViewRegular tvErrProofType;

  @NonNull
  public final CustomTextViewRegular tvLabelAccNo;

  @NonNull
  public final CustomTextViewRegular tvLabelBank;

  @NonNull
  public final CustomTextViewRegular tvLabelBankBse;

  @NonNull
  public final CustomTextViewRegular tvLabelIfsCode;

  @NonNull
  public final CustomTextViewRegular tvLabelMicrCode;

  @NonNull
  public final CustomTextViewRegular tvLabelProof;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  @NonNull
  public final View vAccType;

  @NonNull
  public final View vProof;

  /**
   * The parameter order defines which reference lands in which field, so a subclass must pass its
   * views in exactly this order. _localFieldCount goes to ViewDataBinding, which uses it to size
   * its set of observed fields.
   */
  protected FragmentBankDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnNextBank, CustomButton btnPrevBank, ContentBankDetailBinding contentBankDetail,
      ContentCreateMandateBinding createMandateContent, CustomEditText etAccountNumber,
      CustomEditText etBankBse, AutoCompleteTextView etBankSpinner, CustomEditText etIfsCode,
      CustomEditText etMicrCode, Spinner etProofSpinner, Spinner etSpinner, Group grpBseBank,
      Group grpCreateMenDateToggle, Group grpMfuProof, Group grpNseBank, ImageView ivBankFormEdit,
      ProgressBar pbBank, ProgressBar progressBar2, RadioButton rbNoMandate,
      RadioButton rbYesMandate, RadioGroup rgChooseMandate, TextInputLayout tilBank,
      CustomTextViewRegular tvCreateMendate, CustomTextViewRegular tvErrAccNo,
      CustomTextViewRegular tvErrAccType, CustomTextViewRegular tvErrBank,
      CustomTextViewRegular tvErrBankBse, CustomTextViewRegular tvErrIfs,
      CustomTextViewRegular tvErrMicr, CustomTextViewRegular tvErrProofType,
      CustomTextViewRegular tvLabelAccNo, CustomTextViewRegular tvLabelBank,
      CustomTextViewRegular tvLabelBankBse, CustomTextViewRegular tvLabelIfsCode,
      CustomTextViewRegular tvLabelMicrCode, CustomTextViewRegular tvLabelProof,
      CustomTextViewRegular tvLabelState, View vAccType, View vProof) {
    // The superclass must be built first; after that each field is assigned once from its matching
    // parameter and can never be replaced, because all the fields are final.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextBank = btnNextBank;
    this.btnPrevBank = btnPrevBank;
    this.contentBankDetail = contentBankDetail;
    this.createMandateContent = createMandateContent;
    this.etAccountNumber = etAccountNumber;
    this.etBankBse = etBankBse;
    this.etBankSpinner = etBankSpinner;
    this.etIfsCode = etIfsCode;
    this.etMicrCode = etMicrCode;
    this.etProofSpinner = etProofSpinner;
    this.etSpinner = etSpinner;
    this.grpBseBank = grpBseBank;
    this.grpCreateMenDateToggle = grpCreateMenDateToggle;
    this.grpMfuProof = grpMfuProof;
    this.grpNseBank = grpNseBank;
    this.ivBankFormEdit = ivBankFormEdit;
    this.pbBank = pbBank;
    this.progressBar2 = progressBar2;
    this.rbNoMandate = rbNoMandate;
    this.rbYesMandate = rbYesMandate;
    this.rgChooseMandate = rgChooseMandate;
    this.tilBank = tilBank;
    this.tvCreateMendate = tvCreateMendate;
    this.tvErrAccNo = tvErrAccNo;
    this.tvErrAccType = tvErrAccType;
    this.tvErrBank = tvErrBank;
    this.tvErrBankBse = tvErrBankBse;
    this.tvErrIfs = tvErrIfs;
    this.tvErrMicr = tvErrMicr;
    this.tvErrProofType = tvErrProofType;
    this.tvLabelAccNo = tvLabelAccNo;
    this.tvLabelBank = tvLabelBank;
    this.tvLabelBankBse = tvLabelBankBse;
    this.tvLabelIfsCode = tvLabelIfsCode;
    this.tvLabelMicrCode = tvLabelMicrCode;
    this.tvLabelProof = tvLabelProof;
    this.tvLabelState = tvLabelState;
    this.vAccType = vAccType;
    this.vProof = vProof;
  }

  /**
   * With a parent and attachToRoot true, the inflated root is added to that parent. With
   * attachToRoot false, the parent is used only for layout parameters.
   */
  @NonNull
  public static FragmentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component becomes the DataBindingComponent of the new binding; passing null means the
   * binding uses no component.
   */
  @Deprecated
  @NonNull
  public static FragmentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBankDetailBinding>inflateInternal(inflater, R.layout.fragment_bank_detail, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is inflated detached, without layout parameters from a parent.
   */
  @NonNull
  public static FragmentBankDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, which is how the parentless overload above leaves the root
    // unattached.
    return ViewDataBinding.<FragmentBankDetailBinding>inflateInternal(inflater, R.layout.fragment_bank_detail, null, false, component);
  }

  /**
   * The view must come from the fragment_bank_detail layout; the binding is built over its
   * existing views without inflating anything.
   */
  public static FragmentBankDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which concrete binding class is built; the result is cast to this
    // abstract type.
    return (FragmentBankDetailBinding)bind(component, view, R.layout.fragment_bank_detail);
  }
}
