/*
 * Binds activity_on_boarding, which has two includes (a toolbar and a content layout) and no
 * variables. The static tables put the root at slot 0, the app bar at 1, the includes at 2 and 3
 * and the fab at 4 of the array that mapBindings fills. A long mask records pending work: 0x1 for
 * the content include, 0x2 for the toolbar include and 0x4 for a full invalidation. Invalidation,
 * pending checks, lifecycle owner and execution are each passed on to both includes.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_on_boarding, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityOnBoardingBindingImpl extends ActivityOnBoardingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The includes sit in different parents: the content include (slot 3) is in the root at
        // slot 0, and the toolbar include (slot 2) is in the app bar at slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"content_on_boarding"},
            new int[] {3},
            new int[] {R.layout.content_on_boarding});
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_on_boarding"},
            new int[] {2},
            new int[] {R.layout.toolbar_on_boarding});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the fab is listed; the app bar gets slot 1 because it encloses the toolbar include.
        sViewsWithIds.put(R.id.fab, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityOnBoardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, app bar, toolbar include, content include, fab.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: the content include is field 0 and the toolbar field 1, as
        // onFieldChange dispatches them.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.iw.wealthtracker.databinding.ContentOnBoardingBinding) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) bindings[2]
            );
        setContainedBinding(this.contentOnBoarding);
        setContainedBinding(this.toolbarOnBoard);
        // The app bar is a public field but was also tagged for mapBindings, so its tag is cleared
        // like the root's.
        this.appbar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit above the two include bits; assigning it discards any
                // single-include marks.
                mDirtyFlags = 0x4L;
        }
        toolbarOnBoard.invalidateAll();
        contentOnBoarding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any mask bit is set or either include still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarOnBoard.hasPendingBindings()) {
            return true;
        }
        if (contentOnBoarding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarOnBoard.setLifecycleOwner(lifecycleOwner);
        contentOnBoarding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Case 0 is the content include and case 1 the toolbar, matching the local field
                // order; unknown ids return false.
                return onChangeContentOnBoarding((com.iw.wealthtracker.databinding.ContentOnBoardingBinding) object, fieldId);
            case 1 :
                return onChangeToolbarOnBoard((com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentOnBoarding(com.iw.wealthtracker.databinding.ContentOnBoardingBinding ContentOnBoarding, int fieldId) {
        // Sets bit 0x1 only for an all-fields change; other field ids do not request a rebind.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarOnBoard(com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding ToolbarOnBoard, int fieldId) {
        // Sets bit 0x2 on the same all-fields rule.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before the includes execute lets a change raised during their pass mark
            // this binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarOnBoard);
        executeBindingsOn(contentOnBoarding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
