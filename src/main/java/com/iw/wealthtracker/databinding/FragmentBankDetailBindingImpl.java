/*
 * Binds the bank-detail screen layout to typed view fields and keeps its two included sub-layouts
 * in step with it. The static tables tell the library's mapBindings where each view lands in a
 * 41-slot array, and the private constructor casts those slots into the superclass fields.
 * Invalidation, lifecycle owner, pending checks and execution are all forwarded to the nested
 * content_bank_detail and content_create_mandate bindings. A change reported by either nested
 * binding sets its own bit in mDirtyFlags through onFieldChange, and executeBindings clears the
 * bits before running both. Reads and writes of mDirtyFlags happen under synchronized(this).
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentBankDetailBindingImpl extends FragmentBankDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slot 1 the include container, slots 2 and 3 the two included
        // bindings, and slots 4 to 40 hold 37 id-mapped views; the same 41 goes to mapBindings so
        // the array reaches index 40.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        // Inside the view at slot 1, the include tagged content_bank_detail goes to slot 2 and
        // content_create_mandate to slot 3; entry i of each array describes the same include, so
        // the arrays must stay in matching order.
        sIncludes.setIncludes(1, 
            new String[] {"content_bank_detail", "content_create_mandate"},
            new int[] {2, 3},
            new int[] {com.iw.wealthtracker.R.layout.content_bank_detail,
                com.iw.wealthtracker.R.layout.content_create_mandate});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put maps a view id to the slot the constructor reads; changing a number here
        // without changing the matching cast below hands the wrong view, or a ClassCastException,
        // to that field.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_ifs_code, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_ifs_code, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_ifs, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_acc_no, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_account_number, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_acc_no, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_state, 10);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_spinner, 11);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_acc_type, 12);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_acc_type, 13);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_bank, 14);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_bank, 15);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_bank_spinner, 16);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_bank, 17);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_bank_bse, 18);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_bank_bse, 19);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_bank_bse, 20);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_proof, 21);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_proof_spinner, 22);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_proof, 23);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_proof_type, 24);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_micr_code, 25);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_micr_code, 26);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_micr, 27);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_prev_bank, 28);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_next_bank, 29);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rg_choose_mandate, 30);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_yes_mandate, 31);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_no_mandate, 32);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.progressBar2, 33);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_create_mendate, 34);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.iv_bank_form_edit, 35);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.grp_bse_bank, 36);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.grp_mfu_proof, 37);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.grp_nse_bank, 38);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.grp_create_men_date_toggle, 39);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.pb_bank, 40);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public FragmentBankDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the array, so every cast in the
        // private constructor reads from that single result.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentBankDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: the two nested bindings, seen as local fields 0 and 1 in
        // onFieldChange. The casts follow the superclass parameter order, not slot order; for
        // example the first argument is slot 29 (btn_next_bank) and the second is slot 28
        // (btn_prev_bank).
        super(bindingComponent, root, 2
            , (lorvabex.utils.customView.CustomButton) bindings[29]
            , (lorvabex.utils.customView.CustomButton) bindings[28]
            , (com.iw.wealthtracker.databinding.ContentBankDetailBinding) bindings[2]
            , (com.iw.wealthtracker.databinding.ContentCreateMandateBinding) bindings[3]
            , (lorvabex.utils.customView.CustomEditText) bindings[8]
            , (lorvabex.utils.customView.CustomEditText) bindings[19]
            , (android.widget.AutoCompleteTextView) bindings[16]
            , (lorvabex.utils.customView.CustomEditText) bindings[5]
            , (lorvabex.utils.customView.CustomEditText) bindings[26]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[11]
            , (androidx.constraintlayout.widget.Group) bindings[36]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (androidx.constraintlayout.widget.Group) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ProgressBar) bindings[40]
            , (android.widget.ProgressBar) bindings[33]
            , (android.widget.RadioButton) bindings[32]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioGroup) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[34]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[17]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[27]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[24]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[25]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[21]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[23]
            );
        // Marks each nested binding as contained in this one, so its rebinds are driven through
        // this parent instead of being scheduled on their own.
        setContainedBinding(this.contentBankDetail);
        setContainedBinding(this.createMandateContent);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tags on the root and on the include container; setRootTag then records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Ends construction by scheduling the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) is the full-invalidation bit; assigning rather than OR-ing discards
                // the all-ones starting value and any bits set earlier.
                mDirtyFlags = 0x4L;
        }
        // Nested bindings keep their own dirty state, so each must be invalidated separately or
        // its views would not refresh on the next pass.
        contentBankDetail.invalidateAll();
        createMandateContent.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding or either nested binding still has work; its own bits are
     * checked under the lock, the nested ones outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentBankDetail.hasPendingBindings()) {
            return true;
        }
        if (createMandateContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Hands the same owner to both nested bindings, so their lifecycle-aware data follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentBankDetail.setLifecycleOwner(lifecycleOwner);
        createMandateContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is createMandateContent and 1 is contentBankDetail, matching flag bits
        // 0x1 and 0x2; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateMandateContent((com.iw.wealthtracker.databinding.ContentCreateMandateBinding) object, fieldId);
            case 1 :
                return onChangeContentBankDetail((com.iw.wealthtracker.databinding.ContentBankDetailBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which asks the library for a rebind; any other
     * fieldId returns false and leaves the flags untouched.
     */
    private boolean onChangeCreateMandateContent(com.iw.wealthtracker.databinding.ContentCreateMandateBinding ContentCreateMandateBinding, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as above, but sets bit 0x2 for contentBankDetail.
     */
    private boolean onChangeContentBankDetail(com.iw.wealthtracker.databinding.ContentBankDetailBinding ContentBankDetailBinding, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared before the nested work runs, so a change reported during that work
        // sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each nested binding's pending work, contentBankDetail first; this
        // method sets no view property itself.
        executeBindingsOn(contentBankDetail);
        executeBindingsOn(createMandateContent);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createMandateContent
        flag 1 (0x2L): contentBankDetail
        flag 2 (0x4L): null
    flag mapping end*/
}
