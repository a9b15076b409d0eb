package lorvabex.common.onboarding

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.Response.Listener
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.appbar.AppBarLayout
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONException
import org.json.JSONObject

class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener{

    private val progressBar = CustomProgressBar()
    private var mSession: AppSession? = null
    private lateinit var mJSONObject: JSONObject
    private var mDomainName = ""
    private var mStepNoToProceed = 0
    lateinit var mBundle: Bundle

    private fun callCheckFatcaApi(mNseFatcaCode: String, optString: String) {
        // The URL is built from the domain, the hosting path, the endpoint and a query with the
        // NSE id and the selected user.
        val mApiUrl = "https://$mDomainName${mSession!!.hostingPath}" + Config.GET_CHECK_NSE_FATCA_API + "?nseid=${mNseFatcaCode}&selectedUser=${getSelectedUser()}"
        var mStringRequest = object : StringRequest(
            Request.Method.GET,
            mApiUrl,
            Listener { response ->
                progressBar.dialog.dismiss()
                try {
                    val mJSONObject = org.json.JSONObject(response)
                    if (mJSONObject.optInt("status") == 0) {
                        val mResult = mJSONObject.optJSONObject("result")
                        val mResponse = mJSONObject.toString()
                        val result = mResult.toString()
                        val timeFromTimeStamp =
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        val mParameter = Config.GET_CHECK_NSE_FATCA_API
                        // Each successful call is logged with its URL, full response, result and a
                        // label naming the onboarding step.
                        insertApiData(
                            mApiUrl,
                            mResponse,
                            result,
                            "Onboarding Step 5",
                            timeFromTimeStamp,
                            mParameter
                        )

                        // If the result object is absent, neither the dialog nor the step change
                        // happens.
                        if (mResult != null) {
                            // A "Y" in fatcaReg (any case) skips the step change and goes straight
                            // to the account confirmation dialog with the message passed in.
                            if (mResult.optString("fatcaReg").equals("Y", ignoreCase = true)) {
                                showAccountConfirmationDialog(optString, mBundle)
                            } else {
                                // The session takes the iinid from the server result, while the
                                // bundle keeps the NSE code this method was called with.
                                mSession?.iinId = mResult.optString("iinid")
                                mBundle.putString("iinid", mNseFatcaCode)
                                mBundle.putString("messageFromBankScree", optString)
                                // The step is set to 5 and then lowered by one, so the session and
                                // the UI setup both receive step 4 (5 - 1 = 4), not 5.
                                mStepNoToProceed = 5
                                var stepNo = mStepNoToProceed
                                stepNo -= 1
                                mStepNoToProceed = stepNo
                                mSession?.stepNo = stepNo

                                // The UI is rebuilt from the step stored in the session, which is
                                // the value written just above.
                                mSession?.let { session ->
                                    initiateUiSetup(session.stepNo, mBundle)
                                }
                            }

                        }
                    } else {
                        // A non-zero status shows the server message as a toast, and no step
                        // change happens.
                        progressBar.dialog.dismiss()
                        Toast.makeText(
                            this,
                            mJSONObject.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } catch (e: JSONException) {
                    // A response that is not valid JSON is only printed, and the screen stays on
                    // the current step.
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                // The error body is decoded as UTF-8 and its text is shown in a snackbar on the
                // app bar.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val networkResponse = error.networkResponse.data
                    val jsonString = networkResponse.toString(Charsets.UTF_8)
                    val volleyError = VolleyError(jsonString)
                    try {
                        UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), volleyError.message.toString(), this)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), resources.getString(R.string.no_internet), this)
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                // The stored authentication code is sent as the Authorization value exactly as it
                // is kept in the session.
                headers["Authorization"] = "${mSession!!.authenticationCode}"

                return headers
            }
        }

        // On a 401 answer the session is over, so the user is asked to log in again
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // The timeout is in milliseconds, so 50000 means 50 seconds per attempt.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Only a 401 status shows the session-expired dialog; other statuses only pass
                // through this method.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@OnBoardingActivity,
                        this@OnBoardingActivity.getString(R.string.txt_session_expired),
                        this@OnBoardingActivity.getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        }
        // A new request queue is created for each call.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mStringRequest)
    }

    fun callSubmitNseApi(
        mIinId: String,
        mAddressTye: String,
        mPlaceOfBirth: String,
        mCountryBirth: String,
        mIncomeCode: String,
        mPoliticallyExposed: String,
        mInvestorName: String,
        mPan: String,
        mDob: String,
        mEmail: String,
        mTaxResidency: String,
        mJsonCountry: JSONObject
    ) {

        // The progress dialog is shown before the request is queued, and both the success and
        // error listeners dismiss it.
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)

        val mJsonRequest = org.json.JSONObject()
        // The selected user goes in the query string, while the FATCA fields go in the JSON body.
        val mApiUrl = "https://$mDomainName${mSession!!.hostingPath}" + Config.POST_NSE_FATCA_API + "?selectedUser=${getSelectedUser()}"

        try {
            // Both branches send the same fields; only a "Y" tax residency (any case) also adds
            // otherCountryReferences.
            if (mTaxResidency.equals("Y", ignoreCase = true)) {
                mJsonRequest.put("nseid", mIinId)
                mJsonRequest.put("addrType", mAddressTye)
                mJsonRequest.put("placeBirth", mPlaceOfBirth)
                mJsonRequest.put("countryOfBirth", mCountryBirth)
                mJsonRequest.put("appIncomeCode", mIncomeCode)
                mJsonRequest.put("pep", mPoliticallyExposed)
                mJsonRequest.put("investorName", mInvestorName)
                mJsonRequest.put("pan", mPan)
                mJsonRequest.put("email", mEmail)
                mJsonRequest.put("dob", mDob)
                // fatcaType is "Y" in both branches, whatever the tax residency is.
                mJsonRequest.put("fatcaType", "Y")
                mJsonRequest.put("taxResidency", mTaxResidency)
                mJsonRequest.put("otherCountryReferences", mJsonCountry)
            } else {
                mJsonRequest.put("nseid", mIinId)
                mJsonRequest.put("addrType", mAddressTye)
                mJsonRequest.put("placeBirth", mPlaceOfBirth)
                mJsonRequest.put("countryOfBirth", mCountryBirth)
                mJsonRequest.put("appIncomeCode", mIncomeCode)
                mJsonRequest.put("pep", mPoliticallyExposed)
                mJsonRequest.put("investorName", mInvestorName)
                mJsonRequest.put("pan", mPan)
                mJsonRequest.put("email", mEmail)
                mJsonRequest.put("dob", mDob)
                mJsonRequest.put("fatcaType", "Y")
                mJsonRequest.put("taxResidency", mTaxResidency)
            }

            var mJsonObjectRequest: JsonObjectRequest =
                object : JsonObjectRequest(Request.Method.POST, mApiUrl,
                    mJsonRequest, Listener { response ->
                        progressBar.dialog.dismiss()
                        // Clears the not-touchable window flag so the screen takes touch input
                        // again once the answer arrives.
                        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        try {
                            if (response.optInt("status") == 0) {
                                // The logged request is the JSON body that was sent, and the
                                // logged response is only the result field.
                                var jTransRequest = mJsonRequest.toString()
                                var jTransResponse = response.optString("result").toString()
                                val timeFromTimeStamp =
                                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                                var mParameter = Config.POST_NSE_FATCA_API

                                insertApiData(
                                    mApiUrl,
                                    jTransRequest,
                                    jTransResponse,
                                    "Onboarding Step 5",
                                    timeFromTimeStamp,
                                    mParameter
                                )
                                // The result string of a successful submit is handed to the
                                // confirmation dialog along with the shared bundle.
                                var mFatcaXmlCode = response.optString("result")
                                showAccountConfirmationDialog(mFatcaXmlCode, mBundle)
                            } else {
                                // A non-zero status shows the server message in a snackbar
                                // anchored to the step-one title.
                                progressBar.dialog.dismiss()
                                UtilityKotlin.onSnackFailure(findViewById<CustomTextViewBold>(R.id.tv_step_1), response.optString(
                                                "message"), this);
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.dialog.dismiss()
                        try {
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                val mResponse = error.networkResponse.data
                                val jsonString = mResponse.toString(charset("UTF-8"))
                                val mError = VolleyError(jsonString)

                                if (mError.message != null) {
                                    UtilityKotlin.onSnackFailure(
                                        findViewById<AppBarLayout>(R.id.appbar),
                                        mJsonRequest.optString("error"),
                                        this
                                    )
                                }
                            } else if (error is NoConnectionError) {
                                UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), resources.getString(R.string.no_internet), this)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }) {

                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        // Both the session and its authentication code are forced non-null here,
                        // so building the headers throws if either is missing.
                        params["Authorization"] = mSession!!.authenticationCode!!
                        params["Content-Type"] = "application/json; charset=utf-8"
                        return params
                    }
                }

            // On a 401 answer the session is over, so the user is asked to log in again
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // Only a 401 status shows the session-expired dialog; other statuses only pass
                    // through this method.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            this@OnBoardingActivity.getString(R.string.txt_session_expired),
                            this@OnBoardingActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun getCurrentTimeout(): Int {
                    // The timeout is in milliseconds, so 50000 means 50 seconds per attempt.
                    return 50000
                }
            }
            // A new request queue is created for each call.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
