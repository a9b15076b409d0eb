/*
 * Collects one or more bank accounts for step four of an onboarding flow and hands them to the
 * hosting activity as one JSON object. On view creation it loads the account type labels, wires
 * the listeners, pre-fills fields from the "result" JSON in the fragment arguments and requests
 * the bank master list, whose codes and names fill the bank spinner. Typing an 11-character IFSC
 * starts a lookup that fills branch and address. The add button validates the form and either
 * appends a new entry to mBankList or, when updateBankObject holds an entry picked for editing,
 * rewrites that entry. The nested adapter shows the entries, and its per-row dialog marks one as
 * default, deletes one or loads one back into the form.
 */
package lorvabex.broker.nseOnborading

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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextViewRegular

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

class Step4BankDetailBrokerNse : Fragment() {

    /**
     * Set only in onAttach when the host is BrokerNseOnBoardingActivity; under any other host this
     * field, mContext, mSession and the change listener stay null.
     */
    private var mActivity: BrokerNseOnBoardingActivity? = null
    private var mContext: Context? = null
    var mSession: AppSession? = null
    private var mBundle: Bundle? = null
    /**
     * Account type labels from resources, loaded in initializer; setAccountType builds its spinner
     * from them, so initializer has to run first.
     */
    private lateinit var accType: Array<String>
    private lateinit var accTypeCode: Array<String>
    /**
     * mBankNameArray and mBankCodeArray are parallel arrays filled from the bank master response;
     * index i belongs to bank spinner position i + 1 because position 0 holds the placeholder.
     */
    private lateinit var mBankNameArray: Array<String>
    private lateinit var mBankCodeArray: Array<String>
    /**
     * The adapter keeps its own list, which updateList refills from mBankList after every change.
     */
    private lateinit var mbankListAdapter: BankListADaapter
    var positionOfUpdateObject: Int = 0
    private var mStepNoToProceed: Int = 0
    /**
     * Code and name of the last bank picked in the spinner; these defaults stay in effect only
     * until a position above 0 is selected.
     */
    private var mBankCode = "162"
    private var mAppId = ""
    private var mIINid = ""
    private var mBankName = ""
    /**
     * Either "SB" or "CB", written by the account type spinner listener and copied into every new
     * or edited entry.
     */
    var accountTypeCode = "SB"
    var proofTypeSelectedCode = "14"
    private var mAccLabelType = "Saving"
    private var mPosScheme: Int = -1
    private var mMiCrCode: String = ""
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * Result object of the latest successful IFSC lookup.
     */
    private var ifscObject: JSONObject = JSONObject()
    /**
     * The bank entries that the next button submits; the row dialog indexes into this list by
     * adapter position.
     */
    private var mBankList: ArrayList<JSONObject> = ArrayList()
    /**
     * Empty while adding; setDateForEdit stores the list's own entry here, and bankValidation
     * treats a present "ifscCode" key as edit mode.
     */
    var updateBankObject: JSONObject = JSONObject()
    /**
     * Bank names in master order without the placeholder; makeEmpty rebuilds the bank spinner from
     * this list.
     */
    var mBankNameList = ArrayList<String>()
    var mRequestCount: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(context!!)
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_step4_bank_broker_nse, container, false)
    }

    /**
     * Order matters: initializer loads accType before setAccountType uses it, and setListener
     * attaches the IFSC watcher before getDataFromBundle sets the IFSC text, so a saved
     * 11-character code triggers a lookup right away.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializer()
        setAccountType()
        setListener()
        getDataFromBundle()
        callBankMasterApi()

    }

    /**
     * Reads the "result" JSON string, "appid" and "iinid" from the arguments and pre-fills the
     * IFSC and account number fields.
     */
    private fun getDataFromBundle() {


        mBundle = this.arguments

        val mMainObject = JSONObject(mBundle?.getString("result"))
        // optInt gives 0 when "stepNo" is missing.
        mStepNoToProceed = mMainObject.optInt("stepNo")
        // If "appid" is absent, toString on the null value stores the text "null".
        mAppId = mBundle?.getString("appid").toString()
        // The IIN id from the result object wins over the one passed directly in the arguments.
        mIINid = if (mMainObject.has("iinid")) {
            mMainObject.optString("iinid")
        } else {
            mBundle?.getString("iinid").toString()
        }

        // optString returns "" for a missing key and "null" for a JSON null, so both checks are
        // needed; the "null" match ignores case.
        if (!TextUtils.isEmpty(mMainObject.optString("neftOrIfscCode1")) && !mMainObject.optString(
                "neftOrIfscCode1"
            ).equals("null", true)
        ) {
            requireView().findViewById<CustomEditText>(R.id.et_ifs_code).setText(
                mMainObject.optString(
                    "neftOrIfscCode1"
                )
            )
        }

        initiateUiDataViaBundle(mJsonViewData = mMainObject)

    }

    /**
     * Sets up the bank entry list with a vertical layout and an adapter that starts with an empty
     * list of its own.
     */
    private fun initializer() {
        accType = resources.getStringArray(R.array.account_type)
        accTypeCode = resources.getStringArray(R.array.account_type_code)
        requireView().findViewById<RecyclerView>(R.id.rvBankList).setHasFixedSize(true)

        requireView().findViewById<RecyclerView>(R.id.rvBankList).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // The row click callback does nothing; row actions go through the edit icon and its dialog
        // instead.
        mbankListAdapter = BankListADaapter(activity, this, ArrayList(), object : BankListADaapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rvBankList).adapter = mbankListAdapter

    }

    private fun setListener() {
        requireView().findViewById<CustomEditText>(R.id.et_ifs_code).addTextChangedListener(this.textWatcher)


        /* Submit the added banks */
        requireView().findViewById<CustomButton>(R.id.btn_next_bank).setOnClickListener {
            // Submitting is blocked until at least one entry has been added.
            if (mBankList?.size == 0) {
                Toast.makeText(mActivity, "Please add at least one Bank", Toast.LENGTH_SHORT).show()
            } else {
                val mTotalBank = JSONObject()
                var mCount: Int = mBankList?.size!!

                for (i in 0 until mCount) {

                    // Keys follow the current list order, for example three entries give bank1,
                    // bank2 and bank3; since editing moves an entry to the end, an edited entry
                    // takes the last number.
                    mTotalBank.put("bank${i + 1}", mBankList?.get(i))

                }

                // Passes step number 4, the IIN id and the packed entries to the hosting activity.
                mActivity?.callCreateIiNStepFourApi(4, mIINid, mTotalBank)
            }
        }


        /* Go to previous Screen */
        requireView().findViewById<CustomButton>(R.id.btn_prev_bank).setOnClickListener {
            mActivity?.onBackPressed()
        }


        /* Add Bank Listener */
        requireView().findViewById<TextView>(R.id.btn_add).setOnClickListener {
            bankValidation()
        }

    }


    /**
     * Hides every inline error so that only the error chosen by the next validation pass is shown.
     */
    private fun hideAllError() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tvNameError).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_acc_no).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_name).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_branch).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_address).visibility = View.INVISIBLE

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, so with both name and
     * IFSC empty only the name error appears. When every check passes, the form is written into an
     * entry and then cleared.
     */
    private fun bankValidation() {
        hideAllError()

        when {
            requireView().findViewById<CustomEditText>(R.id.etName).text.toString() == "" -> {
                requireView().findViewById<CustomTextViewRegular>(R.id.tvNameError).text = getString(R.string.name_as_per_bank_record)
                requireView().findViewById<CustomTextViewRegular>(R.id.tvNameError).visibility = View.VISIBLE
            }
            requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString() == "" -> onIFSCValidate()
            // The length is checked on the untrimmed text, while the stored IFSC is trimmed.
            requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString().length != 11 -> onIFSCLengthValidate()
            requireView().findViewById<CustomEditText>(R.id.et_account_number).text.toString() == "" -> onAccNoValidate()
            // Position 0 is the "Select Bank" placeholder added by setBanksList.
            requireView().findViewById<Spinner>(R.id.spBankList).selectedItemPosition == 0 -> {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_name).text = getString(R.string.error_empty_bank)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_name).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.etBranch).text.toString() == "" -> {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_branch).text = getString(R.string.error_empty_branch_name)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_branch).visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.etBankAddress).text.toString() == "" -> {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_address).text = getString(R.string.bank_address_error)
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_bank_address).visibility = View.VISIBLE
            }

            // Edit mode: updateBankObject is the same instance held in mBankList, so these puts
            // change the list entry in place. Keys not written here, such as defaultBankFlag, the
            // dates and the mandate fields, keep their earlier values.
            updateBankObject.has("ifscCode") -> {
                updateBankObject.put("bankHolderName", requireView().findViewById<CustomEditText>(R.id.etName).text.toString().trim())
                // The stored IFSC is the code entered in the text field.
                updateBankObject.put("ifscCode", requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString().trim())
                updateBankObject.put("accountNo", requireView().findViewById<CustomEditText>(R.id.et_account_number).text.toString().trim())
                updateBankObject.put("accountType", accountTypeCode)
                updateBankObject.put("accountNo", requireView().findViewById<CustomEditText>(R.id.et_account_number).text.toString().trim())
                updateBankObject.put("branchName", requireView().findViewById<TextView>(R.id.etBranch).text.toString())
                val selectedValue: Int
                selectedValue = requireView().findViewById<Spinner>(R.id.spBankList).selectedItemPosition
                // Spinner positions are offset by the placeholder, so position 3 reads index 2 of
                // the code and name arrays.
                if (selectedValue > 0) {
                    mBankCode = mBankCodeArray[selectedValue - 1]
                    mBankName = mBankNameArray[selectedValue - 1]
                }
                updateBankObject.put("bankName", mBankName)
                updateBankObject.put("bankCode", mBankCode)
                updateBankObject.put("bankAddr", requireView().findViewById<TextView>(R.id.etBankAddress).text.toString())

                // The edited entry is removed from its old index and appended at the end, so
                // editing changes the list order. The entry is found by identity, so deletions
                // made in the meantime do not shift it.
                mBankList?.remove(updateBankObject)
                mBankList?.add(updateBankObject)
                mbankListAdapter!!.updateList(mBankList!!)
                makeEmpty()
                // Resetting to an empty object makes the next add take the new-entry branch.
                updateBankObject = JSONObject()
            }
            else -> {
                // New entry: form values plus fixed mandate, date and proof fields.
                val mMainObject = JSONObject()
                mMainObject.put("bankHolderName", requireView().findViewById<CustomEditText>(R.id.etName).text.toString().trim())
                mMainObject.put("ifscCode", requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString().trim())
                mMainObject.put("accountNo", requireView().findViewById<CustomEditText>(R.id.et_account_number).text.toString().trim())
                mMainObject.put("accountType", accountTypeCode)
                mMainObject.put("createMandate", "N")
                mMainObject.put("mandateType", "I")
                // The first entry added becomes the default; later ones start as non-default.
                if (mBankList!!.size == 0) {
                    mMainObject.put("defaultBankFlag", "Y")
                } else {
                    mMainObject.put("defaultBankFlag", "N")
                }

                // fromDate is today as yyyy-MM-dd, and toDate keeps its month and day but sets the
                // year to 2099, so YYYY-MM-DD gives 2099-MM-DD.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                val presentDate = dateFormat.format(Date())
                mMainObject.put("fromDate", presentDate)
                val dateSplit2: Array<String> = presentDate.split("-").toTypedArray()
                mMainObject.put("toDate", "2099-" + dateSplit2[1] + "-" + dateSplit2[2])

                // Display forms use dd-MM-yyyy; showToDate reorders the split parts of
                // presentDate, so DD-MM-2099.
                val dateFormat2 = SimpleDateFormat("dd-MM-yyyy")
                val presentDate2 = dateFormat2.format(Date())
                mMainObject.put("showFromDate", presentDate2)
                val showToDate = dateSplit2[2] + "-" + dateSplit2[1] + "-2099"
                mMainObject.put("showToDate", showToDate)
                mMainObject.put("untilCancelled", true)
                mMainObject.put("branchName", requireView().findViewById<TextView>(R.id.etBranch).text.toString())
                val selectedValue: Int
                selectedValue = requireView().findViewById<Spinner>(R.id.spBankList).selectedItemPosition
                if (selectedValue > 0) {
                    mBankCode = mBankCodeArray.get(selectedValue - 1)
                    mBankName = mBankNameArray.get(selectedValue - 1)
                }
                mMainObject.put("bankName", mBankName)
                mMainObject.put("bankCode", mBankCode)
                mMainObject.put("bankAddr", requireView().findViewById<TextView>(R.id.etBankAddress).text.toString())
                // These values are the same for every new entry, whatever the form holds.
                mMainObject.put("proofOfAccount", "Original cancelled cheque")
                mMainObject.put("uc", "Y")
                mMainObject.put("processModeMandate", "null")
                mMainObject.put("channelType", "null")
                mMainObject.put("accountType2", "Saving Bank")
                mMainObject.put("createMandate2", "No")

                // The list becomes visible once it holds an entry.
                requireView().findViewById<RecyclerView>(R.id.rvBankList).visibility = View.VISIBLE
                mBankList?.add(mMainObject)

                mbankListAdapter!!.updateList(mBankList!!)
                makeEmpty()
            }
        }
    }

    /**
     * Resets the form after an add or edit. Clearing the IFSC field fires the watcher with length
     * 0, which also hides the bank detail panel. Both spinners get fresh adapters, so the bank
     * spinner shows the placeholder again.
     */
    private fun makeEmpty() {
        requireView().findViewById<CustomEditText>(R.id.etName).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_ifs_code).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_account_number).setText("")
        requireView().findViewById<TextView>(R.id.etBranch).setText("")
        requireView().findViewById<TextView>(R.id.etBankAddress).setText("")
        requireView().findViewById<View>(R.id.content_bank_detail).visibility = View.GONE
        setAccountType()
        setBanksList(mBankNameList)


    }


    /**
     * Shows each bank entry with its name, account number, account type and a default marker; the
     * edit icon opens a dialog whose actions change the fragment's mBankList and then refresh this
     * adapter.
     */
    class BankListADaapter(
        val context: Context?,
        val fragment: Step4BankDetailBrokerNse,
        val mDataList: ArrayList<JSONObject>?,
        val listener: OnItemClickListener

    ) : RecyclerView.Adapter<BankListADaapter.ViewHolder>() {

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val holder = ViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.banklist_broker_bse_adapter, viewGroup, false)
            )

            return holder
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            // Binding also sets the edit icon's listener with the position current at bind time.
            viewHolder.setItem(position, listener!!)

        }

        override fun getItemCount(): Int {
            return mDataList!!.size
        }

        /**
         * Copies into the adapter's own list and redraws every row; callers pass the fragment's
         * mBankList, which is a different list from mDataList.
         */
        fun updateList(list: List<JSONObject>?) {
            mDataList!!.clear()
            mDataList!!.addAll(list!!)
            notifyDataSetChanged()
        }

        /* Show Dialog */
        fun showBankListDailog(position: Int, context: Context) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.dailog_edit_broker_bse_onboard, null)
            val icClose: ImageView = view.findViewById(R.id.icClose)
            val btDefault: TextView = view.findViewById(R.id.btDefault)
            val btDelete: TextView = view.findViewById(R.id.btDelete)
            val btEdit: TextView = view.findViewById(R.id.btEdit)
            val linerMain: LinearLayout = view.findViewById(R.id.linerMain)
            val relativeLayout: RelativeLayout = view.findViewById(R.id.relativeLayout)
            builder.setView(view)
            val dialog = builder.create()
            // A transparent window background lets the inset drawable set on linerMain define the
            // visible shape.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && dialog != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linerMain.background = ContextCompat.getDrawable(context, R.drawable.dialog_background_inset)
                relativeLayout.background = ContextCompat.getDrawable(context, R.drawable.dialog_header_background)
            } else {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }

            /*Make default*/
            btDefault.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                var loop = 0
                while (loop < fragment.mBankList!!.size) {
                    val obj: JSONObject = fragment.mBankList!!.get(loop)
                    if (loop == position) {
                        obj.put("defaultBankFlag", "Y")
                    } else {
                        obj.put("defaultBankFlag", "N")
                    }
                    updateList(fragment.mBankList!!)
                    loop++
                }
            })

            /* Delete bank from bank list*/
            btDelete.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                if (fragment.mBankList!!.size > 0) {
                    fragment.mBankList!!.removeAt(position)
                    updateList(fragment.mBankList!!)
                }
            })


            // Loads the entry into the form; the next add press then takes the edit branch in
            // bankValidation.
            btEdit.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                val obj: JSONObject = fragment.mBankList!!.get(position)
                fragment.setDateForEdit(obj, position)
            })


            icClose.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
            })

            // Not cancelable: back presses and outside taps do not close it, so only the close
            // icon and the three actions dismiss it.
            dialog!!.setCancelable(false)
            dialog!!.show()
        }


        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var tvBankName: TextView = itemView.findViewById(R.id.tvBankName)
            var tvAccountNo: TextView = itemView.findViewById(R.id.tvAccountNo)
            var tvAccountType: TextView = itemView.findViewById(R.id.tvAccountType)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
            var ivDefault: ImageView = itemView.findViewById(R.id.ivDefault)

            /**
             * Shows "Savings" only for type "SB" and "Current" for any other value; the default
             * icon shows only for flag "Y". If reading the entry throws, the error is printed and
             * the edit icon is still wired.
             */
            fun setItem(position: Int, listener: OnItemClickListener) {
                try {
                    val mBankObject: JSONObject = mDataList!![position]

                    tvBankName.text = mBankObject.optString("bankName")
                    tvAccountNo.text = mBankObject.optString("accountNo")
                    if (mBankObject.optString("accountType") == "SB") {
                        tvAccountType.text = "Savings"
                    } else {
                        tvAccountType.text = "Current"
                    }

                    if (mBankObject.optString("defaultBankFlag") == "Y") {
                        ivDefault.visibility = View.VISIBLE
                    } else {
                        ivDefault.visibility = View.GONE
                    }


                } catch (e: Exception) {
                    e.printStackTrace()
                }
                /*Show bank options dialog on edit click*/
                ivEdit.setOnClickListener {
                    showBankListDailog(position, context!!)
                }
            }

        }
    }
    /**
     * Puts the entry into edit mode and fills IFSC, account number and account type. Setting the
     * IFSC text fires the watcher, which for an 11-character code fetches branch and address
     * again.
     */
    private fun setDateForEdit(mObj: JSONObject, position: Int) {
        updateBankObject =mObj
        positionOfUpdateObject =position
        requireView().findViewById<CustomEditText>(R.id.et_ifs_code).setText(mObj.optString("ifscCode"))
        requireView().findViewById<CustomEditText>(R.id.et_account_number).setText(mObj.optString("accountNo"))
        // Index 0 is chosen for "SB" and 1 for anything else; the spinner listener then turns the
        // chosen label back into accountTypeCode.
        if (mObj.optString("accountType")== "SB"){
            requireView().findViewById<Spinner>(R.id.et_spinner).setSelection(0)
        }else{
            requireView().findViewById<Spinner>(R.id.et_spinner).setSelection(1)

        }
    }

    /**
     * Pre-fills the account number from "accountNo1" when it is neither empty nor the text "null".
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {

        if (!TextUtils.isEmpty(mJsonViewData.optString("accountNo1")) && !mJsonViewData.optString("accountNo1").equals("null", true)) {
            requireView().findViewById<CustomEditText>(R.id.et_account_number).setText(mJsonViewData.optString("accountNo1"))
        }

    }


    /**
     * Runs after every change to the IFSC field. Each time the text reaches exactly 11 characters
     * a new lookup is sent, so deleting and retyping the last character sends another request; any
     * other length hides the bank detail panel.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun afterTextChanged(s: Editable) {

            if (requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString().length == 11) {
                requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).visibility = View.GONE

                callBankDetailApi(requireView().findViewById<CustomEditText>(R.id.et_ifs_code).text.toString())


            } else {
                requireView().findViewById<View>(R.id.content_bank_detail).visibility = View.GONE

            }

        }
    }

    /**
     * Looks up an IFSC on the broker server. The URL is the session's broker domain and hosting
     * path, the bank detail path from Config, and the code as the "ifsc" query parameter. The
     * progress bar stays visible until a response or error arrives.
     */
    private fun callBankDetailApi(mIFSCode: String) {
        requireView().findViewById<ProgressBar>(R.id.ifscpProgressBar).visibility = View.VISIBLE
        val urlNew = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BANK_DETAIL_API + "?ifsc=" + mIFSCode

        val resultRequest: Response.Listener<String> =
            Response.Listener { s ->
                if (view == null) return@Listener
                requireView().findViewById<ProgressBar>(R.id.ifscpProgressBar).visibility = View.GONE

                try {
                    val mResponse = JSONObject(s)
                    // Status 0 means success; a missing or non-object "result" returns without
                    // changing the form.
                    if (mResponse.optInt("status") == 0) {

                        if (mResponse.has("result")) {
                            ifscObject = mResponse.optJSONObject("result") ?: return@Listener

                            if (ifscObject != null)
                                initiateUiBankDetail(ifscObject)


                        }
                    } else {
                        requireView().findViewById<ProgressBar>(R.id.ifscpProgressBar).visibility = View.GONE

                        Toast.makeText(mActivity, mResponse.optString("message"), Toast.LENGTH_LONG).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            requireView().findViewById<ProgressBar>(R.id.ifscpProgressBar).visibility = View.GONE

            // A server body is shown as toast text, and a lost connection shows the no_internet
            // string; any other error only hides the progress bar.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data))
                try {
                    Toast.makeText(mActivity, mError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                val networkError = resources.getString(R.string.no_internet)
                Toast.makeText(mActivity, networkError, Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, urlNew, resultRequest, errorListener) {
            // Authenticates with a cookie made from the session's server token and token id.
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }
        // The timeout is 50000 ms. retry rethrows every time, so each request gets a single
        // attempt and any failure goes straight to errorListener.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                // A 401 also shows the session-expired dialog; it is posted to the UI thread
                // because Volley calls retry on its network thread.
                if (networkResponse?.statusCode == 401) {
                    val activity = requireActivity()
                    val title = getString(R.string.txt_session_expired)
                    val message = getString(R.string.txt_please_login_again_for_continue)
                    activity.runOnUiThread {
                        (activity.application as AppApplication).showCommonDailog(
                            activity,
                            title,
                            message,
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }

        // Each call creates a new request queue; nothing is sent when the host activity was not
        // set in onAttach.
        if (mActivity != null)
            Volley
                .newRequestQueue(mActivity)
                .add(stringRequest)


    }

    /**
     * Fills branch and address from the upper-case "BRANCH" and "ADDRESS" keys, skipping empty
     * values and the text "null"; the detail panel is kept hidden.
     */
    private fun initiateUiBankDetail(mJsonViewData: JSONObject) {
        requireView().findViewById<View>(R.id.content_bank_detail).visibility = View.GONE


        if (!TextUtils.isEmpty(mJsonViewData.optString("BRANCH")) && !mJsonViewData.optString("BRANCH").equals("null", true)) {
            requireView().findViewById<TextView>(R.id.etBranch).setText(mJsonViewData.optString("BRANCH"))
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("ADDRESS")) && !mJsonViewData.optString("ADDRESS").equals("null", true)) {
            requireView().findViewById<TextView>(R.id.etBankAddress).setText(mJsonViewData.optString("ADDRESS"))
        }
    }

    /**
     * Shows the empty-IFSC error; bankValidation calls it before the length check.
     */
    private fun onIFSCValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).text = getString(R.string.personal_details_error_empty_ifsc)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).visibility = View.VISIBLE
    }

    private fun onIFSCLengthValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).text = getString(R.string.personal_details_error_invalid_ifsc)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_ifs).visibility = View.VISIBLE
    }

    private fun onAccNoValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_acc_no).text = getString(R.string.error_empty_acc_no)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_acc_no).visibility = View.VISIBLE
    }

    /**
     * Installs the bank names with the placeholder at position 0 and a listener that keeps
     * mBankCode and mBankName in step with the selection.
     */
    private fun setBanksList(list: ArrayList<String>) {

        // the placeholder goes into a copy so the bank name list keeps one entry per bank
        val spinnerItems = ArrayList(list)
        spinnerItems.add(0, "Select Bank")

        val dataAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, spinnerItems) }
        dataAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spBankList).adapter = dataAdapter
        requireView().findViewById<Spinner>(R.id.spBankList).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View, position: Int, id: Long
                ) {

                    val selectedValue: Int
                    selectedValue = requireView().findViewById<Spinner>(R.id.spBankList).selectedItemPosition
                    // The same offset as in bankValidation: position 1 maps to index 0, and the
                    // placeholder leaves the last picked bank unchanged.
                    if (selectedValue > 0) {
                        mBankCode = mBankCodeArray.get(selectedValue - 1)
                        mBankName = mBankNameArray.get(selectedValue - 1)
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) { // Do nothing.

                }
            }
    }

    /**
     * Builds the account type spinner from accType and maps the chosen label to a code.
     */
    private fun setAccountType() {

        val dataAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, accType) }
        dataAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.et_spinner).adapter = dataAdapter
        requireView().findViewById<Spinner>(R.id.et_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View, position: Int, id: Long
                ) {

                    val selectaccType: String = requireView().findViewById<Spinner>(R.id.et_spinner).selectedItem.toString()
                    // Labels match without regard to case: "Savings" gives "SB" and "Current"
                    // gives "CB"; any other label leaves the previous code in place.
                    if (selectaccType.equals("Savings", true)) {
                        accountTypeCode = "SB"
                        mAccLabelType = "Savings"
                    } else if (selectaccType.equals("Current", true)) {
                        accountTypeCode = "CB"
                        mAccLabelType = "Current"
                    }


                }

                override fun onNothingSelected(parent: AdapterView<*>?) { // Do nothing.

                }
            }
    }


    /**
     * Fetches the bank master list and fills the code and name arrays and the bank spinner from
     * it. It uses the same cookie, error handling and single-attempt retry policy as
     * callBankDetailApi.
     */
    private fun callBankMasterApi() {
        requireView().findViewById<ProgressBar>(R.id.pb_bank).visibility = View.GONE

        val urlNew = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_BANK_MASTER_API
        val resultRequest: Response.Listener<String> =
            Response.Listener { s ->
                if (view == null) return@Listener
                requireView().findViewById<ProgressBar>(R.id.pb_bank).visibility = View.GONE

                try {
                    val mResponse = JSONObject(s)
                    if (mResponse.optInt("status") == 0) {

                        // On status 0, "result" is an array of objects, each carrying "bankCode"
                        // and "bankName".
                        val mArray = mResponse.optJSONArray("result")

                        // fill bank code and name
                        mBankCodeArray = Array(mArray.length()) { "" }
                        mBankNameArray = Array(mArray.length()) { "" }
                        mBankNameList.clear()

                        for (i in 0 until mArray.length()) {
                            val mObj = mArray.getJSONObject(i)
                            // getString throws if either key is missing; the catch below then
                            // stops the loop, leaving the arrays partly filled and the spinner
                            // unchanged.
                            mBankCodeArray.set(i, mObj.getString("bankCode"))
                            mBankNameArray.set(i, mObj.getString("bankName"))

                            // The list is cleared above, so each bank appears once in
                            // mBankNameList.
                            mBankNameArray.get(i)?.let { mBankNameList.add(it) }
                        }
                        // set to bank adapter
                        setBanksList(mBankNameList)

                    } else {
                        requireView().findViewById<ProgressBar>(R.id.pb_bank).visibility = View.GONE

                        Toast.makeText(mActivity, mResponse.optString("message"), Toast.LENGTH_LONG)
                            .show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        val errorListener: Response.ErrorListener = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            requireView().findViewById<ProgressBar>(R.id.pb_bank).visibility = View.GONE

            // A server body is shown as toast text, and a lost connection shows the no_internet
            // string; other errors pass silently.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val mError = VolleyError(String(error.networkResponse.data))
                try {
                    Toast.makeText(mActivity, mError.message.toString(), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                val networkError = resources.getString(R.string.no_internet)
                Toast.makeText(mActivity, networkError, Toast.LENGTH_LONG).show()
            }
        }

        val stringRequest = object : StringRequest(Request.Method.GET, urlNew, resultRequest, errorListener) {
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }

        // Each request gets one attempt with a 50000 ms timeout; a 401 shows the session-expired
        // dialog on the UI thread before the error is rethrown.
        stringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                if (networkResponse?.statusCode == 401) {
                    val activity = requireActivity()
                    val title = getString(R.string.txt_session_expired)
                    val message = getString(R.string.txt_please_login_again_for_continue)
                    activity.runOnUiThread {
                        (activity.application as AppApplication).showCommonDailog(
                            activity,
                            title,
                            message,
                            "sessionExpired"
                        )
                    }

                }
                throw error
            }
        }

        if (mActivity != null)
            Volley
                .newRequestQueue(mActivity)
                .add(stringRequest)


    }




}
