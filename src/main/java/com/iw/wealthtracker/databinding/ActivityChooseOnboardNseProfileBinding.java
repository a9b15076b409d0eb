/*
 * Declares the typed handle for the activity_choose_onboard_nse_profile layout. Public final
 * fields expose three included bindings, the RecyclerView, the shimmer container and an
 * instruction TextView. Every inflate and bind overload passes this one layout id to
 * ViewDataBinding. The forms without a component add DataBindingUtil's default component and then
 * reach the deprecated overloads that take it explicitly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iw.wealthtracker.R;

/**
 * Abstract: a subclass locates each view in the inflated tree and passes it to the protected
 * constructor.
 */
public abstract class ActivityChooseOnboardNseProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentNseProfileToolBarBinding contentNseToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileNse;

  @NonNull
  public final RecyclerView rvOnBoardNseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerOnBoardNseProfile;

  @NonNull
  public final TextView tvInstruction1;

  protected ActivityChooseOnboardNseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingForPaginationBinding contentLoading,
      ContentNseProfileToolBarBinding contentNseToolbar, ContentNoInvProfileBinding noInvProfileNse,
      RecyclerView rvOnBoardNseProfile, ShimmerFrameLayout shimmerViewContainerOnBoardNseProfile,
      TextView tvInstruction1) {
    // _localFieldCount is the number of observed local fields the subclass will track.
    super(_bindingComponent, _root, _localFieldCount);
    // All six references are fixed here and are never reassigned.
    this.contentLoading = contentLoading;
    this.contentNseToolbar = contentNseToolbar;
    this.noInvProfileNse = noInvProfileNse;
    this.rvOnBoardNseProfile = rvOnBoardNseProfile;
    this.shimmerViewContainerOnBoardNseProfile = shimmerViewContainerOnBoardNseProfile;
    this.tvInstruction1 = tvInstruction1;
  }

  @NonNull
  public static ActivityChooseOnboardNseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, so the layout is inflated with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseOnboardNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnboardNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout id. The new root joins root only when attachToRoot is true.
    return ViewDataBinding.<ActivityChooseOnboardNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_onboard_nse_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnboardNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller places the returned root view.
    return ViewDataBinding.<ActivityChooseOnboardNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_onboard_nse_profile, null, false, component);
  }

  public static ActivityChooseOnboardNseProfileBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseOnboardNseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is this layout's root.
    return (ActivityChooseOnboardNseProfileBinding)bind(component, view, R.layout.activity_choose_onboard_nse_profile);
  }
}
