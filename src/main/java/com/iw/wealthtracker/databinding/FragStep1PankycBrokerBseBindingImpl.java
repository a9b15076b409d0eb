/*
 * Concrete binding for frag_step1_pankyc_broker_bse: a static table maps each of 47 view IDs to a
 * slot, mapBindings fills a 48-slot array from the inflated tree, and the private constructor
 * casts each slot to the type the parent expects. The root FrameLayout stays in slot 0 and is kept
 * privately. A single dirty-flag long, guarded by synchronizing on this, records whether a rebind
 * is pending: invalidateAll sets it and calls requestRebind, executeBindings clears it, and
 * hasPendingBindings reports it. With no variables or observed fields, setVariable and
 * onFieldChange change nothing.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class FragStep1PankycBrokerBseBindingImpl extends FragStep1PankycBrokerBseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Key is the R.id, value the array slot; numbering starts at 1 because slot 0 holds the root,
     * and ends at 47.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_label_tax, 1);
        sViewsWithIds.put(R.id.spTaxStatus, 2);
        sViewsWithIds.put(R.id.v_holding_spinner, 3);
        sViewsWithIds.put(R.id.llMinor, 4);
        sViewsWithIds.put(R.id.tv_minor_name, 5);
        sViewsWithIds.put(R.id.etMinorName, 6);
        sViewsWithIds.put(R.id.tv_minor_error_name, 7);
        sViewsWithIds.put(R.id.etMinorDob, 8);
        sViewsWithIds.put(R.id.tv_Minor_error_dob, 9);
        sViewsWithIds.put(R.id.tv_label_arn, 10);
        sViewsWithIds.put(R.id.spArn, 11);
        sViewsWithIds.put(R.id.tv_error_arn, 12);
        sViewsWithIds.put(R.id.cod_pan_container, 13);
        sViewsWithIds.put(R.id.tvPanLevel, 14);
        sViewsWithIds.put(R.id.et_pan, 15);
        sViewsWithIds.put(R.id.tv_error_pan, 16);
        sViewsWithIds.put(R.id.tv_verify_pan, 17);
        sViewsWithIds.put(R.id.pb_pan, 18);
        sViewsWithIds.put(R.id.tv_label_name, 19);
        sViewsWithIds.put(R.id.et_name, 20);
        sViewsWithIds.put(R.id.tv_error_name, 21);
        sViewsWithIds.put(R.id.tv_label_mail, 22);
        sViewsWithIds.put(R.id.et_mail, 23);
        sViewsWithIds.put(R.id.tv_error_mail, 24);
        sViewsWithIds.put(R.id.llEmailRelation, 25);
        sViewsWithIds.put(R.id.spEmailRelation, 26);
        sViewsWithIds.put(R.id.tv_label_phone, 27);
        sViewsWithIds.put(R.id.et_mobile, 28);
        sViewsWithIds.put(R.id.tv_error_mobile, 29);
        sViewsWithIds.put(R.id.llPhoneRelation, 30);
        sViewsWithIds.put(R.id.spPhoneRelation, 31);
        sViewsWithIds.put(R.id.tv_label_dob, 32);
        sViewsWithIds.put(R.id.dateofBirth, 33);
        sViewsWithIds.put(R.id.v_dob, 34);
        sViewsWithIds.put(R.id.tv_error_dob, 35);
        sViewsWithIds.put(R.id.tv_choose_gender, 36);
        sViewsWithIds.put(R.id.rg_choose_gender, 37);
        sViewsWithIds.put(R.id.rb_male, 38);
        sViewsWithIds.put(R.id.rb_female, 39);
        sViewsWithIds.put(R.id.cod_refer_container, 40);
        sViewsWithIds.put(R.id.et_refer, 41);
        sViewsWithIds.put(R.id.tv_error_refer, 42);
        sViewsWithIds.put(R.id.tv_verify_refer_code, 43);
        sViewsWithIds.put(R.id.pb_refer_code, 44);
        sViewsWithIds.put(R.id.btn_next_pan, 45);
        sViewsWithIds.put(R.id.iv_pan_form_edit, 46);
        sViewsWithIds.put(R.id.group_gender, 47);
    }
    /**
     * The root from slot 0, cast to FrameLayout; if the layout's root were another type, that cast
     * in the constructor would throw ClassCastException.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragStep1PankycBrokerBseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the 47 IDs in sViewsWithIds plus the root; this count has to grow with the table
        // so each index has a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragStep1PankycBrokerBseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order, so each slot must be
        // looked up in sViewsWithIds: R.id.et_pan maps to 15, and bindings[15] is cast to
        // CustomTextInputEditText and passed as etPan. Likewise rbFemale receives bindings[39]
        // ahead of rbMale with bindings[38]. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[45]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[40]
            , (android.widget.EditText) bindings[33]
            , (lorvabex.utils.customView.CustomEditText) bindings[23]
            , (android.widget.EditText) bindings[8]
            , (lorvabex.utils.customView.CustomEditText) bindings[6]
            , (lorvabex.utils.customView.CustomEditText) bindings[28]
            , (lorvabex.utils.customView.CustomEditText) bindings[20]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[15]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[41]
            , (androidx.constraintlayout.widget.Group) bindings[47]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.ProgressBar) bindings[44]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioGroup) bindings[37]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[31]
            , (android.widget.Spinner) bindings[2]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[36]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[35]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[24]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[29]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[21]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[32]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[22]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[27]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[1]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[17]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[43]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared and setRootTag then attaches this binding to the root view so
        // later lookups from that view find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs at the end of construction, so a fresh binding reports pending bindings until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the write visible to hasPendingBindings and executeBindings on other
        // threads; requestRebind is called after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag means pending: 0x1 after invalidateAll, all bits set before it, and 0
        // only after executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variableId is accepted and nothing is stored, so the result is true whatever is
        // passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, a field change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flag is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
