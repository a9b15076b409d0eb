/*
 * Fills in the layout_top_scheme_filter binding by mapping thirteen views with ids and handing
 * them to the base class: the header and footer cards, the AutoCompleteTextView fields inside
 * their TextInputLayouts, and the reset and apply buttons. mapBindings places each view in the
 * slot given by sViewsWithIds, and the constructor casts them and passes them on. The root
 * LinearLayout is kept privately. With no variables, the binding keeps only a dirty flag, which
 * invalidateAll sets and executeBindings clears.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

/**
 * Binding for layout_top_scheme_filter, which declares no variables: it maps the views and forwards to its
 * includes, keeping a dirty flag.
 */
public class LayoutTopSchemeFilterBindingImpl extends LayoutTopSchemeFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is the slot the view takes in the bindings array, numbered 1 to 13 after the
        // root at 0; the constructor reads these same numbers.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.imageView16, 2);
        sViewsWithIds.put(R.id.textView37, 3);
        sViewsWithIds.put(R.id.til_select_cat, 4);
        sViewsWithIds.put(R.id.tv_top_category, 5);
        sViewsWithIds.put(R.id.til_select_top_fund, 6);
        sViewsWithIds.put(R.id.tv_top_fund, 7);
        sViewsWithIds.put(R.id.til_select_filter, 8);
        sViewsWithIds.put(R.id.tv_select_filter, 9);
        sViewsWithIds.put(R.id.footer, 10);
        sViewsWithIds.put(R.id.imageView17, 11);
        sViewsWithIds.put(R.id.tv_reset_filter, 12);
        sViewsWithIds.put(R.id.tv_apply_filter, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTopSchemeFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root plus the thirteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutTopSchemeFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order: footer from
        // slot 10 comes first and header from slot 1 second, so a changed slot number must also be
        // changed where it is read here. Each cast must match the view's class in the layout, or
        // construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (lorvabex.utils.customView.CustomButton) bindings[13]
            , (lorvabex.utils.customView.CustomButton) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root tag that mapBindings relied on; setRootTag then ties this binding to the
        // root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
}
