/*
 * Gives typed access to the views of the activity_mfu_mandate_form layout, so callers read fields
 * such as btSubmit or etAmount instead of searching by id. The static inflate overloads build a
 * new view tree from that layout, while the bind overloads wrap a tree that was already inflated
 * from it. Each overload without a component argument passes DataBindingUtil's default component
 * to its deprecated twin, so every path ends in inflateInternal or the base bind with
 * R.layout.activity_mfu_mandate_form. A concrete subclass finds the views and calls the protected
 * constructor, after which every field stays fixed for the binding's life.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

/**
 * Declared abstract so that view lookup and rebinding live in a subclass, while callers see only
 * these final fields and the static factories.
 */
public abstract class ActivityMfuMandateFormBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final CheckBox cbuntilCancel;

  @NonNull
  public final ConstraintLayout clSchemeName;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final LinearLayout linerMarket;

  @NonNull
  public final LinearLayout llDatePicker;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final LinearLayout relbuttom;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final AutoCompleteTextView spBankList;

  @NonNull
  public final TextInputLayout tilBank;

  /**
   * Unlike the other fields this holds the binding of an included layout rather than a view, so
   * the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarOnBoardingBinding toolbarOnBoard;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvIIN;

  @NonNull
  public final TextView tvLavelSelectionDate;

  @NonNull
  public final TextView tvListLavel;

  @NonNull
  public final TextView tvMandateLavel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPAN;

  @NonNull
  public final TextView tvTaxStatus;

  @NonNull
  public final TextView tvstartDate;

  /**
   * Stores each view exactly as passed, and the argument order is fixed, so a subclass must pass
   * views in this sequence; several arguments share a type (tvName and tvPAN are both TextView),
   * so a swap would still compile but wire the wrong view.
   */
  protected ActivityMfuMandateFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, Button btCancel, Button btSubmit, CheckBox cbuntilCancel,
      ConstraintLayout clSchemeName, TextInputEditText etAmount, TextInputEditText etFirstName,
      LinearLayout linerMarket, LinearLayout llDatePicker, LinearLayout llEndDate,
      LinearLayout llStartDate, RelativeLayout relMain, LinearLayout relbuttom,
      ShimmerFrameLayout shimmerViewContainer, AutoCompleteTextView spBankList,
      TextInputLayout tilBank, ToolbarOnBoardingBinding toolbarOnBoard, TextView tvEndDate,
      TextView tvIIN, TextView tvLavelSelectionDate, TextView tvListLavel, TextView tvMandateLavel,
      TextView tvName, TextView tvPAN, TextView tvTaxStatus, TextView tvstartDate) {
    // The base is built first, and _localFieldCount tells it how many observed objects this
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.cbuntilCancel = cbuntilCancel;
    this.clSchemeName = clSchemeName;
    this.etAmount = etAmount;
    this.etFirstName = etFirstName;
    this.linerMarket = linerMarket;
    this.llDatePicker = llDatePicker;
    this.llEndDate = llEndDate;
    this.llStartDate = llStartDate;
    this.relMain = relMain;
    this.relbuttom = relbuttom;
    this.shimmerViewContainer = shimmerViewContainer;
    this.spBankList = spBankList;
    this.tilBank = tilBank;
    this.toolbarOnBoard = toolbarOnBoard;
    this.tvEndDate = tvEndDate;
    this.tvIIN = tvIIN;
    this.tvLavelSelectionDate = tvLavelSelectionDate;
    this.tvListLavel = tvListLavel;
    this.tvMandateLavel = tvMandateLavel;
    this.tvName = tvName;
    this.tvPAN = tvPAN;
    this.tvTaxStatus = tvTaxStatus;
    this.tvstartDate = tvstartDate;
  }

  /**
   * When attachToRoot is true the new view tree is added to root; when false, root only supplies
   * layout parameters for the tree's top view.
   */
  @NonNull
  public static ActivityMfuMandateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityMfuMandateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fixed layout id and returns its binding; component may be null.
    return ViewDataBinding.<ActivityMfuMandateFormBinding>inflateInternal(inflater, R.layout.activity_mfu_mandate_form, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the placement of the tree to the
   * caller.
   */
  @NonNull
  public static ActivityMfuMandateFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#inflate(LayoutInflater, int, ViewGroup, boolean, DataBindingComponent)}.
   */
  @NonNull
  @Deprecated
  public static ActivityMfuMandateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMfuMandateFormBinding>inflateInternal(inflater, R.layout.activity_mfu_mandate_form, null, false, component);
  }

  /**
   * Creates no views: it wraps a tree already inflated from this layout, such as one set as an
   * activity's content.
   */
  public static ActivityMfuMandateFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent. @deprecated Use
   * {@link DataBindingUtil#bind(View, DataBindingComponent)}.
   */
  @Deprecated
  public static ActivityMfuMandateFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding, so the cast relies on the layout id selecting this
    // layout's binding class.
    return (ActivityMfuMandateFormBinding)bind(component, view, R.layout.activity_mfu_mandate_form);
  }
}
