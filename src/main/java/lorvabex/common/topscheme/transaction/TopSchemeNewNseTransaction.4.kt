package lorvabex.common.topscheme.transaction

import android.content.Context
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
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
import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

/**
 * Screen for placing a new NSE transaction on a top scheme, covering folio choice, bank and
 * mandate lists, and payment mode checks.
 */
class TopSchemeNewNseTransaction : AppCompatActivity() {

    var mSession: AppSession? = null
    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mRequestCount: Int = 0
    private lateinit var mJSONObjectNseProfile: JSONObject
    private var isProfileSelected: Boolean = false
    private var mNseId: String = ""
    private var mJsonFolioList: ArrayList<JSONObject?>? = null
    private var mPaymentOption: String = ""
    private var mPaymentMode: String = ""
    private var mIsBuyButtonEnable: Boolean = false
    private var mIsRightDateFormatForMask2: Boolean = false
    private var mBankAdapter: RecycleBankAdapter? = null
    /**
     * Index into the folio dropdown, where 0 is the "New Folio" entry, so a real folio at dropdown
     * position i is mJsonFolioList[i - 1]. It stays -1 until the user picks an entry.
     */
    private var mPosFolio: Int = -1




    // Colours the buy button and sets mIsBuyButtonEnable depending on whether the inputs of the chosen payment mode are complete
    private fun setButtonsToggle() {
        val radio1Button: RadioButton = findViewById(R.id.radio1)
        val radio2Button: RadioButton = findViewById(R.id.radio2)
        val isRadio1 = radio1Button.isChecked
        val isRadio2 = radio2Button.isChecked

        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!isRadio1 && !isRadio2) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                if (findViewById<EditText>(R.id.etTransferNo).text.toString().isNotEmpty() &&
                    findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().isNotEmpty()
                ) {
                    if (!mIsRightDateFormatForMask2) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                } else {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            } else if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                mIsBuyButtonEnable = true
            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }

        } else if (mPaymentMode.equals("cheque", ignoreCase = true)) {

            if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (findViewById<EditText>(R.id.etChequeNumber).text.toString().isNotEmpty() &&
                findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().isNotEmpty()
            ) {

                if (!mIsRightDateFormatForMask2) {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                } else {
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                }

            } else {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            }
        }
    }

    private fun getFolioList() {
        var parseURL: String? = ""

        try {
            val selectedUser = JSONObject()

            val uId: String?
            val levelNo: String?

            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uId = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uId = mSession!!.uid
                levelNo = mSession!!.levelNo
            }

            selectedUser.put("uid", uId)
            selectedUser.put("levelNo", levelNo)

            val schmId = Utils.getSchemeIdFromAll(mJsonObjectNfoScheme)

            // Profiles that carry "customerid" use it in place of "iinNo" as the NSE identifier.
            val iiNid: String = if (mJSONObjectNseProfile.has("customerid")) {
                mJSONObjectNseProfile.optString("customerid")
            } else {
                mJSONObjectNseProfile.optString("iinNo")
            }

            // selectedUser is appended through its JSONObject string form, so the query carries
            // raw JSON text.
            parseURL =
                "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.GET_FOLIO_LIST_NSE + "iinNo=" + iiNid + "&schid=" + schmId + "&investorUid=" + uId + "&selectedUser=" + selectedUser

            // Decoding turns any percent sequences back into characters and "+" into spaces before
            // the request is built.
            parseURL = URLDecoder.decode(parseURL, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // If building the URL threw, this holds whatever parseURL had reached, which may still be
        // the initial empty string.
        val finalParseURL: String? = parseURL

        val responseListener = Response.Listener<String> { response ->

            if (finalParseURL != null) {
                // Each successful response is recorded through insertApiData together with its URL
                // and a timestamp.
                val reqFailTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(
                    finalParseURL,
                    "GET REQUEST URL",
                    response,
                    reqFailTime,
                    Config.GET_FOLIO_LIST_NSE
                )
            }
            // A successful response resets the request counter to 0.
            mRequestCount = 0

            // The folio list is rebuilt from scratch on every response, so stale folios from an
            // earlier profile do not remain.
            mJsonFolioList = ArrayList()

            val folioStringList: ArrayList<String> = ArrayList()

            try {
                val jsonObject = JSONObject(response)
                // Status 0 carries folios in result.data. Status -1 only shows the server message,
                // and the folio list is left empty.
                if (jsonObject.optInt("status") == 0) {
                    val result = jsonObject.optJSONObject("result")
                    val data = result.optJSONArray("data")
                    for (i in 0 until data.length()) {
                        val jsonObject1 = data.getJSONObject(i)
                        folioStringList.add(jsonObject1.optString("folioNo"))
                        mJsonFolioList!!.add(jsonObject1)
                    }

                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
            } finally {
                // This runs in finally, so the dropdown is always set, even after a parse failure
                // or a non-zero status. In those cases it holds only the "New Folio" entry.
                setFolioList(folioStringList)
            }
        }

        val errorListener = Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseBody: String = String(error.networkResponse.data, Charsets.UTF_8)
                val switchError: VolleyError = VolleyError(responseBody)
                try {
                    val jsonObject = JSONObject(switchError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()

                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show();

            }
        }

        val oblistrec: StringRequest = object : StringRequest(
            Request.Method.GET,
            finalParseURL,
            responseListener,
            errorListener
        ) {}

        oblistrec.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse.statusCode
                // A 401 during retry shows the session-expired dialog with the "sessionExpired"
                // action.
                if (statusCode == 401) {
                    val aInstance = this@TopSchemeNewNseTransaction
                        .application as AppApplication
                    aInstance.showCommonDailog(this@TopSchemeNewNseTransaction,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired")
                }
            }
        }
        //Adding the string request to the queue
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(oblistrec)
    }

    private fun setTopScheme(mNfoScheme: JSONObject) {

        // The amount field starts at the scheme's lumpsum minimum.
        findViewById<TextInputEditText>(R.id.spScheme).setText(mNfoScheme.optString("schemeGroupName"))
        findViewById<TextInputEditText>(R.id.amount).setText(mNfoScheme.optString("lumpsumMinAmount"))

        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE
        // The investment type is loaded before the applicant is validated, so it is set even when
        // no profile has been chosen yet.
        getInvestmentType()
        checkValidationForIIn()
    }


    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            // mNseId can hold the literal text "null" from JSON, which is treated the same as
            // empty. In that case nothing is loaded and no message is shown.
            if (!TextUtils.isEmpty(mNseId) && !mNseId.equals("null", ignoreCase = true)) {
                getFolioList()
                getBankList()
                getMandateList()
            }
        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }

    }

    private fun setFolioList(folioList: ArrayList<String>) {

        // "New Folio" is inserted at index 0, shifting every server folio by one position.
        folioList.add(0, "New Folio")

        try {
            val folioAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_dropdown_item_1line, folioList
            )
            findViewById<AutoCompleteTextView>(R.id.spFolio).setAdapter(folioAdapter)

            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val selectedItem = parent.getItemAtPosition(position) as String
                    // The match is by text, so if two folios share a number, the first one's index
                    // is used.
                    for (i in folioList.indices) {
                        if (folioList[i] == selectedItem) {
                            mPosFolio = i
                            // A new folio forces pay-now on and locks it, so the user cannot turn
                            // it off. Choosing an existing folio unlocks the checkbox but leaves
                            // its current state.
                            if (mPosFolio == 0) {
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked = true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = false
                            } else {
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = true
                            }
                            break
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
