/*
 * Binds a coordinator-rooted screen built from two linear layouts, an app bar, three included
 * bindings (toolbar, pagination loader, empty-profile content) and three views found by id
 * (shimmer container, instruction text, recycler view). The constructor resolves all ten views
 * into slots through the two static tables and passes the typed slots to the superclass. It then
 * registers the three includes as children. The binding holds no variables of its own: change
 * handlers set one dirty bit per include, and executeBindings clears the bits and runs each
 * child's pending bindings.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class ActivityChooseFactMfuProfileBindingImpl extends ActivityChooseFactMfuProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots match the array that mapBindings builds. Each setIncludes call names the slot
        // of the parent view, then the slot that receives the included binding: the root in slot 0
        // holds the empty-profile include at slot 6, slot 1 holds the loader at slot 5, and the
        // app bar in slot 2 holds the toolbar at slot 4.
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
            new String[] {"content_mfu_profile_tool_bar"},
            new int[] {4},
            new int[] {R.layout.content_mfu_profile_tool_bar});
        // Views found by id rather than by layout tag take slots 7 to 9, after the tagged
        // containers (0 to 3) and the includes (4 to 6).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_fact_mfu_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.rv_fact_mfu_profile, 9);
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

    public ActivityChooseFactMfuProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseFactMfuProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local fields the base class tracks, matching the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // A contained include becomes part of this binding, and invalidateAll, hasPendingBindings
        // and executeBindings below also act on it.
        setContainedBinding(this.contentLoading);
        setContainedBinding(this.contentToolbar);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The tag that located this view during mapping is cleared once the view is held in a
        // field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.noInvProfileFact);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Queues the first binding pass; here 0x8 replaces the all-ones start value of
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending child bits are dropped; each child
                // is invalidated just below anyway.
                mDirtyFlags = 0x8L;
        }
        contentToolbar.invalidateAll();
        contentLoading.invalidateAll();
        noInvProfileFact.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are read under the lock, and children are asked only if none are set; the
            // first true wins.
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
        if (noInvProfileFact.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so both arguments are ignored and the result is true for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbar.setLifecycleOwner(lifecycleOwner);
        contentLoading.setLifecycleOwner(lifecycleOwner);
        noInvProfileFact.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar, 1 the empty-profile include and 2 the loader; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContentToolbar((com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeNoInvProfileFact((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
            case 2 :
                return onChangeContentLoading((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentToolbar(com.iw.wealthtracker.databinding.ContentMfuProfileToolBarBinding ContentToolbar, int fieldId) {
        // Only a whole-binding notification (BR._all) counts: from a clean state it turns
        // mDirtyFlags 0 into 1, and returning true lets the base class rebind; any other field id
        // is ignored.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileFact(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileFact, int fieldId) {
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentLoading(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentLoading, int fieldId) {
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
            // Flags are zeroed under the lock before the children run, so a change that arrives
            // during this pass sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentToolbar);
        executeBindingsOn(contentLoading);
        executeBindingsOn(noInvProfileFact);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentToolbar
        flag 1 (0x2L): noInvProfileFact
        flag 2 (0x4L): contentLoading
        flag 3 (0x8L): null
    flag mapping end*/
}
