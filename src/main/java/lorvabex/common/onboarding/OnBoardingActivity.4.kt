package lorvabex.common.onboarding

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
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
 * Drives the onboarding flow: creates the investor's IIN in steps, records each API exchange
 * through insertApiData, and either moves to the next onboarding screen or hands off to video KYC.
 */
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    /**
     * Passed unchanged into the KYC dialog and on to KycActivity as "result".
     */
    private var mResultData: String? = ""
    private var mDomainName: String? = ""

    private var mStepNoToProceed = 0
    private lateinit var mJSONObject: JSONObject
    lateinit var mBundle: Bundle
    private var mSession: AppSession? = null
    /**
     * A single progress bar is shared by every request in this activity, so each response or error
     * path has to dismiss it.
     */
    private val progressBar = CustomProgressBar()
    private lateinit var dialog: Dialog

    /**
     * Handles the response of the first IIN creation step: stores the investor details
     * and either continues the onboarding flow or opens the KYC dialog.
     */
    private fun onCreateIinStepResponse(
        url: String,
        jsonObject: JSONObject,
        mKycStatus: String,
        mInvestorName: String,
        mEmail: String,
        mMob: String,
        mPan: String,
        mDob: String,
        response: JSONObject
    ) {
        try {
            progressBar.dialog.dismiss()
            if (response.optInt("status") == 0) {
                val jsonObject1 = response.optJSONObject("result")
                // The exchange is logged before the null check on "result". If "result" is absent,
                // Kotlin's nullable toString() logs the text "null".
                insertApiData(
                    url,
                    jsonObject.toString(),
                    jsonObject1.toString(),
                    "Onboarding Step 1",
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.POST_CREATE_IIN_API
                )
                if (jsonObject1 != null) {
                    // The redirect URL ends with the new iinid, so it is only built once the
                    // result object is known to be present.
                    val redirectUrl =
                        "https://" + mDomainName + ".onboarding-portal.example/" + Config.REDIRECT_URL + jsonObject1.optString("iinid")
                    // KYC status "0" (compared case-insensitively) continues the in-app steps. Any
                    // other value, including an empty string, opens the KYC dialog instead. Both
                    // branches first store the same investor fields and step number.
                    if (mKycStatus.equals("0", true)) {
                        mSession?.iinId = jsonObject1.optString("iinid")
                        mJSONObject.put("investorName", mInvestorName)
                        mJSONObject.put("email", mEmail)
                        mJSONObject.put("mobileNo", mMob)
                        mJSONObject.put("firstHolderPAN", mPan)
                        mJSONObject.put("dob", mDob)
                        mBundle.putString("result", mJSONObject.toString())
                        mBundle.putString("mKycStatus", mKycStatus)
                        mBundle.putString("iinid", jsonObject1.optString("iinid"))
                        mBundle.putString("appid", jsonObject1.optString("appid"))
                        mStepNoToProceed = jsonObject1.optInt("stepNo")
                        // The server's stepNo is decremented before it is stored and used for the
                        // UI. For example, stepNo 3 from the response is saved to the session as 2
                        // and passed to initiateUiSetup as 2.
                        mStepNoToProceed = mStepNoToProceed - 1
                        mSession?.stepNo = mStepNoToProceed
                        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                    } else {
                        mSession?.iinId = jsonObject1.optString("iinid")
                        mJSONObject.put("investorName", mInvestorName)
                        mJSONObject.put("email", mEmail)
                        mJSONObject.put("mobileNo", mMob)
                        mJSONObject.put("firstHolderPAN", mPan)
                        mJSONObject.put("dob", mDob)
                        mBundle.putString("result", mJSONObject.toString())
                        mBundle.putString("mKycStatus", mKycStatus)
                        mBundle.putString("iinid", jsonObject1.optString("iinid"))
                        mBundle.putString("appid", jsonObject1.optString("appid"))
                        mStepNoToProceed = jsonObject1.optInt("stepNo")
                        mStepNoToProceed = mStepNoToProceed - 1
                        mSession?.stepNo = mStepNoToProceed
                        callKYCDialog(
                            mEmail,
                            mMob,
                            jsonObject1.optString("appid"),
                            mInvestorName,
                            redirectUrl,
                            mResultData,
                            mBundle
                        )
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"),
                        this
                    )
                    // Dismissing again here is harmless because the dialog was already dismissed
                    // at the start of the handler.
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                // Any non-zero status still marks the first step as completed in the session.
                // Status -1 gets a dialog, and every other non-zero status gets a snackbar.
                mSession?.isFirstStepCompleted = true
                if (response.optInt("status") == -1) {
                    showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"),
                        this
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a failed request of the first IIN creation step.
     */
    private fun onCreateIinStepError(jsonObject: JSONObject, e: VolleyError) {
        // A failure with a response body dismisses the progress dialog and shows a snackbar. A
        // NoConnectionError without a body shows the no-internet message. Any other failure shows
        // nothing and leaves the progress dialog open.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()

            // The window is made touchable again so the user can retry after the error.
            this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            // The raw error body is decoded as UTF-8 before it is wrapped in a VolleyError.
            val jsonError = String(
                e.networkResponse.data!!,
                charset = Charsets.UTF_8
            )
            val errorObj = com.android.volley.VolleyError(jsonError)
            try {
                if (errorObj.message != null) {
                    // The snackbar text is the "error" field of the request body that was sent,
                    // not of the server's response.
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"),
                        this
                    )
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this,
                getString(R.string.no_internet)
            )
        }
    }

    /**
     * Requests a video KYC link for the given application. On success it dismisses the KYC dialog,
     * logs the exchange as step 2 and opens KycActivity with the link, the domain and the redirect
     * URL.
     */
    private fun callVideoKycApi(
        mEmail: String,
        mMob: String,
        mAppId: String,
        mUserName: String,
        mName: String,
        mUrl: String,
        mResultData: String
    ) {

        // The progress dialog shown here is dismissed in both the success and the error listeners.
        progressBar.show(this, "Proceeding to Video KYC...",
            com.iw.wealthtracker.R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_DO_VIDEO_KYC_API;

        try {
            val jsonObject = JSONObject()
            jsonObject.put("email", mEmail)
            jsonObject.put("phone", mMob)
            jsonObject.put("appid", mAppId)
            jsonObject.put("username", mUserName)
            jsonObject.put("name", mName)
            jsonObject.put("redirectUrl", mUrl)


            // The activity is captured here because inside the anonymous JsonObjectRequest, such
            // as in getHeaders, `this` refers to the request and not the activity.
            val mOnBoardingActivity: OnBoardingActivity = this

            val objReq: JsonObjectRequest = object : JsonObjectRequest(Method.POST,
                url
                , jsonObject,
                Response.Listener { response ->

                    progressBar.dialog.dismiss()

                    // Status 0 means success. Only then is the KYC dialog dismissed; on any other
                    // status it stays open behind the failure message.
                    if (response.optInt("status") == 0) {
                        dialog.dismiss()

                        // This is logged under the create-IIN endpoint constant even though the
                        // request went to the video KYC endpoint.
                        insertApiData(
                            url,
                            jsonObject.toString(),
                            response.optString("result").toString(),
                            "Onboarding Step 2",
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.POST_CREATE_IIN_API
                        )


                        // A usable KYC link must be non-empty and must not be the literal text
                        // "null". optString returns that text when "result" is JSON null, so
                        // checking for emptiness alone would let it through.
                        if ((!TextUtils.isEmpty(response.optString("result"))) && (!response.optString(
                                "result"
                            ).equals(
                                "null",
                                true
                            ))
                        ) {

                            val intent =
                                Intent(mOnBoardingActivity, KycActivity::class.java)


                            // The first-step result data is forwarded so that KycActivity can
                            // carry the investor details onward.
                            intent.putExtra("result", mResultData)
                            intent.putExtra("domain_name", mDomainName)
                            intent.putExtra("kyc_url", response.optString("result"))
                            intent.putExtra("redirect_url", mUrl)
                            startActivity(intent)
                        } else {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                response.optString("message"),
                                mOnBoardingActivity
                            )
                        }

                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(
                            findViewById(R.id.appbar),
                            response.optString("message"),
                            mOnBoardingActivity
                        )
                    }
                }, Response.ErrorListener { e ->
                    if (e.networkResponse != null && e.networkResponse.data != null) {
                        progressBar.dialog.dismiss()

                        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        val jsonError = String(
                            e.networkResponse.data!!,
                            charset = Charsets.UTF_8
                        )
                        val errorObj = com.android.volley.VolleyError(jsonError)
                        try {
                            if (errorObj.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.appbar),
                                    jsonObject.optString("error"),
                                    this
                                )
                            }
                        } catch (exception: JSONException) {
                            exception.printStackTrace()
                        }
                    } else if (e is NoConnectionError) {
                        UtilityKotlin.showSnack(
                            mOnBoardingActivity,
                            getString(com.iw.wealthtracker.R.string.no_internet)
                        )
                    }

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Content-Type"] = "application/json"
                    headers["ClientTypeId"] = Config.CLIENT_TYPE_ID
                    headers["ClientId"] = Config.CLIENT_ID
                    headers["ClientSecret"] = Config.CLIENT_SECRET
                    headers["DeviceType"] = Config.DEVICE_TYPE
                    headers["DeviceId"] = UtilityKotlin.getDeviceId(mOnBoardingActivity)

                    // The token is read when Volley builds the headers, not when the request
                    // object is created, so the value current at send time is used.
                    headers["Authorization"] = "Bearer " +
                            mSession!!.accessToken
                    return headers
                }
            }
            val retry = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    // A 401 from the server shows the app-wide session-expired dialog. Other
                    // status codes get no handling in this method.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )

                    }
                }

                // The timeout is in milliseconds, so 50000 means 50 seconds per attempt.
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            objReq.retryPolicy = retry
            // Each call creates its own request queue rather than sharing one across the activity.
            Volley.newRequestQueue(this).add(objReq)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the address details for an existing IIN as a PUT. Step number, IIN id and address
     * fields go in the body, and the selected user is appended to the URL path.
     */
    fun callCreateIiNStepTwoApi(
        mStepNo: Int,
        mIinId: String,
        mPin: String,
        mCity: String,
        mState: String,
        mCountry: String,
        mAdd1: String,
        mAdd2: String
    ) {

        progressBar.show(this, "Saving your  details...",
            com.iw.wealthtracker.R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()

        try {

            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            // Holding nature is always sent as single ("SI"); the screen offers no joint-holding
            // option.
            jsonObject.put("holdingCode", "SI")
            jsonObject.put("holdingNatureDescription", "Single")
            jsonObject.put("pincode", mPin)
            jsonObject.put("city", mCity)
            jsonObject.put("state", mState)
            jsonObject.put("country", mCountry)
            jsonObject.put("address1", mAdd1)
            jsonObject.put("address2", mAdd2)

            // Needed because `this` inside getHeaders refers to the request object.
            val mOnBoardingActivity: OnBoardingActivity = this

            val objReq: JsonObjectRequest = object : JsonObjectRequest(Method.PUT,
                url
                , jsonObject,
                Response.Listener { response ->
                    onCreateIinStepTwoResponse(
                        url,
                        jsonObject,
                        mAdd1,
                        mAdd2,
                        mPin,
                        mCity,
                        mState,
                        mCountry,
                        response
                    )
                }, Response.ErrorListener { e ->
                    if (e.networkResponse != null && e.networkResponse.data != null) {
                        progressBar.dialog.dismiss()

                        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        val jsonError = String(
                            e.networkResponse.data!!,
                            charset = Charsets.UTF_8
                        )
                        val errorObj = com.android.volley.VolleyError(jsonError)
                        try {
                            if (errorObj.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.appbar),
                                    jsonObject.optString("error"),
                                    this
                                )
                            }
                        } catch (exception: JSONException) {
                            exception.printStackTrace()
                        }
                    } else if (e is NoConnectionError) {
                        UtilityKotlin.showSnack(
                            mOnBoardingActivity,
                            getString(com.iw.wealthtracker.R.string.no_internet)
                        )
                    }

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    // Every onboarding request carries the same client, device and bearer headers,
                    // and the body is always sent as JSON.
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Content-Type"] = "application/json"
                    headers["ClientTypeId"] = Config.CLIENT_TYPE_ID
                    headers["ClientId"] = Config.CLIENT_ID
                    headers["ClientSecret"] = Config.CLIENT_SECRET
                    headers["DeviceType"] = Config.DEVICE_TYPE
                    headers["DeviceId"] = UtilityKotlin.getDeviceId(mOnBoardingActivity)

                    headers["Authorization"] = "Bearer " +
                            mSession!!.accessToken
                    return headers
                }
            }
            val retry = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    // As with the video KYC request, only a 401 triggers the session-expired
                    // dialog.
                    if (error.networkResponse.statusCode == 401) {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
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
            objReq.retryPolicy = retry
            Volley.newRequestQueue(this).add(objReq)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
