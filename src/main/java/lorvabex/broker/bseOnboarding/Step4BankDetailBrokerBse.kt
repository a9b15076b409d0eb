/*
 * Collects up to five bank accounts for the BSE broker onboarding flow, looks up branch details
 * from the IFSC code, and submits the accounts as step four. The host BrokerBseOnBoardingActivity,
 * captured in onAttach, supplies the session, the fragment-change callback and the submit call.
 * onViewCreated builds the list and spinner, wires listeners, then reads the arguments bundle,
 * whose "result" JSON prefills the form. Added accounts live in mBankList as JSONObjects. The
 * nested adapter shows copies of them but also edits the fragment's own list and pending-edit
 * state through its dialog.
 */
package lorvabex.broker.bseOnboarding

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.frag_step4_bank_broker_bse.*

import org.json.JSONException
import org.json.JSONObject

class Step4BankDetailBrokerBse : Fragment() {
    private var mBankName: String = ""
    private var mAppId: String = ""
    /**
     * Taken from the result JSON's "uccid" when present, else the bundle's "iinid"; sent with the
     * step-four submit.
     */
    private var mUccId: String = ""
    /**
     * Host part of the IFSC lookup URL, read from the bundle's "domain_name".
     */
    private var mDomainName: String = ""
    /**
     * The fragment's arguments, passed back when navigating to the previous step.
     */
    private var mBundle: Bundle? = null
    private var mStepNoToProceed: Int = 0

    /**
     * Label stored on each entry; the spinner listener overwrites it with "Savings" or "Current".
     */
    private var mAccLabelType: String = "Saving"

    private lateinit var mbankListAdapter: BankListADaapter
    private var mActivity: BrokerBseOnBoardingActivity? = null
    private var mContext: Context? = null
    var mSession: AppSession? = null
    /**
     * Spinner entries; onItemSelected maps them to codes by their text, not by position.
     */
    private lateinit var accType: Array<String>
    private lateinit var accTypeCode: Array<String>
    var mRequestCount: Int = 0
    /**
     * "SB" or "CB", set by the spinner listener and copied into each saved entry.
     */
    var accountTypeCode: String = "SB"
    var proofTypeSelectedCode: String = "14"
    var positionOfUpdateObject: Int = 0
    private var mBankNameArray: Array<String?>? = null
    private var mPosScheme: Int = -1

    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    private var mBankCode: String = "162"
    private var mMiCrCode: String = ""
    /**
     * Result object of the most recent successful IFSC lookup.
     */
    private var ifscObject: JSONObject = JSONObject()

    /**
     * Accounts to submit. List order decides the bank1..bankN keys, and the adapter reads and
     * changes this list directly.
     */
    private var mBankList: ArrayList<JSONObject> = ArrayList()

    /**
     * Holds an empty object when no edit is pending. While it has the "updateObject" key, it is
     * the same instance as the entry in mBankList being edited.
     */
    var updateBankObject: JSONObject = JSONObject()
    /**
     * Replaced in getDataFromBundle by the result's taxStatusCode, which optString turns into an
     * empty string when the key is absent.
     */
    private var mTaxSTatus: String = "01"

    /**
     * Fields are filled only for a BrokerBseOnBoardingActivity host; callBankDetailApi
     * dereferences mSession with !!, so it needs that host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerBseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(context)
            onFragmentChangeListener = context
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frag_step4_bank_broker_bse,
            container, false)
    }

    /**
     * Order matters: initializer loads accType before setAccountType uses it, and setListener
     * registers the IFSC watcher before getDataFromBundle sets prefilled text, so a prefilled
     * 11-character code starts a lookup at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializer()
        setAccountType()
        setListener()
        getDataFromBundle()
    }

    /**
     * The adapter starts with its own empty list and later receives copies through updateList. Its
     * item-click callback does nothing; editing goes through the row's edit icon and dialog.
     */
    private fun initializer() {
        accType = resources.getStringArray(R.array.account_type)
        accTypeCode = resources.getStringArray(R.array.account_type_code)
        rvBankList.setHasFixedSize(true)
        rvBankList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mbankListAdapter = BankListADaapter(activity, this, ArrayList(), object : BankListADaapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
            }
        })
        rvBankList.adapter = mbankListAdapter
    }

    private fun setListener() {
        et_ifs_code.addTextChangedListener(textWatcher)
        // Each entry is keyed by its 1-based position, so three accounts become "bank1", "bank2"
        // and "bank3" in list order.
        btn_next_bank.setOnClickListener {

            if (mBankList.size == 0) {
                Toast.makeText(mActivity, "Please add at least one Bank", Toast.LENGTH_SHORT).show()
            } else {
                val mJsonBankData = JSONObject()
                for (i in 0 until mBankList.size) {
                    mJsonBankData.put("bank${i+1}", mBankList[i])
                }
                mActivity?.callCreateUccStepFourApi(4,mTaxSTatus, mUccId, mJsonBankData)
            }
        }
        btn_prev_bank.setOnClickListener {
            // A null mBundle skips the put, and the null bundle is passed on to replaceFragments.
            mBundle?.putString("actionType", "editStep3")
            onFragmentChangeListener?.replaceFragments(2, mBundle)
        }
        btn_add.setOnClickListener {
            bankValidation()
        }
    }

    /**
     * Checks run in order and only the first failure is reported. For example, a 10-character IFSC
     * passes the empty check and stops at the length check. The length check counts the untrimmed
     * text, while saved values are trimmed.
     */
    private fun bankValidation() {
        when {
            et_ifs_code.text.toString() == "" -> {
                onIFSCValidate()
            }
            et_ifs_code.text.toString().length != 11 -> {
                onIFSCLengthValidate()
            }
            et_account_number.text.toString() == "" -> {
                onAccNoValidate()
            }
            // The five-bank cap applies only to new banks; saving a pending edit is still allowed
            // with five banks listed.
            mBankList.size >= 5 && !updateBankObject.has("updateObject") -> {
                popupMessage("Maximum 5 Banks allowed")
            }
            else -> {
                // The pending entry is changed in place. Its createMandate, defaultBankFlag, dates
                // and labels other than account type stay as they were when it was added.
                if (updateBankObject.has("updateObject")) {
                    updateBankObject.put("neftOrIfscCode",
                            et_ifs_code.text.toString().trim())
                    updateBankObject.put("bankName", et_bank_bse.text.toString().trim())
                    updateBankObject.put("accountNo", et_account_number.text.toString().trim())
                    updateBankObject.put("accountType", accountTypeCode)
                    updateBankObject.put("accountTypeLabel", mAccLabelType)

                    // Edit is done as remove-then-append, so the edited bank moves to the end of
                    // the list rather than keeping its place; the entry is found by identity, so
                    // deletions made in the meantime do not shift it.
                    mBankList.remove(updateBankObject)
                    updateBankObject.remove("updateObject")
                    mBankList.add(updateBankObject)

                    // A fresh empty object makes the next press of add create a new entry.
                    updateBankObject = JSONObject()
                    mbankListAdapter.updateList(mBankList)
                    makeEmpty()
                } else {
                    // A new entry records the typed IFSC and the bank field's text, not the
                    // lookup's BANKCODE or MICR.
                    val mBankObject = JSONObject()
                    mBankObject.put("neftOrIfscCode",
                            et_ifs_code.text.toString().trim())
                    mBankObject.put("bankName", et_bank_bse.text.toString().trim())
                    mBankObject.put("accountNo", et_account_number.text.toString().trim())
                    mBankObject.put("accountType", accountTypeCode)
                    mBankObject.put("createMandate", "N")

                    // The first account added becomes the default; the dialog's default action can
                    // move that flag later.
                    if (mBankList.size == 0) {
                        mBankObject.put("defaultBankFlag", "Y")
                    } else {
                        mBankObject.put("defaultBankFlag", "N")
                    }

                    // startDate is today as yyyy-MM-dd, and endDate keeps today's month and day
                    // with the year set to 2099, taken from the split of that same string.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val formattedDate = dateFormat.format(Date())
                    mBankObject.put("startDate", formattedDate)
                    val stringArray = formattedDate.split("-").toTypedArray()
                    mBankObject.put("endDate", "2099-${stringArray[1]}-${stringArray[2]}")
                    mBankObject.put("accountTypeLabel", mAccLabelType)
                    mBankObject.put("createMandateLabel", "No")
                    // The list is made visible when the first account is added.
                    rvBankList.visibility = View.VISIBLE

                    mBankList.add(mBankObject)
                    mbankListAdapter.updateList(mBankList)


                    makeEmpty()
                }
                // At five entries the form is hidden. Deleting through the dialog shows it again.
                if (mBankList.size >= 5)
                    clFormBody.visibility = View.GONE
            }
        }
    }

    /**
     * The "updateObject" key is what bankValidation checks to treat the next add as an edit.
     * Removing and re-inserting the same object at the same index leaves the list order unchanged.
     */
    private fun setDateForEdit(bankObject: JSONObject, position: Int) {
        updateBankObject = bankObject
        positionOfUpdateObject = position

        bankObject.put("updateObject", true)

        mBankList.removeAt(position)
        mBankList.add(position, bankObject)

        clFormBody.visibility = View.VISIBLE
        // Setting the IFSC text fires the watcher, so an 11-character code triggers a new lookup.
        // That lookup may overwrite the bank field set two lines below.
        et_ifs_code.setText(bankObject.optString("neftOrIfscCode"))
        et_account_number.setText(bankObject.optString("accountNo"))
        et_bank_bse.setText(bankObject.optString("bankName"))
        // Any label other than "Savings" selects index 1. The spinner listener then updates
        // accountTypeCode and mAccLabelType to match.
        if (bankObject.optString("accountTypeLabel") == "Savings") {
            et_spinner.setSelection(0)
        } else {
            et_spinner.setSelection(1)
        }

    }

    /**
     * Clearing the IFSC field also fires the watcher, which hides the details panel.
     * setAccountType installs a new adapter, so the spinner returns to its first entry.
     */
    private fun makeEmpty() {
        et_ifs_code.setText("")
        et_account_number.setText("")
        et_bank_bse.setText("")
        content_bank_detail.visibility = View.GONE
        setAccountType()
    }

    /**
     * Expects a "result" JSON string in the arguments. Missing "domain_name", "appid" or "iinid"
     * values become the text "null" through toString on a null String.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        val mJsonViewData = JSONObject(mBundle?.getString("result"))
        mTaxSTatus = mJsonViewData.optString("taxStatusCode")
        mDomainName = mBundle?.getString("domain_name").toString()
        mStepNoToProceed = mJsonViewData.optInt("stepNo")
        mAppId = mBundle?.getString("appid").toString()
        mUccId = if (mJsonViewData.has("uccid")) {
            mJsonViewData.optString("uccid")
        } else {
            mBundle?.getString("iinid").toString()
        }

        // Only the first account's keys (suffix 1) are prefilled. Empty values and the literal
        // text "null" are skipped.
        if (!TextUtils.isEmpty(mJsonViewData.optString("neftOrIfscCode1")) && !mJsonViewData.optString(
                "neftOrIfscCode1"
            ).equals("null", ignoreCase = true)
        ) {
            et_ifs_code.setText(mJsonViewData.optString("neftOrIfscCode1"))
        }
        initiateUiDataViaBundle(mJsonViewData)
    }

    /**
     * Prefilling only fills the form and labels. Nothing is added to mBankList until the user
     * presses add.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("accountNo1")) && !mJsonViewData.optString(
                "accountNo1"
            ).equals("null", ignoreCase = true)
        ) {
            et_account_number.setText(mJsonViewData.optString("accountNo1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankName1")) && !mJsonViewData.optString(
                "bankName1"
            ).equals("null", ignoreCase = true)
        ) {
            tv_bank.setText(mJsonViewData.optString("bankName1"))
            // The details panel is shown only when a bank name is present.
            content_bank_detail.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("branchName1")) && !mJsonViewData.optString(
                "branchName1"
            ).equals("null", ignoreCase = true)
        ) {
            tv_branch.setText(mJsonViewData.optString("branchName1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankAddr1")) && !mJsonViewData.optString(
                "bankAddr1"
            ).equals("null", ignoreCase = true)
        ) {
            tv_address.setText(mJsonViewData.optString("bankAddr1"))
        }
    }

    /**
     * A lookup starts each time the text is exactly 11 characters long, including text set in
     * code. For example, typing the eleventh character starts one, and deleting a character hides
     * the panel.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            if (et_ifs_code!!.text.toString().length == 11) {
                callBankDetailApi(et_ifs_code!!.text.toString())
            } else {
                content_bank_detail.visibility = View.GONE
            }
        }
    }

    private fun callBankDetailApi(mIFSCode: String) {
        ifscpProgressBar.visibility = View.VISIBLE
        val URL = "https://" + mDomainName +
                mSession!!.hostingPath + Config.GET_BANK_DETAIL_API + "?ifsc=" + mIFSCode

        // The check on view skips all UI updates when the response arrives after the fragment's
        // view is gone.
        val mResponseListener = Response.Listener<String> { response ->
            if (view == null) return@Listener
            ifscpProgressBar.visibility = View.GONE
            try {
                val mResultObject = JSONObject(response)
                // Status 0 means success; any other status shows the server's "message" as a
                // toast.
                if (mResultObject.optInt("status") == 0) {
                    // optJSONObject returns null when "result" is absent or not an object; then
                    // the callback ends without changing ifscObject.
                    ifscObject = mResultObject.optJSONObject("result") ?: return@Listener
                    if (ifscObject != null) {
                        initiateUiBankDetail(ifscObject)

                        // mBankCode, mMiCrCode and mBankName are kept from the latest lookup; the
                        // saved bank entry takes the typed IFSC and the bank field's name.
                        mBankCode = ifscObject.optString("BANKCODE")
                        mMiCrCode = ifscObject.optString("MICR")
                        mBankName = ifscObject.optString("BANK")
                    }
                } else {
                    ifscpProgressBar.visibility = View.GONE
                    Toast.makeText(mActivity, mResultObject.optString("message"), Toast.LENGTH_LONG).show()
                }
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }
        }

        // When the server sent a body, its raw text is shown as the toast. A connection failure
        // shows the no-internet string. Other errors only hide the progress bar.
        val mErrorListener = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            ifscpProgressBar.visibility = View.GONE
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val responseString = String(error.networkResponse.data, Charsets.UTF_8)
                val volleyError = VolleyError(responseString)
                try {
                    Toast.makeText(mActivity, volleyError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (ex: JSONException) {
                    ex.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }

        // Without a method argument, Volley's StringRequest sends a GET. The cookie header carries
        // the session's serverToken and serverTokenID.
        val mRequest = object : StringRequest(URL, mResponseListener, mErrorListener) {
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }

        // This retry policy reports 50000 ms timeout and 50000 retries, but retry always rethrows,
        // so Volley does not retry a failed request.
        mRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 shows the session-expired dialog on the main thread; a missing
                // networkResponse skips it.
                when(error.networkResponse?.statusCode) {
                    401 -> {
                        val act = activity
                        act?.runOnUiThread {
                            (act.application as AppApplication).showCommonDailog(act, act.getString(R.string.txt_session_expired), act.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                        }
                    }
                }
                throw error
            }
        }

        // The request is queued only while mActivity is set, and each call creates a new request
        // queue.
        mActivity?.let {
            Volley.newRequestQueue(it).add(mRequest)
        }
    }

    /**
     * Shows the details panel and fills each label only when the value is non-empty and not
     * "null". BANK also goes into the editable bank field, which becomes bankName on the saved
     * entry.
     */
    private fun initiateUiBankDetail(mJsonViewData: JSONObject) {
        content_bank_detail.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(mJsonViewData.optString("BANK")) && !mJsonViewData.optString("BANK").equals("null", ignoreCase = true)) {
            tv_bank.setText(mJsonViewData.optString("BANK"))
            et_bank_bse.setText(mJsonViewData.optString("BANK"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("BRANCH")) && !mJsonViewData.optString("BRANCH").equals("null", ignoreCase = true)) {
            tv_branch.setText(mJsonViewData.optString("BRANCH"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("ADDRESS")) && !mJsonViewData.optString("ADDRESS").equals("null", ignoreCase = true)) {
            tv_address.setText(mJsonViewData.optString("ADDRESS"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("CITY")) && !mJsonViewData.optString("CITY").equals("null", ignoreCase = true)) {
            tv_bank_city.setText(mJsonViewData.optString("CITY"))
        }
    }

    /**
     * Every call builds a new adapter, which resets the selection to the first entry. If mContext
     * is null the adapter is null and the spinner gets no items.
     */
    private fun setAccountType() {
        val mAccountTypeAdapter: ArrayAdapter<String>? =
                mContext?.let {
                    ArrayAdapter(it, R.layout.simple_spinner_item, accType)
                }
        mAccountTypeAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        et_spinner.adapter = mAccountTypeAdapter
        et_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Text other than "Savings" or "Current" leaves the previous code and label unchanged.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                val accountSelType = et_spinner.selectedItem.toString()
                if (accountSelType.equals("Savings", ignoreCase = true)) {
                    accountTypeCode = "SB"
                    mAccLabelType = "Savings"
                } else if (accountSelType.equals("Current", ignoreCase = true)) {
                    accountTypeCode = "CB"
                    mAccLabelType = "Current"
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Shows the fragment's accounts from its own copied list. Through the fragment reference it
     * also changes fragment.mBankList and the form state from the row dialog.
     */
    class BankListADaapter(
        val context: Context?,
        val fragment: Step4BankDetailBrokerBse,
        val mDataList: ArrayList<JSONObject>?,
        val listener: BankListADaapter.OnItemClickListener) : RecyclerView.Adapter<BankListADaapter.ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.banklist_broker_bse_adapter, viewGroup, false)
            return ViewHolder(view)
        }

        //this method is binding the data on the list
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.setItem(position, listener)
        }

        /**
         * Relies on a non-null list, which initializer always provides as an empty ArrayList.
         */
        override fun getItemCount(): Int {
            return mDataList!!.size
        }

        /**
         * Replaces the contents rather than the list object, then redraws every row.
         */
        fun updateList(list: List<JSONObject>?) {
            mDataList!!.clear()
            mDataList.addAll(list!!)
            notifyDataSetChanged()
        }

        /**
         * An inner class, so it reads the adapter's mDataList and context directly.
         */
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tvBankName: TextView = itemView.findViewById(R.id.tvBankName)
            var tvAccountNo: TextView = itemView.findViewById(R.id.tvAccountNo)
            var tvAccountType: TextView = itemView.findViewById(R.id.tvAccountType)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
            var ivDefault: ImageView = itemView.findViewById(R.id.ivDefault)

            /**
             * Row errors are caught and printed so one bad entry does not stop binding. The bound
             * position is captured for the edit click.
             */
            fun setItem(position: Int, listener: BankListADaapter.OnItemClickListener) {
                try {
                    val mBankObject = mDataList!![position]
                    tvBankName.setText(mBankObject.optString("bankName"))
                    tvAccountNo.setText(mBankObject.optString("accountNo"))
                    tvAccountType.setText(mBankObject.optString("accountTypeLabel"))
                    // The default icon shows only on the entry flagged "Y".
                    if (mBankObject.optString("defaultBankFlag") == "Y")
                        ivDefault.visibility = View.VISIBLE
                    else
                        ivDefault.visibility = View.GONE
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ivEdit.setOnClickListener {
                    showBankListDailog(position, context!!)
                }
            }
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

        /**
         * Each action works on fragment.mBankList at the given position, then refreshes the
         * adapter from it. The dialog cannot be cancelled, so only the close icon or an action
         * button dismisses it.
         */
        fun showBankListDailog(position: Int, context: Context) {
            val dialogBuilder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.dailog_edit_broker_bse_onboard, null)
            dialogBuilder.setView(dialogView)
            val alertDialog = dialogBuilder.create()
            val icClose = dialogView.findViewById<ImageView>(R.id.icClose)
            val btDefault = dialogView.findViewById<TextView>(R.id.btDefault)
            val btDelete = dialogView.findViewById<TextView>(R.id.btDelete)
            val btEdit = dialogView.findViewById<TextView>(R.id.btEdit)


            val linerMain = dialogView.findViewById<LinearLayout>(R.id.linerMain)
            val relativeLayout = dialogView.findViewById<RelativeLayout>(R.id.relativeLayout)

            // The transparent window background lets the inset drawable on linerMain act as the
            // dialog's visible shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val window: Window? = alertDialog.window
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linerMain.background = ContextCompat.getDrawable(context, R.drawable.dialog_background_inset)
                relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.dialog_header_background))

            } else {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }

            // Sets "Y" on the chosen entry and "N" on all others, so exactly one entry is the
            // default. For example, three accounts with position 1 become N, Y, N.
            btDefault.setOnClickListener {
                alertDialog.dismiss()
                (0 until fragment.mBankList.size).forEach { i ->
                    val detailObj = fragment.mBankList[i]
                    if (i == position)
                        detailObj.put("defaultBankFlag", "Y")
                    else
                        detailObj.put("defaultBankFlag", "N")

                    updateList(fragment.mBankList)
                }
            }

            // Deleting frees a slot, so the form is shown again.
            btDelete.setOnClickListener {
                alertDialog.dismiss()
                if (fragment.mBankList.size > 0) {
                    fragment.clFormBody.visibility = View.VISIBLE
                    fragment.mBankList.removeAt(position)
                    updateList(fragment.mBankList)
                }
            }
            // Passes the same object from the list, so later edits change that entry in place.
            btEdit.setOnClickListener {
                alertDialog.dismiss()

                val bankObject = fragment.mBankList[position]
                fragment.setDateForEdit(bankObject, position)
            }

            icClose.setOnClickListener {
                alertDialog.dismiss()
            }

            alertDialog.setCancelable(false)
            alertDialog.show()

        }
    }

    /**
     * Shows a plain message dialog with a single OK button that dismisses it.
     */
    private fun popupMessage(messageValue: String?) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setMessage(messageValue)
        alertDialogBuilder.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
        alertDialogBuilder.create().show()
    }

    /**
     * Each validation helper shows one error label and hides the other, so only one message is
     * visible at a time. INVISIBLE keeps the hidden label's space in the layout.
     */
    private fun onIFSCValidate() {
        tv_err_ifs!!.text = resources.getString(R.string.personal_details_error_empty_ifsc)
        tv_err_ifs.visibility = View.VISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
    }

    private fun onIFSCLengthValidate() {
        tv_err_ifs.text = resources.getString(R.string.personal_details_error_invalid_ifsc)
        tv_err_ifs.visibility = View.VISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
    }

    private fun onAccNoValidate() {
        tv_err_acc_no!!.text = resources.getString(R.string.error_empty_acc_no)
        tv_err_acc_no.visibility = View.VISIBLE
        tv_err_ifs.visibility = View.INVISIBLE
    }


}
