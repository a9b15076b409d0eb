/*
 * Gives typed access to the views of the activity_choose_on_board_bse_profile layout. Final fields
 * hold the included empty-state, pagination-loading and toolbar bindings, plus the list and
 * shimmer container; unlike the NFO screens, this layout has no instruction text field. Static
 * factories inflate the layout or attach to an existing view. Both paths name this one layout id
 * and return a subclass instance that fills the fields.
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

public abstract class ActivityChooseOnBoardBseProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentNoInvProfileBinding contentNoInvProfile;

  @NonNull
  public final ContentLoadingForPaginationBinding contentPagination;

  @NonNull
  public final ContentBseProfileToolBarBinding contentToolbar;

  @NonNull
  public final RecyclerView rvOnBoardBseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerOnBoardBseProfile;

  /**
   * Only a subclass calls this, passing the count of observed fields. Each view and sub-binding is
   * stored as given and must come from this layout.
   */
  protected ActivityChooseOnBoardBseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentNoInvProfileBinding contentNoInvProfile,
      ContentLoadingForPaginationBinding contentPagination,
      ContentBseProfileToolBarBinding contentToolbar, RecyclerView rvOnBoardBseProfile,
      ShimmerFrameLayout shimmerViewContainerOnBoardBseProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentNoInvProfile = contentNoInvProfile;
    this.contentPagination = contentPagination;
    this.contentToolbar = contentToolbar;
    this.rvOnBoardBseProfile = rvOnBoardBseProfile;
    this.shimmerViewContainerOnBoardBseProfile = shimmerViewContainerOnBoardBseProfile;
  }

  @NonNull
  public static ActivityChooseOnBoardBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, root only provides layout
    // parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnBoardBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns it typed as this class, passing the component
    // along.
    return ViewDataBinding.<ActivityChooseOnBoardBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_on_board_bse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseOnBoardBseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseOnBoardBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the returned root has no parent layout parameters
    // until the caller adds it.
    return ViewDataBinding.<ActivityChooseOnBoardBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_on_board_bse_profile, null, false, component);
  }

  public static ActivityChooseOnBoardBseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseOnBoardBseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from this layout for the cast to this class to hold.
    return (ActivityChooseOnBoardBseProfileBinding)bind(component, view, R.layout.activity_choose_on_board_bse_profile);
  }
}
