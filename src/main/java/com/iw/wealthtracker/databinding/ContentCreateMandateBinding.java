/*
 * Exposes the nineteen views of the mandate creation form as public final fields, and offers
 * static factories that inflate content_create_mandate or wrap a view already built from it. The
 * form has five inputs (amount, start date, end date and three holder names), and each has its own
 * label and error text view, plus one checkbox. The overloads without a component fetch the
 * default component from DataBindingUtil and forward to their deprecated twins, which call
 * inflateInternal or bind with the layout id. Subclasses hand the view references to the protected
 * constructor once, and the fields never change afterwards.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;
import lorvabex.utils.edittext.MaskedEditText;

public abstract class ContentCreateMandateBinding extends ViewDataBinding {
  /**
   * The only checkbox in the form, held as a plain CheckBox rather than a custom view.
   */
  public final CheckBox cbUc;

  public final CustomEditText etAmount;

  /**
   * The end date is the only input typed as MaskedEditText; the start date below is a plain
   * CustomEditText, so code that reads both must handle the two types.
   */
  public final MaskedEditText etEndDate;

  public final CustomEditText etFirstHolderName;

  public final CustomEditText etSecondHolderName;

  public final CustomEditText etStartDate;

  public final CustomEditText etThreeHolderName;

  /**
   * The six error views each sit beside the input they describe.
   */
  public final CustomTextViewRegular tvErrorAmount;

  public final CustomTextViewRegular tvErrorEndDate;

  public final CustomTextViewRegular tvErrorFirstHolderName;

  public final CustomTextViewRegular tvErrorSecondHolderName;

  public final CustomTextViewRegular tvErrorStartDate;

  public final CustomTextViewRegular tvErrorThreeHolderName;

  /**
   * The six label views pair with the inputs in the same way.
   */
  public final CustomTextViewRegular tvLabelAmount;

  public final CustomTextViewRegular tvLabelEndDate;

  public final CustomTextViewRegular tvLabelFirstHolderName;

  public final CustomTextViewRegular tvLabelSecondHolderName;

  public final CustomTextViewRegular tvLabelStartDate;

  public final CustomTextViewRegular tvLabelThreeHolderName;

  /**
   * Parameters run in alphabetical field order: checkbox, then inputs, errors and labels. A caller
   * must match this order exactly, since most arguments share a type and a swap would still
   * compile.
   */
  protected ContentCreateMandateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbUc, CustomEditText etAmount, MaskedEditText etEndDate,
      CustomEditText etFirstHolderName, CustomEditText etSecondHolderName,
      CustomEditText etStartDate, CustomEditText etThreeHolderName,
      CustomTextViewRegular tvErrorAmount, CustomTextViewRegular tvErrorEndDate,
      CustomTextViewRegular tvErrorFirstHolderName, CustomTextViewRegular tvErrorSecondHolderName,
      CustomTextViewRegular tvErrorStartDate, CustomTextViewRegular tvErrorThreeHolderName,
      CustomTextViewRegular tvLabelAmount, CustomTextViewRegular tvLabelEndDate,
      CustomTextViewRegular tvLabelFirstHolderName, CustomTextViewRegular tvLabelSecondHolderName,
      CustomTextViewRegular tvLabelStartDate, CustomTextViewRegular tvLabelThreeHolderName) {
    // The local field count sizes the base class's table of observed fields; a subclass passing 0
    // means nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbUc = cbUc;
    this.etAmount = etAmount;
    this.etEndDate = etEndDate;
    this.etFirstHolderName = etFirstHolderName;
    this.etSecondHolderName = etSecondHolderName;
    this.etStartDate = etStartDate;
    this.etThreeHolderName = etThreeHolderName;
    this.tvErrorAmount = tvErrorAmount;
    this.tvErrorEndDate = tvErrorEndDate;
    this.tvErrorFirstHolderName = tvErrorFirstHolderName;
    this.tvErrorSecondHolderName = tvErrorSecondHolderName;
    this.tvErrorStartDate = tvErrorStartDate;
    this.tvErrorThreeHolderName = tvErrorThreeHolderName;
    this.tvLabelAmount = tvLabelAmount;
    this.tvLabelEndDate = tvLabelEndDate;
    this.tvLabelFirstHolderName = tvLabelFirstHolderName;
    this.tvLabelSecondHolderName = tvLabelSecondHolderName;
    this.tvLabelStartDate = tvLabelStartDate;
    this.tvLabelThreeHolderName = tvLabelThreeHolderName;
  }

  @NonNull
  public static ContentCreateMandateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCreateMandateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout parameters and the inflated form is
    // not added to it.
    return ViewDataBinding.<ContentCreateMandateBinding>inflateInternal(inflater, R.layout.content_create_mandate, root, attachToRoot, component);
  }

  @NonNull
  public static ContentCreateMandateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that supplies the default component and inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentCreateMandateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no layout parameters until it is added to a container.
    return ViewDataBinding.<ContentCreateMandateBinding>inflateInternal(inflater, R.layout.content_create_mandate, null, false, component);
  }

  public static ContentCreateMandateBinding bind(@NonNull View view) {
    // Uses the default component for a view that was already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentCreateMandateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for this view before the cast to
    // this type.
    return (ContentCreateMandateBinding)bind(component, view, R.layout.content_create_mandate);
  }
}
