/*
 * Fills the nominee handle from an inflated tree and keeps it in step with three included nominee
 * layouts, each bound by its own nested binding. mapBindings uses sIncludes and sViewsWithIds to
 * place views and nested bindings into a 40-slot array, and the constructor casts the slots into
 * the superclass and links the nested bindings. A 64-bit dirty mask gives one bit to each nested
 * binding and one to this binding. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to the three children, so the included layouts stay in step with
 * the parent. This screen has no variables or expressions of its own.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class FragmentNomineeBindingImpl extends FragmentNomineeBinding  {

    /**
     * Sized 40 to match the bindings array. Only slot 1 carries includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1, the llContentForm container, includes three layouts. The parallel arrays pair
        // each layout name with its slot and resource, so layout_nominee_three lands in slot 2,
        // layout_nominee_two in 3, and layout_nominee_one in 4. Reordering one array without the
        // others would put a nested binding in the wrong slot.
        sIncludes.setIncludes(1, 
            new String[] {"layout_nominee_three", "layout_nominee_two", "layout_nominee_one"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_nominee_three,
                R.layout.layout_nominee_two,
                R.layout.layout_nominee_one});
        // The remaining views use slots 5 to 39, after the root at 0, the container at 1 and the
        // included layouts at 2 to 4.
        sViewsWithIds.put(R.id.tv_label_nominee, 5);
        sViewsWithIds.put(R.id.et_nominee_name, 6);
        sViewsWithIds.put(R.id.tv_err_nominee_name, 7);
        sViewsWithIds.put(R.id.tv_label_rel, 8);
        sViewsWithIds.put(R.id.et_nominee_relation, 9);
        sViewsWithIds.put(R.id.tv_err_nom_rel, 10);
        sViewsWithIds.put(R.id.ll_bse_view, 11);
        sViewsWithIds.put(R.id.ll_nominee_table, 12);
        sViewsWithIds.put(R.id.table_headers, 13);
        sViewsWithIds.put(R.id.row_1, 14);
        sViewsWithIds.put(R.id.tv_name_1, 15);
        sViewsWithIds.put(R.id.tv_rel_1, 16);
        sViewsWithIds.put(R.id.tv_per_1, 17);
        sViewsWithIds.put(R.id.iv_edit_1, 18);
        sViewsWithIds.put(R.id.iv_del_1, 19);
        sViewsWithIds.put(R.id.row_2, 20);
        sViewsWithIds.put(R.id.tv_name_2, 21);
        sViewsWithIds.put(R.id.tv_rel_2, 22);
        sViewsWithIds.put(R.id.tv_share_2, 23);
        sViewsWithIds.put(R.id.iv_edit_2, 24);
        sViewsWithIds.put(R.id.iv_del_2, 25);
        sViewsWithIds.put(R.id.row_3, 26);
        sViewsWithIds.put(R.id.tv_name_3, 27);
        sViewsWithIds.put(R.id.tv_rel_3, 28);
        sViewsWithIds.put(R.id.tv_share_3, 29);
        sViewsWithIds.put(R.id.iv_edit_3, 30);
        sViewsWithIds.put(R.id.iv_del_3, 31);
        sViewsWithIds.put(R.id.btn_add, 32);
        sViewsWithIds.put(R.id.ll_btn_ccontainer, 33);
        sViewsWithIds.put(R.id.btn_prev_nominee, 34);
        sViewsWithIds.put(R.id.btn_next_nominee, 35);
        sViewsWithIds.put(R.id.btn_skip_nominee, 36);
        sViewsWithIds.put(R.id.grp_nse_nse_nominee_name, 37);
        sViewsWithIds.put(R.id.grp_nse_nse_nominee_rel, 38);
        sViewsWithIds.put(R.id.iv_nominee_form_edit, 39);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentNomineeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the highest slot, 39, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentNomineeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, one per nested binding, with ids 0 to 2 as
        // handled in onFieldChange. The nested bindings come from slots 4, 3 and 2 for
        // layoutNominee1, 2 and 3, the reverse of their include order.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[32]
            , (lorvabex.utils.customView.CustomButton) bindings[35]
            , (lorvabex.utils.customView.CustomButton) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (lorvabex.utils.customView.CustomEditText) bindings[6]
            , (lorvabex.utils.customView.CustomEditText) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[38]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[39]
            , (com.iw.wealthtracker.databinding.LayoutNomineeOneBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.LayoutNomineeTwoBinding) bindings[3]
            , (com.iw.wealthtracker.databinding.LayoutNomineeThreeBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[29]
            );
        // Links each nested binding to this one as its container, so rebinds of the included
        // layouts are driven from this parent.
        setContainedBinding(this.layoutNominee1);
        setContainedBinding(this.layoutNominee2);
        setContainedBinding(this.layoutNominee3);
        // Clears the include container's tag now that llContentForm holds it.
        this.llContentForm.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones flag with 0x8 and invalidating
        // each child.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only this binding's own bit, 0x8. The children's bits 0x1, 0x2 and 0x4 stay
                // clear because each child is invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        layoutNominee3.invalidateAll();
        layoutNominee2.invalidateAll();
        layoutNominee1.invalidateAll();
        // Requested last, after all three children have been marked dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under its lock, then asks each child outside the lock, and
        // returns at the first one that has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutNominee3.hasPendingBindings()) {
            return true;
        }
        if (layoutNominee2.hasPendingBindings()) {
            return true;
        }
        if (layoutNominee1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each child receives the same owner, so observers in the included layouts follow this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutNominee3.setLifecycleOwner(lifecycleOwner);
        layoutNominee2.setLifecycleOwner(lifecycleOwner);
        layoutNominee1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids map to nested bindings as 0 to layoutNominee3, 1 to layoutNominee1 and 2
        // to layoutNominee2. Any other id returns false, meaning the change was not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutNominee3((com.iw.wealthtracker.databinding.LayoutNomineeThreeBinding) object, fieldId);
            case 1 :
                return onChangeLayoutNominee1((com.iw.wealthtracker.databinding.LayoutNomineeOneBinding) object, fieldId);
            case 2 :
                return onChangeLayoutNominee2((com.iw.wealthtracker.databinding.LayoutNomineeTwoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutNominee3(com.iw.wealthtracker.databinding.LayoutNomineeThreeBinding LayoutNominee3, int fieldId) {
        switch (fieldId) {
            // Only fieldId BR._all is handled, by setting bit 0x1. Any other fieldId returns false
            // and leaves the flags unchanged.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutNominee1(com.iw.wealthtracker.databinding.LayoutNomineeOneBinding LayoutNominee1, int fieldId) {
        switch (fieldId) {
            // layoutNominee1 owns bit 0x2. For example, with flags at 0 this leaves 0x2, so
            // hasPendingBindings then returns true.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutNominee2(com.iw.wealthtracker.databinding.LayoutNomineeTwoBinding LayoutNominee2, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        // layoutNominee2 owns bit 0x4. ORing keeps any bits already set by the
                        // other children.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // Each child then runs its own pending bindings, in the same three, two, one order used by
        // invalidateAll and hasPendingBindings.
        executeBindingsOn(layoutNominee3);
        executeBindingsOn(layoutNominee2);
        executeBindingsOn(layoutNominee1);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutNominee3
        flag 1 (0x2L): layoutNominee1
        flag 2 (0x4L): layoutNominee2
        flag 3 (0x8L): null
    flag mapping end*/
}
