package lorvabex.common.nfo.transaction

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
import lorvabex.utils.Utils
import lorvabex.utils.edittext.MaskedEditText
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity : AppCompatActivity() {

    private var mPaymentOption = ""
    private var mPaymentMode = ""

    private lateinit var mJSONObjectNseProfile: JSONObject

    private var mPosFolio = -1 // 0 is new folio option
    private var isProfileSelected = false
    internal var mSession: AppSession? = null

    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mIsRightDateFormatForMask2 = false

    private var mNseId = ""

    private var mBankAdapter: RecycleBankAdapter? = null

    private var mIsBuyButtonEnable = false

    private var mRequestCount = 0
    private var mJsonFolioList: MutableList<JSONObject>? = null

    // selected button toggle manage

    private fun setButtonsToggle() {
        // radio1 and radio2 are read once here and shared by the branches below. Mandate and
        // cheque ignore them.
        val radioMode = findViewById<RadioButton>(R.id.radio1).isChecked
        val radioConfirm = findViewById<RadioButton>(R.id.radio2).isChecked
        // Payment modes are compared without regard to case. Any mode not listed here leaves
        // mIsBuyButtonEnable and the button background as they were.
        if (mPaymentMode.equals("netBanking", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox1).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                // The !! throws if the bank adapter has not been set yet. Buy is enabled only when
                // at least one bank is selected.
                if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                    mIsBuyButtonEnable = true
                } else {
                    findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                    mIsBuyButtonEnable = false
                }
            }

        } else if (mPaymentMode.equals("upi", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox5).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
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

        }  else if (mPaymentMode.equals("Mandate", ignoreCase = true)) {
            // Mandate needs only its checkbox and a selected bank. No radio choice is required.
            if (!findViewById<CheckBox>(R.id.checkbox2).isChecked) {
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

        } else if (mPaymentMode.equals("RTGS", ignoreCase = true)) {
            if (!findViewById<CheckBox>(R.id.checkbox3).isChecked) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else if (!radioMode && !radioConfirm) {
                findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                mIsBuyButtonEnable = false
            } else {
                // Already-paid RTGS needs a transfer number and a date, and it enables buy without
                // checking any bank selection.
                if (mPaymentOption.equals("already_paid", ignoreCase = true)) {
                    if (findViewById<EditText>(R.id.etTransferNo).text.toString().length != 0
                        && findViewById<MaskedEditText>(R.id.dateofBirth).text.toString().length != 0
                    ) {
                        // In this branch, buy is enabled when mIsRightDateFormatForMask2 is false.
                        // The cheque branch below needs it to be true.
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

                } else {
                    if (mBankAdapter?.mHashSelection!!.containsValue(true)) {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_blue)
                        mIsBuyButtonEnable = true
                    } else {
                        findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
                        mIsBuyButtonEnable = false
                    }
                }
            }

        }  else if (mPaymentMode.equals("cheque", ignoreCase = true)) {
        // Cheque needs its checkbox, a cheque number and a cheque date, a true
        // mIsRightDateFormatForMask2 flag, and a selected bank.
        if (!findViewById<CheckBox>(R.id.checkbox4).isChecked) {
            findViewById<TextView>(R.id.tvBuy).setBackgroundResource(R.drawable.background_light_gray)
            mIsBuyButtonEnable = false
        } else if (findViewById<EditText>(R.id.etChequeNumber).text.toString().length != 0
            && findViewById<MaskedEditText>(R.id.etChequeDate).text.toString().length != 0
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

/*
     * Make DropDown Edit text only (key input disabled, listener kept in tag)
     */
    private fun makeDropDownOnlyView() {
        // The key listener is stored in the view tag before it is cleared, so typing can be turned
        // back on by putting the tag back. Until then the field only takes values picked from its
        // dropdown.
        findViewById<AutoCompleteTextView>(R.id.spFolio).tag =
            findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFolio).keyListener = null
        findViewById<TextInputEditText>(R.id.spScheme).tag =
            findViewById<TextInputEditText>(R.id.spScheme).keyListener
        findViewById<TextInputEditText>(R.id.spScheme).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spFrequency).tag =
            findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener
        findViewById<AutoCompleteTextView>(R.id.spFrequency).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spDate).tag =
            findViewById<AutoCompleteTextView>(R.id.spDate).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spMonth).tag =
            findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spYear).tag =
            findViewById<AutoCompleteTextView>(R.id.spYear).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spDate2).tag =
            findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spDate2).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spMonth2).tag =
            findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spMonth2).keyListener = null
        findViewById<AutoCompleteTextView>(R.id.spYear2).tag =
            findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener
        findViewById<AutoCompleteTextView>(R.id.spYear2).keyListener = null
    }

    /*
   * load  Folio list for Nse IIN
   * */
    private fun getFolioList() {
        val folioLoaded = Response.Listener<String> { response ->
            mRequestCount = 0
            // The list is reset on every response so that a reload does not add folios on top of a
            // previous result.
            mJsonFolioList = ArrayList()
            val folioList = ArrayList<String>()

            try {
                val mJsonObject = JSONObject(response)
                if (mJsonObject.optInt("status") == 0) {

                    // optJSONObject returns null when "result" is absent, and that null is not
                    // checked. The exception this raises is swallowed, and the list stays empty.
                    val mJsonArrayData =
                        mJsonObject.optJSONObject("result").optJSONArray("data")
                    for (j in 0 until mJsonArrayData.length()) {
                        val mJrsonObject = mJsonArrayData.getJSONObject(j)
                        folioList.add(mJrsonObject.optString("folioNo"))
                        // Each folio's JSON is kept in the same order as folioList. mJsonFolioList
                        // index k matches dropdown position k + 1, because "New Folio" sits at the
                        // front.
                        mJsonFolioList!!.add(mJrsonObject)
                    }

                } else if (mJsonObject.optInt("status") == -1) {
                    Toast.makeText(
                        this@NfoNseTransactionActivity,
                        mJsonObject.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()

                }
            } catch (e: Exception) {
            } finally {
                // This runs in finally, so the dropdown is rebuilt even on a non-zero status or a
                // parse error. In those cases it shows only "New Folio".
                setFolioList(folioList)

            }
        }
        val folioErrorLoaded = Response.ErrorListener { error ->

            if (error.networkResponse != null && error.networkResponse.data != null) {
                val jsonError = String(error.networkResponse.data)
                try {
                    val errorJsonObject = JSONObject(jsonError)
                    Toast.makeText(
                        this@NfoNseTransactionActivity,
                        errorJsonObject.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                    this@NfoNseTransactionActivity,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()

            }
        }
        var mUrlFolioList = ""
        try {
            val jsonObject = JSONObject()
            var uui = ""
            var levelNo = ""
            // A broker who is logged in acts for the client held in AppApplication. Every other
            // user sends the uid and level from their own session.
            if (mSession?.hasLoging == true && mSession?.loginType == "broker"
            ) {
                uui = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uui = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            jsonObject.put("uid", uui)
            jsonObject.put("levelNo", levelNo)

            val mId = Utils.getSchemeIdFromAll(mJsonObjectNfoScheme)
            // Profiles that carry "customerid" send that as the iinNo parameter. All others send
            // "iinNo".
            val iiNId =
                if (mJSONObjectNseProfile.has("customerid")) mJSONObjectNseProfile.optString(
                    "customerid"
                ) else mJSONObjectNseProfile.optString("iinNo")
            val hoseNAME = mSession!!.userBrokerDomain.toString()
            mUrlFolioList =
                "https://" + hoseNAME + mSession?.hostingPath + Config.GET_FOLIO_LIST_NSE + "iinNo=" + iiNId + "&schid=" + mId + "&investorUid=" + uui + "&selectedUser=" + jsonObject
            // The whole URL is decoded as UTF-8, including the raw JSON appended for selectedUser.
            // Any %xx sequence in the parts is turned back into its character.
            mUrlFolioList = URLDecoder.decode(mUrlFolioList, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val folioRequest =
            object : StringRequest(Request.Method.GET, mUrlFolioList, folioLoaded, folioErrorLoaded) {}
        // The timeout is 50 seconds, and a retry count of 50000 is reported. retry() never
        // rethrows, so Volley keeps retrying.
        folioRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on a timeout or a lost connection, and that case is not
                // checked here. A 401 shows the session-expired dialog.
                if (error.networkResponse.statusCode == 401) {
                    (this@NfoNseTransactionActivity.application as AppApplication).showCommonDailog(
                        this@NfoNseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }
        }
        // A new request queue is created for every call to this method.
        Volley.newRequestQueue(this).add(folioRequest)
    }

    /*
    * loads folio, bank and mandate lists once an applicant with a valid NSE id is selected
    * */
    private fun checkValidationForIIn() {
        // Lists are fetched only when an applicant is chosen and mNseId is neither empty nor the
        // text "null". A chosen applicant without an NSE id does nothing and shows no message.
        if (isProfileSelected) {
            if (!TextUtils.isEmpty(mNseId) && !mNseId.equals("null", ignoreCase = true)) {

                getFolioList()

                getBankList()
                 getMandateList()


            }
        } else
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
    }

    /*
* set clicked top scheme for order.
* */
    private fun setTopScheme(mNfoScheme: JSONObject) {

        // The amount field starts at the scheme's minimum lumpsum amount.
        findViewById<TextInputEditText>(R.id.spScheme).setText(mNfoScheme.optString("schemeGroupName"))
        findViewById<TextInputEditText>(R.id.amount).setText(mNfoScheme.optString("lumpsumMinAmount"))

        // The folio field is made visible before the folio list is loaded into it.
        findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE

        ///get investment type from investment type api

        getInvestmentType()

        ///load folio, bank and mandate lists for the selected applicant
        checkValidationForIIn()


    }



    /*
   * set folio list on folio dropdown
   * */
    private fun setFolioList(folioList: ArrayList<String>) {
        // Index 0 is always "New Folio", so a position of 0 means a new folio, and each fetched
        // folio moves to its list index plus one. This matches mPosFolio, where 0 is the new folio
        // option.
        folioList.add(0, "New Folio")
        try {
            val adpter: ArrayAdapter<String> = ArrayAdapter(
                this,
                R.layout.list_item,
                folioList
            )
            findViewById<AutoCompleteTextView>(R.id.spFolio).setAdapter(adpter)
            findViewById<AutoCompleteTextView>(R.id.spFolio).onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    val folio = adapterView.getItemAtPosition(i) as String
                    // The position is found by matching text against folioList rather than by
                    // taking i. If two entries share the same folio number, the first match wins.
                    var loopPos = 0
                    for (loop in folioList) {
                        if (loop == folio) {
                            mPosFolio = loopPos
                            // Choosing a new folio forces pay-now on and locks the checkbox.
                            // Picking an existing folio unlocks it but leaves its checked state as
                            // it was.
                            if(loopPos==0){
                                findViewById<CheckBox>(R.id.checkPayNow).isChecked = true
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = false

                            }else{
                                findViewById<CheckBox>(R.id.checkPayNow).isEnabled = true
                               }
                            break
                        }
                        loopPos++
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()

        }


    }
}
