/*
 * Gives typed access to the twelve views of the activity_mobile_verification layout, among them a
 * PinEntryView, two AVLoadingIndicatorView progress indicators and several TextViews. inflate
 * builds a new tree from that layout and bind wraps one already inflated from it; the overloads
 * without a component pass DataBindingUtil's default component to their deprecated twins, which
 * call inflateInternal or the base bind with R.layout.activity_mobile_verification. The protected
 * constructor only stores the views a subclass found.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;
import com.wang.avi.AVLoadingIndicatorView;

import lorvabex.utils.PinEntryView;

/**
 * Abstract so that view lookup and rebinding stay in a subclass; every field is final and set once
 * in the constructor.
 */
public abstract class ActivityMobileVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnVerifySms;

  @NonNull
  public final PinEntryView editTextCode;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout llPinView;

  /**
   * The layout's top view, so it is the same view that getRoot returns for this binding.
   */
  @NonNull
  public final ConstraintLayout mobileVerifyParent;

  @NonNull
  public final AVLoadingIndicatorView pbMobile;

  @NonNull
  public final AVLoadingIndicatorView pbResendSms;

  @NonNull
  public final TextView tvChangeMobile;

  @NonNull
  public final TextView tvHeaderSms;

  @NonNull
  public final TextView tvSmsDescription;

  @NonNull
  public final TextView tvSmsResend;

  /**
   * Stores the views as passed; pbMobile and pbResendSms share a type, as do the four TextViews,
   * so swapping arguments would compile but wire the wrong view.
   */
  protected ActivityMobileVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnVerifySms, PinEntryView editTextCode, ImageView imageView3,
      ImageView imageView4, LinearLayout llPinView, ConstraintLayout mobileVerifyParent,
      AVLoadingIndicatorView pbMobile, AVLoadingIndicatorView pbResendSms,
      TextView tvChangeMobile, TextView tvHeaderSms, TextView tvSmsDescription,
      TextView tvSmsResend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVerifySms = btnVerifySms;
    this.editTextCode = editTextCode;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.llPinView = llPinView;
    this.mobileVerifyParent = mobileVerifyParent;
    this.pbMobile = pbMobile;
    this.pbResendSms = pbResendSms;
    this.tvChangeMobile = tvChangeMobile;
    this.tvHeaderSms = tvHeaderSms;
    this.tvSmsDescription = tvSmsDescription;
    this.tvSmsResend = tvSmsResend;
  }

  /**
   * With attachToRoot true the new tree is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMobileVerificationBinding>inflateInternal(inflater, R.layout.activity_mobile_verification, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and unattached, leaving placement to the caller.
   */
  @NonNull
  public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityMobileVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMobileVerificationBinding>inflateInternal(inflater, R.layout.activity_mobile_verification, null, false, component);
  }

  /**
   * Creates no views; it wraps a tree already inflated from this layout.
   */
  public static ActivityMobileVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#bind(View, DataBindingComponent)}.
   */
  @Deprecated
  public static ActivityMobileVerificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this layout's binding class.
    return (ActivityMobileVerificationBinding)bind(component, view, R.layout.activity_mobile_verification);
  }
}
