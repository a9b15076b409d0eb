/*
 * Maps the views of the third FATCA holder card layout into ContentFatcaHolder3Binding and keeps a
 * single dirty bit. mapBindings fills four slots, with the CardView root at 0 and the name
 * TextView, ImageView and PAN TextView at 1, 2 and 3. With nothing to observe or evaluate, the
 * only state is the flag: invalidateAll sets it, executeBindings clears it and hasPendingBindings
 * reads it.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for content_fatca_holder_3, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ContentFatcaHolder3BindingImpl extends ContentFatcaHolder3Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers must match the bindings indexes used in the private constructor.
        sViewsWithIds.put(R.id.tv_fatca_holder_name_3, 1);
        sViewsWithIds.put(R.id.imageView433, 2);
        sViewsWithIds.put(R.id.tv_pan_holders_3, 3);
    }
    // views

    public ContentFatcaHolder3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentFatcaHolder3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in base-constructor order, so bindings[2], the ImageView, is passed before
        // bindings[1].
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // cvFatcaHolder3 is the root, and its layout tag is cleared after mapping.
        this.cvFatcaHolder3.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so the first frame runs one rebind.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is reported as accepted and nothing is stored.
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
            // Resetting the flag is the whole rebind, because nothing else is bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
