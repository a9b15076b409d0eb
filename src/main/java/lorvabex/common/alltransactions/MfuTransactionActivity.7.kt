package lorvabex.common.alltransactions

import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

// This file shows part 7 of 9 of the MfuTransactionActivity class. It covers the
// investment type lookup callbacks and the placing of a mutual fund purchase order.
// Members used here and declared elsewhere in the class:
//   private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String)
//   private fun handlePurchaseResponse(activity: MfuTransactionActivity, url: String, response: JSONObject)
//   private fun handlePurchaseError(activity: MfuTransactionActivity, error: VolleyError)
class MfuTransactionActivity : AppCompatActivity() {
    var mSession: AppSession? = null
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    private var mCanNumber:String= ""
    private var mJsonFolioList: MutableList<JSONObject>? = null
    private var mPosFolio: Int = -1
    private val mJsonARNList: ArrayList<JSONObject> = ArrayList()
    private var mPosArn = -1
    private var mPaymentOption = ""
    private var mPurchaseType: String = "NRP"
    private var mSchemeType: String = ""
    private var mRequestCount: Int = 0
    private var mSchemeId: String = ""
    private var mSchemeName: String = ""
    private var mStartDate: String = ""
    private var mEndDate: String = ""
    private var mStartMonth: String = ""
    private var mEndMoth: String = ""
    private var mEndYear: String = ""
    private var mSeletedEndDate: String = ""
    private var mSeletedDate: String = ""
    private var mFrequency: String = ""
    private var mMfuId: String = ""


    private fun placePurchaseOrder() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (inputManager.isAcceptingText) {
            inputManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0
            )
        }
        // Touches are blocked while the order is in flight, so a second tap cannot place a
        // duplicate order. Nothing in this method clears the flag again.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // The buy label is cleared and hidden while the progress bar shows in its place.
        binding!!.contentMfuTransaction.tvBuy.text = ""
        binding!!.contentMfuTransaction.pbAvlPurchase!!.smoothToShow()
        binding!!.contentMfuTransaction.tvBuy.visibility = View.GONE


        val url = "https://" + mSession!!.getUserBrokerDomain()+ mSession!!.getHostingPath() +  Config.PLACE_ORDER_MFU

        val jsonObject = JSONObject()
        try {

            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "buyMfu")

            val selectedUser = JSONObject()
            val selectedID: String?
            val levelNo: String?
            if (mSession!!.getHasLoging() && mSession!!.getLoginType() == "broker"
            ) {
                selectedID = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                selectedID = mSession!!.getUid()
                levelNo = mSession!!.getLevelNo()
            }
            selectedUser.put("uid", selectedID)
            selectedUser.put("levelNo", levelNo)


            jsonObject.put("componentForLoader", componentForLoader)
            jsonObject.put("selectedUser", selectedUser)
            // The same id goes into selectedUser.uid, investorUid and uid.
            jsonObject.put("investorUid", selectedID)

            jsonObject.put("uid", selectedID)
            jsonObject.put("mfuid", mMfuId)
            jsonObject.put("source", "folio")
            jsonObject.put("subType", mPurchaseType)
            jsonObject.put("type", "purchase")
            jsonObject.put("paymentAdded", "true")
            // The amount is sent as the raw field text. It is sent at the top level, in
            // paymentDetails and in item; for a SIP the item copy is trimmed.
            jsonObject.put("amount", binding.contentMfuTransaction.amount!!.text.toString())

            if (mSession!!.getLoginType() == "broker") {

                if (mJsonARNList.size == 1) {
                    val jsonARN: JSONObject = mJsonARNList.get(0)
                    jsonObject.put("arnid", jsonARN!!.optString("arnid"))
                } else {
                    // With more than one ARN, position 0 of the picker sends an empty arnid and
                    // position p reads mJsonARNList[p - 1]. With exactly one ARN the only entry is
                    // always sent, whatever mPosArn holds.
                    if (mPosArn == 0) {
                        jsonObject.put("arnid", "")
                    } else {
                        val jsonARN: JSONObject = mJsonARNList.get(mPosArn - 1)
                        jsonObject.put("arnid", jsonARN!!.optString("arnid"))
                    }
                }

            } else {
                jsonObject.put("arnid", "")
            }

            val paymentDetails = JSONObject()
            paymentDetails.put("amount", binding.contentMfuTransaction.amount!!.text.toString())
            // Any payment option other than "payNow", in any case, is sent as a deferred payment.
            if (mPaymentOption.equals("payNow", ignoreCase = true)) {
                paymentDetails.put("immediatePayment", true)
            } else {
                paymentDetails.put("immediatePayment", false)
            }
            jsonObject.put("paymentDetails", paymentDetails)

            val item = JSONObject()
            item.put("schemeName", mSchemeName)
            item.put("schid", mSchemeId)
            item.put("amount", binding.contentMfuTransaction.amount!!.text.toString())


            // Position 0 of the folio picker means a new folio; any other position p maps to
            // mJsonFolioList[p - 1], so the list is offset by one from the spinner. When the
            // position is not 0 and the list is empty, neither folioNo nor folioid is put.
            if (mPosFolio == 0) {
                item.put("folioNo", "new")
                item.put("folioid", "new")
            } else if (mJsonFolioList!!.size > 0) {
                val folio: JSONObject = mJsonFolioList!!.get(mPosFolio - 1)
                item.put("folioNo", folio.optString("folioNo"))
                item.put("folioid", "new")
            }
            item.put("can", mCanNumber)
            item.put("investmentType", mSchemeType)

            if(mPurchaseType.equals("SIP",true)){
                item.put("installmentAmount", binding.contentMfuTransaction.amount.text.toString().trim { it <= ' ' })
                // The frequency is lowercased with the device locale.
                item.put("frequency", mFrequency.lowercase(Locale.getDefault()))
                item.put("amount", binding.contentMfuTransaction.amount.text.toString().trim { it <= ' ' })
                item.put("startDate", UtilityKotlin.covertDateString(mSeletedDate))

                if(binding.contentMfuTransaction.untilCancel.isChecked)
                item.put("untilCancelled","Y")
                else
                    item.put("untilCancelled","N")

                // An until-cancelled SIP still sends an end date: the start day and month in year
                // 2099. For example, a start of day 05, month 03 gives "2099-03-05".
                if(binding.contentMfuTransaction.untilCancel.isChecked)
                    item.put("endDate", UtilityKotlin.covertDateString("2099-$mStartMonth-$mStartDate"))
                else {
                    // The end date is put together as year-month-day from the separately held
                    // parts, and it is stored in mSeletedEndDate before it is converted.
                    mSeletedEndDate= "$mEndYear-$mEndMoth-$mEndDate"
                    item.put("endDate", UtilityKotlin.covertDateString(mSeletedEndDate))
                }
            }

            jsonObject.put("item", item)
        } catch (e: Exception) {
            println(e.localizedMessage)
        }

        val request= PurchaseOrderRequest(url,jsonObject,this,{ response: JSONObject ->

            handlePurchaseResponse(this, url, response)

        },{ error: VolleyError ->
            handlePurchaseError(this, error)

        })


        request!!.setRetryPolicy(object: RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 response shows the session-expired dialog with the "sessionExpired" tag.
                // retry() never throws, so the request itself does not stop here.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@MfuTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
            // The timeout is 50000 ms, that is 50 seconds.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        })

        // A new request queue is created on every order.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(request)
    }

    companion object {

        /**
         * This handles the investment-type lookup. It logs the call when a url is given, then
         * shows only the radio options the server allows. "G" turns on the first option and "D"
         * turns on the second and third.
         */
        private fun onInvestmentTypeResponse(
            activity: MfuTransactionActivity,
            url: String?,
            response: String?
        ) {
            if (url != null) {
                val apiDate: String = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                activity.insertApiData(url, "GET REQUEST URL", response!!, apiDate, Config.GET_INVESTMENT_TYPE)

            }

            // The folio field is turned back on and the request count is reset before parsing.
            // This happens even when the parse fails.
            activity.binding.contentMfuTransaction.tilFolio.isEnabled = true
            activity.mRequestCount = 0
            try {
                val mJsonObject = JSONObject(response!!)
                if (mJsonObject.optInt("status") == 0) {

                    activity.binding.contentMfuTransaction.llSchemeType.visibility = View.VISIBLE
                    // If result, data or allowedInvestmentTypes is missing, the chain throws. The
                    // catch below then swallows it, and all three options are left as they were.
                    val mJsonAllowedSchemeType: JSONArray  = mJsonObject.optJSONObject("result").optJSONObject("data").optJSONArray("allowedInvestmentTypes")
                    // All three options are hidden first, so that only the types in this response
                    // end up visible.
                    activity.binding.contentMfuTransaction.radioSchemeType1.visibility = View.GONE
                    activity.binding.contentMfuTransaction.radioSchemeType2.visibility = View.GONE
                    activity.binding.contentMfuTransaction.radioSchemeType3.visibility = View.GONE
                    if (mJsonAllowedSchemeType.length() > 0) {
                        for (i in 0 until mJsonAllowedSchemeType.length()) {
                            val mSchemeType = mJsonAllowedSchemeType.getString(i)
                            if (mSchemeType.equals("G",true)) {
                                activity.binding.contentMfuTransaction.radioSchemeType1.visibility = View.VISIBLE
                            }
                            if (mSchemeType.equals("D",true)) {
                                activity.binding.contentMfuTransaction.radioSchemeType2.visibility = View.VISIBLE
                                activity.binding.contentMfuTransaction.radioSchemeType3.visibility = View.VISIBLE
                            }
                        }
                        activity.binding.contentMfuTransaction.tvErrorMessage.visibility = View.GONE
                        activity.binding.contentMfuTransaction.radioGroup2.visibility = View.VISIBLE

                    } else {
                        activity.binding.contentMfuTransaction.tvErrorMessage.visibility = View.VISIBLE
                        activity.binding.contentMfuTransaction.tvErrorMessage.text = activity.getString(R.string.no_scheme_type_available)
                        activity.binding.contentMfuTransaction.radioGroup2.visibility = View.GONE
                        activity.binding.contentMfuTransaction.llOtherPart.visibility = View.GONE
                    }
                }
                else if(mJsonObject.optInt("status")==-1){
                    Toast.makeText(activity, mJsonObject.optString("message"), Toast.LENGTH_SHORT).show()

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        private fun onInvestmentTypeError(activity: MfuTransactionActivity, error: VolleyError) {
            // Server error bodies are read as UTF-8 JSON and their "error" field is shown. A body
            // that is not JSON is only printed.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mResponse = error.networkResponse.data
                val respons = mResponse.toString(Charsets.UTF_8)
                val mVolleyError = VolleyError(respons)
                try {
                    val mJsonObjectError = JSONObject(mVolleyError.message)
                    Toast.makeText(activity, mJsonObjectError.optString("error"), Toast.LENGTH_LONG)
                        .show()
                } catch (e2: JSONException) {
                    e2.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

}
