/*
 * Runs the first step of the broker's BSE profile form. It fills the fields from a saved profile,
 * checks the PAN's KYC status as the user types, then validates the form and hands the step-1 JSON
 * to the host activity. onAttach keeps the host and the session only when the host is
 * BrokerBseOnBoardingActivity. The PAN watcher calls callVerifyPanApi, whose reply sets mKycStatus
 * and may fill the name. onNext then passes mKycStatus with the form to the host's
 * callCreateUccStepOneApi.
 */
package lorvabex.broker.bseOnboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.FragStep1PankycBrokerBseBinding

import lorvabex.utils.AppSession
import lorvabex.utils.Config

import org.json.JSONArray
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * BSE step 1 (index 0 of BrokerBseOnBoardingActivity): tax status, PAN with KYC check, name,
 * e-mail, mobile, date of birth (dd-MM-yyyy) and gender. "Next" validates the form and sends it
 * through BrokerBseOnBoardingActivity.callCreateUccStepOneApi with the KYC status.
 */
class Step1PanKycBrokerBse : Fragment() {

    private lateinit var binding: FragStep1PankycBrokerBseBinding
    /**
     * Null when the fragment is attached to any other host, in which case Next does nothing.
     */
    private var mActivity: BrokerBseOnBoardingActivity? = null
    var mSession: AppSession? = null
    /**
     * The Kyc_Status of the last PAN check; empty until a check succeeds, and reset to empty when
     * a reply has no data.
     */
    private var mKycStatus = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerBseOnBoardingActivity) {
            mActivity = context
            mSession = AppSession.getInstance(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_step1_pankyc_broker_bse, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.spTaxStatus.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item,
            arrayListOf("Individual", "On Behalf Of Minor"))
        binding.llMinor.visibility = View.GONE
        binding.etPan.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit once the text has 10 or more characters, so each further
                // change sends another check; the PAN is upper-cased first.
                if (s.length >= 10) callVerifyPanApi(s.toString().uppercase(Locale.ROOT))
            }
        })
        val result = arguments?.getString("result")
        // A missing argument or the text "null" leaves the form empty.
        if (!TextUtils.isEmpty(result) && result != "null") {
            val mJson = JSONObject(result!!)
            binding.etName.setText(mJson.optString("investorName"))
            binding.etMail.setText(mJson.optString("email"))
            binding.etMobile.setText(mJson.optString("mobileNo"))
            // Setting the PAN here fires the watcher, so a saved 10-character PAN is checked at
            // once.
            binding.etPan.setText(mJson.optString("firstHolderPAN"))
        }
        binding.btnNextPan.setOnClickListener { onNext() }
    }

    private fun onNext() {
        val pan = binding.etPan.text.toString().trim().uppercase(Locale.ROOT)
        val name = binding.etName.text.toString().trim()
        val mail = binding.etMail.text.toString().trim()
        val mobile = binding.etMobile.text.toString().trim()
        val dob = binding.dateofBirth.text.toString().trim()
        var valid = true
        // showError runs before && valid, so every field's message is updated even after an
        // earlier field fails. For example, the PAN "ABCDE1234F" passes: five letters, four
        // digits, one letter.
        valid = showError(binding.tvErrorPan, !pan.matches(Regex("[A-Z]{5}[0-9]{4}[A-Z]")), getString(R.string.person_details_error_pan_invalid)) && valid
        valid = showError(binding.tvErrorName, name.isEmpty(), getString(R.string.person_details_error_name)) && valid
        valid = showError(binding.tvErrorMail, !android.util.Patterns.EMAIL_ADDRESS.matcher(mail).matches(), getString(R.string.txt_invalid_email)) && valid
        // Ten digits starting with 6 to 9: "9876543210" passes, while "5876543210" and "987654321"
        // fail.
        valid = showError(binding.tvErrorMobile, !mobile.matches(Regex("[6-9][0-9]{9}")), getString(R.string.txt_invalid_mobile)) && valid
        val apiDob = try {
            // A strict parse, then a reformat: "05-03-1990" becomes "1990-03-05", while
            // "31-02-1990" or any unparsable text throws and leaves apiDob empty.
            SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).apply { isLenient = false }.parse(dob)!!)
        } catch (e: Exception) {
            ""
        }
        valid = showError(binding.tvErrorDob, apiDob.isEmpty(), getString(R.string.ivalid_dob)) && valid
        if (!valid) return
        val json = JSONObject()
        json.put("stepNo", 1)
        // Spinner position 1 ("On Behalf Of Minor") sends "02", and position 0 ("Individual")
        // sends "01".
        json.put("taxStatusCode", if (binding.spTaxStatus.selectedItemPosition == 1) "02" else "01")
        json.put("investorName", name)
        json.put("firstHolderPAN", pan)
        json.put("email", mail)
        json.put("mobile", mobile)
        json.put("dob", apiDob)
        // Any state other than rbFemale checked, including neither button checked, sends "M".
        json.put("gender", if (binding.rbFemale.isChecked) "F" else "M")
        json.put("componentForLoader", JSONObject().put("componentName", "BseCreation"))
        // mKycStatus is empty if no PAN check has succeeded; it is passed as it stands.
        mActivity?.callCreateUccStepOneApi(mKycStatus, json)
    }

    /** Shows or hides an error text; returns true when the field is fine. */
    private fun showError(view: android.widget.TextView, hasError: Boolean, message: String): Boolean {
        // When the PAN is valid, this also clears the KYC text that callVerifyPanApi wrote into
        // tvErrorPan.
        view.text = if (hasError) message else ""
        view.visibility = if (hasError) View.VISIBLE else View.GONE
        return !hasError
    }

    /**
     * POST the PAN to the KYC check; "0" is KYC verified (the name comes from AppName), "-1" not.
     */
    private fun callVerifyPanApi(mPan: String) {
        // The progress bar is hidden again in both the success listener and the error listener.
        binding.pbPan.visibility = View.VISIBLE
        val mURL = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.POST_CHECK_PAN_KYC_API
        // The PAN is sent as a one-element array under panNo.
        val mPayLoad = JSONObject().put("panNo", JSONArray().put(mPan))
        val request = object : JsonObjectRequest(Request.Method.POST, mURL, mPayLoad, { response ->
            binding.pbPan.visibility = View.GONE
            if (response.optInt("status") == 0) {
                val data = response.optJSONObject("result")?.optJSONArray("data")
                // Reset first, so a reply without data shows "KYC Not Verified" rather than the
                // previous PAN's status.
                mKycStatus = ""
                if (data != null && data.length() > 0) {
                    val mJsonPanObject = data.getJSONObject(0)
                    mKycStatus = mJsonPanObject.optString("Kyc_Status")
                    val appName = mJsonPanObject.optString("AppName")
                    if (appName.isNotEmpty() && !appName.equals("null", true)) binding.etName.setText(appName)
                }
                binding.tvErrorPan.visibility = View.VISIBLE
                // Only the exact status "0" shows as verified; any other value, including empty,
                // shows the red label.
                if (mKycStatus == "0") {
                    binding.tvErrorPan.text = "KYC Verified"
                    binding.tvErrorPan.setTextColor(ContextCompat.getColor(binding.tvErrorPan.context, R.color.colorVerifiedGreen))
                } else {
                    binding.tvErrorPan.text = "KYC Not Verified"
                    binding.tvErrorPan.setTextColor(ContextCompat.getColor(binding.tvErrorPan.context, R.color.red))
                }
            } else {
                Toast.makeText(mActivity, response.optString("message"), Toast.LENGTH_LONG).show()
            }
        }, { error ->
            binding.pbPan.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val body = String(error.networkResponse.data, Charsets.UTF_8)
                // An error body shows its "error" field, or the raw text when it is not JSON; an
                // error that has no body and is not a connection failure shows nothing.
                Toast.makeText(mActivity, try { JSONObject(body).optString("error") } catch (e: Exception) { body }, Toast.LENGTH_LONG).show()
            } else if (error is NoConnectionError) {
                Toast.makeText(mActivity, binding.tvErrorPan.context.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        // No retry policy is set, so Volley's default timeout and retries apply.
        Volley.newRequestQueue(requireContext()).add(request)
    }
}
