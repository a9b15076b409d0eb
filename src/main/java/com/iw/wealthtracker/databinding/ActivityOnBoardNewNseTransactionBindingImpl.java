/*
 * Connects the inflated NSE transaction layout to its binding. A seven-slot array is filled by
 * walking the view tree; slots 4 and 5 receive the bindings of two included layouts, and slot 6
 * receives a shimmer container. The two child bindings, lyToolbar and contentNseTransaction, are
 * tracked by bits 0 and 1 of mDirtyFlags, and bit 2 means everything. Each call that touches the
 * children handles lyToolbar before contentNseTransaction. Rebinding only forwards to the
 * children, since the layout binds no variables.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOnBoardNewNseTransactionBindingImpl extends ActivityOnBoardNewNseTransactionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include inside slot 1 is the transaction content, bound into slot 5; the include
        // inside slot 2 is the toolbar, bound into slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"content_on_board_nse_transaction"},
            new int[] {5},
            new int[] {com.iw.wealthtracker.R.layout.content_on_board_nse_transaction});
        sIncludes.setIncludes(2, 
            new String[] {"content_tool_bar_transactions"},
            new int[] {4},
            new int[] {com.iw.wealthtracker.R.layout.content_tool_bar_transactions});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the shimmer container is located by its id, and it goes into slot 6.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.shimmer_view_container_nfo_nse_profile, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView2;
    /**
     * Slots 0 to 3 hold the root coordinator, a linear layout, the app bar and another linear
     * layout. After construction, only their tags are changed.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityOnBoardNewNseTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityOnBoardNewNseTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: index 0 watches lyToolbar and index 1 watches
        // contentNseTransaction. The slot casts must agree with the includes and ids declared
        // above.
        super(bindingComponent, root, 2
            , (com.iw.wealthtracker.databinding.ContentOnBoardNseTransactionBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding) bindings[4]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // The children are attached before invalidateAll, which reaches into both of them.
        setContainedBinding(this.contentNseTransaction);
        setContainedBinding(this.lyToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x4, the 'all' bit, replacing any child bits; both children are
                // invalidated on the next lines.
                mDirtyFlags = 0x4L;
        }
        lyToolbar.invalidateAll();
        contentNseTransaction.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 after invalidateAll, means a rebind is still due; if no
            // bit is set, each child is asked in turn.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lyToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentNseTransaction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted without being stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lyToolbar.setLifecycleOwner(lifecycleOwner);
        contentNseTransaction.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLyToolbar((com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding) object, fieldId);
            case 1 :
                return onChangeContentNseTransaction((com.iw.wealthtracker.databinding.ContentOnBoardNseTransactionBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change to all of lyToolbar's fields and sets bit 0; any other field id
     * changes nothing and returns false.
     */
    private boolean onChangeLyToolbar(com.iw.wealthtracker.databinding.ContentToolBarTransactionsBinding LyToolbar, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentNseTransaction(com.iw.wealthtracker.databinding.ContentOnBoardNseTransactionBinding ContentNseTransaction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags before the children run keeps any flag raised during their
            // rebind for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lyToolbar);
        executeBindingsOn(contentNseTransaction);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lyToolbar
        flag 1 (0x2L): contentNseTransaction
        flag 2 (0x4L): all
    flag mapping end*/
}
