/*
 * Connects this layout's view tree to one binding object. A static table places three included
 * layouts and two id'd views into nine slots, and the constructor turns each slot into a field.
 * Invalidation, pending-binding checks, the lifecycle owner and execution are all passed on to the
 * three included bindings. mDirtyFlags, a long guarded by synchronized(this), holds one bit for
 * each child and a fourth bit for a full rebind. invalidateAll sets that fourth bit, and
 * executeBindings clears the flags before it runs the children.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class ActivityChooseOnBoardMfuProfileBindingImpl extends ActivityChooseOnBoardMfuProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots. The first setIncludes argument is the parent view's slot (0 root, 1 first
        // LinearLayout, 2 app bar). The inner arrays give the slot for each child binding (6, 5,
        // 4).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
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
        // Ids that are only looked up, not tagged, take slots 7 and 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmerViewContainerOnBoardBseProfile, 7);
        sViewsWithIds.put(R.id.rv_on_board_mfu_profile, 8);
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

    public ActivityChooseOnBoardMfuProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the nine-entry array from both tables. That count must cover slot 8,
        // the highest one used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChooseOnBoardMfuProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 local fields. The casts follow the parent constructor's parameter order: 6, 5,
        // 4, then the RecyclerView at 8 and the shimmer at 7.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            );
        // Links the three children to this binding, so their rebind requests are routed through
        // it.
        setContainedBinding(this.contentNoInvProfile);
        setContainedBinding(this.contentPagination);
        setContainedBinding(this.contentToolbar);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the marker tag now that the view is held in a field.
        this.rootLayout.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.appBarLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty, so the first frame runs all the children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x8 rather than adding to them. The child bits are not
                // needed because each child is invalidated directly.
                mDirtyFlags = 0x8L;
        }
        contentToolbar.invalidateAll();
        contentPagination.invalidateAll();
        contentNoInvProfile.invalidateAll();
        // Runs last, so the pass it schedules sees the children already marked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending. Otherwise each child is asked in turn, and the
            // first true returns at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentToolbar.hasPendingBindings()) {
            return true;
        }
        if (contentPagination.hasPendingBindings()) {
            return true;
        }
        if (contentNoInvProfile.hasPendingBindings()) {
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
        // The same owner reaches each included layout.
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbar.setLifecycleOwner(lifecycleOwner);
        contentPagination.setLifecycleOwner(lifecycleOwner);
        contentNoInvProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field id: 0 is the toolbar, 1 pagination, 2 the empty profile.
        // Anything else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeContentToolbar((com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) object, fieldId);
            case 1 :
                return onChangeContentPagination((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
            case 2 :
                return onChangeContentNoInvProfile((com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentToolbar(com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding ContentToolbar, int fieldId) {
        // Reacts only to BR._all. For example, flags 0x2 become 0x3. Other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentPagination(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentPagination, int fieldId) {
        // Sets bit 0x2 for the pagination include, under the same BR._all rule.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentNoInvProfile(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding ContentNoInvProfile, int fieldId) {
        // Sets bit 0x4 for the empty-profile include, under the same BR._all rule.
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
            // Cleared before the children execute, so a change raised meanwhile keeps its new bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Executes the toolbar, pagination and empty-profile bindings in that order.
        executeBindingsOn(contentToolbar);
        executeBindingsOn(contentPagination);
        executeBindingsOn(contentNoInvProfile);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentToolbar
        flag 1 (0x2L): contentPagination
        flag 2 (0x4L): contentNoInvProfile
        flag 3 (0x8L): null
    flag mapping end*/
}
