/*
 * Fills the FragNomineeClientMfuBinding fields from an inflated root for a layout with no
 * includes, variables or observed fields. The public constructor runs mapBindings over 37 slots.
 * The id table places 36 views in slots 1 to 36, and the LinearLayout root takes slot 0; the
 * private constructor casts each slot into its field. After that the only state is a dirty flag:
 * invalidateAll sets it, executeBindings clears it, and no view is given a value here.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public class FragNomineeClientMfuBindingImpl extends FragNomineeClientMfuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nothing is included, so every non-root view is located through sViewsWithIds alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.radioGroup, 1);
        sViewsWithIds.put(R.id.radioNomineeOpt1, 2);
        sViewsWithIds.put(R.id.radioNomineeOpt2, 3);
        sViewsWithIds.put(R.id.radioNomineeOpt3, 4);
        sViewsWithIds.put(R.id.rvNomineeList, 5);
        sViewsWithIds.put(R.id.cdBody, 6);
        sViewsWithIds.put(R.id.tv_label_nominee_1, 7);
        sViewsWithIds.put(R.id.et_nominee_name_1, 8);
        sViewsWithIds.put(R.id.tv_err_nominee_name_1, 9);
        sViewsWithIds.put(R.id.tv_label_rel_1, 10);
        sViewsWithIds.put(R.id.et_nominee_relation_1, 11);
        sViewsWithIds.put(R.id.tv_err_nom_rel_1, 12);
        sViewsWithIds.put(R.id.tv_label_nominee_applicable_1, 13);
        sViewsWithIds.put(R.id.etPercentage, 14);
        sViewsWithIds.put(R.id.tv_err_nominee_applicable_1, 15);
        sViewsWithIds.put(R.id.llNomineeDob, 16);
        sViewsWithIds.put(R.id.etNomineeDOB, 17);
        sViewsWithIds.put(R.id.tv_error_nominee_dob, 18);
        sViewsWithIds.put(R.id.cbMinor, 19);
        sViewsWithIds.put(R.id.clGardian, 20);
        sViewsWithIds.put(R.id.llPan, 21);
        sViewsWithIds.put(R.id.tv_label_dob_1, 22);
        sViewsWithIds.put(R.id.dateofBirth_1, 23);
        sViewsWithIds.put(R.id.tv_error_dob_1, 24);
        sViewsWithIds.put(R.id.tv_label_guardian_1, 25);
        sViewsWithIds.put(R.id.etGrName, 26);
        sViewsWithIds.put(R.id.tv_err_guardian_name_1, 27);
        sViewsWithIds.put(R.id.tv_label_guardian_relation, 28);
        sViewsWithIds.put(R.id.etGrRelation, 29);
        sViewsWithIds.put(R.id.tv_err_guardian_relation, 30);
        sViewsWithIds.put(R.id.btn_add, 31);
        sViewsWithIds.put(R.id.ll_btn_ccontainer, 32);
        sViewsWithIds.put(R.id.btn_prev_nominee, 33);
        // Worked trace: the view with id btn_next_nominee lands in slot 34, which the private
        // constructor casts to CustomButton and passes as the second argument, btnNextNominee.
        sViewsWithIds.put(R.id.btn_next_nominee, 34);
        sViewsWithIds.put(R.id.btn_skip_nominee, 35);
        sViewsWithIds.put(R.id.iv_nominee_form_edit, 36);
    }

    public FragNomineeClientMfuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the slot count: the 36 ids above plus slot 0 for the root. A new id added to the
        // table needs this count raised too, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragNomineeClientMfuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable object is tracked, which is why onFieldChange
        // returns false for every input.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[31]
            , (CustomButton) bindings[34]
            , (CustomButton) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.CheckBox) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.EditText) bindings[23]
            , (CustomEditText) bindings[26]
            , (CustomEditText) bindings[29]
            , (android.widget.EditText) bindings[17]
            , (CustomEditText) bindings[8]
            , (CustomEditText) bindings[11]
            , (CustomEditText) bindings[14]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (CustomTextViewRegular) bindings[27]
            , (CustomTextViewRegular) bindings[30]
            , (CustomTextViewRegular) bindings[12]
            , (CustomTextViewRegular) bindings[15]
            , (CustomTextViewRegular) bindings[9]
            , (CustomTextViewRegular) bindings[24]
            , (CustomTextViewRegular) bindings[18]
            , (CustomTextViewRegular) bindings[22]
            , (CustomTextViewRegular) bindings[25]
            , (CustomTextViewRegular) bindings[28]
            , (CustomTextViewRegular) bindings[7]
            , (CustomTextViewRegular) bindings[13]
            , (CustomTextViewRegular) bindings[10]
            );
        // Clears the root's tag after mapBindings has used it; setRootTag then ties this binding
        // to root.
        this.llnomineeClientMfu.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, 0x1, stands for a full refresh; there are no per-variable bits.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
        // Reports every id as accepted, though no variable field exists to store it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a rebind does here, since no bound values are pushed to any
            // view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
