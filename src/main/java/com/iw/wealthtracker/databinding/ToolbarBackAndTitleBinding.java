/*
 * Gives the toolbar_back_and_title layout a typed binding with its back image and title text
 * fields, plus static ways to obtain one. inflate builds the tree from
 * R.layout.toolbar_back_and_title, and bind wraps a tree that is already inflated. Both routes
 * reach ViewDataBinding, which creates the concrete binding for that layout id. The overloads
 * without a component supply DataBindingUtil's default one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Base binding for toolbar_back_and_title: one public field per view with an id and per include with an id.
 */
public abstract class ToolbarBackAndTitleBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped for iv_back, and never replaced.
   */
  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Set once from the view mapped for tv_toolbar_title; this binding has no expressions, so it
   * never writes the title itself.
   */
  @NonNull
  public final android.widget.TextView tvToolbarTitle;

  protected ToolbarBackAndTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBack,
      android.widget.TextView tvToolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static ToolbarBackAndTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBackAndTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree joins root; with false, root, if not null, only supplies
    // layout params.
    return ViewDataBinding.<ToolbarBackAndTitleBinding>inflateInternal(inflater, R.layout.toolbar_back_and_title, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarBackAndTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBackAndTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarBackAndTitleBinding>inflateInternal(inflater, R.layout.toolbar_back_and_title, null, false, component);
  }

  @NonNull
  public static ToolbarBackAndTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarBackAndTitleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated toolbar_back_and_title tree, since the layout id passed
    // here picks the binding.
    return (ToolbarBackAndTitleBinding)bind(component, view, R.layout.toolbar_back_and_title);
  }
}
