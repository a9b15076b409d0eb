/*
 * Collects the first NSE onboarding step (PAN, name, birth date, contact details, gender, tax
 * status, ARN and relation codes) and hands it to the hosting activity as one JSON payload.
 * onViewCreated attaches watchers, fills fields from the "result" argument, requests the ARN list
 * and fills the spinners. A PAN of 10 or more characters, typed while session stepNo is 0, posts a
 * KYC check that sets mKycStatus and shows the next button again. Next runs the validators in
 * order and, if all pass, sends the payload with mKycStatus through callCreateIiNStepApi.
 * isMinorVisible, mIsMinorRightDateFormate and mJsonARNList carry state from the listeners to the
 * submit handler.
 */
package lorvabex.broker.nseOnborading

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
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
import android.widget.SpinnerAdapter
import android.widget.TextView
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
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextInputEditText
import lorvabex.utils.customView.CustomTextViewRegular

import java.net.URLDecoder
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Must be hosted by BrokerNseOnBoardingActivity: onAttach fills mActivity, mContext, mSession and
 * the change listener only for that host, and the spinner setup and PAN check use mActivity with
 * !!. The layout must contain every id looked up below, since the findViewById results are used
 * without null checks.
 */
class Step1PanKycBrokerNse : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so the fragment holds no listener reference once
     * detached.
     */
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * Assigned in onCreateView; the watchers, validators and network callbacks all read views
     * through it, so none of them may run before the layout is inflated.
     */
    private lateinit var mView: View
    /**
     * Parsed from the "result" argument, or an empty object when that string is empty or "null";
     * it stays unassigned when the fragment has no arguments.
     */
    private lateinit var mJSONObject: JSONObject
    private var mAppId = ""
    /**
     * Copied from the first KYC result's panNo on each successful check.
     */
    private var mPanNo = ""
    /**
     * Reset to "" at the start of each status-0 KYC response and then set from Kyc_Status of the
     * first result; the response handler treats "0" as verified and "-1" as not verified. It is
     * passed unchanged to callCreateIiNStepApi, so it is still "" if no check has returned data.
     */
    private var mKycStatus = ""
    /**
     * Gender code sent in the payload; it stays "M" until the gender radio group reports a change.
     */
    private var mGender = "M"
    /**
     * Obtained in onAttach; its stepNo gates the automatic PAN check, and its domain, hosting path
     * and tokens build both request URLs and the ARN request cookie.
     */
    var mSession: AppSession? = null
    private var mContext: Context? = null
    private var mActivity: BrokerNseOnBoardingActivity? = null

    private var mBundle: Bundle? = null
    /**
     * Holds the last date picked for the main birth date and seeds its picker; it starts at the
     * current date and time, and typed text never updates it.
     */
    val myCalendar: Calendar = Calendar.getInstance()
    /**
     * Same role as myCalendar, for the minor's birth date picker.
     */
    val minorCalendar: Calendar = Calendar.getInstance()
    /**
     * Replaced on each ARN list response; entry i belongs to ARN spinner position i + 1 because
     * setArnList puts a "Select ARN" prompt at position 0.
     */
    var mJsonARNList = ArrayList<JSONObject>()
    /**
     * Read from the argument's stepNo; 0 when the key is missing.
     */
    private var mStepNoToProceed: Int = 0

    // accepts digits only for the mobile number field
    var filter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end) {
            // Any non-digit in the inserted span makes the filter return "", which drops the whole
            // insertion: pasting "98-765" adds nothing, while "98765" is kept because the final
            // null leaves the input as typed.
            if (!Character.isDigit(source[i])) {
                return@InputFilter ""
            }
        }
        null
    }

    /**
     * True only while the tax status spinner is at position 1; it turns on the minor name and date
     * checks and switches the payload to guardian and minor fields.
     */
    var isMinorVisible: Boolean = false
    /**
     * Written only by mMinorDateTextWatcher, so isValidMinorDOB trusts the outcome of the last
     * edit of etMinorDob instead of parsing again.
     */
    var mIsMinorRightDateFormate: Boolean = false

    /**
     * Validates the main birth date on every change, whether typed or written by updateLabel after
     * a pick.
     */
    private val mDateTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int,
            count: Int
        ) {

            // clearErrorMessage hides every field's error label, so editing this date also clears
            // errors shown for other fields.
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            // Ten characters is the length of the dd-MM-yyyy pattern, e.g. "05-03-1990"; shorter
            // text such as "5-3-1990" is flagged without being parsed, as is the placeholder in
            // any letter case.
            if (mView.findViewById<EditText>(R.id.dateofBirth).text.toString().trim().length != 10 ||
                mView.findViewById<EditText>(R.id.dateofBirth).text.toString()
                    .equals("DD-MM-YYYY", true)
            ) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text =
                    getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                    .setVisibility(View.VISIBLE)
            } else {
                // Today is formatted in the same pattern so compareDates parses both strings with
                // one formatter at midnight; a birth date equal to today therefore compares equal
                // and is flagged.
                val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val currentDate = sdf.format(Date())
                compareDates(mView.findViewById<EditText>(R.id.dateofBirth).text.toString()
                    .trim(), currentDate)
            }
        }
    }


    /**
     * Validates the minor's birth date on every change and records the outcome in
     * mIsMinorRightDateFormate for isValidMinorDOB.
     */
    private val mMinorDateTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence, start: Int, count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int,
            count: Int
        ) {

            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            if (mView.findViewById<EditText>(R.id.etMinorDob).text.toString().trim().length != 10 ||
                mView.findViewById<EditText>(R.id.etMinorDob).text.toString()
                    .equals("DD-MM-YYYY", true)
            ) {
                // Short or placeholder text leaves the flag false, so submitting fails until a
                // full date is entered.
                mIsMinorRightDateFormate = false
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text =
                    getString(R.string.ivalid_dob)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                    .setVisibility(View.VISIBLE)
            } else {
                // Text that passes the strict parse and age check clears the minor error; failing
                // text, including an unparseable date, sets the flag false and shows the age
                // message.
                if (validateDateFormatMinor(mView.findViewById<EditText>(R.id.etMinorDob).text.toString())) {
                    mIsMinorRightDateFormate = true;
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob).text =
                        ""
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                        .setVisibility(View.INVISIBLE)
                } else {
                    mIsMinorRightDateFormate = false
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob).text =
                        "Minor DOB should be less than 18 years"
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                        .setVisibility(View.VISIBLE)

                }
            }
        }
    }

    /**
     * Returns true only when the text parses strictly as dd-MM-yyyy, lies before the current
     * moment and getAge gives 18 or less; a parse failure returns false.
     */
    fun validateDateFormatMinor(dateToValdate: String?): Boolean {
        val format = SimpleDateFormat("dd-MM-yyyy")
        // With leniency off, out-of-range fields such as "31-02-2015" or month 13 throw
        // ParseException instead of rolling into the next month or year.
        format.isLenient = false

        try {
            // the parsed date must lie in the past
            if (format.parse(dateToValdate).before(Date())) {
                // validate that minor age is not more than 18 years old
                if (getAge(dateToValdate!!) <= 18) {
                    return true;
                }
            }
        } catch (fe: ParseException) {
            return false
        }
        return false
    }

    /**
     * Computes a whole-year age from a dd-MM-yyyy string against the current date.
     */
    private fun getAge(dobString: String): Int {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        var date: Date? = null
        try {
            date = sdf.parse(dobString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A failed parse yields 0; the only caller parses the same text strictly first, and text
        // that passes a strict parse also passes this lenient one.
        if (date == null) return 0
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        dob.time = date
        dob[dob.get(Calendar.YEAR), dob.get(Calendar.MONTH) + 1] = dob.get(Calendar.DATE)
        val year1 = today.get(Calendar.YEAR)
        val year2 = dob.get(Calendar.YEAR)
        // Starts from the difference of calendar years and takes one off when today's day of the
        // year is smaller than the birth date's day of the year.
        var age = year1 - year2
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--
        }
        return age
    }


    /**
     * Stores the picked date in myCalendar and writes it to the field; DatePickerDialog months are
     * 0-based like Calendar.MONTH, so no offset is applied.
     */
    val date =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar[Calendar.YEAR] = year
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabel()
        }

    /**
     * Same as date, but for minorCalendar and etMinorDob.
     */
    private val minorDate =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            minorCalendar[Calendar.YEAR] = year
            minorCalendar[Calendar.MONTH] = monthOfYear
            minorCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            updateLabelMinor()
        }


    /**
     * Formats myCalendar as dd-MM-yyyy, e.g. 5 March 1990 becomes "05-03-1990"; setText fires
     * mDateTextWatcher, so a picked date is validated the same way as typed text.
     */
    private fun updateLabel() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat)
        mView.findViewById<EditText>(R.id.dateofBirth).setText(sdf.format(myCalendar.getTime()))

    }

    /**
     * setText fires mMinorDateTextWatcher, so a picked minor date also sets
     * mIsMinorRightDateFormate.
     */
    private fun updateLabelMinor() {
        val myFormat = "dd-MM-yyyy"
        val sdf = SimpleDateFormat(myFormat)
        mView.findViewById<EditText>(R.id.etMinorDob).setText(sdf.format(minorCalendar.getTime()))

    }

    /**
     * Shows the invalid-date error unless mStartDate is strictly earlier than mEndDate; both are
     * dd-MM-yyyy strings.
     */
    private fun compareDates(mStartDate: String, mEndDate: String) {
        // This formatter is lenient, so overflowing fields roll over: "32-01-1990" parses as 1
        // February 1990 and clears the error here.
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        val date1 = try {
            formatter.parse(mStartDate)
        } catch (e: ParseException) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text =
                getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
            return
        }
        // The only caller passes today's date formatted in this same pattern, so this parse sits
        // outside the try.
        val date2 = formatter.parse(mEndDate)

        // A later date and an equal date both show the error; only a strictly earlier date hides
        // the label.
        if (date1.after(date2)) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text =
                getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
        } else if (date1.before(date2)) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text = ""
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.INVISIBLE)
        } else if (date1 == date2) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text =
                getString(R.string.ivalid_dob)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
        }
    }


    /**
     * Only a BrokerNseOnBoardingActivity host fills these fields; with any other host they stay
     * null and later !! uses of mActivity throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(context)
            onFragmentChangeListener = context
        }
    }


    /**
     * Keeps the inflated layout in mView before onViewCreated runs, so the lookups in setListeners
     * and getDataFromBundle find their views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.frag_step1_pankyc_broker_nse, container, false)
        return mView
    }

    /**
     * Order matters: setListeners attaches the watchers before getDataFromBundle fills the fields,
     * so a prefilled PAN passes through mPanTextWatcher, which hides the next button and, for 10
     * or more characters with session stepNo 0, starts the KYC check. The ARN request is
     * asynchronous, while the other spinners are filled at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        getDataFromBundle()
        enableUi()
        requireView().findViewById<ImageView>(R.id.iv_pan_form_edit)
            .setVisibility(View.GONE)
        getArnList()

        setTaxStatusList()
        setPhoneRelation()

        setEmailRelation()

        setGaurdianRelation()

        setProcessRelation()


    }

    /**
     * The watchers on PAN, name, mail, mobile and both dates all call clearErrorMessage, so any
     * edit in one of them hides every error label.
     */
    private fun setListeners() {
        mView.findViewById<CustomTextInputEditText>(R.id.et_pan)
            .addTextChangedListener(mPanTextWatcher)
        mView.findViewById<CustomEditText>(R.id.et_name).addTextChangedListener(mTextWatcher)
        mView.findViewById<EditText>(R.id.etMinorDob).addTextChangedListener(mMinorDateTextWatcher)
        mView.findViewById<EditText>(R.id.dateofBirth).addTextChangedListener(mDateTextWatcher)
        // The picker opens on the date held in myCalendar, which is the current date until a date
        // has been picked, not on any date typed into the field.
        mView.findViewById<EditText>(R.id.dateofBirth).setOnClickListener {
            if (mContext != null) {
                DatePickerDialog(
                    mContext!!,
                    date,
                    myCalendar[Calendar.YEAR],
                    myCalendar[Calendar.MONTH],
                    myCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }


        mView.findViewById<EditText>(R.id.etMinorDob).setOnClickListener {
            if (mContext != null) {
                DatePickerDialog(
                    mContext!!,
                    minorDate,
                    minorCalendar[Calendar.YEAR],
                    minorCalendar[Calendar.MONTH],
                    minorCalendar[Calendar.DAY_OF_MONTH]
                ).show()
            }
        }
        mView.findViewById<CustomEditText>(R.id.et_mail).addTextChangedListener(mTextWatcher)

        mView.findViewById<CustomEditText>(R.id.et_mobile).addTextChangedListener(mTextWatcher)
        // Builds and sends the step payload only after isValidViews passes; a failure shows one
        // error and sends nothing.
        mView.findViewById<CustomButton>(R.id.btn_next_pan).setOnClickListener {
            if (isValidViews()) {

                //////dob formatted
                val mDob: String =
                    mView.findViewById<EditText>(R.id.dateofBirth).text.toString()
                val sdfInput = SimpleDateFormat("dd-MM-yyyy")
                val sdfOutput = SimpleDateFormat("yyyy-MM-dd")
                // The field is shown as dd-MM-yyyy and sent as yyyy-MM-dd. For example,
                // "05-03-1990" becomes "1990-03-05". parse throws if the text does not match, so
                // isValidDOB also rejects text that does not parse.
                var mFinalDob = sdfOutput.format(sdfInput.parse(mDob))

                ///tax code
                var mTaxStatusCode = ""
                var mTaxStatusDescription = ""
                // Position 0 of the two-item tax list is "Individual" and maps to code "01"; any
                // other position maps to "02", so setTaxStatusList must keep this item order.
                if (requireView().findViewById<Spinner>(R.id.spTaxStatus).selectedItemPosition == 0) {
                    mTaxStatusCode = "01"
                    mTaxStatusDescription = "Individual"

                } else {
                    mTaxStatusCode = "02"
                    mTaxStatusDescription = "On Behalf of Minor"
                }

                ///Arn
                var selectedArnId = ""
                // Position p above the prompt maps to mJsonARNList[p - 1], e.g. position 2 sends
                // the arnid of the second ARN object; position 0 or below leaves arnid as "".
                if (requireView().findViewById<Spinner>(R.id.spArn).selectedItemPosition > 0) {
                    selectedArnId =
                        mJsonARNList[requireView().findViewById<Spinner>(R.id.spArn).selectedItemPosition - 1].optString(
                            "arnid"
                        )

                }
                // Spinner positions index the code arrays directly, so each label array in Utils
                // used by the relation spinners must list its entries in the same order and count
                // as its code array.
                var emailRelation =
                    Utils.email_mobile_relation_code[requireView().findViewById<Spinner>(R.id.spEmailRelation).selectedItemPosition]

                var mobileRelation =
                    Utils.email_mobile_relation_code[requireView().findViewById<Spinner>(R.id.spPhoneRelation).selectedItemPosition]

                // Computed in both modes but put into the payload only in minor mode.
                var guardianRelation =
                    Utils.guardian_relation_code[requireView().findViewById<Spinner>(R.id.spGaurdianRelation).selectedItemPosition]

                var processMode =
                    Utils.process_mode_code[requireView().findViewById<Spinner>(R.id.spProcessModeRelation).selectedItemPosition]

                val mCreatePayload = JSONObject()

                // stepNo is fixed at 1 for this screen, independent of mStepNoToProceed.
                mCreatePayload.put("stepNo", 1)


                mCreatePayload.put("taxStatusCode", mTaxStatusCode)
                mCreatePayload.put("taxStatusDescription", mTaxStatusDescription);

                // In minor mode the PAN, name and main date fields describe the guardian, while
                // investorName and dob come from the minor fields; otherwise the same three fields
                // describe the holder and are sent as firstHolderPAN, investorName and dob.
                if (isMinorVisible) {
                    mCreatePayload.put(
                        "guardianPAN",
                        mView.findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString()
                    );

                    mCreatePayload.put(
                        "guardianName",
                        mView.findViewById<CustomEditText>(R.id.et_name).text.toString()
                    );
                    mCreatePayload.put("guardianDob", mFinalDob);

                    mCreatePayload.put(
                        "investorName",
                        mView.findViewById<CustomEditText>(R.id.etMinorName).text.toString()
                    );


                    var dob = mView.findViewById<EditText>(R.id.etMinorDob).text.toString();
                    // isValidMinorDOB required mIsMinorRightDateFormate, which is true only after
                    // the current text parsed strictly, so this lenient parse of the same text
                    // succeeds.
                    mCreatePayload.put("dob", sdfOutput.format(sdfInput.parse(dob)));

                    mCreatePayload.put("guardianRelation", guardianRelation);

                } else {
                    mCreatePayload.put(
                        "firstHolderPAN",
                        mView.findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString()
                    );
                    mCreatePayload.put(
                        "investorName",
                        mView.findViewById<CustomEditText>(R.id.et_name).text.toString()
                    );


                    mCreatePayload.put("dob", mFinalDob)

                }
                // Strips every "+91" so the number is sent without that prefix.
                mCreatePayload.put(
                    "mobileNo",
                    mView.findViewById<CustomEditText>(R.id.et_mobile).text.toString()
                        .replace("+91", "")
                );
                mCreatePayload.put(
                    "email",
                    mView.findViewById<CustomEditText>(R.id.et_mail).text.toString()
                );
                mCreatePayload.put("gender", mGender)

                mCreatePayload.put("mobileRelation", mobileRelation);
                mCreatePayload.put("emailRelation", emailRelation);
                mCreatePayload.put("arnid", selectedArnId);

                mCreatePayload.put("processMode", processMode);


                // The nested componentForLoader object, with componentName "createProfile",
                // travels inside the payload itself.
                val componentForLoader = JSONObject()
                componentForLoader.put("componentName", "createProfile")
                mCreatePayload.put("componentForLoader", componentForLoader)

                // With no activity attached the safe call skips the request and nothing is
                // reported.
                mActivity?.callCreateIiNStepApi(mKycStatus, mCreatePayload)
            }
        }

        // Re-enables the fields, re-runs the KYC check when the PAN has 10 or more characters and
        // stepNo is 0 or 1, then sets stepNo to 0 so later PAN edits trigger the automatic check
        // in mPanTextWatcher.
        requireView().findViewById<ImageView>(R.id.iv_pan_form_edit).setOnClickListener {
            enableUi()

            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString().length > 9) {
                if (mSession != null && mSession!!.stepNo == 0) {
                    callVerifyPanApi(requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString())
                } else if (mSession != null && mSession!!.stepNo == 1) {
                    callVerifyPanApi(requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString())
                }
            }
            mSession?.stepNo = 0
        }
    }

    /**
     * Installs the digits-only filter with a 10-character cap on the mobile field, and the gender
     * listener. It runs at the end of initiateUiSetup, so the mobile text set just before is not
     * passed through the filter; without fragment arguments neither is installed and gender stays
     * "M".
     */
    private fun bseUiView() {

        requireView().findViewById<CustomEditText>(R.id.et_mobile)
            .setFilters(arrayOf<InputFilter>(filter, InputFilter.LengthFilter(10)))
        requireView().findViewById<RadioGroup>(R.id.rg_choose_gender)
            .setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * A "result" string that is empty or the literal "null" gives an empty object, so every field
     * keeps its layout default apart from the session mobile fallback; a malformed string makes
     * the JSONObject constructor throw, which is not caught here.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        if (mBundle != null) {
            mJSONObject =
                if (!TextUtils.isEmpty(mBundle!!.getString("result")) && !mBundle!!.getString(
                        "result"
                    ).equals("null", true)
                ) {
                    JSONObject(mBundle!!.getString("result"))
                } else {
                    JSONObject()
                }

            mAppId = mJSONObject.optString("appid")
            mStepNoToProceed = mJSONObject.optInt("stepNo")
            initiateUiSetup(mJSONObject)
        }
    }

    /**
     * && stops at the first failing check, and each check clears all labels before showing its
     * own, so at most one error is visible; the order is ARN, minor name, minor date, PAN, name,
     * mail, mobile, then birth date.
     */
    private fun isValidViews(): Boolean {
        return isValidArn() && isValidMinorName() && isValidMinorDOB() && isValidPan() && isValidName() && isValidMail() && isValidMobile() && isValidDOB()
    }

    private fun isValidArn(): Boolean {
        var mArnIndex =
            (requireView().findViewById<View>(R.id.spArn) as Spinner).selectedItemPosition
        // Position 0 is the "Select ARN" prompt that setArnList inserts.
        return if (mArnIndex == 0) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_arn)
                .setText(resources.getString(R.string.new_purchase_text_select_arn))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_arn)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    /**
     * Only presence and a minimum of 10 characters are checked; any text of 10 or more characters
     * passes.
     */
    private fun isValidPan(): Boolean {
        return if (TextUtils.isEmpty(mView.findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                .setText(resources.getString(R.string.person_details_error_pan))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                .setVisibility(View.VISIBLE)
            false
        } else if ((mView.findViewById<CustomTextInputEditText>(R.id.et_pan)).text.toString().length < 10) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                .setText(resources.getString(R.string.person_details_error_pan_invalid))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    private fun isValidName(): Boolean {
        return if (TextUtils.isEmpty(mView.findViewById<CustomEditText>(R.id.et_name).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_name)
                .setText(resources.getString(R.string.person_details_error_name))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_name)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    /**
     * length() counts the characters shown, e.g. "98765" fails as too short; once bseUiView has
     * capped the field at 10, a passing number has exactly 10 digits.
     */
    private fun isValidMobile(): Boolean {
        return if (TextUtils.isEmpty(mView.findViewById<CustomEditText>(R.id.et_mobile).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile)
                .setText(resources.getString(R.string.person_details_error_mobile))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile)
                .setVisibility(View.VISIBLE)
            false
        } else if (((mView.findViewById<CustomEditText>(R.id.et_mobile)).length() < 10)) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile)
                .setText(resources.getString(R.string.person_details_error_mobile_invalid))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    private fun isValidMail(): Boolean {
        return if (TextUtils.isEmpty(mView.findViewById<CustomEditText>(R.id.et_mail).text.toString())) {
            clearErrorMessage()

            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail)
                .setText(resources.getString(R.string.person_details_error_email))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail)
                .setVisibility(View.VISIBLE)
            false
        } else if (!Patterns.EMAIL_ADDRESS.matcher(
                mView.findViewById<CustomEditText>(R.id.et_mail).text.toString()
            ).matches()
        ) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail)
                .setText(resources.getString(R.string.person_details_error_email_invalid))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    /**
     * Empty text, the placeholder in any case, or a date not strictly before today all show the
     * same invalid-date message.
     */
    private fun isValidDOB(): Boolean {
        return if (TextUtils.isEmpty(mView.findViewById<EditText>(R.id.dateofBirth).text.toString())) {
            clearErrorMessage()

            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
            false
        } else if (mView.findViewById<EditText>(R.id.dateofBirth).text.toString()
                .equals("DD-MM-YYYY", true)
        ) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
            false
        } else if (!isDobBeforeToday(mView.findViewById<EditText>(R.id.dateofBirth).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    /**
     * Today is formatted and parsed back to get midnight, so a birth date of today fails while
     * yesterday passes; unparseable text returns false.
     */
    private fun isDobBeforeToday(mDob: String): Boolean {
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        return try {
            formatter.parse(mDob).before(formatter.parse(formatter.format(Date())))
        } catch (e: ParseException) {
            false
        }
    }


    private fun isValidMinorName(): Boolean {
        // Outside minor mode the minor fields are not checked.
        if (!isMinorVisible) return true;
        return if (TextUtils.isEmpty(mView.findViewById<CustomEditText>(R.id.etMinorName).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_minor_error_name)
                .setText(resources.getString(R.string.person_details_error_name))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_minor_error_name)
                .setVisibility(View.VISIBLE)
            false
        } else {
            true
        }
    }

    /**
     * Empty or placeholder text fails first; otherwise the result rests on
     * mIsMinorRightDateFormate from the last edit, which already covers strict parsing and the
     * 18-year limit.
     */
    private fun isValidMinorDOB(): Boolean {
        if (!isMinorVisible) return true;
        if (TextUtils.isEmpty(mView.findViewById<EditText>(R.id.etMinorDob).text.toString())) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setVisibility(View.VISIBLE)
            return false;
        } else if (mView.findViewById<EditText>(R.id.etMinorDob).text.toString()
                .equals("DD-MM-YYYY", true)
        ) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setVisibility(View.VISIBLE)
            return false;
        } else if (!mIsMinorRightDateFormate) {
            clearErrorMessage()
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setText(resources.getString(R.string.personal_form_error_invalid_date))
            mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
                .setVisibility(View.VISIBLE)
            return false;
        } else {
            return true;
        }
    }


    /**
     * Fills fields from the step data, skipping any key that is missing, empty or the literal
     * "null" (optString returns "" for a missing key). The name prefers investorName over name,
     * and the mobile prefers mobileNo, then mobile, then the session's userMob, dropping "+91" in
     * each case, e.g. "+919876543210" becomes "9876543210".
     */
    private fun initiateUiSetup(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("investorName")) && !mJsonViewData.optString(
                "investorName"
            ).equals("null", true)
        ) {
            mView.findViewById<CustomEditText>(R.id.et_name).setText(
                mJsonViewData.optString(
                    "investorName"
                )
            )
        } else if (!TextUtils.isEmpty(mJsonViewData.optString("name")) && !mJsonViewData.optString(
                "name"
            ).equals("null", true)
        ) {
            mView.findViewById<CustomEditText>(R.id.et_name).setText(
                mJsonViewData.optString(
                    "name"
                )
            )
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("email")) && !mJsonViewData.optString(
                "email"
            ).equals("null", true)
        ) {
            mView.findViewById<CustomEditText>(R.id.et_mail).setText(
                mJsonViewData.optString(
                    "email"
                )
            )
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("pan")) && !mJsonViewData.optString(
                "pan"
            ).equals("null", true)
        ) {
            mView.findViewById<CustomTextInputEditText>(R.id.et_pan).setText(
                mJsonViewData.optString(
                    "pan"
                )
            )
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("mobileNo")) && !mJsonViewData.optString(
                "mobileNo"
            ).equals("null", true)
        ) {

            if (mJsonViewData.optString("mobileNo").contains("+91")) {
                mView.findViewById<CustomEditText>(R.id.et_mobile)
                    .setText(mJsonViewData.optString("mobileNo").replace("+91", ""))
            } else {
                mView.findViewById<CustomEditText>(R.id.et_mobile)
                    .setText(mJsonViewData.optString("mobileNo"))
            }
        } else if (!TextUtils.isEmpty(mJsonViewData.optString("mobile")) && !mJsonViewData.optString(
                "mobile"
            ).equals("null", true)
        ) {
            if (mJsonViewData.optString("mobile").contains("+91")) {
                mView.findViewById<CustomEditText>(R.id.et_mobile)
                    .setText(mJsonViewData.optString("mobile").replace("+91", ""))
            } else {
                mView.findViewById<CustomEditText>(R.id.et_mobile)
                    .setText(mJsonViewData.optString("mobile"))
            }
        } else {
            if (mSession?.userMob != null && mSession!!.userMob.contains("+91")) {
                mView.findViewById<CustomEditText>(R.id.et_mobile)
                    .setText(mSession?.userMob?.replace("+91", ""))
            } else {
                mView.findViewById<CustomEditText>(R.id.et_mobile).setText(mSession?.userMob)
            }
        }
        bseUiView()
    }

    /**
     * Drops the listener so the detached activity is no longer referenced.
     */
    override fun onDetach() {
        super.onDetach()
        onFragmentChangeListener = null
    }

    // enables Views
    private fun enableUi() {

        // The name field stays disabled here; only the KYC check response enables it, for status
        // "-1".
        requireView().findViewById<CustomEditText>(R.id.et_name).setEnabled(false)
        requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(true)
        requireView().findViewById<CustomEditText>(R.id.et_mobile).setEnabled(true)
        requireView().findViewById<CustomEditText>(R.id.et_mail).setEnabled(true)
        requireView().findViewById<EditText>(R.id.dateofBirth).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.iv_pan_form_edit).setVisibility(View.GONE)
    }

    // Disables Views
    private fun disableUi() {
        requireView().findViewById<CustomEditText>(R.id.et_name).setEnabled(false)
        requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(false)
        requireView().findViewById<CustomEditText>(R.id.et_mobile).setEnabled(false)
        requireView().findViewById<CustomEditText>(R.id.et_mail).setEnabled(false)
        requireView().findViewById<EditText>(R.id.dateofBirth).setEnabled(false)
    }


    /**
     * Blanks six error labels and makes them INVISIBLE, which keeps their space in the layout; the
     * PAN and ARN labels are left alone, so a KYC status message survives edits to other fields.
     */
    private fun clearErrorMessage() {
        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mail)
            .setVisibility(View.INVISIBLE)

        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_mobile)
            .setVisibility(View.INVISIBLE)

        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_dob)
            .setVisibility(View.INVISIBLE)


        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_name).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_error_name)
            .setVisibility(View.INVISIBLE)

        mView.findViewById<CustomTextViewRegular>(R.id.tv_minor_error_name).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_minor_error_name)
            .setVisibility(View.INVISIBLE)


        mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob).text = ""
        mView.findViewById<CustomTextViewRegular>(R.id.tv_Minor_error_dob)
            .setVisibility(View.INVISIBLE)


    }

    /**
     * Shared by the name, mail and mobile fields; any change hides all six error labels and does
     * nothing else.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Maps the checked button's position in rg_choose_gender to a code: child 0 gives "M", child 1
     * gives "F", and any other index leaves mGender unchanged. The chosen button turns white and
     * the other grey, so the layout must keep male first and female second.
     */
    private val onCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            if (Step1PanKycBrokerNse@ activity != null) {
                // The checked button is found in the activity's view tree by id and then located
                // among the group's children.
                val checkedRadioButton =
                    requireView().findViewById<RadioGroup>(R.id.rg_choose_gender)
                        .indexOfChild(requireActivity().findViewById(checkedId))
                when (checkedRadioButton) {
                    0 -> {
                        requireView().findViewById<RadioButton>(R.id.rb_female)
                            .setTextColor(
                                ContextCompat.getColor(
                                    requireActivity(),
                                    R.color.colorGrey_500
                                )
                            )
                        requireView().findViewById<RadioButton>(R.id.rb_male).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        mGender = "M"
                    }
                    1 -> {
                        requireView().findViewById<RadioButton>(R.id.rb_female).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        requireView().findViewById<RadioButton>(R.id.rb_male).setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        mGender = "F"
                    }
                }
            }
        }

    /**
     * Any change hides the next button and clears errors; once the text has 10 or more characters
     * with session stepNo 0, each further change posts another KYC check.
     */
    private val mPanTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
            mView.findViewById<CustomButton>(R.id.btn_next_pan).visibility = View.GONE
        }

        override fun afterTextChanged(s: Editable) {
            if (requireView().findViewById<CustomTextInputEditText>(R.id.et_pan).text.toString().length > 9) {
                if (mSession != null && mSession!!.stepNo == 0) {
                    callVerifyPanApi(s.toString())
                }
            }
        }
    }

    /**
     * Posts {"panNo": [pan]} and drives the PAN progress bar, the PAN field and the next button
     * around the call; the success path shows the button again, while the error path leaves it
     * hidden.
     */
    private fun callVerifyPanApi(mPan: String) {
        mView.findViewById<ProgressBar>(R.id.pb_pan).visibility = View.VISIBLE
        // isShown is true only when the bar and all its ancestors are visible and attached, so the
        // PAN field is disabled while the bar is on screen.
        mView.findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(!(mView.findViewById<ProgressBar>(
            R.id.pb_pan
        ).isShown))
        mView.findViewById<CustomButton>(R.id.btn_next_pan).setVisibility(View.GONE)
        val tv_error = mView.findViewById<TextView>(R.id.tv_error_pan)

        // mSession!! throws when there is no session; the domain, hosting path and Config constant
        // are joined with no separators added.
        val mURL =
            "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.POST_CHECK_PAN_KYC_API
        // The single PAN is put in a set, passed through Utils.convert, and each resulting element
        // is added to the JSON array.
        val mPanSet: MutableSet<String> = HashSet(mutableListOf(mPan))
        val mPanArray = JSONArray()
        for (pan in Utils.convert(mPanSet)) {
            mPanArray.put(pan)
        }
        val mPayLoad = JSONObject()

        mPayLoad.putOpt("panNo", mPanArray)
        val request = JsonObjectRequest(
            Request.Method.POST,
            mURL, mPayLoad,
            { response ->
                mView.findViewById<ProgressBar>(R.id.pb_pan).visibility = View.GONE
                mView.findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(true)
                // The button is shown again as soon as a response arrives, before its status is
                // examined.
                mView.findViewById<CustomButton>(R.id.btn_next_pan).setVisibility(View.VISIBLE)
                try {
                    // On status 0 the first element of result.data supplies panNo, Kyc_Status and,
                    // when present and not "null", the name from AppName; an empty data array
                    // leaves mKycStatus "". Any exception while reading is caught and only
                    // printed.
                    if (response.optInt("status") == 0) {
                        val mJsonResult = response.optJSONObject("result")
                        var mJsonArray = JSONArray()
                        if (mJsonResult != null) {
                            mJsonArray = mJsonResult.optJSONArray("data")
                        }
                        mKycStatus = ""
                        if (mJsonArray.length() > 0) {
                            val mJsonPanObject = mJsonArray[0] as JSONObject
                            mPanNo = mJsonPanObject.optString("panNo")
                            mKycStatus = mJsonPanObject.optString("Kyc_Status")
                            if (mJsonPanObject.has("AppName") && !TextUtils.isEmpty(
                                    mJsonPanObject.optString("AppName")
                                ) && !mJsonPanObject.optString("AppName").equals("null", true)
                            ) {
                                mView.findViewById<CustomEditText>(R.id.et_name).setText(
                                    mJsonPanObject.optString("AppName")
                                )
                            }
                        }
                        // Only "0" and "-1" change the PAN label; any other status leaves the
                        // label and the name field as they were.
                        when (mKycStatus) {
                            "0" -> {
                                mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                                    .text = "KYC Verified"
                                var mContext: Context? = mActivity
                                // For "0" the label turns green and the name field is locked; for
                                // "-1" it turns red and the name can be edited.
                                if (mContext != null) tv_error.setTextColor(
                                    ContextCompat.getColor(
                                        mActivity!!,
                                        R.color.colorVerifiedGreen
                                    )
                                )

                                mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                                    .setVisibility(View.VISIBLE)

                                mView.findViewById<CustomEditText>(R.id.et_name)
                                    .setEnabled(
                                        false
                                    )
                            }
                            "-1" -> {

                                mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan).text =
                                    "KYC Not Verified"
                                tv_error.setTextColor(Color.RED)

                                mView.findViewById<CustomTextViewRegular>(R.id.tv_error_pan)
                                    .setVisibility(View.VISIBLE)
                                mView.findViewById<CustomEditText>(R.id.et_name)
                                    .setEnabled(
                                        true
                                    )
                            }

                        }
                    } else {
                        // The progress bar and PAN field were already reset above; the server's
                        // message is shown as a toast.
                        mView.findViewById<ProgressBar>(R.id.pb_pan).visibility = View.GONE
                        mView.findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(true)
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
            { error ->
                mView.findViewById<ProgressBar>(R.id.pb_pan).visibility = View.GONE
                mView.findViewById<CustomTextInputEditText>(R.id.et_pan).setEnabled(true)
                // A response body is decoded as UTF-8 and its "error" field shown; without a body
                // only NoConnectionError produces a message, and other failures show nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val errorObj = VolleyError(
                        String(
                            error.networkResponse.data,
                            Charsets.UTF_8
                        )
                    )
                    try {
                        if (errorObj.message != null) {
                            val errorObject = JSONObject(errorObj.message)
                            Toast.makeText(
                                mActivity,
                                errorObject.optString("error"),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        // Each attempt allows 50 s. retry() shows the session-expired dialog on a 401 and then
        // throws, so the attempt is not repeated.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    val activity = activity
                    activity?.runOnUiThread {
                        (activity.application as AppApplication)
                            .showCommonDailog(
                                activity, activity
                                    .getString(R.string.txt_session_expired),
                                activity.getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                    }
                }
                throw error
            }
        }
        // Each call creates a new Volley request queue for this request.
        Volley.newRequestQueue(mActivity).add(request)
    }

    /**
     * Fills the two-item tax status spinner; position 1 turns on minor mode, shows llMinor and
     * relabels the PAN, date and name fields for the guardian, and any other position reverts all
     * of these.
     */
    private fun setTaxStatusList() {
        val items = java.util.ArrayList<String>()
        items.add("Individual")
        items.add("On Behalf Of Minor")


        // mActivity!! throws here when the host is not BrokerNseOnBoardingActivity, since this
        // call is outside any try.
        val adapter =
            ArrayAdapter(mActivity!!, R.layout.spinner_view, items)
        adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
        requireView().findViewById<Spinner>(R.id.spTaxStatus)
            .setAdapter(adapter as SpinnerAdapter)
        requireView().findViewById<Spinner>(R.id.spTaxStatus)
            .setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // The spinner's selected position equals the position argument inside this
                    // callback.
                    if (requireView().findViewById<Spinner>(R.id.spTaxStatus).selectedItemPosition == 1) {
                        isMinorVisible = true
                        requireView().findViewById<LinearLayout>(R.id.llMinor)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<CustomTextViewRegular>(R.id.tvPanLevel).text =
                            "Guardian PAN"

                        requireView().findViewById<CustomTextViewRegular>(R.id.tv_label_dob).text =
                            "Guardian Date of Birth"

                        requireView().findViewById<CustomTextViewRegular>(R.id.tv_label_name).text =
                            "Guardian Name as per KYC / PAN"
                    } else {
                        isMinorVisible = false
                        requireView().findViewById<LinearLayout>(R.id.llMinor)
                            .setVisibility(View.GONE)

                        requireView().findViewById<CustomTextViewRegular>(R.id.tvPanLevel).text =
                            "PAN"

                        requireView().findViewById<CustomTextViewRegular>(R.id.tv_label_dob).text =
                            "Date of Birth"

                        requireView().findViewById<CustomTextViewRegular>(R.id.tv_label_name).text =
                            "Name as per KYC / PAN"
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            })
    }


    /**
     * Loads the ARNs with a GET carrying the session cookies; on status 0 each data entry adds its
     * arnNo label and its object in the same order, on status -1 the message is toasted, and the
     * spinner is filled only when at least one entry was read.
     */
    private fun getArnList() {
        val mPayLoad = JSONObject()
        var URL: String =
            "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_ARN_LIST_FOR_BROKER_NSE + "exchange=1&selectedUser=" + mPayLoad
        // URLDecoder.decode turns any %xx sequence into its character and any "+" into a space
        // before the request is built.
        URL = URLDecoder.decode(URL, "UTF-8")
        val filterListener = Response.Listener { response: String ->
            mJsonARNList = ArrayList<JSONObject>()
            val items = java.util.ArrayList<String>()
            try {
                // A malformed body throws here; the catch swallows it and the spinner is left
                // untouched.
                var jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    val mJsonResult = jsonObject.optJSONObject("result")
                    // A missing result or data object throws here; the catch swallows it, and
                    // finally fills the spinner with whatever entries were read before the
                    // failure.
                    val mJsonArray = mJsonResult.optJSONArray("data")
                    for (i in 0 until mJsonArray.length()) {
                        val mJsonMainObject = mJsonArray.getJSONObject(i)
                        // arnNo is the label shown, while submit sends the same object's arnid.
                        items.add(mJsonMainObject.optString(("arnNo")))
                        mJsonARNList.add(mJsonMainObject)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(
                        mActivity,
                        jsonObject.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            } finally {
                // finally runs for every outcome, but the spinner is only replaced when entries
                // exist, so an empty list keeps whatever adapter the spinner had.
                if (mJsonARNList.size > 0) {
                    setArnList(items)
                }
            }
        }
        // Same decoding as the PAN check's error path: a body's "error" field is toasted,
        // NoConnectionError shows the no-internet text, and any other error shows nothing.
        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val errorObj = VolleyError(
                    String(
                        error.networkResponse.data,
                        Charsets.UTF_8
                    )
                )
                try {
                    val errorObject = JSONObject(errorObj.message)
                    Toast.makeText(
                        activity,
                        errorObject.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                error.localizedMessage
            }
        }
        val request = object : StringRequest(
            Request.Method.GET, URL,
            filterListener, errorListener
        ) {
            // Sends the session's serverToken and serverTokenID as the connect.sid and c_ux
            // cookies.
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }
        // Same policy as the PAN check: 50 s per attempt, a session-expired dialog on 401, and
        // every error rethrown at once.
        request.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    val activity = activity
                    activity?.runOnUiThread {
                        (activity.application as AppApplication)
                            .showCommonDailog(
                                activity, activity
                                    .getString(R.string.txt_session_expired),
                                activity.getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        Volley.newRequestQueue(activity).add(request)
    }

    /**
     * Inserts the "Select ARN" prompt at index 0 of the caller's list, so label i + 1 matches
     * mJsonARNList[i]; any selection, the prompt included, hides the ARN error label. Exceptions,
     * such as requireView failing once the view is gone, are swallowed.
     */
    private fun setArnList(items: java.util.ArrayList<String>) {
        try {
            items.add(0, "Select ARN")
            val adapter =
                ArrayAdapter(mActivity!!, R.layout.spinner_view, items)
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            requireView().findViewById<Spinner>(R.id.spArn)
                .setAdapter(adapter as SpinnerAdapter)
            requireView().findViewById<Spinner>(R.id.spArn)
                .setOnItemSelectedListener(object :
                    AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        requireView().findViewById<CustomTextViewRegular>(R.id.tv_error_arn)
                            .setVisibility(View.GONE)

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                })
        } catch (ex: Exception) {
        }
    }

    /**
     * Labels come from Utils.email_mobile_relation; the chosen position is read only when next is
     * pressed, so the listener does nothing.
     */
    private fun setEmailRelation() {
        try {

            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view,
                Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            requireView().findViewById<Spinner>(R.id.spEmailRelation)
                .setAdapter(adapter as SpinnerAdapter)
            requireView().findViewById<Spinner>(R.id.spEmailRelation)
                .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                })
        } catch (ex: Exception) {
        }
    }

    /**
     * Uses the same label list as the email spinner, and its position indexes the same code array
     * when next is pressed.
     */
    private fun setPhoneRelation() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view,
                Utils.email_mobile_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            requireView().findViewById<Spinner>(R.id.spPhoneRelation)
                .setAdapter(adapter as SpinnerAdapter)
            requireView().findViewById<Spinner>(R.id.spPhoneRelation)
                .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                })
        } catch (ex: Exception) {
        }
    }

    /**
     * Labels come from Utils.guardian_relation; the position indexes Utils.guardian_relation_code
     * when next is pressed.
     */
    private fun setGaurdianRelation() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view,
                Utils.guardian_relation
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            requireView().findViewById<Spinner>(R.id.spGaurdianRelation)
                .setAdapter(adapter as SpinnerAdapter)
            requireView().findViewById<Spinner>(R.id.spGaurdianRelation)
                .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                })
        } catch (ex: Exception) {
        }
    }

    /**
     * Labels come from Utils.process_mode; the position indexes Utils.process_mode_code when next
     * is pressed.
     */
    private fun setProcessRelation() {
        try {
            val adapter = ArrayAdapter(
                mActivity!!,
                R.layout.spinner_view,
                Utils.process_mode
            )
            adapter.setDropDownViewResource(R.layout.spinner_view_dropdown)
            requireView().findViewById<Spinner>(R.id.spProcessModeRelation)
                .setAdapter(adapter as SpinnerAdapter)
            requireView().findViewById<Spinner>(R.id.spProcessModeRelation)
                .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                })
        } catch (ex: Exception) {
        }
    }
}
