/*
 * Collects the second step of the BSE onboarding form: holding type, occupation, address, state
 * and, for joint holdings, up to two joint holders' PAN, name and birth date, then hands a JSON
 * payload to the host activity's callCreateUccStepTwoApi. onViewCreated fills the spinners, reads
 * the arguments, in edit mode fetches and prefills the saved record, attaches listeners and loads
 * the state list. A PAN of ten or more characters starts a KYC check whose result sets a
 * per-holder flag sent later as JH1KYC or JH2KYC. Next runs proceed, which validates fields in a
 * fixed order and stops at the first failure.
 */
package lorvabex.broker.bseOnboarding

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
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextInputEditText
import lorvabex.utils.customView.CustomTextViewRegular

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Form state lives in fields that the listeners, the network callbacks and proceed all read and
 * write. A request can finish after the user has edited the form, so any field may change between
 * two user actions.
 */
class Step2PersonalInfoBrokerBse : Fragment() {
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    private var mContext: Context? = null
    private var mActivity: BrokerBseOnBoardingActivity? = null

    /**
     * Default occupation code. It is replaced only when the occupation spinner reports a position
     * above 0, so it stays "01" while "Select" is chosen; proceed refuses to submit in that case
     * anyway.
     */
    private var mOccupationSelectedCode = "01"
    private lateinit var holding: Array<String>
    private lateinit var holdingCode: Array<String>

    private var mBundle: Bundle? = null
    /**
     * True only when actionType is editStep2. It makes each PAN watcher skip exactly one
     * verification, and it makes setStateList preselect the stored state.
     */
    private var isUpdate = false
    /**
     * Overwritten by getAndSetData with the bundled taxStatusCode. optString returns an empty
     * string when the key is missing, so the payload may carry "" instead of this default.
     */
    private var mTaxSTatus = "01"
    private var mAppId = ""
    private var mUccID = ""
    private var stateCode = ""
    /**
     * Set to "Y" or "N" only by a PAN check response with status "0" or "-1", and empty until
     * then. proceedWithData sends KYC "Y" for a holder only when its flag is exactly "Y".
     */
    private var mJointH1Kyc = ""
    private var mJointH2Kyc = ""
    private var mKycStatus = ""
    /**
     * Parallel lists filled by callStateMasterApi: index i of each list describes the same state.
     * The state spinner adapter is built from the names list, so a spinner position is also an
     * index into the codes list.
     */
    private var mStateCodeArray = java.util.ArrayList<String>()
    private var mStateNameArray = java.util.ArrayList<String>()
    /**
     * Shared by both birth-date pickers. Picking a date for one holder also moves the starting
     * date of the other holder's picker.
     */
    val myCalendar: Calendar = Calendar.getInstance()
    private var mSelectedHoldingCode = ""
    /**
     * Raw Kyc_Status string from the most recent check for that holder. mKycStatus is the scratch
     * value it is copied from.
     */
    private var mJh1Kyc = ""
    private var mJh2Kyc = ""
    /**
     * Filled when the state spinner reports a selection. mStateName stays empty until then, and
     * proceed treats an empty name as no state chosen. mStateCode may already hold a code taken
     * from the bundle by getAndSetData.
     */
    private var mStateCode = ""
    private var mStateName = ""
    /**
     * Stored state code from the fetched record. setStateList selects the spinner row whose code
     * matches it.
     */
    private var mStateCodeForUpdate = ""
    private lateinit var occupationCode: Array<String>
    private var mActionType = ""
    /**
     * Row 0 is a placeholder. Rows 1 and above map to occupationCode[row - 1], so occupationCode
     * must list its codes in the same order as these labels.
     */
    private val items = listOf("Select","Business", "Services", "Professional", "Agriculture", "Retired", "Housewife", "Student", "Others")
    private lateinit var mJsonObject: JSONObject
    internal lateinit var mSession: AppSession

    /**
     * All four fields are assigned only when the host is BrokerBseOnBoardingActivity. Later code
     * uses mActivity with !! and reads the lateinit mSession, so this fragment works only inside
     * that activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerBseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(mActivity)
            // The Kotlin as cast throws ClassCastException if the activity does not implement
            // OnFragmentChangeListener.
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_step2_personal_info_broker_bse, container, false)
    }

    /**
     * getDataFromBundle runs before setListener, but in edit mode the prefilled values arrive
     * later from getUccDataApi, after the PAN watchers are attached. That is why those watchers
     * skip the prefilled PAN.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs here, not in onCreateView, because it looks up spinners with requireView().
        getDataFromBundle()
        setListener()
        // Starts the state list request. In edit mode the record request from getDataFromBundle is
        // already in flight, and either may return first.
        callStateMasterApi()
        enableUi()
        requireView().findViewById<ImageView>(R.id.iv_personal_form_edit).visibility = View.GONE
    }

    private fun getDataFromBundle() {
        // The spinners get their adapters before the arguments are read, so the prefill in
        // initiateUiDataViaBundle always has rows to select.
        occupationCode = Utils.occupation_code
        holding=Utils.holding_name_broker
        holdingCode=Utils.holding_code_broker
        setOccupationList()
        setHoldingList()
        mBundle = this.arguments
        // The arguments bundle must exist because of the !!. Without an actionType key,
        // mActionType stays empty and the form opens in create mode.
        if (mBundle!!.containsKey("actionType")) {
            mActionType = mBundle!!.getString("actionType").toString()
        }
        if (mActionType == "editStep2") {
            isUpdate = true
            // Both modes expect a JSON string under result. The JSONObject constructor throws
            // JSONException on malformed text and fails when the string is missing.
            mJsonObject = JSONObject(mBundle?.getString("result"))
            var uccOrLeadId = ""
            // uccid from the bundled result takes priority over iinid. If both are absent, calling
            // toString on the null getString result produces the text "null", and that becomes the
            // id.
            uccOrLeadId = if (mJsonObject.has("uccid")) {
                mJsonObject.optString("uccid")
            } else {
                mBundle?.getString("iinid").toString()
            }
            mUccID = uccOrLeadId
            // In edit mode getAndSetData is not called here. It runs later from getUccDataApi's
            // success handler, before the fetched record is written into the form.
            getUccDataApi(uccOrLeadId)
        } else {
            isUpdate = false

            getAndSetData()
        }
    }

    /**
     * Writes a fetched record into the form. The holding spinner is locked first, so the holding
     * type cannot change in edit mode.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        requireView().findViewById<Spinner>(R.id.spHolding).setEnabled(false)
        requireView().findViewById<Spinner>(R.id.spHolding).setClickable(false)
        //occupation; the spinner has a leading "Select" entry
        val occupationValue = mJsonViewData.optString("occupationCode")
        // The occupation spinner has "Select" at row 0, so a code found at occupationCode index 2
        // selects spinner row 3.
        for (item in occupationCode.indices){
            if (occupationCode[item]==occupationValue){
                requireView().findViewById<Spinner>(R.id.et_occupation_spinner).setSelection(item+1)
            }
        }
        //holding
        val holdingValue = mJsonViewData.optString("holdingCode")
        // Holding rows have no placeholder, so the index in holdingCode is the spinner row.
        // setSelection triggers the holding listener, which sets mSelectedHoldingCode and shows or
        // hides the joint section.
        for (item in holdingCode.indices){
            if (holdingCode[item]==holdingValue){
                requireView().findViewById<Spinner>(R.id.spHolding).setSelection(item)
            }
        }

        // This handles the race with callStateMasterApi. If the states have already arrived, the
        // spinner is rebuilt here to select the stored code. If they arrive later, setStateList
        // picks up mStateCodeForUpdate itself, because isUpdate is already true.
        mStateCodeForUpdate = mJsonViewData.optString("stateCode")
        if (mStateCodeArray.size > 0) {
            setStateList(mStateNameArray)
        }
        // For a JSON null, optString returns the text "null". Each field is written only when its
        // value is non-empty and not that text, so missing values leave the field as it was.
        if (!TextUtils.isEmpty(mJsonViewData.optString("address1")) && !mJsonViewData.optString("address1").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_address).setText(mJsonViewData.optString("address1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("address2"))&& !mJsonViewData.optString("address2").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_street).setText(mJsonViewData.optString("address2"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("address3"))&& !mJsonViewData.optString("address3").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_address3).setText(mJsonViewData.optString("address3"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("pincode"))&& !mJsonViewData.optString("pincode").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_pin)
                .setText(mJsonViewData.optString("pincode"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("city"))&& !mJsonViewData.optString("city").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.tv_city).setText(mJsonViewData.optString("city"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH1PANNo"))&& !mJsonViewData.optString("JH1PANNo").equals("null",true)) {
            // setText fires mPanTextJh1Watcher. With ten or more characters in edit mode, the
            // watcher uses up its one skip instead of calling the KYC API.
            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).setText(mJsonViewData.optString("JH1PANNo"))
        }
        // The flag is set even when no PAN was prefilled or the PAN was shorter than ten
        // characters. That way the user's next full PAN is always verified.
        isPanupdate1 = true
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH1Name"))&& !mJsonViewData.optString("JH1Name").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_jh1_name).setText(mJsonViewData.optString("JH1Name"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH1Dob")) && !mJsonViewData.optString("JH1Dob").equals("null",true)) {
            // setText fires mDateTextWatcher, which checks the converted text against today right
            // away.
            requireView().findViewById<EditText>(R.id.et_jh1_dob).setText(UtilityKotlin.formatApiDate(mJsonViewData.optString("JH1Dob")))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH2PANNo")) && !mJsonViewData.optString("JH2PANNo").equals("null",true)) {
            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).setText(mJsonViewData.optString("JH2PANNo"))
        }
        isPanupdate2 = true
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH2Name")) && !mJsonViewData.optString("JH2Name").equals("null",true)) {
            requireView().findViewById<CustomEditText>(R.id.et_jh2_name).setText(mJsonViewData.optString("JH2Name"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("JH2Dob")) && !mJsonViewData.optString("JH2Dob").equals("null",true)) {
            requireView().findViewById<EditText>(R.id.et_jh2_dob).setText(UtilityKotlin.formatApiDate(mJsonViewData.optString("JH2Dob")))
        }
    }

    /**
     * Reads the bundled result into tax status, app id, uccid and state code. In edit mode it runs
     * before getUccDataApi stores the fetched record under result, so these values come from the
     * bundle the caller passed, not from the fetched record.
     */
    private fun getAndSetData() {
        mJsonObject = JSONObject(mBundle?.getString("result"))
        mTaxSTatus = mJsonObject.optString("taxStatusCode")
        // A missing appid becomes the text "null", because toString is called on a null String.
        mAppId = mBundle?.getString("appid").toString()

        var uccOrLeadId = ""
        uccOrLeadId = if (mJsonObject.has("uccid")) {
            mJsonObject.optString("uccid")
        } else {
            mBundle?.getString("iinid").toString()
        }
        mUccID = uccOrLeadId
        // A state code is kept only when it is non-empty and not the text "null". Otherwise
        // mStateCode keeps its current value.
        if (!TextUtils.isEmpty(mJsonObject.optString("stateCode"))) {
            if (!mJsonObject.optString("stateCode").equals("null",true)){
                mStateCode = mJsonObject.optString("stateCode")
            }

        }
    }

    private fun setListener() {
        requireView().findViewById<CustomButton>(R.id.btn_next_personal).setOnClickListener {
            // Taps on Next are ignored while either PAN progress bar is on screen. This way the
            // payload is never built before a running check has updated the KYC flags.
            if (!requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1)
                    .isShown && !requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).isShown
            ) {

                proceed()
            }
        }
        requireView().findViewById<CustomButton>(R.id.btn_prev_personal).setOnClickListener {
            // Previous closes the whole host activity instead of returning to an earlier step.
            mActivity?.finish()
        }

        // The pin watcher only clears the address-block error labels. Length is checked later, in
        // proceed.
        requireView().findViewById<CustomEditText>(R.id.et_pin).addTextChangedListener(mPinTextWatcher)

        requireView().findViewById<ImageView>(R.id.iv_personal_form_edit)
            .setOnClickListener {
                enableUi()
            }
        requireView().findViewById<EditText>(R.id.et_jh1_dob).addTextChangedListener(mDateTextWatcher)
        requireView().findViewById<EditText>(R.id.et_jh1_dob).setOnClickListener {
            if (mActivity != null) {
                // The picker opens at myCalendar: today on first use, and afterwards the last date
                // picked for either holder.
                DatePickerDialog(
                    mActivity!!, date, myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        requireView().findViewById<EditText>(R.id.et_jh2_dob).addTextChangedListener(mDateTextWatcher2)
        requireView().findViewById<EditText>(R.id.et_jh2_dob).setOnClickListener {
            if (mActivity != null) {
                DatePickerDialog(
                    mActivity!!,
                    date2,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).addTextChangedListener(mPanTextJh1Watcher)
        requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).addTextChangedListener(mPanTextJh2Watcher)

        // Shows or hides the UCC number entry depending on which radio button is checked.
        requireView().findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener(onCheckedChangeListener)

    }



    /**
     * Copies the picked date into the shared calendar. updateLabel then writes it into the JH1
     * field, which fires mDateTextWatcher.
     */
    val date = DatePickerDialog.OnDateSetListener { view, year, month, day ->
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = month
        myCalendar[Calendar.DAY_OF_MONTH] = day
        updateLabel()
    }

    private val mDateTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on every change and clears all three JH1 labels, including the KYC result label
            // set by the PAN check.
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {

            // Only exactly ten characters that are not the placeholder are compared with today.
            // Any other length shows the invalid-date message at once, so a half-typed "01-01-199"
            // (nine characters) shows the error while typing.
            if (requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString().trim().length== 10 && !requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString().equals("dd-MM-yyyy", true)) {
                // Today is formatted with the same pattern, so compareDates can parse both strings
                // with one format. Formatting also drops the time of day.
                val date =SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                compareDates(requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString().trim(),date)
            }else{
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text =  getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE

            }


        }
    }
    /**
     * Same as date, but writes through updateLabel2 into the JH2 field. It shares myCalendar with
     * the JH1 picker.
     */
    val date2 = DatePickerDialog.OnDateSetListener { view, year, month, day ->
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = month
        myCalendar[Calendar.DAY_OF_MONTH] = day
        updateLabel2()
    }

    private val mDateTextWatcher2 = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {

            // The placeholder is written in uppercase here, but equals ignores case, so it matches
            // the same text as the JH1 watcher.
            if (requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().trim().length== 10 && !requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().equals("DD-MM-YYYY", true)) {
                val date =SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                compareDates2(requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().trim(),date)
            }else{
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text =  getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE

            }

        }
    }
    private val onCheckedChangeListener : RadioGroup.OnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {
            if (activity != null) {
                // Works out the position of the checked button among radioGroup2's children.
                // Position 0 hides the UCC entry and its error. Position 1 shows the entry. Any
                // other position, such as -1 when no child matches, changes nothing.
                val radioButtonId: Int = view!!.findViewById<RadioGroup>(R.id.radioGroup2).indexOfChild(
                    requireActivity().findViewById(p1)
                )
                if (radioButtonId == 0) {
                    requireView().findViewById<LinearLayout>(R.id.llUccEnter).visibility = View.GONE
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_ucc).visibility = View.GONE
                } else if (radioButtonId == 1) {
                    requireView().findViewById<LinearLayout>(R.id.llUccEnter).visibility = View.VISIBLE
                }
            }
        }

    }
    private val mPanTextJh1Watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh1Message()
        }

        override fun afterTextChanged(s: Editable) {

            // A length above 9 means every change that leaves ten or more characters, such as
            // typing an eleventh character or deleting one down to ten, sends another request.
            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString().length > 9) {
                // In edit mode the first full PAN comes from the prefilled data and is not verified again
                if (isUpdate && !isPanupdate1) {
                    isPanupdate1 = true

                } else {
                    // The untrimmed text is sent, so surrounding spaces count toward the length
                    // and reach the API.
                    callVerifyPanApi(s.toString(), "jh1")
                }


            }
        }
    }

    /**
     * Set once initiateUiDataViaBundle has written the prefilled PAN (or found none), so only
     * later edits start a verification call.
     */
    private var isPanupdate1 = false

    /**
     * Plays the same one-time skip role for the second holder's PAN that isPanupdate1 plays for
     * the first.
     */
    private var isPanupdate2 = false
    private val mPanTextJh2Watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorJh2Message()
        }

        override fun afterTextChanged(s: Editable) {
            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).text.toString().length > 9) {
                // In edit mode the first full second-holder PAN, written by the prefill, skips
                // verification. Every later one is checked.
                if (isUpdate && !isPanupdate2) {
                    isPanupdate2 = true

                } else {
                    callVerifyPanApi(s.toString(), "jh2")
                }

            }


        }
    }
    private val mPinTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {


        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own message and stops. Example:
     * an empty address hides every later problem until the address is filled in.
     */
    private fun proceed() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_occupation_message).visibility =
            View.GONE
        // Hides the UCC field and the occupation error before the checks run. A check below may
        // show them again.
        requireView().findViewById<CustomEditText>(R.id.et_ucc).visibility=View.GONE
        if (requireView().findViewById<CustomEditText>(R.id.et_address).text.toString() == "") {
            onAddressValidate()
        } else if (requireView().findViewById<Spinner>(R.id.et_occupation_spinner).getSelectedItemPosition() == 0) {
            isValiOccupation()
        } else if (requireView().findViewById<CustomEditText>(R.id.et_pin).text.toString() == "") {
            onPinValidate()
        } else if (requireView().findViewById<CustomEditText>(R.id.et_pin).text.toString().length < 6) {
            onInvalidPinValidate()
        } else if (requireView().findViewById<CustomEditText>(R.id.tv_city).text.toString() == "") {
            onCityValidate()
        } else if (requireView().findViewById<RadioButton>(R.id.radio2).isChecked && requireView().findViewById<CustomEditText>(R.id.et_ucc).text.toString() == "") {
            requireView().findViewById<CustomEditText>(R.id.et_ucc).visibility=View.VISIBLE
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_ucc).text=resources.getString(R.string.error_empty_ucc)
        } else if (mStateName == "" ) {
            onStateSpinnerValidate()
        } else{
            // Only the code SI skips the joint-holder checks. JO, AS and an empty code, before any
            // holding row has been selected, all run both holder checks.
            if (mSelectedHoldingCode!="SI"){
                // && short-circuits, so second-holder errors appear only after the first holder
                // passes.
                if (isValidJh1Data() && isValidJh2Data()){
                    proceedWithData()
                }
            }else{
                proceedWithData()
            }


        }
    }

    private fun proceedWithData() {

        val jsonObject = JSONObject()
        // The fields from stepNo to city are sent for every holding type.
        jsonObject.put("stepNo", 2)
        jsonObject.put("taxStatusCode", mTaxSTatus)
        jsonObject.put("uccid", mUccID)
        jsonObject.put("holdingCode", mSelectedHoldingCode)
        jsonObject.put("occupationCode", mOccupationSelectedCode)
        jsonObject.put("pincode", requireView().findViewById<CustomEditText>(R.id.et_pin).text.toString().trim())
        jsonObject.put("address1", requireView().findViewById<CustomEditText>(R.id.et_address).text.toString().trim())
        jsonObject.put("address2", requireView().findViewById<CustomEditText>(R.id.et_street).text.toString().trim())
        jsonObject.put("address3", requireView().findViewById<CustomEditText>(R.id.et_address3).text.toString().trim())

        jsonObject.put("stateCode", mStateCode)
        jsonObject.put("state", mStateName)


        jsonObject.put("city", requireView().findViewById<CustomEditText>(R.id.tv_city).text.toString().trim())
        // uccNumber is added only while radio2 is checked. Otherwise the key is left out.
        if (requireView().findViewById<RadioButton>(R.id.radio2).isChecked){
            jsonObject.put("uccNumber", requireView().findViewById<CustomEditText>(R.id.et_ucc).text.toString().trim())
        }

        // Single holdings are sent without joint-holder fields and without the loader objects
        // added in the other branch.
        if (mSelectedHoldingCode=="SI"){
            mActivity?.callCreateUccStepTwoApi(jsonObject)
        }else{
            jsonObject.put("JH1Name", requireView().findViewById<CustomEditText>(R.id.et_jh1_name).text.toString().trim())
            jsonObject.put("JH1PANNo", requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString().trim())
            // Reorders each dd-MM-yyyy date into yyyy-MM-dd, year first. parse throws
            // ParseException on unparseable text. The JH1 date has passed isPastDate by this
            // point, and the JH2 date is either empty or passed isValidJh2DOB.
            val inFormat = SimpleDateFormat("dd-MM-yyyy")
            val outFormat = SimpleDateFormat("yyyy-MM-dd")
            val JH1Dob = requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString()
            var inputJH1Dob = ""
            // An empty date field is sent as an empty string, not converted.
            if (JH1Dob.isNotEmpty() && JH1Dob.length > 0)
                inputJH1Dob = outFormat.format(inFormat.parse(JH1Dob))!!

            val JH2Dob = requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().trim()
            var inputJH2Dob = ""
            if (JH2Dob.isNotEmpty() && JH2Dob.length > 0)
                inputJH2Dob = outFormat.format(inFormat.parse(JH2Dob))!!

            jsonObject.put("JH1Dob", inputJH1Dob)
            jsonObject.put("JH2Name", requireView().findViewById<CustomEditText>(R.id.et_jh2_name).text.toString().trim())
            jsonObject.put("JH2PANNo", requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).text.toString().trim())
            jsonObject.put("JH2Dob", inputJH2Dob)
            // Each joint holder is sent KYC "Y" only when its own PAN check verified it
            // (mJointH1Kyc / mJointH2Kyc); otherwise "N".
            if (mJointH1Kyc == "Y") {
                jsonObject.put("JH1KYC", "Y")
                jsonObject.put("JH2KYC", if (mJointH2Kyc == "Y") "Y" else "N")
            } else {
                // This branch also runs when no check has happened for JH1, for example a
                // prefilled PAN whose verification was skipped in edit mode. mJointH1Kyc is still
                // empty, so JH1KYC is "N".
                jsonObject.put("JH1KYC", "N")
                jsonObject.put("JH2KYC", if (mJointH2Kyc == "Y") "Y" else "N")
            }
            // Joint payloads also carry componentForLoader with componentName
            // investorRegistration, and an empty selectedUser object.
            val componentForLoader = JSONObject()
            val selectedUser = JSONObject()
            componentForLoader.put("componentName", "investorRegistration")
            jsonObject.put("componentForLoader", componentForLoader)
            jsonObject.put("selectedUser", selectedUser)

            mActivity?.callCreateUccStepTwoApi(jsonObject)
        }
    }

    /**
     * Called from the holding listener for Single. It hides the joint-holder section.
     */
    private fun singleView() {
        requireView().findViewById<LinearLayout>(R.id.llJointViewFor2Members).visibility=View.GONE
    }

    /**
     * Called from the holding listener for Joint and for Anyone or Survivor.
     */
    private fun jointView() {
        requireView().findViewById<LinearLayout>(R.id.llJointViewFor2Members).visibility=View.VISIBLE
    }



    /**
     * Checks PAN, then name, then birth date, and returns at the first failure. Each check shows
     * its own label on failure and hides it on success.
     */
    private fun isValidJh1Data(): Boolean {
        if (!isValidJh1Pan()) {
            return false
        }

        if (!isValidJh1Name()) {
            return false
        }
        if (!isValidJh1DOB()) {
            return false
        }


        return true
    }
    private fun isValidJh2Data(): Boolean {
        // The second holder is optional when all of their fields are left empty
        if (TextUtils.isEmpty(requireView().findViewById<CustomEditText>(R.id.et_jh2_name).text.toString()) &&
            TextUtils.isEmpty(requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).text.toString()) &&
            TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString())){
            return true
        }
        else{
            // The second holder is checked name first, then PAN, then date.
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



    }



    /**
     * Called on every change to the JH1 PAN or birth-date field. It also wipes the KYC result
     * label, which reappears only after the next check response.
     */
    private fun clearErrorJh1Message() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh1).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh1).visibility = View.INVISIBLE
    }
    /**
     * Called only from the JH2 PAN watcher.
     */
    private fun clearErrorJh2Message() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh2).text =  ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh2).visibility = View.INVISIBLE
    }
    /**
     * Writes the calendar date into the JH1 field as dd-MM-yyyy. setText fires mDateTextWatcher,
     * which validates it.
     */
    private fun updateLabel() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat)
        requireView().findViewById<EditText>(R.id.et_jh1_dob).setText(sdf.format(myCalendar.time))

    }
    private fun updateLabel2() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat)
        requireView().findViewById<EditText>(R.id.et_jh2_dob)
            .setText(sdf.format(myCalendar.time))


    }
    /**
     * The ParsePosition overload returns null instead of throwing. Null, a future date or today
     * shows the invalid-date message, and only an earlier date clears it. The format is lenient by
     * default, so a day of 32 rolls into the next month instead of failing.
     */
    private fun compareDates2(mStartDate: String, mEndDate: String) {
        val dateFormat = "dd-MM-yyyy"
        val inputDateFormat = SimpleDateFormat(dateFormat)
        val date1 = inputDateFormat.parse(mStartDate, ParsePosition(0))
        // Today's string comes from the same pattern, so this parse always succeeds.
        val date2 = inputDateFormat.parse(mEndDate)

        if (date1 == null || date1.compareTo(date2) > 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text = getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE
        } else if (date1.compareTo(date2) < 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text =  ""
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.INVISIBLE

        } else if (date1.compareTo(date2) == 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text = getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE
        }
    }
    /**
     * Shows the holder's progress bar and locks its PAN field. It then posts the PAN to the KYC
     * endpoint and, from the response, sets the KYC label, the name field and the holder's flag.
     */
    private fun callVerifyPanApi(mPan: String, mKycView: String) {
        if (mKycView=="jh1") {
            requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1).visibility = View.VISIBLE
            // The field is disabled only when the bar is actually on screen. isShown also needs
            // visible ancestors and a window, which is the same condition that blocks Next.
            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).isEnabled=!requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1).isShown
        }
        else  {
            requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).visibility = View.VISIBLE
            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).isEnabled=!requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).isShown
        }


        val mRequestURL = "https://" + mSession.getUserBrokerDomain() + mSession.hostingPath + Config.POST_CHECK_PAN_KYC_API


        // The set holds only this PAN. Each string returned by Utils.convert becomes one element
        // of the panNo JSON array in the body.
        val mPanNoSet = HashSet<String>()
        mPanNoSet.add(mPan)
        val idStringArray: Array<String> = Utils.convert(mPanNoSet)
        val invest = JSONArray()
        for (invId in idStringArray) {
            invest.put(invId)
        }
        val jsonObject = JSONObject()
        jsonObject.putOpt("panNo", invest)
        val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, mRequestURL, jsonObject,
            Response.Listener { response: JSONObject ->
                if (mKycView=="jh1") {
                    // The progress bar and field are restored before the response is parsed, so
                    // the field comes back even if parsing throws.
                    requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1).visibility = View.GONE
                    requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).isEnabled=true
                }
                else  {
                    requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).visibility = View.GONE
                    requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).isEnabled=true
                }
                try {

                    // Status 0 is success. Any other status shows the server's message in a toast.
                    if (response.optInt("status") == 0) {
                        val jsonObject : JSONObject? =response.optJSONObject("result")
                        // Without a result object the array stays empty, so mKycStatus remains
                        // empty.
                        var jsonArray1= JSONArray()
                        if (jsonObject!=null){
                            jsonArray1 = jsonObject.optJSONArray("data")

                        }

                        // Reset so the stored status reflects only this response. Only the first
                        // data entry is read.
                        mKycStatus = ""
                        if (jsonArray1.length()>0){
                            val item: JSONObject = jsonArray1[0] as JSONObject
                            mKycStatus = item.optString("Kyc_Status")
                            // A non-empty AppName other than "null" replaces the holder's name
                            // field.
                            if (item.has("AppName") && !TextUtils.isEmpty(item.optString("AppName")) && !item.optString("AppName").equals("null",true)){
                                if (mKycView=="jh1") requireView().findViewById<CustomEditText>(R.id.et_jh1_name).setText(item.optString("AppName"))
                                else requireView().findViewById<CustomEditText>(R.id.et_jh2_name).setText(item.optString("AppName"))
                            }
                        }

                        // Status "0" marks the holder verified and "-1" marks it not verified. Any
                        // other value, including an empty one when no data came back, changes
                        // neither the label nor the flag.
                        if (mKycView=="jh1"){
                            mJh1Kyc = mKycStatus
                            if (mJh1Kyc == "0") {
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).text = "KYC Verified"
                                if (mActivity != null) {
                                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).setTextColor(ContextCompat.getColor(mActivity!!, R.color.colorVerifiedGreen))
                                }
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.VISIBLE
                                // The name is locked while the holder is verified. A later "-1"
                                // result unlocks it.
                                requireView().findViewById<CustomEditText>(R.id.et_jh1_name).isEnabled = false
                                mJointH1Kyc = "Y"
                            } else if (mJh1Kyc == "-1") {
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).text = "KYC Not Verified"
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).setTextColor(Color.RED)
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.VISIBLE
                                requireView().findViewById<CustomEditText>(R.id.et_jh1_name).isEnabled = true
                                mJointH1Kyc = "N"
                            }
                        }else{
                            mJh2Kyc = mKycStatus
                            if (mJh2Kyc == "0") {
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).text = "KYC Verified"
                                if (mActivity != null) {
                                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).setTextColor(ContextCompat.getColor(mActivity!!, R.color.colorVerifiedGreen))
                                }
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.VISIBLE
                                requireView().findViewById<CustomEditText>(R.id.et_jh2_name).isEnabled = false
                                mJointH2Kyc = "Y"
                            } else if (mJh2Kyc == "-1") {
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).text = "KYC Not Verified"
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).setTextColor(Color.RED)
                                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.VISIBLE
                                requireView().findViewById<CustomEditText>(R.id.et_jh2_name).isEnabled = true
                                mJointH2Kyc = "N"
                            }
                        }


                    } else {

                        if (mKycView=="jh1"){
                            requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1).visibility = View.GONE
                            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).isEnabled=true
                        }
                        else  {
                            requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).visibility = View.GONE
                            requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).isEnabled=true
                        }

                        Toast.makeText(mActivity, response.optString("message"), Toast.LENGTH_LONG).show()
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }) { error: VolleyError ->


            if (mKycView=="jh1") {
                requireView().findViewById<ProgressBar>(R.id.pb_pan_jh1).visibility = View.GONE
                requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).isEnabled=true
            }
            else {
                requireView().findViewById<ProgressBar>(R.id.pb_pan_jh2).visibility = View.GONE
                requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).isEnabled=true
            }
            // The error body is read as JSON and its error field is toasted. A body that is not
            // JSON is only printed. Failures with no body that are not NoConnectionError show
            // nothing.
            if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError: String = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                try {
                    if (volleyError.message != null) {
                        Toast.makeText(mActivity, JSONObject(jsonError).optString("error"), Toast.LENGTH_LONG).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }
        // Each attempt may wait up to 50000 ms.
        jsonObjectRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                var errorMessage = ""
                if (networkResponse == null) {
                    if (error.javaClass == TimeoutError::class.java) {
                        errorMessage = "Request timeout"
                    } else if (error.javaClass == NoConnectionError::class.java) {
                        errorMessage = "network not availble, Please connect to network"
                    }
                } else {
                    val result: String
                    result = when (networkResponse.statusCode) {
                        404 -> "Resource not found"
                        401,
                        403,
                        422 -> "Please enter correct username and password"
                        400 -> "Loan already exists"
                        500 -> "Something is getting wrong"
                        else -> "unknown error occur"
                    }
                }
                // retry always rethrows, so Volley makes no second attempt and passes the first
                // failure to the error listener.
                throw error
            }
        }
        // Each call creates its own request queue from the host activity.
        val requestQueue = Volley.newRequestQueue(mActivity)
        requestQueue.add(jsonObjectRequest)
    }

    /**
     * Live check of the JH1 birth date against today's string from the watcher. Because parsing is
     * lenient, an out-of-range day rolls over and may pass here, even though isPastDate rejects it
     * at submit.
     */
    private fun compareDates(mStartDate: String, mEndDate: String) {
        val dateFormat = "dd-MM-yyyy"
        val inputDateFormat = SimpleDateFormat(dateFormat)
        val date1 = inputDateFormat.parse(mStartDate, ParsePosition(0))
        val date2 = inputDateFormat.parse(mEndDate)

        // A date that does not parse shows the invalid-DOB message, as a later one does.
        if (date1 != null) {
            // A positive result means a future date and shows the error. A negative result means a
            // past date and clears it. Equal means today, which also shows the error.
            if (date1.compareTo(date2) > 0) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text = getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE
            } else if (date1.compareTo(date2) < 0) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text = ""
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.INVISIBLE

            } else if (date1.compareTo(date2) == 0) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text = getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE

            }
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text = getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE
        }


    }

    /**
     * Parses strictly, so an out-of-range day or month throws and returns false. Only a date
     * strictly before today returns true, so today itself fails.
     */
    private fun isPastDate(value: String): Boolean {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        format.isLenient = false
        return try {
            val parsed = format.parse(value)
            // Formatting today and parsing it back drops the time of day, so a birth date of today
            // compares equal and does not count as earlier.
            val today = format.parse(format.format(Date()))
            parsed != null && today != null && parsed.before(today)
        } catch (e: java.text.ParseException) {
            false
        }
    }

    /**
     * The check run at submit. An empty field or the placeholder gets the invalid-date message,
     * and a date that isPastDate rejects gets ivalid_dob.
     */
    private fun isValidJh1DOB(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text =
                resources.getString(R.string.personal_form_error_invalid_date)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE
            return false
        } else if (requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString().equals("DD-MM-YYYY", true)) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text =
                resources.getString(R.string.personal_form_error_invalid_date)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE
            return false
        } else if (!isPastDate(requireView().findViewById<EditText>(R.id.et_jh1_dob).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).text = getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.VISIBLE
            return false
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh1_dob).visibility = View.INVISIBLE

        }
        return true
    }

    private fun isValidJh2DOB(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text =
                resources.getString(R.string.personal_form_error_invalid_date)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE
            return false
        } else if (requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().equals("DD-MM-YYYY", true)) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text =
                resources.getString(R.string.personal_form_error_invalid_date)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE
            return false
        } else if (!isPastDate(requireView().findViewById<EditText>(R.id.et_jh2_dob).text.toString().trim())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).text = getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.VISIBLE
            return false
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_jh2_dob).visibility = View.INVISIBLE

        }
        return true
    }

    /**
     * Checks only presence and length. Any text of ten or more characters passes, whatever its
     * content or KYC result.
     */
    private fun isValidJh1Pan(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).text =
                resources.getString(R.string.person_details_error_pan)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.VISIBLE
            return false
        } else {
            // Nine characters show the invalid-PAN message.
            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString().length < 10) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).text =
                    resources.getString(R.string.person_details_error_pan_invalid)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.VISIBLE
                return false
            } else {

                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_jh1).visibility = View.INVISIBLE
                return true
            }

        }
    }
    /**
     * Same rules as isValidJh1Pan, applied to the second holder's PAN field and label.
     */
    private fun isValidJh2Pan(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).text =
                resources.getString(R.string.person_details_error_pan)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.VISIBLE
            return false
        } else {
            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan_2).text.toString().length < 10) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).text =
                    resources.getString(R.string.person_details_error_pan_invalid)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.VISIBLE
                return false
            } else {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pan_2).visibility = View.INVISIBLE
                return true
            }
        }
    }

    /**
     * TextUtils.isEmpty tests only for zero length, so a name of spaces passes.
     */
    private fun isValidJh1Name(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<CustomEditText>(R.id.et_jh1_name).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh1).text =
                resources.getString(R.string.person_details_error_name)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh1).visibility = View.VISIBLE
            return false

        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh1).visibility = View.INVISIBLE
            return true
        }
    }
    private fun isValidJh2Name(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<CustomEditText>(R.id.et_jh2_name).text.toString())) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh2).text =
                resources.getString(R.string.person_details_error_name)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh2).visibility = View.VISIBLE
            return false

        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_jh2).visibility = View.INVISIBLE
            return true
        }
    }

    /**
     * Row 0 is the "Select" placeholder.
     */
    private fun isValiOccupation(): Boolean {
        if (requireView().findViewById<Spinner>(R.id.et_occupation_spinner).getSelectedItemPosition() == 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_occupation_message).text =
                resources.getString(R.string.error_occupation_spinner)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_occupation_message).visibility = View.VISIBLE
            return false
        } else {
            return true
        }
    }

    /**
     * Fetches the state list and fills the parallel code and name lists. It then builds the state
     * spinner, which preselects the stored state in edit mode.
     */
    private fun callStateMasterApi() {
        val mRequestURL: String = "https://" + mSession.getUserBrokerDomain() + mSession.hostingPath + Config.BSE_STATE_MASTER_API
        val responseListener = Response.Listener<String> { response: String? ->
            try {
                val jsonObject = JSONObject(response)
                val mStatus = jsonObject.optInt("status")
                if (mStatus == 0) {
                    val jsonArray = jsonObject.optJSONArray("result")
                    // getString throws JSONException when a key is missing. The catch below then
                    // ends the loop without building the spinner.
                    for (i in 0 until jsonArray.length()) {
                        val mJsonObject: JSONObject = jsonArray.getJSONObject(i)
                        mStateCodeArray.add(mJsonObject.getString("stateCode"))
                        mStateNameArray.add(mJsonObject.getString("stateName"))
                    }
                    // The spinner is built from mStateNameArray itself, so spinner rows line up
                    // with mStateCodeArray.
                    setStateList(mStateNameArray)

                } else {
                    Toast.makeText(mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Shows the raw error body as a toast. Errors with no body other than NoConnectionError
        // show nothing.
        val errorListener = Response.ErrorListener { volleyError: VolleyError? ->
            if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val jsonError = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(jsonError)
                try {
                    Toast.makeText(mActivity, volleyError1.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }
        val mStrinRequest = stateMasterStringRequest(mRequestURL, this, responseListener, errorListener)
        // 50000 ms per attempt.
        mStrinRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(volleyError: VolleyError) {
                // A 401 shows the session-expired dialog on the main thread. The request is not retried.
                val status = volleyError.networkResponse?.statusCode
                if (status == 401) {
                    val host = activity
                    if (host != null) {
                        host.runOnUiThread {
                            val application = host.application
                            (application as AppApplication).showCommonDailog(host, host.getString(R.string.txt_session_expired), host.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                        }
                    }
                }
                throw volleyError
            }
        }
        // The request is queued only while the host activity is attached.
        if (mActivity != null) {
            val requestQueueOtp = Volley.newRequestQueue(mActivity)
            requestQueueOtp.add(mStrinRequest)
        }
    }

    /**
     * Clears the address-block labels. It is called from the pin watcher and the JH2 birth-date
     * watcher.
     */
    private fun clearErrorMessage() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).text = ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).text = ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address3).text = ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).text = ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).text = ""
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address3).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.INVISIBLE
    }

    /**
     * Shows the address error and hides the other address-block labels, so only one message shows
     * at a time.
     */
    private fun onAddressValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).text =
            resources.getString(R.string.personal_details_error_empty_address)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.INVISIBLE
    }

    private fun onCityValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).text =
            resources.getString(R.string.personal_details_error_empty_city)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.VISIBLE
    }
    /**
     * Shows the state error and hides the address-block labels.
     */
    private fun onStateSpinnerValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bse_state).text = resources.getString(R.string.personal_details_error_empty_state)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bse_state).visibility = View.VISIBLE
    }

    private fun onPinValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).text =
            resources.getString(R.string.personal_details_error_empty_pin)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.INVISIBLE
    }

    /**
     * Uses the same pin label as onPinValidate, with the invalid-pin text.
     */
    private fun onInvalidPinValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).text =
            resources.getString(R.string.personal_details_error_invalid_pin)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_address).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_street).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_pin).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_city).visibility = View.INVISIBLE
    }

    /**
     * Unlocks address, street, pin and city, and hides the edit icon. It is called from
     * onViewCreated and from the edit icon's click.
     */
    private fun enableUi() {
        requireView().findViewById<CustomEditText>(R.id.et_address).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_street).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_pin).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.tv_city).isEnabled = true
        requireView().findViewById<ImageView>(R.id.iv_personal_form_edit).visibility = View.GONE
    }

    /**
     * Locks the same four fields as enableUi. The edit icon's visibility is left unchanged.
     */
    private fun disableUi() {
        requireView().findViewById<CustomEditText>(R.id.et_address).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_street).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_pin).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.tv_city).isEnabled = false
    }

    private fun setOccupationList() {

        // Requires mActivity from onAttach and a created view.
        val adapter = ArrayAdapter(mActivity!!, R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).setAdapter(adapter)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, l: Long) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_occupation_message).visibility = View.GONE
                var mSelectedPosition = requireView().findViewById<Spinner>(R.id.et_occupation_spinner).selectedItemPosition
                // Spinner row 3 becomes occupationCode[2], because of the leading "Select" row.
                if (mSelectedPosition > 0) {
                    mSelectedPosition -= 1
                    mOccupationSelectedCode = occupationCode[mSelectedPosition]
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Maps the visible holding label to a code: SI for Single, JO for Joint and AS for Anyone or
     * Survivor. Any other label leaves the code unchanged.
     */
    private fun setHoldingList() {
        val adapter = ArrayAdapter(mActivity!!, R.layout.simple_spinner_item, holding)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spHolding).setAdapter(adapter)
        requireView().findViewById<Spinner>(R.id.spHolding).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
                val selectedHolding = requireView().findViewById<Spinner>(R.id.spHolding).selectedItem.toString()
                if (selectedHolding.equals("Single",true)){
                    mSelectedHoldingCode="SI"
                    singleView()
                }else if (selectedHolding.equals("Joint",true)){
                    mSelectedHoldingCode="JO"
                    jointView()
                }else if (selectedHolding.equals("Anyone or Survivor",true)){
                    mSelectedHoldingCode="AS"
                    jointView()
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    private fun setStateList(arrayList: ArrayList<String>) {
        val adapter = ArrayAdapter(mActivity!!, R.layout.simple_spinner_item, arrayList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.et_bse_state_spinner).setAdapter(adapter)
        // Selects the row whose code matches the stored code. With no match the spinner keeps its
        // default first row.
        if (isUpdate) {
            for (item in mStateCodeArray.indices) {
                if (mStateCodeArray[item]==mStateCodeForUpdate){
                    requireView().findViewById<Spinner>(R.id.et_bse_state_spinner).setSelection(item)
                }
            }
        }
        requireView().findViewById<Spinner>(R.id.et_bse_state_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
                val selectedItem = requireView().findViewById<Spinner>(R.id.et_bse_state_spinner).selectedItem.toString()
                // Maps the selected name back to its index and takes the code and name at that
                // index. If two names are equal, the first one wins.
                for (i in arrayList.indices) {
                    if (arrayList[i]==selectedItem){
                       mStateCode= mStateCodeArray[i]
                        mStateName=mStateNameArray[i]
                        break
                    }
                }

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Loads the saved record for the given id in edit mode, behind a progress dialog.
     */
    private fun getUccDataApi(uccId: String) {
        val customProgressBar = CustomProgressBar()
        customProgressBar.show(mActivity!!, "Please wait...", R.drawable.ic_form_submit)
        var jsonObject = JSONObject()
        jsonObject.put("componentName", "BseCreation")

        // The query carries uccid, the componentForLoader JSON text and an empty selectedUser
        // object.
        var mRequestURL = "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.BROKER_UCC_DATA + "uccid=" + uccId + "&componentForLoader=" + jsonObject + "&selectedUser={}"
        val responseListener = Response.Listener { response: String? ->
            customProgressBar.dialog.dismiss()
            try {
                val jsonObject = JSONObject(response)
                val mStatus = jsonObject.optInt("status")
                if (mStatus == 0) {
                    // getAndSetData reads the arguments' result before it is replaced two lines
                    // below. initiateUiDataViaBundle then fills the form from the fetched record.
                    getAndSetData()
                    val mJsonObject = jsonObject.optJSONObject("result")
                    initiateUiDataViaBundle(mJsonObject)
                    // Stores the fetched record under result, so later reads of that key get it.
                    mBundle?.putString("result", mJsonObject.toString())

                } else {
                    // A non-zero status shows the server message in a snackbar anchored to the
                    // Next button.
                    UtilityKotlin.onSnackFailure(requireView().findViewById<CustomButton>(R.id.btn_next_personal), jsonObject.optString("message"), mActivity!!)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val errorListener = Response.ErrorListener { volleyError: VolleyError? ->
            customProgressBar.dialog.dismiss()
            if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val jsonError = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(jsonError)
                try {
                    // The error body is parsed as JSON and its error field is shown. A body that
                    // is not JSON is only printed.
                    val mJsonObject = JSONObject(volleyError1.message.toString())
                    UtilityKotlin.onSnackFailure(requireView().findViewById<CustomButton>(R.id.btn_next_personal), mJsonObject.optString("error"), mActivity!!)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                UtilityKotlin.onSnackFailure(requireView().findViewById<CustomButton>(R.id.btn_next_personal), resources.getString(R.string.no_internet), mActivity!!)
            }
        }
        val mStringRequest = uccDataStringRequest(mRequestURL, this, responseListener, errorListener)
        // The retry policy comes from uccDataRetryPolicy, not the inline policies used by the
        // other two requests.
        mStringRequest.retryPolicy = uccDataRetryPolicy()
        val requestQueueOtp = Volley.newRequestQueue(mActivity!!)
        requestQueueOtp.add(mStringRequest)
    }
}
