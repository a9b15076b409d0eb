/*
 * Shows the outcome of a placed order and sends the user on to the next step. The order comes in
 * as a JSON "resultObject" extra. onCreate first binds the layout. initializer then picks the
 * exchange code from the session. getDataFromBundle reads the extras and fills the views for the
 * failed or successful case according to that code, setListeners wires the buttons, and a pulsing
 * card animation starts. The exchange code, success flag, txnType and payment-option fields set
 * during setup later decide what the try-again button shows and does. For code "2" after a
 * successful NRP or SIP order, it fetches a cart URL and opens PaymentActivity with it.
 */
package lorvabex.common.allorderstatus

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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOrderStatusBinding
import lorvabex.activity.AppApplication
import lorvabex.activity.PaymentActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.common.orderstatus.MyOrdersActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class OrderStatusActivity : AppCompatActivity() {

    /**
     * Set only in getDataFromBundle: parsed from the "resultObject" extra, or an empty object when
     * that extra is absent.
     */
    private lateinit var mResultObject: JSONObject
    /**
     * True whenever status is anything but "failed" (ignoring case), including a missing status,
     * because optString then returns an empty string.
     */
    private var mHasSuccess = false
    /**
     * Taken from txnType and compared, ignoring case, with "NRP" and "SIP" to choose the payment
     * flow and the try-again action.
     */
    private var transectionType: String = ""
    /**
     * Compared in lowercase with "upi" and "neft/rtgs"; either match hides the try-again button
     * for NRP or SIP orders under exchange "2".
     */
    private var payNowOptionType: String = ""
    /**
     * Passed unchanged to PaymentActivity by the proceed-for-payment button.
     */
    private var paymentRawData: String = ""
    /**
     * When true under exchange "2", the proceed-for-payment button and its text replace the
     * transact-more row.
     */
    private var firstPaymentNowBse: Boolean = false
    /**
     * Only an "email" value (ignoring case) makes the try-again button read as make payment.
     */
    private var payOptionType: String = ""
    /**
     * A value of "payNow" opens PaymentActivity as soon as a successful result is shown.
     */
    private var mType: String = ""

    /**
     * Stays empty unless a "bseid" extra is present, and is appended as is to the cart URL in
     * getPaymentUrl.
     */
    private var mBseId: String? = ""
    private lateinit var binding: ActivityOrderStatusBinding

    /**
     * Codes "1", "2" and "3" each select a branch; any other value, or null, leaves the status
     * heading and try-again label at their layout defaults.
     */
    var exchange: String? = ""
    private lateinit var mSession: AppSession
    /**
     * Holds the result's paymentLink, which is handed to PaymentActivity when the screen is opened
     * with type "payNow".
     */
    var mPaymentUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_status)
        // Must run before getDataFromBundle, which reads exchange to pick the texts; both need
        // binding, set just above.
        initializer()
        getDataFromBundle()
        setListeners()
        setIncompleteCardAnimation()
    }

    private fun getDataFromBundle() {
        val extras = intent.extras
        // Each extra is read only when its key exists, so absent keys keep the empty or false
        // defaults; a key holding null becomes the text "null" through toString().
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
        if (extras != null && extras.containsKey("type")) {
            mType = extras.getString("type").toString()
        }
        if (extras != null && extras.containsKey("resultObject")) {
            try {
                // A malformed string throws JSONException, caught below, and the rest of the view
                // setup is then skipped.
                mResultObject = JSONObject(extras.getString("resultObject"))
                mPaymentUrl = mResultObject.optString("paymentLink")
                transectionType = mResultObject.optString("txnType")
                // Only a status equal to "failed", ignoring case, takes this branch; it shows the
                // server's message and labels the button as try again.
                if (mResultObject.optString("status").equals("failed", ignoreCase = true)) {
                    mHasSuccess = false
                    binding.llEmailMessage.visibility = View.GONE
                    binding.ivStatusIcon.setImageResource(R.mipmap.failed)
                    binding.tvTryAgain.setText(resources.getString(R.string.txt_btn_try_again))
                    binding.tvfailureReason.visibility = View.VISIBLE
                    binding.tvErrorMessage.visibility = View.VISIBLE
                    binding.tvErrorMessage.setText(mResultObject.optString("message"))
                    // The when has no else, so an unknown code leaves tvNseBse unchanged.
                    if (exchange != null) {
                        when (exchange) {
                            "1" -> {
                                binding.tvNseBse.setText(resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_nse))
                            }

                            "2" -> {
                                binding.tvNseBse.setText(resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_bse))
                            }

                            "3" -> {
                                binding.tvNseBse.setText(resources.getString(R.string.txt_order_failed) + resources.getString(R.string.txt_at_mfu))
                            }
                        }
                    }
                } else {
                    mHasSuccess = true
                    binding.llEmailMessage.visibility = View.VISIBLE
                    binding.ivStatusIcon.setImageResource(R.mipmap.success)
                    binding.tvfailureReason.visibility = View.GONE
                    if (exchange == "1") {
                        // trimIndent removes the blank first and last lines and the common indent,
                        // so the result is the two resource strings on separate lines, e.g. "\n
                        // A\n    B\n    " becomes "A\nB".
                        binding.tvNseBse.setText(("\n                    "
                                + resources.getString(R.string.txt_order_success) + "\n                    "
                                + resources.getString(R.string.txt_to_nse) + "\n                    ").trimIndent())
                        // The email is lowercased with the default locale and wrapped in a font
                        // tag; Html.fromHtml renders it as a coloured span.
                        val nseEmail: String = mResultObject.optString("email").lowercase(Locale.getDefault())
                        val txtEmailNse =
                            "Follow the link sent by NSE on your registered email id <font color=#166DD8>$nseEmail</font>" +
                                    " and confirm the transactions."
                        binding.tvEmailMessage.setText(Html.fromHtml(txtEmailNse))
                    } else if (exchange == "2") {

                        // Only one of the transact-more row and the first-payment controls is
                        // visible at a time.
                        if (firstPaymentNowBse) {
                            binding.llTransactMore.visibility = View.GONE
                            binding.tvProceedForPayment.visibility = View.VISIBLE
                            binding.tvPayFirstPaymentText.visibility = View.VISIBLE
                        } else {
                            binding.llTransactMore.visibility = View.VISIBLE
                            binding.tvProceedForPayment.visibility = View.GONE
                            binding.tvPayFirstPaymentText.visibility = View.GONE
                        }
                        binding.tvNseBse.setText(("\n                    "
                                + resources.getString(R.string.txt_order_success) + "\n                    "
                                + resources.getString(R.string.txt_to_bse) + "\n                    ").trimIndent())
                        // A "paymentMessage" extra overrides the generated email or UPI text.
                        if (extras.containsKey("paymentMessage")) {
                            binding.tvEmailMessage.setText(extras.getString("paymentMessage"))
                        } else {

                            var txtEmailBse: String
                            // A UPI payment gets a fixed instruction with no email in it.
                            if (payNowOptionType.lowercase(Locale.getDefault()) == "upi") {
                                txtEmailBse =
                                    " Complete payment using the UPI payment request sent on your UPI app or SMS received."
                            } else {
                                val bseEmail = mResultObject.optString("email").lowercase(Locale.getDefault())
                                txtEmailBse =
                                    "Follow the link sent by BSE on your registered email id <font color=#166DD8>$bseEmail</font>" +
                                            " and confirm the transactions."
                            }
                            binding.tvEmailMessage.setText(Html.fromHtml(txtEmailBse))
                        }
                    } else if (exchange == "3") {
                        binding.tvNseBse.setText(("\n                    "
                                + resources.getString(R.string.txt_order_success) + "\n                    "
                                + resources.getString(R.string.txt_to_mfu) + "\n                    ").trimIndent())
                        if (extras.containsKey("paymentMessage")) {
                            binding.tvEmailMessage.setText(extras.getString("paymentMessage"))
                        } else {
                            val mfuEmail = mResultObject.optString("email").lowercase(Locale.getDefault())
                            val txtEmailMfu =
                                "Follow the link sent by MFU on your registered email id <font color=#166DD8>$mfuEmail</font>" +
                                        " and confirm the transactions."
                            binding.tvEmailMessage.setText(Html.fromHtml(txtEmailMfu))
                        }
                    }
                    // Whatever message the layout holds is hidden, since the error text applies
                    // only to failed orders.
                    binding.tvErrorMessage.visibility = View.GONE
                    // The label chosen here must match the action that the click listener in
                    // setListeners takes for the same exchange and transaction type.
                    if (exchange == "1") {
                        binding.tvTryAgain.setText(resources.getString(R.string.txt_transect_more))
                    } else if (exchange == "2" && mHasSuccess) {
                        // For example, txnType "NRP" with payNowOptionType "UPI" hides the button,
                        // while "NRP" with another option and PaymentType "Email" shows it as make
                        // payment.
                        if (transectionType.equals("NRP", ignoreCase = true) || transectionType.equals("SIP", ignoreCase = true)) {
                            if (payNowOptionType.lowercase(Locale.getDefault()) == "upi") {
                                binding.tvTryAgain.visibility = View.GONE
                            } else if (payNowOptionType.lowercase(Locale.getDefault()) == "neft/rtgs") {
                                binding.tvTryAgain.visibility = View.GONE
                            } else {
                                if (payOptionType.equals("email", ignoreCase = true)) {
                                    binding.tvTryAgain.visibility = View.VISIBLE
                                    binding.tvTryAgain.text = getString(R.string.txt_make_payment)
                                } else {
                                    binding.tvTryAgain.visibility = View.VISIBLE
                                    binding.tvTryAgain.text = getString(R.string.txt_transect_more)
                                }
                            }

                            // For SIP the label is replaced by transact more even after make
                            // payment was set, but the visibility chosen above is kept, so UPI and
                            // NEFT/RTGS stay hidden.
                            if (transectionType.equals("SIP", ignoreCase = true)) {
                                binding.tvTryAgain.setText(resources.getString(R.string.txt_transect_more))
                            }
                        } else {
                            binding.tvTryAgain.setText(resources.getString(R.string.txt_transect_more))
                        }
                    } else if (exchange == "3") {
                        binding.tvTryAgain.setText(resources.getString(R.string.txt_transect_more))
                    }
                    // This screen stays in the back stack behind PaymentActivity, so the user
                    // returns here after paying.
                    if (mType.isNotEmpty() && mType == "payNow") {
                        val intent = Intent(this, PaymentActivity::class.java)
                        intent.putExtra("raw_data", mPaymentUrl)
                        intent.putExtra("type", "payNow")
                        startActivity(intent)
                    }
                }

                // A literal "null" text is treated the same as a missing order number, and the row
                // is hidden.
                val orderNumber = mResultObject.optString("orderNo")
                if (orderNumber.isNotEmpty() && !orderNumber.equals("null", ignoreCase = true)) {
                    binding.orderNumber.text = getString(R.string.txt_order_number_no) + orderNumber
                    binding.orderNumber.visibility = View.VISIBLE
                } else {
                    binding.orderNumber.visibility = View.GONE
                }
                binding.dateTextView.setText(Utils.formatedDateFullMonth(mResultObject.optString("date")))


                // getString throws JSONException when schemeName is missing, so bseid and the skip
                // link below are then not set.
                binding.tvSchemeName.setText(mResultObject.getString("schemeName"))
                binding.tvOrderType.setText(Utils.SchemeNameFormat(transectionType))
                if (extras.containsKey("bseid")) {
                    mBseId = extras.getString("bseid")
                }
                binding.skipTextView.visibility = View.VISIBLE
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            // Without a result, the views keep their layout defaults and both click paths rely
            // only on the exchange and the empty fields.
            mResultObject = JSONObject()
        }
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        // A session with several exchanges uses the app-wide sExchangeType. Otherwise the first
        // opted flag, checked in the order hasNseOpted, hasBseOpted, hasMfuOpted, gives "1", "2"
        // or "3", with exchangeNseBseMfu as the fallback.
        exchange = if (mSession.hasMultiExchange) {
            AppApplication.sExchangeType
        } else {
            if (mSession.hasNseOpted) {
                "1"
            } else if (mSession.hasBseOpted) {
                "2"
            } else if (mSession.hasMfuOpted) {
                "3"
            } else {
                mSession.exchangeNseBseMfu
            }
        }

    }

    private fun setListeners() {
        // Both navigation links finish this activity, so it is not left in the back stack.
        binding.skipTextView.setOnClickListener {
            startActivity(Intent(this, ClientActivity::class.java))
            finish()
        }
        binding.tvOrerHistory.setOnClickListener {
            startActivity(Intent(this, MyOrdersActivity::class.java))
            finish()
        }
        // Exchange "2" after a successful NRP or SIP order fetches the cart URL; every other case
        // with code "1", "2" or "3" goes back, and any other code does nothing.
        binding.tvTryAgain.setOnClickListener {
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

        // Opens PaymentActivity with the raw payment data under request code 500, the same code
        // used for the fetched cart URL.
        binding.tvProceedForPayment.setOnClickListener {
            run {
                val intent = Intent(this, PaymentActivity::class.java)
                intent.putExtra("raw_data", paymentRawData)
                intent.putExtra("type", "payNow")
                startActivityForResult(intent, 500)
            }
        }
    }

    /**
     * Animates the background of ll_profile_not_complete from white to red and back over 3000 ms,
     * then reverses without end, giving a continuous pulse.
     */
    private fun setIncompleteCardAnimation() {
        val colorAnim = ObjectAnimator.ofInt(
            findViewById<View>(R.id.ll_profile_not_complete),
            "backgroundColor",
            *intArrayOf(Color.WHITE, Color.RED, Color.WHITE)
        )
        colorAnim.duration = 3000
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.repeatMode = ValueAnimator.REVERSE
        colorAnim.repeatCount = ValueAnimator.INFINITE
        colorAnim.start()
    }

    // For get payment url from bse
    private var mRequestCount = 0
    private lateinit var requestQueue: RequestQueue

    /**
     * Shows a progress dialog that cannot be cancelled, then builds the URL from the session's
     * broker domain and hosting path; a "broker" login uses the broker path, and any other login
     * also adds the selected user object.
     */
    private fun getPaymentUrl() {
        // Both the success and the error listener dismiss this dialog, so each outcome that
        // reaches a listener clears it.
        val loading = ProgressDialog.show(this@OrderStatusActivity, null, null, true, false)
        loading.setContentView(R.layout.progress_layout)
        loading.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val url: String = if (mSession.loginType == "broker") {
            "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                    Config.OPEN_BSE_CART_URL_BROKER + "bseid=" + mBseId
        } else {
            "https://" + mSession.userBrokerDomain + mSession.hostingPath +
                    Config.OPEN_BSE_CART_URL_CLIENT + "bseid=" + mBseId + "&selectedUser=" + Utils.getSelectedUserObject(mSession)
        }
        // A GET request, even though the variable is named as a post.
        val postRequest: StringRequest = object : StringRequest(
                Request.Method.GET, url,
                Response.Listener { jsonObject ->
                    mRequestCount = 0
                    loading.dismiss()
                    try {
                        val responseObject = JSONObject(jsonObject)
                        // Only status 0 opens the payment screen; any other status dismisses the
                        // dialog and shows nothing.
                        if (responseObject.optInt("status") == 0) {
                            // When "result" is absent, the call on the null object throws, and the
                            // exception is caught and printed below.
                            val jsonObject1 = responseObject.optJSONObject("result")
                            val paymentUrl = jsonObject1.optString("cartUrl")
                            val intent = Intent(this@OrderStatusActivity, PaymentActivity::class.java)
                            intent.putExtra("raw_data", paymentUrl)
                            intent.putExtra("type", "payNow")
                            startActivityForResult(intent, 500)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    loading.dismiss()
                    // An error body is parsed as JSON and its "error" field is shown as a toast. A
                    // lost connection gets the no-internet toast. Other errors are silent apart
                    // from the dismissed dialog.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val failMsg = VolleyError(String(error.networkResponse.data))
                        try {
                            val errorObject = JSONObject(failMsg.message)
                            Toast.makeText(this@OrderStatusActivity, errorObject.optString("error"), Toast.LENGTH_LONG).show()
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        Toast.makeText(this@OrderStatusActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                    }
                }) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                // Every request carries the logged-in session headers.
                return UtilityKotlin.returnHeaderAfterLogin(mSession)
            }
        }
        // Each attempt may wait 50000 ms before it times out.
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts. The error is rethrown below, so no further
                // attempt is made.
                val code = error.networkResponse?.statusCode
                // A 401 shows the session-expired dialog, on the main thread, before the error is
                // rethrown.
                if (code == 401) {
                    runOnUiThread {
                        (this@OrderStatusActivity.application as AppApplication).showCommonDailog(this@OrderStatusActivity, getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        // A new request queue is created on each call, and the request is added to it.
        val requestQueue = Volley.newRequestQueue(this@OrderStatusActivity)
        requestQueue.add(postRequest)
    }

}
