/*
 * Exposes each tagged view of layout_financial_tool as a public final field, so callers reach the
 * calculator texts, tool grid, card and close controls directly. Instances come only from the
 * static inflate and bind methods. Every inflate overload ends in ViewDataBinding.inflateInternal
 * and every bind overload ends in the inherited bind, each with R.layout.layout_financial_tool.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent(). A subclass hands
 * the already-cast views to the protected constructor, which stores each one exactly once.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;

public abstract class LayoutFinancialToolBinding extends ViewDataBinding {
  @NonNull
  public final TextView costCal;

  @NonNull
  public final CardView cvCalculator;

  @NonNull
  public final TextView educationCal;

  @NonNull
  public final FloatingActionButton fabCloseCalc;

  @NonNull
  public final ImageView ivCloseCalc;

  @NonNull
  public final LinearLayout llPlannerCalculator;

  @NonNull
  public final TextView lumpsumCal;

  @NonNull
  public final TextView marriageCal;

  @NonNull
  public final TextView retirementCal;

  /**
   * Root of the layout; the subclass fills it from mapped slot 0.
   */
  @NonNull
  public final ConstraintLayout rlCalculators;

  @NonNull
  public final RelativeLayout rlInvestmentRouteTitleContainer;

  @NonNull
  public final TextView sipCal;

  @NonNull
  public final TextView sipTenure;

  @NonNull
  public final GridView toolGrid;

  @NonNull
  public final CustomTextViewBold tvDashboardItemsTitle;

  @NonNull
  public final TextView tvEmiCal;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvSipPlanner;

  @NonNull
  public final TextView tvStpPlanner;

  @NonNull
  public final TextView tvSwpPlanner;

  @NonNull
  public final View vPart;

  /**
   * Parameters follow alphabetical field order, not layout order. Since most of them are TextView,
   * a subclass that swaps two still compiles but wires the wrong views to those fields. Each field
   * is assigned here once and never changes afterwards.
   */
  protected LayoutFinancialToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView costCal, CardView cvCalculator, TextView educationCal,
      FloatingActionButton fabCloseCalc, ImageView ivCloseCalc, LinearLayout llPlannerCalculator,
      TextView lumpsumCal, TextView marriageCal, TextView retirementCal,
      ConstraintLayout rlCalculators, RelativeLayout rlInvestmentRouteTitleContainer,
      TextView sipCal, TextView sipTenure, GridView toolGrid,
      CustomTextViewBold tvDashboardItemsTitle, TextView tvEmiCal, TextView tvExtra,
      TextView tvSipPlanner, TextView tvStpPlanner, TextView tvSwpPlanner, View vPart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.costCal = costCal;
    this.cvCalculator = cvCalculator;
    this.educationCal = educationCal;
    this.fabCloseCalc = fabCloseCalc;
    this.ivCloseCalc = ivCloseCalc;
    this.llPlannerCalculator = llPlannerCalculator;
    this.lumpsumCal = lumpsumCal;
    this.marriageCal = marriageCal;
    this.retirementCal = retirementCal;
    this.rlCalculators = rlCalculators;
    this.rlInvestmentRouteTitleContainer = rlInvestmentRouteTitleContainer;
    this.sipCal = sipCal;
    this.sipTenure = sipTenure;
    this.toolGrid = toolGrid;
    this.tvDashboardItemsTitle = tvDashboardItemsTitle;
    this.tvEmiCal = tvEmiCal;
    this.tvExtra = tvExtra;
    this.tvSipPlanner = tvSipPlanner;
    this.tvStpPlanner = tvStpPlanner;
    this.tvSwpPlanner = tvSwpPlanner;
    this.vPart = vPart;
  }

  @NonNull
  public static LayoutFinancialToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFinancialToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflating paths with a parent end here with layout_financial_tool; the new view joins
    // root only when attachToRoot is true.
    return ViewDataBinding.<LayoutFinancialToolBinding>inflateInternal(inflater, R.layout.layout_financial_tool, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFinancialToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFinancialToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false yields a detached view, so no parent supplies layout params
    // for its root.
    return ViewDataBinding.<LayoutFinancialToolBinding>inflateInternal(inflater, R.layout.layout_financial_tool, null, false, component);
  }

  public static LayoutFinancialToolBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFinancialToolBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup for layout_financial_tool producing a subclass of this type.
    return (LayoutFinancialToolBinding)bind(component, view, R.layout.layout_financial_tool);
  }
}
