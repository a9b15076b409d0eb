/*
 * Locates the nineteen form views once and passes them to the abstract base class. It also keeps a
 * dirty flag for the framework's rebind cycle. mapBindings fills a twenty-slot array from
 * sViewsWithIds, and the private constructor casts each slot to its widget type. Nothing is
 * written into the views during a rebind, so executeBindings only resets the flag, which
 * invalidateAll sets and hasPendingBindings reads under the object's lock.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ContentCreateMandateBindingImpl extends ContentCreateMandateBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow the form's order: each input takes three consecutive slots (label, field,
     * error), with the checkbox at 4 after the amount group, so the third holder group ends at 19.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_label_amount, 1);
        sViewsWithIds.put(R.id.et_amount, 2);
        sViewsWithIds.put(R.id.tv_error_amount, 3);
        sViewsWithIds.put(R.id.cb_uc, 4);
        sViewsWithIds.put(R.id.tv_label_start_date, 5);
        sViewsWithIds.put(R.id.et_start_date, 6);
        sViewsWithIds.put(R.id.tv_error_start_date, 7);
        sViewsWithIds.put(R.id.tv_label_end_date, 8);
        sViewsWithIds.put(R.id.et_end_date, 9);
        sViewsWithIds.put(R.id.tv_error_end_date, 10);
        sViewsWithIds.put(R.id.tv_label_first_holder_name, 11);
        sViewsWithIds.put(R.id.et_first_holder_name, 12);
        sViewsWithIds.put(R.id.tv_error_first_holder_name, 13);
        sViewsWithIds.put(R.id.tv_label_second_holder_name, 14);
        sViewsWithIds.put(R.id.et_second_holder_name, 15);
        sViewsWithIds.put(R.id.tv_error_second_holder_name, 16);
        sViewsWithIds.put(R.id.tv_label_three_holder_name, 17);
        sViewsWithIds.put(R.id.et_three_holder_name, 18);
        sViewsWithIds.put(R.id.tv_error_three_holder_name, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ContentCreateMandateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root layout at 0 plus the nineteen ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContentCreateMandateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical order, not slot order; for example
        // slot 9 (et_end_date) goes third and is cast to MaskedEditText, while slot 6
        // (et_start_date) goes sixth as a CustomEditText.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[4]
            , (lorvabex.utils.customView.CustomEditText) bindings[2]
            , (lorvabex.utils.edittext.MaskedEditText) bindings[9]
            , (lorvabex.utils.customView.CustomEditText) bindings[12]
            , (lorvabex.utils.customView.CustomEditText) bindings[15]
            , (lorvabex.utils.customView.CustomEditText) bindings[6]
            , (lorvabex.utils.customView.CustomEditText) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[3]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[13]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[1]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[17]
            );
        // The root ConstraintLayout has no id of its own, so it is kept only here, from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later bind calls on the same view can find it.
        setRootTag(root);
        // Schedules the first rebind pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit stands for the whole form because it has no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings has cleared the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered, so no change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is reset; input text, errors and the checkbox state are left to other
        // code.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
