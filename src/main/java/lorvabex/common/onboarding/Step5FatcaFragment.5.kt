package lorvabex.common.onboarding

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config

import kotlinx.android.synthetic.main.fragment_step5_fatca.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects the FATCA details step of onboarding. It loads the country master and the MFU temp data
 * into the form, and keeps the chosen wealth-source code for later use.
 */
class Step5FatcaFragment : Fragment() {
    private var mContext: Context? = null
    private var mActivity: OnBoardingActivity? = null
    private lateinit var wealthScore: Array<String>

    /**
     * Parallel arrays: index i in mCountryName and mCountryCode come from the same country object.
     * They are filled only once the country master has loaded, so reading them earlier throws.
     */
    private lateinit var mCountryName: Array<String?>
    private lateinit var mCountryCode: Array<String?>

    var mSession: AppSession? = null
    private var mDomainName = ""
    private var mIndiaValue: String? = null
    private var mPanJh1 = ""
    private var mPanJh2 = ""
    private var mPanJh3 = ""
    private var mNameJh1 = ""
    private var mNameJh2 = ""
    private var mNameJh3 = ""
    /**
     * Defaults to "01" (Salary), so a code exists even if the spinner never fires a selection.
     */
    private var mWealthSelectedCode = "01"
    private var mFatcaTemJson: JSONObject? = null
    private val mixPanelObject = JSONObject()

    private fun setWealthSource() {
        val adapter = mContext?.let {
            ArrayAdapter(
                    it, R.layout.spinner_textview, wealthScore
            )
        }
        adapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_wealth_source_spinner.adapter = adapter

        et_wealth_source_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?, view: View, position: Int, id: Long
            ) {
                // Matches the shown label without regard to case. A label outside the eight listed
                // leaves the previous code unchanged.
                val selectedStr = et_wealth_source_spinner.selectedItem.toString()
                (parent?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)

                if (selectedStr.equals("Salary", true)) {
                    mWealthSelectedCode = "01"
                } else if (selectedStr.equals("Business Income", true)) {
                    mWealthSelectedCode = "02"
                } else if (selectedStr.equals("Gift", true)) {
                    mWealthSelectedCode = "03"
                } else if (selectedStr.equals("Ancestral Property", true)) {
                    mWealthSelectedCode = "04"
                } else if (selectedStr.equals("Rental Income", true)) {
                    mWealthSelectedCode = "05"
                } else if (selectedStr.equals("Prize Money", true)) {
                    mWealthSelectedCode = "06"
                } else if (selectedStr.equals("Royalty", true)) {
                    mWealthSelectedCode = "07"
                } else if (selectedStr.equals("Others", true)) {
                    mWealthSelectedCode = "08"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun callCountryMasterApi() {

        pb_cob.visibility = ProgressBar.VISIBLE
        // Reads the progress bar that was just made visible, so the spinner stays locked while the
        // request runs.
        et_country_birth_spinner.isEnabled = !pb_cob.isShown
        btn_next_fatca.isEnabled = false
        btn_prev_fatca.isEnabled = false
        val url: String
        // The exchange flag picks the endpoint: "1" uses the NSE path and "2" the BSE path. Any
        // other value, including null, falls through to MFU.
        if (mSession!!.exchangeNseBseMfu == "1")
            url =
                    "https://" + mDomainName + mSession!!.hostingPath + Config.GET_COUNTRY_MASTER_API
        else if (mSession!!.exchangeNseBseMfu == "2")
            url = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_COUNTRY_MASTER_API
        else
            url = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_COUNTRY_MASTER_API

        val responseListener = Response.Listener<String> { response ->
            pb_cob.visibility = ProgressBar.GONE
            et_country_birth_spinner.isEnabled = true
            btn_next_fatca.isEnabled = true
            btn_prev_fatca.isEnabled = true
            try {
                // "India" is put first before any server entry. The spinner position is therefore
                // one more than the array index: position 0 is this entry, and position i+1
                // matches mCountryName[i]. If the server also lists India, it appears twice.
                val countryList = ArrayList<String>()
                countryList.add("India")
                val jsonObject = JSONObject(response)
                val jsonArray: JSONArray?
                if (jsonObject.optInt("status") == 0) {
                    jsonArray = when (mSession!!.exchangeNseBseMfu) {
                        "1" -> {
                            jsonObject.optJSONArray("result")
                        }
                        "2" -> {
                            // This tests the serialized text for "data", not for a key. Any field
                            // or value holding that word takes the nested result.data path. If
                            // result then turns out not to be an object, jsonArray is null and no
                            // list is built.
                            if (jsonObject.toString().contains("data"))
                                jsonObject.optJSONObject("result")?.optJSONArray("data")
                            else
                                jsonObject.optJSONArray("result")
                        }
                        "3" -> {
                            jsonObject.optJSONArray("result")
                        }
                        else -> {
                            jsonObject.optJSONArray("result")
                        }
                    }

                    // With a null array the spinners keep their old adapters and the country
                    // arrays stay unset. Only the progress state is reset.
                    if (jsonArray != null) {
                        mCountryCode = arrayOfNulls(jsonArray.length())
                        mCountryName = arrayOfNulls(jsonArray.length())
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            // getString throws JSONException on a missing key. The catch below
                            // then drops the whole list part-way, leaving the arrays partly filled
                            // and no setCountry calls made.
                            mCountryCode[i] = obj.getString("countryCode")
                            mCountryName[i] = obj.getString("countryName")
                            if (mCountryName[i] != null)
                                countryList.add(mCountryName[i]!!)
                            // mIndiaValue keeps the code of the last server entry named India,
                            // compared without regard to case.
                            if (mCountryName[i].equals("India", true)) {
                                mIndiaValue = jsonArray.optJSONObject(i).optString("countryCode")
                            }
                            // A new adapter is set on every pass of the loop. Only the last one,
                            // holding the full list, stays.
                            val dataAdapter1: ArrayAdapter<String> = ArrayAdapter(
                                    mActivity!!, R.layout.spinner_item, countryList
                            )
                            dataAdapter1.setDropDownViewResource(R.layout.spinner_textview)
                            et_country_birth_spinner.adapter = dataAdapter1
                        }
                        // The same list object is handed to the birth-country setter and to all
                        // three residence setters.
                        setCountry(countryList)
                        setResCountryList1(countryList)
                        setResCountryList2(countryList)
                        setResCountryList3(countryList)
                    }
                } else {
                    // This repeats the reset the listener already did at its start. The server
                    // message is then shown as it is.
                    pb_cob.visibility = ProgressBar.GONE
                    et_country_birth_spinner.isEnabled = true
                    btn_next_fatca.isEnabled = true
                    btn_prev_fatca.isEnabled = true
                    val error = jsonObject.optString("message")
                    Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val errorListener = Response.ErrorListener { volleyError ->
            pb_cob.visibility = ProgressBar.GONE
            et_country_birth_spinner.isEnabled = true
            btn_next_fatca.isEnabled = true
            btn_prev_fatca.isEnabled = true
            // Any error body is shown raw as the toast text. Errors with no body other than
            // NoConnectionError show nothing.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val errorString = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(errorString)
                try {
                    Toast.makeText(
                            mActivity, volleyError1.message.toString(),
                            Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()
            }
        }

        val request = object : StringRequest(Request.Method.GET, url, responseListener, errorListener) {}
        // Volley calls retry() on each failure and keeps retrying until it throws. This retry()
        // never throws, so attempts stop only when Volley gives up for its own reasons. A 50000 ms
        // timeout applies per attempt.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection errors. Reading statusCode
                // here then throws a NullPointerException, not a VolleyError.
                if (error.networkResponse.statusCode == 401) {
                    (requireActivity().application as AppApplication).showCommonDailog(activity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        }
        // A new request queue is built for each call. If the fragment has no activity, the request
        // is never sent and the progress bar stays visible.
        val requestQueue = mActivity?.let { Volley.newRequestQueue(it) }
        requestQueue?.add(request)
    }

    /**
     * Loads the saved holder names and PANs for the given CAN. It fills the three holder rows and
     * stores the PANs and names for later steps.
     */
    private fun callMfuTempDataApi(mCanId: String) {

        cv_shimmer.visibility = View.VISIBLE
        shimmer_view_fatca.startShimmerAnimation()
        // mCanId is added to the query as it is, without URL encoding.
        val url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_TEMP_DATA + "?canid=" + mCanId

        val responseListener = Response.Listener<String> { response ->
            if (shimmer_view_fatca != null) {
                shimmer_view_fatca.stopShimmerAnimation()
            }
            cv_shimmer.visibility = View.GONE
            try {
                val jsonObject = JSONObject(response)

                if (jsonObject.optInt("status") == 0) {
                    mFatcaTemJson = jsonObject.optJSONObject("result")
                    // optString gives "" for a missing key but "null" for a JSON null. Both forms
                    // can end up in these fields and in the views.
                    mPanJh1 = mFatcaTemJson?.optString("firstHolderPAN").toString()
                    mPanJh2 = mFatcaTemJson?.optString("JH1PANNo").toString()
                    mPanJh3 = mFatcaTemJson?.optString("JH2PANNo").toString()
                    mNameJh1 = mFatcaTemJson?.optString("investorName").toString()
                    mNameJh2 = mFatcaTemJson?.optString("JH1Name").toString()
                    mNameJh3 = mFatcaTemJson?.optString("JH2Name").toString()
                    tv_fatca_holder_name_1.text = mFatcaTemJson?.optString("investorName").toString()
                    tv_pan_holders_1.text = mFatcaTemJson?.optString("firstHolderPAN").toString()
                    tv_fatca_holder_name_2.text = mFatcaTemJson?.optString("JH1Name").toString()
                    tv_pan_holders_2.text = mFatcaTemJson?.optString("JH1PANNo").toString()
                    tv_fatca_holder_name_3.text = mFatcaTemJson?.optString("JH2Name").toString()
                    tv_pan_holders_3.text = mFatcaTemJson?.optString("JH2PANNo").toString()

                    // A second holder counts as present only when the JH1 PAN is neither empty nor
                    // the text "null". In that case the add-joint-holder button replaces Next.
                    if ((if (mPanJh2.isNotEmpty()) 1 else 0) != 0 && mPanJh2 != "null") {
                        btn_add_jh1_fatca.visibility = View.VISIBLE
                        btn_next_fatca.visibility = View.GONE
                    }
                } else {
                    val error = jsonObject.optString("message")
                    Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Unlike the country call, this error path does not hide the shimmer, so it keeps running
        // after a failure.
        val errorListener = Response.ErrorListener { volleyError ->
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val errorString = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(errorString)
                try {
                    Toast.makeText(
                            mActivity, volleyError1.message.toString(),
                            Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()
            }
        }

        val request = object : StringRequest(Request.Method.GET, url, responseListener, errorListener) {}
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse.statusCode == 401) {
                    (requireActivity().application as AppApplication).showCommonDailog(activity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
        }
        val requestQueue = mActivity?.let { Volley.newRequestQueue(it) }
        requestQueue?.add(request)
    }
}
