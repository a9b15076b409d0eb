/*
 * Runs a form for creating an MFU bank mandate for one investor, whose details arrive as JSON text
 * in the launching intent. On start it fills the investor fields and then fetches the investor's
 * bank accounts with a GET call, showing a shimmer placeholder until the reply arrives. The
 * accounts fill a dropdown, and the dropdown position indexes the parallel mJsonBankList. Date
 * picks fill mStartDate and mEndDate, and validation checks bank, amount and dates in that order
 * before a POST sends the mandate. Both calls record their exchange in the local ApiDataBase
 * through insertApiData.
 */
package lorvabex.client.fragments.mandate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.iw.wealthtracker.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomTextViewBold

import java.text.DecimalFormat
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class MfuMandateFormActivity : AppCompatActivity(), View.OnClickListener {


    var mSession : AppSession? = null
    /**
     * Holds the investor's CAN from the intent JSON; it is shown in the IIN field.
     */
    private var mCan = ""
    var mMfuId = ""
    var mId = ""

    /**
     * Raw bank objects, kept in the same order as the dropdown labels, so a dropdown position
     * picks the matching object here.
     */
    private var mJsonBankList : ArrayList<JSONObject> = ArrayList()
    /**
     * Stays -1 until a bank is chosen by a tap or auto-selected when only one account exists;
     * validation refuses to submit while it is -1.
     */
    private var mSelectedBankPosition = -1
    private var mRequestCount = 0

    private lateinit var mBundle : Bundle
    private lateinit var mJSONObject: JSONObject

    /**
     * Assigned "nach" here; no method shown reads or changes it.
     */
    var mMandateType = "nach"
    /**
     * Stored as yyyy-MM-dd by datePicker; empty means no date has been picked yet.
     */
    private var mStartDate = ""
     var mEndDate = ""


    /**
     * Set in initializer; insertApiData dereferences it with !!, so it must not run before
     * onCreate has called initializer.
     */
    private var db: ApiDataBase? = null


    /**
     * Builds a log row tagged "Mandate Form" and writes it on the disk executor, so the database
     * insert stays off the main thread.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        val apiDataModel = ApiDataModel(url, req, res, "Mandate Form",dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(apiDataModel) }
    }


    /**
     * The order matters: initializer sets mSession and db, getDataFromBundle fills mJSONObject,
     * getSetData reads mJSONObject, and getBankMfuList needs both the session and mMfuId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mfu_mandate_form)
        initializer()
        getDataFromBundle()
        getSetData()
        getMakeDropDownOnlyView()
        getBankMfuList()
    }

    @SuppressLint("InlinedApi")
    private fun initializer() {
        // The back icon, both date rows, both buttons and the checkbox all route clicks to
        // onClick.
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.txt_mfu_mandate)
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llStartDate).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llEndDate).setOnClickListener(this)
        findViewById<Button>(R.id.btSubmit).setOnClickListener(this)
        findViewById<Button>(R.id.btCancel).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cbuntil_cancel).setOnClickListener(this)
    }


    /**
     * Parses the intent's "result" extra and keeps the CAN, MFU id and app id from it for later
     * requests.
     */
    private fun getDataFromBundle() {

        val intent = intent
        // The launching intent must carry a JSON object string under "result"; the JSONObject
        // constructor throws on text that is not one.
        mJSONObject = JSONObject(intent.getStringExtra("result"))
        mCan = mJSONObject.optString("canNumber")
        mMfuId = mJSONObject.optString("mfuid")
        mId = mJSONObject.optString("appid")

        println("mfu---> $mJSONObject")
    }


    @SuppressLint("SetTextI18n")
    private fun getSetData() {
        findViewById<TextView>(R.id.tvName).text =mJSONObject.optString("investorName")
        findViewById<TextView>(R.id.tvIIN).text =mCan
        findViewById<TextView>(R.id.tvPAN).text =mJSONObject.optString("firstHolderPAN")
        findViewById<TextView>(R.id.tvTaxStatus).text =mJSONObject.optString("holdingCode")
        findViewById<TextInputEditText>(R.id.etFirstName).setText(mJSONObject.optString("investorName"))
    }



    /**
     * Removes the key listener so the AutoCompleteTextView cannot be typed into and acts only as a
     * dropdown; the original listener is kept in the view's tag.
     */
    private fun getMakeDropDownOnlyView() {
        findViewById<AutoCompleteTextView>(R.id.spBankList).tag = findViewById<AutoCompleteTextView>(R.id.spBankList).keyListener
        findViewById<AutoCompleteTextView>(R.id.spBankList).keyListener = null
    }


    /**
     * Hides the form behind a shimmer, requests the investor's MFU bank accounts, and on reply
     * restores the form and fills the dropdown.
     */
    private fun getBankMfuList() {

        findViewById<RelativeLayout>(R.id.relMain).visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).startShimmerAnimation()

        var currentUid = ""
        var levelNo = ""
        var url  = ""

        try {
            val mSelectedUser = JSONObject()
            // A broker login acts for the client held in AppApplication.mJsonObjectClient; any
            // other login uses the session's own uid and level.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                currentUid    = AppApplication.mJsonObjectClient.optString("uid")
                levelNo       = AppApplication.mJsonObjectClient.optString("levelNo")
            }else{
                currentUid    = mSession!!.uid
                levelNo         = mSession!!.levelNo
            }

            mSelectedUser.put("uid", currentUid)
            mSelectedUser.put("levelNo", levelNo)

            // All inputs go in the query string: mfuid, investorUid and selectedUser, which is the
            // JSON text of the uid and levelNo object.
            url  = "https://${mSession?.userBrokerDomain}${mSession?.hostingPath}${Config.GET_MFU_BANKS}" +
                    "mfuid=$mMfuId&investorUid=${currentUid}&selectedUser=$mSelectedUser"

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A status of 0 means success, and the accounts are read from result.data.
        val onResponseListener = Response.Listener<String> { res ->
            mRequestCount = 0
            mJsonBankList = ArrayList()
            val bankList: ArrayList<String> = ArrayList()
            try {

                val mainObject = JSONObject(res)
                // The "result" field is logged as text.
                val string = mainObject.optString("result").toString()
                val currentDateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(url, "GET API CONTAINS REQ IN URL",string,currentDateTime, Config.GET_MFU_BANKS)

                if (mainObject.optInt("status") == 0) {

                    val mJsonArrayBankMFU = mainObject.optJSONObject("result").optJSONArray("data")
                    for (index in 0 until mJsonArrayBankMFU.length()) {

                        val mainArrray = mJsonArrayBankMFU.optJSONObject(index)
                        val bankName = mainArrray.optString("bankName")
                        val bankAccount = mainArrray.optString("accountNo")
                        val bankAcctype = mainArrray.optString("accountType")
                        // Each label has the form bankName-accountNo-accountType, for example "X
                        // Bank-1234-SB".
                        val bank = "$bankName-$bankAccount-$bankAcctype"
                        bankList.add(bank)
                        // Adding the object in the same step as its label keeps the two lists
                        // index-aligned.
                        mJsonBankList.add(mainArrray)
                    }

                }
            } catch (e: Exception) {
            } finally {
                // Runs on success and on parse failure alike, so the form is always restored; on
                // failure or a nonzero status the dropdown gets an empty list.
                findViewById<RelativeLayout>(R.id.relMain).visibility = View.VISIBLE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
                findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()
               setBankList(bankList)
            }
        }


        // On a failed request the form is shown again; a body that parses as JSON has its "error"
        // field shown as a toast, and a missing connection shows the no-internet text.
        val onErrorListener = Response.ErrorListener {

            findViewById<TextView>(R.id.tvNothing).visibility
            findViewById<RecyclerView>(R.id.recycleView).visibility
            findViewById<RelativeLayout>(R.id.relMain).visibility = View.VISIBLE
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
            findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).stopShimmerAnimation()

            if (it.networkResponse != null && it.networkResponse.data != null) {
                val jsonError = String(it.networkResponse.data)
                val errorMessage = VolleyError(jsonError).message
                try {
                    val json = JSONObject(errorMessage)
                    Toast.makeText(this@MfuMandateFormActivity, json.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                if (it is NoConnectionError) {
                    Toast.makeText(this@MfuMandateFormActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                } else {
                    it.localizedMessage
                }
            }
        }


        val stringRequest = object : StringRequest(Request.Method.GET, url, onResponseListener, onErrorListener) {}
        // retry rethrows the error, so Volley makes no further attempt and the failure goes
        // straight to onErrorListener.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

            override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

            override fun retry(error: VolleyError) {
                throw error
            }
        }
        // A new request queue is created for this call.
        val requestQueue = Volley.newRequestQueue(this@MfuMandateFormActivity)
        requestQueue.add(stringRequest)
    }


    /**
     * Sets the labels as the dropdown's adapter; a tap stores the tapped position, which indexes
     * mJsonBankList.
     */
    private fun setBankList(bankList: ArrayList<String>) {
        try {
            val adapter = ArrayAdapter(
                this@MfuMandateFormActivity, android.R.layout.simple_dropdown_item_1line,
                bankList
            )
            findViewById<AutoCompleteTextView>(R.id.spBankList).setAdapter(adapter)

            // With exactly one account it is filled in and selected at once; with more, the user
            // must tap one; with none, the position stays -1.
            if (bankList.size == 1) {
                findViewById<AutoCompleteTextView>(R.id.spBankList).setText(bankList[0])
                mSelectedBankPosition = 0
            }

            findViewById<AutoCompleteTextView>(R.id.spBankList).setOnItemClickListener { parent, view, position, id ->
                mSelectedBankPosition = position
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * The checkbox click has no branch here; its checked state is only read in validation and
     * mfuCreateMandate.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){

            R.id.iv_back_on_board ->{
               onBackPressed()
            }

            R.id.llStartDate ->{
                datePicker(true)
            }

            R.id.llEndDate ->{
               datePicker(false)
            }

            R.id.btSubmit ->{
                validation()
            }

            R.id.btCancel -> finish()

        }
    }

    /**
     * Opens a date picker on today's date and stores the chosen date in two formats: yyyy-MM-dd
     * for the server and dd-MM-yyyy for the screen.
     */
    private fun datePicker(startDate: Boolean) {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            val fmt = DecimalFormat("00")
            // monthOfYear counts from 0, so 1 is added; DecimalFormat("00") pads to two digits, so
            // month 2 with day 5 gives "03" and "05", that is "Y-03-05" sent and "05-03-Y" shown.
            val month = fmt.format((monthOfYear + 1).toLong())
            val day = fmt.format(dayOfMonth.toLong())
            val resultServer = "" + year + "-" + month + "-" + day
            val resultUi = "" + day + "-" + month + "-" + year

            if (startDate) {
                mStartDate = resultServer
                findViewById<TextView>(R.id.tvstartDate).text=resultUi

            }else{
                mEndDate = resultServer
                findViewById<TextView>(R.id.tvEndDate).text=resultUi
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // The end date must lie at least 180 days ahead
        if (startDate) {
            // The start date cannot be earlier than today.
            dialog.minDate = Calendar.getInstance()
        } else {
            val minEndDate = Calendar.getInstance()
            // The 180 days count from today, not from the chosen start date; DAY_OF_YEAR rolls
            // over into the next year when needed.
            minEndDate.add(Calendar.DAY_OF_YEAR, 180)

            dialog.minDate = minEndDate
        }

        dialog.show(supportFragmentManager, "Datepickerdialog")
    }


    /**
     * Checks the bank, the amount, the start date and then the end date, stopping at the first
     * missing item with a toast; only when all pass does it hide the keyboard and submit.
     */
    private fun validation() {
        // A bank must be chosen; with no bank in the list none can be, and no mandate is sent.
        if (mSelectedBankPosition==-1) {
            Toast.makeText(this@MfuMandateFormActivity, getString(R.string.error_empty_bank), Toast.LENGTH_SHORT).show()
        }else{

            val amount = findViewById<TextInputEditText>(R.id.etAmount).text.toString()
            // Only emptiness is checked; the text is sent as typed.
            if (amount.isEmpty()) {
                Toast.makeText(this@MfuMandateFormActivity, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT).show()
               }else{

                if (mStartDate.isEmpty()) {
                    Toast.makeText(this@MfuMandateFormActivity, getString(R.string.start_date), Toast.LENGTH_SHORT).show()
                   } else if (!findViewById<CheckBox>(R.id.cbuntil_cancel).isChecked && mEndDate.isEmpty()) {
                    Toast.makeText(this@MfuMandateFormActivity, getString(R.string.empty_end_date), Toast.LENGTH_SHORT).show()
                   } else {

                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isAcceptingText) {
                        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
                    }


                    mfuCreateMandate()
                }

            }


        }
    }


    /**
     * Shows a progress dialog, builds the mandate body from the selected bank, the dates and the
     * amount, and POSTs it; either listener hides the dialog.
     */
    private fun mfuCreateMandate() {
        val dialog = UtilityKotlin.setProgressDialog(this, "")!!
        dialog.show()
        val mUrl = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}${Config.CREATE_MANDATES_MFU}"

        val params = JSONObject()

        try {


            val selectedUser = JSONObject()


            var currentUid = ""
            var levelNo = ""

            // The acting user is chosen by the same rule as in getBankMfuList.
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                currentUid    = AppApplication.mJsonObjectClient.optString("uid")
                levelNo       = AppApplication.mJsonObjectClient.optString("levelNo")
            }else{
                currentUid    = mSession!!.uid
                levelNo         = mSession!!.levelNo
            }

            selectedUser.put("uid", currentUid)
            selectedUser.put("levelNo", levelNo)


            // validation has already ensured that the position is not -1, so it indexes a fetched
            // bank object.
            val singleBankDetail = mJsonBankList.get(mSelectedBankPosition)

            params.put("accNo",singleBankDetail.optString("accountNo"))
            params.put("accType",singleBankDetail.optString("accountType"))
            params.put("ifscCode",singleBankDetail.optString("ifscCode"))
            params.put("micrCode",singleBankDetail.optString("micrCode"))
            params.put("bankName",singleBankDetail.optString("bankName"))
            params.put("bankCode",singleBankDetail.optString("bankCode"))
            params.put("startDate",mStartDate)
            if (findViewById<CheckBox>(R.id.cbuntil_cancel).isChecked){
                // Until cancelled: end date is the start month and day in 2099
                val strStart=mStartDate.split("-")
                // Relies on mStartDate being yyyy-MM-dd, so after splitting, index 1 is the month
                // and index 2 is the day.
                val strEnd="2099-"+strStart[1]+"-"+strStart[2]
                params.put("endDate",strEnd)
                params.put("perpetualFlag","Y")
            }else{
                params.put("endDate",mEndDate)
                params.put("perpetualFlag","N")
            }

            params.put("mandateAmount",findViewById<TextInputEditText>(R.id.etAmount).text.toString())

            // A failure while building params is only printed, and the request is still sent with
            // whatever fields were filled.
            params.put("mfuid",mJSONObject.optString("mfuid"))
        } catch (e: Exception) {
            val message = e.localizedMessage
            println(message)
        }


        // Status 0 only logs the exchange and leaves the form open; -1 shows a "Failed" dialog
        // with the "error" field, or with "message" when there is no "error".
        val createMandateResponse = Response.Listener<JSONObject> { response ->
            mRequestCount = 0
            try {
                val mApplication = application as AppApplication

                if (response.optInt("status") == 0) {

                    val result = response.optJSONObject("result")
                    val request = params.toString()
                    val responseData = result.toString()
                    val currentDateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    insertApiData(mUrl, request,responseData,currentDateTime, Config.CREATE_MANDATES_MFU)

                } else if (response.optInt("status") == -1) {

                    if (response.has("error"))
                        mApplication.showCommonDailog(this@MfuMandateFormActivity, "Failed", response.optString("error"), "message")
                    else
                        mApplication.showCommonDailog(this@MfuMandateFormActivity, "Failed", response.optString("message"), "message")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The finally block hides the progress dialog for every status, including ones
                // that show nothing else.
                dialog.hide()
            }
        }

        // The progress dialog is hidden first; error bodies are handled as in the bank-list
        // request, and other errors without a body show nothing.
        val onErrorListener = Response.ErrorListener {
            dialog.hide()
            if (it.networkResponse != null && it.networkResponse.data != null) {
                val jsonError = String(it.networkResponse.data)
                val errorMessage = VolleyError(jsonError).message
                try {
                    val json = JSONObject(errorMessage)
                    Toast.makeText(this@MfuMandateFormActivity, json.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (it is NoConnectionError) {
                Toast.makeText(this@MfuMandateFormActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }


        val request = object : JsonObjectRequest(Request.Method.POST, mUrl, params, createMandateResponse, onErrorListener) {}
        // retry rethrows the error, so the POST is never repeated.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

            override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

            override fun retry(error: VolleyError) {
                throw error
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(request)

    }






}
