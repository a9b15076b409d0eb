/*
 * Exposes the four views of the second holder card layout as public final fields, and offers
 * static factories that inflate content_fatca_holder_2 or wrap a view already built from it. The
 * card itself is the layout's root and is held as cvFatcaHolder2, not as a separate root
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

public abstract class ContentFatcaHolder2Binding extends ViewDataBinding {
  /**
   * The root of the layout, so getRoot and this field refer to the same CardView.
   */
  public final CardView cvFatcaHolder2;

  public final ImageView imageView432;

  public final TextView tvFatcaHolderName2;

  public final TextView tvPanHolders2;

  /**
   * Parameters follow alphabetical field order; a subclass must pass them in this sequence.
   */
  protected ContentFatcaHolder2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvFatcaHolder2, ImageView imageView432, TextView tvFatcaHolderName2,
      TextView tvPanHolders2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFatcaHolder2 = cvFatcaHolder2;
    this.imageView432 = imageView432;
    this.tvFatcaHolderName2 = tvFatcaHolderName2;
    this.tvPanHolders2 = tvPanHolders2;
  }

  @NonNull
  public static ContentFatcaHolder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only provides layout parameters and the card is not
    // added to it.
    return ViewDataBinding.<ContentFatcaHolder2Binding>inflateInternal(inflater, R.layout.content_fatca_holder_2, root, attachToRoot, component);
  }

  @NonNull
  public static ContentFatcaHolder2Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the card without parent layout parameters until it is added to a
    // container.
    return ViewDataBinding.<ContentFatcaHolder2Binding>inflateInternal(inflater, R.layout.content_fatca_holder_2, null, false, component);
  }

  public static ContentFatcaHolder2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentFatcaHolder2Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create before the cast to this type.
    return (ContentFatcaHolder2Binding)bind(component, view, R.layout.content_fatca_holder_2);
  }
}
