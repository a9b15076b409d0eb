package lorvabex.common.alltransactions

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import android.widget.ArrayAdapter
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

// Fills the month and year dropdowns for the start and end dates and builds the
// investment-type request. Members it uses that are declared with the rest of the class:
//   fun formatMonth(month: String): String
//   private fun onInvestmentTypeResponse(url: String, response: String)
//   private fun onInvestmentTypeError(error: VolleyError)
class MfuTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    internal var mSession: AppSession? = null
    private var mMonthListNumber: ArrayList<String>? = null
    private var mYearList: ArrayList<String>? = null
    private var mDateAfter8days: String = ""
    private var mMonthListNumber2: ArrayList<String>? = null
    private var mYearList2: ArrayList<String>? = null
    private var mPurchaseType = "NRP"
    private var mSchemeGroupId = ""
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""
    private var mEndMoth = ""
    private var mEndYear = ""
    private var mSeletedEndDate = ""
    private var mSeletedDate = ""

    /**
     * Builds the start-month choices from three dates: today plus 8 days, then one and two
     * calendar months after that. Only those three months can be picked as the start.
     */
    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()
            val dataTobeadd = ArrayList<String>()
            val monthList: ArrayList<String> = ArrayList()
            @SuppressLint("SimpleDateFormat") val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            // The 8-day offset is applied first, so the earliest selectable month is the month
            // eight days from now, not the current month.
            cal.add(Calendar.DATE, 8)
            val date: String = dateFormat.format(cal.time)
            dataTobeadd.add(date)
            cal.add(Calendar.MONTH, 1)
            val date1: String = dateFormat.format(cal.time)
            dataTobeadd.add(date1)
            cal.add(Calendar.MONTH, 1)
            val date2: String = dateFormat.format(cal.time)
            dataTobeadd.add(date2)
            for (i in dataTobeadd.indices) {
                val date3 = dataTobeadd[i]
                mMonthListNumber!!.add(date3.split("-")[1])
                monthList.add(formatMonth(date3.split("-")[1]))
                val year = date3.split("-")[0]
                val number = year.toInt()
                // The years are deduplicated, so the list holds one entry, or two when the three
                // months cross a year end (for example November, December, January).
                if (!mYearList!!.contains("" + number)) {
                    mYearList!!.add("" + number)
                }
            }
            // setYear reads mYearList, so it must run after the loop has filled it.
            setYear()
            val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, R.layout.list_item, monthList)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentMfuTransaction.spMonth.setAdapter(adapter)
            binding.contentMfuTransaction.spMonth.setText(
                binding.contentMfuTransaction.spMonth.adapter.getItem(0).toString(),
                false
            )
            // The start month is stored as the displayed label from formatMonth, not the two-digit
            // number kept in mMonthListNumber.
            mStartMonth = binding.contentMfuTransaction.spMonth.getAdapter().getItem(0).toString()
            binding.contentMfuTransaction.spMonth.setOnItemClickListener { av, _, arg2, _ ->
                mStartMonth = av.getItemAtPosition(arg2) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            // Rebuilt here and in every listener so the combined start date stays in step with
            // whichever part changed last.
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMonth2() {
        try {
            // The "00" pattern zero-pads to two digits (1 becomes "01"), matching the month field
            // of a "yyyy-MM-dd" date that formatMonth receives in setMonth.
            val df: NumberFormat = DecimalFormat("00")
            val monthList: ArrayList<String> = ArrayList()
            mMonthListNumber2 = ArrayList()
            for (i in 1..12) {
                val i1 = df.format(i.toLong())
                mMonthListNumber2!!.add(i1)
                monthList.add(formatMonth(i1))
            }
            val adapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.list_item, monthList)
            binding.contentMfuTransaction.spMonth2.setAdapter(adapter)
            // Preselect the month one year and eight days from today
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, 1)
            cal.add(Calendar.DATE, 8)
            @SuppressLint("SimpleDateFormat") val dateFormatnew =
                SimpleDateFormat("yyyy-MMM-dd")
            val monthNew: String = dateFormatnew.format(cal.time)
            val spinnerPosition = adapter.getPosition(monthNew.split("-")[1])
            binding.contentMfuTransaction.spMonth2.setText(
                binding.contentMfuTransaction.spMonth2.adapter.getItem(spinnerPosition).toString(),
                false
            )
            mEndMoth = binding.contentMfuTransaction.spMonth2.adapter.getItem(spinnerPosition).toString()
            binding.contentMfuTransaction.spMonth2.setOnItemClickListener { av, _, arg2, _ ->
                mEndMoth = av.getItemAtPosition(arg2) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disables the year dropdown when all three start months fall in the same year, since there is
     * nothing else to choose.
     */
    private fun setYear() {
        try {
            val adapter: ArrayAdapter<String> = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            binding.contentMfuTransaction.spYear.setAdapter(adapter)
            // The preselected start year is looked up from the year part of mDateAfter8days.
            val spinnerPosition = adapter.getPosition(mDateAfter8days.split("-")[0])
            binding.contentMfuTransaction.spYear.setText(
                binding.contentMfuTransaction.spYear.adapter.getItem(spinnerPosition).toString(),
                false
            )
            mStartYear = binding.contentMfuTransaction.spYear.adapter.getItem(spinnerPosition).toString()
            if (mYearList!!.size == 1) {
                binding.contentMfuTransaction.spYear.isEnabled = false
                binding.contentMfuTransaction.spYear.isClickable = false
            }
            binding.contentMfuTransaction.spYear.setOnItemClickListener { av, _, arg2, _ ->
                mStartYear = av.getItemAtPosition(arg2) as String
                mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate = "$mStartYear-$mStartMonth-$mStartDate"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The end years run from the year of today plus one year, one month and eight days, up to and
     * including 2099.
     */
    private fun setYear2() {
        try {
            mYearList2 = ArrayList()
            val cal = Calendar.getInstance()
            cal.add(Calendar.YEAR, 1)
            cal.add(Calendar.MONTH, 1)
            cal.add(Calendar.DATE, 8)
            @SuppressLint("SimpleDateFormat") val dateFormatnew =
                SimpleDateFormat("yyyy-MM-dd")
            val monthNew: String = dateFormatnew.format(cal.time)
            var i = monthNew.split("-")[0].toInt()
            while (i < 2100) {
                mYearList2!!.add("" + i)
                i++
            }
            val adapter: ArrayAdapter<*> = ArrayAdapter<Any?>(this, R.layout.list_item, mYearList2!!)
            binding.contentMfuTransaction.spYear2.setAdapter(adapter)
            binding.contentMfuTransaction.spYear2.setText(
                binding.contentMfuTransaction.spYear2.adapter.getItem(0).toString(),
                false
            )
            // The first, earliest year is preselected as the end year.
            mEndYear = binding.contentMfuTransaction.spYear2.adapter.getItem(0).toString()
            binding.contentMfuTransaction.spYear2.setOnItemClickListener { av, _, arg2, _ ->
                mEndYear = av.getItemAtPosition(arg2) as String
                mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
            }
            mSeletedEndDate = "$mEndYear-$mEndMoth-$mEndDate"
        } catch (e: Exception) {
        }
    }

    private fun getInvestmentType() {
        // The folio field stays disabled while the investment types are being fetched.
        binding.contentMfuTransaction.tilFolio.isEnabled = false
        var url = ""
        try {
            val selectedUser = JSONObject()
            val uid: String
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            val mApplication = mSession!!.userBrokerDomain
            // selectedUser is appended as raw JSON text from JSONObject.toString().
            url = ("https://" + mApplication + mSession!!.hostingPath + Config.GET_INVESTMENT_TYPE
                    + "schemeGroupId=" + mSchemeGroupId
                    + "&subType=" + mPurchaseType
                    + "&investorUid=" + uid
                    + "&selectedUser=" + selectedUser)
            // Decodes percent escapes in the whole assembled URL; URLDecoder also turns any '+'
            // into a space. If either exception is caught, url keeps whatever value it had
            // reached.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val strreq: StringRequest = object : StringRequest(
            Request.Method.POST,
            url,
            Response.Listener<String> { response -> onInvestmentTypeResponse(url, response) },
            Response.ErrorListener { error -> onInvestmentTypeError(error) })
        {
            // These values go in the POST body, while the other inputs travel in the query string.
            override fun getParams(): MutableMap<String, String> {
                val param = HashMap<String, String>()
                param["action"] = "getInvestmentType"
                param["clientBrokerDomain"] = mSession!!.userBrokerDomain
                return param
            }
        }
        strreq.setRetryPolicy(object : RetryPolicy {
            // Each attempt waits up to 50 seconds.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 response shows the session-expired dialog tagged "sessionExpired". Because
                // retry does not throw here, Volley keeps retrying the request.
                if (error.networkResponse.statusCode == 401) {
                    (application as AppApplication).showCommonDailog(
                        this@MfuTransactionActivity, getString(
                            R.string.txt_session_expired
                        ), getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }
        })
        // A new request queue is created for each call.
        val requestQueue: RequestQueue = Volley.newRequestQueue(this)
        requestQueue.add(strreq)
    }
}
