/*
 * Binds a financial-details form screen by looking up its views once and handing them to the base
 * binding's fields, then keeps three included holder layouts in step with this binding. The public
 * constructor collects the views into a 96-slot array, and the private one casts each slot into a
 * field and registers the three holder bindings as children. It ends by invalidating everything so
 * a first bind is scheduled. Later, invalidation, pending checks, lifecycle owner changes and
 * binding execution pass from this object down to the three holders, while mDirtyFlags records
 * which holder changed.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.iw.wealthtracker.BR;
import com.iw.wealthtracker.R;

import lorvabex.utils.customView.CustomButton;
import lorvabex.utils.customView.CustomEditText;
import lorvabex.utils.customView.CustomTextViewRegular;

public class FragStep5FactaBrokerBseBindingImpl extends FragStep5FactaBrokerBseBinding {

    /**
     * Describes which included layouts sit inside which parent slot; built once and shared by
     * every instance through the mapBindings call.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id in the layout to the slot in the bindings array where mapBindings stores
     * that view; the private constructor reads the same slot numbers back.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root scroll view of the layout, taken from slot 0 of the bindings array.
     */
    private final NestedScrollView boundView0;
    /**
     * Dirty bits: 0x1 marks holder 2, 0x2 holder 1, 0x4 holder 3, and 0x8 a full invalidation.
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the
     * constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        // 96 slots in all: slot 0 is the root, slot 1 the holder container, slots 2 to 4 the
        // included holders, and slots 5 to 95 the views with ids listed below.
        sIncludes = new ViewDataBinding.IncludedLayouts(96);
        // The three holder layouts are included inside the view in slot 1, and their bindings land
        // in slots 2, 3 and 4 in that order, matching the contentFacta1, 2 and 3 casts in the
        // private constructor.
        sIncludes.setIncludes(1, new String[]{"content_fatca_holder_1", "content_fatca_holder_2", "content_fatca_holder_3"}, new int[]{2, 3, 4}, new int[]{R.layout.content_fatca_holder_1, R.layout.content_fatca_holder_2, R.layout.content_fatca_holder_3});
        sViewsWithIds = new SparseIntArray();
        // Each put pairs a view id with a slot; changing a number here without changing the
        // matching cast in the private constructor would hand a field the wrong view or a
        // ClassCastException.
        sViewsWithIds.put(R.id.cv_shimmer, 5);
        sViewsWithIds.put(R.id.shimmer_view_fatca, 6);
        sViewsWithIds.put(R.id.tv_label_address, 7);
        sViewsWithIds.put(R.id.iv_fatca_form_edit, 8);
        sViewsWithIds.put(R.id.et_address_spinner, 9);
        sViewsWithIds.put(R.id.v_add, 10);
        sViewsWithIds.put(R.id.tv_err_add, 11);
        sViewsWithIds.put(R.id.tv_label_pob, 12);
        sViewsWithIds.put(R.id.et_place_of_birth, 13);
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
        // Slots 87 to 95 hold constraint Groups, which let whole sets of form rows be shown or
        // hidden together.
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
     * mapBindings walks the view tree under root once, filling an Object[96] with the views, the
     * root and the included bindings at the slots given by sIncludes and sViewsWithIds.
     */
    public FragStep5FactaBrokerBseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 96, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the type the base class expects. The argument order must match the base
     * constructor's parameter list exactly, and the 3 is the count of observed local fields, which
     * onFieldChange numbers 0 to 2.
     */
    private FragStep5FactaBrokerBseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (CustomButton) bindings[83]
                , (CustomButton) bindings[84]
                , (CustomButton) bindings[82]
                , (CustomButton) bindings[81]
                , (ContentFatcaHolder1Binding) bindings[2]
                , (ContentFatcaHolder2Binding) bindings[3]
                , (ContentFatcaHolder3Binding) bindings[4]
                , (CardView) bindings[41]
                , (CardView) bindings[54]
                , (CardView) bindings[67]
                , (CardView) bindings[5]
                , (Spinner) bindings[9]
                , (AutoCompleteTextView) bindings[44]
                , (AutoCompleteTextView) bindings[57]
                , (AutoCompleteTextView) bindings[70]
                , (Spinner) bindings[17]
                , (Spinner) bindings[29]
                , (CustomEditText) bindings[13]
                , (AutoCompleteTextView) bindings[52]
                , (AutoCompleteTextView) bindings[65]
                , (AutoCompleteTextView) bindings[78]
                , (CustomEditText) bindings[47]
                , (CustomEditText) bindings[60]
                , (CustomEditText) bindings[73]
                , (Spinner) bindings[21]
                , (Group) bindings[92]
                , (Group) bindings[93]
                , (Group) bindings[94]
                , (Group) bindings[91]
                , (Group) bindings[90]
                , (Group) bindings[95]
                , (Group) bindings[87]
                , (Group) bindings[89]
                , (Group) bindings[88]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[80]
                , (LinearLayout) bindings[1]
                , (ProgressBar) bindings[85]
                , (ProgressBar) bindings[86]
                , (RadioButton) bindings[35]
                , (RadioButton) bindings[40]
                , (RadioButton) bindings[36]
                , (RadioButton) bindings[34]
                , (RadioButton) bindings[39]
                , (RadioGroup) bindings[33]
                , (RadioGroup) bindings[38]
                , (ShimmerFrameLayout) bindings[6]
                , (Spinner) bindings[25]
                , (TextInputLayout) bindings[43]
                , (TextInputLayout) bindings[56]
                , (TextInputLayout) bindings[69]
                , (TextInputLayout) bindings[51]
                , (TextInputLayout) bindings[64]
                , (TextInputLayout) bindings[77]
                , (CustomTextViewRegular) bindings[50]
                , (CustomTextViewRegular) bindings[63]
                , (CustomTextViewRegular) bindings[76]
                , (CustomTextViewRegular) bindings[11]
                , (CustomTextViewRegular) bindings[19]
                , (CustomTextViewRegular) bindings[45]
                , (CustomTextViewRegular) bindings[58]
                , (CustomTextViewRegular) bindings[71]
                , (CustomTextViewRegular) bindings[53]
                , (CustomTextViewRegular) bindings[66]
                , (CustomTextViewRegular) bindings[79]
                , (CustomTextViewRegular) bindings[27]
                , (CustomTextViewRegular) bindings[31]
                , (CustomTextViewRegular) bindings[15]
                , (CustomTextViewRegular) bindings[49]
                , (CustomTextViewRegular) bindings[62]
                , (CustomTextViewRegular) bindings[75]
                , (CustomTextViewRegular) bindings[23]
                , (CustomTextViewRegular) bindings[7]
                , (CustomTextViewRegular) bindings[42]
                , (CustomTextViewRegular) bindings[55]
                , (CustomTextViewRegular) bindings[68]
                , (CustomTextViewRegular) bindings[24]
                , (CustomTextViewRegular) bindings[28]
                , (CustomTextViewRegular) bindings[32]
                , (CustomTextViewRegular) bindings[12]
                , (CustomTextViewRegular) bindings[16]
                , (CustomTextViewRegular) bindings[20]
                , (CustomTextViewRegular) bindings[37]
                , (CustomTextViewRegular) bindings[46]
                , (CustomTextViewRegular) bindings[59]
                , (CustomTextViewRegular) bindings[72]
                , (View) bindings[18]
                , (View) bindings[10]
                , (View) bindings[26]
                , (View) bindings[30]
                , (View) bindings[14]
                , (View) bindings[48]
                , (View) bindings[61]
                , (View) bindings[74]
                , (View) bindings[22]
        );
        // Registers each holder as a child so its bindings run through this binding's
        // executeBindings rather than on their own schedule.
        setContainedBinding(this.contentFacta1);
        setContainedBinding(this.contentFacta2);
        setContainedBinding(this.contentFacta3);
        // Clears the tags that mapBindings used to find these views, so the views' tags are free
        // for other use.
        this.llHolders.setTag(null);
        this.boundView0 = (NestedScrollView) bindings[0];
        this.boundView0.setTag(null);
        // Links the root view to this binding so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Runs last because invalidateAll touches contentFacta1 to 3; calling it before super had
        // assigned them would dereference null fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs the full-invalidation bit, dropping any earlier per-holder
            // bits, since everything will be rebound anyway.
            mDirtyFlags = 0x8L;
        }
        // Each holder is invalidated too, so a full refresh of this screen also refreshes every
        // included section before the rebind is requested.
        contentFacta1.invalidateAll();
        contentFacta2.invalidateAll();
        contentFacta3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets any lifecycle-aware data inside the holders start and stop
        // with the same owner as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        contentFacta1.setLifecycleOwner(lifecycleOwner);
        contentFacta2.setLifecycleOwner(lifecycleOwner);
        contentFacta3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContentFacta2((ContentFatcaHolder2Binding) object, fieldId);
            case 1:
                return onChangeContentFacta1((ContentFatcaHolder1Binding) object, fieldId);
            case 2:
                return onChangeContentFacta3((ContentFatcaHolder3Binding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeContentFacta2(ContentFatcaHolder2Binding ContentFacta2, int fieldId) {
        // Only a change reported as BR._all marks the holder dirty; a change to a single property
        // returns false and sets no bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                // For example, flags at 0x0 become 0x1 here; if holder 1 then changes too, the 0x2
                // bit is added, giving 0x3.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentFacta1(ContentFatcaHolder1Binding ContentFacta1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContentFacta3(ContentFatcaHolder3Binding ContentFacta3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the holders run, so a change that arrives during their
            // execution sets a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        // This layout binds no expressions of its own, so executing means running holder 1, then
        // 2, then 3.
        executeBindingsOn(contentFacta1);
        executeBindingsOn(contentFacta2);
        executeBindingsOn(contentFacta3);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing the value, so callers always see the
        // variable as accepted.
        boolean variableSet = true;
        return variableSet;
    }
}
