/*
 * Shows the outcome of an investment order placed on an exchange, and then offers to pay, to
 * transact more or to leave. onCreate first picks the exchange code from the session, because
 * getDataFromBundle branches on that code. getDataFromBundle then reads the result JSON and flags
 * from the launching Intent, and sets the icon, texts and buttons for success or failure. Click
 * handlers send the user to other screens. For a BSE NRP or SIP success, the try-again button
 * fetches a cart URL over Volley and opens PaymentActivity with it. A repeating colour animation
 * on a card runs until onDestroy cancels it.
 */
package lorvabex.common.orderstatus

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.activity.PaymentActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.Utils

import kotlinx.android.synthetic.main.activity_order_status.*

import org.json.JSONException
import org.json.JSONObject

import java.net.HttpURLConnection
import java.util.Locale

/**
 * Holds a single order result screen; all state is read once in onCreate and then only consulted
 * by the click handlers.
 */
class OrderStatusActivity : AppCompatActivity() {
    lateinit var mSession: AppSession
    /**
     * Reset to 0 when the payment URL request succeeds.
     */
    private var mRequestCount = 0
    /**
     * Appended to the cart URL as the bseid query value; it stays empty when the Intent carries no
     * "bseid" extra.
     */
    private var mBseId: String? = ""
    var exchange = ""
    private var transectionType = ""
    private var payOptionType = ""
    /**
     * True unless the result's status equals "failed" ignoring case, so a missing status counts as
     * success.
     */
    private var mHasSuccess = false
    /**
     * Assigned either from the "resultObject" extra or as an empty object when that extra is
     * absent.
     */
    private lateinit var mResultObject: JSONObject
    private lateinit var requestQueue: RequestQueue
    /**
     * Kept so onDestroy can stop the infinite animation started in setIncompleteCardAnimation.
     */
    private var mColorAnim: ObjectAnimator? = null

    private var payNowOptionType = ""
    private var paymentRawData = ""
    /**
     * On a BSE success, true shows the proceed-for-payment button and text instead of the
     * transact-more row.
     */
    private var firstPaymentNowBse: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_status)
        // Must run first: it sets exchange, which getDataFromBundle reads to choose texts and
        // buttons.
        initializer()
        getDataFromBundle()
        setListeners()
        setIncompleteCardAnimation()
    }

    override fun onDestroy() {
        // The animator repeats forever and references a view, so it is cancelled before the
        // activity goes away.
        mColorAnim?.cancel()
        mColorAnim = null
        super.onDestroy()
    }

    private fun getDataFromBundle() {
        val extras = intent.extras
        if (extras != null && extras.containsKey("payNowOptionType")) {
            payNowOptionType = extras.getString("payNowOptionType").toString()
        }

        if (extras != null && extras.containsKey("raw_data")) {
            paymentRawData = extras.getString("raw_data").toString()
        }
        if (extras != null && extras.containsKey("firstPaymentNowBse")) {
            firstPaymentNowBse = extras.getBoolean("firstPaymentNowBse")
        }

        if (extras != null && extras.containsKey("PaymentType")) {
            payOptionType = extras.getString("PaymentType").toString()
        }

        if (extras != null && extras.containsKey("resultObject")) {
            try {
                mResultObject = JSONObject(extras.getString("resultObject"))
                transectionType = mResultObject.optString("txnType")
                // optString yields an empty string for a missing status, which falls to the
                // success branch.
                if (mResultObject.optString("status").equals("failed", ignoreCase = true)) {
                    mHasSuccess = false
                    llEmailMessage.visibility = View.GONE
                    ivStatusIcon.setImageResource(R.mipmap.failed)
                    tvTryAgain.text = resources.getString(R.string.txt_btn_try_again)
                    tvfailureReason.visibility = View.VISIBLE
                    tvErrorMessage.visibility = View.VISIBLE
                    tvErrorMessage.text = mResultObject.optString("message")
                    // Codes other than "1", "2" or "3" leave tvNseBse with its layout text.
                    when (exchange) {
                        "1" -> tvNseBse.text = resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_nse)
                        "2" -> tvNseBse.text = resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_bse)
                        "3" -> tvNseBse.text = resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_mfu)
                    }
                } else {
                    mHasSuccess = true
                    llEmailMessage.visibility = View.VISIBLE
                    ivStatusIcon.setImageResource(R.mipmap.success)
                    tvfailureReason.visibility = View.GONE
                    if (exchange == "1") {
                        // trimIndent strips the shared indentation, leaving the success text and
                        // the exchange text on two lines.
                        tvNseBse.text = """
                    ${resources.getString(R.string.txt_order_success)}
                    ${resources.getString(R.string.txt_to_nse)}
                    """.trimIndent()
                        // The email is lowercased with the default locale and wrapped in a
                        // coloured font tag that Html.fromHtml renders.
                        tvEmailMessage.text =
                            Html.fromHtml("Follow the link sent by NSE on your registered email id <font color=#166DD8>" + mResultObject.optString("email").lowercase(Locale.getDefault()) + "</font> and confirm the transactions.")
                    } else if (exchange == "2") {
                        if (firstPaymentNowBse) {
                            llTransactMore.visibility = View.GONE
                            tvProceedForPayment.visibility = View.VISIBLE
                            tvPayFirstPaymentText.visibility = View.VISIBLE
                        } else {
                            llTransactMore.visibility = View.VISIBLE
                            tvProceedForPayment.visibility = View.GONE
                            tvPayFirstPaymentText.visibility = View.GONE
                        }
                        tvNseBse.text = """
                    ${resources.getString(R.string.txt_order_success)}
                    ${resources.getString(R.string.txt_to_bse)}
                    """.trimIndent()
                        // A "paymentMessage" extra replaces the built message and is shown as
                        // plain text, not HTML.
                        if (extras.containsKey("paymentMessage")) {
                            tvEmailMessage.text = extras.getString("paymentMessage")
                        } else {
                            // Compared lowercase, so "UPI" or "upi" both select the UPI wording;
                            // any other value gets the email-link wording.
                            val emailMessage =
                                if (payNowOptionType.lowercase(Locale.getDefault()) == "upi") {
                                    " Complete payment using the UPI payment request sent on your UPI app or SMS received."
                                } else {
                                    "Follow the link sent by BSE on your registered email id <font color=#166DD8>" + mResultObject.optString(
                                        "email"
                                    )
                                        .lowercase(Locale.getDefault()) + "</font> and confirm the transactions."
                                }
                            tvEmailMessage.text = Html.fromHtml(
                                emailMessage
                            )
                        }
                    } else if (exchange == "3") {
                        tvNseBse.text = """
                    ${resources.getString(R.string.txt_order_success)}
                    ${resources.getString(R.string.txt_to_mfu)}
                    """.trimIndent()
                        if (extras.containsKey("paymentMessage")) {
                            tvEmailMessage.text = extras.getString("paymentMessage")
                        } else {
                            tvEmailMessage.text =
                                Html.fromHtml("Follow the link sent by MFU on your registered email id <font color=#166DD8>" + mResultObject.optString("email").lowercase(Locale.getDefault()) + "</font> and confirm the transactions.")
                        }
                    }
                    tvErrorMessage.visibility = View.GONE
                    // Sets the try-again label; on failure it keeps the try-again text set
                    // earlier.
                    if (exchange == "1") {
                        tvTryAgain.text = resources.getString(R.string.txt_transect_more)
                    } else if (exchange == "2") {
                        // Always true here, because this code sits in the success branch after
                        // mHasSuccess = true.
                        if (mHasSuccess) {
                            // For NRP or SIP, UPI and NEFT/RTGS hide the button; otherwise an
                            // "email" PaymentType gives the make-payment label. Example: txnType
                            // "NRP", payNowOptionType "netbanking", PaymentType "email" shows make
                            // payment.
                            if (transectionType.equals("NRP", ignoreCase = true) || transectionType.equals("SIP", ignoreCase = true)) {
                                if (payNowOptionType.lowercase(Locale.getDefault()) != "upi") {
                                    if (payNowOptionType.lowercase(Locale.getDefault()) != "neft/rtgs") {
                                        tvTryAgain.visibility = View.VISIBLE
                                        if (payOptionType.equals("email", ignoreCase = true)) {
                                            tvTryAgain.text = getString(R.string.txt_make_payment)
                                        } else {
                                            tvTryAgain.text = getString(R.string.txt_transect_more)
                                        }

                                    } else {
                                        tvTryAgain.visibility = View.GONE
                                    }
                                } else {
                                    tvTryAgain.visibility = View.GONE
                                }
                                // SIP always ends with the transact-more label. With the same
                                // inputs as above but txnType "SIP", make payment is set first and
                                // then overwritten.
                                if (transectionType.equals("SIP", ignoreCase = true)) {
                                    tvTryAgain.text = resources.getString(R.string.txt_transect_more)
                                }
                            } else {
                                tvTryAgain.text = resources.getString(R.string.txt_transect_more)
                            }
                        }
                    } else if (exchange == "3") {
                        tvTryAgain.text = resources.getString(R.string.txt_transect_more)
                    }
                }
                // An order number that is empty or the literal text "null" hides the order number
                // view.
                val orderNo = mResultObject.optString("orderNo")
                if (orderNo.isNotEmpty() && !orderNo.equals(
                        "null",
                        ignoreCase = true
                    )
                ) {
                    order_number.text = getString(R.string.txt_order_number_no) + orderNo
                    order_number.visibility = View.VISIBLE
                } else {
                    order_number.visibility = View.GONE
                }
                date_textView.text = Utils.formatedDateFullMonth(mResultObject.optString("date"))
                // getString throws if schemeName is missing; the catch below then skips the order
                // type, the bseid and the skip button.
                scheme_name_.text = mResultObject.getString("schemeName")
                tvOrderType.text = Utils.SchemeNameFormat(transectionType)
                if (extras.containsKey("bseid")) {
                    mBseId = extras.getString("bseid")
                }
                // Reached only when every JSON read above succeeded.
                skip_textView.visibility = View.VISIBLE
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Keeps the lateinit field initialized when no result was passed; the views keep their
            // layout defaults.
            mResultObject = JSONObject()
        }
    }

    // Exchange codes: "1" = NSE, "2" = BSE, "3" = MFU
    private fun initializer() {
        // With several exchanges enabled, the app-wide choice wins; otherwise the first opted
        // exchange in NSE, BSE, MFU order is used, falling back to the session's stored code.
        mSession = AppSession.getInstance(this)
        exchange = if (mSession.hasMultiExchange)
            AppApplication.sExchangeType
        else {
            if (mSession.hasNseOpted)
                "1"
            else if (mSession.hasBseOpted)
                "2"
            else if (mSession.hasMfuOpted)
                "3"
            else
                mSession.exchangeNseBseMfu
        }
    }

    private fun setListeners() {
        // Each navigation button starts its target screen and finishes this one, so back does not
        // return here.
        skip_textView.setOnClickListener {
            startActivity(Intent(this, ClientActivity::class.java))
            finish()
        }
        tvOrerHistory.setOnClickListener {
            startActivity(Intent(this, MyOrdersActivity::class.java))
            finish()
        }
        // Follows the same exchange and transaction-type tests as the label logic: only a BSE
        // success with NRP or SIP fetches the payment URL, and every other case goes back.
        tvTryAgain.setOnClickListener {
            if (exchange == "1") {
                onBackPressed()
            } else if (exchange == "2") {
                if (mHasSuccess) {
                    if (transectionType.equals("NRP", ignoreCase = true) || transectionType.equals("SIP", ignoreCase = true)) {
                        getPaymentUrl()
                    } else {
                        onBackPressed()
                    }
                } else {
                    onBackPressed()
                }
            } else if (exchange == "3") {
                onBackPressed()
            }
        }

        // Hands the raw payment data from the Intent straight to PaymentActivity, with the same
        // request code 500 that getPaymentUrl uses.
        tvProceedForPayment.setOnClickListener {
            val paymentIntent = Intent(this, PaymentActivity::class.java)
            paymentIntent.putExtra("raw_data", paymentRawData)
            paymentIntent.putExtra("type", "pay_now")
            startActivityForResult(paymentIntent, 500)
        }

    }

    /**
     * Pulses the incomplete-profile card white to red to white over 3000 ms, reversing and
     * repeating without end.
     */
    private fun setIncompleteCardAnimation() {
        val colorAnim = ObjectAnimator.ofInt(
            ll_profile_not_complete,
            "backgroundColor",
            *intArrayOf(Color.WHITE, Color.RED, Color.WHITE)
        )
        colorAnim.duration = 3000
        // ArgbEvaluator blends the colour channels separately; plain int interpolation would pass
        // through unrelated colours.
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.repeatCount = Animation.INFINITE
        colorAnim.start()
        mColorAnim = colorAnim
    }

    private fun getPaymentUrl() {
        // Indeterminate and not cancelable, so the user waits until a listener dismisses it.
        val dialog =
            ProgressDialog.show(this, null, null, true, false)
        dialog.setContentView(R.layout.progress_layout)
        // A transparent window background leaves only the custom progress layout visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        var url = ""

        url = if (mSession.loginType == "broker") {
            "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.OPEN_BSE_CART_URL_BROKER + "bseid=" + mBseId
        } else {
            "https://" + mSession.userBrokerDomain + mSession.hostingPath + Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId
        }

        // Responses run on the main thread; every branch dismisses the dialog first.
        val stringRequest: StringRequest = object : StringRequest(Request.Method.GET, url,
            Response.Listener { response ->
                mRequestCount = 0
                dialog.dismiss()
                try {
                    val jsonObject = JSONObject(response)
                    val status: Int = jsonObject.optInt("status")
                    // Only status 0 opens payment, passing result.cartUrl as raw_data; any other
                    // status just closes the dialog.
                    if (status == 0) {
                        // A missing "result" gives null for a non-null type; the resulting
                        // exception is caught below and nothing opens.
                        val resultObject: JSONObject = jsonObject.optJSONObject("result")
                        val cartUrl: String = resultObject.optString("cartUrl")
                        val intentBrowser = Intent(this, PaymentActivity::class.java)
                        intentBrowser.putExtra("raw_data", cartUrl)
                        intentBrowser.putExtra("type", "pay_now")
                        startActivityForResult(intentBrowser, 500)
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                dialog?.dismiss()
                // An error body is read as JSON and its "error" field is toasted; a body that is
                // not JSON is only logged.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val volleyError = VolleyError(
                        String(
                            error.networkResponse.data
                        )
                    )
                    try {
                        val responseMsg = JSONObject(volleyError.message)
                        Toast.makeText(
                            this@OrderStatusActivity,
                            responseMsg.optString("error"),
                            Toast.LENGTH_LONG
                        ).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        this@OrderStatusActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }) {
            // Sends the stored session tokens as cookies, so the server treats the request as the
            // logged-in user.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> =
                    HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] =
                    "connect.sid=" + mSession.serverToken + "; c_ux=" + mSession.serverTokenID
                // The Referer is the base URL with "api/" removed.
                headers["Referer"] =
                    ("https://" + mSession.userBrokerDomain + mSession.hostingPath).replace("api/", "")
                return headers
            }
        }
        // retry runs off the main thread, so the session dialog is posted with runOnUiThread.
        stringRequest.setRetryPolicy(object : RetryPolicy {
            // Each attempt may wait up to 50000 ms.
            override fun getCurrentTimeout(): Int = 50000

            override fun getCurrentRetryCount(): Int = 50000

            // An unauthorized response means the session has expired
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // retry() shows the session-expired dialog for an unauthorized response and then
                // rethrows the error, so Volley delivers it to the error listener.
                if (error.networkResponse?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) runOnUiThread {
                    (application as AppApplication).showCommonDailog(
                        this@OrderStatusActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
                throw error
            }
        })
        // Builds a new request queue for each call and adds the request to it.
        Volley.newRequestQueue(this).add(stringRequest)
    }


}
