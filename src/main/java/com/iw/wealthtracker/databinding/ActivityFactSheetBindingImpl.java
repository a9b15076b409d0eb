/*
 * Binds the fact sheet screen's view tree to typed fields. The static tables tell mapBindings
 * which of 98 array slots each view lands in: tagged views, the two included layouts and the
 * id-bearing views. The constructor then hands those slots to the parent class and registers the
 * two includes as child bindings. The layout binds no variables of its own, so the dirty flags
 * only track a full invalidation and changes in the included toolbar. Invalidation, pending
 * checks, lifecycle owners and bind passes are each forwarded to both children, toolbar first, so
 * the three bindings act as one.
 */
package com.iw.wealthtracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iw.wealthtracker.R;

public class ActivityFactSheetBindingImpl extends ActivityFactSheetBinding  {

    /**
     * Describes which included layouts sit inside which parent slot; it is built once in the
     * static block and shared by every instance.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the bindings array, for views that are found by id
     * rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 98 is the size of the bindings array. Slots 0 to 2 are tagged views, 3 and 4 are the
        // included layouts, and 5 to 97 are the id-mapped views below. It must equal the count
        // passed to mapBindings in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(98);
        // The view in slot 1 contains the toolbar_on_boarding include, whose binding is stored in
        // slot 3. The three arrays are parallel, one entry per include.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_on_boarding"},
            new int[] {3},
            new int[] {com.iw.wealthtracker.R.layout.toolbar_on_boarding});
        // Likewise, the view in slot 2 holds the shimmer_factsheet include, which is bound into
        // slot 4 and later kept as mboundView21.
        sIncludes.setIncludes(2, 
            new String[] {"shimmer_factsheet"},
            new int[] {4},
            new int[] {com.iw.wealthtracker.R.layout.shimmer_factsheet});
        // Each put pairs an id with its own slot, from 5 through 97 with no gaps. A new view must
        // take slot 98, and the array size of 98 used here and in mapBindings must grow to match.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shimmer_view_container_fact_sheet, 5);
        sViewsWithIds.put(R.id.iv_scheme_factsheet, 6);
        sViewsWithIds.put(R.id.tv_factsheet_scheme_name, 7);
        sViewsWithIds.put(R.id.view5, 8);
        sViewsWithIds.put(R.id.textView32, 9);
        sViewsWithIds.put(R.id.textView33, 10);
        sViewsWithIds.put(R.id.textView34, 11);
        sViewsWithIds.put(R.id.iv_transact_fact_sheet, 12);
        sViewsWithIds.put(R.id.tv_1_yr, 13);
        sViewsWithIds.put(R.id.tv_3_yr, 14);
        sViewsWithIds.put(R.id.tv_5_yr, 15);
        sViewsWithIds.put(R.id.tv_max_year, 16);
        sViewsWithIds.put(R.id.shimmer_view_container_graph, 17);
        sViewsWithIds.put(R.id.lc_scheme_comparison, 18);
        sViewsWithIds.put(R.id.iv_scheme_profileFact, 19);
        sViewsWithIds.put(R.id.textView10Fact, 20);
        sViewsWithIds.put(R.id.tv_date_value, 21);
        sViewsWithIds.put(R.id.tv_launch_date, 22);
        sViewsWithIds.put(R.id.tv_corpus_label1, 23);
        sViewsWithIds.put(R.id.tv_cat_label, 24);
        sViewsWithIds.put(R.id.tv_exp_ratio, 25);
        sViewsWithIds.put(R.id.tv_corpus_value, 26);
        sViewsWithIds.put(R.id.tv_cat_value, 27);
        sViewsWithIds.put(R.id.tv_exp_value, 28);
        sViewsWithIds.put(R.id.v_profile, 29);
        sViewsWithIds.put(R.id.tv_scheme_type_label, 30);
        sViewsWithIds.put(R.id.tv_benchmark_label, 31);
        sViewsWithIds.put(R.id.tv_fund_manager, 32);
        sViewsWithIds.put(R.id.tv_scheme_type_value, 33);
        sViewsWithIds.put(R.id.tv_benchmark_value, 34);
        sViewsWithIds.put(R.id.tv_fund_manager_value, 35);
        sViewsWithIds.put(R.id.v_profile_2Fact, 36);
        sViewsWithIds.put(R.id.textView35, 37);
        sViewsWithIds.put(R.id.tv_exit_load_value, 38);
        sViewsWithIds.put(R.id.iv_scheme_profileG, 39);
        sViewsWithIds.put(R.id.textView10G, 40);
        sViewsWithIds.put(R.id.tv_alpha_labelG, 41);
        sViewsWithIds.put(R.id.tv_sharp_labelG, 42);
        sViewsWithIds.put(R.id.tv_mean_labelG, 43);
        sViewsWithIds.put(R.id.tv_equity_value, 44);
        sViewsWithIds.put(R.id.tv_debt_value, 45);
        sViewsWithIds.put(R.id.tv_other_value, 46);
        sViewsWithIds.put(R.id.iv_scheme_profileH, 47);
        sViewsWithIds.put(R.id.textView10H, 48);
        sViewsWithIds.put(R.id.tv_alpha_labelH, 49);
        sViewsWithIds.put(R.id.tv_sharp_label, 50);
        sViewsWithIds.put(R.id.tv_mean_label, 51);
        sViewsWithIds.put(R.id.tv_beta_label, 52);
        sViewsWithIds.put(R.id.tv_alpha_valueH, 53);
        sViewsWithIds.put(R.id.tv_sharp_value, 54);
        sViewsWithIds.put(R.id.tv_mean_value, 55);
        sViewsWithIds.put(R.id.tv_beta_value, 56);
        sViewsWithIds.put(R.id.v_profile_1H, 57);
        sViewsWithIds.put(R.id.tv_std_dev_label, 58);
        sViewsWithIds.put(R.id.tv_std_dev_value, 59);
        sViewsWithIds.put(R.id.iv_trail_return, 60);
        sViewsWithIds.put(R.id.tv_trail_return, 61);
        sViewsWithIds.put(R.id.textView26, 62);
        sViewsWithIds.put(R.id.tv_1_day_label, 63);
        sViewsWithIds.put(R.id.tv_30_day_label, 64);
        sViewsWithIds.put(R.id.tv_3_month_labelT, 65);
        sViewsWithIds.put(R.id.tv_1_day_value, 66);
        sViewsWithIds.put(R.id.tv_30_day_value, 67);
        sViewsWithIds.put(R.id.tv_3_month_value, 68);
        sViewsWithIds.put(R.id.v_profile_1, 69);
        sViewsWithIds.put(R.id.tv_6_month_label, 70);
        sViewsWithIds.put(R.id.tv_1_year_label, 71);
        sViewsWithIds.put(R.id.tv_2_year, 72);
        sViewsWithIds.put(R.id.tv_6_month_value, 73);
        sViewsWithIds.put(R.id.tv_1_year_value, 74);
        sViewsWithIds.put(R.id.tv_2_year_value, 75);
        sViewsWithIds.put(R.id.v_profile_2, 76);
        sViewsWithIds.put(R.id.tv_3_year_label, 77);
        sViewsWithIds.put(R.id.tv_5_year_label, 78);
        sViewsWithIds.put(R.id.tv_10_year_label, 79);
        sViewsWithIds.put(R.id.tv_3_year_value, 80);
        sViewsWithIds.put(R.id.tv_5_year_value, 81);
        sViewsWithIds.put(R.id.tv_10_year_label_value, 82);
        sViewsWithIds.put(R.id.iv_scheme_profileT, 83);
        sViewsWithIds.put(R.id.textView10T, 84);
        sViewsWithIds.put(R.id.table_headers, 85);
        sViewsWithIds.put(R.id.tv_alpha_label, 86);
        sViewsWithIds.put(R.id.tv_alpha_value, 87);
        sViewsWithIds.put(R.id.rv_calendar_returns, 88);
        sViewsWithIds.put(R.id.iv_scheme_profile, 89);
        sViewsWithIds.put(R.id.textView10, 90);
        sViewsWithIds.put(R.id.tv_holding_date, 91);
        sViewsWithIds.put(R.id.tv_corpus_label, 92);
        sViewsWithIds.put(R.id.tv_3_month_label, 93);
        sViewsWithIds.put(R.id.rv_top_holding, 94);
        sViewsWithIds.put(R.id.tv_view_more, 95);
        sViewsWithIds.put(R.id.ll_footer_invest, 96);
        sViewsWithIds.put(R.id.btn_invest_now, 97);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 2 is kept here only so its tag can be cleared, because the parent class exposes no
     * field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The shimmer include's binding from slot 4 is held privately so that invalidation, pending
     * checks, the lifecycle owner and bind passes can be passed on to it.
     */
    @NonNull
    private final ShimmerFactsheetBinding mboundView21;

    /**
     * mapBindings walks the root's view tree once and fills a 98-slot array from the tags, the
     * include table and the id table; the private constructor then reads that array.
     */
    public ActivityFactSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 98, sIncludes, sViewsWithIds));
    }
    private ActivityFactSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is the toolbar binding alone. The
        // casts follow the parent constructor's parameter order, not slot order: for example, slot
        // 97 (btn_invest_now) becomes the Button argument. A slot holding a different view type
        // would fail here with ClassCastException.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.Button) bindings[97]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[89]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[12]
            , (com.github.mikephil.charting.charts.LineChart) bindings[18]
            , (android.widget.LinearLayout) bindings[96]
            , (androidx.recyclerview.widget.RecyclerView) bindings[88]
            , (androidx.recyclerview.widget.RecyclerView) bindings[94]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.TextView) bindings[90]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[37]
            , (ToolbarOnBoardingBinding) bindings[3]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[93]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[92]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[95]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[69]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[76]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[8]
            );
        // The views in slots 0 to 2 were located by their binding tags; once located, those tags
        // are set to null.
        this.appbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (ShimmerFactsheetBinding) bindings[4];
        // Registering both includes as contained bindings links each child to this binding as its
        // container, so a rebind they request goes through this one.
        setContainedBinding(this.mboundView21);
        setContainedBinding(this.toolbarOnBoard);
        // Stores this binding on the root view, so a later lookup from that view returns this same
        // instance.
        setRootTag(root);
        // The field initializer has already run at this point, so this call replaces the all-ones
        // start value of mDirtyFlags with 0x2 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets only the full-invalidate flag 0x2 under the lock, which drops a pending 0x1 toolbar
     * flag. It then invalidates both children before asking for a single rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbarOnBoard.invalidateAll();
        mboundView21.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags first under the lock, then the toolbar, then the shimmer binding; the
     * first one with pending work ends the check with true.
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
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Passes the owner on to both children, so observers in the included layouts follow the same
     * lifecycle as this screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarOnBoard.setLifecycleOwner(lifecycleOwner);
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0, the toolbar binding, is the only observed field; any other id returns false,
     * so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarOnBoard((ToolbarOnBoardingBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets flag 0x1 and returns true to request a rebind; changes reported under
     * any other field id are ignored.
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
        // Flags are cleared under the lock before the children run. A change that arrives while
        // they execute sets a flag again and is picked up by the next pass rather than lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The layout has no expressions of its own, so the pass only runs the two included
        // bindings, toolbar first.
        executeBindingsOn(toolbarOnBoard);
        executeBindingsOn(mboundView21);
    }
    //dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarOnBoard
        flag 1 (0x2L): null
    flag mapping end*/
}
