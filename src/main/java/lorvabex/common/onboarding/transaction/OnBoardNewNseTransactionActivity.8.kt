package lorvabex.common.onboarding.transaction

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText
import java.text.SimpleDateFormat
import java.util.Locale
import org.json.JSONObject

@SuppressLint("SetTextI18n")
class OnBoardNewNseTransactionActivity : AppCompatActivity() {
    private var mJsonFolioList: MutableList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeName = ""
    private var mPosFolio = -1
    private var mFrequency: String? = ""
    private var mInvestorName = ""
    internal var mSession: AppSession? = null
    private var mChequeMode: String = "MFSS"
    private var mStartDate = ""
    private var mEndDate = ""
    private var mSeletedDate = ""
    private var mSeletedEndDate: String? = ""
    private var mStartMonth: String? = ""
    private var mEndMoth: String? = ""
    private var mEndYear = ""

    private fun callPurchaseNseApi() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        // Touches are blocked for the whole call so the order cannot be submitted twice. Every
        // path that stays on this screen must clear the flag again.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.GONE
        val url =
            "https://${mSession!!.userBrokerDomain}" + mSession!!.hostingPath + Config.PLACE_NSE_ORDER

        val makePurchase = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")
            val selectedUser = JSONObject()
            val uid: String?
            val levelNo: String?
            val iinNo = if (getMJSONObjectNseProfile().has("customerid")) {
                getMJSONObjectNseProfile().optString("customerid")
            } else {
                getMJSONObjectNseProfile().optString("iinNo")
            }
            // A broker who is logged in acts for the client picked in AppApplication. Everyone
            // else places orders as the logged-in user.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            makePurchase.put("componentForLoader", componentForLoader)
            makePurchase.put("selectedUser", selectedUser)
            makePurchase.put("investorUid", uid)
            makePurchase.put("uid", uid)
            makePurchase.put("type", "purchase")
            makePurchase.put("paymentAdded", "true")
            makePurchase.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())
            makePurchase.put("subType", mPurchaseType)
            makePurchase.put("iinNo", iinNo)
            // The local mode names map to the server's terms. Any other mode leaves paymentMode
            // unset at the top level.
            if (mPaymentMode.equals("netBanking", true)) {
                makePurchase.put("paymentMode", "online")
            } else if (mPaymentMode.equals("Mandate", true)) {
                makePurchase.put("paymentMode", "debitMandate")
            } else if (mPaymentMode.equals("RTGS", true)) {
                makePurchase.put("paymentMode", "rtgs/neft")
            }else if (mPaymentMode.equals("cheque", true)) {
                makePurchase.put("paymentMode", "cheque")
            } else if (mPaymentMode.equals("upi", true)) {
                makePurchase.put("paymentMode", "upi")
            }

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)
            if (mPosFolio == 0) {
                item.put("folioNo", "new")
                item.put("folioid", "new")
            } else {
                if (mJsonFolioList!!.isNotEmpty()){
                    // mPosFolio is one-based against mJsonFolioList, because position 0 means "new
                    // folio". For example, mPosFolio = 2 reads mJsonFolioList[1]. When the list is
                    // empty, an existing folio adds no folioNo or folioid to the item.
                    val jsonObject = mJsonFolioList!![mPosFolio - 1]
                    item.put("folioNo", jsonObject.optString("folioNo"))
                    // folioid is sent as "new" even when an existing folioNo is chosen; only
                    // folioNo carries the selected folio.
                    item.put("folioid", "new")
                }

            }
            item.put("IIN", iinNo)
            item.put("investmentType", mSchemeType)

            if (mPurchaseType.equals("SIP", true)) {
                item.put(
                    "installmentAmount",
                    findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                )
                // The frequency is sent in lower case using the device locale.
                val lowercase = mFrequency!!.lowercase(Locale.getDefault())
                item.put("frequency", lowercase)
                item.put(
                    "amount",
                    findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                )
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                item.put(
                    "untilCancelled",
                    if (findViewById<CheckBox>(R.id.until_cancel).isChecked) "Y" else "N"
                )
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked){
                    val mEndmonth = mStartMonth!!
                    // An until-cancelled SIP sends an end date in year 2099, keeping the start
                    // month and day. For example, start month "05" and day "10" give "2099-05-10"
                    // before conversion.
                    item.put("endDate", UtilityKotlin.covertDateString("2099" + "-" + mEndmonth + "-" + mStartDate))
                }else{
                    val mEndmonth = mEndMoth!!
                    // The end date is built as year-month-day from three separate fields. If any
                    // field is empty, the string is malformed and is passed to covertDateString as
                    // it is.
                    mSeletedEndDate = "${mEndYear}" + "-" + mEndmonth + "-" + mEndDate
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate!!))
                }
            } else {
                item.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                // Only non-"G" scheme types get a frequency on a one-time purchase. mFrequency
                // must be non-null here, or the !! throws.
                if (!mSchemeType.equals("G", true)) {
                    item.put("frequency", mFrequency!!.lowercase(Locale.getDefault()))
                }
            }
            makePurchase.put("item", item)
            val paymentDetails = JSONObject()
            paymentDetails.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)
            makePurchase.put("iinNo", iinNo)

            var bankObject: JSONObject? = null

            var isNetBankingAdded_found = false
            // Only the first selected bank is used. isNetBankingAdded_found is true only when that
            // bank was picked under Mandate mode. In that case, the mandate loop below is skipped
            // and setPaymentTypeMandate fills the details.
            for (i in 0 until mBankAdapter?.mHashSelection!!.size) {
                if (mBankAdapter?.mHashSelection!![i]!!) {
                    bankObject = mBankAdapter?.mDataList!![i]
                    isNetBankingAdded_found = mPaymentMode.equals("Mandate", true)
                    break
                }
            }
            // With no bank selected, paymentDetails holds only the amount and investor name,
            // whatever the payment mode is.
            if (bankObject != null) {
                // Every selected mandate row is written into the same keys, so the last selected
                // one wins. Any exception here is swallowed, and the payment details built so far
                // are kept.
                if (!isNetBankingAdded_found) {
                    try {
                        for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                            if (mMandateAdapter?.mHashSelection!![i]!!) {
                                val mandateObject = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put(
                                    "iinMandateId",
                                    mandateObject?.optString("iinMandateId")
                                )
                                paymentDetails.put(
                                    "mandateStatus",
                                    mandateObject?.optString("mandateStatus")
                                )
                                paymentDetails.put(
                                    "mandateFromDate",
                                    Utils.formatedDate5(mandateObject?.optString("mandateFromDate"))
                                )
                                paymentDetails.put(
                                    "mandateToDate",
                                    Utils.formatedDate5(mandateObject?.optString("mandateToDate"))
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                if (mPaymentMode.equals("upi", true)) {
                    paymentDetails.put("paymentMode", "upi")
                    // For UPI, the paymentMode that was already set on makePurchase is written
                    // again here, and also on paymentDetails.
                    makePurchase.put("paymentMode", "upi")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPaymentOption.equals("pay_now", true)){
                        paymentDetails.put("immediatePayment", true)
                    }else {
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                }else if (mPaymentMode.equals("netBanking", true)) {
                    paymentDetails.put("paymentMode", "online")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPaymentOption.equals("pay_now", true)){
                        paymentDetails.put("immediatePayment", true)
                    }else {
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                } else if (mPaymentMode.equals("Mandate", true)) {
                    setPaymentTypeMandate(paymentDetails)
                } else if (mPaymentMode.equals("RTGS", true)) {
                    paymentDetails.put("paymentMode", "rtgs/neft")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    // A bank record may carry its branch as either "branchName" or "bankBranch".
                    // branchName is preferred when it is present.
                    if (bankObject.has("branchName"))
                        paymentDetails.put("bankBranch", bankObject.optString("branchName"))
                    else
                        paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                    // Any option other than "pay_later" counts as already paid. That means a UTR
                    // and a transfer date are required.
                    if (mPaymentOption.equals("pay_later", true)) {
                        paymentDetails.put("isAlreadyPaid", false)
                    } else {
                        paymentDetails.put("isAlreadyPaid", true)
                        paymentDetails.put(
                            "UTR",
                            findViewById<EditText>(R.id.etTransferNo).text.toString()
                        )
                        val rawStartDate: String = findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                        val parser = SimpleDateFormat("dd-MM-yyyy")
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        // The masked field is dd-MM-yyyy and is re-emitted as yyyy-MM-dd. For
                        // example, "05-03-2024" becomes "2024-03-05". A parse failure jumps to the
                        // outer catch, which leaves paymentDetails off the request, and the order
                        // is still posted.
                        val startDate = formatter.format(parser.parse(rawStartDate))
                        paymentDetails.put("transferDate", startDate)

                    }
                }else if (mPaymentMode.equals("cheque",true)) {
                    paymentDetails.put("paymentMode", "cheque")
                    paymentDetails.put("bankName", bankObject.optString("bankName"))
                    paymentDetails.put("accNo", bankObject.optString("accNo"))
                    paymentDetails.put("ifsc", bankObject.optString("ifsc"))
                    if (bankObject.has("branchName"))
                        paymentDetails.put("bankBranch", bankObject.optString("branchName"))
                    else
                        paymentDetails.put("bankBranch", bankObject.optString("bankBranch"))
                    paymentDetails.put("bankCode", bankObject.optString("bankCode"))
                    if (mPurchaseType.equals("sip", true)) {
                        setMandateData(paymentDetails)
                    }
                    paymentDetails.put(
                        "chequeNo",
                        findViewById<EditText>(R.id.etChequeNumber).text.toString()
                    )
                    paymentDetails.put(
                        "micrNo",
                        findViewById<EditText>(R.id.etChequeMICRr).text.toString()
                    )

                    val rawStartDate: String = findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                    val parser = SimpleDateFormat("dd-MM-yyyy")
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    val startDate = formatter.format(parser.parse(rawStartDate))

                    paymentDetails.put("chequeDate", startDate)
                    paymentDetails.put("chequeDepositMode", mChequeMode)
                }
            }
            makePurchase.put("paymentDetails", paymentDetails)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }
        val mRequest: JsonObjectRequest = object : JsonObjectRequest(
            Request.Method.POST, url, makePurchase,
            Response.Listener { response ->
                findViewById<TextView?>(R.id.tvPlace)!!.text = getString(R.string.txt_place_order)
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase)!!.hide()
                var isManualPaymentHit = false
                if (response.optString("status") == "success") {
                    // A success that carries a non-empty redirectUrl needs the user to finish
                    // payment in a web page. Without one, the order is complete and the thank-you
                    // screen is shown.
                    isManualPaymentHit = !response.optJSONObject("result").optString("redirectUrl").isNullOrEmpty()

                }
                if (response.optString("status") == "success") {
                    try {
                        if (isManualPaymentHit) {
                            val intent =
                                Intent(this@OnBoardNewNseTransactionActivity, WebViewActivity::class.java)
                            intent.putExtra("url", response.optJSONObject("result").optString("redirectUrl"))
                            // Request code 777 identifies the return from the payment web view.
                            startActivityForResult(intent, 777)
                        } else {
                            val jsonObject = Gson().fromJson(
                                response.optJSONObject("result")
                                    .toString(), ThankYouActivity.PaymentResult::class.java
                            )
                            startActivity(
                                Intent(
                                    this@OnBoardNewNseTransactionActivity,
                                    ThankYouActivity::class.java
                                ).putExtra("result", jsonObject)
                            )
                            // RESULT_OK tells the caller that the order was placed before this
                            // screen closes.
                            setResult(RESULT_OK)
                            finish()
                        }
                    } catch (e: Exception) {
                        Utils.showToast(
                            "" + getString(R.string.txt_alert_something_wrong),
                            this@OnBoardNewNseTransactionActivity
                        )
                    }
                    return@Listener
                }
                // The non-success path falls through to here. It re-enables touch and shows the
                // server's message, or a generic one if the message is empty.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                var message = getString(R.string.txt_alert_something_wrong)
                if (response.optString("message").isNotEmpty()){
                    message = response.optString("message")
                }
                Utils.showToast(message, this@OnBoardNewNseTransactionActivity)
            },
            Response.ErrorListener { error ->
                findViewById<TextView?>(R.id.tvPlace)!!.text = getString(R.string.txt_place_order)
                findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase)!!.hide()
                // The error path must also re-enable touch, or the screen stays frozen.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                val message = Utils.getErrorMessage(this@OnBoardNewNseTransactionActivity, error)
                Utils.showToast(message, this@OnBoardNewNseTransactionActivity)
            }) {
            // Every request carries the uid headers from getHashMapUids.
            override fun getHeaders(): Map<String, String>? {
                return getHashMapUids()
            }
        }
        mRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // The timeout is 50000 ms. The retry count reported is also 50000, but retry never
                // throws, so Volley's own retry limit does not apply.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 shows the session-expired dialog. networkResponse is dereferenced
                // directly, so a failure with no HTTP response throws here.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(this@OnBoardNewNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        }
        // A new request queue is created on each call rather than shared.
        val queue = Volley.newRequestQueue(this)
        queue.add(mRequest)
    }

}
