/*
 * Fills ItemRiskAnswerBinding from an inflated answer item: slot 0 is the root, given to the
 * parent's cl field, and slot 1 is textView29, the only ID'd child. Construction marks the binding
 * dirty and schedules a rebind, which only clears the flag since nothing is bound.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import com.iw.wealthtracker.R;

public class ItemRiskAnswerBindingImpl extends ItemRiskAnswerBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView29, 1);
    }

    public ItemRiskAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Uses two slots: the root at 0 and textView29 at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRiskAnswerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // The root is a public field here, so its layout tag is cleared through cl rather than
        // through a private copy.
        this.cl.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable)  {
        // Any variableId is reported as set, yet nothing is kept.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
