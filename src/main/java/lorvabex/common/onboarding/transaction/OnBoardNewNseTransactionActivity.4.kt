package lorvabex.common.onboarding.transaction

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.json.JSONException
import org.json.JSONObject

class OnBoardNewNseTransactionActivity : AppCompatActivity() {

    private var mFrequency = ""
    private var mSession: AppSession? = null

    private var mIsRightDateFormatForMask2 = false
    private var isProfileSelected = false

    //Data

    private var mNseId = ""
    private var mPosScheme = -1
    private var mPosFreQuency: Int = -1
    private var mPosFolio = -1
    private var mBankAdapter: RecycleBankAdapter? = null

    private var mJsonTopSchemeList: List<JSONObject?>? = null
    private var mJsonFolioList: MutableList<JSONObject>? = null
    private var mRequestCount = 0


    //Buttons Toggle
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mIsBuyButtonEnable = false
    //End Buttons Toggle


    private fun setButtonsToggle() {
        // radio1 and radio2 are read on every call. Where a mode asks for one of them, having
        // neither checked keeps Buy disabled.
        val mIsMandate1 = findViewById<RadioButton>(R.id.radio1).isChecked
        val mIsMandate2 = findViewById<RadioButton>(R.id.radio2).isChecked

        // Each payment mode first needs its own checkbox ticked. The modes are compared ignoring
        // case, and a mode outside these five leaves the button state untouched.
        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)

            } else if (mIsMandate1 || mIsMandate2) {
                // A bank counts as selected when any entry in the adapter's selection map is true.
                // mBankAdapter must be set before any mode that reaches this check.
                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else if (mIsMandate1 || mIsMandate2) {
                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
            // Mandate mode does not look at radio1 or radio2. It needs only its checkbox and a
            // selected bank.
            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else {

                if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                    mIsBuyButtonEnable = true
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            }
        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else if (mIsMandate1 || mIsMandate2) {
                // For RTGS marked already_paid, the transfer number and date replace the bank
                // check. For any other option a selected bank is required.
                if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                    if (!findViewById<EditText>(R.id.etTransferNo).text.toString().isEmpty() &&
                        !findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().isEmpty()
                    ) {
                        // The date flag is read in opposite ways here and in the cheque branch.
                        // RTGS enables Buy when it is false, and cheque enables Buy only when it
                        // is true.
                        if (!mIsRightDateFormatForMask2) {
                            mIsBuyButtonEnable = true
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        } else {
                            mIsBuyButtonEnable = false
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        }
                    } else {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    }
                } else {
                    if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                        mIsBuyButtonEnable = true
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                    } else {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    }
                }
            } else {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            }
        } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
                mIsBuyButtonEnable = false
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            } else {
                if (!findViewById<EditText>(R.id.etChequeNumber).text.toString().isEmpty() &&
                    !findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().isEmpty()
                ) {

                    // Cheque mode needs a number, a date, the date flag set to true and a selected
                    // bank, all at once.
                    if (!mIsRightDateFormatForMask2) {
                        mIsBuyButtonEnable = false
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    } else {
                        if (mBankAdapter!!.mHashSelection.containsValue(true)) {
                            mIsBuyButtonEnable = true
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        } else {
                            mIsBuyButtonEnable = false
                            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        }
                    }
                } else {
                    mIsBuyButtonEnable = false
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                }
            }
        }
    }
    //End Buttons Toggle

    //Folio
    private fun getFolioList() {
        var sFolioListUrl = ""
        try {
            var sUid: String
            var sLevelNo: String
            // Only a logged-in broker acts on behalf of the client held in AppApplication. Every
            // other session queries its own uid and level.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                sUid = AppApplication.mJsonObjectClient.optString("uid")
                sLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                sUid = mSession!!.uid
                sLevelNo = mSession!!.levelNo
            }

            val userObj = JSONObject()
            userObj.put("uid", sUid)
            userObj.put("levelNo", sLevelNo)

            // mPosScheme must already point at a valid entry of mJsonTopSchemeList. At its
            // starting value of -1 this throws before any request is sent.
            val schemeId: String = Utils.getSchemeIdFromAll(mJsonTopSchemeList!![mPosScheme])

            val sProfileId: String
            // Profiles that have "customerid" use it as the IIN parameter. Otherwise "iinNo" is
            // used, and optString gives an empty string if that key is missing too.
            if (mJSONObjectNseProfile.has("customerid")) {
                sProfileId = mJSONObjectNseProfile.optString("customerid")
            } else {
                sProfileId = mJSONObjectNseProfile.optString("iinNo")
            }

            sFolioListUrl = ("https://"
                    + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE
                    + "iinNo=" + sProfileId
                    + "&schid=" + schemeId
                    + "&investorUid=" + sUid
                    + "&selectedUser=" + userObj)
            // Decoding after the parts are joined turns any percent-escapes in the session values
            // or the JSON back into raw characters, so the request goes out with the unescaped
            // text. If encoding fails, the URL that was built just before is kept undecoded.
            sFolioListUrl = URLDecoder.decode(sFolioListUrl, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val listener = Response.Listener { response: String? ->
            mRequestCount = 0

            // A fresh list is made on every response. The folio rows stay index-aligned with
            // arrFolioList, but shifted by one once "New Folio" is placed at 0.
            mJsonFolioList = ArrayList()
            val arrFolioList: ArrayList<String> = ArrayList()
            try {
                val obj = JSONObject(response)
                if (sFolioListUrl != null) {
                    insertApiData(
                        sFolioListUrl, "GET REQUEST URL", obj.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_FOLIO_LIST_NSE
                    )
                }
                // Only status 0 fills the list. Status -1 shows the server message, and any other
                // status leaves the list empty without a message.
                if (obj.optInt("status") == 0) {
                    val arFolioList =
                        obj.optJSONObject("result").optJSONArray("data")
                    val length = arFolioList.length()
                    for (i in 0 until length) {
                        val jsonObjSingle = arFolioList.getJSONObject(i)
                        arrFolioList.add(jsonObjSingle.optString("folioNo"))
                        mJsonFolioList!!.add(jsonObjSingle)
                    }
                } else if (obj.optInt("status") == -1) {
                    Toast.makeText(this, obj.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {

            } finally {
                // This runs even when parsing fails or the status is -1, so the folio picker
                // always gets at least the "New Folio" entry that setFolioList adds.
                setFolioList(arrFolioList)
            }
        }
        val errorListener = Response.ErrorListener { error: VolleyError ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                val volleyError = VolleyError(jsonError)
                //here is the error message
                try {
                    val obj = JSONObject(volleyError.message)
                    Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                    .show()
            }
        }
        // If building the URL threw a JSONException before it was assigned, sFolioListUrl is still
        // empty here and the request is sent with that empty URL.
        val stringRequest = object : StringRequest(Request.Method.GET, sFolioListUrl, listener, errorListener) {}
        stringRequest.setRetryPolicy(object : RetryPolicy {
            // Every attempt waits up to 50000 ms. This policy has no upper limit on retries
            // because retry() never rethrows the error.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // The 401 check assumes networkResponse is present. A timeout or no-connection
                // error has no response, so this line throws a NullPointerException. Volley treats
                // that throw as the end of retrying.
                if (error.networkResponse.statusCode == 401)            //session expire
                    (application as AppApplication).showCommonDailog(
                        this@OnBoardNewNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
            }
        })

        Volley.newRequestQueue(this).add(stringRequest)
    }

    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            // Besides an empty id, the literal text "null" is rejected, which a JSON null read
            // through optString can yield. In that case nothing is fetched and no message is
            // shown.
            if (!TextUtils.isEmpty(mNseId)
                && !mNseId.equals("null", ignoreCase = true)
            ) {
                //Get Folio
                getFolioList()

                //Get Bank List
                getBankList()
                getMandateList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setFolioList(arrFolioList: ArrayList<String>) {
        // The "New Folio" entry sits at 0, so mPosFolio 0 means a new folio and mPosFolio i means
        // row i-1 of mJsonFolioList. This list is also modified, so the caller's instance gains
        // the extra first entry.
        arrFolioList.add(0, "New Folio")
        try {
            val adapterFolio: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, arrFolioList)
            findViewById<AutoCompleteTextView>(R.id.spFolio)
                .setAdapter(adapterFolio)
            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    val mFolioNo = parent
                        .getItemAtPosition(position) as String
                    val count = arrFolioList.size
                    for (i in 0 until count) {
                        // The position is found by matching text, not by the clicked index. If two
                        // folios share the same number, the first match wins.
                        if (arrFolioList[i] == mFolioNo) {
                            mPosFolio = i
                            // A new folio locks "pay now" on and disables it. Picking an existing
                            // folio only re-enables it and keeps whatever state it had.
                            if (i == 0) {
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked =
                                    true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled =
                                    false
                            } else {
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled =
                                    true
                            }
                            break
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //End Folio

    //Frequency
    private fun setFrequently(arFrequency: List<String>) {
        try {
            val frequencyFolio: ArrayAdapter<String?> =
                ArrayAdapter<String?>(this, R.layout.list_item, arFrequency)
            frequencyFolio.setDropDownViewResource(R.layout.spinner_dropdown)

            findViewById<AutoCompleteTextView>(R.id.spFrequency).setAdapter(frequencyFolio)
            findViewById<AutoCompleteTextView>(R.id.spFrequency).onItemClickListener =
                AdapterView.OnItemClickListener { parent: AdapterView<*>, view: View?, position: Int, id: Long ->
                    mFrequency = parent
                        .getItemAtPosition(position) as String

                    val count = arFrequency.size
                    for (i in 0 until count) {
                        // The frequency index is found by matching text, so if two labels are the
                        // same, the first one's position is used.
                        if (arFrequency[i] == mFrequency) {
                            mPosFreQuency = i
                            break
                        }
                    }
                    // After a choice the selection is forced back to index 1 whenever there are at
                    // least two entries. mPosFreQuency still holds the real choice. The isNotEmpty
                    // check is covered by size > 1.
                    if (arFrequency.isNotEmpty() && arFrequency.size > 1) {
                        findViewById<AutoCompleteTextView>(R.id.spFrequency).setSelection(1)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //End Frequency

}
