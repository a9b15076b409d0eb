/*
 * Gives typed access to the views of the frag_step3_nominee_client_broker_nse layout: a switch, a
 * three-button radio group inside a container, a recycler list and previous and next buttons, with
 * no spinner. Instances come from the static inflate and bind factories, which pass this layout id
 * to the data binding library. The library creates the concrete subclass, and that subclass
 * supplies the located views to the constructor here. Every view field is final and fixed once
 * construction ends.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

public abstract class FragStep3NomineeClientBrokerNseBinding extends ViewDataBinding {
  @NonNull
  public final CustomButton btnNextNominee;

  @NonNull
  public final CustomButton btnPrevNominee;

  @NonNull
  public final LinearLayout llBtnCcontainer;

  @NonNull
  public final LinearLayout llNomineeChoise;

  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioGroup rdoGroupNominees;

  @NonNull
  public final RecyclerView rvNomineeList;

  @NonNull
  public final SwitchCompat switchBtnNominees;

  /**
   * Keeps each supplied view in its final field and forwards the observed-field count to the base
   * class; the subclass passes zero, since nothing in this layout is observed.
   */
  protected FragStep3NomineeClientBrokerNseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnNextNominee, CustomButton btnPrevNominee,
      LinearLayout llBtnCcontainer, LinearLayout llNomineeChoise, RadioButton radio1,
      RadioButton radio2, RadioButton radio3, RadioGroup rdoGroupNominees,
      RecyclerView rvNomineeList, SwitchCompat switchBtnNominees) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNextNominee = btnNextNominee;
    this.btnPrevNominee = btnPrevNominee;
    this.llBtnCcontainer = llBtnCcontainer;
    this.llNomineeChoise = llNomineeChoise;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.rdoGroupNominees = rdoGroupNominees;
    this.rvNomineeList = rvNomineeList;
    this.switchBtnNominees = switchBtnNominees;
  }

  /**
   * Attaches to or only measures against the given parent depending on attachToRoot, and uses the
   * default binding component.
   */
  @NonNull
  public static FragStep3NomineeClientBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep3NomineeClientBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its resource id and returns the binding built for it.
    return ViewDataBinding.<FragStep3NomineeClientBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step3_nominee_client_broker_nse, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no container and no parent-resolved layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragStep3NomineeClientBrokerNseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep3NomineeClientBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragStep3NomineeClientBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step3_nominee_client_broker_nse, null, false, component);
  }

  /**
   * Builds the binding for a view already inflated from this layout, using the default component.
   */
  public static FragStep3NomineeClientBrokerNseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep3NomineeClientBrokerNseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the library builds; the cast narrows the general result
    // to this class.
    return (FragStep3NomineeClientBrokerNseBinding)bind(component, view, R.layout.frag_step3_nominee_client_broker_nse);
  }
}
