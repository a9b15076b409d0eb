/*
 * Declares the typed handle for a screen made of a loading shimmer, a recycler list, and an
 * empty-state container with its message text. These are held as final fields that a concrete
 * subclass fills in. Every static inflate and bind method ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.fragment_nfo_schemes, so callers receive this binding
 * rather than a bare view tree.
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

public abstract class FragmentNfoSchemesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llNoNfoData;

  @NonNull
  public final RecyclerView rvNfo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfo;

  @NonNull
  public final CustomTextViewBold tvNoData;

  /**
   * Receives the view references the subclass has already located. _localFieldCount is the number
   * of observed local fields the subclass tracks.
   */
  protected FragmentNfoSchemesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llNoNfoData, RecyclerView rvNfo, ShimmerFrameLayout shimmerViewContainerNfo,
      CustomTextViewBold tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llNoNfoData = llNoNfoData;
    this.rvNfo = rvNfo;
    this.shimmerViewContainerNfo = shimmerViewContainerNfo;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static FragmentNfoSchemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Non-deprecated overloads fill in the component from DataBindingUtil.getDefaultComponent()
    // and delegate to the deprecated ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNfoSchemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated tree is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentNfoSchemesBinding>inflateInternal(inflater, R.layout.fragment_nfo_schemes, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNfoSchemesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNfoSchemesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with no attach, so the tree is inflated without layout parameters from
    // any parent.
    return ViewDataBinding.<FragmentNfoSchemesBinding>inflateInternal(inflater, R.layout.fragment_nfo_schemes, null, false, component);
  }

  public static FragmentNfoSchemesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNfoSchemesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast trusts that view is the root of a tree inflated from R.layout.fragment_nfo_schemes.
    return (FragmentNfoSchemesBinding)bind(component, view, R.layout.fragment_nfo_schemes);
  }
}
