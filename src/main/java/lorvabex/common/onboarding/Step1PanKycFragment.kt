/*
 * Collects and checks the first holder's details, then hands them to the host activity. The
 * arguments fill the form once, before any listener exists. After that, a ten-character PAN typed
 * into an enabled field starts a KYC lookup, whose reply sets mKycStatus and may replace the name.
 * Next validates the fields in order and routes the values to one of three step-one calls on
 * OnBoardingActivity, chosen by the session's exchangeNseBseMfu, passing mKycStatus along. The
 * fragment must be attached to OnBoardingActivity, because mSession is only set then and later
 * code dereferences it with !!.
 */
package lorvabex.common.onboarding

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import kotlinx.android.synthetic.main.fragment_pan_kyc.*
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Step 1 of the onboarding: PAN (with its KYC check), name, e-mail, mobile, date of birth and
 * gender. Next sends them through the activity's step-one call of the session's exchange.
 */
class Step1PanKycFragment : Fragment() {

    private var mContext: Context? = null

    /**
     * Set only in onAttach, and only when the host is OnBoardingActivity; every step-one call and
     * the request queue go through it.
     */
    private var mActivity: OnBoardingActivity? = null

    private var onFragmentChangeListener: OnFragmentChangeListener? = null

    private var mSession: AppSession? = null

    private var mBundle: Bundle? = null

    /**
     * Parsed from the "result" argument in getDataFromBundle; holds the saved step-one values that
     * prefill the form.
     */
    private lateinit var mJsonObject: JSONObject

    /**
     * Host used in the KYC URL: the "domain_name" argument, or the session's broker domain when
     * that argument is absent.
     */
    private var mDomainName = ""

    /**
     * "0" = KYC verified, "-1" = not verified, "" = not checked yet.
     */
    private var mKycStatus = ""

    /**
     * Codes parallel to the relation labels shown in both spinners; proceed reads the code at the
     * selected position, so both arrays need the same order and length.
     */
    private lateinit var mRelationCode: Array<String>

    /**
     * Starts at the current date and afterwards holds the last date picked in the birth-date
     * dialog.
     */
    val myCalendar: Calendar = Calendar.getInstance()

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
        return inflater.inflate(R.layout.fragment_pan_kyc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling runs before setListener, so a saved ten-character PAN put into the field does
        // not fire the KYC lookup.
        getDataFromBundle()
        setListener()
        // A step other than 0 means this step was already saved: the form stays locked until the
        // edit icon is tapped.
        if (mSession?.stepNo != 0 && mSession?.stepNo != -1) {
            enableUi(false)
            iv_pan_form_edit.visibility = View.VISIBLE
        } else {
            enableUi(true)
            iv_pan_form_edit.visibility = View.GONE
        }
    }

    private fun getDataFromBundle() {
        mBundle = arguments
        val mResult = mBundle?.getString("result")
        // A missing, empty or "null" result gives an empty object, so every fill below leaves its
        // field blank; a malformed string throws from the JSONObject constructor.
        mJsonObject = if (!TextUtils.isEmpty(mResult) && !mResult.equals("null", true)) JSONObject(mResult) else JSONObject()
        mDomainName = mBundle?.getString("domain_name") ?: mSession!!.userBrokerDomain
        mKycStatus = mBundle?.getString("mKycStatus") ?: ""

        mRelationCode = resources.getStringArray(R.array.mobile_email_relation_code)
        val relationAdapter = ArrayAdapter(requireContext(), R.layout.spinner_textview,
            resources.getStringArray(R.array.mobile_email_relation))
        // One adapter serves both spinners, so both show the same relation labels.
        spEmailRelation.adapter = relationAdapter
        spPhoneRelation.adapter = relationAdapter

        // Only BSE sends the gender; the other exchanges send a fixed one.
        group_gender.visibility = if (mSession!!.exchangeNseBseMfu == "2") View.VISIBLE else View.GONE

        // Keys of the saved step-one record; each value is written only when it is usable,
        // otherwise the field keeps its inflated text.
        fill(et_pan, "firstHolderPAN")
        fill(et_name, "investorName")
        fill(et_mail, "email")
        fill(et_mobile, "mobileNo")
        fill(dateofBirth, "dob")
        // Only "F" in any case checks female; any other or missing gender checks male.
        if (mJsonObject.optString("gender").equals("F", true)) rb_female.isChecked = true else rb_male.isChecked = true
    }

    private fun fill(view: android.widget.TextView, key: String) {
        val value = mJsonObject.optString(key)
        // org.json's optString returns "" for a missing key and "null" for a JSON null; both leave
        // the field's current text untouched.
        if (!TextUtils.isEmpty(value) && !value.equals("null", true)) {
            view.text = value
        }
    }

    /**
     * Covers the text fields and radio buttons only; the spinners and Next stay active while the
     * form is locked.
     */
    private fun enableUi(enable: Boolean) {
        et_pan.isEnabled = enable
        et_name.isEnabled = enable
        et_mail.isEnabled = enable
        et_mobile.isEnabled = enable
        dateofBirth.isEnabled = enable
        rb_male.isEnabled = enable
        rb_female.isEnabled = enable
    }

    private fun setListener() {
        iv_pan_form_edit.setOnClickListener {
            // Resetting stepNo to 0 makes the form count as unsaved, which matches the unlocked
            // state chosen in onViewCreated.
            mSession?.stepNo = 0
            enableUi(true)
            iv_pan_form_edit.visibility = View.GONE
        }

        et_pan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                tv_error_pan.visibility = View.GONE
                // A full PAN is checked at once against the KYC registry.
                if (s != null && s.length == 10 && et_pan.isEnabled) {
                    callCheckPanKycApi(s.toString().uppercase(Locale.ROOT))
                }
            }
        })

        dateofBirth.setOnClickListener {
            // The dialog opens 18 years before the year held in myCalendar. The picked date is
            // stored there and written as dd-MM-yyyy, so 5 March 1990 becomes "05-03-1990".
            DatePickerDialog(requireContext(), { _, year, month, day ->
                myCalendar.set(year, month, day)
                dateofBirth.setText(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.time))
                tv_error_dob.visibility = View.GONE
            }, myCalendar.get(Calendar.YEAR) - 18, myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        btn_next_pan.setOnClickListener {
            if (isValid()) {
                proceed()
            }
        }
    }

    /**
     * Returns false so that isValid can return the result directly after showing the message.
     */
    private fun showError(view: android.widget.TextView, message: Int): Boolean {
        view.text = getString(message)
        view.setTextColor(Color.RED)
        view.visibility = View.VISIBLE
        return false
    }

    /**
     * All error labels are hidden first; the checks then run top to bottom and stop at the first
     * failure, so at most one error shows.
     */
    private fun isValid(): Boolean {
        tv_error_pan.visibility = View.GONE
        tv_error_name.visibility = View.GONE
        tv_error_mail.visibility = View.GONE
        tv_error_mobile.visibility = View.GONE
        tv_error_dob.visibility = View.GONE
        val pan = et_pan.text.toString().trim()
        // Five letters, four digits, then one letter, in either case: "abcde1234f" passes, and
        // proceed upper-cases it.
        if (!pan.matches(Regex("[A-Za-z]{5}[0-9]{4}[A-Za-z]"))) return showError(tv_error_pan, R.string.txt_error_valid_pan)
        if (TextUtils.isEmpty(et_name.text.toString().trim())) return showError(tv_error_name, R.string.txt_error_name)
        if (!Patterns.EMAIL_ADDRESS.matcher(et_mail.text.toString().trim()).matches()) return showError(tv_error_mail, R.string.txt_error_valid_email)
        // Every "+91" is removed before the ten-digit check, so "+919876543210" passes and "+91
        // 9876543210" fails on the space; proceed still sends the text as typed.
        if (!et_mobile.text.toString().trim().replace("+91", "").matches(Regex("[0-9]{10}"))) return showError(tv_error_mobile, R.string.txt_error_valid_mobile)
        // Only emptiness is checked here, not the date's format.
        if (TextUtils.isEmpty(dateofBirth.text.toString().trim())) return showError(tv_error_dob, R.string.txt_error_dob)
        return true
    }

    private fun proceed() {
        val pan = et_pan.text.toString().trim().uppercase(Locale.ROOT)
        val name = et_name.text.toString().trim()
        val mail = et_mail.text.toString().trim()
        val mobile = et_mobile.text.toString().trim()
        val dob = dateofBirth.text.toString().trim()
        // The position in the shared relation spinners picks the matching code from mRelationCode.
        val emailRelation = mRelationCode[spEmailRelation.selectedItemPosition]
        val phoneRelation = mRelationCode[spPhoneRelation.selectedItemPosition]
        // Exchange "1" goes to the IIN call, "2" to the UCC call (the only one that takes gender),
        // and anything else to the CAN call. All receive step 1 and the last known mKycStatus,
        // which stays "" if no lookup has finished.
        when (mSession!!.exchangeNseBseMfu) {
            "1" -> mActivity?.callCreateIiNStepApi(1, dob, name, mail, pan, mobile, mKycStatus, emailRelation, phoneRelation)
            "2" -> mActivity?.callCreateUccStepOneApi(1, dob, name, mail, pan, mobile, mKycStatus,
                if (rb_female.isChecked) "F" else "M", emailRelation, phoneRelation)
            else -> mActivity?.callCreateCanStepOneApi(1, dob, name, mail, pan, mobile, mKycStatus, emailRelation, phoneRelation)
        }
    }

    /**
     * Same request as the joint-holder check of the personal step: "panNo" is a one-element array,
     * the reply's result.data[0] carries Kyc_Status and AppName.
     */
    private fun callCheckPanKycApi(mPan: String) {
        // The spinner stays until a reply or error arrives; another full PAN starts a second
        // lookup alongside the first.
        pb_pan.visibility = View.VISIBLE
        // Built from mDomainName, the session's hosting path and the KYC endpoint path in Config.
        val mUrl = "https://$mDomainName${mSession!!.hostingPath}${Config.POST_CHECK_PAN_KYC_API}"
        val jsonObject = JSONObject()
        jsonObject.put("panNo", JSONArray().put(mPan))
        val mJsonRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, jsonObject,
            Response.Listener { response ->
                if (view == null) return@Listener
                pb_pan.visibility = View.GONE
                val mArray = response.optJSONObject("result")?.optJSONArray("data")
                // Only status 0 with at least one data entry counts, and only the first entry is
                // read.
                if (response.optInt("status") == 0 && mArray != null && mArray.length() > 0) {
                    val mObject = mArray.getJSONObject(0)
                    // Kept exactly as returned, for example "0" or "-1", and later passed to the
                    // step-one call.
                    mKycStatus = mObject.optString("Kyc_Status")
                    val appName = mObject.optString("AppName")
                    if (!TextUtils.isEmpty(appName) && !appName.equals("null", true)) {
                        // A returned name replaces whatever the user typed.
                        et_name.setText(appName)
                    }
                    // The verdict is written into the PAN error label, green for "0" and red
                    // otherwise.
                    if (mKycStatus == "0") {
                        tv_error_pan.text = getString(R.string.txt_kyc_verified)
                        mContext?.let { tv_error_pan.setTextColor(ContextCompat.getColor(it, R.color.colorVerifiedGreen)) }
                    } else {
                        tv_error_pan.text = getString(R.string.txt_kyc_not_verified)
                        tv_error_pan.setTextColor(Color.RED)
                    }
                    tv_error_pan.visibility = View.VISIBLE
                } else {
                    // Other replies show the server's message in red, and mKycStatus keeps its
                    // earlier value.
                    tv_error_pan.text = response.optString("message")
                    tv_error_pan.setTextColor(Color.RED)
                    tv_error_pan.visibility = View.VISIBLE
                }
            },
            Response.ErrorListener {
                // A network failure only hides the spinner; no message is shown and mKycStatus is
                // unchanged.
                if (view != null) pb_pan.visibility = View.GONE
            }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["User-Agent"] = "MintApp"
                params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                params["Referer"] = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", "")
                return params
            }
        }
        // A new request queue is made for each lookup; nothing is sent when no host activity is
        // attached.
        mActivity?.let { Volley.newRequestQueue(it).add(mJsonRequest) }
    }
}
