package lorvabex.common.alltransactions

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {

    private var mPurchaseType = "NRP"

    private var mSchemeGroupId = ""
    private var mRequestCount = 0

    private var mEndDate = ""
    private var mEndMoth = ""
    private var mEndYear = ""
    private var mSeletedEndDate = ""

    private var mYearList2: ArrayList<String>? = null

    var mSession: AppSession? = null

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    @SuppressLint("SimpleDateFormat")
    private fun setYear2() {
        // Any exception here is swallowed, which can leave the year list partly built and
        // mSeletedEndDate unset.
        try {
            mYearList2 = ArrayList()
            val calandar = Calendar.getInstance()

            // The earliest end year is one year, one month and eight days from today; the offsets
            // are applied in this order. For example, 2024-11-28 becomes 2026-01-05, so the list
            // starts at 2026, not 2025.
            calandar.add(Calendar.YEAR, 1)
            calandar.add(Calendar.MONTH, 1)
            calandar.add(Calendar.DATE, 8)

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val currentMonth = sdf.format(calandar.time)
            var toYear = currentMonth.split("-".toRegex()).toTypedArray()

            val endYear = toYear[0].toInt()
            // Years are listed from that first year up to 2099 inclusive, and the first entry
            // becomes the default mEndYear.
            for (i in endYear..2099) {
                mYearList2!!.add("" + i)
            }

            val toYearAdapter = ArrayAdapter(
                this@NseTransactionActivity,
                R.layout.list_item, mYearList2!!
            )
            binding. contentNseTransaction.spYear2!!.setAdapter(toYearAdapter)

            binding. contentNseTransaction.spYear2!!.setText(binding.contentNseTransaction.spYear2.adapter.getItem(0).toString(), false)
            mEndYear = binding.contentNseTransaction.spYear2.adapter.getItem(0).toString()
            binding.contentNseTransaction.spYear2.setOnItemClickListener(OnItemClickListener { parent, view, position, id ->
                val str = parent.getItemAtPosition(position)
                mEndYear = str as String
                // The date is rebuilt as year-month-day from whatever mEndMoth and mEndDate hold
                // at that time, so it may hold empty parts until those are set.
                mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate
            })
            mSeletedEndDate = mEndYear + "-" + mEndMoth + "-" + mEndDate
        }catch (e : Exception) {

        }
    }

    private fun getInvestmentType() {
        binding.contentNseTransaction.pbLoaderOnFolio.visibility = View.VISIBLE
        binding.contentNseTransaction.tilFolio.isEnabled = false
        var url = ""
        try {
            var investorUid = ""
            var levelNo: String? = ""

            val selectedUser = JSONObject()
            // A logged-in broker requests for the client held in AppApplication; anyone else
            // requests for their own session uid and levelNo.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                investorUid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
                selectedUser.put("uid", investorUid)
                selectedUser.put("levelNo", levelNo)
            } else {
                investorUid = mSession!!.uid
                levelNo = mSession!!.levelNo
                selectedUser.put("uid", investorUid)
                selectedUser.put("levelNo", levelNo)
            }

            val baseUrl = mSession!!.userBrokerDomain
            url = "https://" + baseUrl + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE +
                    "schemeGroupId=" + mSchemeGroupId +
                    "&subType=" + mPurchaseType +
                    "&investorUid=" + investorUid +
                    "&selectedUser=" + selectedUser
            // The whole URL is decoded after assembly, so the JSON in selectedUser goes out with
            // raw braces and quotes rather than percent-escaped.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            binding. contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
        } catch (e: JSONException) {
            e.printStackTrace()
            binding. contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
        }

        // If building the URL threw, url stays "" and the request is still queued with an empty
        // URL.
        val finalUrl = url

        // Runs only after a server reply; mRequestCount is reset and the folio field re-enabled
        // before parsing, so a malformed body still leaves the field usable.
        val listener = Response.Listener<String> { response ->
            if (finalUrl != null) insertApiData(
                finalUrl,
                "GET REQUEST URL",
                response,
                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                Config.GET_INVESTMENT_TYPE
            )
            binding.contentNseTransaction.tilFolio.isEnabled = true
            mRequestCount = 0
            try {
                try {
                    val `object` = JSONObject(response)
                    // Status 0 rebuilds the scheme-type radios from allowedInvestmentTypes; status
                    // -1 only shows the server message and leaves the current layout untouched.
                    if (`object`.optInt("status") == 0) {
                        binding.contentNseTransaction. llSchemeType.visibility = View.VISIBLE
                        val investmentTypeArray = `object`.optJSONObject("result").optJSONObject("data")
                            .optJSONArray("allowedInvestmentTypes")
                        // All three radios are hidden first, so only types in this response end up
                        // visible, whatever an earlier response showed.
                        binding.contentNseTransaction. radioSchemeType1.visibility = View.GONE
                        binding.contentNseTransaction. radioSchemeType2.visibility = View.GONE
                        binding.contentNseTransaction.radioSchemeType3.visibility = View.GONE
                        // An empty allowedInvestmentTypes array hides the radio group and
                        // llOtherPart and shows the no-scheme-type message.
                        if (investmentTypeArray.length() > 0) {
                            for (i in 0 until investmentTypeArray.length()) {
                                val type = investmentTypeArray.getString(i)
                                // Types match case-insensitively; "G" reveals the first radio, "D"
                                // reveals the second and third together, and any other value is
                                // ignored.
                                if (type.equals("G", ignoreCase = true))
                                    binding.contentNseTransaction. radioSchemeType1.visibility = View.VISIBLE
                                if (type.equals("D", ignoreCase = true)) {
                                    binding. contentNseTransaction.radioSchemeType2.visibility = View.VISIBLE
                                    binding.contentNseTransaction.radioSchemeType3.visibility = View.VISIBLE
                                }
                            }
                            binding.contentNseTransaction.tvErrorMessage.visibility = View.GONE
                            binding.contentNseTransaction.radioGroup2.visibility = View.VISIBLE
                        } else {
                            binding.contentNseTransaction.tvErrorMessage.visibility = View.VISIBLE
                            binding.contentNseTransaction.tvErrorMessage.text =   getString(R.string.no_scheme_type_available)
                            binding.contentNseTransaction.radioGroup2.visibility = View.GONE
                            binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                        }

                    } else if (`object`.optInt("status") == -1) {
                        Toast.makeText(
                            this@NseTransactionActivity,
                            `object`.optString("message"),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                // Runs in finally so the loader is hidden even when the JSON or a nested
                // optJSONObject lookup throws.
                binding.contentNseTransaction.pbLoaderOnFolio.visibility = View.GONE
            }

        }

        val errorListener = Response.ErrorListener { error ->
            binding.contentNseTransaction. pbLoaderOnFolio.visibility = View.GONE
            // A body sent with the error is read as UTF-8 JSON and its "error" field is shown; a
            // body that is not JSON only prints a stack trace.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val errorBody = String(error.networkResponse.data, Charsets.UTF_8)
                val err = VolleyError(errorBody)
                try {
                    val errorResponse = JSONObject(err.message)
                    Toast.makeText(
                        this@NseTransactionActivity,
                        errorResponse.optString("error"),
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this@NseTransactionActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest: StringRequest =
            object : StringRequest(Method.GET, url, listener, errorListener) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    // Only User-Agent is sent; no session or auth header is added here.
                    headers["User-Agent"] = "Mobile"
                    Log.e("Json", "Good : $headers")
                    return headers
                }
            }

        // A 401 seen while retrying is reported to the user as an expired session
        stringRequest.setRetryPolicy(object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null for failures with no HTTP reply, such as timeouts, so
                // this line throws NullPointerException in that case.
                if (error.networkResponse.statusCode == 401) {
                     (application as AppApplication).showCommonDailog(
                        this@NseTransactionActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired"
                    )
                }
            }

            override fun getCurrentTimeout(): Int {
                // Each attempt waits 50000 ms, i.e. 50 seconds, before timing out.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        })
        // A new request queue is created on every call rather than shared across calls.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(stringRequest)
    }
}
