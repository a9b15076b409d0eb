/*
 * Declares the typed view handles for the share-deep-link layout and the static entry points that
 * produce them. Each inflate overload funnels into inflateInternal with the
 * activity_share_deep_link resource. Each bind overload funnels into the base bind. Overloads
 * without a component argument pass DataBindingUtil's default component and delegate to the
 * deprecated component variants, which make the real calls. The concrete subclass supplies the
 * views through the protected constructor, which stores them in final fields for direct reads
 * after creation.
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

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Instances come from the static factories below. Every field is a non-null view, set once.
 */
public abstract class ActivityShareDeepLinkBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextViewRegular customEditText;

  @NonNull
  public final CustomTextViewBold customTextViewBold;

  @NonNull
  public final ImageView imageView43;

  @NonNull
  public final ImageView imageView44;

  @NonNull
  public final TextView textView75;

  @NonNull
  public final TextView textView76;

  @NonNull
  public final TextView textView77;

  /**
   * _localFieldCount is the number of observed fields; the share-deep-link implementation passes
   * 0.
   */
  protected ActivityShareDeepLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextViewRegular customEditText, CustomTextViewBold customTextViewBold,
      ImageView imageView43, ImageView imageView44, TextView textView75, TextView textView76,
      TextView textView77) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customEditText = customEditText;
    this.customTextViewBold = customTextViewBold;
    this.imageView43 = imageView43;
    this.imageView44 = imageView44;
    this.textView75 = textView75;
    this.textView76 = textView76;
    this.textView77 = textView77;
  }

  @NonNull
  public static ActivityShareDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it in its binding. A null root together with a false
    // attachToRoot yields a detached view.
    return ViewDataBinding.<ActivityShareDeepLinkBinding>inflateInternal(inflater, R.layout.activity_share_deep_link, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityShareDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityShareDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag are fixed here, so the result is never added to a
    // container.
    return ViewDataBinding.<ActivityShareDeepLinkBinding>inflateInternal(inflater, R.layout.activity_share_deep_link, null, false, component);
  }

  public static ActivityShareDeepLinkBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, this wraps it in its binding instead of
    // inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityShareDeepLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The resource id tells the base bind which layout the view belongs to. The cast relies on
    // that id resolving to this binding type.
    return (ActivityShareDeepLinkBinding)bind(component, view, R.layout.activity_share_deep_link);
  }
}
