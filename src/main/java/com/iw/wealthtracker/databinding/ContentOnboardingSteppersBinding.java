/*
 * Declares the typed view fields of the onboarding stepper layout: five FloatingActionButtons,
 * four tvHorizontal text views and five step labels, plus static methods that inflate
 * content_onboarding_steppers or bind an existing view to it. The fields are public, final and set
 * once by the constructor, so callers reach the views directly without looking them up. Overloads
 * without a component argument use DataBindingUtil's default component.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

/**
 * Abstract, so instances come from a concrete subclass such as
 * ContentOnboardingSteppersBindingImpl, which finds the views in the tree.
 */
public abstract class ContentOnboardingSteppersBinding extends ViewDataBinding {
  /**
   * The fabStep fields are numbered by step, which is not the order of their slots in the bindings
   * array the subclass reads them from.
   */
  @NonNull
  public final FloatingActionButton fabStep1;

  @NonNull
  public final FloatingActionButton fabStep2;

  @NonNull
  public final FloatingActionButton fabStep3;

  @NonNull
  public final FloatingActionButton fabStep4;

  @NonNull
  public final FloatingActionButton fabStep5;

  @NonNull
  public final TextView tvHorizontal1;

  @NonNull
  public final TextView tvHorizontal2;

  @NonNull
  public final TextView tvHorizontal3;

  @NonNull
  public final TextView tvHorizontal4;

  @NonNull
  public final CustomTextViewBold tvStep1;

  @NonNull
  public final CustomTextViewBold tvStep2;

  @NonNull
  public final CustomTextViewBold tvStep3;

  @NonNull
  public final CustomTextViewBold tvStep4;

  @NonNull
  public final CustomTextViewBold tvStep5;

  /**
   * Parameter order is fixed: the subclass passes views positionally, so reordering parameters of
   * the same type would mismatch views without any compile error.
   */
  protected ContentOnboardingSteppersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabStep1, FloatingActionButton fabStep2,
      FloatingActionButton fabStep3, FloatingActionButton fabStep4,
      FloatingActionButton fabStep5, TextView tvHorizontal1, TextView tvHorizontal2,
      TextView tvHorizontal3, TextView tvHorizontal4, CustomTextViewBold tvStep1,
      CustomTextViewBold tvStep2, CustomTextViewBold tvStep3, CustomTextViewBold tvStep4,
      CustomTextViewBold tvStep5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabStep1 = fabStep1;
    this.fabStep2 = fabStep2;
    this.fabStep3 = fabStep3;
    this.fabStep4 = fabStep4;
    this.fabStep5 = fabStep5;
    this.tvHorizontal1 = tvHorizontal1;
    this.tvHorizontal2 = tvHorizontal2;
    this.tvHorizontal3 = tvHorizontal3;
    this.tvHorizontal4 = tvHorizontal4;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
    this.tvStep5 = tvStep5;
  }

  @NonNull
  public static ContentOnboardingSteppersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnboardingSteppersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root at once; with false root only
    // supplies layout parameters.
    return ViewDataBinding.<ContentOnboardingSteppersBinding>inflateInternal(inflater, R.layout.content_onboarding_steppers, root, attachToRoot, component);
  }

  @NonNull
  public static ContentOnboardingSteppersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnboardingSteppersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root gets no layout parameters from a container until the caller
    // adds it.
    return ViewDataBinding.<ContentOnboardingSteppersBinding>inflateInternal(inflater, R.layout.content_onboarding_steppers, null, false, component);
  }

  public static ContentOnboardingSteppersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentOnboardingSteppersBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses the layout id to build the binding for an already inflated view, then casts it to this
    // type.
    return (ContentOnboardingSteppersBinding)bind(component, view, R.layout.content_onboarding_steppers);
  }
}
