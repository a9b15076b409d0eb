/*
 * Concrete binding for the share-deep-link layout, whose seven child views are all found by id,
 * with no expressions or includes. The constructor maps the tree into eight slots and passes the
 * children to the parent in the parent's parameter order. It then marks a full rebind pending.
 * With nothing observed and nothing to evaluate, invalidateAll sets a single dirty bit and
 * executeBindings clears it without touching any view.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityShareDeepLinkBindingImpl extends ActivityShareDeepLinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null.
        sIncludes = null;
        // Each id maps to its index in the bindings array, with slot 0 kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView43, 1);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.customTextViewBold, 2);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.imageView44, 3);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView75, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.customEditText, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView76, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.textView77, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityShareDeepLinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityShareDeepLinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts reorder slots to match the parent's parameters; for
        // example, customEditText comes from slot 5 but is the first view argument.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's mapping tag is cleared once it has been captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves bit 0 set, so hasPendingBindings reports true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the one flag stands for everything.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no local fields, so every notification returns
        // false.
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
            // Clearing the flag is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
