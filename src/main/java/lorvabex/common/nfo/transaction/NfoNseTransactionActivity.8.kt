package lorvabex.common.nfo.transaction

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputEditText
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.Constant
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText
import java.text.SimpleDateFormat
import org.json.JSONObject

@Suppress("DEPRECATION", "NAME_SHADOWING", "RemoveRedundantQualifierName")
class NfoNseTransactionActivity : AppCompatActivity() {
    
    var mSession: AppSession? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var mSeletedDate = ""
    private var mSeletedEndDate = ""
    private var mPurchaseType = "NRP"
    private var mSchemeId=""
    private var mSchemeName=""
    private var mSchemeType=""
    private var mPaymentOption = ""
    private var mPaymentMode=""
    private var mPosFolio = -1
    private var mStartDate=""
    private var mEndDate=""
    private var mStartMonth=""
    private var mEndMoth=""
    private var mEndYear=""
    private var mFrequency=""
    private lateinit var mJSONObjectNseProfile:JSONObject
    private var mInvestorName=""
    private var mChequeMode="MFSS"
    private var mJsonFolioList: MutableList<JSONObject>? = null
    
    
    private fun callPurchaseNseApi() {
        // The keyboard is hidden only if it is taking input, so the loader and result are not
        // covered by it.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        // The button label is cleared while the loader plays in its place.
        findViewById<TextView>(R.id.tvBuy).text = ""
        findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToShow()
        findViewById<TextView>(R.id.tvPaymentMode).visibility=View.GONE
        val url = "https://${this.mSession!!.getUserBrokerDomain()}${this.mSession!!.getHostingPath()}" + Config.PLACE_NSE_ORDER
        val purchase = JSONObject()
        try {
            var selectedBankObj: JSONObject? = null
            var mIsMandateSelected=false
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName","investOnline")
            val selectedUser = JSONObject()
            var mCustId = ""
            // customerid is preferred over iinNo when the profile has both; the same value is sent
            // as iinNo and in the item's IIN.
            if (mJSONObjectNseProfile.has("customerid")) {
                mCustId=mJSONObjectNseProfile.optString("customerid")
            } else {
                mCustId=mJSONObjectNseProfile.optString("iinNo")
            }
            var uid: String? = ""
            var levelNo: String? = ""
            // A broker login acts for the client held in AppApplication.mJsonObjectClient. Every
            // other case, logged in or not, uses the session's own uid and level.
            if (mSession!!.hasLoging) {
                if (mSession!!.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                } else {
                    uid = mSession!!.uid
                    levelNo = mSession!!.getLevelNo()
                }
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.getLevelNo()
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            purchase.put("componentForLoader", componentForLoader)
            purchase.put("selectedUser", selectedUser)
            purchase.put("investorUid", uid)
            purchase.put("uid", uid)
            purchase.put("type", "purchase")
            purchase.put("paymentAdded", "true")
            purchase.put("amount", findViewById<TextInputEditText>(R.id.amount).text.toString())
            purchase.put("subType", mPurchaseType)
            purchase.put("iinNo", mCustId)
            // Modes outside these five put no top-level paymentMode. The UPI branch below sets it
            // again only when a bank is selected.
            if(mPaymentMode.equals("netBanking",true))
                purchase.put("paymentMode", "online")
            else if(mPaymentMode.equals("Mandate",true))
                purchase.put("paymentMode", "debitMandate")
            else if(mPaymentMode.equals("RTGS",true))
                purchase.put("paymentMode", "rtgs/neft")
            else if(mPaymentMode.equals("cheque",true))
                purchase.put("paymentMode", "cheque")
            else if(mPaymentMode.equals("upi",true))
                purchase.put("paymentMode", "upi")


            val itemObj = JSONObject()
            itemObj.put("schemeName", mSchemeName)
            itemObj.put("schid",  mSchemeId)
            // mPosFolio starts at -1; since -1 is not 0, a non-empty list would index [-2] and
            // throw, and the outer catch then sends the purchase only partly built.
            if (mPosFolio == 0) {
                itemObj.put("folioNo", "new")
                itemObj.put("folioid", "new")
            } else {
                // With an empty folio list and a nonzero position, neither folioNo nor folioid is
                // put, so the item goes without folio fields.
                if (mJsonFolioList!!.size > 0) {
                    // mPosFolio counts the "new folio" choice as position 0, so list entries start
                    // at 1; position 3 reads mJsonFolioList[2]. An existing folio still sends
                    // folioid "new" and only folioNo carries the chosen number.
                    val folioObj = mJsonFolioList!![mPosFolio - 1]
                    itemObj.put("folioNo", folioObj.optString("folioNo"))
                    itemObj.put("folioid", "new")
                }
            }
            itemObj.put("IIN", mCustId)
            itemObj.put("investmentType", mSchemeType)
            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                val installmentAmount =findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                itemObj.put("installmentAmount", installmentAmount)
                itemObj.put("frequency", mFrequency.toLowerCase())
                itemObj.put("amount", installmentAmount)
                itemObj.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                if (findViewById<CheckBox>(R.id.until_cancel).isChecked) {
                    itemObj.put("untilCancelled", "Y")
                    // For "until cancelled" SIPs the end date is fixed at year 2099 with the start
                    // month and start day, e.g. month 05, day 10 gives "2099-05-10" before
                    // conversion.
                    val date = "2099-" + mStartMonth + "-" + mStartDate
                    itemObj.put("endDate", UtilityKotlin.covertDateString(date))
                } else {
                    itemObj.put("untilCancelled", "N")
                    // The end date is joined as year-month-day from the separate fields, e.g.
                    // "2027-03-15", before covertDateString converts it.
                    mSeletedEndDate = mEndYear + "-" + mEndMoth+ "-" + mEndDate
                    itemObj.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            } else {
                val amount = findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
                itemObj.put("amount", amount)
                // Non-SIP purchases send a frequency unless the scheme type is "G", compared
                // ignoring case.
                if(!mSchemeType.equals("G",true)){
                    itemObj.put("frequency", mFrequency.toLowerCase())
                }
            }
            purchase.put("item", itemObj)
            val paymentDetails = JSONObject()
            val amountStr = findViewById<TextInputEditText>(R.id.amount).text.toString().trim { it <= ' ' }
            paymentDetails.put("amount", amountStr)
            paymentDetails.put("investorName", mInvestorName)
            purchase.put("iinNo", mCustId!!)

            val mSparseBooleanArray = mBankAdapter?.mHashSelection!!
            // Only the first selected bank row is used; the loop breaks on it. With no row
            // selected, selectedBankObj stays null and no bank or payment fields beyond amount and
            // investorName are sent.
            for (i in 0 until mSparseBooleanArray.size) {
                if (mSparseBooleanArray[i]!!) {
                    selectedBankObj = mBankAdapter?.mDataList!![i]
                    if(mPaymentMode.equals("Mandate",true)){
                        mIsMandateSelected=true
                    }
                    break
                }
            }

            // Mandate and payment details are only filled in when a bank account is selected
            if (selectedBankObj != null) {
                // mIsMandateSelected is set only when a bank row is selected and the mode is
                // "Mandate", so mandate rows from mMandateAdapter are read for every other mode.
                // The loop does not break, so with several rows selected the last one's values
                // win.
                if(!mIsMandateSelected) {
                    try {
                        val selectedManateSparseBooleanArray = mMandateAdapter?.mHashSelection!!
                        for (i in 0 until selectedManateSparseBooleanArray.size) {
                            if (selectedManateSparseBooleanArray[i]!!) {
                                val selectedMndataObj = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put("iinMandateId", selectedMndataObj?.optString("iinMandateId"))
                                paymentDetails.put("mandateStatus", selectedMndataObj?.optString("mandateStatus"))
                                paymentDetails.put("mandateFromDate", Utils.formatedDate5(selectedMndataObj?.optString("mandateFromDate")))
                                paymentDetails.put("mandateToDate", Utils.formatedDate5(selectedMndataObj?.optString("mandateToDate")))
                            }
                        }
                    }catch (e:Exception){
                    }
                }
                if(mPaymentMode.equals("upi",true)){
                    paymentDetails.put("paymentMode", "upi")
                    purchase.put("paymentMode", "upi")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if(mPaymentOption.equals("pay_now",true)){
                        paymentDetails.put("immediatePayment", true)
                    }else{
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                            setMandateData(paymentDetails)
                    }
                }else if(mPaymentMode.equals("netBanking",true)){
                    paymentDetails.put("paymentMode", "online")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if(mPaymentOption.equals("pay_now",true)){
                        paymentDetails.put("immediatePayment", true)
                    }else{
                        paymentDetails.put("immediatePayment", false)
                    }
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                }else if(mPaymentMode.equals("Mandate",true)){
                    setPaymentTypeMandate(paymentDetails)
                }else if(mPaymentMode.equals("RTGS",true)){
                    paymentDetails.put("paymentMode", "rtgs/neft")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    // RTGS and cheque accounts may carry branchName instead of bankBranch, so
                    // branchName is preferred when present.
                    if(selectedBankObj.has("branchName")) {
                        paymentDetails.put("bankBranch", selectedBankObj.optString("branchName"))
                    }else{
                        paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    }
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                    // "pay_later" marks the transfer unpaid. Any other option, including an empty
                    // one, counts as already paid and needs the UTR and transfer date.
                    if(mPaymentOption.equals("pay_later",true)){
                        paymentDetails.put("isAlreadyPaid", false)
                    }else{
                        paymentDetails.put("isAlreadyPaid", true)
                        paymentDetails.put("UTR", findViewById<EditText>(R.id.etTransferNo).text.toString())
                        // The transfer date is read from the dateofBirth field as dd-MM-yyyy and
                        // sent as yyyy-MM-dd, e.g. 05-03-2024 becomes 2024-03-05. A value that
                        // fails to parse throws, and the outer catch skips the paymentDetails
                        // attachment.
                        val dobView=findViewById<MaskedEditText>(R.id.dateofBirth).text.toString()
                        val fromDate = SimpleDateFormat("dd-MM-yyyy")
                        val to = SimpleDateFormat("yyyy-MM-dd").format(fromDate.parse(dobView))
                        paymentDetails.put("transferDate",to)
                    }
                }else if(mPaymentMode.equals("cheque",true)){
                    paymentDetails.put("paymentMode", "cheque")
                    paymentDetails.put("bankName", selectedBankObj!!.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankObj.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankObj.optString("ifsc"))
                    if(selectedBankObj.has("branchName")) {
                        paymentDetails.put("bankBranch", selectedBankObj.optString("branchName"))
                    }else{
                        paymentDetails.put("bankBranch", selectedBankObj.optString("bankBranch"))
                    }
                    paymentDetails.put("bankCode", selectedBankObj.optString("bankCode"))
                    if (mPurchaseType.equals("sip", ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                    paymentDetails.put("chequeNo", findViewById<EditText>(R.id.etChequeNumber).text.toString())
                    paymentDetails.put("micrNo", findViewById<EditText>(R.id.etChequeMICRr).text.toString())
                    // The cheque date uses the same dd-MM-yyyy to yyyy-MM-dd conversion, e.g.
                    // 20-11-2024 becomes 2024-11-20. A parse failure leaves paymentDetails off the
                    // request.
                    val dobView=findViewById<MaskedEditText>(R.id.etChequeDate).text.toString()
                    val fromDate = SimpleDateFormat("dd-MM-yyyy")
                    val to = SimpleDateFormat("yyyy-MM-dd").format(fromDate.parse(dobView))
                    paymentDetails.put("chequeDate",to)
                    paymentDetails.put("chequeDepositMode",mChequeMode)
                }
            }

            try {
                purchase.put("paymentDetails", paymentDetails)
            } catch (e: Exception) {

            }
        } catch (e: Exception) {

        }
        val mPurchaseActivity = this
        // The activity is passed to the response and error handlers as mPurchaseActivity, so they
        // hold this instance until the request finishes.
        val jsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, url, purchase,
            Response.Listener { response -> onPurchaseNseResponse(mPurchaseActivity, url, response) },
            Response.ErrorListener { error -> onPurchaseNseError(mPurchaseActivity, error) }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Accept"] = Constant.API_ACCEPT_VERSION
                params["apiKey"] = AppApplication.mApiKey
                params["Content-Type"] = "application/json"
                params["User-Agent"] = mSession?.getUserAgent().toString()
                params["Authorization"] = "Bearer " + mSession?.getBearerToken()
                return params
            }
        }
        // This policy never raises the error from retry, so Volley's own retry limits do not end
        // the attempts.
        jsonObjectRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // Each attempt waits up to 50000 ms.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null when no response arrived, such as a timeout, so this
                // line throws in that case. A 401 shows the session-expired dialog.
                if(error.networkResponse.statusCode==401){
                    (application as AppApplication).showCommonDailog(this@NfoNseTransactionActivity,getString(R.string.txt_session_expired),getString(R.string.txt_please_login_again_for_continue),"sessionExpired")
                }
            }
        }

        // A new request queue is created on each call rather than reused.
        Volley.newRequestQueue(mPurchaseActivity).add(jsonObjectRequest)
    }
}
