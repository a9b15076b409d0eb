/*
 * Declares the four view handles of the fragment_choose_nfo_bse_profile layout and the static ways
 * to obtain them. The inflate overloads build a fresh view tree from that layout through the
 * library's inflateInternal, while bind wraps a tree that already exists. Both return an instance
 * of this abstract type, whose fields a subclass constructor fills. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent().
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

import lorvabex.utils.customView.CustomTextViewBold;

public abstract class FragmentChooseNfoBseProfileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoNfoDataBseProfile;

  @NonNull
  public final RecyclerView rvNfoBseProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfoBseProfile;

  @NonNull
  public final CustomTextViewBold tvNoData;

  /**
   * Stores the views the subclass found in the inflated tree; the fields are final, so they stay
   * fixed for the life of the binding.
   */
  protected FragmentChooseNfoBseProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llNoNfoDataBseProfile, RecyclerView rvNfoBseProfile,
      ShimmerFrameLayout shimmerViewContainerNfoBseProfile, CustomTextViewBold tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoNfoDataBseProfile = llNoNfoDataBseProfile;
    this.rvNfoBseProfile = rvNfoBseProfile;
    this.shimmerViewContainerNfoBseProfile = shimmerViewContainerNfoBseProfile;
    this.tvNoData = tvNoData;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static FragmentChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseNfoBseProfileBinding>inflateInternal(inflater, R.layout.fragment_choose_nfo_bse_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attachment: the view tree is built detached.
   */
  @NonNull
  @Deprecated
  public static FragmentChooseNfoBseProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChooseNfoBseProfileBinding>inflateInternal(inflater, R.layout.fragment_choose_nfo_bse_profile, null, false, component);
  }

  /**
   * Wraps an existing view, expected to be the root of this layout, without inflating anything.
   */
  public static FragmentChooseNfoBseProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseNfoBseProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentChooseNfoBseProfileBinding)bind(component, view, R.layout.fragment_choose_nfo_bse_profile);
  }
}
