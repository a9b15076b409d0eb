/*
 * Holds typed, final references to the views of the frag_profile_client layout and gives static
 * entry points that either inflate that layout or attach to a view already inflated from it. A
 * subclass supplies the views through the protected constructor, so callers get an instance only
 * through inflate or bind and then read the fields. Each overload without a component argument
 * forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(), so a component
 * registered with DataBindingUtil.setDefaultComponent reaches every call made through them.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.RoundedImageView;

/**
 * Abstract so that looking up the views stays in the subclass; the fields are what callers use,
 * and none is reassigned after construction.
 */
public abstract class FragProfileClientBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvBrokerDetials;

  @NonNull
  public final CardView cvClientDetails;

  @NonNull
  public final RoundedImageView ivProfile;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final RelativeLayout llTopLayout;

  @NonNull
  public final RelativeLayout relPhoto;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDobAndPan;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPinCode;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvSubBrokerEmail;

  @NonNull
  public final TextView tvSubBrokerName;

  @NonNull
  public final TextView tvSubBrokerPhone;

  @NonNull
  public final TextView tvTagName;

  /**
   * Parameters follow the field list in declaration order; twelve of them are TextView, so
   * swapping two compiles without error but points a field at the wrong view.
   */
  protected FragProfileClientBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvBrokerDetials, CardView cvClientDetails, RoundedImageView ivProfile,
      LinearLayout llName, RelativeLayout llTopLayout, RelativeLayout relPhoto, TextView tvAddress,
      TextView tvCity, TextView tvDobAndPan, TextView tvEmail, TextView tvName, TextView tvPhone,
      TextView tvPinCode, TextView tvState, TextView tvSubBrokerEmail, TextView tvSubBrokerName,
      TextView tvSubBrokerPhone, TextView tvTagName) {
    // Java requires the superclass call first; _localFieldCount tells ViewDataBinding how many
    // observable slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvBrokerDetials = cvBrokerDetials;
    this.cvClientDetails = cvClientDetails;
    this.ivProfile = ivProfile;
    this.llName = llName;
    this.llTopLayout = llTopLayout;
    this.relPhoto = relPhoto;
    this.tvAddress = tvAddress;
    this.tvCity = tvCity;
    this.tvDobAndPan = tvDobAndPan;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPinCode = tvPinCode;
    this.tvState = tvState;
    this.tvSubBrokerEmail = tvSubBrokerEmail;
    this.tvSubBrokerName = tvSubBrokerName;
    this.tvSubBrokerPhone = tvSubBrokerPhone;
    this.tvTagName = tvTagName;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; when false, root only supplies
   * layout parameters and the caller attaches the view.
   */
  @NonNull
  public static FragProfileClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragProfileClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.frag_profile_client through ViewDataBinding.inflateInternal and returns
    // the binding created for it, typed by the explicit generic argument.
    return ViewDataBinding.<FragProfileClientBinding>inflateInternal(inflater, R.layout.frag_profile_client, root, attachToRoot, component);
  }

  @NonNull
  public static FragProfileClientBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no layout parameters from a container until the caller
    // adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragProfileClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragProfileClientBinding>inflateInternal(inflater, R.layout.frag_profile_client, null, false, component);
  }

  /**
   * For a view already inflated from frag_profile_client; the default component is supplied as in
   * inflate.
   */
  public static FragProfileClientBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   * Use DataBindingUtil.setDefaultComponent to set a default
   * DataBindingComponent.
   */
  @Deprecated
  public static FragProfileClientBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the returned binding belonging to frag_profile_client, which the layout
    // id argument requests.
    return (FragProfileClientBinding)bind(component, view, R.layout.frag_profile_client);
  }
}
