/*
 * Binds the nominee layout. A static table gives nineteen view ids slots 1 to 19, and mapBindings
 * fills a 20-entry array with the root in slot 0. The private constructor casts each slot into the
 * matching parent field. The dirty-flag methods track whether a rebind is pending; with no
 * variable or observed field feeding the views, executeBindings only resets the flag.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class LayoutNomineeOneBindingImpl extends LayoutNomineeOneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, and the 20 passed to mapBindings must remain one more than
        // the highest slot here, 19, or the last views would not fit.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete_1, 1);
        sViewsWithIds.put(R.id.tv_label_nominee_3, 2);
        sViewsWithIds.put(R.id.et_nominee_3_name, 3);
        sViewsWithIds.put(R.id.tv_err_nominee_3_name, 4);
        sViewsWithIds.put(R.id.tv_label_rel, 5);
        sViewsWithIds.put(R.id.et_nominee_3_relation, 6);
        sViewsWithIds.put(R.id.tv_err_nom_rel_3, 7);
        sViewsWithIds.put(R.id.tv_label_nominee_3_applicable, 8);
        sViewsWithIds.put(R.id.et_nominee_3_applicable, 9);
        sViewsWithIds.put(R.id.tv_err_nominee_3_applicable, 10);
        sViewsWithIds.put(R.id.tv_label_dob_3, 11);
        sViewsWithIds.put(R.id.dob_3, 12);
        sViewsWithIds.put(R.id.tv_error_dob_3, 13);
        sViewsWithIds.put(R.id.tv_label_guardian_name_3, 14);
        sViewsWithIds.put(R.id.et_guardian_name_3, 15);
        sViewsWithIds.put(R.id.tv_err_guardian_name_3, 16);
        sViewsWithIds.put(R.id.cb_nominee_3, 17);
        sViewsWithIds.put(R.id.grp_dob_3, 18);
        sViewsWithIds.put(R.id.grp_guard_3, 19);
    }

    public LayoutNomineeOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LayoutNomineeOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not the table order. For
        // example, cbNominee3 comes first and reads slot 17, which cb_nominee_3 holds in the
        // table, and cvNominee3 reads slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[12]
            , (lorvabex.utils.customView.CustomEditText) bindings[15]
            , (lorvabex.utils.customView.CustomEditText) bindings[9]
            , (lorvabex.utils.customView.CustomEditText) bindings[3]
            , (lorvabex.utils.customView.CustomEditText) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[2]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            );
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.cvNominee3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind; the field starts with every bit set, so a rebind is
                // pending from construction either way.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and returns true without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field is registered, so no change notice can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flag makes hasPendingBindings return false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
