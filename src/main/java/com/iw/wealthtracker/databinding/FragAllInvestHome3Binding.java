/*
 * Exposes the views of the frag_all_invest_home3 layout as typed final fields: five CardViews,
 * five ImageViews, a LinearLayout and the binding of an included toolbar. Static factories build
 * the binding either by inflating that layout or by binding an already inflated root. Every
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * sibling. All paths end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same
 * layout id, and FragAllInvestHome3BindingImpl then fills the fields.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class FragAllInvestHome3Binding extends ViewDataBinding {
  @NonNull
  public final CardView cvExistingPortfolio;

  @NonNull
  public final CardView cvFundOffer;

  @NonNull
  public final CardView cvFundPicks;

  @NonNull
  public final CardView cvSearchFund;

  @NonNull
  public final CardView cvTopPerformers;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView ivExistingPortFolio;

  @NonNull
  public final ImageView ivFund;

  @NonNull
  public final ImageView ivFundOffer;

  @NonNull
  public final ImageView ivSearchFund;

  @NonNull
  public final LinearLayout llBotton;

  /**
   * Holds a nested binding, not a plain view; the subclass registers it as a contained binding, so
   * its rebinds and lifecycle owner follow this binding.
   */
  @NonNull
  public final ToolbarBackAndTitleBinding toolbarContent;

  /**
   * Only stores the references. _localFieldCount tells the base class how many observed fields to
   * track; the subclass passes 1 so it can watch toolbarContent.
   */
  protected FragAllInvestHome3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvExistingPortfolio, CardView cvFundOffer, CardView cvFundPicks,
      CardView cvSearchFund, CardView cvTopPerformers, ImageView image1,
      ImageView ivExistingPortFolio, ImageView ivFund, ImageView ivFundOffer,
      ImageView ivSearchFund, LinearLayout llBotton, ToolbarBackAndTitleBinding toolbarContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvExistingPortfolio = cvExistingPortfolio;
    this.cvFundOffer = cvFundOffer;
    this.cvFundPicks = cvFundPicks;
    this.cvSearchFund = cvSearchFund;
    this.cvTopPerformers = cvTopPerformers;
    this.image1 = image1;
    this.ivExistingPortFolio = ivExistingPortFolio;
    this.ivFund = ivFund;
    this.ivFundOffer = ivFundOffer;
    this.ivSearchFund = ivSearchFund;
    this.llBotton = llBotton;
    this.toolbarContent = toolbarContent;
  }

  @NonNull
  public static FragAllInvestHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragAllInvestHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragAllInvestHome3Binding>inflateInternal(inflater, R.layout.frag_all_invest_home3, root, attachToRoot, component);
  }

  @NonNull
  public static FragAllInvestHome3Binding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the overload with no parent and attachToRoot false, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragAllInvestHome3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragAllInvestHome3Binding>inflateInternal(inflater, R.layout.frag_all_invest_home3, null, false, component);
  }

  public static FragAllInvestHome3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragAllInvestHome3Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of frag_all_invest_home3, because the base bind picks the
    // binding class by the layout id given here.
    return (FragAllInvestHome3Binding)bind(component, view, R.layout.frag_all_invest_home3);
  }
}
