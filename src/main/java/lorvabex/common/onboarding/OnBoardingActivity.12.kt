package lorvabex.common.onboarding

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener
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
    lateinit var mBundle: Bundle
    private var mSession: AppSession? = null
    private lateinit var mJSONObject: JSONObject
    private var mStepNoToProceed = 0
    private var mDomainName: String = ""
    private lateinit var mIInid: String
    private val progressBar: CustomProgressBar = CustomProgressBar()

    /**
     * Posts the bank list for the given step. The canid sent is mUccId when it is non-empty,
     * otherwise mIInid, which must already be initialised or the lateinit read throws.
     */
    fun callCreateCanStepFourApi(mStepNo: Int, mUccId: String, mBankJson: JSONArray) {
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val mURL: String = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_CREATE_CAN_API
        try {
            val mRequest = JSONObject()
            mRequest.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                mRequest.put("canid", mUccId)
            } else {
                mRequest.put("canid", mIInid)
            }
            mRequest.put("banks", mBankJson)
            val mJsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, mURL, mRequest, Listener { response ->
                try {
                    if (response.optInt("status") == 0) {
                        progressBar.dialog.dismiss()
                        val mResult = response.optJSONObject("result")
                        if (mResult != null) {
                            // The "result" key holds mJSONObject, the activity's own state, not
                            // the server's result; the server's canid is stored under "iinid".
                            mBundle.putString("result", mJSONObject.toString())
                            mBundle.putString("iinid", mResult.optString("canid"))
                            mStepNoToProceed = when (mStepNo) {
                                4 -> 5
                                else -> 5
                            }
                            // Both branches map to 5, so after this decrement the stored step is
                            // always 4 whatever mStepNo was; initiateUiSetup then runs with 4.
                            mStepNoToProceed -= 1
                            if (mSession != null) {
                                mSession?.stepNo = mStepNoToProceed
                            }
                            if (mSession != null) {
                                initiateUiSetup(mSession?.stepNo!!, mBundle)
                            }
                        } else {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message")!!, this@OnBoardingActivity)
                        }

                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    // Allow touch input on the window again
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    // Decodes the raw response bytes with the platform default charset, which on
                    // Android is UTF-8.
                    val jsonError = String(error.networkResponse.data)
                    val mError = VolleyError(jsonError)
                    try {
                        if (mError.message != null) {
                            // The snackbar text comes from the outgoing request body, not from the
                            // server's error body read into jsonError above.
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), mRequest.optString("error"), this@OnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    // When there is no connection, the progress dialog is not dismissed and touch
                    // input is not restored.
                    UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                }
            }) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            // Volley reads getCurrentTimeout as milliseconds, so each attempt may wait up to 50
            // seconds; retry() has an empty body and never throws, so the request is not treated
            // as finally failed after one attempt.
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                }
            }
            // A new request queue is built on every call, so each save starts its own set of
            // network threads.
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callSubmitCanApi(mStepNo: Int, mBseId: String, mFatcaJson: JSONArray) {
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)
        val mURL: String = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_CREATE_CAN_API
        try {
            val mRequest = JSONObject()
            mRequest.put("stepNo", mStepNo)
            mRequest.put("canid", mBseId)
            mRequest.put("fatcaArray", mFatcaJson)
            // On this path the progress dialog is dismissed and touch is re-enabled before the
            // status is checked, so the status == 0 path never leaves the dialog showing.
            val mJsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, mURL, mRequest, Listener { response ->
                progressBar.dialog.dismiss()
                // Allow touch input on the window again
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    if (response.optInt("status") == 0) {
                        val mResult = response.optJSONObject("result")
                        if (mResult != null) {
                            mBundle.putString("can", mResult.optString("can"))
                            mBundle.putString("mfuid", mResult.optString("mfuid"))
                            // The appid lookup prefers the server result, then mJSONObject, then
                            // mBundle; when none of them has it, no extra is put on the intent.
                            if (mResult.has("appid")) {
                                intent.putExtra("appid", mResult.optString("appid"))
                            } else if (mJSONObject.has("appid")) {
                                intent.putExtra("appid", mJSONObject.optString("appid"))
                            } else if (mBundle.containsKey("appid")) {
                                intent.putExtra("appid", mBundle?.getString("appid").toString())
                            }

                            // The confirmation dialog is shown only when isLead is present and
                            // equals 0; any other value gets no further UI response here.
                            if (mResult.has("isLead") && mResult.getInt("isLead") == 0) {
                                if (mSession != null) {
                                    mSession?.setLead(mResult.optInt("isLead").toString())
                                }
                                // Throws if MFUResponse is missing, because optString returns an
                                // empty string, not null, and the !! check does not fire on empty.
                                showAccountConfirmationDialog(mResult.optString("MFUResponse")!!, mBundle)
                            }
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.tv_step_1), response.optString("error"), this@OnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val jsonError = String(error.networkResponse.data)
                    val mError = VolleyError(jsonError)
                    try {
                        if (mError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), mRequest.optString("error"), this@OnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                }
            }) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            // Same policy as the bank-details request: a 50-second timeout per attempt and a
            // retry() that never throws.
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The mBundle parameter shadows the property of the same name and is never read here.
     */
    fun showDialogMessage(mMessage: String, mBundle: Bundle?){
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialogBuilder.setMessage(mMessage)
        // Both buttons only close the dialog
        alertDialogBuilder.setPositiveButton("Proceed Anyway") { _, _ ->
        }
        alertDialogBuilder.setNegativeButton("Complete Profile") { _, _ ->
        }
        alertDialogBuilder.show()
    }

}
