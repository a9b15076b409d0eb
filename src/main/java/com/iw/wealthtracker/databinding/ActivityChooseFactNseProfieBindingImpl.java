/*
 * Binds a coordinator-rooted screen built from two linear layouts, an app bar, three included
 * bindings (toolbar, pagination loader, empty-profile sheet) and three views found by id (shimmer
 * container, instruction text, recycler view). The constructor maps all ten views into slots with
 * the static tables, passes the typed slots up and registers the includes as children. With no
 * variables of its own, the binding's only state is mDirtyFlags: one bit per include plus 0x8 for
 * a full refresh. onFieldChange sets these bits, and executeBindings clears them before forwarding
 * to each include.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ActivityChooseFactNseProfieBindingImpl extends ActivityChooseFactNseProfieBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table has ten entries, one per slot of the mapBindings array. In each setIncludes
        // call the first number is the parent's slot and the inner one is the include's slot, so
        // the root (0) carries the empty-profile sheet at 6, slot 1 carries the loader at 5, and
        // the app bar (2) carries the toolbar at 4.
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
            new String[] {"content_nse_profile_tool_bar"},
            new int[] {4},
            new int[] {R.layout.content_nse_profile_tool_bar});
        // Views located by id fill slots 7 to 9; tagged containers use 0 to 3 and includes 4 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_fact_nse_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.rv_fact_nse_profile, 9);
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

    public ActivityChooseFactNseProfieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseFactNseProfieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local fields are tracked, one per include, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Each contained include is covered by this binding's invalidateAll, hasPendingBindings
        // and executeBindings below.
        setContainedBinding(this.contentLoading);
        setContainedBinding(this.contentToolbar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag that found this view while mapping is no longer needed once the view is held in
        // a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.noInvProfileFactSheet);
        // Records this binding on the root view so the binding can be found again from that view.
        setRootTag(root);
        // Starts the first binding pass; the all-ones initial mDirtyFlags becomes 0x8 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning, rather than OR-ing, discards child bits, which is harmless since all
                // three children are invalidated next.
                mDirtyFlags = 0x8L;
        }
        contentToolbar.invalidateAll();
        contentLoading.invalidateAll();
        noInvProfileFactSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first under the lock; the children are queried in order only
            // when none are set.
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
        if (noInvProfileFactSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No binding variables exist here, so the id and value are ignored and true is returned
        // for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbar.setLifecycleOwner(lifecycleOwner);
        contentLoading.setLifecycleOwner(lifecycleOwner);
        noInvProfileFactSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // In this class local field 1 is the loader and 2 the empty-profile sheet; unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentToolbar((com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeContentLoading((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
            case 2 :
                return onChangeNoInvProfileFactSheet((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentToolbar(com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding ContentToolbar, int fieldId) {
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only BR._all is handled: from a clean state it sets mDirtyFlags from 0 to 2, so
     * hasPendingBindings returns true until the next pass; other field ids are ignored.
     */
    private boolean onChangeContentLoading(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentLoading, int fieldId) {
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileFactSheet(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileFactSheet, int fieldId) {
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
            // Bits are cleared under the lock before any child runs, so a notification that
            // arrives mid-pass sets a new bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // Only the includes are bound, in toolbar, loader, sheet order; no own views get values.
        executeBindingsOn(contentToolbar);
        executeBindingsOn(contentLoading);
        executeBindingsOn(noInvProfileFactSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentToolbar
        flag 1 (0x2L): contentLoading
        flag 2 (0x4L): noInvProfileFactSheet
        flag 3 (0x8L): null
    flag mapping end*/
}
