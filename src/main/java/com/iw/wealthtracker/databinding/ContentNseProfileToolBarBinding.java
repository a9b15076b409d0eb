/*
 * Holds final references to the five views of R.layout.content_nse_profile_tool_bar and provides
 * static factories that create the binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. The concrete subclass built for the layout,
 * ContentNseProfileToolBarBindingImpl, therefore does the actual view mapping. Callers that pass
 * no component get DataBindingUtil's default component.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

public abstract class ContentNseProfileToolBarBinding extends ViewDataBinding {
  @NonNull
  public final SearchView etSearchView;

  @NonNull
  public final ImageView ivBackInvProfileNse;

  @NonNull
  public final ImageView ivSearchNseProfile;

  @NonNull
  public final TextView tvAddProfile;

  @NonNull
  public final CustomTextViewBold tvToolbarInvestProfileFactNse;

  /**
   * Parameters follow the ASCII order of the field names, not the order on screen. The two
   * ImageViews share a type, so swapping them in a subclass's super call still compiles but wires
   * the wrong view.
   */
  protected ContentNseProfileToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView etSearchView, ImageView ivBackInvProfileNse, ImageView ivSearchNseProfile,
      TextView tvAddProfile, CustomTextViewBold tvToolbarInvestProfileFactNse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchView = etSearchView;
    this.ivBackInvProfileNse = ivBackInvProfileNse;
    this.ivSearchNseProfile = ivSearchNseProfile;
    this.tvAddProfile = tvAddProfile;
    this.tvToolbarInvestProfileFactNse = tvToolbarInvestProfileFactNse;
  }

  @NonNull
  @Deprecated
  public static ContentNseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent. Parent still supplies the
    // root's layout params when the root is not attached.
    return ViewDataBinding.<ContentNseProfileToolBarBinding>inflateInternal(inflater, R.layout.content_nse_profile_tool_bar, parent, attachToParent, component);
  }

  @NonNull
  public static ContentNseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContentNseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form, which inflates with a null parent and no attaching. The
    // root's layout params are therefore not resolved against any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentNseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The same inflation as the four-argument form, with the parent fixed to null and
    // attachToParent fixed to false.
    return ViewDataBinding.<ContentNseProfileToolBarBinding>inflateInternal(inflater, R.layout.content_nse_profile_tool_bar, null, false, component);
  }

  public static ContentNseProfileToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentNseProfileToolBarBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which concrete binding to build, and the result is
    // cast to this abstract type.
    return (ContentNseProfileToolBarBinding)bind(component, view, R.layout.content_nse_profile_tool_bar);
  }
}
