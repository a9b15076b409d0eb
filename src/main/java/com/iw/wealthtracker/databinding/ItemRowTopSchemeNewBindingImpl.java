/*
 * Concrete binding for item_row_top_scheme_new that maps ten views, including the root, into the
 * parent's fields in one pass over the tree, then tracks only a dirty flag because nothing is
 * bound to them. Unlike the other row bindings it keeps no separate root field: slot 0 goes
 * straight to cvFundPicks. The constructor untags that root, records itself on the view and
 * schedules one rebind, which only clears the flag.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

public class ItemRowTopSchemeNewBindingImpl extends ItemRowTopSchemeNewBinding  {

    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root fills slot 0 without an entry here; for example R.id.ivFundPick maps to 1 and
        // R.id.iv_add_fav maps to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFundPick, 1);
        sViewsWithIds.put(R.id.iv_top_scheme_image, 2);
        sViewsWithIds.put(R.id.tv_top_scheme_name, 3);
        sViewsWithIds.put(R.id.tv_top_scheme_return, 4);
        sViewsWithIds.put(R.id.tv_default_yr, 5);
        sViewsWithIds.put(R.id.ll_top_scheme_cart, 6);
        sViewsWithIds.put(R.id.top_scheme_cartadd, 7);
        sViewsWithIds.put(R.id.ll_add_fav, 8);
        sViewsWithIds.put(R.id.iv_add_fav, 9);
    }

    public ItemRowTopSchemeNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 10 is slot 0 plus nine ids whose highest slot is 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemRowTopSchemeNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Count 0 because nothing observable is bound; slots are reordered to fit the parameters,
        // so bindings[9] is passed second as ivAddFav and bindings[1] third as ivFundPick.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (CustomTextViewRegular) bindings[5]
            , (CustomTextViewRegular) bindings[3]
            , (CustomTextViewBold) bindings[4]
            );
        // cvFundPicks is the root from slot 0, so this clears the root's view tag.
        this.cvFundPicks.setTag(null);
        // Records this binding on the root for later bind calls on that view.
        setRootTag(root);
        // Starts dirty so one rebind pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, written under the same lock as every other access.
                mDirtyFlags = 0x1L;
        }
        // Called after the flag is set so the scheduled pass has pending work.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared; true is returned for every id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no rebind follows from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag only; none of the ten views is modified.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
