/*
 * Wires up the views of a transaction form layout for data binding. A static table gives each view
 * that has an id a fixed slot from 1 to 79. The public constructor has mapBindings walk the
 * inflated tree into an 80-slot array, and the private constructor casts each slot into the typed
 * fields declared by ContentOnBoardNseTransactionBinding. No variables or observed fields exist,
 * so the dirty-flag cycle has nothing to apply: invalidateAll sets a flag and requests a rebind,
 * and executeBindings only clears the flags.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Keeps only the root view and the dirty flags itself; every other view reference lives in the
 * superclass's fields, set once through its constructor.
 */
public class ContentOnBoardNseTransactionBindingImpl extends ContentOnBoardNseTransactionBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array; mapBindings uses it to place
     * views that carry an id but no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not listed because it belongs to the root RelativeLayout, which mapBindings
        // finds through its layout tag rather than an id.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots must be unique and below the size passed to mapBindings; for example R.id.amount
        // is put at 31, and the private constructor reads that view back as bindings[31].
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
        sViewsWithIds.put(R.id.spTopScheme, 12);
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
        sViewsWithIds.put(R.id.relFrequency, 26);
        sViewsWithIds.put(R.id.llFreq, 27);
        sViewsWithIds.put(R.id.spFrequency, 28);
        sViewsWithIds.put(R.id.llAmount, 29);
        sViewsWithIds.put(R.id.outlinedTextField, 30);
        sViewsWithIds.put(R.id.amount, 31);
        sViewsWithIds.put(R.id.llOtherPart, 32);
        sViewsWithIds.put(R.id.spDate, 33);
        sViewsWithIds.put(R.id.spMonth, 34);
        sViewsWithIds.put(R.id.spYear, 35);
        sViewsWithIds.put(R.id.linerSipEndDate, 36);
        sViewsWithIds.put(R.id.spDate2, 37);
        sViewsWithIds.put(R.id.spMonth2, 38);
        sViewsWithIds.put(R.id.spYear2, 39);
        sViewsWithIds.put(R.id.until_cancel, 40);
        sViewsWithIds.put(R.id.tvCreateMandate, 41);
        sViewsWithIds.put(R.id.rvMandateList, 42);
        sViewsWithIds.put(R.id.checkPayNow, 43);
        sViewsWithIds.put(R.id.tvPaymentMode, 44);
        sViewsWithIds.put(R.id.rl_filters, 45);
        sViewsWithIds.put(R.id.rl_filter, 46);
        sViewsWithIds.put(R.id.tolbar_layout, 47);
        sViewsWithIds.put(R.id.ivClose, 48);
        sViewsWithIds.put(R.id.linerCheck5, 49);
        sViewsWithIds.put(R.id.checkbox5, 50);
        sViewsWithIds.put(R.id.linerCheck1, 51);
        sViewsWithIds.put(R.id.checkbox1, 52);
        sViewsWithIds.put(R.id.linerCheck2, 53);
        sViewsWithIds.put(R.id.checkbox2, 54);
        sViewsWithIds.put(R.id.linerCheck3, 55);
        sViewsWithIds.put(R.id.checkbox3, 56);
        sViewsWithIds.put(R.id.linerCheck4, 57);
        sViewsWithIds.put(R.id.checkbox4, 58);
        sViewsWithIds.put(R.id.linerCheck6, 59);
        sViewsWithIds.put(R.id.linerPaymentOption, 60);
        sViewsWithIds.put(R.id.radioGroup1, 61);
        sViewsWithIds.put(R.id.radio1, 62);
        sViewsWithIds.put(R.id.radio2, 63);
        sViewsWithIds.put(R.id.linerDate, 64);
        sViewsWithIds.put(R.id.etTransferNo, 65);
        sViewsWithIds.put(R.id.dateofBirth, 66);
        sViewsWithIds.put(R.id.linerBankList, 67);
        sViewsWithIds.put(R.id.tvListLavel, 68);
        sViewsWithIds.put(R.id.recycleView, 69);
        sViewsWithIds.put(R.id.linerCheque, 70);
        sViewsWithIds.put(R.id.tvChequeLavel, 71);
        sViewsWithIds.put(R.id.linerChequeDate, 72);
        sViewsWithIds.put(R.id.etChequeNumber, 73);
        sViewsWithIds.put(R.id.etChequeDate, 74);
        sViewsWithIds.put(R.id.llChequeDepositMode, 75);
        sViewsWithIds.put(R.id.spChequeDepositMode, 76);
        sViewsWithIds.put(R.id.etChequeMICRr, 77);
        sViewsWithIds.put(R.id.pb_avl_purchase, 78);
        // The highest slot is 79, which is why the array size given to mapBindings is 80 (root at
        // 0 plus slots 1 to 79).
        sViewsWithIds.put(R.id.tvBuy, 79);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Builds the view array first and hands it to the private constructor, since a delegating
     * this(...) call can compute its arguments but cannot run statements before it.
     */
    public ContentOnBoardNseTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 80, sIncludes, sViewsWithIds));
    }
    private ContentOnBoardNseTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, as nothing in this layout is observed. The casts are
        // passed positionally, so their order must match the superclass constructor parameter by
        // parameter; a wrong index shows up as a ClassCastException, or silently binds the wrong
        // view when both views share a type.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[31]
            , (android.widget.CheckBox) bindings[43]
            , (android.widget.CheckBox) bindings[52]
            , (android.widget.CheckBox) bindings[54]
            , (android.widget.CheckBox) bindings[56]
            , (android.widget.CheckBox) bindings[58]
            , (android.widget.CheckBox) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[66]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[74]
            , (android.widget.EditText) bindings[77]
            , (android.widget.EditText) bindings[73]
            , (android.widget.EditText) bindings[65]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[72]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[30]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[25]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[78]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.RadioButton) bindings[62]
            , (android.widget.RadioButton) bindings[63]
            , (android.widget.RadioGroup) bindings[61]
            , (android.widget.RadioGroup) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[69]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.ScrollView) bindings[46]
            , (android.widget.RelativeLayout) bindings[45]
            , (androidx.recyclerview.widget.RecyclerView) bindings[42]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[17]
            , (android.widget.Spinner) bindings[76]
            , (android.widget.AutoCompleteTextView) bindings[33]
            , (android.widget.AutoCompleteTextView) bindings[37]
            , (android.widget.AutoCompleteTextView) bindings[15]
            , (android.widget.AutoCompleteTextView) bindings[28]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[34]
            , (android.widget.AutoCompleteTextView) bindings[38]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[35]
            , (android.widget.AutoCompleteTextView) bindings[39]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[44]
            , (android.widget.CheckBox) bindings[40]
            );
        // Slot 0 is the root RelativeLayout; it gets no public field, only this private reference.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read to find the root, so the view's tag is free
        // again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with just bit 0 and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0 is the only flag used here; setting it marks the whole binding stale, and
        // requestRebind then schedules executeBindings instead of running it at once.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because the flags start with
        // every bit set; reading under the same lock as the writes keeps the check consistent with
        // them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Neither stores the value nor checks variableId; any call leaves the binding unchanged
        // and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since with a local field count of 0 no observable is registered that could
        // report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass: there are no expressions, so the views keep
        // whatever state other code gives them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
