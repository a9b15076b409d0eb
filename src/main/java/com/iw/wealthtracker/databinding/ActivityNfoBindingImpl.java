/*
 * Concrete binding for the activity_nfo layout: its constructor maps nine slots of views, passes
 * six to the parent, keeps three containers only to clear their tags, and registers the included
 * pagination layout as a child binding. With no variables, a rebind just clears mDirtyFlags and
 * runs the child's bindings. The flags are guarded by synchronized(this): invalidateAll sets 0x2
 * and also invalidates the child, and a change reported by the child sets 0x1.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ActivityNfoBindingImpl extends ActivityNfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, a LinearLayout, contains one include of content_loading_for_pagination whose
        // binding goes to slot 3; ids fill slots 4 to 8, for example rv_nfo lands in slot 7, which
        // the constructor casts to RecyclerView.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"content_loading_for_pagination"},
            new int[] {3},
            new int[] {R.layout.content_loading_for_pagination});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back_nfo_bse, 4);
        sViewsWithIds.put(R.id.tv_toolbar_invest_profile_nfo_bse, 5);
        sViewsWithIds.put(R.id.shimmer_view_container_nfo, 6);
        sViewsWithIds.put(R.id.rv_nfo, 7);
        sViewsWithIds.put(R.id.tv_no_nfo, 8);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slot 1, the container of the include.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public ActivityNfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityNfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed slot 0 for contentLoading, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[5]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.contentLoading);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 bit, since the full refresh of the child
                // that follows covers it.
                mDirtyFlags = 0x2L;
        }
        contentLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the included one counts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner.
        contentLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentLoading((com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentLoading(com.iw.wealthtracker.databinding.ContentLoadingForPaginationBinding ContentLoading, int fieldId) {
        // Only fieldId 0 marks the child dirty; other ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before the child runs, so a change the child reports during its rebind
            // leaves a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(contentLoading);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): contentLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
