package lorvabex.common.onboarding.transaction

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import butterknife.BindView

import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.wang.avi.AVLoadingIndicatorView

import lorvabex.activity.AppApplication
import lorvabex.activity.PaymentActivity
import lorvabex.common.orderstatus.OrderStatusActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OnBoardNewNseTransactionActivity : AppCompatActivity() {

    @BindView(R.id.rlTransaction)
    lateinit var rlTransaction: ScrollView
    @BindView(R.id.ll_filter)
    lateinit var llFilter: LinearLayout
    @BindView(R.id.buy_info)
    lateinit var buyInfo: LinearLayout
    @BindView(R.id.tvTradingCode)
    lateinit var tvTradingCode: TextView
    @BindView(R.id.tvSecondApplicantName)
    lateinit var tvSecondApplicantName: TextView
    @BindView(R.id.tvPaymentMode)
    lateinit var tvPaymentMode: TextView
    @BindView(R.id.rg_payment_mode)
    lateinit var rgPaymentMode: RadioGroup
    @BindView(R.id.rb_payment_mode_cash)
    lateinit var rbPaymentModeCash: RadioButton
    @BindView(R.id.rb_payment_mode_net_banking)
    lateinit var rbPaymentModeNetBanking: RadioButton
    @BindView(R.id.rb_payment_mode_upi)
    lateinit var rbPaymentModeUPI: RadioButton
    @BindView(R.id.tv_payment_now)
    lateinit var tvPaymentNow: FontTextView
    @BindView(R.id.tv_payment_later)
    lateinit var tvPaymentLater: FontTextView
    @BindView(R.id.rl_filter)
    lateinit var rlFilter: ScrollView
    @BindView(R.id.tv_fund_name)
    lateinit var tvFundName: TextView
    @BindView(R.id.rl_fund)
    lateinit var rlFund: RelativeLayout
    @BindView(R.id.img_fund)
    lateinit var imgFund: ImageView
    @BindView(R.id.pb_avl_fund_list)
    lateinit var pbAvlFundList: AVLoadingIndicatorView
    @BindView(R.id.ll_client)
    lateinit var llClient: LinearLayout
    @BindView(R.id.iv_up_arrow)
    lateinit var ivUpArrow: ImageView
    @BindView(R.id.tv_ansName)
    lateinit var tvAnsName: TextView
    @BindView(R.id.iv_down_arrow)
    lateinit var ivDownArrow: ImageView
    @BindView(R.id.rl_folio)
    lateinit var rlFolio: RelativeLayout
    @BindView(R.id.tv_buyAmount)
    lateinit var tvBuyAmount: TextView
    @BindView(R.id.et_buyAmount)
    lateinit var etBuyAmount: FontEditText
    @BindView(R.id.tv_NAV_Const)
    lateinit var tvNAVConst: TextView
    @BindView(R.id.tv_NAV)
    lateinit var tvNAV: TextView
    @BindView(R.id.rl_nav_unit)
    lateinit var rlNavUnit: RelativeLayout
    @BindView(R.id.lay_unit_amount)
    lateinit var layUnitAmount: LinearLayout
    @BindView(R.id.lay_one_time)
    lateinit var layOneTime: LinearLayout
    @BindView(R.id.rb_sip)
    lateinit var rbSip: RadioButton
    @BindView(R.id.rg_sip)
    lateinit var rgSip: RadioGroup
    @BindView(R.id.ll_scheme)
    lateinit var llScheme: LinearLayout
    @BindView(R.id.tv_sipDateLabel)
    lateinit var tvSipDateLabel: TextView
    @BindView(R.id.tv_sipDate)
    lateinit var tvSipDate: TextView
    @BindView(R.id.ll_sip_date)
    lateinit var llSipDate: LinearLayout
    @BindView(R.id.tv_msg)
    lateinit var tvMsg: TextView
    @BindView(R.id.tvIncomeLimit)
    lateinit var tvIncomeLimit: TextView
    @BindView(R.id.tvMapping)
    lateinit var tvMapping: TextView
    @BindView(R.id.chkTerms)
    lateinit var chkTerms: CheckBox
    @BindView(R.id.ll_purchase_net_banking)
    lateinit var llPurchaseNetBanking: LinearLayout
    @BindView(R.id.et_min_max)
    lateinit var etMinMax: FontEditText
    @BindView(R.id.uBank)
    lateinit var spBankClient: Spinner
    @BindView(R.id.ll_bank_spinner)
    lateinit var llBankSpinner: LinearLayout
    @BindView(R.id.pb_avl_purchase)
    lateinit var pbAvlsPurchase: AVLoadingIndicatorView
    @BindView(R.id.sp_holding)
    lateinit var spHolding: Spinner
    @BindView(R.id.ll_holding)
    lateinit var llHolding: LinearLayout
    @BindView(R.id.sp_annual_income_client)
    lateinit var llIncomeHeader: LinearLayout
    @BindView(R.id.sp_pg_ansName_client)
    lateinit var llAnsHeader: LinearLayout
    @BindView(R.id.ll_common_scheme)
    lateinit var llCommonScheme: LinearLayout
    @BindView(R.id.spnrSchemeOptions)
    lateinit var spnrSchemeOptions: Spinner
    @BindView(R.id.ll_income_disc)
    lateinit var llIncomeDisc: LinearLayout
    @BindView(R.id.imgTopBarToolbar)
    lateinit var imgTopBarToolbar: ImageView
    @BindView(R.id.spnr_sip_date)
    lateinit var spnrSipDate: Spinner
    @BindView(R.id.lay_spnr_sip_date)
    lateinit var laySpinner: LinearLayout
    @BindView(R.id.ll_scheme_details)
    lateinit var llScheme_details: LinearLayout
    @BindView(R.id.rb_pay_now)
    lateinit var rb_pay_now: RadioButton
    @BindView(R.id.btnBack)
    lateinit var btnBack: ImageView
    @BindView(R.id.lay_spp_SignAmt)
    lateinit var laySppSignAmt: LinearLayout
    @BindView(R.id.ll_sip_frequency)
    lateinit var ll_sip_frequency: LinearLayout
    @BindView(R.id.spnr_sip_frequency)
    lateinit var spnr_sip_frequency: Spinner
    @BindView(R.id.ll_scheme_info)
    lateinit var llSchemeInfo: LinearLayout

    var mSession: AppSession? = null
    private lateinit var mActionBarTitle: String
    private var locale: Locale? = null

    private val mAppRateMsg: String = ""
    private var mPaymentMode: String = ""
    private var mPaymentOption: String = ""
    private var posFund: Int = -1
    private lateinit var sGetPurchaseDetails: String
    private var mPurchaseDetailsRates: JSONObject? = null
    private var mRequestCount: Int = 0

    private var slideDownAnimation: Animation? = null
    private var mJsonFundList: List<JSONObject>? = null
    private lateinit var fundList: List<String?>
    private var mJsonTopSchemeList: List<JSONObject>? = null


    /**
     * The language manager's locale wraps the base context so resources resolve in that language.
     * A null locale keeps the system context.
     */
    override fun attachBaseContext(newBase: Context?) {
        locale = LanguageManager(newBase!!).getLocale()
        locale?.let {
            val context = ContextWrapper.wrap(newBase, it)
            super.attachBaseContext(context)
        } ?: super.attachBaseContext(newBase)
    }

    /**
     * Asks for at most one running task and returns its id as text, or "0" when the list is empty
     * or null.
     */
    fun getTaskId(mContext: AppCompatActivity): String? {
        val activityManager: ActivityManager =
            mContext!!.getSystemService(AppCompatActivity.ACTIVITY_SERVICE) as ActivityManager
        val tasksInfo = activityManager.getRunningTasks(1)
        return if (null == tasksInfo || tasksInfo.size == 0) {
            "0"
        } else {
            "${tasksInfo[0].taskId}"
        }
    }


     /**
      * Builds one purchase order from the screen state and the cached purchase details, then
      * places it with a GET request. mPurchaseDetailsRates must already be loaded: every read of
      * it uses !!, so a null value throws a NullPointerException that neither catch block handles.
      */
     private fun callPurchaseNseApi() {
         try {
             val obj = JSONObject()
             var investorUid = ""
             var levelNo = ""
             // A broker acting for a client sends the selected client's uid and levelNo. Every
             // other login sends its own session values. The same pair appears both in the order
             // and in the selectedUser object.
             if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                 levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                 investorUid = AppApplication.mJsonObjectClient.optString("uid")
             } else {
                 levelNo = mSession!!.levelNo
                 investorUid = mSession!!.uid
             }
             obj.put("uid", investorUid)
             obj.put("levelNo", levelNo)

             val array1 = JSONArray()
             val transaction = JSONObject()
             transaction.put("folioNo", "")
             // An empty SIP date or the localized "Select" placeholder counts as no choice and is
             // sent as an empty string.
             transaction.put(
                 "sippurchaseDetails",
                 if (tvSipDate.text.toString().equals("") || tvSipDate.text.toString()
                         .equals(getString(R.string.Select))
                 ) "" else tvSipDate.text.toString()
             )
             // This compares against the literal "Once", while registerForSip below compares
             // against R.string.Once. In a non-English locale the two checks can disagree.
             transaction.put(
                 "sipDate",
                 if (tvSipDate.text.toString()
                         .equals("") || tvSipDate.text.toString().equals("Once")
                 ) "" else tvSipDate.text.toString()
             )
             transaction.put("BDRepCode", "")
             transaction.put("chequeClear", "N")
             transaction.put(
                 "direct",
                 mPurchaseDetailsRates!!.optString("isDirect")
             )
             transaction.put("divOption", "GG")
             transaction.put("divReInvest", "R")
             transaction.put("euin", "")
             transaction.put("euinUidP", mPurchaseDetailsRates!!.optString("euinUid"))
             transaction.put("existingSip", "1")
             transaction.put("goalUid", "0")
             transaction.put("holdingNature", "SI")
             transaction.put("iaXsipReferenceNo", "")
             transaction.put("incomeDetailId", "1")
             transaction.put("investorUidT", investorUid)
             transaction.put("xsipFlag", false)
             transaction.put("meetingDate", "")
             transaction.put("memberUid", mSession!!.selectedFamilyMember)
             transaction.put("modified_on", TimestampUtils.getTimeStamp())
             transaction.put("modifiedBy", investorUid)
             transaction.put("modified_uid", investorUid)
             transaction.put("modified_level", levelNo)
             transaction.put("folioNo\" : \"", "")
             transaction.put("paymentGatewayUid", "0")
             transaction.put("physicalRealizationStatus", "0")
             transaction.put("purchaseType", "New")
             transaction.put("pcTranCode", "100")
             transaction.put("sipType", "M")
             // mandateUid, nomineeId, tenure, tenureUnit, xsipPeriod and schemeFrequency carry
             // real values only for SIP. One-time orders send "0" or an empty string.
             transaction.put(
                 "mandateUid",
                 if (rbSip.isChecked) mPurchaseDetailsRates!!.optString("mandate_id") else "0"
             )
             // The bank comes from the spinner's tag, not its selected item, so the tag must be
             // set before this runs. UPI SIP orders send "0" instead.
             transaction.put(
                 "bankUid",
                 if (rbSip.isChecked && !rbPaymentModeUPI.isChecked) spBankClient.tag else "0"
             )
             transaction.put("purchaseAllUnits", "0")
             transaction.put("purchaseBrokerBps", "0")
             transaction.put("purchaseBrokerFlatcharge", "0")
             transaction.put("purchaseUserId", mPurchaseDetailsRates!!.optString("purchaseUserId"))
             transaction.put("purchaseUserLevelNo", levelNo)
             transaction.put("purchasedOn", mPurchaseDetailsRates!!.optString("purchased_on"))
             transaction.put("rateCode", mPurchaseDetailsRates!!.optString("fundCode"))
             transaction.put("rateUid", mPurchaseDetailsRates!!.optString("fundId"))
             transaction.put(
                 "registerForSwp",
                 if (rbPaymentModeNetBanking.isChecked) "1" else "0"
             )
             // A "Once" date turns off SIP registration even when the SIP radio button is checked.
             if (tvSipDate.text.toString().equals(getString(R.string.Once))) {
                 transaction.put(
                     "registerForSip",
                     "0"
                 )
             } else {
                 transaction.put(
                     "registerForSip",
                     if (rbSip.isChecked) "1" else "0"
                 )
             }
             transaction.put("nomineeDeclaration", "0")
             transaction.put(
                 "nomineeId",
                 if (rbSip.isChecked) mPurchaseDetailsRates!!.optString("nomineeId") else "0"
             )
             // repeatPurchase and repeatPurchaseIfZeroSip are the inverse of the SIP flag. They
             // are empty for SIP and "1" for a one-time order.
             transaction.put(
                 "repeatPurchase",
                 if (rbSip.isChecked) "" else "1"
             )
             transaction.put(
                 "repeatPurchaseIfZeroSip",
                 if (rbSip.isChecked) "" else "1"
             )
             transaction.put(
                 "tenure",
                 if (rbSip.isChecked) tvMapping.tag.toString() else ""
             )
             transaction.put(
                 "tenureUnit",
                 if (rbSip.isChecked) mPurchaseDetailsRates!!.optString("tenureUnit") else ""
             )
             transaction.put(
                 "xsipPeriod",
                 if (rbSip.isChecked) mPurchaseDetailsRates!!.optString("xsip_period") else ""
             )
             transaction.put("schemeFrequency", if (rbSip.isChecked) "M" else "")
             transaction.put(
                 "shareRate",
                 mPurchaseDetailsRates!!.optString("nav")
             )
             transaction.put("shares", "0.0")
             // Grouping commas are removed, so "1,500" is sent as "1500". Non-SIP orders send "0"
             // here regardless of the amount field.
             transaction.put(
                 "amountInvested",
                 if (rbSip.isChecked) etBuyAmount.text.toString()
                     .replace(",", "") else "0"
             )
             transaction.put(
                 "tradedAtMarketPrice",
                 mPurchaseDetailsRates!!.optString("tradedMarketPrice")
             )
             transaction.put("tradedDate", TimeDateUtils.getZeroTimeStampForNseOrder())
             transaction.put("transactionStatus", "0")
             transaction.put("whoCode", "P")
             // For SIP, anything other than net banking or UPI maps to "paymentPlatform".
             // Otherwise cash is both the explicit choice and the fallback.
             mPaymentMode = if (rbSip.isChecked) {
                 if (rbPaymentModeNetBanking.isChecked) "netBanking"
                 else if (rbPaymentModeUPI.isChecked) "upi"
                 else "paymentPlatform"
             } else if (rbPaymentModeCash.isChecked) {
                 "cash"
             } else if (rbPaymentModeNetBanking.isChecked) {
                 "netBanking"
             } else if (rbPaymentModeUPI.isChecked) {
                 "upi"
             } else {
                 "cash"
             }

            // Cash always sends the option "Cash" and ignores pay now or pay later. The payLater
            // flag below still depends only on rb_pay_now, so a cash order can also carry
            // &payLater=1.
            mPaymentOption = if (rbPaymentModeCash.isChecked) {
                "Cash"
            } else {
                if (rb_pay_now.isChecked) {
                    "pay_now"
                } else {
                    "pay_later"
                }
            }

             var url1: String
             var cartUid = ""
             // Non-"Once" dates add sipRefNo=0 to the cart parameters.
             cartUid = if (tvSipDate.text.toString().equals("") || tvSipDate.text.toString()
                     .equals("Once")
             ) {
                 "&cartUid=0"
             } else {
                 "&cartUid=0&sipRefNo=0"
             }

            var payLater = if (rb_pay_now.isChecked) {
                ""
            } else {
                "&payLater=1"
            }


             array1.put(transaction)
             val domain = mSession!!.userBrokerDomain.toString();
             // The order array and selectedUser object are put into the query as raw JSON text,
             // with no encoding.
             url1 = "https://" + domain + mSession!!.hostingPath + Config.PLACE_NSE_ORDER +
                     "&mode=" + mPaymentMode + "&type=transaction&paymentOption=" + mPaymentOption + payLater +
                     "&orders=" + array1 + cartUid + "&channelCode=mobileAPK&investorUid=" + investorUid + "&selectedUser=" + obj

             // Decoding the built URL turns any %xx sequence back into characters and any '+' into
             // a space. Values containing those characters reach the server changed.
             url1 = URLDecoder.decode(
                 url1,
                 "UTF-8"
             )
             val tag_json_obj = "json_purchase"
             val call = this

             val finalUrl = url1
             // Runs on the main thread. It resets the request counter, logs the call, and restores
             // the screen: touch input comes back, the panel slides down and the loader hides.
             // This happens before the status is checked, so it runs for every parsed reply.
             val listener = Response.Listener<JSONObject> { resultJson ->
                 mRequestCount = 0
                 val timeFromTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                 val placeNseOrder = Config.PLACE_NSE_ORDER
                 insertApiData(
                     finalUrl,
                     "GET REQUEST URL",
                     resultJson.toString(),
                     timeFromTimeStamp,
                     placeNseOrder
                 )
                 window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                 findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                 findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                 findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide();
                 findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE
                 try {
                     val appApplication = application as AppApplication
                     // A top-level status of 0 means the server answered. The inner result status
                     // still decides between the failure screen and the payment flow.
                     if (resultJson.optInt("status") == 0) {
                         val cObj = resultJson.optJSONObject("result")
                         if ((cObj.optString("status").equals("failed", true))) {

                             val bundle = Bundle()
                             bundle.putString(
                                 "resultObject",
                                 cObj.toString()
                             )
                             val objIntent = Intent(this, OrderStatusActivity::class.java)
                             objIntent.putExtras(bundle)
                             startActivity(objIntent)

                         } else if (mPaymentMode.equals(
                                 "netBanking",
                                 true
                             ) && mPaymentOption.equals("pay_now", true)
                         ) {
                             // Only a pay-now net banking order opens PaymentActivity. An empty
                             // links array falls through to the status screen instead. If result,
                             // data or redirectionLinks is absent, the chained calls throw, and
                             // the catch below leaves the user on this screen.
                             val urlLinks =
                                 resultJson.optJSONObject("result").optJSONObject("data")
                                     .optJSONArray("redirectionLinks")
                             if (urlLinks.length() > 0) {
                                 var redirectionLink = urlLinks.getString(0)
                                 // Strips the anchor markup to recover the target. For example,
                                 // "<a href='P'>Pay</a>" becomes "P'>Pay", and splitting on the
                                 // quote gives "P".
                                 redirectionLink =
                                     redirectionLink.replace("<a href='", "")
                                 redirectionLink =
                                     redirectionLink.replace("</a>", "")
                                 val temp = redirectionLink.split(Regex("'")).toTypedArray()
                                 val openLinkIntent =
                                     Intent(this, PaymentActivity::class.java)
                                 openLinkIntent.putExtra("raw_data", temp[0])
                                 openLinkIntent.putExtra("type", "pay_now")
                                 // Request code 500 identifies the payment result when it returns
                                 // to this activity.
                                 startActivityForResult(openLinkIntent, 500)
                             } else {

                                 val bundle = Bundle()
                                 bundle.putString(
                                     "resultObject",
                                     cObj.toString()
                                 )
                                 val objIntent = Intent(this, OrderStatusActivity::class.java)
                                 objIntent.putExtras(bundle)
                                 startActivity(objIntent)
                             }
                         } else if (mPaymentMode.equals(
                                 "upi",
                                 true
                             ) && mPaymentOption.equals("pay_now", true)
                         ) {
                             // Same link extraction as the net banking branch, applied to pay-now
                             // UPI orders.
                             val urlLinks1 =
                                 resultJson.optJSONObject("result").optJSONObject("data")
                                     .optJSONArray("redirectionLinks")
                             if (urlLinks1.length() > 0) {
                                 var redirectionLink = urlLinks1.getString(0)
                                 redirectionLink =
                                     redirectionLink.replace("<a href='", "")
                                 redirectionLink =
                                     redirectionLink.replace("</a>", "")
                                 val temp = redirectionLink.split(Regex("'")).toTypedArray()
                                 val openLinkIntent =
                                     Intent(this, PaymentActivity::class.java)
                                 openLinkIntent.putExtra("raw_data", temp[0])
                                 openLinkIntent.putExtra("type", "pay_now")
                                 startActivityForResult(openLinkIntent, 500)
                             } else {

                                 val bundle = Bundle()
                                 bundle.putString(
                                     "resultObject",
                                     cObj.toString()
                                 )
                                 val objIntent = Intent(this, OrderStatusActivity::class.java)
                                 objIntent.putExtras(bundle)
                                 startActivity(objIntent)
                             }
                         } else {

                             val bundle = Bundle()
                             bundle.putString(
                                 "resultObject",
                                 cObj.toString()
                             )
                             val objIntent = Intent(this, OrderStatusActivity::class.java)
                             objIntent.putExtras(bundle)
                             startActivity(objIntent)

                         }
                     } else if (resultJson.optInt("status") == -1) {
                         findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                         window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                         findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                         findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide();
                         findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE
                         appApplication.showCommonDailog(
                             this,
                             "Failed",
                             resultJson.optString("message"),
                             "message"
                         )
                     }
                 } catch (e: Exception) {
                     e.printStackTrace()
                 }
             }

             // A body on the error response is treated as JSON, and its "error" field is shown. A
             // body that is not JSON is only logged. Other errors, apart from no connectivity,
             // show nothing.
             val error = Response.ErrorListener { volleyError ->

                 findViewById<ScrollView>(R.id.rl_filter).startAnimation(slideDownAnimation)
                 findViewById<TextView>(R.id.tvBuy).text = getString(R.string.Buy)
                 window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                 findViewById<AVLoadingIndicatorView>(R.id.pb_avl_purchase).smoothToHide();
                 findViewById<TextView>(R.id.tvPaymentMode).visibility = View.VISIBLE
                 if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                     val jsonError = String(volleyError.networkResponse.data)
                     val parsedError = VolleyError(jsonError)
                     try {
                         val errorObj = JSONObject(parsedError.message)
                         Toast.makeText(call, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                     } catch (e: JSONException) {
                         e.printStackTrace()
                     }
                 } else if (volleyError is NoConnectionError) {
                     Toast.makeText(
                         call,
                         resources.getString(R.string.no_internet),
                         Toast.LENGTH_LONG
                     ).show()
                 }


             }

             // The GET request has no body. The domName header carries the same broker domain used
             // as the host.
             val stringRequest = object : JsonObjectRequest(
                 Request.Method.GET,
                 finalUrl,
                 null as JSONObject?,
                 listener,
                 error
             ) {
                 @Throws(AuthFailureError::class)
                 override fun getHeaders(): Map<String, String> {
                     // The session's header map is changed in place, so domName stays in it for
                     // later requests that reuse the map.
                     val headers = mSession!!.hashMapHeaders
                     headers["domName"] = domain
                     return headers
                 }
             }
             stringRequest.tag = tag_json_obj
             // Every call returns a 50000 ms timeout and a retry count of 50000. retry() never
             // throws, so Volley keeps retrying after each timeout. The !! throws when an error
             // has no network response.
             stringRequest.retryPolicy =
                 object : com.android.volley.RetryPolicy {
                     override fun getCurrentTimeout(): Int {
                         return 50000
                     }

                     override fun getCurrentRetryCount(): Int {
                         return 50000
                     }

                     @Throws(VolleyError::class)
                     override fun retry(error: VolleyError) {
                         val networkResponse = error.networkResponse
                         if (networkResponse!!.statusCode == 401) {
                             val appApplication = application as AppApplication
                         }
                     }
                 }
             // Each call creates a new request queue rather than sharing one.
             val requestQueue = Volley.newRequestQueue(call)
             requestQueue.add(stringRequest)
         } catch (e: UnsupportedEncodingException) {
             e.printStackTrace()
         } catch (e: JSONException) {
             e.printStackTrace()
         }
    }

    /**
     * Loads the NSE fund list. Names go to the picker, and the full objects are kept in
     * mJsonFundList in the same order, so index posFund selects both.
     */
    private fun getFundList() {
        var url = ""
        try {
            val obj = JSONObject()
            var investorUid = ""
            var levelNo = ""

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            obj.put("uid", investorUid)
            obj.put("levelNo", levelNo)

            val componentObj = JSONObject()
            componentObj.put("componentName", "investOnline")

            val domain = mSession!!.userBrokerDomain.toString();
            // A failure while building the URL leaves it empty, and the request is still sent with
            // that empty URL.
            url =
                "https://" + domain + mSession!!.hostingPath + Config.GET_FUND_LIST_NSE + "orderBy=name&orderByDesc=false&componentForLoader=" + componentObj + "&investorUid=" + investorUid + "&selectedUser=" + obj
            url =
                URLDecoder.decode(
                    url,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val call = this
        val listener = Response.Listener<String> { response ->
            if (url != null) {
                val timeFromTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val fundListNse = Config.GET_FUND_LIST_NSE
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    timeFromTimeStamp,
                    fundListNse
                )
            }
            mRequestCount = 0
            // The lists are replaced on every reply. setFundList runs in finally, so a bad or
            // non-zero-status reply still updates the screen, using whatever names were parsed
            // before the failure.
            mJsonFundList = ArrayList()
            val fundLs = ArrayList<String?>()
            try {
                val jsonObj = JSONObject(response)
                if (jsonObj.optInt("status") == 0) {
                    val schemeArr = jsonObj.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until schemeArr.length()) {
                        val cObj = schemeArr.getJSONObject(i)
                        fundLs.add(cObj.optString("fundName"))
                        (mJsonFundList as ArrayList<JSONObject>).add(cObj)
                    }
                } else if (jsonObj.optInt("status") == -1) {
                    Toast.makeText(
                        call,
                        jsonObj.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show();
                }
            } catch (e: Exception) {

            } finally {
                setFundList(fundLs)
            }
        }

        val error = Response.ErrorListener { volleyError ->
            if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                val jsonError = String(volleyError.networkResponse.data)
                val parsedError = VolleyError(jsonError)
                try {
                    val errorObj = JSONObject(parsedError.message)
                    Toast.makeText(call, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(
                    call,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                volleyError.localizedMessage
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = mSession!!.hashMapHeaders
                headers["domName"] = mSession!!.userBrokerDomain.toString()
                return headers
            }
        }

        // Same retry behaviour as the order request. A 401 shows the session-expired dialog on
        // each retry. A missing network response throws.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                if (networkResponse.statusCode == 401) {
                    val appApplication = application as AppApplication
                    appApplication.showCommonDailog(
                        this@OnBoardNewNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(
                            R.string.txt_please_login_again_for_continue
                        ),
                        "sessionExpired"
                    )
                }
            }
        }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

    /**
     * The fund icon becomes clickable only when the counter reaches 2. The loaders reset it to 0
     * just before calling here, so this call alone raises it to 1.
     */
    private fun setFundList(fundList: List<String?>) {
        mRequestCount += 1
        if (mRequestCount == 2) {
            imgFund.isClickable = true
            imgFund.isFocusable = true
        }
        pbAvlFundList.smoothToHide()
        imgFund.visibility = View.VISIBLE
        this.fundList = fundList
        // The first fund is chosen only when none is selected yet, so a reload keeps the previous
        // posFund index. Schemes are then loaded for that fund.
        if (fundList.isNotEmpty()) {
            setupFundList()
            if (posFund == -1) {
                posFund = 0
                tvFundName.text = fundList[posFund]
            }
            getSchemeList()
        } else {
            // An empty list shows "NA", disables the fund picker and clears the dependent fields.
            tvFundName.text = "NA"
            rlFund.isClickable = false
            rlFund.isFocusable = false
            resetAllValues()
        }
    }

    private fun setupFundList() {
        rlFund.isClickable = true
        rlFund.isFocusable = true
    }

    /**
     * Loads the scheme groups for the fund at posFund. mJsonFundList must hold that index, which
     * setFundList guarantees only when the list is non-empty.
     */
    private fun getSchemeList() {
        var url = ""
        try {
            val obj = JSONObject()
            var investorUid = ""
            var levelNo = ""


            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            obj.put("uid", investorUid)
            obj.put("levelNo", levelNo)

            val componentObj = JSONObject()
            componentObj.put("componentName", "newInvestmentTable")

            val fundIdArr = JSONArray()
            val fundObj = JSONObject()
            fundObj.put("fundid", mJsonFundList!![posFund].optString("fundid"))
            fundIdArr.put(fundObj)
            val domain = mSession!!.userBrokerDomain.toString();
            // pageSize=1000 with page 1 fetches the whole list in a single request. The fundid
            // filter is sent as a one-element JSON array.
            url =
                "https://" + domain + mSession!!.hostingPath + Config.GET_TOP_SCHEME_LIST_NSE + "filters=" + fundIdArr + "&orderBy=schemeGroupName&orderByDesc=false&pageSize=1000&currentPage=1&componentForLoader=" + componentObj + "&investorUid=" + investorUid + "&selectedUser=" + obj
            url =
                URLDecoder.decode(
                    url,
                    "UTF-8"
                )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val call = this;
        val listener = Response.Listener<String> { response ->
            if (url != null) {
                val timeFromTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val topSchemeListNse = Config.GET_TOP_SCHEME_LIST_NSE
                insertApiData(
                    url,
                    "GET REQUEST URL",
                    response,
                    timeFromTimeStamp,
                    topSchemeListNse
                )
            }
            mRequestCount = 0
            // As with funds, names and objects are kept in parallel lists in the same order.
            // setTopSchemeList always runs, even after a parse failure.
            mJsonTopSchemeList = ArrayList()
            val topSchemeLs = ArrayList<String?>()
            try {

                val jsonObj = JSONObject(response)
                if (jsonObj.optInt("status") == 0) {
                    val schemeArr = jsonObj.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until schemeArr.length()) {
                        val cObj = schemeArr.getJSONObject(i)
                        topSchemeLs.add(cObj.optString("schemeGroupName"))
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(cObj)
                    }


                } else if (jsonObj.optInt("status") == -1) {
                    Toast.makeText(call, jsonObj.optString("message"), Toast.LENGTH_SHORT)
                        .show();


                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                setTopSchemeList(topSchemeLs)

            }
        }

        val error = Response.ErrorListener { volleyError ->

            if ((volleyError.networkResponse != null) && (volleyError.networkResponse.data != null)) {
                val jsonError = String(volleyError.networkResponse.data)
                val parsedError = VolleyError(jsonError)
                try {
                    val errorObj = JSONObject(parsedError.message)
                    Toast.makeText(call, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(
                    call,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                volleyError.localizedMessage
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = mSession!!.hashMapHeaders
                headers["domName"] = mSession!!.userBrokerDomain.toString()
                return headers
            }
        }
        stringRequest.retryPolicy =
            object : com.android.volley.RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    val networkResponse = error.networkResponse
                    if (networkResponse.statusCode == 401) {
                        val appApplication = application as AppApplication
                        appApplication.showCommonDailog(
                            call, getString(R.string.txt_session_expired), getString(
                                R.string.txt_please_login_again_for_continue
                            ), "sessionExpired"
                        )

                    }
                }
            }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

}
