/*
 * Hosts the five fragments of a broker's NSE account opening and posts steps 1 to 4 to the server.
 * onCreate seeds mJsonTempObject and the shared mBundle from a saved profile, or starts fresh,
 * then shows the resumed step or the first one. The call... methods all go through postStep. A
 * successful reply is merged into mJsonTempObject, its ids refresh mBundle, and the next fragment
 * is shown with those arguments. Every shown step stays on the back stack, so Back walks to
 * earlier steps and leaves the activity from the first.
 */
package lorvabex.broker.nseOnborading

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener

import org.json.JSONObject

/**
 * A broker opens an NSE account (IIN) for a client: index 0 PAN/KYC, 1 personal info, 2 nominee,
 * 3 bank, 4 FATCA. Extra "type"="new" starts a new profile; extra "result" (the saved profile)
 * resumes it at its stepNo. Steps 1-4 are posted here (BROKER_CREATE_IIN); FATCA posts its own
 * holders and ends with showAccountConfirmationDialog.
 */
class BrokerNseOnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    var mSession: AppSession? = null
    /** The profile as saved so far (resumed "result" plus the replies of the steps). */
    var mJsonTempObject: JSONObject = JSONObject()
    /**
     * Set from the resumed profile, then replaced by any non-empty iinid in a step reply; postStep
     * adds it to requests that have none.
     */
    var mIInid: String = ""
    var mAppId: String = ""
    /**
     * Arguments shared by every step; replaceFragments copies it, so later changes reach only
     * fragments shown afterwards.
     */
    private val mBundle = Bundle()
    /**
     * True when a saved profile was passed in; it also selects the client nominee step.
     */
    private var mResumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.broker_nse_onborading_activity)
        mSession = AppSession.getInstance(this)
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener { onBackPressed() }
        val result = intent.getStringExtra("result")
        // A missing extra or the text "null" starts a new profile.
        mResumed = !TextUtils.isEmpty(result) && result != "null"
        if (mResumed) {
            mJsonTempObject = JSONObject(result!!)
            mIInid = mJsonTempObject.optString("iinid")
            mAppId = mJsonTempObject.optString("appid")
        } else mSession?.stepNo = 0   // a new profile starts at step 0, where Step1PanKycBrokerNse looks the PAN up (as OnBoardingActivity sets it)
        mBundle.putString("domain_name", mSession!!.userBrokerDomain)
        mBundle.putString("result", mJsonTempObject.toString())
        mBundle.putString("iinid", mIInid)
        mBundle.putString("nseid", mIInid)
        mBundle.putString("appid", mAppId)
        mBundle.putString("cameFrom", "broker")
        mBundle.putString("iin", mJsonTempObject.optString("iinNo"))   // Step5FatcaBrokerNse reads nseid only when "iin" is there
        // A saved stepNo is the step to do next, 1-based (OnBoardingActivity reads it the same way): index = stepNo - 1.
        val step = if (mResumed) mJsonTempObject.optInt("stepNo") - 1 else 0
        replaceFragments(if (step in 0..4) step else 0, null)
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // Every step is added to the back stack, so popping the only entry would leave an empty
        // container; the activity finishes instead.
        if (count <= 1) finish() else super.onBackPressed()
    }

    /**
     * Shows step index 0..4. The given bundle is laid over the activity's bundle, so a step that
     * passes only "actionType" still gets the profile ("result", ids).
     */
    override fun replaceFragments(fragmentId: Int, mBundle: Bundle?) {
        // Bundle(this.mBundle) copies the shared bundle, so the caller's keys override it only for
        // this fragment.
        val args = Bundle(this.mBundle)
        if (mBundle != null) args.putAll(mBundle)
        val fragment: Fragment = when (fragmentId) {
            0 -> Step1PanKycBrokerNse()
            1 -> Step2PersonalInfoBrokerNse()
            // A resumed profile is an existing client's: its saved nominees (up to 3) show in the client variant.
            2 -> if (mResumed) Step3NomineeBrokerClientNse() else Step3NomineeBrokerNse()
            3 -> Step4BankDetailBrokerNse()
            4 -> Step5FatcaBrokerNse()
            else -> return
        }
        fragment.arguments = args
        val titles = arrayOf(R.string.toolBar_title_on_boarding_pan, R.string.toolBar_title_on_boarding_personal,
            R.string.toolBar_title_on_boarding_nominee_details, R.string.toolBar_title_on_boarding_bank_details,
            R.string.toolBar_title_on_boarding_fatca)
        findViewById<TextView>(R.id.tv_toolbar_title).text = getString(titles[fragmentId])
        // The indicator shows fragmentId + 1; for example, index 2 reads as step 3.
        findViewById<TextView>(R.id.tv_step_indicator).text = getString(R.string.txt_step_of_five, fragmentId + 1)
        supportFragmentManager.beginTransaction().replace(R.id.fl_main_container, fragment).addToBackStack(null)
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit()
    }

    /** Step 1 (PAN, KYC, contact); the reply holds the new iinid and appid. */
    fun callCreateIiNStepApi(mKycStatus: String, jsonObject: JSONObject) {
        // Stored in the shared bundle, so every later step receives the KYC status from step 1.
        mBundle.putString("mKycStatus", mKycStatus)
        // Only keys present in the request are copied into the saved profile, so the following
        // steps see them even if the reply does not return them.
        for (key in arrayOf("investorName", "email", "mobileNo", "firstHolderPAN", "dob", "taxStatusCode", "taxStatusDescription")) {
            if (jsonObject.has(key)) mJsonTempObject.put(key, jsonObject.opt(key))
        }
        postStep(jsonObject, 1)
    }

    /** Step 2 (address, holding, joint holders). */
    fun callCreateUccStepTwoApi(jsonObject: JSONObject) {
        jsonObject.put("stepNo", 2)
        postStep(jsonObject, 2)
    }

    /** Step 3 (nominees nominee1..3, or none when skipped). */
    fun callCreateUccStepThreeApi(mStepNo: Int, mIinId: String, mNomineeJson: JSONObject) {
        mNomineeJson.put("stepNo", mStepNo)
        mNomineeJson.put("iinid", mIinId)
        mNomineeJson.put("componentForLoader", JSONObject().put("componentName", "nomineeDetails"))
        postStep(mNomineeJson, 3)
    }

    /** Step 3 from the client variant of the nominee step. */
    fun callCreateIinStepThreeApi(mStepNo: Int, mIinId: String, mNomineeJson: JSONObject) {
        // Same post as callCreateUccStepThreeApi; both nominee variants end in postStep with next
        // index 3.
        callCreateUccStepThreeApi(mStepNo, mIinId, mNomineeJson)
    }

    /** Step 4 (banks bank1..5). */
    fun callCreateIiNStepFourApi(mStepNo: Int, mIinId: String, mBankJson: JSONObject) {
        mBankJson.put("stepNo", mStepNo)
        mBankJson.put("iinid", mIinId)
        mBankJson.put("componentForLoader", JSONObject().put("componentName", "bankDetails"))
        postStep(mBankJson, 4)
    }

    private fun postStep(request: JSONObject, stepNo: Int) {
        // A step request that already carries an iinid keeps it; otherwise the current one is
        // added when known.
        if (!request.has("iinid") && mIInid.isNotEmpty()) request.put("iinid", mIInid)
        val mUrl = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.BROKER_CREATE_IIN
        val mRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, request, { response ->
            if (response.optInt("status") == 0) {
                val result = response.optJSONObject("result") ?: JSONObject()
                // Empty ids in the reply keep the current values, so a step that returns no ids
                // does not clear them.
                if (result.optString("iinid").isNotEmpty()) mIInid = result.optString("iinid")
                if (result.optString("appid").isNotEmpty()) mAppId = result.optString("appid")
                // Every key of result overwrites the saved profile, so a reply field replaces the
                // same field from the resumed data.
                val keys = result.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    mJsonTempObject.put(key, result.opt(key))
                }
                mBundle.putString("result", mJsonTempObject.toString())
                mBundle.putString("iinid", mIInid)
                mBundle.putString("nseid", mIInid)
                mBundle.putString("appid", mAppId)
                // stepNo doubles as the next index: postStep(…, 1) after step 1 shows index 1,
                // personal info, and postStep(…, 4) shows index 4, FATCA.
                replaceFragments(stepNo, null)
            } else {
                // A non-zero status keeps the current step on screen and shows the reply's message
                // in a dialog.
                showMessage(response.optString("message"))
            }
        }, { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val body = String(error.networkResponse.data, Charsets.UTF_8)
                // An error body shows its "error" field, or the raw text when it is not JSON; an
                // error that has no body and is not a connection failure shows nothing.
                showMessage(try { JSONObject(body).optString("error") } catch (e: Exception) { body })
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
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
        // One attempt with a 50-second timeout. retry always rethrows, so Volley calls the error
        // listener; on a 401 it first posts the session-expired dialog to the UI thread.
        mRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = 50000
            override fun getCurrentRetryCount(): Int = 0
            override fun retry(error: VolleyError) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@BrokerNseOnBoardingActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this).add(mRequest)
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this).setTitle(getString(R.string.alert)).setMessage(message)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    /**
     * The account is made; OK closes the onboarding and returns to the profile list.
     */
    fun showAccountConfirmationDialog(mMessage: String, mNseId: String) {
        // setCancelable(false) means only OK closes the dialog, and OK always finishes this
        // activity.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.txt_account_created))
            .setMessage(mMessage)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .show()
    }
}
