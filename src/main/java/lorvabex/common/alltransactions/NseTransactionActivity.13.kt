package lorvabex.common.alltransactions

import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import java.text.SimpleDateFormat
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mJsonFolioList: List<JSONObject>? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    var mSession: AppSession? = null
    private var mPaymentOption = ""
    private var mPaymentMode =""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeName = ""
    private var mPosFolio = -1
    private var mPosArn = -1
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartMonth: String? = ""
    private var mEndMoth: String? = ""
    private var mEndYear = ""
    private var mSeletedEndDate: String? = ""
    private var mSeletedDate = ""
    private var mFrequency: String? = ""
    private var mInvestorName = ""
    private var mIINid = ""
    private var mChequeMode = "MFSS"
    private var mJsonARNList: ArrayList<JSONObject>? = ArrayList()

    /**
     * Builds the NSE purchase request from the form fields and the selected bank, mandate and
     * folio data, then sends it through Volley with a retry policy.
     */
    private fun callPurchaseNseApi() {
        // The keyboard is hidden before the screen is locked, so it does not stay open over the
        // progress state.
        val inputManager = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isAcceptingText)
            inputManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        // FLAG_NOT_TOUCHABLE blocks all touches on the window while the order is in flight, which
        // prevents a second submission. The success and error handlers are the places where
        // touches are expected to be restored.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.contentNseTransaction.tvBuy.setText("")
        binding.contentNseTransaction.pbAvlPurchase.smoothToShow()
        binding.contentNseTransaction.tvPaymentMode.visibility = View.GONE

        val userBrokerDomain = mSession!!.userBrokerDomain
        val url =
            "https://$userBrokerDomain${mSession!!.hostingPath}${Config.PLACE_NSE_ORDER}"
        val rootJsonObj = JSONObject()
        val paymentDetails = JSONObject()
        try {
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "investOnline")
            val selectedUser = JSONObject()
            var uid = ""
            var levelNo = ""
            // Broker logins act for the client held in AppApplication.mJsonObjectClient; every
            // other case, including when hasLoging is false, uses the session's own uid and
            // levelNo.
            if(mSession?.hasLoging==true) {
                if(mSession?.loginType == "broker") {
                    uid = AppApplication.mJsonObjectClient.optString("uid")
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                }else {
                    uid = mSession!!.uid
                    levelNo = mSession!!.levelNo
                }
            }else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            rootJsonObj.put("componentForLoader", componentForLoader)
            rootJsonObj.put("selectedUser", selectedUser)
            rootJsonObj.put("investorUid", uid)
            rootJsonObj.put("uid", uid)
            rootJsonObj.put("type", "purchase")
            rootJsonObj.put("paymentAdded", "true")
            rootJsonObj.put("amount", binding.contentNseTransaction.amount.text.toString())
            rootJsonObj.put("subType", mPurchaseType)
            rootJsonObj.put("iinNo", mIINid)
                // Local payment-mode names are mapped to the values the server expects; an
                // unmatched mode leaves paymentMode off the root object.
                if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "online")
                } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "debitMandate")
                } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "rtgs/neft")
                } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "cheque")
                }else if(mPaymentMode.equals("upi",ignoreCase = true)) {
                    rootJsonObj.put("paymentMode", "upi")
                }

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)

            if(mPosFolio==0) {
                item.put("folioNo","new")
                item.put("folioid","new")
            }else {
                if(mJsonFolioList!!.isNotEmpty()) {
                    // Position 0 of the folio picker stands for a new folio, so existing folios
                    // start at position 1 and the list index is mPosFolio - 1; for example,
                    // position 3 reads mJsonFolioList[2]. When the list is empty and position is
                    // non-zero, neither folio key is written.
                    val folioObj = mJsonFolioList!![mPosFolio-1]
                    item.put("folioNo",folioObj.optString("folioNo"))
                    item.put("folioid","new")
                }
            }


            if(mSession?.loginType == "broker") {
                // A broker with a single ARN gets it sent without depending on mPosArn.
                if(mJsonARNList!!.size==1) {
                    val arnObj = mJsonARNList!![0]
                    item.put("arnid", arnObj.optString("arnid"))
                }else{
                    if(mPosArn==0) {
                        item.put("arnid","")
                    }else {
                        // Position 0 of the ARN picker means no ARN and sends an empty arnid;
                        // other positions are offset by one into mJsonARNList. With exactly one
                        // ARN the picker position is ignored and that ARN is always used.
                        val arnObj = mJsonARNList!![mPosArn-1]
                        item.put("arnid", arnObj.optString("arnid"))
                    }
                }
            }else {
                // For non-broker logins arnid goes on the root object, not on item as in the
                // broker branch.
                rootJsonObj.put("arnid", "")
            }

            item.put("IIN", mIINid)
            item.put("investmentType", mSchemeType)

            if (mPurchaseType.equals("SIP", ignoreCase = true)) {
                item.put("installmentAmount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                val frequency = mFrequency!!.lowercase()
                item.put("frequency", frequency)
                item.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))
                item.put("untilCancelled",if (binding.contentNseTransaction.untilCancel.isChecked) "Y" else "N")
                if (binding.contentNseTransaction.untilCancel.isChecked) {
                    // Until-cancelled SIPs take year 2099 with the start month and day as the end
                    // date; for example, start month 05 and day 10 give 2099-05-10 before
                    // conversion.
                    item.put("endDate", UtilityKotlin.covertDateString("2099-" + mStartMonth!! + "-" + mStartDate))
                } else {
                    // The chosen end date is put together as year-month-day from the picker fields
                    // and is also kept in mSeletedEndDate.
                    mSeletedEndDate = "$mEndYear-${mEndMoth!!}-$mEndDate"
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate!!))
                }
            } else {
                item.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
                // Only schemes whose type is not G send a frequency on a non-SIP purchase.
                if (!mSchemeType.equals("G", ignoreCase = true)) {
                    val frequency = mFrequency!!.lowercase()
                    item.put("frequency", frequency)
                }
            }
            rootJsonObj.put("item", item)
            paymentDetails.put("amount", binding.contentNseTransaction.amount.text.toString().trim { it <= ' ' })
            paymentDetails.put("investorName", mInvestorName)
            rootJsonObj.put("iinNo", mIINid)
            var selectedBankStatementItem: JSONObject? = null
            var isMandatePayment = false
            // The first selected row of the bank adapter decides the bank account; later
            // selections are skipped by the break. mHashSelection and mDataList are expected to
            // share indexes.
            val size = mBankAdapter?.mHashSelection!!.size
            for (i in 0 until size) {
                if (mBankAdapter?.mHashSelection!![i]!!) {
                    selectedBankStatementItem = mBankAdapter?.mDataList!![i]
                    // isMandatePayment is set only once a bank row is selected, so without a
                    // selection no payment details beyond amount and investor name are added.
                    isMandatePayment = mPaymentMode.equals("Mandate", ignoreCase = true)
                    break
                }
            }
            // Payment details are only filled in when a bank account is selected
            if (selectedBankStatementItem != null) {
                // Mandate rows are read only for non-mandate modes here; in mandate mode
                // setPaymentTypeMandate fills paymentDetails. Any error while reading the mandate
                // adapter is swallowed so the order can still be sent.
                if (!isMandatePayment) {
                    try {
                        val size1 = mMandateAdapter?.mHashSelection!!.size
                        for (i in 0 until size1) {
                            // Every selected mandate row writes the same keys, so when several are
                            // selected the last one wins.
                            if (mMandateAdapter?.mHashSelection!![i]!!) {
                                val selectedMandate = mMandateAdapter?.mDataList?.get(i)
                                paymentDetails.put("iinMandateId", selectedMandate?.optString("iinMandateId"))
                                paymentDetails.put("mandateStatus", selectedMandate?.optString("mandateStatus"))
                                paymentDetails.put("mandateFromDate", Utils.formatedDate5(selectedMandate?.optString("mandateFromDate")))
                                paymentDetails.put("mandateToDate", Utils.formatedDate5(selectedMandate?.optString("mandateToDate")))
                            }
                        }
                    } catch (ignored: Exception) {
                    }
                }

                // UPI is handled in the else branch, which also overwrites the root paymentMode,
                // matching the value set earlier.
                if (!this.mPaymentMode.equals("upi",ignoreCase = true)) {


                    if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "online")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                        if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                            paymentDetails.put("immediatePayment", true)
                        } else {
                            paymentDetails.put("immediatePayment", false)
                        }

                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }
                    } else if (this.mPaymentMode.equals("Mandate", ignoreCase = true)) {
                        setPaymentTypeMandate(paymentDetails)
                    } else if (this.mPaymentMode.equals("RTGS", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "rtgs/neft")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        // Bank rows may carry the branch under branchName or bankBranch;
                        // branchName is preferred when present.
                        if (selectedBankStatementItem.has("branchName")) {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        }
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        // Unless the option is pay_later, the transfer is treated as already paid
                        // and needs a UTR and a transfer date. The date field holds dd-MM-yyyy
                        // text and is resent as yyyy-MM-dd; for example, 07-03-2024 becomes
                        // 2024-03-07. A parse failure jumps to the outer catch and skips the rest
                        // of the body.
                        if (mPaymentOption.equals("pay_later", ignoreCase = true)) {
                            paymentDetails.put("isAlreadyPaid", false)
                        } else {
                            paymentDetails.put("isAlreadyPaid", true)
                            paymentDetails.put("UTR", binding.contentNseTransaction.etTransferNo.text.toString())
                            val simpleDateFormat1 = SimpleDateFormat("dd-MM-yyyy")
                            val date1 = simpleDateFormat1.parse(binding.contentNseTransaction.dateofBirth.text.toString())
                            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                            paymentDetails.put("transferDate", simpleDateFormat.format(date1))
                        }
                    } else if (this.mPaymentMode.equals("cheque", ignoreCase = true)) {
                        paymentDetails.put("paymentMode", "cheque")
                        paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                        paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                        paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                        if (selectedBankStatementItem.has("branchName")) {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("branchName"))
                        } else {
                            paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                        }
                        paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))

                        if(mPurchaseType.equals("sip",ignoreCase = true)) {
                            setMandateData(paymentDetails)
                        }

                        paymentDetails.put("chequeNo", binding.contentNseTransaction.etChequeNumber.text.toString())
                        paymentDetails.put("micrNo", binding.contentNseTransaction.etChequeMICRr.text.toString())

                        // The cheque date is entered as dd-MM-yyyy and sent as yyyy-MM-dd, in the
                        // same way as the RTGS transfer date.
                        val simpleDateFormat1 = SimpleDateFormat("dd-MM-yyyy")
                        val date1 = simpleDateFormat1.parse(binding.contentNseTransaction.etChequeDate.text.toString())
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        paymentDetails.put("chequeDate", simpleDateFormat.format(date1))
                        paymentDetails.put("chequeDepositMode", mChequeMode)
                    }
                }else {

                    paymentDetails.put("paymentMode", "upi")
                    rootJsonObj.put("paymentMode", "upi")
                    paymentDetails.put("bankName", selectedBankStatementItem.optString("bankName"))
                    paymentDetails.put("accNo", selectedBankStatementItem.optString("accNo"))
                    paymentDetails.put("ifsc", selectedBankStatementItem.optString("ifsc"))
                    paymentDetails.put("bankBranch", selectedBankStatementItem.optString("bankBranch"))
                    paymentDetails.put("bankCode", selectedBankStatementItem.optString("bankCode"))
                    if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                        paymentDetails.put("immediatePayment", true)
                    } else {
                        paymentDetails.put("immediatePayment", false)
                    }

                    if(mPurchaseType.equals("sip",ignoreCase = true)) {
                        setMandateData(paymentDetails)
                    }
                }
            }
            rootJsonObj.put("paymentDetails", paymentDetails)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }

        val jsonObjRequest: JsonObjectRequest =
            object : JsonObjectRequest(Method.POST, url, rootJsonObj,
                Response.Listener { response ->purchaseNseSuccess(this, url, response) },
                Response.ErrorListener { error ->purchaseNseError(this, error) }){}

        // Both the timeout and the retry count return 50000 ms. The retry method does not throw,
        // so Volley keeps retrying, and a 401 response shows the session-expired dialog.
        jsonObjRequest.retryPolicy = object : RetryPolicy {
            val TIMEOUT_MS = 50000
            override fun getCurrentTimeout(): Int {
                return TIMEOUT_MS
            }

            override fun getCurrentRetryCount(): Int {
                return TIMEOUT_MS
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for timeouts and connection errors, so this line throws
                // in those cases.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@NseTransactionActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),"sessionExpired")
                }
            }
        }

        // A new request queue is created on every call instead of reusing a shared one.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(jsonObjRequest)
    }


}
