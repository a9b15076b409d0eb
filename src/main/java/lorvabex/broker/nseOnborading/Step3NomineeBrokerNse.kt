/*
 * Lets the user build a list of nominees, each a JSONObject with name, relation, percent, dob
 * (stored as yyyy-MM-dd), a Y/N minor type and guardian fields, and sends them to the host
 * activity as step 3 of the onboarding flow. onViewCreated runs setup, listeners, bundle prefill
 * and enabling in that order, so the adapter and handlers exist before saved values fill the form.
 * The add button validates one field at a time, checks that the percentages total at most 100,
 * then either appends a new object or writes into the one picked for editing. The nested adapter
 * reads and changes the fragment's mNomineeList and cdBody directly, and its edit dialog calls
 * back into setDateForEdit.
 */
package lorvabex.broker.nseOnborading

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.frag_step3_nominee_broker_nse.*

import org.json.JSONObject

/**
 * Needs a host that is BrokerNseOnBoardingActivity, because the next, skip and date picker actions
 * all go through mActivity.
 */
class Step3NomineeBrokerNse : Fragment() {
    /**
     * Set only in onAttach when the host has the expected type. While it is null, the next and
     * skip buttons send nothing.
     */
    private var mActivity: BrokerNseOnBoardingActivity? = null
    private var mStepNoToProceed = 0
    private var mBundle: Bundle? = null
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    var mSession: AppSession? = null
    /**
     * Running total, rebuilt on every add press from the stored nominees plus the value typed in
     * the form.
     */
    private var mNomineePercent = 0
    private var mAppId = ""
    /**
     * Read from the result JSON's "iinid" when that key exists, otherwise from the bundle's
     * "iinid" argument. It is passed to the step-three API call.
     */
    private  var mIInId = ""
    private lateinit var mbankListAdapter: NomineListAdapter
    /**
     * Holds the nominee list itself. The adapter keeps its own separate copy, so every change here
     * must be followed by mbankListAdapter.updateList.
     */
    private var mNomineeList: ArrayList<JSONObject> = ArrayList()
    var positionOfUpdateObject:Int = 0
    /**
     * An empty object means the form adds a new nominee. Once setDateForEdit stores a list element
     * here, the "name" key puts the add button into edit mode. This is the same instance held in
     * mNomineeList, so changes to it change the list entry.
     */
    var updateNomineeObject:JSONObject = JSONObject()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mActivity = context
            mSession = AppSession.getInstance(mActivity)
            // The cast assumes the activity also implements OnFragmentChangeListener. The prev
            // button relies on this listener.
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_step3_nominee_broker_nse, container, false)
    }

    /**
     * getDataFromBundle must run after initializer. initializer hides clGardian, and the prefill
     * may show it again when the saved minor flag is "y".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializer()
        setListener()
        getDataFromBundle()
        enableUi()
        iv_nominee_form_edit.visibility=View.GONE
    }

    private fun initializer() {
        clGardian.visibility = View.GONE
        rvNomineeList.setHasFixedSize(true)
        rvNomineeList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // onItemClick is left empty. Rows are edited and deleted through the dialog opened from
        // each row's edit icon.
        mbankListAdapter = NomineListAdapter(activity,this,
            ArrayList(),
            object : NomineListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {

                }
            })
        rvNomineeList.adapter = mbankListAdapter
    }

    private fun getDataFromBundle() {
        mBundle = arguments
        // Expects a "result" argument holding a JSON object string, which supplies the step
        // number, an optional iinid and the prefill values.
        val data = JSONObject(mBundle?.getString("result"))
        mStepNoToProceed = data.optInt("stepNo")
        // Kotlin's toString on a null String? gives "null", so a missing "appid" argument is
        // stored as the text "null".
        mAppId = mBundle?.getString("appid").toString()
        mIInId= if(data.has("iinid")){
            data.optString("iinid")
        }else{
            mBundle?.getString("iinid").toString()
        }
        initiateUiDataViaBundle(data)

    }

    /**
     * Uses INVISIBLE rather than GONE, so the error rows keep their space and the form does not
     * shift when errors toggle.
     */
    private fun hideAllError() {
        tv_err_nominee_name_1.visibility = View.INVISIBLE
        tv_err_nom_rel_1.visibility = View.INVISIBLE
        tv_err_nominee_applicable_1.visibility = View.INVISIBLE
        tv_error_dob_1.visibility = View.INVISIBLE
        tv_err_guardian_name_1.visibility = View.INVISIBLE
        tv_error_pan.visibility = View.INVISIBLE
    }

    private fun setListener() {
        // The form shows dates as dd-MM-yyyy, but stored nominee objects hold yyyy-MM-dd. These
        // two formats convert between them when saving.
        val sourceFormat = SimpleDateFormat("dd-MM-yyyy")
        val destinationFormat = SimpleDateFormat("yyyy-MM-dd")
        btn_add.setOnClickListener {
            hideAllError()
            // The checks run in order and stop at the first failure, so only one error shows at a
            // time. For example, an empty name hides any problem with the percentage.
            if (et_nominee_name_1.text.toString() == "") {
                tv_err_nominee_name_1.text = resources.getString(R.string.nominnee_name_error)
                tv_err_nominee_name_1.visibility = View.VISIBLE
            } else if (et_nominee_relation_1.text.toString() == "") {
                tv_err_nom_rel_1.text = resources.getString(R.string.nominnee_rel_error)
                tv_err_nom_rel_1.visibility = View.VISIBLE
            } else if (etPercentage.text.toString() == "") {
                tv_err_nominee_applicable_1.text = resources.getString(R.string.nominnee_per_error)
                tv_err_nominee_applicable_1.visibility = View.VISIBLE
            }else if (etPercentage.text.toString().toInt() > 100) {
                tv_err_nominee_applicable_1.text = resources.getString(R.string.nominee_popup)
                tv_err_nominee_applicable_1.visibility = View.VISIBLE
            }
            else if (dateofBirth_1.text.toString() == "") {
                tv_error_dob_1.text = resources.getString(R.string.nominnee_dob_error)
                tv_error_dob_1.visibility = View.VISIBLE
            } else if (cbMinor.isChecked && etGrName.text.toString() == "") {

                tv_err_guardian_name_1.text =
                    resources.getString(R.string.nominnee_guard_error)
                tv_err_guardian_name_1.visibility = View.VISIBLE
            }else if (cbMinor.isChecked && etGrPan.text.toString() == "") {

                tv_error_pan.text =
                    resources.getString(R.string.person_details_error_guard_pan)
                tv_error_pan.visibility = View.VISIBLE
            } else if (cbMinor.isChecked && etGrPan.text.toString().length < 10) {
                tv_error_pan.text =
                    resources.getString(R.string.person_details_error_guard_pan)
                tv_error_pan.visibility = View.VISIBLE
            }  else {
                // Sums the stored percents, leaving out the object marked "updateObject" (the one
                // being edited), so its old share is not counted twice. optInt reads the
                // string-stored percent as a number. For example, with stored 40 and 30 where 30
                // is being edited, typing 50 gives 40 + 50 = 90, which is accepted.
                mNomineePercent = 0
                for (i in 0 until mNomineeList.size) {
                    val bankObject = mNomineeList[i]
                    mNomineePercent += if(bankObject.has("updateObject")){
                        0
                    }else
                        bankObject.optInt("percent")
                }
                mNomineePercent += etPercentage.text.toString().toInt()

                // Both branches show the same popup. Nothing is added and the form keeps its
                // values so the user can lower the percentage.
                if (mNomineeList.size == 2 && mNomineePercent > 100) {
                    val messageValue = getString(R.string.nominee_popup)
                    popupMessage(messageValue)
                } else if (mNomineePercent > 100) {
                    val messageValue = getString(R.string.nominee_popup)
                    popupMessage(messageValue)
                }
                else{
                    // Edit mode. The fields are overwritten on the same instance that is already
                    // in the list.
                    if(updateNomineeObject.has("name")){
                        updateNomineeObject.put("name",et_nominee_name_1.text.toString().trim())
                        updateNomineeObject.put("relation",et_nominee_relation_1.text.toString().trim())
                        updateNomineeObject.put("percent",etPercentage.text.toString().trim())
                        val orderDate: String = destinationFormat.format(
                            sourceFormat.parse(dateofBirth_1.text.toString().trim())
                        )
                        updateNomineeObject.put("dob",orderDate)
                        if(cbMinor.isChecked){
                            updateNomineeObject.put("type","Y")
                            updateNomineeObject.put("guardianName",etGrName.text.toString().trim())
                            updateNomineeObject.put("guardianPan",etGrPan.text.toString().trim())
                        }else{
                            updateNomineeObject.put("type","N")
                            updateNomineeObject.put("guardianName","")
                            updateNomineeObject.put("guardianPan","")
                        }

                        // Removing and re-adding moves the edited nominee to the end of the list.
                        // The marker is cleared so it counts in later totals, and the field is
                        // reset to a fresh object to return to add mode.
                        mNomineeList.remove(updateNomineeObject)
                        updateNomineeObject.remove("updateObject")
                        mNomineeList.add(updateNomineeObject)
                        updateNomineeObject = JSONObject()
                        mbankListAdapter.updateList(mNomineeList)
                        makeEmpty()
                        // Hides the entry card once the shares total exactly 100. Delete and edit
                        // in the row dialog show it again.
                        if (mNomineePercent == 100) {
                            cdBody.visibility = View.GONE
                        }
                    }else {
                        val mCreateBankObject = JSONObject()
                        mCreateBankObject.put("name", et_nominee_name_1.text.toString().trim())
                        mCreateBankObject.put(
                            "relation",
                            et_nominee_relation_1.text.toString().trim()
                        )
                        mCreateBankObject.put("percent", etPercentage.text.toString().trim())
                        val orderDate: String = destinationFormat.format(
                            sourceFormat.parse(dateofBirth_1.text.toString().trim())
                        )
                        mCreateBankObject.put("dob", orderDate)
                        if (cbMinor.isChecked) {
                            mCreateBankObject.put("type", "Y")
                            mCreateBankObject.put("guardianName", etGrName.text.toString().trim())
                            mCreateBankObject.put("guardianPan", etGrPan.text.toString().trim())
                        } else {
                            mCreateBankObject.put("type", "N")
                            mCreateBankObject.put("guardianName", "")
                            mCreateBankObject.put("guardianPan", "")
                        }
                        // The list view is shown when a nominee is first added this way.
                        rvNomineeList.visibility = View.VISIBLE
                        mNomineeList.add(mCreateBankObject)
                        mbankListAdapter.updateList(mNomineeList)
                        makeEmpty()
                        if (mNomineePercent == 100) {
                            cdBody.visibility = View.GONE
                        }
                    }
                }

            }
        }

        dateofBirth_1.setOnClickListener {
            popDatePickerDialog()
        }

        cbMinor.setOnClickListener {
            // Clears the date because the allowed birth-date range differs for minors and adults,
            // so a date picked under the other setting may no longer fit.
            dateofBirth_1.setText("")
            if (cbMinor.isChecked) {
                clGardian.visibility = View.VISIBLE
            } else {
                clGardian.visibility = View.GONE
            }
        }
        btn_next_nominee.setOnClickListener {

            // Builds keys nominee1, nominee2 and so on in list order. Each entry is copied through
            // a toString round trip, so removing the edit marker leaves the list objects
            // untouched.
            val mCreateBankOBject = JSONObject()
            for (i in 0 until mNomineeList.size){
                mCreateBankOBject.put("nominee${i+1}",JSONObject(mNomineeList[i].toString()).apply { remove("updateObject") })
            }
            mActivity?.callCreateUccStepThreeApi(3, mIInId, mCreateBankOBject)
        }
        btn_skip_nominee.setOnClickListener {
            val mCreateBankObject = JSONObject()
            // Skipping sends the same step-3 call with an empty nominee object.
            mActivity?.callCreateUccStepThreeApi(3, mIInId, mCreateBankObject)
        }
        btn_prev_nominee.setOnClickListener {
            // Goes back using the same arguments bundle this step received.
            onFragmentChangeListener?.replaceFragments(1, mBundle)
        }
        iv_nominee_form_edit.setOnClickListener {
            mSession?.setStepNo(2)
        }

    }

    private fun popDatePickerDialog() {

        // The dialog opens on today's date. The calendar is shifted back 18 years only after the
        // dialog is built, and is then used just for the limits.
        val calendar: Calendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            mActivity!!, date,
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // A minor's date must fall between 18 years ago and now. The minimum is moved back one
        // second so the boundary day can still be picked. An adult's date can be at most 18 years
        // ago, with no lower limit.
        if(cbMinor.isChecked){
            calendar.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.minDate = calendar.timeInMillis - 1000
            datePickerDialog.datePicker.maxDate = Date().time
        }else{
            calendar.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        }

        datePickerDialog.show()
    }

    /**
     *  Writes the picked date into the date of birth field as dd-MM-yyyy
     */
    val date =

        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val myCalendar: Calendar = Calendar.getInstance()
            // monthOfYear is zero-based like Calendar.MONTH, so it is set directly. The time of
            // day stays at the current time, but the date-only format drops it.
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DATE, dayOfMonth)
            val myFormat = "dd-MM-yyyy"
            val sdf = SimpleDateFormat(myFormat)
            dateofBirth_1.setText(sdf.format(myCalendar.time))

        }

    /**
     * Shows a plain message with a single OK button that only closes the dialog.
     */
    private fun popupMessage(messageValue: String) {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(context)
        builder.setMessage(messageValue)
        builder.setPositiveButton("OK", DialogInterface.OnClickListener { dialog, id ->
            dialog.dismiss()
        })
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
    /**
     * Clears the marker from any nominee that was being edited before, so at most one list entry
     * is left out of the percentage sum. It then marks the newly picked one. Because bankObject is
     * the list's own instance, the marker is visible in mNomineeList.
     */
    private fun setDateForEdit(bankObject:JSONObject,position: Int) {
        updateNomineeObject.remove("updateObject")
        updateNomineeObject=bankObject
        positionOfUpdateObject=position
        bankObject.put("updateObject",true)

        et_nominee_name_1.setText(bankObject.optString("name"))

        et_nominee_relation_1.setText(bankObject.optString("relation"))
        etPercentage.setText(bankObject.optString("percent"))
        // Converts the stored yyyy-MM-dd date back into the dd-MM-yyyy form the add handler
        // parses.
        dateofBirth_1.setText(SimpleDateFormat("dd-MM-yyyy").format(SimpleDateFormat("yyyy-MM-dd").parse(bankObject.optString("dob"))!!))
        cbMinor.isChecked = bankObject.optString("type") == "Y"
        clGardian.visibility = if (cbMinor.isChecked) View.VISIBLE else View.GONE
        // Guardian fields are filled only for minors. For an adult they keep whatever the form
        // held before.
        if (bankObject.optString("type") == "Y") {
            etGrName.setText(bankObject.optString("guardianName"))
            etGrPan.setText(bankObject.optString("guardianPan"))
        }
    }
    /**
     * Returns the form to its blank add state, including an unchecked minor box and a hidden
     * guardian section. It is called after each successful save.
     */
    private fun makeEmpty() {
        et_nominee_name_1.setText("")

        et_nominee_relation_1.setText("")
        etPercentage.setText("")
        dateofBirth_1.setText("")
        etGrName.setText("")
        etGrPan.setText("")
        cbMinor.isChecked = false
        clGardian.visibility=View.GONE
    }
    /**
     * Shows name, relation and percent for each nominee. Through its fragment reference it can
     * delete entries from, or pick entries in, the fragment's list.
     */
    class NomineListAdapter(
        val context: Context?,
        val fragment: Step3NomineeBrokerNse,
        val mDataList: ArrayList<JSONObject>?,
        val listener: OnItemClickListener
    ) :
        RecyclerView.Adapter<NomineListAdapter.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(
                    R.layout.nominee_list_nse,
                viewGroup,
                false
            )
            return ViewHolder(view)

        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.setItem(position, listener)
        }

        override fun getItemCount(): Int {
            return mDataList!!.size
        }

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tvName: TextView = itemView.findViewById(R.id.tvName)
            var tvRelation: TextView = itemView.findViewById(R.id.tvRelation)
            var tvPercentage: TextView = itemView.findViewById(R.id.tvPercentage)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)

            /**
             * The edit icon captures the row's position at bind time. updateList calls
             * notifyDataSetChanged, so rows are rebound and their positions stay current after
             * each change.
             */
            fun setItem(position: Int, listener: OnItemClickListener) {
                try {
                    val bankObject = mDataList!![position]
                    tvName.text = bankObject.optString("name")
                    tvRelation.text = bankObject.optString("relation")
                    tvPercentage.text = bankObject.optString("percent")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ivEdit.setOnClickListener(View.OnClickListener { showBankListDailog(position, context!!) })
            }
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

        /**
         * Opens a non-cancelable dialog for the nominee at position. Delete removes it from the
         * fragment's list. Edit loads it into the form through setDateForEdit. Both actions show
         * the entry card again.
         */
        fun showBankListDailog(position: Int, context: Context) {
            val mEditDeleteBuilder = AlertDialog.Builder(context)
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogLayout: View = inflater.inflate(R.layout.dialog_nominee_edit, null)
            mEditDeleteBuilder.setView(dialogLayout)
            val alertMainDailog = mEditDeleteBuilder.create()
            val ivClosePopUp = dialogLayout.findViewById(R.id.icClose) as ImageView
            val btDeletePopUp = dialogLayout.findViewById(R.id.btDelete) as TextView
            val btEditPopUp = dialogLayout.findViewById(R.id.btEdit) as TextView
            val linerMain = dialogLayout.findViewById(R.id.linerMain) as LinearLayout
            val rl_header = dialogLayout.findViewById(R.id.relativeLayout) as RelativeLayout
            // A transparent window background lets only the layout's own drawable backgrounds
            // show. Older versions get just a colored header.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && alertMainDailog != null) {
                alertMainDailog.window
                    ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linerMain.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.dialog_background_inset
                )
                rl_header.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.dialog_header_background
                )
            } else {
                rl_header.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary
                    )
                )
            }
            btDeletePopUp.setOnClickListener {
                alertMainDailog.dismiss()
                // Removes by index from the fragment's list, then copies that list into the
                // adapter so the shown rows match.
                if (fragment.mNomineeList.size > 0) {
                    fragment.mNomineeList.removeAt(position)
                    updateList(fragment.mNomineeList)
                    fragment.cdBody.visibility = View.VISIBLE
                }

            }
            btEditPopUp.setOnClickListener {
                alertMainDailog.dismiss()
                fragment.cdBody.visibility = View.VISIBLE
                val bankObject = fragment.mNomineeList.get(position)
                fragment.setDateForEdit(bankObject,position)
            }
            ivClosePopUp.setOnClickListener { alertMainDailog.dismiss() }
            alertMainDailog.setCancelable(false)
            alertMainDailog.show()
        }

        /**
         * Clears this adapter's own list and copies in the new entries. The caller's list is not
         * kept by reference.
         */
        fun updateList(newlist: List<JSONObject>?) {
            mDataList!!.clear()
            mDataList!!.addAll(newlist!!)
            notifyDataSetChanged()
        }

    }


    /**
     * Resets only the date error row.
     */
    private fun clearErrorMessage() {
        tv_error_dob_1.text = ""
        tv_error_dob_1.visibility =
            View.INVISIBLE
    }

    /**
     * Both strings must be dd-MM-yyyy. A start date after or equal to the end date shows the
     * invalid-date error. For example, a birth date equal to today's date is rejected, and only an
     * earlier date clears the error.
     */
    private  fun compareDates(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val mStartDateFormat = sdf.parse( mStartDate)
        val strDateFormat = sdf.parse(mEndDate)
        if (mStartDateFormat.compareTo(strDateFormat) > 0) {
            tv_error_dob_1.text = getString(R.string.ivalid_dob)
            tv_error_dob_1.visibility =
                View.VISIBLE
        } else if (mStartDateFormat.compareTo(strDateFormat) < 0) {
            tv_error_dob_1.text = ""
            tv_error_dob_1.visibility =
                View.INVISIBLE
        } else if (mStartDateFormat.compareTo(strDateFormat) == 0) {
            tv_error_dob_1.text = getString(R.string.ivalid_dob)
            tv_error_dob_1.visibility =
                View.VISIBLE
        }
    }

    /**
     * Any keystroke first clears the date error. Afterwards, a complete 10-character value that is
     * not the DD-MM-YYYY placeholder is compared with today. Anything else, such as a partial
     * entry of 8 characters, shows the invalid-date error.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            if (dateofBirth_1.text.toString().trim().length == 10 && !dateofBirth_1.text.toString().equals("DD-MM-YYYY", ignoreCase = true)) {
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val currentDate = sdf.format(Date())
                compareDates(dateofBirth_1.text.toString().trim(), currentDate)
            } else {
                tv_error_dob_1.text = getString(R.string.ivalid_dob)
                tv_error_dob_1.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }
    }
    /**
     * Fills the form, not mNomineeList, from saved nominee1 values. The user must still press add
     * for them to join the list. Each field is set only when its key holds a non-empty value other
     * than the text "null".
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Name")) &&
            !mJsonViewData.optString("nominee1Name").equals("null", ignoreCase = true)
        ) {
            et_nominee_name_1.setText(mJsonViewData.optString("nominee1Name"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Relation")) &&
            !mJsonViewData.optString("nominee1Relation").equals("null", ignoreCase = true)
        ) {
            et_nominee_relation_1.setText(mJsonViewData.optString("nominee1Relation"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Percent")) &&
            !mJsonViewData.optString("nominee1Percent").equals("null", ignoreCase = true)
        ) {
            etPercentage.setText(
                mJsonViewData.optString("nominee1Percent")
            )
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Dob")) &&
            !mJsonViewData.optString("nominee1Dob").equals("null", ignoreCase = true)
        ) {
            // A value containing "Z" is treated as an API timestamp and passed through
            // UtilityKotlin.formatApiDate. Any other value is shown as received.
            if (mJsonViewData.optString("nominee1Dob").contains("Z")) {
                dateofBirth_1.setText(UtilityKotlin.formatApiDate(mJsonViewData.optString("nominee1Dob")))
            } else {
                dateofBirth_1.setText(mJsonViewData.optString("nominee1Dob"))
            }
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Guardian")) &&
            !mJsonViewData.optString("nominee1Guardian").equals("null", ignoreCase = true)
        ) {
            etGrName.setText(mJsonViewData.optString("nominee1Guardian"))
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1MinorFlag")) &&
            !mJsonViewData.optString("nominee1MinorFlag").equals("null", ignoreCase = true)
        ) {
            // "y" in any case checks the minor box. Guardian visibility follows the box so the
            // prefilled guardian name can be seen.
            cbMinor.isChecked = mJsonViewData.optString("nominee1MinorFlag")
                .equals("y", ignoreCase = true)
            clGardian.visibility = if (cbMinor.isChecked) View.VISIBLE else View.GONE
        }

    }

    /**
     * Turns on the name, date and guardian name fields and hides the form edit icon.
     */
    private fun enableUi() {
            et_nominee_name_1.isEnabled = true
            dateofBirth_1.isEnabled = true
            etGrName.isEnabled = true
        iv_nominee_form_edit.visibility=View.GONE
    }
}
