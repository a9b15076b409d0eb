/*
 * Concrete binding for item_row_top_holding that places the root and two text views in a
 * three-slot array and then keeps only a dirty flag, because nothing is bound to them. The
 * constructor casts the slots into the parent's fields, untags the root, records itself on it and
 * requests one rebind, and that rebind only clears the flag.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ItemRowTopHoldingBindingImpl extends ItemRowTopHoldingBinding  {

    /**
     * No included layouts, so null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root sits in slot 0 with no entry here; tv_holding_name fills slot 1 and
        // tv_holding_percentage fills slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_holding_name, 1);
        sViewsWithIds.put(R.id.tv_holding_percentage, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemRowTopHoldingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemRowTopHoldingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields, and slots 1 and 2 match the parent's parameter order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Requires a ConstraintLayout root, or the cast throws.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's view tag once mapping is done.
        this.mboundView0.setTag(null);
        // Lets bind on the root view return this binding.
        setRootTag(root);
        // Schedules the first rebind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit, written under the lock.
                mDirtyFlags = 0x1L;
        }
        // The request follows the flag write so the scheduled pass sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing, since no variable is declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No tracked fields, so no rebind is ever requested here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag and leaves both text views untouched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
