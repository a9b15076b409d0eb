package lorvabex.common.topscheme.transaction

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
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
import java.util.Date
import org.json.JSONObject

/**
 * Screen that builds and sends an NSE purchase order (lump sum or SIP) for one scheme, then routes
 * to a payment screen based on the server's reply.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {

    private var mJsonFolioList: List<JSONObject>? = null
    private lateinit var mJSONObjectNseProfile: JSONObject

    var mSession: AppSession? = null

    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null

    private var mPaymentOption: String = ""
    private var mPaymentMode: String = ""

    private var mStartMonth: String? = ""
    private var mStartDate: String? = ""


    private var mSeletedDate: String = ""

    private var mSeletedEndDate: String = ""

    /**
     * Purchase type is "NRP" for lump sum or "SIP". Comparisons against it ignore case.
     */
    private var mPurchaseType: String = "NRP"//NRP,SIP

    private var mSchemeType: String = ""
    private var mSchemeId: String = ""
    private var mSchemeName: String = ""

    /**
     * The default -1 means no folio has been picked. 0 means a new folio.
     */
    private var mPosFolio: Int = -1

    private var mEndDate: String? = ""
    private var mEndMoth: String? = ""
    private var mEndYear: String? = ""

    private var mFrequency: String? = ""

    private var mInvestorName: String = ""

    /**
     * Cheque deposit mode sent with cheque payments, "MFSS" unless changed.
     */
    private var mChequeMode: String = "MFSS"

    private fun callPurchaseNseApi() {
        // The keyboard is hidden before the loader is shown so it does not cover the progress
        // state.
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(currentFocus?.getWindowToken(), 0)
        }

        // The buy label is blanked while the loading indicator runs in its place.
        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility = View.GONE

        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.PLACE_NSE_ORDER
        val json = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")

            val selectedUser = JSONObject()
            // The profile's "customerid" wins over "iinNo" when both are present. The chosen value
            // is sent as iinNo and as the item's IIN.
            val iinNo = if (mJSONObjectNseProfile.has("customerid")) {
                mJSONObjectNseProfile.optString("customerid")
            } else {
                mJSONObjectNseProfile.optString("iinNo")
            }

            var uid: String
            var levelNo: String
            // When a broker is logged in, the order is placed for the client picked in
            // AppApplication, not for the session user.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)

            json.put("componentForLoader", componentForLoader)
            json.put("selectedUser", selectedUser)
            json.put("investorUid", uid)
            json.put("uid", uid)
            json.put("type", "purchase")
            json.put("paymentAdded", "true")
            json.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())

            json.put("subType", mPurchaseType)
            json.put("iinNo", iinNo)

            // The local payment mode names are mapped to the server's names. An unmatched mode
            // leaves "paymentMode" out of the top level.
            if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                json.put("paymentMode", "online")
            } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                json.put("paymentMode", "debitMandate")
            } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                json.put("paymentMode", "rtgs/neft")
            } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
                json.put("paymentMode", "cheque")
            } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
                json.put("paymentMode", "upi")
            }

            val mJsonObjectItem = JSONObject()
            mJsonObjectItem.put("schemeName", mSchemeName)
            mJsonObjectItem.put("schid", mSchemeId)

            if (mPosFolio == 0) {
                mJsonObjectItem.put("folioNo", "new")
                mJsonObjectItem.put("folioid", "new")
            } else {
                if (mJsonFolioList!!.size > 0) {
                    // Position 0 in the folio picker means a new folio, so list entries are offset
                    // by one. For example, mPosFolio 2 reads index 1 of mJsonFolioList. With an
                    // empty list no folio keys are added.
                    val jsonObject = mJsonFolioList!!.get(mPosFolio - 1)
                    mJsonObjectItem.put("folioNo", jsonObject.optString("folioNo"))
                    mJsonObjectItem.put("folioid", "new")
                }
            }

            mJsonObjectItem.put("IIN", iinNo)
            mJsonObjectItem.put("investmentType", mSchemeType)
            // A SIP sends the trimmed amount both as installmentAmount and as amount, with
            // untilCancelled set to "Y" or "N" from the checkbox.
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                mJsonObjectItem.put("installmentAmount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                mJsonObjectItem.put("frequency", mFrequency!!.toLowerCase())
                mJsonObjectItem.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                mJsonObjectItem.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                mJsonObjectItem.put("untilCancelled", if (findViewById<CheckBox>(R.id.until_cancel).isChecked) "Y" else "N")
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked) {
                    // An until-cancelled SIP gets a far end date in year 2099, keeping the start
                    // month and day. For example, start month "05" and day "10" give "2099-05-10"
                    // before conversion.
                    mJsonObjectItem.put("endDate", UtilityKotlin.covertDateString("2099-" + mStartMonth!! + "-" + mStartDate))
                } else {
                    // Builds the end date in year-month-day order from the separately chosen
                    // parts, the same shape as the 2099 case above.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth!! + "-" + mEndDate
                    mJsonObjectItem.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            } else {
                mJsonObjectItem.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
                // For a lump sum, frequency is sent only when the scheme type is not "G".
                if (!mSchemeType.equals("G", ignoreCase = true)) {
                    mJsonObjectItem.put("frequency", mFrequency!!.toLowerCase())
                }
            }

            json.put("item", mJsonObjectItem)

            val paymentDetails = JSONObject()
            paymentDetails.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)

            json.put("iinNo", iinNo)

            // Payment details are only filled in from the first selected bank account
            for (i in 0 until mBankAdapter?.mHashSelection!!.size) {
                val status = mBankAdapter?.mHashSelection!![i]
                if (status!!) {
                    val mJsonObjectBank: JSONObject = mBankAdapter?.mDataList!![i]
                    val isMandate = mPaymentMode.equals("Mandate", ignoreCase = true)

                    // For every mode except Mandate, any mandates ticked in the mandate list are
                    // still attached to paymentDetails. A failure here is swallowed, so the order
                    // goes out without those mandate keys.
                    if (!isMandate) {
                        try {
                            for (j in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                val mandateStatus = mMandateAdapter?.mHashSelection!![j]
                                if (mandateStatus!!) {
                                    val mJsonObjectMandate = mMandateAdapter?.mDataList?.get(j)
                                    paymentDetails.put("iinMandateId", mJsonObjectMandate?.optString("iinMandateId"))
                                    paymentDetails.put("mandateStatus", mJsonObjectMandate?.optString("mandateStatus"))
                                    paymentDetails.put("mandateFromDate", Utils.formatedDate5(mJsonObjectMandate?.optString("mandateFromDate")))
                                    paymentDetails.put("mandateToDate", Utils.formatedDate5(mJsonObjectMandate?.optString("mandateToDate")))
                                }
                            }
                        } catch (e: Exception) {
                            // do nothing
                        }
                    }

                    if (mPaymentMode.equals("upi", ignoreCase = true)) {

                        paymentDetails.put("paymentMode", "upi")
                        // UPI overwrites the top-level paymentMode as well as setting it inside
                        // paymentDetails.
                        json.put("paymentMode", "upi")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPaymentOption.equals("pay_now", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "online")
                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPaymentOption.equals("pay_now", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                        setPaymentTypeMandate(paymentDetails)
                    } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "rtgs/neft")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        // For RTGS and cheque, "branchName" takes precedence over "bankBranch"
                        // when the bank record has it.
                        if (mJsonObjectBank.has("branchName")) {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        }

                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        // Only "pay_later" marks the transfer as unpaid. Any other option sends it
                        // as already paid, together with the UTR and the transfer date.
                        if (mPaymentOption.equals("pay_later", ignoreCase = true)) {

                            paymentDetails.put("isAlreadyPaid", false)
                        } else {
                            paymentDetails.put("isAlreadyPaid", true)
                            paymentDetails.put("UTR", findViewById<EditText>(R.id.etTransferNo).text.toString())

                            val date = findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                            // The masked field holds dd-MM-yyyy, while the server expects
                            // yyyy-MM-dd, so the text is parsed and reformatted.
                            val format1 = SimpleDateFormat("dd-MM-yyyy")
                            var dt1: Date = format1.parse(date)
                            val tranasferDate = SimpleDateFormat("yyyy-MM-dd").format(dt1)

                            paymentDetails.put("transferDate", tranasferDate)
                        }
                    } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {

                        paymentDetails.put("paymentMode", "cheque")

                        paymentDetails.put("bankName", mJsonObjectBank.optString("bankName"))
                        paymentDetails.put("accNo", mJsonObjectBank.optString("accNo"))
                        paymentDetails.put("ifsc", mJsonObjectBank.optString("ifsc"))
                        if (mJsonObjectBank.has("branchName")) {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", mJsonObjectBank.optString("bankBranch"))
                        }

                        paymentDetails.put("bankCode", mJsonObjectBank.optString("bankCode"))

                        if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }


                        paymentDetails.put("chequeNo", findViewById<EditText>(R.id.etChequeNumber).text.toString())
                        paymentDetails.put("micrNo", findViewById<EditText>(R.id.etChequeMICRr).text.toString())

                        // The cheque date goes through the same dd-MM-yyyy to yyyy-MM-dd
                        // conversion as the transfer date.
                        val date = findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                        val format1 = SimpleDateFormat("dd-MM-yyyy")
                        var dt1: Date = format1.parse(date)
                        val tranasferDate = SimpleDateFormat("yyyy-MM-dd").format(dt1)

                        paymentDetails.put("chequeDate", tranasferDate)
                        paymentDetails.put("chequeDepositMode", mChequeMode)
                    }
                    break
                }
            }

            json.put("paymentDetails", paymentDetails)

        } catch (e: Exception) {
        }

        val stringRequest = PurchaseNseJsonObjectRequest(url, json,
                this,
                Response.Listener { response ->

                    try {

                        // Success is accepted either as the string "success" or as the number 0 in
                        // "status".
                        if (response.optString("status") == "success" || response.optInt("status") == 0) {

                            val mJsonArrayPayments = response.optJSONArray("payments")
                            // Only the first entry of "payments" is used. An empty payId is
                            // treated as bad request data rather than success.
                            val jsonObjectPayment = mJsonArrayPayments!!.optJSONObject(0)
                            if (jsonObjectPayment.optString("payId") != "") {
                                endAllAnimation()
                                val mJsonObject = JSONObject()
                                mJsonObject.put("autoRedirect", true)
                                mJsonObject.put("payId", jsonObjectPayment.optString("payId"))
                                mJsonObject.put("paymentId", jsonObjectPayment.optString("paymentId"))
                                mJsonObject.put("paymentAdded", true)

                                // The server's paymentMode decides the next screen. "nse" and
                                // "investwelluan" share the split-payment flow, and any other
                                // value shows the centre view and runs the delayed step.
                                when (jsonObjectPayment.optString("paymentMode")) {
                                    "bse" -> {
                                        startWebViewActivity(jsonObjectPayment, url, mJsonObject)
                                    }
                                    "nse" -> {
                                        splitPaymentTransferActivity(jsonObjectPayment, null, url, mJsonObject)
                                    }
                                    "investwelluan" -> {
                                        splitPaymentTransferActivity(jsonObjectPayment, null, url, mJsonObject)
                                    }
                                    "upi" -> {
                                        startUpiIntentActivity(jsonObjectPayment)
                                    }
                                    "neft/rtgs" -> {
                                        startRtgsIntentActivity(jsonObjectPayment)
                                    }
                                    else -> {
                                        findViewById<View>(R.id.cb_align_center).visibility = View.VISIBLE
                                        delayExecution3()
                                    }
                                }
                            } else {
                                toast("Something went wrong with the request data.. Please Cross Check All")
                                endAllAnimation()
                            }

                        } else if (response.optInt("status") == 0) {
                            endAllAnimation()
                            toast("Order Placed successfully..")
                            delayExecution()
                        } else {
                            toast("Something went wrong..")
                            endAllAnimation()
                        }

                    } catch (e: Exception) {
                        delayExecution4()
                        endAllAnimation()
                    }

                }, Response.ErrorListener { error ->
            delayExecution4()
            endAllAnimation()
        })

        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // The timeout is in milliseconds, so each attempt waits up to 50 seconds.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun retry(error: VolleyError) {
                // A 401 on retry means the session expired, so the common dialog asks the user to
                // log in again.
                if (error.networkResponse.statusCode == 401) {
                    val mAppApplication = application as AppApplication
                    mAppApplication.showCommonDailog(this@TopSchemeNewNseTransaction, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        })

        // A new request queue is created on every call to this method.
        val requestQueue = Volley.newRequestQueue(this@TopSchemeNewNseTransaction)
        requestQueue.add(stringRequest)

    }

}
