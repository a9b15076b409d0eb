package lorvabex.common.onboarding

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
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
import org.json.JSONException
import org.json.JSONObject

class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    lateinit var mBundle: Bundle

    private var mDomainName = ""
    private var mSession: AppSession? = null
    private var mStepNoToProceed: Int = 0
    private lateinit var mJSONObject: JSONObject
    private var mResultData = ""

    private var isManageProfileSection: Boolean = false
    private val progressBar = CustomProgressBar()
    private var mKycStatusFromApi = ""

    /**
     * Step 1: sends the details the user entered on the Create UCC screen to the server.
     * @param mStepNo
     * @param mDob
     * @param mMob
     * @param mInvestorName
     * @param mEmail
     * @param mPan
     */

    fun callCreateUccStepOneApi(
        mStepNo: Int,
        mDob: String,
        mInvestorName: String,
        mEmail: String,
        mPan: String,
        mMob: String,
        mKycStatus: String,
        mGender: String,
        mEmailRelation: String,
        mPhoneRelation: String
    ) {
        // Every handled success and failure path below dismisses this progress dialog.
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)

        // Broker logins append the selected user to the URL. Other logins use the bare endpoint.
        val url: String = if (mSession?.loginType == "broker") {
            "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_CREATE_UCC_API}${getSelectedUser()}"
        } else
            "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_CREATE_UCC_API}"

        try {
            val jsonBody = JSONObject().apply {
                put("stepNo", mStepNo)
                put("taxStatusCode", "01")
                put("dob", mDob)
                put("investorName", mInvestorName)
                put("email", mEmail)
                put("gender", mGender)
                // This removes every "+91" in the number, not just a leading one. For example,
                // "+919876543210" is sent as "9876543210".
                put("mobile", mMob.replace("+91", ""))
                put("firstHolderPAN", mPan)
                put("isManageProfileSection", isManageProfileSection)
                put("mobileDeclarationFlag", mPhoneRelation)
                put("emailDeclarationFlag", mEmailRelation)
            }

            // These values are stored before the request is queued, so they stay set even if the
            // request fails.
            mSession?.personName = mInvestorName
            mKycStatusFromApi = mKycStatus

            val jsObjRequest = object : UccStepOneJsonRequest(
                url,
                jsonBody,
                this,
                Response.Listener { response ->

                    try {
                        progressBar.dialog.dismiss()
                        // Status 0 is success. -1 shows a message dialog, and any other value
                        // shows the server message in a snackbar.
                        if (response.optInt("status") == 0) {
                            val result = response.optJSONObject("result")
                            // The request and response are logged before the result is checked, so
                            // a null result is logged as "null".
                            insertApiData(
                                url,
                                jsonBody.toString(),
                                result.toString(),
                                "Onboarding Step 1",
                                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.BSE_CREATE_UCC_API
                            )

                            if (result != null) {
                                val appid = result.optString("iinid")
                                // The redirect URL ends with the "iinid" value, which is empty if
                                // the result has no such field.
                                val mRedirectUrl =
                                    "https://$mDomainName.portal.example/${Config.REDIRECT_URL}$appid"
                                // KYC status "0": continue straight to the next onboarding step.
                                if (mKycStatus.equals("0", ignoreCase = true)) {

                                    // mJSONObject and mBundle are lateinit, so they must be
                                    // assigned before a success response arrives. Otherwise this
                                    // throws, and the outer catch only prints the stack trace.
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)


                                    // mBundle holds the merged profile as a JSON string under
                                    // "result" together with the KYC status, so the next screen
                                    // reads them from one place.
                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    // The bundle key "iinid" carries the server's "uccid" value,
                                    // not the "iinid" used in the redirect URL above.
                                    mBundle.putString("iinid", result.optString("uccid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    // The server's stepNo is one ahead of the screen index, so a
                                    // returned 3 makes both mStepNoToProceed and the session
                                    // stepNo 2, and that index is passed to initiateUiSetup.
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle) }

                                } else {
                                    // Otherwise the user is asked to complete KYC through the dialog.
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)

                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle.putString("iinid", result.optString("uccid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    // The step index is saved to the session before the KYC dialog
                                    // opens, so it is recorded whatever the user chooses there.
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed

                                    callKYCDialog(
                                        mEmail,
                                        mMob,
                                        result.optString("appid"),
                                        mInvestorName,
                                        mRedirectUrl,
                                        mResultData,
                                        mBundle
                                    )
                                }
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    response.optString("message"),
                                    this
                                )
                                progressBar.dialog.dismiss()
                            }

                        } else {

                            progressBar.dialog.dismiss()
                            // This flag is set for every non-zero status, including -1.
                            mSession?.firstStepCompleted = true
                            if (response.optInt("status") == -1) {
                                showDialogMessage(
                                    "Message",
                                    response.optString("message"),
                                    "Ok",
                                    "Cancel"
                                )
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    response.optString("message"),
                                    this
                                )
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        progressBar.dialog.dismiss()
                        // This re-enables touch input on the window so the user can act on the
                        // error.
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        val body: String

                        val data = error.networkResponse.data
                        // The error body is decoded as UTF-8 and its "error" field is shown. A
                        // body that is not JSON throws JSONException, which is only printed.
                        body = String(data, charset("UTF-8"))

                        val volleyError = VolleyError(body)

                        try {
                            if (volleyError.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    JSONObject(body).optString("error"),
                                    this
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                    } else if (error is NoConnectionError) {

                        // A failure with no response body and no connection shows only the offline
                        // message.
                        UtilityKotlin.showSnack(this, getString(R.string.no_internet))
                    }

                }) {
            }
            // Timeout values are in milliseconds, so 50000 means 50 seconds.
            jsObjRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                // An HTTP 401 shows the session-expired dialog with the "sessionExpired" tag.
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
            })
            // Each call builds its own request queue.
            Volley.newRequestQueue(this).add(jsObjRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the Video KYC request for the given application.
     */
    private fun callVideoKycBseApi(
        mEmail: String,
        mMob: String,
        mAppId: String,
        mUserName: String,
        mName: String,
        mUrl: String,
        mResultData: String
    ) {
        // The progress dialog is shown before the URL is built, so it is already visible if
        // building the URL throws.
        progressBar.show(
            this,
            "Proceeding to Video KYC...",
            R.drawable.ic_form_submit
        )
        // This throws if mSession is null, unlike the null-safe reads in the response handling.
        val url: String = "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_VIDEO_KYC_API}"
        try {
            val jsonBody = JSONObject().apply {
                put("email", mEmail)
                // The same "+91" removal as in step one applies, so the phone number is sent
                // without the prefix.
                put("phone", mMob.replace("+91", ""))
                put("appid", mAppId)
                put("username", mUserName)
                put("name", mName)
                put("redirectUrl", mUrl)
            }
            // Responses and errors are handed to onVideoKycResponse and onVideoKycError, which
            // receive the original request body.
            val jsObjRequest = object : VideoKycJsonRequest(
                url,
                jsonBody,
                this,
                Response.Listener { response ->
                    onVideoKycResponse(url, jsonBody, mResultData, mUrl, response)
                },
                Response.ErrorListener { error ->
                    onVideoKycError(jsonBody, error)
                }) {
            }
            // The timeout is 50 seconds here too, and a 401 shows the same session-expired dialog
            // as step one.
            jsObjRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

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
            })
            // As in step one, each call uses a fresh request queue.
            Volley.newRequestQueue(this).add(jsObjRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
