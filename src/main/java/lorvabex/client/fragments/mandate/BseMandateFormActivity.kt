/*
 * Runs the BSE mandate form. onCreate parses the "result" profile, sets up the type spinner, and
 * starts getBankList, which fills mBankList and the bank spinner with rows in the same order.
 * onSubmit checks that the bank list and the amount are usable, builds the mandate JSON from the
 * selected bank, type and end date, and posts it. Both requests share headers() for the session
 * cookies, retryPolicy() for a single attempt that shows the session-expired dialog on a 401, and
 * showError for failures.
 */
package lorvabex.client.fragments.mandate

import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config

import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * BSE mandate form (extras "result" = the BSE profile with bseid/uccid, "fromNavigationPoint"):
 * bank from the profile's BSE banks, amount, mandate type (XSIP, ISIP, E-mandate), end date or
 * until cancelled; "Submit" posts CREATE_MANDATES_BSE and shows the new mandate id.
 */
class BseMandateFormActivity : AppCompatActivity() {

    /**
     * Read with ?. and !! throughout, and set in onCreate before any request is built.
     */
    var mSession: AppSession? = null
    private lateinit var mJSONObject: JSONObject
    /**
     * Kept in the same order as the bank spinner's labels, so the spinner position indexes this
     * list directly.
     */
    private val mBankList = ArrayList<JSONObject>()
    /**
     * Matches the type spinner's entries by index: XSIP sends "X", ISIP sends "I" and E-Mandate
     * sends "N".
     */
    private val mTypeCodes = arrayOf("X", "I", "N")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mandate_form_activity_bse)
        mSession = AppSession.getInstance(this)
        // A missing extra gives an empty object, so bseId() is "" and the name is blank.
        mJSONObject = JSONObject(intent.getStringExtra("result") ?: "{}")
        // Uses "investorName" when present, and "name" otherwise.
        findViewById<TextView>(R.id.tv_bse_mandate_name).text = mJSONObject.optString("investorName", mJSONObject.optString("name"))
        findViewById<ImageView>(R.id.iv_back_bse_mandate).setOnClickListener { onBackPressed() }
        findViewById<Spinner>(R.id.sp_bse_mandate_type).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item,
            arrayListOf("XSIP", "ISIP", "E-Mandate"))
        findViewById<Button>(R.id.btn_submit_bse_mandate).setOnClickListener { onSubmit() }
        findViewById<EditText>(R.id.et_bse_mandate_end).setOnClickListener { pickEndDate() }
        getBankList()
    }

    /** The end date, picked from tomorrow on as the other mandate forms pick theirs, into the field as yyyy-MM-dd. */
    private fun pickEndDate() {
        val c = java.util.Calendar.getInstance()
        val dialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance({ _, year, month, day ->
            findViewById<EditText>(R.id.et_bse_mandate_end).setText(String.format(Locale.ROOT, "%d-%02d-%02d", year, month + 1, day))
            // Picking a date clears "until cancelled", so the picked date is what onSubmit sends.
            findViewById<CheckBox>(R.id.cb_bse_mandate_until).isChecked = false
        }, c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH))
        // The dialog already took today's year, month and day as its starting values. The calendar
        // is moved one day only afterwards, to set the minimum to tomorrow.
        c.add(java.util.Calendar.DAY_OF_YEAR, 1)
        dialog.minDate = c
        dialog.show(supportFragmentManager, "Datepickerdialog")
    }

    /**
     * Uses "bseid" when present and falls back to "uccid". With neither key, it gives "".
     */
    private fun bseId(): String = mJSONObject.optString("bseid", mJSONObject.optString("uccid"))

    private fun selectedUser(): JSONObject {
        val json = JSONObject()
        // A broker acts for the client held in AppApplication.mJsonObjectClient. Any other login
        // acts as itself, using the session's uid and levelNo.
        if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
            json.put("uid", AppApplication.mJsonObjectClient.optString("uid"))
            json.put("levelNo", AppApplication.mJsonObjectClient.optString("levelNo"))
        } else {
            json.put("uid", mSession!!.uid)
            json.put("levelNo", mSession!!.levelNo)
        }
        return json
    }

    private fun headers(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
        // Removing "api/" turns the API base into the site base used as the Referer.
        headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
        return headers
    }

    private fun retryPolicy(): RetryPolicy = object : RetryPolicy {
        // Each attempt may take up to 50 seconds, and there is no second attempt.
        override fun getCurrentTimeout(): Int = 50000
        override fun getCurrentRetryCount(): Int = 0
        override fun retry(error: VolleyError) {
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                // Volley may call retry off the main thread, so the dialog is posted to the UI
                // thread. After that the error is still rethrown to the error listener.
                runOnUiThread {
                    (application as AppApplication).showCommonDailog(this@BseMandateFormActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
            throw error
        }
    }

    private fun showError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val body = String(error.networkResponse.data, Charsets.UTF_8)
            // A JSON error body shows its "error" field. A body that is not JSON is shown as
            // received.
            showMessage(try { JSONObject(body).optString("error") } catch (e: Exception) { body })
        } else if (error is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    /** GET the BSE profile's banks ("bankName-accNo-accType" rows). */
    private fun getBankList() {
        // The query carries bseid, the uid and the whole selectedUser JSON as text. selectedUser()
        // is built twice, with the same values each time.
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.GET_BSE_BANKS + "bseid=" + bseId() +
            "&investorUid=" + selectedUser().optString("uid") + "&selectedUser=" + selectedUser()
        val request = object : StringRequest(Method.GET, url, { response ->
            val obj = JSONObject(response)
            val labels = ArrayList<String>()
            // Cleared before refilling, so a repeated load does not duplicate banks or break the
            // index match with the spinner.
            mBankList.clear()
            val data = obj.optJSONObject("result")?.optJSONArray("data")
            // Only status 0 with a data array adds banks. Any other reply leaves the list empty,
            // and onSubmit then reports the empty bank error.
            if (obj.optInt("status") == 0 && data != null) {
                for (i in 0 until data.length()) {
                    val bank = data.getJSONObject(i)
                    mBankList.add(bank)
                    labels.add(bank.optString("bankName") + "-" + bank.optString("accNo") + "-" + bank.optString("accType"))
                }
            }
            findViewById<Spinner>(R.id.sp_bse_mandate_bank).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
        }, { error -> showError(error) }) {
            override fun getHeaders(): MutableMap<String, String> = headers()
        }
        request.retryPolicy = retryPolicy()
        Volley.newRequestQueue(this).add(request)
    }

    private fun onSubmit() {
        val amountText = findViewById<EditText>(R.id.et_bse_mandate_amount).text.toString().trim()
        val amount = amountText.toDoubleOrNull()
        val error = when {
            mBankList.isEmpty() -> getString(R.string.error_empty_bank)
            amount == null || amount <= 0 -> getString(R.string.error_empty_amount)
            else -> ""
        }
        val tvError = findViewById<TextView>(R.id.tv_bse_mandate_error)
        // An empty string clears an earlier error message before a valid submit.
        tvError.text = error
        if (error.isNotEmpty()) return
        // Relies on the spinner and mBankList sharing order. It is reached only when mBankList is
        // not empty.
        val bank = mBankList[findViewById<Spinner>(R.id.sp_bse_mandate_bank).selectedItemPosition]
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date())
        val json = JSONObject()
        json.put("bseid", bseId())
        // Sends the trimmed text the user typed, not the parsed double. "1500" stays "1500".
        json.put("amount", amountText)
        json.put("mandateType", mTypeCodes[findViewById<Spinner>(R.id.sp_bse_mandate_type).selectedItemPosition])
        json.put("bankName", bank.optString("bankName"))
        json.put("accNo", bank.optString("accNo"))
        json.put("accType", bank.optString("accType"))
        // Uses "ifscCode" when present and falls back to "ifsc".
        json.put("ifscCode", bank.optString("ifscCode", bank.optString("ifsc")))
        json.put("startDate", today)
        // "Until cancelled" sends the fixed far-future end date. Otherwise the field's text is
        // sent as it was filled by pickEndDate.
        json.put("endDate", if (findViewById<CheckBox>(R.id.cb_bse_mandate_until).isChecked) "2099-12-31"
            else findViewById<EditText>(R.id.et_bse_mandate_end).text.toString().trim())
        json.put("selectedUser", selectedUser())
        json.put("investorUid", selectedUser().optString("uid"))
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.CREATE_MANDATES_BSE
        val request = object : JsonObjectRequest(Request.Method.POST, url, json, { response ->
            if (response.optInt("status") == 0) {
                val result = response.optJSONObject("result") ?: JSONObject()
                AlertDialog.Builder(this).setTitle(getString(R.string.txt_mandate_created))
                    .setMessage(getString(R.string.txt_mandate_created_id, result.optString("mandateId")))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> finish() }.show()
            } else {
                // Any other status shows the server's "message".
                showMessage(response.optString("message"))
            }
        }, { error -> showError(error) }) {
            override fun getHeaders(): MutableMap<String, String> = headers()
        }
        request.retryPolicy = retryPolicy()
        Volley.newRequestQueue(this).add(request)
    }
}
