/*
 * Gives typed handles to the views of the activity_choose_top_scheme_nse_profile layout: an
 * included toolbar, pagination loader and no-profile binding, a RecyclerView, a shimmer container
 * and an instruction TextView. Each inflate overload finishes in ViewDataBinding.inflateInternal
 * with this layout id, and each bind overload in ViewDataBinding.bind. The concrete subclass's
 * constructor then assigns the final fields. The overloads lacking a component argument supply
 * DataBindingUtil.getDefaultComponent(), while those taking one explicitly are deprecated.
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

public abstract class ActivityChooseTopSchemeNseProfileBinding extends ViewDataBinding {
  /**
   * Binding of the included NSE toolbar layout. It is final and assigned once by the constructor.
   */
  @NonNull
  public final ContentNseProfileToolBarBinding lyCNSEProfileToolBar;

  @NonNull
  public final ContentLoadingForPaginationBinding lyLoadingForPagination;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileTopSchemeNse;

  @NonNull
  public final RecyclerView rvTopNseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerTopNseProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * Subclasses must supply the views in this parameter order. _localFieldCount is the number of
   * observable fields ViewDataBinding tracks for this binding.
   */
  protected ActivityChooseTopSchemeNseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentNseProfileToolBarBinding lyCNSEProfileToolBar,
      ContentLoadingForPaginationBinding lyLoadingForPagination,
      ContentNoInvProfileBinding noInvProfileTopSchemeNse, RecyclerView rvTopNseProfile,
      ShimmerFrameLayout shimmerViewContainerTopNseProfile, TextView tvInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyCNSEProfileToolBar = lyCNSEProfileToolBar;
    this.lyLoadingForPagination = lyLoadingForPagination;
    this.noInvProfileTopSchemeNse = noInvProfileTopSchemeNse;
    this.rvTopNseProfile = rvTopNseProfile;
    this.shimmerViewContainerTopNseProfile = shimmerViewContainerTopNseProfile;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ActivityChooseTopSchemeNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseTopSchemeNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree joins root. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<ActivityChooseTopSchemeNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_top_scheme_nse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseTopSchemeNseProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseTopSchemeNseProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent, so the caller must add getRoot() to the window.
    return ViewDataBinding.<ActivityChooseTopSchemeNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_top_scheme_nse_profile, null, false, component);
  }

  public static ActivityChooseTopSchemeNseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseTopSchemeNseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only when view is the root of this NSE layout, since ViewDataBinding.bind
    // picks the binding by the layout id passed here.
    return (ActivityChooseTopSchemeNseProfileBinding)bind(component, view, R.layout.activity_choose_top_scheme_nse_profile);
  }
}
