/*
 * Declares the typed view handles for the nominee authentication form and the static entry points
 * that inflate or bind its layout. Each handle is a final public field, set once by the protected
 * constructor from views that a concrete subclass finds in the inflated tree. Both inflate paths
 * and both bind paths route to the same layout resource. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that do take one.
 */
package com.iw.wealthtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewRegular;

/**
 * Abstract because a concrete subclass has to locate the views and supply them through the
 * constructor; callers get instances only from inflate or bind.
 */
public abstract class ActivityNomineeAuthBseBinding extends ViewDataBinding {

    /**
     * A CustomTextViewRegular, not a plain TextView; JH2Name mirrors it for the second holder.
     */
    @NonNull
    public final CustomTextViewRegular JH1Name;

    @NonNull
    public final CustomTextViewRegular JH2Name;

    /**
     * Declared as a LinearLayout, not a Button, so any click handling is attached to the container
     * view.
     */
    @NonNull
    public final LinearLayout btnApply;

    /**
     * A nested binding, not a view; reach the toolbar's own views through its fields.
     */
    @NonNull
    public final ContentBseProfileToolBarBinding contentToolbarBse;

    /**
     * Paired text inputs, email and mobile number for JH1 and then JH2, which callers read and
     * write directly.
     */
    @NonNull
    public final EditText edtJh1Email;

    @NonNull
    public final EditText edtJh1MobileNumber;

    @NonNull
    public final EditText edtJh2Email;

    @NonNull
    public final EditText edtJh2MobileNumber;

    /**
     * Four spinners in two parallel sets: JH1 and JH2 each have a mobile-related-to spinner and a
     * second-holder-declaration spinner.
     */
    @NonNull
    public final Spinner jh1SpMobileRelatedTo;

    @NonNull
    public final Spinner jh1SpSecondHolderDeclaration;

    @NonNull
    public final Spinner jh2SpMobileRelatedTo;

    @NonNull
    public final Spinner jh2SpSecondHolderDeclaration;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout llCv1;

    /**
     * Three numbered containers; each number lines up with the matching tvCvNomineeName, Rel and
     * Share views below.
     */
    @NonNull
    public final LinearLayout llCvNominee1;

    @NonNull
    public final LinearLayout llCvNominee2;

    @NonNull
    public final LinearLayout llCvNominee3;

    @NonNull
    public final LinearLayout llHolder2;

    @NonNull
    public final LinearLayout llHolder3;

    /**
     * Two radio buttons exposed separately from rdoGroup; whether they belong to that group is set
     * by the layout.
     */
    @NonNull
    public final RadioButton rbNo;

    @NonNull
    public final RadioButton rbYes;

    @NonNull
    public final RadioGroup rdoGroup;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final ScrollView scroll;

    /**
     * A single spinner, separate from the per-holder spinners above.
     */
    @NonNull
    public final Spinner spNomineeAuthMode;

    /**
     * Name, relation and share text views come in three numbered sets from 1 to 3, so code that
     * fills nominee rows must use the same index across all three groups.
     */
    @NonNull
    public final CustomTextViewRegular tvCvNomineeName1;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeName2;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeName3;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeRel1;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeRel2;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeRel3;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeShare1;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeShare2;

    @NonNull
    public final CustomTextViewRegular tvCvNomineeShare3;

    /**
     * Declared as a Button even though its name starts with tv.
     */
    @NonNull
    public final Button tvSave;

    /**
     * A plain TextView, unlike the CustomTextViewRegular fields.
     */
    @NonNull
    public final TextView tvUCCHolder;

    /**
     * Typed only as View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View view;

    /**
     * Parameters come in the same ASCII name order as the fields, uppercase first; several share a
     * type, so swapping two Spinner or EditText arguments still compiles but wires the wrong
     * views.
     */
    protected ActivityNomineeAuthBseBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomTextViewRegular JH1Name, CustomTextViewRegular JH2Name, LinearLayout btnApply, ContentBseProfileToolBarBinding contentToolbarBse, EditText edtJh1Email, EditText edtJh1MobileNumber, EditText edtJh2Email, EditText edtJh2MobileNumber, Spinner jh1SpMobileRelatedTo, Spinner jh1SpSecondHolderDeclaration, Spinner jh2SpMobileRelatedTo, Spinner jh2SpSecondHolderDeclaration, LinearLayout linearLayout4, LinearLayout llCv1, LinearLayout llCvNominee1, LinearLayout llCvNominee2, LinearLayout llCvNominee3, LinearLayout llHolder2, LinearLayout llHolder3, RadioButton rbNo, RadioButton rbYes, RadioGroup rdoGroup, RelativeLayout relativeLayout3, ScrollView scroll, Spinner spNomineeAuthMode, CustomTextViewRegular tvCvNomineeName1, CustomTextViewRegular tvCvNomineeName2, CustomTextViewRegular tvCvNomineeName3, CustomTextViewRegular tvCvNomineeRel1, CustomTextViewRegular tvCvNomineeRel2, CustomTextViewRegular tvCvNomineeRel3, CustomTextViewRegular tvCvNomineeShare1, CustomTextViewRegular tvCvNomineeShare2, CustomTextViewRegular tvCvNomineeShare3, Button tvSave, TextView tvUCCHolder, View view) {
        // The base class is set up before the fields are assigned, and _localFieldCount says how
        // many observed fields it tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.JH1Name = JH1Name;
        this.JH2Name = JH2Name;
        this.btnApply = btnApply;
        this.contentToolbarBse = contentToolbarBse;
        this.edtJh1Email = edtJh1Email;
        this.edtJh1MobileNumber = edtJh1MobileNumber;
        this.edtJh2Email = edtJh2Email;
        this.edtJh2MobileNumber = edtJh2MobileNumber;
        this.jh1SpMobileRelatedTo = jh1SpMobileRelatedTo;
        this.jh1SpSecondHolderDeclaration = jh1SpSecondHolderDeclaration;
        this.jh2SpMobileRelatedTo = jh2SpMobileRelatedTo;
        this.jh2SpSecondHolderDeclaration = jh2SpSecondHolderDeclaration;
        this.linearLayout4 = linearLayout4;
        this.llCv1 = llCv1;
        this.llCvNominee1 = llCvNominee1;
        this.llCvNominee2 = llCvNominee2;
        this.llCvNominee3 = llCvNominee3;
        this.llHolder2 = llHolder2;
        this.llHolder3 = llHolder3;
        this.rbNo = rbNo;
        this.rbYes = rbYes;
        this.rdoGroup = rdoGroup;
        this.relativeLayout3 = relativeLayout3;
        this.scroll = scroll;
        this.spNomineeAuthMode = spNomineeAuthMode;
        this.tvCvNomineeName1 = tvCvNomineeName1;
        this.tvCvNomineeName2 = tvCvNomineeName2;
        this.tvCvNomineeName3 = tvCvNomineeName3;
        this.tvCvNomineeRel1 = tvCvNomineeRel1;
        this.tvCvNomineeRel2 = tvCvNomineeRel2;
        this.tvCvNomineeRel3 = tvCvNomineeRel3;
        this.tvCvNomineeShare1 = tvCvNomineeShare1;
        this.tvCvNomineeShare2 = tvCvNomineeShare2;
        this.tvCvNomineeShare3 = tvCvNomineeShare3;
        this.tvSave = tvSave;
        this.tvUCCHolder = tvUCCHolder;
        this.view = view;
    }

    /**
     * Inflates the layout into the given parent using the default binding component.
     */
    @NonNull
    public static ActivityNomineeAuthBseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so it behaves the same as the deprecated overload with
        // getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout into the given parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNomineeAuthBseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                        boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return ViewDataBinding.<ActivityNomineeAuthBseBinding>inflateInternal(inflater, R.layout.activity_nominee_auth_bse, root, attachToRoot, component);
    }

    /**
     * Inflates the layout without a parent using the default binding component.
     */
    @NonNull
    public static ActivityNomineeAuthBseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view has no parent layout parameters applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout without a parent using the given binding component.
     */
    @NonNull
    @Deprecated
    public static ActivityNomineeAuthBseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false makes this the parentless form of the four-argument overload.
        return ViewDataBinding.<ActivityNomineeAuthBseBinding>inflateInternal(inflater, R.layout.activity_nominee_auth_bse, null, false, component);
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    public static ActivityNomineeAuthBseBinding bind(@NonNull View view) {
        // Wraps a view that is already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method will return the binder for the given view.
     */
    @NonNull
    @Deprecated
    public static ActivityNomineeAuthBseBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding from the activity_nominee_auth_bse layout id, so the view should
        // come from that layout.
        return ViewDataBinding.<ActivityNomineeAuthBseBinding>bind(component, view, R.layout.activity_nominee_auth_bse);
    }
}
