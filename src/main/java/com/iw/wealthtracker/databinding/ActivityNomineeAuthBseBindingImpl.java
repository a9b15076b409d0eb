/*
 * Binds the nominee authentication screen's layout to its views. A static table assigns each view
 * id and the one included toolbar layout to a slot index. The constructor reads the views from the
 * inflated root into those slots and passes them to the base class. The binding then tracks a
 * single included toolbar binding through one dirty-flag word. No variables are bound, so
 * rebinding only forwards to the toolbar binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each pass through to that child after writing or reading
 * mDirtyFlags under the instance lock.
 */
package com.iw.wealthtracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityNomineeAuthBseBindingImpl extends ActivityNomineeAuthBseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 39 must match the slot count passed to mapBindings, and every slot index used below
        // must stay under it; the highest used is 38. The view in slot 1 holds the one include,
        // and that include's binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(1, 
            new String[] {"content_bse_profile_tool_bar"},
            new int[] {2},
            new int[] {com.iw.wealthtracker.R.layout.content_bse_profile_tool_bar});
        // Maps each view id to the slot where mapBindings stores that view. Slots 0 and 1 are
        // absent; the constructor reads the root and the app bar from them and clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.iw.wealthtracker.R.id.linearLayout4, 3);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.scroll, 4);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.relativeLayout3, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvUCC_holder, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_cv1, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.view, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_cv_nominee1, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeName1, 10);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeRel1, 11);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeShare1, 12);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_cv_nominee2, 13);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeName2, 14);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeRel2, 15);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeShare2, 16);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_cv_nominee3, 17);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeName3, 18);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeRel3, 19);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_cvNomineeShare3, 20);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rdo_group, 21);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rbYes, 22);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rbNo, 23);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.sp_nominee_auth_mode, 24);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_holder2, 25);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.JH1Name, 26);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.edt_jh1_mobileNumber, 27);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.jh1_sp_mobile_related_to, 28);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.edt_jh1_email, 29);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.jh1_sp_second_holder_declaration, 30);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_holder3, 31);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.JH2Name, 32);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.edt_jh2_mobileNumber, 33);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.jh2_sp_mobile_related_to, 34);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.edt_jh2_email, 35);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.jh2_sp_second_holder_declaration, 36);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btnApply, 37);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tvSave, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 0 is the root layout and slot 1 is the app bar, the view that contains the included
     * toolbar (include parent index 1).
     */
    @NonNull
    private final com.google.android.material.appbar.AppBarLayout mboundView1;

    /**
     * Walks root once through mapBindings to fill a 39-slot array, then delegates so that every
     * view reference is cast from that same array.
     */
    public ActivityNomineeAuthBseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 1 reserves one observable slot, the included toolbar binding, which
     * onFieldChange handles as localFieldId 0. Each cast must match the type of the view in its
     * slot, and the argument order must match the base constructor's parameters. Otherwise a view
     * lands in the wrong field or a ClassCastException is thrown.
     */
    private ActivityNomineeAuthBseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[26]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[32]
            , (android.widget.LinearLayout) bindings[37]
            , (com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) bindings[2]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[27]
            , (android.widget.EditText) bindings[35]
            , (android.widget.EditText) bindings[33]
            , (android.widget.Spinner) bindings[28]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.Spinner) bindings[36]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.Spinner) bindings[24]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
            , (android.widget.Button) bindings[38]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            );
        // Links the toolbar binding to this one as its container. This runs after super, so
        // contentToolbarBse is already assigned.
        setContainedBinding(this.contentToolbarBse);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, which leaves the tag free for
        // app code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.appbar.AppBarLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on root so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules the first rebind. This must follow the field
        // assignments, because invalidateAll touches contentToolbarBse.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 'all' bit (0x2) and overwrites any pending toolbar bit, since the
                // toolbar is invalidated directly on the next line.
                mDirtyFlags = 0x2L;
        }
        contentToolbarBse.invalidateAll();
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example 0x2 right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // If none is set, pending work in the included toolbar still counts as pending here.
        if (contentToolbarBse.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored for any variableId; the method returns true whatever id and value are
        // passed.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the toolbar binding after the base class records it, so both use
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        contentToolbarBse.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the toolbar binding; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentToolbarBse((com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change to all of the toolbar's fields (fieldId 0) marks it dirty; a specific field id
     * returns false and leaves mDirtyFlags untouched.
     */
    private boolean onChangeContentToolbarBse(com.iw.wealthtracker.databinding.ContentBseProfileToolBarBinding ContentToolbarBse, int fieldId) {
        // 0 is the "all fields" id
        if (fieldId == 0) {
            // Sets bit 0 (0x1) as the flag mapping gives, and returning true tells the caller a
            // rebind is needed.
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
            // Flags are cleared before the child runs, so an invalidation that arrives during the
            // child's rebind sets fresh bits and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // The layout has no expressions of its own, so rebinding only runs the toolbar binding's
        // pending work.
        executeBindingsOn(contentToolbarBse);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentToolbarBse
        flag 1 (0x2L): all
    flag mapping end*/
}
