/*
 * Concrete binding for the single-intro layout, with ten id-located child views and a root, for
 * eleven slots. The static block assigns each id its slot, and the constructor casts each slot to
 * the parent's field type and order. It then clears the root tag and requests an initial rebind.
 * With no variables, observed fields or expressions, one dirty bit is the only state.
 * invalidateAll sets it and executeBindings clears it without writing to any view.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySingleIntroBindingImpl extends ActivitySingleIntroBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes.
        sIncludes = null;
        // Slot numbers run from 1 to 10; slot 0 is reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView40, 1);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView70, 2);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView71, 3);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_progress, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView73, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView4221, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView41, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView42, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView42ww, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView74, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySingleIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivitySingleIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Arguments follow the parent's order; for example, the two buttons
        // come from slots 7 and 8 and the card view from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The mapping tag on the root is cleared once the root has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set, so a rebind is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, because a single flag covers the whole binding.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock shared with invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every notification returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the mask completes the pass; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
