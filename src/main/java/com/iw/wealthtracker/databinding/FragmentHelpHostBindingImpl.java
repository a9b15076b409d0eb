/*
 * Implements the help host binding: it locates the layout's 16 views once, passes them to the
 * parent's fields and keeps the root itself. The layout has no includes and no observed fields.
 * Its dirty-flag cycle therefore tracks a single full-refresh bit, which invalidateAll sets and
 * executeBindings clears without updating any view.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class FragmentHelpHostBindingImpl extends FragmentHelpHostBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so mapBindings needs no include table.
        sIncludes = null;
        // Slots 1 to 15 are found by id; slot 0 is the root, taken without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 1);
        sViewsWithIds.put(R.id.v_pager, 2);
        sViewsWithIds.put(R.id.content_calculator_footer, 3);
        sViewsWithIds.put(R.id.ll_fb, 4);
        sViewsWithIds.put(R.id.iv_fb, 5);
        sViewsWithIds.put(R.id.ll_twitter, 6);
        sViewsWithIds.put(R.id.iv_twitter, 7);
        sViewsWithIds.put(R.id.ll_yt, 8);
        sViewsWithIds.put(R.id.iv_yt, 9);
        sViewsWithIds.put(R.id.ll_link, 10);
        sViewsWithIds.put(R.id.iv_link, 11);
        sViewsWithIds.put(R.id.ll_insta, 12);
        sViewsWithIds.put(R.id.iv_insta, 13);
        sViewsWithIds.put(R.id.ll_wa, 14);
        sViewsWithIds.put(R.id.iv_wp, 15);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentHelpHostBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root plus the 15 id entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentHelpHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so onFieldChange is never given a child. The argument order
        // follows the parent constructor; for example, bindings[3] is the footer row found by
        // R.id.content_calculator_footer.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (lorvabex.utils.CustomViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Setting it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
