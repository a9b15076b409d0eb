/*
 * Builds the concrete binding for the layout. It locates the 68 id-bearing views plus the root in
 * one pass over the view tree, then hands them to the superclass constructor in its fixed
 * parameter order. A static table turns each view id into a slot of the Object[] that mapBindings
 * fills, and the private constructor casts each slot to its field's type. The layout has no
 * variables, observable fields or expressions, so the rebind cycle only sets and clears
 * mDirtyFlags. invalidateAll marks it dirty and requests a rebind, executeBindings zeroes it, and
 * hasPendingBindings reports whether it is non-zero. Every access to mDirtyFlags is synchronized
 * on the instance.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

/**
 * Holds the id-to-slot mapping. The abstract parent only knows field order.
 */
public class FragStep2PersonalInfoBrokerNseBindingImpl extends FragStep2PersonalInfoBrokerNseBinding  {

    /**
     * Null because no included layouts are bound through this class.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to an index in the bindings array, which fixes the slot each view lands
     * in.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because mapBindings puts the root view in slot 0, so the root needs no
        // entry. With slots 1 to 68 used, the array needs 69 places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llHolding, 1);
        sViewsWithIds.put(R.id.tv_label_holding, 2);
        sViewsWithIds.put(R.id.spHolding, 3);
        sViewsWithIds.put(R.id.tv_err_holding, 4);
        sViewsWithIds.put(R.id.llAddress, 5);
        sViewsWithIds.put(R.id.tilAddressLine1Error, 6);
        sViewsWithIds.put(R.id.etAddressLine1, 7);
        sViewsWithIds.put(R.id.tilAddressLine2Error, 8);
        sViewsWithIds.put(R.id.etAddressLine2, 9);
        sViewsWithIds.put(R.id.tilPinError, 10);
        sViewsWithIds.put(R.id.etPin, 11);
        sViewsWithIds.put(R.id.progressBar_pin, 12);
        sViewsWithIds.put(R.id.tilCityError, 13);
        sViewsWithIds.put(R.id.etCity, 14);
        sViewsWithIds.put(R.id.llState, 15);
        sViewsWithIds.put(R.id.tv_label_state, 16);
        sViewsWithIds.put(R.id.spState, 17);
        sViewsWithIds.put(R.id.viewStateLine, 18);
        sViewsWithIds.put(R.id.pbStateLoader, 19);
        sViewsWithIds.put(R.id.tvErrorState, 20);
        sViewsWithIds.put(R.id.tilStateError, 21);
        sViewsWithIds.put(R.id.etState, 22);
        sViewsWithIds.put(R.id.tilCountryError, 23);
        sViewsWithIds.put(R.id.etCountry, 24);
        sViewsWithIds.put(R.id.llJointViewFor2Members, 25);
        sViewsWithIds.put(R.id.cod_pan_jh1_container, 26);
        sViewsWithIds.put(R.id.et_pan, 27);
        sViewsWithIds.put(R.id.tv_error_pan_jh1, 28);
        sViewsWithIds.put(R.id.tv_verify_pan, 29);
        sViewsWithIds.put(R.id.pb_pan_jh1, 30);
        sViewsWithIds.put(R.id.tv_label_jh_1, 31);
        sViewsWithIds.put(R.id.et_jh1_name, 32);
        sViewsWithIds.put(R.id.tv_err_jh1, 33);
        sViewsWithIds.put(R.id.tv_label_jh1_dob, 34);
        sViewsWithIds.put(R.id.et_jh1_dob, 35);
        sViewsWithIds.put(R.id.tv_error_jh1_dob, 36);
        sViewsWithIds.put(R.id.tv_label_phone, 37);
        sViewsWithIds.put(R.id.et_mobile, 38);
        sViewsWithIds.put(R.id.tv_error_mobile, 39);
        sViewsWithIds.put(R.id.llPhoneRelation, 40);
        sViewsWithIds.put(R.id.spPhoneRelation, 41);
        sViewsWithIds.put(R.id.tv_label_mail, 42);
        sViewsWithIds.put(R.id.et_mail, 43);
        sViewsWithIds.put(R.id.tv_error_mail, 44);
        sViewsWithIds.put(R.id.llEmailRelation, 45);
        sViewsWithIds.put(R.id.spEmailRelation, 46);
        sViewsWithIds.put(R.id.cod_pan_jh2_container, 47);
        sViewsWithIds.put(R.id.et_pan_2, 48);
        sViewsWithIds.put(R.id.tv_error_pan_2, 49);
        sViewsWithIds.put(R.id.tv_verify_pan_2, 50);
        sViewsWithIds.put(R.id.pb_pan_jh2, 51);
        sViewsWithIds.put(R.id.tv_label_jh_2, 52);
        sViewsWithIds.put(R.id.et_jh2_name, 53);
        sViewsWithIds.put(R.id.tv_err_jh2, 54);
        sViewsWithIds.put(R.id.tv_label_jh2_dob, 55);
        sViewsWithIds.put(R.id.et_jh2_dob, 56);
        sViewsWithIds.put(R.id.tv_error_jh2_dob, 57);
        sViewsWithIds.put(R.id.tv_label_phone2, 58);
        sViewsWithIds.put(R.id.et_mobile2, 59);
        sViewsWithIds.put(R.id.tv_error_mobile2, 60);
        sViewsWithIds.put(R.id.llPhoneRelation2, 61);
        sViewsWithIds.put(R.id.spPhoneRelation2, 62);
        sViewsWithIds.put(R.id.tv_label_mail2, 63);
        sViewsWithIds.put(R.id.et_mail2, 64);
        sViewsWithIds.put(R.id.tv_error_mail2, 65);
        sViewsWithIds.put(R.id.llEmailRelation2, 66);
        sViewsWithIds.put(R.id.spEmailRelation2, 67);
        // Example trace: btn_next_personal goes to slot 68, and the private constructor casts
        // bindings[68] to CustomButton as its first view argument, btnNextPersonal. Changing a
        // slot here without changing the matching index there wires a different view. If the types
        // differ, it throws ClassCastException instead.
        sViewsWithIds.put(R.id.btn_next_personal, 68);
    }

    /**
     * The 69 passed to mapBindings is one more than the highest slot, 68, so every entry of
     * sViewsWithIds fits in the array.
     */
    public FragStep2PersonalInfoBrokerNseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type of the parent's parameter in the parent's order. A layout view
     * of another type makes the cast throw ClassCastException during construction. The 0 is the
     * count of observable local fields.
     */
    private FragStep2PersonalInfoBrokerNseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[68]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[26]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[47]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (android.widget.EditText) bindings[35]
            , (lorvabex.utils.customView.CustomEditText) bindings[32]
            , (android.widget.EditText) bindings[56]
            , (lorvabex.utils.customView.CustomEditText) bindings[53]
            , (lorvabex.utils.customView.CustomEditText) bindings[43]
            , (lorvabex.utils.customView.CustomEditText) bindings[64]
            , (lorvabex.utils.customView.CustomEditText) bindings[38]
            , (lorvabex.utils.customView.CustomEditText) bindings[59]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[27]
            , (lorvabex.utils.customView.CustomTextInputEditText) bindings[48]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[66]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[30]
            , (android.widget.ProgressBar) bindings[51]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.Spinner) bindings[46]
            , (android.widget.Spinner) bindings[67]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Spinner) bindings[41]
            , (android.widget.Spinner) bindings[62]
            , (android.widget.Spinner) bindings[17]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[33]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[54]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[36]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[57]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[44]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[65]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[39]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[60]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[49]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[28]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[2]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[31]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[34]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[52]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[55]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[63]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[37]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[58]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[29]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[50]
            , (android.view.View) bindings[18]
            );
        // Clears the root's tag. setRootTag then records this binding against root, so a later
        // bind of the same view can find it.
        this.llStep2.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no expression depends on a particular field. Any
                // non-zero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock. requestRebind schedules executeBindings instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, since the field
            // starts with all bits set and invalidateAll sets it to 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored. Every id and value is accepted,
        // and true is returned.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 local fields nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags. After this, hasPendingBindings returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, so the binding counts as having pending work even before the
     * constructor's invalidateAll narrows the value to 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
