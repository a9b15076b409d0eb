/*
 * Holds typed references to the views of one layout and tracks whether a rebind is pending. A
 * static table gives each view id a slot from 1 to 50. The public constructor has the library walk
 * the inflated tree into a 51-slot array, with slot 0 for the root. The private constructor then
 * casts each slot and hands it to the superclass. No variables or observable fields are bound, so
 * a rebind only clears the dirty flag, and each call to invalidateAll sets it again.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ContentOnBoardMfuTransactionBindingImpl extends ContentOnBoardMfuTransactionBinding {

    /**
     * Null, so mapBindings builds no nested bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are the array slot each view lands in. For example,
        // R.id.amount maps to 33, so that TextInputEditText ends up in bindings[33]. Slots must
        // stay unique and below 51, the size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.rg_choose_invest_opt, 2);
        sViewsWithIds.put(R.id.rb_lumpsum, 3);
        sViewsWithIds.put(R.id.rb_sip, 4);
        sViewsWithIds.put(R.id.clFundName, 5);
        sViewsWithIds.put(R.id.pbLoaderOnFund, 6);
        sViewsWithIds.put(R.id.til_fund, 7);
        sViewsWithIds.put(R.id.spFund, 8);
        sViewsWithIds.put(R.id.clSchemeName, 9);
        sViewsWithIds.put(R.id.pbLoaderOnScheme, 10);
        sViewsWithIds.put(R.id.til_scheme, 11);
        sViewsWithIds.put(R.id.spScheme, 12);
        sViewsWithIds.put(R.id.pbLoaderOnFolio, 13);
        sViewsWithIds.put(R.id.til_folio, 14);
        sViewsWithIds.put(R.id.spFolio, 15);
        sViewsWithIds.put(R.id.llArn, 16);
        sViewsWithIds.put(R.id.spArn, 17);
        sViewsWithIds.put(R.id.llSchemeType, 18);
        sViewsWithIds.put(R.id.textView9, 19);
        sViewsWithIds.put(R.id.radioGroup2, 20);
        sViewsWithIds.put(R.id.radioSchemeType1, 21);
        sViewsWithIds.put(R.id.radioSchemeType2, 22);
        sViewsWithIds.put(R.id.radioSchemeType3, 23);
        sViewsWithIds.put(R.id.tvErrorMessage, 24);
        sViewsWithIds.put(R.id.pb_avl, 25);
        sViewsWithIds.put(R.id.llDividentFreqSip, 26);
        sViewsWithIds.put(R.id.spDivedentFrequencySip, 27);
        sViewsWithIds.put(R.id.relFrequency, 28);
        sViewsWithIds.put(R.id.llFreq, 29);
        sViewsWithIds.put(R.id.spFrequency, 30);
        sViewsWithIds.put(R.id.llAmount, 31);
        sViewsWithIds.put(R.id.outlinedTextField, 32);
        sViewsWithIds.put(R.id.amount, 33);
        sViewsWithIds.put(R.id.llOtherPart, 34);
        sViewsWithIds.put(R.id.llDropDownDate, 35);
        sViewsWithIds.put(R.id.spDate, 36);
        sViewsWithIds.put(R.id.spMonth, 37);
        sViewsWithIds.put(R.id.spYear, 38);
        sViewsWithIds.put(R.id.linerSipEndDate, 39);
        sViewsWithIds.put(R.id.spDate2, 40);
        sViewsWithIds.put(R.id.spMonth2, 41);
        sViewsWithIds.put(R.id.spYear2, 42);
        sViewsWithIds.put(R.id.until_cancel, 43);
        sViewsWithIds.put(R.id.llPayment, 44);
        sViewsWithIds.put(R.id.radioGroup1, 45);
        sViewsWithIds.put(R.id.radio1, 46);
        sViewsWithIds.put(R.id.radio2, 47);
        sViewsWithIds.put(R.id.rl_purchase_load, 48);
        sViewsWithIds.put(R.id.pb_avl_purchase, 49);
        sViewsWithIds.put(R.id.tvBuy, 50);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ContentOnBoardMfuTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 51 is the array size: slot 0 for the root plus the 50 slots in sViewsWithIds. Adding a
        // view id means raising this count and adding the matching cast to the superclass call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }
    private ContentOnBoardMfuTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields, which is why onFieldChange never has anything
        // to report. The arguments follow the superclass constructor's order rather than slot
        // order, so bindings[33] comes first. A slot holding a different widget type than its cast
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[32]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[25]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[49]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RadioButton) bindings[46]
            , (android.widget.RadioButton) bindings[47]
            , (android.widget.RadioGroup) bindings[45]
            , (android.widget.RadioGroup) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[17]
            , (android.widget.AutoCompleteTextView) bindings[36]
            , (android.widget.AutoCompleteTextView) bindings[40]
            , (android.widget.AutoCompleteTextView) bindings[27]
            , (android.widget.AutoCompleteTextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[30]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[37]
            , (android.widget.AutoCompleteTextView) bindings[41]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[38]
            , (android.widget.AutoCompleteTextView) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[24]
            , (android.widget.CheckBox) bindings[43]
            );
        // Slot 0 is the root RelativeLayout, which has no entry in the id table, so it is kept
        // here rather than passed up.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the layout put on the root. setRootTag then records this binding on the
        // root view so it can be found from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because no variable needs a bit of its own. Any non-zero
                // value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write with, so a caller
        // on another thread sees the current flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields (count 0), so there is never a change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is cleared and no view is written, so a rebind never changes what the
            // views show.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
