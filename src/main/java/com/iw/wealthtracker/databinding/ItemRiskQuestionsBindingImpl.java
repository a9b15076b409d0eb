/*
 * Fills ItemRiskQuestionsBinding from an inflated question item. mapBindings places the seven ID'd
 * views in slots 1 to 7 and the ConstraintLayout root in slot 0, and the private constructor casts
 * each one into the parent's fields. The dirty flag is set during construction, which schedules
 * the first rebind, and executeBindings only clears it because no binding expressions are
 * evaluated.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import com.iw.wealthtracker.R;

public class ItemRiskQuestionsBindingImpl extends ItemRiskQuestionsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 1 to 7 leave slot 0 for the root; the count of 8 given to mapBindings must stay
        // one above the highest index.
        sViewsWithIds.put(R.id.textView15, 1);
        sViewsWithIds.put(R.id.guideline2, 2);
        sViewsWithIds.put(R.id.textView28, 3);
        sViewsWithIds.put(R.id.ll_load_answer, 4);
        sViewsWithIds.put(R.id.load_answer, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.imageView39, 7);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemRiskQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemRiskQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: bindings[2], guideline2,
        // comes first and bindings[7], imageView39, comes third.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root has no public field, so it is held here only to clear its layout tag.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        // Returns true from construction or invalidateAll until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
