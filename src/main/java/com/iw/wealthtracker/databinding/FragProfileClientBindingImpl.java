/*
 * Concrete binding for frag_profile_client: it collects the layout's views by ID into a 19-slot
 * array, hands them to the parent's fields, and tracks pending work with a single dirty-flag long.
 * Construction runs from the public constructor through mapBindings into the private constructor,
 * then invalidateAll sets the flag and calls requestRebind. executeBindings later clears the flag,
 * after which hasPendingBindings returns false. With no variables or observed fields, setVariable,
 * onFieldChange and executeBindings make no view updates.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class FragProfileClientBindingImpl extends FragProfileClientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id to its slot in the bindings array; slot 0 is the root, so slots 1 through 18
     * cover the eighteen views with IDs.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_top_layout, 1);
        sViewsWithIds.put(R.id.relPhoto, 2);
        sViewsWithIds.put(R.id.ivProfile, 3);
        sViewsWithIds.put(R.id.ll_name, 4);
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.tvPhone, 6);
        sViewsWithIds.put(R.id.tvEmail, 7);
        sViewsWithIds.put(R.id.tvDobAndPan, 8);
        sViewsWithIds.put(R.id.cvClientDetails, 9);
        sViewsWithIds.put(R.id.tvAddress, 10);
        sViewsWithIds.put(R.id.tvCity, 11);
        sViewsWithIds.put(R.id.tvState, 12);
        sViewsWithIds.put(R.id.tvPinCode, 13);
        sViewsWithIds.put(R.id.cvBrokerDetials, 14);
        sViewsWithIds.put(R.id.tvTagName, 15);
        sViewsWithIds.put(R.id.tvSubBrokerName, 16);
        sViewsWithIds.put(R.id.tvSubBrokerPhone, 17);
        sViewsWithIds.put(R.id.tvSubBrokerEmail, 18);
    }
    /**
     * Root view from slot 0, kept here rather than exposed as a public field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragProfileClientBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 19 entries, one per ID in sViewsWithIds plus the root; for
        // example the view with R.id.tvName lands in bindings[5], which the private constructor
        // passes as tvName.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragProfileClientBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: bindings[14] comes first
        // because cvBrokerDetials is the first parameter; the 0 means no observable fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (lorvabex.utils.RoundedImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root so it can be
        // found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the write to mDirtyFlags visible to hasPendingBindings and
        // executeBindings on other threads; requestRebind is called after it is released.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variableId and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout has no bound variables, so only the dirty flag is cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
