/*
 * Connects the top-scheme screen layout to ActivityTopSchemeBinding and keeps its included
 * content_top_scheme binding in step. The static tables place the root CoordinatorLayout in slot
 * 0, the include in slot 1 and the eight id'd views in slots 2 to 9, for 10 slots. The included
 * binding is the one observed field, at local field 0. A change it reports sets bit 0x1, while
 * invalidateAll sets 0x2 and also invalidates the child. Pending checks, rebinds and lifecycle
 * owner changes are all passed down, so parent and child refresh together.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for activity_top_scheme, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class ActivityTopSchemeBindingImpl extends ActivityTopSchemeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // Records that the root (slot 0) contains one include tagged content_top_scheme, which
        // mapBindings binds into slot 1 using R.layout.content_top_scheme.
        sIncludes.setIncludes(0, 
            new String[] {"content_top_scheme"},
            new int[] {1},
            new int[] {R.layout.content_top_scheme});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back_top_scheme, 2);
        sViewsWithIds.put(R.id.tv_toolbar_top_scheme, 3);
        sViewsWithIds.put(R.id.etSearchView, 4);
        sViewsWithIds.put(R.id.iv_top_scheme_search, 5);
        sViewsWithIds.put(R.id.btn_manage, 6);
        sViewsWithIds.put(R.id.btn_done, 7);
        sViewsWithIds.put(R.id.shimmer_view_container_top_scheme, 8);
        sViewsWithIds.put(R.id.filter_top_scheme, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public ActivityTopSchemeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTopSchemeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the slot for observing the included binding. Note that
        // bindings[1] arrives as a ContentTopSchemeBinding, not as a view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (com.iw.wealthtracker.databinding.ContentTopSchemeBinding) bindings[1]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
            , (lorvabex.utils.customView.CustomTextViewBold) bindings[3]
            );
        // Registers the child as contained, so its change notifications reach onFieldChange with
        // localFieldId 0. This must come after super, which is where layoutTopScheme is assigned.
        setContainedBinding(this.layoutTopScheme);
        // The root has no public field in the base class, so it is kept here only so its tag can
        // be cleared.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation, kept apart from 0x1, which only records a
                // change reported by the child.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also reaches the views inside the
        // include.
        layoutTopScheme.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: work pending in the child counts as pending here even when
        // this binding's own flags are 0.
        if (layoutTopScheme.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down, so the included layout observes with the same lifecycle as this
        // one.
        layoutTopScheme.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; any other id falls through to
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTopScheme((com.iw.wealthtracker.databinding.ContentTopSchemeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTopScheme(com.iw.wealthtracker.databinding.ContentTopSchemeBinding LayoutTopScheme, int fieldId) {
        // Only a whole-object change is handled. A notification with fieldId BR._all sets bit 0x1
        // and returns true, while a specific field id returns false and leaves the flags
        // unchanged.
        if (fieldId == com.iw.wealthtracker.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears both bits, then runs the child's pending bindings in the same pass; this
            // layout has no expressions of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTopScheme);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
