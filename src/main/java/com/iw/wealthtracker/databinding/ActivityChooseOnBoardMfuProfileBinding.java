/*
 * Declares the typed handle for the activity_choose_on_board_mfu_profile layout. Public final
 * fields expose the three included child bindings, the RecyclerView and the shimmer container.
 * Every inflate and bind overload ends in ViewDataBinding with that one layout id. The overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * variants that take one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iw.wealthtracker.R;

/**
 * Abstract: a subclass reads the views out of the inflated tree and hands them to the protected
 * constructor.
 */
public abstract class ActivityChooseOnBoardMfuProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentNoInvProfileBinding contentNoInvProfile;

  @NonNull
  public final ContentLoadingForPaginationBinding contentPagination;

  @NonNull
  public final ContentBseProfileToolBarBinding contentToolbar;

  @NonNull
  public final RecyclerView rvOnBoardMfuProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerOnBoardBseProfile;

  protected ActivityChooseOnBoardMfuProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentNoInvProfileBinding contentNoInvProfile,
      ContentLoadingForPaginationBinding contentPagination,
      ContentBseProfileToolBarBinding contentToolbar, RecyclerView rvOnBoardMfuProfile,
      ShimmerFrameLayout shimmerViewContainerOnBoardBseProfile) {
    // _localFieldCount tells ViewDataBinding how many observed local fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is set once here and never reassigned.
    this.contentNoInvProfile = contentNoInvProfile;
    this.contentPagination = contentPagination;
    this.contentToolbar = contentToolbar;
    this.rvOnBoardMfuProfile = rvOnBoardMfuProfile;
    this.shimmerViewContainerOnBoardBseProfile = shimmerViewContainerOnBoardBseProfile;
  }

  @NonNull
  public static ActivityChooseOnBoardMfuProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, which inflates with no parent and does not
    // attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityChooseOnBoardMfuProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps root and attachToRoot as given and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnBoardMfuProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates this layout and returns its binding. The result's root is attached to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityChooseOnBoardMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_on_board_mfu_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnBoardMfuProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and attachToRoot false: the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityChooseOnBoardMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_on_board_mfu_profile, null, false, component);
  }

  public static ActivityChooseOnBoardMfuProfileBinding bind(@NonNull View view) {
    // Uses the default component for a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseOnBoardMfuProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (ActivityChooseOnBoardMfuProfileBinding)bind(component, view, R.layout.activity_choose_on_board_mfu_profile);
  }
}
