/*
 * Declares typed handles for the signature screen layout: two buttons, a signature drawing view,
 * an image, a loading indicator, title texts and their containers. Callers get an instance from
 * the inflate overloads, which pass the activity_signature resource to inflateInternal. The bind
 * overloads wrap a view already inflated from that resource. Overloads without a component
 * argument fill in DataBindingUtil's default component and delegate, so the deprecated component
 * variants hold the actual calls. The protected constructor stores all twelve views once in final
 * fields.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomTextViewRegular;
import lorvabex.utils.signature.SignatureView;

/**
 * Each field is non-null and fixed for the binding's lifetime.
 */
public abstract class ActivitySignatureBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnClear;

  @NonNull
  public final CustomButton btnUpSign;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CustomTextViewRegular ivMaxPhotoSize;

  @NonNull
  public final ImageView ivSignBack;

  @NonNull
  public final ConstraintLayout llBtnContainer;

  @NonNull
  public final AVLoadingIndicatorView loader;

  @NonNull
  public final RelativeLayout relBody;

  @NonNull
  public final RelativeLayout relativeLayout2;

  /**
   * Typed as the project's SignatureView, so drawing-specific methods are reachable without a
   * cast.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final CustomTextViewRegular tvDummy1;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters run alphabetically by field name, which differs from the slot order used when
   * mapping ids. The implementation casts each slot into its matching parameter.
   */
  protected ActivitySignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnClear, CustomButton btnUpSign, ImageView imageView,
      CustomTextViewRegular ivMaxPhotoSize, ImageView ivSignBack, ConstraintLayout llBtnContainer,
      AVLoadingIndicatorView loader, RelativeLayout relBody, RelativeLayout relativeLayout2,
      SignatureView signatureView, CustomTextViewRegular tvDummy1, TextView tvTitle) {
    // Hands the component, root and observed-field count to the base class before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.btnUpSign = btnUpSign;
    this.imageView = imageView;
    this.ivMaxPhotoSize = ivMaxPhotoSize;
    this.ivSignBack = ivSignBack;
    this.llBtnContainer = llBtnContainer;
    this.loader = loader;
    this.relBody = relBody;
    this.relativeLayout2 = relativeLayout2;
    this.signatureView = signatureView;
    this.tvDummy1 = tvDummy1;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and attachToRoot decides whether root receives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_signature and returns its binding. With attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and a false attach flag, so the view is returned detached.
    return ViewDataBinding.<ActivitySignatureBinding>inflateInternal(inflater, R.layout.activity_signature, null, false, component);
  }

  public static ActivitySignatureBinding bind(@NonNull View view) {
    // Wraps an existing view from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class. The cast holds only when view comes from
    // activity_signature.
    return (ActivitySignatureBinding)bind(component, view, R.layout.activity_signature);
  }
}
