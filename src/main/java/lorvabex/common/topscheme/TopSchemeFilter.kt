/*
 * Shows a bottom sheet where the user picks an objective category or a fund from dropdowns built
 * from two JSON objects, then reports the chosen ids and names through an optional listener. The
 * host must call setFilterData before the view is created, because onViewCreated reads both
 * objects to build the switcher, both dropdowns and the button handlers. The dropdown click
 * handlers write the selection into four public string fields. Reset clears those fields, while
 * apply, and close after a reset, pass them to the listener.
 */
package lorvabex.common.topscheme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.iw.wealthtracker.R

import lorvabex.common.topscheme.callback.OnBottomFilterClickListener
import kotlinx.android.synthetic.main.layout_top_scheme_filter.view.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * When listener is null, apply and close only dismiss the sheet and report nothing.
 */
class TopSchemeFilter(private val listener: OnBottomFilterClickListener? = null) :
    BottomSheetDialogFragment() {

    private lateinit var mCategoryList: JSONObject
    private lateinit var mFundListObj: JSONObject
    /**
     * Each code array is filled in step with its name array, so code[i] is the id for the label
     * name[i] shown in the dropdown.
     */
    private lateinit var mObjectiveCode: Array<String?>
    private lateinit var mObjectiveName: Array<String?>
    private lateinit var mFundName: Array<String?>
    private lateinit var mFundCode: Array<String?>
    /**
     * Set only when the host is a TopSchemeActivity; otherwise both dropdown adapters below end up
     * null and the dropdowns list nothing.
     */
    private var mTopSchemeActivity: TopSchemeActivity? = null
    var mObjectiveId = ""
    var mFundId = ""
    var mObjectiveNameSelected = ""
    var mFundNameSelected = ""
    /**
     * Holds "r" after reset and "a" after apply, and stays empty until one is tapped; only "r"
     * changes what close does.
     */
    private var mClickedView = "";

    companion object {
        const val TAG = "TopSchemeFilter"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is TopSchemeActivity) {
            mTopSchemeActivity = context
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, which is why it is called here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_top_scheme_filter, container, false)
    }

    /**
     * Keeps the two objects as given; onViewCreated checks only mCategoryList, so both must be set
     * together.
     */
    fun setFilterData(mFundObject: JSONObject, mCategory: JSONObject) {
        mFundListObj = mFundObject
        mCategoryList = mCategory
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setFilterData is called before the sheet is shown. A sheet the system re-creates (after
        // a rotation or a process restore) has no filter data, so it is closed.
        if (!::mCategoryList.isInitialized) {
            dismiss()
            return
        }
        // Each of these steps reads requireView(), so they can run only once the view exists.
        setFilterDropdown()
        setCategoryFilterUi(mCategoryList)
        setFundFilterUi(mFundListObj)
        setListener()
    }


    private fun setCategoryFilterUi(mCategoryList: JSONObject) {
        requireView().tv_top_category.requestFocus()
        val list = ArrayList<String?>()
        // Without a "result" key the code arrays are left unset and the dropdown gets no adapter.
        // An element missing "objectiveid" or "objective" makes getString throw.
        if (mCategoryList.has("result")) {
            val mResult: JSONArray = mCategoryList.getJSONArray("result")
            mObjectiveCode = arrayOfNulls(mResult.length())
            mObjectiveName = arrayOfNulls(mResult.length())
            var i = 0
            val size = mResult.length()
            while (i < size) {
                val mJsonObject = mResult.getJSONObject(i)
                mObjectiveCode[i] = mJsonObject.getString("objectiveid")
                mObjectiveName[i] = mJsonObject.getString("objective")
                // getString never returns null, so every name is added and list index i matches
                // array index i. For example, [{"objectiveid":"7","objective":"Equity"}] gives
                // list ["Equity"] and code[0] = "7".
                mObjectiveName[i]?.let { list.add(it) }
                i++
            }

            val adapter = mTopSchemeActivity?.let {
                ArrayAdapter(
                    it, R.layout.list_item, list
                )
            }

            requireView().tv_top_category.setAdapter(adapter)
            requireView().tv_top_category.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val mSelectedItems = parent.getItemAtPosition(position) as String
                    // Maps the clicked label back to its id by matching text rather than position.
                    // With duplicate names, the first match's id is taken.
                    for (count in list.indices) {
                        if (list[count] == mSelectedItems) {
                            mObjectiveId = mObjectiveCode[count].toString()
                            mObjectiveNameSelected = mObjectiveName[count].toString()
                            break
                        }
                    }

                }
        }
    }

    private fun setFundFilterUi(mFundListObj: JSONObject) {
        requireView().tv_top_fund.requestFocus()
        val list = ArrayList<String?>()
        // Mirrors the category path with the "data", "fundid" and "fundName" keys.
        if (mFundListObj.has("data")) {
            val mData: JSONArray = mFundListObj.getJSONArray("data")
            mFundCode = arrayOfNulls(mData.length())
            mFundName = arrayOfNulls(mData.length())
            var i = 0
            val size = mData.length()
            while (i < size) {
                val mJsonObject = mData.getJSONObject(i)
                mFundCode[i] = mJsonObject.getString("fundid")
                mFundName[i] = mJsonObject.getString("fundName")
                mFundName[i]?.let { list.add(it) }
                i++
            }

            val adapter = mTopSchemeActivity?.let {
                ArrayAdapter(
                    it, R.layout.list_item, list
                )
            }

            requireView().tv_top_fund.setAdapter(adapter)
            requireView().tv_top_fund.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    val mSelectedItems = parent.getItemAtPosition(position) as String
                    for (count in list.indices) {
                        if (list[count] == mSelectedItems) {
                            mFundId = mFundCode[count].toString()
                            mFundNameSelected = mFundName[count].toString()
                            break
                        }
                    }

                }
        }

    }

    private fun setListener() {
        // Closes the sheet.
        requireView().imageView17.setOnClickListener {
            // After a reset, closing the sheet still delivers the cleared selection
            if (mClickedView == "r") {
                listener?.onCategoryClick(
                    mObjectiveId,
                    mObjectiveNameSelected,
                    mFundId,
                    mFundNameSelected,
                    ""
                )
                dismiss()
            }
            else
                dismiss()
        }
        requireView().tv_reset_filter.setOnClickListener {
            // Marks a reset so that a later close reports the cleared values.
            mClickedView = "r"
            onResetFilter()
        }
        requireView().tv_apply_filter.setOnClickListener {
            mClickedView = "a"
            requireView().tv_select_filter.setText("")
            requireView().tv_select_filter.clearFocus()
            // Reports the current selection. The last argument is always an empty string here.
            listener?.onCategoryClick(
                mObjectiveId,
                mObjectiveNameSelected,
                mFundId,
                mFundNameSelected,
                ""
            )
            // Only the shown text is cleared after reporting; the four selection fields keep their
            // values.
            requireView().tv_top_category.setText("")
            requireView().tv_top_fund.setText("")
            requireView().tv_select_filter.setText("")
            requireView().tv_select_filter.clearFocus()
            requireView().tv_top_category.clearFocus()
            requireView().tv_top_fund.clearFocus()
            dismiss()
        }
    }

    /**
     * Clears the inputs and all four selection fields without calling the listener. The empty
     * values reach the listener only if the sheet is then closed.
     */
    private fun onResetFilter() {
        requireView().tv_top_category.setText("")
        requireView().tv_top_fund.setText("")
        requireView().tv_select_filter.setText("")
        requireView().tv_select_filter.clearFocus()
        requireView().tv_top_category.clearFocus()
        requireView().tv_top_fund.clearFocus()
        mObjectiveId = ""
        mFundId = ""
        mObjectiveNameSelected = ""
        mFundNameSelected = ""
    }

    private fun setFilterDropdown() {
        // The click handler below compares labels case-insensitively, and any item other than
        // "Category" shows the fund input.
        val items = listOf("Category", "Fund")
        val adapter = ArrayAdapter(requireContext(), R.layout.list_item, items)
        requireView().tv_select_filter.setAdapter(adapter)
        requireView().tv_select_filter?.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val mSelectedText = parent.getItemAtPosition(position) as String

                if (mSelectedText.equals("Category", true)) {
                    // Exactly one of the two inputs is visible after each pick.
                    requireView().til_select_cat.visibility = View.VISIBLE
                    requireView().til_select_top_fund.visibility = View.GONE
                } else {
                    requireView().til_select_cat.visibility = View.GONE
                    requireView().til_select_top_fund.visibility = View.VISIBLE
                }
            }
    }


}
