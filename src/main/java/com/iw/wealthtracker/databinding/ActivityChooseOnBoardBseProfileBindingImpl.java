/*
 * Connects this layout's view tree to one binding object. A static table places three included
 * layouts and two id'd views into a nine-slot array. The constructor casts each slot into a field
 * and clears the tags on the four tagged views. Invalidation, pending-binding checks, the
 * lifecycle owner and binding execution are all passed on to the three included bindings. One
 * long, mDirtyFlags, guarded by synchronized(this), records which child changed or that a full
 * rebind is due.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class ActivityChooseOnBoardBseProfileBindingImpl extends ActivityChooseOnBoardBseProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the nine binding slots. Each setIncludes call names the slot of the parent view
        // and the slot that receives the included binding: root 0 holds slot 6, the first
        // LinearLayout 1 holds slot 5, and the app bar 2 holds slot 4.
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
        // Id'd views without a binding tag take slots 7 and 8, after the tagged views 0–3 and the
        // includes 4–6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_on_board_bse_profile, 7);
        sViewsWithIds.put(R.id.rv_on_board_bse_profile, 8);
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

    public ActivityChooseOnBoardBseProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array from the two tables before the private
        // constructor reads it. The count of 9 is the highest slot, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityChooseOnBoardBseProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each included binding. The arguments follow the superclass
        // parameter order, not slot order, so the slots come in as 6, 5, 4, 8, 7.
        super(bindingComponent, root, 3
            , (com.iw.wealthtracker.databinding.ContentNoInvProfileBinding) bindings[6]
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[7]
            );
        // Marks each child as contained by this binding, so the child's rebind requests go through
        // this one.
        setContainedBinding(this.contentNoInvProfile);
        setContainedBinding(this.contentPagination);
        setContainedBinding(this.contentToolbar);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Drops the binding tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        this.firstLayout = (android.widget.LinearLayout) bindings[1];
        this.firstLayout.setTag(null);
        this.appBarLayout = (com.google.android.material.appbar.AppBarLayout) bindings[2];
        this.appBarLayout.setTag(null);
        this.secondLayout = (android.widget.LinearLayout) bindings[3];
        this.secondLayout.setTag(null);
        setRootTag(root);
        // Starts fully dirty, so the first pass also runs every child's bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: flag 3 alone stands for a full rebind, and any child bits
                // are dropped because the children are invalidated next.
                mDirtyFlags = 0x8L;
        }
        contentToolbar.invalidateAll();
        contentPagination.invalidateAll();
        contentNoInvProfile.invalidateAll();
        // Requested only after the children are invalidated, so the scheduled pass finds them
        // dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags first under the lock, then each child in turn. The
            // first true ends the check.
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
        // Hands the same owner to every included binding.
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbar.setLifecycleOwner(lifecycleOwner);
        contentPagination.setLifecycleOwner(lifecycleOwner);
        contentNoInvProfile.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0, 1 and 2 are the toolbar, pagination and empty-profile includes. Any
        // other id returns false and marks nothing.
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
        // Only a whole-object change counts. With flags at 0, BR._all sets 0x1 and
        // hasPendingBindings turns true. Any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentPagination(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentPagination, int fieldId) {
        // Same rule, using bit 0x2 for the pagination include.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentNoInvProfile(com.iw.wealthtracker.databinding.ContentNoInvProfileBinding ContentNoInvProfile, int fieldId) {
        // Same rule, using bit 0x4 for the empty-profile include.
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
            // Flags are cleared under the lock before the children run, so a change reported
            // during their run sets its bit again and is kept.
            mDirtyFlags = 0;
        }
        // Runs each included layout's pending bindings in toolbar, pagination, empty-profile
        // order.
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
