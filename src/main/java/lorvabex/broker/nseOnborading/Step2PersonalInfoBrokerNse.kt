/*
 * Collects the second step of NSE broker onboarding: the investor's address, PIN, city, state and
 * holding nature, plus name, PAN, birth date and contact relations for up to two joint holders.
 * onViewCreated first reads the saved step JSON from the arguments and fills the fields, then
 * attaches the watchers, then requests the state master list. When that list arrives, the
 * remembered state code is selected. A six-digit PIN fetches city and state, and a PAN of ten or
 * more characters fetches KYC status and name. Next validates the address block, then the holder
 * block unless the holding is single, and passes a JSON payload to the host activity's
 * callCreateUccStepTwoApi. stateCode and mStateCodeArray are shared by the bundle, PIN and
 * state-list paths, so the state selection is settled by whichever of them runs once the list
 * exists.
 */
package lorvabex.broker.nseOnborading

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
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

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
import lorvabex.utils.Utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.frag_step2_personal_info_broker_nse.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Must be attached to BrokerNseOnBoardingActivity. Otherwise mActivity, mContext, mSession and the
 * listener stay null, and setHoldingList dereferences mActivity with !!.
 */
class Step2PersonalInfoBrokerNse : Fragment() {
    /**
     * Set only in onAttach. It is used to finish or switch steps, to submit the payload, and as
     * the context for the Volley queues and toasts.
     */
    private var mActivity: BrokerNseOnBoardingActivity? = null
    private var mContext: Context? = null
    internal var mSession: AppSession? = null
    private lateinit var mJsonObject: JSONObject
    private var mStepNoToProceed = 0
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * getDataFromBundle always overwrites this. If the saved JSON lacks taxStatusCode, optString
     * gives an empty string, and that value is what goes into the payload.
     */
    private var mTaxSTatus = "01"
    /**
     * Read from the "appid" argument through toString(), so a missing argument becomes the
     * four-letter text "null" rather than a Kotlin null.
     */
    private var mAppId = ""
    private var mIinID = ""
    /**
     * Filled from the saved "state" value or from a PIN lookup. The state-list response reads it
     * to choose the spinner position.
     */
    private var stateCode = ""
    private var countryCode = ""

    /**
     * Set to "Y" or "N" by the PAN lookup when the returned Kyc_Status is "0" or "-1". Any other
     * status leaves the previous value.
     */
    private var mJointH1Kyc = ""
    private var mJointH2Kyc = ""
    /**
     * The investor's KYC status from the arguments. The Back button reads it to choose between
     * finishing the activity and going back to fragment 0.
     */
    private var mKycStatus = ""

    private var mBundle: Bundle? = null

    /**
     * Both date pickers open on this calendar and both date listeners write into it, so each
     * picker starts on whichever date was chosen last in either field.
     */
    val myCalendar = Calendar.getInstance()
    /**
     * Stays uninitialised until the state master call succeeds. Index i in the name array and in
     * the code array describes the same state, so code that reads the code array checks
     * isInitialized first.
     */
    private lateinit var mStateNameArray: Array<String?>
    private lateinit var mStateCodeArray: Array<String?>
    /**
     * Empty until the holding spinner reports a selection, then "SI", "JO" or "AS". proceed treats
     * every value except "SI", including the empty one, as joint.
     */
    private var mSelectedHoldingCode = ""
    /**
     * The raw Kyc_Status text from the latest PAN lookup for holder 1. mJh2Kyc holds the same for
     * holder 2, and both are empty when the lookup returned no data row.
     */
    private var mJh1Kyc = ""
    private var mJh2Kyc = ""
    /**
     * The spinner is filled from holding. The code for each choice is set by matching the label
     * text in setHoldingList, not by position in holdingCode.
     */
    private lateinit var holding: Array<String>
    private lateinit var holdingCode: Array<String>


    /**
     * Only a BrokerNseOnBoardingActivity host is captured. The same object serves as context, as
     * the session source and as the fragment-change listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(mActivity)
            onFragmentChangeListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it, because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.frag_step2_personal_info_broker_nse, container, false)
    }

    /**
     * Order matters here. getDataFromBundle writes saved text into the fields before setListener
     * attaches the PIN, date and PAN watchers, so restoring a saved PIN or PAN starts no lookup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFromBundle()
        setListener()
        iv_personal_form_edit.visibility = View.GONE
        // The request is asynchronous. Its response builds the state spinner and selects
        // stateCode, which the bundle or a PIN lookup may already have set.
        callStateMasterApi()

        setPhoneRelationJoin1()
        setEmailRelationjoin1()
        setPhoneRelationJoin2()
        setEmailRelationjoin2()

        // Leaves the address block editable and hides the edit icon again. This is the same work
        // the edit icon's own click performs.
        enableUi()
    }

    /**
     * Requires a "result" argument holding the saved step JSON. From it come stepNo, taxStatusCode
     * and, when present, iinid.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        mJsonObject = JSONObject(mBundle?.getString("result"))
        mStepNoToProceed = mJsonObject.optInt("stepNo")
        mTaxSTatus = mJsonObject.optString("taxStatusCode")
        mAppId = mBundle?.getString("appid").toString()
        // As with appid, a missing argument becomes the text "null", which is why the Back handler
        // also tests for that text.
        mKycStatus = mBundle?.getString("mKycStatus").toString()
        holding = Utils.holding_name_broker
        holdingCode = Utils.holding_code_broker
        // The JSON's iinid wins whenever the key exists, even if its value is empty. Without the
        // key, the "iinid" argument is used, and a missing argument gives "null".
        mIinID = if (mJsonObject.has("iinid")) mJsonObject.optString("iinid") else mBundle?.getString(
            "iinid"
        ).toString()
        // The holding adapter is set before the saved values are restored, so the spinner's
        // first-layout selection event can set mSelectedHoldingCode.
        setHoldingList()
        initiateUiDataViaBundle(mJsonObject)
    }

    private fun setListener() {
        // Next runs the address checks first and, for a joint holding, the holder checks, before
        // anything is sent.
        btn_next_personal.setOnClickListener {
            proceed()
        }
        btn_prev_personal.setOnClickListener {
            // When the KYC status is "0", empty or the text "null", Back closes the whole
            // onboarding activity. Any other status returns to fragment 0 with the same bundle.
            if (mKycStatus.equals("0", ignoreCase = true) || mKycStatus == "" || mKycStatus.equals(
                    "null",
                    ignoreCase = true
                )
            ) {

                mActivity?.finish()
            } else {
                mActivity?.replaceFragments(0, mBundle)
            }
        }
        // The PIN watcher fires a lookup when the text reaches exactly six characters.
        et_pin.addTextChangedListener(mPinTextWatcher)
        // Re-enabling the form also sets the session's step number to 1.
        iv_personal_form_edit.setOnClickListener {
            enableUi()
            mSession?.setStepNo(1)
        }
        et_jh1_dob.addTextChangedListener(mDateTextWatcher)
        // Picking a date writes it as yyyy-MM-dd through updateLabel. That setText fires
        // mDateTextWatcher, which validates the new value against today.
        et_jh1_dob.setOnClickListener {
            mActivity?.let { it1 ->
                DatePickerDialog(
                    it1, date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
        et_jh2_dob.addTextChangedListener(mDateTextWatcher2)
        // The holder-2 picker uses date2 and updateLabel2, so the chosen date lands in et_jh2_dob
        // and is checked by mDateTextWatcher2.
        et_jh2_dob.setOnClickListener {
            mActivity?.let { it1 ->
                DatePickerDialog(
                    it1, date2, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }

        // Each PAN watcher clears its holder's errors on every change and calls the KYC lookup
        // once the text is ten or more characters long.
        et_pan.addTextChangedListener(mPanTextJh1Watcher)
        et_pan_2.addTextChangedListener(mPanTextJh2Watcher)
    }

    /**
     * Only the first failing check shows its message, because each onXValidate hides the other
     * address labels. The street field (address2) has no check here.
     */
    private fun proceed() {

        if (et_address.text.toString() == "") {
            onAddressValidate()
        } else if (et_pin.text.toString() == "") {
            onPinValidate()
        } else if (et_pin.text.toString().length < 6) {
            // Checks only the minimum length. A five-digit PIN fails here, while a PIN of six or
            // more characters reaches the city check.
            onInvalidPinValidate()
        } else if (tv_city_name.text.toString() == "") {
            onCityValidate()
        } else {
            // Case-sensitive match on "SI". With "JO", "AS" or the initial empty code, both
            // holders must pass. Because && short-circuits, holder 2's errors appear only once
            // holder 1 passes.
            if (mSelectedHoldingCode.equals("SI")) {
                proceedWithData()
            } else if (isValidJh1Data() && isValidJh2Data())
                proceedWithData()
        }
    }

    /**
     * The address part is common to every holding. The joint part is added only when the code
     * isn't "SI". Either way the payload goes to the activity, which owns the network call.
     */
    private fun proceedWithData() {
        val jsonObject = JSONObject()
        jsonObject.put("stepNo", 2)
        jsonObject.put("taxStatusCode", mTaxSTatus)
        jsonObject.put("iinid", mIinID)
        jsonObject.put("holdingCode", mSelectedHoldingCode)
        // The holding description is the spinner's visible label, for example "Joint", sent
        // alongside the code from mSelectedHoldingCode.
        jsonObject.put("holdingNatureDescription", spHolding.selectedItem.toString())
        jsonObject.put("pincode", et_pin.text.toString().trim())
        jsonObject.put("city", tv_city_name.text.toString().trim())
        // The state code is looked up by spinner position in mStateCodeArray. This works only
        // because both arrays were filled at the same indices from the state master response.
        // Until that response has arrived, Next sends nothing.
        if (!::mStateCodeArray.isInitialized) return
        jsonObject.put("state", mStateCodeArray[spState.selectedItemPosition])
        // Country is always sent as the fixed text "India".
        jsonObject.put("country", "India")
        jsonObject.put("address1", et_address.text.toString().trim())
        jsonObject.put("address2", et_street.text.toString().trim())

        // A single holding sends only the address fields. Every other code adds the holder fields
        // and the two loader objects below.
        if (mSelectedHoldingCode.equals("SI", ignoreCase = false)) {
            mActivity?.callCreateUccStepTwoApi(jsonObject)
        } else {
            var MobileRelation = ""
            var EmailRelation = ""
            var MobileRelation2 = ""
            var EmailRelation2 = ""
            // Each relation code is looked up by spinner position, which relies on
            // Utils.email_mobile_relation_code sharing its order with the
            // Utils.email_mobile_relation labels the adapters display.
            MobileRelation =
                Utils.email_mobile_relation_code[spPhoneRelation.selectedItemPosition]
            MobileRelation2 =
                Utils.email_mobile_relation_code[spPhoneRelation2.selectedItemPosition]
            EmailRelation =
                Utils.email_mobile_relation_code[spEmailRelation.selectedItemPosition]
            EmailRelation2 =
                Utils.email_mobile_relation_code[spEmailRelation2.selectedItemPosition]


            // Holder values are sent trimmed and exactly as typed. The DOB goes in the yyyy-MM-dd
            // text form that the pickers write.
            jsonObject.put("JH1Name", et_jh1_name.text.toString().trim())
            jsonObject.put("JH1PANNo", et_pan.text.toString().trim())
            jsonObject.put("jh1Dob", et_jh1_dob.text.toString().trim())
            jsonObject.put("jh1Mobile", et_mobile.text.toString().trim())
            jsonObject.put("jh1Email", et_mail.text.toString().trim())
            jsonObject.put("jh1MobileRelation", MobileRelation)
            jsonObject.put("jh1EmailRelation", EmailRelation)
            jsonObject.put("JH2Name", et_jh2_name.text.toString().trim())
            jsonObject.put("JH2PANNo", et_pan_2.text.toString().trim())
            jsonObject.put("jh2Dob", et_jh2_dob.text.toString().trim())
            jsonObject.put("jh2Mobile", et_mobile2.text.toString().trim())
            jsonObject.put("jh2Email", et_mail2.text.toString().trim())
            jsonObject.put("jh2MobileRelation", MobileRelation2)
            jsonObject.put("jh2EmailRelation", EmailRelation2)

            // The joint payload also carries componentForLoader with componentName
            // "investorRegistration" and an empty selectedUser object.
            val componentForLoader = JSONObject()
            val selectedUser = JSONObject()
            componentForLoader.put("componentName", "investorRegistration")

            jsonObject.put("componentForLoader", componentForLoader)
            jsonObject.put("selectedUser", selectedUser)
            mActivity?.callCreateUccStepTwoApi(jsonObject)
        }

    }

    /**
     * Hides the block holding both joint holders' fields. Their text stays in place but is not
     * sent for "SI".
     */
    private fun singleView() {
        llJointViewFor2Members.visibility = View.GONE
    }

    private fun jointView() {
        llJointViewFor2Members.visibility = View.VISIBLE
    }

    /**
     * Checks run in the order name, PAN, DOB and stop at the first failure, so at most one of the
     * holder's errors is newly shown per press of Next.
     */
    private fun isValidJh1Data(): Boolean {
        if (!isValidJh1Name()) return false
        if (!isValidJh1Pan()) return false
        if (!isValidJh1DOB()) return false
        return true
    }

    private fun isValidJh2Data(): Boolean {
        if (!isValidJh2Name()) return false
        if (!isValidJh2Pan()) return false
        if (!isValidJh2DOB()) return false
        return true
    }

    /**
     * Runs on every keystroke in holder 1's PAN and DOB fields. It also hides the "KYC Verified"
     * label, which reappears only when a new lookup answers with status "0" or "-1".
     */
    private fun clearErrorJh1Message() {
        tv_error_jh1_dob.text = ""
        tv_error_jh1_dob.visibility = View.INVISIBLE
        tv_error_pan_jh1.text = ""
        tv_error_pan_jh1.visibility = View.INVISIBLE
        tv_err_jh1.text = ""
        tv_err_jh1.visibility = View.INVISIBLE

    }

    private fun clearErrorJh2Message() {
        tv_error_jh2_dob.text = ""
        tv_error_jh2_dob.visibility = View.INVISIBLE
        tv_error_pan_2.text = ""
        tv_error_pan_2.visibility = View.INVISIBLE
        tv_err_jh2.text = ""
        tv_err_jh2.visibility = View.INVISIBLE
    }

    /**
     * The picker's month is zero-based, the same as Calendar.MONTH, so it is stored without
     * adjustment.
     */
    val date = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, month)
        myCalendar.set(Calendar.DAY_OF_MONTH, day)
        updateLabel()
    }

    /**
     * The error is cleared on every change, and the new text is checked when the change completes.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {
            // Only text exactly ten characters long, other than the literal pattern text, is
            // compared with today. A nine-character entry, such as one missing a leading zero,
            // shows the invalid-DOB message at once.
            if (et_jh1_dob.text.toString().trim().length == 10 && !(et_jh1_dob.text.toString()
                    .equals("yyyy-MM-dd", ignoreCase = true))
            ) {
                // Today is formatted with the same yyyy-MM-dd pattern that compareDates parses, so
                // both sides carry no time of day and a birth date of today compares as equal.
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                compareDates(et_jh1_dob.text.toString().trim(), currentDate)
            } else {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    private fun updateLabel() {
        val myFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits ASCII whatever the device language is, so the text always
        // parses with the yyyy-MM-dd pattern used by the checks.
        val dateFormat = SimpleDateFormat(myFormat, Locale.US)
        // This setText triggers mDateTextWatcher, so the picked date is validated immediately.
        et_jh1_dob!!.setText(dateFormat.format(myCalendar.time))
    }

    /**
     * Shares myCalendar with date, so picking for holder 2 also moves the starting date of holder
     * 1's picker.
     */
    val date2 = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, month)
        myCalendar.set(Calendar.DAY_OF_MONTH, day)
        updateLabel2()
    }

    private val mDateTextWatcher2: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            // The same ten-character rule as holder 1, except that the text excluded from checking
            // is "DD-MM-YYYY". The comparison is done by compareDates2.
            if (et_jh2_dob.text.toString().trim().length == 10 && !(et_jh2_dob.text.toString()
                    .equals("DD-MM-YYYY", ignoreCase = true))
            ) {
                val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                compareDates2(et_jh2_dob.text.toString().trim(), currentDate)
            } else {
                tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh2_dob.visibility = View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    private fun updateLabel2() {
        val myFormat = "yyyy-MM-dd"
        val dateFormat = SimpleDateFormat(myFormat, Locale.US)
        // As with holder 1, setting the text fires mDateTextWatcher2 and validates the picked
        // date.
        et_jh2_dob!!.setText(dateFormat.format(myCalendar.time))
    }

    private fun compareDates2(mStartDate: String, mEndDate: String) {
        // Only a date strictly before today clears the error. A date equal to today or later, or one
        // that does not parse, shows the invalid-DOB message, the same rule as holder 1.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // parse with a ParsePosition returns null instead of throwing. SimpleDateFormat is lenient
        // by default, so an out-of-range month such as 13 rolls into the next year instead of
        // failing.
        val startDate = sdf.parse(mStartDate, ParsePosition(0))
        // Today's text comes from the same pattern, so this parse does not fail in practice.
        val endDate = sdf.parse(mEndDate)
        if (startDate == null || startDate.compareTo(endDate) > 0) {
            tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh2_dob.visibility = View.VISIBLE
        } else if (startDate.compareTo(endDate) < 0) {
            tv_error_jh2_dob.text = ""
            tv_error_jh2_dob.visibility = View.INVISIBLE
        } else if (startDate.compareTo(endDate) == 0) {
            tv_error_jh2_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh2_dob.visibility = View.VISIBLE
        }
    }

    /**
     * Clears holder 1's error and KYC labels on every change, so an old verification result isn't
     * left beside an edited PAN.
     */
    private val mPanTextJh1Watcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {
            // A length above nine means ten or more characters. Every further edit at that length
            // sends another lookup, while deleting back to nine sends none.
            if (et_pan.text.toString().length > 9) {
                callVerifyPanApi(s.toString(), "jh1")
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    private val mPanTextJh2Watcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh2Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (et_pan_2.text.toString().length > 9) {
                callVerifyPanApi(s.toString(), "jh2")
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    /**
     * mKycView selects which holder's field, progress bar, name and labels the response updates.
     * Any value other than "jh1" is treated as holder 2.
     */
    private fun callVerifyPanApi(mPan: String, mKycView: String) {

        if (mKycView == "jh1") {
            pb_pan_jh1.visibility = View.VISIBLE
            // isShown is true only when the bar and all of its ancestors are visible. The field is
            // therefore disabled while the request is pending only if the screen is actually
            // showing.
            et_pan.isEnabled = !pb_pan_jh1.isShown
        } else {
            pb_pan_jh2.visibility = View.VISIBLE
            et_pan_2.isEnabled = !pb_pan_jh2.isShown
        }


        // The URL is https plus the session's broker domain and hosting path plus the endpoint
        // constant. mSession!! throws if the fragment was never attached to the onboarding
        // activity.
        val URL_GET_DATA: String =
            ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath
                    + Config.POST_CHECK_PAN_KYC_API)
        // The single PAN goes through a set and Utils.convert. Each resulting element becomes one
        // entry in the panNo array of the request body.
        val mReqData = HashSet<String>()
        mReqData.add(mPan)
        val resp = Utils.convert(mReqData)
        val jsonArray = JSONArray()
        for (`object` in resp) {
            jsonArray.put(`object`)
        }
        val userJson = JSONObject()
        userJson.putOpt("panNo", jsonArray)
        val jsonObjReq: JsonObjectRequest = JsonObjectRequest(

            Request.Method.POST,
            URL_GET_DATA,
            userJson,
            Response.Listener { response: JSONObject ->
                if (mKycView == "jh1") {
                    pb_pan_jh1.visibility = View.GONE
                    et_pan.isEnabled = true
                } else {
                    pb_pan_jh2.visibility = View.GONE
                    et_pan_2.isEnabled = true
                }
                try {
                    // Status 0 means success. Only the first row of result.data is read, and an
                    // empty or missing array leaves kycStatus empty.
                    if (response.optInt("status") == 0) {
                        val mPanDetails = response.optJSONObject("result")
                        var data = JSONArray()
                        if (mPanDetails != null) {
                            data = mPanDetails.optJSONArray("data")

                        }
                        // The holder's own status; the investor's, which Back reads, stays as it is.
                        var kycStatus = ""
                        if (data.length() > 0) {
                            val result = data[0] as JSONObject
                            kycStatus = result.optString("Kyc_Status")
                            // The name field is prefilled only when AppName is present, non-empty
                            // and not the text "null". Otherwise the typed name stays.
                            if (result.has("AppName") && !TextUtils.isEmpty(result.optString("AppName"))
                                && !result.optString("AppName").equals("null", ignoreCase = true)
                            ) {
                                if (mKycView == "jh1") {
                                    et_jh1_name.setText(result.optString("AppName"))
                                } else {
                                    et_jh2_name.setText(result.optString("AppName"))
                                }
                            }


                        }
                        // Status "0" shows green "KYC Verified", locks the name and records "Y".
                        // Status "-1" shows red "KYC Not Verified", unlocks the name and records
                        // "N". Any other status, including empty, changes only mJh1Kyc.
                        if (mKycView == "jh1") {
                            mJh1Kyc = kycStatus
                            if (kycStatus == "0") {
                                tv_error_pan_jh1.text = "KYC Verified"
                                mActivity?.let {
                                    tv_error_pan_jh1.setTextColor(
                                        ContextCompat.getColor(
                                            it,
                                            R.color.colorVerifiedGreen
                                        )
                                    )
                                }
                                tv_error_pan_jh1.visibility = View.VISIBLE
                                // Locking the name keeps the name returned with a verified PAN
                                // from being edited before submission.
                                et_jh1_name.isEnabled = false
                                mJointH1Kyc = "Y"
                            } else if (kycStatus == "-1") {
                                tv_error_pan_jh1.text = "KYC Not Verified"
                                tv_error_pan_jh1.setTextColor(Color.RED)
                                tv_error_pan_jh1.visibility = View.VISIBLE
                                et_jh1_name.isEnabled = true
                                mJointH1Kyc = "N"
                            }
                        } else {
                            mJh2Kyc = kycStatus
                            if (kycStatus == "0") {
                                tv_error_pan_2.text = "KYC Verified"

                                mActivity?.let {
                                    tv_error_pan_2.setTextColor(
                                        ContextCompat.getColor(
                                            it,
                                            R.color.colorVerifiedGreen
                                        )
                                    )
                                }

                                tv_error_pan_2.visibility = View.VISIBLE
                                et_jh2_name.isEnabled = false
                                mJointH2Kyc = "Y"
                            } else if (kycStatus == "-1") {
                                tv_error_pan_2.text = "KYC Not Verified"
                                tv_error_pan_2.setTextColor(Color.RED)
                                tv_error_pan_2.visibility = View.VISIBLE
                                et_jh2_name.isEnabled = true
                                mJointH2Kyc = "N"
                            }
                        }

                    } else {
                        // A non-zero status shows the server's message as a toast. The reset
                        // repeated here matches the one done at the top of the listener.
                        if (mKycView == "jh1") {
                            pb_pan_jh1.visibility = View.GONE
                            et_pan.isEnabled = true
                        } else {
                            pb_pan_jh2.visibility = View.GONE
                            et_pan_2.isEnabled = true
                        }
                        Toast.makeText(
                            mActivity,
                            response.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                if (mKycView == "jh1") {
                    pb_pan_jh1.visibility = View.GONE
                    et_pan.isEnabled = true
                } else {
                    pb_pan_jh2.visibility = View.GONE
                    et_pan_2.isEnabled = true
                }
                // When the server sent a body, its "error" field is toasted. A body that isn't
                // JSON throws JSONException, which is printed with no toast.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = String(error.networkResponse.data)
                    val volley_error = VolleyError(jsonError)
                    try {
                        if (volley_error.message != null) {
                            Toast.makeText(
                                mActivity,
                                JSONObject(jsonError).optString("error"),
                                Toast.LENGTH_LONG
                            ).show()

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        jsonObjReq.retryPolicy = CallVerifyPanApiRetryPolicy()
        // A new RequestQueue is created and started for each lookup.
        Volley.newRequestQueue(mActivity).add(jsonObjReq)
    }

    /**
     * Each change clears the address-block error labels. The lookup runs only when the text is
     * exactly six characters, so a longer entry sends nothing.
     */
    private val mPinTextWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            if (s.toString().length == 6) {
                callPinMasterApi(s.toString())
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    }

    /**
     * On success the first result row fills the city and, if the state list is loaded, the state.
     * stateCode and countryCode are then stored so a later state list can still select the state.
     */
    fun callPinMasterApi(mPin: String) {
        progressBar_pin?.visibility = View.VISIBLE
        // The same isShown rule as the PAN lookup: the PIN field is disabled only while the
        // progress bar is actually on screen.
        et_pin?.isEnabled = !progressBar_pin.isShown

        val URL_GET_DATA: String =
            ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath
                    + Config.GET_PIN_MASTER_API + "?pincode=" + mPin)

        val postRequest: StringRequest = CallPinMasterApiStringRequest(

            URL_GET_DATA,
            this,
            Response.Listener { response: String ->
                progressBar_pin?.visibility = View.GONE
                et_pin?.isEnabled = true
                try {
                    val mJsonResponse = JSONObject(response)
                    // Status 0 with a non-empty result array updates the form. An empty array
                    // changes nothing, and any other status toasts the server's message.
                    if (mJsonResponse.optInt("status") == 0) {
                        val jsonArray = mJsonResponse.optJSONArray("result")
                        if (jsonArray != null) {
                            if (jsonArray.length() > 0) {
                                val mJsonViewData = jsonArray.getJSONObject(0)
                                initiateUiData(mJsonViewData)
                                // stateCode is stored after initiateUiData. If the state list
                                // hasn't arrived yet, the state-list response selects this code
                                // when it lands.
                                stateCode = mJsonViewData.optString("stateCode")
                                countryCode = mJsonViewData.optString("countryCode")
                            }
                        }
                    } else {
                        progressBar_pin?.visibility = View.GONE
                        et_pin?.isEnabled = true
                        Toast.makeText(
                            mActivity,
                            mJsonResponse.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->
                progressBar_pin?.visibility = View.GONE
                et_pin?.isEnabled = true
                // The raw error body becomes the VolleyError message and is shown as a toast as it
                // stands, without JSON parsing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = String(error.networkResponse.data)
                    val volley_error = VolleyError(jsonError)
                    try {
                        Toast.makeText(
                            mActivity,
                            volley_error.message.toString(),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        // Timeout is 50000 ms. Because retry always rethrows, Volley stops after the first failure
        // whatever count is reported, and the error listener runs.
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 shows the session-expired dialog on the main thread; the error is rethrown.
                activity?.runOnUiThread {
                    // Only an HTTP 401 from the server raises the session-expired dialog. Other
                    // failures reach the error listener alone.
                    if (error.networkResponse?.statusCode == 401) {
                        (requireActivity().application as AppApplication).showCommonDailog(
                            requireActivity(),
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Adding request to request queue
        mActivity?.let { Volley.newRequestQueue(it).add(postRequest) }
    }

    /**
     * Fills the city and moves the state spinner from a PIN lookup row. Empty values and the text
     * "null" are skipped so existing input is kept.
     */
    private fun initiateUiData(mJsonViewData: JSONObject) {

        if (!TextUtils.isEmpty(mJsonViewData.optString("city")) && !mJsonViewData.optString("city")
                .equals("null", ignoreCase = true)
        ) {
            tv_city_name.setText(mJsonViewData.optString("city"))
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("stateName")) && !mJsonViewData.optString("stateName")
                .equals("null", ignoreCase = true) && ::mStateCodeArray.isInitialized
        ) {
            // The state spinner is moved by finding the server's stateCode in mStateCodeArray.
            // Before the state master list has loaded, the state is selected when it arrives.
            spState.setSelection(mStateCodeArray!!.indexOf(mJsonViewData.optString("stateCode")))
        }

    }

    /**
     * Sets holder 1's DOB label rather than returning a value. A date before today hides the
     * label, while today, a later date or unparseable text shows the invalid-DOB message.
     */
    private fun compareDates(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // A ParsePosition parse returns null for text that does not match the pattern. That null
        // case is handled by the else branch below.
        val startDate = sdf.parse(mStartDate, ParsePosition(0))
        val endDate = sdf.parse(mEndDate)
        // A date that does not parse shows the invalid-DOB message, as a later one does.
        if (startDate != null) {
            // The dates carry no time part, so a date one day before today compares below zero and
            // clears the label, while today itself compares as zero and fails.
            if (startDate.compareTo(endDate) > 0) {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            } else if (startDate.compareTo(endDate) < 0) {
                tv_error_jh1_dob.text = ""
                tv_error_jh1_dob.visibility = View.INVISIBLE
            } else if (startDate.compareTo(endDate) == 0) {
                tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
                tv_error_jh1_dob.visibility = View.VISIBLE
            }
        } else {
            tv_error_jh1_dob.text = getString(R.string.ivalid_dob)
            tv_error_jh1_dob.visibility = View.VISIBLE
        }
    }

    /**
     * Used only when Next is pressed. An empty field shows the invalid-date message, not the
     * invalid-DOB one used by the watcher.
     */
    private fun isValidJh1DOB(): Boolean {
        if (TextUtils.isEmpty(et_jh1_dob.text.toString())) {
            tv_error_jh1_dob.text =
                resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh1_dob.visibility = View.VISIBLE
            return false
        }
        // The placeholder text is rejected in the same way as an empty field. Other text is
        // checked against today as the date watcher checks it: today or a later date fails.
        return if (et_jh1_dob.text.toString()
                .equals("DD-MM-YYYY", ignoreCase = true)
        ) {
            tv_error_jh1_dob.text =
                resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh1_dob.visibility = View.VISIBLE
            false
        } else {
            // The result is read back from the label's visibility after compareDates, so the
            // visible error and the returned value always agree.
            compareDates(et_jh1_dob.text.toString().trim(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
            tv_error_jh1_dob.visibility != View.VISIBLE
        }
    }

    /**
     * The same rules as holder 1, applied to et_jh2_dob through compareDates2 and
     * tv_error_jh2_dob.
     */
    private fun isValidJh2DOB(): Boolean {
        if (TextUtils.isEmpty(et_jh2_dob.text.toString())) {
            tv_error_jh2_dob.text =
                resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh2_dob.visibility = View.VISIBLE
            return false
        }
        return if (et_jh2_dob.text.toString().equals("DD-MM-YYYY", ignoreCase = true)) {
            tv_error_jh2_dob.text =
                resources.getString(R.string.personal_form_error_invalid_date)
            tv_error_jh2_dob.visibility = View.VISIBLE
            false
        } else {
            compareDates2(et_jh2_dob.text.toString().trim(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))
            tv_error_jh2_dob.visibility != View.VISIBLE
        }
    }

    /**
     * Only presence and a minimum length of ten are checked. The KYC lookup result does not affect
     * whether Next proceeds.
     */
    private fun isValidJh1Pan(): Boolean {
        if (TextUtils.isEmpty(et_pan.text.toString())) {
            tv_error_pan_jh1.text =
                resources.getString(R.string.person_details_error_pan)
            tv_error_pan_jh1.visibility = View.VISIBLE
            return false
        }
        // A nine-character PAN fails with the invalid-PAN message. Ten or more characters pass.
        return if (et_pan.text.toString().length < 10) {
            tv_error_pan_jh1.text =
                resources.getString(R.string.person_details_error_pan_invalid)
            tv_error_pan_jh1.visibility = View.VISIBLE
            false
        } else {
            true
        }
    }

    /**
     * Mirrors isValidJh1Pan for holder 2, using et_pan_2 and tv_error_pan_2.
     */
    private fun isValidJh2Pan(): Boolean {
        if (TextUtils.isEmpty(et_pan_2.text.toString())) {
            tv_error_pan_2.text =
                resources.getString(R.string.person_details_error_pan)
            tv_error_pan_2.visibility = View.VISIBLE
            return false
        }
        return if (et_pan_2.text.toString().length < 10) {
            tv_error_pan_2.text =
                resources.getString(R.string.person_details_error_pan_invalid)
            tv_error_pan_2.visibility = View.VISIBLE
            false
        } else {
            true
        }
    }

    /**
     * TextUtils.isEmpty does not trim, so a name of only spaces passes here and is later sent as
     * an empty string after trim().
     */
    private fun isValidJh1Name(): Boolean {
        if (TextUtils.isEmpty(et_jh1_name.text.toString())) {
            tv_err_jh1.text =
                resources.getString(R.string.person_details_error_name)
            tv_err_jh1.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Mirrors isValidJh1Name for holder 2, using tv_err_jh2.
     */
    private fun isValidJh2Name(): Boolean {
        if (TextUtils.isEmpty(et_jh2_name.text.toString())) {
            tv_err_jh2.text =
                resources.getString(R.string.person_details_error_name)
            tv_err_jh2.visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * Fetches the state list once per view creation. The response fills both state arrays and the
     * state spinner.
     */
    private fun callStateMasterApi() {

        val URL_GET_DATA: String =
            ("https://" + mSession?.userBrokerDomain + mSession!!.hostingPath
                    + Config.GET_STATE_NSE)

        val postRequest: StringRequest = CallStateMasterApiStringRequest(

            URL_GET_DATA,
            this,
            Response.Listener { response: String ->
                try {
                    // Collects the display names in response order, so spinner position i shows
                    // the state whose code is mStateCodeArray[i].
                    val stateNames = ArrayList<String>()

                    val mJsonResponse = JSONObject(response)
                    if (mJsonResponse.optInt("status") == 0) {
                        val data = mJsonResponse.optJSONObject("result")
                        val mJsonResponsePreference = data.optJSONArray("data")

                            // Both arrays are sized to the response. A row missing stateCode or
                            // stateName throws JSONException, which is caught below, so
                            // setStateList is never reached and the arrays stay partly filled.
                            mStateCodeArray = arrayOfNulls(mJsonResponsePreference.length())
                            mStateNameArray = arrayOfNulls(mJsonResponsePreference.length())
                            for (position in 0 until mJsonResponsePreference.length()) {
                                val mJsonObject = mJsonResponsePreference.getJSONObject(position)
                                mStateCodeArray[position] = mJsonObject.getString("stateCode")
                                mStateNameArray[position] = mJsonObject.getString("stateName")
                                mStateNameArray[position]?.let { stateNames.add(it) }
                            }
                            setStateList(stateNames)
                            // The saved state, or that of a PIN looked up before the list
                            // arrived, is selected now.
                            if (stateCode.isNotEmpty()) spState.setSelection(mStateCodeArray.indexOf(stateCode))

                    } else {
                        Toast.makeText(
                            mActivity,
                            mJsonResponse.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error: VolleyError ->

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // As in the PIN lookup, the raw error body is shown as the toast text.
                    val jsonError = String(error.networkResponse.data)
                    val volley_error = VolleyError(jsonError)
                    try {
                        Toast.makeText(
                            mActivity,
                            volley_error.message.toString(),
                            Toast.LENGTH_LONG
                        ).show()

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        // Same policy as the PIN lookup: 50000 ms timeout, no retries because retry rethrows, and
        // a dialog only for a 401 while an activity is still attached.
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val host = activity
                if (error.networkResponse?.statusCode == 401 && host != null) {
                    host.runOnUiThread {
                        (host.application as AppApplication).showCommonDailog(
                            host,
                            host.getString(R.string.txt_session_expired),
                            host.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Adding request to request queue
        mActivity?.let { Volley.newRequestQueue(it).add(postRequest) }
    }

    /**
     * Clears and hides all four address-block labels. Both the PIN watcher and mDateTextWatcher2
     * call it on every change.
     */
    private fun clearErrorMessage() {
        tv_error_address.text = ""
        tv_error_street.text = ""
        tv_error_pin.text = ""
        tv_error_city.text = ""
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
    }

    /**
     * Shows only the address error and hides the other three labels. The hidden labels keep their
     * old text.
     */
    private fun onAddressValidate() {
        tv_error_address.text =
            resources.getString(R.string.personal_details_error_empty_address)
        tv_error_address.visibility = View.VISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
    }

    /**
     * Shows only the street error and hides the address, PIN and city labels.
     */
    private fun onStreetValidate() {
        tv_error_street.text =
            resources.getString(R.string.personal_details_error_empty_street_name)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.VISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.INVISIBLE
    }

    /**
     * Shows only the city error. proceed reaches it when the city is empty, which is the case
     * after a six-digit PIN whose lookup returned no city.
     */
    private fun onCityValidate() {
        tv_error_city.text =
            resources.getString(R.string.personal_details_error_empty_city)

        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.INVISIBLE
        tv_error_city.visibility = View.VISIBLE
    }

    /**
     * Shows the empty-PIN message and hides the other address labels.
     */
    private fun onPinValidate() {
        tv_error_pin.text =
            resources.getString(R.string.personal_details_error_empty_pin)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.VISIBLE
        tv_error_city.visibility = View.INVISIBLE
    }

    /**
     * Same layout as onPinValidate but with the invalid-PIN message, used when the PIN is shorter
     * than six characters.
     */
    private fun onInvalidPinValidate() {
        tv_error_pin.text =
            resources.getString(R.string.personal_details_error_invalid_pin)
        tv_error_address.visibility = View.INVISIBLE
        tv_error_street.visibility = View.INVISIBLE
        tv_error_pin.visibility = View.VISIBLE
        tv_error_city.visibility = View.INVISIBLE
    }

    /**
     * Unlocks the four address fields and hides the edit icon.
     */
    private fun enableUi() {
        et_address.isEnabled = true
        et_street.isEnabled = true
        et_pin.isEnabled = true
        tv_city_name.isEnabled = true
        iv_personal_form_edit.visibility = View.GONE
    }

    /**
     * Locks the four address fields. It does not show the edit icon.
     */
    private fun disableUi() {
        et_address.isEnabled = false
        et_street.isEnabled = false
        et_pin.isEnabled = false
        tv_city_name.isEnabled = false
    }

    /**
     * Restores saved address values. Empty values and the text "null" are skipped. The state is
     * only remembered here, because the spinner has no items yet.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("address1")) && !mJsonViewData.optString("address1")
                .equals("null", ignoreCase = true)
        ) {
            et_address.setText(mJsonViewData.optString("address1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("address2")) && !mJsonViewData.optString("address2")
                .equals("null", ignoreCase = true)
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
            tv_city_name.setText(mJsonViewData.optString("city"))
        }
        // The saved state is selected once the state list has arrived.
        if (!TextUtils.isEmpty(mJsonViewData.optString("state")) && !mJsonViewData.optString("state")
                .equals("null", ignoreCase = true)
        ) {
            stateCode = mJsonViewData.optString("state")
        }
    }


    /**
     * The holding code is chosen by matching the visible label, ignoring case. A label other than
     * the three known ones leaves the previous code and view unchanged.
     */
    private fun setHoldingList() {
        val adapter = ArrayAdapter(mActivity!!, R.layout.simple_spinner_item, holding)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spHolding.adapter = adapter
        spHolding.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // A Spinner reports its initial selection after layout, so this runs once without user
            // action and sets the code and the joint block's visibility.
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                l: Long
            ) {
                val selectedItem = spHolding.selectedItem.toString()
                if (selectedItem.equals("Single", ignoreCase = true)) {
                    mSelectedHoldingCode = "SI"
                    singleView()
                } else if (selectedItem.equals("Joint", ignoreCase = true)) {
                    mSelectedHoldingCode = "JO"
                    jointView()
                } else if (selectedItem.equals("Anyone or Survivor", ignoreCase = true)) {
                    mSelectedHoldingCode = "AS"
                    jointView()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * If mContext is null, the adapter is null and the spinner is left empty, and
     * proceedWithData's position lookup then has nothing valid to read.
     */
    private fun setStateList(list: ArrayList<String>) {
        val adapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.simple_spinner_item, list
            )
        }
        adapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spState.adapter = adapter
        spState.onItemSelectedListener = SetStateListListener()
    }

    /**
     * The state selection is not tracked here. proceedWithData reads spState.selectedItemPosition
     * directly when Next is pressed.
     */
    class SetStateListListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            adapterView: AdapterView<*>?,
            view: View?,
            i: Int,
            l: Long
        ) {

        }

        override fun onNothingSelected(adapterView: AdapterView<*>?) {
        }
    }

    /**
     * Holder 1's email-relation spinner shows Utils.email_mobile_relation. Its position is later
     * mapped to Utils.email_mobile_relation_code. Any exception leaves the spinner without an
     * adapter and is not reported.
     */
    private fun setEmailRelationjoin1() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view, Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            spEmailRelation.adapter = adapter
            spEmailRelation.onItemSelectedListener = SetEmailRelationjoin1Listener()
        } catch (e: Exception) {
        }
    }
    /**
     * The same label list is used for holder 1's phone relation, so positions map to codes in the
     * same way as the email spinner.
     */
    private fun setPhoneRelationJoin1() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view, Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            spPhoneRelation.adapter = adapter
            spPhoneRelation.onItemSelectedListener = SetPhoneRelationJoin1Listener()
        } catch (e: Exception) {
        }
    }
    /**
     * Holder 2's email-relation spinner, built the same way. Its position becomes jh2EmailRelation
     * in the joint payload.
     */
    private fun setEmailRelationjoin2() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view, Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            spEmailRelation2.adapter = adapter
            spEmailRelation2.onItemSelectedListener = SetEmailRelationjoin2Listener()
        } catch (e: Exception) {
        }
    }
    /**
     * Holder 2's phone-relation spinner, built the same way. Its position becomes
     * jh2MobileRelation in the joint payload.
     */
    private fun setPhoneRelationJoin2() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view,
                Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            spPhoneRelation2.adapter = adapter
            spPhoneRelation2.onItemSelectedListener = SetPhoneRelationJoin2Listener()
        } catch (e: Exception) {
        }
    }

}
