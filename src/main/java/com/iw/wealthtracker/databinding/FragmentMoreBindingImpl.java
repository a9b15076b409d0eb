/*
 * Binds a screen whose root LinearLayout holds seven card views, each paired with an icon, and
 * exposes them as typed fields of the superclass. There are no bound expressions or observed
 * fields. The public constructor maps the inflated tree into a 15-slot array. The private one
 * casts each slot into the superclass, then requests a first rebind whose only effect is to clear
 * the dirty flag.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iw.wealthtracker.R;

public class FragmentMoreBindingImpl extends FragmentMoreBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is kept for the
        // root, so these slots run from 1 to 14, which fits the array size 15 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.cv_about_us, 1);
        sViewsWithIds.put(R.id.iv_about_us, 2);
        sViewsWithIds.put(R.id.cvPrivacy, 3);
        sViewsWithIds.put(R.id.ivIcon, 4);
        sViewsWithIds.put(R.id.cvTerm, 5);
        sViewsWithIds.put(R.id.ivIcon2, 6);
        sViewsWithIds.put(R.id.cvSchemeOffre, 7);
        sViewsWithIds.put(R.id.ivIcon_Scheme, 8);
        sViewsWithIds.put(R.id.cvCommission, 9);
        sViewsWithIds.put(R.id.ivIcon_Commission, 10);
        sViewsWithIds.put(R.id.cvCommissionDisclosure, 11);
        sViewsWithIds.put(R.id.ivIcon_Commission_disclosure, 12);
        sViewsWithIds.put(R.id.cvCodeConduct, 13);
        sViewsWithIds.put(R.id.ivIcon_code_conduct, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 1 (cv_about_us) goes first and slot 13 (cvCodeConduct) goes second, so a
        // new view needs both a slot entry and the matching position here. The 0 means no observed
        // local fields.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is held only in this class, and its tag is cleared once the field refers to it.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that root finds this
        // instance.
        setRootTag(root);
        // This runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by the single bit 0x1 before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag reads and writes share this instance lock, so a rebind request from another thread
        // cannot interleave with executeBindings clearing the flag.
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
        // Only clears the dirty flag, since there are no expressions to push into the views.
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
