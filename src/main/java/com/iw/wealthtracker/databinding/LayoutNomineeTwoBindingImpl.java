/*
 * Concrete binding for layout_nominee_two that finds each view once and passes it up to the
 * abstract parent. A static table assigns each view id an array index. The public constructor has
 * mapBindings fill a 20-slot array from the root tree, and the private constructor casts each slot
 * to its field type. The layout declares no variables or observed fields, so the dirty-flag
 * methods only track whether a pass is pending, and executeBindings leaves the views untouched.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class LayoutNomineeTwoBindingImpl extends LayoutNomineeTwoBinding {

    /**
     * There are no included layouts, so no nested bindings are created.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds 19 entries numbered 1 to 19, with slot 0 kept for the root view; the array size of 20
     * passed to mapBindings is one more than the highest index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_delete_2, 1);
        sViewsWithIds.put(R.id.tv_label_nominee_2, 2);
        sViewsWithIds.put(R.id.et_nominee_2_name, 3);
        sViewsWithIds.put(R.id.tv_err_nominee_2_name, 4);
        sViewsWithIds.put(R.id.tv_label_rel, 5);
        sViewsWithIds.put(R.id.et_nominee_2_relation, 6);
        sViewsWithIds.put(R.id.tv_err_nom_rel_2, 7);
        sViewsWithIds.put(R.id.tv_label_nominee_2_applicable, 8);
        sViewsWithIds.put(R.id.et_nominee_2_applicable, 9);
        sViewsWithIds.put(R.id.tv_err_nominee_2_applicable, 10);
        sViewsWithIds.put(R.id.tv_label_dob_2, 11);
        sViewsWithIds.put(R.id.dob_2, 12);
        sViewsWithIds.put(R.id.tv_error_dob_2, 13);
        sViewsWithIds.put(R.id.tv_label_guardian_name_2, 14);
        sViewsWithIds.put(R.id.et_guardian_name_2, 15);
        sViewsWithIds.put(R.id.tv_err_guardian_name_2, 16);
        sViewsWithIds.put(R.id.cb_nominee_2, 17);
        sViewsWithIds.put(R.id.grp_dob_2, 18);
        sViewsWithIds.put(R.id.grp_guard_2, 19);
    }

    public LayoutNomineeTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree and places each view whose id is in sViewsWithIds at its
        // index; for example, iv_delete_2 lands in bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private LayoutNomineeTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout XML, or construction throws a
        // ClassCastException; the 0 means no observed fields are registered.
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
        // Clears the root view's tag so that setRootTag can attach this binding to that same view.
        this.cvNominee2.setTag(null);
        setRootTag(root);
        // Requests the first pass, which here only clears mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used, and setting it marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so the answer matches the latest
        // invalidateAll or executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no layout variables, so nothing is stored and true is returned for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no observed change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since there is no expression to evaluate and no view to
            // update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
