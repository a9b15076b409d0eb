/*
 * Exposes the single ExtendedFloatingActionButton of the fragment_debug_launch layout and the
 * static factories that yield its binding. inflate builds the layout through the library's
 * inflateInternal, either under a parent or detached, and bind wraps a root that is already
 * inflated. Overloads lacking a component use DataBindingUtil.getDefaultComponent().
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.iw.wealthtracker.R;

public abstract class FragmentDebugLaunchBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  /**
   * The subclass passes the button it located; the superclass receives the root and local field
   * count first.
   */
  protected FragmentDebugLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton extendedFab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extendedFab = extendedFab;
  }

  /**
   * When attachToRoot is false, root lends only layout parameters.
   */
  @NonNull
  public static FragmentDebugLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDebugLaunchBinding>inflateInternal(inflater, R.layout.fragment_debug_launch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDebugLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDebugLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment yields a detached tree.
    return ViewDataBinding.<FragmentDebugLaunchBinding>inflateInternal(inflater, R.layout.fragment_debug_launch, null, false, component);
  }

  public static FragmentDebugLaunchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the library's result to this type for the fragment_debug_launch layout id.
   */
  @Deprecated
  public static FragmentDebugLaunchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDebugLaunchBinding)bind(component, view, R.layout.fragment_debug_launch);
  }
}
