/*
 * Holds final, typed references to the views of the frag_step5_facta_broker_nse layout, so a
 * screen can reach its fields, spinners, radio groups and error labels without looking each one up
 * by id. Callers get an instance from one of the static inflate methods, which build a new view
 * tree, or from bind, which wraps a tree that already exists. Every path ends in ViewDataBinding
 * with the same layout id, and the protected constructor, reached through a concrete subclass,
 * stores each view once. The class declares no bindable variables, so all interaction goes through
 * these public fields.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract because the protected constructor only takes views that are already resolved;
 * ViewDataBinding finds those views and builds the concrete instance when inflateInternal or bind
 * runs with this layout id.
 */
public abstract class FragStep5FactaBrokerNseBinding extends ViewDataBinding {
  /**
   * The three buttons are plain CustomButton references. Listeners are attached by whatever code
   * owns this binding, because nothing in this class reacts to clicks.
   */
  @NonNull
  public final CustomButton btnAddJh1Fatca;

  @NonNull
  public final CustomButton btnAddJh2Fatca;

  @NonNull
  public final CustomButton btnNextPersonal;

  /**
   * These three fields are nested bindings for included layouts, so a holder's views are reached
   * in two steps, for example contentFacta2 followed by a field of ContentFatcaHolder2Binding,
   * rather than directly on this class.
   */
  @NonNull
  public final ContentFatcaHolder1Binding contentFacta1;

  @NonNull
  public final ContentFatcaHolder2Binding contentFacta2;

  @NonNull
  public final ContentFatcaHolder3Binding contentFacta3;

  /**
   * The country, document and TIN views come in parallel sets numbered 1, 2 and 3. Code that
   * shows, hides or checks one entry has to use the views with the same number from each set
   * (card, text field, TextInputLayout, label, error label) or it will act on a different entry.
   */
  @NonNull
  public final CardView cvCountry1;

  @NonNull
  public final CardView cvCountry2;

  @NonNull
  public final CardView cvCountry3;

  /**
   * cvShimmer and shimmerViewFatca are separate fields, so starting the shimmer animation and
   * hiding the card that holds it are two separate calls on two objects.
   */
  @NonNull
  public final CardView cvShimmer;

  /**
   * Spinner fields report a selected position through the Spinner API, whereas the
   * AutoCompleteTextView fields below hold free or suggested text, so each kind is read in its own
   * way.
   */
  @NonNull
  public final Spinner etAddressSpinner;

  @NonNull
  public final AutoCompleteTextView etCountry1;

  @NonNull
  public final AutoCompleteTextView etCountry2;

  @NonNull
  public final AutoCompleteTextView etCountry3;

  @NonNull
  public final Spinner etCountryBirthSpinner;

  @NonNull
  public final TextInputEditText etPlaceOfBirth;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc1;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc2;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc3;

  /**
   * etTin1 to etTin3 are CustomEditText, not TextInputEditText like etPlaceOfBirth, so methods
   * that exist only on the Material type cannot be called on them.
   */
  @NonNull
  public final CustomEditText etTin1;

  @NonNull
  public final CustomEditText etTin2;

  @NonNull
  public final CustomEditText etTin3;

  @NonNull
  public final Spinner etWealthSourceSpinner;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llHolders;

  @NonNull
  public final LinearLayout llOtherCountry;

  /**
   * Each ProgressBar is a separate view, so showing or hiding one does not change the spinner or
   * label beside it.
   */
  @NonNull
  public final ProgressBar pbCob;

  @NonNull
  public final ProgressBar pbIs;

  /**
   * Radio buttons and their groups are stored separately. Code can set rbYes or rbNoTax directly,
   * or ask rgChoosePep or rgChooseTax for the checked id, and both refer to the same underlying
   * views.
   */
  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbNoTax;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioButton rbYesTax;

  @NonNull
  public final RadioGroup rgChoosePep;

  @NonNull
  public final RadioGroup rgChooseTax;

  @NonNull
  public final ShimmerFrameLayout shimmerViewFatca;

  @NonNull
  public final Spinner spIncomeSlab;

  @NonNull
  public final Spinner spOccupation;

  /**
   * TextInputLayout wrappers can show an error on the field they wrap, while the tvErr fields
   * below are standalone text views that must be made visible and filled in separately. Both ways
   * of showing an error exist in this layout.
   */
  @NonNull
  public final TextInputLayout tilCountry1;

  @NonNull
  public final TextInputLayout tilCountry2;

  @NonNull
  public final TextInputLayout tilCountry3;

  @NonNull
  public final TextInputLayout tilDoc1;

  @NonNull
  public final TextInputLayout tilDoc2;

  @NonNull
  public final TextInputLayout tilDoc3;

  @NonNull
  public final TextInputLayout tilPleaseOfBirthError;

  @NonNull
  public final CustomTextViewRegular tvDoc1;

  @NonNull
  public final CustomTextViewRegular tvDoc2;

  @NonNull
  public final CustomTextViewRegular tvDoc3;

  /**
   * Each tvErr label is a separate CustomTextViewRegular. Clearing the error on one field leaves
   * all the other labels unchanged.
   */
  @NonNull
  public final CustomTextViewRegular tvErrAdd;

  @NonNull
  public final CustomTextViewRegular tvErrCob;

  @NonNull
  public final CustomTextViewRegular tvErrCountry1;

  @NonNull
  public final CustomTextViewRegular tvErrCountry2;

  @NonNull
  public final CustomTextViewRegular tvErrCountry3;

  @NonNull
  public final CustomTextViewRegular tvErrDoc1;

  @NonNull
  public final CustomTextViewRegular tvErrDoc2;

  @NonNull
  public final CustomTextViewRegular tvErrDoc3;

  @NonNull
  public final CustomTextViewRegular tvErrIs;

  @NonNull
  public final CustomTextViewRegular tvErrOccupation;

  @NonNull
  public final CustomTextViewRegular tvErrTin1;

  @NonNull
  public final CustomTextViewRegular tvErrTin2;

  @NonNull
  public final CustomTextViewRegular tvErrTin3;

  @NonNull
  public final CustomTextViewRegular tvErrWsc;

  @NonNull
  public final CustomTextViewRegular tvLabelAddress;

  @NonNull
  public final CustomTextViewRegular tvLabelCountry1;

  @NonNull
  public final CustomTextViewRegular tvLabelCountry2;

  @NonNull
  public final CustomTextViewRegular tvLabelCountry3;

  @NonNull
  public final CustomTextViewRegular tvLabelIs;

  @NonNull
  public final CustomTextViewRegular tvLabelOcc;

  @NonNull
  public final CustomTextViewRegular tvLabelPne;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  @NonNull
  public final CustomTextViewRegular tvLabelWealth;

  @NonNull
  public final CustomTextViewRegular tvTaxRes;

  @NonNull
  public final CustomTextViewRegular tvTin1;

  @NonNull
  public final CustomTextViewRegular tvTin2;

  @NonNull
  public final CustomTextViewRegular tvTin3;

  /**
   * vTin1 to vTin3 are typed only as View, so only base View operations such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View vTin1;

  @NonNull
  public final View vTin2;

  @NonNull
  public final View vTin3;

  /**
   * Takes every view as a parameter, in a fixed order that matches the field list. A concrete
   * subclass passing two views of the same type in swapped positions would compile but leave
   * fields pointing at the wrong widgets.
   */
  protected FragStep5FactaBrokerNseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnAddJh1Fatca, CustomButton btnAddJh2Fatca, CustomButton btnNextPersonal,
      ContentFatcaHolder1Binding contentFacta1, ContentFatcaHolder2Binding contentFacta2,
      ContentFatcaHolder3Binding contentFacta3, CardView cvCountry1, CardView cvCountry2,
      CardView cvCountry3, CardView cvShimmer, Spinner etAddressSpinner,
      AutoCompleteTextView etCountry1, AutoCompleteTextView etCountry2,
      AutoCompleteTextView etCountry3, Spinner etCountryBirthSpinner,
      TextInputEditText etPlaceOfBirth, AutoCompleteTextView etSpinnerDoc1,
      AutoCompleteTextView etSpinnerDoc2, AutoCompleteTextView etSpinnerDoc3, CustomEditText etTin1,
      CustomEditText etTin2, CustomEditText etTin3, Spinner etWealthSourceSpinner,
      LinearLayout llBottomView, LinearLayout llHolders, LinearLayout llOtherCountry,
      ProgressBar pbCob, ProgressBar pbIs, RadioButton rbNo, RadioButton rbNoTax, RadioButton rbYes,
      RadioButton rbYesTax, RadioGroup rgChoosePep, RadioGroup rgChooseTax,
      ShimmerFrameLayout shimmerViewFatca, Spinner spIncomeSlab, Spinner spOccupation,
      TextInputLayout tilCountry1, TextInputLayout tilCountry2, TextInputLayout tilCountry3,
      TextInputLayout tilDoc1, TextInputLayout tilDoc2, TextInputLayout tilDoc3,
      TextInputLayout tilPleaseOfBirthError, CustomTextViewRegular tvDoc1, CustomTextViewRegular tvDoc2,
      CustomTextViewRegular tvDoc3, CustomTextViewRegular tvErrAdd, CustomTextViewRegular tvErrCob,
      CustomTextViewRegular tvErrCountry1, CustomTextViewRegular tvErrCountry2,
      CustomTextViewRegular tvErrCountry3, CustomTextViewRegular tvErrDoc1,
      CustomTextViewRegular tvErrDoc2, CustomTextViewRegular tvErrDoc3, CustomTextViewRegular tvErrIs,
      CustomTextViewRegular tvErrOccupation, CustomTextViewRegular tvErrTin1,
      CustomTextViewRegular tvErrTin2, CustomTextViewRegular tvErrTin3, CustomTextViewRegular tvErrWsc,
      CustomTextViewRegular tvLabelAddress, CustomTextViewRegular tvLabelCountry1,
      CustomTextViewRegular tvLabelCountry2, CustomTextViewRegular tvLabelCountry3,
      CustomTextViewRegular tvLabelIs, CustomTextViewRegular tvLabelOcc,
      CustomTextViewRegular tvLabelPne, CustomTextViewRegular tvLabelState,
      CustomTextViewRegular tvLabelWealth, CustomTextViewRegular tvTaxRes, CustomTextViewRegular tvTin1,
      CustomTextViewRegular tvTin2, CustomTextViewRegular tvTin3, View vTin1, View vTin2, View vTin3) {
    // Hands the binding component, root view and local field count to ViewDataBinding before any
    // field is set. The base class uses these for its own tracking, which is separate from the
    // view references below.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned exactly once here, so the references cannot be replaced
    // later. A view that is recreated outside this binding will not be picked up.
    this.btnAddJh1Fatca = btnAddJh1Fatca;
    this.btnAddJh2Fatca = btnAddJh2Fatca;
    this.btnNextPersonal = btnNextPersonal;
    this.contentFacta1 = contentFacta1;
    this.contentFacta2 = contentFacta2;
    this.contentFacta3 = contentFacta3;
    this.cvCountry1 = cvCountry1;
    this.cvCountry2 = cvCountry2;
    this.cvCountry3 = cvCountry3;
    this.cvShimmer = cvShimmer;
    this.etAddressSpinner = etAddressSpinner;
    this.etCountry1 = etCountry1;
    this.etCountry2 = etCountry2;
    this.etCountry3 = etCountry3;
    this.etCountryBirthSpinner = etCountryBirthSpinner;
    this.etPlaceOfBirth = etPlaceOfBirth;
    this.etSpinnerDoc1 = etSpinnerDoc1;
    this.etSpinnerDoc2 = etSpinnerDoc2;
    this.etSpinnerDoc3 = etSpinnerDoc3;
    this.etTin1 = etTin1;
    this.etTin2 = etTin2;
    this.etTin3 = etTin3;
    this.etWealthSourceSpinner = etWealthSourceSpinner;
    this.llBottomView = llBottomView;
    this.llHolders = llHolders;
    this.llOtherCountry = llOtherCountry;
    this.pbCob = pbCob;
    this.pbIs = pbIs;
    this.rbNo = rbNo;
    this.rbNoTax = rbNoTax;
    this.rbYes = rbYes;
    this.rbYesTax = rbYesTax;
    this.rgChoosePep = rgChoosePep;
    this.rgChooseTax = rgChooseTax;
    this.shimmerViewFatca = shimmerViewFatca;
    this.spIncomeSlab = spIncomeSlab;
    this.spOccupation = spOccupation;
    this.tilCountry1 = tilCountry1;
    this.tilCountry2 = tilCountry2;
    this.tilCountry3 = tilCountry3;
    this.tilDoc1 = tilDoc1;
    this.tilDoc2 = tilDoc2;
    this.tilDoc3 = tilDoc3;
    this.tilPleaseOfBirthError = tilPleaseOfBirthError;
    this.tvDoc1 = tvDoc1;
    this.tvDoc2 = tvDoc2;
    this.tvDoc3 = tvDoc3;
    this.tvErrAdd = tvErrAdd;
    this.tvErrCob = tvErrCob;
    this.tvErrCountry1 = tvErrCountry1;
    this.tvErrCountry2 = tvErrCountry2;
    this.tvErrCountry3 = tvErrCountry3;
    this.tvErrDoc1 = tvErrDoc1;
    this.tvErrDoc2 = tvErrDoc2;
    this.tvErrDoc3 = tvErrDoc3;
    this.tvErrIs = tvErrIs;
    this.tvErrOccupation = tvErrOccupation;
    this.tvErrTin1 = tvErrTin1;
    this.tvErrTin2 = tvErrTin2;
    this.tvErrTin3 = tvErrTin3;
    this.tvErrWsc = tvErrWsc;
    this.tvLabelAddress = tvLabelAddress;
    this.tvLabelCountry1 = tvLabelCountry1;
    this.tvLabelCountry2 = tvLabelCountry2;
    this.tvLabelCountry3 = tvLabelCountry3;
    this.tvLabelIs = tvLabelIs;
    this.tvLabelOcc = tvLabelOcc;
    this.tvLabelPne = tvLabelPne;
    this.tvLabelState = tvLabelState;
    this.tvLabelWealth = tvLabelWealth;
    this.tvTaxRes = tvTaxRes;
    this.tvTin1 = tvTin1;
    this.tvTin2 = tvTin2;
    this.tvTin3 = tvTin3;
    this.vTin1 = vTin1;
    this.vTin2 = vTin2;
    this.vTin3 = vTin3;
  }

  /**
   * Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent(). When
   * attachToRoot is true and root is non-null, the new tree is added to root, following the usual
   * LayoutInflater rules.
   */
  @NonNull
  public static FragStep5FactaBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_step5_facta_broker_nse, root, attachToRoot, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragStep5FactaBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the fixed layout id R.layout.frag_step5_facta_broker_nse to inflateInternal, which
    // inflates that layout and returns the binding cast to this type through the explicit type
    // argument.
    return ViewDataBinding.<FragStep5FactaBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step5_facta_broker_nse, root, attachToRoot, component);
  }

  /**
   * Short form for cases with no parent: it routes through the overload below, which inflates with
   * a null root and attachToRoot false, so the returned root view is not attached to anything yet.
   */
  @NonNull
  public static FragStep5FactaBrokerNseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.frag_step5_facta_broker_nse, null, false, component)
   * instead.
   */
  @NonNull
  @Deprecated
  public static FragStep5FactaBrokerNseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false here mean the layout's own root layout parameters are not resolved
    // against any parent, and the caller must add binding.getRoot() to a container itself.
    return ViewDataBinding.<FragStep5FactaBrokerNseBinding>inflateInternal(inflater, R.layout.frag_step5_facta_broker_nse, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from this layout, using the default binding
   * component, instead of inflating a new one.
   */
  public static FragStep5FactaBrokerNseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   * instead.
   */
  @Deprecated
  public static FragStep5FactaBrokerNseBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with this layout id and casts the result, so the
    // returned object exposes the same fields as an instance built by inflate.
    return (FragStep5FactaBrokerNseBinding)bind(component, view, R.layout.frag_step5_facta_broker_nse);
  }
}
