/*
 * Exposes each tagged view of layout_nominee_one as a public final field: inputs, labels, error
 * texts, a checkbox, a delete icon and two ConstraintLayout Groups. Instances come only from the
 * static inflate and bind methods. Every inflate overload ends in ViewDataBinding.inflateInternal
 * and every bind overload ends in the inherited bind, each with R.layout.layout_nominee_one. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(). A subclass passes the
 * already-cast views to the protected constructor, which stores each one once.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class LayoutNomineeOneBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbNominee3;

  /**
   * Root of the layout; the subclass fills it from mapped slot 0.
   */
  @NonNull
  public final ConstraintLayout cvNominee3;

  @NonNull
  public final EditText dob3;

  @NonNull
  public final CustomEditText etGuardianName3;

  @NonNull
  public final CustomEditText etNominee3Applicable;

  @NonNull
  public final CustomEditText etNominee3Name;

  @NonNull
  public final CustomEditText etNominee3Relation;

  /**
   * A ConstraintLayout Group, so one visibility change applies to every view it references and
   * callers can show or hide that block with a single call.
   */
  @NonNull
  public final Group grpDob3;

  /**
   * Also a Group; its visibility applies together to all the views it references.
   */
  @NonNull
  public final Group grpGuard3;

  @NonNull
  public final ImageView ivDelete1;

  @NonNull
  public final CustomTextViewRegular tvErrGuardianName3;

  @NonNull
  public final CustomTextViewRegular tvErrNomRel3;

  @NonNull
  public final CustomTextViewRegular tvErrNominee3Applicable;

  @NonNull
  public final CustomTextViewRegular tvErrNominee3Name;

  @NonNull
  public final CustomTextViewRegular tvErrorDob3;

  @NonNull
  public final CustomTextViewRegular tvLabelDob3;

  @NonNull
  public final CustomTextViewRegular tvLabelGuardianName3;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee3;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee3Applicable;

  @NonNull
  public final CustomTextViewRegular tvLabelRel;

  /**
   * Parameters follow alphabetical field order, not layout order. Most share the
   * CustomTextViewRegular or CustomEditText type, so a subclass that swaps two of them still
   * compiles but binds the wrong views. Each field is assigned once here and is final afterwards.
   */
  protected LayoutNomineeOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNominee3, ConstraintLayout cvNominee3, EditText dob3, CustomEditText etGuardianName3,
      CustomEditText etNominee3Applicable, CustomEditText etNominee3Name,
      CustomEditText etNominee3Relation, Group grpDob3, Group grpGuard3, ImageView ivDelete1,
      CustomTextViewRegular tvErrGuardianName3, CustomTextViewRegular tvErrNomRel3,
      CustomTextViewRegular tvErrNominee3Applicable, CustomTextViewRegular tvErrNominee3Name,
      CustomTextViewRegular tvErrorDob3, CustomTextViewRegular tvLabelDob3,
      CustomTextViewRegular tvLabelGuardianName3, CustomTextViewRegular tvLabelNominee3,
      CustomTextViewRegular tvLabelNominee3Applicable, CustomTextViewRegular tvLabelRel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNominee3 = cbNominee3;
    this.cvNominee3 = cvNominee3;
    this.dob3 = dob3;
    this.etGuardianName3 = etGuardianName3;
    this.etNominee3Applicable = etNominee3Applicable;
    this.etNominee3Name = etNominee3Name;
    this.etNominee3Relation = etNominee3Relation;
    this.grpDob3 = grpDob3;
    this.grpGuard3 = grpGuard3;
    this.ivDelete1 = ivDelete1;
    this.tvErrGuardianName3 = tvErrGuardianName3;
    this.tvErrNomRel3 = tvErrNomRel3;
    this.tvErrNominee3Applicable = tvErrNominee3Applicable;
    this.tvErrNominee3Name = tvErrNominee3Name;
    this.tvErrorDob3 = tvErrorDob3;
    this.tvLabelDob3 = tvLabelDob3;
    this.tvLabelGuardianName3 = tvLabelGuardianName3;
    this.tvLabelNominee3 = tvLabelNominee3;
    this.tvLabelNominee3Applicable = tvLabelNominee3Applicable;
    this.tvLabelRel = tvLabelRel;
  }

  @NonNull
  public static LayoutNomineeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNomineeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflating paths with a parent end here with layout_nominee_one; the view joins root
    // only when attachToRoot is true.
    return ViewDataBinding.<LayoutNomineeOneBinding>inflateInternal(inflater, R.layout.layout_nominee_one, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNomineeOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutNomineeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached view with no parent layout params.
    return ViewDataBinding.<LayoutNomineeOneBinding>inflateInternal(inflater, R.layout.layout_nominee_one, null, false, component);
  }

  public static LayoutNomineeOneBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNomineeOneBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the lookup for layout_nominee_one yields a subclass of this type.
    return (LayoutNomineeOneBinding)bind(component, view, R.layout.layout_nominee_one);
  }
}
