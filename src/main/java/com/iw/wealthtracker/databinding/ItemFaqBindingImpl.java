/*
 * Fills ItemFaqBinding's fields from an inflated FAQ item. mapBindings puts the four ID'd views in
 * slots 1 to 4 and the RelativeLayout root in slot 0, and the private constructor casts them into
 * the parent's fields. Construction sets the dirty flag and schedules a rebind, and
 * executeBindings only clears the flag because no binding expressions are evaluated.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import com.iw.wealthtracker.R;

public class ItemFaqBindingImpl extends ItemFaqBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes here must match the slots cast below; the count 5 passed to mapBindings covers
        // slots 0 to 4.
        sViewsWithIds.put(R.id.cv_faq, 1);
        sViewsWithIds.put(R.id.tv_ques, 2);
        sViewsWithIds.put(R.id.tv_ans, 3);
        sViewsWithIds.put(R.id.iv_toggle, 4);
    }
    private final android.widget.RelativeLayout mboundView0;

    public ItemFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[3]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[2]
            );
        // The root has no public field in the parent, so it is held privately here and its layout
        // tag is cleared once it is mapped.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any id and stores nothing, yet returns true.
     */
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
        // Clearing the flag is the whole rebind here.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
