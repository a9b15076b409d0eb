/*
 * Declares typed references to the views of the layout_nominee_two layout, plus static factories
 * that produce a binding by inflating that layout or by wrapping a view already built from it.
 * Every factory path ends in ViewDataBinding, which creates the concrete binding. That binding's
 * constructor finds the views and passes them to the protected constructor here. The fields are
 * final and are assigned once there, so they stay tied to one view tree. Compared with the
 * layout_nominee_three binding, this one also exposes an ImageView.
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

/**
 * Abstract because only the subclass knows each view's position in the inflated tree, so only the
 * subclass can supply the references.
 */
public abstract class LayoutNomineeTwoBinding extends ViewDataBinding {
  /**
   * A plain CheckBox with no expression bound to it, so its checked state has an effect only
   * through listeners the caller adds.
   */
  @NonNull
  public final CheckBox cbNominee2;

  /**
   * The root of the layout, taken from bindings[0], the slot that mapBindings reserves for the
   * root view.
   */
  @NonNull
  public final ConstraintLayout cvNominee2;

  /**
   * A framework EditText, unlike the CustomEditText inputs, so only EditText methods are reachable
   * here without a cast.
   */
  @NonNull
  public final EditText dob2;

  @NonNull
  public final CustomEditText etGuardianName2;

  @NonNull
  public final CustomEditText etNominee2Applicable;

  @NonNull
  public final CustomEditText etNominee2Name;

  @NonNull
  public final CustomEditText etNominee2Relation;

  /**
   * A ConstraintLayout Group: one visibility call applies to every view it references in the
   * layout XML.
   */
  @NonNull
  public final Group grpDob2;

  /**
   * Works the same way as grpDob2, with its own set of referenced views.
   */
  @NonNull
  public final Group grpGuard2;

  /**
   * The binding attaches no click listener to this image, so tapping it does nothing until the
   * caller sets one.
   */
  @NonNull
  public final ImageView ivDelete2;

  /**
   * The error views are plain text views with no binding logic, so the caller decides when each
   * one is shown and what it says.
   */
  @NonNull
  public final CustomTextViewRegular tvErrGuardianName2;

  @NonNull
  public final CustomTextViewRegular tvErrNomRel2;

  @NonNull
  public final CustomTextViewRegular tvErrNominee2Applicable;

  @NonNull
  public final CustomTextViewRegular tvErrNominee2Name;

  @NonNull
  public final CustomTextViewRegular tvErrorDob2;

  @NonNull
  public final CustomTextViewRegular tvLabelDob2;

  @NonNull
  public final CustomTextViewRegular tvLabelGuardianName2;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee2;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee2Applicable;

  /**
   * Unlike its sibling fields, this name has no numeric suffix; it is filled from the view with id
   * tv_label_rel.
   */
  @NonNull
  public final CustomTextViewRegular tvLabelRel;

  /**
   * Views are matched to fields by position, so the Impl's super call must follow exactly this
   * order; swapping two arguments of the same type would compile but would bind the wrong views.
   */
  protected LayoutNomineeTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbNominee2, ConstraintLayout cvNominee2, EditText dob2,
      CustomEditText etGuardianName2, CustomEditText etNominee2Applicable,
      CustomEditText etNominee2Name, CustomEditText etNominee2Relation, Group grpDob2, Group grpGuard2,
      ImageView ivDelete2, CustomTextViewRegular tvErrGuardianName2,
      CustomTextViewRegular tvErrNomRel2, CustomTextViewRegular tvErrNominee2Applicable,
      CustomTextViewRegular tvErrNominee2Name, CustomTextViewRegular tvErrorDob2,
      CustomTextViewRegular tvLabelDob2, CustomTextViewRegular tvLabelGuardianName2,
      CustomTextViewRegular tvLabelNominee2, CustomTextViewRegular tvLabelNominee2Applicable,
      CustomTextViewRegular tvLabelRel) {
    // ViewDataBinding receives the component, the root view and the count of observed fields
    // before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbNominee2 = cbNominee2;
    this.cvNominee2 = cvNominee2;
    this.dob2 = dob2;
    this.etGuardianName2 = etGuardianName2;
    this.etNominee2Applicable = etNominee2Applicable;
    this.etNominee2Name = etNominee2Name;
    this.etNominee2Relation = etNominee2Relation;
    this.grpDob2 = grpDob2;
    this.grpGuard2 = grpGuard2;
    this.ivDelete2 = ivDelete2;
    this.tvErrGuardianName2 = tvErrGuardianName2;
    this.tvErrNomRel2 = tvErrNomRel2;
    this.tvErrNominee2Applicable = tvErrNominee2Applicable;
    this.tvErrNominee2Name = tvErrNominee2Name;
    this.tvErrorDob2 = tvErrorDob2;
    this.tvLabelDob2 = tvLabelDob2;
    this.tvLabelGuardianName2 = tvLabelGuardianName2;
    this.tvLabelNominee2 = tvLabelNominee2;
    this.tvLabelNominee2Applicable = tvLabelNominee2Applicable;
    this.tvLabelRel = tvLabelRel;
  }

  /**
   * Produces a detached tree with the default component, just as inflate(inflater, null, false)
   * does.
   */
  @NonNull
  public static LayoutNomineeTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeTwoBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and does not attach, so the caller must place getRoot() into a container.
    return (LayoutNomineeTwoBinding)ViewDataBinding.<LayoutNomineeTwoBinding>inflateInternal(inflater, R.layout.layout_nominee_two, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutNomineeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true, the new view is added to root; otherwise root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param root The root ViewGroup that will hold the view
   * @param attachToRoot Whether the inflated View should be attached to root
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeTwoBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutNomineeTwoBinding)ViewDataBinding.<LayoutNomineeTwoBinding>inflateInternal(inflater, R.layout.layout_nominee_two, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds to an existing view rather than inflating; the view is expected to be the root of a
   * layout_nominee_two tree.
   */
  @NonNull
  public static LayoutNomineeTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view to bind to
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeTwoBinding bound to view.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeTwoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Calls ViewDataBinding's static bind with this layout's id and casts the result to this type.
    return (LayoutNomineeTwoBinding)bind(bindingComponent, view, R.layout.layout_nominee_two);
  }
}
