/*
 * Fills the abstract binding's view fields for the frag_step2_personal_info_broker_bse layout and
 * keeps its rebind bookkeeping. A static table maps 62 view IDs to slots 1 through 62. The public
 * constructor has mapBindings walk the view tree into a 63-slot array. The private constructor
 * casts each slot to its view type and passes it up in the parent constructor's order, with slot 0
 * going to llStep2. No variable or observed field is bound, so binding is only a dirty-flag cycle:
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Public only through its constructor; callers normally obtain it through the parent's inflate or
 * bind and use it as the parent type.
 */
public class FragStep2PersonalInfoBrokerBseBindingImpl extends FragStep2PersonalInfoBrokerBseBinding {

    /**
     * Null because no included layout is mapped into the bindings array; mapBindings receives it
     * unchanged.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lookup table from view ID to slot index, shared by all instances and filled once when the
     * class loads; slot 0 is absent because it holds the tagged root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Keys must be unique and values distinct and below 63, the array size passed to
        // mapBindings: btn_next_personal gets 62, the highest, so slots 0 through 62 need 63
        // entries. Adding a view means adding an entry here, raising 63 and adding a cast and
        // constructor argument in matching order.
        sViewsWithIds.put(R.id.llHolding, 1);
        sViewsWithIds.put(R.id.tv_label_holding, 2);
        sViewsWithIds.put(R.id.spHolding, 3);
        sViewsWithIds.put(R.id.tv_err_holding, 4);
        sViewsWithIds.put(R.id.tv_label_occ, 5);
        sViewsWithIds.put(R.id.et_occupation_spinner, 6);
        sViewsWithIds.put(R.id.tv_err_occupation_message, 7);
        sViewsWithIds.put(R.id.cl_nse_bse_parent, 8);
        sViewsWithIds.put(R.id.tv_label_address, 9);
        sViewsWithIds.put(R.id.et_address, 10);
        sViewsWithIds.put(R.id.tv_error_address, 11);
        sViewsWithIds.put(R.id.tv_label_street, 12);
        sViewsWithIds.put(R.id.et_street, 13);
        sViewsWithIds.put(R.id.tv_error_street, 14);
        sViewsWithIds.put(R.id.tv_label_address3, 15);
        sViewsWithIds.put(R.id.et_address3, 16);
        sViewsWithIds.put(R.id.tv_error_address3, 17);
        sViewsWithIds.put(R.id.tv_label_pin, 18);
        sViewsWithIds.put(R.id.et_pin, 19);
        sViewsWithIds.put(R.id.tv_error_pin, 20);
        sViewsWithIds.put(R.id.tv_label_city, 21);
        sViewsWithIds.put(R.id.tv_city, 22);
        sViewsWithIds.put(R.id.tv_error_city, 23);
        sViewsWithIds.put(R.id.ll_state_country_view, 24);
        sViewsWithIds.put(R.id.tv_label_state, 25);
        sViewsWithIds.put(R.id.et_bse_state_spinner, 26);
        sViewsWithIds.put(R.id.v_bse_state_spinner, 27);
        sViewsWithIds.put(R.id.tv_err_bse_state, 28);
        sViewsWithIds.put(R.id.progressBar_pin, 29);
        sViewsWithIds.put(R.id.iv_personal_form_edit, 30);
        sViewsWithIds.put(R.id.llJointViewFor2Members, 31);
        sViewsWithIds.put(R.id.cod_pan_jh1_container, 32);
        sViewsWithIds.put(R.id.et_pan, 33);
        sViewsWithIds.put(R.id.tv_error_pan_jh1, 34);
        sViewsWithIds.put(R.id.tv_verify_pan, 35);
        sViewsWithIds.put(R.id.pb_pan_jh1, 36);
        sViewsWithIds.put(R.id.tv_label_jh_1, 37);
        sViewsWithIds.put(R.id.et_jh1_name, 38);
        sViewsWithIds.put(R.id.tv_err_jh1, 39);
        sViewsWithIds.put(R.id.tv_label_jh1_dob, 40);
        sViewsWithIds.put(R.id.et_jh1_dob, 41);
        sViewsWithIds.put(R.id.tv_error_jh1_dob, 42);
        sViewsWithIds.put(R.id.cod_pan_jh2_container, 43);
        sViewsWithIds.put(R.id.et_pan_2, 44);
        sViewsWithIds.put(R.id.tv_error_pan_2, 45);
        sViewsWithIds.put(R.id.tv_verify_pan_2, 46);
        sViewsWithIds.put(R.id.pb_pan_jh2, 47);
        sViewsWithIds.put(R.id.tv_label_jh_2, 48);
        sViewsWithIds.put(R.id.et_jh2_name, 49);
        sViewsWithIds.put(R.id.tv_err_jh2, 50);
        sViewsWithIds.put(R.id.tv_label_jh2_dob, 51);
        sViewsWithIds.put(R.id.et_jh2_dob, 52);
        sViewsWithIds.put(R.id.tv_error_jh2_dob, 53);
        sViewsWithIds.put(R.id.radioGroup2, 54);
        sViewsWithIds.put(R.id.radio1, 55);
        sViewsWithIds.put(R.id.radio2, 56);
        sViewsWithIds.put(R.id.llUccEnter, 57);
        sViewsWithIds.put(R.id.tv_label_ucc, 58);
        sViewsWithIds.put(R.id.et_ucc, 59);
        sViewsWithIds.put(R.id.tv_error_ucc, 60);
        sViewsWithIds.put(R.id.btn_prev_personal, 61);
        sViewsWithIds.put(R.id.btn_next_personal, 62);
    }

    /**
     * Starts with all bits set so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings searches root for each ID in sViewsWithIds and stores the view found at that
     * ID's slot, producing the array the private constructor reads by index.
     */
    public FragStep2PersonalInfoBrokerBseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }

    /**
     * Each index must match sViewsWithIds and the parent's parameter order. For example, the first
     * argument is bindings[62], which holds btn_next_personal, and it lands in btnNextPersonal; a
     * wrong index or type throws ClassCastException here.
     */
    private FragStep2PersonalInfoBrokerBseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero watched fields, consistent with onFieldChange never reporting a change.
        super(bindingComponent, root, 0
                , (lorvabex.utils.customView.CustomButton) bindings[62]
                , (lorvabex.utils.customView.CustomButton) bindings[61]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[32]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[43]
                , (lorvabex.utils.customView.CustomEditText) bindings[10]
                , (lorvabex.utils.customView.CustomEditText) bindings[16]
                , (android.widget.Spinner) bindings[26]
                , (android.widget.EditText) bindings[41]
                , (lorvabex.utils.customView.CustomEditText) bindings[38]
                , (android.widget.EditText) bindings[52]
                , (lorvabex.utils.customView.CustomEditText) bindings[49]
                , (android.widget.Spinner) bindings[6]
                , (lorvabex.utils.customView.CustomTextInputEditText) bindings[33]
                , (lorvabex.utils.customView.CustomTextInputEditText) bindings[44]
                , (lorvabex.utils.customView.CustomEditText) bindings[19]
                , (lorvabex.utils.customView.CustomEditText) bindings[13]
                , (lorvabex.utils.customView.CustomEditText) bindings[59]
                , (android.widget.ImageView) bindings[30]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[57]
                , (android.widget.ProgressBar) bindings[36]
                , (android.widget.ProgressBar) bindings[47]
                , (android.widget.ProgressBar) bindings[29]
                , (android.widget.RadioButton) bindings[55]
                , (android.widget.RadioButton) bindings[56]
                , (android.widget.RadioGroup) bindings[54]
                , (android.widget.Spinner) bindings[3]
                , (lorvabex.utils.customView.CustomEditText) bindings[22]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[28]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[39]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[50]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[17]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[53]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[45]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[34]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[60]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[21]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[2]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[37]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[40]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[48]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[51]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[18]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[25]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[58]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[35]
                , (lorvabex.utils.customView.CustomTextViewRegular) bindings[46]
                , (android.view.View) bindings[27]
        );
        // llStep2 is slot 0, the only view not found through sViewsWithIds, and its marker tag is
        // cleared; setRootTag then stores this binding on root so a later bind on the same view
        // finds it.
        this.llStep2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass once construction is done.
        invalidateAll();
    }

    /**
     * Resets the flags to the single bit 1 under the same lock used by hasPendingBindings and
     * executeBindings. Java does not guarantee that writes to a plain long are atomic, so unlocked
     * access could see half a value. requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings clears the flags to 0, after
     * which it stays false until the next invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is evaluated or pushed into views here; the pass only clears the flags, so
     * hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are registered (the count passed up is 0), so nothing ever reports a
     * change and no rebind follows from here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
