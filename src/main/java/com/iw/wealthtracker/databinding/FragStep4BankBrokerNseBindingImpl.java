/*
 * Concrete binding for the step 4 bank layout. At class load it records, in a 22-slot scheme,
 * which slot each view id occupies and that slot 1 hosts the content_bank_detail include in slot
 * 2. The constructor has mapBindings fill an array from the inflated tree and hands the slots to
 * the superclass. No data variables are declared, so the dirty flags track only the included
 * binding. invalidateAll and onFieldChange set flags and executeBindings clears them and runs the
 * include's pending work. mDirtyFlags is read and written only while synchronized on this.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Only the views of this layout and the one include take part in binding; there is no data
 * expression to evaluate.
 */
public class FragStep4BankBrokerNseBindingImpl extends FragStep4BankBrokerNseBinding {

    /**
     * Describes which slots hold included layouts, so mapBindings creates a nested binding instead
     * of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 22 slots: 0 is the root LinearLayout, 1 the inner LinearLayout, 2 the include, and 3 to
        // 21 the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        // The include lives inside slot 1, and its binding for content_bank_detail is stored in
        // slot 2, which the constructor casts to ContentBankDetailBinding.
        sIncludes.setIncludes(1, 
            new String[] {"content_bank_detail"},
            new int[] {2},
            new int[] {com.iw.wealthtracker.R.layout.content_bank_detail});
        // Maps each view id to the slot the constructor reads; changing a slot number here without
        // the matching cast below would pass the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rvBankList, 3);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilIfscCode, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etIfsc, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ifscpProgressBar, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilAccno, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etAccountNumber, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvLevelAccType, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.spAccountType, 10);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilBankList, 11);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.spAutoCompleteBank, 12);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.pbBankLoader, 13);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvErrorBankSelection, 14);
        // The id tv_err_bank_name differs in spelling from the field, but slot 15 is what feeds
        // tvErrBankName.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_bank_name, 15);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilBranchError, 16);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etBranch, 17);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilBankAddressError, 18);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etBankAddress, 19);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btnAdd, 20);
        // Slot 21 becomes btnNextPersonal despite the underscored id.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_next_personal, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The container that holds the include; it has no id, so it is kept only as a private
     * reference.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragStep4BankBrokerNseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, and each view lands in the array at the slot given by
        // its id or layout tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragStep4BankBrokerNseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared because the included binding is observed as local field 0.
        super(bindingComponent, root, 1
            , (lorvabex.utils.customView.CustomButton) bindings[20]
            , (lorvabex.utils.customView.CustomButton) bindings[21]
            , (com.iw.wealthtracker.databinding.ContentBankDetailBinding) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find this view, leaving the tag free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root, so a later bind call on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first bind as soon as the binding exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any earlier flags are replaced by flag 1 alone; 0x2
                // is non-zero, so hasPendingBindings then reports true.
                mDirtyFlags = 0x2L;
        }
        // Forwards the invalidation so the include also rebinds on the next pass.
        contentIfscCode.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The outer binding counts as pending while the include still has work, even after its own
        // flags are cleared.
        if (contentIfscCode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the id and value are ignored and true is returned for every call.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include needs the same owner for any lifecycle-aware bindings of its own.
        contentIfscCode.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentIfscCode((com.iw.wealthtracker.databinding.ContentBankDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentIfscCode(com.iw.wealthtracker.databinding.ContentBankDetailBinding ContentIfscCode, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in flag 0 so a pending flag 1 survives; for example 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before work starts, so a change that arrives during execution sets
            // them again and triggers another pass.
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings now, in the same pass, rather than waiting for its
        // own schedule.
        executeBindingsOn(contentIfscCode);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentIfscCode
        flag 1 (0x2L): null
    flag mapping end*/
}
