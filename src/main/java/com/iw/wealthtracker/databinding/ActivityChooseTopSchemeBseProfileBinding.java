/*
 * Gives typed handles to the views of the activity_choose_top_scheme_bse_profile layout: three
 * included sub-bindings, a RecyclerView, a shimmer container and an instruction TextView. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and both bind
 * overloads end in ViewDataBinding.bind. Either way, a concrete subclass's constructor fills the
 * final fields. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), and the overloads that take an explicit component are
 * deprecated.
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

public abstract class ActivityChooseTopSchemeBseProfileBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout. Like every view field here, it is final and set only
   * by the constructor.
   */
  @NonNull
  public final ContentBseProfileToolBarBinding lyBseProfileToolBar;

  @NonNull
  public final ContentLoadingForPaginationBinding lyLoadingForPagination;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileTopScheme;

  @NonNull
  public final RecyclerView rvTopBseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerTopBseProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * Subclasses must pass the views in exactly this parameter order. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields it tracks for this binding.
   */
  protected ActivityChooseTopSchemeBseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentBseProfileToolBarBinding lyBseProfileToolBar,
      ContentLoadingForPaginationBinding lyLoadingForPagination,
      ContentNoInvProfileBinding noInvProfileTopScheme, RecyclerView rvTopBseProfile,
      ShimmerFrameLayout shimmerViewContainerTopBseProfile, TextView tvInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lyBseProfileToolBar = lyBseProfileToolBar;
    this.lyLoadingForPagination = lyLoadingForPagination;
    this.noInvProfileTopScheme = noInvProfileTopScheme;
    this.rvTopBseProfile = rvTopBseProfile;
    this.shimmerViewContainerTopBseProfile = shimmerViewContainerTopBseProfile;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ActivityChooseTopSchemeBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseTopSchemeBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters, and null is allowed.
    return ViewDataBinding.<ActivityChooseTopSchemeBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_top_scheme_bse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseTopSchemeBseProfileBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseTopSchemeBseProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() in the
    // window itself.
    return ViewDataBinding.<ActivityChooseTopSchemeBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_top_scheme_bse_profile, null, false, component);
  }

  public static ActivityChooseTopSchemeBseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseTopSchemeBseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of this layout. ViewDataBinding.bind chooses the binding
    // type from the layout id given here.
    return (ActivityChooseTopSchemeBseProfileBinding)bind(component, view, R.layout.activity_choose_top_scheme_bse_profile);
  }
}
