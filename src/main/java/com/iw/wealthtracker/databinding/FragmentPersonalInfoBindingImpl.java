/*
 * Ties the personal-info form layout to typed view fields without any data expressions. A static
 * table maps 71 view IDs to slot numbers. The public constructor has mapBindings walk the inflated
 * tree once into a 72-slot array, and the private constructor casts each slot and hands it to the
 * parent's fields, with the root LinearLayout in slot 0. Rebinding runs on one dirty-flag word
 * guarded by the object's lock: invalidateAll sets it, requestRebind schedules executeBindings,
 * and executeBindings clears it. No layout variables or observable fields are handled, so a rebind
 * changes no view.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import com.iw.wealthtracker.R;

/**
 * The view fields all live in the parent; this class only fills them and tracks the dirty flag.
 */
public class FragmentPersonalInfoBindingImpl extends FragmentPersonalInfoBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and maps none.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view ID to a slot index; each index must equal the slot the private constructor
     * casts for that view, or the view lands in the wrong field or fails its cast.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes start at 1 because slot 0 is kept for the root view, which is found by its
        // layout tag, not by an ID in this table.
        sViewsWithIds.put(R.id.cl_mfu_view, 1);
        sViewsWithIds.put(R.id.tv_label_holding, 2);
        sViewsWithIds.put(R.id.et_holding_spinner, 3);
        sViewsWithIds.put(R.id.v_holding_spinner, 4);
        sViewsWithIds.put(R.id.tv_err_holding, 5);
        // Slots 6 to 31 cover the jh1 and jh2 blocks in the same pattern: name, pan container and
        // field, verify label, progress bar, date of birth and error labels, with four Group views
        // at 17 to 20 between them.
        sViewsWithIds.put(R.id.tv_label_jh_1, 6);
        sViewsWithIds.put(R.id.et_jh1_name, 7);
        sViewsWithIds.put(R.id.tv_err_jh1, 8);
        sViewsWithIds.put(R.id.cod_pan_jh1_container, 9);
        sViewsWithIds.put(R.id.et_pan, 10);
        sViewsWithIds.put(R.id.tv_error_pan_jh1, 11);
        sViewsWithIds.put(R.id.tv_verify_pan, 12);
        sViewsWithIds.put(R.id.pb_pan_jh1, 13);
        sViewsWithIds.put(R.id.tv_label_jh1_dob, 14);
        sViewsWithIds.put(R.id.et_jh1_dob, 15);
        sViewsWithIds.put(R.id.tv_error_jh1_dob, 16);
        sViewsWithIds.put(R.id.grp_jh1_name, 17);
        sViewsWithIds.put(R.id.grp_dob_jh1, 18);
        sViewsWithIds.put(R.id.grp_name_jh2, 19);
        sViewsWithIds.put(R.id.grp_dob_jh2, 20);
        sViewsWithIds.put(R.id.tv_label_jh_2, 21);
        sViewsWithIds.put(R.id.et_jh2_name, 22);
        sViewsWithIds.put(R.id.tv_err_jh2, 23);
        sViewsWithIds.put(R.id.cod_pan_jh2_container, 24);
        sViewsWithIds.put(R.id.et_pan_2, 25);
        sViewsWithIds.put(R.id.tv_error_pan_2, 26);
        sViewsWithIds.put(R.id.tv_verify_pan_2, 27);
        sViewsWithIds.put(R.id.pb_pan_jh2, 28);
        sViewsWithIds.put(R.id.tv_label_jh2_dob, 29);
        sViewsWithIds.put(R.id.et_jh2_dob, 30);
        sViewsWithIds.put(R.id.tv_error_jh2_dob, 31);
        // Slots 32 to 58 hold the address part, mostly an input with its label and error text;
        // state appears both as a text field and, under grp_bse_state, as a spinner.
        sViewsWithIds.put(R.id.cl_nse_bse_parent, 32);
        sViewsWithIds.put(R.id.tv_label_address, 33);
        sViewsWithIds.put(R.id.et_address, 34);
        sViewsWithIds.put(R.id.tv_error_address, 35);
        sViewsWithIds.put(R.id.tv_label_street, 36);
        sViewsWithIds.put(R.id.et_street, 37);
        sViewsWithIds.put(R.id.tv_error_street, 38);
        sViewsWithIds.put(R.id.tv_label_pin, 39);
        sViewsWithIds.put(R.id.et_pin, 40);
        sViewsWithIds.put(R.id.tv_error_pin, 41);
        sViewsWithIds.put(R.id.tv_label_city, 42);
        sViewsWithIds.put(R.id.tv_city, 43);
        sViewsWithIds.put(R.id.tv_error_city, 44);
        sViewsWithIds.put(R.id.llStateView, 45);
        sViewsWithIds.put(R.id.tv_label_state, 46);
        sViewsWithIds.put(R.id.et_state, 47);
        sViewsWithIds.put(R.id.v_state, 48);
        sViewsWithIds.put(R.id.tv_error_state, 49);
        sViewsWithIds.put(R.id.ll_state_country_view, 50);
        sViewsWithIds.put(R.id.grp_bse_state, 51);
        sViewsWithIds.put(R.id.et_bse_state_spinner, 52);
        sViewsWithIds.put(R.id.v_bse_state_spinner, 53);
        sViewsWithIds.put(R.id.tv_err_bse_state, 54);
        sViewsWithIds.put(R.id.ll_nse_country_view, 55);
        sViewsWithIds.put(R.id.tv_label_country, 56);
        sViewsWithIds.put(R.id.et_country, 57);
        sViewsWithIds.put(R.id.tv_error_country, 58);
        // Slots 59 to 71 cover date of birth, occupation, the pin progress bar, the edit icon and
        // the previous and next buttons.
        sViewsWithIds.put(R.id.tv_label_dob, 59);
        sViewsWithIds.put(R.id.dateofBirth, 60);
        sViewsWithIds.put(R.id.v_dob, 61);
        sViewsWithIds.put(R.id.tv_error_dob, 62);
        sViewsWithIds.put(R.id.tv_label_occ, 63);
        sViewsWithIds.put(R.id.et_occupation_spinner, 64);
        sViewsWithIds.put(R.id.v_occupation_spinner, 65);
        sViewsWithIds.put(R.id.tv_err_occupation, 66);
        sViewsWithIds.put(R.id.grp_occupation, 67);
        sViewsWithIds.put(R.id.progressBar_pin, 68);
        sViewsWithIds.put(R.id.iv_personal_form_edit, 69);
        sViewsWithIds.put(R.id.btn_prev_personal, 70);
        sViewsWithIds.put(R.id.btn_next_personal, 71);
    }

    /**
     * mapBindings scans the tree once and stores each view whose ID is in sViewsWithIds at its
     * slot; 72 is one more than the highest index, 71, which leaves room for the root. A slot
     * whose view is absent from the layout stays null, and its field is then null too.
     */
    public FragmentPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, then every slot cast to its field's type in the
        // parent's parameter order rather than slot order; for example, bindings[71], the next
        // button, comes first and bindings[70] second. If the layout changes a view's class, the
        // matching cast throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[71]
            , (lorvabex.utils.customView.CustomButton) bindings[70]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[24]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[60]
            , (lorvabex.utils.customView.CustomEditText) bindings[34]
            , (android.widget.Spinner) bindings[52]
            , (lorvabex.utils.customView.CustomEditText) bindings[57]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.EditText) bindings[15]
            , (lorvabex.utils.customView.CustomEditText) bindings[7]
            , (android.widget.EditText) bindings[30]
            , (lorvabex.utils.customView.CustomEditText) bindings[22]
            , (android.widget.Spinner) bindings[64]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[10]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[25]
            , (lorvabex.utils.customView.CustomEditText) bindings[40]
            , (lorvabex.utils.customView.CustomEditText) bindings[47]
            , (lorvabex.utils.customView.CustomEditText) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[51]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[67]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.ProgressBar) bindings[68]
            , (lorvabex.utils.customView.CustomEditText) bindings[43]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[54]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[66]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[35]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[44]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[58]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[62]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[31]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[26]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[41]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[49]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[38]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[33]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[56]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[59]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[2]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[21]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[29]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[63]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[39]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[46]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[36]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[27]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[65]
            , (android.view.View) bindings[48]
            );
        // Clears the root's layout tag now that it is mapped; setRootTag then stores this binding
        // on the root so later lookups from that view find it.
        this.llStep2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings; until that runs,
        // hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the same lock that executeBindings and hasPendingBindings
        // take, so a set and a clear can't interleave; requestRebind is called after the lock is
        // released.
        synchronized(this) {
                // Bit 0x1 is the only bit this class uses, so plain assignment marks everything.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or any invalidateAll until executeBindings clears the
        // flag; reading under the lock sees the latest write.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Ignores both arguments and returns true for any variableId; nothing is stored, so no
        // view changes.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false: the local field count passed up is 0, so no observable is
        // registered and no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no binding expressions are evaluated, so views keep whatever the
        // layout or other code gave them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
