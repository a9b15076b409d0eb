/*
 * Connects this layout's view tree to one binding object. Three included layouts and three id'd
 * views are placed into a ten-slot array. The constructor casts each slot into a field and clears
 * the tags on the four tagged views. Invalidation, pending checks, the lifecycle owner and
 * execution are passed on to the three included bindings. mDirtyFlags, guarded by
 * synchronized(this), keeps one bit for each child and a fourth bit for a full rebind.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class ActivityChooseOnboardNseProfileBindingImpl extends ActivityChooseOnboardNseProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. The includes are placed under parent slots 0, 1 and 2, and their bindings
        // land in slots 6, 5 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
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
        // Lookup-only ids take slots 7, 8 and 9: shimmer, instruction text, list.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_on_board_nse_profile, 7);
        sViewsWithIds.put(R.id.tvInstruction1, 8);
        sViewsWithIds.put(R.id.rv_on_board_nse_profile, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout firstLayout;
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    private final android.widget.LinearLayout secondLayout;

    public ActivityChooseOnboardNseProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers slots 0–9 used by the two tables and the four tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChooseOnboardNseProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes three local fields. The casts follow the parent constructor's order: slots 5, 4,
        // 6, 9, 7, 8.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) bindings[4]
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Links the loading and toolbar children to this binding now. The empty-profile child is
        // linked after the tagged views are set up.
        setContainedBinding(this.contentLoading);
        setContainedBinding(this.contentNseToolbar);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Removes the marker tag that mapBindings matched.
        this.rootLayout.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.appBarLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        // The third child is linked here, so all three are contained before the first
        // invalidateAll.
        setContainedBinding(this.noInvProfileNse);
        setRootTag(root);
        // Starts dirty, so the first pass runs every child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with bit 0x8. Each child is then invalidated on its own.
                mDirtyFlags = 0x8L;
        }
        contentNseToolbar.invalidateAll();
        contentLoading.invalidateAll();
        noInvProfileNse.invalidateAll();
        // Scheduled after the children are marked, so they run in that pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true on any own bit first. Otherwise each child is asked in turn, stopping
            // at the first true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentNseToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentLoading.hasPendingBindings()) {
            return true;
        }
        if (noInvProfileNse.hasPendingBindings()) {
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
        // The owner passes down to all three included layouts.
        super.setLifecycleOwner(lifecycleOwner);
        contentNseToolbar.setLifecycleOwner(lifecycleOwner);
        contentLoading.setLifecycleOwner(lifecycleOwner);
        noInvProfileNse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the toolbar, 1 the loading include, 2 the empty profile. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentNseToolbar((com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeContentLoading((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
            case 2 :
                return onChangeNoInvProfileNse((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentNseToolbar(com.iw.wealthtracker.databinding.ContentNseProfileToolBarBinding ContentNseToolbar, int fieldId) {
        // Only BR._all marks a change. For example, flags 0 become 0x1 and hasPendingBindings
        // reports true.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentLoading(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentLoading, int fieldId) {
        // Bit 0x2, same rule, for the loading include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoInvProfileNse(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding NoInvProfileNse, int fieldId) {
        // Bit 0x4, same rule, for the empty-profile include.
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
            // Cleared before the children execute, so a change during their run is recorded for
            // the next pass.
            mDirtyFlags = 0;
        }
        // Runs the toolbar, loading and empty-profile bindings in that order.
        executeBindingsOn(contentNseToolbar);
        executeBindingsOn(contentLoading);
        executeBindingsOn(noInvProfileNse);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentNseToolbar
        flag 1 (0x2L): contentLoading
        flag 2 (0x4L): noInvProfileNse
        flag 3 (0x8L): null
    flag mapping end*/
}
