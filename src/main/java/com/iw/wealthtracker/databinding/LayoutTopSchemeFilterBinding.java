package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

/**
 * Binding for R.layout.layout_top_scheme_filter. It exposes the header and footer cards, three
 * dropdown fields in TextInputLayouts, and the apply and reset buttons.
 */
public abstract class LayoutTopSchemeFilterBinding extends ViewDataBinding {
  @NonNull
  public final CardView footer;

  @NonNull
  public final CardView header;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextInputLayout tilSelectCat;

  @NonNull
  public final TextInputLayout tilSelectFilter;

  @NonNull
  public final TextInputLayout tilSelectTopFund;

  @NonNull
  public final CustomButton tvApplyFilter;

  @NonNull
  public final CustomButton tvResetFilter;

  @NonNull
  public final AutoCompleteTextView tvSelectFilter;

  @NonNull
  public final AutoCompleteTextView tvTopCategory;

  @NonNull
  public final AutoCompleteTextView tvTopFund;

  /**
   * Subclasses pass views by position, so this order must match the order they supply.
   */
  protected LayoutTopSchemeFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView footer, CardView header, ImageView imageView16, ImageView imageView17,
      TextView textView37, TextInputLayout tilSelectCat, TextInputLayout tilSelectFilter,
      TextInputLayout tilSelectTopFund, CustomButton tvApplyFilter, CustomButton tvResetFilter,
      AutoCompleteTextView tvSelectFilter, AutoCompleteTextView tvTopCategory,
      AutoCompleteTextView tvTopFund) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footer = footer;
    this.header = header;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.textView37 = textView37;
    this.tilSelectCat = tilSelectCat;
    this.tilSelectFilter = tilSelectFilter;
    this.tilSelectTopFund = tilSelectTopFund;
    this.tvApplyFilter = tvApplyFilter;
    this.tvResetFilter = tvResetFilter;
    this.tvSelectFilter = tvSelectFilter;
    this.tvTopCategory = tvTopCategory;
    this.tvTopFund = tvTopFund;
  }

  /**
   * Inflates detached with the default component. The caller must add the root to a parent itself.
   */
  @NonNull
  public static LayoutTopSchemeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param bindingComponent The binding component
   * @return The new instance of LayoutTopSchemeFilterBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutTopSchemeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return (LayoutTopSchemeFilterBinding)ViewDataBinding.<LayoutTopSchemeFilterBinding>inflateInternal(inflater, R.layout.layout_top_scheme_filter, null, false, bindingComponent);
  }

  /**
   * Supplying the parent keeps the root's LayoutParams, whether or not it is attached.
   */
  @NonNull
  public static LayoutTopSchemeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View
   * @param root The root ViewGroup that will hold the view
   * @param attachToRoot Whether the inflated View should be attached to root
   * @param bindingComponent The binding component
   * @return The new instance of LayoutTopSchemeFilterBinding for the View.
   */
  @Deprecated
  @NonNull
  public static LayoutTopSchemeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (LayoutTopSchemeFilterBinding)ViewDataBinding.<LayoutTopSchemeFilterBinding>inflateInternal(inflater, R.layout.layout_top_scheme_filter, root, attachToRoot, bindingComponent);
  }

  /**
   * Only works on a root view inflated from layout_top_scheme_filter.
   */
  @NonNull
  public static LayoutTopSchemeFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view to bind to
   * @param bindingComponent The binding component
   * @return The new instance of LayoutTopSchemeFilterBinding bound to view.
   */
  @Deprecated
  @NonNull
  public static LayoutTopSchemeFilterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is valid only because the layout id matches this binding class.
    return (LayoutTopSchemeFilterBinding)bind(bindingComponent, view, R.layout.layout_top_scheme_filter);
  }
}
