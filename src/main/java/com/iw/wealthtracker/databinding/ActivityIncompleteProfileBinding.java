/*
 * Declares the typed view handles for the incomplete-profile screen, along with the static entry
 * points that create or attach them. Each field is final and set once by the constructor from
 * views a subclass has already located, so one binding always refers to one inflated tree. Every
 * inflate overload ends in inflateInternal with the activity_incomplete_profile layout. The bind
 * overloads wrap an already inflated view. The forms without a component argument fill in the
 * default component from DataBindingUtil.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class ActivityIncompleteProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView cardProfileId;

  @NonNull
  public final TextView cardUserName;

  @NonNull
  public final CustomTextViewRegular customTextViewRegular;

  @NonNull
  public final CardView cvProfile;

  @NonNull
  public final LinearLayout llJH1;

  @NonNull
  public final LinearLayout llJH2;

  @NonNull
  public final LinearLayout llJH3;

  @NonNull
  public final LinearLayout llNominee;

  @NonNull
  public final RelativeLayout lyProfile;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final RecyclerView rvIncompleteProfile;

  /**
   * This field is the binding of the included toolbar layout rather than a plain view; the
   * subclass observes it and forwards invalidation, lifecycle and bind passes to it.
   */
  @NonNull
  public final ToolbarOnBoardingBinding toolbarOnBoard;

  @NonNull
  public final CustomTextViewRegular tvAbbName;

  @NonNull
  public final TextView tvHolding;

  @NonNull
  public final TextView tvJhName1;

  @NonNull
  public final TextView tvJhName2;

  @NonNull
  public final TextView tvJhName3;

  @NonNull
  public final TextView tvJhPan1;

  @NonNull
  public final TextView tvJhPan2;

  @NonNull
  public final TextView tvJhPan3;

  @NonNull
  public final TextView tvNominee;

  @NonNull
  public final TextView tvNomineeLavel;

  @NonNull
  public final TextView tvProfileIdLavel;

  /**
   * _localFieldCount tells the parent how many observable fields to track. The view arguments
   * arrive already cast and are stored unchanged, so the subclass must pass them in exactly this
   * parameter order.
   */
  protected ActivityIncompleteProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, TextView cardProfileId, TextView cardUserName,
      CustomTextViewRegular customTextViewRegular, CardView cvProfile, LinearLayout llJH1,
      LinearLayout llJH2, LinearLayout llJH3, LinearLayout llNominee, RelativeLayout lyProfile,
      ImageView profileIcon, RecyclerView rvIncompleteProfile,
      ToolbarOnBoardingBinding toolbarOnBoard, CustomTextViewRegular tvAbbName, TextView tvHolding,
      TextView tvJhName1, TextView tvJhName2, TextView tvJhName3, TextView tvJhPan1,
      TextView tvJhPan2, TextView tvJhPan3, TextView tvNominee, TextView tvNomineeLavel,
      TextView tvProfileIdLavel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.cardProfileId = cardProfileId;
    this.cardUserName = cardUserName;
    this.customTextViewRegular = customTextViewRegular;
    this.cvProfile = cvProfile;
    this.llJH1 = llJH1;
    this.llJH2 = llJH2;
    this.llJH3 = llJH3;
    this.llNominee = llNominee;
    this.lyProfile = lyProfile;
    this.profileIcon = profileIcon;
    this.rvIncompleteProfile = rvIncompleteProfile;
    this.toolbarOnBoard = toolbarOnBoard;
    this.tvAbbName = tvAbbName;
    this.tvHolding = tvHolding;
    this.tvJhName1 = tvJhName1;
    this.tvJhName2 = tvJhName2;
    this.tvJhName3 = tvJhName3;
    this.tvJhPan1 = tvJhPan1;
    this.tvJhPan2 = tvJhPan2;
    this.tvJhPan3 = tvJhPan3;
    this.tvNominee = tvNominee;
    this.tvNomineeLavel = tvNomineeLavel;
    this.tvProfileIdLavel = tvProfileIdLavel;
  }

  @NonNull
  public static ActivityIncompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the two-argument form below then inflates with root
    // null and attachToRoot false, so the returned tree has no parent.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIncompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Following LayoutInflater rules, attachToRoot true adds the tree to root, while false uses
    // root only for layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIncompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the activity_incomplete_profile layout id resolving to this binding type;
    // component is passed through untyped.
    return (ActivityIncompleteProfileBinding)ViewDataBinding.<ActivityIncompleteProfileBinding>inflateInternal(inflater, R.layout.activity_incomplete_profile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityIncompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityIncompleteProfileBinding)ViewDataBinding.<ActivityIncompleteProfileBinding>inflateInternal(inflater, R.layout.activity_incomplete_profile, null, false, component);
  }

  @NonNull
  public static ActivityIncompleteProfileBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_incomplete_profile, because the
    // layout id passed on to bind selects how it is mapped.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIncompleteProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityIncompleteProfileBinding)bind(component, view, R.layout.activity_incomplete_profile);
  }
}
