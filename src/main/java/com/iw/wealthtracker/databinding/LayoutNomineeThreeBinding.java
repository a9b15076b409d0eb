/*
 * Declares typed references to the views of the layout_nominee_three layout, plus static factories
 * that produce a binding either by inflating the layout or by wrapping a view that already exists.
 * Every factory path ends in ViewDataBinding, which creates the concrete binding. That binding's
 * constructor finds the views and passes them to the protected constructor here. The fields are
 * final and are set once in that constructor, so a binding keeps pointing at the same view objects
 * for its whole life. Overloads without a binding component fill in DataBindingUtil's default
 * component.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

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
 * Abstract because only a subclass knows where each view sits in the inflated tree, so only a
 * subclass can supply the view references.
 */
public abstract class LayoutNomineeThreeBinding extends ViewDataBinding {
  /**
   * A plain CheckBox with no binding expression attached, so any reaction to its checked state
   * must be wired up by the caller.
   */
  @NonNull
  public final CheckBox cbMinor;

  /**
   * The root of the layout: the Impl passes bindings[0], which is the slot mapBindings reserves
   * for the root view.
   */
  @NonNull
  public final ConstraintLayout cvNominee1;

  /**
   * Typed as the framework EditText, unlike the other inputs, which are CustomEditText, so only
   * EditText methods are reachable here without a cast.
   */
  @NonNull
  public final EditText dateofBirth1;

  @NonNull
  public final CustomEditText etGuardianName1;

  @NonNull
  public final CustomEditText etNomineeApplicable1;

  @NonNull
  public final CustomEditText etNomineeName1;

  @NonNull
  public final CustomEditText etNomineeRelation1;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references in the
   * layout XML, so the caller can toggle them all with one call.
   */
  @NonNull
  public final Group grpDob;

  /**
   * Works the same way as grpDob, but with its own set of referenced views.
   */
  @NonNull
  public final Group grpGuard;

  /**
   * The error views are ordinary text views with no binding logic, so showing, hiding or filling
   * an error is entirely up to the caller.
   */
  @NonNull
  public final CustomTextViewRegular tvErrGuardianName1;

  @NonNull
  public final CustomTextViewRegular tvErrNomRel1;

  @NonNull
  public final CustomTextViewRegular tvErrNomineeApplicable1;

  @NonNull
  public final CustomTextViewRegular tvErrNomineeName1;

  @NonNull
  public final CustomTextViewRegular tvErrorDob1;

  @NonNull
  public final CustomTextViewRegular tvLabelDob1;

  @NonNull
  public final CustomTextViewRegular tvLabelGuardian1;

  @NonNull
  public final CustomTextViewRegular tvLabelNominee1;

  @NonNull
  public final CustomTextViewRegular tvLabelNomineeApplicable1;

  @NonNull
  public final CustomTextViewRegular tvLabelRel1;

  /**
   * Parameters are matched by position, so the Impl's super call must list the views in exactly
   * this order; swapping two arguments of the same type, such as two CustomTextViewRegular, would
   * still compile but would wire the wrong views.
   */
  protected LayoutNomineeThreeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbMinor, ConstraintLayout cvNominee1, EditText dateofBirth1,
      CustomEditText etGuardianName1, CustomEditText etNomineeApplicable1,
      CustomEditText etNomineeName1, CustomEditText etNomineeRelation1, Group grpDob, Group grpGuard,
      CustomTextViewRegular tvErrGuardianName1, CustomTextViewRegular tvErrNomRel1,
      CustomTextViewRegular tvErrNomineeApplicable1, CustomTextViewRegular tvErrNomineeName1,
      CustomTextViewRegular tvErrorDob1, CustomTextViewRegular tvLabelDob1,
      CustomTextViewRegular tvLabelGuardian1, CustomTextViewRegular tvLabelNominee1,
      CustomTextViewRegular tvLabelNomineeApplicable1, CustomTextViewRegular tvLabelRel1) {
    // Hands the component, the root view and the count of observed fields to ViewDataBinding
    // before any view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbMinor = cbMinor;
    this.cvNominee1 = cvNominee1;
    this.dateofBirth1 = dateofBirth1;
    this.etGuardianName1 = etGuardianName1;
    this.etNomineeApplicable1 = etNomineeApplicable1;
    this.etNomineeName1 = etNomineeName1;
    this.etNomineeRelation1 = etNomineeRelation1;
    this.grpDob = grpDob;
    this.grpGuard = grpGuard;
    this.tvErrGuardianName1 = tvErrGuardianName1;
    this.tvErrNomRel1 = tvErrNomRel1;
    this.tvErrNomineeApplicable1 = tvErrNomineeApplicable1;
    this.tvErrNomineeName1 = tvErrNomineeName1;
    this.tvErrorDob1 = tvErrorDob1;
    this.tvLabelDob1 = tvLabelDob1;
    this.tvLabelGuardian1 = tvLabelGuardian1;
    this.tvLabelNominee1 = tvLabelNominee1;
    this.tvLabelNomineeApplicable1 = tvLabelNomineeApplicable1;
    this.tvLabelRel1 = tvLabelRel1;
  }

  /**
   * Gives the same result as inflate(inflater, null, false): a detached tree built with the
   * default component.
   */
  @NonNull
  public static LayoutNomineeThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeThreeBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false returns a view that has no parent, so the caller must
    // add getRoot() to a container itself.
    return (LayoutNomineeThreeBinding)ViewDataBinding.<LayoutNomineeThreeBinding>inflateInternal(inflater, R.layout.layout_nominee_three, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutNomineeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param root The root ViewGroup that will hold the view
   * @param attachToRoot Whether the inflated View should be attached to root
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeThreeBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutNomineeThreeBinding)ViewDataBinding.<LayoutNomineeThreeBinding>inflateInternal(inflater, R.layout.layout_nominee_three, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view that is already inflated instead of creating a new one; the view is expected to
   * be the root of a layout_nominee_three tree.
   */
  @NonNull
  public static LayoutNomineeThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view to bind to
   * @param bindingComponent The binding component
   * @return The new instance of LayoutNomineeThreeBinding bound to view.
   */
  @Deprecated
  @NonNull
  public static LayoutNomineeThreeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding's static bind with this layout's id, then casts the result to
    // this type.
    return (LayoutNomineeThreeBinding)bind(bindingComponent, view, R.layout.layout_nominee_three);
  }
}
