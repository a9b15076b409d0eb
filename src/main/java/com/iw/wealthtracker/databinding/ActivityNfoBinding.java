/*
 * Gives typed access to the views of the activity_nfo layout, including a RecyclerView, a
 * ShimmerFrameLayout and, in contentLoading, the binding of an included layout. The inflate
 * overloads build a new tree from the layout and the bind overloads wrap an existing one; those
 * without a component pass DataBindingUtil's default component to their deprecated twins, which
 * call inflateInternal or the base bind with R.layout.activity_nfo.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

/**
 * Abstract so that view lookup and rebinding live in a subclass; the fields are final and set
 * once.
 */
public abstract class ActivityNfoBinding extends ViewDataBinding {
  /**
   * A binding, not a view: the included layout's views are reached through it.
   */
  @NonNull
  public final ContentLoadingForPaginationBinding contentLoading;

  @NonNull
  public final ImageView ivBackNfoBse;

  @NonNull
  public final RecyclerView rvNfo;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerNfo;

  @NonNull
  public final TextView tvNoNfo;

  @NonNull
  public final CustomTextViewBold tvToolbarInvestProfileNfoBse;

  /**
   * Stores the arguments as passed; a subclass must keep this order.
   */
  protected ActivityNfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingForPaginationBinding contentLoading, ImageView ivBackNfoBse,
      RecyclerView rvNfo, ShimmerFrameLayout shimmerViewContainerNfo, TextView tvNoNfo,
      CustomTextViewBold tvToolbarInvestProfileNfoBse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.ivBackNfoBse = ivBackNfoBse;
    this.rvNfo = rvNfo;
    this.shimmerViewContainerNfo = shimmerViewContainerNfo;
    this.tvNoNfo = tvNoNfo;
    this.tvToolbarInvestProfileNfoBse = tvToolbarInvestProfileNfoBse;
  }

  /**
   * With attachToRoot true the tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityNfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityNfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so this can only build the activity_nfo tree.
    return ViewDataBinding.<ActivityNfoBinding>inflateInternal(inflater, R.layout.activity_nfo, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and unattached.
   */
  @NonNull
  public static ActivityNfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityNfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNfoBinding>inflateInternal(inflater, R.layout.activity_nfo, null, false, component);
  }

  /**
   * Creates no views; it wraps a tree already inflated from this layout.
   */
  public static ActivityNfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#bind(View, DataBindingComponent)}.
   */
  @Deprecated
  public static ActivityNfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id selecting this layout's binding class.
    return (ActivityNfoBinding)bind(component, view, R.layout.activity_nfo);
  }
}
