/*
 * Concrete binding for the layout. A static table gives each view id a slot from 1 to 39, and the
 * public constructor has mapBindings walk the inflated tree and fill a 40-slot array from that
 * table. The private constructor then casts the slots into the parent's fields and keeps slot 0 as
 * the root LinearLayout. There are no variables or observable fields, so setVariable and
 * onFieldChange store and react to nothing, and executeBindings only clears the dirty flags.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class FragStep1PankycBrokerNseBindingImpl extends FragStep1PankycBrokerNseBinding {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id values to slots in the array that mapBindings fills. Slot 0 is not in this table;
     * the root view takes it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are what the private constructor indexes, so renumbering an entry
        // here without changing the matching cast moves a view into the wrong field.
        sViewsWithIds.put(R.id.llBrokerView, 1);
        sViewsWithIds.put(R.id.llTaxStatus, 2);
        sViewsWithIds.put(R.id.llArn, 3);
        sViewsWithIds.put(R.id.tv_label_occ, 4);
        sViewsWithIds.put(R.id.spArn, 5);
        sViewsWithIds.put(R.id.tv_error_arn, 6);
        sViewsWithIds.put(R.id.tv_label_status, 7);
        sViewsWithIds.put(R.id.spTaxStatus, 8);
        sViewsWithIds.put(R.id.llMinor, 9);
        sViewsWithIds.put(R.id.tilMinonrNameError, 10);
        sViewsWithIds.put(R.id.etMinorName, 11);
        sViewsWithIds.put(R.id.tilMinorDobError, 12);
        sViewsWithIds.put(R.id.etMinorDob, 13);
        sViewsWithIds.put(R.id.llMinorRelation, 14);
        sViewsWithIds.put(R.id.spGaurdianRelation, 15);
        sViewsWithIds.put(R.id.tilPanError, 16);
        sViewsWithIds.put(R.id.etPan, 17);
        sViewsWithIds.put(R.id.tvErrorPan, 18);
        sViewsWithIds.put(R.id.tv_verify_pan, 19);
        sViewsWithIds.put(R.id.pb_pan, 20);
        sViewsWithIds.put(R.id.tilNameError, 21);
        sViewsWithIds.put(R.id.etName, 22);
        sViewsWithIds.put(R.id.tilDobError, 23);
        sViewsWithIds.put(R.id.etDob, 24);
        sViewsWithIds.put(R.id.tilEmailError, 25);
        sViewsWithIds.put(R.id.etEmail, 26);
        sViewsWithIds.put(R.id.llEmailRelation, 27);
        sViewsWithIds.put(R.id.spEmailRelation, 28);
        sViewsWithIds.put(R.id.tilPhoneError, 29);
        sViewsWithIds.put(R.id.etMobile, 30);
        sViewsWithIds.put(R.id.llPhoneRelation, 31);
        sViewsWithIds.put(R.id.spPhoneRelation, 32);
        sViewsWithIds.put(R.id.llProcessMode, 33);
        sViewsWithIds.put(R.id.spProcessModeRelation, 34);
        sViewsWithIds.put(R.id.tv_choose_gender, 35);
        sViewsWithIds.put(R.id.rg_choose_gender, 36);
        sViewsWithIds.put(R.id.rb_male, 37);
        sViewsWithIds.put(R.id.rb_female, 38);
        // 39 is the highest slot, which is why the array below is sized 40.
        sViewsWithIds.put(R.id.btn_next_pan, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragStep1PankycBrokerNseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is root slot 0 plus the 39 table slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot the table assigned, in the parent's parameter order. For example,
     * btnNextPan comes first and reads slot 39 because R.id.btn_next_pan was given 39, and etDob
     * reads slot 24 for R.id.etDob.
     */
    private FragStep1PankycBrokerNseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, since this binding observes nothing.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[39]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[30]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.RadioButton) bindings[38]
            , (android.widget.RadioButton) bindings[37]
            , (android.widget.RadioGroup) bindings[36]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.Spinner) bindings[15]
            , (android.widget.Spinner) bindings[32]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[35]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            );
        // Slot 0 holds the root, which has no entry in the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root so the binding
        // can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags, which hasPendingBindings and executeBindings also
        // read or write.
        synchronized(this) {
                // One bit is enough: with no variables there is nothing else to mark, and any
                // nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind rather than running it here; executeBindings later clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero covers both the all-ones start value and the 0x1 set by invalidateAll; only
            // executeBindings returns it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and reports it as set while storing nothing, since this binding
        // has no variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (local field count 0), so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the flags is the whole bind step; after it,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
