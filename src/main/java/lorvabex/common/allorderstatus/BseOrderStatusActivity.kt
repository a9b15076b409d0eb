/*
 * Displays the result of a BSE order passed in through the launching intent, then walks the
 * order's holders through authentication and payment in a web view popup. onCreate binds the
 * layout and reads the extras. Unless the result status is "failed", getUccHolderList fetches the
 * account holders, and for an individual investor that starts bseAuthentication. bseAuthentication
 * requests one authentication URL per holder in turn, stepping mPrimaryHolderCount from 1 to 3 and
 * storing each URL on the matching entry of mUccHolderList, which the adapter shows. Tapping a
 * holder opens its page and enables Pay Now, which fetches a cart URL through getPaymentUrl and
 * shows it in the same kind of popup.
 */
package lorvabex.common.allorderstatus

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOrderStatusBse2Binding
import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.common.orderstatus.MyOrdersActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.ProgressBarCommon
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

/**
 * Receives the holder adapter's click callbacks; onProfileItemClick opens the tapped holder's
 * authentication page.
 */
class BseOrderStatusActivity : AppCompatActivity(), HoldersAdapter.OnItemClickListener {

    /**
     * Read from the extras; for an SIP it decides whether Pay Now is shown on the success screen.
     */
    private var firstPaymentNowBse: Boolean = false
    /**
     * Becomes true once a holder's authentication page has been opened; the Pay Now click handler
     * ignores taps until then.
     */
    var isPayNowEnable: Boolean = false
    private var mHasSuccess: Boolean = false
    lateinit var mSession: AppSession
    /**
     * Order type read from the result, used to choose which summary rows are shown.
     */
    private var transectionType: String = ""
    private var payNowOptionType: String = ""
    private var paymentRawData: String = ""
    private var payOptionType: String = ""
    private var mBseId: String = ""
    private var mAppId: String = ""
    /**
     * Holders in display order: the investor first, then JH1 and JH2 when present; the entry at
     * index i is the one being authenticated while mPrimaryHolderCount is i + 1.
     */
    private var mUccHolderList = ArrayList<JSONObject>()
    private lateinit var mHolderAdapter: HoldersAdapter
    private var mUccNumber: String = ""
    private var mOrderId: String = ""
    /**
     * Web view of the most recently built popup; getPaymentUrl(true) loads the refreshed cart URL
     * into it, so popupAuthenticateOrderBse must have assigned it first.
     */
    private lateinit var mWebView: WebView
    /**
     * Order result parsed from the "resultObject" extra, or an empty object when that extra is
     * absent, so later optString reads return empty strings.
     */
    private lateinit var mResultObject: JSONObject
    private var mRequestCount: Int = 0
    private var mType: String = ""
    private lateinit var binding: ActivityOrderStatusBse2Binding
    private var mHolderType: String = ""
    /**
     * Holder number, 1 to 3, that the next authentication request is for; it is sent as
     * primaryHolderCount.
     */
    private var mPrimaryHolderCount: Int = 1
    /**
     * Attempt counter for the current holder's authentication; it is reset to 1 on each success
     * and stops retries once it reaches 10.
     */
    private var mAuthRequestCount: Int = 1
    /**
     * Created on the first authentication request and reused for the whole chain, so onDestroy can
     * stop it.
     */
    private var mAuthRequestQueue: RequestQueue? = null
    /**
     * Runs delayed authentication retries, each scheduled 5 seconds after a non-zero status.
     */
    val backgroundExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * The value "orderHistory" switches getDataFromBundle to the summary built from a history
     * record's fields.
     */
    var mComingFrom: String = ""


    /**
     * Finishes after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Dismisses a progress dialog left open by a pending request and stops the authentication
     * queue, so queued authentication requests are not dispatched after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProgressBarCommon.dismissDialog()
        mAuthRequestQueue?.stop()

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_status_bse2)
        mSession = AppSession.getInstance(this)
        binding.rvHoldersList.setHasFixedSize(true)
        binding.rvHoldersList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter starts empty; getUccHolderList and bseAuthentication push the holder list
        // into it through updateList.
        mHolderAdapter = HoldersAdapter(this, arrayListOf(), this)
        binding.rvHoldersList.adapter = mHolderAdapter
        // Runs after the adapter is attached, because it may start the holder request whose
        // callback updates the adapter.
        getDataFromBundle()
        setListeners()
    }

    override fun onItemClick(position: Int, status: JSONObject) {
        TODO("Not yet implemented")
    }

    /**
     * Rows whose authentication URL has not arrived yet are ignored; otherwise the page opens in
     * the popup and Pay Now turns blue and becomes active.
     */
    override fun onProfileItemClick(position: Int) {
        val url = mHolderAdapter.mDataList[position].optString("authUrl")
        if (url.isNotEmpty()) {
            isPayNowEnable = true
            popupAuthenticateOrderBse(url, "authanticate")
            binding.tvPayNow.setBackgroundResource(R.drawable.background_blue);
        }
    }

    private fun setListeners() {
        binding.tvPayNow.setOnClickListener {
            // Pay Now proceeds only when the first holder already has an authentication URL and
            // some holder page has been opened; getOrNull gives null for an empty list, which
            // becomes "".
            val authUrl = mHolderAdapter.mDataList.getOrNull(0)?.optString("authUrl") ?: ""
            if (authUrl.isNotEmpty() && isPayNowEnable) {
                getPaymentUrl(false)
            }
        }
        // Order history and Skip replace this screen with another activity, while Transact More
        // just closes it and returns to whichever screen launched it.
        binding.tvOrerHistory.setOnClickListener {
            startActivity(Intent(this, MyOrdersActivity::class.java))
            finish()
        }
        binding.tvSkip.setOnClickListener {
            startActivity(Intent(this, ClientActivity::class.java))
            finish()
        }
        binding.tvTransactMore.setOnClickListener {
            finish()
        }

    }

    /**
     * Reads the extras, sets a default view state, then fills the summary from mResultObject along
     * one of two paths: an order-history record or a freshly placed order.
     */
    @SuppressLint("SetTextI18n")
    private fun getDataFromBundle() {

        val bundle = intent.extras
        // The extras must be present, or the !! throws; each optional key that is missing leaves
        // its field at the default.
        if (bundle!!.containsKey("comingFrom")) {
            mComingFrom = bundle.getString("comingFrom").toString()
        }
        if (bundle.containsKey("payNowOptionType")) {

            payNowOptionType = bundle.getString("payNowOptionType").toString()
        }
        if (bundle.containsKey("raw_data")) {

            paymentRawData = bundle.getString("raw_data").toString()
        }
        if (bundle.containsKey("firstPaymentNowBse")) {

            firstPaymentNowBse = bundle.getBoolean("firstPaymentNowBse")
        }
        if (bundle.containsKey("PaymentType")) {


            payOptionType = bundle.getString("PaymentType").toString()

        }
        if (bundle.containsKey("type")) {

            mType = bundle.getString("type").toString()
        }
        if (bundle.containsKey("bseid")) {

            mBseId = bundle.getString("bseid").toString()
        }
        // Starts the holder fetch only when the result status is not "failed", compared
        // case-insensitively; the fetch runs asynchronously while the rest of this method fills
        // the views.
        if (bundle.containsKey("resultObject")) {

            mResultObject = JSONObject(bundle.getString("resultObject").toString())
            if (!mResultObject.optString("status").equals("failed", ignoreCase = true)) {
                getUccHolderList()
            }
        } else {
            mResultObject = JSONObject()
        }

        // Baseline state: Pay Now hidden and gray, the from, to and frequency rows hidden, and the
        // order number "not available"; the branches below reveal only what the order type needs.
        binding.tvPayNow.setBackgroundResource(R.drawable.background_light_gray);
        binding.tvPayNow.visibility = View.GONE
        binding.llFromScheme.visibility = View.GONE
        binding.llToScheme.visibility = View.GONE
        binding.llFrequency.visibility = View.GONE
        binding.tvOrderNo.text = getString(R.string.not_available)
        binding.rvHoldersList.visibility = View.VISIBLE
        binding.tvEmailMessage.visibility = View.GONE

        // Formats the "amount" extra as Indian-rupee currency, so "1500" becomes a string like
        // "₹1,500.00"; a missing or non-numeric amount throws, is caught, and leaves the amount
        // view as laid out.
        try {
            val mAmount = bundle.getString("amount")!!
            val doubleValue = mAmount.toDouble()
            binding.tvAmount.text = NumberFormat.getCurrencyInstance(Locale("en", "in")).format(doubleValue)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An empty order number, or the literal text "null", hides the order row; "0" also hides
        // the row and shows "not available".
        val orderno = mResultObject.optString("orderNo")
        if (orderno.isNotEmpty() && !orderno.equals("null", ignoreCase = true)) {
            binding.tvOrderNo.visibility = View.VISIBLE
            if (orderno.equals("0")) {
                binding.llOrderID.visibility = View.GONE
                binding.tvOrderNo.text = getString(R.string.not_available)
            } else {
                binding.llOrderID.visibility = View.VISIBLE
                binding.tvOrderNo.text = orderno

            }
        } else {
            binding.llOrderID.visibility = View.GONE
            binding.tvOrderNo.text = getString(R.string.not_available)
        }


        // History records use different keys from a fresh result: uccNumber, createdAt and subType
        // in place of ClientCode, date and txnType.
        if (mComingFrom == "orderHistory") {

            // The order id may arrive as "OrderId" or "orderid"; the capitalized key wins when
            // both exist.
            mOrderId = if (mResultObject.has("OrderId")) {
                mResultObject.optString("OrderId")
            } else {
                mResultObject.optString("orderid")
            }
            mUccNumber = mResultObject.optString("uccNumber")

            binding.ivStatusIcon.setImageResource(R.mipmap.order_summary)

            binding.tvNseBse.text = getString(R.string.order_summary)
            binding.tvDate.text = Utils.formatedDateFullMonth(mResultObject.optString("createdAt"))
            // subType is passed through SchemeNameFormat here and again for the label, which is
            // upper-cased with the root locale so it does not depend on the device language.
            transectionType = Utils.SchemeNameFormat(mResultObject.optString("subType"))
            var orderType = Utils.SchemeNameFormat(transectionType)
            orderType = orderType.uppercase(Locale.ROOT)
            binding.tvOrderType.text = orderType
            binding.tvSchemeName.text = mResultObject.optString("schemeName")

            // From history, Pay Now shows for purchases and SIPs regardless of firstPaymentNowBse.
            if (transectionType.equals("Purchase", true) || transectionType.equals("Sip", true)) {
                binding.tvPayNow.visibility = View.VISIBLE
            } else {
                binding.tvPayNow.visibility = View.GONE
            }

            if (transectionType.equals("switch", ignoreCase = true) || transectionType.equals("switch in", ignoreCase = true)) {
                binding.llFromScheme.visibility = View.VISIBLE
                binding.llToScheme.visibility = View.VISIBLE
                binding.tvSchemeName.visibility = View.GONE
                binding.tvFromSchemeName.text = mResultObject.optString("schemeName")
                binding.tvToSchemeName.text = mResultObject.optString("targetSchemeName")

                // A switch records either an amount or units; with no amount, or the text "null",
                // the label becomes Unit and the raw unit value replaces the currency amount set
                // above.
                val amount = mResultObject.optString("amount")
                if (amount.isNotEmpty() && amount != "null") {
                    binding.tvAmountLevel.text = getString(R.string.amount)
                } else {
                    binding.tvAmountLevel.text = getString(R.string.unit)
                    binding.tvAmount.text = mResultObject.optString("unit")
                }

            } else if (transectionType.equals("redeem", ignoreCase = true) || transectionType.equals("sell", ignoreCase = true)) {
                // Redemptions and sells follow the same amount-or-unit rule as switches.
                val amount = mResultObject.optString("amount")
                if (amount.isNotEmpty() && amount != "null") {
                    binding.tvAmountLevel.text = getString(R.string.amount)

                } else {
                    binding.tvAmountLevel.text = getString(R.string.unit)
                    binding.tvAmount.text = mResultObject.optString("unit")
                }
            } else if (transectionType.equals("stp", ignoreCase = true)) {
                // History STP summaries show the source and target schemes but keep the frequency
                // row hidden.
                binding.llFromScheme.visibility = View.VISIBLE
                binding.llToScheme.visibility = View.VISIBLE
                binding.llFrequency.visibility = View.GONE
                binding.tvSchemeName.visibility = View.GONE
                binding.tvFromSchemeName.text = mResultObject.optString("schemeName")
                binding.tvToSchemeName.text = mResultObject.optString("targetSchemeName")


            } else if (transectionType.equals("swp", ignoreCase = true)) {

            }


        } else {

            // Fresh order result; a JSONException below is caught, so every field after the
            // failing read is left unset.
            try {

                mOrderId = if (mResultObject.has("OrderId")) {
                    mResultObject.optString("OrderId")
                } else {
                    mResultObject.optString("orderid")
                }
                mUccNumber = mResultObject.optString("ClientCode")
                transectionType = mResultObject.optString("txnType")
                // A "failed" status shows the failure icon and the server message and hides
                // holders and Pay Now; any other status is treated as success.
                if (mResultObject.optString("status").equals("failed", ignoreCase = true)) {
                    mHasSuccess = false
                    binding.rvHoldersList.visibility = View.GONE
                    binding.tvPayNow.visibility = View.GONE
                    binding.tvNseBse.text = getString(R.string.bse_order_fail)
                    binding.ivStatusIcon.setImageResource(R.mipmap.failed)
                    binding.tvOrderRelatedMessage.text = mResultObject.optString("message")

                } else {
                    mHasSuccess = true
                    binding.rvHoldersList.visibility = View.VISIBLE
                    binding.tvNseBse.text = getString(R.string.bse_order_success)
                    binding.ivStatusIcon.setImageResource(R.mipmap.success)
                    binding.tvEmailMessage.visibility = View.VISIBLE
                    // A "paymentMessage" extra replaces the default success text, which appends
                    // the lowercased email in a blue HTML font.
                    if (bundle.containsKey("paymentMessage")) {
                        binding.tvEmailMessage.text = bundle.getString("paymentMessage")
                    } else {
                        val message =
                            getString(R.string.bse_message_onsuccees) + " <font color=#166DD8>" + mResultObject.optString(
                                "email"
                            ).lowercase(Locale.getDefault()) + "</font>"
                        binding.tvEmailMessage.text = Html.fromHtml(message)
                    }

                    // SIPs show Pay Now only when firstPaymentNowBse was passed as true; purchases
                    // and NRP always show it.
                    if (transectionType.equals("SIP", ignoreCase = true)) {
                        if (firstPaymentNowBse) {
                            binding.tvPayNow.visibility = View.VISIBLE
                        } else {
                            binding.tvPayNow.visibility = View.GONE
                        }
                    } else if (transectionType.equals("purchase", ignoreCase = true) || transectionType.equals("NRP", ignoreCase = true)) {
                        binding.tvPayNow.visibility = View.VISIBLE
                    } else if (transectionType.equals("switch", ignoreCase = true)) {
                        binding.llFromScheme.visibility = View.VISIBLE
                        binding.llToScheme.visibility = View.VISIBLE
                        binding.tvSchemeName.visibility = View.GONE
                        binding.tvFromSchemeName.text = mResultObject.optString("schemeName")
                        binding.tvToSchemeName.text = mResultObject.optString("targetSchemeName")

                        // switchType picks the amount label: "amount" keeps the formatted
                        // currency, "unit" shows the raw "amount" extra as units, and "all" shows
                        // "All"; these checks are case-sensitive, and any other value keeps the
                        // default label.
                        val switchType = mResultObject.optString("switchType")
                        if (switchType.equals("amount")) {
                            binding.tvAmountLevel.text = getString(R.string.amount)
                        } else if (switchType.equals("unit")) {
                            binding.tvAmountLevel.text = getString(R.string.unit)
                            binding.tvAmount.text = bundle.getString("amount")
                        } else if (switchType.equals("all")) {
                            binding.tvAmountLevel.text = getString(R.string.unit)
                            binding.tvAmount.text = "All"
                        }
                    } else if (transectionType.equals("stp", ignoreCase = true)) {
                        // Fresh STP results also show the frequency and duration rows, unlike the
                        // history summary.
                        binding.llFromScheme.visibility = View.VISIBLE
                        binding.llToScheme.visibility = View.VISIBLE
                        binding.llFrequency.visibility = View.VISIBLE
                        binding.tvSchemeName.visibility = View.GONE
                        binding.tvFromSchemeName.text = mResultObject.optString("schemeName")
                        binding.tvToSchemeName.text = mResultObject.optString("targetSchemeName")
                        binding.tvFrequnecy.text = mResultObject.optString("frequency")
                        binding.tvDuration.text = mResultObject.optString("duration")

                    } else if (transectionType.equals("swp", ignoreCase = true)) {
                        // SWP shows a single scheme along with its frequency and duration.
                        binding.llFromScheme.visibility = View.GONE
                        binding.llToScheme.visibility = View.GONE
                        binding.llFrequency.visibility = View.VISIBLE
                        binding.tvSchemeName.visibility = View.VISIBLE
                        binding.tvSchemeName.text = mResultObject.optString("schemeName")
                        binding.tvFrequnecy.text = mResultObject.optString("frequency")
                        binding.tvDuration.text = mResultObject.optString("duration")
                    } else if (transectionType.equals("redeem", ignoreCase = true)) {
                        binding.tvPayNow.visibility = View.GONE
                        // redeemType follows the same three case-sensitive cases as switchType.
                        val redemType = mResultObject.optString("redeemType")
                        if (redemType.equals("amount")) {
                            binding.tvAmountLevel.text = getString(R.string.amount)

                        } else if (redemType.equals("unit")) {
                            binding.tvAmountLevel.text = getString(R.string.unit)
                            binding.tvAmount.text = bundle.getString("amount")
                        } else if (redemType.equals("all")) {

                            binding.tvAmountLevel.text = getString(R.string.unit)
                            binding.tvAmount.text = "All"
                        }
                    }

                }


                // Runs for both failed and successful results; getString throws when schemeName is
                // absent, which jumps to the catch and leaves the order type label unset.
                binding.tvDate.text = Utils.formatedDateFullMonth(mResultObject.optString("date"))
                binding.tvSchemeName.text = mResultObject.getString("schemeName")
                var orderType = Utils.SchemeNameFormat(transectionType)
                orderType = orderType.uppercase(Locale.ROOT)
                binding.tvOrderType.text = orderType
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }


    }


    /**
     * Fetches the account holders for mBseId with a GET and fills mUccHolderList; for an
     * individual investor it also starts the authentication chain.
     */
    private fun getUccHolderList() {
        ProgressBarCommon.showDialog(this@BseOrderStatusActivity)
        val url2 = "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.GET_UCC_HOLDER_BROKER + "bseid=" + mBseId

        val responseListener = Response.Listener<String> { response ->
            ProgressBarCommon.dismissDialog()
            try {
                val `object` = JSONObject(response)
                // Status 0 means success; any other status shows the server message in a toast.
                if (`object`.optInt("status") == 0) {
                    val resultObjec = `object`.optJSONObject("result")
                    mAppId = resultObjec!!.optString("appid")
                    val holders = resultObjec.optJSONObject("holders")
                    if (holders!!.has("investor")) {
                        val investorObject = holders.optJSONObject("investor")
                        val pan = investorObject!!.optString("pan")
                        // The fourth PAN character (index 3) decides the holder type: "P" makes
                        // the account "human" and adds the investor as the first, unauthenticated
                        // entry, and any other character marks it "company".
                        val firstVal = pan.substring(3, 4)
                        if (firstVal == "P") {
                            mHolderType = "human"//Individual
                            investorObject.put("holderType", getString((R.string.Investor)))
                            investorObject.put("isAuthenticate", false)
                            mUccHolderList.add(investorObject)
                            mPrimaryHolderCount = 1
                            mAuthRequestCount = 1
                            // The authentication request is only queued here; Volley delivers its
                            // response on the main thread after this callback returns, by which
                            // time the joint holders below are already in the list.
                            bseAuthentication()
                        } else {
                            mHolderType = "company"
                        }
                    }
                    // Joint holders are listed only for an individual investor; a company account,
                    // or a result without an investor, hides the holder list and its divider.
                    if (mHolderType == "human") {

                        if (holders.has("JH1")) {
                            val jh1Object = holders.optJSONObject("JH1")
                            jh1Object!!.put("holderType", getString((R.string.joint_holder1)))
                            jh1Object.put("isAuthenticate", false)
                            mUccHolderList.add(jh1Object)
                        }
                        if (holders.has("JH2")) {
                            val jh2Object = holders.optJSONObject("JH2")
                            jh2Object!!.put("holderType", getString((R.string.joint_holder2)))
                            jh2Object.put("isAuthenticate", false)
                            mUccHolderList.add(jh2Object)
                        }

                        // Pushes every listed holder, each still flagged isAuthenticate false, to
                        // the adapter; authentication URLs arrive later through bseAuthentication.
                        mHolderAdapter.updateList(mUccHolderList, false)
                    } else {
                        binding.rvHoldersList.visibility = View.GONE
                        binding.viewLine2.visibility = View.GONE
                    }
                } else {
                    Toast.makeText(this@BseOrderStatusActivity, `object`.optString("message"), Toast.LENGTH_LONG).show()
                }


            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // The error body is wrapped in a VolleyError only to carry it as the message, so the toast
        // shows the raw response text; a lost connection shows the no-internet message instead.
        val errorListener = Response.ErrorListener { error ->
            ProgressBarCommon.dismissDialog()
            if (error.networkResponse != null && error.networkResponse.data != null) {

                val err = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))

                try {
                    Toast.makeText(this@BseOrderStatusActivity, err.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(this@BseOrderStatusActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }

        }

        val stringRequest = object : StringRequest(Request.Method.GET, url2, responseListener, errorListener) {}
        // retry() rethrows every error, so Volley gives up after the first failure; on HTTP 401 it
        // first shows the session-expired dialog through runOnUiThread, because Volley calls the
        // policy from its network thread.
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(this@BseOrderStatusActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            // Allows a 50,000 ms timeout for the single attempt.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }


        // Creates a fresh queue on each call, separate from mAuthRequestQueue.
        val requestQueue = Volley.newRequestQueue(this@BseOrderStatusActivity)
        requestQueue.add(stringRequest)


    }

    /**
     * Asks the server for the authentication URL of holder mPrimaryHolderCount on order mOrderId
     * and, on success, moves on to the next holder; a non-zero status retries the same holder
     * after 5 seconds.
     */
    private fun bseAuthentication() {

        try {
            val url = "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.BSE_ORDER_AUTHENTICATION
            val jsonObject = JSONObject()
            jsonObject.put("loopbackUrl", "")
            jsonObject.put("uccNumber", mUccNumber)
            jsonObject.put("orderid", mOrderId)
            // primaryHolderCount is sent as a string, and loopbackUrl is always empty.
            jsonObject.put("primaryHolderCount", "" + mPrimaryHolderCount)
            jsonObject.put("selectedUser", Utils.getSelectedUserObject(mSession))

            val responseListener = Response.Listener<JSONObject> { response ->

                try {
                    val responseCode = response.optInt("status")

                    // Trace with three holders: count 1 succeeds, marks index 0 and requests count
                    // 2, which marks index 1 and requests count 3, which marks index 2 and stops;
                    // with one holder the chain ends after the first success.
                    if (responseCode == 0) {
                        mAuthRequestCount = 1
                        val resultObject = response.optJSONObject("result")
                        // ResponseString carries this holder's authentication URL; the adapter
                        // sees it once updateList runs.
                        val authUrl = resultObject?.optString("ResponseString")
                        if (mPrimaryHolderCount == 1 && mUccHolderList.size > 0) {
                            // The entry is changed in place, then removed and reinserted at the
                            // same index, so the list order stays the same.
                            val tempObject1 = mUccHolderList[0]
                            tempObject1.put("isAuthenticate", true)
                            tempObject1.put("authUrl", authUrl)
                            mUccHolderList.removeAt(0)
                            mUccHolderList.add(0, tempObject1)
                            mHolderAdapter.updateList(mUccHolderList, false)
                            if (mUccHolderList.size > 1) {
                                mPrimaryHolderCount = 2
                                bseAuthentication()
                            }

                        } else if (mPrimaryHolderCount == 2 && mUccHolderList.size > 1) {
                            val tempObject1 = mUccHolderList[1]
                            tempObject1.put("isAuthenticate", true)
                            tempObject1.put("authUrl", authUrl)
                            mUccHolderList.removeAt(1)
                            mUccHolderList.add(1, tempObject1)
                            mHolderAdapter.updateList(mUccHolderList, false)
                            if (mUccHolderList.size > 2) {
                                mPrimaryHolderCount = 3
                                bseAuthentication()
                            }

                        } else if (mPrimaryHolderCount == 3 && mUccHolderList.size > 2) {
                            val tempObject1 = mUccHolderList[2]
                            tempObject1.put("isAuthenticate", true)
                            tempObject1.put("authUrl", authUrl)
                            mUccHolderList.removeAt(2)
                            mUccHolderList.add(2, tempObject1)
                            mHolderAdapter.updateList(mUccHolderList, false)
                        }

                    } else {
                        // Attempts 1 through 9 schedule another try 5 seconds later on the
                        // executor thread, incrementing the counter first; the tenth failure stops
                        // retrying, passes true to updateList and shows the server message in a
                        // snackbar. For example, ten non-zero statuses for holder 2 leave holders
                        // 2 and 3 without URLs.
                        if (mAuthRequestCount < 10) {
                            backgroundExecutor.schedule({
                                mAuthRequestCount++
                                bseAuthentication()
                            },
                                5, TimeUnit.SECONDS)
                        } else {
                            mHolderAdapter.updateList(mUccHolderList, true)
                            UtilityKotlin.onSnackFailure2(binding.rvHoldersList, response.optString("message"), this)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // An HTTP error body is parsed as JSON and its "error" field is shown in a snackbar
            // with an OK action; a body that is not JSON is only logged, and a lost connection
            // shows nothing.
            val errorListener = Response.ErrorListener { error ->

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val err = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                    try {
                        if (err.message != null) {
                            val view = window.decorView.findViewById<View>(android.R.id.content)

                            UtilityKotlin.showSnack(
                                view, ContextCompat.getColor(this, R.color.errorColor), JSONObject(err.message!!).optString("error")
                                , ContextCompat.getColor(this, R.color.white), "OK"
                            ) { snackBar -> }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is NoConnectionError) {

                }
            }

            // Posts jsonObject as the request body, and the response is parsed as a JSON object.
            val jsonStringRequest = object : JsonObjectRequest(Request.Method.POST, url, jsonObject, responseListener, errorListener) {}


            // Uses the same single-attempt policy and 401 handling as the holder request.
            jsonStringRequest.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            val mApplication = application as AppApplication
                            mApplication.showCommonDailog(this@BseOrderStatusActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }

            // The queue is created lazily and shared by every authentication attempt, including
            // those the executor schedules.
            val requestQueue = mAuthRequestQueue ?: Volley.newRequestQueue(applicationContext).also { mAuthRequestQueue = it }
            requestQueue.add(jsonStringRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Fetches the BSE cart URL for mBseId; with hasAlreadyOpenPopup false it opens a new payment
     * popup, and with true it loads the URL into the web view of the popup already shown.
     */
    private fun getPaymentUrl(hasAlreadyOpenPopup: Boolean) {

        ProgressBarCommon.showDialog(this@BseOrderStatusActivity)
        val obj = JSONObject()
        obj.put("componentName", "investOnlineBse")
        // componentForLoader and selectedUser are appended as their JSON text.
        var url = "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId + "&componentForLoader=" + obj + "&selectedUser=" + Utils.getSelectedUserObject(mSession)

        val responseListener = Response.Listener<String> { response: String ->
            mRequestCount = 0
            ProgressBarCommon.dismissDialog()
            try {
                val `object` = JSONObject(response)
                // Only status 0 is acted on; other statuses just close the progress dialog, and a
                // missing result makes the !! throw into the catch.
                if (`object`.optInt("status") == 0) {
                    val resultObject = `object`.optJSONObject("result")!!
                    val cartUrl = resultObject.optString("cartUrl")
                    if (hasAlreadyOpenPopup) {
                        mWebView.loadUrl(cartUrl)
                    } else {
                        popupAuthenticateOrderBse(cartUrl, "payNow")
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The error body is parsed as JSON and its "error" field is shown in a toast; a body that
        // is not JSON is only logged.
        val errorListener = Response.ErrorListener { error: VolleyError ->
            ProgressBarCommon.dismissDialog()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val err = VolleyError(String(error.networkResponse.data, Charsets.UTF_8)).message
                try {
                    val errObj = JSONObject(err)
                    Toast.makeText(this@BseOrderStatusActivity, errObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@BseOrderStatusActivity, this@BseOrderStatusActivity.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }

        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, responseListener, errorListener) {}
        stringRequest.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(this@BseOrderStatusActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }

        val requestQueue = Volley.newRequestQueue(this@BseOrderStatusActivity)
        requestQueue.add(stringRequest)

    }

    /**
     * Shows a dialog with a JavaScript-enabled web view at popUrl; type "payNow" selects the
     * payment heading, and any other value selects the authentication heading.
     */
    private fun popupAuthenticateOrderBse(popUrl: String, type: String) {
        val builder = AlertDialog.Builder(this)
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = inflater.inflate(R.layout.popup_auth_order_bse, null)
        builder.setView(layout)

        val dialog = builder.create()
        if (dialog.isShowing) return

        val linerMain = layout.findViewById<LinearLayout>(R.id.linerMain)
        val ivClose = layout.findViewById<ImageView>(R.id.ivClose)
        val etView = layout.findViewById<EditText>(R.id.etView)
        // Overwrites mWebView, so later getPaymentUrl(true) calls target this newest popup.
        mWebView = layout.findViewById(R.id.webview)
        val heading = layout.findViewById<TextView>(R.id.heading)
        if (type == "payNow") {
            heading.text = getString(R.string.txt_make_order_payment2)
        } else {
            heading.text = getString(R.string.txt_auth_order)
        }

        val relativeLayout = layout.findViewById<RelativeLayout>(R.id.relativeLayout)

        // A transparent window background lets the inset drawable on linerMain define the visible
        // shape.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            linerMain.background = ContextCompat.getDrawable(this, R.drawable.dialog_background_inset)
            relativeLayout.background = ContextCompat.getDrawable(this, R.drawable.dialog_header_background_white)
            // The cast expects the header background to be a GradientDrawable, whose fill is then
            // set to white.
            val shape = relativeLayout.background as GradientDrawable
            shape.setColor(ContextCompat.getColor(this, R.color.white))
        } else {
            relativeLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        }


        etView.visibility = View.VISIBLE
        etView.isFocusable = true



        //Initialize WebView
        try {
            mWebView.settings.javaScriptEnabled = true
            mWebView.loadUrl(popUrl)
            // Links load inside the popup instead of an external browser; a finished page whose
            // URL contains "PurchaseRedirectPage.aspx" triggers getPaymentUrl(true), which loads a
            // fresh cart URL into this same view.
            mWebView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    view.loadUrl(url)
                    return true
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (url!!.contains("PurchaseRedirectPage.aspx")) {
                        getPaymentUrl(true)
                    }
                }
            }
        } catch (ignored: NullPointerException) {
        }

        ivClose.setOnClickListener {
            dialog.dismiss()
        }

        // Not cancelable, so back presses and outside taps do not close it; only the close icon
        // dismisses it.
        dialog.setCancelable(false)
        dialog.show()
    }

}
