/*
 * Concrete binding for the bank step layout, and the only one of these bindings that holds a
 * nested binding. mapBindings fills 21 slots: the root at 0, the form body at 1, the included
 * content_bank_detail binding at 2, and the id-mapped views at 3 to 20. The nested binding is
 * registered as observed field 0. Its change notices set bit 0x1, invalidateAll sets bit 0x2, and
 * each binding pass clears both bits and then runs the nested binding's pending work.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public class FragStep4BankBrokerBseBindingImpl extends FragStep4BankBrokerBseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to match the 21-slot array. The call says the view in slot 1 contains an include
        // of content_bank_detail, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"content_bank_detail"},
            new int[] {2},
            new int[] {R.layout.content_bank_detail});
        // Ids start at slot 3 because slots 0 to 2 are already taken; the 18 ids fill slots 3 to
        // 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvBankList, 3);
        sViewsWithIds.put(R.id.tv_label_ifs_code, 4);
        sViewsWithIds.put(R.id.et_ifs_code, 5);
        sViewsWithIds.put(R.id.ifscpProgressBar, 6);
        sViewsWithIds.put(R.id.tv_err_ifs, 7);
        sViewsWithIds.put(R.id.tv_label_acc_no, 8);
        sViewsWithIds.put(R.id.et_account_number, 9);
        sViewsWithIds.put(R.id.tv_err_acc_no, 10);
        sViewsWithIds.put(R.id.tv_label_state, 11);
        sViewsWithIds.put(R.id.et_spinner, 12);
        sViewsWithIds.put(R.id.v_acc_type, 13);
        sViewsWithIds.put(R.id.tv_label_bank_bse, 14);
        sViewsWithIds.put(R.id.et_bank_bse, 15);
        sViewsWithIds.put(R.id.tv_err_bank_bse, 16);
        sViewsWithIds.put(R.id.rlAddBank, 17);
        sViewsWithIds.put(R.id.btn_add, 18);
        sViewsWithIds.put(R.id.btn_prev_bank, 19);
        sViewsWithIds.put(R.id.btn_next_bank, 20);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragStep4BankBrokerBseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragStep4BankBrokerBseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves one observed field, the nested binding, at local id 0. clFormBody
        // reads slot 1, which has no entry in the id table; mapBindings finds it through the
        // include setup instead.
        super(bindingComponent, root, 1
            , (TextView) bindings[18]
            , (CustomButton) bindings[20]
            , (CustomButton) bindings[19]
            , (ConstraintLayout) bindings[1]
            , (ContentBankDetailBinding) bindings[2]
            , (CustomEditText) bindings[9]
            , (CustomEditText) bindings[15]
            , (CustomEditText) bindings[5]
            , (Spinner) bindings[12]
            , (ProgressBar) bindings[6]
            , (RelativeLayout) bindings[17]
            , (RecyclerView) bindings[3]
            , (CustomTextViewRegular) bindings[10]
            , (CustomTextViewRegular) bindings[16]
            , (CustomTextViewRegular) bindings[7]
            , (CustomTextViewRegular) bindings[8]
            , (CustomTextViewRegular) bindings[14]
            , (CustomTextViewRegular) bindings[4]
            , (CustomTextViewRegular) bindings[11]
            , (View) bindings[13]
            );
        this.clFormBody.setTag(null);
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests go through this binding rather than being scheduled separately.
        setContainedBinding(this.contentBankDetail);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate all; the nested binding is invalidated too, so the next
                // pass refreshes both.
                mDirtyFlags = 0x2L;
        }
        contentBankDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts, for example when this binding's flags
        // are 0 but the included layout is still dirty.
        if (contentBankDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the nested binding observes with the same lifecycle owner as this one.
        contentBankDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the nested binding, the only observed field given the count of 1, so
        // any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeContentBankDetail((ContentBankDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBankDetail(ContentBankDetailBinding ContentBankDetail, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to the whole nested binding. It moves the flags from,
            // say, 0 to 0x1, and returning true lets the base class schedule a rebind; other field
            // ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested binding runs, so a change reported during its
            // pass sets a fresh bit instead of being erased. executeBindingsOn then runs the
            // nested binding's pending work immediately.
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentBankDetail);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentBankDetail
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
