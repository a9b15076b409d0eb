/*
 * Binds the views of the fragment_fatca layout to typed fields, so callers reach them without
 * lookups, and links three included holder layouts as child bindings. The static tables tell
 * mapBindings where each view lands in a 96-slot array. The private constructor casts those slots
 * into the parent class's fields, registers the children and schedules a first pass. invalidateAll
 * and onFieldChange set bits in mDirtyFlags, one bit per child plus one full-refresh bit.
 * executeBindings clears them and then runs each child's pending bindings, since it has no
 * expressions of its own.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

public class FragmentFatcaBindingImpl extends FragmentFatcaBinding   {

    /**
     * Tells mapBindings which included layouts sit inside which parent slot, so it builds bindings
     * for them rather than handing back plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array. For example,
     * R.id.btn_next_fatca goes to slot 82, which the constructor then casts to a CustomButton.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 96 here must equal the count passed to mapBindings and cover every slot used below,
        // 0 through 95. Slot 0 is the root and slot 1 the holder container.
        sIncludes = new ViewDataBinding.IncludedLayouts(96);
        // Slot 1, the LinearLayout later held as llHolders, contains three includes. Their
        // bindings land in slots 2, 3 and 4 in the same order as the name and layout arrays, so
        // the three arrays must stay aligned index by index.
        sIncludes.setIncludes(1, 
            new String[] {"content_fatca_holder_1", "content_fatca_holder_2", "content_fatca_holder_3"},
            new int[] {2, 3, 4},
            new int[] {R.layout.content_fatca_holder_1,
                R.layout.content_fatca_holder_2,
                R.layout.content_fatca_holder_3});
        // The slot numbers from 5 to 95 are read back by the constructor's casts. Changing a
        // number here means changing the matching cast there, or a view ends up in the wrong field
        // or fails the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_shimmer, 5);
        sViewsWithIds.put(R.id.shimmer_view_fatca, 6);
        sViewsWithIds.put(R.id.tv_label_address, 7);
        sViewsWithIds.put(R.id.iv_fatca_form_edit, 8);
        sViewsWithIds.put(R.id.et_address_spinner, 9);
        sViewsWithIds.put(R.id.v_add, 10);
        sViewsWithIds.put(R.id.tv_err_add, 11);
        sViewsWithIds.put(R.id.tv_label_pob, 12);
        sViewsWithIds.put(R.id.et_place_of_birth_spinner, 13);
        sViewsWithIds.put(R.id.v_pob, 14);
        sViewsWithIds.put(R.id.tv_err_pob, 15);
        sViewsWithIds.put(R.id.tv_label_state, 16);
        sViewsWithIds.put(R.id.et_country_birth_spinner, 17);
        sViewsWithIds.put(R.id.v_acc_type, 18);
        sViewsWithIds.put(R.id.tv_err_cob, 19);
        sViewsWithIds.put(R.id.tv_label_wealth, 20);
        sViewsWithIds.put(R.id.et_wealth_source_spinner, 21);
        sViewsWithIds.put(R.id.v_wsc, 22);
        sViewsWithIds.put(R.id.tv_err_wsc, 23);
        sViewsWithIds.put(R.id.tv_label_is, 24);
        sViewsWithIds.put(R.id.spIncomeSlab, 25);
        sViewsWithIds.put(R.id.v_is, 26);
        sViewsWithIds.put(R.id.tv_err_is, 27);
        sViewsWithIds.put(R.id.tv_label_occ, 28);
        sViewsWithIds.put(R.id.et_occupation_spinner, 29);
        sViewsWithIds.put(R.id.v_occupation_spinner, 30);
        sViewsWithIds.put(R.id.tv_err_occupation, 31);
        sViewsWithIds.put(R.id.tv_label_pne, 32);
        sViewsWithIds.put(R.id.rg_choose_pep, 33);
        sViewsWithIds.put(R.id.rb_yes, 34);
        sViewsWithIds.put(R.id.rb_no, 35);
        sViewsWithIds.put(R.id.rb_relative, 36);
        sViewsWithIds.put(R.id.tv_tax_res, 37);
        sViewsWithIds.put(R.id.rg_choose_tax, 38);
        sViewsWithIds.put(R.id.rb_yes_tax, 39);
        sViewsWithIds.put(R.id.rb_no_tax, 40);
        sViewsWithIds.put(R.id.cv_country_1, 41);
        sViewsWithIds.put(R.id.tv_label_country_1, 42);
        sViewsWithIds.put(R.id.til_country_1, 43);
        sViewsWithIds.put(R.id.et_country_1, 44);
        sViewsWithIds.put(R.id.tv_err_country_1, 45);
        sViewsWithIds.put(R.id.tv_tin_1, 46);
        sViewsWithIds.put(R.id.et_tin_1, 47);
        sViewsWithIds.put(R.id.v_tin_1, 48);
        sViewsWithIds.put(R.id.tv_err_tin_1, 49);
        sViewsWithIds.put(R.id.tv_doc_1, 50);
        sViewsWithIds.put(R.id.til_doc_1, 51);
        sViewsWithIds.put(R.id.et_spinner_doc_1, 52);
        sViewsWithIds.put(R.id.tv_err_doc_1, 53);
        sViewsWithIds.put(R.id.cv_country_2, 54);
        sViewsWithIds.put(R.id.tv_label_country_2, 55);
        sViewsWithIds.put(R.id.til_country_2, 56);
        sViewsWithIds.put(R.id.et_country_2, 57);
        sViewsWithIds.put(R.id.tv_err_country_2, 58);
        sViewsWithIds.put(R.id.tv_tin_2, 59);
        sViewsWithIds.put(R.id.et_tin_2, 60);
        sViewsWithIds.put(R.id.v_tin_2, 61);
        sViewsWithIds.put(R.id.tv_err_tin_2, 62);
        sViewsWithIds.put(R.id.tv_doc_2, 63);
        sViewsWithIds.put(R.id.til_doc_2, 64);
        sViewsWithIds.put(R.id.et_spinner_doc_2, 65);
        sViewsWithIds.put(R.id.tv_err_doc_2, 66);
        sViewsWithIds.put(R.id.cv_country_3, 67);
        sViewsWithIds.put(R.id.tv_label_country_3, 68);
        sViewsWithIds.put(R.id.til_country_3, 69);
        sViewsWithIds.put(R.id.et_country_3, 70);
        sViewsWithIds.put(R.id.tv_err_country_3, 71);
        sViewsWithIds.put(R.id.tv_tin_3, 72);
        sViewsWithIds.put(R.id.et_tin_3, 73);
        sViewsWithIds.put(R.id.v_tin_3, 74);
        sViewsWithIds.put(R.id.tv_err_tin_3, 75);
        sViewsWithIds.put(R.id.tv_doc_3, 76);
        sViewsWithIds.put(R.id.til_doc_3, 77);
        sViewsWithIds.put(R.id.et_spinner_doc_3, 78);
        sViewsWithIds.put(R.id.tv_err_doc_3, 79);
        sViewsWithIds.put(R.id.ll_bottom_view, 80);
        sViewsWithIds.put(R.id.btn_prev_fatca, 81);
        sViewsWithIds.put(R.id.btn_next_fatca, 82);
        sViewsWithIds.put(R.id.btn_add_jh1_fatca, 83);
        sViewsWithIds.put(R.id.btn_add_jh2_fatca, 84);
        sViewsWithIds.put(R.id.pb_cob, 85);
        sViewsWithIds.put(R.id.pb_is, 86);
        sViewsWithIds.put(R.id.group_tax, 87);
        sViewsWithIds.put(R.id.grp_occupation, 88);
        sViewsWithIds.put(R.id.group_wsc, 89);
        sViewsWithIds.put(R.id.group_address_type, 90);
        sViewsWithIds.put(R.id.group_address_pob, 91);
        sViewsWithIds.put(R.id.group_address_cob, 92);
        sViewsWithIds.put(R.id.group_address_is, 93);
        sViewsWithIds.put(R.id.group_address_pne, 94);
        sViewsWithIds.put(R.id.group_all, 95);
    }
    /**
     * The root scroll view from slot 0. It has no id entry and is not passed to the parent
     * constructor, so it is held here.
     */
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    /**
     * mapBindings walks root once, filling a 96-element array through the id table and the include
     * table, then hands that array to the private constructor.
     */
    public FragmentFatcaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 96, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument casts one slot to the type the parent constructor expects, so the order
     * follows that constructor's parameter list, not slot order. For example, the first two
     * arguments are slots 83 and 84, the views with ids btn_add_jh1_fatca and btn_add_jh2_fatca.
     * The 3 is the number of observed local fields, the three child bindings numbered 0, 1 and 2
     * in onFieldChange.
     */
    private FragmentFatcaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (lorvabex.utils.customView.CustomButton) bindings[83]
            , (lorvabex.utils.customView.CustomButton) bindings[84]
            , (lorvabex.utils.customView.CustomButton) bindings[82]
            , (lorvabex.utils.customView.CustomButton) bindings[81]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding) bindings[2]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding) bindings[3]
            , (com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[41]
            , (androidx.cardview.widget.CardView) bindings[54]
            , (androidx.cardview.widget.CardView) bindings[67]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[44]
            , (android.widget.AutoCompleteTextView) bindings[57]
            , (android.widget.AutoCompleteTextView) bindings[70]
            , (android.widget.Spinner) bindings[17]
            , (android.widget.Spinner) bindings[29]
            , (lorvabex.utils.customView.CustomEditText) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[52]
            , (android.widget.AutoCompleteTextView) bindings[65]
            , (android.widget.AutoCompleteTextView) bindings[78]
            , (lorvabex.utils.customView.CustomEditText) bindings[47]
            , (lorvabex.utils.customView.CustomEditText) bindings[60]
            , (lorvabex.utils.customView.CustomEditText) bindings[73]
            , (android.widget.Spinner) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[92]
            , (androidx.constraintlayout.widget.Group) bindings[93]
            , (androidx.constraintlayout.widget.Group) bindings[94]
            , (androidx.constraintlayout.widget.Group) bindings[91]
            , (androidx.constraintlayout.widget.Group) bindings[90]
            , (androidx.constraintlayout.widget.Group) bindings[95]
            , (androidx.constraintlayout.widget.Group) bindings[87]
            , (androidx.constraintlayout.widget.Group) bindings[89]
            , (androidx.constraintlayout.widget.Group) bindings[88]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[85]
            , (android.widget.ProgressBar) bindings[86]
            , (android.widget.RadioButton) bindings[35]
            , (android.widget.RadioButton) bindings[40]
            , (android.widget.RadioButton) bindings[36]
            , (android.widget.RadioButton) bindings[34]
            , (android.widget.RadioButton) bindings[39]
            , (android.widget.RadioGroup) bindings[33]
            , (android.widget.RadioGroup) bindings[38]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[6]
            , (android.widget.Spinner) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[43]
            , (com.google.android.material.textfield.TextInputLayout) bindings[56]
            , (com.google.android.material.textfield.TextInputLayout) bindings[69]
            , (com.google.android.material.textfield.TextInputLayout) bindings[51]
            , (com.google.android.material.textfield.TextInputLayout) bindings[64]
            , (com.google.android.material.textfield.TextInputLayout) bindings[77]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[50]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[63]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[76]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[11]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[19]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[45]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[58]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[71]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[53]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[66]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[79]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[27]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[31]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[15]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[49]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[62]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[75]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[23]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[7]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[42]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[55]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[68]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[24]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[28]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[32]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[12]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[16]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[20]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[37]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[46]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[59]
            , (lorvabex.utils.customView.CustomTextViewRegular) bindings[72]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[61]
            , (android.view.View) bindings[74]
            , (android.view.View) bindings[22]
            );
        // Registers each include as contained by this binding, so its rebinds are driven from here
        // through executeBindingsOn rather than scheduled on their own. The child fields must
        // already have been assigned by the super call.
        setContainedBinding(this.containerFacta1);
        setContainedBinding(this.containerFacta2);
        setContainedBinding(this.containerFacta3);
        // Clears the binding tags that mapBindings read on llHolders and on the root view.
        this.llHolders.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so that DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. It comes last, after all fields and
        // children are set.
        invalidateAll();
    }

    /**
     * Sets only bit 3, the full-refresh bit, replacing any child bits (for example 0x5 becomes
     * 0x8). It then invalidates each child so their own values are rebound, and asks for a single
     * rebind.
     */
    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags in this class happens under this lock.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        containerFacta1.invalidateAll();
        containerFacta2.invalidateAll();
        containerFacta3.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if any bit here is set or any child still has work, stopping at the first hit.
     * The children are checked outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (containerFacta1.hasPendingBindings()) {
            return true;
        }
        if (containerFacta2.hasPendingBindings()) {
            return true;
        }
        if (containerFacta3.hasPendingBindings()) {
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
        containerFacta1.setLifecycleOwner(lifecycleOwner);
        containerFacta2.setLifecycleOwner(lifecycleOwner);
        containerFacta3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainerFacta1((com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding) object, fieldId);
            case 1 :
                return onChangeContainerFacta2((com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding) object, fieldId);
            case 2 :
                return onChangeContainerFacta3((com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0 and returns true, which asks for a rebind.
     * A change of a single property returns false and leaves the flags untouched.
     */
    private boolean onChangeContainerFacta1(com.iw.wealthtracker.databinding.ContentFatcaHolder1Binding ContainerFacta1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the first holder, but it sets bit 1 (0x2).
     */
    private boolean onChangeContainerFacta2(com.iw.wealthtracker.databinding.ContentFatcaHolder2Binding ContainerFacta2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the first holder, but it sets bit 2 (0x4).
     */
    private boolean onChangeContainerFacta3(com.iw.wealthtracker.databinding.ContentFatcaHolder3Binding ContainerFacta3, int fieldId) {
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
        executeBindingsOn(containerFacta1);
        executeBindingsOn(containerFacta2);
        executeBindingsOn(containerFacta3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): containerFacta1
        flag 1 (0x2L): containerFacta2
        flag 2 (0x4L): containerFacta3
        flag 3 (0x8L): null
    flag mapping end*/
}
