package lorvabex.common.onboarding

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import org.json.JSONException
import org.json.JSONObject

/**
 * Hosts the onboarding steps and receives fragment change callbacks. It holds the step bundle, the
 * shared result JSON and the step number reported by the server.
 */
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    private var mSession: AppSession? = null
    lateinit var mBundle: Bundle
    private lateinit var mJSONObject: JSONObject
    private lateinit var mIInid: String

    private lateinit var dialog: Dialog
    /**
     * This holds the server's step number minus one. It is copied into the session step before the
     * UI is rebuilt.
     */
    private var mStepNoToProceed: Int = 0
    /**
     * Used as the host in request URLs and passed on to KycActivity, so it has to be set before
     * any call is made.
     */
    private var mDomainName: String = ""
    private val progressBar = CustomProgressBar()


    /*   ************** VIDEO KYC API RESPONSE ************** */
    private fun onVideoKycBseResponse(
        activity: OnBoardingActivity,
        url: String,
        jsonObject: JSONObject,
        mResultData: String,
        mUrl: String,
        response: JSONObject
    ) {
        try {
            progressBar.getDialog()!!.dismiss()
            if (response.optInt("status") == 0) {
                dialog.dismiss()
                val req = jsonObject.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_VIDEO_KYC_API
                // The call is logged only when status is 0. The log holds the request JSON, the
                // raw result text, the step label and the endpoint constant.
                insertApiData(
                    url, req, res, "Onboarding Step 1",
                    dateTime, endPoint
                )
                // This local shadows the mJSONObject field. Here it holds the KYC URL string, not
                // the shared result object.
                val mJSONObject = response.optString("result")
                // The result comes back as a string. Both an empty value and the literal text
                // "null" count as having no KYC link, and a snackbar shows instead.
                if (!TextUtils.isEmpty(mJSONObject) && !mJSONObject.equals("null", true)) {
                    val intent = Intent(activity, KycActivity::class.java)
                    intent.putExtra("result", mResultData)
                    intent.putExtra("domain_name", mDomainName)
                    intent.putExtra("kyc_url", mJSONObject)
                    intent.putExtra("redirect_url", mUrl)
                    startActivity(intent)
                } else
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
            } else {
                progressBar.getDialog()!!.dismiss()
                UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    response.optString("message"), this@OnBoardingActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onVideoKycBseError(
        activity: OnBoardingActivity,
        jsonObject: JSONObject,
        e: VolleyError
    ) {
        // A reply that carries body data dismisses the progress dialog and clears
        // FLAG_NOT_TOUCHABLE so the screen takes touches again. A NoConnectionError without a body
        // only shows the no-internet message.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.getDialog()!!.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val error = VolleyError(String(e.networkResponse.data))
            try {
                if (error.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this@OnBoardingActivity
                    )
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this@OnBoardingActivity,
                getString(R.string.no_internet)
            )
        }
    }

    /*   **************  CALL BSE CREATE UCC FOR STEP -2 ************** */
    fun callCreateUccStepTwoApi(
        mStepNo: Int,
        mUccId: String,
        mPin: String,
        mCity: String,
        mState: String,
        mStateCode: String,
        mAdd1: String,
        mAdd2: String,
        mOccupationCode: String
    ) {
        // The progress dialog opens before the request is built. Each response path dismisses it
        // through getDialog(), which is asserted non-null there.
        progressBar.show(
            this@OnBoardingActivity, "Saving your  details...", R.drawable.ic_form_submit
        )

        // The URL is built from the domain, the session hosting path, the UCC endpoint and the
        // selected user. mSession must be non-null here, or the !! throws before the progress
        // dialog can be dismissed.
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            // An empty UCC id from the caller falls back to mIInid. mIInid is lateinit, so it must
            // be set before this runs with an empty id, or the access throws.
            if (!TextUtils.isEmpty(mUccId)) {
                jsonObject.put("uccid", mUccId)
            } else {
                jsonObject.put("uccid", mIInid)
            }
            // holdingCode is always sent as "SI" and uccNumber as an empty string. Only the
            // caller's address, occupation and id values vary.
            jsonObject.put("holdingCode", "SI")
            jsonObject.put("occupationCode", mOccupationCode)
            jsonObject.put("pincode", mPin)
            jsonObject.put("city", mCity)
            jsonObject.put("state", mState)
            jsonObject.put("stateCode", mStateCode)
            jsonObject.put("uccNumber", "")
            jsonObject.put("address1", mAdd1)
            jsonObject.put("address2", mAdd2)

            val request = object : JsonObjectRequest(url, jsonObject, Response.Listener {
                onCreateUccStepTwoResponse(url, mPin, mCity, mState, mAdd1, mAdd2, jsonObject, it)
            }, Response.ErrorListener {
                onCreateUccStepTwoError(jsonObject, it)
            }) {
                // Only Content-Type is sent, and no other headers are added to this request.
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    return params
                }
            }

            // The custom policy reports a fixed 50000 timeout. In retry, a 401 reply opens the
            // application's session-expired dialog.
            request.retryPolicy = object : RetryPolicy {

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // networkResponse is read without a null check, so this line expects a reply
                    // that has a status code.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
            }
            // Each call creates a new Volley request queue for this one request.
            Volley.newRequestQueue(this).add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepTwoResponse(
        url: String,
        mPin: String,
        mCity: String,
        mState: String,
        mAdd1: String,
        mAdd2: String,
        jsonObject: JSONObject,
        response: JSONObject?
    ) {
        try {
            progressBar.getDialog()!!.dismiss()
            if (response!!.optInt("status") == 0) {
                val req = jsonObject.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_CREATE_UCC_API
                // The call is logged before the result is checked, so a status-0 reply with no
                // result object is still recorded.
                insertApiData(
                    url, req, res, "Onboarding Step 2",
                    dateTime, endPoint
                )
                val jData = response.optJSONObject("result")
                if (jData != null) {
                    mBundle.putString("iinid", jData.optString("uccid"))
                    mBundle.putString("appid", jData.optString("appid"))
                    // The address fields sent in this request are merged into the shared result
                    // object before it is written back to the bundle, so later steps see the
                    // address that was just saved.
                    mJSONObject.put("address1", mAdd1)
                    mJSONObject.put("address2", mAdd2)
                    mJSONObject.put("pincode", mPin)
                    mJSONObject.put("city", mCity)
                    mJSONObject.put("state", mState)
                    mBundle.putString("result", mJSONObject.toString())
                    mStepNoToProceed = jData.optInt("stepNo")
                    // The server returns the next step number, and one is subtracted before it is
                    // stored in the session and passed to initiateUiSetup, so the UI step index
                    // here is one lower than the server's stepNo.
                    mStepNoToProceed -= 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    // An isLead value of 0 shows the account confirmation dialog instead of moving
                    // to the next step. A missing key or any other value goes straight to
                    // initiateUiSetup with the updated bundle.
                    if (jData.has("isLead") && jData.getInt("isLead") == 0) {
                        if (mSession != null) {
                            mSession!!.lead = jData.optInt("isLead").toString()
                        }
                        showAccountConfirmationDialog(response.optString("message"), mBundle)
                    } else {
                        if (mSession != null) {
                            initiateUiSetup(mSession!!.stepNo, mBundle)
                        }
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                    progressBar.getDialog()!!.dismiss()
                }
            } else {
                progressBar.getDialog()!!.dismiss()
                // A status of -1 opens a dialog with the server message. Any other non-zero status
                // only shows a snackbar.
                if (response.optInt("status") == -1) {
                    showDialogMessage(
                        "Message",
                        response.optString("message"),
                        "Ok",
                        "Cancel"
                    )
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepTwoError(
        jsonObject: JSONObject,
        e: VolleyError
    ) {
        // Same split as the video KYC error handler: a reply with a body restores touch and
        // dismisses progress, and a connection failure shows the no-internet snackbar.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.getDialog()!!.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val error = VolleyError(String(e.networkResponse.data))
            try {
                if (error.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this@OnBoardingActivity
                    )
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }

        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this@OnBoardingActivity,
                getString(R.string.no_internet)
            )
        }
    }

    /*   ************** CALL BSE CREATE UCC FOR STEP -3 ************** */

    fun callCreateUccStepThreeApi(mStepNo: Int, mUccId: String, mNomineeJson: JSONObject) {

        progressBar.show(
            this@OnBoardingActivity, "Saving your nominee details...", R.drawable.ic_form_submit
        )
        // Same URL form as step two. It needs a non-null session.
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()

        try {
            // This writes stepNo and uccid into the caller's nominee object in place. The same
            // object is later logged as the request body.
            mNomineeJson.put("stepNo", mStepNo)
            // Same fallback as step two: an empty id uses mIInid, which must already be
            // initialised.
            if (!TextUtils.isEmpty(mUccId)) {
                mNomineeJson.put("uccid", mUccId)
            } else {
                mNomineeJson.put("uccid", mIInid)
            }
            val request = object : JsonObjectRequest(url, mNomineeJson, Response.Listener {
                onCreateUccStepThreeResponse(url, mNomineeJson, it)
            }, Response.ErrorListener {
                onCreateUccStepThreeError(it)
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    return params
                }
            }

            request.retryPolicy = object : RetryPolicy {

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
            }
            Volley.newRequestQueue(this).add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepThreeResponse(
        url: String,
        mNomineeJson: JSONObject,
        response: JSONObject?
    ) {
        try {
            progressBar.getDialog()!!.dismiss()
            if (response!!.optInt("status") == 0) {

                val jData = response.optJSONObject("result")
                val req = mNomineeJson.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_CREATE_UCC_API
                // As in step two, the log is written before checking whether result holds an
                // object.
                insertApiData(
                    url, req, res, "Onboarding Step 3",
                    dateTime, endPoint
                )
                if (jData != null) {
                    mBundle.putString("iinid", jData.optString("uccid"))
                    mBundle.putString("appid", jData.optString("appid"))
                    // Unlike step two, nothing is merged into the shared result object here. The
                    // bundle gets the same result JSON it already had, plus the new uccid and
                    // appid.
                    mBundle.putString("result", mJSONObject.toString())
                    // Same adjustment as step two: the server's stepNo minus one becomes the
                    // session step that drives initiateUiSetup.
                    mStepNoToProceed = jData.optInt("stepNo")
                    mStepNoToProceed -= 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    if (mSession != null) {
                        initiateUiSetup(mSession!!.stepNo, mBundle)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                    progressBar.getDialog()!!.dismiss()
                }
            } else {
                progressBar.getDialog()!!.dismiss()
                UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    response.optString("message"), this@OnBoardingActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
