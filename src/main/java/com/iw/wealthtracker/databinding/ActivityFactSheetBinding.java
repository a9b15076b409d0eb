/*
 * Gives typed references to the views of the activity_fact_sheet layout, so callers can reach them
 * without repeated view lookups. Each view arrives through the protected constructor and is stored
 * in a final public field, so the references stay fixed for the life of the binding. Callers get
 * an instance in one of two ways: by inflating the layout with one of the static inflate
 * overloads, or by wrapping an already-inflated view with bind. Each non-deprecated entry point
 * fills in DataBindingUtil's default component and forwards to a deprecated overload that takes an
 * explicit component, so each path has one real implementation.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.iw.wealthtracker.R;

/**
 * Declared abstract, so it fixes only the field set and the factory methods; any instance returned
 * by inflate or bind is a concrete subclass built for R.layout.activity_fact_sheet.
 */
public abstract class ActivityFactSheetBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  /**
   * This class attaches no click listener to the button, so the owner of the binding must set one
   * after inflation.
   */
  @NonNull
  public final Button btnInvestNow;

  @NonNull
  public final ImageView ivSchemeFactsheet;

  @NonNull
  public final ImageView ivSchemeProfile;

  @NonNull
  public final ImageView ivSchemeProfileFact;

  @NonNull
  public final ImageView ivSchemeProfileG;

  @NonNull
  public final ImageView ivSchemeProfileH;

  @NonNull
  public final ImageView ivSchemeProfileT;

  @NonNull
  public final ImageView ivTrailReturn;

  @NonNull
  public final ImageView ivTransactFactSheet;

  /**
   * A chart from the MPAndroidChart library. Nothing here gives it data, axes or styling, so it
   * stays empty until the holder of the binding configures it.
   */
  @NonNull
  public final LineChart lcSchemeComparison;

  @NonNull
  public final LinearLayout llFooterInvest;

  /**
   * This class attaches no adapter to either RecyclerView, so neither shows rows until the owning
   * screen supplies one.
   */
  @NonNull
  public final RecyclerView rvCalendarReturns;

  @NonNull
  public final RecyclerView rvTopHolding;

  /**
   * There are two separate shimmer containers, this one and shimmerViewContainerGraph, so their
   * shimmer effects can be started and stopped independently.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerFactSheet;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerGraph;

  @NonNull
  public final LinearLayout tableHeaders;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView10Fact;

  @NonNull
  public final TextView textView10G;

  @NonNull
  public final TextView textView10H;

  @NonNull
  public final TextView textView10T;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView textView35;

  /**
   * Typed as ToolbarOnBoardingBinding rather than as a View, so views inside that part of the
   * layout are reached through this object and not directly on this class.
   */
  @NonNull
  public final ToolbarOnBoardingBinding toolbarOnBoard;

  @NonNull
  public final TextView tv10YearLabel;

  @NonNull
  public final TextView tv10YearLabelValue;

  @NonNull
  public final TextView tv1DayLabel;

  @NonNull
  public final TextView tv1DayValue;

  @NonNull
  public final TextView tv1YearLabel;

  @NonNull
  public final TextView tv1YearValue;

  @NonNull
  public final TextView tv1Yr;

  @NonNull
  public final TextView tv2Year;

  @NonNull
  public final TextView tv2YearValue;

  @NonNull
  public final TextView tv30DayLabel;

  @NonNull
  public final TextView tv30DayValue;

  @NonNull
  public final TextView tv3MonthLabel;

  @NonNull
  public final TextView tv3MonthLabelT;

  @NonNull
  public final TextView tv3MonthValue;

  @NonNull
  public final TextView tv3YearLabel;

  @NonNull
  public final TextView tv3YearValue;

  @NonNull
  public final TextView tv3Yr;

  @NonNull
  public final TextView tv5YearLabel;

  @NonNull
  public final TextView tv5YearValue;

  @NonNull
  public final TextView tv5Yr;

  @NonNull
  public final TextView tv6MonthLabel;

  @NonNull
  public final TextView tv6MonthValue;

  @NonNull
  public final TextView tvAlphaLabel;

  @NonNull
  public final TextView tvAlphaLabelG;

  @NonNull
  public final TextView tvAlphaLabelH;

  @NonNull
  public final TextView tvAlphaValue;

  @NonNull
  public final TextView tvAlphaValueH;

  @NonNull
  public final TextView tvBenchmarkLabel;

  @NonNull
  public final TextView tvBenchmarkValue;

  @NonNull
  public final TextView tvBetaLabel;

  @NonNull
  public final TextView tvBetaValue;

  @NonNull
  public final TextView tvCatLabel;

  @NonNull
  public final TextView tvCatValue;

  @NonNull
  public final TextView tvCorpusLabel;

  @NonNull
  public final TextView tvCorpusLabel1;

  @NonNull
  public final TextView tvCorpusValue;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvDebtValue;

  @NonNull
  public final TextView tvEquityValue;

  @NonNull
  public final TextView tvExitLoadValue;

  @NonNull
  public final TextView tvExpRatio;

  @NonNull
  public final TextView tvExpValue;

  @NonNull
  public final TextView tvFactsheetSchemeName;

  @NonNull
  public final TextView tvFundManager;

  @NonNull
  public final TextView tvFundManagerValue;

  @NonNull
  public final TextView tvHoldingDate;

  @NonNull
  public final TextView tvLaunchDate;

  @NonNull
  public final TextView tvMaxYear;

  @NonNull
  public final TextView tvMeanLabel;

  @NonNull
  public final TextView tvMeanLabelG;

  @NonNull
  public final TextView tvMeanValue;

  @NonNull
  public final TextView tvOtherValue;

  @NonNull
  public final TextView tvSchemeTypeLabel;

  @NonNull
  public final TextView tvSchemeTypeValue;

  @NonNull
  public final TextView tvSharpLabel;

  @NonNull
  public final TextView tvSharpLabelG;

  @NonNull
  public final TextView tvSharpValue;

  @NonNull
  public final TextView tvStdDevLabel;

  @NonNull
  public final TextView tvStdDevValue;

  @NonNull
  public final TextView tvTrailReturn;

  @NonNull
  public final TextView tvViewMore;

  /**
   * These fields are typed only as View, so without a cast only generic View operations, such as
   * visibility or background, are available on them.
   */
  @NonNull
  public final View vProfile;

  @NonNull
  public final View vProfile1;

  @NonNull
  public final View vProfile1H;

  @NonNull
  public final View vProfile2;

  @NonNull
  public final View vProfile2Fact;

  @NonNull
  public final View view5;

  /**
   * The arguments must arrive in the same order as the fields they fill. Many neighbouring
   * parameters share the type TextView, so swapping two of them still compiles and silently binds
   * the wrong view.
   */
  protected ActivityFactSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Button btnInvestNow, ImageView ivSchemeFactsheet,
      ImageView ivSchemeProfile, ImageView ivSchemeProfileFact, ImageView ivSchemeProfileG,
      ImageView ivSchemeProfileH, ImageView ivSchemeProfileT, ImageView ivTrailReturn,
      ImageView ivTransactFactSheet, LineChart lcSchemeComparison, LinearLayout llFooterInvest,
      RecyclerView rvCalendarReturns, RecyclerView rvTopHolding,
      ShimmerFrameLayout shimmerViewContainerFactSheet,
      ShimmerFrameLayout shimmerViewContainerGraph, LinearLayout tableHeaders, TextView textView10,
      TextView textView10Fact, TextView textView10G, TextView textView10H, TextView textView10T,
      TextView textView26, TextView textView32, TextView textView33, TextView textView34,
      TextView textView35, ToolbarOnBoardingBinding toolbarOnBoard, TextView tv10YearLabel,
      TextView tv10YearLabelValue, TextView tv1DayLabel, TextView tv1DayValue, TextView tv1YearLabel,
      TextView tv1YearValue, TextView tv1Yr, TextView tv2Year, TextView tv2YearValue,
      TextView tv30DayLabel, TextView tv30DayValue, TextView tv3MonthLabel,
      TextView tv3MonthLabelT, TextView tv3MonthValue, TextView tv3YearLabel, TextView tv3YearValue,
      TextView tv3Yr, TextView tv5YearLabel, TextView tv5YearValue, TextView tv5Yr,
      TextView tv6MonthLabel, TextView tv6MonthValue, TextView tvAlphaLabel, TextView tvAlphaLabelG,
      TextView tvAlphaLabelH, TextView tvAlphaValue, TextView tvAlphaValueH,
      TextView tvBenchmarkLabel, TextView tvBenchmarkValue, TextView tvBetaLabel,
      TextView tvBetaValue, TextView tvCatLabel, TextView tvCatValue, TextView tvCorpusLabel,
      TextView tvCorpusLabel1, TextView tvCorpusValue, TextView tvDateValue, TextView tvDebtValue,
      TextView tvEquityValue, TextView tvExitLoadValue, TextView tvExpRatio, TextView tvExpValue,
      TextView tvFactsheetSchemeName, TextView tvFundManager, TextView tvFundManagerValue,
      TextView tvHoldingDate, TextView tvLaunchDate, TextView tvMaxYear, TextView tvMeanLabel,
      TextView tvMeanLabelG, TextView tvMeanValue, TextView tvOtherValue,
      TextView tvSchemeTypeLabel, TextView tvSchemeTypeValue, TextView tvSharpLabel,
      TextView tvSharpLabelG, TextView tvSharpValue, TextView tvStdDevLabel, TextView tvStdDevValue,
      TextView tvTrailReturn, TextView tvViewMore, View vProfile, View vProfile1, View vProfile1H,
      View vProfile2, View vProfile2Fact, View view5) {
    // Java requires this call first; it hands the binding component, the root view and the local
    // field count to ViewDataBinding unchanged before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btnInvestNow = btnInvestNow;
    this.ivSchemeFactsheet = ivSchemeFactsheet;
    this.ivSchemeProfile = ivSchemeProfile;
    this.ivSchemeProfileFact = ivSchemeProfileFact;
    this.ivSchemeProfileG = ivSchemeProfileG;
    this.ivSchemeProfileH = ivSchemeProfileH;
    this.ivSchemeProfileT = ivSchemeProfileT;
    this.ivTrailReturn = ivTrailReturn;
    this.ivTransactFactSheet = ivTransactFactSheet;
    this.lcSchemeComparison = lcSchemeComparison;
    this.llFooterInvest = llFooterInvest;
    this.rvCalendarReturns = rvCalendarReturns;
    this.rvTopHolding = rvTopHolding;
    this.shimmerViewContainerFactSheet = shimmerViewContainerFactSheet;
    this.shimmerViewContainerGraph = shimmerViewContainerGraph;
    this.tableHeaders = tableHeaders;
    this.textView10 = textView10;
    this.textView10Fact = textView10Fact;
    this.textView10G = textView10G;
    this.textView10H = textView10H;
    this.textView10T = textView10T;
    this.textView26 = textView26;
    this.textView32 = textView32;
    this.textView33 = textView33;
    this.textView34 = textView34;
    this.textView35 = textView35;
    this.toolbarOnBoard = toolbarOnBoard;
    this.tv10YearLabel = tv10YearLabel;
    this.tv10YearLabelValue = tv10YearLabelValue;
    this.tv1DayLabel = tv1DayLabel;
    this.tv1DayValue = tv1DayValue;
    this.tv1YearLabel = tv1YearLabel;
    this.tv1YearValue = tv1YearValue;
    this.tv1Yr = tv1Yr;
    this.tv2Year = tv2Year;
    this.tv2YearValue = tv2YearValue;
    this.tv30DayLabel = tv30DayLabel;
    this.tv30DayValue = tv30DayValue;
    this.tv3MonthLabel = tv3MonthLabel;
    this.tv3MonthLabelT = tv3MonthLabelT;
    this.tv3MonthValue = tv3MonthValue;
    this.tv3YearLabel = tv3YearLabel;
    this.tv3YearValue = tv3YearValue;
    this.tv3Yr = tv3Yr;
    this.tv5YearLabel = tv5YearLabel;
    this.tv5YearValue = tv5YearValue;
    this.tv5Yr = tv5Yr;
    this.tv6MonthLabel = tv6MonthLabel;
    this.tv6MonthValue = tv6MonthValue;
    this.tvAlphaLabel = tvAlphaLabel;
    this.tvAlphaLabelG = tvAlphaLabelG;
    this.tvAlphaLabelH = tvAlphaLabelH;
    this.tvAlphaValue = tvAlphaValue;
    this.tvAlphaValueH = tvAlphaValueH;
    this.tvBenchmarkLabel = tvBenchmarkLabel;
    this.tvBenchmarkValue = tvBenchmarkValue;
    this.tvBetaLabel = tvBetaLabel;
    this.tvBetaValue = tvBetaValue;
    this.tvCatLabel = tvCatLabel;
    this.tvCatValue = tvCatValue;
    this.tvCorpusLabel = tvCorpusLabel;
    this.tvCorpusLabel1 = tvCorpusLabel1;
    this.tvCorpusValue = tvCorpusValue;
    this.tvDateValue = tvDateValue;
    this.tvDebtValue = tvDebtValue;
    this.tvEquityValue = tvEquityValue;
    this.tvExitLoadValue = tvExitLoadValue;
    this.tvExpRatio = tvExpRatio;
    this.tvExpValue = tvExpValue;
    this.tvFactsheetSchemeName = tvFactsheetSchemeName;
    this.tvFundManager = tvFundManager;
    this.tvFundManagerValue = tvFundManagerValue;
    this.tvHoldingDate = tvHoldingDate;
    this.tvLaunchDate = tvLaunchDate;
    this.tvMaxYear = tvMaxYear;
    this.tvMeanLabel = tvMeanLabel;
    this.tvMeanLabelG = tvMeanLabelG;
    this.tvMeanValue = tvMeanValue;
    this.tvOtherValue = tvOtherValue;
    this.tvSchemeTypeLabel = tvSchemeTypeLabel;
    this.tvSchemeTypeValue = tvSchemeTypeValue;
    this.tvSharpLabel = tvSharpLabel;
    this.tvSharpLabelG = tvSharpLabelG;
    this.tvSharpValue = tvSharpValue;
    this.tvStdDevLabel = tvStdDevLabel;
    this.tvStdDevValue = tvStdDevValue;
    this.tvTrailReturn = tvTrailReturn;
    this.tvViewMore = tvViewMore;
    this.vProfile = vProfile;
    this.vProfile1 = vProfile1;
    this.vProfile1H = vProfile1H;
    this.vProfile2 = vProfile2;
    this.vProfile2Fact = vProfile2Fact;
    this.view5 = view5;
  }

  /**
   * Inflates the layout with the default component. With inflate(inflater, parent, false), for
   * example, the new tree gets layout params from parent but is not yet added to it; with true it
   * is added to parent at once, following LayoutInflater's usual rules.
   */
  @NonNull
  public static ActivityFactSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate call that takes a root reaches this overload. The explicit type argument on
   * inflateInternal types its result as this class, so no cast is needed here, unlike in bind
   * below.
   */
  @NonNull
  @Deprecated
  public static ActivityFactSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFactSheetBinding>inflateInternal(inflater, R.layout.activity_fact_sheet, root, attachToRoot, component);
  }

  /**
   * Suited to top-level use, such as building an activity's content view, where there is no parent
   * to supply layout params.
   */
  @NonNull
  public static ActivityFactSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFactSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root with attachToRoot false, the only pairing that makes sense when no parent
    // exists.
    return ViewDataBinding.<ActivityFactSheetBinding>inflateInternal(inflater, R.layout.activity_fact_sheet, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_fact_sheet, for example one set as an activity's
   * content view, using the default component instead of inflating again.
   */
  public static ActivityFactSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFactSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast down to this type. The
    // layout id passed along tells the base class which binding to create for the view.
    return (ActivityFactSheetBinding)bind(component, view, R.layout.activity_fact_sheet);
  }
}
