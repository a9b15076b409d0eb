/*
 * Lets a user create an NSE mandate against one of an investor's bank accounts and, for physical
 * mandates, download the signed-form PDF. onCreate parses the investor JSON from the "result"
 * extra, fills the read-only fields and fetches the bank list into a dropdown. Listeners keep the
 * form state in fields: mandate type, approval type, dates and selected bank position.
 * checkValidation and mandateSubmit then read that state to build and post the request. On success
 * a dialog either points the user to the emailed approval link (nach) or offers a download, which
 * needs storage permission, writes the PDF to Downloads and then offers share or view before
 * closing. Every server exchange is logged to the local ApiDataBase through insertApiData.
 */
package lorvabex.client.fragments.mandate

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.InputStreamVolleyRequest
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.mandate_form_activity_nse.*

import org.json.JSONException
import org.json.JSONObject

class NseMandateFormActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * Parsed from the "result" extra in getDataFromBundle. Because it is lateinit, any read before
     * that call throws. It supplies nseid, investorName, PAN and tax status.
     */
    private lateinit var mJSONObject: JSONObject
    /**
     * Raw bank objects in the same order as the dropdown labels, so a dropdown position indexes
     * straight into this list.
     */
    private var mJsonBankList: ArrayList<JSONObject> = ArrayList()
    /**
     * -1 means no bank chosen yet. setBankList sets it to 0 when there is exactly one bank, and
     * the dropdown click listener sets it to the tapped position.
     */
    private var mSelectedBankPosition = -1
    var mSession: AppSession? = null
    /**
     * mandateId and arnId are filled only from a successful physical-mandate response. They are
     * what setPermission passes to downloadMandateForm once storage permission is granted.
     */
    var mandateId: String = ""
    var arnId: String = ""
    private var mUccIin = ""
    /**
     * Both dates are held as year-month-day with two-digit month and day, as built by datePicker.
     * Each stays empty until picked.
     */
    private var mStartDate = ""
    var mEndDate = ""
    private var mRequestCount: Int = 0
    /**
     * Switched between "nach" and "physical" by the rgMandateType listener. It picks channelType
     * and processModeMandate in mandateSubmit, and the text and download behaviour of
     * showMandateDialog.
     */
    var mMandateType: String = "nach"
    /**
     * Stays empty until an approval radio is checked. In mandateSubmit only "net" maps to channel
     * NET; any other value, empty included, maps to DC.
     */
    var mApprovalType: String = ""

    private var mBundle: Bundle? = null
    private var mMandateAdapter: MandateListAdapter? = null
    private var db: ApiDataBase? = null

    private fun insertApiData(
        strUrl: String,
        strReq: String,
        strRes: String,
        dateTime: String,
        endPoint: String
    ) {
        val apiData =
            ApiDataModel(strUrl, strReq, strRes, "Mandate Form", dateTime, endPoint)
        // The insert runs on the disk-IO executor so it stays off the main thread. db is set in
        // initializer, so this must not be called before onCreate has run it.
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(apiData) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mandate_form_activity_nse)
        // Order matters here. initializer sets mSession and db before getDataFromBundle reads the
        // login type. getDataFromBundle sets mJSONObject and mUccIin before setData and
        // getBankList use them.
        initializer()
        getDataFromBundle()
        setData()
        makeDropDownOnlyView()
        getBankList()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Every clickable view shares this handler and is told apart by id. A null view
            // matches no branch.
            R.id.iv_back_on_board -> onBackPressed()
            R.id.llStartDate -> datePicker(true)
            R.id.llEndDate -> datePicker(false)
            R.id.btSubmit -> checkValidation()
            R.id.btCancel -> {
                finish()
            }
            R.id.cbuntil_cancel -> {
                if (this.cbuntil_cancel.isChecked) {
                    // INVISIBLE keeps the row's space in the layout. mEndDate keeps any picked
                    // value, but validation and submit ignore it while the box is checked.
                    llEndDate.visibility = View.INVISIBLE
                } else {
                    llEndDate.visibility = View.VISIBLE

                }
            }
        }
    }

    private fun initializer() {

        db = ApiDataBase.getInstance(applicationContext)


        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        tv_toolbar_title.text = getString(R.string.nse_mandate)
        iv_back_on_board.setOnClickListener(this)
        llStartDate.setOnClickListener(this)
        llEndDate.setOnClickListener(this)
        btSubmit.setOnClickListener(this)
        btCancel.setOnClickListener(this)
        cbuntil_cancel.setOnClickListener(this)


        // Choosing physical hides the approval group, but it does not clear mApprovalType; the
        // physical branch of mandateSubmit never reads it.
        rgMandateType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbNach -> {
                    rgApprovalType.visibility = View.VISIBLE
                    mMandateType = "nach"
                }
                R.id.rdPhysical -> {
                    mMandateType = "physical"
                    rgApprovalType.visibility = View.GONE
                }
            }
        }

        rgApprovalType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbDebitCard -> {
                    mApprovalType = "debitcard"
                }
                R.id.rdNetBanking -> {
                    mApprovalType = "net"
                }
            }
        }

    }


    private fun getDataFromBundle() {
        // The extra must hold JSON object text, or the JSONObject constructor throws JSONException
        // and onCreate fails.
        mJSONObject = JSONObject(intent.getStringExtra("result"))
        // Whatever the login type, mUccIin takes "iinNo" when that key exists, else "customerid"
        // (empty string if neither exists). It is shown as the IIN and sent as "iin" and "iinNo".
        mUccIin = if (mSession?.loginType.equals("broker")) {
            if (mJSONObject.has("iinNo")) {
                mJSONObject.optString("iinNo")
            } else {
                mJSONObject.optString("customerid")
            }
        } else {
            if (mJSONObject.has("iinNo")) {
                mJSONObject.optString("iinNo")
            } else {
                mJSONObject.optString("customerid")
            }
        }
    }

    private fun checkValidation() {
        // Checks run top to bottom. The first one that fails shows its toast and stops, so only
        // one message appears per tap, and mandateSubmit runs only when all pass.
        when {

            // A bank choice is demanded only when there is more than one bank. With one bank,
            // setBankList fills in its text and sets the position to 0, which is that bank. With
            // no banks, this check passes and reading the selected bank in mandateSubmit throws,
            // so nothing is sent.
            mJsonBankList.size > 1 &&
                mSelectedBankPosition < 0     -> {
                Toast.makeText(this, getString(R.string.error_empty_bank), Toast.LENGTH_SHORT).show()
            }
            etFirstName.text.toString().isEmpty() -> {
                Toast.makeText(
                    this,
                    getString(R.string.txt_Pleaseenterfirstname),
                    Toast.LENGTH_SHORT
                ).show()
            }
            etAmount.text.toString().isEmpty() -> {
                Toast.makeText(this, getString(R.string.error_empty_amount), Toast.LENGTH_SHORT)
                    .show()
            }
            mStartDate.isEmpty() -> {
                Toast.makeText(this, getString(R.string.start_date), Toast.LENGTH_SHORT).show()
            }
            // An end date is required only while "until cancel" is unchecked.
            !cbuntil_cancel.isChecked && mEndDate.isEmpty() -> {
                Toast.makeText(this, getString(R.string.empty_end_date), Toast.LENGTH_SHORT).show()
            }
            else -> {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only if it is taking input, using the focused view's
                // window token, which may be null when nothing has focus.
                if (imm.isAcceptingText) {
                    imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
                }
                mandateSubmit()
            }
        }
    }

    private fun mandateSubmit() {
        // Shown before the body is built. It is hidden on a build failure, in the success listener
        // and in the error listener.
        val progressDialog = UtilityKotlin.setProgressDialog(this, "")!!
        progressDialog.show()
        val url =
            "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}${Config.CREATE_MANDATES_NSE}"

        val nseJson = JSONObject()
        try {
            val loader = JSONObject()
            loader.put("componentName", "createMandate")
            val selectedUser = JSONObject()


            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient.
            // Anyone else acts as themselves from the session. getBankList picks uid and levelNo
            // the same way.
            val investUid = if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                AppApplication.mJsonObjectClient.optString("uid")
            } else {
                mSession!!.uid
            }
            val levelNo = if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mSession!!.levelNo
            }

            selectedUser.put("uid", investUid)
            selectedUser.put("levelNo", levelNo)

            nseJson.put("bankHolderName", etFirstName.text.toString())
            // Second and third holder names are added only when typed, so their keys are absent
            // rather than empty.
            if (etSecondName.text.toString().isNotEmpty()) {
                nseJson.put("bankHolderSecondName", etSecondName.text.toString())
            }
            if (etThirdName.text.toString().isNotEmpty()) {
                nseJson.put("bankHolderThirdName", etThirdName.text.toString())
            }
            nseJson.put("amount", etAmount.text.toString())
            nseJson.put("nseid", mJSONObject.optString("nseid"))
            nseJson.put("iin", mUccIin)
            nseJson.put("investorName", mJSONObject.optString("investorName"))
            // The position indexes mJsonBankList, whose entries were appended in step with the
            // dropdown labels in getBankList.
            val selectedBank = mJsonBankList[mSelectedBankPosition]
            nseJson.put("accNo", selectedBank.optString("accNo"))
            nseJson.put("accType", selectedBank.optString("accType"))
            nseJson.put("defaultBankFlag", selectedBank.optString("defaultBankFlag"))
            nseJson.put("ifscCode", selectedBank.optString("ifsc"))
            nseJson.put("bankCode", selectedBank.optString("bankCode"))
            nseJson.put("bankName", selectedBank.optString("bankName"))
            nseJson.put("branchName", selectedBank.optString("bankBranch"))
            // fromDate carries the picker's year-month-day text unchanged. startDate carries the
            // same value after UtilityKotlin.formatdateToIosFormat.
            nseJson.put("fromDate", mStartDate)
            // If the conversion throws, the exception is only printed. startDate, toDate and
            // endDate are then all left out, but the request is still sent.
            try {
                nseJson.put("startDate", UtilityKotlin.formatdateToIosFormat(mStartDate))
                // With "until cancel" checked, toDate and endDate both get the same fixed literal.
                // Otherwise both get mEndDate.
                if (cbuntil_cancel.isChecked) {
                    nseJson.put("toDate", "2099-12-31")
                    nseJson.put("endDate", "2099-12-31")
                } else {
                    nseJson.put("endDate", mEndDate)
                    nseJson.put("toDate", mEndDate)
                }
            } catch (e: Exception) {
                println(e.localizedMessage)
            }
            // Mapping: nach with "net" gives NET/E; nach with "debitcard" or nothing chosen gives
            // DC/E; physical gives an empty channel and P.
            if (mMandateType == "nach") {
                if (mApprovalType == "net") {
                    nseJson.put("channelType", "NET")
                } else {
                    nseJson.put("channelType", "DC")
                }
                nseJson.put("processModeMandate", "E")
            } else {
                nseJson.put("channelType", "")
                nseJson.put("processModeMandate", "P")
            }
            nseJson.put("uc", "N")
            nseJson.put("mandateType", "I")
            nseJson.put("componentForLoader", loader)
            nseJson.put("selectedUser", selectedUser)
            nseJson.put("investorUid", investUid)


        } catch (e: Exception) {
            // Any failure while building the body ends here: the dialog is hidden and no request
            // is queued.
            println(e.localizedMessage)
            progressDialog.hide()
            return
        }

        val request = MandateSubmitRequest(
            url,
            nseJson,
            this,
            Response.Listener { obj ->
                mRequestCount = 0
                progressDialog.hide()
                try {
                    (application as AppApplication)
                    // Status 0 is success and -1 is failure. Any other status only hides the
                    // dialog, with no message.
                    if (obj.optInt("status") == 0) {
                        val result = obj.optJSONObject("result")

                        // The log stores only the "result" object of the response, not the whole
                        // reply.
                        insertApiData(
                            url,
                            nseJson.toString(),
                            result.toString(),
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.CREATE_MANDATES_NSE
                        )
                        // The arguments mean different things per type. For nach they are (email,
                        // mandateId), and the email fills the message text. For physical they are
                        // (mandateId, arnid), which the download button passes on to
                        // downloadMandateForm.
                        if (mMandateType == "nach") {
                            showMandateDialog(
                                this,
                                result.optString("email"),
                                result.optString("mandateId")
                            )
                        } else {
                            // These fields are set before the dialog opens, so a download that
                            // first has to ask for permission can still find them.
                            mandateId = result.optString("mandateId")
                            arnId = result.optString("arnid")
                            showMandateDialog(
                                this,
                                result.optString("mandateId"),
                                result.optString("arnid")
                            )
                        }

                    } else if (obj.optInt("status") == -1) {
                        // "error" is preferred when present; otherwise "message" is shown, which
                        // may be empty.
                        if (obj.has("error")) {
                            (application as AppApplication).showCommonDailog(
                                this,
                                "Failed",
                                obj.optString("error"),
                                "message"
                            )
                        } else {
                            (application as AppApplication).showCommonDailog(
                                this,
                                "Failed",
                                obj.optString("message"),
                                "message"
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                progressDialog.hide()
                val response = error.networkResponse
                // A body on the error is read as JSON and its "error" field is toasted. A body
                // that is not JSON is only printed. An error with no body that is not a
                // NoConnectionError shows nothing.
                if (response != null && response.data != null) {
                    val errorError = VolleyError(String(response.data))
                    try {
                        val errorObj = JSONObject(errorError.message)
                        Toast.makeText(this, errorObj.optString("error"), Toast.LENGTH_LONG).show()
                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()
                }

            })
        request.retryPolicy = MandateSubmitRetryPolicy()


        // Adding the JsonObjectRequest to the RequestQueue
        Volley.newRequestQueue(this).add(request)

    }

    /**
     * The first-holder name is pre-filled with investorName but stays editable, and its typed
     * value is what gets sent as bankHolderName.
     */
    private fun setData() {
        tvName.text = mJSONObject.optString("investorName")
        tvIIN.text = mUccIin
        tvPAN.text = mJSONObject.optString("firstHolderPAN")
        tvTaxStatus.text = mJSONObject.optString("taxStatusDescription")
        etFirstName.setText(mJSONObject.optString("investorName"))
    }

    private fun datePicker(isStartDate: Boolean) {
        // The picker opens on today's date.
        val c = Calendar.getInstance()
        // Launch Date Picker Dialog
        val dpd = DatePickerDialog.newInstance(
            { arg0, year, monthOfYear, dayOfMonth ->
                val m = (monthOfYear + 1).let { DecimalFormat("00").format(it.toLong()) }
                val d = dayOfMonth.let { DecimalFormat("00").format(it.toLong()) }
                val fromServer = "$year-$m-$d"
                val fromPicker = "$d-$m-$year"
                if (isStartDate) {
                    mStartDate = fromServer
                    tvstartDate.text = fromPicker
                } else {
                    mEndDate = fromServer
                    tvEndDate.text = fromPicker
                }
            },
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        // The start date cannot be before today. The end date cannot be earlier than 180 days from
        // today, measured from today and not from the chosen start date. No maximum is set.
        if (isStartDate) {
            val calendar = Calendar.getInstance()
            dpd.minDate = calendar
        } else {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 180)
            dpd.minDate = calendar
        }
        dpd.show(supportFragmentManager, "Datepickerdialog")

    }

    private fun getBankList() {
        // The form stays hidden behind the shimmer until either listener of the bank request
        // restores it.
        relMain.visibility = View.GONE
        shimmer_view_container.visibility = View.VISIBLE
        shimmer_view_container.startShimmerAnimation()
        var url = ""
        try {
            val selectedUser = JSONObject()
            // Same uid and levelNo choice as in mandateSubmit.
            val investUid = if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                AppApplication.mJsonObjectClient.optString("uid")
            } else {
                mSession!!.uid

            }
            val levelNo = if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
                AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mSession!!.levelNo
            }

            selectedUser.put("uid", investUid)
            selectedUser.put("levelNo", levelNo)


            // A GET whose parameters sit in the query string. The selectedUser object is inserted
            // as its JSON text.
            url =
                "https://${mSession?.userBrokerDomain}${mSession?.hostingPath}" +
                    "${Config.GET_NSE_BANKS}" +
                    "iinNo=$mUccIin" +
                    "&investorUid=${investUid}" +
                    "&selectedUser=$selectedUser"

        } catch (e: Exception) {
        }


        val bankListRequest = BankListRequest(
            url,
            this,
            Response.Listener { response ->
                mRequestCount = 0


                // The list is replaced on every response. Until the first response it is empty.
                mJsonBankList = ArrayList<JSONObject>()
                val arrBankList = ArrayList<String>()

                try {
                    // The response arrives as a string and is parsed here. A parse failure jumps
                    // to the empty catch, and the finally block still runs.
                    val obj = JSONObject(response)

                    insertApiData(
                        url,
                        "GET API CONTAINS REQ IN URL",
                        obj.toString(),
                        TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                        Config.GET_NSE_BANKS
                    )
                    if (obj.optInt("status") == 0) {
                        val result = obj.optJSONObject("result")
                        val jsonArray = result.optJSONArray("data")
                        // Each account yields a label "bankName-accNo-accType" (for example
                        // "X-123-SB") and its raw object. Both are appended in the same step, so
                        // label i and mJsonBankList[i] always describe the same account.
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.optJSONObject(i)
                            val bankName = jsonObject.optString("bankName")
                            val accNo = jsonObject.optString("accNo")
                            val accType = jsonObject.optString("accType")
                            arrBankList.add("$bankName" + "-" + "$accNo" + "-" + "$accType")
                            mJsonBankList.add(jsonObject)
                        }


                    }
                } catch (e: Exception) {

                } finally {
                    // Runs on every response, good or bad: the form comes back and the dropdown
                    // gets whatever labels were gathered, possibly none.
                    relMain.visibility = View.VISIBLE
                    shimmer_view_container.visibility = View.GONE
                    shimmer_view_container.stopShimmerAnimation()
                    setBankList(arrBankList)
                }

            },
            Response.ErrorListener { error ->
                tvNothing.visibility
                recycleView.visibility
                // On error the form comes back too, but setBankList is not called. The dropdown
                // keeps no adapter and mJsonBankList stays empty.
                relMain.visibility = View.VISIBLE
                shimmer_view_container.visibility = View.GONE
                shimmer_view_container.stopShimmerAnimation()

                val response = error.networkResponse
                if (response != null && response.data != null) {
                    val errorError = VolleyError(String(response.data))
                    try {
                        val errorObj = JSONObject(errorError.message)

                        Toast.makeText(this, errorObj.optString("error"), Toast.LENGTH_LONG).show()

                    } catch (e1: JSONException) {
                        e1.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()

                }

            })
        bankListRequest.retryPolicy = BankListRetryPolicy()
        val queue = Volley.newRequestQueue(this)
        queue.add(bankListRequest)


    }

    private fun makeDropDownOnlyView() {
        // With the key listener removed, nothing can be typed into the field, so the only way to
        // set it is by picking from the list. The previous listener is kept in the view's tag.
        spBankList.tag = spBankList.keyListener
        spBankList.keyListener = null
    }

    private fun setBankList(data: ArrayList<String>) {
        try {

            // Labels are shown in the order received. A later call replaces the adapter, but it
            // leaves an earlier choice in mSelectedBankPosition unless exactly one bank is
            // returned.
            val ageAdapter =
                ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, data)
            spBankList.setAdapter(ageAdapter)
            // With exactly one bank it is shown as already chosen, and position 0 is stored as the
            // choice.
            if (data.size == 1) {
                spBankList.setText(data[0])
                mSelectedBankPosition = 0
            }
            val activity = this
            spBankList.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    activity.mSelectedBankPosition = position
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showMandateDialog(context: Context, message: String, data: String) {
        val builder = AlertDialog.Builder(context)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_mandate_pdf, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val tv_strategy_msg = dialogView
            .findViewById<TextView>(R.id.textView30)
        val download = dialogView
            .findViewById<TextView>(R.id.tvDownload)
        val cancel = dialogView
            .findViewById<TextView>(R.id.tvCancel)

        // nach only gets an OK button whose tap just closes the dialog. Physical gets a download
        // button that starts downloadMandateForm with the two arguments.
        if (mMandateType == "nach") {
            download.text = getString(R.string.Ok)
            tv_strategy_msg.text =
                "Mandate approval link has been sent to $message by NSE. Click on that link and Approve the Mandate"

        } else {
            download.text = getString(R.string.download)
            tv_strategy_msg.text = "Please download, Sign and Upload"
        }



        // The dialog window's background is made transparent, so only the inflated layout is
        // drawn.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        download.setOnClickListener {
            if (mMandateType != "nach") {
                downloadMandateForm(message, data)
            }
            dialog.dismiss()
        }
        // Closing either way keeps the activity open. Only the form dialog below finishes it.
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }


    /**
     * Offers the saved PDF. The first button shares it, the second opens it in a viewer, and both
     * then finish the activity.
     */
    fun showFormDialog(context: Context, type: String, file: File?) {
        val builder = AlertDialog.Builder(context)
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_factsheet_pdf, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        val tv_strategy_header = dialogView
            .findViewById<TextView>(R.id.textView35)
        val tv_strategy_msg = dialogView
            .findViewById<TextView>(R.id.textView30)
        val download = dialogView
            .findViewById<TextView>(R.id.textView31)
        val cancel = dialogView
            .findViewById<TextView>(R.id.textView36)
        tv_strategy_header.text = "Mandate Form"
        tv_strategy_msg.text = "Mandate form downloaded successfully"

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val activity = this
        download.setOnClickListener {
            dialog.dismiss()
            val uri: Uri = if (Build.VERSION.SDK_INT < 21) {
                Uri.fromFile(file)
            } else {
                FileProvider.getUriForFile(applicationContext, packageName + ".fileprovider", file!!)

            }
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // A chooser lets the user pick the target app, and finish follows right after
            // launching it.
            startActivity(Intent.createChooser(shareIntent, "Share with"))

            finish()
        }
        cancel.setOnClickListener {
            // The form is opened only when type is "pdf", which is the only value
            // downloadMandateForm passes. If no app can view PDFs, a toast says so. Either way the
            // dialog closes and the activity finishes.
            if (type == "pdf") {
                val path = FileProvider.getUriForFile(
                    baseContext,
                    packageName + ".fileprovider", file!!

                )
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(path, "application/pdf")
                // The read grant lets the viewer open the content Uri. NO_HISTORY keeps the viewer
                // out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.txt_no_pdf_viewer_installed), Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    private fun setPermission() {
        val activity = this
        // Asks for both storage permissions through Dexter. This is reached only from
        // downloadMandateForm when write permission is missing.
        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        // Retries the download with the mandateId and arnId fields, not with the
                        // arguments of the call that asked. That works because the physical
                        // success branch stores them before the dialog appears.
                        downloadMandateForm(activity.mandateId, activity.arnId)
                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied) {
                        Toast.makeText(
                            applicationContext,
                            "Storage permission is required to download the form",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Continues without showing any rationale, so the system dialog appears at
                    // once.
                    token.continuePermissionRequest()
                }


            }).withErrorListener {
                Toast.makeText(
                    applicationContext,
                    "Error occurred! ",
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onSameThread()
            .check()


    }

    fun downloadMandateForm(mandateId: String, arnId: String) {
        var permission =
            ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Without write permission the download waits: setPermission asks, and on grant it calls
        // back here.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            setPermission()
            return
        }

        val progressDialog =
            UtilityKotlin.setProgressDialog(this, getString(R.string.txt_downloading_file_please_wait))!!
        progressDialog.show()

        var url = ""
        try {
            url =
                "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}${Config.DOWNLOAD_PHYSICAL_MANDATE_NSE}" +
                    "mandateId=$mandateId" +
                    "&arnid=$arnId"
            // The whole URL, ids included, is decoded as UTF-8, and that decoded form is used to
            // build the request.
            url = URLDecoder.decode(url, "UTF-8")
        } catch (e: Exception) {
        }
        val apiRequest = InputStreamVolleyRequest(
            url,
            this,
            Response.Listener { response ->
                try {
                    if (response != null) {
                        insertApiData(
                            url,
                            "GET API CONTAINS REQ IN URL",
                            response.toString(),
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.DOWNLOAD_PHYSICAL_MANDATE_NSE
                        )

                        // The PDF goes to Downloads/Sample_Downloads in public external storage,
                        // and the folder is created when missing.
                        val fileDirectory = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/Sample_Downloads/"
                        )
                        if (!fileDirectory.isDirectory) {
                            fileDirectory.mkdirs()
                        }
                        // The name ends with the current time in milliseconds, so each download
                        // writes a new file instead of replacing an earlier one.
                        val fileName = "mandate_form${Calendar.getInstance().time.time}.pdf"
                        val file = File(fileDirectory, fileName)
                        file.createNewFile()
                        val fileOutputStream = FileOutputStream(file)
                        fileOutputStream.write(response)
                        fileOutputStream.close()
                        // The dialog is opened only after the stream is closed, so sharing or
                        // viewing sees the complete file.
                        showFormDialog(this, "pdf", file)
                    }
                } catch (e: Exception) {
                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                    e.printStackTrace()
                } finally {
                    // The progress dialog is hidden whether writing succeeded, failed or the
                    // response was null. A write failure is only logged.
                    progressDialog.hide()
                }
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                progressDialog.hide()
            })
        apiRequest.retryPolicy = MandateDownloadRetryPolicy()
        // This queue is built with an explicit HurlStack, unlike the other two requests on this
        // screen.
        val mRequestQueue = Volley.newRequestQueue(this, HurlStack())
        mRequestQueue.add(apiRequest)
    }

}
