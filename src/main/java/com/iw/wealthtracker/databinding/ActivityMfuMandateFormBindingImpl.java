/*
 * Concrete binding for the mandate form: its constructor maps the layout's views into a 28-slot
 * array, passes them to the parent in its constructor order, and registers the included toolbar
 * layout as a child binding. No variables are bound, so a rebind only clears the dirty flags and
 * forwards to the toolbar binding. mDirtyFlags, read and written under synchronized(this), records
 * pending work: invalidateAll sets bit 0x2, a change reported by the toolbar sets 0x1, and
 * executeBindings clears both.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ActivityMfuMandateFormBindingImpl extends ActivityMfuMandateFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the appbar, contains one include of toolbar_on_boarding whose binding goes to
        // slot 3; the 28 matches the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_on_boarding"},
            new int[] {3},
            new int[] {R.layout.toolbar_on_boarding});
        // Maps view ids to slots 4 through 27, while slots 0 to 3 (root, appbar, an unnamed
        // LinearLayout and the include) are filled without this map; for example R.id.btCancel
        // lands in slot 26, which the constructor casts to Button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container, 4);
        sViewsWithIds.put(R.id.relMain, 5);
        sViewsWithIds.put(R.id.linerMarket, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvIIN, 8);
        sViewsWithIds.put(R.id.tvPAN, 9);
        sViewsWithIds.put(R.id.tvTaxStatus, 10);
        sViewsWithIds.put(R.id.tvListLavel, 11);
        sViewsWithIds.put(R.id.cl_scheme_name, 12);
        sViewsWithIds.put(R.id.til_bank, 13);
        sViewsWithIds.put(R.id.spBankList, 14);
        sViewsWithIds.put(R.id.etFirstName, 15);
        sViewsWithIds.put(R.id.tvMandateLavel, 16);
        sViewsWithIds.put(R.id.etAmount, 17);
        sViewsWithIds.put(R.id.llDatePicker, 18);
        sViewsWithIds.put(R.id.llStartDate, 19);
        sViewsWithIds.put(R.id.tvLavelSelectionDate, 20);
        sViewsWithIds.put(R.id.tvstartDate, 21);
        sViewsWithIds.put(R.id.llEndDate, 22);
        sViewsWithIds.put(R.id.tvEndDate, 23);
        sViewsWithIds.put(R.id.cbuntil_cancel, 24);
        sViewsWithIds.put(R.id.relbuttom, 25);
        sViewsWithIds.put(R.id.btCancel, 26);
        sViewsWithIds.put(R.id.btSubmit, 27);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Slot 2, kept, like the root in mboundView0, only so its tag can be cleared in the
     * constructor.
     */
    @NonNull
    private final LinearLayout mboundView2;

    public ActivityMfuMandateFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the filled 28-slot array, which the
        // private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityMfuMandateFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, local field 0, which onFieldChange routes to the
        // toolbar binding; each index must agree with sIncludes and sViewsWithIds, e.g. etAmount
        // reads bindings[17] because R.id.etAmount was mapped to 17.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[27]
            , (android.widget.CheckBox) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[25]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            );
        // Tags used to find these views during mapping are cleared so they do not stay on the
        // views.
        this.appbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers the toolbar binding as a child, then stores this binding on the root so a
        // later bind on the same root finds it, then marks everything dirty so the first bind is
        // scheduled.
        setContainedBinding(this.toolbarOnBoard);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full refresh; assigning rather than OR-ing drops any
                // pending 0x1, which the full refresh covers.
                mDirtyFlags = 0x2L;
        }
        toolbarOnBoard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is released before the child is asked, so it is never held while the toolbar's
        // state is read.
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the included toolbar binding uses the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarOnBoard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOnBoard((com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarOnBoard(com.iw.wealthtracker.databinding.ToolbarOnBoardingBinding ToolbarOnBoard, int fieldId) {
        // Only fieldId 0 marks the toolbar dirty; any other id returns false and requests nothing.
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
            // Flags are cleared before the child runs, so a change reported during the child's
            // rebind sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarOnBoard);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any id and value.
        return true;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): toolbarOnBoard
        flag 1 (0x2L): null
    flag mapping end*/
}
