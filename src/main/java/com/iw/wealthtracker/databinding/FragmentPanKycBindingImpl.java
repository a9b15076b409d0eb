/*
 * Concrete binding for fragment_pan_kyc. A static table maps layout ids to slots of a bindings
 * array, ViewDataBinding.mapBindings fills that array from the view tree, and the private
 * constructor casts each slot into the superclass constructor. No expressions are bound, so the
 * rebind cycle only tracks mDirtyFlags: invalidateAll sets it, requestRebind schedules work, and
 * executeBindings clears it.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class FragmentPanKycBindingImpl extends FragmentPanKycBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its index in the bindings array. Index 0 is kept for the
        // root frame, so ids use 1 to 34 and the array needs 35 slots. For example, btn_next_pan
        // maps to 32, and the private constructor reads bindings[32] as btnNextPan.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cod_pan_container, 1);
        sViewsWithIds.put(R.id.et_pan, 2);
        sViewsWithIds.put(R.id.tv_error_pan, 3);
        sViewsWithIds.put(R.id.tv_verify_pan, 4);
        sViewsWithIds.put(R.id.pb_pan, 5);
        sViewsWithIds.put(R.id.tv_label_name, 6);
        sViewsWithIds.put(R.id.et_name, 7);
        sViewsWithIds.put(R.id.tv_error_name, 8);
        sViewsWithIds.put(R.id.tv_label_mail, 9);
        sViewsWithIds.put(R.id.et_mail, 10);
        sViewsWithIds.put(R.id.tv_error_mail, 11);
        sViewsWithIds.put(R.id.llEmailRelation, 12);
        sViewsWithIds.put(R.id.spEmailRelation, 13);
        sViewsWithIds.put(R.id.tv_label_phone, 14);
        sViewsWithIds.put(R.id.et_mobile, 15);
        sViewsWithIds.put(R.id.tv_error_mobile, 16);
        sViewsWithIds.put(R.id.llPhoneRelation, 17);
        sViewsWithIds.put(R.id.spPhoneRelation, 18);
        sViewsWithIds.put(R.id.tv_label_dob, 19);
        sViewsWithIds.put(R.id.dateofBirth, 20);
        sViewsWithIds.put(R.id.v_dob, 21);
        sViewsWithIds.put(R.id.tv_error_dob, 22);
        sViewsWithIds.put(R.id.tv_choose_gender, 23);
        sViewsWithIds.put(R.id.rg_choose_gender, 24);
        sViewsWithIds.put(R.id.rb_male, 25);
        sViewsWithIds.put(R.id.rb_female, 26);
        sViewsWithIds.put(R.id.cod_refer_container, 27);
        sViewsWithIds.put(R.id.et_refer, 28);
        sViewsWithIds.put(R.id.tv_error_refer, 29);
        sViewsWithIds.put(R.id.tv_verify_refer_code, 30);
        sViewsWithIds.put(R.id.pb_refer_code, 31);
        sViewsWithIds.put(R.id.btn_next_pan, 32);
        sViewsWithIds.put(R.id.iv_pan_form_edit, 33);
        sViewsWithIds.put(R.id.group_gender, 34);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public FragmentPanKycBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array of 35 slots, filling each slot whose id
        // appears in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentPanKycBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means the base class tracks no observables. Each cast must agree
        // with both the index table and the superclass parameter order. A wrong index throws
        // ClassCastException, or silently binds a different view of the same type.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[32]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[27]
            , (android.widget.EditText) bindings[20]
            , (lorvabex.utils.customView.CustomEditText) bindings[10]
            , (lorvabex.utils.customView.CustomEditText) bindings[15]
            , (lorvabex.utils.customView.CustomEditText) bindings[7]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[2]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[28]
            , (androidx.constraintlayout.widget.Group) bindings[34]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ProgressBar) bindings[31]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioGroup) bindings[24]
            , (android.widget.Spinner) bindings[13]
            , (android.widget.Spinner) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[22]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[3]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[29]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[30]
            , (android.view.View) bindings[21]
            );
        // Slot 0 holds the layout's root view, cast here to FrameLayout.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Associates this binding with root, so it can later be found from the view, for example
        // through DataBindingUtil.getBinding.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on the binding keeps reads and writes of mDirtyFlags consistent between callers
        // and the executeBindings that requestRebind schedules.
        synchronized(this) {
                // Bit 0 is the only flag used. After the constructor it stays 0x1 until
                // executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending: the initial all-ones value, or 0x1 after
            // invalidateAll. Only 0, set by executeBindings, reports no pending work.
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
        // Returning false means no field change ever triggers a rebind, which matches the 0 local
        // fields passed to the superclass.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole rebind;
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
