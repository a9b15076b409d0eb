/*
 * Builds the FragAllInvestHome3Binding fields from a root view and keeps the included toolbar
 * binding in step with this one. The static tables tell mapBindings where each view lands: slot 0
 * is the RelativeLayout root, slot 1 the included toolbar and slots 2 to 12 the views found by id.
 * The private constructor then casts each slot into its field. No variables are stored and no
 * values are pushed to views, so the dirty flags only record that a refresh is due, and each
 * refresh forwards to the toolbar.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class FragAllInvestHome3BindingImpl extends FragAllInvestHome3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots, matching the 13 passed to mapBindings. The include entry says the view
        // in slot 0 holds the toolbar_back_and_title layout, whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_back_and_title"},
            new int[] {1},
            new int[] {R.layout.toolbar_back_and_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvTopPerformers, 2);
        sViewsWithIds.put(R.id.image1, 3);
        sViewsWithIds.put(R.id.cvFundPicks, 4);
        sViewsWithIds.put(R.id.ivFund, 5);
        sViewsWithIds.put(R.id.cvFundOffer, 6);
        sViewsWithIds.put(R.id.ivFundOffer, 7);
        sViewsWithIds.put(R.id.cvSearchFund, 8);
        sViewsWithIds.put(R.id.ivSearchFund, 9);
        sViewsWithIds.put(R.id.cvExistingPortfolio, 10);
        sViewsWithIds.put(R.id.ivExistingPortFolio, 11);
        sViewsWithIds.put(R.id.llBotton, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragAllInvestHome3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragAllInvestHome3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by position, not by name. For example, R.id.cvExistingPortfolio was
        // put at 10 above, so bindings[10] becomes the first card argument. Changing a slot number
        // here or in the table without the other assigns the wrong view or throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (com.iw.wealthtracker.databinding.ToolbarBackAndTitleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes toolbarContent local field 0, so its changes reach onFieldChange.
        setContainedBinding(this.toolbarContent);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated as well, because executeBindings reaches it only through
        // executeBindingsOn.
        toolbarContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarContent((com.iw.wealthtracker.databinding.ToolbarBackAndTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarContent(com.iw.wealthtracker.databinding.ToolbarBackAndTitleBinding ToolbarContent, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which asks for a rebind; any other
        // toolbar field change is reported as not handled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar runs, so a change raised during that pass sets
            // a new bit and triggers another rebind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarContent
        flag 1 (0x2L): null
    flag mapping end*/
}
