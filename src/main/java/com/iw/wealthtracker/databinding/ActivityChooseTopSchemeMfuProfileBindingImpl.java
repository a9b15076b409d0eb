/*
 * Concrete binding for the MFU top-scheme layout. It follows the same pattern as the BSE screen,
 * but the local field ids differ: bit 0x1 is the loader, 0x2 the no-profile layout and 0x4 the
 * toolbar, while invalidateAll uses 0x8. The constructor maps ten slots, passes the sub-bindings
 * and id'd views to the parent, clears the container tags and invalidates. hasPendingBindings and
 * executeBindings check and clear the bits, then delegate to the three included bindings, because
 * executeBindings writes no view property itself. mDirtyFlags is only touched under the instance
 * lock.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class ActivityChooseTopSchemeMfuProfileBindingImpl extends ActivityChooseTopSchemeMfuProfileBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0–3 are tagged containers, 4–6 are includes and 7–9 are views with ids. This
        // count must equal the one passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The first argument is the container slot. Root slot 0 holds the no-profile layout at
        // slot 6, slot 1 holds the loader at 5, and AppBarLayout slot 2 holds the toolbar at 4.
        sIncludes.setIncludes(0, 
            new String[] {"content_no_inv_profile"},
            new int[] {6},
            new int[] {R.layout.content_no_inv_profile});
        sIncludes.setIncludes(1, 
            new String[] {"content_loading_for_pagination"},
            new int[] {5},
            new int[] {R.layout.content_loading_for_pagination});
        sIncludes.setIncludes(2, 
            new String[] {"content_mfu_profile_tool_bar"},
            new int[] {4},
            new int[] {R.layout.content_mfu_profile_tool_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_top_mfu_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.rv_top_mfu_profile, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityChooseTopSchemeMfuProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseTopSchemeMfuProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 counts the observed local fields. The casts follow the parent's parameters, so the
        // loader (slot 5) precedes the toolbar (slot 4), then come no-profile 6, list 9, shimmer 7
        // and instruction 8.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        setContainedBinding(this.lyLoadingForPagination);
        setContainedBinding(this.lyMfuProfileToolBar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the mapping tag the layout put on this container.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.noInvProfileTopSchemeMfu);
        // Stores this binding on the root so a later bind of the same view finds it.
        setRootTag(root);
        // Runs last, after every field is assigned. It replaces the all-ones starting value of
        // mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 alone and drops any child bits, since every child is invalidated
                // below anyway.
                mDirtyFlags = 0x8L;
        }
        lyMfuProfileToolBar.invalidateAll();
        lyLoadingForPagination.invalidateAll();
        noInvProfileTopSchemeMfu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work. Otherwise the toolbar, loader and no-profile
            // bindings are asked in that order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lyMfuProfileToolBar.hasPendingBindings()) {
            return true;
        }
        if (lyLoadingForPagination.hasPendingBindings()) {
            return true;
        }
        if (noInvProfileTopSchemeMfu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores both arguments and reports true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lyMfuProfileToolBar.setLifecycleOwner(lifecycleOwner);
        lyLoadingForPagination.setLifecycleOwner(lifecycleOwner);
        noInvProfileTopSchemeMfu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id order here is 0 loader, 1 no-profile, 2 toolbar, unlike the BSE binding. Any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLyLoadingForPagination((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
            case 1 :
                return onChangeNoInvProfileTopSchemeMfu((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
            case 2 :
                return onChangeLyMfuProfileToolBar((com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyLoadingForPagination(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding LyLoadingForPagination, int fieldId) {
        // Only BR._all marks the bit. With flags at 0, a loader change leaves 0x1, and
        // hasPendingBindings turns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileTopSchemeMfu(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileTopSchemeMfu, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyMfuProfileToolBar(com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding LyMfuProfileToolBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before delegating, so a change reported while the children bind sets its bit
            // again for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lyMfuProfileToolBar);
        executeBindingsOn(lyLoadingForPagination);
        executeBindingsOn(noInvProfileTopSchemeMfu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lyLoadingForPagination
        flag 1 (0x2L): noInvProfileTopSchemeMfu
        flag 2 (0x4L): lyMfuProfileToolBar
        flag 3 (0x8L): null
    flag mapping end*/
}
