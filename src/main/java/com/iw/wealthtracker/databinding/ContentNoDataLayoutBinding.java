/*
 * Holds typed references to the two views of the content_no_data_layout layout, an image and a
 * message text. It also offers the static methods that inflate that layout or wrap an existing
 * view of it. The overloads without a component fall back to DataBindingUtil's default component,
 * and each inflate ends in ViewDataBinding.inflateInternal with the same layout id.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class ContentNoDataLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivErrorImage;

  @NonNull
  public final CustomTextViewRegular tvErrorMessage;

  /**
   * Parameter order is image then text, the reverse of the subclass's slot numbers, so the
   * subclass passes bindings[2] before bindings[1].
   */
  protected ContentNoDataLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivErrorImage, CustomTextViewRegular tvErrorMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivErrorImage = ivErrorImage;
    this.tvErrorMessage = tvErrorMessage;
  }

  @NonNull
  public static ContentNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component applies any adapters set through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNoDataLayoutBinding>inflateInternal(inflater, R.layout.content_no_data_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNoDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the returned root view is detached.
    return ViewDataBinding.<ContentNoDataLayoutBinding>inflateInternal(inflater, R.layout.content_no_data_layout, null, false, component);
  }

  public static ContentNoDataLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNoDataLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding for this layout id being of this type.
    return (ContentNoDataLayoutBinding)bind(component, view, R.layout.content_no_data_layout);
  }
}
