/*
 * Holds typed references to four views of the content_no_inv_profile layout, an image and three
 * text views. It also offers the static methods that inflate that layout or bind an existing view
 * of it. Every path ends in ViewDataBinding with R.layout.content_no_inv_profile, and the
 * overloads without a component use DataBindingUtil's default. The protected constructor stores
 * each view in a final field, so a subclass must pass them in exactly the declared order.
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

import com.iw.wealthtracker.R;

public abstract class ContentNoInvProfileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView45;

  @NonNull
  public final TextView tvCreateProfile;

  @NonNull
  public final TextView tvDoItLater;

  @NonNull
  public final TextView tvNoProfile;

  /**
   * The three TextView parameters share a type, so swapping tvCreateProfile and tvDoItLater would
   * compile but wire the wrong views.
   */
  protected ContentNoInvProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView45, TextView tvCreateProfile, TextView tvDoItLater, TextView tvNoProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView45 = imageView45;
    this.tvCreateProfile = tvCreateProfile;
    this.tvDoItLater = tvDoItLater;
    this.tvNoProfile = tvNoProfile;
  }

  @NonNull
  public static ContentNoInvProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNoInvProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentNoInvProfileBinding>inflateInternal(inflater, R.layout.content_no_inv_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ContentNoInvProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentNoInvProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and no attach, so the caller gets a detached root view to add itself.
    return ViewDataBinding.<ContentNoInvProfileBinding>inflateInternal(inflater, R.layout.content_no_inv_profile, null, false, component);
  }

  public static ContentNoInvProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNoInvProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding built for this layout id.
    return (ContentNoInvProfileBinding)bind(component, view, R.layout.content_no_inv_profile);
  }
}
