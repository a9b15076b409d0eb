package lorvabex.common.alltransactions

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.text.Charsets

import org.json.JSONException
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    private var isProfileSelected = false

    var mSession: AppSession? = null

    private var mPosFolio = -1
    private var mPosArn = -1
    private var mPosFreQuency = -1

    private var mFrequency: String = ""
    private var mNseId: String = ""

    private var mJsonARNList = ArrayList<JSONObject>()

    /**
     * Turns a failed folio request into a toast. A response body is read as UTF-8 JSON and its
     * "error" field is shown. A body that is not JSON is only logged. A failure with no body that
     * is not a NoConnectionError shows nothing.
     */
    private fun handleFolioError(activity: NseTransactionActivity, e: VolleyError) {
        if (e.networkResponse != null && e.networkResponse.data != null) {
            val jsonError = String(e.networkResponse.data, Charsets.UTF_8)
            val errorObject = VolleyError(jsonError)
            try {
                val jsonObjectError = JSONObject(errorObject.message)
                val errormessage = jsonObjectError.optString("error")
                Toast.makeText(
                    activity, errormessage,
                    Toast.LENGTH_LONG
                ).show()
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * Runs only after an applicant is picked. The folio, bank and mandate requests are fired
     * together and can return in any order. A blank NSE id, or the text "null" in any letter case,
     * skips all three without telling the user.
     */
    private fun checkValidationForIIn() {
        if (isProfileSelected) {
            if(mNseId.isNotEmpty() && !mNseId.equals("null", true)){
                getFolioList()
                getBankList()
                getMandateList()
            }

        } else {
            Toast.makeText(this, "Please select an applicant", Toast.LENGTH_SHORT).show()
        }


    }


    @SuppressLint("SuspiciousIndentation")
    private fun setFolioList(FolioList: ArrayList<String>) {
        // Index 0 is always the "New Folio" placeholder, so server folio k sits at position k+1.
        // The list passed in is changed in place.
        FolioList.add(0, "New Folio")
        try {

            val string_SetFolio: ArrayAdapter<String?> = ArrayAdapter<String?>(
                this, R.layout.list_item,
                FolioList as List<String?>
            )
            binding.contentNseTransaction.spFolio.setAdapter(string_SetFolio)
            binding.contentNseTransaction.spFolio.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                val selectedItem: String = adapterView.getItemAtPosition(i) as String
                // Finds the position by text, so if two folios share a label, the first one's
                // index is kept.
                for (j in FolioList.indices) {
                    if (FolioList[j] == selectedItem) {
                        mPosFolio = j
                        // Picking "New Folio" forces Pay Now on and locks it. Any real folio
                        // unlocks it but leaves its checked state as it was.
                        if (mPosFolio == 0) {
                            binding.contentNseTransaction.checkPayNow.isChecked = true
                            binding.contentNseTransaction.checkPayNow.isEnabled = false
                        } else {
                            binding.contentNseTransaction.checkPayNow.isEnabled = true
                        }
                        break
                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setFrequently(frequency_list: List<String>) {
        try {

            val stringFrequency: ArrayAdapter<String?> =
                ArrayAdapter(this, R.layout.list_item, frequency_list)

            stringFrequency.setDropDownViewResource(R.layout.spinner_dropdown)
            binding.contentNseTransaction.spFrequency.setAdapter(stringFrequency)
            binding.contentNseTransaction.spFrequency.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                mFrequency = adapterView.getItemAtPosition(i) as String
                // Stores the first index whose text matches. mPosFreQuency stays -1 until the user
                // picks an entry.
                var j = 0
                while (j < frequency_list.size) {
                    if (frequency_list[j] == mFrequency) {
                        mPosFreQuency = j
                        break
                    }
                    ++j
                }
                // With more than one entry, position 1 is selected by default.
                if (frequency_list.isNotEmpty() && frequency_list.size > 1) {
                    binding.contentNseTransaction.spFrequency.setSelection(1)
                }
            })


        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    private fun setArnList(arrARNList: ArrayList<String>) {
        try {
            // The "Select ARN" placeholder takes index 0, so mPosArn 0 means no ARN was chosen and
            // server ARN k is at position k+1.
            arrARNList.add(0, "Select ARN")
            val string_setArn: ArrayAdapter<String?> = ArrayAdapter<String?>(
                this@NseTransactionActivity, R.layout.list_item,
                arrARNList as List<String?>
            )

            binding.contentNseTransaction.spArn.setAdapter(string_setArn)
            binding.contentNseTransaction.spArn.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, _, i, l ->
                val selectedItem: String = adapterView.getItemAtPosition(i) as String
                for (j in arrARNList.indices) {
                    if (arrARNList[j] == selectedItem) {
                        mPosArn = j
                        break
                    }
                }
            })

            // The ARN row is shown only to a broker login with more than one ARN. Otherwise it is
            // hidden.
            if (mSession!!.loginType == "broker" && mJsonARNList.size > 1) {
                binding.contentNseTransaction.llArn.visibility = View.VISIBLE
            } else {
                binding.contentNseTransaction.llArn.visibility = View.GONE
            }

        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun getArnList() {
        var url = ""
        try {
            val selectedUser = JSONObject()
            var loginUid = ""
            var loginLevel = ""
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient. Any
            // other session uses its own uid and level.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                loginUid = AppApplication.mJsonObjectClient.optString("uid")
                loginLevel = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                loginUid = mSession!!.uid
                loginLevel = mSession!!.levelNo
            }
            selectedUser.put("uid", loginUid)
            selectedUser.put("levelNo", loginLevel)

            val mJsonObjectConfig = JSONObject()
            mJsonObjectConfig.put("componentName", "investOnline")

            val mDomainName = mSession!!.userBrokerDomain
            // selectedUser goes into the query as raw JSON text with braces and quotes, not
            // encoded.
            url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.GET_ARN_LIST_NSE + "exchange=1" + "&investorUid=" + loginUid + "&selectedUser=" + selectedUser
            // Decodes percent escapes across the whole URL, and any "+" becomes a space. If this
            // throws, url stays empty and the request is still sent.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // The dialog cannot be cancelled by the user. Both the success and error listeners dismiss
        // it.
        val pDialog = ProgressDialog.show(this, null, null, true, false)
        pDialog.setContentView(R.layout.progress_layout)
        pDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val _url = url

        val activity = this

        val listener = Response.Listener<String> { response ->
            pDialog.dismiss()

            //Insert in table
            insertApiData(
                _url,
                "GET REQUEST IN BODY OF URL",
                response,
                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                Config.GET_ARN_LIST_NSE
            )

            // Cleared on every response, so a failed or empty reply leaves no stale ARNs behind.
            mJsonARNList = ArrayList()
            val arrDataList = ArrayList<String>()
            try {
                val `object` = JSONObject(response)
                val status = `object`.optInt("status")
                // Status 0 carries result.data. Status -1 shows the server message. Any other
                // status is ignored silently.
                if (status == 0) {
                    val result = `object`.optJSONObject("result")
                    val arr = result.optJSONArray("data")

                    for (i in 0 until arr.length()) {
                        val jsonObject = arr.getJSONObject(i)
                        val arnno = jsonObject.optString("arnNo")
                        arrDataList.add(arnno)
                        mJsonARNList.add(jsonObject)
                    }
                } else if (`object`.optInt("status") == -1) {
                    Toast.makeText(
                        activity,
                        `object`.optString("message"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } catch (e: Exception) {
            } finally {
                // The list is bound only when there are at least two ARNs. With zero or one, the
                // spinner and row visibility are left untouched.
                if (mJsonARNList.size > 1) {
                    setArnList(arrDataList)
                }
            }
        }

        val error = Response.ErrorListener { e ->
            pDialog.dismiss()

            if (e.networkResponse != null && e.networkResponse.data != null) {
                // The body is decoded with the platform default charset.
                val jsonError = String(e.networkResponse.data)
                val errorObject = VolleyError(jsonError)
                try {
                    val jsonObjectError = JSONObject(errorObject.message)
                    val errormessage = jsonObjectError.optString("error")
                    Toast.makeText(
                        activity, errormessage,
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e1: JSONException) {
                    e1.printStackTrace()
                }
            } else if (e is NoConnectionError) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        val sr: StringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {}

        // Timeout and retry count are both 50000. A 401 on retry shows the session-expired dialog
        // tagged "sessionExpired".
        sr.retryPolicy = object : RetryPolicy {
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse.statusCode
                if (statusCode == 401) {
                    ((application) as AppApplication).showCommonDailog(
                        this@NseTransactionActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }

        // A new request queue is created for each call.
        val requestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(sr)
    }

    private fun getBankList() {
        var url = ""
        try {
            val selectedUser = JSONObject()
            var loginUid = ""
            var loginLevel = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                loginUid = AppApplication.mJsonObjectClient.optString("uid")
                loginLevel = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                loginUid = mSession!!.uid
                loginLevel = mSession!!.levelNo
            }
            selectedUser.put("uid", loginUid)
            selectedUser.put("levelNo", loginLevel)
            val mDomainName = mSession!!.userBrokerDomain
            // The IIN sent is the "customerid" of the NSE profile. Any exception here leaves url
            // empty and only logs the error.
            url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.GET_NSE_BANKS + "iinNo=" + getMJSONObjectNseProfile().optString(
                    "customerid"
                ) + "&investorUid=" + loginUid + "&selectedUser=" + selectedUser

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val activity = this

        val listener =
            Response.Listener<String> { s -> handleBankListResponse(activity, url, s) }

        val error = Response.ErrorListener { e -> handleBankListError(activity, e) }

        val ft: StringRequest = object : StringRequest(Request.Method.GET, url, listener, error) {}

        ft.retryPolicy = object : RetryPolicy {
            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val statusCode = error.networkResponse.statusCode
                if (statusCode == 401) {
                    ((application) as AppApplication).showCommonDailog(
                        this@NseTransactionActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                    )
                }
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }
        val requestQueue = Volley.newRequestQueue(this@NseTransactionActivity)
        requestQueue.add(ft)
    }


}
