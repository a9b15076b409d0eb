/*
 * Gives typed access to the views of the activity_choose_nfo_nse_profile layout. Final fields hold
 * the included toolbar, loading and empty-state bindings, plus the list, shimmer container and
 * instruction text. Static factories either inflate that layout or wrap a view already inflated
 * from it. Each inflate overload reaches ViewDataBinding.inflateInternal and each bind overload
 * reaches ViewDataBinding.bind, both with this one layout id, and a subclass constructor fills the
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

public abstract class ActivityChooseNfoNseProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentNseProfileToolBarBinding contentToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileNfo;

  @NonNull
  public final RecyclerView rvNfoNseInvProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfoNseProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * Only a subclass calls this, passing the number of observed fields it tracks. The views and
   * sub-bindings are stored as given, so they must come from this layout.
   */
  protected ActivityChooseNfoNseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingForPaginationBinding contentLoading,
      ContentNseProfileToolBarBinding contentToolbar, ContentNoInvProfileBinding noInvProfileNfo,
      RecyclerView rvNfoNseInvProfile, ShimmerFrameLayout shimmerViewContainerNfoNseProfile,
      TextView tvInstruction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.contentToolbar = contentToolbar;
    this.noInvProfileNfo = noInvProfileNfo;
    this.rvNfoNseInvProfile = rvNfoNseInvProfile;
    this.shimmerViewContainerNfoNseProfile = shimmerViewContainerNfoNseProfile;
    this.tvInstruction = tvInstruction;
  }

  @NonNull
  public static ActivityChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component. attachToRoot true adds the new view to root;
    // false uses root only for layout parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout resource and returns it typed as this class. The component is
    // handed along for the binding.
    return ViewDataBinding.<ActivityChooseNfoNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_nse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with no attach, so the returned root is detached and has no parent layout
    // parameters until added.
    return ViewDataBinding.<ActivityChooseNfoNseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_nse_profile, null, false, component);
  }

  public static ActivityChooseNfoNseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseNfoNseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout, since the layout id decides
    // which binding class is created.
    return (ActivityChooseNfoNseProfileBinding)bind(component, view, R.layout.activity_choose_nfo_nse_profile);
  }
}
