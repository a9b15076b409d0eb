package lorvabex.common.alltransactions

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

class MfuTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    private var mRequestCount = 0
    private var mJsonFundList: List<JSONObject>? = null
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var mSchemeName= ""
    private var mFundID = ""
    private var mSchemeId = ""
    private var mSchemeGroupId = ""

    private fun onTopSchemeListResponse(url: String?, response: String?) {
        if (url != null) {
            val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
            // The !! here throws when a URL comes with a null body, before any parsing or the
            // finally block runs.
            insertApiData(url, "GET REQUEST URL", response!!, dateTime, Config.GET_TOP_SCHEME_LIST_NSE)
        }

        // The list is replaced before parsing, so a stale list from an earlier response never
        // lines up with the new labels.
        mRequestCount = 0
        mJsonTopSchemeList = ArrayList()
        val stringList: MutableList<String> = ArrayList()
        val jsonObject: JSONObject
        try {
            try {
                jsonObject = JSONObject(response!!)
                // A status of 0 means success. A status of -1 shows the server message. Any other
                // status falls through with no rows.
                if (jsonObject.optInt("status") == 0) {
                    val jsonObjectResult = jsonObject.optJSONObject("result")
                    val jsonArrayData = jsonObjectResult.optJSONArray("data")
                    // getJSONObject throws on a non-object element. The outer catch then keeps
                    // only the rows added before it.
                    for (i in 0 until jsonArrayData.length()) {
                        val jsonObjectTemp = jsonArrayData.getJSONObject(i)
                        stringList.add(jsonObjectTemp.optString("schemeGroupName"))
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(jsonObjectTemp)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(
                        this,
                        jsonObject.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            // Runs in finally so the loader is hidden and the adapter is reset even when parsing
            // fails. A failed or non-zero-status response leaves an empty list.
            binding.contentMfuTransaction.pbLoaderOnScheme.visibility = View.GONE
            setTopSchemeList(stringList)
        }
    }

    private fun onSchemeListError(error: VolleyError) {
        binding.contentMfuTransaction.pbLoaderOnScheme.visibility=View.GONE
        when {
            error.networkResponse != null && error.networkResponse.data != null -> {
                try {
                    // The raw error body is parsed as JSON. A non-JSON body is caught and no toast
                    // is shown.
                    val errorObj = JSONObject(VolleyError(String(error.networkResponse.data)).message)
                    val meg = errorObj.optString("error")
                    Toast.makeText(this, meg, Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // A NoConnectionError with no response body gets the generic no-internet message.
            error is NoConnectionError -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_internet), Toast.LENGTH_LONG
                ).show()
            }
            else -> error.localizedMessage
        }
    }

    private fun setFundList(fundName: List<String>) {
        try {
            //Fund List
            val adapterPayment = ArrayAdapter(this, R.layout.list_item, fundName)
            binding.contentMfuTransaction.spFund.setAdapter(adapterPayment)
            binding.contentMfuTransaction.spFund.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                    val fundName1 = adapterView.getItemAtPosition(i) as String
                    // Maps the picked label back to its JSON entry by index, so fundName and
                    // mJsonFundList must stay in the same order. With duplicate names the first
                    // match wins.
                    for (j in fundName.indices) {
                        if (fundName[j] == fundName1) {
                            mFundID = mJsonFundList!![j].optString("fundid")
                            break
                        }
                    }
                    // After a new fund is chosen, the scheme field and the dependent sections are
                    // cleared. This stops an old scheme from staying paired with the new fund.
                    getSchemeList()
                    binding.contentMfuTransaction.clSchemeName.setVisibility(View.VISIBLE)
                    binding.contentMfuTransaction.llSchemeType.setVisibility(View.GONE)
                    binding.contentMfuTransaction.llOtherPart.setVisibility(View.GONE)
                    binding.contentMfuTransaction.relFrequency.setVisibility(View.GONE)
                    binding.contentMfuTransaction.spScheme.text.clear()
                    binding.contentMfuTransaction.radioGroup2.clearCheck()
                }
        } catch (e: Exception) {
        }
    }

    private fun setTopSchemeList(fundName: List<String>) {
        try {
            val adapterPayment = ArrayAdapter(this, R.layout.list_item, fundName)
            binding.contentMfuTransaction.spScheme.setAdapter(adapterPayment)
            binding.contentMfuTransaction.spScheme.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, _, i, _ ->
                    val fundName1 = adapterView.getItemAtPosition(i) as String
                    // Same index mapping as in setFundList: labels and mJsonTopSchemeList are
                    // filled in the same loop, so index j points to the matching object.
                    for (j in fundName.indices) {
                        if (fundName[j] == fundName1) {
                            val json = mJsonTopSchemeList!![j]
                            // The group id, scheme id and name all come from the same JSON object,
                            // so they always describe one scheme.
                            mSchemeGroupId = json.optString("schemeGroupId")
                            mSchemeId = Utils.getSchemeIdFromAll(json)
                            mSchemeName = json.optString("name")
                            break
                        }
                    }
                    binding.contentMfuTransaction.tilFolio.setVisibility(View.VISIBLE)
                    getInvestmentType()
                    checkValidationForCan()
                }
        } catch (e: Exception) {
        }
    }

    fun setUsername(strUsername: String): String {
        val sb = StringBuffer()
        // Capitalizes the first letter of each run of ASCII letters and lowercases the rest,
        // leaving all other characters as they are. Example: "jOHN o'neil" becomes "John O'Neil".
        val p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(strUsername)
        while (m.find()) {
            m.appendReplacement(
                sb,
                m.group(1).uppercase(Locale.getDefault()) + m.group(2).lowercase(Locale.getDefault())
            )
        }
        return m.appendTail(sb).toString()
    }

}
