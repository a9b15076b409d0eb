/*
 * Declares the typed handle for a nominee entry screen. It covers name and relation inputs with
 * their labels and error texts, a table of up to three nominee rows with edit and delete icons,
 * add, previous, next and skip controls, and three nested bindings for included nominee layouts. A
 * concrete subclass locates every view and passes it to the protected constructor, which only
 * stores the references. The static inflate and bind methods route to ViewDataBinding with
 * R.layout.fragment_nominee. The overloads without a component parameter use DataBindingUtil's
 * default component, and those that take one are deprecated.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class FragmentNomineeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final CustomButton btnNextNominee;

  @NonNull
  public final CustomButton btnPrevNominee;

  @NonNull
  public final TextView btnSkipNominee;

  @NonNull
  public final CustomEditText etNomineeName;

  @NonNull
  public final CustomEditText etNomineeRelation;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references at once, so
   * toggling this group shows or hides the name field's views together.
   */
  @NonNull
  public final Group grpNseNseNomineeName;

  @NonNull
  public final Group grpNseNseNomineeRel;

  /**
   * The delete and edit icons are numbered to match row1 to row3 and tvName1 to tvName3.
   */
  @NonNull
  public final ImageView ivDel1;

  @NonNull
  public final ImageView ivDel2;

  @NonNull
  public final ImageView ivDel3;

  @NonNull
  public final ImageView ivEdit1;

  @NonNull
  public final ImageView ivEdit2;

  @NonNull
  public final ImageView ivEdit3;

  @NonNull
  public final ImageView ivNomineeFormEdit;

  /**
   * This is a nested binding, not a view. It owns its own views and dirty state, and the subclass
   * links it to this binding as its container.
   */
  @NonNull
  public final LayoutNomineeOneBinding layoutNominee1;

  @NonNull
  public final LayoutNomineeTwoBinding layoutNominee2;

  @NonNull
  public final LayoutNomineeThreeBinding layoutNominee3;

  @NonNull
  public final RelativeLayout llBseView;

  @NonNull
  public final LinearLayout llBtnCcontainer;

  @NonNull
  public final LinearLayout llContentForm;

  @NonNull
  public final LinearLayout llNomineeTable;

  /**
   * These are the row containers of the three table entries. Row 1 uses tvPer1 for its third
   * column, while rows 2 and 3 use tvShare2 and tvShare3.
   */
  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout tableHeaders;

  @NonNull
  public final CustomTextViewRegular tvErrNomRel;

  @NonNull
  public final CustomTextViewRegular tvErrNomineeName;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee;

  @NonNull
  public final CustomTextViewRegular tvLabelRel;

  @NonNull
  public final TextView tvName1;

  @NonNull
  public final TextView tvName2;

  @NonNull
  public final TextView tvName3;

  @NonNull
  public final TextView tvPer1;

  @NonNull
  public final TextView tvRel1;

  @NonNull
  public final TextView tvRel2;

  @NonNull
  public final TextView tvRel3;

  @NonNull
  public final TextView tvShare2;

  @NonNull
  public final TextView tvShare3;

  /**
   * Parameters are in alphabetical order of field name. The subclass must pass views in exactly
   * this order, because many arguments share a type and a swap would still compile.
   */
  protected FragmentNomineeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAdd, CustomButton btnNextNominee, CustomButton btnPrevNominee,
      TextView btnSkipNominee, CustomEditText etNomineeName, CustomEditText etNomineeRelation,
      Group grpNseNseNomineeName, Group grpNseNseNomineeRel, ImageView ivDel1, ImageView ivDel2,
      ImageView ivDel3, ImageView ivEdit1, ImageView ivEdit2, ImageView ivEdit3,
      ImageView ivNomineeFormEdit, LayoutNomineeOneBinding layoutNominee1,
      LayoutNomineeTwoBinding layoutNominee2, LayoutNomineeThreeBinding layoutNominee3,
      RelativeLayout llBseView, LinearLayout llBtnCcontainer, LinearLayout llContentForm,
      LinearLayout llNomineeTable, LinearLayout row1, LinearLayout row2, LinearLayout row3,
      LinearLayout tableHeaders, CustomTextViewRegular tvErrNomRel,
      CustomTextViewRegular tvErrNomineeName, CustomTextViewRegular tvLabelNominee,
      CustomTextViewRegular tvLabelRel, TextView tvName1, TextView tvName2, TextView tvName3,
      TextView tvPer1, TextView tvRel1, TextView tvRel2, TextView tvRel3, TextView tvShare2,
      TextView tvShare3) {
    // The subclass passes 3 as _localFieldCount, one for each nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnNextNominee = btnNextNominee;
    this.btnPrevNominee = btnPrevNominee;
    this.btnSkipNominee = btnSkipNominee;
    this.etNomineeName = etNomineeName;
    this.etNomineeRelation = etNomineeRelation;
    this.grpNseNseNomineeName = grpNseNseNomineeName;
    this.grpNseNseNomineeRel = grpNseNseNomineeRel;
    this.ivDel1 = ivDel1;
    this.ivDel2 = ivDel2;
    this.ivDel3 = ivDel3;
    this.ivEdit1 = ivEdit1;
    this.ivEdit2 = ivEdit2;
    this.ivEdit3 = ivEdit3;
    this.ivNomineeFormEdit = ivNomineeFormEdit;
    this.layoutNominee1 = layoutNominee1;
    this.layoutNominee2 = layoutNominee2;
    this.layoutNominee3 = layoutNominee3;
    this.llBseView = llBseView;
    this.llBtnCcontainer = llBtnCcontainer;
    this.llContentForm = llContentForm;
    this.llNomineeTable = llNomineeTable;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.tableHeaders = tableHeaders;
    this.tvErrNomRel = tvErrNomRel;
    this.tvErrNomineeName = tvErrNomineeName;
    this.tvLabelNominee = tvLabelNominee;
    this.tvLabelRel = tvLabelRel;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvPer1 = tvPer1;
    this.tvRel1 = tvRel1;
    this.tvRel2 = tvRel2;
    this.tvRel3 = tvRel3;
    this.tvShare2 = tvShare2;
    this.tvShare3 = tvShare3;
  }

  @NonNull
  public static FragmentNomineeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root or whether root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNomineeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end in a call with R.layout.fragment_nominee, so a layout rename must
    // update this call and the one below.
    return ViewDataBinding.<FragmentNomineeBinding>inflateInternal(inflater, R.layout.fragment_nominee, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNomineeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNomineeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.<FragmentNomineeBinding>inflateInternal(inflater, R.layout.fragment_nominee, null, false, component);
  }

  public static FragmentNomineeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNomineeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes view is the root of a tree inflated from R.layout.fragment_nominee.
    return (FragmentNomineeBinding)bind(component, view, R.layout.fragment_nominee);
  }
}
