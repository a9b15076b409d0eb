package lorvabex.common.alltransactions

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// This file holds part 11 of 15 of the activity class. It handles scheme detail request errors
// and sets up the date, month and year dropdowns and their selection handlers.
// Member used here, declared in other parts:
//   fun formatMonth(month: String): String
class NseTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private lateinit var mCalendar: Calendar
    private var mSIPDateArray: JSONArray? = null
    private var mDateAfter8days = ""
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""
    private var mEndMoth = ""
    private var mEndYear = ""
    private var mSeletedDate =""
    private var mSeletedEndDate =""
    private var mMonthListNumber: ArrayList<String>? = null
    private var mMonthListNumber2: ArrayList<String>? = null
    private var mYearList: ArrayList<String>? = null

    // Error listener of the scheme details request: shows the server's error text or a no-internet message.
    private fun onSchemeDetailsError(volleyError: VolleyError) {
        binding.contentNseTransaction.pbAvl.smoothToHide()
        // Only a response body is parsed; a body that is not JSON is logged, and no message is
        // shown.
        if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
            val error = VolleyError(String(volleyError.networkResponse.data, Charsets.UTF_8))
            try {
                val jsonObject = JSONObject(error.message)
                // optString returns an empty string when the "error" key is missing, so the toast
                // can be blank.
                Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (volleyError is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    private fun setDate() {
        try {
            val mArrayAdapter: ArrayAdapter<*>
            val dateList = ArrayList<String>()

            for (i in 0 until mSIPDateArray!!.length()) {
                // Pads each SIP day to two digits, so 5 becomes "05" and matches the day part of a
                // yyyy-MM-dd date; a non-numeric entry throws and is swallowed by the catch below.
                val d = String.format("%02d", mSIPDateArray!!.getString(i).toInt())
                dateList.add(d)
            }

            mArrayAdapter = ArrayAdapter(this, R.layout.list_item, dateList)
            mArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spDate.setAdapter(mArrayAdapter)

            mCalendar = Calendar.getInstance()
            mCalendar.add(Calendar.DATE, 8)
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            mDateAfter8days = df.format(mCalendar.time)
            val currentDate = mDateAfter8days.split("-").toTypedArray()

            // Matches the zero-padded day of the date 8 days ahead against the SIP days; for
            // example, if today is the 25th of a 30-day month, the target is "03" of next month.
            var postion: Int = dateList.indexOf(currentDate[2])
            if (postion != -1) {
                postion = mArrayAdapter.getPosition(currentDate[2])
                binding.contentNseTransaction.spDate.setText(binding.contentNseTransaction.spDate.adapter.getItem(postion).toString(), false)
            } else {
                // Falls back to the first date when no later SIP date exists
                postion = 0
                for (i in 0 until dateList.size) {
                    if (dateList[i].toInt() >= currentDate[2].toInt()) {
                        binding.contentNseTransaction.spDate.setText(dateList[i], false)
                        postion = i
                        break
                    } else {
                        binding.contentNseTransaction.spDate.setText(dateList[0], false)
                    }
                }
            }
            // The end-date field mirrors the start day and is locked, so both dates always share
            // the same day of month.
            binding.contentNseTransaction.spDate2.setText(dateList[postion])
            binding.contentNseTransaction.spDate2.isEnabled = false
            binding.contentNseTransaction.spDate2.isClickable = false
            mStartDate = dateList[postion]
            mEndDate = dateList[postion]

            binding.contentNseTransaction.spDate.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
                    mStartDate = adapterView.getItemAtPosition(position) as String
                    mEndDate = mStartDate
                    binding.contentNseTransaction.spDate2.setText(mStartDate)
                    mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

                }
            // If setYear or setMonth has not run yet, the year or month is still empty and this
            // string is incomplete until those handlers rebuild it.
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMonth() {
        try {
            mYearList = ArrayList()
            mMonthListNumber = ArrayList()
            val month = ArrayList<String?>()
            val monthList = ArrayList<String>()
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, 8)
            var afer8days = df.format(cal.time)
            month.add(afer8days)

            // Month steps start from the date 8 days ahead, so the three months offered are that
            // month and the two after it.
            cal.add(Calendar.MONTH, 1)
            afer8days = df.format(cal.time)
            month.add(afer8days)

            cal.add(Calendar.MONTH, 1)
            afer8days = df.format(cal.time)
            month.add(afer8days)

            for (i in month.indices) {
                val str = month[i]!!.split("-").toTypedArray()
                mMonthListNumber!!.add(str[1])
                monthList.add(formatMonth(str[1]))
                // Collects each distinct year across the three months; the list has two entries
                // only when those months cross a year boundary, for example November, December,
                // January.
                if (!mYearList!!.contains("" + str[0].toInt())) mYearList!!.add("" + str[0].toInt())
            }
            // setYear reads mYearList and mDateAfter8days, so it must run after the list is filled
            // here and after setDate has set the date 8 days ahead.
            setYear()
            val monthAdapter = ArrayAdapter(this, R.layout.list_item, monthList)
            monthAdapter.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spMonth.setAdapter(monthAdapter)

            binding.contentNseTransaction.spMonth.setText(binding.contentNseTransaction.spMonth.adapter.getItem(0).toString(), false)
            // This stores the display text from formatMonth, not the two-digit number kept in
            // mMonthListNumber, so mSeletedDate holds the display form of the month.
            mStartMonth = binding.contentNseTransaction.spMonth.adapter.getItem(0).toString()

            binding.contentNseTransaction.spMonth.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, position: Int, _: Long ->
                    mStartMonth = adapterView.getItemAtPosition(position) as String
                    mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"
                }
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setMonth2() {
        try {
            val formatter = DecimalFormat("00")
            val monthList = ArrayList<String>()
            mMonthListNumber2 = ArrayList()
            for (i in 1..12) {
                val month = formatter.format(i.toLong())
                mMonthListNumber2!!.add(month)
                monthList.add(formatMonth(month))
            }

            val monthAdapter = ArrayAdapter(this, R.layout.list_item, monthList)
            binding.contentNseTransaction.spMonth2.setAdapter(monthAdapter)

            val cal2 = Calendar.getInstance()
            // The default end month comes from one year plus 8 days from today.
            cal2.add(Calendar.YEAR, 1)
            cal2.add(Calendar.DATE, 8)
            // Uses the "MMM" pattern so the month text can be looked up in the adapter, which only
            // works if formatMonth returns the same locale short names; otherwise getPosition
            // gives -1 and getItem throws into the catch.
            val df2: DateFormat = SimpleDateFormat("yyyy-MMM-dd")
            val afer8days2 = df2.format(cal2.time)
            val currentmonth2 = afer8days2.split("-").toTypedArray()
            val postion2 = monthAdapter.getPosition(currentmonth2[1])

            binding.contentNseTransaction.spMonth2.setText(binding.contentNseTransaction.spMonth2.adapter.getItem(postion2).toString(), false)
            mEndMoth = binding.contentNseTransaction.spMonth2.adapter.getItem(postion2).toString()

            binding.contentNseTransaction.spMonth2.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
                    mEndMoth = adapterView.getItemAtPosition(i) as String
                    mSeletedEndDate="$mEndYear-$mEndMoth-$mEndDate"
                }
            // mEndYear and mEndDate are not set in this method, so the end-date string depends on
            // values assigned elsewhere.
            mSeletedEndDate="$mEndYear-$mEndMoth-$mEndDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setYear() {
        try {
            val yearAdapter = ArrayAdapter(this, R.layout.list_item, mYearList!!)
            binding.contentNseTransaction.spYear.setAdapter(yearAdapter)

            val currentmYear = mDateAfter8days.split("-").toTypedArray()

            // If the year 8 days ahead is missing from the list, or setDate has not run, position
            // is -1 and getItem throws, which the catch absorbs, leaving mStartYear unchanged.
            val position: Int = yearAdapter.getPosition(currentmYear[0])
            binding.contentNseTransaction.spYear.setText(binding.contentNseTransaction.spYear.adapter.getItem(position).toString(), false)
            mStartYear = binding.contentNseTransaction.spYear.adapter.getItem(position).toString()
            // With a single year there is nothing to pick, so the dropdown is disabled.
            if (mYearList!!.size == 1) {
                binding.contentNseTransaction.spYear.isEnabled = false
                binding.contentNseTransaction.spYear.isClickable = false
            }

            binding.contentNseTransaction.spYear.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, position, _ ->
                mStartYear = adapterView.getItemAtPosition(position) as String
                mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"
            }
            mSeletedDate="$mStartYear-$mStartMonth-$mStartDate"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
