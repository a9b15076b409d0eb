/*
 * Gives the toolbar_on_boarding layout a typed binding with no view fields, since none of its
 * views is mapped by id, plus static ways to obtain one. inflate creates the tree from
 * R.layout.toolbar_on_boarding, and bind wraps a tree already inflated. Each ends in
 * ViewDataBinding, which builds the concrete binding for that layout id. The overloads without a
 * component supply DataBindingUtil's default one.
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
 * Base binding for toolbar_on_boarding: one public field per view with an id and per include with an id.
 */
public abstract class ToolbarOnBoardingBinding extends ViewDataBinding {
  protected ToolbarOnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ToolbarOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; with false, root only lends layout
    // params, and a null root gives none.
    return ViewDataBinding.<ToolbarOnBoardingBinding>inflateInternal(inflater, R.layout.toolbar_on_boarding, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarOnBoardingBinding>inflateInternal(inflater, R.layout.toolbar_on_boarding, null, false, component);
  }

  @NonNull
  public static ToolbarOnBoardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarOnBoardingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only the root of an inflated toolbar_on_boarding tree fits, because the layout id given here
    // selects the binding.
    return (ToolbarOnBoardingBinding)bind(component, view, R.layout.toolbar_on_boarding);
  }
}
