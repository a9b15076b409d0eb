/*
 * Binds a coordinator-rooted screen built from two linear layouts, an app bar, three included
 * bindings (toolbar, pagination loader, empty-profile content) and three views found by id
 * (shimmer container, instruction text, recycler view). All ten views are resolved into slots
 * through the static tables, the typed slots go to the superclass, and the includes are registered
 * as children. The binding has no variables. mDirtyFlags holds one bit per include and 0x8 for a
 * full refresh; change handlers set those bits and executeBindings clears them and runs each
 * include's bindings.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ActivityChooseNfoBseProfileBindingImpl extends ActivityChooseNfoBseProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots match the mapBindings array. setIncludes takes the slot of the parent view
        // first, then the slot for the included binding: root slot 0 holds the empty-profile
        // include at 6, slot 1 holds the loader at 5, and app bar slot 2 holds the toolbar at 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"content_no_inv_profile"},
            new int[] {6},
            new int[] {R.layout.content_no_inv_profile});
        sIncludes.setIncludes(1, 
            new String[] {"content_loading_for_pagination"},
            new int[] {5},
            new int[] {R.layout.content_loading_for_pagination});
        sIncludes.setIncludes(2, 
            new String[] {"content_bse_profile_tool_bar"},
            new int[] {4},
            new int[] {R.layout.content_bse_profile_tool_bar});
        // Views found by id sit in slots 7 to 9, after the tagged containers (0 to 3) and the
        // includes (4 to 6).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_nfo_bse_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.rv_nfo_bse_profile_new, 9);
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

    public ActivityChooseNfoBseProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseNfoBseProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the number of tracked local fields, one per include handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Once contained, each include is also reached by this binding's invalidateAll,
        // hasPendingBindings and executeBindings.
        setContainedBinding(this.contentLoading);
        setContainedBinding(this.contentToolbar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The layout tag that located the view is cleared after the view is stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.noInvProfileNfo);
        // Puts this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Queues the first pass; mDirtyFlags drops from all ones to 0x8 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment clears any child bits, which is acceptable because each child
                // is invalidated right after.
                mDirtyFlags = 0x8L;
        }
        contentToolbar.invalidateAll();
        contentLoading.invalidateAll();
        noInvProfileNfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own-flag check happens under the lock, and the children are queried only when it
            // finds nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentLoading.hasPendingBindings()) {
            return true;
        }
        if (noInvProfileNfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Without declared variables, the arguments are ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbar.setLifecycleOwner(lifecycleOwner);
        contentLoading.setLifecycleOwner(lifecycleOwner);
        noInvProfileNfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, 1 the empty-profile include and 2 the loader; other ids
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentToolbar((com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeNoInvProfileNfo((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
            case 2 :
                return onChangeContentLoading((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentToolbar(com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding ContentToolbar, int fieldId) {
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileNfo(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileNfo, int fieldId) {
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentLoading(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentLoading, int fieldId) {
        // Reacts only to BR._all: from a clean state mDirtyFlags goes from 0 to 4 and true is
        // returned so a rebind follows; any other field id returns false.
        if (fieldId == com.iw.wealthtracker.BR._all) {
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
            // Zeroing before the children run, under the lock, means a change during this pass
            // sets a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Only the three includes are bound, in toolbar, loader, empty-profile order.
        executeBindingsOn(contentToolbar);
        executeBindingsOn(contentLoading);
        executeBindingsOn(noInvProfileNfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentToolbar
        flag 1 (0x2L): noInvProfileNfo
        flag 2 (0x4L): contentLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
