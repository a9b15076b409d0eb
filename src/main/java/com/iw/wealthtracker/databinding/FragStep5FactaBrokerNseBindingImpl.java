/*
 * Wraps an inflated layout whose root is a scroll view and which has 78 binding slots. Two static
 * tables map layout ids to slots: three included sub-layouts go to slots 2 to 4 and 73 views with
 * ids go to slots 5 to 77. The constructor casts each filled slot to its widget type and passes it
 * to the superclass. After that the instance only coordinates three included child bindings
 * through a shared dirty-flag bitmask. Invalidation, pending-binding checks, lifecycle-owner
 * updates and binding execution all pass through here to those children, and no variable of its
 * own is ever bound.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.BR;

/**
 * Concrete form of FragStep5FactaBrokerNseBinding: all view fields live in the superclass, and
 * this class adds only the root view, the slot tables and the change tracking for the three
 * includes.
 */
public class FragStep5FactaBrokerNseBindingImpl extends FragStep5FactaBrokerNseBinding  {

    /**
     * Tells mapBindings which slots hold included layouts rather than plain views; the size given
     * here must match the 78 passed to mapBindings in the public constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 and 1 are absent because the
     * constructor reads them as the root scroll view and the llHolders container.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 78 slots cover indexes 0 through 77, which is the highest index put in sViewsWithIds
        // (pb_is).
        sIncludes = new ViewDataBinding.IncludedLayouts(78);
        // The three arrays line up by position: the include named content_fatca_holder_1 sits
        // inside slot 1 and is bound into slot 2 with layout content_fatca_holder_1, and likewise
        // holder 2 into slot 3 and holder 3 into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"content_fatca_holder_1", "content_fatca_holder_2", "content_fatca_holder_3"},
            new int[] {2, 3, 4},
            new int[] {com.iw.wealthtracker.R.layout.content_fatca_holder_1,
                com.iw.wealthtracker.R.layout.content_fatca_holder_2,
                com.iw.wealthtracker.R.layout.content_fatca_holder_3});
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id cv_shimmer is placed in bindings[5], which the private
        // constructor then casts to CardView.
        sViewsWithIds.put(com.iw.wealthtracker.R.id.cv_shimmer, 5);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.shimmer_view_fatca, 6);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_address, 7);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etAddressSpinner, 8);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_add, 9);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tilPleaseOfBirthError, 10);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etPlaceOfBirth, 11);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_state, 12);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etCountryBirthSpinner, 13);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_cob, 14);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_wealth, 15);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.etWealthSourceSpinner, 16);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_wsc, 17);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_is, 18);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.spIncomeSlab, 19);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_is, 20);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_occ, 21);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.spOccupation, 22);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_occupation, 23);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_pne, 24);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rg_choose_pep, 25);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_yes, 26);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_no, 27);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_tax_res, 28);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rgChooseTax, 29);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_yes_tax, 30);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.rb_no_tax, 31);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.llOtherCountry, 32);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.cv_country_1, 33);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_country_1, 34);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_country_1, 35);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_country_1, 36);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_country_1, 37);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_tin_1, 38);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_tin_1, 39);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_tin_1, 40);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_tin_1, 41);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_doc_1, 42);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_doc_1, 43);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_spinner_doc_1, 44);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_doc_1, 45);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.cv_country_2, 46);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_country_2, 47);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_country_2, 48);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_country_2, 49);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_country_2, 50);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_tin_2, 51);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_tin_2, 52);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_tin_2, 53);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_tin_2, 54);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_doc_2, 55);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_doc_2, 56);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_spinner_doc_2, 57);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_doc_2, 58);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.cv_country_3, 59);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_label_country_3, 60);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_country_3, 61);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_country_3, 62);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_country_3, 63);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_tin_3, 64);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_tin_3, 65);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.v_tin_3, 66);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_tin_3, 67);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_doc_3, 68);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.til_doc_3, 69);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.et_spinner_doc_3, 70);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.tv_err_doc_3, 71);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_next_personal, 72);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.ll_bottom_view, 73);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_add_jh1_fatca, 74);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.btn_add_jh2_fatca, 75);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.pb_cob, 76);
        sViewsWithIds.put(com.iw.wealthtracker.R.id.pb_is, 77);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks the view tree under root once and returns a filled array of 78 slots,
     * which the private constructor then consumes.
     */
    public FragStep5FactaBrokerNseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to the superclass is the number of observed local fields, matching localFieldId
     * 0 to 2 in onFieldChange. The cast arguments must follow the superclass constructor's
     * parameter order exactly. If a slot holds a view of another type, the cast throws
     * ClassCastException while the binding is being built.
     */
    private FragStep5FactaBrokerNseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (lorvabex.utils.customView.CustomButton) bindings[74]
            , (lorvabex.utils.customView.CustomButton) bindings[75]
            , (lorvabex.utils.customView.CustomButton) bindings[72]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding) bindings[2]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding) bindings[3]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (androidx.cardview.widget.CardView) bindings[59]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[36]
            , (android.widget.AutoCompleteTextView) bindings[49]
            , (android.widget.AutoCompleteTextView) bindings[62]
            , (android.widget.Spinner) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[44]
            , (android.widget.AutoCompleteTextView) bindings[57]
            , (android.widget.AutoCompleteTextView) bindings[70]
            , (lorvabex.utils.customView.CustomEditText) bindings[39]
            , (lorvabex.utils.customView.CustomEditText) bindings[52]
            , (lorvabex.utils.customView.CustomEditText) bindings[65]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.ProgressBar) bindings[76]
            , (android.widget.ProgressBar) bindings[77]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.RadioButton) bindings[31]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[30]
            , (android.widget.RadioGroup) bindings[25]
            , (android.widget.RadioGroup) bindings[29]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.Spinner) bindings[19]
            , (android.widget.Spinner) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[35]
            , (com.google.android.material.textfield.TextInputLayout) bindings[48]
            , (com.google.android.material.textfield.TextInputLayout) bindings[61]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (com.google.android.material.textfield.TextInputLayout) bindings[56]
            , (com.google.android.material.textfield.TextInputLayout) bindings[69]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[55]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[68]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[9]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[14]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[37]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[50]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[63]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[45]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[58]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[71]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[41]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[54]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[67]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[17]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[34]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[47]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[60]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[18]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[21]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[24]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[28]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[38]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[51]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[64]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[66]
            );
        // Registers each included child binding with this one as its container; they must be set
        // up before invalidateAll below calls into them.
        setContainedBinding(this.contentFacta1);
        setContainedBinding(this.contentFacta2);
        setContainedBinding(this.contentFacta3);
        // Slot 1 and the root were located through layout tags, so those tags are cleared here
        // once the references are held.
        this.llHolders.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from the view
        // itself.
        setRootTag(root);
        // Replaces the all-ones initial flag value with the full-invalidation bit and schedules
        // the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is flag 3, the bit the flag mapping labels null; the per-child bits 0 to 2 are left
        // clear, and the children are invalidated directly below instead.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        contentFacta1.invalidateAll();
        contentFacta2.invalidateAll();
        contentFacta3.invalidateAll();
        // Schedules executeBindings; when it runs, it clears the flags and executes the three
        // children.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only this binding's own flags; the children are queried outside it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (contentFacta1.hasPendingBindings()) {
            return true;
        }
        if (contentFacta2.hasPendingBindings()) {
            return true;
        }
        if (contentFacta3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        contentFacta1.setLifecycleOwner(lifecycleOwner);
        contentFacta2.setLifecycleOwner(lifecycleOwner);
        contentFacta3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentFacta2((com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding) object, fieldId);
            case 1 :
                return onChangeContentFacta1((com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding) object, fieldId);
            case 2 :
                return onChangeContentFacta3((com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) from holder 2 marks bit 0x1 and returns true; changes
     * to a single field return false and leave the flags unchanged.
     */
    private boolean onChangeContentFacta2(com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding ContentFacta2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for holder 2, but a whole-object change from holder 1 sets bit 0x2.
     */
    private boolean onChangeContentFacta1(com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding ContentFacta1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, with holder 3 setting bit 0x4.
     */
    private boolean onChangeContentFacta3(com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding ContentFacta3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Each child runs its own pending bindings, in the order holder 1, holder 2, holder 3.
        executeBindingsOn(contentFacta1);
        executeBindingsOn(contentFacta2);
        executeBindingsOn(contentFacta3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contentFacta2
        flag 1 (0x2L): contentFacta1
        flag 2 (0x4L): contentFacta3
        flag 3 (0x8L): null
    flag mapping end*/
}
