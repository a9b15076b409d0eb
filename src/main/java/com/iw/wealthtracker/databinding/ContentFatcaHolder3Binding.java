/*
 * Typed handle to the third FATCA holder card layout, exposing its CardView root, an ImageView and
 * two TextViews. Callers get it from inflate, which builds R.layout.content_fatca_holder_3, or
 * from bind, which wraps a view already built from that layout. The overloads without a component
 * pass DataBindingUtil's default component on to the deprecated ones. The subclass that maps the
 * views supplies them to the protected constructor in parameter order.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Base binding for content_fatca_holder_3: one public field per view with an id and per include with an id.
 */
public abstract class ContentFatcaHolder3Binding extends ViewDataBinding {
  /**
   * This is the layout's root view, the same view the subclass receives from slot 0.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cvFatcaHolder3;

  @NonNull
  public final android.widget.ImageView imageView433;

  @NonNull
  public final android.widget.TextView tvFatcaHolderName3;

  @NonNull
  public final android.widget.TextView tvPanHolders3;

  protected ContentFatcaHolder3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.cardview.widget.CardView cvFatcaHolder3,
      android.widget.ImageView imageView433,
      android.widget.TextView tvFatcaHolderName3,
      android.widget.TextView tvPanHolders3) {
    // Passes the observed field count through, then keeps each view in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFatcaHolder3 = cvFatcaHolder3;
    this.imageView433 = imageView433;
    this.tvFatcaHolderName3 = tvFatcaHolderName3;
    this.tvPanHolders3 = tvPanHolders3;
  }

  @NonNull
  public static ContentFatcaHolder3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the layout is added to root; when false, root only provides
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentFatcaHolder3Binding>inflateInternal(inflater, R.layout.content_fatca_holder_3, root, attachToRoot, component);
  }

  @NonNull
  public static ContentFatcaHolder3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller places the returned root itself.
    return ViewDataBinding.<ContentFatcaHolder3Binding>inflateInternal(inflater, R.layout.content_fatca_holder_3, null, false, component);
  }

  @NonNull
  public static ContentFatcaHolder3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentFatcaHolder3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from content_fatca_holder_3, cast to this type.
    return (ContentFatcaHolder3Binding)bind(component, view, R.layout.content_fatca_holder_3);
  }
}
