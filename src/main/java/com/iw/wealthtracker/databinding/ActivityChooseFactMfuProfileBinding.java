/*
 * Exposes the views of activity_choose_fact_mfu_profile as public final fields and offers static
 * factories that inflate or bind that layout. The overloads without a component pass
 * DataBindingUtil's default component on to the component-taking overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The class is
 * abstract, so a subclass supplies every view through the protected constructor, and each field is
 * set exactly once before any caller can read it.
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
 * Base binding for activity_choose_fact_mfu_profile: one public field per view with an id and per include with an id.
 */
public abstract class ActivityChooseFactMfuProfileBinding extends ViewDataBinding {
  /**
   * Include fields are typed as the included layout's own binding, so the views inside an include
   * are reached through that binding, not as direct fields here.
   */
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentMfuProfileToolBarBinding contentToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileFact;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFactMfuProfile;

  @NonNull
  public final com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainerFactMfuProfile;

  @NonNull
  public final android.widget.TextView tvInstruction;

  /**
   * Stores each argument as given; _localFieldCount goes to ViewDataBinding, which sizes its
   * per-field listener storage from it.
   */
  protected ActivityChooseFactMfuProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingForPaginationBinding contentLoading,
      ContentMfuProfileToolBarBinding contentToolbar,
      ContentNoInvProfileBinding noInvProfileFact,
      androidx.recyclerview.widget.RecyclerView rvFactMfuProfile,
      com.facebook.shimmer.ShimmerFrameLayout shimmerViewContainerFactMfuProfile,
      android.widget.TextView tvInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.contentToolbar = contentToolbar;
    this.noInvProfileFact = noInvProfileFact;
    this.rvFactMfuProfile = rvFactMfuProfile;
    this.shimmerViewContainerFactMfuProfile = shimmerViewContainerFactMfuProfile;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ActivityChooseFactMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplying DataBindingUtil's default component makes this overload behave like the
    // component-taking one called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: with a non-null root and true, the
    // inflated view is added to root.
    return ViewDataBinding.<ActivityChooseFactMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_fact_mfu_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseFactMfuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new view is not attached and gets no layout params from a
    // parent.
    return ViewDataBinding.<ActivityChooseFactMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_fact_mfu_profile, null, false, component);
  }

  @NonNull
  public static ActivityChooseFactMfuProfileBinding bind(@NonNull View view) {
    // Delegates with the default component, like the inflate overloads above.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactMfuProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_choose_fact_mfu_profile layout; the layout id
    // tells the mapper which binding class to build, and the cast assumes it is this type.
    return (ActivityChooseFactMfuProfileBinding)bind(component, view, R.layout.activity_choose_fact_mfu_profile);
  }
}
