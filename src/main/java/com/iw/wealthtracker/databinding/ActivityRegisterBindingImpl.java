/*
 * Connects the views of the register screen layout to the typed fields of ActivityRegisterBinding
 * and tracks whether a rebind is pending. The static table gives each view id a slot number. The
 * public constructor has mapBindings fill a 19-slot array from the view tree, and the private
 * constructor casts those slots to their widget types and hands them to the base class. The layout
 * holds no variables or observed fields, so a rebind only clears the dirty flag. That flag is the
 * one piece of state that invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_register, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 follow the order below, and slot 0 is the root view, which is why
        // mapBindings is asked for 19 slots. Moving an id to another slot means changing the
        // matching bindings index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back_sign_up, 1);
        sViewsWithIds.put(R.id.iv_app_logo, 2);
        sViewsWithIds.put(R.id.tv_header_sign_up, 3);
        sViewsWithIds.put(R.id.til_user_name, 4);
        sViewsWithIds.put(R.id.et_user_name, 5);
        sViewsWithIds.put(R.id.til_user_PAN, 6);
        sViewsWithIds.put(R.id.et_user_PAN, 7);
        sViewsWithIds.put(R.id.tv_error_pan, 8);
        sViewsWithIds.put(R.id.til_user_mail, 9);
        sViewsWithIds.put(R.id.et_email, 10);
        sViewsWithIds.put(R.id.til_user_phone, 11);
        sViewsWithIds.put(R.id.et_phone, 12);
        sViewsWithIds.put(R.id.til_password, 13);
        sViewsWithIds.put(R.id.et_password, 14);
        sViewsWithIds.put(R.id.til_confirm_password, 15);
        sViewsWithIds.put(R.id.et_confirm_password, 16);
        sViewsWithIds.put(R.id.btn_sign_up, 17);
        sViewsWithIds.put(R.id.loading_spinner, 18);
    }
    // views

    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing in the layout is observed. Each argument's
        // index must match the slot its id was given above; for example, btn_sign_up is slot 17
        // and arrives as the Button argument.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[18]
            , (android.widget.ScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // The root ScrollView is also the public registerParent field. Its layout tag is cleared
        // once mapping has used it, and setRootTag then records this binding on the root.
        this.registerParent.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first scheduled rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x1 is the only bit this layout uses, and it stands for a full
        // rebind. It also replaces the all-ones start value.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so scheduling the rebind does not run while holding
        // this binding's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted and reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so no change notification can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags, because there are no expressions to evaluate and no included
        // bindings to run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
