/*
 * Exposes the three views of the fragment_faq layout as typed final fields. It also offers static
 * factories that either inflate that layout or wrap a view that already holds it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_faq, so the object
 * returned is the binding that layout id resolves to. The overloads without a component argument
 * forward DataBindingUtil.getDefaultComponent().
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.iw.wealthtracker.R;

public abstract class FragmentFaqBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvFaq;

  @NonNull
  public final WebView webView;

  /**
   * Views arrive already looked up and cast. The fields are final, so each keeps the same instance
   * for the binding's whole life.
   */
  protected FragmentFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refresh, RecyclerView rvFaq, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.rvFaq = rvFaq;
    this.webView = webView;
  }

  /**
   * Adds the inflated layout to root only when attachToRoot is true. Root may be null, in which
   * case the layout's root is not given layout params from a parent.
   */
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqBinding>inflateInternal(inflater, R.layout.fragment_faq, root, attachToRoot, component);
  }

  /**
   * Same as inflate(inflater, null, false): the layout is inflated detached, and the caller must
   * add the returned root view itself.
   */
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFaqBinding>inflateInternal(inflater, R.layout.fragment_faq, null, false, component);
  }

  /**
   * Wraps a view that already holds the fragment_faq layout instead of inflating a new one. The
   * cast relies on the binding found for that layout id being this type.
   */
  @NonNull
  public static FragmentFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFaqBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFaqBinding)bind(component, view, R.layout.fragment_faq);
  }
}
