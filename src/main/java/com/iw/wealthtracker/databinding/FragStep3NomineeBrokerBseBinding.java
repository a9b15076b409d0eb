/*
 * Gives typed access to the views of the frag_step3_nominee_broker_bse layout: a switch, a
 * spinner, a three-button radio group, a recycler list and previous and next buttons. Callers get
 * an instance from the static inflate or bind factories, which pass the layout id to the data
 * binding library. The library builds the concrete subclass, and that subclass hands each located
 * view to the constructor here. The view fields are final, so after construction each one refers
 * to the same view for the life of the binding.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

public abstract class FragStep3NomineeBrokerBseBinding extends ViewDataBinding {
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
  public final Spinner spNomineeAuthMode;

  @NonNull
  public final SwitchCompat switchBtnNominees;

  /**
   * Stores each view found in the inflated tree. The local field count goes to the base class,
   * which sizes its table of observed fields from it; the subclass passes zero because this layout
   * observes nothing.
   */
  protected FragStep3NomineeBrokerBseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomButton btnNextNominee, CustomButton btnPrevNominee,
      LinearLayout llBtnCcontainer, LinearLayout llNomineeChoise, RadioButton radio1,
      RadioButton radio2, RadioButton radio3, RadioGroup rdoGroupNominees,
      RecyclerView rvNomineeList, Spinner spNomineeAuthMode, SwitchCompat switchBtnNominees) {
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
    this.spNomineeAuthMode = spNomineeAuthMode;
    this.switchBtnNominees = switchBtnNominees;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot false, the parent only supplies
   * layout parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragStep3NomineeBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep3NomineeBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding the library
    // created for it.
    return ViewDataBinding.<FragStep3NomineeBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step3_nominee_broker_bse, root, attachToRoot, component);
  }

  @NonNull
  public static FragStep3NomineeBrokerBseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragStep3NomineeBrokerBseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is left unattached.
    return ViewDataBinding.<FragStep3NomineeBrokerBseBinding>inflateInternal(inflater, R.layout.frag_step3_nominee_broker_bse, null, false, component);
  }

  public static FragStep3NomineeBrokerBseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragStep3NomineeBrokerBseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for the given view; the result is
    // then narrowed to this type.
    return (FragStep3NomineeBrokerBseBinding)bind(component, view, R.layout.frag_step3_nominee_broker_bse);
  }
}
