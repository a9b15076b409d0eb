/*
 * Declares typed handles for the top-scheme screen: two text buttons, a search view, a filter
 * floating action button, back and search icons, a bold toolbar title and a shimmer container. The
 * screen also holds the binding of an included content layout. That nested binding is stored as a
 * field, so views inside the include are reached through layoutTopScheme rather than directly.
 * Creation runs through the static overloads. Those without a component pass DataBindingUtil's
 * default component on to inflateInternal or the base bind with the activity_top_scheme resource.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

/**
 * Each field is non-null and set once by the constructor.
 */
public abstract class ActivityTopSchemeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnManage;

  /**
   * This is the AppCompat SearchView, not the framework widget.
   */
  @NonNull
  public final SearchView etSearchView;

  @NonNull
  public final FloatingActionButton filterTopScheme;

  @NonNull
  public final ImageView ivBackTopScheme;

  @NonNull
  public final ImageView ivTopSchemeSearch;

  /**
   * A child binding rather than a view; its own fields expose the included content.
   */
  @NonNull
  public final ContentTopSchemeBinding layoutTopScheme;

  /**
   * Typed as the Facebook shimmer container, so its shimmer control methods are available without
   * a cast.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerTopScheme;

  @NonNull
  public final CustomTextViewBold tvToolbarTopScheme;

  /**
   * Parameters run in alphabetical field order. The included binding arrives already built,
   * alongside the plain views.
   */
  protected ActivityTopSchemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnDone, TextView btnManage, SearchView etSearchView,
      FloatingActionButton filterTopScheme, ImageView ivBackTopScheme,
      ImageView ivTopSchemeSearch, ContentTopSchemeBinding layoutTopScheme,
      ShimmerFrameLayout shimmerViewContainerTopScheme, CustomTextViewBold tvToolbarTopScheme) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.btnManage = btnManage;
    this.etSearchView = etSearchView;
    this.filterTopScheme = filterTopScheme;
    this.ivBackTopScheme = ivBackTopScheme;
    this.ivTopSchemeSearch = ivTopSchemeSearch;
    this.layoutTopScheme = layoutTopScheme;
    this.shimmerViewContainerTopScheme = shimmerViewContainerTopScheme;
    this.tvToolbarTopScheme = tvToolbarTopScheme;
  }

  @NonNull
  public static ActivityTopSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether root receives the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_top_scheme. This also produces the included content layout, which is
    // exposed as layoutTopScheme.
    return ViewDataBinding.<ActivityTopSchemeBinding>inflateInternal(inflater, R.layout.activity_top_scheme, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTopSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the caller must add the returned root itself.
    return ViewDataBinding.<ActivityTopSchemeBinding>inflateInternal(inflater, R.layout.activity_top_scheme, null, false, component);
  }

  public static ActivityTopSchemeBinding bind(@NonNull View view) {
    // Wraps an already inflated view of this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopSchemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type; the cast holds only when view was inflated from
    // activity_top_scheme.
    return (ActivityTopSchemeBinding)bind(component, view, R.layout.activity_top_scheme);
  }
}
