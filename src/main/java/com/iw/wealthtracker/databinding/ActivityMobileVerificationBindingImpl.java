/*
 * Concrete binding for the mobile verification layout: its constructor maps the layout's twelve
 * views into an array by index and passes them to the parent. The layout has no includes,
 * variables or observed fields, so the only state is mDirtyFlags, which invalidateAll sets to 0x1
 * under synchronized(this) and executeBindings clears.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ActivityMobileVerificationBindingImpl extends ActivityMobileVerificationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; ids fill slots 1 to 11 and slot 0 is the root, filled without this
        // map.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView3, 1);
        sViewsWithIds.put(R.id.tv_header_sms, 2);
        sViewsWithIds.put(R.id.tv_sms_description, 3);
        sViewsWithIds.put(R.id.imageView4, 4);
        sViewsWithIds.put(R.id.ll_pin_view, 5);
        sViewsWithIds.put(R.id.editTextCode, 6);
        sViewsWithIds.put(R.id.btn_verify_sms, 7);
        sViewsWithIds.put(R.id.tv_sms_resend, 8);
        sViewsWithIds.put(R.id.pb_resend_sms, 9);
        sViewsWithIds.put(R.id.pb_mobile, 10);
        sViewsWithIds.put(R.id.tv_change_mobile, 11);
    }

    public ActivityMobileVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityMobileVerificationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (lorvabex.utils.PinEntryView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[10]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tag left on the root view from mapping.
        this.mobileVerifyParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag; requestRebind then schedules executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; true is returned for any id.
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
            // Clearing the flag is the whole rebind, since no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
