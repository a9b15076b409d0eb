/*
 * Declares typed handles for the single-intro layout: four images, two buttons, four text views
 * and a card view. Creation runs through the static inflate and bind overloads. The ones without a
 * component argument pass DataBindingUtil's default component to the deprecated overloads, which
 * call inflateInternal or the base bind with the activity_single_intro resource. The subclass
 * supplies the views through the protected constructor, which stores each in a final field.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * All ten fields are non-null references, set once at construction.
 */
public abstract class ActivitySingleIntroBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView40;

  /**
   * Declared as a Button, as is imageView42, despite the image-style name.
   */
  @NonNull
  public final Button imageView41;

  @NonNull
  public final Button imageView42;

  @NonNull
  public final ImageView imageView4221;

  @NonNull
  public final ImageView imageView42ww;

  @NonNull
  public final TextView textView70;

  @NonNull
  public final TextView textView71;

  @NonNull
  public final TextView textView73;

  @NonNull
  public final TextView textView74;

  /**
   * Declared as a CardView.
   */
  @NonNull
  public final CardView vProgress;

  /**
   * Parameters follow alphabetical field order. The implementation maps each from its id slot, so
   * the order here must match its casts.
   */
  protected ActivitySingleIntroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView40, Button imageView41, Button imageView42, ImageView imageView4221,
      ImageView imageView42ww, TextView textView70, TextView textView71, TextView textView73,
      TextView textView74, CardView vProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView40 = imageView40;
    this.imageView41 = imageView41;
    this.imageView42 = imageView42;
    this.imageView4221 = imageView4221;
    this.imageView42ww = imageView42ww;
    this.textView70 = textView70;
    this.textView71 = textView71;
    this.textView73 = textView73;
    this.textView74 = textView74;
    this.vProgress = vProgress;
  }

  @NonNull
  public static ActivitySingleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_single_intro and wraps the result in its binding.
    return ViewDataBinding.<ActivitySingleIntroBinding>inflateInternal(inflater, R.layout.activity_single_intro, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A fixed null parent and a false attach flag keep the result detached.
    return ViewDataBinding.<ActivitySingleIntroBinding>inflateInternal(inflater, R.layout.activity_single_intro, null, false, component);
  }

  public static ActivitySingleIntroBinding bind(@NonNull View view) {
    // Binds an already inflated view from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleIntroBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build; the cast assumes the view matches
    // that layout.
    return (ActivitySingleIntroBinding)bind(component, view, R.layout.activity_single_intro);
  }
}
