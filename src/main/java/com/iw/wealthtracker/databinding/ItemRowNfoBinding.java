/*
 * Holds typed references to the views of the item_row_nfo layout and provides the static entry
 * points that create a binding for it or attach one to it. Each inflate overload loads
 * R.layout.item_row_nfo through ViewDataBinding.inflateInternal, and each bind overload wraps a
 * view that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. The class is
 * abstract: ItemRowNfoBindingImpl locates the views and hands them to the protected constructor,
 * and callers reach them only through the final public fields.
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

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Only a subclass that has already found every view can build an instance, and each field is set
 * once in the constructor and never reassigned.
 */
public abstract class ItemRowNfoBinding extends ViewDataBinding {
  /**
   * Each of the nine view fields is final and annotated non-null, so a subclass must pass a real
   * view for every one of them.
   */
  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView ivNfoScheme;

  @NonNull
  public final CustomTextViewRegular textView18;

  @NonNull
  public final CustomTextViewRegular textView24;

  @NonNull
  public final CustomTextViewRegular textView25;

  @NonNull
  public final CustomTextViewRegular tvMinAmount;

  @NonNull
  public final CustomTextViewRegular tvNfoCloseDate;

  @NonNull
  public final CustomTextViewRegular tvNfoOpenDate;

  @NonNull
  public final CustomTextViewBold tvSchemeGroupName;

  /**
   * The view parameters follow field-name order, not layout or slot order, so a subclass must pass
   * each view in exactly this position or a field will point at the wrong view.
   */
  protected ItemRowNfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView13, ImageView ivNfoScheme, CustomTextViewRegular textView18,
      CustomTextViewRegular textView24, CustomTextViewRegular textView25,
      CustomTextViewRegular tvMinAmount, CustomTextViewRegular tvNfoCloseDate,
      CustomTextViewRegular tvNfoOpenDate, CustomTextViewBold tvSchemeGroupName) {
    // _localFieldCount tells the base class how many observable fields it must track, and Java
    // requires this call before the field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView13 = imageView13;
    this.ivNfoScheme = ivNfoScheme;
    this.textView18 = textView18;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.tvMinAmount = tvMinAmount;
    this.tvNfoCloseDate = tvNfoCloseDate;
    this.tvNfoOpenDate = tvNfoOpenDate;
    this.tvSchemeGroupName = tvSchemeGroupName;
  }

  /**
   * Usual overload for adapters: root supplies the layout parameters, and when attachToRoot is
   * true the row is also added to root.
   */
  @NonNull
  public static ItemRowNfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that lets the caller choose the binding component, typed as Object; the
   * other overloads reach it with the default component.
   */
  @Deprecated
  @NonNull
  public static ItemRowNfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Type-witnessed call, so the result needs no cast here; the layout id fixes which file is
    // inflated.
    return ViewDataBinding.<ItemRowNfoBinding>inflateInternal(inflater, R.layout.item_row_nfo, root, attachToRoot, component);
  }

  /**
   * Without a parent the row's root gets no layout parameters from a container.
   */
  @NonNull
  public static ItemRowNfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowNfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Fixes root to null and attachToRoot to false, so the view is returned detached.
    return ViewDataBinding.<ItemRowNfoBinding>inflateInternal(inflater, R.layout.item_row_nfo, null, false, component);
  }

  /**
   * For a view that was already inflated from item_row_nfo, such as one reused by a list holder.
   */
  @NonNull
  public static ItemRowNfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRowNfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the base lookup can choose the binding type; the cast assumes the
    // view really came from item_row_nfo.
    return (ItemRowNfoBinding)bind(component, view, R.layout.item_row_nfo);
  }
}
