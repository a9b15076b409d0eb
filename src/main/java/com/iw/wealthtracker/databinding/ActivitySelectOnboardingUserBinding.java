/*
 * Typed handle to the onboarding-user selection layout, exposing its app bar, its RecyclerView and
 * the binding of its included toolbar. Callers get an instance by inflating the layout through an
 * inflate overload, or by wrapping an already inflated view with bind. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated forms. A
 * subclass maps the views and passes them to the protected constructor, which stores them in final
 * fields.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Base binding for activity_select_onboarding_user: one public field per view with an id and per include with an id.
 */
public abstract class ActivitySelectOnboardingUserBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvOnBoardUser;

  /**
   * This is a nested binding rather than a view, and its own fields reach the views inside the
   * included toolbar layout.
   */
  @NonNull
  public final ToolbarOnBoardingBinding toolbarOnBoard;

  protected ActivitySelectOnboardingUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbar,
      androidx.recyclerview.widget.RecyclerView rvOnBoardUser,
      ToolbarOnBoardingBinding toolbarOnBoard) {
    // _localFieldCount is the number of observed fields the subclass tracks, and it is passed
    // straight through.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.rvOnBoardUser = rvOnBoardUser;
    this.toolbarOnBoard = toolbarOnBoard;
  }

  @NonNull
  public static ActivitySelectOnboardingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when true, the inflated layout is added to root; when
    // false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectOnboardingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectOnboardingUserBinding>inflateInternal(inflater, R.layout.activity_select_onboarding_user, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectOnboardingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectOnboardingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container itself.
    return ViewDataBinding.<ActivitySelectOnboardingUserBinding>inflateInternal(inflater, R.layout.activity_select_onboarding_user, null, false, component);
  }

  @NonNull
  public static ActivitySelectOnboardingUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectOnboardingUserBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated. The view must come from
    // activity_select_onboarding_user for the lookup by that layout id and the cast to this type
    // to fit.
    return (ActivitySelectOnboardingUserBinding)bind(component, view, R.layout.activity_select_onboarding_user);
  }
}
