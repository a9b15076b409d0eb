package lorvabex.common.alltransactions

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.Utils
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    private var mJsonFundList: List<JSONObject>? = null
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var mRequestCount = 0

    private var mSchemeId = ""
    private var mSchemeGroupId = ""
    private var mSchemeName = ""
    private var mFundID = ""

    private fun onSchemeListResponse(url: String?, response: String) {
        url?.let {
            insertApiData(it, "GET REQUEST URL", response, TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.GET_TOP_SCHEME_LIST_NSE)
        }
        // Reset the counter once a response arrives, so a later request starts counting from zero
        // again.
        mRequestCount = 0
        // A fresh list on every response, so an older result's schemes never stay behind when the
        // request is repeated.
        mJsonTopSchemeList = ArrayList()
        val list: MutableList<String> = ArrayList()
        try {
            try {
                val jsonObject = JSONObject(response)
                // A status of 0 fills the list. A status of -1 shows the server message. Any other
                // status leaves both lists empty.
                if (jsonObject.optInt("status") == 0) {
                    val jsonArray = jsonObject.optJSONObject("result").optJSONArray("data")
                    for (i in 0 until jsonArray.length()) {
                        val fundObj = jsonArray.getJSONObject(i)
                        val sName = fundObj.optString("schemeGroupName")
                        list.add(sName)
                        (mJsonTopSchemeList as ArrayList<JSONObject>).add(fundObj)
                    }
                } else if (jsonObject.optInt("status") == -1) {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } finally {
            binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
            setTopSchemeList(list)
        }
    }

    private fun onSchemeListError(error: VolleyError) {
        binding.contentNseTransaction.pbLoaderOnScheme.visibility = View.GONE
        // A body with the error takes priority. Only when there is no body does the connection
        // check run.
        error.networkResponse?.data?.let { data ->
            val errorResponse = VolleyError(String(data, Charsets.UTF_8))
            try {
                val responseObject = JSONObject(errorResponse.message)
                Toast.makeText(this, responseObject.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } ?: run {
            if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            } else {
                error.localizedMessage
            }
        }
    }


    private fun setFundList(listItem: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, listItem)
            binding.contentNseTransaction.spFund.setAdapter(adapter)
            binding.contentNseTransaction.spFund.setOnItemClickListener { parent, _, position, _ ->

                val fundName = parent.getItemAtPosition(position) as String
                // The position in the list of names equals the index in mJsonFundList, because
                // both were filled in the same order. When two names are the same, the first match
                // wins.
                for (i in listItem.indices) {
                    if (listItem[i] != fundName) continue
                    mFundID = mJsonFundList!![i].optString("fundid")
                    break
                }
                // Choosing a fund reloads the schemes and hides everything that depends on the
                // earlier scheme. The scheme text and the radio choice are also cleared, so no
                // stale selection stays behind.
                getSchemeList()
                binding.contentNseTransaction.clSchemeName.visibility = View.VISIBLE
                binding.contentNseTransaction.llSchemeType.visibility = View.GONE
                binding.contentNseTransaction.llOtherPart.visibility = View.GONE
                binding.contentNseTransaction.relFrequency.visibility = View.GONE
                binding.contentNseTransaction.spTopScheme.text.clear()
                binding.contentNseTransaction.radioGroup2.clearCheck()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }

    private fun setTopSchemeList(listItem: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, listItem)
            binding.contentNseTransaction.spTopScheme.setAdapter(adapter)
            binding.contentNseTransaction.spTopScheme.setOnItemClickListener { parent, _, position, _ ->
                val fundName = parent.getItemAtPosition(position) as String
                // The same lookup by name is used here: the first object whose name matches
                // supplies the group id, scheme id and display name.
                for (i in listItem.indices) {
                    if (listItem[i] != fundName) continue
                    val jsonObject = mJsonTopSchemeList!![i]
                    mSchemeGroupId = jsonObject.optString("schemeGroupId")
                    mSchemeId = Utils.getSchemeIdFromAll(jsonObject)
                    mSchemeName = jsonObject.optString("name")
                    break
                }
                binding.contentNseTransaction.tilFolio.visibility = View.VISIBLE
                getInvestmentType()
                checkValidationForIIn()
            }
        } catch (ignored: java.lang.Exception) {
        }
    }


    // Capitalises the first letter of every word and lower-cases the rest
    fun setUsername(name: String): String {
        val output = StringBuffer()
        // Only ASCII letters count as word characters. Digits and other characters split words and
        // stay as they are. Example: "jOHN o'neil" becomes "John O'Neil".
        val compiledPattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val matcher = compiledPattern.matcher(name)
        while (matcher.find()) {
            matcher.appendReplacement(output, matcher.group(1).uppercase(Locale.getDefault()) + matcher.group(2).lowercase(Locale.getDefault()))
        }
        return matcher.appendTail(output).toString()
    }

    fun setChecqueMode() {
        val list: MutableList<String> = ArrayList()
        list.add("Deposit at the service center")
        list.add("Deposit at the CMS Branch")
        val spChequeStatus = this.findViewById<Spinner>(R.id.spChequeDepositMode)
        val dataAdapter = ArrayAdapter(this, R.layout.spinner_item, list)
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown3)
        spChequeStatus.setAdapter(dataAdapter)
        spChequeStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The position follows the order in which the list above is filled: 0 maps to
                // "MFSS" and 1 to "CMS". If the list is reordered, this mapping must change with
                // it.
                when (position) {
                    0 -> setMChequeMode("MFSS")
                    1 -> setMChequeMode("CMS")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


}
