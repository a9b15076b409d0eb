/*
 * Concrete binding for layout_nominee_three that finds each view once and hands it to the abstract
 * parent. A static table maps view ids to array indexes. The public constructor has mapBindings
 * fill a 19-slot array from the root tree, and the private constructor casts each slot to its
 * field type. The layout has no variables or observed fields, so the dirty-flag methods only
 * record whether a pass was requested, and executeBindings writes nothing to the views.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class LayoutNomineeThreeBindingImpl extends LayoutNomineeThreeBinding {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds 18 entries numbered 1 to 18, with slot 0 left for the root view; the array size of 19
     * passed to mapBindings is one more than the highest index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_label_nominee_1, 1);
        sViewsWithIds.put(R.id.et_nominee_name_1, 2);
        sViewsWithIds.put(R.id.tv_err_nominee_name_1, 3);
        sViewsWithIds.put(R.id.tv_label_rel_1, 4);
        sViewsWithIds.put(R.id.et_nominee_relation_1, 5);
        sViewsWithIds.put(R.id.tv_err_nom_rel_1, 6);
        sViewsWithIds.put(R.id.tv_label_nominee_applicable_1, 7);
        sViewsWithIds.put(R.id.et_nominee_applicable_1, 8);
        sViewsWithIds.put(R.id.tv_err_nominee_applicable_1, 9);
        sViewsWithIds.put(R.id.tv_label_dob_1, 10);
        sViewsWithIds.put(R.id.dateofBirth_1, 11);
        sViewsWithIds.put(R.id.tv_error_dob_1, 12);
        sViewsWithIds.put(R.id.tv_label_guardian_1, 13);
        sViewsWithIds.put(R.id.et_guardian_name_1, 14);
        sViewsWithIds.put(R.id.tv_err_guardian_name_1, 15);
        sViewsWithIds.put(R.id.cbMinor, 16);
        sViewsWithIds.put(R.id.grp_dob, 17);
        sViewsWithIds.put(R.id.grp_guard, 18);
    }

    public LayoutNomineeThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root tree and stores each view whose id is in sViewsWithIds at its
        // mapped index; for example, dateofBirth_1 lands in bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private LayoutNomineeThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class in the layout XML, or construction fails with a
        // ClassCastException; the 0 means no observed fields, which is why onFieldChange never has
        // work to do.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.EditText) bindings[11]
            , (lorvabex.utils.customView.CustomEditText) bindings[14]
            , (lorvabex.utils.customView.CustomEditText) bindings[8]
            , (lorvabex.utils.customView.CustomEditText) bindings[2]
            , (lorvabex.utils.customView.CustomEditText) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[3]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[1]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            );
        // Clears the root view's tag before setRootTag stores this binding on that same view.
        this.cvNominee1.setTag(null);
        setRootTag(root);
        // Requests the first binding pass; with no expressions, that pass only clears mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses, and setting it marks the binding as
                // needing a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use, so the result reflects the latest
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
        // The layout declares no variables, so nothing is stored and true is returned for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that no change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flags, because there is no expression to evaluate and no view to
            // update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
