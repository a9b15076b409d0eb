/*
 * Runs the nominee step of a BSE client onboarding flow hosted by BrokerBseOnBoardingActivity: the
 * user builds a list of up to three nominees whose shares must total exactly 100, then submits the
 * list or skips the step. Each nominee is a small JSONObject in mNomineeList, and the form's Add
 * button either appends a new entry or replaces the one being edited. NomineListAdapter shows a
 * copy of that list, and its edit/delete dialog reaches back into the fragment's list, edit state
 * and form. In edit mode the saved UCC record is first fetched over Volley and its flat
 * nominee1..nominee3 keys are unpacked into the list. On Next the list is flattened back into
 * those keys and handed to the activity.
 */
package lorvabex.broker.bseOnboarding

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.frag_step3_nominee_broker_bse.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Expects arguments holding a "result" JSON string. onViewCreated builds the adapter before
 * reading the bundle, because the edit path fills the list through that adapter once the server
 * answers.
 */
class Step3NomineeBrokerBse : Fragment() {

    // Global Variables Declaration
    private var clBody: ConstraintLayout? = null
    /**
     * Set only when the host is BrokerBseOnBoardingActivity; the later !! uses of mActivity assume
     * that host.
     */
    private var mActivity: BrokerBseOnBoardingActivity? = null
    private lateinit var mbankListAdapter: NomineListAdapter
    private var mBundle: Bundle? = null
    private var mJsonObject: JSONObject? = null
    /**
     * "editStep3" switches to loading the saved record from the server; any other value, or a
     * missing key, leaves it "" and takes the fresh-entry path.
     */
    private var mActionType = ""
    /**
     * Rebuilt from scratch on every Add click, so it never carries a total over from an earlier
     * click.
     */
    private var mNomineePercent = 0
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * Replaced in getAndSetData by the result's taxStatusCode, which becomes "" if that key is
     * absent, since optString returns an empty string for missing keys.
     */
    private var mTaxSTatus = "01"
    private var mAppId = ""
    private var mUccID = ""
    private var isUpdate = false
    /**
     * The list that decides what gets submitted: its order sets which nomineeN slot each entry
     * fills on Next. Entries hold name, relation, percent as a string, type "Y" or "N",
     * guardianName, and a yyyy-MM-dd dob for minors; the entry under edit also carries an
     * updateObject flag.
     */
    private var mNomineeList = ArrayList<JSONObject>()
    /**
     * Together with updateNomineeObject this marks an edit in progress: a name key in
     * updateNomineeObject means the form holds the entry found at this index, while an empty
     * JSONObject means Add creates a new entry. The adapter's dialog reads and resets both.
     */
    var positionOfUpdateObject = 0
    var updateNomineeObject: JSONObject = JSONObject()

    // Entry Points to the Fragment
    override fun onAttach(mContext: Context) {
        super.onAttach(mContext)
        // Other hosts leave mActivity, mSession and the change listener null.
        if (mContext is BrokerBseOnBoardingActivity) {
            mActivity = mContext
            mSession = AppSession.getInstance(mContext)
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    /**
     * Supplies the domain, hosting path and tokens that getUccDataApi builds its URL and headers
     * from.
     */
    var mSession: AppSession? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_step3_nominee_broker_bse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializer() // Initialize the basic declarations
        setListener() // Set Listener for our Widgets
        getDataFromBundle() // Get All Data Transfered Via Bundles
        enableUi()
        iv_nominee_form_edit.visibility = View.GONE
    }

    private fun initializer() {
        // The guardian section stays hidden until the minor box is ticked.
        clGardian.visibility = View.GONE
        rvNomineeList.setHasFixedSize(true)
        rvNomineeList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter gets its own empty list; updateList copies mNomineeList into it, so after
        // every change to mNomineeList the adapter must be refreshed or the rows fall out of step.
        mbankListAdapter = NomineListAdapter(activity, this, ArrayList(), object : NomineListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {

            }
        })
        rvNomineeList.adapter = mbankListAdapter
    }

    private fun getDataFromBundle() {

        mBundle = arguments
        // Arguments must be set, as mBundle is dereferenced with !! here.
        if (mBundle!!.containsKey("actionType")) {
            mActionType = mBundle?.getString("actionType").toString()
        }
        if (mActionType == "editStep3") {
            isUpdate = true
            // In edit mode getAndSetData is not called here; it runs inside the request's success
            // callback, before the bundle's "result" is overwritten.
            mJsonObject = JSONObject(mBundle?.getString("result"))
            mUccID = if (mJsonObject?.has("uccid")!!) mJsonObject?.optString("uccid")!! else mBundle?.getString("iinid").toString()
            getUccDataApi(mUccID)
        } else {
            getAndSetData()
        }
    }

    private fun getAndSetData() {

        // The UCC id prefers the result's "uccid" key and falls back to the bundle's "iinid"
        // string; the app id comes straight from the bundle.
        mJsonObject = JSONObject(mBundle?.getString("result")) // Get Full Result JSON Object
        mTaxSTatus = mJsonObject?.optString("taxStatusCode").toString()
        mAppId = mBundle?.getString("appid").toString()
        mUccID = if (mJsonObject?.has("uccid")!!) mJsonObject?.optString("uccid")!! else mBundle?.getString("iinid").toString()
    }

    /**
     * Unpacks the flat server record into list entries and refreshes the adapter and form.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {

        // Replaces the list outright, so anything added before the server answered is dropped.
        mNomineeList = ArrayList()
        var nomineePercentage = 0

        // A slot is skipped when its name is empty or the text "null", which is what optString
        // gives for a JSON null. Skipping compacts the list: with slots 1 and 3 filled and slot 2
        // empty, slot 3's nominee lands at index 1 and would be sent as nominee2 on Next.
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Name")) && !mJsonViewData.optString("nominee1Name").equals(other = "null", ignoreCase = true)) {

            val nominee = JSONObject()
            nominee.put("name", mJsonViewData.optString("nominee1Name"))
            nominee.put("relation", mJsonViewData.optString("nominee1Relation"))
            nominee.put("percent", mJsonViewData.optString("nominee1Percent"))
            val dob = mJsonViewData.optString("nominee1Dob")

            // Server dates are stored as yyyy-MM-dd, the form added nominees and "Next" use.
            nominee.put("dob", UtilityKotlin.formatApiDateIOSintoSimple(dob))
            if (mJsonViewData.optString("nominee1MinorFlag") == "Y") {

                // The stored type is the server's flag as-is, so a non-minor entry keeps whatever
                // value the server had rather than a forced "N".
                nominee.put("type", mJsonViewData.optString("nominee1MinorFlag"))
                nominee.put("guardianName", mJsonViewData.optString("nominee1Guardian"))

            } else {
                nominee.put("type", mJsonViewData.optString("nominee1MinorFlag"))
                nominee.put("guardianName", "")
                nominee.put("guardianPan", "")
            }
            // optInt parses the percent text; for example shares of 60 and 40 give 100, which
            // hides the form card below because no share is left to assign.
            nomineePercentage += mJsonViewData.optInt("nominee1Percent")
            mNomineeList.add(nominee)
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Name")) && !mJsonViewData.optString("nominee2Name").equals(other = "null", ignoreCase = true)) {

            val nominee = JSONObject()
            nominee.put("name", mJsonViewData.optString("nominee2Name"))
            nominee.put("relation", mJsonViewData.optString("nominee2Relation"))
            nominee.put("percent", mJsonViewData.optString("nominee2Percent"))
            val dob = mJsonViewData.optString("nominee2Dob")
            nominee.put("dob", UtilityKotlin.formatApiDateIOSintoSimple(dob))
            if (mJsonViewData.optString("nominee2MinorFlag") == "Y") {

                nominee.put("type", mJsonViewData.optString("nominee2MinorFlag"))
                nominee.put("guardianName", mJsonViewData.optString("nominee2Guardian"))

            } else {
                nominee.put("type", mJsonViewData.optString("nominee2MinorFlag"))
                nominee.put("guardianName", "")
                nominee.put("guardianPan", "")
            }
            nomineePercentage += mJsonViewData.optInt("nominee2Percent")
            mNomineeList.add(nominee)
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Name")) && !mJsonViewData.optString("nominee3Name").equals(other = "null", ignoreCase = true)) {

            val nominee = JSONObject()
            nominee.put("name", mJsonViewData.optString("nominee3Name"))
            nominee.put("relation", mJsonViewData.optString("nominee3Relation"))
            nominee.put("percent", mJsonViewData.optString("nominee3Percent"))
            val dob = mJsonViewData.optString("nominee3Dob")
            nominee.put("dob", UtilityKotlin.formatApiDateIOSintoSimple(dob))
            if (mJsonViewData.optString("nominee3MinorFlag") == "Y") {

                nominee.put("type", mJsonViewData.optString("nominee3MinorFlag"))
                nominee.put("guardianName", mJsonViewData.optString("nominee3Guardian"))

            } else {
                nominee.put("type", mJsonViewData.optString("nominee3MinorFlag"))
                nominee.put("guardianName", "")
                nominee.put("guardianPan", "")
            }
            nomineePercentage += mJsonViewData.optInt("nominee3Percent")
            mNomineeList.add(nominee)
        }

        // The form is cleared after loading so it starts in add mode.
        rvNomineeList.visibility = View.VISIBLE
        mbankListAdapter.updateList(mNomineeList)
        makeEmpty()
        if (nomineePercentage == 100) {
            cdBody.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each error label's space, so the layout does not shift as
     * messages appear.
     */
    private fun hideAllError() {
        tv_err_nominee_name_1.visibility = View.INVISIBLE
        tv_err_nom_rel_1.visibility = View.INVISIBLE
        tv_err_nominee_applicable_1.visibility = View.INVISIBLE
        tv_error_dob_1.visibility = View.INVISIBLE
        tv_err_guardian_name_1.visibility = View.INVISIBLE
    }

    /*
   * Set the Listener to our Widgets
   * */
    private fun setListener() {

        // sdf is the dd-MM-yyyy form the date field shows; sdf1 is the yyyy-MM-dd form stored in
        // entries and sent on Next.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val sdf1 = SimpleDateFormat("yyyy-MM-dd")
        btn_add.setOnClickListener(View.OnClickListener {

            // Checks run in order and only the first failure is shown; nothing is added unless all
            // pass.
            hideAllError()
            if (et_nominee_name_1.text.toString() == "") {
                tv_err_nominee_name_1.text = resources.getString(R.string.nominnee_name_error)
                tv_err_nominee_name_1.visibility = View.VISIBLE
            } else if (et_nominee_relation_1.text.toString() == "") {
                tv_err_nom_rel_1.text = resources.getString(R.string.nominnee_rel_error)
                tv_err_nom_rel_1.visibility = View.VISIBLE
            } else if (etPercentage.text.toString() == "") {
                tv_err_nominee_applicable_1.text = resources.getString(R.string.nominnee_per_error)
                tv_err_nominee_applicable_1.visibility = View.VISIBLE
            } else if (etPercentage.text.toString().toInt() > 100) {
                tv_err_nominee_applicable_1.text = resources.getString(R.string.nominee_popup)
                tv_err_nominee_applicable_1.visibility = View.VISIBLE
            } else if (cbMinor.isChecked && dateofBirth_1.text.toString() == "") {

                tv_error_dob_1.text = resources.getString(R.string.nominnee_dob_error)
                tv_error_dob_1.visibility = View.VISIBLE
            } else if (cbMinor.isChecked && etGrName.text.toString() == "") {

                tv_err_guardian_name_1.text = resources.getString(R.string.nominnee_guard_error)
                tv_err_guardian_name_1.visibility = View.VISIBLE
            } else if (mNomineeList.size >= 3 && !updateNomineeObject.has("name")) {
                popupMessage(getString(R.string.nominee_limit))
            } else {
                mNomineePercent = 0
                for (i in mNomineeList.indices) {
                    val nomineeObject = mNomineeList[i]
                    // The entry under edit is left out so its old share is not counted next to its
                    // new one: with 60 and 40 in the list, editing the 40 and entering 30 gives 60
                    // + 30 = 90.
                    mNomineePercent += if (!nomineeObject.has("updateObject")) nomineeObject.optInt("percent") else 0
                }

                mNomineePercent += etPercentage.text.toString().toInt()
                // With two entries already present, a new third share must bring the total to
                // exactly 100: 50 + 30 + 10 = 90 and 50 + 30 + 30 = 110 are rejected, 50 + 30 + 20
                // is accepted. Edits skip the under-100 check, so the 90 from an edit in a
                // two-entry list is accepted.
                if (mNomineeList.size == 2 && mNomineePercent > 100) {
                    popupMessage(getString(R.string.nominee_popup))
                } else if (mNomineeList.size == 2 && mNomineePercent < 100 && !updateNomineeObject.has("name")) {
                    popupMessage(getString(R.string.nominee_popup))
                } else if (mNomineePercent > 100) {
                    popupMessage(getString(R.string.nominee_popup))
                } else if (updateNomineeObject.has("name"))// an existing nominee is being edited
                {
                    updateNomineeObject.put("name", et_nominee_name_1.text.toString().trim())
                    updateNomineeObject.put("relation", et_nominee_relation_1.text.toString().trim())
                    updateNomineeObject.put("percent", etPercentage.text.toString().trim())
                    if (cbMinor.isChecked) {
                        // The typed dd-MM-yyyy date is stored as yyyy-MM-dd. The non-minor branch
                        // leaves any earlier dob key in place; Next sends dob only for type "Y".
                        val date = sdf.parse(dateofBirth_1.text.toString().trim())
                        val bdate = sdf1.format(date)
                        updateNomineeObject.put("dob", bdate)
                        updateNomineeObject.put("type", "Y")
                        updateNomineeObject.put("guardianName", etGrName.text.toString().trim())
                    } else {
                        updateNomineeObject.put("type", "N")
                        updateNomineeObject.put("guardianName", "")
                        updateNomineeObject.put("guardianPan", "")
                    }
                    // Removing and then appending moves the edited entry to the end: editing the
                    // first of three nominees makes it nominee3 on Next.
                    mNomineeList.removeAt(positionOfUpdateObject)
                    // Clearing the flag lets the entry count toward totals again on the next Add.
                    updateNomineeObject.remove("updateObject")
                    mNomineeList.add(updateNomineeObject)
                    // A fresh empty object puts the form back into add mode.
                    updateNomineeObject = JSONObject()
                    mbankListAdapter.updateList(mNomineeList)
                    makeEmpty()
                    // Once the shares reach 100 the form card is hidden; Edit and Delete in the
                    // adapter's dialog show it again.
                    if (mNomineePercent == 100) {
                        cdBody.visibility = View.GONE
                    }
                } else {
                    val nominee = JSONObject()
                    nominee.put("name", et_nominee_name_1.text.toString().trim())
                    nominee.put("relation", et_nominee_relation_1.text.toString().trim())
                    nominee.put("percent", etPercentage.text.toString().trim())
                    if (cbMinor.isChecked) {
                        val date = sdf.parse(dateofBirth_1.text.toString().trim())
                        nominee.put("dob", sdf1.format(date))
                        nominee.put("type", "Y")
                        nominee.put("guardianName", etGrName.text.toString().trim())
                    } else {
                        nominee.put("type", "N")
                        nominee.put("guardianName", "")
                        nominee.put("guardianPan", "")
                    }
                    // The list view is made visible the first time an entry is added.
                    rvNomineeList.visibility = View.VISIBLE
                    mNomineeList.add(nominee)
                    mbankListAdapter.updateList(mNomineeList)
                    makeEmpty()
                    if (mNomineePercent == 100) {
                        cdBody.visibility = View.GONE
                    }
                }
            }

        })

        dateofBirth_1.setOnClickListener {
            popDatePickerDialog()
        }
        /**
         * Toggle the guardian section for a minor nominee
         * */

        cbMinor.setOnClickListener(View.OnClickListener {
            // The date is cleared on every toggle because the picker's allowed range depends on
            // the minor box.
            dateofBirth_1.setText("")
            if (cbMinor.isChecked) {
                clGardian.visibility = View.VISIBLE
            } else {
                clGardian.visibility = View.GONE
            }
        })
        /**
         * Handle Next button click to add multiple nominee to UCC
         * */
        btn_next_nominee.setOnClickListener(View.OnClickListener {
            // Next needs a total of exactly 100; an empty list sums to 0, so at least one nominee
            // is required.
            var nomineePercentage = 0
            for (i in mNomineeList.indices) {
                val nomineeObject = mNomineeList[i]
                nomineePercentage += nomineeObject.optInt("percent")
            }
            if (nomineePercentage != 100) {
                popupMessage(getString(R.string.nominee_popup))
            } else {
                val nominee = JSONObject()
                // List index picks the slot: index 0 fills the nominee1 keys, 1 the nominee2 keys,
                // 2 the nominee3 keys, and the when has no branch for higher indexes. Minors add
                // Guardian and a yyyy-MM-dd Dob; others get only MinorFlag "N".
                for (i in mNomineeList.indices) {
                    val nomineeObject = mNomineeList[i]
                    when (i) {
                        0 -> {
                            nominee.put("nominee1Name", nomineeObject.optString("name"))
                            nominee.put("nominee1Relation", nomineeObject.optString("relation"))
                            nominee.put("nominee1Percent", nomineeObject.optString("percent"))
                            if (nomineeObject.optString("type") == "Y") {
                                nominee.put("nominee1MinorFlag", "Y")
                                nominee.put("nominee1Guardian", nomineeObject.optString("guardianName"))
                                nominee.put("nominee1Dob", nomineeObject.optString("dob"))

                            } else {
                                nominee.put("nominee1MinorFlag", "N")
                            }
                        }
                        1 -> {
                            nominee.put("nominee2Name", nomineeObject.optString("name"))
                            nominee.put("nominee2Relation", nomineeObject.optString("relation"))
                            nominee.put("nominee2Percent", nomineeObject.optString("percent"))
                            if (nomineeObject.optString("type") == "Y") {
                                nominee.put("nominee2MinorFlag", "Y")
                                nominee.put("nominee2Guardian", nomineeObject.optString("guardianName"))
                                nominee.put("nominee2Dob", nomineeObject.optString("dob"))

                            } else {
                                nominee.put("nominee2MinorFlag", "N")
                            }
                        }
                        2 -> {
                            nominee.put("nominee3Name", nomineeObject.optString("name"))
                            nominee.put("nominee3Relation", nomineeObject.optString("relation"))
                            nominee.put("nominee3Percent", nomineeObject.optString("percent"))
                            if (nomineeObject.optString("type") == "Y") {
                                nominee.put("nominee3MinorFlag", "Y")
                                nominee.put("nominee3Guardian", nomineeObject.optString("guardianName"))
                                nominee.put("nominee3Dob", nomineeObject.optString("dob"))

                            } else {
                                nominee.put("nominee3MinorFlag", "N")
                            }
                        }
                    }
                }
                // The activity receives step number 3, the tax status, the UCC id and the
                // flattened object and carries out the submission.
                mActivity?.callCreateUccStepThreeApi(3, mTaxSTatus, mUccID, nominee)
            }
        })


        /**
         * Handle Skip button click to submit the step without nominees
         * */
        btn_skip_nominee.setOnClickListener(View.OnClickListener {
            // An empty object submits the step with no nominee keys at all.
            val nominee = JSONObject()
            mActivity?.callCreateUccStepThreeApi(3, mTaxSTatus, mUccID, nominee)
        })
        btn_prev_nominee.setOnClickListener(View.OnClickListener {
            // The bundle is marked so the earlier step opens in edit mode; in the edit path it
            // already holds the server record stored by getUccDataApi.
            mBundle?.putString("actionType", "editStep2")
            onFragmentChangeListener?.replaceFragments(1, mBundle)
        })
        iv_nominee_form_edit.setOnClickListener { }
    }

    /**
     * DatePicker Popup Dialog
     * Date Dialog Method to pick the nominee's Date of Birth
     */
    private fun popDatePickerDialog() {
        // The dialog opens on today's date; the calendar is shifted only after the dialog is
        // built, so that opening date is unaffected.
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(mActivity!!, date, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
        if (cbMinor!!.isChecked) {
            // For a minor the selectable range runs from 18 years ago, minus one second, up to
            // now; without the box ticked no limits are set.
            c.add(Calendar.YEAR, -18)
            dialog.datePicker.minDate = c.timeInMillis - 1000
            dialog.datePicker.maxDate = Date().time
        }
        dialog.show()
    }

    /**
     * DatePicker Onclick Functionality for Date Selection
     */
    val date = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
        val myCalendar = Calendar.getInstance()
        // The picker's month is zero-based, the same as Calendar.MONTH, so it is copied without
        // adjustment.
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = month
        myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat)
        // The dd-MM-yyyy text written here is what Add parses with sdf.
        dateofBirth_1!!.setText(sdf.format(myCalendar.time))
    }

    /**
     * A dialog with a single OK button, used for share-total and count-limit messages.
     */
    private fun popupMessage(messageValue: String) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        // set message of alert dialog
        alertDialogBuilder.setMessage(messageValue)
        // positive button text and action
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Called from the adapter's Edit button; marks the entry as under edit and loads it into the
     * form.
     */
    private fun setDateForEdit(bankObject: JSONObject, position: Int) {

        updateNomineeObject = bankObject
        positionOfUpdateObject = position
        // The flag keeps the entry out of the totals in Add. updateNomineeObject is the same
        // object as the list entry, so a change through one shows through the other.
        bankObject.put("updateObject", true)
        mNomineeList.removeAt(position)
        // The object goes back at the same index, leaving the list order unchanged while the edit
        // is open.
        mNomineeList.add(position, bankObject)
        et_nominee_name_1.setText(bankObject.optString("name"))
        et_nominee_relation_1.setText(bankObject.optString("relation"))
        etPercentage.setText(bankObject.optString("percent"))
        if (bankObject.optString("type") == "Y") {

            clGardian.visibility = View.VISIBLE
            etGrName.setText(bankObject.optString("guardianName"))
            val nominee3DateOfBirth = bankObject.optString("dob")
            // The stored yyyy-MM-dd date is reversed part by part into the dd-MM-yyyy text that
            // the picker writes and Add parses.
            val split = nominee3DateOfBirth.split("-")
            // reverse the date parts for display
            val nominee3DateOfBirth2 = split[2] + "-" + split[1] + "-" + split[0]
            dateofBirth_1.setText(nominee3DateOfBirth2)
            cbMinor.isChecked = true
        } else {
            // For a non-minor the guardian and date fields are cleared so stale values cannot be
            // submitted.
            clGardian.visibility = View.GONE
            dateofBirth_1.setText("")
            etGrName.setText("")
            cbMinor.isChecked = false
        }
    }

    /**
     * Resets only the input fields and minor section; error labels and the edit state are left for
     * callers to handle.
     */
    private fun makeEmpty() {
        et_nominee_name_1.setText("")
        et_nominee_relation_1.setText("")
        etPercentage.setText("")
        dateofBirth_1.setText("")
        etGrName.setText("")
        cbMinor.isChecked = false
        clGardian.visibility = View.GONE
    }

    /**
     * Shows name, relation and share for each nominee and holds a direct reference to the fragment
     * so its dialog can change the fragment's list and form.
     */
    class NomineListAdapter(val context: Context?, val fragment: Step3NomineeBrokerBse, val mDataList: ArrayList<JSONObject>?, val listener: OnItemClickListener) : RecyclerView.Adapter<NomineListAdapter.ViewHolder>() {

        interface OnItemClickListener {
            fun onItemClick(position: Int)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.nominee_list_nse, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.setItem(position, listener)
        }

        /**
         * mDataList must be non-null; initializer always passes an empty list.
         */
        override fun getItemCount(): Int {
            return mDataList!!.size
        }

        /**
         * Replaces the whole contents and rebinds every row, which also refreshes the positions
         * captured in each row's edit listener.
         */
        fun updateList(list: List<JSONObject>?) {
            mDataList!!.clear()
            mDataList!!.addAll(list!!)
            notifyDataSetChanged()
        }

        /**
         * Opens the edit/delete menu for the row at position.
         */
        fun showBankListDailog(position: Int, context: Context) {

            val dialogBuilder = AlertDialog.Builder(context)
            val inflater: LayoutInflater? = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            @SuppressLint("InflateParams") val dialogView: View = inflater!!.inflate(R.layout.dialog_nominee_edit, null)
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()

            val icClose = dialogView.findViewById<ImageView>(R.id.icClose)
            val btDelete = dialogView.findViewById<TextView>(R.id.btDelete)
            val btEdit = dialogView.findViewById<TextView>(R.id.btEdit)
            val linerMain = dialogView.findViewById<LinearLayout>(R.id.linerMain)
            val relativeLayout = dialogView.findViewById<RelativeLayout>(R.id.relativeLayout)

            // transparent window so only the dialog layout's own background shows
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && alertDialog != null) {
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

            // From Lollipop on, the body and header get drawables; on older versions the header
            // only gets the primary colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linerMain.background = context?.let { ContextCompat.getDrawable(it, R.drawable.dialog_background_inset) }
                relativeLayout.background = context?.let { ContextCompat.getDrawable(it, R.drawable.dialog_header_background) }
            } else {
                context?.let { ContextCompat.getColor(it, R.color.colorPrimary) }?.let { relativeLayout.setBackgroundColor(it) }
            }

            // If an edit is open it is cancelled first, so the flag and form do not point at an
            // entry that may be removed. The form card reappears because the total drops below
            // 100.
            btDelete.setOnClickListener {
                alertDialog.dismiss()

                if (fragment.mNomineeList.size > 0) {
                    if (fragment.updateNomineeObject.has("name")) {
                        fragment.updateNomineeObject.remove("updateObject")
                        fragment.updateNomineeObject = JSONObject()
                        fragment.makeEmpty()
                    }
                    fragment.cdBody.visibility = View.VISIBLE
                    // The entry leaves the fragment's list first, then that list is copied into
                    // the adapter.
                    fragment.mNomineeList.removeAt(position)
                    updateList(fragment.mNomineeList)
                }
            }
            // Shows the form card, which may be hidden after the total reached 100, and loads the
            // chosen entry.
            btEdit.setOnClickListener {
                alertDialog.dismiss()
                fragment.cdBody.visibility = View.VISIBLE

                val bankObject = fragment.mNomineeList[position]
                fragment.setDateForEdit(bankObject, position)
            }

            icClose.setOnClickListener {
                alertDialog.dismiss()
            }
            // Not cancelable, so only Close, Edit or Delete dismiss the dialog.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }

        /**
         * Declared inner so it can read the adapter's mDataList and context and call
         * showBankListDailog.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            var tvName: TextView = itemView.findViewById(R.id.tvName)
            var tvRelation: TextView = itemView.findViewById(R.id.tvRelation)
            var tvPercentage: TextView = itemView.findViewById(R.id.tvPercentage)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)

            fun setItem(position: Int, listener: OnItemClickListener) {
                // Any exception while binding is printed and the row keeps whatever text it had
                // before.
                try {

                    val nomineeObject = mDataList!![position]

                    tvName.text = nomineeObject.optString("name")
                    tvRelation.text = nomineeObject.optString("relation")
                    tvPercentage.text = nomineeObject.optString("percent")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // The position is captured when the row is bound; updateList rebinds all rows
                // after each change, which keeps it current.
                ivEdit.setOnClickListener {
                    showBankListDailog(position, context!!)
                }
            }
        }
    }

    private fun clearErrorMessage() {
        tv_error_dob_1.text = ""
        tv_error_dob_1.visibility = View.INVISIBLE
    }

    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(editable: Editable) {
            if (dateofBirth_1!!.text.toString().trim().length == 10 && !dateofBirth_1!!.text.toString().equals("DD-MM-YYYY", ignoreCase = true)) {
                val todayDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                compareDates(dateofBirth_1!!.text.toString().trim(), todayDate)
            } else {
                tv_error_dob_1!!.text = getString(R.string.ivalid_dob)
                tv_error_dob_1!!.visibility = View.VISIBLE
            }
        }
    }

    private fun compareDates(mStartDate: String, mEndDate: String) {

        val sdf = SimpleDateFormat("dd-MM-yyyy")

        val dateOne = sdf.parse(mStartDate)
        val dateTwo = sdf.parse(mEndDate)

        if (dateOne.compareTo(dateTwo) > 0) {
            tv_error_dob_1!!.text = getString(R.string.ivalid_dob)
            tv_error_dob_1!!.visibility = View.VISIBLE
        } else if (dateOne.compareTo(dateTwo) < 0) {
            tv_error_dob_1!!.text = ""
            tv_error_dob_1!!.visibility = View.INVISIBLE
        } else if (dateOne.compareTo(dateTwo) == 0) {
            tv_error_dob_1!!.text = getString(R.string.ivalid_dob)
            tv_error_dob_1!!.visibility = View.VISIBLE
        }
    }

    /**
     * Enables the name, date and guardian inputs so the form can be filled.
     */
    private fun enableUi() {
        et_nominee_name_1.isEnabled = true
        dateofBirth_1.isEnabled = true
        etGrName.isEnabled = true
        iv_nominee_form_edit.visibility = View.GONE
    }

    /**
     * Fetches the saved UCC record for the edit path and unpacks its nominees into the list.
     */
    private fun getUccDataApi(ucc: String) {
        val progressDialog = CustomProgressBar()
        progressDialog.show(mActivity!!, "Please wait...", R.drawable.ic_form_submit)
        val componentJsonObject = JSONObject()
        componentJsonObject.put("componentName", "BseCreation")

        // componentForLoader is appended as the JSON text of componentJsonObject, and selectedUser
        // as an empty JSON object.
        val url = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.BROKER_UCC_DATA + "uccid=" + ucc + "&componentForLoader=" + componentJsonObject + "&selectedUser={}"

        val stringRequest = object : StringRequest(Method.GET, url, Response.Listener { response ->
            progressDialog.dialog.dismiss()
            try {

                val jsonObject = JSONObject(response)
                // A status of 0 means success. getAndSetData runs first so tax status and ids come
                // from the bundle's original result; the bundle's result is then replaced with the
                // server record so Previous passes that record on.
                if (jsonObject.optInt("status") == 0) {
                    getAndSetData()
                    val result = jsonObject.optJSONObject("result")
                    initiateUiDataViaBundle(result)
                    mBundle?.putString("result", result.toString())
                } else {
                    // Any other status shows the server's "message" in a snackbar.
                    UtilityKotlin.onSnackFailure(btn_next_nominee, jsonObject.optString("message"), mActivity!!)
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            progressDialog.dialog.dismiss()

            // An error with a response body has the body parsed as JSON and its "error" field
            // shown; a non-JSON body is only printed. With no body, only a connection failure
            // shows a message, and other failures show nothing.
            val response = error.networkResponse
            if (response != null && response.data != null) {
                val errorString = String(response.data)

                val voleError = VolleyError(errorString)
                try {
                    val data = voleError.message.toString()
                    val jsonObject = JSONObject(data)
                    UtilityKotlin.onSnackFailure(btn_next_nominee, jsonObject.optString("error"), mActivity!!)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {

                UtilityKotlin.onSnackFailure(btn_next_nominee, getString(R.string.no_internet), mActivity!!)
            }
        }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["User-Agent"] = "MintApp"
                // The session token and token id travel as the connect.sid and c_ux cookies.
                params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // The Referer is the same https base as the request URL with "api/" removed.
                params["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return params
            }
        }
        // 50 second timeout. retry() rethrows the error, so a failed request is not resent.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 0
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        }
        // A new request queue is created for each call instead of reusing a shared one.
        val requestQueue: RequestQueue = Volley.newRequestQueue(mActivity!!)
        requestQueue.add(stringRequest)
    }
}
