/*
 * Concrete binding for item_row_nfo that finds its views by walking the inflated tree once and
 * afterwards tracks only a dirty flag, because no variable or expression is bound. The static
 * table maps each view id to a slot in the array that mapBindings returns. The private constructor
 * casts those slots into the parent's fields, clears the root's tag, records itself on the root
 * and marks itself dirty. A later rebind only resets the flag, so executeBindings never changes
 * any view.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomTextViewBold;
import lorvabex.utils.customView.CustomTextViewRegular;

public class ItemRowNfoBindingImpl extends ItemRowNfoBinding  {

    /**
     * There are no included layouts, so null is passed straight to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is not in this table because it holds the root view; slots 1 to 9 follow the
        // table, so R.id.textView24 ends up in bindings[5].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_nfo_scheme, 1);
        sViewsWithIds.put(R.id.imageView13, 2);
        sViewsWithIds.put(R.id.tv_scheme_group_name, 3);
        sViewsWithIds.put(R.id.textView18, 4);
        sViewsWithIds.put(R.id.textView24, 5);
        sViewsWithIds.put(R.id.textView25, 6);
        sViewsWithIds.put(R.id.tv_min_amount, 7);
        sViewsWithIds.put(R.id.tv_nfo_open_date, 8);
        sViewsWithIds.put(R.id.tv_nfo_close_date, 9);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public ItemRowNfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 10 covers slot 0 plus the nine ids in sViewsWithIds; a smaller size
        // would leave no room for the highest index, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemRowNfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 means no observable field is tracked; each argument takes its slot from the
        // table, so ivNfoScheme is bindings[1] and imageView13 is bindings[2] even though they are
        // passed in the opposite order.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (CustomTextViewRegular) bindings[4]
            , (CustomTextViewRegular) bindings[5]
            , (CustomTextViewRegular) bindings[6]
            , (CustomTextViewRegular) bindings[7]
            , (CustomTextViewRegular) bindings[9]
            , (CustomTextViewRegular) bindings[8]
            , (CustomTextViewBold) bindings[3]
            );
        // The root of item_row_nfo must be a CardView, or this cast throws ClassCastException.
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's view tag once the views have been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so a later bind call on the same view can find it.
        setRootTag(root);
        // Starts dirty so the first scheduled pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps writes to mDirtyFlags consistent with the reads in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule executeBindings; the flag is set first so that the
        // scheduled pass sees the binding as dirty.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true until executeBindings has cleared the flag.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is declared, so nothing is stored, yet true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields no observable change arrives here; false means no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there is no expression to apply to any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
