/*
 * Fills the stepper binding's fields from the inflated layout. The static table assigns slots 1 to
 * 14 by view id, mapBindings walks the tree into a 15-slot array with the root ConstraintLayout at
 * slot 0, and the private constructor passes the slots in the superclass's parameter order. With
 * no variables or observed fields, the dirty-flag cycle only marks and clears bit 0.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ContentOnboardingSteppersBindingImpl extends ContentOnboardingSteppersBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots do not follow step numbers: fab_step_3 is at 1 while fab_step_1 is at 4.
        sViewsWithIds.put(R.id.fab_step_3, 1);
        sViewsWithIds.put(R.id.fab_step_4, 2);
        sViewsWithIds.put(R.id.fab_step_2, 3);
        sViewsWithIds.put(R.id.fab_step_1, 4);
        sViewsWithIds.put(R.id.fab_step_5, 5);
        sViewsWithIds.put(R.id.tv_horizontal_1, 6);
        sViewsWithIds.put(R.id.tv_horizontal_4, 7);
        sViewsWithIds.put(R.id.tv_horizontal_2, 8);
        sViewsWithIds.put(R.id.tv_horizontal_3, 9);
        sViewsWithIds.put(R.id.tv_step_1, 10);
        sViewsWithIds.put(R.id.tv_step_2, 11);
        sViewsWithIds.put(R.id.tv_step_3, 12);
        sViewsWithIds.put(R.id.tv_step_4, 13);
        sViewsWithIds.put(R.id.tv_step_5, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ContentOnboardingSteppersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 covers the root at slot 0 plus the 14 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ContentOnboardingSteppersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first argument becomes fabStep1 and reads bindings[4], since fab_step_1 was put at
        // slot 4; likewise tvHorizontal4 reads bindings[7]. Mixing these indices up would swap
        // views of the same type without any error.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and schedules the first pass.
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
        // True from construction until executeBindings first clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has nothing to apply; clearing the flags is enough for hasPendingBindings
            // to turn false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
