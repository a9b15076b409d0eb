/*
 * Runs the document-upload step of onboarding. It loads a list of banks or documents for the
 * current exchange mode, lets the user upload each item through ChequeUploadActivity, and then
 * posts the collected data in one submit call. onCreate reads the intent into mDomainName, mIInId,
 * mAppId and mJsonObject, and mSession.exchangeNseBseMfu ("1", "2" or "3") picks both the list
 * call made at start and the submit call made on the button. Each list response replaces
 * mBankHolderList, whose items carry an isSubmitted flag; onActivityResult sets that flag and adds
 * the upload to mChequeArray and mDocSubmitObj, and submit only goes ahead once every item is
 * flagged. Every request is a Volley call on a new request queue, carries the session cookie and
 * has a 50 000 ms timeout.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.card.MaterialCardView
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.adapter.ChequeAdapter
import lorvabex.common.onboarding.cheque.ChequeUploadActivity
import lorvabex.common.onboarding.signature.PreSignatureActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import lorvabex.utils.customView.CustomTextViewRegular

import java.io.UnsupportedEncodingException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Suppresses the deprecation warnings from the startActivityForResult and onActivityResult pair
 * used for cheque uploads. The class implements ChequeAdapter.OnItemClickListener and passes
 * itself to the adapter in setAdapter, so row taps arrive at onItemClick.
 */
@Suppress("DEPRECATION")
class DocSubmitActivity : AppCompatActivity(), ChequeAdapter.OnItemClickListener {
    /**
     * Set in initializer. insertApiData dereferences it with !!, so no list or submit response may
     * be logged before onCreate has run initializer.
     */
    private var db: ApiDataBase? = null
    private lateinit var mApplication: AppApplication
    /**
     * Obtained in initializer and dereferenced with !! almost everywhere, so initializer must stay
     * the first call in onCreate.
     */
    var mSession: AppSession? = null

    /**
     * Host part of every request URL, taken from the "domain_name" extra or, if that is absent,
     * from the session's userBrokerDomain.
     */
    private var mDomainName = ""
    /**
     * Comes from the "signFile" extra. A non-empty value switches the signature card to its
     * uploaded state and is sent as signature1Name on the mode "1" and "2" submits.
     */
    private var mSignFileName = ""
    /**
     * Applicant id for the active mode: the "nseid" extra in mode "1", "bseid" from the result
     * JSON in mode "2" and "mfuid" in mode "3". It is "" when the source is missing or JSON null.
     */
    private var mIInId = ""
    /**
     * Row index of the last tapped item. onActivityResult reads it back to know which entry of
     * mBankHolderList to flag, so only one pending upload can be tracked at a time.
     */
    private var mPos: Int = 0

    /**
     * Only assigned when a list response succeeds. Until then isUploaded sees it uninitialized and
     * reports false.
     */
    private lateinit var mBankHolderList: ArrayList<JSONObject>
    /**
     * Scratch object that the list loops and onActivityResult overwrite on each use.
     */
    private lateinit var jsonObject1: JSONObject
    /**
     * Parsed form of the "result" extra. getDataFromBundle may add "appid" to it, and it is
     * forwarded as text to PreSignatureActivity.
     */
    private lateinit var mJsonObject: JSONObject
    /**
     * Blocking dialog shown by each submit call. Every response and error path of those calls
     * dismisses it.
     */
    private val progressBar = CustomProgressBar()
    private lateinit var mChequeList: ChequeAdapter
    /**
     * Created empty in initializer and merged into the intents that leave this screen.
     */
    private lateinit var mBundle: Bundle
    private var mAppId: String = ""
    /**
     * Grows by one entry for each completed upload and is not cleared in this class. Uploading
     * twice for the same row therefore leaves two entries for it.
     */
    private var mChequeArray = JSONArray()
    private var mCheques: JSONObject = JSONObject()
    /**
     * Request body shared by the mode "1" and mode "2" submits. It is filled partly in
     * onActivityResult and partly in the submit call itself.
     */
    private var mDocSubmitObj: JSONObject = JSONObject()
    /**
     * Raw "result" JSON text, passed unchanged to ChequeUploadActivity and to the relaunch after a
     * mode "1" submit.
     */
    private var mResultData: String = ""
    /**
     * Image value of the most recent upload only. It is sent as chequeName on the mode "2" submit.
     */
    private var mChequeName: String = ""

    /**
     * Stores one call's URL, request text, response text, time and endpoint under the label
     * "Submit Document", handing the insert to the diskIO executor of AppExecutors.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String,endPoint: String) {
        val apiDataModel = ApiDataModel(url,req,res,"Submit Document",dateTime,endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(apiDataModel)
        }
    }

    /**
     * The order matters. initializer must run before getDataFromBundle and the API calls, because
     * they read mSession. setAdapter must run before any list response arrives, because the
     * response handlers call mChequeList.updateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_submit)
        initializer()
        findViewById<MaterialCardView>(R.id.mcv_sign).visibility = VISIBLE
        getDataFromBundle()
        setAdapter()
        // Any value other than "1", "2" or "3" starts no list call, so mBankHolderList stays
        // uninitialized and the submit button only shows the upload reminder.
        when (mSession!!.exchangeNseBseMfu) {
            "1" -> {
                callBanksAndIinHoldersApi()
                findViewById<CustomTextViewBold>(R.id.tv_cheque_header).text = getString(R.string.Cheque)
            }
            "2" -> {
                callBankMasterBseApi(mIInId)
                findViewById<CustomTextViewBold>(R.id.tv_cheque_header).text = getString(R.string.Cheque)
            }
            "3" -> {
                // Mode "3" hides the signature card made visible above, and its submit body
                // carries no signature name.
                findViewById<MaterialCardView>(R.id.mcv_sign).visibility = GONE
                callDocMasterMfuApi(mIInId)
                findViewById<CustomTextViewBold>(R.id.tv_cheque_header).text = getString(R.string.submit_documents)
            }
        }
        setListener()
    }

    private fun setListener() {
        findViewById<ImageView>(R.id.iv_re_upload_sign).setOnClickListener {

            // Opens PreSignatureActivity with mJsonObject as text (including any appid added in
            // getDataFromBundle), stepNo 5 and a "profile" origin. The extra bundle repeats appid
            // and sends mIInId under "nseid" in every mode. This activity is not finished, so it
            // stays on the back stack.
            val intent1 = Intent(
                this,
                PreSignatureActivity::class.java
            )
            intent1.putExtra("domain_name", mDomainName)
            intent1.putExtra("result", "$mJsonObject")
            intent1.putExtra("stepNo", 5)
            intent1.putExtra("fromNavigationPoint", "profile")
            val bundle = Bundle()
            bundle.putString("appid", mAppId)
            bundle.putString("nseid", mIInId)
            intent1.putExtras(bundle)
            startActivity(intent1)

        }

        findViewById<ImageView>(R.id.iv_video_kyc_back).setOnClickListener { onBackPressed() }
        // Home goes to BrokerActivity for a broker login and to ClientActivity otherwise. The
        // flags start the target in a fresh task with the old one cleared, and this activity also
        // finishes itself.
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            if (mSession!!.loginType=="broker") {

                val intent = Intent(applicationContext, BrokerActivity::class.java)
                AppApplication.COMING_FROM_PATH = "broker"
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION

                // Only the broker path sets hasFirstTimeAppIntroLaunched.
                mSession!!.hasFirstTimeAppIntroLaunched = true
                startActivity(intent)
                finish()
            } else {
                val i = Intent(applicationContext, ClientActivity::class.java)
                AppApplication.COMING_FROM_PATH = "client"
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION

                startActivity(i)
                finish()

            }
        }

        // Submitting requires every listed item to be flagged by isUploaded. The mode then picks
        // one of three submit calls, and an unknown mode does nothing.
        findViewById<CustomButton>(R.id.btn_submit).setOnClickListener {
            if (isUploaded){
                if (mSession!!.exchangeNseBseMfu == "1") {
                    callSubmitDocApi()
                } else if (mSession!!.exchangeNseBseMfu == "2") {
                    callSubmitBseDocApi()
                } else if (mSession!!.exchangeNseBseMfu == "3") {
                    callSubmitMfuDocApi()
                }
            } else{
                // The failure snack is anchored to the re-upload icon view.
                UtilityKotlin.onSnackFailureWithoutAction(findViewById<ImageView>(R.id.iv_re_upload_sign), "Please Upload cheques for above mentioned banks",this@DocSubmitActivity)
            }

        }
    }

    /**
     * Mode "3" submit. Its body is built fresh from stepNo 6 and mfuid only, not from
     * mDocSubmitObj, so the uploads gathered in onActivityResult and the appid are not part of
     * this request.
     */
    private fun callSubmitMfuDocApi() {
        progressBar.show(this@DocSubmitActivity, "Submitting your details...", R.drawable.ic_form_submit)
        // The JSON from getSelectedUser is appended to the query as its raw toString text with no
        // URL encoding. For example, uid "42" and levelNo "3" give
        // ?selectedUser={"uid":"42","levelNo":"3"}.
        val URL_SUBMIT =
            "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_SUBMIT_DOCUMENT_API + "?selectedUser=" + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", 6)
            jsonObject.put("mfuid", mIInId)
            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST, URL_SUBMIT, jsonObject,
                Response.Listener<JSONObject?> { response: JSONObject? ->
                    progressBar.dialog.dismiss()
                    try {
                        // Status 0 means success. The server message is shown, then ClientActivity
                        // starts and this screen finishes. Any other status shows the response's
                        // "error" field instead.
                        val status = response!!.optInt("status")
                        if (status == 0) {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.rv_cheque_list),
                                response.optString("message"),
                                this@DocSubmitActivity
                            )
                            val intent =  Intent(this@DocSubmitActivity, ClientActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            progressBar.dialog.dismiss()
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.rv_cheque_list),
                                response.optString("error"),
                                this@DocSubmitActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error: VolleyError ->
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        // When the server sent a body, the bytes are decoded as UTF-8 text and
                        // wrapped in a VolleyError only to carry that text. The text is then
                        // parsed as JSON and its "error" field is shown. A body that is not JSON
                        // ends in the caught JSONException with no message shown.
                        progressBar.dialog.dismiss()
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.rv_cheque_list),
                                    JSONObject(volleyError.message).optString("error"),
                                    this@DocSubmitActivity
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else {
                        // Without a response body, only NoConnectionError produces a message.
                        // Timeouts and other errors just close the dialog.
                        progressBar.dialog.dismiss()
                        if (error is NoConnectionError) {
                            UtilityKotlin.showSnack(this@DocSubmitActivity, getString(R.string.no_internet))
                        }
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    // The cookie carries the session's serverToken as connect.sid and
                    // serverTokenID as c_ux. This is how the server ties the call to the logged-in
                    // session.
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    val sessionToken = mSession!!.serverToken.toString()
                    headers["cookie"] =
                        "connect.sid=" + sessionToken + "; c_ux=" + mSession!!.serverTokenID
                    return headers
                }
            }
            // Each attempt waits up to 50 000 ms before Volley counts it as timed out.
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                // Volley stops retrying only when retry() throws, so the count does not limit
                // retries.
                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // networkResponse is null for timeouts and connection errors. The error is
                    // always rethrown, which ends the retries.
                    if (error.networkResponse?.statusCode == 401) {
                        //code for logouts
                        runOnUiThread {
                            // Volley calls retry on its network thread, so the session-expired
                            // dialog is posted to the UI thread.
                            val application = application as AppApplication
                            application.showCommonDailog(
                                this@DocSubmitActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            // Each call builds and starts its own request queue instead of sharing one.
            val queue = Volley.newRequestQueue(this@DocSubmitActivity)
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initializer() {
        jsonObject1 = JSONObject()
        // Gets the database through the application context, so the reference does not hold this
        // activity.
        db = ApiDataBase.getInstance(applicationContext)
        mApplication = application as AppApplication
        mSession = AppSession.getInstance(this@DocSubmitActivity)
        // The bundle starts empty, and nothing in this class adds to it before it is merged into
        // outgoing intents.
        mBundle = Bundle()
    }

    /**
     * Fills the screen state from the intent, with each extra checked separately.
     */
    private fun getDataFromBundle() {

        val intent = intent
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) intent.getStringExtra("domain_name")!!
        else mSession!!.userBrokerDomain
        mResultData = if (intent != null && intent.hasExtra("result")) intent.getStringExtra("result")!!
        else ""
        // JSONObject needs valid JSON text. A missing "result" extra gives "", which it rejects
        // with a JSONException that is not caught here, so the caller must always send "result".
        mJsonObject = JSONObject(mResultData)

        // The mode decides where mIInId comes from: an intent extra in mode "1", a field of the
        // result JSON in modes "2" and "3".
        if (mSession!!.exchangeNseBseMfu=="1") {
            mIInId = if (intent != null && intent.hasExtra("nseid")) intent.getStringExtra("nseid")!!
            else ""
        }
        else if (mSession!!.exchangeNseBseMfu=="2") {
            // optString returns the text "null" when the key holds JSON null, so that case is
            // mapped to "". For example, {"bseid":null} yields "", and so does a missing key.
            mIInId = if (mJsonObject.optString("bseid") != "null") {
                if (!TextUtils.isEmpty(mJsonObject.optString("bseid")))
                    mJsonObject.optString("bseid") else ""
            } else ""
        }
        else if (mSession!!.exchangeNseBseMfu=="3") {
            mIInId = if (mJsonObject.optString("mfuid") != "null") {
                if (!TextUtils.isEmpty(mJsonObject.optString("mfuid")))
                    mJsonObject.optString("mfuid") else ""
            } else ""
        }

        mSignFileName = if (intent != null && intent.hasExtra("signFile")) intent.getStringExtra("signFile")!!
        else ""
        // A non-empty sign file marks the session's hasSignatureScreen and shows the green check
        // with a reload icon. This is the state a mode "1" submit reaches when it relaunches this
        // screen with "signFile".
        if (!TextUtils.isEmpty(mSignFileName)) {
            mSession?.hasSignatureScreen = true
            findViewById<CustomTextViewRegular>(R.id.tv_signature).text="Signature Uploaded Successfully"
            findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.check_green)
            findViewById<ImageView>(R.id.iv_re_upload_sign).setImageResource(R.drawable.reload)
        } else {
            findViewById<CustomTextViewRegular>(R.id.tv_signature).text="Add Your Signature"
            findViewById<ImageView>(R.id.imageView10).setImageResource(R.drawable.check_gray)
            findViewById<ImageView>(R.id.iv_re_upload_sign).setImageResource(R.drawable.upload)
        }
        // getStringExtra returns null when the extra is missing, and that falls back to the empty
        // string, so nothing is put into mJsonObject.
        mAppId = intent.getStringExtra("appid") ?: ""
        // The appid is copied into mJsonObject so that the re-upload-signature button forwards it
        // inside "result".
        if (mAppId.isNotEmpty())
        mJsonObject.put("appid",mAppId)

    }

    /**
     * Starts the adapter with an empty list. Rows appear only when a list call passes its items to
     * updateList, and row taps come back to this activity as the listener.
     */
    private fun setAdapter() {
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_cheque_list).layoutManager = layoutManager
        mChequeList = ChequeAdapter(this@DocSubmitActivity, ArrayList(), this)
        findViewById<RecyclerView>(R.id.rv_cheque_list).addItemDecoration(DividerItemDecoration(this@DocSubmitActivity, RecyclerView.VERTICAL))
        findViewById<RecyclerView>(R.id.rv_cheque_list).adapter = mChequeList
    }

    /**
     * For a logged-in broker, the client picked in AppApplication.mJsonObjectClient is used;
     * otherwise the session's own uid and levelNo are used. If a JSONException is thrown, the
     * object is returned with whatever was put before it.
     */
    private fun getSelectedUser(): JSONObject {
        val SELECTED_USER = JSONObject()
        try {
            val uid: String
            val levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType=="broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            SELECTED_USER.put("uid", uid)
            SELECTED_USER.put("levelNo", levelNo)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return SELECTED_USER
    }

    /**
     * Mode "1" list call. It sends nseid, mobileApp=true and selectedUser in the query and reads
     * the items from result.banks.
     */
    private fun callBanksAndIinHoldersApi() {
        findViewById<ProgressBar>(R.id.pb_cheque).visibility= VISIBLE
        val URL = "https://" + mDomainName + mSession!!.hostingPath + Config.GET_BANK_IIN_HOLDERS_API + "?nseid=" + mIInId + "&mobileApp=true" + "&selectedUser=" + getSelectedUser()
        val stringRequest = object : StringRequest(Method.GET, URL, Response.Listener { response: String? ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility= GONE
            try {
                val bankAndHolderNameObject = JSONObject(response!!)
                // The response is logged to the local database before its status is checked, so
                // failed statuses are recorded too.
                insertApiData(URL,"GET API has REQ in URL",bankAndHolderNameObject.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.GET_BANK_IIN_HOLDERS_API)
                val status = bankAndHolderNameObject.optInt("status")
                // A non-zero status only shows the server message, and any list already shown
                // stays as it was.
                if (status != 0) {
                    Toast.makeText(this@DocSubmitActivity, bankAndHolderNameObject.optString("message"), Toast.LENGTH_LONG).show()
                } else {
                    // A success without a "result" object returns quietly, with the spinner
                    // already hidden.
                    val resultObject = bankAndHolderNameObject.optJSONObject("result") ?: return@Listener
                    val bankList = resultObject.optJSONArray("banks")
                    // Each successful response builds a new list whose items all start with
                    // isSubmitted false, so flags set by earlier uploads are not carried over.
                    mBankHolderList = ArrayList()
                    if (bankList != null) {
                        // getJSONObject sits outside the inner try. A non-object entry throws to
                        // the outer catch, which stops the loop, and the partial list never
                        // reaches the adapter.
                        for (i in 0 until bankList.length()) {
                            jsonObject1 = bankList.getJSONObject(i)
                            try {
                                jsonObject1.put("isSubmitted", false)
                                bankAndHolderNameObject.put("image", "")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            mBankHolderList.add(jsonObject1)
                        }
                        // An empty array shows the no-data text, and isUploaded then returns true
                        // because no item is left unflagged. A missing array shows neither rows
                        // nor the no-data text.
                        if (mBankHolderList.isNotEmpty()) {
                            mChequeList.updateList(mBankHolderList)
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = GONE
                        }
                        else
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = VISIBLE
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility= GONE
            // Unlike the submit calls, the list calls show the raw error body as a toast without
            // parsing it as JSON.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    Toast.makeText(this@DocSubmitActivity, volleyError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else  {
                if (error is NoConnectionError) {
                    Toast.makeText(this@DocSubmitActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }
        }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        // Same policy as the submit calls: 50 000 ms per attempt, a session-expired dialog on HTTP
        // 401, and the error is then rethrown.
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    //code for logouts
                    runOnUiThread {
                        val application = application as AppApplication
                        application.showCommonDailog(
                            this@DocSubmitActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        })
        Volley.newRequestQueue(this@DocSubmitActivity).add(stringRequest)
    }

    /**
     * Mode "2" list call. It sends bseid and selectedUser and reads the items from result.data.
     * Apart from that, the parsing and screen updates match the mode "1" list call.
     */
    private fun callBankMasterBseApi(mBseId: String) {

        findViewById<ProgressBar>(R.id.pb_cheque).visibility =  VISIBLE
        val URL = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_GET_BANK_LIST_API + "?bseid=" + mBseId + "&selectedUser=" + getSelectedUser()
        val stringRequest = object : StringRequest(Method.GET, URL, Response.Listener { response: String? ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility= GONE
            try {
                val bankAndHolderNameObject = JSONObject(response!!)
                insertApiData(URL,"GET API has REQ in URL",bankAndHolderNameObject.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.BSE_GET_BANK_LIST_API)
                val status = bankAndHolderNameObject.optInt("status")
                if (status != 0) {
                    findViewById<ProgressBar>(R.id.pb_cheque).visibility =   GONE
                    Toast.makeText(this@DocSubmitActivity, bankAndHolderNameObject.optString("message"), Toast.LENGTH_LONG).show()
                } else {
                    // A success response with no "result" object returns early, as on the NSE
                    // path.
                    val resultObject = bankAndHolderNameObject.optJSONObject("result") ?: return@Listener
                    val bankList = resultObject.optJSONArray("data")

                    mBankHolderList = ArrayList()
                    if (bankList != null) {
                        for (i in 0 until bankList.length()) {
                            jsonObject1 = bankList.getJSONObject(i)
                            try {
                                jsonObject1.put("isSubmitted", false)
                                bankAndHolderNameObject.put("image", "")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            mBankHolderList.add(jsonObject1)
                        }
                        // As in mode "1", an empty array shows the no-data text and lets
                        // isUploaded pass.
                        if (mBankHolderList.isNotEmpty()) {
                            mChequeList.updateList(mBankHolderList)
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = GONE
                        }
                        else
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = VISIBLE
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility= GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    Toast.makeText(this@DocSubmitActivity, volleyError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@DocSubmitActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headers
            }
        }
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    //code for logouts
                    runOnUiThread {
                        val application = application as AppApplication
                        application.showCommonDailog(
                            this@DocSubmitActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                        )
                    }
                }
                throw error
            }
        })
        Volley.newRequestQueue(this@DocSubmitActivity).add(stringRequest)
    }

    /**
     * Counts every getHeaders call of the mode "3" list request across the whole life of this
     * activity. It is not reset anywhere in this class.
     */
    private var mRequestCount = 0
    /**
     * Mode "3" list call. Its URL carries only mfuid, with no selectedUser, its response is not
     * logged to the database, and it reads the items from result.documents.
     */
    private fun callDocMasterMfuApi(mBseId: String) {
        findViewById<ProgressBar>(R.id.pb_cheque).visibility=  VISIBLE
        val URL = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_DOC_LIST_API + "?mfuid=" + mBseId
        val stringRequest = object : StringRequest(Method.GET, URL, Response.Listener { response: String? ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility =  GONE
            try {
                val bankAndHolderNameObject = JSONObject(response!!)
                val status = bankAndHolderNameObject.optInt("status")
                if (status != 0) {
                    findViewById<ProgressBar>(R.id.pb_cheque).visibility = GONE
                    Toast.makeText(this@DocSubmitActivity, bankAndHolderNameObject.optString("message"), Toast.LENGTH_LONG).show()
                } else {
                    val resultObject = bankAndHolderNameObject.optJSONObject("result") ?: return@Listener
                    val bankList = resultObject.optJSONArray("documents")

                    mBankHolderList = ArrayList()
                    if (bankList != null) {
                        for (i in 0 until bankList.length()) {
                            jsonObject1 = bankList.getJSONObject(i)
                            try {
                                jsonObject1.put("isSubmitted", false)
                                bankAndHolderNameObject.put("image", "")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            mBankHolderList.add(jsonObject1)
                        }
                        if (mBankHolderList.isNotEmpty()) {
                            mChequeList.updateList(mBankHolderList)
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = GONE
                        }
                        else
                            findViewById<TextView>(R.id.tv_no_data_for_bank).visibility = VISIBLE
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error: VolleyError ->
            findViewById<ProgressBar>(R.id.pb_cheque).visibility= GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val volleyError = VolleyError(String(error.networkResponse.data))
                try {
                    Toast.makeText(this@DocSubmitActivity, volleyError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@DocSubmitActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                // Volley asks for headers on each attempt. On the 31st call the dialog is shown
                // and the headers go out with User-Agent only, without the session cookie.
                mRequestCount += 1

                // After too many header requests the session is treated as expired
                if (mRequestCount > 30) {
                    val application = application as AppApplication
                    application.showCommonDailog(
                        this@DocSubmitActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                } else {
                    headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                }
                return headers
            }
        }
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            // retry() throws on the first failure, so Volley does not retry this request.
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // This policy rethrows at once and, unlike the others, shows no session-expired dialog
            // on HTTP 401.
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        })
        Volley.newRequestQueue(this@DocSubmitActivity).add(stringRequest)

    }

    /**
     * Returns false before any list has loaded and true for an empty list. Otherwise every item
     * must hold isSubmitted true; for example, three rows with two uploaded give false.
     */
    private val isUploaded: Boolean
        get() {
            if (!::mBankHolderList.isInitialized) return false
            for (i in mBankHolderList.indices) {
                val jsonObject = mBankHolderList[i]
                if (!jsonObject!!.optBoolean("isSubmitted")) {
                    return false
                }
            }
            return true
        }

    /**
     * Mode "1" submit. It adds nseid, signature1Name and appid to mDocSubmitObj, which may already
     * hold the "cheques" array from onActivityResult, and the appid written here replaces any
     * appid stored from an upload result.
     */
    private fun callSubmitDocApi() {
        progressBar.show(this@DocSubmitActivity, "Submitting your details...", R.drawable.ic_form_submit)
        val URL_SUBMIT =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_SUBMIT_DOCS_API + "?selectedUser=" + getSelectedUser()
        try {
            mDocSubmitObj.put("nseid", mIInId)
            mDocSubmitObj.put("signature1Name", mSignFileName)
            mDocSubmitObj.put("appid", mAppId)

            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST, URL_SUBMIT, mDocSubmitObj,
                Response.Listener<JSONObject?> { response: JSONObject? ->
                    progressBar.dialog.dismiss()
                    try {
                        val status = response!!.optInt("status")
                        if (status == 0) {
                            // A success with a result saves iinid to the session and relaunches
                            // this activity with the returned filename as "signFile", then
                            // finishes. The new instance loads its list again, so all its items
                            // start unflagged.
                            val resultObject = response.optJSONObject("result")
                            // The result is logged as text, so a missing result is stored as
                            // "null".
                            insertApiData(URL_SUBMIT,"GET API has REQ in URL",resultObject.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.POST_SUBMIT_DOCS_API)
                            if (resultObject != null) {
                                mSession?.iinId = resultObject.optString("iinid")
                                val intent =
                                    Intent(this@DocSubmitActivity, DocSubmitActivity::class.java)
                                intent.putExtra("domain_name", mDomainName)
                                intent.putExtra("nseid", mIInId)
                                intent.putExtra("result", mResultData)
                                intent.putExtra("signFile", resultObject.optString("filename"))
                                intent.putExtras(mBundle)
                                intent.putExtra("appid", mAppId)
                                startActivity(intent)
                                finish()
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.rv_cheque_list),
                                    response.optString("message"),
                                    this@DocSubmitActivity
                                )
                                progressBar.dialog.dismiss()
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.rv_cheque_list),
                                response.optString("message"),
                                this@DocSubmitActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error: VolleyError ->

                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        progressBar.dialog.dismiss()
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.rv_cheque_list),
                                    JSONObject(volleyError.message).optString("error"),
                                    this@DocSubmitActivity
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        if (error is NoConnectionError) {
                            UtilityKotlin.showSnack(
                                this@DocSubmitActivity,
                                getString(R.string.no_internet)
                            )
                        }
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux="+ mSession?.serverTokenID
                    headers["Referer"] = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    headers["Referer"] = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    // The Referer keeps only the final value, with "api/" removed from the broker
                    // domain and hosting path.
                    headers["Referer"] = (headers["Referer"] as String).replace("api/", "")
                    return headers
                }
            }
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        //code for logouts
                        runOnUiThread {
                            val application = application as AppApplication
                            application.showCommonDailog(
                                this@DocSubmitActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            val queue = Volley.newRequestQueue(this@DocSubmitActivity)
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mode "2" submit. It adds bseid, signature1Name, appid and the last uploaded image as
     * chequeName. The "cheques" array is only attached in mode "1", so it is not part of this
     * body.
     */
    private fun callSubmitBseDocApi() {
        progressBar.show(this@DocSubmitActivity, "Submitting your details...", R.drawable.ic_form_submit)
        val URL_SUBMIT =  "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_SUBMIT_DOCUMENT_API + "?selectedUser=" + getSelectedUser()
        try {
            mDocSubmitObj.put("bseid", mIInId)
            mDocSubmitObj.put("signature1Name", mSignFileName)
            mDocSubmitObj.put("appid", mAppId)
            mDocSubmitObj.put("chequeName", mChequeName)

            val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(
                Method.POST, URL_SUBMIT, mDocSubmitObj,
                Response.Listener<JSONObject?> { response: JSONObject? ->
                    progressBar.dialog.dismiss()
                    try {
                        val status = response!!.optInt("status")
                        if (status == 0) {
                            val resultObject = response.optJSONObject("result")
                            // This log entry is stored under the POST_SUBMIT_DOCS_API endpoint
                            // name.
                            insertApiData(URL_SUBMIT,"GET API has REQ in URL",resultObject.toString(),TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),Config.POST_SUBMIT_DOCS_API)

                            // On success, DocSuccessActivity receives the server's BSEResponse
                            // text under the extra "resonse_message". This activity is not
                            // finished, so Back returns to it.
                            if (resultObject != null) {
                                val intent =
                                    Intent(this@DocSubmitActivity, DocSuccessActivity::class.java)
                                intent.putExtra("resonse_message", resultObject.optString("BSEResponse"))
                                intent.putExtras(mBundle)
                                startActivity(intent)
                            } else {
                                progressBar.dialog.dismiss()
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.rv_cheque_list),
                                response.optString("error"),
                                this@DocSubmitActivity
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error: VolleyError ->
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        progressBar.dialog.dismiss()
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.rv_cheque_list),
                                    JSONObject(volleyError.message).optString("error"),
                                    this@DocSubmitActivity
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        if (error is NoConnectionError) {
                            UtilityKotlin.showSnack(
                                this@DocSubmitActivity,
                                getString(R.string.no_internet)
                            )
                        }
                    }
                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux="+ mSession?.serverTokenID
                    headers["Referer"] = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    headers["Referer"] = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath
                    headers["Referer"] = (headers["Referer"] as String).replace("api/", "")
                    return headers
                }
            }
            jsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        //code for logouts
                        runOnUiThread {
                            val application = application as AppApplication
                            application.showCommonDailog(
                                this@DocSubmitActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            val queue = Volley.newRequestQueue(this@DocSubmitActivity)
            queue.add(jsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Remembers the tapped row and opens the upload screen with that item's JSON as "docs".
     * Request code 2 is the one onActivityResult matches.
     */
    override fun onItemClick(position: Int, jsonObject: JSONObject) {
        mPos = position
        val intent = Intent(this@DocSubmitActivity, ChequeUploadActivity::class.java)
        intent.putExtra("domain_name", mDomainName)
        intent.putExtra("iinid", mIInId)
        intent.putExtra("appid", mAppId)
        intent.putExtra("resultData", mResultData)
        intent.putExtras(mBundle)
        intent.putExtra("docs", jsonObject.toString())
        startActivityForResult(intent, 2)
    }

    /**
     * The result code is not checked. A non-empty "DOCS" extra alone decides whether the row at
     * mPos counts as handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (data?.getStringExtra("DOCS") != null && !TextUtils.isEmpty(data.getStringExtra("DOCS"))) {
                val jsonObject = data.getStringExtra("DOCS")
                jsonObject1 = JSONObject(jsonObject)
                val bankAndHolderObject = mBankHolderList[mPos]
                // Sets the isSubmitted value reported by the upload screen on the row at mPos. The
                // response handlers call updateList with mBankHolderList, so this change is what
                // isUploaded later reads.
                bankAndHolderObject.put("isSubmitted", jsonObject1.optBoolean("isSubmitted"))
                // Stores the upload screen's appid in the body. The mode "1" and "2" submits later
                // write mAppId over it.
                mDocSubmitObj.put("appid", data.getStringExtra("appid"))
                // Each upload adds one entry with image, accountNo, bankCode and defaultBankFlag.
                // For example, two uploads give an array of two entries.
                mCheques = JSONObject()
                mCheques.put("image", jsonObject1.optString("image"))
                mCheques.put("accountNo", jsonObject1.optString("accountNo"))
                mCheques.put("bankCode", jsonObject1.optString("bankCode"))
                mCheques.put("defaultBankFlag", jsonObject1.optBoolean("defaultBankFlag"))
                mChequeArray.put(mCheques)
                // Only mode "1" puts the array into the body. Putting it again on later uploads
                // only replaces the key with the same array.
                if (mSession!!.exchangeNseBseMfu == "1") {
                    mDocSubmitObj.put("cheques", mChequeArray)
                }
                // Only the last upload's image is kept here, for the mode "2" chequeName.
                mChequeName = jsonObject1.optString("image")
                // Redraws the list so the row at mPos shows its new isSubmitted state.
                mChequeList.notifyDataSetChanged()
            }
        }
    }
}
