/*
 * Builds the concrete binding for activity_order_status_bse. A static table gives each view id a
 * slot number, mapBindings walks the inflated tree once to fill an array by those slots, and the
 * private constructor casts each slot into a base-class field. After construction, the binding
 * tags the root with itself and schedules a first rebind. No variables or observable fields are
 * handled, so the dirty-flag cycle only moves mDirtyFlags between set and zero: invalidateAll sets
 * it, executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iw.wealthtracker.R;

public class ActivityOrderStatusBseBindingImpl extends ActivityOrderStatusBseBinding  {

    /**
     * Null because there are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root, and the ids here take slots 1 to 28, which gives the array
        // size of 29 used below. A view whose id is not in this table is not captured.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStatusIcon, 1);
        sViewsWithIds.put(R.id.tvNseBse, 2);
        sViewsWithIds.put(R.id.tvfailureReason, 3);
        sViewsWithIds.put(R.id.tvErrorMessage, 4);
        sViewsWithIds.put(R.id.tvOrderNo, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.viewLine1, 7);
        sViewsWithIds.put(R.id.llSchemeName, 8);
        sViewsWithIds.put(R.id.ivSchemeIcon, 9);
        sViewsWithIds.put(R.id.tvSchemeName, 10);
        sViewsWithIds.put(R.id.ll_c2, 11);
        sViewsWithIds.put(R.id.tvAmount, 12);
        sViewsWithIds.put(R.id.tvOrderType, 13);
        sViewsWithIds.put(R.id.tvSTep1, 14);
        sViewsWithIds.put(R.id.viewLine2, 15);
        sViewsWithIds.put(R.id.rvHoldersList, 16);
        sViewsWithIds.put(R.id.tvSTep2, 17);
        sViewsWithIds.put(R.id.viewLine3, 18);
        sViewsWithIds.put(R.id.rlPayment, 19);
        sViewsWithIds.put(R.id.tvPayNow, 20);
        sViewsWithIds.put(R.id.viewLine4, 21);
        sViewsWithIds.put(R.id.llEmailMessage, 22);
        sViewsWithIds.put(R.id.tvPayFirstPaymentText, 23);
        sViewsWithIds.put(R.id.tvEmailMessage, 24);
        sViewsWithIds.put(R.id.llMoreOptions, 25);
        sViewsWithIds.put(R.id.tvTransactMore, 26);
        sViewsWithIds.put(R.id.tvOrerHistory, 27);
        sViewsWithIds.put(R.id.tvSkip, 28);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityOrderStatusBseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an Object[] of length 29 in which bindings[k] is the view whose id
        // maps to k, and bindings[0] is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityOrderStatusBseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot set in the table, so R.id.ivSchemeIcon maps to 9 and
        // bindings[9] becomes ivSchemeIcon. A view of another type at that id would throw
        // ClassCastException here. The 0 registers no observable fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[11]
            , (RelativeLayout) bindings[22]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[19]
            , (RecyclerView) bindings[16]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (TextView) bindings[24]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[13]
            , (TextView) bindings[27]
            , (TextView) bindings[23]
            , (TextView) bindings[20]
            , (TextView) bindings[14]
            , (TextView) bindings[17]
            , (TextView) bindings[10]
            , (TextView) bindings[28]
            , (TextView) bindings[26]
            , (TextView) bindings[3]
            , (View) bindings[7]
            , (View) bindings[15]
            , (View) bindings[18]
            , (View) bindings[21]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag used while mapping. setRootTag then stores this binding on the root
        // under the library's own key, so DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings stays true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means dirty; one bit is enough because there are no
                // per-variable flags.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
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
        // Stores nothing and returns true for any id and value, including null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observable can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the lock ends the pending state; there are no expressions to
            // evaluate, so no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
