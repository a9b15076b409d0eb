package lorvabex.common.onboarding

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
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
 * Drives the onboarding steps. Each step posts to the create-IIN API, saves the iinid and the next
 * step in the session and the bundle, and then rebuilds the UI for that step.
 */
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    private var mSession: AppSession? = null
    lateinit var mBundle: Bundle
    private var mStepNoToProceed = 0
    private var mDomainName = ""

    private val progressBar = CustomProgressBar()
    /**
     * Collected step answers; it must be set before a step reply is handled.
     */
    private lateinit var mJSONObject: JSONObject

    // Handles the create-IIN response of the address step.
    private fun handleStepTwoResponse(
        url: String,
        jsonObject: JSONObject,
        mAdd1: String,
        mAdd2: String,
        mPin: String,
        mCity: String,
        mState: String,
        mCountry: String,
        `object`: JSONObject
    ) {
        try {
            progressBar.dialog.dismiss()
            // Status 0 means success. Status -1 shows a message dialog, and any other status shows
            // the server message as a snack.
            if (`object`.optInt("status") == 0) {
                val mResult = `object`.optJSONObject("result")
                val request = jsonObject.toString()
                val response = mResult.toString()
                val p1 = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val p3 = Config.POST_CREATE_IIN_API
                insertApiData(url, request, response, "Onboarding Step 2", p1, p3)
                // insertApiData runs before this null check, so a status-0 reply with no result
                // object is still logged, with the response text "null".
                if (mResult != null) {
                    if (mSession != null) {
                        mSession!!.iinId = mResult.optString("iinid")
                    }
                    mBundle.putString("iinid", mResult.optString("iinid"))
                    mBundle.putString("appid", mResult.optString("appid"))
                    // mJSONObject collects the answers from every step and is written whole into
                    // the bundle under "result". It is lateinit, so it must be set before any step
                    // response arrives.
                    mJSONObject.put("address1", mAdd1)
                    mJSONObject.put("address2", mAdd2)
                    mJSONObject.put("pincode", mPin)
                    mJSONObject.put("city", mCity)
                    mJSONObject.put("state", mState)
                    mJSONObject.put("country", mCountry)
                    mBundle.putString("result", mJSONObject.toString())
                    mStepNoToProceed = mResult.optInt("stepNo")
                    // The server's stepNo is stored one lower, so mSession.stepNo and the step
                    // passed to initiateUiSetup are the server value minus one; a server stepNo of
                    // 4 resumes the UI at 3. A missing stepNo becomes -1.
                    mStepNoToProceed = mStepNoToProceed - 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    // An isLead value of 0 shows the account confirmation dialog and returns
                    // before initiateUiSetup, so the UI is not advanced to the next step in that
                    // case.
                    if (mResult.has("isLead") && mResult.getInt("isLead") == 0) {
                        if (mSession != null) {
                            mSession!!.lead = mResult.optInt("isLead").toString()
                        }
                        val message = `object`.optString("message")
                        showAccountConfirmationDialog(message, mBundle)
                        return
                    }
                    if (mSession != null) {
                        initiateUiSetup(mSession!!.stepNo, mBundle)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        `object`.optString("message"),
                        this
                    )
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                if (`object`.optInt("status") == -1) {
                    showDialogMessage(
                        "Message",
                        `object`.optString("message"),
                        "Ok",
                        "Cancel"
                    )
                } else UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    `object`
                        .optString("message"), this
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles a failed create-IIN request of the address step.
    private fun handleStepTwoError(jsonObject: JSONObject, e: VolleyError) {
        // Only errors that carry a response body dismiss the progress dialog and clear
        // FLAG_NOT_TOUCHABLE. A NoConnectionError shows the no-internet snack but leaves the
        // dialog and the flag as they were.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The body is decoded as UTF-8 only to test that a message exists. The snack text
            // comes from the "error" key of the request object, not from this body.
            val response = VolleyError(String(e.networkResponse.data, Charsets.UTF_8))
            try {
                if (response.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this
                    )
                }
            } catch (e2: JSONException) {
                e2.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(this, getString(R.string.no_internet))
        }
    }

    fun callCreateIiNStepThreeApi(mStepNo: Int, mIinId: String, mNomineeJson: JSONObject) {
        // Every exit path of the response handler dismisses this dialog; the error handler
        // dismisses it only when the error carries a response body.
        progressBar.show(this, "Saving your nominee details...", R.drawable.ic_form_submit)
        // mSession is forced non-null here, although the response handlers check it for null. The
        // URL is mDomainName plus the hosting path, the create-IIN path and the selected user, so
        // mDomainName must already be set.
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            jsonObject.put("nominees", mNomineeJson)
            val requestRegistration = CreateIinStepThreeRequest(url, jsonObject, this, { `object` ->
                try {
                    progressBar.dialog.dismiss()
                    if (`object`.optInt("status") == 0) {
                        val mResult = `object`.optJSONObject("result")
                        val request = jsonObject.toString()
                        val response = mResult.toString()
                        val mApiText = "Onboarding Step 3"
                        val mTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        val other = Config.POST_CREATE_IIN_API
                        insertApiData(url, request, response, mApiText, mTime, other)
                        if (mResult != null) {
                            if (mSession != null) {
                                mSession!!.iinId = mResult.optString("iinid")
                            }
                            mBundle.putString("iinid", mResult.optString("iinid"))
                            mBundle.putString("appid", mResult.optString("appid"))
                            // getJSONObject throws if "nominee1" is absent. The outer catch then
                            // only prints the trace, leaving the bundle partly updated and the UI
                            // on the current step.
                            mJSONObject.put(
                                "nominee1Name",
                                mNomineeJson.getJSONObject("nominee1").optString("name")
                            )
                            mJSONObject.put(
                                "nominee1Relation",
                                mNomineeJson.getJSONObject("nominee1").optString("relation")
                            )
                            // The nominee share is stored under the key "mNomineePercent", not a
                            // nominee1-prefixed key; readers of "result" must use this exact key.
                            mJSONObject.put(
                                "mNomineePercent",
                                mNomineeJson.getJSONObject("nominee1").optString("percent")
                            )
                            mBundle.putString("result", mJSONObject.toString())
                            mStepNoToProceed = mResult.optInt("stepNo")
                            // As in the address step, the server's stepNo is reduced by one before
                            // it is saved and used to pick the next screen.
                            mStepNoToProceed = mStepNoToProceed - 1
                            if (mSession != null) {
                                mSession!!.stepNo = mStepNoToProceed
                            }
                            if (mSession != null) {
                                initiateUiSetup(mSession!!.stepNo, mBundle)
                            }
                        } else {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                `object`.optString("message"), this
                            )
                            progressBar.dialog.dismiss()
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(
                            findViewById(R.id.appbar),
                            `object`.optString("message"), this
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { e ->
                if (e.networkResponse != null && e.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val response = VolleyError(String(e.networkResponse.data, Charsets.UTF_8))
                    try {
                        if (response.message != null) {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                jsonObject.optString("error"), this
                            )
                        }
                    } catch (e2: JSONException) {
                        e2.printStackTrace()
                    }
                } else if (e is NoConnectionError) {
                    UtilityKotlin.showSnack(this, getString(R.string.no_internet))
                }
            }
            // This policy never rethrows from retry, so Volley keeps treating the request as
            // retryable; the returned timeout is 50000 ms.
            requestRegistration.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // Reads networkResponse without a null check, so this branch only works for
                    // errors that carry an HTTP response; a 401 shows the session-expired dialog.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            // Each call builds a new RequestQueue rather than sharing one.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(requestRegistration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun callCreateIiNStepFourApi(mStepNo: Int, mIinId: String, mBankJson: JSONObject) {
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            jsonObject.put("banks", mBankJson)
            // The response and error work is handed to handleStepFourResponse and
            // handleStepFourError, along with the request and bank JSON used for logging and the
            // bundle.
            val requestRegistration = CreateIinStepFourRequest(
                url,
                jsonObject,
                this,
                { `object` -> handleStepFourResponse(url, jsonObject, mBankJson, `object`) }) { e ->
                handleStepFourError(
                    jsonObject,
                    e
                )
            }
            // Same retry policy as step three: a 401 opens the session-expired dialog, and retry
            // never rethrows the error.
            requestRegistration.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(requestRegistration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
