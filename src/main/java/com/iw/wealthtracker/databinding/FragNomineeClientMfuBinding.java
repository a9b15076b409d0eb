/*
 * Holds typed references to the views of the frag_nominee_client_mfu layout: a radio group with
 * three radio buttons, a recycler view, a card of edit texts with text views beside them, a
 * checkbox, layouts and buttons. It also offers inflate and bind factories. Nothing here reads or
 * writes the views; callers drive the form through these public fields, and
 * FragNomineeClientMfuBindingImpl supplies the view instances.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class FragNomineeClientMfuBinding extends ViewDataBinding {
  /**
   * Declared as TextView rather than a button type, as btnSkipNominee is. The view with id btn_add
   * must stay a TextView or a subclass, or the cast in the subclass fails.
   */
  @NonNull
  public final TextView btnAdd;

  /**
   * CustomButton, CustomEditText and CustomTextViewRegular are imported view classes. Each field
   * type must match the class the layout inflates for that id.
   */
  @NonNull
  public final CustomButton btnNextNominee;

  @NonNull
  public final CustomButton btnPrevNominee;

  @NonNull
  public final TextView btnSkipNominee;

  @NonNull
  public final CheckBox cbMinor;

  @NonNull
  public final CardView cdBody;

  @NonNull
  public final ConstraintLayout clGardian;

  /**
   * A plain EditText, like etNomineeDOB, while the other inputs are CustomEditText; switching
   * either the layout view or this field type alone breaks the cast.
   */
  @NonNull
  public final EditText dateofBirth1;

  @NonNull
  public final CustomEditText etGrName;

  @NonNull
  public final CustomEditText etGrRelation;

  @NonNull
  public final EditText etNomineeDOB;

  @NonNull
  public final CustomEditText etNomineeName1;

  @NonNull
  public final CustomEditText etNomineeRelation1;

  @NonNull
  public final CustomEditText etPercentage;

  @NonNull
  public final ImageView ivNomineeFormEdit;

  @NonNull
  public final LinearLayout llBtnCcontainer;

  @NonNull
  public final LinearLayout llNomineeDob;

  @NonNull
  public final LinearLayout llPan;

  /**
   * Filled from slot 0, the layout root, not from an id lookup in the subclass table.
   */
  @NonNull
  public final LinearLayout llnomineeClientMfu;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioNomineeOpt1;

  @NonNull
  public final RadioButton radioNomineeOpt2;

  @NonNull
  public final RadioButton radioNomineeOpt3;

  @NonNull
  public final RecyclerView rvNomineeList;

  @NonNull
  public final CustomTextViewRegular tvErrGuardianName1;

  @NonNull
  public final CustomTextViewRegular tvErrGuardianRelation;

  @NonNull
  public final CustomTextViewRegular tvErrNomRel1;

  @NonNull
  public final CustomTextViewRegular tvErrNomineeApplicable1;

  @NonNull
  public final CustomTextViewRegular tvErrNomineeName1;

  @NonNull
  public final CustomTextViewRegular tvErrorDob1;

  @NonNull
  public final CustomTextViewRegular tvErrorNomineeDob;

  @NonNull
  public final CustomTextViewRegular tvLabelDob1;

  @NonNull
  public final CustomTextViewRegular tvLabelGuardian1;

  @NonNull
  public final CustomTextViewRegular tvLabelGuardianRelation;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee1;

  @NonNull
  public final CustomTextViewRegular tvLabelNomineeApplicable1;

  @NonNull
  public final CustomTextViewRegular tvLabelRel1;

  /**
   * Arguments are matched by position, and the subclass passes 0 as _localFieldCount because it
   * observes nothing. Neighbours of one type, such as btnNextNominee and btnPrevNominee, would
   * swap silently if this order and the subclass's argument order diverged.
   */
  protected FragNomineeClientMfuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAdd, CustomButton btnNextNominee, CustomButton btnPrevNominee,
      TextView btnSkipNominee, CheckBox cbMinor, CardView cdBody, ConstraintLayout clGardian,
      EditText dateofBirth1, CustomEditText etGrName, CustomEditText etGrRelation,
      EditText etNomineeDOB, CustomEditText etNomineeName1, CustomEditText etNomineeRelation1,
      CustomEditText etPercentage, ImageView ivNomineeFormEdit, LinearLayout llBtnCcontainer,
      LinearLayout llNomineeDob, LinearLayout llPan, LinearLayout llnomineeClientMfu,
      RadioGroup radioGroup, RadioButton radioNomineeOpt1, RadioButton radioNomineeOpt2,
      RadioButton radioNomineeOpt3, RecyclerView rvNomineeList,
      CustomTextViewRegular tvErrGuardianName1, CustomTextViewRegular tvErrGuardianRelation,
      CustomTextViewRegular tvErrNomRel1, CustomTextViewRegular tvErrNomineeApplicable1,
      CustomTextViewRegular tvErrNomineeName1, CustomTextViewRegular tvErrorDob1,
      CustomTextViewRegular tvErrorNomineeDob, CustomTextViewRegular tvLabelDob1,
      CustomTextViewRegular tvLabelGuardian1, CustomTextViewRegular tvLabelGuardianRelation,
      CustomTextViewRegular tvLabelNominee1, CustomTextViewRegular tvLabelNomineeApplicable1,
      CustomTextViewRegular tvLabelRel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnNextNominee = btnNextNominee;
    this.btnPrevNominee = btnPrevNominee;
    this.btnSkipNominee = btnSkipNominee;
    this.cbMinor = cbMinor;
    this.cdBody = cdBody;
    this.clGardian = clGardian;
    this.dateofBirth1 = dateofBirth1;
    this.etGrName = etGrName;
    this.etGrRelation = etGrRelation;
    this.etNomineeDOB = etNomineeDOB;
    this.etNomineeName1 = etNomineeName1;
    this.etNomineeRelation1 = etNomineeRelation1;
    this.etPercentage = etPercentage;
    this.ivNomineeFormEdit = ivNomineeFormEdit;
    this.llBtnCcontainer = llBtnCcontainer;
    this.llNomineeDob = llNomineeDob;
    this.llPan = llPan;
    this.llnomineeClientMfu = llnomineeClientMfu;
    this.radioGroup = radioGroup;
    this.radioNomineeOpt1 = radioNomineeOpt1;
    this.radioNomineeOpt2 = radioNomineeOpt2;
    this.radioNomineeOpt3 = radioNomineeOpt3;
    this.rvNomineeList = rvNomineeList;
    this.tvErrGuardianName1 = tvErrGuardianName1;
    this.tvErrGuardianRelation = tvErrGuardianRelation;
    this.tvErrNomRel1 = tvErrNomRel1;
    this.tvErrNomineeApplicable1 = tvErrNomineeApplicable1;
    this.tvErrNomineeName1 = tvErrNomineeName1;
    this.tvErrorDob1 = tvErrorDob1;
    this.tvErrorNomineeDob = tvErrorNomineeDob;
    this.tvLabelDob1 = tvLabelDob1;
    this.tvLabelGuardian1 = tvLabelGuardian1;
    this.tvLabelGuardianRelation = tvLabelGuardianRelation;
    this.tvLabelNominee1 = tvLabelNominee1;
    this.tvLabelNomineeApplicable1 = tvLabelNomineeApplicable1;
    this.tvLabelRel1 = tvLabelRel1;
  }

  @NonNull
  public static FragNomineeClientMfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. The four-argument form is marked deprecated, but both end in
    // inflateInternal with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragNomineeClientMfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragNomineeClientMfuBinding>inflateInternal(inflater, R.layout.frag_nominee_client_mfu, root, attachToRoot, component);
  }

  @NonNull
  public static FragNomineeClientMfuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragNomineeClientMfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout parameters are not resolved against a container,
    // and the caller must attach the view.
    return ViewDataBinding.<FragNomineeClientMfuBinding>inflateInternal(inflater, R.layout.frag_nominee_client_mfu, null, false, component);
  }

  public static FragNomineeClientMfuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragNomineeClientMfuBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the base class finds for this layout id, so view should be the inflated
    // root of frag_nominee_client_mfu.
    return (FragNomineeClientMfuBinding)bind(component, view, R.layout.frag_nominee_client_mfu);
  }
}
