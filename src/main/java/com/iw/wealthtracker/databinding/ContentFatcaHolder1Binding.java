/*
 * Exposes the four views of the first holder card layout as public final fields, and offers static
 * factories that inflate content_fatca_holder_1 or wrap a view already built from it. The card
 * itself is the layout's root and is held as the cvFatcaHolder1 field, not as a separate root
 * reference. The overloads without a component fetch the default component from DataBindingUtil
 * and forward to their deprecated twins, which call inflateInternal or bind with the layout id.
 * The view references are fixed once by the protected constructor.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public abstract class ContentFatcaHolder1Binding extends ViewDataBinding {
  /**
   * The root of the layout, so getRoot and this field refer to the same CardView.
   */
  public final CardView cvFatcaHolder1;

  public final ImageView imageView431;

  public final TextView tvFatcaHolderName1;

  public final TextView tvPanHolders1;

  /**
   * Parameters follow alphabetical field order; a subclass must pass them in this sequence.
   */
  protected ContentFatcaHolder1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvFatcaHolder1, ImageView imageView431, TextView tvFatcaHolderName1,
      TextView tvPanHolders1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFatcaHolder1 = cvFatcaHolder1;
    this.imageView431 = imageView431;
    this.tvFatcaHolderName1 = tvFatcaHolderName1;
    this.tvPanHolders1 = tvPanHolders1;
  }

  @NonNull
  public static ContentFatcaHolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters and the card is not
    // added to it.
    return ViewDataBinding.<ContentFatcaHolder1Binding>inflateInternal(inflater, R.layout.content_fatca_holder_1, root, attachToRoot, component);
  }

  @NonNull
  public static ContentFatcaHolder1Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the card without parent layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ContentFatcaHolder1Binding>inflateInternal(inflater, R.layout.content_fatca_holder_1, null, false, component);
  }

  public static ContentFatcaHolder1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentFatcaHolder1Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create before the cast to this type.
    return (ContentFatcaHolder1Binding)bind(component, view, R.layout.content_fatca_holder_1);
  }
}
