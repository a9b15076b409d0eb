/*
 * Holds typed final references to every view of the fragment_fatca layout, including three nested
 * bindings. It also provides static factories that inflate that layout or bind to an existing
 * view. Many widgets come in parallel sets numbered 1 to 3: country, doc and tin fields, plus
 * their layouts, cards, labels, tvErr texts and plain views. Code that handles one numbered entry
 * must touch the members with the same number. Every factory resolves through
 * R.layout.fragment_fatca.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public abstract class FragmentFatcaBinding extends ViewDataBinding {
  /**
   * The four buttons are CustomButton rather than the platform Button. Styling and any extra
   * behaviour come from that class, and this binding attaches no click listeners.
   */
  @NonNull
  public final CustomButton btnAddJh1Fatca;

  @NonNull
  public final CustomButton btnAddJh2Fatca;

  @NonNull
  public final CustomButton btnNextFatca;

  @NonNull
  public final CustomButton btnPrevFatca;

  /**
   * containerFacta1 to containerFacta3 are separate binding objects, not views. Their children are
   * reached through those bindings' own fields, not through this class.
   */
  @NonNull
  public final ContentFatcaHolder1Binding containerFacta1;

  @NonNull
  public final ContentFatcaHolder2Binding containerFacta2;

  @NonNull
  public final ContentFatcaHolder3Binding containerFacta3;

  /**
   * cvCountry1 to cvCountry3 share their numbers with the etCountry, tilCountry, tvLabelCountry
   * and tvErrCountry fields. Keep the numbers aligned when showing, hiding or validating one
   * country entry.
   */
  @NonNull
  public final CardView cvCountry1;

  @NonNull
  public final CardView cvCountry2;

  @NonNull
  public final CardView cvCountry3;

  /**
   * cvShimmer and shimmerViewFatca are distinct references. Changing one field's visibility
   * affects only that view and its own children.
   */
  @NonNull
  public final CardView cvShimmer;

  /**
   * Spinners return a choice from their adapter through getSelectedItem, while the
   * AutoCompleteTextView fields hold typed text read with getText. Read each field with the API
   * that matches its type, not its name.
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
  public final Spinner etOccupationSpinner;

  /**
   * Despite its name, etPlaceOfBirthSpinner is a CustomEditText, not a Spinner, so its value is
   * read as text.
   */
  @NonNull
  public final CustomEditText etPlaceOfBirthSpinner;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc1;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc2;

  @NonNull
  public final AutoCompleteTextView etSpinnerDoc3;

  /**
   * etTin1 to etTin3 are CustomEditText fields that pair by number with tvTin, tvErrTin and vTin.
   */
  @NonNull
  public final CustomEditText etTin1;

  @NonNull
  public final CustomEditText etTin2;

  @NonNull
  public final CustomEditText etTin3;

  /**
   * etWealthSourceSpinner and spIncomeSlab complete the five Spinner fields, which all share the
   * selection-based API.
   */
  @NonNull
  public final Spinner etWealthSourceSpinner;

  /**
   * Each Group is a ConstraintLayout helper: setting its visibility applies to every view it
   * references and overrides visibility set directly on those views. Change the group rather than
   * its members.
   */
  @NonNull
  public final Group groupAddressCob;

  @NonNull
  public final Group groupAddressIs;

  @NonNull
  public final Group groupAddressPne;

  @NonNull
  public final Group groupAddressPob;

  @NonNull
  public final Group groupAddressType;

  /**
   * groupAll is another Group. Views referenced by more than one Group get conflicting visibility
   * if the groups disagree, so set overlapping groups to the same state.
   */
  @NonNull
  public final Group groupAll;

  @NonNull
  public final Group groupTax;

  @NonNull
  public final Group groupWsc;

  @NonNull
  public final Group grpOccupation;

  /**
   * ivFatcaFormEdit is the only ImageView here. Any click handling on it is attached by callers,
   * not by this class.
   */
  @NonNull
  public final ImageView ivFatcaFormEdit;

  /**
   * llBottomView and llHolders are LinearLayouts. Any children added to them at runtime are placed
   * in insertion order along the layout's orientation.
   */
  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llHolders;

  /**
   * pbCob and pbIs are ProgressBars that share suffixes with the Cob and Is fields. Their
   * visibility is independent of those fields and must be switched separately.
   */
  @NonNull
  public final ProgressBar pbCob;

  @NonNull
  public final ProgressBar pbIs;

  /**
   * A RadioGroup keeps at most one of its child RadioButtons checked. Read the group's
   * getCheckedRadioButtonId rather than polling each button's isChecked.
   */
  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbNoTax;

  @NonNull
  public final RadioButton rbRelative;

  @NonNull
  public final RadioButton rbYes;

  @NonNull
  public final RadioButton rbYesTax;

  /**
   * getCheckedRadioButtonId on rgChoosePep and rgChooseTax returns -1 when nothing is checked.
   * Handle that value before comparing it with a button's id.
   */
  @NonNull
  public final RadioGroup rgChoosePep;

  @NonNull
  public final RadioGroup rgChooseTax;

  /**
   * shimmerViewFatca animates only between startShimmer and stopShimmer calls. Stopping it before
   * hiding it keeps the animation from running while it is not shown.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewFatca;

  @NonNull
  public final Spinner spIncomeSlab;

  /**
   * The tilCountry and tilDoc fields are TextInputLayouts numbered 1 to 3. setError on them draws
   * a message beneath the layout's content, apart from the tvErr text views.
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

  /**
   * tvDoc1 to tvDoc3 are text views numbered like etSpinnerDoc, tilDoc and tvErrDoc.
   */
  @NonNull
  public final CustomTextViewRegular tvDoc1;

  @NonNull
  public final CustomTextViewRegular tvDoc2;

  @NonNull
  public final CustomTextViewRegular tvDoc3;

  /**
   * The fifteen tvErr fields are plain CustomTextViewRegular views. Any message they show is set
   * and cleared through their text or visibility by the calling code.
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
  public final CustomTextViewRegular tvErrPob;

  @NonNull
  public final CustomTextViewRegular tvErrTin1;

  @NonNull
  public final CustomTextViewRegular tvErrTin2;

  @NonNull
  public final CustomTextViewRegular tvErrTin3;

  @NonNull
  public final CustomTextViewRegular tvErrWsc;

  /**
   * tvLabelAddress is the first of ten tvLabel text views. Of these, tvLabelState has no other
   * field with a matching suffix.
   */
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
  public final CustomTextViewRegular tvLabelPob;

  @NonNull
  public final CustomTextViewRegular tvLabelState;

  @NonNull
  public final CustomTextViewRegular tvLabelWealth;

  @NonNull
  public final CustomTextViewRegular tvTaxRes;

  /**
   * tvTin1 to tvTin3 pair by number with etTin, tvErrTin and vTin.
   */
  @NonNull
  public final CustomTextViewRegular tvTin1;

  @NonNull
  public final CustomTextViewRegular tvTin2;

  @NonNull
  public final CustomTextViewRegular tvTin3;

  /**
   * The v fields are typed as plain View, so only View methods such as visibility, background and
   * click listeners are available without a cast.
   */
  @NonNull
  public final View vAccType;

  @NonNull
  public final View vAdd;

  @NonNull
  public final View vIs;

  /**
   * vOccupationSpinner is a plain View, not a Spinner, despite its name.
   */
  @NonNull
  public final View vOccupationSpinner;

  @NonNull
  public final View vPob;

  @NonNull
  public final View vTin1;

  @NonNull
  public final View vTin2;

  @NonNull
  public final View vTin3;

  @NonNull
  public final View vWsc;

  /**
   * Assigns each view exactly once and attaches no listeners or data. Parameters are positional,
   * so a caller building this from a looked-up array must pass them in this order, including the
   * three nested bindings in 1-to-3 order.
   */
  protected FragmentFatcaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomButton btnAddJh1Fatca, CustomButton btnAddJh2Fatca, CustomButton btnNextFatca,
      CustomButton btnPrevFatca, ContentFatcaHolder1Binding containerFacta1,
      ContentFatcaHolder2Binding containerFacta2, ContentFatcaHolder3Binding containerFacta3,
      CardView cvCountry1, CardView cvCountry2, CardView cvCountry3, CardView cvShimmer,
      Spinner etAddressSpinner, AutoCompleteTextView etCountry1, AutoCompleteTextView etCountry2,
      AutoCompleteTextView etCountry3, Spinner etCountryBirthSpinner, Spinner etOccupationSpinner,
      CustomEditText etPlaceOfBirthSpinner, AutoCompleteTextView etSpinnerDoc1,
      AutoCompleteTextView etSpinnerDoc2, AutoCompleteTextView etSpinnerDoc3, CustomEditText etTin1,
      CustomEditText etTin2, CustomEditText etTin3, Spinner etWealthSourceSpinner,
      Group groupAddressCob, Group groupAddressIs, Group groupAddressPne, Group groupAddressPob,
      Group groupAddressType, Group groupAll, Group groupTax, Group groupWsc, Group grpOccupation,
      ImageView ivFatcaFormEdit, LinearLayout llBottomView, LinearLayout llHolders, ProgressBar pbCob,
      ProgressBar pbIs, RadioButton rbNo, RadioButton rbNoTax, RadioButton rbRelative,
      RadioButton rbYes, RadioButton rbYesTax, RadioGroup rgChoosePep, RadioGroup rgChooseTax,
      ShimmerFrameLayout shimmerViewFatca, Spinner spIncomeSlab, TextInputLayout tilCountry1,
      TextInputLayout tilCountry2, TextInputLayout tilCountry3, TextInputLayout tilDoc1,
      TextInputLayout tilDoc2, TextInputLayout tilDoc3, CustomTextViewRegular tvDoc1,
      CustomTextViewRegular tvDoc2, CustomTextViewRegular tvDoc3, CustomTextViewRegular tvErrAdd,
      CustomTextViewRegular tvErrCob, CustomTextViewRegular tvErrCountry1,
      CustomTextViewRegular tvErrCountry2, CustomTextViewRegular tvErrCountry3,
      CustomTextViewRegular tvErrDoc1, CustomTextViewRegular tvErrDoc2,
      CustomTextViewRegular tvErrDoc3, CustomTextViewRegular tvErrIs,
      CustomTextViewRegular tvErrOccupation, CustomTextViewRegular tvErrPob,
      CustomTextViewRegular tvErrTin1, CustomTextViewRegular tvErrTin2,
      CustomTextViewRegular tvErrTin3, CustomTextViewRegular tvErrWsc,
      CustomTextViewRegular tvLabelAddress, CustomTextViewRegular tvLabelCountry1,
      CustomTextViewRegular tvLabelCountry2, CustomTextViewRegular tvLabelCountry3,
      CustomTextViewRegular tvLabelIs, CustomTextViewRegular tvLabelOcc,
      CustomTextViewRegular tvLabelPne, CustomTextViewRegular tvLabelPob,
      CustomTextViewRegular tvLabelState, CustomTextViewRegular tvLabelWealth,
      CustomTextViewRegular tvTaxRes, CustomTextViewRegular tvTin1, CustomTextViewRegular tvTin2,
      CustomTextViewRegular tvTin3, View vAccType, View vAdd, View vIs, View vOccupationSpinner,
      View vPob, View vTin1, View vTin2, View vTin3, View vWsc) {
    // _localFieldCount sizes the base class's set of observed-field listeners. The view fields
    // below are assigned only after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddJh1Fatca = btnAddJh1Fatca;
    this.btnAddJh2Fatca = btnAddJh2Fatca;
    this.btnNextFatca = btnNextFatca;
    this.btnPrevFatca = btnPrevFatca;
    this.containerFacta1 = containerFacta1;
    this.containerFacta2 = containerFacta2;
    this.containerFacta3 = containerFacta3;
    this.cvCountry1 = cvCountry1;
    this.cvCountry2 = cvCountry2;
    this.cvCountry3 = cvCountry3;
    this.cvShimmer = cvShimmer;
    this.etAddressSpinner = etAddressSpinner;
    this.etCountry1 = etCountry1;
    this.etCountry2 = etCountry2;
    this.etCountry3 = etCountry3;
    this.etCountryBirthSpinner = etCountryBirthSpinner;
    this.etOccupationSpinner = etOccupationSpinner;
    this.etPlaceOfBirthSpinner = etPlaceOfBirthSpinner;
    this.etSpinnerDoc1 = etSpinnerDoc1;
    this.etSpinnerDoc2 = etSpinnerDoc2;
    this.etSpinnerDoc3 = etSpinnerDoc3;
    this.etTin1 = etTin1;
    this.etTin2 = etTin2;
    this.etTin3 = etTin3;
    this.etWealthSourceSpinner = etWealthSourceSpinner;
    this.groupAddressCob = groupAddressCob;
    this.groupAddressIs = groupAddressIs;
    this.groupAddressPne = groupAddressPne;
    this.groupAddressPob = groupAddressPob;
    this.groupAddressType = groupAddressType;
    this.groupAll = groupAll;
    this.groupTax = groupTax;
    this.groupWsc = groupWsc;
    this.grpOccupation = grpOccupation;
    this.ivFatcaFormEdit = ivFatcaFormEdit;
    this.llBottomView = llBottomView;
    this.llHolders = llHolders;
    this.pbCob = pbCob;
    this.pbIs = pbIs;
    this.rbNo = rbNo;
    this.rbNoTax = rbNoTax;
    this.rbRelative = rbRelative;
    this.rbYes = rbYes;
    this.rbYesTax = rbYesTax;
    this.rgChoosePep = rgChoosePep;
    this.rgChooseTax = rgChooseTax;
    this.shimmerViewFatca = shimmerViewFatca;
    this.spIncomeSlab = spIncomeSlab;
    this.tilCountry1 = tilCountry1;
    this.tilCountry2 = tilCountry2;
    this.tilCountry3 = tilCountry3;
    this.tilDoc1 = tilDoc1;
    this.tilDoc2 = tilDoc2;
    this.tilDoc3 = tilDoc3;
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
    this.tvErrPob = tvErrPob;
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
    this.tvLabelPob = tvLabelPob;
    this.tvLabelState = tvLabelState;
    this.tvLabelWealth = tvLabelWealth;
    this.tvTaxRes = tvTaxRes;
    this.tvTin1 = tvTin1;
    this.tvTin2 = tvTin2;
    this.tvTin3 = tvTin3;
    this.vAccType = vAccType;
    this.vAdd = vAdd;
    this.vIs = vIs;
    this.vOccupationSpinner = vOccupationSpinner;
    this.vPob = vPob;
    this.vTin1 = vTin1;
    this.vTin2 = vTin2;
    this.vTin3 = vTin3;
    this.vWsc = vWsc;
  }

  /**
   * Adds the inflated layout to root only when attachToRoot is true. A null root means the
   * layout's own root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentFatcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads take an explicit component, while the others forward
   * DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static FragmentFatcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFatcaBinding>inflateInternal(inflater, R.layout.fragment_fatca, root, attachToRoot, component);
  }

  /**
   * Equivalent to inflate(inflater, null, false): the returned binding's root is detached and must
   * be added by the caller.
   */
  @NonNull
  public static FragmentFatcaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFatcaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFatcaBinding>inflateInternal(inflater, R.layout.fragment_fatca, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_fatca. The result is cast to this type, so the
   * view must come from that layout.
   */
  @NonNull
  public static FragmentFatcaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFatcaBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFatcaBinding)bind(component, view, R.layout.fragment_fatca);
  }
}
