/*
 * Binds the onboarding screen layout, which nests the stepper layout. Slot 0 is the root
 * NestedScrollView, slot 1 the ConstraintLayout holding the include, slot 2 the included stepper
 * binding and slot 3 the frame container. The stepper binding is observed as local field 0, and
 * invalidation, pending checks, lifecycle owner and execution are passed down to it.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ContentOnBoardingBindingImpl extends ContentOnBoardingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 4 to match the bindings array; setIncludes says that inside the view at slot 1,
        // content_onboarding_steppers becomes a binding stored in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1, 
            new String[] {"content_onboarding_steppers"},
            new int[] {2},
            new int[] {com.iw.wealthtracker.R.layout.content_onboarding_steppers});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_main_container, 3);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ContentOnBoardingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentOnBoardingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves field 0 for the included stepper binding, handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.iw.wealthtracker.databinding.ContentOnboardingSteppersBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Marks this binding as the child's container, so a rebind the child requests is routed
        // through this binding.
        setContainedBinding(this.contentOnBoardingSteppers);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) marks the whole binding stale; bit 0 is kept for changes reported by
                // the stepper binding.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own flags, so it has to be invalidated separately.
        contentOnBoardingSteppers.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here even when this binding's own flags are
        // clear.
        if (contentOnBoardingSteppers.hasPendingBindings()) {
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
        contentOnBoardingSteppers.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentOnBoardingSteppers((com.iw.wealthtracker.databinding.ContentOnboardingSteppersBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentOnBoardingSteppers(com.iw.wealthtracker.databinding.ContentOnboardingSteppersBinding ContentOnBoardingSteppers, int fieldId) {
        // 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0 and returns true so a rebind is scheduled; any other field id
                    // returns false and changes nothing.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings after this binding's own flags are cleared, as it has
        // no expressions of its own.
        executeBindingsOn(contentOnBoardingSteppers);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentOnBoardingSteppers
    flag mapping end*/
}
