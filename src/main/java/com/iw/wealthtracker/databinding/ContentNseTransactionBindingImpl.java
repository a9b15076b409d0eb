/*
 * Binds the views of a transaction form layout to typed fields that callers reach through the
 * parent binding class. A static table gives each view id a slot number. The public constructor
 * collects the views into an array of that size, casts each slot to its widget type and hands them
 * to the parent constructor. It then marks the binding dirty so one rebind pass gets scheduled.
 * The dirty flags are guarded by the instance lock because the invalidate, pending-check and
 * execute methods all read or write them. A rebind pass only clears those flags, because nothing
 * else is bound here.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ContentNseTransactionBindingImpl extends ContentNseTransactionBinding  {

    /**
     * Null tells mapBindings that this layout pulls in no other binding layouts through include
     * tags, so no nested bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. Slots 1 to 72 are used, and
     * slot 0 is left for the root view, which is found by tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id scrollView lands in bindings[1], which the private
        // constructor casts to ScrollView.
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
        sViewsWithIds.put(R.id.relFrequency, 20);
        sViewsWithIds.put(R.id.llFreq, 21);
        sViewsWithIds.put(R.id.spFrequency, 22);
        sViewsWithIds.put(R.id.llAmount, 23);
        sViewsWithIds.put(R.id.outlinedTextField, 24);
        sViewsWithIds.put(R.id.amount, 25);
        sViewsWithIds.put(R.id.llOtherPart, 26);
        sViewsWithIds.put(R.id.spDate, 27);
        sViewsWithIds.put(R.id.spMonth, 28);
        sViewsWithIds.put(R.id.spYear, 29);
        sViewsWithIds.put(R.id.linerSipEndDate, 30);
        sViewsWithIds.put(R.id.spDate2, 31);
        sViewsWithIds.put(R.id.spMonth2, 32);
        sViewsWithIds.put(R.id.spYear2, 33);
        sViewsWithIds.put(R.id.until_cancel, 34);
        sViewsWithIds.put(R.id.rvMandateList, 35);
        sViewsWithIds.put(R.id.checkPayNow, 36);
        sViewsWithIds.put(R.id.tvPaymentMode, 37);
        sViewsWithIds.put(R.id.rl_filters, 38);
        sViewsWithIds.put(R.id.rl_filter, 39);
        sViewsWithIds.put(R.id.tolbar_layout, 40);
        sViewsWithIds.put(R.id.ivClose, 41);
        sViewsWithIds.put(R.id.linerCheck5, 42);
        sViewsWithIds.put(R.id.checkbox5, 43);
        sViewsWithIds.put(R.id.linerCheck1, 44);
        sViewsWithIds.put(R.id.checkbox1, 45);
        sViewsWithIds.put(R.id.linerCheck2, 46);
        sViewsWithIds.put(R.id.checkbox2, 47);
        sViewsWithIds.put(R.id.linerCheck3, 48);
        sViewsWithIds.put(R.id.checkbox3, 49);
        sViewsWithIds.put(R.id.linerCheck4, 50);
        sViewsWithIds.put(R.id.checkbox4, 51);
        sViewsWithIds.put(R.id.linerCheck6, 52);
        sViewsWithIds.put(R.id.linerPaymentOption, 53);
        sViewsWithIds.put(R.id.radioGroup1, 54);
        sViewsWithIds.put(R.id.radio1, 55);
        sViewsWithIds.put(R.id.radio2, 56);
        sViewsWithIds.put(R.id.linerDate, 57);
        sViewsWithIds.put(R.id.etTransferNo, 58);
        sViewsWithIds.put(R.id.dateofBirth, 59);
        sViewsWithIds.put(R.id.linerBankList, 60);
        sViewsWithIds.put(R.id.tvListLavel, 61);
        sViewsWithIds.put(R.id.recycleView, 62);
        sViewsWithIds.put(R.id.linerCheque, 63);
        sViewsWithIds.put(R.id.tvChequeLavel, 64);
        sViewsWithIds.put(R.id.linerChequeDate, 65);
        sViewsWithIds.put(R.id.etChequeNumber, 66);
        sViewsWithIds.put(R.id.etChequeDate, 67);
        sViewsWithIds.put(R.id.llChequeDepositMode, 68);
        sViewsWithIds.put(R.id.spChequeDepositMode, 69);
        sViewsWithIds.put(R.id.etChequeMICRr, 70);
        sViewsWithIds.put(R.id.pb_avl_purchase, 71);
        sViewsWithIds.put(R.id.tvBuy, 72);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The count of 73 must be one more than the largest slot in sViewsWithIds (72) plus the root
     * slot, or mapBindings has no room for the last view.
     */
    public ContentNseTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 73, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the array that mapBindings filled, indexed by the slots from sViewsWithIds.
     */
    private ContentNseTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false. The casts follow the parent constructor's parameter order, not slot
        // order: bindings[25] comes first as a TextInputEditText. A slot whose view in the layout
        // has a different type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputEditText) bindings[25]
            , (android.widget.CheckBox) bindings[36]
            , (android.widget.CheckBox) bindings[45]
            , (android.widget.CheckBox) bindings[47]
            , (android.widget.CheckBox) bindings[49]
            , (android.widget.CheckBox) bindings[51]
            , (android.widget.CheckBox) bindings[43]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[59]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[67]
            , (android.widget.EditText) bindings[70]
            , (android.widget.EditText) bindings[66]
            , (android.widget.EditText) bindings[58]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[19]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[71]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RadioButton) bindings[55]
            , (android.widget.RadioButton) bindings[56]
            , (android.widget.RadioGroup) bindings[54]
            , (android.widget.RadioGroup) bindings[14]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[17]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[62]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.ScrollView) bindings[39]
            , (android.widget.RelativeLayout) bindings[38]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.Spinner) bindings[69]
            , (android.widget.AutoCompleteTextView) bindings[27]
            , (android.widget.AutoCompleteTextView) bindings[31]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[22]
            , (android.widget.AutoCompleteTextView) bindings[28]
            , (android.widget.AutoCompleteTextView) bindings[32]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[29]
            , (android.widget.AutoCompleteTextView) bindings[33]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[37]
            , (android.widget.CheckBox) bindings[34]
            );
        // Slot 0 is the layout's root, which is never listed in sViewsWithIds.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root, so the view's tag is free
        // for other use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so looking up the binding from that view later
        // returns this instance.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled rebind never sees a partly
        // built binding.
        invalidateAll();
    }

    /**
     * Replaces whatever flags were set with bit 0 alone and asks for a rebind. This is how the
     * constructor moves the binding out of its initial all-ones state.
     */
    @Override
    public void invalidateAll() {
        // The lock is needed because hasPendingBindings and executeBindings may read or clear the
        // same flags from another thread while this write happens.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until executeBindings has cleared the flags at least once
     * since the last invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observable fields are registered, so every change notification reports that no rebind is
     * needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A rebind pass only resets the flags to zero. There are no variables or expressions to push
     * into views, so the views keep the state the layout or other code gave them.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
