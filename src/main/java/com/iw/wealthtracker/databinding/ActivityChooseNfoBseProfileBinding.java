/*
 * Declares public, final references to the activity_choose_nfo_bse_profile layout's three includes
 * (loader, toolbar, empty-profile content) and to its recycler, shimmer container and instruction
 * text; a subclass sets them in the protected constructor. The static inflate and bind overloads
 * without a component use DataBindingUtil's default one and delegate to the deprecated variants.
 * Those variants pass this layout's resource id to the base class.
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

public abstract class ActivityChooseNfoBseProfileBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentBseProfileToolBarBinding contentToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileNfo;

  @NonNull
  public final RecyclerView rvNfoBseProfileNew;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfoBseProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * The count of local fields goes to the base class; the Impl subclass passes 3, one for each
   * include.
   */
  protected ActivityChooseNfoBseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingForPaginationBinding contentLoading,
      ContentBseProfileToolBarBinding contentToolbar, ContentNoInvProfileBinding noInvProfileNfo,
      RecyclerView rvNfoBseProfileNew, ShimmerFrameLayout shimmerViewContainerNfoBseProfile,
      TextView tvInstruction) {
    // The super call comes first, as Java requires, before the final fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.contentToolbar = contentToolbar;
    this.noInvProfileNfo = noInvProfileNfo;
    this.rvNfoBseProfileNew = rvNfoBseProfileNew;
    this.shimmerViewContainerNfoBseProfile = shimmerViewContainerNfoBseProfile;
    this.tvInstruction = tvInstruction;
  }

  /**
   * Standard LayoutInflater rules apply: attachToRoot true adds the tree to root, and a null root
   * leaves it detached.
   */
  @NonNull
  public static ActivityChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding typed to this class.
    return ViewDataBinding.<ActivityChooseNfoBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_bse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the layout root's params are not resolved until the tree is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a tree that is not attached to any container.
    return ViewDataBinding.<ActivityChooseNfoBseProfileBinding>inflateInternal(inflater, R.layout.activity_choose_nfo_bse_profile, null, false, component);
  }

  @NonNull
  public static ActivityChooseNfoBseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseNfoBseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the layout id, narrowed here to this type.
    return (ActivityChooseNfoBseProfileBinding)bind(component, view, R.layout.activity_choose_nfo_bse_profile);
  }
}
