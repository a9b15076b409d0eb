/*
 * Exposes the five views of the profile toolbar layout as public final fields. It also offers
 * static factories that either inflate that layout or wrap a view already inflated from it. Each
 * overload without a component argument forwards to its deprecated twin, passing the default
 * component from DataBindingUtil. The twins call inflateInternal or ViewDataBinding.bind with the
 * layout id content_bse_profile_tool_bar. A subclass supplies the view references through the
 * protected constructor, so the fields cannot change for the life of the binding.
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

public abstract class ContentBseProfileToolBarBinding extends ViewDataBinding {
  public final SearchView etSearchView;

  public final ImageView ivBackInvProfileBse;

  public final ImageView ivSearchBseProfile;

  public final TextView tvAddProfile;

  public final CustomTextViewBold tvToolbarTitle;

  /**
   * View parameters follow alphabetical field order, not their order in the layout; a subclass
   * must pass them in exactly this sequence.
   */
  protected ContentBseProfileToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchView etSearchView, ImageView ivBackInvProfileBse, ImageView ivSearchBseProfile,
      TextView tvAddProfile, CustomTextViewBold tvToolbarTitle) {
    // The local field count tells the base class how many observable fields it must watch;
    // subclasses pass 0 here.
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearchView = etSearchView;
    this.ivBackInvProfileBse = ivBackInvProfileBse;
    this.ivSearchBseProfile = ivSearchBseProfile;
    this.tvAddProfile = tvAddProfile;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @NonNull
  public static ContentBseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form so callers need not fetch the default component
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent still supplies layout parameters but the inflated view
    // is not added to it.
    return ViewDataBinding.<ContentBseProfileToolBarBinding>inflateInternal(inflater, R.layout.content_bse_profile_tool_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ContentBseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentBseProfileToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a parent
    // and is left detached.
    return ViewDataBinding.<ContentBseProfileToolBarBinding>inflateInternal(inflater, R.layout.content_bse_profile_tool_bar, null, false, component);
  }

  public static ContentBseProfileToolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentBseProfileToolBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view; the result is then
    // cast to this type.
    return (ContentBseProfileToolBarBinding)bind(component, view, R.layout.content_bse_profile_tool_bar);
  }
}
