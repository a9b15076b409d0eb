/*
 * Declares public, final handles to the activity_choose_fact_nse_profie layout's three included
 * bindings and to its recycler, shimmer container and instruction text; a subclass fills them
 * through the protected constructor. Static inflate and bind methods produce an instance. The
 * non-deprecated overloads pass DataBindingUtil's default component to the deprecated ones, which
 * call the base class with this layout's resource id.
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

public abstract class ActivityChooseFactNseProfieBinding extends ViewDataBinding {
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ContentNseProfileToolBarBinding contentToolbar;

  @NonNull
  public final ContentNoInvProfileBinding noInvProfileFactSheet;

  @NonNull
  public final RecyclerView rvFactNseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerFactNseProfile;

  @NonNull
  public final TextView tvInstruction;

  /**
   * _localFieldCount tells the base class how many observed fields to track; the Impl subclass
   * passes 3, one per include.
   */
  protected ActivityChooseFactNseProfieBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ContentLoadingForPaginationBinding contentLoading,
      ContentNseProfileToolBarBinding contentToolbar,
      ContentNoInvProfileBinding noInvProfileFactSheet, RecyclerView rvFactNseProfile,
      ShimmerFrameLayout shimmerViewContainerFactNseProfile, TextView tvInstruction) {
    // The base class must be set up before the handles are stored, as Java requires the super call
    // first.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.contentToolbar = contentToolbar;
    this.noInvProfileFactSheet = noInvProfileFactSheet;
    this.rvFactNseProfile = rvFactNseProfile;
    this.shimmerViewContainerFactNseProfile = shimmerViewContainerFactNseProfile;
    this.tvInstruction = tvInstruction;
  }

  /**
   * Follows LayoutInflater rules: with attachToRoot true the tree is added to root, and a null
   * root means it is not attached.
   */
  @NonNull
  public static ActivityChooseFactNseProfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactNseProfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<ActivityChooseFactNseProfieBinding>inflateInternal(inflater, R.layout.activity_choose_fact_nse_profie, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseFactNseProfieBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout are not applied until a caller
    // adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactNseProfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag give a detached tree.
    return ViewDataBinding.<ActivityChooseFactNseProfieBinding>inflateInternal(inflater, R.layout.activity_choose_fact_nse_profie, null, false, component);
  }

  @NonNull
  public static ActivityChooseFactNseProfieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChooseFactNseProfieBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the layout id, which is narrowed here.
    return (ActivityChooseFactNseProfieBinding)bind(component, view, R.layout.activity_choose_fact_nse_profie);
  }
}
