/*
 * Binds the onboarding-user selection layout: a coordinator root holding an app bar with an
 * included toolbar binding, plus a recycler view. The constructor maps the inflated tree into an
 * array indexed by slot and passes the typed views to the parent. It registers the included
 * toolbar as a contained binding, so its invalidation, pending state and lifecycle follow this
 * binding. A long bitmask tracks pending work: bit 0 marks a toolbar change and bit 1 a full
 * invalidation. executeBindings clears the mask and then rebinds the toolbar.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySelectOnboardingUserBindingImpl extends ActivitySelectOnboardingUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the four binding slots: root 0, app bar 1, included toolbar 2 and recycler view
        // 3. This matches the count passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The toolbar_on_boarding include sits inside slot 1, the app bar, and its binding is
        // stored in slot 2. The cast in the private constructor reads slot 2, so the two must
        // change together.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_on_boarding"},
            new int[] {2},
            new int[] {com.iw.wealthtracker.R.layout.toolbar_on_boarding});
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler view has an id but no expression, so it gets a fixed slot, 3.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rv_on_board_user, 3);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivitySelectOnboardingUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills a four-element array, using the slot layout set up
        // in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySelectOnboardingUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed field, the toolbar binding, whose changes
        // arrive through onFieldChange as id 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) bindings[2]
            );
        // Once the views are captured, the tags used to locate them during mapping are no longer
        // needed.
        this.appbar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child, so it is tracked as local field 0 and executed
        // together with this binding.
        setContainedBinding(this.toolbarOnBoard);
        setRootTag(root);
        // Starts with a full rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1. The toolbar is invalidated directly on the next line rather
                // than through bit 0.
                mDirtyFlags = 0x2L;
        }
        toolbarOnBoard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the toolbar also counts. The result is false only when both this
        // binding and the toolbar are clean.
        if (toolbarOnBoard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the toolbar binding observes the same lifecycle.
        toolbarOnBoard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOnBoard((com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarOnBoard(com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding ToolbarOnBoard, int fieldId) {
        // field id 0 means "all fields changed"
        if (fieldId == 0) {
            synchronized(this) {
                    // ORs in bit 0 so that a pending bit 1 is kept; for example, 0x2 becomes 0x3.
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the work runs. A change that arrives during
            // the pass sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so only the toolbar child is executed.
        executeBindingsOn(toolbarOnBoard);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarOnBoard
        flag 1 (0x2L): null
    flag mapping end*/
}
