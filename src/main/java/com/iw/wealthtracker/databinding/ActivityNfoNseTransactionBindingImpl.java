/*
 * Connects the NSE transaction screen layout to its views. It exposes the two included layouts as
 * public nested bindings and also observes them as local fields 0 and 1. A static table maps the
 * include targets to slots 4 and 5 and the shimmer view to slot 6. When a nested binding reports a
 * whole-object change, its own bit is set in the dirty flags. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all forward to both nested bindings, toolbar first.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.BR;

/**
 * Same slot layout as the MFU screen, but the nested bindings live in the public base-class
 * fields, so the only private view fields are the plain containers.
 */
public class ActivityNfoNseTransactionBindingImpl extends ActivityNfoNseTransactionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    static {
        // Seven slots: root 0, tagged containers 1 to 3, toolbar include 4, content include 5,
        // shimmer 6; the constructor casts using exactly these indexes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"content_nse_transaction"},
            new int[] {5},
            new int[] {com.iw.wealthtracker.R.layout.content_nse_transaction});
        // The toolbar include sits inside the view at slot 2 and is stored at slot 4.
        sIncludes.setIncludes(2, 
            new String[] {"content_tool_bar_transactions"},
            new int[] {4},
            new int[] {com.iw.wealthtracker.R.layout.content_tool_bar_transactions});
        sViewsWithIds = new android.util.SparseIntArray();
        // The shimmer container is matched by its view id, not by a tag.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.shimmer_view_container_nfo_nse_profile, 6);
    }

    public ActivityNfoNseTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityNfoNseTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 2 reserves local field ids for the two nested bindings, and onFieldChange uses
        // those ids: 0 for the toolbar and 1 for the content.
        super(bindingComponent, root, 2
            , (com.iw.wealthtracker.databinding.ContentNseTransactionBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            );
        // Registration happens after super() because the base constructor is what assigns the
        // public fields.
        setContainedBinding(this.llNseTransaction);
        setContainedBinding(this.ltoolbarTransaction);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clearing the tag drops the marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 (flag 2) is the full-rebind flag; 0x1 and 0x2 track only the individual
                // nested bindings.
                mDirtyFlags = 0x4L;
        }
        ltoolbarTransaction.invalidateAll();
        llNseTransaction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any nested binding with dirty state keeps this whole binding pending.
        if (ltoolbarTransaction.hasPendingBindings()) {
            return true;
        }
        if (llNseTransaction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding receives the same owner so that all of them follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ltoolbarTransaction.setLifecycleOwner(lifecycleOwner);
        llNseTransaction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A localFieldId other than 0 or 1 falls through to false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLtoolbarTransaction((com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding) object, fieldId);
            case 1 :
                return onChangeLlNseTransaction((com.iw.wealthtracker.databinding.ContentNseTransactionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLtoolbarTransaction(com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding LtoolbarTransaction, int fieldId) {
        // Only a whole-object change counts: if the toolbar binding reports BR._all, the flags go
        // from 0 to 0x1, hasPendingBindings becomes true, and the next executeBindings resets them
        // to 0.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLlNseTransaction(com.iw.wealthtracker.databinding.ContentNseTransactionBinding LlNseTransaction, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets bit 0x2 for the content binding, leaving the toolbar bit untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
            // Clearing first means a change that arrives during the nested execution sets its bit
            // again rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs pending work on the toolbar binding first, then the content binding.
        executeBindingsOn(ltoolbarTransaction);
        executeBindingsOn(llNseTransaction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LtoolbarTransaction
        flag 1 (0x2L): LlNseTransaction
        flag 2 (0x4L): null
    flag mapping end*/
}
