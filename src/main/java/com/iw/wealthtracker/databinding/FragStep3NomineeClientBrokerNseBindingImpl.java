/*
 * Concrete binding for the client nominee step layout. A static table gives each view id a slot,
 * mapBindings fills an eleven-slot array in one tree walk, and the private constructor casts the
 * slots into the parent's fields. There are no variables or observed fields, so a binding pass has
 * no views to update and only resets the dirty flag.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;

public class FragStep3NomineeClientBrokerNseBindingImpl extends FragStep3NomineeClientBrokerNseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root LinearLayout, and the ten ids use slots 1 to 10, so the array
        // length is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_btn_nominees, 1);
        sViewsWithIds.put(R.id.llNomineeChoise, 2);
        sViewsWithIds.put(R.id.rdo_group_nominees, 3);
        sViewsWithIds.put(R.id.radio1, 4);
        sViewsWithIds.put(R.id.radio2, 5);
        sViewsWithIds.put(R.id.radio3, 6);
        sViewsWithIds.put(R.id.rvNomineeList, 7);
        sViewsWithIds.put(R.id.ll_btn_ccontainer, 8);
        sViewsWithIds.put(R.id.btn_prev_nominee, 9);
        sViewsWithIds.put(R.id.btn_next_nominee, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragStep3NomineeClientBrokerNseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // For example, the view with id rvNomineeList is returned in slot 7 and later passed as
        // the RecyclerView argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragStep3NomineeClientBrokerNseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here matches the parent constructor's parameters: btnNextNominee is first but
        // comes from slot 10. A type mismatch in any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (CustomButton) bindings[10]
            , (CustomButton) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[2]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[6]
            , (RadioGroup) bindings[3]
            , (RecyclerView) bindings[7]
            , (SwitchCompat) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's marker tag and then records this binding on the root view, so the
        // binding can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both this write and the clear in executeBindings hold the binding's own lock, so
                // the two never interleave.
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
            // After this reset, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
