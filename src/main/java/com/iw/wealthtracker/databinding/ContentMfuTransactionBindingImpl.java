/*
 * Builds the concrete view holder for content_mfu_transaction by walking the inflated tree once
 * and handing each found view to the parent constructor. The static table maps each view id to a
 * slot in the array that mapBindings fills. The private constructor then casts each slot to its
 * declared type in the parent's parameter order. The class has no variables or observed fields, so
 * the rebind cycle only moves a dirty flag: invalidateAll sets it, requestRebind schedules
 * executeBindings, and executeBindings clears it.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ContentMfuTransactionBindingImpl extends ContentMfuTransactionBinding  {

    /**
     * No included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 54 with no gaps, while slot 0 holds the root, which has no entry
        // here. Example: R.id.amount maps to 27, so that view lands in bindings[27] and becomes
        // the amount field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.rg_choose_invest_opt, 2);
        sViewsWithIds.put(R.id.rb_lumpsum, 3);
        sViewsWithIds.put(R.id.rb_sip, 4);
        sViewsWithIds.put(R.id.til_scheme, 5);
        sViewsWithIds.put(R.id.spScheme, 6);
        sViewsWithIds.put(R.id.pb_load_folio, 7);
        sViewsWithIds.put(R.id.til_folio, 8);
        sViewsWithIds.put(R.id.spFolio, 9);
        sViewsWithIds.put(R.id.llArn, 10);
        sViewsWithIds.put(R.id.spArn, 11);
        sViewsWithIds.put(R.id.llSchemeType, 12);
        sViewsWithIds.put(R.id.textView9, 13);
        sViewsWithIds.put(R.id.radioGroup2, 14);
        sViewsWithIds.put(R.id.radioSchemeType1, 15);
        sViewsWithIds.put(R.id.radioSchemeType2, 16);
        sViewsWithIds.put(R.id.radioSchemeType3, 17);
        sViewsWithIds.put(R.id.tvErrorMessage, 18);
        sViewsWithIds.put(R.id.pb_avl, 19);
        sViewsWithIds.put(R.id.llDividentFreqSip, 20);
        sViewsWithIds.put(R.id.spDivedentFrequencySip, 21);
        sViewsWithIds.put(R.id.relFrequency, 22);
        sViewsWithIds.put(R.id.llFreq, 23);
        sViewsWithIds.put(R.id.spFrequency, 24);
        sViewsWithIds.put(R.id.llAmount, 25);
        sViewsWithIds.put(R.id.outlinedTextField, 26);
        sViewsWithIds.put(R.id.amount, 27);
        sViewsWithIds.put(R.id.llPayment, 28);
        sViewsWithIds.put(R.id.radioGroup1, 29);
        sViewsWithIds.put(R.id.radio1, 30);
        sViewsWithIds.put(R.id.radio2, 31);
        sViewsWithIds.put(R.id.linerPaymentOption, 32);
        sViewsWithIds.put(R.id.llPaynowOptions, 33);
        sViewsWithIds.put(R.id.spPayNowOptions, 34);
        sViewsWithIds.put(R.id.llUpiNeftField, 35);
        sViewsWithIds.put(R.id.etUPI, 36);
        sViewsWithIds.put(R.id.llOtherPart, 37);
        sViewsWithIds.put(R.id.llDatePicker, 38);
        sViewsWithIds.put(R.id.tvLavelSelectionDate, 39);
        sViewsWithIds.put(R.id.tvSetDate, 40);
        sViewsWithIds.put(R.id.llDropDownDate, 41);
        sViewsWithIds.put(R.id.spDate, 42);
        sViewsWithIds.put(R.id.spMonth, 43);
        sViewsWithIds.put(R.id.spYear, 44);
        sViewsWithIds.put(R.id.linerSipEndDate, 45);
        sViewsWithIds.put(R.id.spDate2, 46);
        sViewsWithIds.put(R.id.spMonth2, 47);
        sViewsWithIds.put(R.id.spYear2, 48);
        // The id is until_cancel while the field is untilCancel; only slot 49, used both here and
        // in the constructor, links the two.
        sViewsWithIds.put(R.id.until_cancel, 49);
        sViewsWithIds.put(R.id.rvMandateList, 50);
        sViewsWithIds.put(R.id.checkPayNow, 51);
        sViewsWithIds.put(R.id.rl_purchase_load, 52);
        sViewsWithIds.put(R.id.pb_avl_purchase, 53);
        sViewsWithIds.put(R.id.tvPaymentMode, 54);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * 55 is the array length, the root plus 54 slots. It must exceed the largest slot number,
     * because the array is indexed by those numbers.
     */
    public ContentMfuTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 local fields because nothing observable is bound. Each argument's index must equal
     * its id's slot; for example etUPI, the third parameter, receives bindings[36], the slot of
     * R.id.etUPI. A view of another type at that id makes the cast throw ClassCastException.
     */
    private ContentMfuTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[27]
            , (android.widget.CheckBox) bindings[51]
            , (com.google.android.material.textfield.TextInputEditText) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[19]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[53]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioGroup) bindings[29]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RelativeLayout) bindings[52]
            , (androidx.recyclerview.widget.RecyclerView) bindings[50]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[42]
            , (android.widget.AutoCompleteTextView) bindings[46]
            , (android.widget.AutoCompleteTextView) bindings[21]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[24]
            , (android.widget.AutoCompleteTextView) bindings[43]
            , (android.widget.AutoCompleteTextView) bindings[47]
            , (android.widget.AutoCompleteTextView) bindings[34]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[44]
            , (android.widget.AutoCompleteTextView) bindings[48]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[40]
            , (android.widget.CheckBox) bindings[49]
            );
        // Slot 0 holds the layout's root, which must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the plain view tag on the root after mapBindings has run. setRootTag then
        // attaches this binding to root, so a later lookup from that view finds this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with everything dirty and schedules a first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set, meaning invalidate all, the single dirty state this
                // binding has.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings to run later rather
        // than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object _input) {
        // Returns true for every id without storing the input; the class keeps no variable fields.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so no field change ever marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so a rebind only clears the flag, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
