/*
 * Gives typed access to the views of the activity_choose_nfo_mfu_profile layout. Final fields hold
 * three included sub-layout bindings plus the list, the shimmer container and the instruction
 * text. Static factories either inflate that layout or attach to a view that was already inflated
 * from it. Each inflate overload ends in ViewDataBinding.inflateInternal and each bind overload
 * ends in ViewDataBinding.bind, both with this one layout id, and a subclass constructor fills the
 * fields.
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

public abstract class ActivityChooseNfoMfuProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentMfuProfileToolBarBinding contentToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileNfo;

  @NonNull
  public final RecyclerView rvNfoMfuProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfoMfuProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * Only subclasses call this. _localFieldCount is the number of observed local fields the base
   * class tracks. Each view and sub-binding is stored as received, so the caller must pass objects
   * taken from this layout.
   */
  protected ActivityChooseNfoMfuProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingForPaginationBinding contentLoading,
      ContentMfuProfileToolBarBinding contentToolbar, ContentNoInvProfileBinding noInvProfileNfo,
      RecyclerView rvNfoMfuProfile, ShimmerFrameLayout shimmerViewContainerNfoMfuProfile,
      TextView tvInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.contentToolbar = contentToolbar;
    this.noInvProfileNfo = noInvProfileNfo;
    this.rvNfoMfuProfile = rvNfoMfuProfile;
    this.shimmerViewContainerNfoMfuProfile = shimmerViewContainerNfoMfuProfile;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ActivityChooseNfoMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component held by DataBindingUtil. With attachToRoot true the inflated view
    // is added to root; otherwise root only supplies layout parameters, and it may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns it typed as this class. The component object
    // is passed along for the binding to use.
    return ViewDataBinding.<ActivityChooseNfoMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_mfu_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseNfoMfuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoMfuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the new root view is detached and has no
    // parent layout parameters until the caller adds it.
    return ViewDataBinding.<ActivityChooseNfoMfuProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_mfu_profile, null, false, component);
  }

  public static ActivityChooseNfoMfuProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseNfoMfuProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be inflated from this layout. The cast depends on the layout id
    // matching this class.
    return (ActivityChooseNfoMfuProfileBinding)bind(component, view, R.layout.activity_choose_nfo_mfu_profile);
  }
}
