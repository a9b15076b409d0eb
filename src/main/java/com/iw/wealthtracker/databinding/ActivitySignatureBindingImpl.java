/*
 * Concrete binding for the signature layout. Twelve child views are located by id into thirteen
 * slots, with slot 0 as the root. The constructor casts each slot to the view type the parent
 * expects and passes them in the parent's parameter order. It then clears the root tag and
 * requests an initial rebind. The layout has no variables, observed fields or expressions, so one
 * dirty bit is the only state. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivitySignatureBindingImpl extends ActivitySignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts in this screen.
        sIncludes = null;
        // Each entry assigns an id its slot in the bindings array, which is the index the private
        // constructor casts from.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.iw.wealthtracker.R.id.relativeLayout2, 1);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.iv_sign_back, 2);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvTitle, 3);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvDummy1, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.relBody, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.signature_view, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.image_view, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ivMaxPhotoSize, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_btn_container, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_clear, 10);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.loader, 11);
        // Slot 12 is the highest index, so the array needs 13 entries.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_up_sign, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen entries: the root plus the twelve ids from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. Arguments follow the parent's order, not slot order; for example,
        // btnClear reads slot 10 and btnUpSign reads slot 12.
        super(bindingComponent, root, 0
            , (lorvabex.utils.customView.CustomButton) bindings[10]
            , (lorvabex.utils.customView.CustomButton) bindings[12]
            , (android.widget.ImageView) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[11]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (lorvabex.utils.signature.SignatureView) bindings[6]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's mapping tag is no longer needed after capture.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and schedules a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit stands for a full rebind; no other flag exists.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the mask under the same lock that invalidateAll and executeBindings write it
            // under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no local fields, so no change notification leads to a rebind.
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
            // Resets the mask; with no expressions, there is nothing else to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
