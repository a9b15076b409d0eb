/*
 * Drives the second onboarding step, which collects either a postal address or, in the third mode,
 * a holding type plus the names, PANs and birth dates of two joint holders. The session's
 * exchangeNseBseMfu value ("1", "2" or "3") picks the visible layout group in getDataFromBundle,
 * and the next button then sends the form to callCreateIiNStepTwoApi, callCreateUccStepTwoApi or
 * callCreateCanStepTwoApi on OnBoardingActivity. Text watchers start network lookups as the user
 * types: a six-character pin fills city, state and country, and a PAN of ten or more characters
 * fetches a KYC status and holder name. That KYC result is kept in mJh1Kyc/mJh2Kyc and
 * mJointH1Kyc/mJointH2Kyc, and these fields decide whether joint data may be submitted. onAttach
 * must receive an OnBoardingActivity before the view is created, because later code dereferences
 * mSession with !!.
 */
package lorvabex.common.onboarding

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.text.Charsets

import kotlinx.android.synthetic.main.fragment_personal_info.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Step2PersonalInfoFragment : Fragment() {

    /**
     * Fragment arguments, read in getDataFromBundle and passed back unchanged to the activity by
     * the previous button and the KYC dialog.
     */
    private var mBundle: Bundle? = null

    /**
     * mContext, mActivity, mSession and the listener are set only in onAttach, and only when the
     * host is an OnBoardingActivity; with any other host they stay null.
     */
    private var mContext: Context? = null

    private var mActivity: OnBoardingActivity? = null

    private var onFragmentChangeListener: OnFragmentChangeListener? = null

    /**
     * Parsed from the "result" argument string in getDataFromBundle. Because it is lateinit,
     * showKycDialogFromBundle and the prefill code must run after that parse.
     */
    private lateinit var mJsonObject: JSONObject

    /**
     * Occupation code sent to callCreateUccStepTwoApi. It stays "01" until the user picks an
     * occupation below the "Select" placeholder.
     */
    private var mOccupationSelectedCode = "01"

    private var mRequestCount = 0

    /**
     * Filled from Utils arrays in getDataFromBundle. occupationCode is indexed by the occupation
     * spinner position minus one, and holding supplies the holding spinner labels.
     */
    private lateinit var occupationCode: Array<String>

    private lateinit var holding: Array<String>

    private lateinit var holdingCode: Array<String>

    private var mSession: AppSession? = null

    private var mStepNoToProceed = 0

    /**
     * mDomainName becomes the host of every request URL, and mIInId is the application id sent
     * with each step-two call; both are set in getDataFromBundle.
     */
    private var mDomainName = ""
    private var mAppId = ""
    private var mIInId = ""
    /**
     * Set from the first pin-lookup result. The submit calls here do not send them.
     */
    private var stateCode = ""
    private var countryCode = ""

    /**
     * "Y" or "N" KYC flags sent for the joint holders in callCreateCanStepTwoApi. They are
     * prefilled from JH1KYC/JH2KYC or set by a PAN check.
     */
    private var mJointH1Kyc = ""
    private var mJointH2Kyc = ""

    /**
     * Built with toString() on a possibly missing argument, so a missing value becomes the text
     * "null", which the previous button tests for.
     */
    private var mKycStatus = ""

    /**
     * Shared by both date pickers. A date picked for one holder therefore becomes the starting
     * date of the other holder's dialog.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    /**
     * Parallel arrays filled from the state master response. Index i in both arrays matches
     * position i in the state spinner list, and setStateList runs only after both are filled.
     */
    private lateinit var mStateNameArray: Array<String?>
    private lateinit var mStateCodeArray: Array<String?>

    /**
     * Caches the activity as context, session holder and fragment-change listener. The session is
     * fetched here so that onViewCreated can read the mode.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(mActivity)
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_personal_info, container, false)
    }

    /**
     * getDataFromBundle must run first because it sets the ids, the domain and the mode-specific
     * views that the listeners and API calls use. Any stepNo other than 1 means the step was
     * filled before, so the address fields are locked and the edit icon is shown; stepNo 1 leaves
     * them editable.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Prefilled text is set before setListener attaches the watchers, so loading saved pin,
        // PAN or DOB values does not start lookups or validation.
        getDataFromBundle()
        setListener()
        if (mSession!!.exchangeNseBseMfu == "2") {
            // The state list is fetched only in mode "2", the only mode that shows the state
            // spinner.
            callStateMasterApi()
        }
        if (mSession?.stepNo != 1) {
            disableUi()
            iv_personal_form_edit.visibility = View.VISIBLE
        } else {
            enableUi()
            iv_personal_form_edit.visibility = View.GONE
        }
    }

    /**
     * Replaces the holding adapter set in getDataFromBundle and maps each picked label to a
     * holding code. "Single" gives SI and hides every joint-holder group; "Joint" gives JO and
     * "Survivor" gives AS, and both show them. A label that matches none of the three leaves the
     * previous code and visibility unchanged. Android also reports the initial selection, so a
     * setSelection made during prefill reapplies the matching visibility.
     */
    private fun setHoldingList() {
        val adapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview, holding
            )
        }
        adapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_holding_spinner.adapter = adapter
        et_holding_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                val holding = et_holding_spinner.selectedItem.toString()
                // Restyles the visible spinner row so the chosen value is shown with the
                // selected-item background.
                val textView = parent?.getChildAt(0) as TextView
                textView.setBackgroundResource(R.drawable.spinner_selected_item)

                if (holding.equals("Single", true)) {
                    mSelectedHoldingCode = "SI"
                    mfuSingleView()
                } else if (holding.equals("Joint", true)) {
                    mSelectedHoldingCode = "JO"
                    mfuJointView()
                } else if (holding.equals("Survivor", true)) {
                    mSelectedHoldingCode = "AS"
                    mfuJointView()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Hides the name, DOB and PAN groups of both joint holders for a single holding.
     */
    private fun mfuSingleView() {
        grp_dob_jh1.visibility = View.GONE
        grp_jh1_name.visibility = View.GONE
        cod_pan_jh1_container.visibility = View.GONE

        grp_dob_jh2.visibility = View.GONE
        grp_name_jh2.visibility = View.GONE
        cod_pan_jh2_container.visibility = View.GONE
    }

    /**
     * Shows the name, DOB and PAN groups of both joint holders for a joint or survivor holding.
     */
    private fun mfuJointView() {
        grp_dob_jh1.visibility = View.VISIBLE
        grp_jh1_name.visibility = View.VISIBLE
        cod_pan_jh1_container.visibility = View.VISIBLE

        grp_dob_jh2.visibility = View.VISIBLE
        grp_name_jh2.visibility = View.VISIBLE
        cod_pan_jh2_container.visibility = View.VISIBLE
    }

    /**
     * Wires the buttons, pickers and text watchers. It runs after getDataFromBundle, so watchers
     * see only user edits and picker results.
     */
    private fun setListener() {

        // Both stepNo branches make the same choice: modes "1" and "2" go to proceed(), and every
        // other mode goes to proceedWithMfuData().
        btn_next_personal.setOnClickListener {
            if (mSession?.stepNo != 1) {
                if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2") {
                    proceed()
                } else {
                    proceedWithMfuData()
                }
            } else {
                if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2") {
                    proceed()
                } else {
                    proceedWithMfuData()
                }
            }
        }
        // A KYC status of "0", empty or "null" closes the activity; any other status returns to
        // fragment index 0 with the same arguments.
        btn_prev_personal.setOnClickListener {
            if (mKycStatus.equals("0", true) || mKycStatus == "" || mKycStatus.equals("null", true))
                mActivity?.finish()
            else
                mActivity?.replaceFragments(0, mBundle)
        }
        et_pin.addTextChangedListener(mPinTextWatcher)

        // Unlocks the address fields and sets stepNo to 1, the value onViewCreated treats as
        // editable.
        iv_personal_form_edit.setOnClickListener {
            enableUi()
            mSession?.stepNo = 1
        }

        // Each DOB field gets a watcher that validates every change and a click that opens a
        // picker. The picker starts from the shared calendar and writes back through date or
        // date2.
        et_jh1_dob.addTextChangedListener(mDateTextWatcher)
        et_jh1_dob.setOnClickListener {
            mActivity?.let { it1 ->
                DatePickerDialog(
                    it1, date,
                    myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        et_jh2_dob.addTextChangedListener(mDateTextWatcher2)
        et_jh2_dob.setOnClickListener {
            mActivity?.let { it1 ->
                DatePickerDialog(
                    it1, date2,
                    myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }

        // PAN watchers clear that holder's errors on each edit and start a KYC lookup once the
        // text is long enough.
        et_pan.addTextChangedListener(mPanTextJh1Watcher)
        et_pan_2.addTextChangedListener(mPanTextJh2Watcher)
    }

    /**
     * Called from holder 1's DOB and PAN watchers on every edit. Any change to either field clears
     * all three holder-1 errors before afterTextChanged may set one again.
     */
    private fun clearErrorJh1Message() {
        tv_error_jh1_dob.text = ""
        tv_error_jh1_dob.visibility = View.INVISIBLE

        tv_error_pan_jh1.text = ""
        tv_error_pan_jh1.visibility = View.INVISIBLE

        tv_err_jh1.text = ""
        tv_err_jh1.visibility = View.INVISIBLE
    }

    /**
     * Holder-2 counterpart of clearErrorJh1Message, called from the holder-2 DOB and PAN watchers.
     */
    private fun clearErrorJh2Message() {
        tv_error_jh2_dob.text = ""
        tv_error_jh2_dob.visibility = View.INVISIBLE

        tv_error_pan_2.text = ""
        tv_error_pan_2.visibility = View.INVISIBLE

        tv_err_jh2.text = ""
        tv_err_jh2.visibility = View.INVISIBLE
    }

    /**
     * The picker month is zero-based, as Calendar.MONTH is, so the values are stored without
     * adjustment. updateLabel then writes the text, which fires mDateTextWatcher.
     */
    val date =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel()
        }

    /**
     * Locale.US keeps the digits ASCII and zero-padded, for example month 3 day 5 becomes
     * "-03-05". This lets the watcher's ten-character check pass.
     */
    private fun updateLabel() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        et_jh1_dob.setText(sdf.format(myCalendar.time))
    }

    /**
     * Same as date, but updateLabel2 writes holder 2's field and fires mDateTextWatcher2.
     */
    val date2 =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel2()
        }

    /**
     * Same yyyy-MM-dd formatting as updateLabel, applied to holder 2's DOB field.
     */
    private fun updateLabel2() {
        val myFormat = "yyyy-MM-dd"
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        et_jh2_dob.setText(sdf.format(myCalendar.time))
    }

    /**
     * Holder-2 version of compareDates. A start date that does not parse is treated as invalid,
     * and so is a date on or after the end date; only a strictly earlier date clears the error.
     * Callers pass today's date formatted in the same pattern as the end date.
     */
    private fun compareDates2(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // parse with a ParsePosition returns null on unparseable text instead of throwing, which
        // is why date1 is null-checked.
        val date1 = sdf.parse(mStartDate, ParsePosition(0))
        val date2 = sdf.parse(mEndDate)

        if (date1 == null || date1.compareTo(date2) > 0) {
            tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh2_dob.visibility = View.VISIBLE
        } else if (date1.compareTo(date2) < 0) {
            tv_error_jh2_dob.text = ""
            tv_error_jh2_dob.visibility = View.INVISIBLE
        } else if (date1.compareTo(date2) == 0) {
            tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh2_dob.visibility = View.VISIBLE
        }
    }

    /**
     * Holds "SI", "JO" or "AS" once prefilled or picked, and is empty before that.
     * proceedWithMfuData treats anything other than "SI" as a joint holding.
     */
    private var mSelectedHoldingCode = ""

    /**
     * A single holding submits at once with only the id and holding code, and blank holder fields.
     * Otherwise holder 1 must pass its name, PAN and DOB checks. If holder 2 also passes, both KYC
     * statuses must be set and not "-1" before all fields are sent. If holder 2 fails, its name
     * and DOB errors are hidden and only holder 1's KYC gates the call, so holder 2's fields go
     * out as typed.
     */
    private fun proceedWithMfuData() {
        if (mSelectedHoldingCode == "SI") {
            mActivity?.callCreateCanStepTwoApi(
                2,
                mIInId,
                "",
                mSelectedHoldingCode,
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
        } else if (isValidMfuJh1Data()) {
            if (isValidMfuJh1Data() && isValidJh2Data()) {
                tv_verify_pan_2.visibility = View.GONE
                // "" means the PAN has not been checked, "-1" means it was checked and not
                // verified, and "0" means verified. The prefill maps a JH1KYC or JH2KYC of "y" to
                // "0" and any other value to "-1".
                if (mJh1Kyc == "" || mJh1Kyc == "-1" || mJh2Kyc == "" || mJh2Kyc == "-1") {
                    mActivity?.let { it1 ->
                        UtilityKotlin.onSnackFailureWithoutAction(
                            ll_step_2,
                            "Please Verify PAN",
                            it1
                        )
                    }
                    tv_verify_pan_2.visibility = View.VISIBLE
                    // The click handler is set again on each failed attempt, replacing the
                    // previous one; it opens the KYC dialog for the investor.
                    tv_verify_pan_2.setOnClickListener {
                        showKycDialogFromBundle()
                    }
                } else {
                    // Arguments are positional. Holder 1's name and holder 2's PAN come last,
                    // after holder 2's name, KYC flag and DOB, so any change must follow the
                    // activity method's parameter order.
                    mActivity?.callCreateCanStepTwoApi(
                        2,
                        mIInId,
                        et_pan.text.toString().trim(),
                        mSelectedHoldingCode,
                        mJointH1Kyc,
                        et_jh1_dob.text.toString(),
                        et_jh2_name.text.toString(),
                        mJointH2Kyc,
                        et_jh2_dob.text.toString(),
                        et_jh1_name.text.toString(),
                        et_pan_2.text.toString()
                    )
                }
            } else {
                // Holder 2 is optional on this path, so the errors its failed validation just set
                // for name and DOB are hidden again.
                tv_err_jh2.visibility = View.GONE
                tv_error_jh2_dob.visibility = View.GONE
                if (mJh1Kyc == "" || mJh1Kyc == "-1") {
                    mActivity?.let { it1 ->
                        UtilityKotlin.onSnackFailureWithoutAction(
                            ll_step_2,
                            "Please Verify PAN",
                            it1
                        )
                    }
                    tv_verify_pan.visibility = View.VISIBLE
                    tv_verify_pan.setOnClickListener {
                        showKycDialogFromBundle()
                    }
                } else {
                    tv_verify_pan.visibility = View.GONE
                    mActivity?.callCreateCanStepTwoApi(
                        2,
                        mIInId,
                        et_pan.text.toString().trim(),
                        mSelectedHoldingCode,
                        mJointH1Kyc,
                        et_jh1_dob.text.toString(),
                        et_jh2_name.text.toString(),
                        mJointH2Kyc,
                        et_jh2_dob.text.toString(),
                        et_jh1_name.text.toString(),
                        et_pan_2.text.toString()
                    )
                }
            }
        }
    }

    /**
     * Does nothing when there are no arguments. Email, mobile and name come from the parsed result
     * JSON, and the ids and redirect come from the arguments, where missing keys turn into the
     * text "null".
     */
    private fun showKycDialogFromBundle() {
        val bundle = mBundle
        if (bundle != null) {
            mActivity?.let { it1 ->
                val email: String = mJsonObject.optString("email")
                val mobileNumber: String = mJsonObject.optString("mobileNo")
                val iinid: String = bundle.getString("appid").toString()
                val name: String = mJsonObject.optString("investorName")
                val mRedirectUrl: String = bundle.getString("mRedirectUrl").toString()
                val result: String = bundle.getString("result").toString()
                it1.callKYCDialog(email, mobileNumber, iinid, name, mRedirectUrl, result, bundle)
            }
        }
    }

    /**
     * KYC lookup status per holder, either the raw Kyc_Status from the PAN service or the "0"/"-1"
     * mapped from the prefill; proceedWithMfuData reads these.
     */
    private var mJh1Kyc = ""
    private var mJh2Kyc = ""

    /**
     * Checks one PAN against the KYC service for holder "jh1" or, for any other tag, holder 2. The
     * holder's progress bar is shown and the PAN field disabled until either listener answers. The
     * request body is {"panNo": [pan]}, and a success with status 0 reads the first entry of
     * result.data. The status is stored per holder, and only "0" and "-1" also set the label, the
     * name lock and the Y/N flag.
     */
    private fun callVerifyPanApi(mPan: String, mKycView: String) {
        var mUrl = ""
        if (mKycView == "jh1") {
            pb_pan_jh1.visibility = View.VISIBLE
            // isShown is true once the bar and its ancestors are visible, so the field is disabled
            // while the lookup runs.
            et_pan.isEnabled = !pb_pan_jh1.isShown
        } else {
            pb_pan_jh2.visibility = View.VISIBLE
            et_pan_2.isEnabled = !pb_pan_jh2.isShown
        }
        mUrl = "https://$mDomainName${mSession!!.hostingPath}${Config.POST_CHECK_PAN_KYC_API}"
        // The single PAN passes through a set and Utils.convert into an array, so the JSON array
        // normally holds one element.
        val strPan: HashSet<String> = hashSetOf(mPan)
        val panArray: Array<String> = Utils.convert(strPan)
        val mPanArray = JSONArray()
        for (item in panArray) {
            mPanArray.put(item)
        }
        val jsonObject = JSONObject()
        jsonObject.putOpt("panNo", mPanArray)
        // Both listeners first hide the bar and re-enable the PAN field, so the field is usable
        // again whatever the outcome.
        val mJsonRequest =
            JsonObjectRequest(Request.Method.POST, mUrl, jsonObject,
                Response.Listener { response ->
                    if (mKycView == "jh1") {
                        pb_pan_jh1.visibility = View.GONE
                        et_pan.isEnabled = true
                    } else {
                        pb_pan_jh2.visibility = View.GONE
                        et_pan_2.isEnabled = true
                    }
                    try {
                        val statusCode: Int = response.optInt("status")
                        if (statusCode == 0) {
                            val mResult = response.optJSONObject("result")
                            var mArray = JSONArray()
                            if (mResult != null)
                                mArray = mResult.optJSONArray("data")
                            // Only the first entry in "data" is read. An empty array leaves
                            // the status blank, and that blank is then copied to the holder below.
                            var mPanKycStatus = ""
                            if (mArray.length() > 0) {
                                val mObject = mArray.get(0) as JSONObject
                                mPanKycStatus = mObject.optString("Kyc_Status")
                                // A non-empty AppName other than the text "null" replaces the
                                // holder's typed name with the service's name.
                                if (mObject.has("AppName") && !TextUtils.isEmpty(mObject.optString("AppName")) && !mObject.optString(
                                        "AppName"
                                    ).equals("null", true)
                                ) {
                                    if (mKycView == "jh1") {
                                        et_jh1_name.setText(mObject.optString("AppName"))
                                    } else {
                                        et_jh2_name.setText(mObject.optString("AppName"))
                                    }
                                }
                            }

                            // A status other than "0" or "-1", including the blank from an empty
                            // data array, is stored but leaves the label, the name field and the
                            // Y/N flag as they were.
                            if (mKycView == "jh1") {
                                mJh1Kyc = mPanKycStatus
                                if (mJh1Kyc == "0") {
                                    tv_error_pan_jh1.text = "KYC Verified"
                                    mActivity?.let { it1 ->
                                        ContextCompat.getColor(
                                            it1,
                                            R.color.colorVerifiedGreen
                                        )
                                    }?.let { it2 ->
                                        tv_error_pan_jh1.setTextColor(
                                            it2
                                        )
                                    }
                                    tv_error_pan_jh1.visibility = View.VISIBLE
                                    // A verified PAN locks the name to the service's value; an
                                    // unverified one leaves the name editable for manual entry.
                                    et_jh1_name.isEnabled = false
                                    mJointH1Kyc = "Y"
                                } else if (mJh1Kyc == "-1") {
                                    tv_error_pan_jh1.text = "KYC Not Verified"
                                    tv_error_pan_jh1.setTextColor(Color.RED)
                                    tv_error_pan_jh1.visibility = View.VISIBLE
                                    et_jh1_name.isEnabled = true
                                    mJointH1Kyc = "N"
                                }
                            } else {
                                mJh2Kyc = mPanKycStatus
                                if (mJh2Kyc == "0") {
                                    tv_error_pan_2.text = "KYC Verified"
                                    mActivity?.let { it1 ->
                                        ContextCompat.getColor(
                                            it1,
                                            R.color.colorVerifiedGreen
                                        )
                                    }?.let { it2 ->
                                        tv_error_pan_2.setTextColor(
                                            it2
                                        )
                                    }
                                    tv_error_pan_2.visibility = View.VISIBLE
                                    et_jh2_name.isEnabled = false
                                    mJointH2Kyc = "Y"
                                } else if (mJh2Kyc == "-1") {
                                    tv_error_pan_2.text = "KYC Not Verified"
                                    tv_error_pan_2.setTextColor(Color.RED)
                                    tv_error_pan_2.visibility = View.VISIBLE
                                    et_jh2_name.isEnabled = true
                                    mJointH2Kyc = "N"
                                }
                            }
                        } else {
                            // A non-zero status shows the server's message. The reset here repeats
                            // the one done at the top of the listener.
                            if (mKycView == "jh1") {
                                pb_pan_jh1.visibility = View.GONE
                                et_pan.isEnabled = true
                            } else {
                                pb_pan_jh2.visibility = View.GONE
                                et_pan_2.isEnabled = true

                            }
                            Toast.makeText(
                                mActivity, response.optString("message"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
                    if (mKycView == "jh1") {
                        pb_pan_jh1.visibility = View.GONE
                        et_pan.isEnabled = true
                    } else {
                        pb_pan_jh2.visibility = View.GONE
                        et_pan_2.isEnabled = true
                    }
                    // With a response body a toast is shown; with no connection the no_internet
                    // text is shown; any other error only restores the field.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val networkResponse: NetworkResponse = error.networkResponse
                        val mLoginError = String(networkResponse.data, Charsets.UTF_8)
                        val volleyError = VolleyError(mLoginError)
                        try {
                            if (volleyError.message != null) {
                                Toast.makeText(
                                    mActivity, jsonObject.optString("error"),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(
                            mActivity, resources.getString(
                                R.string.no_internet
                            ), Toast.LENGTH_LONG
                        ).show()
                    }
                })
        // Volley gives the attempt a 50000 ms timeout. Because retry rethrows, a failed attempt
        // ends the request and goes to the error listener instead of being repeated.
        mJsonRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        }
        // A new request queue is created for each lookup, tied to the host activity.
        Volley.newRequestQueue(mActivity).add(mJsonRequest)
    }

    /**
     * Checks name, PAN and DOB in that order and stops at the first failure, so each call sets at
     * most one holder-1 error.
     */
    private fun isValidMfuJh1Data(): Boolean {

        if (!isValidJh1Name()) {
            return false
        }

        if (!isValidJh1Pan()) {
            return false
        }

        if (!isValidJh1DOB()) {
            return false
        }
        return true
    }

    /**
     * Same order for holder 2. Its DOB check covers only empty or placeholder text, while date
     * ordering is checked by mDateTextWatcher2.
     */
    private fun isValidJh2Data(): Boolean {

        if (!isValidJh2Name()) {
            return false
        }

        if (!isValidJh2Pan()) {
            return false
        }

        if (!isValidJh2DOB()) {
            return false
        }
        return true
    }

    /**
     * The date of birth must be strictly before the end date. A date after it or on the same day
     * shows the error, as does a start date that cannot be parsed.
     */
    private fun compareDates(mStartDate: String, mEndDate: String) {
        val mInputFormat = SimpleDateFormat("yyyy-MM-dd")
        // parse with a ParsePosition returns null on bad text; the end date is today's date
        // formatted in the same pattern by both callers.
        val date1 = mInputFormat.parse(mStartDate, ParsePosition(0))
        val date2 = mInputFormat.parse(mEndDate)

        if (date1 != null) {
            if (date1.compareTo(date2) > 0) {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            } else if (date1.compareTo(date2) < 0) {
                tv_error_jh1_dob.text = ""
                tv_error_jh1_dob.visibility = View.INVISIBLE
            } else if (date1.compareTo(date2) == 0) {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            }
        } else {
            tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh1_dob.visibility = View.VISIBLE
        }
    }

    /**
     * Empty text or the placeholder fails directly. Otherwise compareDates sets or clears the
     * error label, and the result is read back from that label's visibility; a DOB equal to today
     * leaves it visible and returns false.
     */
    private fun isValidJh1DOB(): Boolean {
        if (TextUtils.isEmpty(et_jh1_dob.text.toString())) {
            tv_error_jh1_dob.text =
                this.resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh1_dob.visibility = View.VISIBLE
            return false

        } else if (et_jh1_dob.text.toString().equals("DD-MM-YYYY", true)) {
            tv_error_jh1_dob.text =
                this.resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh1_dob.visibility = View.VISIBLE
            return false
        }
        compareDates(et_jh1_dob.text.toString().trim(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
        return tv_error_jh1_dob.visibility != View.VISIBLE
    }

    /**
     * Fails on empty text or the placeholder and otherwise passes, without comparing against
     * today.
     */
    private fun isValidJh2DOB(): Boolean {
        if (TextUtils.isEmpty(et_jh2_dob.text.toString())) {
            tv_error_jh2_dob.text =
                this.resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh2_dob.visibility = View.VISIBLE
            return false

        } else if (et_jh2_dob.text.toString().equals("DD-MM-YYYY", true)) {
            tv_error_jh2_dob.text =
                this.resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh2_dob.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Empty text gets the missing-PAN message, and fewer than ten characters gets the invalid
     * message. Ten or more characters pass here, with no upper limit checked.
     */
    private fun isValidJh1Pan(): Boolean {
        if (TextUtils.isEmpty(et_pan.text.toString())) {
            tv_error_pan_jh1.text = this.resources.getString(R.string.person_details_error_pan)
            tv_error_pan_jh1.visibility = View.VISIBLE
            return false
        } else if (et_pan.text.toString().length < 10) {
            tv_error_pan_jh1.text =
                this.resources.getString(R.string.person_details_error_pan_invalid)
            tv_error_pan_jh1.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Holder-2 PAN check with the same rules: empty fails, fewer than ten characters fails.
     */
    private fun isValidJh2Pan(): Boolean {
        if (TextUtils.isEmpty(et_pan_2.text.toString())) {
            tv_error_pan_2.text = this.resources.getString(R.string.person_details_error_pan)
            tv_error_pan_2.visibility = View.VISIBLE
            return false
        } else if (et_pan_2.text.toString().length < 10) {
            tv_error_pan_2.text =
                this.resources.getString(R.string.person_details_error_pan_invalid)
            tv_error_pan_2.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Only emptiness is checked; a name filled in by the KYC lookup passes.
     */
    private fun isValidJh1Name(): Boolean {
        if (TextUtils.isEmpty(et_jh1_name.text.toString())) {
            tv_err_jh1.text = this.resources.getString(R.string.person_details_error_name)
            tv_err_jh1.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Holder-2 name check on emptiness only; the caller decides whether holder 2 is needed.
     */
    private fun isValidJh2Name(): Boolean {
        if (TextUtils.isEmpty(et_jh2_name.text.toString())) {
            tv_err_jh2.text = this.resources.getString(R.string.person_details_error_name)
            tv_err_jh2.visibility = View.INVISIBLE
            return false
        }
        return true
    }

    /**
     * Address checks run in a fixed order: address, pin present, pin at least six characters, then
     * city. The first failure shows its message through a helper that hides the other labels and
     * stops. Mode "1" then needs typed country and state and sends them as text. Mode "2" needs a
     * state picked from the spinner and sends the state name and code with the occupation code.
     * The street is sent but never required.
     */
    private fun proceed() {
        if (et_address.text.toString() == "") {
            onAddressValidate()
            return
        } else if (et_pin.text.toString() == "") {
            onPinValidate()
            return
        } else if (et_pin.text.toString().length < 6) {
            onInvalidPinValidate()
            return
        } else if (tv_city.text.toString() == "") {
            onCityValidate()
            return
        } else {
            if (mSession!!.exchangeNseBseMfu == "1") {
                if (et_country.text.toString() == "") {
                    onCountryValidate()
                    return
                } else if (et_state.text.toString() == "") {
                    onStateValidate()
                    return
                } else {
                    mActivity?.callCreateIiNStepTwoApi(
                        2,
                        mIInId,
                        et_pin.text.toString().trim(),
                        tv_city.text.toString().trim(),
                        et_state.text.toString().trim(),
                        et_country.text.toString().trim(),
                        et_address.text.toString().trim(),
                        et_street.text.toString().trim()
                    )
                }
            } else if (mSession!!.exchangeNseBseMfu == "2") {
                // mStateName is set only by the state spinner's selection listener, so it stays
                // empty until the state list has loaded and reported a selection.
                if (mStateName == "") {
                    onStateSpinnerValidate()
                    return
                } else {
                    mActivity?.callCreateUccStepTwoApi(
                        2,
                        mIInId,
                        et_pin.text.toString().trim(),
                        tv_city.text.toString().trim(),
                        mStateName,
                        mStateCode,
                        et_address.text.toString().trim(),
                        et_street.text.toString().trim(),
                        mOccupationSelectedCode
                    )
                }

            }
        }
    }

    /**
     * Code and name of the state picked in the spinner for mode "2". The code may be prefilled
     * from the result JSON before any pick is made.
     */
    private var mStateCode = ""
    private var mStateName = ""

    /**
     * Loads the state list for mode "2". On status 0 each result entry gives a stateCode and
     * stateName at the same index, and the names feed the spinner; another status shows the
     * server's message. getString throws on a missing key, and the JSONException is caught, so the
     * spinner is then not filled.
     */
    private fun callStateMasterApi() {
        val mUrl: String =
            "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_STATE_MASTER_API}"
        val mStringRequest =
            object : StringRequest(Request.Method.GET, mUrl, Response.Listener { response ->
                try {
                    val mStateList = ArrayList<String>()
                    val mObject = JSONObject(response)
                    val status = mObject.optInt("status")
                    if (status == 0) {
                        val mArray = mObject.optJSONArray("result")
                        mStateCodeArray = arrayOfNulls(mArray!!.length())
                        mStateNameArray = arrayOfNulls(mArray.length())
                        for (i in 0 until mArray.length()) {
                            val stateStatusObject = mArray.getJSONObject(i)
                            mStateCodeArray[i] = stateStatusObject.getString("stateCode")
                            mStateNameArray[i] = stateStatusObject.getString("stateName")
                            mStateNameArray[i]?.let { mStateList.add(it) }
                        }
                        setStateList(mStateList)
                    } else Toast.makeText(
                        mActivity, mObject.optString("message"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val networkResponse: NetworkResponse = error.networkResponse
                    val loginError = String(networkResponse.data, Charsets.UTF_8)
                    val volleyError = VolleyError(loginError)
                    try {
                        Toast.makeText(
                            mActivity, volleyError.message.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity, resources.getString(
                            R.string.no_internet
                        ), Toast.LENGTH_LONG
                    ).show()
                }
            }) {
                // Sends a JSON content type header on the GET request.
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    return params
                }
            }
        // One attempt with a 50000 ms timeout. retry runs off the main thread, so a 401 shows the
        // session-expired dialog through runOnUiThread before the error is rethrown to the error
        // listener.
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val fragmentActivity = mActivity
                    fragmentActivity?.runOnUiThread {
                        val myApp = fragmentActivity.application as AppApplication
                        myApp.showCommonDailog(
                            fragmentActivity,
                            fragmentActivity.getString(R.string.txt_session_expired),
                            fragmentActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // The request is queued only while an activity is attached.
        mActivity?.let { it1 ->
            Volley.newRequestQueue(it1)
                .add(mStringRequest)
        }
    }

    /**
     * Names are added in array order and getString never yields null, so list index i matches
     * index i in both state arrays. The listener looks up the picked name and takes the first
     * match, so duplicate names resolve to the first code. It also runs for the initial selection,
     * so the first state is recorded without a tap.
     */
    private fun setStateList(mStateList: ArrayList<String>) {
        val adapter = mContext?.let { ArrayAdapter(it, R.layout.simple_spinner_item, mStateList) }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        et_bse_state_spinner.adapter = adapter
        et_bse_state_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                val mSelectedState = et_bse_state_spinner.selectedItem.toString()
                for (i in mStateList.indices) {
                    if (mStateList[i] == mSelectedState) {
                        mStateCode = mStateCodeArray[i].toString()
                        mStateName = mStateNameArray[i].toString()
                        break
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Run on every pin edit; blanks and hides all six address error labels.
     */
    private fun clearErrorMessage() {
        tv_error_address.text = ""
        tv_error_street.text = ""
        tv_error_pin.text = ""
        tv_error_city.text = ""
        tv_error_state.text = ""
        tv_error_country.text = ""

        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    /**
     * This and the helpers below each set one message and make only their own label visible among
     * the six address labels, so one error shows at a time.
     */
    private fun onAddressValidate() {
        tv_error_address.text =
            this.resources.getString(R.string.personal_details_error_empty_address)
        tv_error_address.visibility = View.VISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    private fun onStreetValidate() {
        tv_error_street.text =
            this.resources.getString(R.string.personal_details_error_empty_street_name)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.VISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    private fun onCityValidate() {
        tv_error_city.text = this.resources.getString(R.string.personal_details_error_empty_city)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.VISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    private fun onStateValidate() {
        tv_error_state.text = this.resources.getString(R.string.personal_details_error_empty_state)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.VISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    /**
     * Writes the mode-"2" spinner label, tv_err_bse_state, and leaves tv_error_state as it is.
     */
    private fun onStateSpinnerValidate() {
        tv_err_bse_state.text = this.resources.getString(R.string.personal_details_error_empty_state)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_err_bse_state.visibility = View.VISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    private fun onCountryValidate() {
        tv_error_country.text = this.resources.getString(R.string.personal_details_error_empty_country)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.VISIBLE
    }

    private fun onPinValidate() {
        tv_error_pin.text = this.resources.getString(R.string.personal_details_error_empty_pin)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.VISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    private fun onInvalidPinValidate() {
        tv_error_pin.text = this.resources.getString(R.string.personal_details_error_invalid_pin)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.VISIBLE
        tv_error_city.visibility = View.INVISIBLE
        tv_error_state.visibility = View.INVISIBLE
        tv_error_country.visibility = View.INVISIBLE
    }

    /**
     * Covers only the address fields; the joint-holder fields are not affected. It also hides the
     * edit icon.
     */
    private fun enableUi() {
        et_address.isEnabled = true
        et_street.isEnabled = true
        et_pin.isEnabled = true
        tv_city.isEnabled = true
        et_state.isEnabled = true
        et_country.isEnabled = true
        iv_personal_form_edit.visibility = View.GONE
    }

    /**
     * Locks the same address fields that enableUi opens.
     */
    private fun disableUi() {
        et_address.isEnabled = false
        et_street.isEnabled = false
        et_pin.isEnabled = false
        tv_city.isEnabled = false
        et_state.isEnabled = false
        et_country.isEnabled = false
    }

    /**
     * Copies address1, address2, pincode, city, state and country from the result JSON into the
     * fields. Empty values and the text "null", which optString returns for JSON null, are skipped
     * and leave the field as it is.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("address1")) && !mJsonViewData.optString(
                "address1"
            ).equals("null", ignoreCase = true)
        ) {
            et_address.setText(mJsonViewData.optString("address1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("address2")) && !mJsonViewData.optString(
                "address2"
            ).equals("null", ignoreCase = true)
        ) {
            et_street.setText(mJsonViewData.optString("address2"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("pincode")) && !mJsonViewData.optString("pincode")
                .equals("null", ignoreCase = true)
        ) {
            et_pin.setText(mJsonViewData.optString("pincode"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("city")) && !mJsonViewData.optString("city")
                .equals("null", ignoreCase = true)
        ) {
            tv_city.setText(mJsonViewData.optString("city"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("state")) && !mJsonViewData.optString("state")
                .equals("null", ignoreCase = true)
        ) {
            et_state.setText(mJsonViewData.optString("state"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("country")) && !mJsonViewData.optString("country")
                .equals("null", ignoreCase = true)
        ) {
            et_country.setText(mJsonViewData.optString("country"))
        }
    }

    /**
     * Fills city, state and country from a pin-lookup entry. Missing or "null" values keep the
     * current text, so an earlier value can remain.
     */
    private fun initiateUiData(mJsonResponse: JSONObject) {
        if (!TextUtils.isEmpty(mJsonResponse.optString("city")) && !mJsonResponse.optString("city")
                .equals("null", ignoreCase = true)
        ) {
            tv_city.setText(mJsonResponse.optString("city"))
        }
        if (!TextUtils.isEmpty(mJsonResponse.optString("stateName")) && !mJsonResponse.optString(
                "stateName"
            ).equals("null", ignoreCase = true)
        ) {
            et_state.setText(mJsonResponse.optString("stateName"))
        }
        if (!TextUtils.isEmpty(mJsonResponse.optString("countryName")) && !mJsonResponse.optString(
                "countryName"
            ).equals("null", ignoreCase = true)
        ) {
            et_country.setText(mJsonResponse.optString("countryName"))
        }
    }

    /**
     * Each edit clears the address errors. The lookup fires only when the text is exactly six
     * characters, for example on typing the sixth digit.
     */
    private val mPinTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            if (s.toString().length == 6) {
                callPinMasterApi(s.toString())
            }
        }
    }

    /**
     * GETs the pin master with the pin as a query parameter and disables the pin field while it
     * runs. Status 0 with a non-empty result applies the first entry to the fields and keeps its
     * state and country codes. Another status shows the server message, and both listeners
     * re-enable the field.
     */
    fun callPinMasterApi(mPin: String) {
        progressBar_pin.visibility = View.VISIBLE
        et_pin.isEnabled = !progressBar_pin.isShown
        val mUrl: String = "https://$mDomainName${mSession!!.hostingPath}${Config.GET_PIN_MASTER_API}" + "?pincode=" + mPin
        val mStringRequest = object : StringRequest(
            Request.Method.GET, mUrl,
            Response.Listener { response ->
                progressBar_pin.visibility = View.GONE
                et_pin.isEnabled = true
                try {
                    val mObject = JSONObject(response)
                    val status = mObject.optInt("status")
                    if (status == 0) {
                        val mArray = mObject.optJSONArray("result")
                        if (mArray != null && mArray.length() > 0) {
                            val mJsonObject = mArray.getJSONObject(0)
                            initiateUiData(mJsonObject)
                            stateCode = mJsonObject.optString("stateCode")
                            countryCode = mJsonObject.optString("countryCode")
                        }

                    } else {
                        progressBar_pin.visibility = View.GONE
                        et_pin.isEnabled = true
                        Toast.makeText(
                            mActivity, mObject.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                progressBar_pin.visibility = View.GONE
                et_pin.isEnabled = true
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val networkResponse: NetworkResponse = error.networkResponse
                    val loginError = String(networkResponse.data, Charsets.UTF_8)
                    val volleyError = VolleyError(loginError)
                    try {
                        Toast.makeText(
                            mActivity, volleyError.message.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity, resources.getString(
                            R.string.no_internet
                        ), Toast.LENGTH_LONG
                    ).show()
                }
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json"
                return params
            }
        }
        // Same single-attempt policy as the state lookup, including the session-expired dialog on
        // a 401 response.
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val fragmentActivity = mActivity
                    fragmentActivity?.runOnUiThread {
                        val myApp = fragmentActivity.application as AppApplication
                        myApp.showCommonDailog(
                            fragmentActivity,
                            fragmentActivity.getString(R.string.txt_session_expired),
                            fragmentActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        mActivity?.let { it1 ->
            Volley.newRequestQueue(it1)
                .add(mStringRequest)
        }
    }

    /**
     * Each edit clears holder 1's errors. Exactly ten characters, other than the placeholder text
     * compared here, are checked against today; any other length, such as a date still being
     * typed, shows the invalid-date error.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (et_jh1_dob.text.toString().trim().length == 10 &&
                !(et_jh1_dob.text.toString().equals(
                    "yyyy-MM-dd",
                    ignoreCase = true
                ))
            ) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDateandTime = sdf.format(Date())
                compareDates(et_jh1_dob.text.toString().trim(), currentDateandTime)
            } else {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Holder-2 version; here the placeholder compared is "DD-MM-YYYY", and compareDates2 does the
     * date check.
     */
    private val mDateTextWatcher2: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh2Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (et_jh2_dob.text.toString().trim().length == 10 &&
                !(et_jh2_dob.text.toString().equals(
                    "DD-MM-YYYY",
                    ignoreCase = true
                ))
            ) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDateandTime = sdf.format(Date())
                compareDates2(et_jh2_dob.text.toString().trim(), currentDateandTime)
            } else {
                tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh2_dob.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Ten or more characters start a holder-1 KYC lookup. Each further edit at that length starts
     * another one, and the text is sent untrimmed.
     */
    private val mPanTextJh1Watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (et_pan.text.toString().length > 9) {
                callVerifyPanApi(s.toString(), "jh1")
            }
        }
    }

    /**
     * Same rule for holder 2, tagged "jh2" so the response updates holder 2's fields.
     */
    private val mPanTextJh2Watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh2Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (et_pan_2.text.toString().length > 9) {
                callVerifyPanApi(s.toString(), "jh2")
            }
        }
    }

    /**
     * Reads the arguments, parses "result", sets up the spinners and picks the layout for the
     * mode. Mode "1" takes the id from the "iinid" argument. Mode "2" prefers uccid from the
     * result and prefills the state code. Mode "3" prefers canid and prefills the holding, holder
     * names, PANs and KYC flags. Address fields are filled last for every mode.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        mJsonObject = JSONObject(mBundle?.getString("result"))
        mDomainName = mBundle?.getString("domain_name").toString()
        mStepNoToProceed = mJsonObject.optInt("stepNo")
        mAppId = mBundle?.getString("appid").toString()
        mKycStatus = mBundle?.getString("mKycStatus").toString()
        occupationCode = Utils.occupation_code
        holding = Utils.holding_name
        holdingCode = Utils.holding_code

        // These adapters are replaced at once by setOccupationList and setHoldingList, which also
        // attach the selection listeners.
        val occupationAdapter = mContext?.let { ArrayAdapter(it, R.layout.simple_spinner_item, items) }
        occupationAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_item)
        et_occupation_spinner.adapter = occupationAdapter

        val holdingAdapter =
            mContext?.let { ArrayAdapter(it, R.layout.spinner_textview, holding) }
        holdingAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_holding_spinner.adapter = holdingAdapter

        setOccupationList()
        setHoldingList()

        if (mSession!!.exchangeNseBseMfu == "1") {
            cl_mfu_view.visibility = View.GONE
            cl_nse_bse_parent.visibility = View.VISIBLE
            grp_occupation.visibility = View.GONE

            mIInId = mBundle?.getString("iinid").toString()

            ll_nse_state_view.visibility = View.VISIBLE
            ll_nse_country_view.visibility = View.VISIBLE
            grp_bse_state.visibility = View.GONE
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            cl_mfu_view.visibility = View.GONE
            cl_nse_bse_parent.visibility = View.VISIBLE
            grp_occupation.visibility = View.VISIBLE

            ll_nse_state_view.visibility = View.GONE
            ll_nse_country_view.visibility = View.GONE
            grp_bse_state.visibility = View.VISIBLE

            mIInId = if (mJsonObject.has("uccid")) {
                mJsonObject.optString("uccid")
            } else {
                mBundle?.getString("iinid").toString()
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("stateCode")) && !mJsonObject.optString(
                    "stateCode"
                ).equals("null", true)
            ) {
                mStateCode = mJsonObject.optString("stateCode")
            }
            setOccupationList()
        } else if (mSession!!.exchangeNseBseMfu == "3") {
            grp_occupation.visibility = View.GONE
            cl_mfu_view.visibility = View.VISIBLE
            cl_nse_bse_parent.visibility = View.GONE

            mIInId = if (mJsonObject.has("canid")) {
                mJsonObject.optString("canid")
            } else {
                mBundle?.getString("iinid").toString()
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("holdingCode")) && !mJsonObject.optString(
                    "holdingCode"
                ).equals("null", true)
            ) {
                mSelectedHoldingCode = mJsonObject.optString("holdingCode")
                // Spinner positions 0, 1 and 2 are taken to hold the labels for SI, JO and AS; any
                // other code leaves the spinner at its default.
                when (mSelectedHoldingCode) {
                    "SI" -> {
                        et_holding_spinner.setSelection(0)
                    }
                    "JO" -> {
                        et_holding_spinner.setSelection(1)
                    }
                    "AS" -> {
                        et_holding_spinner.setSelection(2)
                    }
                }
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH1Name")) && !mJsonObject.optString(
                    "JH1Name"
                )
                    .equals("null", true)
            ) {
                et_jh1_name.setText(mJsonObject.optString("JH1Name"))
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH1PANNo")) && !mJsonObject.optString("JH1PANNo")
                    .equals("null", true)
            ) {
                et_pan.setText(mJsonObject.optString("JH1PANNo"))
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH2Name")) && !mJsonObject.optString(
                    "JH2Name"
                )
                    .equals("null", true)
            ) {
                et_jh2_name.setText(mJsonObject.optString("JH2Name"))
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH1KYC")) && !mJsonObject.optString(
                    "JH1KYC"
                )
                    .equals("null", true)
            ) {
                // The raw flag is kept for submission. A "y" in any case becomes lookup status "0"
                // and any other value "-1", so a prefilled holder counts as checked without a new
                // lookup.
                mJointH1Kyc = mJsonObject.optString("JH1KYC")

                if (mJsonObject.optString("JH1KYC").equals("y", true)) {
                    mJh1Kyc = "0"
                } else {
                    mJh1Kyc = "-1"
                }
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH2KYC")) && !mJsonObject.optString(
                    "JH2KYC"
                )
                    .equals("null", true)
            ) {
                mJointH2Kyc = mJsonObject.optString("JH2KYC")

                if (mJsonObject.optString("JH2KYC").equals("y", true)) {
                    mJh2Kyc = "0"
                } else {
                    mJh2Kyc = "-1"
                }
            }

            if (!TextUtils.isEmpty(mJsonObject.optString("JH2PANNo")) && !mJsonObject.optString("JH2PANNo")
                    .equals("null", true)
            ) {
                et_pan_2.setText(mJsonObject.optString("JH2PANNo"))
            }
        }
        initiateUiDataViaBundle(mJsonObject)
    }

    /**
     * Position 0 is a placeholder, followed by eight selectable labels, so occupationCode needs at
     * least eight entries; "Services" at position 2 maps to occupationCode[1].
     */
    private val items: List<String> = listOf(
        "Select",
        "Business",
        "Services",
        "Professional",
        "Agriculture",
        "Retired",
        "Housewife",
        "Student",
        "Others"
    )

    /**
     * Picking the placeholder again keeps the last code instead of resetting it to "01".
     */
    private fun setOccupationList() {
        val adapter = mContext?.let { ArrayAdapter(it, R.layout.simple_spinner_item, items) }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        et_occupation_spinner.adapter = adapter
        et_occupation_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                var mSelectedPosition: Int = et_occupation_spinner.selectedItemPosition
                // position 0 is the "Select" placeholder, so codes are offset by one
                if (mSelectedPosition > 0) {
                    mSelectedPosition -= 1
                    mOccupationSelectedCode = occupationCode[mSelectedPosition]
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
