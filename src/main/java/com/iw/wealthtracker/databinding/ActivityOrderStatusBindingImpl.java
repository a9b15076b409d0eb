/*
 * Binds activity_order_status, a layout with no includes, variables or expressions. mapBindings
 * fills a 17-slot array, with the root at slot 0 and each id-bearing view at the slot the static
 * table gives. The constructor passes those slots to the base class in its parameter order. The
 * dirty mask has a single bit, 0x1, which invalidateAll sets and executeBindings clears;
 * executeBindings has no views to update.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_order_status, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityOrderStatusBindingImpl extends ActivityOrderStatusBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes, so mapBindings gets a null include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root; the sixteen id-bearing views take slots 1 to 16.
        sViewsWithIds.put(R.id.ivStatusIcon, 1);
        sViewsWithIds.put(R.id.tvNseBse, 2);
        sViewsWithIds.put(R.id.tvfailureReason, 3);
        sViewsWithIds.put(R.id.tvErrorMessage, 4);
        sViewsWithIds.put(R.id.order_number, 5);
        sViewsWithIds.put(R.id.date_textView, 6);
        sViewsWithIds.put(R.id.tvSchemeName, 7);
        sViewsWithIds.put(R.id.tvOrderType, 8);
        sViewsWithIds.put(R.id.tvTryAgain, 9);
        sViewsWithIds.put(R.id.tvProceedForPayment, 10);
        sViewsWithIds.put(R.id.llEmailMessage, 11);
        sViewsWithIds.put(R.id.tvPayFirstPaymentText, 12);
        sViewsWithIds.put(R.id.tvEmailMessage, 13);
        sViewsWithIds.put(R.id.llTransactMore, 14);
        sViewsWithIds.put(R.id.tvOrerHistory, 15);
        sViewsWithIds.put(R.id.skip_textView, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOrderStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots = the root plus sixteen listed ids; a count smaller than the highest slot plus
        // one would leave no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityOrderStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. Slots are passed in the base's parameter order, not slot order:
        // dateTextView gets slot 6 and ivStatusIcon slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root carried a marker tag for mapBindings; clearing it frees the tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit means only that a rebind is needed; requestRebind then schedules
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // With no includes, the mask alone decides whether work is pending.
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
        // With zero local fields nothing is observed, so no change can request a rebind this way.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the mask is all that is needed, as no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
