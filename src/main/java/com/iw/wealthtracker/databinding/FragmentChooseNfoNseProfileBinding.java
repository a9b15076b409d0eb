/*
 * Gives typed access to the four named views of fragment_choose_nfo_nse_profile and the static
 * factories that produce its binding. inflate builds a new tree from the layout through the
 * library's inflateInternal, optionally under a parent, and bind wraps a tree that already exists.
 * Either way the returned object is a subclass instance whose constructor supplies the four views.
 * Variants without a component use DataBindingUtil.getDefaultComponent().
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class FragmentChooseNfoNseProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoNfoDataProfile;

  @NonNull
  public final RecyclerView rvNfoNseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfoProfile;

  @NonNull
  public final CustomTextViewRegular textView7;

  /**
   * _localFieldCount goes to the superclass before the views are stored; the fields are final and
   * never reassigned.
   */
  protected FragmentChooseNfoNseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNoNfoDataProfile, RecyclerView rvNfoNseProfile,
      ShimmerFrameLayout shimmerViewContainerNfoProfile, CustomTextViewRegular textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoNfoDataProfile = llNoNfoDataProfile;
    this.rvNfoNseProfile = rvNfoNseProfile;
    this.shimmerViewContainerNfoProfile = shimmerViewContainerNfoProfile;
    this.textView7 = textView7;
  }

  /**
   * attachToRoot true adds the new root to root at once; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static FragmentChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseNfoNseProfileBinding>inflateInternal(inflater, R.layout.fragment_choose_nfo_nse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the tree starts detached with no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static FragmentChooseNfoNseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseNfoNseProfileBinding>inflateInternal(inflater, R.layout.fragment_choose_nfo_nse_profile, null, false, component);
  }

  /**
   * Wraps an existing view, expected to be this layout's root, using the default component.
   */
  public static FragmentChooseNfoNseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseNfoNseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChooseNfoNseProfileBinding)bind(component, view, R.layout.fragment_choose_nfo_nse_profile);
  }
}
