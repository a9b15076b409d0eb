package lorvabex.common.onboarding

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    private val progressBar = CustomProgressBar()
    private var mSession: AppSession? = null
    private lateinit var mJSONObject: JSONObject
    private var mStepNoToProceed: Int = 0
    private lateinit var mIInid: String
    private var mDomainName = ""
    lateinit var mBundle: Bundle
    private lateinit var dialog: Dialog

    fun callCreateCanStepTwoApi(
            mStepNo: Int, mUccId: String, mJh1PanNo: String,
            mHoldingCode: String, mJh1Kyc: String, mJh1Dob: String,
            mJh2Name: String, mJh2Kyc: String, MJh2Dob: String,
            mJh1Name: String,
            mJh2PanNo: String
    ) {

        progressBar.show(this, "Saving your  details...", R.drawable.ic_form_submit)
        // mSession must be set before any API call; the !! throws here, outside the try, leaving
        // the progress bar shown.
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_CREATE_CAN_API}"

        try {
            val jsonBody = JSONObject()
            jsonBody.put("stepNo", mStepNo)
            // An empty mUccId falls back to mIInid, which is lateinit and throws if it was never
            // assigned; that throw lands in the outer catch and the request is never queued.
            if (!TextUtils.isEmpty(mUccId)) {
                jsonBody.put("canid", mUccId)
            } else {
                jsonBody.put("canid", mIInid)
            }
            jsonBody.put("holdingCode", mHoldingCode)

            // Joint holder fields are sent only when a first holder PAN is present. With only JH1
            // PAN, JH1 alone goes; with both, JH1 and JH2 go; a JH2 PAN without a JH1 PAN sends
            // neither holder.
            if (mJh2PanNo.isEmpty() && mJh1PanNo.isNotEmpty()) {
                jsonBody.put("JH1Name", mJh1Name)
                jsonBody.put("JH1PANNo", mJh1PanNo)
                jsonBody.put("JH1KYC", mJh1Kyc)
                jsonBody.put("JH1Dob", mJh1Dob)

            } else if (mJh1PanNo.isNotEmpty() && mJh2PanNo.isNotEmpty()) {
                jsonBody.put("JH1Name", mJh1Name)
                jsonBody.put("JH1PANNo", mJh1PanNo)
                jsonBody.put("JH1KYC", mJh1Kyc)
                jsonBody.put("JH1Dob", mJh1Dob)

                jsonBody.put("JH2Name", mJh2Name)
                jsonBody.put("JH2PANNo", mJh2PanNo)
                jsonBody.put("JH2KYC", mJh2Kyc)
                jsonBody.put("JH2Dob", MJh2Dob)
            }

            val delveryRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {
                            progressBar.dialog.dismiss()
                            // A status of 0 means success. A success response without a result
                            // object shows the message as a snackbar and stays on the current
                            // step.
                            if (response.optInt("status") == 0) {
                                val mResultJsonobject = response.optJSONObject("result")
                                if (mResultJsonobject != null) {
                                    mBundle.putString("iinid", mResultJsonobject.optString("canid"))

                                    if (mResultJsonobject.has("appid")) {
                                        mBundle.putString("appid", mResultJsonobject.optString("appid"))
                                    }


                                    // mJSONObject is lateinit; if it is unset, the throw is caught
                                    // by the surrounding catch after the progress dialog has
                                    // already been dismissed, so no screen change happens.
                                    mBundle.putString("result", mJSONObject.toString())
                                    // The server reports the next step as a count starting at 1,
                                    // while the session and initiateUiSetup use a value one lower;
                                    // a returned stepNo of 3 is stored as 2. A missing stepNo
                                    // gives 0 from optInt and so stores -1.
                                    mStepNoToProceed = (mResultJsonobject.optInt("stepNo") - 1)
                                    mSession?.stepNo = mStepNoToProceed

                                    // Only an explicit isLead of 0 stores the lead flag in the
                                    // session and shows the confirmation dialog; a missing key or
                                    // any other value goes straight to the next screen.
                                    if (mResultJsonobject.has("isLead") && mResultJsonobject.getInt("isLead") == 0) {
                                        mSession?.isLead = mResultJsonobject.optInt("isLead").toString()
                                        showAccountConfirmationDialog(response.optString("message"), mBundle)
                                    } else {
                                        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                                    }

                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                    progressBar.dialog.dismiss()
                                }

                            } else {
                                progressBar.dialog.dismiss()
                                // A status of -1 is shown in a dialog; any other non-zero status
                                // gets a snackbar.
                                if (response.optInt("status") == -1) {
                                    showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                // The raw bytes are decoded as UTF-8 text so the body can be
                                // parsed as JSON below.
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        // The error body is expected to be JSON with an "error"
                                        // field; a non-JSON body throws JSONException, which is
                                        // only printed, so nothing is shown.
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            // With no response at all and no connection, the snackbar is anchored
                            // to the fab view rather than the appbar.
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                // Replaces all default headers with only the JSON content type.
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // Forty seconds, in milliseconds, is the only timeout this request gets, since the
            // retry policy never extends it.
            val socketTimeout = 40000
            // Custom policy with no retries: retry() rethrows at once, so Volley delivers the
            // first timeout or failure straight to the error listener instead of resending the
            // save request.
            delveryRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            // A new request queue is created for each call rather than shared across requests.
            Volley.newRequestQueue(this@OnBoardingActivity).add(delveryRequest)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun callCreateCanStepThreeApi(
            mStepNo: Int, mUccId: String,
            mNomineeJson: JSONArray
    ) {

        progressBar.show(this, "Saving your nominee details...", R.drawable.ic_form_submit)
        // Same precondition as step two: a null session throws before the try block.
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_CREATE_CAN_API}"

        try {
            val jsonBody = JSONObject()
            jsonBody.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                jsonBody.put("canid", mUccId)
            } else {
                jsonBody.put("canid", mIInid)
            }
            // The nominee array is sent as given; an empty array is posted unchanged.
            jsonBody.put("nominees", mNomineeJson)


            val delveryRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {

                            progressBar.dialog.dismiss()
                            if (response.optInt("status") == 0) {
                                val mResultJsonobject = response.optJSONObject("result")
                                if (mResultJsonobject != null) {
                                    mBundle.putString("iinid", mResultJsonobject.optString("canid"))
                                    mBundle.putString("result", mJSONObject.toString())
                                    mStepNoToProceed = mResultJsonobject.optInt(
                                            "stepNo"
                                    )
                                    // Same shift as in step two: the server's stepNo is lowered by
                                    // one before it is saved to the session and used to pick the
                                    // screen, so a returned 4 becomes 3.
                                    mStepNoToProceed--
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                    progressBar.dialog.dismiss()
                                }

                            } else {
                                progressBar.dialog.dismiss()
                                UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            val socketTimeout = 40000
            delveryRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            Volley.newRequestQueue(this@OnBoardingActivity).add(delveryRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callVideoKycMfuApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String) {

        progressBar.show(this, "Proceeding to Video KYC...", R.drawable.ic_form_submit)
        // Same precondition: mSession must be non-null, and this throw is not caught by the try
        // below.
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_VIDEO_KYC_API}"
        try {
            val jsonBody = JSONObject()
            jsonBody.put("email", mEmail)

            // The country prefix is stripped so the phone is sent as the bare number, for example
            // "+919876543210" becomes "9876543210". Any occurrence of "+91" is removed, not only a
            // leading one.
            jsonBody.put("phone", mMob.replace("+91", ""))
            jsonBody.put("appid", mAppId)
            jsonBody.put("username", mUserName)
            jsonBody.put("name", mName)
            jsonBody.put("redirectUrl", mUrl)

            val videoKycRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {

                            progressBar.dialog.dismiss()
                            if (response.optInt("status") == 0) {
                                // dialog is lateinit; it must already have been created when the
                                // call succeeds, or the throw is caught below and the KYC screen
                                // is not opened.
                                dialog.dismiss()
                                val mVideoKYCUrl = response.optString("result")
                                // The result may come back as the literal text "null" from the
                                // JSON, which is treated the same as an empty URL.
                                if (!TextUtils.isEmpty(mVideoKYCUrl) && !mVideoKYCUrl.equals("null", ignoreCase = true)) {
                                    val intent = Intent(this@OnBoardingActivity, VideoKycActivity::class.java)
                                    // The caller's resultData and redirect URL are passed on so
                                    // the KYC screen can carry on with the same onboarding data.
                                    intent.putExtra("result", mResultData)
                                    intent.putExtra("domain_name", mDomainName)
                                    intent.putExtra("kyc_url", mVideoKYCUrl)
                                    intent.putExtra("redirect_url", mUrl)
                                    startActivity(intent)
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)

                                }

                            } else {
                                progressBar.dialog.dismiss()
                                UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // Fifty seconds here, longer than the save calls, and still with no retry because
            // retry() rethrows.
            val socketTimeout = 50000
            videoKycRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            Volley.newRequestQueue(this@OnBoardingActivity).add(videoKycRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
