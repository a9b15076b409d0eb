/*
 * Typed handle to the MFU profile toolbar content layout, which has no views with ids and so has
 * no view fields. Instances come from inflate, which builds R.layout.content_mfu_profile_tool_bar,
 * or from bind on a view already built from it. The overloads without a component forward
 * DataBindingUtil's default component to the deprecated ones.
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
 * Base binding for content_mfu_profile_tool_bar: one public field per view with an id and per include with an id.
 */
public abstract class ContentMfuProfileToolBarBinding extends ViewDataBinding {
  /**
   * Stores nothing itself and only forwards the observed field count.
   */
  protected ContentMfuProfileToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContentMfuProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the layout to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMfuProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentMfuProfileToolBarBinding>inflateInternal(inflater, R.layout.content_mfu_profile_tool_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ContentMfuProfileToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMfuProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root must be attached by the caller.
    return ViewDataBinding.<ContentMfuProfileToolBarBinding>inflateInternal(inflater, R.layout.content_mfu_profile_tool_bar, null, false, component);
  }

  @NonNull
  public static ContentMfuProfileToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentMfuProfileToolBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from content_mfu_profile_tool_bar, and the result is cast to this
    // type.
    return (ContentMfuProfileToolBarBinding)bind(component, view, R.layout.content_mfu_profile_tool_bar);
  }
}
