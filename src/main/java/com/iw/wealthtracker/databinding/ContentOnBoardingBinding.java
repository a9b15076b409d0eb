/*
 * Declares the typed fields of the onboarding screen layout and the static entry points that
 * inflate or bind it. Each path ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.content_on_boarding, which produce the concrete subclass; overloads without a component
 * pass DataBindingUtil's default one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class ContentOnBoardingBinding extends ViewDataBinding {
  /**
   * A binding of the included stepper layout, not a view; the stepper views are reached through
   * its own fields.
   */
  @NonNull
  public final ContentOnboardingSteppersBinding contentOnBoardingSteppers;

  @NonNull
  public final FrameLayout flMainContainer;

  /**
   * Only subclasses call this, passing views already located in the inflated tree.
   */
  protected ContentOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentOnboardingSteppersBinding contentOnBoardingSteppers,
      FrameLayout flMainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentOnBoardingSteppers = contentOnBoardingSteppers;
    this.flMainContainer = flMainContainer;
  }

  @NonNull
  public static ContentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so whatever DataBindingComponent DataBindingUtil holds applies
    // to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentOnBoardingBinding>inflateInternal(inflater, R.layout.content_on_boarding, root, attachToRoot, component);
  }

  @NonNull
  public static ContentOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ContentOnBoardingBinding>inflateInternal(inflater, R.layout.content_on_boarding, null, false, component);
  }

  public static ContentOnBoardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentOnBoardingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentOnBoardingBinding)bind(component, view, R.layout.content_on_boarding);
  }
}
