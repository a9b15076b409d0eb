/*
 * Concrete binding for item_row_search_scheme that maps the inflated views into fields once and
 * afterwards keeps only a dirty flag, because no variable or expression is bound. The id-to-slot
 * table drives mapBindings, the private constructor casts the resulting slots into the parent's
 * fields, and the root is untagged, tagged with this binding and marked dirty. Rebinding then only
 * clears the flag.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

public class ItemRowSearchSchemeBindingImpl extends ItemRowSearchSchemeBinding  {

    /**
     * No included layouts are declared, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0 without an entry here; for example R.id.ll_top_scheme_cart maps to
        // 5, so bindings[5] becomes llTopSchemeCart.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_scheme_image, 1);
        sViewsWithIds.put(R.id.tv_top_scheme_name, 2);
        sViewsWithIds.put(R.id.tv_top_scheme_return, 3);
        sViewsWithIds.put(R.id.tv_default_yr, 4);
        sViewsWithIds.put(R.id.ll_top_scheme_cart, 5);
        sViewsWithIds.put(R.id.topscheme_cartadd, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemRowSearchSchemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 is slot 0 plus the six ids; it must exceed the highest index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRowSearchSchemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0 because nothing observable is bound; the arguments follow the parent's parameter
        // order, so slot 1 comes first but slot 5 comes second.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[6]
            , (CustomTextViewRegular) bindings[4]
            , (CustomTextViewRegular) bindings[2]
            , (CustomTextViewBold) bindings[3]
            );
        // The root is a LinearLayout that is separate from llTopSchemeCart in slot 5; another root
        // type would make this cast throw.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's view tag after mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root so bind on that view can return it.
        setRootTag(root);
        // Marks the binding dirty so one rebind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit, set under the lock shared with the other flag
                // accesses.
                mDirtyFlags = 0x1L;
        }
        // The flag is set before the rebind request so the scheduled pass finds work pending.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is kept, but every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, so no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
