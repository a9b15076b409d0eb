package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONException
import org.json.JSONObject

class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    private var mResultData: String = ""
    private var mKycStatusFromApi: String = ""
    private val progressBar = CustomProgressBar()
    private var mStepNoToProceed: Int = 0
    lateinit var mBundle: Bundle
    private var mSession: AppSession? = null
    private var mDomainName: String = ""
    private lateinit var mJSONObject: JSONObject

    /**
     * Handles the create-UCC reply for step 5. A status of 0 means success and moves on to
     * document submission; any other status shows the server message on a snackbar.
     */
    private fun onSubmitBseApiResponse(url: String, bseCreateUccFinalRequest: JSONObject, mBseId: String, responseObject: JSONObject) {

        progressBar.getDialog().dismiss()
        // The window was made untouchable while the request ran; this flag has to be cleared on
        // every finishing path, or the screen stays frozen after the dialog closes.
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        try {
            if (responseObject.optInt("status") == 0) {
                val result: JSONObject? = responseObject.optJSONObject("result")
                val request = bseCreateUccFinalRequest.toString()
                val response = responseObject.optString("result").toString()
                val currentTime: String =
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                // The request and response are logged only after a successful status, so failed
                // submissions leave no entry here.
                insertApiData(
                    url,
                    request,
                    response,
                    "Onboarding Step 5",
                    currentTime,
                    Config.BSE_CREATE_UCC_API
                )
                // The same id is stored under both the NSE and BSE keys, so the document step gets
                // a filled value whichever exchange key it reads.
                mJSONObject.put("nseid", mBseId)
                mJSONObject.put("bseid", mBseId)
                // Both branches currently build the same intent, so the signature-screen setting
                // does not yet change where the user goes.
                if (mSession?.hasSignatureScreen == true) {
                    val intent = Intent(
                        this,
                        DocSubmitActivity::class.java
                    )
                    intent.putExtra("domain_name", mDomainName)
                    // The appid from the accumulated result JSON takes priority; the activity
                    // bundle is only a fallback, and if neither has it the extra is left off.
                    if (mJSONObject.has("appid")) {
                        intent.putExtra("appid", mJSONObject.optString("appid"))
                    } else if (mBundle.containsKey("appid")) {
                        intent.putExtra("appid", mBundle?.getString("appid").toString())
                    }
                    intent.putExtra("signFile", mSession?.signFileName)
                    intent.putExtra("result", mJSONObject.toString())
                    intent.putExtra("stepNo", 5)
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        this,
                        DocSubmitActivity::class.java
                    )
                    intent.putExtra("domain_name", mDomainName)
                    if (mJSONObject.has("appid")) {
                        intent.putExtra("appid", mJSONObject.optString("appid"))
                    } else if (mBundle.containsKey("appid")) {
                        intent.putExtra("appid", mBundle?.getString("appid").toString())
                    }
                    intent.putExtra("signFile", mSession?.signFileName)
                    intent.putExtra("result", mJSONObject.toString())
                    intent.putExtra("stepNo", 5)
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                }
            } else {
                progressBar.getDialog().dismiss()
                if (responseObject.has("message") && responseObject.has("error")) {
                    // When the server sends both fields, the message becomes an upper-case title
                    // with the capitalised error underneath, separated by a blank line.
                    val messageTitle: String = responseObject.optString("message").toString().toUpperCase()
                    val messageSub = messageTitle + "\n\n" + Utils.setFirstLetterCapital(responseObject.optString("error"))
                    UtilityKotlin.onSnackFailure(findViewById<CustomTextViewBold>(R.id.tv_step_1), messageSub, this)
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById<CustomTextViewBold>(R.id.tv_step_1),
                        responseObject.optString("message"),
                        this
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSubmitBseApiError(jsonObject: JSONObject, error: VolleyError) {
        // A server body means the server answered with an error status; a missing body with
        // NoConnectionError means the device is offline. Any other failure shows nothing.
        if (error.networkResponse != null && error.networkResponse!!.data != null) {
            progressBar.getDialog().dismiss()
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The raw body bytes are wrapped as the error message, but the snackbar text is read
            // from the request JSON's "error" field, not from this body.
            val volleyError = VolleyError(String(error.networkResponse.data))
            try {
                if (volleyError.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById<AppBarLayout>(R.id.appbar),
                        jsonObject.optString("error"),
                        this
                    )
                }
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (error is NoConnectionError) {
            UtilityKotlin.showSnack(this, getString(R.string.no_internet))
        }
    }

    /**
     * Sends the first onboarding step to the create-CAN endpoint. On success it stores the
     * investor details and ids in mBundle and the session, then either continues the flow or shows
     * the KYC dialog, depending on mKycStatus.
     */
    fun callCreateCanStepOneApi(mStepNo: Int, mDob: String, mInvestorName: String, mEmail: String, mPan: String, mMob: String, mKycStatus: String, mEmailRelation: String, mPhoneRelation: String) {
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)
        val url =
            "https://$mDomainName${mSession!!.hostingPath}" + Config.MFU_CREATE_CAN_API
        try {
            val reqObject = JSONObject()
            reqObject.put("stepNo", mStepNo)
            // The tax status is always sent as the fixed code "RI"; it is not read from the
            // caller's input.
            reqObject.put("taxStatusCode", "RI")
            reqObject.put("dob", mDob)
            reqObject.put("investorName", mInvestorName)
            reqObject.put("email", mEmail)
            // The backend gets the number without the "+91" prefix, but mJSONObject keeps the
            // number exactly as it was entered.
            reqObject.put("mobileNo", mMob.replace("+91",""))
            reqObject.put("firstHolderPAN", mPan)
            reqObject.put("mobileRelation", mPhoneRelation)
            reqObject.put("emailRelation", mEmailRelation)
            // The caller's KYC status is kept on the activity so later steps can read it after
            // this request returns.
            mKycStatusFromApi = mKycStatus
            val constentbody = reqObject
            val request = CanStepOneJsonObjectRequest(
                url,
                constentbody,
                this,
                { responseObject ->
                    try {
                        progressBar.getDialog().dismiss()
                        if (responseObject.optInt("status") == 0) {
                            val result = responseObject.optJSONObject("result")
                            if (result != null) {
                                val mCAN = result.optString("canid")
                                // The redirect link is built from the domain, the configured path
                                // and the CAN id returned by the server; an empty canid leaves the
                                // link ending at the path.
                                val mRedirectUrl = "https://${mDomainName}.advisorhub.example/"+ Config.REDIRECT_URL +"$mCAN"

                                // A KYC status of "0" goes straight on to the next onboarding
                                // screen; any other value first shows the KYC dialog, while the
                                // step number is still saved in the session.
                                if (mKycStatus.equals("0", ignoreCase = true)) {
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)
                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle?.putString("mRedirectUrl", mRedirectUrl)
                                    mBundle.putString("iinid", result.optString("canid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    // The server returns the next step to show; subtracting one
                                    // turns it into the zero-based index that the session and
                                    // initiateUiSetup use, so a returned 3 opens index 2.
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle!!) }
                                } else {
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)
                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle?.putString("mRedirectUrl", mRedirectUrl)
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle.putString("iinid", result.optString("canid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    callKYCDialog(
                                        mEmail,
                                        mMob,
                                        result.optString("appid"),
                                        mInvestorName,
                                        mRedirectUrl,
                                        mResultData,
                                        mBundle!!
                                    )
                                }
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    responseObject.optString("message"),
                                    this
                                )
                                progressBar.getDialog().dismiss()
                            }
                        } else {
                            progressBar.getDialog().dismiss()
                            // A non-zero status still marks the first step as completed in the
                            // session.
                            mSession?.firstStepCompleted = true
                            // A status of -1 is shown as a dialog the user must close; any other
                            // failure only shows a snackbar.
                            if (responseObject.optInt("status") == -1) {
                                showDialogMessage("Message",responseObject.optString("message"), "Ok", "Cancel")
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    responseObject.optString("message"),
                                    this
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                },
                { error ->
                    if (error.networkResponse != null && error.networkResponse!!.data != null) {
                        progressBar.getDialog().dismiss()
                        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {  // Display the error from the server
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    JSONObject(volleyError.message.toString()).optString("error"),
                                    this
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<FloatingActionButton>(R.id.fab),
                            getString(R.string.txt_no_internet_connection),
                            this
                        )
                    }
                })

            // A custom retry policy replaces Volley's default timeout and retry behaviour for this
            // request.
            request.retryPolicy = CanStepOneRetryPolicy()

            // A new request queue is created on every call instead of sharing one across calls.
            val queue = Volley.newRequestQueue(this)
            queue.add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
