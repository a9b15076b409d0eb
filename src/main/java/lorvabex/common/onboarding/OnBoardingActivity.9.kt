package lorvabex.common.onboarding

import android.os.Bundle
import android.text.TextUtils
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

    private var mStepNoToProceed = 0
    private var mDomainName = ""
    private lateinit var mIInid: String
    private var mSession: AppSession? = null
    lateinit var mBundle: Bundle
    private val progressBar = CustomProgressBar()
    private lateinit var mJSONObject: JSONObject

    /**
     * Sends the step-3 bank details to the UCC endpoint. On success it copies the bank fields into
     * mJSONObject, puts the result into mBundle and moves the flow on to stage 4, unless the
     * server returns a popup message.
     */
    fun callCreateUccStepThreeApi(mStepNo: Int, mUccId: String, mBankJson: JSONObject) {
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            // A non-empty UCC id is sent as "uccid". Otherwise the stored mIInid is sent under
            // "iinid", so the request carries exactly one of the two keys.
            if (!TextUtils.isEmpty(mUccId)) {
                jsonObject.put("uccid", mUccId)
            } else {
                jsonObject.put("iinid", mIInid)
            }
            jsonObject.put("banks", mBankJson)
            val responseListener =
                Response.Listener<JSONObject> { response ->
                    try {
                        // The server reports success in the body as status 0. Any other status
                        // shows the "error" field as a snackbar and leaves the stage unchanged.
                        if (response.optInt("status") == 0) {
                            progressBar.dialog.dismiss()
                            val mResultJson = response.optJSONObject("result")
                            val mRequest = jsonObject.toString()
                            val mResponse = response.optString("result").toString()
                            val mTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                            val mEndPoint = Config.BSE_CREATE_UCC_API

                            // The request and the raw "result" text are logged under the label
                            // "Onboarding Step 3" before the result is used, so the call is
                            // recorded even if the steps below throw.
                            insertApiData(url, mRequest, mResponse, "Onboarding Step 3", mTimeStamp, mEndPoint)

                            if (mResultJson != null) {
                                // Only "bank1" is read from the submitted banks. getJSONObject
                                // throws if it is absent, and the outer catch then stops the stage
                                // change. The fields are stored without a suffix, unlike the
                                // step-4 copies.
                                mJSONObject.put("ifscCode", mBankJson.getJSONObject("bank1").optString("ifscCode"))
                                mJSONObject.put("accountNo", mBankJson.getJSONObject("bank1").optString("accountNo"))
                                mJSONObject.put("bankName", mBankJson.getJSONObject("bank1").optString("bankName"))
                                mJSONObject.put("branchName", mBankJson.getJSONObject("bank1").optString("branchName"))
                                mJSONObject.put("bankAddr", mBankJson.getJSONObject("bank1").optString("bankAddr"))
                                // The holder name is kept as "investorName", which later screens
                                // read from the "result" bundle entry.
                                mJSONObject.put("investorName", mBankJson.getJSONObject("bank1").optString("bankHolderName"))
                                mJSONObject.put("bankHolderName1", mBankJson.getJSONObject("bank1").optString("bankHolderName1"))
                                mJSONObject.put("bankHolderName2", mBankJson.getJSONObject("bank1").optString("bankHolderName2"))

                                // mBundle's "result" holds the whole accumulated mJSONObject as a
                                // string, so earlier steps' fields travel along with this step's.
                                mBundle.putString("result", mJSONObject.toString())

                                // The lead flag is written to the session only when the server
                                // sends 0. Any other value leaves the session's previous lead
                                // value as it was.
                                if (mResultJson.has("isLead") && mResultJson.getInt("isLead") == 0) {
                                    mSession!!.lead = mResultJson.optInt("isLead").toString()
                                }
                                // The server's "bseid" is passed on under the bundle key "iinid".
                                mBundle.putString("iinid", mResultJson.optString("bseid").toString())
                                mBundle.putString("appid", mResultJson.optString("appid").toString())

                                // A non-empty popup message is shown in a dialog instead of
                                // advancing. An empty or missing message advances straight to the
                                // next stage.
                                if (mResultJson.has("popupMessage")) {
                                    val mPopUpMsg = mResultJson.optString("popupMessage")
                                    if (mPopUpMsg.isNotEmpty()) {
                                        val mMessage = mResultJson.optString("popupMessage")
                                        showStepTwoDialog(mMessage, mResultJson)
                                    } else {
                                        mStepNoToProceed = 4
                                        // The when subject and its only branch are the same
                                        // expression, so this branch always runs. With
                                        // mStepNoToProceed = 4 the session stage becomes 4.
                                        when (mStepNoToProceed - 1) {
                                            mStepNoToProceed - 1 -> {
                                                mSession?.stepNo = mStepNoToProceed
                                                if (mSession != null) {
                                                    initiateUiSetup(mSession!!.stepNo, mBundle)
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    mStepNoToProceed = 4
                                    when (mStepNoToProceed - 1) {
                                        mStepNoToProceed - 1 -> {
                                            mSession?.stepNo = mStepNoToProceed
                                            if (mSession != null) {
                                                initiateUiSetup(mSession!!.stepNo, mBundle)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A success status without a "result" object keeps the user on
                                // this step and shows the server's "message".
                                val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                                val message = response.optString("message")
                                UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = response.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            val errorListener = Response.ErrorListener { volleyError ->
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    this@OnBoardingActivity.window.clearFlags(
                        WindowManager.LayoutParams
                            .FLAG_NOT_TOUCHABLE
                    )
                    val str = volleyError.networkResponse.data
                    val error = VolleyError(String(str!!))
                    try {
                        if (error.message != null) {
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            UtilityKotlin.onSnackFailure(coordinatorLayout, "Something went wrong", this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val message = this@OnBoardingActivity.getString(R.string.no_internet)
                    UtilityKotlin.showSnack(this@OnBoardingActivity, message)
                }
            }
            val jsonObjReq = CreateUccStepThreeJsonRequest(
                url, jsonObject, this, responseListener,
                errorListener
            )
            // A 401 passed to retry() opens the session-expired dialog that asks the user to log
            // in again. The timeout is 50000 ms.
            jsonObjReq.setRetryPolicy(object : RetryPolicy {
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

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            })
            // Each call builds its own request queue for this one request.
            Volley.newRequestQueue(this).add(jsonObjReq)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Sends the step-4 bank details. This mirrors step 3, but the bank fields are stored with a
     * "1" suffix so they sit beside the step-3 copies in mJSONObject.
     */
    fun callCreateUccStepFourApi(mStepNo: Int, mUccId: String, mBankJson: JSONObject) {
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            // Unlike step 3, the fallback mIInid is also sent under "uccid", so this request
            // always uses that key.
            if (!TextUtils.isEmpty(mUccId)) {
                jsonObject.put("uccid", mUccId)
            } else {
                jsonObject.put("uccid", mIInid)
            }
            jsonObject.put("banks", mBankJson)
            val responseListener =
                Response.Listener<JSONObject> { response ->
                    try {
                        if (response.optInt("status") == 0) {
                            progressBar.dialog.dismiss()
                            val mResultJson = response.optJSONObject("result")
                            val mRequest = jsonObject.toString()
                            val mResponse = response.optString("result").toString()
                            val mTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                            val mEndPoint = Config.BSE_CREATE_UCC_API

                            // The call is logged under "Onboarding Step 4" before the result is
                            // used.
                            insertApiData(url, mRequest, mResponse, "Onboarding Step 4", mTimeStamp, mEndPoint)

                            if (mResultJson != null) {
                                // The suffixed keys keep the step-3 bank fields intact.
                                // investorName, bankHolderName1 and bankHolderName2 have no suffix
                                // and replace the step-3 values.
                                mJSONObject.put(
                                    "ifscCode1",
                                    mBankJson.getJSONObject("bank1").optString("ifscCode")
                                )
                                mJSONObject.put(
                                    "accountNo1",
                                    mBankJson.getJSONObject("bank1").optString("accountNo")
                                )
                                mJSONObject.put(
                                    "bankName1",
                                    mBankJson.getJSONObject("bank1").optString("bankName")
                                )
                                mJSONObject.put(
                                    "branchName1",
                                    mBankJson.getJSONObject("bank1").optString("branchName")
                                )
                                mJSONObject.put(
                                    "bankAddr1",
                                    mBankJson.getJSONObject("bank1").optString("bankAddr")
                                )
                                mJSONObject.put(
                                    "investorName",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName")
                                )
                                mJSONObject.put(
                                    "bankHolderName1",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName1")
                                )
                                mJSONObject.put(
                                    "bankHolderName2",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName2")
                                )

                                mBundle.putString("result", mJSONObject.toString())

                                // The lead flag is stored only when the server sends 0. The safe
                                // call skips it when there is no session.
                                if (mResultJson.has("isLead") && mResultJson.getInt("isLead") == 0) {
                                    mSession?.lead = mResultJson.optInt("isLead").toString()
                                }
                                mBundle.putString("iinid", mResultJson.optString("bseid").toString())
                                mBundle.putString("appid", mResultJson.optString("appid").toString())

                                // A non-empty popup message opens the step-four dialog and does
                                // not advance. Otherwise the flow advances.
                                if (mResultJson.has("popupMessage")) {
                                    val mPopUpMsg = mResultJson.optString("popupMessage")
                                    if (mPopUpMsg.isNotEmpty()) {
                                        val mMessage = mResultJson.optString("popupMessage")
                                        showStepFourDialog(mMessage, mResultJson)
                                    } else {
                                        // 5 minus 1 gives stage 4, the same stage number the
                                        // step-3 path sets.
                                        mStepNoToProceed = 5
                                        mStepNoToProceed -= 1
                                        mSession?.stepNo = mStepNoToProceed
                                        if (mSession != null) {
                                            initiateUiSetup(mSession!!.stepNo, mBundle)
                                        }
                                    }
                                } else {
                                    mStepNoToProceed = 5
                                    mStepNoToProceed -= 1
                                    mSession?.stepNo = mStepNoToProceed
                                    if (mSession != null) {
                                        initiateUiSetup(mSession!!.stepNo, mBundle)
                                    }
                                }
                            } else {
                                val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                                val message = response.optString("message")
                                UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = response.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            val errorListener = Response.ErrorListener { volleyError ->
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    this@OnBoardingActivity.window.clearFlags(
                        WindowManager.LayoutParams
                            .FLAG_NOT_TOUCHABLE
                    )
                    val str = volleyError.networkResponse.data
                    val error = VolleyError(String(str!!))
                    try {
                        if (error.message != null) {
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            // This text comes from the outgoing request object, not from the
                            // server's error body.
                            val message = jsonObject.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val message = this@OnBoardingActivity.getString(R.string.no_internet)
                    UtilityKotlin.showSnack(this@OnBoardingActivity, message)
                }
            }
            val jsonObjReq = CreateUccStepFourJsonRequest(
                url, jsonObject, this, responseListener,
                errorListener
            )
            jsonObjReq.setRetryPolicy(object : RetryPolicy {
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

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            })
            Volley.newRequestQueue(this).add(jsonObjReq)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Uploads FATCA details and, on success, shows the server caption and moves the session to
     * stage 6. mTaxResidency "Y" (any case) adds otherCountryReferences. Every other value sends
     * the same fields without it.
     */
    fun callSubmitBseApi(
        mBseId: String,
        mAddressTye: String,
        mPlaceOfBirth: String,
        mCountryBirth: String,
        mIncomeCode: String,
        mPoliticallyExposed: String,
        mInvestorName: String,
        mPan: String,
        mWs: String,
        mTaxResidency: String,
        mOcc: String,
        mJsonCountry: JSONObject
    ) {
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_UPLOAD_FATCA_API + "?selectedUser=" + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            // All spaces are removed from the place of birth, not only the edges, so "New Delhi "
            // becomes "NewDelhi".
            val mPlace = mPlaceOfBirth.replace(" ", "").trim()
            if (mTaxResidency.equals("Y", ignoreCase = true)) {
                jsonObject.put("bseid", mBseId)
                jsonObject.put("addressType", mAddressTye)
                jsonObject.put("placeOfBirth", mPlace)
                jsonObject.put("countryOfBirth", mCountryBirth)
                jsonObject.put("incomeSlab", mIncomeCode)
                jsonObject.put("politicallyExposed", mPoliticallyExposed)
                jsonObject.put("name", mInvestorName)
                jsonObject.put("pan", mPan)
                jsonObject.put("occupationCode", mOcc)
                jsonObject.put("wealthSource", mWs)
                jsonObject.put("otherCountryReferences", mJsonCountry)
                // The tax status comes from the data gathered in earlier steps. When it is absent,
                // "01" is sent.
                if (mJSONObject.has("taxStatusCode")) {
                    jsonObject.put("taxStatusCode", mJSONObject.optString("taxStatusCode"))
                } else {
                    jsonObject.put("taxStatusCode", "01")
                }
            } else {
                jsonObject.put("bseid", mBseId)
                jsonObject.put("addressType", mAddressTye)
                jsonObject.put("placeOfBirth", mPlace)
                jsonObject.put("countryOfBirth", mCountryBirth)
                jsonObject.put("incomeSlab", mIncomeCode)
                jsonObject.put("politicallyExposed", mPoliticallyExposed)
                jsonObject.put("name", mInvestorName)
                jsonObject.put("pan", mPan)
                jsonObject.put("occupationCode", mOcc)
                jsonObject.put("wealthSource", mWs)
                if (mJSONObject.has("taxStatusCode")) {
                    jsonObject.put("taxStatusCode", mJSONObject.optString("taxStatusCode"))
                } else {
                    jsonObject.put("taxStatusCode", "01")
                }
            }

            val responseListener =
                Response.Listener<JSONObject> { response ->
                    try {
                        // Success needs both status 0 and a "result" object. Otherwise the user
                        // stays on the FATCA step.
                        if (response.optInt("status") == 0) {
                            progressBar.dialog.dismiss()
                            if (response.optJSONObject("result") != null) {
                                val mCaption = response.optString("caption")
                                UtilityKotlin.onSnackSuccess(findViewById<AppBarLayout>(R.id.appbar), mCaption, this)

                                val mRequest = jsonObject.toString()
                                val mResponse = response.optString("result").toString()
                                val mTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                                val mEndPoint = Config.BSE_UPLOAD_FATCA_API

                                // The log entry is written only on full success, under the label
                                // "FATCA Details".
                                insertApiData(url, mRequest, mResponse, "FATCA Details", mTimeStamp, mEndPoint)

                                mStepNoToProceed = 6
                                // The condition compares a value with itself, so it always holds
                                // and the session stage becomes 6.
                                if (mStepNoToProceed - 1 == mStepNoToProceed - 1) {
                                    mSession?.stepNo = mStepNoToProceed
                                    if (mSession != null) {
                                        initiateUiSetup(mSession!!.stepNo, mBundle)
                                    }
                                }
                            } else {
                                val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                                val message = response.optString("message")
                                UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = response.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            val errorListener = Response.ErrorListener { volleyError ->
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    this@OnBoardingActivity.window.clearFlags(
                        WindowManager.LayoutParams
                            .FLAG_NOT_TOUCHABLE
                    )
                    val str = volleyError.networkResponse.data
                    val error = VolleyError(String(str!!))
                    try {
                        if (error.message != null) {
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = jsonObject.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val message = this@OnBoardingActivity.getString(R.string.no_internet)
                    UtilityKotlin.showSnack(this@OnBoardingActivity, message)
                }
            }
            val jsonObjReq =
                SubmitBseJsonRequest(url, jsonObject, this, responseListener, errorListener)
            // Same timeout and 401 handling as the bank-detail calls.
            jsonObjReq.setRetryPolicy(object : RetryPolicy {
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

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            })
            Volley.newRequestQueue(this).add(jsonObjReq)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }
}
