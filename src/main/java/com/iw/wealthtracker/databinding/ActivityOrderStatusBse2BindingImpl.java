/*
 * Binds activity_order_status_bse2, a layout with no includes or variables. mapBindings fills a
 * 25-slot array, with the root at slot 0 and the twenty-four id-bearing views at slots 1 to 24 as
 * the static table assigns them. The constructor passes those slots to the base class in its
 * parameter order. The only state is the dirty mask, whose single bit 0x1 is set by invalidateAll
 * and cleared by executeBindings.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_order_status_bse2, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityOrderStatusBse2BindingImpl extends ActivityOrderStatusBse2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes, so the include table passed to mapBindings is null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, and each listed id takes its own slot from 1 to 24; a
        // repeated slot would overwrite an earlier view.
        sViewsWithIds.put(R.id.ivStatusIcon, 1);
        sViewsWithIds.put(R.id.tvNseBse, 2);
        sViewsWithIds.put(R.id.tvOrderRelatedMessage, 3);
        sViewsWithIds.put(R.id.llOrderID, 4);
        sViewsWithIds.put(R.id.tvOrderNo, 5);
        sViewsWithIds.put(R.id.tvDate, 6);
        sViewsWithIds.put(R.id.tvSchemeName, 7);
        sViewsWithIds.put(R.id.llFromScheme, 8);
        sViewsWithIds.put(R.id.tvFromSchemeName, 9);
        sViewsWithIds.put(R.id.llToScheme, 10);
        sViewsWithIds.put(R.id.tvToSchemeName, 11);
        sViewsWithIds.put(R.id.tvAmountLevel, 12);
        sViewsWithIds.put(R.id.tvAmount, 13);
        sViewsWithIds.put(R.id.tvOrderType, 14);
        sViewsWithIds.put(R.id.llFrequency, 15);
        sViewsWithIds.put(R.id.tvFrequnecy, 16);
        sViewsWithIds.put(R.id.tvDuration, 17);
        sViewsWithIds.put(R.id.viewLine2, 18);
        sViewsWithIds.put(R.id.rvHoldersList, 19);
        sViewsWithIds.put(R.id.tvPayNow, 20);
        sViewsWithIds.put(R.id.tvEmailMessage, 21);
        sViewsWithIds.put(R.id.tvTransactMore, 22);
        sViewsWithIds.put(R.id.tvOrerHistory, 23);
        sViewsWithIds.put(R.id.tvSkip, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityOrderStatusBse2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots = the root plus twenty-four listed ids, so the highest slot, 24, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityOrderStatusBse2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. Slots are passed in the base's parameter order, not slot order:
        // llFrequency gets slot 15, tvAmount slot 13 and viewLine2 slot 18.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root's marker tag was used only by mapBindings and is cleared here.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the single bit marks a full rebind; requestRebind schedules it.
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
        // Zero local fields means no observed object can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the whole pass, as no view takes a value from data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
