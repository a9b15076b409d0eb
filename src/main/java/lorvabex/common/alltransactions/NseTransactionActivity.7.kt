package lorvabex.common.alltransactions

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.RetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

class NseTransactionActivity: AppCompatActivity() {

    private lateinit var mSession: AppSession
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private var mPaymentOption: String = ""
    private var mPaymentMode: String = ""
    private var mSchemeId: String = ""
    private var mIINid: String = ""
    private var mIsBuyButtonEnable = false
    private var mIsRightDateFormatForMask2 = false
    private var mRequestCount: Int = 0
    private var mBankAdapter: RecycleBankAdapter? = null

    private var mJsonFolioList: ArrayList<JSONObject>? = null

    // Updates the buy button state according to the requirements of the selected payment mode
    private fun setButtonsToggle() {
        // radio1 and radio2 are the two purchase choices. Net banking, UPI and RTGS need one of
        // them chosen, while Mandate and cheque never read them.
        val isYesBuy = binding.contentNseTransaction.radio1.isChecked
        val isNewBuy = binding.contentNseTransaction.radio2.isChecked

        // Payment modes are compared without regard to case. A mode that matches none of these
        // branches leaves both the button flag and its background as they were.
        if (mPaymentMode.equals("netBanking", true)) {

            if (!binding.contentNseTransaction.checkbox1.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                if (isYesBuy || isNewBuy) {
                    // The !! applies after the safe call, so a null mBankAdapter throws here
                    // instead of disabling the button. At least one bank must be marked true in
                    // the selection map.
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }

        } else if (mPaymentMode.equals("upi", true)) {

            if (!binding.contentNseTransaction.checkbox5.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                if (isYesBuy || isNewBuy) {
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        } else if (mPaymentMode.equals("Mandate", true)) {

            // Mandate requires only its terms checkbox and a selected bank.
            if (!binding.contentNseTransaction.checkbox2.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        } else if (mPaymentMode.equals("RTGS", true)) {

            if (!binding.contentNseTransaction.checkbox3.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {

                if (isYesBuy || isNewBuy) {

                    // An already-paid RTGS needs a transfer number and a date, and never checks
                    // the bank selection.
                    if (mPaymentOption.equals("already_paid", true)) {
                        if (binding.contentNseTransaction.etTransferNo.text.toString().isNotEmpty() &&
                                binding.contentNseTransaction.dateofBirth.text.toString().isNotEmpty()
                        ) {

                            // For RTGS the date flag blocks the button when true. The cheque
                            // branch below requires the same flag to be true instead.
                            if (mIsRightDateFormatForMask2) {
                                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                                mIsBuyButtonEnable = false
                            } else {
                                mIsBuyButtonEnable = true
                                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                            }

                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }

                    } else {
                        if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }

            }

        } else if (mPaymentMode.equals("cheque", true)) {

            if (!binding.contentNseTransaction.checkbox4.isChecked) {
                binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {

                // A cheque needs its number, its date, a true date flag and a selected bank, in
                // that order.
                if (binding.contentNseTransaction.etChequeNumber.text.toString().isNotEmpty() &&
                        binding.contentNseTransaction.etChequeDate.text.toString().isNotEmpty()
                ) {

                    if (mIsRightDateFormatForMask2) {
                        if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_blue)
                        } else {
                            binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                            mIsBuyButtonEnable = false
                        }
                    } else {
                        binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    binding.contentNseTransaction.tvBuy.setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }
        }
    }

    private fun getFolioList() {
        var uid: String
        var levelNo: String
        var url = ""
        try {
            val selectedUser = JSONObject()
            // A broker login transacts on behalf of the client held in AppApplication. Every other
            // login uses the session's own uid and levelNo.
            if (mSession.hasLoging && mSession.getLoginType() != null && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession.getUid()
                levelNo = mSession.getLevelNo()
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            val domain = mSession.userBrokerDomain
            // selectedUser is inserted through its toString, so the query carries the raw JSON
            // text, for example {"uid":"5","levelNo":"2"}.
            val remainingUrl = Config.GET_FOLIO_LIST_NSE + "iinNo=" + mIINid + "&schid=" + mSchemeId + "&investorUid=" + uid + "&selectedUser=" + selectedUser
            url = "https://" + domain + mSession.hostingPath + remainingUrl
            // Decoding the whole URL after the selectedUser JSON has been appended means the
            // braces and quotes of that JSON reach Volley unescaped. Any percent sequence that
            // came from the session values is turned back into its raw character here.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        val finalUrl = url
        val stringRequest: StringRequest = object : StringRequest(Method.GET, url,
                Response.Listener { response ->


                    mRequestCount = 0
                    // The JSON list is recreated on every response, so its entries stay
                    // index-aligned with mFolioList, which is built in the same loop.
                    mJsonFolioList = ArrayList<JSONObject>()
                    val mFolioList = ArrayList<String>()
                    try {

                        val jsonObject = JSONObject(response)
                        if (finalUrl != null) {
                            val apiResponse = jsonObject.toString()
                            // The request URL and response body are recorded through
                            // insertApiData, keyed by the folio list endpoint constant.
                            insertApiData(finalUrl, "GET REQUEST URL", apiResponse, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_FOLIO_LIST_NSE)
                        }

                        if (jsonObject.optInt("status") == 0) {

                            val result = jsonObject.optJSONObject("result")
                            // If status is 0 but result or data is missing, the exception lands in
                            // the empty catch and only an empty list reaches setFolioList.
                            val data = result.optJSONArray("data")

                            for (i in 0 until data.length()) {

                                val jsonObjectAurn = data.getJSONObject(i)
                                mFolioList.add(jsonObjectAurn.optString("folioNo"))
                                mJsonFolioList!!.add(jsonObjectAurn)

                            }

                        } else if (jsonObject.optInt("status") == -1) {
                            Toast.makeText(this@NseTransactionActivity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                        }
                    } catch (ignored: Exception) {
                    } finally {
                        // Running in finally means the folio list is applied even when parsing
                        // fails or status is -1. In that case it is an empty list, so stale folios
                        // from an earlier call are replaced.
                        setFolioList(mFolioList)
                    }
                }, Response.ErrorListener { error ->


                }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String>? {
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json"
                params["Origin"] = Config.Origin
                params["opco"] = Config.OPCODE
                params["secret"] = Config.SECRET_KEY
                params["apiverno"] = Config.API_VERSION
                params["transNeedOTP"] = "1"
                // A fresh AppSession is read on each header build, so the token sent is the one
                // stored at send time, not the one held in mSession.
                val session = AppSession(this@NseTransactionActivity)
                val encryptedToken = session.encryptedToken

                params["verification"] = encryptedToken
                return params
            }
        }
        stringRequest.setRetryPolicy(object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // The timeout and the retry count are fixed values and never change between
                // attempts.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                // networkResponse is null when no HTTP response arrived, such as on a timeout or a
                // lost connection, so this read throws for those errors. The retry method returns
                // normally in every path here, which tells Volley the request may be tried again.
                if (networkResponse.statusCode == 401) {
                    (this@NseTransactionActivity.application as AppApplication).showCommonDailog(this@NseTransactionActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        })
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }

}
