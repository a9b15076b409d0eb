/*
 * Concrete binding for the nominee step layout. One pass over the inflated tree fills a
 * twelve-slot array, guided by the id table in the static block, and the private constructor casts
 * each slot into its typed field. No variables or observed fields exist here, so the dirty flag
 * only records whether a full pass is pending, and that pass just clears it.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

public class FragStep3NomineeBrokerBseBindingImpl extends FragStep3NomineeBrokerBseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root LinearLayout, so the eleven ids take slots 1 to 11, giving
        // the array length of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_btn_nominees, 1);
        sViewsWithIds.put(R.id.sp_nominee_auth_mode, 2);
        sViewsWithIds.put(R.id.llNomineeChoise, 3);
        sViewsWithIds.put(R.id.rdo_group_nominees, 4);
        sViewsWithIds.put(R.id.radio1, 5);
        sViewsWithIds.put(R.id.radio2, 6);
        sViewsWithIds.put(R.id.radio3, 7);
        sViewsWithIds.put(R.id.rvNomineeList, 8);
        sViewsWithIds.put(R.id.ll_btn_ccontainer, 9);
        sViewsWithIds.put(R.id.btn_prev_nominee, 10);
        sViewsWithIds.put(R.id.btn_next_nominee, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragStep3NomineeBrokerBseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the views in slot order; for example, the
        // view with id radio2 lands in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragStep3NomineeBrokerBseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order:
        // btnNextNominee comes first but reads slot 11. A slot holding a view of another type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[11]
            , (CustomButton) bindings[10]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            , (RadioGroup) bindings[4]
            , (RecyclerView) bindings[8]
            , (Spinner) bindings[2]
            , (SwitchCompat) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag on the root, then setRootTag stores this binding on the root view
        // so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Nothing depends on variables, so the pass only zeroes the flags; hasPendingBindings
            // then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
