/*
 * Concrete binding for the incomplete-profile screen. The static tables let mapBindings fill 25
 * slots: the root and the app bar are found by tag, the included toolbar binding goes into slot 2,
 * and the remaining views are found by id. The constructor hands those slots to the parent class
 * in that class's field order. With no variables of its own, the dirty flags only record a full
 * invalidation or a change in the toolbar binding. Each invalidation, pending check, lifecycle
 * change and bind pass is also forwarded to that one child.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ActivityIncompleteProfileBindingImpl extends ActivityIncompleteProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 25 slots: 0 is the root, 1 the app bar, 2 the toolbar include, and 3 to 24 the
        // id-mapped views. This number must equal the count given to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(25);
        // The view in slot 1 holds the toolbar_on_boarding include, whose binding lands in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_on_boarding"},
            new int[] {2},
            new int[] {com.iw.wealthtracker.R.layout.toolbar_on_boarding});
        // Ids map to slots 3 through 24 with no gaps or repeats; a new view would need slot 25 and
        // a larger array in both places.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_profile, 3);
        sViewsWithIds.put(R.id.ly_profile, 4);
        sViewsWithIds.put(R.id.tv_abb_name, 5);
        sViewsWithIds.put(R.id.profile_icon, 6);
        sViewsWithIds.put(R.id.card_user_name, 7);
        sViewsWithIds.put(R.id.tvProfileIdLavel, 8);
        sViewsWithIds.put(R.id.card_profile_id, 9);
        sViewsWithIds.put(R.id.tvHolding, 10);
        sViewsWithIds.put(R.id.llJH1, 11);
        sViewsWithIds.put(R.id.tvJhName1, 12);
        sViewsWithIds.put(R.id.tvJhPan1, 13);
        sViewsWithIds.put(R.id.llJH2, 14);
        sViewsWithIds.put(R.id.tvJhName2, 15);
        sViewsWithIds.put(R.id.tvJhPan2, 16);
        sViewsWithIds.put(R.id.llJH3, 17);
        sViewsWithIds.put(R.id.tvJhName3, 18);
        sViewsWithIds.put(R.id.tvJhPan3, 19);
        sViewsWithIds.put(R.id.llNominee, 20);
        sViewsWithIds.put(R.id.tvNomineeLavel, 21);
        sViewsWithIds.put(R.id.tvNominee, 22);
        sViewsWithIds.put(R.id.customTextViewRegular, 23);
        sViewsWithIds.put(R.id.rv_incomplete_profile, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings scans the root once, and the private constructor reads the filled array.
     */
    public ActivityIncompleteProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityIncompleteProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example, slot 9
        // (card_profile_id) comes before slot 7 (card_user_name), because cardProfileId precedes
        // cardUserName there. A mismatched view type would throw ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (ToolbarOnBoardingBinding) bindings[2]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[8]
            );
        // Slots 0 and 1 were located by their binding tags; once located, those tags are set to
        // null.
        this.appbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking the toolbar binding as a contained child makes this binding its container, so
        // the child's rebind requests reach this one.
        setContainedBinding(this.toolbarOnBoard);
        setRootTag(root);
        // Runs after the mDirtyFlags initializer, so the all-ones start value becomes 0x2 and a
        // first pass is scheduled.
        invalidateAll();
    }

    /**
     * Resets the flags to 0x2 alone, dropping a pending 0x1, because the toolbar is invalidated
     * right after anyway; then one rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarOnBoard.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's own flags are nonzero or the toolbar still has pending work;
     * the own flags are read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarOnBoard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * The owner is passed to the toolbar binding as well, so both follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarOnBoard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the toolbar binding, is the only observed field; other ids return false
        // and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOnBoard((ToolbarOnBoardingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets flag 0x1 and returns true to ask for a rebind; any other field id is ignored.
     */
    private boolean onChangeToolbarOnBoard(ToolbarOnBoardingBinding ToolbarOnBoard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags before the child runs means a change during the pass sets a flag
        // again for the next pass instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With no expressions of its own, this binding's pass only runs the toolbar's pending
        // bindings.
        executeBindingsOn(toolbarOnBoard);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarOnBoard
        flag 1 (0x2L): null
    flag mapping end*/
}
