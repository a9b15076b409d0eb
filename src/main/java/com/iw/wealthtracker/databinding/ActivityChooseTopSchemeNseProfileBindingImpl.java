/*
 * Binds activity_choose_top_scheme_nse_profile. The static tables tell mapBindings which slot of a
 * 10-entry array each include and each id-bearing view goes to, and the constructor hands those
 * slots to the base class. The layout has no variables, so its only state is a dirty bit mask:
 * 0x1, 0x2 and 0x4 mark the toolbar, loading and no-profile includes as changed, and 0x8 marks a
 * full invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * pass the call on to the three include bindings, so they rebind together with this one.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_choose_top_scheme_nse_profile, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityChooseTopSchemeNseProfileBindingImpl extends ActivityChooseTopSchemeNseProfileBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 to 3 are the layout's own container views, 4 to 6 the includes and 7 to 9
        // the views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The first argument is the slot of the view enclosing the include: the no-profile include
        // at slot 6 sits in the root at slot 0, and the loading include at slot 5 sits in slot 1.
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
        // Views that have an id but contain no include take the slots after the includes, 7 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_top_nse_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction, 8);
        sViewsWithIds.put(R.id.rv_top_nse_profile, 9);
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

    public ActivityChooseTopSchemeNseProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 10-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseTopSchemeNseProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the local field count, one per include, matching localFieldId cases 0 to 2 in
        // onFieldChange; slots 4 to 6 must be passed in the base's parameter order.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Marks each include as contained in this binding, so a rebind an include requests is
        // routed through this binding.
        setContainedBinding(this.lyCNSEProfileToolBar);
        setContainedBinding(this.lyLoadingForPagination);
        setContainedBinding(this.noInvProfileTopSchemeNse);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // The container views were tagged only so that mapBindings could find them; clearing the
        // tag frees it for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root with this binding, so a later bind on the same root returns this object
        // instead of a new one.
        setRootTag(root);
        // Starts fully dirty, so the first pending-bindings pass runs executeBindings and, through
        // it, the includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than or-ing it in drops any per-include bits, since a full
                // rebind covers them.
                mDirtyFlags = 0x8L;
        }
        // Each include must be invalidated as well, because executeBindings here only asks the
        // includes to execute their own pending work.
        lyCNSEProfileToolBar.invalidateAll();
        lyLoadingForPagination.invalidateAll();
        noInvProfileTopSchemeNse.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock guards only the mask read; any include with pending work also counts as
            // pending here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lyCNSEProfileToolBar.hasPendingBindings()) {
            return true;
        }
        if (lyLoadingForPagination.hasPendingBindings()) {
            return true;
        }
        if (noInvProfileTopSchemeNse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding gives the included layouts the same owner, so anything they observe follows
        // this activity's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        lyCNSEProfileToolBar.setLifecycleOwner(lifecycleOwner);
        lyLoadingForPagination.setLifecycleOwner(lifecycleOwner);
        noInvProfileTopSchemeNse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order of the local fields: 0 is the toolbar, 1 the loading
        // include and 2 the no-profile include; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLyCNSEProfileToolBar((com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeLyLoadingForPagination((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
            case 2 :
                return onChangeNoInvProfileTopSchemeNse((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLyCNSEProfileToolBar(com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding LyCNSEProfileToolBar, int fieldId) {
        // Only an all-fields change (BR._all, which is 0) sets bit 0x1 and returns true to request
        // a rebind; any other fieldId returns false.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLyLoadingForPagination(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding LyLoadingForPagination, int fieldId) {
        // Same rule for the loading include, setting bit 0x2.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileTopSchemeNse(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileTopSchemeNse, int fieldId) {
        // Same rule for the no-profile include, setting bit 0x4.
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
            // The mask is cleared before the includes run, so a change raised while they execute
            // sets a fresh bit and leads to another pass.
            mDirtyFlags = 0;
        }
        // executeBindingsOn makes each include apply its pending bindings now, inside this pass.
        executeBindingsOn(lyCNSEProfileToolBar);
        executeBindingsOn(lyLoadingForPagination);
        executeBindingsOn(noInvProfileTopSchemeNse);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
