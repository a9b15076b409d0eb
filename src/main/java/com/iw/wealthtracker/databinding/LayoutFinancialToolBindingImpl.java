/*
 * Binds the financial tool layout. A static table assigns twenty view ids their slots, and
 * mapBindings walks root to fill a 21-entry array with the root in slot 0. The private constructor
 * casts each slot into the matching parent field. The dirty-flag methods record whether a rebind
 * is pending; no variable or observed field feeds these views, so executeBindings only resets the
 * flag.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class LayoutFinancialToolBindingImpl extends LayoutFinancialToolBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow this table, with slot 0 reserved for the root; the 21 given to
        // mapBindings is one more than the highest slot, 20.
        sViewsWithIds.put(R.id.cv_calculator, 1);
        sViewsWithIds.put(R.id.rl_investment_route_title_container, 2);
        sViewsWithIds.put(R.id.iv_close_calc, 3);
        sViewsWithIds.put(R.id.tv_dashboard_items_title, 4);
        sViewsWithIds.put(R.id.v_part, 5);
        sViewsWithIds.put(R.id.lumpsum_cal, 6);
        sViewsWithIds.put(R.id.sip_cal, 7);
        sViewsWithIds.put(R.id.cost_cal, 8);
        sViewsWithIds.put(R.id.education_cal, 9);
        sViewsWithIds.put(R.id.marriage_cal, 10);
        sViewsWithIds.put(R.id.retirement_cal, 11);
        sViewsWithIds.put(R.id.sip_tenure, 12);
        sViewsWithIds.put(R.id.tvEmiCal, 13);
        sViewsWithIds.put(R.id.tvExtra, 14);
        sViewsWithIds.put(R.id.llPlannerCalculator, 15);
        sViewsWithIds.put(R.id.tvSipPlanner, 16);
        sViewsWithIds.put(R.id.tvStpPlanner, 17);
        sViewsWithIds.put(R.id.tvSwpPlanner, 18);
        sViewsWithIds.put(R.id.tool_grid, 19);
        sViewsWithIds.put(R.id.fab_close_calc, 20);
    }

    public LayoutFinancialToolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private LayoutFinancialToolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, so the slots jump around.
        // For example, costCal comes first and reads slot 8, which cost_cal holds in the table,
        // while rlCalculators reads slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.GridView) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[5]
            );
        // Clears the root's tag before setRootTag links this binding to the root view.
        this.rlCalculators.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks a full rebind; the field starts with every bit set, so a rebind is
                // pending from construction either way.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock that invalidateAll and executeBindings use to
            // write the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 makes hasPendingBindings report false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
