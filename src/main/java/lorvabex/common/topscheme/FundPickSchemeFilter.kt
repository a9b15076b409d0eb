/*
 * Lets the user narrow a fund-picks list by category or by fund from a bottom sheet, then reports
 * the choice to the listener. The host first passes category and fund JSON through setFilterData.
 * onViewCreated then builds three dropdowns: a Category/Fund selector and two name lists backed by
 * parallel id arrays. A pick in a name list maps the chosen text back to its id and name, which
 * stay in shared fields. The apply button, or the close icon after a reset, sends those fields to
 * onCategoryClick.
 */
package lorvabex.common.topscheme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import com.iw.wealthtracker.R

import lorvabex.common.topscheme.callback.OnBottomFilterClickListener
import lorvabex.utils.customView.CustomButton

import org.json.JSONObject

/**
 * Bottom-sheet filter for fund picks; setFilterData is called before the sheet is shown. A sheet
 * the system re-creates (after a rotation or a process restore) has no filter data, so
 * onViewCreated closes it.
 */
class FundPickSchemeFilter(private val listener: OnBottomFilterClickListener? = null) : BottomSheetDialogFragment()
{
    /**
     * Read from its "result" array, whose entries must carry "objectiveid" and "objective"; it is
     * the field onViewCreated tests to tell whether setFilterData ran.
     */
    private lateinit var mCategoryList: JSONObject
    /**
     * Read from its "data" array, whose entries must carry "fundid" and "fundName".
     */
    private lateinit var mFundListObj: JSONObject
    /**
     * Set only when the host activity is a FundPicksActivity; otherwise the category and fund
     * fields get a null adapter and offer no items.
     */
    var mFundPicksActivity: FundPicksActivity? = null
    /**
     * Parallel to mObjectiveName and to the category dropdown list, so index i in each refers to
     * the same category.
     */
    private lateinit var mObjectiveCode: Array<String?>
    private lateinit var mObjectiveName: Array<String?>
    private lateinit var mFundName: Array<String?>
    private lateinit var mFundCode: Array<String?>
    /**
     * Stays empty until a pick in the matching dropdown, and is emptied again by onResetFilter.
     */
    var mObjectiveId = ""
    var mFundId = ""
    /**
     * "c" shows only the category field; any other value shows the Category/Fund selector.
     */
    var mWhatToDisp = ""
    var mObjectiveNameSelected = ""
    var mFundNameSelected = ""
    /**
     * Passed as the last argument of onCategoryClick on apply; a reset sets it to "yes".
     */
    var mFundPickList = ""
    /**
     * Last button pressed: "r" after reset, "a" after apply, empty before either.
     */
    private var mClickedView = ""

    companion object {
        const val TAG = "TopSchemeFilter"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is FundPicksActivity) {
            mFundPicksActivity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_top_scheme_filter, container, false)
    }

    /**
     * Only stores the values and touches no views, so it can run before the sheet is shown. All
     * four fields are set together, which is why onViewCreated needs to check only one of them.
     */
    fun setFilterData(mFundObject: JSONObject, mCategory: JSONObject, mWhatToShow: String, mFundPick: String) {
        mFundListObj = mFundObject
        mCategoryList = mCategory
        mWhatToDisp = mWhatToShow
        mFundPickList = mFundPick
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The early return also skips the setup below, which would read lateinit fields that were
        // never assigned.
        if (!::mCategoryList.isInitialized) {
            dismiss()
            return
        }
        // Builds the selector first, then each name list with its own id arrays.
        setFilterDropdown()
        setCategoryFilterUi(mCategoryList)
        setFundFilterUi(mFundListObj)

        // For "c" the layout's own visibility decides the category field only for the other case;
        // choosing in the selector later changes it.
        if (mWhatToDisp == "c") {
            view.findViewById<TextInputLayout>(R.id.til_select_cat).visibility = View.VISIBLE
            view.findViewById<TextInputLayout>(R.id.til_select_filter).visibility = View.GONE
            view.findViewById<TextInputLayout>(R.id.til_select_top_fund).visibility = View.GONE
        }else{
            view.findViewById<TextInputLayout>(R.id.til_select_filter).visibility = View.VISIBLE
        }
        setListener()

    }

    private fun setCategoryFilterUi(mCategoryList: JSONObject) {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).requestFocus()
        val list: MutableList<String> = ArrayList()
        if (mCategoryList != null && mCategoryList.has("result")) {

            val jsonArray = mCategoryList.getJSONArray("result")
            // Sized from the JSON array so that list position and array index line up. org.json
            // getString returns a non-null string or throws JSONException when a key is missing,
            // so every entry is added and the two indexes stay equal.
            mObjectiveCode = Array(jsonArray.length()) { "" }
            mObjectiveName = Array(jsonArray.length()) { "" }
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                mObjectiveCode[i] = jsonObject.getString("objectiveid")
                mObjectiveName[i] = jsonObject.getString("objective")

                //Add Objective Name to List
                if (mObjectiveName[i] != null)
                    list.add(mObjectiveName[i]!!)
            }

            val arrayAdapter = mFundPicksActivity?.let {
                ArrayAdapter(
                    it,
                    R.layout.list_item,
                    list
                )
            }
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).setAdapter(
                arrayAdapter
            )

            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
                    val selectedItem = adapterView.getItemAtPosition(i) as String
                    // Matches by text rather than by position i, because the dropdown filters as
                    // the user types and i counts within the filtered items. For list ["Equity",
                    // "Debt"], picking "Debt" matches j = 1 and reads mObjectiveCode[1]. With
                    // duplicate names, the first match wins.
                    for (j in 0 until list.size) {
                        if (list[j] == selectedItem) {
                            mObjectiveId = mObjectiveCode[j].toString()
                            mObjectiveNameSelected = mObjectiveName[j].toString()
                            break
                        }
                    }
                }
        }
    }

    private fun setFundFilterUi(mFundListObj: JSONObject) {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).requestFocus()
        val list: MutableList<String> = ArrayList()
        // Without a "data" key the fund arrays stay unassigned and the fund dropdown is left
        // without an adapter.
        if (mFundListObj != null && mFundListObj.has("data")) {

            val jsonArray = mFundListObj.getJSONArray("data")
            // Same alignment as the category arrays: mFundCode[i], mFundName[i] and list[i]
            // describe one fund.
            mFundCode = Array(jsonArray.length()) { "" }
            mFundName = Array(jsonArray.length()) { "" }
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)

                mFundCode[i] = jsonObject.getString("fundid")
                mFundName[i] = jsonObject.getString("fundName")

                //Add Fund Name to List
                if (mFundName[i] != null)
                    list.add(mFundName[i]!!)
            }

            val arrayAdapter = mFundPicksActivity?.let {
                ArrayAdapter(
                    it,
                    R.layout.list_item,
                    list
                )
            }
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).setAdapter(
                arrayAdapter
            )

            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
                    val selectedItem = adapterView.getItemAtPosition(i) as String
                    // Same text lookup as the category list, so a filtered position still resolves
                    // to the full-list index.
                    for (j in 0 until list.size) {
                        if (list[j] == selectedItem) {
                            mFundId = mFundCode[j].toString()
                            mFundNameSelected = mFundName[j].toString()
                            break
                        }
                    }
                }
        }
    }

    private fun setListener() {
        // After a reset, closing reports the emptied ids and names with "yes" so the host sees the
        // cleared filter. After apply or no action, closing just dismisses without calling the
        // listener.
        requireView().findViewById<ImageView>(R.id.imageView17).setOnClickListener {
            if (mClickedView == "r") {
                listener?.onCategoryClick(mObjectiveId, mObjectiveNameSelected, mFundId, mFundNameSelected, "yes")
                dismiss()
            } else {
                dismiss()
            }
        }
        // Reset empties the fields but neither reports nor closes; the result goes out on the next
        // apply or close.
        requireView().findViewById<CustomButton>(R.id.tv_reset_filter).setOnClickListener {
            mClickedView = "r"
            onResetFilter()
            mFundPickList = "yes"
        }
        // Sends the current selections first and only then empties the fields, so the callback
        // receives the values chosen before apply. The id fields are not cleared here.
        requireView().findViewById<CustomButton>(R.id.tv_apply_filter).setOnClickListener {
            mClickedView = "a"
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).clearFocus()
            listener?.onCategoryClick(mObjectiveId, mObjectiveNameSelected, mFundId, mFundNameSelected, mFundPickList)
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).setText("")
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).clearFocus()
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).clearFocus()
            requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).clearFocus()

            dismiss()
        }
    }

    /**
     * Leaves mFundPickList and mClickedView to the caller, which sets them around this call.
     */
    private fun onResetFilter() {
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).setText("")
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter).clearFocus()
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_category).clearFocus()
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_top_fund).clearFocus()
        mObjectiveId = ""
        mFundId = ""
        mObjectiveNameSelected = ""
        mFundNameSelected = ""
    }

    /**
     * Any choice other than "Category" shows the fund field. Switching fields does not clear an id
     * already chosen in the other one, so apply can send both a category and a fund.
     */
    private fun setFilterDropdown() {
        val list: List<String> = listOf("Category", "Fund")
        val arrayAdapter = ArrayAdapter(requireContext(), R.layout.list_item, list)
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter)
            .setAdapter(arrayAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.tv_select_filter)
            .onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
                val selectedItem = adapterView.getItemAtPosition(i)

                if ((selectedItem as String).equals("Category", ignoreCase = true)) {
                    requireView().findViewById<TextInputLayout>(R.id.til_select_cat).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextInputLayout>(R.id.til_select_top_fund).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextInputLayout>(R.id.til_select_cat).visibility =
                        View.GONE
                    requireView().findViewById<TextInputLayout>(R.id.til_select_top_fund).visibility =
                        View.VISIBLE
                }
            }
    }

}
