/*
 * Connects the MFU transaction screen layout to its views. A static table records which view slots
 * hold included layouts and which hold the shimmer container, and the constructor casts each slot
 * of the mapped array into a field. The overridden binding hooks pass every invalidate, pending
 * check, lifecycle owner and execute call on to the two nested bindings. The outer layout has no
 * variables or observed fields of its own, so its only dirty state is a single full-rebind flag.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds no variables; its job is to own and drive the toolbar binding in slot 4 and the content
 * binding in slot 5.
 */
public class ActivityNfoMfuTransactionBindingImpl extends ActivityNfoMfuTransactionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.iw.wealthtracker.databinding.ContentMfuTransactionBinding mboundView11;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView2;
    @Nullable
    private final com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    static {
        // Seven slots cover the root (0), the tagged views at 1 to 3, the two include targets at 4
        // and 5, and the shimmer view at 6; the mapBindings call below must use the same count.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include inside the view at slot 1 goes to slot 5 and the one inside slot 2 goes to
        // slot 4, which is why the constructor reads the content binding from bindings[5] and the
        // toolbar binding from bindings[4].
        sIncludes.setIncludes(1, 
            new String[] {"content_mfu_transaction"},
            new int[] {5},
            new int[] {com.iw.wealthtracker.R.layout.content_mfu_transaction});
        sIncludes.setIncludes(2, 
            new String[] {"content_tool_bar_transactions"},
            new int[] {4},
            new int[] {com.iw.wealthtracker.R.layout.content_tool_bar_transactions});
        sViewsWithIds = new android.util.SparseIntArray();
        // The shimmer container is found by its id rather than by a binding tag, and it lands in
        // slot 6.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.shimmer_view_container_nfo_nse_profile, 6);
    }

    public ActivityNfoMfuTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNfoMfuTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because nothing in this layout is observed.
        super(bindingComponent, root, 0
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag removes the marker used to find the view during mapping; the root gets
        // its own tag from setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.iw.wealthtracker.databinding.ContentMfuTransactionBinding) bindings[5];
        // Registering the included binding as contained makes it a child of this binding for
        // rebinding.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding) bindings[4];
        setContainedBinding(this.mboundView21);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag, so setting just 0x1 marks a full rebind and replaces
                // the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        mboundView21.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work exists if this binding or either nested binding still has dirty state.
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observed object can report a change, so this returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable id, even though this layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested bindings run, so a change that arrives meanwhile
            // sets a fresh flag instead of being wiped.
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work in this same pass, toolbar first.
        executeBindingsOn(mboundView21);
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
