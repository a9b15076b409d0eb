/*
 * Locates the four views of the first holder card once and passes them to the abstract base class.
 * It also keeps a dirty flag for the framework's rebind cycle. mapBindings fills a four-slot array
 * from sViewsWithIds, and the private constructor casts each slot. Nothing is written into the
 * views, so executeBindings only clears the flag that invalidateAll sets and hasPendingBindings
 * reads.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ContentFatcaHolder1BindingImpl extends ContentFatcaHolder1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The card is the root and takes slot 0, so only its three children need ids here, in slots 1
     * to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_fatca_holder_name_1, 1);
        sViewsWithIds.put(R.id.imageView431, 2);
        sViewsWithIds.put(R.id.tv_pan_holders_1, 3);
    }

    public ContentFatcaHolder1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card plus the three child ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContentFatcaHolder1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes straight into cvFatcaHolder1 because the card is the root; the other slots
        // follow the base constructor's alphabetical order.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The root is reached through the public field rather than a private copy, and its tag
        // from mapBindings is cleared here.
        this.cvFatcaHolder1.setTag(null);
        setRootTag(root);
        // Schedules the first rebind pass right after construction.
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
            // True from construction or invalidateAll until executeBindings runs.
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
        // No observable fields are registered, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; the holder name and other text are set elsewhere.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
